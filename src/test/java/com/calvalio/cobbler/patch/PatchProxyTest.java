package com.calvalio.cobbler.patch;

import static org.junit.Assert.assertEquals;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.base.utils.Md5Utils;

import org.junit.After;
import org.junit.Test;

public class PatchProxyTest {

    @After
    public void unpatch() {
        Md5Utils.changeQuickRedirect = null;
    }

    @Test
    public void withoutRedirectTheBodyRuns() {
        assertEquals("900150983cd24fb0d6963f7d28e17f72", Md5Utils.md5("abc"));
    }

    @Test
    public void redirectReplacesOnlyTheMethodItSupports() {
        Md5Utils.changeQuickRedirect = new ChangeQuickRedirect() {
            @Override
            public boolean isSupport(String methodKey, Object[] args) {
                return "4007".equals(methodKey);
            }

            @Override
            public Object accessDispatch(String methodKey, Object[] args) {
                return "patched:" + args[0];
            }
        };
        assertEquals("patched:abc", Md5Utils.md5("abc"));
        assertEquals("0102", Md5Utils.toHex(new byte[]{1, 2}));
    }
}
