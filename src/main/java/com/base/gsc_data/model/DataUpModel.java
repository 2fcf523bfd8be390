/*
 * Holds the fields of one heartbeat or report request, each marked with RequestParamsField, plus
 * helpers that refresh its identifiers and timestamp. The constructor takes the report interval
 * from a PreDefined when one is given. newLogin_uuid starts a new login id and zeroes
 * client_count, and clientCountIncrease bumps that count. newRequest_uuid and newReport_time set a
 * fresh request id and timestamp. The refresh methods and clone consult PatchProxy first and skip
 * their own body when it reports a supported result. clone returns a field-by-field copy.
 */
package com.base.gsc_data.model;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.gsc_data.interfaces.PreDefined;
import com.base.gsc_data.interfaces.RequestParamsField;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.util.Locale;
import java.util.UUID;

public class DataUpModel implements Cloneable{
    /**
     * Passed to each PatchProxy.proxy call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    @RequestParamsField
    public String action_name = "heartbeat";
    @RequestParamsField
    public String app_id;
    @RequestParamsField
    public String appkey;
    @RequestParamsField
    public String client_request_uuid;
    @RequestParamsField
    public long client_count = 0;//当前登陆后的心跳次数，每次登陆从0开始累计
    @RequestParamsField
    public String merchant_id;
    @RequestParamsField
    public String uid;//用户id
    @RequestParamsField
    public String server_id;//服务器id
    @RequestParamsField
    public long interval_time=120000;//客户端心跳上报间隔时长，单位毫秒，默认为两分钟
    /**
     * The totals are held as text, not numbers, and start at "0".
     */
    @RequestParamsField
    public String total_time="0";
    @RequestParamsField
    public String total_success_time="0";
    @RequestParamsField
    public String total_count="0";
    @RequestParamsField
    public boolean real_time = true;//是否启用实时上报模式
    @RequestParamsField
    public String login_uuid;//客户端登陆标识码，每登陆一次更换一次
    @RequestParamsField
    public String report_time;//客户端每次上报的毫秒时间戳

    public DataUpModel(PreDefined predefined){
        if(predefined!=null){
            // Replaces the 120000 ms default with whatever the subclass returns, with no range
            // check, so 0 or a negative value passes through.
            this.interval_time = predefined.getIntervalTime();
        }
    }

    public void newReport_time(){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 1784, new Class[0], Void.TYPE);
        if (proxyResult.isSupported){
        }else {
            // Epoch milliseconds as decimal text. When the proxy result is supported, the previous
            // report_time is left unchanged.
            report_time = String.valueOf(System.currentTimeMillis());
        }
    }

    public void newLogin_uuid(){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 1785, new Class[0], Void.TYPE);
        if (proxyResult.isSupported){
        }else {
            // Random UUID in its 36-character hyphenated form, uppercased using the default
            // locale.
            this.login_uuid= UUID.randomUUID().toString().toUpperCase(Locale.getDefault());
            // Reset together with the new login_uuid, so the heartbeat count restarts at 0 for
            // each login.
            this.client_count = 0;
        }
    }

    public void clientCountIncrease(){
        // Not routed through PatchProxy and not synchronized. The count keeps growing until
        // newLogin_uuid or setClient_count resets it.
        this.client_count++;
    }

    public void newRequest_uuid(){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 1786, new Class[0], Void.TYPE);
        if (proxyResult.isSupported){
        }else {
            // Only the request id changes here. login_uuid and client_count stay as they are, so
            // several requests share one login.
            this.client_request_uuid = UUID.randomUUID().toString().toUpperCase(Locale.getDefault());
        }
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 1788, new Class[0], Object.class);
        if (proxyResult.isSupported) {
            return proxyResult.result;
        }
        // Delegates so that both clone entry points go through the same copy path.
        return cloneDataUpModel();
    }

    public DataUpModel cloneDataUpModel() throws CloneNotSupportedException {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 1787, new Class[0], DataUpModel.class);
        // Object.clone makes a shallow copy. That is enough here because every instance field is a
        // primitive or an immutable String, so the copy and the original can change independently.
        // The copy also carries id.
        return proxyResult.isSupported ? (DataUpModel) proxyResult.result : (DataUpModel) super.clone();
    }

    public int getId() {
        return this.id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getAction_name() {
        return this.action_name;
    }

    public void setAction_name(String action_name) {
        this.action_name = action_name;
    }

    public String getApp_id() {
        return this.app_id;
    }

    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }

    public String getAppkey() {
        return this.appkey;
    }

    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }

    public String getClient_request_uuid() {
        return this.client_request_uuid;
    }

    public void setClient_request_uuid(String client_request_uuid) {
        this.client_request_uuid = client_request_uuid;
    }

    public long getClient_count() {
        return this.client_count;
    }

    public void setClient_count(long client_count) {
        this.client_count = client_count;
    }

    public String getMerchant_id() {
        return this.merchant_id;
    }

    public void setMerchant_id(String merchant_id) {
        this.merchant_id = merchant_id;
    }

    public String getUid() {
        return this.uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getServer_id() {
        return this.server_id;
    }

    public void setServer_id(String server_id) {
        this.server_id = server_id;
    }

    public long getInterval_time() {
        return this.interval_time;
    }

    public void setInterval_time(long interval_time) {
        this.interval_time = interval_time;
    }

    public String getTotal_time() {
        return this.total_time;
    }

    public void setTotal_time(String total_time) {
        this.total_time = total_time;
    }

    public String getTotal_success_time() {
        return this.total_success_time;
    }

    public void setTotal_success_time(String total_success_time) {
        this.total_success_time = total_success_time;
    }

    public String getTotal_count() {
        return this.total_count;
    }

    public void setTotal_count(String total_count) {
        this.total_count = total_count;
    }

    public boolean getReal_time() {
        return this.real_time;
    }

    public void setReal_time(boolean real_time) {
        this.real_time = real_time;
    }

    /**
     * Reads the same field as getReal_time.
     */
    public boolean isReal_time() {
        return this.real_time;
    }

    public String getLogin_uuid() {
        return this.login_uuid;
    }

    public void setLogin_uuid(String login_uuid) {
        this.login_uuid = login_uuid;
    }

    public String getReport_time() {
        return this.report_time;
    }

    public void setReport_time(String report_time) {
        this.report_time = report_time;
    }

    /**
     * Plain int without the RequestParamsField annotation. It defaults to 0 and is copied by
     * clone.
     */
    public int id;
}
