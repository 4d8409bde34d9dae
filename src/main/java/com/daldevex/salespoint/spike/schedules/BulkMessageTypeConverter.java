/*
 * Formats a message for table display by splitting its text with breakMessageIntoParts at width 80
 * and putting each part on its own line; edited values are stored unchanged.
 */
package com.daldevex.salespoint.spike.schedules;

import com.daldevex.data.utils.CommonDataUtils;
import com.daldevex.desktop.tables.BeanTypeConverter;

import java.util.List;

public class BulkMessageTypeConverter implements BeanTypeConverter {

    public Object convertForDisplay(Object d) {
        if(d==null){
            return "";
        }
        List<String> parts = CommonDataUtils.breakMessageIntoParts(d.toString(), 80, false);
        StringBuilder buf=new StringBuilder();
        for(String s : parts){
            // Every part, the last one included, is followed by a newline, so a message split into
            // two parts gives two lines and a trailing "\n".
            buf.append(s).append("\n");
        }
        return buf.toString();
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
