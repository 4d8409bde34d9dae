/*
 * Supplies a combo box with 200 fixed shelf tags, A0 to A99 followed by B0 to B99. They are built
 * once in a static block and copied into each instance, and getElementAt and getSize read only
 * that copy.
 */
package com.daldevex.salespoint.gui.desktop.models;

import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultComboBoxModel;

public class ShelfAlphabetLettersModel extends DefaultComboBoxModel{
  private static final List<String> TAGNAMES = new ArrayList<String>();
    static {
        for(int i=0; i< 100; i++){
            TAGNAMES.add("A" + i );
        }
        for(int i=0; i< 100; i++ ){
            TAGNAMES.add("B" + i );
        }
    }
    private List<String> columnNames;
    
    public ShelfAlphabetLettersModel() {
        columnNames = new ArrayList<String>(TAGNAMES);
    }

    public Object getElementAt(int index) {
        return columnNames.get(index);
    }

    public int getSize() {
        return columnNames.size();
    }

}
