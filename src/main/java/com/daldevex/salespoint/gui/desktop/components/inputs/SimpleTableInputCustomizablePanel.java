/*
 * Shows a table of records in the first tab, next to a form tab supplied by the caller, and leaves
 * the actual input to that form. The caller sets the table model with setModels, the form with
 * addActionPanel and the window with setParentUI. Execute closes the window only when the form's
 * cancelAction returns false. inputAfterSubmit then returns the form's result, not the table's
 * rows, while Cancel marks this panel cancelled and closes the window.
 */
package com.daldevex.salespoint.gui.desktop.components.inputs;

import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.panels.Fadable;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;
import com.daldevex.salespoint.gui.desktop.components.tables.CellUpdatingListener;
import com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel;

import ha.lang.L;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTabbedPane;
import javax.swing.JToolBar;
import javax.swing.LayoutStyle;

public class SimpleTableInputCustomizablePanel<T> extends Theme_F9F9F9_HarmonyPanel implements DataCapturingComponent<T>, ActionListener, CellUpdatingListener {

	/**
	 * Used only to drive the Records table; nothing here reads values back from it.
	 */
	private ContextTableModel<T> tModel;
	/**
	 * Null until addActionPanel runs, and the Execute path and inputAfterSubmit both call into it,
	 * so a form must be added first. A second addActionPanel call replaces it, while the earlier
	 * form's tab stays visible.
	 */
	private DataCapturingComponent<T> form;
	
	/**
	 * Creates new form SimpleTableInputCustomizablePanel
	 */
	public SimpleTableInputCustomizablePanel() {
		this(false);	
	}
	

	/**
	 * Creates new form SimpleTableInputCustomizablePanel
	 */
	public SimpleTableInputCustomizablePanel(boolean displayMode) {
		initComponents();
		// Display mode changes only the Execute button's label; setApproveButtonMessage can
		// override it later.
		if(displayMode) {
			okButton.setText(L.say("OK", new String[]{""}));
		}
	}
	
	
	public void setModels(ContextTableModel<T> tModel)
	{
		this.tModel = tModel;
		inputTableView.configureTable(true, false, tModel, this);
	}
	
	public void setModels(String title, ContextTableModel<T> tModel)
	{
		// Index 0 is the Records tab added in initComponents; forms added later take indices from
		// 1 up.
		jTabbedPane1.setTitleAt(0, title);
		setModels(tModel);
	}
	
	public void addActionPanel(String title, DataCapturingComponent<T> form)
	{
		this.form = form;
		// The form's panel, obtained through Fadable.getThisPanel, is embedded as a new tab, so
		// the form's own controls appear inside this window.
		jTabbedPane1.addTab(title, form.formPanel().getThisPanel());
	}

	@Override
	public void onCellUpdated(Object value, int rowIndex, int columnIndex) {
	}

	/**
	 * Cell edits are not copied into the model here, so the table does not feed the submitted
	 * result.
	 */
	@Override
	public void onCellUpdating(Object value, int rowIndex, int columnIndex) {
	}
	
	
	/**
	 * This method is called from within the constructor to initialize the form.
	 */
    private void initComponents() {

        questionLabel = new JLabel();
        jToolBar2 = new JToolBar();
        okButton = new FadeButton();
        jSeparator4 = new JToolBar.Separator();
        cancelButton = new FadeButton();
        jTabbedPane1 = new JTabbedPane();
        inputTableView = new PlainWhiteEditableTablePanel<>();

        setApplyTranspenrencyPanel(false);
        setBorder(BorderFactory.createEmptyBorder(17, 15, 15, 15));
        setThemeKey("FFFFFF");

        questionLabel.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        questionLabel.setHorizontalAlignment(2);
        questionLabel.setText("Provide Required Values From The Table");

        jToolBar2.setFloatable(false);
        jToolBar2.setOpaque(false);

        okButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/knob_green16.png"))); // NOI18N
        okButton.setText("Execute");
        okButton.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        okButton.setOpaque(false);
        okButton.addActionListener(this);
        jToolBar2.add(okButton);
        jToolBar2.add(jSeparator4);

        cancelButton.setText("Cancel");
        cancelButton.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        cancelButton.setOpaque(false);
        cancelButton.addActionListener(this);
        jToolBar2.add(cancelButton);

        jTabbedPane1.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N

        inputTableView.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        inputTableView.setLabelFont(UIFonts.get("SEGOE_UI_0_11"));

        // Added first, so it is tab 0, the tab that setModels(String, ...) retitles.
        jTabbedPane1.addTab("Records", inputTableView);

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jToolBar2, GroupLayout.DEFAULT_SIZE, 535, Short.MAX_VALUE)
            .addComponent(questionLabel, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(jTabbedPane1, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addComponent(questionLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jTabbedPane1, GroupLayout.DEFAULT_SIZE, 422, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jToolBar2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );
    }

	public void actionPerformed(ActionEvent evt) {
		if ( evt.getSource() == okButton )
        {
           okButtonActionPerformed(evt);
        }
        else if ( evt.getSource() == cancelButton )
        {
           cancelButtonActionPerformed(evt);
        }
		
	}
	
    private void okButtonActionPerformed(ActionEvent evt) {
    	
    	  // If the form reports itself cancelled, Execute returns without changing this panel's
    	  // flag or closing the window.
    	  if( form.cancelAction() )
      	  {
      		  return;
      	  }
    	

    	// Needs setParentUI to have been called; Cancel below also uses parentUI without a null
    	// test.
    	cancelled = false;
    	parentUI.setVisible(false);
    }

	private void cancelButtonActionPerformed(ActionEvent evt) {
		   cancelled = true;
		   parentUI.setVisible(false);

    }
	@Override
	public T inputAfterSubmit() {
		// Forwards to the form whatever this panel's own cancelled flag is.
		return form.inputAfterSubmit();
	}
	
	/**
	 * True until Execute succeeds, so a window closed any other way reads as cancelled.
	 */
	private boolean cancelled = true;
	private Window parentUI;

	@Override
	public boolean cancelAction() {
		return cancelled;
	}

	@Override
	public void resetPanel() {
		
	}

	@Override
	public void initResources(T initModel) {
		
	}

	@Override
	public void setParentUI(Window parent) {
		parentUI = parent;
	}
	
	@Override
	public Fadable formPanel() {
		return this;
	}

	public void setQuestion(String question) {
		// Wrapped in html so long text wraps; any markup in the question is rendered.
		questionLabel.setText("<html><p>"+question+"</p></html>" );
		
	}
	
	/**
	 * Replaces the Execute label, including the OK label set in display mode.
	 */
	public void setApproveButtonMessage(String message)
	{
		okButton.setText(message);
	}
	

    private FadeButton cancelButton;
    private PlainWhiteEditableTablePanel inputTableView;
    private JToolBar.Separator jSeparator4;
    private JTabbedPane jTabbedPane1;
    private JToolBar jToolBar2;
    private FadeButton okButton;
    private JLabel questionLabel;
}
