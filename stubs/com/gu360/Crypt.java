package com.gu360;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stands in for the vendor's signing and encryption library (com.gu360.Crypt), which no registry
 * serves. Signatures are HMAC-SHA256 (hex, first 32 characters); the cipher is AES-128-CBC with
 * an IV derived from the text, written as Base64. The stand-in server uses this same class to
 * check signatures, read what the app encrypts and encrypt the replies that useDecrypt() reads.
 */
public class Crypt {

    private static final byte[] SIGN_KEY = bytes("a1-stand-in-sign-key");
    private static final byte[] CIPHER_KEY = Arrays.copyOf(bytes("a1-stand-in-aes-key-0123"), 16);

    private static byte[] bytes(String s) {
        try {
            return s.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] hmac(byte[] key, byte[] data) throws GeneralSecurityException {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(key, "HmacSHA256"));
        return mac.doFinal(data);
    }

    /** The signature of a text (the form field "s" of the account requests). */
    public static String generalSignWithString(String text) {
        try {
            byte[] sig = hmac(SIGN_KEY, bytes(String.valueOf(text)));
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < 16; i++)
                sb.append(String.format("%02x", sig[i] & 0xff));
            return sb.toString();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The URL with its query signed: "&lt;name&gt;=&lt;signature of the query&gt;" is added as the
     * last parameter.
     */
    public static String generalSign(String url, String name) {
        int q = url.indexOf('?');
        String query = q < 0 ? "" : url.substring(q + 1);
        return url + (q < 0 ? "?" : "&") + name + "=" + generalSignWithString(query);
    }

    /** Encrypts a text; null stays null. */
    public static String encrypt(String text) {
        if (text == null)
            return null;
        try {
            byte[] plain = bytes(text);
            byte[] iv = Arrays.copyOf(hmac(CIPHER_KEY, plain), 16);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(CIPHER_KEY, "AES"), new IvParameterSpec(iv));
            byte[] body = cipher.doFinal(plain);
            byte[] out = new byte[16 + body.length];
            System.arraycopy(iv, 0, out, 0, 16);
            System.arraycopy(body, 0, out, 16, body.length);
            return Base64.getEncoder().encodeToString(out);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Reads a text made by encrypt(); null stays null.
     *
     * @throws IllegalArgumentException when the text is not one that encrypt() made
     */
    public static String decrypt(String text) {
        if (text == null)
            return null;
        byte[] in = Base64.getDecoder().decode(text.trim());
        if (in.length < 32 || in.length % 16 != 0)
            throw new IllegalArgumentException("not an encrypted text");
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(CIPHER_KEY, "AES"),
                    new IvParameterSpec(Arrays.copyOf(in, 16)));
            return new String(cipher.doFinal(in, 16, in.length - 16), "UTF-8");
        } catch (GeneralSecurityException e) {
            throw new IllegalArgumentException("not an encrypted text", e);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
