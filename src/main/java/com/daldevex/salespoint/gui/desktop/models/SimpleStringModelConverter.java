/*
 * Passes strings to a field unchanged, with null shown as an empty string. translateNextFocus
 * always returns an empty string.
 */
package com.daldevex.salespoint.gui.desktop.models;

public class SimpleStringModelConverter implements ModelToFieldConverter<String>{
    public String convertFromDomain( String t) {
        if( t == null ){
            return "";
        }
        return t;
    }

    public String translateNextFocus( String t) {
        return "";
    }
}
