/*
 * Hashes the string's default-charset bytes with MD5 and returns the 16-byte digest as Base64, 24
 * characters with NO_WRAP suppressing any line break, rather than hex.
 */
package com.obvelio.jyt_s.utils;

import android.util.Base64;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5 {

    public static String md5Encode(String s){

        MessageDigest messageDigest = null;

        try {
            messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(s.getBytes());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        if(null == messageDigest){
            // Reached only if the MD5 algorithm is unavailable.
            throw new NullPointerException(" 加密失败 MessageDigest ==null ,see #MD5");
        }

        return Base64.encodeToString(messageDigest.digest(), Base64.NO_WRAP);
    }

}
