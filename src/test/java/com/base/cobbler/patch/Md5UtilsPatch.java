package com.base.cobbler.patch;

import com.base.autopathbase.ChangeQuickRedirect;

/**
 * Test data: the patch class of Md5Utils, which answers its md5(String) (method 4007).
 */
public class Md5UtilsPatch implements ChangeQuickRedirect {

    @Override
    public boolean isSupport(String methodKey, Object[] args) {
        return "4007".equals(methodKey);
    }

    @Override
    public Object accessDispatch(String methodKey, Object[] args) {
        return "patched:" + args[0];
    }
}
