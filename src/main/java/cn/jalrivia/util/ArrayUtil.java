/*
 * Static array helpers: concatenation that sizes the result once and copies each input in order,
 * in-place byte reversal, reading a ByteBuffer into a String, sorting, and binary-search
 * membership tests. The contains methods give correct answers only for arrays already in ascending
 * order, such as those returned by the sort methods; the varargs sort methods sort the passed
 * array in place and return that same array.
 */
package cn.jalrivia.util;

import java.lang.reflect.Array;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * 数组工具类
 */
public class ArrayUtil {

    /**
     * 连接两个或多个数组
     */
    public static <T> T[] concatAll(T[] first, T[]... rests) {
        // A null rests array returns first itself, not a copy.
        if (rests == null) {
            return first;
        }
        // A null first becomes an empty array with the same component type as the first extra
        // array, so the result takes that runtime type.
        if (first == null) {
            first = (T[]) Array.newInstance(rests[0].getClass().getComponentType(), 0);
        }

        // Example: first {a} with rests {b, c} and {d} gives totalSize 4, and the copy loop then
        // writes at offsets 1 and 3. A sum past Integer.MAX_VALUE wraps negative and Arrays.copyOf
        // rejects it.
        int offset = first.length;
        int totalSize = offset;
        for (T[] array : rests) {
            totalSize += array.length;
        }
        // 新建并合并数组
        final T[] result = Arrays.copyOf(first, totalSize);
        // Arrays.copyOf has already placed first at the front and padded the tail, so each extra
        // array fills the next range of slots.
        for (T[] array : rests) {
            System.arraycopy(array, 0, result, offset, array.length);
            offset += array.length;
        }
        return result;
    }

    /**
     * 连接两个或多个数组
     */
    public static char[] concatAll(char[] first, char[]... rests) {
        if (rests == null) {
            return first;
        }
        if (first == null) {
            // The component type of a char[] is the primitive char, so this yields an empty char[]
            // for the null-first case.
            first = (char[]) Array.newInstance(rests[0].getClass().getComponentType(), 0);
        }

        int offset = first.length;
        int totalSize = offset;
        for (char[] array : rests) {
            totalSize += array.length;
        }
        // 新建并合并数组
        final char[] result = Arrays.copyOf(first, totalSize);
        for (char[] array : rests) {
            System.arraycopy(array, 0, result, offset, array.length);
            offset += array.length;
        }
        return result;
    }

    /**
     * 连接两个或多个数组
     */
    public static byte[] concatAll(byte[] first, byte[]... rests) {
        if (rests == null) {
            return first;
        }
        if (first == null) {
            // Yields an empty byte[], as in the char and generic versions.
            first = (byte[]) Array.newInstance(rests[0].getClass().getComponentType(), 0);
        }

        int offset = first.length;
        int totalSize = offset;
        for (byte[] array : rests) {
            totalSize += array.length;
        }
        // 新建并合并数组
        final byte[] result = Arrays.copyOf(first, totalSize);
        for (byte[] array : rests) {
            System.arraycopy(array, 0, result, offset, array.length);
            offset += array.length;
        }
        return result;
    }

    /**
     * 反转byte数组
     */
    public static void reverse(byte[] array) {
        if (array == null) {
            return;
        }
        // Swaps the two ends and moves inward until the indices meet; with an odd length the
        // middle stays, so {1,2,3} becomes {3,2,1}.
        for (int i = 0, j = array.length - 1; j > i; j--, i++) {
            byte tmp = array[j];
            array[j] = array[i];
            array[i] = tmp;
        }
    }

    /**
     * 将{@link ByteBuffer}中数据转成String，不反转
     *
     * @param buffer 缓存
     * @return 字符串
     * @see ArrayUtil#toString(ByteBuffer, boolean)
     */
    public static String toString(ByteBuffer buffer) {
        return toString(buffer, false);
    }

    /**
     * 将{@link ByteBuffer}中数据转成String，并反转
     *
     * @param buffer 缓存
     * @return 字符串
     * @see ArrayUtil#toString(ByteBuffer, boolean)
     */
    public static String toReverseString(ByteBuffer buffer) {
        return toString(buffer, true);
    }

    /**
     * 将{@link ByteBuffer}中数据转成String，可选择反转
     *
     * @param buffer    缓存
     * @param isReverse 是否反转
     * @return 字符串
     */
    public static String toString(ByteBuffer buffer, boolean isReverse) {
        //切换缓存为读模式
        buffer.flip();
        // After flip, limit equals the former write position, so exactly the bytes written are
        // read, and get leaves position at limit.
        byte[] bytes = new byte[buffer.limit()];
        buffer.get(bytes);
        if (isReverse) {
            reverse(bytes);
        }
        // Decodes with the platform default charset.
        return new String(bytes);
    }

    /**
     * int[]类型数组排序
     *
     * @param list 源数组
     * @return int[] 排序后数组
     */
    public static int[] sortInt(List<Integer> list) {
        // Returns a new sorted array and leaves the list unchanged; a null element fails when it
        // is unboxed.
        return list.stream().sorted().mapToInt(Integer::valueOf).toArray();
    }

    /**
     * int[]类型数组排序
     *
     * @param arr 源数组
     * @return int[] 排序后数组
     */
    public static int[] sortInt(int... arr) {
        Arrays.sort(arr);
        return arr;
    }

    /**
     * short[]类型数组排序
     *
     * @param arr 源数组
     * @return short[] 排序后数组
     */
    public static short[] sortShort(short... arr) {
        Arrays.sort(arr);
        return arr;
    }

    /**
     * short[]类型数组排序
     *
     * @param list 源数组
     * @return short[] 排序后数组
     */
    public static short[] sortShort(List<Short> list) {
        int n = list.size();
        // Sorts the caller's list in place before copying it out.
        Collections.sort(list);
        short[] arr = new short[n];
        for (int i = 0; i < n; i++) {
            arr[i] = list.get(i);
        }
        return arr;
    }

    /**
     * byte[]类型数组排序
     *
     * @param arr 源数组
     * @return byte[] 排序后数组
     */
    public static byte[] sortByte(byte... arr) {
        Arrays.sort(arr);
        return arr;
    }

    /**
     * byte[]类型数组排序
     *
     * @param list 源数组
     * @return byte[] 排序后数组
     */
    public static byte[] sortByte(List<Byte> list) {
        int n = list.size();
        Collections.sort(list);
        byte[] arr = new byte[n];
        for (int i = 0; i < n; i++) {
            arr[i] = list.get(i);
        }
        return arr;
    }

    public static boolean contains(byte[] sortedArr, byte e) {
        // binarySearch returns the index when found and a negative value otherwise, so > -1 means
        // found.
        return Arrays.binarySearch(sortedArr, e) > -1;
    }

    public static boolean contains(short[] sortedArr, short e) {
        return Arrays.binarySearch(sortedArr, e) > -1;
    }

    public static boolean contains(int[] sortedArr, int e) {
        return Arrays.binarySearch(sortedArr, e) > -1;
    }

    /**
     * The elements must be mutually Comparable, or binarySearch throws ClassCastException.
     */
    public static <T> boolean contains(T[] sortedArr, T e) {
        return Arrays.binarySearch(sortedArr, e) > -1;
    }
}
