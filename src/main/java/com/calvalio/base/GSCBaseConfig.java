/*
 * Holds the SDK's runtime server configuration as a lazily created singleton: preference-ordered
 * host lists for several services, mostly in HTTP and HTTPS variants, string switches and flags,
 * agreement versions, verification URLs, a server clock offset and login options. The constructor
 * seeds every list and value with built-in defaults. applyConfig and applyFreeFlowConfig then
 * overwrite fields from server responses, and they merge server-sent comma-separated host strings
 * onto the front of the existing lists through toHostList and prependHosts. Getters mostly choose
 * the HTTPS or HTTP list by testing a switch against "1", and prependHosts, resolveHostUrls and
 * demoteHost synchronize on the shared lock object.
 */
package com.calvalio.base;

import android.text.TextUtils;

import com.calvalio.base.model.ConfigFreeResModel;
import com.calvalio.base.model.ConfigLoginOptionResModel;
import com.calvalio.base.model.ConfigResModel;
import com.calvalio.base.utils.CommonTools;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class GSCBaseConfig {
    /**
     * Each list is ordered by preference, index 0 first; the update methods move server-supplied
     * hosts to the front and keep the remaining defaults behind them as fallbacks.
     */
    public LinkedList<String> regHttpHosts;
    public LinkedList<String> regHttpsHosts;
    public LinkedList<String> appApiHttpHosts;
    public LinkedList<String> appApiHttpsHosts;
    public LinkedList<String> payHttpsHosts;
    public LinkedList<String> loginHttpHosts;
    public LinkedList<String> loginHttpsHosts;
    public LinkedList<String> gameInfoHosts;
    public LinkedList<String> idcPayHostsGz;

    /**
     * Within this class these arrays are copied into new per-instance lists by the constructor
     * through toHostList, so reordering an instance list leaves the arrays as they are.
     */
    public static String[] defaultHttpPayHosts = {"http://line3-sdk-pay-sh.sdkhost.example", "http://line3-sdk-svr-pay.sdkhost.example", "http://line3-pay.sdkhost.example"};
    /**
     * 支付
     */
    public static String[] defaultHttpsPayHosts = {"https://line3-sdk-pay-sh.sdkhost.example", "https://line3-sdk-svr-pay.sdkhost.example", "https://line3-pay.sdkhost.example"};
    public static String[] defaultHttpAppApiHosts = {"http://line1-sdk-app-api.sdkhost.example", "http://line3-sdk-app-api.sdkhost.example"};
    public static String[] defaultHttpsAppApiHosts = {"https://line1-sdk-app-api.sdkhost.example", "https://line3-sdk-app-api.sdkhost.example"};
    /**
     * Seeds httpHosts and httpsHosts; the Alt arrays below hold the same three hosts in another
     * order and seed the login lists, so the two groups start with different first choices.
     */
    public static String[] defaultHttpLoginHosts = {"http://p.sdkportal.example", "http://line3-sdk-center-login-sh.sdkhost.example", "http://line3-sdkcenter-login.sdkgamehost.example"};
    public static String[] defaultHttpsLoginHosts = {"https://p.sdkportal.example", "https://line3-sdk-center-login-sh.sdkhost.example", "https://line3-sdkcenter-login.sdkgamehost.example"};
    public static String[] defaultHttpLoginHostsAlt = {"http://line3-sdk-center-login-sh.sdkhost.example", "http://line3-sdkcenter-login.sdkgamehost.example", "http://p.sdkportal.example"};
    public static String[] defaultHttpsLoginHostsAlt = {"https://line3-sdk-center-login-sh.sdkhost.example", "https://line3-sdkcenter-login.sdkgamehost.example", "https://p.sdkportal.example"};
    public static String[] defaultHttpPassportHosts = {"http://p.sdkportal.example", "http://pinterface.sdkhost.example"};
    public static String[] defaultHttpsPassportHosts = {"https://p.sdkportal.example", "https://pinterface.sdkhost.example"};
    public static String[] defaultGameInfoHosts = {"https://gameinfoc.sdkhost.example"};
    /**
     * A one-element list built by an anonymous ArrayList subclass whose instance initializer adds
     * the entry.
     */
    public static List<String> defaultApiHosts = new ArrayList<String>() {
        {
            this.add("https://api.sdkhost.example");
        }
    };
    /**
     * 支付
     */
    public LinkedList<String> payHttpHosts;
    public LinkedList<String> httpHosts;
    public LinkedList<String> httpsHosts;
    /**
     * Monitor for host list changes, used by prependHosts, resolveHostUrls and demoteHost; it is
     * assigned first in the constructor, before any list is built.
     */
    public final Object lock;
    public LinkedList<String> idcPayHosts;
    public LinkedList<String> idcPayHostsSh;
    /**
     * Switches hold "1" to select the HTTPS host list; any other value, null included, makes the
     * matching getter return the HTTP list.
     */
    public String httpsSwitch;
    public String loginHttpsSwitch;
    public String payHttpsSwitch;
    public String regHttpsSwitch;
    public String effectiveAgreementVersion;
    public String gjoaLatestVersion;
    public String jointOperationAgreement;
    public String authContent;
    public String riskVerifyUrl;
    public String riskVerifyUrlPay;
    public String geetestUrl;
    public String captchaImgUrl;
    public String deviceFingerprintScope;
    /**
     * Local clock minus server clock in milliseconds, set by updateServerTimeOffset and subtracted
     * again in getServerTime.
     */
    public long serverTimeOffset;
    public List<ConfigLoginOptionResModel> loginOptions;
    public String cooperationMode;
    public String agreementMode;
    public String loginRealnameEnabled;
    public String agreementStatus;
    public String waterMarkEnabled;
    public String freeFlowHttpsSwitch;
    /**
     * Created on the first getInstance call.
     */
    public static GSCBaseConfig instance;

    public GSCBaseConfig() {
        this.lock = new Object();
        // Every default goes into its own LinkedList so the update methods can reorder it; all
        // switches start at "1", so HTTPS lists are returned until a server config says otherwise.
        this.httpHosts = this.toHostList(defaultHttpLoginHosts);
        this.httpsHosts = this.toHostList(defaultHttpsLoginHosts);
        this.loginHttpHosts = this.toHostList(defaultHttpLoginHostsAlt);
        this.loginHttpsHosts = this.toHostList(defaultHttpsLoginHostsAlt);
        this.payHttpHosts = this.toHostList(defaultHttpPayHosts);
        this.payHttpsHosts = this.toHostList(defaultHttpsPayHosts);
        this.regHttpHosts = this.toHostList(defaultHttpPassportHosts);
        this.regHttpsHosts = this.toHostList(defaultHttpsPassportHosts);
        this.appApiHttpHosts = this.toHostList(defaultHttpAppApiHosts);
        this.appApiHttpsHosts = this.toHostList(defaultHttpsAppApiHosts);
        this.gameInfoHosts = this.toHostList(defaultGameInfoHosts);
        // The three IDC pay lists start empty, so resolveHostUrls falls back to the given host
        // alone until updateIdcPayHosts fills them.
        this.idcPayHostsSh = new LinkedList();
        this.idcPayHosts = new LinkedList();
        this.idcPayHostsGz = new LinkedList();
        this.httpsSwitch = "1";
        this.loginHttpsSwitch = "1";
        this.payHttpsSwitch = "1";
        this.regHttpsSwitch = "1";
        this.effectiveAgreementVersion = "0.0.0";
        this.gjoaLatestVersion = "0";
        this.jointOperationAgreement = "0";
        this.cooperationMode = "0";
        this.agreementMode = "0";
        this.authContent = "根据国家规定，未实名账号的游戏体验时长不得超过60分钟，且不可进行游戏内充值。请尽快完成实名认证，获得完整游戏体验。";
        this.waterMarkEnabled = "0";
        this.loginRealnameEnabled = "1";
        this.agreementStatus = "0";
        this.riskVerifyUrl = "https://game.sdkmain.example/sdk/geetest/";
        this.riskVerifyUrlPay = "https://game.sdkmain.example/sdk/gamepay";
        this.geetestUrl = "https://game.sdkmain.example/sdk/geetest_v2/";
        this.captchaImgUrl = "https://api.sdkmain.example/x/recaptcha/img";
        this.serverTimeOffset = 0L;
        this.freeFlowHttpsSwitch = "1";
        // Allocated before setDefaultLoginOptions, which clears this list and then fills it.
        this.loginOptions = new LinkedList();
        this.setDefaultLoginOptions();
    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static GSCBaseConfig getInstance() {
        if (instance == null) {
            instance = new GSCBaseConfig();
        }

        return instance;
    }

    /**
     * Fields are assigned straight from the response, so a field the server leaves null replaces
     * its default with null; for a switch, that makes its getter pick the HTTP list. Host lists
     * are merged rather than replaced, except the three IDC pay lists, which are rebuilt from
     * scratch. A null response changes nothing.
     */
    public void applyConfig(ConfigResModel configResModel) {
        if (configResModel != null) {
            this.waterMarkEnabled = configResModel.config_waterMark;
            String dns = configResModel.config_dns;
            String realName = configResModel.config_realname;
            this.loginRealnameEnabled = configResModel.config_login_realname;
            this.agreementStatus = configResModel.agreement_status;
            String gameName = configResModel.game_name;
            String cpName = configResModel.cp_name;
            String show = configResModel.config_tourist_register;
            String showRegister = configResModel.config_namepwd_register;
            this.httpsSwitch = configResModel.config_https;
            this.loginHttpsSwitch = configResModel.config_login_android_https;
            this.payHttpsSwitch = configResModel.config_pay_android_https;
            this.regHttpsSwitch = configResModel.config_reg_android_https;
            String account_bind = configResModel.account_phone_mail_bind;
            String accountSafety = configResModel.account_security;
            this.riskVerifyUrl = configResModel.config_risk_verify_url;
            this.riskVerifyUrlPay = configResModel.config_risk_verify_url_pay;
            this.geetestUrl = configResModel.config_geetest_url;
            this.captchaImgUrl = configResModel.config_img_url;
            String httpProxyListSdkCenter = configResModel.http_list;
            String httpsProxyListSdkCenter = configResModel.http_lists;
            String httpProxyListAccount = configResModel.config_login_http;
            String httpsProxyListAccount = configResModel.config_login_https;
            String httpProxyListGameInfo = configResModel.config_gameinfoc;
            String httpProxyListPay = configResModel.config_pay_http;
            String httpsProxyListPay = configResModel.config_pay_https;
            String regHttpList = configResModel.config_reg_http_list;
            String regHttpsList = configResModel.config_reg_https_list;
            this.deviceFingerprintScope = configResModel.device_fingerprint_scope;
            this.authContent = configResModel.auth_content;
            String configAppleLoginSwitch = configResModel.config_apple_login_switch;
            this.effectiveAgreementVersion = configResModel.effective_agreement_version;
            this.gjoaLatestVersion = configResModel.gjoa_lasted_version;
            this.jointOperationAgreement = configResModel.joint_operation_agreement;
            this.cooperationMode = configResModel.cooperation_mode;
            this.agreementMode = configResModel.agreement_mode;
            String idcPayHosts = configResModel.idc_pay_host;
            String idcPayHostsSh = configResModel.idc_pay_host_sh;
            String idcPayHostsGz = configResModel.idc_pay_host_gz;
            String timestamp = configResModel.timestamp;
            String loginOptionsJson = configResModel.login_option;
            // Each host string is comma-separated; an update call leaves its target list as it was
            // when the string is null or empty.
            this.updateHttpHosts(httpProxyListSdkCenter, httpsProxyListSdkCenter);
            this.updateLoginHosts(httpProxyListAccount, httpsProxyListAccount);
            this.updatePayHosts(httpProxyListPay, httpsProxyListPay);
            this.updateRegHosts(regHttpList, regHttpsList);
            this.updateGameInfoHosts(httpProxyListGameInfo);
            this.updateIdcPayHosts(idcPayHosts, idcPayHostsSh, idcPayHostsGz);
            // A missing or non-numeric timestamp keeps the previous offset.
            this.updateServerTimeOffset(timestamp);
            this.parseLoginOptions(loginOptionsJson);
        }

    }

    /**
     * Checks only for null; an empty string splits into one empty piece that toHostList drops, so
     * nothing is prepended. Example: "a,,b" becomes [a, b], and both move to the front of
     * appApiHttpHosts in that order.
     */
    public final void updateAppApiHosts(String httpList, String httpsList) {
        if (httpList != null) {
            LinkedList<String> hosts = this.toHostList(httpList.split(","));
            if (hosts != null && hosts.size() > 0) {
                this.prependHosts(hosts, this.appApiHttpHosts);
            }
        }

        if (httpsList != null) {
            LinkedList<String> hosts = this.toHostList(httpsList.split(","));
            if (hosts != null && hosts.size() > 0) {
                this.prependHosts(hosts, this.appApiHttpsHosts);
            }
        }

    }

    /**
     * Same merge as updateAppApiHosts, applied to the login lists; here an empty string is
     * rejected before splitting.
     */
    public final void updateLoginHosts(String httpList, String httpsList) {
        if (!TextUtils.isEmpty(httpList)) {
            LinkedList<String> hosts = this.toHostList(httpList.split(","));
            if (hosts != null && hosts.size() > 0) {
                this.prependHosts(hosts, this.loginHttpHosts);
            }
        }

        if (!TextUtils.isEmpty(httpsList)) {
            LinkedList<String> hosts = this.toHostList(httpsList.split(","));
            if (hosts != null && hosts.size() > 0) {
                this.prependHosts(hosts, this.loginHttpsHosts);
            }
        }

    }

    /**
     * Same merge, applied to the pay lists read by getPayHosts.
     */
    public final void updatePayHosts(String httpList, String httpsList) {
        if (!TextUtils.isEmpty(httpList)) {
            LinkedList<String> hosts = this.toHostList(httpList.split(","));
            if (hosts != null && hosts.size() > 0) {
                this.prependHosts(hosts, this.payHttpHosts);
            }
        }

        if (!TextUtils.isEmpty(httpsList)) {
            LinkedList<String> hosts = this.toHostList(httpsList.split(","));
            if (hosts != null && hosts.size() > 0) {
                this.prependHosts(hosts, this.payHttpsHosts);
            }
        }

    }

    /**
     * Same merge, applied to the lists read by getRegHosts.
     */
    public final void updateRegHosts(String httpList, String httpsList) {
        if (!TextUtils.isEmpty(httpList)) {
            LinkedList<String> hosts = this.toHostList(httpList.split(","));
            if (hosts != null && hosts.size() > 0) {
                this.prependHosts(hosts, this.regHttpHosts);
            }
        }

        if (!TextUtils.isEmpty(httpsList)) {
            LinkedList<String> httpsHosts = this.toHostList(httpsList.split(","));
            if (httpsHosts != null && httpsHosts.size() > 0) {
                this.prependHosts(httpsHosts, this.regHttpsHosts);
            }
        }

    }

    public LinkedList<String> getRegHosts() {
        // Returns the stored list itself, not a copy, so a caller's changes show up in later
        // calls.
        return TextUtils.equals(this.regHttpsSwitch, "1") ? this.regHttpsHosts : this.regHttpHosts;
    }

    /**
     * Returns a new list every time; null or empty input gives an empty list, and pieces keep any
     * spaces, so " a" stays " a".
     */
    public final LinkedList<String> parseHostList(String listString) {
        LinkedList<String> hosts = new LinkedList();
        if (!TextUtils.isEmpty(listString)) {
            hosts = this.toHostList(listString.split(","));
        }

        return hosts;
    }

    /**
     * Stores effectiveAgreementVersion for the user id through CommonTools; nothing is stored for
     * a null or empty id. It is read back by hasAgreementVersionV1 and
     * isEffectiveAgreementOutdated.
     */
    public void saveAgreementVersionV1(String mid) {
        if (!TextUtils.isEmpty(mid)) {
            CommonTools.putUidAgreementVersionV1(mid, this.effectiveAgreementVersion);
        }

    }

    /**
     * Stores gjoaLatestVersion for the user id; hasAgreementVersion and isAgreementOutdated read
     * it back.
     */
    public void saveAgreementVersion(String mid) {
        if (!TextUtils.isEmpty(mid)) {
            CommonTools.putUidAgreementVersion(mid, this.gjoaLatestVersion);
        }

    }

    /**
     * Filters loginOptions into a new list and sorts that copy by level parsed as an integer,
     * ascending; the stored list keeps its order. Example: levels "2" and "10" sort as 2 then 10,
     * where a string comparison would put "10" first.
     */
    public List<ConfigLoginOptionResModel> getLoginOptions() {
        List<ConfigLoginOptionResModel> optionList = this.filterLoginOptions(this.loginOptions);
        Collections.sort(optionList, new Comparator<ConfigLoginOptionResModel>() {
            public int compare(ConfigLoginOptionResModel lhs, ConfigLoginOptionResModel rhs) {
                return Integer.valueOf(lhs.level).compareTo(Integer.valueOf(rhs.level));
            }
        });
        return optionList;
    }

    public final void updateServerTimeOffset(String timestamp) {
        try {
            // The timestamp is subtracted from System.currentTimeMillis(), so it is taken as
            // milliseconds. Example: local clock 1000500 and timestamp "1000000" give an offset of
            // 500. A null or non-numeric value throws inside the try, and the old offset stays.
            long serverTime = Long.parseLong(timestamp);
            this.serverTimeOffset = System.currentTimeMillis() - serverTime;
        } catch (Throwable ignored) {
        }

    }

    /**
     * Replaces the options only when the JSON decodes to a non-empty list; an empty array or JSON
     * null keeps the current options, a parse error resets them to the two defaults, and empty
     * input returns at once.
     */
    public final void parseLoginOptions(String loginOptionsJson) {
        if (!TextUtils.isEmpty(loginOptionsJson)) {
            try {
                Gson gson = new Gson();
                List<ConfigLoginOptionResModel> options = (List) gson.fromJson(loginOptionsJson, (new TypeToken<List<ConfigLoginOptionResModel>>() {
                }).getType());
                if (options != null && options.size() > 0) {
                    this.loginOptions.clear();
                    this.loginOptions.addAll(options);
                }
            } catch (Throwable ignored) {
                this.setDefaultLoginOptions();
            }

        }
    }

    /**
     * Continuing the offset example, a later local reading of 1002000 gives a server time of
     * 1001500.
     */
    public long getServerTime() {
        return System.currentTimeMillis() - this.serverTimeOffset;
    }

    /**
     * Clears first, so repeated calls still leave exactly the two built-in options.
     */
    public final void setDefaultLoginOptions() {
        this.loginOptions.clear();
        this.loginOptions.add(new ConfigLoginOptionResModel("账号密码", "1", "ACCT"));
        this.loginOptions.add(new ConfigLoginOptionResModel("游客登录", "2", "VISITOR"));
    }

    /**
     * Flags are compared with TextUtils.equals, which accepts null, so a null field reads as false
     * instead of throwing.
     */
    public boolean isAgreementMode() {
        return TextUtils.equals("1", this.agreementMode);
    }

    /**
     * Both "1" and "2" count as cooperation mode, while isCooperationModeOff needs exactly "0", so
     * null or any other value makes both methods false.
     */
    public boolean isCooperationMode() {
        return TextUtils.equals("1", this.cooperationMode) || TextUtils.equals("2", this.cooperationMode);
    }

    /**
     * True when CommonTools returns a non-empty stored value; any exception counts as false.
     */
    public boolean hasWikiGameAgreement() {
        try {
            String agreement = CommonTools.getWikiGameAgreementVersions();
            return !TextUtils.isEmpty(agreement);
        } catch (Throwable ignored) {
            return false;
        }
    }

    public boolean isLoginRealnameEnabled() {
        return TextUtils.equals("1", this.loginRealnameEnabled);
    }

    public boolean isAgreementSigned() {
        return TextUtils.equals("1", this.agreementStatus);
    }

    public boolean isJointOperationAgreement() {
        return TextUtils.equals("1", this.jointOperationAgreement);
    }

    public boolean isWaterMarkEnabled() {
        return TextUtils.equals("1", this.waterMarkEnabled);
    }

    public boolean isCooperationModeOff() {
        return TextUtils.equals("0", this.cooperationMode);
    }

    /**
     * Wiki game mode and its tip page: no config field switches them on, so the SDK runs outside
     * that mode.
     */
    public boolean isWikiGameMode() {
        return false;
    }

    public boolean isWikiGameTipEnabled() {
        return false;
    }

    public void saveWikiGameAgreement() {
        CommonTools.putWikiGameAgreement();
    }

    /**
     * Game info has a single list with no HTTPS switch, so server hosts are prepended to it
     * directly.
     */
    public final void updateGameInfoHosts(String httpProxyListGameInfo) {
        if (!TextUtils.isEmpty(httpProxyListGameInfo)) {
            LinkedList<String> hosts = this.toHostList(httpProxyListGameInfo.split(","));
            if (hosts != null && hosts.size() > 0) {
                this.prependHosts(hosts, this.gameInfoHosts);
            }
        }

    }

    public String getRiskVerifyUrlPay() {
        return this.riskVerifyUrlPay;
    }

    /**
     * Returns CommonTools.compareVersion applied to this user's stored version and
     * gjoaLatestVersion; an empty id or any exception gives false.
     */
    public boolean isAgreementOutdated(String mid) {
        if (!TextUtils.isEmpty(mid)) {
            try {
                String agreementVersion = CommonTools.getUidAgreementVersion(mid);
                return CommonTools.compareVersion(agreementVersion, this.gjoaLatestVersion);
            } catch (Throwable ignored) {
            }
        }

        return false;
    }

    public String getAuthContent() {
        return this.authContent;
    }

    public String getGeetestUrl() {
        return this.geetestUrl;
    }

    public String getCaptchaImgUrl() {
        return this.captchaImgUrl;
    }

    /**
     * Builds a new list of httpsHosts followed by httpHosts, whatever httpsSwitch says, and keeps
     * duplicates between the two. These are the lists updateHttpHosts fills, not loginHttpHosts or
     * loginHttpsHosts.
     */
    public LinkedList<String> getAllLoginHosts() {
        LinkedList<String> maxHosts = new LinkedList();
        if (this.httpsHosts != null && this.httpsHosts.size() > 0) {
            maxHosts.addAll(this.httpsHosts);
        }

        if (httpHosts != null && httpHosts.size() > 0) {
            maxHosts.addAll(httpHosts);
        }

        return maxHosts;
    }

    public LinkedList<String> getAppApiHosts() {
        // Uses freeFlowHttpsSwitch, which applyFreeFlowConfig sets, not httpsSwitch.
        return TextUtils.equals(this.freeFlowHttpsSwitch, "1") ? this.appApiHttpsHosts : this.appApiHttpHosts;
    }

    public LinkedList<String> getLoginHosts() {
        return TextUtils.equals(this.loginHttpsSwitch, "1") ? this.loginHttpsHosts : this.loginHttpHosts;
    }

    public LinkedList<String> getPayHosts() {
        return TextUtils.equals(this.payHttpsSwitch, "1") ? this.payHttpsHosts : this.payHttpHosts;
    }

    public String getRiskVerifyUrl() {
        return this.riskVerifyUrl;
    }

    /**
     * True when a V1 version was stored for this id by saveAgreementVersionV1; an empty id or any
     * exception gives false.
     */
    public boolean hasAgreementVersionV1(String mid) {
        if (!TextUtils.isEmpty(mid)) {
            try {
                String agreement = CommonTools.getUidAgreementVersionV1(mid);
                return !TextUtils.isEmpty(agreement);
            } catch (Throwable ignored) {
            }
        }

        return false;
    }

    /**
     * Exact, case-sensitive membership test on the comma-separated scope, with no trimming: "a,b"
     * matches "b", but "a, b" does not. A null scope throws on split, which is caught, so the
     * result is false.
     */
    public boolean isDeviceFingerprintScoped(String fingerprintID) {
        try {
            String[] scopes = this.deviceFingerprintScope.split(",");
            String[] scopeArray = scopes;
            int scopeCount = scopes.length;

            for (int index = 0; index < scopeCount; ++index) {
                String scope = scopeArray[index];
                if (TextUtils.equals(scope, fingerprintID)) {
                    return true;
                }
            }
        } catch (Throwable ignored) {
        }

        return false;
    }

    /**
     * Same as isAgreementOutdated, but it compares the V1 stored version with
     * effectiveAgreementVersion.
     */
    public boolean isEffectiveAgreementOutdated(String mid) {
        if (!TextUtils.isEmpty(mid)) {
            try {
                String agreementVersion = CommonTools.getUidAgreementVersionV1(mid);
                return CommonTools.compareVersion(agreementVersion, this.effectiveAgreementVersion);
            } catch (Throwable ignored) {
            }
        }

        return false;
    }

    /**
     * True when a version was stored for this id by saveAgreementVersion.
     */
    public boolean hasAgreementVersion(String mid) {
        if (!TextUtils.isEmpty(mid)) {
            try {
                String agreementVersion = CommonTools.getUidAgreementVersion(mid);
                return !TextUtils.isEmpty(agreementVersion);
            } catch (Throwable ignored) {
            }
        }

        return false;
    }

    // Only reorders when every entry of configHosts is already present in targetUrlList.
    public void reorderHosts(List<String> targetUrlList, List<String> configHosts) {
        // Does nothing for a null target or for a null or empty configHosts.
        if (configHosts != null && configHosts.size() != 0 && targetUrlList != null) {
            Iterator iterator = configHosts.iterator();

            while(iterator.hasNext()) {
                String host = (String)iterator.next();
                if (!targetUrlList.contains(host)) {
                    return;
                }
            }

            // Three cases follow: equal sizes, a single config host, or a partial set of config
            // hosts.
            int targetSize = targetUrlList.size();
            int configSize = configHosts.size();
            int count = 0;
            // Equal sizes: the target becomes a copy of configHosts. Example: target [A,B,C] with
            // config [C,A,B] gives [C,A,B].
            if (configSize == targetSize) {
                targetUrlList.clear();
                targetUrlList.addAll(configHosts);
            } else if (configSize == 1) {
                String theHost = (String)configHosts.get(0);
                int hostIndex = targetUrlList.indexOf(theHost);
                targetUrlList.add(0, theHost);
                targetUrlList.remove(hostIndex + 1);
            } else {
                // Otherwise, slots that hold config hosts are refilled in configHosts order and
                // all other hosts stay put. Add then remove at i + 1 replaces in place, so
                // targetSize stays valid. Example: [A,B,C,D] with [C,A] gives [C,B,A,D].
                for(int i = 0; i < targetSize; ++i) {
                    if (configHosts.contains(targetUrlList.get(i)) && count < configSize) {
                        String newHost = (String)configHosts.get(count);
                        ++count;
                        targetUrlList.add(i, newHost);
                        targetUrlList.remove(i + 1);
                    }
                }
            }

        }
    }

    public void applyFreeFlowConfig(ConfigFreeResModel freeFlowResModel) {
        // Reads data without a null check, so the model and its data must be non-null; the switch
        // set here is the one getAppApiHosts reads.
        this.freeFlowHttpsSwitch = freeFlowResModel.data.free_flow_android_https;
        this.updateAppApiHosts(freeFlowResModel.data.free_flow_http_list, freeFlowResModel.data.free_flow_https_list);
    }

    /**
     * Keeps only the APPLE, ACCT and VISITOR types and only the first entry of each type, in input
     * order, without changing the input. Example: [VISITOR, X, ACCT, VISITOR] gives [VISITOR,
     * ACCT].
     */
    public final List<ConfigLoginOptionResModel> filterLoginOptions(List<ConfigLoginOptionResModel> loginOptions) {
        List<ConfigLoginOptionResModel> resModels = new LinkedList();

        for (ConfigLoginOptionResModel model : loginOptions) {
            boolean notDup = true;

            for (ConfigLoginOptionResModel resModel : resModels) {
                if (TextUtils.equals(resModel.loginType, model.loginType)) {
                    notDup = false;
                }
            }

            if (notDup && (TextUtils.equals(model.loginType, "APPLE") || TextUtils.equals(model.loginType, "ACCT") || TextUtils.equals(model.loginType, "VISITOR"))) {
                resModels.add(model);
            }
        }

        return resModels;
    }

    /**
     * Feeds the lists returned by getHttpHosts and getAllLoginHosts; like updateAppApiHosts, it
     * checks only for null.
     */
    public final void updateHttpHosts(String httpList, String httpsList) {
        if (httpList != null) {
            LinkedList<String> hosts = this.toHostList(httpList.split(","));
            if (hosts != null && hosts.size() > 0) {
                this.prependHosts(hosts, this.httpHosts);
            }
        }

        if (httpsList != null) {
            LinkedList<String> hosts = this.toHostList(httpsList.split(","));
            if (hosts != null && hosts.size() > 0) {
                this.prependHosts(hosts, this.httpsHosts);
            }
        }

    }

    /**
     * Replaces all three lists instead of merging, so a missing field empties that IDC list.
     */
    public final void updateIdcPayHosts(String idcPayHosts, String idcPayHostsSh, String idcPayHostsGz) {
        this.idcPayHosts = this.parseHostList(idcPayHosts);
        this.idcPayHostsSh = this.parseHostList(idcPayHostsSh);
        this.idcPayHostsGz = this.parseHostList(idcPayHostsGz);
    }

    /**
     * targetUrlList is read and configHosts is changed. Walking backwards and inserting each host
     * at index 0 leaves the read list's order at the front, with earlier copies removed. Example:
     * configHosts [A,B,C] and input [C,X]: X gives [X,A,B,C], then C gives [C,X,A,B].
     */
    public final void prependHosts(LinkedList<String> targetUrlList, LinkedList<String> configHosts) {
        if (targetUrlList != null && targetUrlList.size() > 0) {
            for(int i = targetUrlList.size() - 1; i >= 0; --i) {
                String host = (String)targetUrlList.get(i);
                if (!TextUtils.isEmpty(host)) {
                    synchronized(this.lock) {
                        configHosts.remove(host);
                        configHosts.add(0, host);
                    }
                }
            }
        }

    }

    /**
     * Skips null and empty strings but keeps whitespace; a null or empty array gives an empty
     * list, never null.
     */
    public final LinkedList<String> toHostList(String[] hosts) {
        LinkedList<String> list = new LinkedList();
        if (hosts != null && hosts.length > 0) {
            String[] hostArray = hosts;
            int length = hosts.length;

            for(int index = 0; index < length; ++index) {
                String host = hostArray[index];
                if (host != null && host.length() > 0) {
                    list.add(host);
                }
            }
        }

        return list;
    }

    public LinkedList<String> getHttpHosts() {
        return TextUtils.equals(this.httpsSwitch, "1") ? this.httpsHosts : this.httpHosts;
    }

    public LinkedList<String> resolveHostUrls(String sourceString) {
        synchronized(this.lock) {
            LinkedList<String> targetUrlList = new LinkedList();
            if (!TextUtils.isEmpty(sourceString)) {
                if (this.idcPayHosts.contains(sourceString)) {
                    targetUrlList = this.idcPayHosts;
                } else if (this.idcPayHostsSh.contains(sourceString)) {
                    targetUrlList = this.idcPayHostsSh;
                } else if (this.idcPayHostsGz.contains(sourceString)) {
                    targetUrlList = this.idcPayHostsGz;
                } else {
                    ((LinkedList)targetUrlList).add(sourceString);
                }

                LinkedList<String> urlList = new LinkedList();
                String BASE_URL = TextUtils.equals(this.payHttpsSwitch, "1") ? "https://" : "http://";

                String url;
                // The loop header's update clause appends after each body step, so every url read
                // is added with the prefix; the IDC lists themselves are not changed.
                for(Iterator iterator = ((LinkedList)targetUrlList).iterator(); iterator.hasNext(); urlList.add(BASE_URL + url)) {
                    url = (String)iterator.next();
                }

                targetUrlList = urlList;
            }

            // Empty input returns the empty list created above.
            return (LinkedList)targetUrlList;
        }
    }

    /**
     * Moves the host to the end through a reordered copy applied by reorderHosts. Example: [A,B,C]
     * with B gives copy [A,C,B], so the target becomes [A,C,B]. A host missing from the list is
     * appended only to the copy, fails the containment check, and the target stays unchanged.
     */
    public void demoteHost(List<String> targetUrlList, String host) {
        synchronized(this.lock) {
            LinkedList<String> configHosts = new LinkedList(targetUrlList);
            configHosts.remove(host);
            configHosts.add(host);
            this.reorderHosts(targetUrlList, configHosts);
        }
    }
}
