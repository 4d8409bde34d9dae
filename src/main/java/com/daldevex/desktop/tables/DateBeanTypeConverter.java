/*
 * Converts between Date values and text in the fixed pattern for table cells. convertForDisplay
 * formats a Date and returns the pattern itself when the value is null, so an empty cell shows the
 * expected format. convertForStorage parses the text back and gives null for null or unparsable
 * input.
 */
package com.daldevex.desktop.tables;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateBeanTypeConverter implements BeanTypeConverter
{
   
    public static final String DATE_PAT = "dd/MM/yyyy HH:mm";

    public Object convertForDisplay(Object obj)
    { 
        final SimpleDateFormat DATE_F;
        // A new formatter on each call avoids sharing a SimpleDateFormat, whose instances are not
        // thread-safe.
        DATE_F = new SimpleDateFormat(DATE_PAT);
        if (obj == null) 
        {
            return DATE_PAT ;
        }
        // A non-Date value fails the cast with a ClassCastException.
        return DATE_F.format((Date)obj);
    }

    public Object convertForStorage(Object obj)
    {
        final SimpleDateFormat DATE_F;
        DATE_F = new SimpleDateFormat(DATE_PAT);        
        if (obj == null) 
        {
            return null ;
        }
        try
        {
            // Any object is parsed through its toString form.
            return DATE_F.parse(obj.toString());
        }catch (ParseException e)        {        }
        // A parse failure gives null, the same as null input.
        return null ;  
    }

    public Object tipsForInput(Class type)
    {
        return DATE_PAT ;
    }

    public Class getDisplayClass()
    {
        return String.class ;
    }
}
