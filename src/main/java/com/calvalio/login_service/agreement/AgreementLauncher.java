/*
 * Opens an agreement web page, or a game tip page, through the router according to an integer
 * type. Each of types 0 to 4 routes to the same agreement activity path on a portal URI and gives
 * it a url built from SdkConfig's getSdkYhxyUrl value, a two-parameter query that varies by type,
 * and UpDataModel.defaultQueryString(). That url is set both as a query parameter of the route URI
 * and as a string extra named url. Any other type opens the tip activity with no url.
 * AgreementRouteService calls this with 1 when no agreement version is stored for the user and
 * with 0 when the stored one is outdated.
 */
package com.calvalio.login_service.agreement;

import android.content.Context;
import android.net.Uri;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.launcher.Router;
import com.calvalio.base.SdkConfig;
import com.calvalio.base.model.UpDataModel;
import com.calvalio.cobbler.patch.PatchProxy;

/**
 * 协议页面拉起
 *
 */
public class AgreementLauncher {
    /**
     * Checked by PatchProxy.proxy at the start of openAgreement; this static method passes null
     * where the instance methods pass this, and true where they pass false.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 打开协议页面
     *
     * type 协议类型
     */
    public static void openAgreement(Context context, int type) {
        if (PatchProxy.proxy(new Object[]{context, new Integer(type)}, null, changeQuickRedirect, true, 4710, new Class[]{Context.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Types 0 to 2 set newUser (no for 0, yes for 1 and 2) and type equal to the case value;
        // types 3 and 4 set alone=1 with type 1 and type 2. For example, type 3 yields the base
        // url followed by ?alone=1&type=1& and then the default query string.
        switch (type) {
            case 0: {
                // The url string is built twice, once for the URI and once for the extra, so
                // getSdkYhxyUrl and defaultQueryString are each called twice per launch; the two
                // copies are identical in every case.
                Router.getInstance().build(Uri.parse("biligame://portal").buildUpon()
                        .path("/gsc_agreement_library/AgreementWebActivity")
                        .appendQueryParameter("url", SdkConfig.getInstance().getSdkYhxyUrl() +
                                "?" + "newUser=no" + "&" + "type=0" + "&" + UpDataModel.defaultQueryString())
                        .build())
                        .withString("url", SdkConfig.getInstance().getSdkYhxyUrl() +
                                "?" + "newUser=no" + "&" + "type=0" + "&" + UpDataModel.defaultQueryString())
                        .navigation(context);
                break;
            }
            case 1: {
                Router.getInstance().build(Uri.parse("biligame://portal").buildUpon()
                        .path("/gsc_agreement_library/AgreementWebActivity")
                        .appendQueryParameter("url", SdkConfig.getInstance().getSdkYhxyUrl() +
                                "?" + "newUser=yes" + "&" + "type=1" + "&" + UpDataModel.defaultQueryString())
                        .build())
                        .withString("url", SdkConfig.getInstance().getSdkYhxyUrl() +
                                "?" + "newUser=yes" + "&" + "type=1" + "&" + UpDataModel.defaultQueryString())
                        .navigation(context);
                break;
            }
            case 2: {
                Router.getInstance().build(Uri.parse("biligame://portal").buildUpon()
                        .path("/gsc_agreement_library/AgreementWebActivity")
                        .appendQueryParameter("url", SdkConfig.getInstance().getSdkYhxyUrl() +
                                "?" + "newUser=yes" + "&" + "type=2" + "&" + UpDataModel.defaultQueryString())
                        .build())
                        .withString("url", SdkConfig.getInstance().getSdkYhxyUrl() +
                                "?" + "newUser=yes" + "&" + "type=2" + "&" + UpDataModel.defaultQueryString())
                        .navigation(context);
                break;
            }
            case 3: {
                Router.getInstance().build(Uri.parse("biligame://portal").buildUpon()
                        .path("/gsc_agreement_library/AgreementWebActivity")
                        .appendQueryParameter("url", SdkConfig.getInstance().getSdkYhxyUrl() +
                                "?" + "alone=1" + "&" + "type=1" + "&" + UpDataModel.defaultQueryString())
                        .build())
                        .withString("url", SdkConfig.getInstance().getSdkYhxyUrl() +
                                "?" + "alone=1" + "&" + "type=1" + "&" + UpDataModel.defaultQueryString())
                        .navigation(context);
                break;
            }
            case 4: {
                Router.getInstance().build(Uri.parse("biligame://portal").buildUpon()
                        .path("/gsc_agreement_library/AgreementWebActivity")
                        .appendQueryParameter("url", SdkConfig.getInstance().getSdkYhxyUrl() +
                                "?" + "alone=1" + "&" + "type=2" + "&" + UpDataModel.defaultQueryString())
                        .build())
                        .withString("url", SdkConfig.getInstance().getSdkYhxyUrl() +
                                "?" + "alone=1" + "&" + "type=2" + "&" + UpDataModel.defaultQueryString())
                        .navigation(context);
                break;
            }
            // Reached for negative values and for anything above 4.
            default: {
                Router.getInstance().build(Uri.parse("biligame://portal").buildUpon()
                        .path("/gsc_wiki_game_tip_library/WikiGameTipActivity")
                        .build())
                        .navigation(context);
                break;
            }
        }
    }
}
