/*
 * Provides null-or-empty checks, two-index swaps and in-place range reversal for object arrays and
 * for each of the eight primitive array types. Every isNotEmpty, swap and reverse method first
 * hands its arguments to PatchProxy.proxy with the shared changeQuickRedirect field, and returns
 * the proxy's result when it reports isSupported; only otherwise does the body run. Whole-array
 * reverse delegates to ranged reverse, primitive ranged reverse moves elements through the
 * matching swap, and swap guards itself with isNotEmpty, so a redirect of swap or isNotEmpty also
 * changes what reverse does. The bodies modify the caller's array and return that same reference.
 */
package com.base.commonlib.collection;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.commonlib.utils.Preconditions;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

/**
 * 数组相关工具类
 *
 */
public class ArrayUtil {

    /**
     * Shared by every proxied method in this class; each passes it to PatchProxy.proxy with a null
     * receiver, as the methods here are static.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    //---------------------------------------------------------------- vo types
    //对象数组操作

    public static <T> boolean isEmpty(T[] t) {
        // A null reference and a zero-length array both count as empty; the null test comes first,
        // so length is never read on null. The generic T[] form accepts any object array but no
        // primitive array.
        return t == null || t.length == 0;
    }

    public static <T> boolean isNotEmpty(T[] t) {
        // The answer travels boxed in PatchProxyResult, so a supported redirect must carry a
        // Boolean in result for the cast and booleanValue below.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{t}, null, changeQuickRedirect, true, 815, new Class[]{Object[].class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Falls back to the unproxied isEmpty, so null yields false.
        return !isEmpty(t);
    }

    /**
     * Reverses the whole array by passing the range 0 to length to the ranged overload. The length
     * is read before any check, so the array must not be null here, whereas the ranged form
     * returns null unchanged.
     */
    public static <T> T[] reverse(T[] array) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{array}, null, changeQuickRedirect, true, 824, new Class[]{Object[].class}, Object[].class);
        if (proxy.isSupported) {
            return (T[]) proxy.result;
        }
        return reverse(array, 0, array.length);
    }

    /**
     * Reverses in place the elements from startIndex up to but not including endIndex. A negative
     * start is raised to 0 and an end past the array is lowered to its length, so out-of-range
     * bounds are clamped rather than rejected; a start at or past the end leaves the array
     * untouched.
     */
    public static <T> T[] reverse(T[] array, int startIndex, int endIndex) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{array, new Integer(startIndex), new Integer(endIndex)}, null, changeQuickRedirect, true, 825, new Class[]{Object[].class, Integer.TYPE, Integer.TYPE}, Object[].class);
        if (proxy.isSupported) {
            return (T[]) proxy.result;
        }
        if (!isEmpty(array)) {
            int i = Math.max(startIndex, 0);
            // k is the last index in range, one below the clamped exclusive end.
            int k = Math.min(array.length, endIndex) - 1;
            // j and l shadow i and k and only decide when to stop. Trace [a,b,c,d] over 0..4:
            // i=0,k=3 gives [d,b,c,a]; i=1,k=2 gives [d,c,b,a]; then j=2 exceeds l=1 and the loop
            // ends. For odd length [a,b,c] only indices 0 and 2 swap and the middle stays.
            for (int j = i, l = k; l > j; i++) {
                // k2 keeps this pass's right index, while k moves to l-1, which equals l after
                // this pass's decrement, so the next pass works one slot further left.
                int k2 = k;
                k = l - 1;
                // No swap overload exists for object arrays, so the exchange is done inline
                // through tmp.
                T tmp = array[k2];
                array[k2] = array[i];
                array[i] = tmp;
                j++;
                --l;
            }
        }
        // The same reference comes back, including null or an empty array, both of which skip the
        // loop.
        return array;
    }

    //---------------------------------------------------------------- primitive types
    //基本类型数组操作

    public static boolean isEmpty(int[] array) {
        // int[] cannot bind to the generic T[] parameter, so each primitive element type has its
        // own null-or-length check; none of the isEmpty overloads consults PatchProxy.
        return array == null || array.length == 0;
    }

    public static boolean isNotEmpty(int[] array) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{array}, null, changeQuickRedirect, true, 817, new Class[]{int[].class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Unlike isEmpty, this goes through the proxy first, so a redirect here alone can make the
        // two disagree.
        return !isEmpty(array);
    }

    public static boolean isEmpty(long[] array) {
        return array == null || array.length == 0;
    }

    public static boolean isNotEmpty(long[] array) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{array}, null, changeQuickRedirect, true, 816, new Class[]{long[].class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return !isEmpty(array);
    }

    public static boolean isEmpty(short[] array) {
        return array == null || array.length == 0;
    }

    public static boolean isNotEmpty(short[] array) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{array}, null, changeQuickRedirect, true, 818, new Class[]{short[].class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return !isEmpty(array);
    }

    public static boolean isEmpty(char[] array) {
        return array == null || array.length == 0;
    }

    public static boolean isNotEmpty(char[] array) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{array}, null, changeQuickRedirect, true, 819, new Class[]{char[].class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return !isEmpty(array);
    }

    public static boolean isEmpty(byte[] array) {
        return array == null || array.length == 0;
    }

    public static boolean isNotEmpty(byte[] array) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{array}, null, changeQuickRedirect, true, 820, new Class[]{byte[].class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return !isEmpty(array);
    }

    public static boolean isEmpty(double[] array) {
        return array == null || array.length == 0;
    }

    public static boolean isNotEmpty(double[] array) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{array}, null, changeQuickRedirect, true, 821, new Class[]{double[].class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return !isEmpty(array);
    }

    public static boolean isEmpty(float[] array) {
        return array == null || array.length == 0;
    }

    public static boolean isNotEmpty(float[] array) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{array}, null, changeQuickRedirect, true, 822, new Class[]{float[].class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return !isEmpty(array);
    }

    public static boolean isEmpty(boolean[] array) {
        return array == null || array.length == 0;
    }

    public static boolean isNotEmpty(boolean[] array) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{array}, null, changeQuickRedirect, true, 823, new Class[]{boolean[].class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return !isEmpty(array);
    }

    //数组置换

    //将索引position和索引nPosition对应的值得索引相互交换
    public static double[] swap(double[] array, int position, int nPosition) {
        // Exchanges the two slots in place and returns the same array, so calls can be chained.
        // Example: [1.0,2.0,3.0] with positions 0 and 2 becomes [3.0,2.0,1.0]; equal positions
        // leave it unchanged.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{array, new Integer(position), new Integer(nPosition)}, null, changeQuickRedirect, true, 844, new Class[]{double[].class, Integer.TYPE, Integer.TYPE}, double[].class);
        if (proxy.isSupported) {
            return (double[]) proxy.result;
        }
        // Only emptiness is checked: a null or zero-length array makes Preconditions.checkArgument
        // receive false with this message. Indices are not checked, so a position outside
        // 0..length-1 ends with the array access throwing ArrayIndexOutOfBoundsException.
        Preconditions.checkArgument(isNotEmpty(array), "Number array must not empty !");
        // temp holds the first value because the next line overwrites that slot.
        double temp = array[position];
        array[position] = array[nPosition];
        array[nPosition] = temp;
        return array;
    }

    //将索引position和索引nPosition对应的值得索引相互交换
    public static long[] swap(long[] array, int position, int nPosition) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{array, new Integer(position), new Integer(nPosition)}, null, changeQuickRedirect, true, 843, new Class[]{long[].class, Integer.TYPE, Integer.TYPE}, long[].class);
        if (proxy.isSupported) {
            return (long[]) proxy.result;
        }
        // The guard calls isNotEmpty(long[]), so a redirect of that method also decides whether
        // this swap accepts the array.
        Preconditions.checkArgument(isNotEmpty(array), "Number array must not empty !");
        long temp = array[position];
        array[position] = array[nPosition];
        array[nPosition] = temp;
        return array;
    }

    //将索引position和索引nPosition对应的值得索引相互交换
    public static float[] swap(float[] array, int position, int nPosition) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{array, new Integer(position), new Integer(nPosition)}, null, changeQuickRedirect, true, 845, new Class[]{float[].class, Integer.TYPE, Integer.TYPE}, float[].class);
        if (proxy.isSupported) {
            return (float[]) proxy.result;
        }
        Preconditions.checkArgument(isNotEmpty(array), "Number array must not empty !");
        // Example: [0.5f,1.5f] with positions 1 and 0 becomes [1.5f,0.5f]; the order of the two
        // positions does not matter.
        float temp = array[position];
        array[position] = array[nPosition];
        array[nPosition] = temp;
        return array;
    }

    //将索引position和索引nPosition对应的值得索引相互交换
    public static boolean[] swap(boolean[] array, int position, int nPosition) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{array, new Integer(position), new Integer(nPosition)}, null, changeQuickRedirect, true, 846, new Class[]{boolean[].class, Integer.TYPE, Integer.TYPE}, boolean[].class);
        if (proxy.isSupported) {
            return (boolean[]) proxy.result;
        }
        Preconditions.checkArgument(isNotEmpty(array), "Number array must not empty !");
        // Example: [true,false] with positions 0 and 1 becomes [false,true].
        boolean temp = array[position];
        array[position] = array[nPosition];
        array[nPosition] = temp;
        return array;
    }

    //将索引position和索引nPosition对应的值得索引相互交换
    public static byte[] swap(byte[] array, int position, int nPosition) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{array, new Integer(position), new Integer(nPosition)}, null, changeQuickRedirect, true, 847, new Class[]{byte[].class, Integer.TYPE, Integer.TYPE}, byte[].class);
        if (proxy.isSupported) {
            return (byte[]) proxy.result;
        }
        Preconditions.checkArgument(isNotEmpty(array), "Number array must not empty !");
        // With positions 1 and 1, the value is read and written back to the same slot, leaving the
        // array as it was.
        byte temp = array[position];
        array[position] = array[nPosition];
        array[nPosition] = temp;
        return array;
    }

    //将索引position和索引nPosition对应的值得索引相互交换
    public static int[] swap(int[] array, int position, int nPosition) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{array, new Integer(position), new Integer(nPosition)}, null, changeQuickRedirect, true, 842, new Class[]{int[].class, Integer.TYPE, Integer.TYPE}, int[].class);
        if (proxy.isSupported) {
            return (int[]) proxy.result;
        }
        Preconditions.checkArgument(isNotEmpty(array), "Number array must not empty !");
        // Negative positions are not clamped here as they are in reverse; position -1 fails at
        // this access.
        int temp = array[position];
        array[position] = array[nPosition];
        array[nPosition] = temp;
        return array;
    }

    //将索引position和索引nPosition对应的值得索引相互交换
    public static short[] swap(short[] array, int position, int nPosition) {
        // The positions are boxed as Integer for PatchProxy, while the Class array records them as
        // Integer.TYPE, the primitive int type.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{array, new Integer(position), new Integer(nPosition)}, null, changeQuickRedirect, true, 849, new Class[]{short[].class, Integer.TYPE, Integer.TYPE}, short[].class);
        if (proxy.isSupported) {
            return (short[]) proxy.result;
        }
        Preconditions.checkArgument(isNotEmpty(array), "Number array must not empty !");
        short temp = array[position];
        array[position] = array[nPosition];
        array[nPosition] = temp;
        return array;
    }

    //将索引position和索引nPosition对应的值得索引相互交换
    public static char[] swap(char[] array, int position, int nPosition) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{array, new Integer(position), new Integer(nPosition)}, null, changeQuickRedirect, true, 848, new Class[]{char[].class, Integer.TYPE, Integer.TYPE}, char[].class);
        if (proxy.isSupported) {
            return (char[]) proxy.result;
        }
        Preconditions.checkArgument(isNotEmpty(array), "Number array must not empty !");
        // For chars of "abc" with positions 0 and 2 the result reads "cba".
        char temp = array[position];
        array[position] = array[nPosition];
        array[nPosition] = temp;
        return array;
    }

    /**
     * Uses the same clamped half-open range as the object version, but each exchange goes through
     * swap(long[]), so every step also passes swap's PatchProxy check and emptiness guard.
     * Example: [1,2,3,4,5] with start 1 and end 4 reverses indices 1..3 to give [1,4,3,2,5].
     */
    public static long[] reverse(long[] array, int startIndex, int endIndex) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{array, new Integer(startIndex), new Integer(endIndex)}, null, changeQuickRedirect, true, 826, new Class[]{long[].class, Integer.TYPE, Integer.TYPE}, long[].class);
        if (proxy.isSupported) {
            return (long[]) proxy.result;
        }
        // This test also keeps swap's own precondition met, since swap is only reached for a
        // non-empty array.
        if (!isEmpty(array)) {
            int i = Math.max(startIndex, 0);
            int k = Math.min(array.length, endIndex) - 1;
            // i and k are the live indices; j and l copy them and end the loop once the pair
            // meets, for an odd span, or crosses, for an even span.
            for (int j = i, l = k; l > j; i++) {
                swap(array, i, k);
                --k;
                j++;
                --l;
            }
        }
        return array;
    }

    public static long[] reverse(long[] array) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{array}, null, changeQuickRedirect, true, 827, new Class[]{long[].class}, long[].class);
        if (proxy.isSupported) {
            return (long[]) proxy.result;
        }
        // array.length is read before the ranged call checks for null, so the array must be
        // non-null.
        return reverse(array, 0, array.length);
    }

    /**
     * Example: [1,2,3] with start -5 and end 100 is clamped to 0..3 and becomes [3,2,1].
     */
    public static int[] reverse(int[] array, int startIndex, int endIndex) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{array, new Integer(startIndex), new Integer(endIndex)}, null, changeQuickRedirect, true, 828, new Class[]{int[].class, Integer.TYPE, Integer.TYPE}, int[].class);
        if (proxy.isSupported) {
            return (int[]) proxy.result;
        }
        if (!isEmpty(array)) {
            int i = Math.max(startIndex, 0);
            int k = Math.min(array.length, endIndex) - 1;
            for (int j = i, l = k; l > j; i++) {
                swap(array, i, k);
                --k;
                j++;
                --l;
            }
        }
        return array;
    }

    public static int[] reverse(int[] array) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{array}, null, changeQuickRedirect, true, 829, new Class[]{int[].class}, int[].class);
        if (proxy.isSupported) {
            return (int[]) proxy.result;
        }
        // Covers every index, 0 through length-1.
        return reverse(array, 0, array.length);
    }

    /**
     * With start 2 and end 3 the range holds one element, k equals i, and no swap is made.
     */
    public static short[] reverse(short[] array, int startIndex, int endIndex) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{array, new Integer(startIndex), new Integer(endIndex)}, null, changeQuickRedirect, true, 830, new Class[]{short[].class, Integer.TYPE, Integer.TYPE}, short[].class);
        if (proxy.isSupported) {
            return (short[]) proxy.result;
        }
        if (!isEmpty(array)) {
            int i = Math.max(startIndex, 0);
            int k = Math.min(array.length, endIndex) - 1;
            for (int j = i, l = k; l > j; i++) {
                swap(array, i, k);
                --k;
                j++;
                --l;
            }
        }
        return array;
    }

    public static short[] reverse(short[] array) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{array}, null, changeQuickRedirect, true, 831, new Class[]{short[].class}, short[].class);
        if (proxy.isSupported) {
            return (short[]) proxy.result;
        }
        // Like the other whole-array forms, an empty array passes through unchanged.
        return reverse(array, 0, array.length);
    }

    /**
     * Example: the chars of "abcd" with start 0 and end 2 become "bacd".
     */
    public static char[] reverse(char[] array, int startIndex, int endIndex) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{array, new Integer(startIndex), new Integer(endIndex)}, null, changeQuickRedirect, true, 832, new Class[]{char[].class, Integer.TYPE, Integer.TYPE}, char[].class);
        if (proxy.isSupported) {
            return (char[]) proxy.result;
        }
        if (!isEmpty(array)) {
            int i = Math.max(startIndex, 0);
            int k = Math.min(array.length, endIndex) - 1;
            for (int j = i, l = k; l > j; i++) {
                swap(array, i, k);
                --k;
                j++;
                --l;
            }
        }
        return array;
    }

    public static char[] reverse(char[] array) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{array}, null, changeQuickRedirect, true, 833, new Class[]{char[].class}, char[].class);
        if (proxy.isSupported) {
            return (char[]) proxy.result;
        }
        // A palindrome such as the chars of "level" comes back with the same content.
        return reverse(array, 0, array.length);
    }

    /**
     * An endIndex equal to startIndex gives k = start-1, which is below i, so nothing moves.
     */
    public static byte[] reverse(byte[] array, int startIndex, int endIndex) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{array, new Integer(startIndex), new Integer(endIndex)}, null, changeQuickRedirect, true, 834, new Class[]{byte[].class, Integer.TYPE, Integer.TYPE}, byte[].class);
        if (proxy.isSupported) {
            return (byte[]) proxy.result;
        }
        if (!isEmpty(array)) {
            int i = Math.max(startIndex, 0);
            int k = Math.min(array.length, endIndex) - 1;
            for (int j = i, l = k; l > j; i++) {
                swap(array, i, k);
                --k;
                j++;
                --l;
            }
        }
        return array;
    }

    public static byte[] reverse(byte[] array) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{array}, null, changeQuickRedirect, true, 835, new Class[]{byte[].class}, byte[].class);
        if (proxy.isSupported) {
            return (byte[]) proxy.result;
        }
        // The result is the argument itself, not a copy, unless a redirect supplies one.
        return reverse(array, 0, array.length);
    }

    /**
     * An empty array skips the loop and is returned as passed, whereas swap itself would have
     * rejected it.
     */
    public static double[] reverse(double[] array, int startIndex, int endIndex) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{array, new Integer(startIndex), new Integer(endIndex)}, null, changeQuickRedirect, true, 836, new Class[]{double[].class, Integer.TYPE, Integer.TYPE}, double[].class);
        if (proxy.isSupported) {
            return (double[]) proxy.result;
        }
        if (!isEmpty(array)) {
            int i = Math.max(startIndex, 0);
            int k = Math.min(array.length, endIndex) - 1;
            for (int j = i, l = k; l > j; i++) {
                swap(array, i, k);
                --k;
                j++;
                --l;
            }
        }
        return array;
    }

    public static double[] reverse(double[] array) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{array}, null, changeQuickRedirect, true, 837, new Class[]{double[].class}, double[].class);
        if (proxy.isSupported) {
            return (double[]) proxy.result;
        }
        // Same delegation as the other whole-array overloads, with 0 and length as the bounds.
        return reverse(array, 0, array.length);
    }

    /**
     * A span of n elements makes n/2 swap calls, rounded down: for 0..5 the pairs (0,4) and (1,3)
     * swap and index 2 stays.
     */
    public static float[] reverse(float[] array, int startIndex, int endIndex) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{array, new Integer(startIndex), new Integer(endIndex)}, null, changeQuickRedirect, true, 838, new Class[]{float[].class, Integer.TYPE, Integer.TYPE}, float[].class);
        if (proxy.isSupported) {
            return (float[]) proxy.result;
        }
        if (!isEmpty(array)) {
            int i = Math.max(startIndex, 0);
            int k = Math.min(array.length, endIndex) - 1;
            for (int j = i, l = k; l > j; i++) {
                swap(array, i, k);
                --k;
                j++;
                --l;
            }
        }
        return array;
    }

    public static float[] reverse(float[] array) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{array}, null, changeQuickRedirect, true, 839, new Class[]{float[].class}, float[].class);
        if (proxy.isSupported) {
            return (float[]) proxy.result;
        }
        return reverse(array, 0, array.length);
    }

    /**
     * Example: [true,true,false] over 0..3 becomes [false,true,true] after the single swap of
     * indices 0 and 2.
     */
    public static boolean[] reverse(boolean[] array, int startIndex, int endIndex) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{array, new Integer(startIndex), new Integer(endIndex)}, null, changeQuickRedirect, true, 840, new Class[]{boolean[].class, Integer.TYPE, Integer.TYPE}, boolean[].class);
        if (proxy.isSupported) {
            return (boolean[]) proxy.result;
        }
        if (!isEmpty(array)) {
            int i = Math.max(startIndex, 0);
            int k = Math.min(array.length, endIndex) - 1;
            for (int j = i, l = k; l > j; i++) {
                swap(array, i, k);
                --k;
                j++;
                --l;
            }
        }
        return array;
    }

    /**
     * Like the others, it modifies and returns the argument unless a PatchProxy redirect supplies
     * the result.
     */
    public static boolean[] reverse(boolean[] array) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{array}, null, changeQuickRedirect, true, 841, new Class[]{boolean[].class}, boolean[].class);
        if (proxy.isSupported) {
            return (boolean[]) proxy.result;
        }
        return reverse(array, 0, array.length);
    }

}
