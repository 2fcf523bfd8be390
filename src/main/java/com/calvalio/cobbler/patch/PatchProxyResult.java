package com.calvalio.cobbler.patch;

/** What PatchProxy answers at a method's head: whether a patch ran in its place, and its result. */
public class PatchProxyResult {
    public boolean isSupported;
    public Object result;
}
