/*
 * Keeps one process-wide listener on Sensor.TYPE_GRAVITY and turns its latest x, y and z reading
 * into a comma-separated string of rounded numbers. getInstance builds the singleton, and its
 * constructor registers the listener at once; onSensorChanged then overwrites angleX, angleY and
 * angleZ on each event. getOrientation unregisters the listener before formatting, and nothing
 * registers it again. So the first call freezes the values, and later calls repeat that reading,
 * or "unknown" if no event had arrived.
 */
package com.base.deviceutils.helper;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

public class OritensionHelper {
    public static volatile OritensionHelper INSTANCE;
    public static ChangeQuickRedirect changeQuickRedirect;

    public Context context;
    /**
     * -1 marks that no event has been received yet. getOrientation tests only angleX against it,
     * so a real x reading of exactly -1.0 is also reported as "unknown".
     */
    public float angleX = -1;
    public float angleY = -1;
    public float angleZ = -1;
    public SensorManager sensorManager = null;
    public SensorEventListener sensorEventListener;

    /**
     * Only the application context is kept, so the singleton does not hold the caller's activity.
     * Creating the instance starts sensor delivery immediately.
     */
    public OritensionHelper(Context context) {
        this.context = context.getApplicationContext();
        sensorManager = (SensorManager) this.context.getSystemService(Context.SENSOR_SERVICE);

        registerGravitySensor();
    }

    /**
     * Divides the absolute reading by 0.980665, rounds to a whole number and multiplies by 18. A
     * reading of 9.80665 gives 10 × 18 = "180", 4.9 gives round(4.997) = 5, so "90", and 0 gives
     * "0".
     */
    private String getAngle(float g) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Float(g)}, this, changeQuickRedirect, false, 1578, new Class[]{Float.TYPE}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return String.valueOf(Math.round(Math.abs(g) / 0.980665D) * 18);
    }

    /**
     * Double-checked locking on the volatile INSTANCE creates at most one helper. The context from
     * the first call is the one kept; contexts from later calls are ignored.
     */
    public static OritensionHelper getInstance(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1574, new Class[]{Context.class}, OritensionHelper.class);
        if (proxyResult.isSupported) {
            return (OritensionHelper) proxyResult.result;
        } else if (INSTANCE == null) {
            synchronized (OritensionHelper.class) {
                if (INSTANCE == null) {
                    INSTANCE = new OritensionHelper(context);
                }
            }
        }

        return INSTANCE;
    }

    private void registerGravitySensor() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1576, new Class[0], Void.TYPE).isSupported) {
            try {
                if (this.sensorManager != null) {
                    // 9 is Sensor.TYPE_GRAVITY. On devices without that sensor the listener stays
                    // null, no readings arrive, and getOrientation returns "unknown".
                    Sensor gravitySensor = this.sensorManager.getDefaultSensor(9);
                    if (gravitySensor != null) {
                        this.sensorEventListener = new SensorEventListener() {
                            public void onSensorChanged(SensorEvent sensorEvent) {
                                if (!PatchProxy.proxy(new Object[]{sensorEvent}, this, OritensionHelper.changeQuickRedirect, false, 1579, new Class[]{SensorEvent.class}, Void.TYPE).isSupported) {
                                    OritensionHelper.this.angleX = sensorEvent.values[0];
                                    OritensionHelper.this.angleY = sensorEvent.values[1];
                                    OritensionHelper.this.angleZ = sensorEvent.values[2];
                                }
                            }

                            public void onAccuracyChanged(Sensor sensor, int i) {
                            }
                        };
                        // The char literal widens to the int 60000, which is passed as the
                        // requested sampling period in microseconds.
                        this.sensorManager.registerListener(this.sensorEventListener, gravitySensor, '\uea60');
                    }
                }
            } catch (Exception e) {
            }
        }

    }

    /**
     * Unregisters only when both the manager and the listener exist; any exception is swallowed.
     */
    private void unRegisterGravitySensor() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1577, new Class[0], Void.TYPE).isSupported) {
            try {
                if (this.sensorManager != null && this.sensorEventListener != null) {
                    this.sensorManager.unregisterListener(this.sensorEventListener);
                }
            } catch (Exception e) {
            }
        }

    }

    public String getOrientation() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1575, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        } else {
            // Unregistering first stops further updates, so the values formatted below no longer
            // change on later calls.
            this.unRegisterGravitySensor();
            if (this.angleX == -1.0F) {
                return "unknown";
            } else {
                return this.getAngle(this.angleX) + "," + this.getAngle(this.angleY) + "," + this.getAngle(this.angleZ);
            }
        }

    }
}
