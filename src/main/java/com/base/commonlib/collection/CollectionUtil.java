/*
 * Null-tolerant helpers that read the first or last element of an iterable or iterator, and test
 * collections, iterables, maps and enumerations for being non-empty. Every method first calls
 * PatchProxy.proxy and, when that result is marked supported, returns its value instead of running
 * its own body. getFirst(Iterable) hands the iterable's iterator to the Iterator overload, and
 * getLast uses the Collection overload of isNotEmpty for its empty check.
 */
package com.base.commonlib.collection;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 集合工具类
 */
public class CollectionUtil {
    /**
     * Static field passed to every PatchProxy.proxy call in this class, together with a null
     * instance, since every method here is static.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 返回集合的首个元素，如果集合为空返回null
     */
    public static <T> T getFirst(Iterable<T> iterable) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{iterable}, null, changeQuickRedirect, true, 854, new Class[]{Iterable.class}, Object.class);
        if (proxyResult.isSupported) {
            return (T) proxyResult.result;
        }

        // A null iterable yields null without calling iterator(); an empty one also yields null
        // through the Iterator overload.
        return iterable != null ? getFirst(iterable.iterator()) : null;
    }

    /**
     * 返回集合的最后一个元素，如果集合为空返回返回null
     */
    public static <T> T getLast(Iterable<T> iterable) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{iterable}, null, changeQuickRedirect, true, 856, new Class[]{Iterable.class}, Object.class);
        if (proxyResult.isSupported) {
            return (T) proxyResult.result;
        }

        T last = null;
        // Collections are size-checked first, so an empty one returns null at once, and a List is
        // read by index, e.g. a three-item list returns get(2) without walking it.
        if (iterable instanceof Collection) {
            Collection<T> collection = (Collection<T>) iterable;
            if (!isNotEmpty(collection))
                return last;

            int lastIdx = collection.size() - 1;
            if (collection instanceof List)
                return ((List<T>) collection).get(lastIdx);
        }

        // Non-List collections such as a Set, and plain iterables, are walked to the end, keeping
        // the last item seen.
        for (T item : iterable)
            last = item;
        return last;
    }

    /**
     * 判断集合是否不为空
     */
    public static boolean isNotEmpty(Collection<?> c) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{c}, null, changeQuickRedirect, true, 850, new Class[]{Collection.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        return c != null && !c.isEmpty();
    }

    // --------------- 重载版本 ---------------

    /**
     * 返回迭代器中的首个元素，如果迭代器为空返回null
     */
    public static <T> T getFirst(Iterator<T> iterator) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{iterator}, null, changeQuickRedirect, true, 855, new Class[]{Iterator.class}, Object.class);
        if (proxyResult.isSupported) {
            return (T) proxyResult.result;
        }

        // This takes one element from the iterator, so the caller's iterator has moved on by one
        // after the call.
        if (iterator != null && iterator.hasNext())
            return iterator.next();
        else
            return null;
    }

    /**
     * 判断集合是否不为空
     */
    public static boolean isNotEmpty(Iterable<?> iterable) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{iterable}, null, changeQuickRedirect, true, 851, new Class[]{Iterable.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }

        if (iterable != null) {
            Iterator<?> iterator = iterable.iterator();
            // A fresh iterator is checked with hasNext, so iterables that are not Collections work
            // too; a null iterator counts as empty.
            return iterator != null && iterator.hasNext();
        } else {
            return false;
        }
    }

    // --------------- 重载版本 ---------------

    public static boolean isNotEmpty(Map<?, ?> m) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{m}, null, changeQuickRedirect, true, 852, new Class[]{Map.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        return !((m == null) || m.isEmpty());
    }

    public static boolean isNotEmpty(Enumeration<?> e) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{e}, null, changeQuickRedirect, true, 853, new Class[]{Enumeration.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        // True only for a non-null enumeration with an element left; no element is consumed.
        return !((e == null) || !e.hasMoreElements());
    }
}
