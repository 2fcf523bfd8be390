package com.base.cobbler.patch;

import com.calvalio.cobbler.patch.PatchedClassInfo;
import com.calvalio.cobbler.patch.PatchesInfo;

import java.util.Collections;
import java.util.List;

/**
 * Test data: what a patch jar holds under the infoClass name the stand-in's config gives. The JVM
 * can't read a jar's dex, so the patch's DexClassLoader finds these classes through its parent,
 * the test's class path, and the rest of applying the patch runs as on a device.
 */
public class PatchesInfoImpl implements PatchesInfo {

    @Override
    public List<PatchedClassInfo> getPatchedClassesInfo() {
        return Collections.singletonList(new PatchedClassInfo("com.calvalio.base.utils.Md5Utils",
                "com.base.cobbler.patch.Md5UtilsPatch"));
    }
}
