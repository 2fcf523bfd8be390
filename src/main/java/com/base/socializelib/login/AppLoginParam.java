package com.base.socializelib.login;

/**
 * Sign in with Apple through its web page: the service id and the redirect URI it was set up with.
 */
public class AppLoginParam extends BaseLoginParam {
    public String client_id;
    public String redirect_uri;

    public AppLoginParam(String client_id, String redirect_uri) {
        super("apple");
        this.client_id = client_id;
        this.redirect_uri = redirect_uri;
    }

    public String getClient_id() {
        return client_id;
    }

    public String getRedirect_uri() {
        return redirect_uri;
    }
}
