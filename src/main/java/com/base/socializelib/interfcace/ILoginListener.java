package com.base.socializelib.interfcace;

/**
 * Outcome of a social login: the code or token of the platform, or a failure.
 */
public interface ILoginListener {
    void onFailure(String media, String msg);

    void onWeChatLoginSuccess(String code);

    void onQQLoginSuccess(String openId, String token);

    void onBiliLoginSuccess(String code);

    void onAppLoginSuccess(String code);
}
