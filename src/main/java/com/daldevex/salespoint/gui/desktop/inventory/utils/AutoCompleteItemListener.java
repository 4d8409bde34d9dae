package com.daldevex.salespoint.gui.desktop.inventory.utils;

import javax.swing.JTextField;

/**
 * T is the selected object's type; AutoCompleteAgent uses this interface raw, so T is unchecked.
 */
public interface AutoCompleteItemListener<T> {

	void onSelectedObject(JTextField inputField, T liveItem);  // When an object of type T has been selected

	void onInputBeingTyped(JTextField inputField, String word); // When the input is being typed by the user
	
}
