/*
 * Receives battery broadcasts, copies each field into static strings and passes them all to
 * BaseDevice.setBatterInfo. Each broadcast overwrites the previous values.
 */
package com.base.deviceutils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;

public class BatterReciever extends BroadcastReceiver {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static String batteryLevel="0";//电池剩余电量
    public static String batteryTemp="0";//电池温度
    public static String voltage="0"; //电池电压
    public static String technology="0";//电池技术（锂离子）
    public static String scale="0";
    public static String batteryHealth="unknown";//电池健康情况 2表示良好，其他表示不好

    @Override
    public void onReceive(Context context, Intent intent) {
        if (PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 1456,
                new Class[]{Context.class, Intent.class}, void.class).isSupported) {
            return;
        }
        // Other actions delivered to this receiver are ignored, and the fields keep their last
        // values.
        if(Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())){
            try {
                // Reset first, so a health code outside the switch does not leave the previous
                // broadcast's value.
                batteryHealth="unknown";
                // Raw values, not converted: level 45 with scale 100 is stored as "45" and "100".
                batteryLevel= ""+intent.getIntExtra("level", 0);
                batteryTemp= ""+intent.getIntExtra("temperature", 0);
                voltage=""+intent.getIntExtra("voltage", 0);
                // String concatenation turns a missing extra into the text "null", not a null
                // field.
                technology=""+intent.getStringExtra("technology");
                scale= ""+intent.getIntExtra("scale",0);
                int health = intent.getIntExtra("health", BatteryManager.BATTERY_HEALTH_UNKNOWN);
                // Only codes 1 to 5 are copied; any other code leaves "unknown".
                switch (health) {
                    case 1:
                        batteryHealth="1";
                        break;
                    case 2:
                        batteryHealth="2";
                        break;
                    case 3:
                        batteryHealth="3";
                        break;
                    case 4:
                        batteryHealth="4";
                        break;
                    case 5:
                        batteryHealth="5";
                        break;
                }
                // Called only when all fields were read without an exception.
                BaseDevice.setBatterInfo(batteryHealth,batteryLevel,batteryTemp,voltage,technology,scale);
            }catch (Exception e){}

        }
    }
}
