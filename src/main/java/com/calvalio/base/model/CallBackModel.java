/*
 * Parcelable carrier of a response code, message, data string and two order numbers, so a result
 * can be passed between Android components. writeToParcel writes the five strings in a fixed
 * order, the Parcel constructor reads them back in that same order, and CREATOR unparcels through
 * that constructor. The convenience constructors set only some fields and leave the rest null, and
 * writeString and readString carry a null through unchanged.
 */
package com.calvalio.base.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

public class CallBackModel implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String code; // 请求响应码
    public String msg; // 请求响应信息
    public String data; // 请求响应数据
    public String out_trade_no; // 通一订单号
    public String bs_trade_no; // 交易订单号



    /**
     * Reads must stay in writeToParcel's order: code, msg, data, out_trade_no, bs_trade_no. A new
     * field has to be added at the same place in both methods.
     */
    public CallBackModel(Parcel in) {
        code = in.readString();
        msg = in.readString();
        data = in.readString();
        out_trade_no = in.readString();
        bs_trade_no = in.readString();
    }

    public static final Parcelable.Creator<CallBackModel> CREATOR = new Parcelable.Creator<CallBackModel>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public CallBackModel createFromParcel(Parcel in) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 3703, new Class[]{Parcel.class}, CallBackModel.class);
            // Unless the PatchProxy result reports isSupported, the model is rebuilt by the Parcel
            // constructor.
            return result.isSupported ? (CallBackModel) result.result : new CallBackModel(in);
        }

        @Override
        public CallBackModel[] newArray(int size) {
            return new CallBackModel[size];
        }
    };

    public CallBackModel() {
    }

    public CallBackModel(String code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public CallBackModel(String code, String msg, String data) {
        this.code = code;
        this.msg = msg;
        this.data = data;
    }

    /**
     * This form leaves data null; code and msg are the only fields it shares with the other
     * constructors.
     */
    public CallBackModel(String code, String msg, String out_trade_no, String bs_trade_no) {
        this.code = code;
        this.msg = msg;
        this.out_trade_no = out_trade_no;
        this.bs_trade_no = bs_trade_no;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // When the proxy result reports isSupported nothing is written here, so what the parcel
        // holds depends on that result.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 3702, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE);
        if (!result.isSupported) {
            dest.writeString(code);
            dest.writeString(msg);
            dest.writeString(data);
            dest.writeString(out_trade_no);
            dest.writeString(bs_trade_no);
        }
    }
}
