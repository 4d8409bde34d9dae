/*
 * Shows a stored recipient dump in a table as the number of GSM entries that
 * CommonDataUtils.filterGsmFromDump extracts from its text, and passes edited values back
 * unchanged.
 */
package com.daldevex.salespoint.spike.schedules;

import com.daldevex.data.utils.CommonDataUtils;
import com.daldevex.desktop.tables.BeanTypeConverter;

import java.util.List;

public class BroadcastScheduleContactCountTypeConverter implements BeanTypeConverter {

    public Object convertForDisplay(Object d) {
        if(d==null){
            // A null value shows as the text "0", while any other value gives an Integer count.
            return "0";
        }
        List<String> vals = CommonDataUtils.filterGsmFromDump(d.toString());
        return vals.size();
    }

    public Object convertForStorage(Object fromEditor) {
        return fromEditor;
    }

    public Object tipsForInput(Class type) {
        return "";
    }

    public Class getDisplayClass() {
        return String.class;
    }
}
