/*
 * Loads a private key from a Base64-encoded PKCS12 keystore and signs data by hashing it with
 * SHA-256 and passing the digest through an RSA Cipher in encrypt mode with that private key. The
 * overloads differ in input type, String as UTF-8 or raw bytes, and in whether a timestamp is
 * hashed after the data. They also differ in the result, raw bytes or hex text from TransUtil.
 * toBE turns a long timestamp into big-endian bytes for the hash.
 */
package com.obvelio.jyt_s.bluetooth;

import android.util.Base64;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.util.Enumeration;

import javax.crypto.Cipher;

public class CertificateUtil {

    /**
     * Only the first alias the keystore lists is used, and one password opens both the store and
     * the key. Any failure is printed and null is returned instead of an exception.
     */
    public static PrivateKey getPrivateKey(byte[] certificate, String password) {
        try {
            char epass[] = password.toCharArray();
            byte[] buf = Base64.decode(certificate, Base64.DEFAULT);//Base64 解码证书

            InputStream fIn = new ByteArrayInputStream(buf);
            KeyStore keyStore = KeyStore.getInstance("PKCS12");// 创建密钥库，注意类型
            keyStore.load(fIn, epass);
            Enumeration enums = keyStore.aliases();
            if (!enums.hasMoreElements()) {
                throw new RuntimeException("no alias found");
            }
            String 	keyAlias = (String) enums.nextElement();// 读取别名
            PrivateKey decprikey = (PrivateKey) keyStore.getKey(keyAlias, epass);// 获取私钥

            return decprikey;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String sign(String sign, long time, PrivateKey prikey) throws Exception  {
        // The String overloads encode the text as UTF-8 before hashing.
        return sign(sign.getBytes("utf-8"), time, prikey);
    }

    public static String sign(String sign, PrivateKey prikey) throws Exception  {
        // Passing 0 as time means no timestamp is added to the hash.
        return sign(sign.getBytes("utf-8"),0, prikey);
    }

    public static String sign(byte[] sign, long time, PrivateKey prikey) throws Exception  {
        MessageDigest sha256 = MessageDigest.getInstance("SHA-256");
        sha256.update(sign);
        // Only a positive time is hashed after the data, using toBE's 4- or 8-byte form. Zero or a
        // negative time signs the data alone.
        if(time > 0) {
            sha256.update(toBE(time));
        }

        sign = sha256.digest();


        Cipher encryptCipher = Cipher.getInstance("RSA");
        encryptCipher.init(Cipher.ENCRYPT_MODE, prikey);
        byte[] bSigned =  encryptCipher.doFinal(sign);
        return TransUtil.encodeHexStr(bSigned, false);
    }

    /**
     * Hashes sign and then time exactly as given, with no toBE conversion. Logs the hex signature
     * and timestamp before returning the raw bytes.
     */
    public static byte[] sign(byte[] sign, byte[] time, PrivateKey prikey) throws Exception  {
        MessageDigest sha256 = MessageDigest.getInstance("SHA-256");
        sha256.update(sign);
        sha256.update(time);
        sign = sha256.digest();
        Cipher encryptCipher = Cipher.getInstance("RSA");
        encryptCipher.init(Cipher.ENCRYPT_MODE, prikey);
        byte[] bSigned =  encryptCipher.doFinal(sign);
        Log.e("info===",TransUtil.encodeHexStr(bSigned));
        Log.e("timestamp===",TransUtil.encodeHexStr(time));
        return bSigned;
    }


    /**
     * Same result as the time overload with time 0: the hash of the data alone, returned as hex.
     */
    public static String sign(byte[] sign, PrivateKey prikey) throws Exception  {
        MessageDigest sha256 = MessageDigest.getInstance("SHA-256");
        sha256.update(sign);
        sign = sha256.digest();
        Cipher encryptCipher = Cipher.getInstance("RSA");
        encryptCipher.init(Cipher.ENCRYPT_MODE, prikey);
        byte[] bSigned =  encryptCipher.doFinal(sign);
        return TransUtil.encodeHexStr(bSigned, false);
    }

    // 13 位及以上的数值按 8 字节大端序输出，否则按 4 字节
    public static byte[] toBE(long n) {
        // Chooses by decimal digit count, so a minus sign counts toward it. For example, 305419896
        // has 9 digits and gives 12 34 56 78. 1234567890123 has 13 digits and gives 00 00 01 1F 71
        // FB 04 CB.
        int length = String.valueOf(n).length();
        if (length < 13){
            byte[] buf = new byte[4];
            buf[0] = (byte) (n >>> 24);
            buf[1] = (byte) (n >>> 16);
            buf[2] = (byte) (n >>> 8);
            buf[3] = (byte) (n >>> 0);
            return buf;
        }else {
            byte[] buf = new byte[8];
            buf[0] = (byte) (n >>> 56);
            buf[1] = (byte) (n >>> 48);
            buf[2] = (byte) (n >>> 40);
            buf[3] = (byte) (n >>> 32);
            buf[4] = (byte) (n >>> 24);
            buf[5] = (byte) (n >>> 16);
            buf[6] = (byte) (n >>> 8);
            buf[7] = (byte) (n >>> 0);
            return buf;
        }

    }


    /**
     * Differs from the byte[] overloads in argument order and in taking no timestamp. It logs the
     * signature's hex form and then returns the raw bytes.
     */
    public static byte[] sign(PrivateKey privateKey, byte[] data) throws Exception {

        MessageDigest sha256 = MessageDigest.getInstance("SHA-256");

        sha256.update(data);

        byte[] digest = sha256.digest();

        Cipher encryptCipher = Cipher.getInstance("RSA");

        encryptCipher.init(Cipher.ENCRYPT_MODE,privateKey);

        byte[] signed = encryptCipher.doFinal(digest);

        Log.e("sign===",TransUtil.encodeHexStr(signed));

        return signed;

    }


}
