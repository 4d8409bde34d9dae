/*
 * Finds prefix matches in a list copied at construction. search keeps, in original order, each
 * term whose toString starts with the query, case-sensitively: "ap" matches "apple" but not
 * "Apple", and an empty query matches every term.
 */
package com.daldevex.salespoint.gui.desktop.models;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class StringSearchable<T> implements Searchable<T,String>{

    private List<T> terms;
    public StringSearchable( List<T> terms){
        this.terms = new ArrayList<T>();
        this.terms.addAll( terms );
    }

    public Collection<T> search(final String value) {
        List<T> founds = new ArrayList<T>();
        for( T s: terms){
            if( s.toString().indexOf(value) == 0 ){
                founds.add( s );
            }
        }
        return founds;
    }
}
