/*
 * Single static helper that turns text into Base64 ciphertext with the JCE DES cipher and swallows
 * every exception.
 */
package com.stone.tools;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * 编码工具
 */
public class EncodeUtils {

    /**
     * DES加密（ECB/PKCS5Padding，取密钥前8个字节），结果为Base64字符串；失败返回""
     */
    public static String encodeByDES(String key, String data) {
        try {
            // DESKeySpec reads the first 8 key bytes; a key shorter than 8 UTF-8 bytes throws
            // InvalidKeyException and ends in "".
            DESKeySpec keySpec = new DESKeySpec(key.getBytes("UTF-8"));
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(keySpec));
            // NO_WRAP keeps the output on one line; ECB mode gives identical output for identical
            // key and data.
            return Base64.encodeToString(cipher.doFinal(data.getBytes("UTF-8")), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
