/*
 * Checks a patch file against its expected MD5, downloads it when the local copy is missing or
 * wrong, and installs it into the running app. verifyPatch is the entry point: a matching local
 * file goes straight to applyPatch, otherwise downloadPatch fetches it and verifies again in the
 * finish callback. applyPatch refuses a second apply using both the patch's own success flag and
 * the appliedPatch list, then calls patch. patch loads the jar with a DexClassLoader and places a
 * redirect object in each target class. Each stage reports its start and outcome to the
 * EventRecorder passed along.
 */
package com.calvalio.cobbler.patch;

import android.content.Context;
import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.Cobbler;
import com.calvalio.cobbler.api.PatchApi;
import com.calvalio.cobbler.bean.Patch;
import com.calvalio.cobbler.constant.Constant;
import com.calvalio.cobbler.data.EventRecorder;
import com.calvalio.cobbler.data.PatchClassInfoEmptyException;
import com.calvalio.cobbler.data.PatchMD5NotMatchException;
import com.calvalio.cobbler.utils.MD5Util;
import com.calvalio.cobbler.utils.PatchLog;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.io.FileNotFoundException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 补丁管理器
 */
public class PatchManager {
    /**
     * 已经成功应用的补丁列表
     */
    public List<Patch> appliedPatch = new ArrayList<>();

    public void verifyPatch(final Patch patch, PatchApi patchApi, EventRecorder eventRecorder) {
        if (isVerifyPatch(patch, eventRecorder)) {
            applyPatch(patch, eventRecorder);
        }
        else {
            downloadPatch(patch, patchApi, eventRecorder);
        }
    }

    private void downloadPatch(final Patch patch, PatchApi patchApi, final EventRecorder eventRecorder) {
        eventRecorder.patchDownload();
        final File patchFile = patch.getPatchFile();
        // Any stale file is removed first, so the download writes to a fresh file at the same path
        // that isVerifyPatch later hashes.
        if (patchFile.exists()) {
            patchFile.delete();
        }
        patchApi.downloadPatch(patch.downloadUrl, patchFile, new PatchApi.PatchDownloadCallback() {
            @Override
            public void onLoading(long total, long current, int progress) {
            }

            @Override
            public void onFinish(File file) {
                eventRecorder.patchDownloadSuccess();
                PatchLog.d(Constant.TAG, "download file onFinish");
                // The downloaded file is hashed again; if it still does not match, isVerifyPatch
                // deletes it and nothing is applied, with no retry here.
                if (isVerifyPatch(patch, eventRecorder)) {
                    applyPatch(patch, eventRecorder);
                }
            }

            @Override
            public void onError(Exception e) {
                // A failed download is only reported; the patch is neither applied nor marked, so
                // a later verifyPatch call goes through verification and download again.
                eventRecorder.patchDownloadFailed(e);
                PatchLog.d(Constant.TAG, "download file  error");
            }
        });
    }

    /**
     * Returns true only when the file exists and the 32-character lowercase hex MD5 from MD5Util
     * equals the patch sign exactly; the comparison is case-sensitive, so a sign in upper-case hex
     * does not match.
     */
    private boolean isVerifyPatch(Patch patch, EventRecorder eventRecorder) {
        eventRecorder.patchVerify();
        final File patchFile = patch.getPatchFile();
        if (!patchFile.exists()) {
            eventRecorder.patchVerifyError(new FileNotFoundException(patchFile.getPath()));
            return false;
        }
        String patchFileMd5 = getPatchFileMd5(patchFile.getAbsolutePath());
        if (TextUtils.equals(patch.getPatchSign(), patchFileMd5)) {
            eventRecorder.patchVerifySuccess();
            return true;
        }
        // On a mismatch the file is deleted, so the next verifyPatch call downloads it again
        // instead of reusing the same bytes.
        if (patchFile.exists()) {
            patchFile.delete();
            eventRecorder.patchVerifyError(new PatchMD5NotMatchException());

        }
        return false;
    }

    private String getPatchFileMd5(String absolutePath) {
        PatchLog.d(Constant.TAG, "getPatchFileMd5");
        return MD5Util.getMD5(absolutePath);
    }


    /**
     * 应用patch
     */
    private void applyPatch(Patch patch, EventRecorder eventRecorder) {
        PatchLog.d(Constant.TAG, "start apply  patch");
        boolean hasPatchResult = false;
        if (patch != null) {
            // A patch counts as applied if its own flag is set or an equal Patch (by its equals)
            // is in appliedPatch; either way it is reported and skipped.
            if (patch.isSuccessPatch() || appliedPatch.contains(patch)) {
                eventRecorder.patchHasApplied();
                return;
            }
        } else {
            return;
        }
        eventRecorder.patchApply();
        // This is the cause reported when patch returns false without throwing, for example when a
        // target class is missing or a redirect assignment fails.
        Throwable throwable = new ClassNotFoundException("patch class not found");
        try {
            hasPatchResult = patch(Cobbler.getInstance().getGlobalContext(), patch);
        } catch (Throwable t) {
            throwable = t;
        }

        if (hasPatchResult) {
            eventRecorder.patchApplySuccess();
            // The patch is recorded both in the list and in its own flag, which are the two things
            // the check above reads to block a second apply.
            appliedPatch.add(patch);
            PatchLog.d(Constant.TAG, " apply  success");
            patch.setIsSuccessPatch(true);
        } else {
            eventRecorder.patchApplyError(throwable);
            PatchLog.d(Constant.TAG, " apply  error");
        }

    }

