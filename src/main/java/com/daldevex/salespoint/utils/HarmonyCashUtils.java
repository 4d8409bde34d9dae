package com.daldevex.salespoint.utils;

import com.daldevex.data.utils.CommonMathsUtil;

public class HarmonyCashUtils {

    /**
     * A money amount in minor units as the tables and the till show it, e.g. 123456 as "1,234.56".
     */
    public static String formatToOrdinaryViewable(Long total) {
        return CommonMathsUtil.formatToOrdinaryViewable(total);
    }
}
