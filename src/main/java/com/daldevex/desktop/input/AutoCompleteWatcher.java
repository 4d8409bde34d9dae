package com.daldevex.desktop.input;

import java.util.List;

/**
 * A combo box that can offer choices for what is being typed in it.
 */
public interface AutoCompleteWatcher {

    /** The choices that match the text typed so far. */
    List<String> findOptionsForSearch(String search);

    /** The choices the combo box holds now. */
    List<String> getComboBoxItems();
}
