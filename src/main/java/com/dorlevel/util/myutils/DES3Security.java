/*
 * Turns strings into Base64 text and back using Triple DES with PKCS5 padding in ECB mode, keyed
 * by the UTF-8 bytes of Const.KEY. encode's output is the input decode expects. Both return an
 * empty string instead of throwing when any step fails.
 */
package com.dorlevel.util.myutils;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

public class DES3Security {

    public static String encode(String src) {
        try {
            // DESedeKeySpec reads the first 24 bytes of the key, so Const.KEY must encode to at
            // least 24 UTF-8 bytes.
            byte[] re = des3EncodeECB(Const.KEY.getBytes("UTF-8"), src.getBytes("UTF-8"));
            // Flag 2 is Base64.NO_WRAP, so the text comes out as a single line.
            return Base64.encodeToString(re, 2).replace("\n", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String decode(String des) {
        try {
            // Input must be NO_WRAP Base64 of ciphertext made with the same key; malformed Base64
            // or bad padding lands in the catch and yields an empty string.
            byte[] re = ees3DecodeECB(Const.KEY.getBytes("UTF-8"), Base64.decode(des, 2));
            return new String(re, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    private static byte[] des3EncodeECB(byte[] key, byte[] data) throws Exception {
        DESedeKeySpec dks = new DESedeKeySpec(key);
        SecretKeyFactory skf = SecretKeyFactory.getInstance("desede");
        SecretKey if3DesKey = skf.generateSecret(dks);
        Cipher cipher = Cipher.getInstance("desede/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, if3DesKey);
        return cipher.doFinal(data);
    }

    private static byte[] ees3DecodeECB(byte[] key, byte[] data) throws Exception {
        DESedeKeySpec dks = new DESedeKeySpec(key);
        SecretKeyFactory skf = SecretKeyFactory.getInstance("desede");
        SecretKey if3DesKey = skf.generateSecret(dks);
        Cipher cipher = Cipher.getInstance("desede/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, if3DesKey);
        return cipher.doFinal(data);
    }

}
