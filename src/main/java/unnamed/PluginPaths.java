package unnamed;

/**
 * Names of a plugin's files under the framework's work directory.
 */
public final class PluginPaths {

    /** The installed APK inside the plugin's work directory. */
    public static String getOatFileName(String packageName) {
        return packageName + ".apk";
    }

    /** One work directory per package and version. */
    public static String getWorkDirName(String packageName, String version) {
        return packageName + "_" + version;
    }
}
