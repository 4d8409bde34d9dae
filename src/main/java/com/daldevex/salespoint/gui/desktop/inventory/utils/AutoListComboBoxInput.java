/*
 * Opens a combo box's popup on every edit in its editor, by listening to the editor's document.
 * configure casts the editor component to JTextField, so the combo must use a text-field editor or
 * construction throws ClassCastException.
 */
package com.daldevex.salespoint.gui.desktop.inventory.utils;

import java.awt.Component;

import javax.swing.JComboBox;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class AutoListComboBoxInput implements DocumentListener {

	private JComboBox comboBox;
	private String comboValue;

	public AutoListComboBoxInput(JComboBox comboBox){
		this.comboBox = comboBox;
		this.comboValue = "";
		configure();
	}
	
	private void configure(){
		// We need to fire the selectors when the text editor changes its content
		Component editor = comboBox.getEditor().getEditorComponent();
		JTextField teditor = (JTextField)editor;
		teditor.getDocument().addDocumentListener(this);
	}
	
	@Override
	public void insertUpdate(DocumentEvent e) {
		changedUpdate(e);
	}

	public String getComboValue() {
		return comboValue;
	}

	@Override
	public void removeUpdate(DocumentEvent e) {
		changedUpdate(e);
	}

	@Override
	public void changedUpdate(DocumentEvent e) {
		// Insertions and removals also land here, so every keystroke that changes the text reopens
		// the popup.
		comboBox.setPopupVisible(true);
	}


}
