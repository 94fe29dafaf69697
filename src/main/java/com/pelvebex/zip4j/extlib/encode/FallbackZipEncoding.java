/*
 * Converts entry names between strings and bytes using a named charset, or the platform default
 * when none is given. canEncode accepts every name, so this encoding never rejects input.
 */
package com.pelvebex.zip4j.extlib.encode;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * 回退编码：使用给定的charset（或平台默认编码）进行编码和解码，任何字符串都视为可编码。
 */
public class FallbackZipEncoding implements ZipEncoding {

    private final String charset;

    /**
     * 构造一个回退编码强制使用平台默认的编码。
     */
    public FallbackZipEncoding() {
        this.charset = null;
    }

    /**
     * 使用给定的charset构造一个回退编码。
     *
     * @param charset 要使用的charset名称; <code>null</code> 意味着平台默认值
     */
    public FallbackZipEncoding(String charset) {
        this.charset = charset;
    }

    public boolean canEncode(String name) {
        return true;
    }

    public ByteBuffer encode(String name) throws IOException {
        // A null charset selects the platform default; an unknown charset name throws
        // UnsupportedEncodingException, which is an IOException.
        if (charset == null) {
            return ByteBuffer.wrap(name.getBytes());
        } else {
            return ByteBuffer.wrap(name.getBytes(charset));
        }
    }

    public String decode(byte[] data) throws IOException {
        if (charset == null) {
            return new String(data);
        } else {
            return new String(data, charset);
        }
    }
}
