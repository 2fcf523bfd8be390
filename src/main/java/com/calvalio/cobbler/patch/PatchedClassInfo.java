package com.calvalio.cobbler.patch;

/**
 * One class a patch changes: the class that gets the redirect, and the patch's class whose
 * instance becomes that class's changeQuickRedirect.
 */
public class PatchedClassInfo {
    public String patchedClassName;
    public String patchClassName;

    public PatchedClassInfo(String patchedClassName, String patchClassName) {
        this.patchedClassName = patchedClassName;
        this.patchClassName = patchClassName;
    }
}
