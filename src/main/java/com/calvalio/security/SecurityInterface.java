/*
 * Exposes four password-encryption entry points, registered under a router path, and each one
 * delegates to RsaEncryptor.encrypt with its own cipher type. The login and game variants ask for
 * the server hash to be prefixed to the password. The registration and forgot-password variants
 * encrypt the password alone. Each call blocks until RsaEncryptor's cipher request completes, then
 * returns its map: rsa_cipher_str on success, or rsa_message and rsa_code on failure. Every method
 * first offers the call to PatchProxy, and returns the proxied result instead when it is marked
 * supported.
 */
package com.calvalio.security;

import android.content.Context;

import com.base.annotation.annotation.Route;
import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.base.service.ISecurityService;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;
import com.calvalio.security.interfaces.RsaEncryptor;

import java.util.HashMap;

@Route(path = "/gsc_security_library/SecurityInterface")
public class SecurityInterface implements ISecurityService {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * No setup is done here, so the encrypt methods can be called without init.
     */
    @Override
    public void init(Context context){

    }

    @Override
    public HashMap<String, String> rsaForgotPwdEncrypt(String originPwd) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{originPwd}, this, changeQuickRedirect, false, 5721, new Class[]{String.class}, HashMap.class);
        if (result.isSupported) {
            return (HashMap<String, String>) result.result;
        }
        // mergeHash is false, so only originPwd is encrypted, with no server hash in front.
        return RsaEncryptor.encrypt("bili_reset_rsa", originPwd, false);
    }

    @Override
    public HashMap<String, String> rsaGameEncrypt(String originPwd) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{originPwd}, this, changeQuickRedirect, false, 5720, new Class[]{String.class}, HashMap.class);
        if (result.isSupported) {
            return (HashMap<String, String>) result.result;
        }
        return RsaEncryptor.encrypt("game_rsa", originPwd, true);
    }

    @Override
    public HashMap<String, String> rsaLoginEncrypt(String originPwd) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{originPwd}, this, changeQuickRedirect, false, 5718, new Class[]{String.class}, HashMap.class);
        if (result.isSupported) {
            return (HashMap<String, String>) result.result;
        }
        return RsaEncryptor.encrypt("bili_login_rsa", originPwd, true);
    }

    @Override
    public HashMap<String, String> rsaRegEncrypt(String originPwd) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{originPwd}, this, changeQuickRedirect, false, 5719, new Class[]{String.class}, HashMap.class);
        if (result.isSupported) {
            return (HashMap<String, String>) result.result;
        }
        return RsaEncryptor.encrypt("bili_reg_rsa", originPwd, false);
    }

}
