package com.calvalio.cobbler.patch;

import java.util.List;

/**
 * Implemented inside each patch jar (its config's infoClass): the classes the patch replaces.
 */
public interface PatchesInfo {

    List<PatchedClassInfo> getPatchedClassesInfo();
}
