package com.daldevex.salespoint.gui.desktop.inventory.ecommerce;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Helpers shared by the WooCommerce beans and calls.
 */
public final class WooCommerceUtil {

    private WooCommerceUtil() {
    }

    /**
     * Pairs the arguments up as name, value, name, value..., keeping their order, so
     * map("after", d1, "before", d2) gives {after=d1, before=d2}. Names are taken as text; a last
     * name without a value is dropped.
     */
    public static Map<String, Object> map(Object... params) {
        Map<String, Object> maps = new LinkedHashMap<>();
        for (int i = 0; i + 1 < params.length; i += 2) {
            maps.put(String.valueOf(params[i]), params[i + 1]);
        }
        return maps;
    }

    /**
     * A decimal amount as the store sends it, in local hundredths: "12.50" gives 1250. Null or
     * blank gives 0.
     */
    public static Long toCoins(String amount) {
        if (amount == null || amount.trim().isEmpty()) {
            return 0L;
        }
        return new BigDecimal(amount.trim()).movePointRight(2).setScale(0, RoundingMode.HALF_UP).longValue();
    }

    /**
     * Upper-cases the first letter of each word and leaves the rest as it is, the way the
     * sentence-case text fields do: "men's wear" gives "Men's Wear". Null stays null.
     */
    public static String toSentenceCase(String text) {
        if (text == null) {
            return null;
        }
        StringBuilder buf = new StringBuilder(text.length());
        boolean wordStart = true;
        for (char c : text.toCharArray()) {
            buf.append(wordStart ? Character.toUpperCase(c) : c);
            wordStart = Character.isWhitespace(c);
        }
        return buf.toString();
    }
}
