/*
 * Offers measurement units in a combo box. The no-argument constructor lists the 18 built-in units
 * in array order, while the string constructor uses comma-separated entries instead, split without
 * trimming.
 */
package com.daldevex.salespoint.gui.desktop.models;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.DefaultComboBoxModel;

public class StoreInventoryUnitsListModel extends DefaultComboBoxModel  {
     private List<String> lgaList;
     private static final String[] UNITS = new String[]{ "unit",  "kg", "meter",
             "cartons", "sq/m", "bottle", "box", "can", "piece", "container",
             "basket", "bucket", "packet", "cm", "mm", "km", "grams", "litre"};

    public StoreInventoryUnitsListModel( String commaSep ) {
          lgaList = new ArrayList<String>(Arrays.asList(commaSep.split(",")));

     }

     /**
      * Returns a fresh copy of the built-in units even when the model was built from a string, so
      * changing it does not affect the model.
      */
     public List<String> getUnitsList(){
         return new ArrayList<String>( Arrays.asList(UNITS) );
     }

     public StoreInventoryUnitsListModel(){
         lgaList = new ArrayList<String>(Arrays.asList(UNITS));
     }

     public Object getElementAt(int index) {
          return lgaList.get(index);
     }

     public int getSize() {
          return lgaList.size();
     }
}
