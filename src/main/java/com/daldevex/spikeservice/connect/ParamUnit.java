package com.daldevex.spikeservice.connect;

import com.daldevex.data.madex.MadexParserUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;

/**
 * One named request parameter. The value is held as text: a date in the madex date pattern
 * ("yyyy-MM-dd HH:mm:ss") unless another pattern is given, a collection as its items joined with
 * commas, a null as "", anything else through toString. On the wire it travels as
 * "key=value" with the value URL-encoded.
 */
public class ParamUnit {

    private final String paramKey;
    private final String paramValue;

    public ParamUnit(String paramKey, Object paramValue) {
        this.paramKey = paramKey;
        this.paramValue = asText(paramValue);
    }

    public ParamUnit(String paramKey, Date paramValue, String datePattern) {
        this.paramKey = paramKey;
        this.paramValue = paramValue == null ? "" : new SimpleDateFormat(datePattern).format(paramValue);
    }

    private static String asText(Object value) {
        if (value == null) {
            return "";
        }
        if (value instanceof Date) {
            return new SimpleDateFormat(MadexParserUtils.DATE_FORMAT).format((Date) value);
        }
        if (value instanceof Collection) {
            StringBuilder buf = new StringBuilder();
            for (Object item : (Collection<?>) value) {
                if (buf.length() > 0) {
                    buf.append(',');
                }
                buf.append(item);
            }
            return buf.toString();
        }
        return value.toString();
    }

    public String getParamKey() {
        return paramKey;
    }

    public String getParamValue() {
        return paramValue;
    }

    /**
     * The unit as it travels in a query string or form body, for example "cy=AB%3B1" for key "cy"
     * and value "AB;1".
     */
    public String transportString() {
        try {
            return URLEncoder.encode(paramKey, "UTF-8") + "=" + URLEncoder.encode(paramValue, "UTF-8");
        } catch (UnsupportedEncodingException ex) {
            throw new IllegalStateException(ex);
        }
    }

    @Override
    public String toString() {
        return paramKey + "=" + paramValue;
    }
}
