/*
 * Holds a cached value together with the moment it was cached, a lifetime, and the lifetime's
 * TimeUnit stored as an int code so the whole object can be serialized. The constructor turns the
 * TimeUnit into one of the unit codes and getTimeUnit turns the code back. isExpired combines
 * timeStamp, expireTime and that unit to decide whether the entry is stale.
 */
package com.base.cachelib.bean;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.io.Serializable;
import java.util.concurrent.TimeUnit;

public class CacheData<T> implements Serializable {

    /**
     * When PatchProxy.proxy reports isSupported for this redirect, isExpired returns the proxy's
     * result instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**  从左侧逐位 第一位 */
    public int unitDefault = 1;
    /**  从左侧逐位 第二位 */
    public int unitDays = 2;
    /**  从左侧逐位 第三位 */
    public int unitHours = 4;
    /**  从左侧逐位 第四位 */
    public int unitMinutes = 8;
    /**  从左侧逐位 第五位 */
    public int unitNanos = 16;
    /**  从左侧逐位 第六位 */
    public int unitMicros = 32;
    /**  从左侧逐位 第七位 */
    public int unitMillis = 64;
    /**  从左侧逐位 第八位 */
    public int unitSeconds = 128;

    /**  缓存时间 */
    public long timeStamp;
    /**  有效期 */
    public long expireTime;
    /**  保存的对象 */
    public T data;
    /**  将TimeUnit转成int类型  */
    public int localTimeUnit;

    public CacheData() {
    }

    public CacheData(long tStamp, long eTime, TimeUnit timeUnit, T _data) {
        timeStamp = tStamp;
        expireTime = eTime;
        data = _data;
        setTimeUnit(timeUnit);
    }

    /**
     * Maps the seven listed TimeUnit constants to their codes; null, or any unit not listed, is
     * stored as unitDefault.
     */
    private void setTimeUnit(TimeUnit timeUnit) {
        if (timeUnit == null) {
            localTimeUnit = unitDefault;
            return;
        }
        if (TimeUnit.DAYS == timeUnit) {
            localTimeUnit = unitDays;
        } else if (TimeUnit.HOURS == timeUnit) {
            localTimeUnit = unitHours;
        } else if (TimeUnit.MINUTES == timeUnit) {
            localTimeUnit = unitMinutes;
        } else if (TimeUnit.NANOSECONDS == timeUnit) {
            localTimeUnit = unitNanos;
        } else if (TimeUnit.MICROSECONDS == timeUnit) {
            localTimeUnit = unitMicros;
        } else if (TimeUnit.MILLISECONDS == timeUnit) {
            localTimeUnit = unitMillis;
        } else if (TimeUnit.SECONDS == timeUnit) {
            localTimeUnit = unitSeconds;
        } else {
            localTimeUnit = unitDefault;
        }
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public int getLocalTimeUnit() {
        return localTimeUnit;
    }

    public void setLocalTimeUnit(int localTimeUnit) {
        this.localTimeUnit = localTimeUnit;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    /**
     * Inverse of setTimeUnit: unitDefault or any unknown code yields null, which isExpired treats
     * as never expiring.
     */
    public TimeUnit getTimeUnit() {
        if (localTimeUnit == unitDays) {
            return TimeUnit.DAYS;
        } else if (localTimeUnit == unitHours) {
            return TimeUnit.HOURS;
        } else if (localTimeUnit == unitMinutes) {
            return TimeUnit.MINUTES;
        } else if (localTimeUnit == unitNanos) {
            return TimeUnit.NANOSECONDS;
        } else if (localTimeUnit == unitMicros) {
            return TimeUnit.MICROSECONDS;
        } else if (localTimeUnit == unitMillis) {
            return TimeUnit.MILLISECONDS;
        } else if (localTimeUnit == unitSeconds) {
            return TimeUnit.SECONDS;
        } else {
            return null;
        }
    }

    /**
     * 判断缓存是否过期，true已经过期
     */
    public boolean isExpired() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 598, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        long nowTime = System.currentTimeMillis();

        // Example: timeStamp 1000, expireTime 5 and unit SECONDS give 1000 + 5000 = 6000, so the
        // entry counts as expired once the clock reads 6000 ms or later. timeStamp must be in
        // epoch milliseconds to be comparable with currentTimeMillis.
        if (null != getTimeUnit() && (timeStamp + getTimeUnit().toMillis(expireTime) <= nowTime)) {
            //过期
            return true;
        } else {
            return false;
        }
    }
}
