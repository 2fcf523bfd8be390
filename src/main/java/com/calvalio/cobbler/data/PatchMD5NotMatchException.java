package com.calvalio.cobbler.data;

/** A patch file whose MD5 is not the patch's sign. */
public class PatchMD5NotMatchException extends Exception {
}
