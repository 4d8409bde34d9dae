/*
 * Shows a ControlTableModel in a table and prints it through a TablePrintAction attached to the
 * Print button. The three-argument constructor sets up the model, an optional column model and the
 * print action together. The no-argument constructor leaves the table empty and the button without
 * an action until setModel is called. Print and Close both hide the window given to setParentUI,
 * which must be set first. The cancelled flag records which button ended the dialog, cancelAction
 * reports it, and inputAfterSubmit always returns 0.
 */
package com.daldevex.salespoint.gui.desktop.components.printing;

import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.actions.dialogs.TablePrintAction;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.panels.Fadable;
import com.daldevex.salespoint.gui.desktop.components.NiceProgressBar;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeButton;
import com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedBlackPanel;
import com.daldevex.salespoint.gui.desktop.models.ControlTableModel;

import java.awt.Color;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.GroupLayout;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.LayoutStyle;
import javax.swing.table.DefaultTableColumnModel;

/**
 * This panel shows a table of data and lets it be sent to the printer.
 * 
 *
 */
@SuppressWarnings("all")
public class DataPrintingComponent extends RoundedBlackPanel implements DataCapturingComponent<Integer> {

    /**
     * Passed to each new print action; changing it later has no effect until setModel builds a new
     * action.
     */
    private String heading;
    private ControlTableModel model;
    private int status;
    private FadeButton closeButton;
    private JScrollPane jScrollPane1;
    private com.daldevex.salespoint.gui.desktop.components.NiceProgressBar niceProgressBar1;
    private FadeButton printButton;
    private JTable printingTable;
    /**
     * False by default; Close sets it to true and a completed print sets it back to false.
     */
    private boolean cancelled;
    private Window parentUI;

    public DataPrintingComponent(String heading, ControlTableModel model, DefaultTableColumnModel colModel) {

	// Heading and model are assigned before initComponents, so the model check there already sets
	// the table's model on this path.
	this.heading = heading;
	this.model = model;
	initComponents();
	// A null column model keeps the table's own column model.
	if (colModel != null) {
	    printingTable.setColumnModel(colModel);
	}
	printingTable.setModel(model);
	printButton.setAction(new PrintReportAction(heading, printingTable));

    }

    public DataPrintingComponent() {

	initComponents();

    }

    private class PrintReportAction extends TablePrintAction {

	public PrintReportAction(String scheme, JTable table) {
	    // The heading is passed on to TablePrintAction as the scheme argument.
	    super(table, scheme, "Send To Default Printer", false);
	}

	public void performAction(NiceDialogInteractionManager ops) {

	    // The inherited print runs first; only then is the dialog marked as not cancelled and
	    // hidden.
	    super.performAction(ops);
	    cancelled = false;
	    parentUI.setVisible(false);

	}

    }

    /**
     * Only stores the heading. The Print button keeps its current action until setModel is called,
     * so call this before setModel for the new heading to be printed.
     */
    public void setHeading(String heading) {

	this.heading = heading;
    }

    /**
     * Rebuilds the print action after the model is set, so Print uses the current table, the
     * current model and the stored heading.
     */
    public void setModel(ControlTableModel model) {

	this.model = model;
	printingTable.setModel(model);
	validate();
	printButton.setAction(new PrintReportAction(heading, printingTable));
    }

    private void initComponents() {

	jScrollPane1 = new JScrollPane();
	printingTable = new JTable();
	closeButton = new FadeButton();
	printButton = new FadeButton();
	niceProgressBar1 = new NiceProgressBar();

	this.setAlpha(0.99f);
	// Null on the no-argument path, where the table keeps its default empty model.
	if (model != null) {
	    printingTable.setModel(model);
	}
	printingTable.setGridColor(new java.awt.Color(0, 0, 0));
	printingTable.setRowHeight(25);
	printingTable.setRowMargin(2);
	jScrollPane1.setViewportView(printingTable);

	closeButton.setText("Close");
	closeButton.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent evt) {
		closeButtonActionPerformed(evt);
	    }
	});

	// Only the label is set here; the action comes from the constructor or setModel.
	printButton.setText("Print Data");
	


	GroupLayout niceProgressBar1Layout = new GroupLayout(niceProgressBar1);
	niceProgressBar1.setLayout(niceProgressBar1Layout);
	niceProgressBar1Layout.setHorizontalGroup(niceProgressBar1Layout
		.createParallelGroup(GroupLayout.Alignment.LEADING).addGap(0, 629, Short.MAX_VALUE));
	niceProgressBar1Layout.setVerticalGroup(niceProgressBar1Layout
		.createParallelGroup(GroupLayout.Alignment.LEADING).addGap(0, 22, Short.MAX_VALUE));

	GroupLayout layout = new GroupLayout(this);
	this.setLayout(layout);
	layout.setHorizontalGroup(layout
		.createParallelGroup(GroupLayout.Alignment.LEADING)
		.addGroup(
			layout.createSequentialGroup().addContainerGap()
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
					.addComponent(niceProgressBar1, GroupLayout.Alignment.TRAILING, -1, 629,
						Short.MAX_VALUE)
					.addComponent(jScrollPane1, -1, 629, Short.MAX_VALUE)
					.addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
						.addComponent(printButton, -2, 259, -2)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(closeButton, -2, 114, -2)))
				.addContainerGap()));

	layout.setVerticalGroup(layout
		.createParallelGroup(GroupLayout.Alignment.LEADING)
		.addGroup(
			layout.createSequentialGroup().addContainerGap()
				.addComponent(niceProgressBar1, -2, 22, -2)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(jScrollPane1, -1, 401, Short.MAX_VALUE)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
					.addComponent(closeButton, -2, 30, -2).addComponent(printButton, -2, 29, -2))
				.addContainerGap()));

    }

    private void closeButtonActionPerformed(ActionEvent evt) {

	// Marks the dialog as cancelled before hiding it, so code that checks cancelAction after the
	// window closes sees Close.
	cancelled = true;
	parentUI.setVisible(false);
    }

    public Integer inputAfterSubmit() {

	// The same value, 0, is returned whether the user printed or closed.
	return new Integer(0);
    }

    public boolean cancelAction() {

	return this.cancelled;
    }

    public void resetPanel() {


    }

    public void initResources(Integer initModel) {

    }

    public void setParentUI(Window window) {

	this.parentUI = window;
    }

    public Fadable formPanel() {

	return this;
    }

}
