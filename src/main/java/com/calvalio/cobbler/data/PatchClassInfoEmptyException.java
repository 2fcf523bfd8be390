package com.calvalio.cobbler.data;

/** A patch jar that names no class to patch. */
public class PatchClassInfoEmptyException extends Exception {
}
