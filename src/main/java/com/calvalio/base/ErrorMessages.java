/*
 * Turns numeric error codes from the server and the client into text to show the user. Two shared
 * static maps hold the texts: built-in defaults, filled once when the class loads, and
 * server-supplied ones, which loadServerErrors replaces from a JSON config. resolveMessage picks
 * the final text in a fixed order: an explicit message first, then the server map, then the
 * default map, then the raw data, and finally a fixed fallback. Because of that order, a server
 * entry overrides a default for the same code. networkErrorMessage maps an HttpException to a
 * generic network text, or to an empty string when its message is "Canceled".
 */
package com.calvalio.base;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;
import com.http.lib.exception.HttpException;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * 错误消息工具
 */
public class ErrorMessages {
    /**
     * Passed to every PatchProxy.proxy call in this class together with a per-method number.
     * Whenever the proxy reports isSupported, its result replaces the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Built-in texts keyed by code, filled by the static block below. The keys mix small negative
     * codes and six-digit positive ones, and resolveMessage consults this map only after
     * serverMessages misses.
     */
    @SuppressLint("UseSparseArrays")
    public static final Map<Integer, String> defaultMessages = new HashMap<>();

    /**
     * 通过json配置动态加载的错误码,见{@link #loadServerErrors(String)}
     */
    @SuppressLint("UseSparseArrays")
    public static final Map<Integer, String> serverMessages = new HashMap<>();

    static {
        /****************************************** 语义通用错误 ************************************************/
        defaultMessages.put(-1, "AppKey不存在或者已封禁");
        defaultMessages.put(-2, "无效的登录Token(登录已过期)");
        defaultMessages.put(-3, "无效的API签名(程序错误)");

        /****************************************** 账号相关错误 ************************************************/
        defaultMessages.put(-101, "未登录");
        defaultMessages.put(-102, "帐号已封禁");
        defaultMessages.put(-103, "积分不足(网站功能)");
        defaultMessages.put(-104, "硬币不足(网站功能)");
        defaultMessages.put(-105, "与验证码不匹配");



        /****************************************** 抽奖相关 ************************************************/
        defaultMessages.put(-201, "抽奖还未开始(网站功能)");
        defaultMessages.put(-202, "抽奖已结束(网站功能)");
        defaultMessages.put(-203, "(网站功能)");


        /****************************************** Http错误 ************************************************/
        defaultMessages.put(-400, "请求错误(参数不合法,请求方式不正确)");
        defaultMessages.put(-403, "拒绝访问(未登录,或用户权限不足)");
        defaultMessages.put(-404, "请求的内容不存在(网站功能)");
        defaultMessages.put(-444, "服务端维护中");
        defaultMessages.put(-500, "服务器内部错误");
        defaultMessages.put(-501, "服务器数据库错误");
        defaultMessages.put(-502, "服务器内部API请求错误");
        defaultMessages.put(-503, "服务器调用速度过快");

        /****************************************** 其他错误 ************************************************/
        defaultMessages.put(500006, "用户名或密码长度不对");
        defaultMessages.put(500007, "用户名不合法");
        defaultMessages.put(500005, "用户名过长");
        defaultMessages.put(500008, "用户名已存在");
        defaultMessages.put(-621, "邮箱格式不合法");
        defaultMessages.put(500009, "邮箱已注册");
        defaultMessages.put(500001, "游戏还未激活(网站功能)");
        defaultMessages.put(500031, "您尚未绑定手机/邮箱，为了您的账号安全，请使用用户名密码登录");
        defaultMessages.put(-624, "激活次数超过限制(网站功能)");
        defaultMessages.put(500004, "密码错误次数过多");
        defaultMessages.put(500003, "不存在此用户");
        defaultMessages.put(500002, "密码错误");
        defaultMessages.put(-628, "被泄露过的密码");
        defaultMessages.put(500010, "无效的激活码");
        defaultMessages.put(500011, "激活码已被使用");
        defaultMessages.put(500012, "该游戏不需要激活");
        defaultMessages.put(500013, "激活失败，激活码可能已被使用");
        defaultMessages.put(500014, "无效的激活码");
        defaultMessages.put(500015, "手机号不合法");
        defaultMessages.put(500016, "手机号已存在");
        defaultMessages.put(500017, "验证码发送失败");
        defaultMessages.put(500018, "添加订单失败");
        defaultMessages.put(500019, "用户名不存在");
        defaultMessages.put(500020, "昵称或者密码过短");
        defaultMessages.put(500021, "昵称过长");
        defaultMessages.put(500022, "昵称已存在");
        defaultMessages.put(500023, "重置密码与原密码相同");

        /********************************************* 客户端异常 *********************************************/
        defaultMessages.put(-1001, "(内部错误), code:-1001");
        defaultMessages.put(-1002, "(内部错误), code:-1002");
        defaultMessages.put(-1003, "(内部错误), code:-1003");
        defaultMessages.put(-1004, "(内部错误), code:-1004");
        defaultMessages.put(-1005, "(内部错误), code:-1005");
        defaultMessages.put(-1006, "(内部错误), code:-1006");
        defaultMessages.put(-1007, "(内部错误), code:-1007");
        defaultMessages.put(-1008, "(内部错误), code:-1008");
        defaultMessages.put(-1009, "(内部错误), code:-1009");
        defaultMessages.put(-1010, "(内部错误), code:-1010");
        defaultMessages.put(-1011, "(内部错误), code:-1011");

        defaultMessages.put(-10002, "请检查网络,-10002");
        defaultMessages.put(-10001, "请检查网络,-10001");
        defaultMessages.put(-662, "请检查网络,-662");

        // 游客不能充值
        defaultMessages.put(-15, "游客不能充值");
        defaultMessages.put(-5, "订单参数异常");

        defaultMessages.put(900001, "服务器连接错误");

        // 服务端繁忙
        defaultMessages.put(60005, "服务器繁忙，请稍后尝试（60005）");
        defaultMessages.put(60006, "服务器繁忙，请稍后尝试（60006）");

        //修改密码安全措施码
        defaultMessages.put(500024, "密码不安全，请立即修改密码");
        // 注册过频繁
        defaultMessages.put(-707,"注册过频繁");
        // 充值已暂时关闭
        defaultMessages.put(-14,"充值已暂时关闭");
        // 游客注册关闭
        defaultMessages.put(-900,"游客注册关闭");
        // 今日验证码发送次数已达上限
        defaultMessages.put(500025,"今日验证码发送次数已达上限");
        // 服务器连接失败
        defaultMessages.put(900000,"服务器连接失败（900000）");
        // 触发风控
        defaultMessages.put(200000,"触发风控，需要极验证/或图形验证");
        // 极验证失败/或图形验证失败
        defaultMessages.put(200001,"极验证失败/或图形验证失败");
        // 获取极验或图形验证失败
        defaultMessages.put(200002,"获取极验或图形验证失败");
        // 需要进行实名认证
        defaultMessages.put(200003,"需要进行实名认证");
        // 游戏商品不存在
        defaultMessages.put(720002,"游戏商品不存在");

        defaultMessages.put(500064,"请求第三方失败");
        defaultMessages.put(500061,"该账号已绑定苹果账号,请绑定其他账号");
        defaultMessages.put(500063,"苹果已被绑定");
        defaultMessages.put(500062,"注册成功，绑定第三方失败");
    }

