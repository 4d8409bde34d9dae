/*
 * Fills a combo box with the state list for "NG", the LGAs for a state index, or the entries of a
 * comma-separated string, depending on the constructor.
 */
package com.daldevex.salespoint.gui.desktop.models;

import com.daldevex.data.utils.ChoiceLists;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.DefaultComboBoxModel;

public class StateLGAListModel extends DefaultComboBoxModel  {
     private List<String> lgaList;

     public StateLGAListModel() {
          lgaList = new ArrayList<String>( ChoiceLists.getStateList( "NG"));
     }
    /**
     * Splits on commas without trimming, so "A, B" yields "A" and " B", and each piece becomes one
     * entry.
     */
    public StateLGAListModel( String commaSep ) {
          lgaList = new ArrayList<String>(Arrays.asList(commaSep.split(",")));
     }

     public StateLGAListModel( int stateIndex){
         lgaList = new ArrayList<String>();
         lgaList.addAll( Arrays.asList(ChoiceLists.getLgasForState( stateIndex)));
     }

     public Object getElementAt(int index) {
          return lgaList.get(index);
     }

     public int getSize() {
          return lgaList.size();
     }

}
