/*
 * Checks the static redirect hook on Md5Utils: with the hook null, md5 runs its own body, and with
 * an Md5UtilsPatch set, md5 gives the patch's answer while toHex still runs its own body.
 */
package com.calvalio.cobbler.patch;

import static org.junit.Assert.assertEquals;

import com.base.cobbler.patch.Md5UtilsPatch;
import com.calvalio.base.utils.Md5Utils;

import org.junit.After;
import org.junit.Test;

public class PatchProxyTest {

    @After
    public void unpatch() {
        // The hook is a static field, so it is cleared after each test to keep a patch from
        // reaching later tests.
        Md5Utils.changeQuickRedirect = null;
    }

    @Test
    public void withoutRedirectTheBodyRuns() {
        assertEquals("900150983cd24fb0d6963f7d28e17f72", Md5Utils.md5("abc"));
    }

    @Test
    public void redirectReplacesOnlyTheMethodItSupports() {
        Md5Utils.changeQuickRedirect = new Md5UtilsPatch();
        assertEquals("patched:abc", Md5Utils.md5("abc"));
        assertEquals("0102", Md5Utils.toHex(new byte[]{1, 2}));
    }
}
