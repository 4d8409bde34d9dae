/*
 * Converts money held as a long count of hundredths to and from en-NG currency text for table
 * cells, and splits such amounts into whole and fractional parts. Display and the format methods
 * scale down by two decimal places before formatting. convertForStorage reverses this by removing
 * commas and multiplying by 100.
 */
package com.daldevex.desktop.tables;

import com.daldevex.data.utils.CommonMathsUtil;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.Locale;

public class MoneyBeanTypeConverter implements BeanTypeConverter {

    private final NumberFormat currencyFormat = NumberFormat.getCurrencyInstance(new Locale("en", "NG"));

    @Override
    public Object convertForDisplay(Object obj) {
        if (obj == null) {
            return "0.00";
        }
        // The value's text must parse as a long. For example, 123456 is read as 1234.56 and is
        // formatted as 1,234.56 in the en-NG currency pattern.
        Long value = Long.parseLong(obj.toString());
        return formatToOrdinaryViewable(value);
    }

    public String formatToOrdinaryViewable(Long total) {
        if (total == null) {
            return "0.00";
        }
        // BigDecimal.valueOf(total, 2) puts the last two digits after the point, and any "NGN"
        // text from the currency pattern is then removed, leaving only the number.
        return currencyFormat.format(BigDecimal.valueOf(total, 2)).replaceAll("NGN", "");
    }

    public String formatToViewable(Long total) {
        if (total == null) {
            return "NGN 0.00";
        }
        return currencyFormat.format(BigDecimal.valueOf(total, 2));
    }

    public Long getCoinValue(Long total) {
        // Java's remainder keeps the sign, so -250 % 100 is -50, which is returned as 0.
        Long coin = new Long(total % 100);
        if (coin < 0) {
            return new Long(0);
        }
        return coin;
    }

    public String getCoinValueAsStr(Long total) {
        return CommonMathsUtil.getCoinValueAsStr(total);
    }

    public Long getBlockValue(Long total) {
        // 123456 gives coin 56 and block 1234, while -250 gives coin 0 and block -2.
        return new Long((total - getCoinValue(total)) / 100);
    }

    public String getBlockValueAsStr(Long total) {
        return CommonMathsUtil.getBlockValueAsStr(total);
    }

    @Override
    public Object convertForStorage(Object obj) {
        if (obj == null) {
            return 0L;
        }
        try {
            // "1,234.56" becomes 123456, and longValue drops any digits past the second decimal,
            // so "1.239" becomes 123. Null input stores 0, and unparsable text returns null.
            BigDecimal value = new BigDecimal(obj.toString().replaceAll(",", ""));
            return value.multiply(new BigDecimal("100")).longValue();
        } catch (Exception e) {
        }
        return null;
    }

    @Override
    public Object tipsForInput(Class t) {
        return "0.00";
    }

    @Override
    public Class getDisplayClass() {
        return String.class;
    }
}
