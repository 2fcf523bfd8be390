package com.base.autopathbase;

/**
 * The type of every class's static {@code changeQuickRedirect} field. A patch class implements it, and
 * PatchManager puts an instance of that class into the field of the class it patches; from then on
 * PatchProxy asks it, at each method's head, whether it replaces that method.
 */
public interface ChangeQuickRedirect {

    /**
     * @param methodKey the method's number at its PatchProxy call, as a string
     * @param args      the method's arguments, followed by the receiver for an instance method
     * @return whether this patch replaces the method
     */
    boolean isSupport(String methodKey, Object[] args);

    /** Runs the replacement; its result is the method's result. */
    Object accessDispatch(String methodKey, Object[] args);
}
