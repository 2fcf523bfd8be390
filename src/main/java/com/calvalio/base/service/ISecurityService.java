package com.calvalio.base.service;

import com.base.router.facade.template.IProvider;

import java.util.HashMap;

/**
 * Encrypts a password with the RSA key the server issues for its purpose. Each call blocks until
 * the key has come.
 */
public interface ISecurityService extends IProvider {
    HashMap<String, String> rsaForgotPwdEncrypt(String originPwd);

    HashMap<String, String> rsaGameEncrypt(String originPwd);

    HashMap<String, String> rsaLoginEncrypt(String originPwd);

    HashMap<String, String> rsaRegEncrypt(String originPwd);
}
