/*
 * Checks ArrayUtil's array helpers. It covers concatenation of object, char and byte arrays,
 * in-place reversal, and reading a ByteBuffer's bytes forwards and backwards as text. It also
 * covers sorting boxed lists or varargs into primitive arrays and membership tests on the sorted
 * results.
 */
package cn.jalrivia.util;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

class ArrayUtilTest {

    @Test
    void concatAndReverse() {
        assertArrayEquals(new String[]{"a", "b", "c"}, ArrayUtil.concatAll(new String[]{"a"}, new String[]{"b"}, new String[]{"c"}));
        // A null first array is skipped, not an error.
        assertArrayEquals(new String[]{"b"}, ArrayUtil.concatAll(null, new String[]{"b"}));
        assertArrayEquals("abc".toCharArray(), ArrayUtil.concatAll("a".toCharArray(), "bc".toCharArray()));
        assertArrayEquals(new byte[]{1, 2, 3}, ArrayUtil.concatAll(new byte[]{1}, new byte[]{2, 3}));
        byte[] bytes = {1, 2, 3};
        // Reverses in place; the check reads the same array afterwards.
        ArrayUtil.reverse(bytes);
        assertArrayEquals(new byte[]{3, 2, 1}, bytes);
        ByteBuffer buffer = ByteBuffer.allocate(8).put("abc".getBytes());
        // The duplicate has its own position and limit, so whatever toReverseString does to them
        // leaves buffer as put left it for toString; both results hold only the three written
        // bytes, not the five zero bytes after them.
        assertEquals("cba", ArrayUtil.toReverseString(buffer.duplicate()));
        assertEquals("abc", ArrayUtil.toString(buffer));
    }

    @Test
    void sortAndContains() {
        assertArrayEquals(new int[]{1, 2, 3}, ArrayUtil.sortInt(Arrays.asList(3, 1, 2)));
        int[] ints = ArrayUtil.sortInt(5, 4);
        assertArrayEquals(new int[]{4, 5}, ints);
        // contains runs on the sorted result.
        assertTrue(ArrayUtil.contains(ints, 5));
        assertFalse(ArrayUtil.contains(ints, 3));
        short[] shorts = ArrayUtil.sortShort(new ArrayList<>(Arrays.asList((short) 2, (short) 1)));
        assertArrayEquals(new short[]{1, 2}, shorts);
        assertArrayEquals(shorts, ArrayUtil.sortShort((short) 2, (short) 1));
        assertTrue(ArrayUtil.contains(shorts, (short) 2));
        byte[] bytes = ArrayUtil.sortByte(new ArrayList<>(Arrays.asList((byte) 9, (byte) -1)));
        // Bytes sort as signed values, so -1 comes before 9.
        assertArrayEquals(new byte[]{-1, 9}, bytes);
        assertArrayEquals(bytes, ArrayUtil.sortByte((byte) 9, (byte) -1));
        assertTrue(ArrayUtil.contains(bytes, (byte) -1));
        assertTrue(ArrayUtil.contains(new String[]{"a", "b"}, "b"));
    }
}
