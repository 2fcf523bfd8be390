/*
 * Holds thirteen values, each tagged with a RequestParam name equal to its field name, plus a
 * free-form extra map, and moves them through an Android Parcel. writeToParcel writes eleven
 * strings, two ints and the map in one fixed order. The Parcel constructor used by CREATOR and
 * readFromParcel both read that order back, so all three must change together. putExtra,
 * removeExtra, readFromParcel, writeToParcel and createFromParcel each call PatchProxy.proxy first
 * and return early when it reports isSupported.
 */
package com.calvalio.base.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.base.annotations.RequestParam;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.util.HashMap;

/**
 * Does not extend BaseResModel, so unlike the other parcel models here it carries no inherited
 * status values.
 */
public class OrderReqModel  implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Most strings default to "", while out_trade_no, order_sign and origin_uid default to null;
     * each is written as it is and read back the same way.
     */
    @RequestParam(name = "username")
    public String  username = "";

    @RequestParam(name = "role")
    public String role = "";

    @RequestParam(name = "out_trade_no")
    public String out_trade_no;

    /**
     * money and game_money are ints that default to 0 and travel as ints, so the readers must call
     * readInt at exactly these two positions or every later value shifts.
     */
    @RequestParam(name = "money")
    public int money;

    @RequestParam(name = "game_money")
    public int game_money;

    /**
     * Defaults to "CNY", the ISO 4217 code for the Chinese yuan, when it is never set.
     */
    @RequestParam(name = "currency")
    public String currency = "CNY";

    @RequestParam(name = "product_name")
    public String product_name = "";

    @RequestParam(name = "product_desc")
    public String product_desc = "";

    @RequestParam(name = "extension_info")
    public String extension_info = "";

    @RequestParam(name = "notify_url")
    public String notify_url = "";

    @RequestParam(name = "order_sign")
    public String order_sign;

    @RequestParam(name = "product_id")
    public String product_id = "";

    @RequestParam(name = "origin_uid")
    public String origin_uid;

    /**
     * This is the only field without a RequestParam annotation. It starts as an empty HashMap and
     * goes through the parcel as a single serialized value.
     */
    public HashMap<String, String> extra = new HashMap<>();

    public OrderReqModel() {
    }

    /**
     * Adds or replaces one entry: putExtra("a","1") followed by putExtra("a","2") leaves a=2.
     * HashMap also accepts null keys and values.
     */
    public void putExtra(String key, String value) {
        if (PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false, 3740, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }

        extra.put(key, value);
    }

    /**
     * Removing a key that is not present leaves the map unchanged.
     */
    public void removeExtra(String key) {
        if (PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 3741, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        extra.remove(key);
    }

    public String getCurrency() {
        return currency;
    }

    public String getExtension_info() {
        return extension_info;
    }

    public int getGame_money() {
        return game_money;
    }

    public int getMoney() {
        return money;
    }

    public String getNotify_url() {
        return notify_url;
    }

    public String getOrder_sign() {
        return order_sign;
    }

    public String getOrigin_uid() {
        return origin_uid;
    }

    public String getOut_trade_no() {
        return out_trade_no;
    }

    public String getProduct_desc() {
        return product_desc;
    }

    public String getProduct_id() {
        return product_id;
    }

    public String getProduct_name() {
        return product_name;
    }

    public String getRole() {
        return role;
    }

    public String getUsername() {
        return username;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setExtension_info(String extension_info) {
        this.extension_info = extension_info;
    }

    public void setGame_money(int game_money) {
        this.game_money = game_money;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public void setNotify_url(String notify_url) {
        this.notify_url = notify_url;
    }

    public void setOrder_sign(String order_sign) {
        this.order_sign = order_sign;
    }

    public void setOrigin_uid(String origin_uid) {
        this.origin_uid = origin_uid;
    }

    public void setOut_trade_no(String out_trade_no) {
        this.out_trade_no = out_trade_no;
    }

    public void setProduct_desc(String product_desc) {
        this.product_desc = product_desc;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Refills this existing instance in the written order, repeating the Parcel constructor's
     * reads, so both must follow writeToParcel.
     */
    public void readFromParcel(Parcel in) {
        if (PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 3743, new Class[]{Parcel.class}, Void.TYPE).isSupported) {
            return;
        }

        this.username = in.readString();
        this.role = in.readString();
        this.out_trade_no = in.readString();
        this.money = in.readInt();
        this.game_money = in.readInt();
        this.currency = in.readString();
        this.product_name = in.readString();
        this.product_desc = in.readString();
        this.extension_info = in.readString();
        this.notify_url = in.readString();
        this.order_sign = in.readString();
        this.product_id = in.readString();
        this.origin_uid = in.readString();
        // The map comes back as a Serializable and is cast unchecked to HashMap<String, String>;
        // because of type erasure, the entry types are not checked here.
        this.extra = (HashMap<String, String>) in.readSerializable();
    }

    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.proxy(new Object[]{dest, flags}, this, changeQuickRedirect, false, 3742, new Class[]{Parcel.class, int.class}, Void.TYPE).isSupported) {
            return;
        }

        dest.writeString(this.username);
        dest.writeString(this.role);
        dest.writeString(this.out_trade_no);
        dest.writeInt(this.money);
        dest.writeInt(this.game_money);
        dest.writeString(this.currency);
        dest.writeString(this.product_name);
        dest.writeString(this.product_desc);
        dest.writeString(this.extension_info);
        dest.writeString(this.notify_url);
        dest.writeString(this.order_sign);
        dest.writeString(this.product_id);
        dest.writeString(this.origin_uid);
        // The map is written last, after the two ints and eleven strings, so both readers also
        // take it last.
        dest.writeSerializable(this.extra);
    }

    public OrderReqModel(Parcel in) {
        this.username = in.readString();
        this.role = in.readString();
        this.out_trade_no = in.readString();
        this.money = in.readInt();
        this.game_money = in.readInt();
        this.currency = in.readString();
        this.product_name = in.readString();
        this.product_desc = in.readString();
        this.extension_info = in.readString();
        this.notify_url = in.readString();
        this.order_sign = in.readString();
        this.product_id = in.readString();
        this.origin_uid = in.readString();
        this.extra = (HashMap<String, String>) in.readSerializable();
    }

    public static final Creator<OrderReqModel> CREATOR = new Creator<OrderReqModel>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public OrderReqModel createFromParcel(Parcel source) {
            // A supported proxy returns its own object; otherwise a new instance is read from
            // source.
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 3744, new Class[]{Parcel.class}, OrderReqModel.class);
            if (proxy.isSupported) {
                return (OrderReqModel) proxy.result;
            }
            return new OrderReqModel(source);
        }

        @Override
        public OrderReqModel[] newArray(int size) {
            return new OrderReqModel[size];
        }
    };
}
