/*
 * Contract for checking, encoding and decoding zip entry names between strings and bytes.
 */
package com.pelvebex.zip4j.extlib.encode;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * zip条目名称的编码：判断、编码和解码文件名。
 */
public interface ZipEncoding {

    boolean canEncode(String name);

    ByteBuffer encode(String name) throws IOException;

    String decode(byte[] data) throws IOException;
}
