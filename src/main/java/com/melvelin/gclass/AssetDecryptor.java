/*
 * Opens an asset, reads it whole, decodes its text as Base64 and decrypts the result with Triple
 * DES in ECB mode with PKCS5 padding, returning the plaintext as an in-memory stream. The key
 * bytes come from MyApplication.getKeyBytes(), and AppHelper.getAppId uses this for its settings
 * asset.
 */
package com.melvelin.gclass;

import android.content.Context;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

public final class AssetDecryptor {

    /**
     * 打开Assets目录中的加密文件并解密
     */
    public static InputStream openEncryptedAsset(Context ctx, String file) {
        InputStream encryptedInput = null;
        try {
            encryptedInput = ctx.getResources().getAssets().open(file);
            ByteArrayOutputStream encryptedBytes = new ByteArrayOutputStream();
            int len = -1;
            byte[] buf = new byte[4096];
            // Read fully first, since Base64 decoding and doFinal work on the whole ciphertext.
            while ((len = encryptedInput.read(buf, 0, buf.length)) != -1) {
                encryptedBytes.write(buf, 0, len);
            }

            String base64Str = new String(encryptedBytes.toByteArray(), "utf-8");
            byte[] bObject = Base64.decode(base64Str.getBytes(), Base64.DEFAULT);
            // DESedeKeySpec throws when given fewer than 24 key bytes, ending in the catch below.
            DESedeKeySpec spec = new DESedeKeySpec(MyApplication.getKeyBytes());
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("desede");
            SecretKey key = keyFactory.generateSecret(spec);
            Cipher cipher = Cipher.getInstance("desede/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, key);
            byte[] decryptedBytes = cipher.doFinal(bObject);
            return new ByteArrayInputStream(decryptedBytes);
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure gives null instead of an exception.
            return null;
        }

    }
}
