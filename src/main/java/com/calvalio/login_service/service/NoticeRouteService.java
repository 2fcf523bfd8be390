/*
 * Gates the login flow on the notice list. process requests the list through the injected common
 * service, and the callback parses the response with Gson. An open_login value of "0" interrupts
 * the flow and reports a login result code with a message; an empty response or any other value
 * finishes the step.
 */
package com.calvalio.login_service.service;

import android.text.TextUtils;

import com.base.annotation.annotation.Autowired;
import com.base.annotation.annotation.Route;
import com.calvalio.base.interfaces.ConfigCallback;
import com.calvalio.base.model.NoticeListResModel;
import com.calvalio.base.service.BaseRouteProcessService;
import com.calvalio.base.service.ICommonService;
import com.calvalio.base.utils.SdkUtils;

import com.google.gson.Gson;

@Route(path = "/auth/notice")
public class NoticeRouteService extends BaseRouteProcessService {

    @Autowired
    public ICommonService commonService;

    @Override
    public void process() {
        commonService.getNoticeList(new ConfigCallback() {
            @Override
            public void onSuccess(String response) {
                // The empty check runs first, so an empty response never reaches Gson and counts
                // as open.
                if (!TextUtils.isEmpty(response)
                        && TextUtils.equals("0", new Gson().fromJson(response,
                                NoticeListResModel.class).open_login)) {
                    // 登陆关闭时,触发流程中断结束业务流
                    notifyInterrupt();
                    //通知系统错误
                    SdkUtils.notifyLoginResult("91001", "关闭登入");
                }
                else {
                    notifyFinish();
                }
            }
        });
    }

    @Override
    public String name() {
        return "/auth/notice";
    }
}
