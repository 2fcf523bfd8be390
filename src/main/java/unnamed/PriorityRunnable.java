package unnamed;

import com.base.imageloader.ImageLoader;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * A task for NetworkAwareThreadPool: higher priority runs first, equal priorities in the order
 * they were made.
 */
public abstract class PriorityRunnable implements Runnable {

    public static final AtomicInteger SEQUENCE = new AtomicInteger();

    public final int sequence = SEQUENCE.incrementAndGet();

    public abstract ImageLoader.Priority getPriority();
}