    /**
     * 加载服务端的错误定义
     *
     * @param error 含有error_code对象的json文本
     */
    public static void loadServerErrors(String error) {
        if (PatchProxy.proxy(new Object[]{error}, null, changeQuickRedirect, true, 3586, new Class[]{String.class},
                void.class).isSupported) {
            return;
        }
        // Null or empty input returns early and leaves the current serverMessages untouched.
        if (TextUtils.isEmpty(error)) {
            return;
        }

        try {
            // Expects an object such as {"error_code":{"-101":"text"}}. Invalid JSON throws inside
            // the try and is swallowed. A missing or non-object error_code yields null. In both
            // cases the previous map stays as it was.
            JSONObject errorJson = new JSONObject(error).optJSONObject("error_code");

            if (errorJson != null) {
                // Cleared only once a valid error_code object is found, so the new config fully
                // replaces the old one instead of merging with it.
                serverMessages.clear();

                @SuppressWarnings("rawtypes")
                Iterator keyIterator = errorJson.keys();

                while (keyIterator.hasNext()) {
                    String key = (String) keyIterator.next();
                    // optString stores a non-string value by its string form, so numbers and
                    // nested objects become text instead of failing.
                    String valueStr = errorJson.optString(key);
                    // Keys must be decimal integers such as "-101". A non-numeric key makes
                    // Integer.valueOf throw, and the catch below swallows it. The map then keeps
                    // only the entries put before that key, since it was already cleared.
                    Integer keyInt = Integer.valueOf(key);

                    serverMessages.put(keyInt, valueStr);
                }
            }

        } catch (Throwable e) {
        }
    }

    /**
     * 优先使用message, 其次依次查找服务端错误码与默认错误码
     *
     * @param message 服务端错误消息
     * @param data    服务端错误信息
     * @param code    错误码
     * @return 最终的错误消息文本
     */
    public static String resolveMessage(String message, String data, String code) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{message, data, code}, null, changeQuickRedirect, true,
                3587, new Class[]{String.class, String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        try {
            // Parsed before message is checked. A null or non-numeric code therefore jumps to the
            // catch, which still honors message and data but never consults either map.
            int codeInt = Integer.parseInt(code);

            // Worked case: message empty, code "-101", no server entry for -101. The server lookup
            // misses and the default map returns its text for -101.
            if (!TextUtils.isEmpty(message)) {
                return message;
            } else if (serverMessages.containsKey(codeInt)) {
                return serverMessages.get(codeInt);
            } else if (defaultMessages.containsKey(codeInt)) {
                return defaultMessages.get(codeInt);
            } else if (!TextUtils.isEmpty(data) && !TextUtils.equals("invalid response", data)) {
                return data;
            } else {
                return "unknown error";
            }
        } catch (Throwable e) {
            // Example: code "abc", message null and data "timeout" returns "timeout". With data
            // "invalid response" instead, it returns "unknown error".
            if (!TextUtils.isEmpty(message)) {
                return message;
            } else if (!TextUtils.isEmpty(data) && !TextUtils.equals("invalid response", data)) {
                return data;
            } else {
                return "unknown error";
            }
        }
    }

    /**
     * 网络异常信息
     *
     * @param e 网络异常
     * @return 错误消息文本
     */
    public static String networkErrorMessage(HttpException e) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{e}, null, changeQuickRedirect, true, 3588,
                new Class[]{HttpException.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Exact, case-sensitive match on the exception message. A null message does not match and
        // gives the generic text. The exception itself must not be null, since getMessage is
        // called on it.
        if (TextUtils.equals("Canceled", e.getMessage())) {
            return "";
        } else {
            return "网络异常，请重试";
        }
    }
}
