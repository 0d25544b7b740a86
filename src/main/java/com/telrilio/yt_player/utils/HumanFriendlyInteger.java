/*
 * Shortens counts for display: values below 1000 stay exact, larger ones get one decimal and a
 * unit letter.
 */
package com.telrilio.yt_player.utils;

public class HumanFriendlyInteger {

    public static String humanReadableInt(long number) {
        if (number < 1000) {
            return "" + number;
        }
        // exponent of 1000 selects the unit letter
        int exp = (int) (Math.log(number) / Math.log(1000));
        // For 1500, exp is 1, so 1500/1000 = 1.5 with letter k, giving "1.5 k".
        return String.format("%.1f %c", number / Math.pow(1000, exp), "kmgTPE".charAt(exp - 1));
    }
}
