/*
 * Round-trips names through FallbackZipEncoding. With GBK, the bytes must match Java's own GBK
 * encoding and decode back. Without a charset, the platform default is used. An unknown charset
 * name must fail with UnsupportedEncodingException, which the IOException in the signatures
 * covers.
 */
package com.pelvebex.zip4j.extlib.encode;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FallbackZipEncodingTest {

    private static byte[] bytes(ByteBuffer buffer) {
        // Copies only the bytes from position to limit, because the buffer's backing array may
        // hold more bytes than the encoding produced.
        return Arrays.copyOfRange(buffer.array(), buffer.position(), buffer.limit());
    }

    @Test
    public void givenCharsetEncodesAndDecodesName() throws IOException {
        ZipEncoding encoding = new FallbackZipEncoding("GBK");
        byte[] data = bytes(encoding.encode("图纸.dwg"));
        assertArrayEquals("图纸.dwg".getBytes("GBK"), data);
        assertEquals("图纸.dwg", encoding.decode(data));
        assertTrue(encoding.canEncode("图纸.dwg"));
    }

    @Test
    public void noCharsetUsesPlatformDefault() throws IOException {
        ZipEncoding encoding = new FallbackZipEncoding();
        byte[] data = bytes(encoding.encode("plan.dwg"));
        assertArrayEquals("plan.dwg".getBytes(), data);
        assertEquals("plan.dwg", encoding.decode(data));
    }

    @Test(expected = UnsupportedEncodingException.class)
    public void unknownCharsetIsAnIOException() throws IOException {
        new FallbackZipEncoding("no-such-charset").encode("a.dwg");
    }
}
