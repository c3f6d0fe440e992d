/*
 * Decrypts hex-encoded AES-CBC ciphertext into text and returns null, rather than throwing, on any
 * failure.
 */
package com.velviria.fengshui.lib_base.core;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesUtils {

    public static String decrypt(String data, String key, String iv) {
        try {
            byte[] dataEn = HexUtils.toBytes(data);
            // With NoPadding, the ciphertext length must be a multiple of 16 bytes; the key must
            // be 16, 24 or 32 bytes and the IV 16 bytes, in the default charset.
            Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
            SecretKeySpec keySpec = new SecretKeySpec(key.getBytes(), "AES");
            IvParameterSpec ivSpec = new IvParameterSpec(iv.getBytes());
            cipher.init(Cipher.DECRYPT_MODE, keySpec, ivSpec);
            byte[] decrypted = cipher.doFinal(dataEn);
            // trim removes trailing characters up to a space, such as zero bytes that fill the
            // last block.
            return new String(decrypted).trim();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }
}
