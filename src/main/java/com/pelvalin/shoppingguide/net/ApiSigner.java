/*
 * Prepares shop API parameters. Callers encode each value with encode, then pass the map to sign.
 * sign copies the map into key order, adds the version and time, and appends an MD5 signature over
 * the encoded text. The returned map goes unchanged into an ApiService call.
 */
package com.pelvalin.shoppingguide.net;

import android.content.Context;
import android.content.pm.PackageManager;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

/**
 * Request parameters of the shop API: each value URL-encoded, the common parameters (app version,
 * time) added and the whole signed.
 */
public class ApiSigner {

    /**
     * Null becomes an empty value. URLEncoder form-encodes UTF-8, so "a b" becomes "a+b" and
     * "search/related" becomes "search%2Frelated".
     */
    public static String encode(String value) {
        try {
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The parameters with the common ones added and "sign", the MD5 of every key=value in key order.
     */
    public static Map<String, String> sign(Map<String, ?> params, Context context) {
        // A TreeMap keeps keys in string order, which fixes the order both of the signed text and
        // of the map that is sent.
        TreeMap<String, String> signed = new TreeMap<>();
        for (Map.Entry<String, ?> entry : params.entrySet()) {
            // Values are taken as already encoded; String.valueOf turns a null value into "null".
            signed.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        // Put after the caller's entries, so a caller key "version" or "t" is replaced.
        signed.put("version", encode(versionName(context)));
        // Whole seconds: the millisecond time is divided by 1000 and the remainder dropped.
        signed.put("t", encode("" + System.currentTimeMillis() / 1000));
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> entry : signed.entrySet()) {
            // Every pair is followed by '&', the last one included: keys r, t and version give
            // "r=...&t=...&version=...&".
            text.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
        }
        // Added after the text is built, so the signature never covers itself.
        signed.put("sign", md5(text.toString()));
        return signed;
    }

    private static String versionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // A missing package gives an empty version value rather than failing the request.
            return "";
        }
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            // BigInteger with sign 1 reads the digest as positive, and %032x pads it to 32 hex
            // digits, so a digest starting with zero bytes keeps its full length.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
