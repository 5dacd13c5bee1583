package com.galdenix.fitness.util;

import android.content.Context;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * Encrypts the credentials the app sends (phone number, password) with the backend's RSA public
 * key, shipped as the asset rsa_public_key.pem (X.509 PEM), and Base64-encodes the result.
 */
public class RsaEncrypt {

    private static final String KEY_ASSET = "rsa_public_key.pem";
    private static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private static RsaEncrypt instance;

    private final Context context;
    private PublicKey publicKey;

    private RsaEncrypt(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized RsaEncrypt getInstance(Context context) {
        if (instance == null) {
            instance = new RsaEncrypt(context);
        }
        return instance;
    }

    /** The UTF-8 bytes of text, RSA-encrypted (PKCS#1 v1.5) and Base64-encoded without line breaks. */
    public String encryptWithBase64(String text) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, getPublicKey());
        byte[] encrypted = cipher.doFinal(text.getBytes(UTF_8));
        return Base64.encodeToString(encrypted, Base64.NO_WRAP);
    }

    /** Reads the public key from the asset the first time it is needed. */
    private synchronized PublicKey getPublicKey() throws Exception {
        if (publicKey == null) {
            String pem;
            try (InputStream in = context.getAssets().open(KEY_ASSET)) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
                pem = new String(out.toByteArray(), UTF_8);
            }
            String body = pem.replace("-----BEGIN PUBLIC KEY-----", "")
                    .replace("-----END PUBLIC KEY-----", "")
                    .replaceAll("\\s", "");
            byte[] der = Base64.decode(body, Base64.DEFAULT);
            publicKey = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(der));
        }
        return publicKey;
    }
}