    /**
     * 安装patch到目标项目中去
     */
    public boolean patch(Context context, Patch patch) throws Throwable {
        // The optimized-dex cache directory is keyed by name plus sign, so a new build of the same
        // patch gets its own directory.
        final File patchCacheDir = getPatchCacheDirPath(context, patch.getPatchName() + patch.getPatchSign());
        final File patchJar = patch.getPatchFile();
        // The parent is this library's class loader, so the loadClass calls below resolve app
        // classes by parent delegation and take only patch-only classes from the jar.
        final DexClassLoader classLoader =
                new DexClassLoader(patchJar.getAbsolutePath(), patchCacheDir.getAbsolutePath(), null, PatchManager.class.getClassLoader());
        // The jar must contain the class named by getPatchesInfoImplClassFullName, implementing
        // PatchesInfo with a no-arg constructor; a missing class or a failing constructor throws
        // out to applyPatch, which reports it.
        PatchesInfo info = (PatchesInfo) classLoader.loadClass(patch.getPatchesInfoImplClassFullName()).newInstance();
        boolean hasPatchResult = true;
        if (info == null) {
            return false;
        }
        List<PatchedClassInfo> patchedClasses = info.getPatchedClassesInfo();
        // A null or empty list throws instead of returning false, so applyPatch reports this
        // exception as the cause.
        if (patchedClasses == null || patchedClasses.isEmpty()) {
            throw new PatchClassInfoEmptyException();
        }
        for (PatchedClassInfo patchedClass : patchedClasses) {
            String oldClassName = patchedClass.patchedClassName;
            String newClassName = patchedClass.patchClassName;
            // Entries with a blank name on either side are skipped and do not count as failures.
            if (TextUtils.isEmpty(oldClassName) || TextUtils.isEmpty(newClassName)) {
                continue;
            }
            try {
                oldClassName = oldClassName.trim();
                Class oldClass;
                try {
                    oldClass = classLoader.loadClass(oldClassName);
                } catch (ClassNotFoundException e) {
                    // a missing target class marks the patch as failed
                    hasPatchResult = false;
                    continue;
                }

                Field changeQuickRedirectField = null;
                // Picks the first field declared on the target class whose type has the same
                // canonical name as ChangeQuickRedirect; getDeclaredFields returns only that
                // class's own fields, so inherited ones are not searched.
                for (Field field : oldClass.getDeclaredFields()) {
                    String declareType = field.getType().getCanonicalName();
                    String targetType = ChangeQuickRedirect.class.getCanonicalName();
                    boolean isTypeMatch = TextUtils.equals(declareType, targetType);
                    boolean isTargetInstance = TextUtils.equals(field.getDeclaringClass().getCanonicalName(), oldClass.getCanonicalName());
                    if (isTypeMatch && isTargetInstance) {
                        changeQuickRedirectField = field;
                        break;
                    }
                }

                // A target class without such a field is left unchanged and still counts as a
                // success.
                if (changeQuickRedirectField != null) {
                    try {
                        Class newClass = classLoader.loadClass(newClassName);
                        Object newInstance = newClass.newInstance();
                        changeQuickRedirectField.setAccessible(true);
                        // The patch class instance is stored with a null receiver, so the field
                        // must be static; an instance field throws here and marks the patch
                        // failed.
                        changeQuickRedirectField.set(null, newInstance);
                    } catch (Throwable t) {
                        hasPatchResult = false;
                        PatchLog.d(Constant.TAG, " patchClass  error");
                    }
                }

            } catch (Throwable t) {
                hasPatchResult = false;
                PatchLog.d(Constant.TAG, " sourceClass  error");
            }
        }
        // The result is false if any listed class failed to load or to get its redirect;
        // assignments already made to other classes are not undone.
        return hasPatchResult;
    }

    /**
     * Android's getDir creates the directory if it is missing and prefixes the name with app_, so
     * name A with sign S gives app_cobbler_cacheAS; the mkdir is a fallback.
     */
    public static File getPatchCacheDirPath(Context context, String patchName) {
        File targetFile = context.getDir("cobbler_cache" + patchName, Context.MODE_PRIVATE);
        if (!targetFile.exists()) {
            targetFile.mkdir();
        }
        return targetFile;
    }

}
