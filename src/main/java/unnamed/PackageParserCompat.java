/*
 * Parses an APK file into a PackageParser.Package with its certificates collected, choosing one of
 * five ways to drive the framework PackageParser from InterpretSupport checks. Every variant
 * creates a parser, runs parsePackage, then calls collectCertificates through Reflector with
 * either the int flags or boolean false. Any throwable from any variant is wrapped in
 * PackageParseException.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.PackageParser;
import android.util.DisplayMetrics;

import com.base.bgcplugin.exception.PackageParseException;
import com.base.bgcplugin.utils.FakePackageParseCallbackImp;
import com.base.bgcplugin.utils.Reflector;

import java.io.File;

public final class PackageParserCompat {
    // picks the parser variant that matches the current platform
    public static PackageParser.Package parseApkPackage(Context context, File optimizedFile, int flags) throws PackageParseException {
        try {
            if (InterpretSupport.usesParseCallback()) {
                return CallbackPackageParser.parse(context, optimizedFile, flags);
            } else if (InterpretSupport.usesBooleanCertificates()) {
                return BooleanCertPackageParser.parse(context, optimizedFile, flags);
            } else if (InterpretSupport.usesReflectiveCertificates()) {
                return ReflectCertPackageParser.parse(context, optimizedFile, flags);
            } else if (InterpretSupport.usesPlainParser()) {
                return PlainPackageParser.parse(context, optimizedFile, flags);
            } else {
                return PathPackageParser.parse(context, optimizedFile, flags);
            }
        } catch (Throwable throwable) {
            throw new PackageParseException(throwable);
        }
    }

    public static final class PathPackageParser {
        public static final PackageParser.Package parse(Context context, File optimizedFile, int flags) throws Throwable {
            // This variant uses the constructor that takes the archive path and the four-argument
            // parsePackage with display metrics, both through reflection.
            final PackageParser parser = (PackageParser) Reflector.on(PackageParser.class)
                    .constructor(new Class[]{String.class}).newInstance(optimizedFile.getAbsolutePath());
            final PackageParser.Package pkg = (PackageParser.Package) Reflector.with(parser).method("parsePackage",
                    new Class[]{File.class, String.class, DisplayMetrics.class, int.class}).call(new Object[]{optimizedFile,
                    optimizedFile.getAbsolutePath(),
                    context.getResources().getDisplayMetrics(),
                    flags}
            );
            Reflector.with(parser).method("collectCertificates",
                    new Class[]{PackageParser.Package.class, int.class}).call(new Object[]{pkg, flags});
            return pkg;
        }
    }

    /**
     * Calls parsePackage(File, int) directly and passes flags to the int overload of
     * collectCertificates.
     */
    public static final class PlainPackageParser {
        public static final PackageParser.Package parse(Context context, File optimizedFile, int flags) throws Throwable {
            final PackageParser parser = new PackageParser();
            final PackageParser.Package pkg = parser.parsePackage(optimizedFile, flags);
            Reflector.with(parser).method("collectCertificates",
                    new Class[]{PackageParser.Package.class, int.class}).call(new Object[]{pkg, flags});
            return pkg;
        }
    }

    /**
     * Runs exactly the same steps as PlainPackageParser.
     */
    public static final class ReflectCertPackageParser {
        public static final PackageParser.Package parse(Context context, File optimizedFile, int flags) throws Throwable {
            final PackageParser parser = new PackageParser();
            final PackageParser.Package pkg = parser.parsePackage(optimizedFile, flags);
            Reflector.with(parser).method("collectCertificates",
                    new Class[]{PackageParser.Package.class, int.class}).call(new Object[]{pkg, flags});
            return pkg;
        }
    }

    /**
     * Uses the boolean overload of collectCertificates with false, so flags only reach
     * parsePackage.
     */
    public static final class BooleanCertPackageParser {
        public static final PackageParser.Package parse(Context context, File optimizedFile, int flags) throws Throwable {
            final PackageParser parser = new PackageParser();
            final PackageParser.Package pkg = parser.parsePackage(optimizedFile, flags);
            Reflector.with(parser).method("collectCertificates",
                    new Class[]{PackageParser.Package.class, boolean.class}).call(new Object[]{pkg, false});
            return pkg;
        }
    }

    public static final class CallbackPackageParser {
        public static PackageParser.Package parse(Context context, File optimizedFile, int flags) throws Throwable {
            final PackageParser parser = new PackageParser();
            // inject a callback backed by the host PackageManager before parsing
            final PackageManager mgr = context.getPackageManager();
            // mCallback must be set before parsePackage runs so that the parse can use the host
            // PackageManager through the callback.
            Reflector.on(PackageParser.class).field("mCallback").set(parser, new FakePackageParseCallbackImp(mgr));
            final PackageParser.Package pkg = parser.parsePackage(optimizedFile, flags);
            Reflector.with(parser).method("collectCertificates",
                    new Class[]{PackageParser.Package.class, boolean.class}).call(new Object[]{pkg, false});
            return pkg;
        }
    }
}
