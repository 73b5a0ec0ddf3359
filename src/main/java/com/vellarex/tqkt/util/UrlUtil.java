/*
 * Returns true for text that is a whole http or https link without whitespace.
 */
package com.vellarex.tqkt.util;

public final class UrlUtil {
    public static boolean isUrl(String text) {
        return text != null && text.matches("(?i)https?://\\S+");
    }
}
