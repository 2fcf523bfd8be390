/*
 * Fetches a page configuration from the server and shows it as views. start records the page name
 * and sends the request. A reply that is a JSON object goes to load, which parses it, caches it,
 * keeps the package id and asks the view manager to build the views. A network error reloads the
 * JSON cached for the page, if there is any. Error paths end in onError, which reports a tracking
 * event, clears the cached page and finishes the activity.
 */
package com.base.jigsaw.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.base.jigsaw.Jigsaw;
import com.base.jigsaw.cache.StringCache;
import com.base.jigsaw.config.ViewConfig;
import com.base.jigsaw.event.BaseEvent;
import com.base.jigsaw.event.EventPool;
import com.base.jigsaw.event.IEvent;
import com.base.jigsaw.execption.IJException;
import com.base.jigsaw.execption.JExceptionConstant;
import com.base.jigsaw.manager.ViewManager;
import com.base.jigsaw.net.ApiService;
import com.base.jigsaw.parser.BaseBean;
import com.base.jigsaw.parser.TrackData;
import com.base.jigsaw.parser.ViewParser;
import com.http.lib.exception.HttpException;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

import unnamed.SimpleHttpCallback;

/**
 * 可插拔UI集合
 */
public class JigsawActivity extends BaseActivity implements IEvent, IJException {

    public ViewManager viewManager;
    public ViewParser viewParser;
    public String pageName = "";
    /**
     * Package id from the last successful load, reused to rebuild the views when the orientation
     * changes.
     */
    private String packageId = "";

    /**
     * 初始化ui
     */
    private void initContentView() {
        viewManager = new ViewManager(this);
        viewParser = new ViewParser();
    }

    @Override
    public void callBack(BaseEvent event) {

    }

    public IRequest iRequest;

    /**
     * 请求
     */
    public void request(Map<String, Object> map, final IRequest listener) {
        // The listener hears of failure or success before any loading happens, and it is called
        // without a null check.
        ApiService.getInstance().request("https://api.game-sdk.example/sdk-hot-deploy", "/dynamicPackage/client/config",
                map, new SimpleHttpCallback<String>() {

            @Override
            public void onError(Request request, HttpException e) {
                super.onError(request, e);
                listener.onFailure();
                // Falls back to the JSON that an earlier successful load cached for this page
                // name; if none is cached, the activity reports an error and finishes.
                String json = StringCache.getInstance().queryPage(pageName);//缓存配置文件
                if (!TextUtils.isEmpty(json)) {
                    load(json);
                } else {
                    JigsawActivity.this.onError(JExceptionConstant.getName(3));
                }
            }

            @Override
            public void onSuccess(Request request, String json) {
                super.onSuccess(request, json);
                listener.onSuccess();
                // Only a body that parses as a JSON object is loaded; anything else, including an
                // empty body, ends the activity through onError.
                boolean isJson = checkIsJSONObject(json);
                if (isJson) {
                    trackData(JigsawActivity.this, "jigsaw_request_success", "jigsaw", pageName, null);
                    load(json);
                } else {
                    JigsawActivity.this.onError(JExceptionConstant.getName(1));
                }
            }
        });
    }

    private void load(String json) {
        try {
            BaseBean baseBean = new Gson().fromJson(json, BaseBean.class);
            // A reply without data clears any cached JSON for the page, so a later network failure
            // finds nothing to reuse.
            if (baseBean.getData() == null) {
                if (!TextUtils.isEmpty(pageName)) {
                    StringCache.getInstance().deleteKey(pageName);
                }
                onError(JExceptionConstant.getName(1));
                return;
            }
            // Puts the parsed page into the view cache, then caches the raw reply under the page
            // name, which the error path in request reads back.
            viewParser.parser(baseBean.getData());
            //保存配置文件
            StringCache.getInstance().insertPage(pageName, json);
            // The view manager gets the package id as its page key, the same text ViewParser used
            // as the view-cache key.
            packageId = String.valueOf(baseBean.getData().getPackageId());
            //加载view
            loadView(
                    Jigsaw.getInstance().getViewConfig(),
                    packageId,
                    getResources().getConfiguration().orientation,
                    this);
        } catch (Exception e) {
            onError(JExceptionConstant.getName(1));
        }
    }

    private void loadView(
            final ViewConfig viewConfig,
            final String pageName,
            final int orientation,
            final IEvent iEvent
    ) {
        viewManager.loadViewAsync(this, viewConfig, pageName, orientation, iEvent);
    }

    /**
     * 数据请求
     */
    public void start(String pageName, String userId, IRequest iRequest) {
        Map<String, Object> map = Jigsaw.getMap();
        this.pageName = pageName;
        // A null page name or user id is sent as an empty string.
        map.put("pageName", null != pageName ? pageName : "");
        map.put("userId", null != userId ? userId : "");
        request(map, iRequest);
        trackData(this, "jigsaw_start", "jigsaw", null != pageName ? pageName : "", null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContentView();
    }

    /**
     * 屏幕旋转-onConfigurationChanged
     */
    public void onConfigurationChanged(int orientation) {
        // Reloads the views for the new orientation, using the stored package id.
        initViewOption(orientation);
    }

    private void initViewOption(int orientation) {
        // Until a load succeeds, packageId is empty, so the view manager is asked for an empty
        // key.
        loadView(Jigsaw.getInstance().getViewConfig(), this.packageId, orientation, this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (viewManager != null) {
            viewManager.destroyView();
        }
    }

    /**
     * 埋点统计
     */
    public static void trackData(Context context, String logName, String msgInfo, String pageName, Map<String, String> extra) {
        try {
            TrackData trackData = new TrackData();
            trackData.setEventId(logName);//log名称
            trackData.setLog_level("1");//数据级别
            trackData.setModule(msgInfo);
            trackData.setPageName(pageName);
            trackData.setExtra(extra);
            BaseEvent event = EventPool.getInstance().getEventMap().get("reportEvent");
            if (event != null) {
                event.call(context, null, trackData);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Reports the error name, drops the cached JSON so a later start cannot fall back to it, then
     * closes the activity.
     */
    @Override
    public void onError(String data) {
        try {
            Map<String, String> extra = new HashMap<>();
            extra.put("value", data);
            trackData(this, "jigsaw_error", "jigsaw", pageName, extra);
            if (!TextUtils.isEmpty(pageName)) {
                StringCache.getInstance().deleteKey(pageName);
            }
            finish();
        } catch (Exception e) {
        }
    }
}
