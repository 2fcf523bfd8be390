/*
 * Decides how many stored records one upload should carry. On Wi-Fi it scales the configured
 * batch_count by local_factor according to the number of unsent rows, capping the result at 1000.
 * On any other network it uses batch_count alone. A zero result falls back to 10.
 */
package com.base.track.report;

import android.content.Context;

import com.base.track.config.TrackConfig;
import com.base.track.storage.database.DbDataHelper;
import com.base.track.utils.NetworkUtils;

public class ReportTrackHelper {

    /**
     * 计算应时间触发，数据库里应该上报的数据
     * 
     * @param context
     * @return
     */
    static public int calculateSendCount(Context context, TrackConfig trackConfig) {
        int count = 0;
        // 根据数据库待上报数据量，计算触发的上报量
        int unSendCount = DbDataHelper.getInstance().queryUnUploadCount(context);
        // If either config value is null the method returns 0 without reading the network;
        // non-numeric values make parseInt throw NumberFormatException, which is not caught.
        if (trackConfig.getBatch_count() != null && trackConfig.getLocal_factor() != null) {
            // Only the exact string WIFI counts; other network types skip the backlog scaling and
            // the 1000 cap.
            if (NetworkUtils.networkType(context).equals("WIFI")) {// 如果是wifi环境
                // Example with batch_count 20 and local_factor 3: 80 unsent rows give 20, 250 give
                // 60, 400 give 120, 600 give 180; a product such as 1200 is cut to 1000.
                if (unSendCount <= 100) {
                    count = Integer.parseInt(trackConfig.getBatch_count());
                }
                if (unSendCount > 100 && unSendCount <= 300) {
                    count = Integer.parseInt(trackConfig.getBatch_count())
                            * Integer.parseInt(trackConfig.getLocal_factor());
                }
                if (unSendCount > 300 && unSendCount <= 500) {
                    count = Integer.parseInt(trackConfig.getBatch_count())
                            * Integer.parseInt(trackConfig.getLocal_factor()) * 2;
                }
                if (unSendCount > 500) {
                    count = Integer.parseInt(trackConfig.getBatch_count())
                            * Integer.parseInt(trackConfig.getLocal_factor()) * 3;
                }
                if (count >= Integer.parseInt("1000")) {
                    count = Integer.parseInt("1000");
                }
            } else {
                count = Integer.parseInt(trackConfig.getBatch_count());
            }

            // A zero batch_count or local_factor leads here and becomes 10.
            if (count == 0) {
                count = Integer.parseInt("10");
            }
        }
        return count;
    }
}
