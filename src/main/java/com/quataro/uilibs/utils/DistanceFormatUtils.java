package com.quataro.uilibs.utils;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

/**
 * Formatting of texts the lists show.
 */
public final class DistanceFormatUtils {

    private DistanceFormatUtils() {
    }

    /**
     * The text with its first splitIndex characters in the first colour and relative size, and the
     * rest in the second.
     */
    public static SpannableString buildSpannableText(String text, String firstColor, float firstSize,
                                                     int splitIndex, String secondColor, float secondSize) {
        SpannableString spannable = new SpannableString(text);
        int split = Math.max(0, Math.min(splitIndex, text.length()));
        spannable.setSpan(new ForegroundColorSpan(Color.parseColor(firstColor)), 0, split,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new RelativeSizeSpan(firstSize), 0, split, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new ForegroundColorSpan(Color.parseColor(secondColor)), split, text.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new RelativeSizeSpan(secondSize), split, text.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    /**
     * A distance in metres as the lists show it: whole metres below 1 km ("850m"), else km with
     * two decimals ("1.50km"); "" for a negative distance.
     */
    public static String formatDistance(double meters) {
        if (meters < 0) {
            return "";
        }
        if (meters < 1000) {
            return Math.round(meters) + "m";
        }
        return String.format(java.util.Locale.US, "%.2fkm", meters / 1000d);
    }

    /** A date as the profile keeps it, e.g. "1995-08-23". */
    public static String formatDate(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date);
    }

    /** length random letters and digits. */
    public static String randomString(int length) {
        String alphabet = "abcdefghijklmnopqrstuvwxyz0123456789";
        Random random = new SecureRandom();
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < length; i++) {
            out.append(alphabet.charAt(random.nextInt(alphabet.length())));
        }
        return out.toString();
    }

    /** The MD5 digest of the text in hex, e.g. for a file name. */
    public static String encode(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5")
                    .digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder out = new StringBuilder();
            for (byte b : digest) {
                out.append(String.format("%02x", b));
            }
            return out.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
