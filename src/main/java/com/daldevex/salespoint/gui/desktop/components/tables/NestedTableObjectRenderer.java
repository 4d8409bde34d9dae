/*
 * Shows a single object inside a nested, gridded table. The constructor builds an inner
 * `PlainWhiteEditableTablePanel` and turns on gray grid lines for its table. `setObjectTableModel`
 * then loads the object into a `ContextTableModel` and hands that model to the inner panel.
 */
package com.daldevex.salespoint.gui.desktop.components.tables;

import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;

import java.awt.Color;

import javax.swing.JTable;

/**
 * A panel that shows an object through a nested, gridded table.
 */
public class NestedTableObjectRenderer<T> extends Theme_F9F9F9_HarmonyPanel {
	/**
	 * Holds the table that displays the object; it is created in `initComponents`.
	 */
	private PlainWhiteEditableTablePanel<T> plainWhiteEditableTablePanel1;

	/**
	 * Creates new form NestedTableObjectRenderer
	 *
	 */
	public NestedTableObjectRenderer() {
		initComponents();

		// This must run after `initComponents`, because the inner panel and its table do not exist
		// before then.
		JTable table = plainWhiteEditableTablePanel1.getCurrentTable();
		table.setShowHorizontalLines(true);
		table.setShowGrid(true);
		table.setShowVerticalLines(true);
		table.setGridColor(Color.gray);
	}

	/**
	 * Set an object table
	 */
	public void setObjectTableModel(final ContextTableModel<T> model, T object) {
		// The object is loaded into the model before the model is passed to the table, so the
		// table is configured with data already present.
		model.refreshObject(object);
		plainWhiteEditableTablePanel1.configureTable(false, false, model);
	}

	/**
	 * This method is called from within the constructor to initialize the form.
	 */
	private void initComponents() {

		plainWhiteEditableTablePanel1 = new PlainWhiteEditableTablePanel<T>();

		setMode("flat");

		javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
		this.setLayout(layout);
		// The inner panel fills the whole area in both directions, with a preferred size of 400 by
		// 109 px.
		layout.setHorizontalGroup(
			 layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				  .addComponent(plainWhiteEditableTablePanel1, javax.swing.GroupLayout.DEFAULT_SIZE, 400, Short.MAX_VALUE)
		);
		layout.setVerticalGroup(
			 layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				  .addComponent(plainWhiteEditableTablePanel1, javax.swing.GroupLayout.DEFAULT_SIZE, 109, Short.MAX_VALUE)
		);
	}
}
