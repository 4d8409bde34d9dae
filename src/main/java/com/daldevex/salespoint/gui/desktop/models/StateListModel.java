package com.daldevex.salespoint.gui.desktop.models;

import com.daldevex.data.utils.ChoiceLists;

import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultComboBoxModel;

/**
 * Combo model of the states of a country, Nigeria unless another is named.
 */
public class StateListModel extends DefaultComboBoxModel {

     private List<String> stateList;

     public StateListModel() {
          this("NG");
     }

     /**
      * The country is a code or a name, e.g. "NG" or "Nigeria".
      */
     public StateListModel(String country) {
          stateList = new ArrayList<String>(ChoiceLists.getStateList(country));
     }

     public Object getElementAt(int index) {
          return stateList.get(index);
     }

     public int getSize() {
          return stateList.size();
     }

}
