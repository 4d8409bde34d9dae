/*
 * Offers Yes and No in a combo box, or the entries of a comma-separated string when one is given.
 */
package com.daldevex.salespoint.gui.desktop.models;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.DefaultComboBoxModel;

public class YesNoComboModel extends DefaultComboBoxModel  {
     private List<String> lgaList;
     private static final String[] UNITS = new String[]{ "Yes", "No"};

    public YesNoComboModel( String commaSep ) {
          lgaList = new ArrayList<String>(Arrays.asList(commaSep.split(",")));
     }

     public YesNoComboModel(){
         lgaList = new ArrayList<String>(Arrays.asList(UNITS));
     }

     /**
      * Returns the backing list itself, so changes made through it alter the model without any
      * list event.
      */
     public List<String> getOptionslist(){
         return lgaList;
     }

     public Object getElementAt(int index) {
          return lgaList.get(index);
     }

     public int getSize() {
          return lgaList.size();
     }
}
