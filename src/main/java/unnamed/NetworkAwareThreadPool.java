/*
 * Runs prioritized tasks on a fixed-size pool whose size tracks the connection type. Tasks enter
 * through submit, which wraps each PriorityRunnable in a PriorityTask. The PriorityBlockingQueue
 * then hands them to workers in the order compareTo defines. onNetworkChanged maps the connection
 * to a thread count and resizes the pool through setPoolSize. Each method first asks PatchProxy
 * and returns its result when the call is reported as supported.
 */
package unnamed;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.imageloader.ImageLoader;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class NetworkAwareThreadPool extends ThreadPoolExecutor {
    public static ChangeQuickRedirect changeQuickRedirect;

    public NetworkAwareThreadPool() {
        // Core and maximum are equal and the queue is unbounded, so the pool never grows past its
        // core size on its own; resizing has to move both limits together.
        super(3, 3, 0, TimeUnit.MILLISECONDS, new PriorityBlockingQueue<Runnable>(),
            new BitmapUtils.PoolThreadFactory());
    }

    // Sizes the pool to the speed of the current connection
    public void onNetworkChanged(NetworkInfo networkInfo) {
        if (PatchProxy.proxy(new Object[]{networkInfo}, this, changeQuickRedirect, false, 1978,
                new Class[]{NetworkInfo.class}, void.class).isSupported) {
            return;
        }
        // No network or a disconnected one falls back to 3 threads. Wi-Fi, WiMAX and Ethernet get
        // 4, the fast mobile types 3, the middle mobile types 2, GPRS and EDGE 1, and any unlisted
        // type 3.
        if (networkInfo == null || !networkInfo.isConnectedOrConnecting()) {
            setPoolSize(3);
        } else {
            switch (networkInfo.getType()) {
            case ConnectivityManager.TYPE_MOBILE:
                switch (networkInfo.getSubtype()) {
                case TelephonyManager.NETWORK_TYPE_LTE:
                case TelephonyManager.NETWORK_TYPE_EHRPD:
                case TelephonyManager.NETWORK_TYPE_HSPAP:
                    setPoolSize(3);
                    break;
                case TelephonyManager.NETWORK_TYPE_UMTS:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    setPoolSize(2);
                    break;
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                    setPoolSize(1);
                    break;
                default:
                    setPoolSize(3);
                    break;
                }
                break;
            case ConnectivityManager.TYPE_WIFI:
            case ConnectivityManager.TYPE_WIMAX:
            case ConnectivityManager.TYPE_ETHERNET:
                setPoolSize(4);
                break;
            default:
                setPoolSize(3);
                break;
            }
        }
    }

    @Override
    public Future<?> submit(Runnable runnable) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{runnable}, this, changeQuickRedirect, false, 1980,
                new Class[]{Runnable.class}, Future.class);
        if (result.isSupported) {
            return (Future) result.result;
        }
        // The cast means only PriorityRunnable instances are accepted; any other Runnable throws
        // ClassCastException here. The returned task is itself the Future.
        PriorityTask priorityTask = new PriorityTask((PriorityRunnable) runnable);
        execute(priorityTask);
        return priorityTask;
    }

    public final void setPoolSize(int size) {
        if (PatchProxy.proxy(new Object[]{new Integer(size)}, this, changeQuickRedirect, false, 1979,
                new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        // ThreadPoolExecutor rejects a maximum below the core size, so growing raises the maximum
        // first (3 to 4: max 4, then core 4) and shrinking lowers the core first (3 to 1: core 1,
        // then max 1).
        if (size > getMaximumPoolSize()) {
            setMaximumPoolSize(size);
            setCorePoolSize(size);
        } else {
            setCorePoolSize(size);
            setMaximumPoolSize(size);
        }
    }

    public static final class PriorityTask extends FutureTask<PriorityRunnable>
        implements Comparable {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Kept so comparePriority can read the priority and sequence of the wrapped runnable.
         */
        public final PriorityRunnable task;

        public PriorityTask(PriorityRunnable runnable) {
            super(runnable, null);
            this.task = runnable;
        }

        // Higher priority first; equal priorities keep their sequence order
        public int comparePriority(PriorityTask another) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{another}, this, changeQuickRedirect, false, 1981,
                    new Class[]{PriorityTask.class}, int.class);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            ImageLoader.Priority lp = task.getPriority();
            ImageLoader.Priority rp = another.task.getPriority();
            // The result is negative when this task should leave the queue first. A larger
            // priority ordinal wins, so ordinals 2 against 1 give 1 - 2 = -1; on a tie the smaller
            // sequence wins.
            return lp == rp ? task.sequence - another.task.sequence
                : rp.ordinal() - lp.ordinal();
        }

        @Override
        public int compareTo(Object another) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{another}, this, changeQuickRedirect, false, 1982,
                    new Class[]{Object.class}, int.class);
            if (result.isSupported) {
                return ((Integer) result.result).intValue();
            }
            return comparePriority((PriorityTask) another);
        }
    }
}
