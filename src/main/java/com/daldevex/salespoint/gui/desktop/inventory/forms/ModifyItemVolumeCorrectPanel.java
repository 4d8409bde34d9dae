/*
 * A Swing form that shows one shop item's description, barcode, batch code and currently audited
 * volume, and collects a corrected volume as a decimal. The constructor builds the widgets through
 * initComponents and then fills the labels from the given ShopItemView. The OK and Cancel buttons
 * record the outcome through setCancelled and hide the window returned by getParentUI. The caller
 * then checks that outcome and reads the typed value through inputAfterSubmit or getNewQuantity,
 * which both return the decimal field's current value. initResources and resetPanel are empty, so
 * the field keeps whatever was typed between showings.
 */
package com.daldevex.salespoint.gui.desktop.inventory.forms;

import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.plugin.accounts.hr.UserKeyComboModel;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

/**
 * Captures a Double, taken straight from the decimal input field; no initial value is ever written
 * into that field.
 */
public class ModifyItemVolumeCorrectPanel extends Theme_F9F9F9_HarmonyPanel implements DataCapturingComponent<Double> {

	/**
	 * Item being adjusted. Its values are copied into the labels once in the constructor, so later
	 * changes to this object do not refresh the display.
	 */
	private ShopItemView iview;
	/**
	 * Creates new form ModifyItemVolumeCorrectPanel
	 */
	public ModifyItemVolumeCorrectPanel(ShopItemView iview) {
		// Must run first, because every widget field is null until initComponents creates it;
		// calling setText before this line would throw a NullPointerException.
		initComponents();
		this.iview =iview;
		staffSignOutCombo.setModel(new UserKeyComboModel());
		// Concatenating with an empty string turns the audited volume into text whatever its type.
		// The result replaces the "10" placeholder set in initComponents.
		availableLabel.setText(""+iview.getAuditedVolumeForDisplay());
		// Builds "description | barcode (batch)", e.g. "Rice 5kg | 123 (B1)". It is wrapped in
		// HTML so long text can wrap inside the label, whose preferred height is fixed at 61
		// pixels.
		itemNameLabel.setText("<html><span>"+iview.getItemDescription()+" | "
				+iview.getBarcode()+" ("+iview.getBatchCode()+")"+"</span></html>");
	}

	/**
	 * The argument is ignored, so the field starts empty or with the previous entry rather than
	 * with this value.
	 */
	@Override
	public void initResources(Double initModel) {
	}


	/**
	 * Replaces the default prompt. The HTML wrapper lets long questions wrap, and any markup
	 * inside the question is rendered rather than shown literally.
	 */
	public void setQuestion(String question) {
		questionsLabel.setText("<html><span>"+question+"</span></html>");
	}

	@Override
	public Double inputAfterSubmit() {
		// Returns the field value whether or not the user cancelled, so callers must check the
		// cancelled flag before using it.
		return availableItemField.getDoubleValue();
	}

	/**
	 * Does nothing, so a reused panel still shows the last entered quantity.
	 */
	@Override
	public void resetPanel() {
	}

	/**
	 * @return the newly input quantity
	 */
	public Double getNewQuantity() {
		// Gives the same value as inputAfterSubmit; both read the field at the moment of the call.
		return (availableItemField.getDoubleValue());
	}

	/**
	 * This method is called from within the constructor to initialize the form.
	 */
	@SuppressWarnings("unchecked")
	// <editor-fold defaultstate="collapsed" desc="Generated Code">                          
	private void initComponents() {

		// All widgets are created here and assigned to the fields declared at the end of the
		// class; the layouts below refer to them.
		staffSignOutCombo = new javax.swing.JComboBox<>();
		tGrayThemeSimplePanel1 = new TGrayThemeSimplePanel();
		jLabel3 = new javax.swing.JLabel();
		jSeparator2 = new javax.swing.JSeparator();
		jToolBar1 = new javax.swing.JToolBar();
		okButton = new javax.swing.JButton();
		cancelButton = new javax.swing.JButton();
		qtyLabel1 = new javax.swing.JLabel();
		questionsLabel = new javax.swing.JLabel();
		availableLabel = new javax.swing.JLabel();
		availableItemField = new FadeDecimalTextField();
		itemNameLabel = new javax.swing.JLabel();
		qtyLabel2 = new javax.swing.JLabel();

		staffSignOutCombo.setFont(UIFonts.get("SEGOE_UI_0_14")); // NOI18N
		staffSignOutCombo.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
		staffSignOutCombo.addItemListener(new java.awt.event.ItemListener() {
			public void itemStateChanged(java.awt.event.ItemEvent evt) {
				staffSignOutComboItemStateChanged(evt);
			}
		});

		setApplyTranspenrencyPanel(false);
		setIgnoreAutoComponentSettings(true);
		setMode("shadow");

		jLabel3.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
		jLabel3.setText("<html>Adjust Item Volume <i>(<b>Note:</b> Modify with Caution)</i></html>");

		jToolBar1.setBorder(null);
		jToolBar1.setFloatable(false);
		jToolBar1.setOpaque(false);

		okButton.setBackground(new java.awt.Color(255, 255, 255));
		okButton.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
		// getResource returns null when the image is not on the classpath, and the ImageIcon URL
		// constructor then throws, which would abort construction of the whole panel.
		okButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/tick32.png"))); // NOI18N
		okButton.setText("Accept Item Update");
		// Non-focusable buttons leave keyboard focus in the quantity field when clicked.
		okButton.setFocusable(false);
		okButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				okButtonActionPerformed(evt);
			}
		});
		jToolBar1.add(okButton);

		cancelButton.setBackground(new java.awt.Color(255, 255, 255));
		cancelButton.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
		cancelButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/cancel32.png"))); // NOI18N
		cancelButton.setText("Cancel Update");
		cancelButton.setFocusable(false);
		cancelButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				cancelButtonActionPerformed(evt);
			}
		});
		jToolBar1.add(cancelButton);

		qtyLabel1.setDisplayedMnemonic('q');
		qtyLabel1.setFont(UIFonts.get("SEGOE_UI_1_12")); // NOI18N
		qtyLabel1.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
		qtyLabel1.setText("Currently Recorded");

		questionsLabel.setDisplayedMnemonic('q');
		questionsLabel.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
		questionsLabel.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
		questionsLabel.setText("How Many Product Volume Are Currently Available In Store");

		availableLabel.setDisplayedMnemonic('q');
		availableLabel.setFont(UIFonts.get("SEGOE_UI_1_14")); // NOI18N
		availableLabel.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
		// Placeholder only; the constructor always overwrites it with the item's audited volume.
		availableLabel.setText("10");

		availableItemField.setFont(UIFonts.get("SEGOE_UI_1_14")); // NOI18N

		itemNameLabel.setDisplayedMnemonic('q');
		itemNameLabel.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
		itemNameLabel.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
		itemNameLabel.setText("---");
		itemNameLabel.setVerticalAlignment(javax.swing.SwingConstants.TOP);

		qtyLabel2.setDisplayedMnemonic('q');
		qtyLabel2.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
		qtyLabel2.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
		qtyLabel2.setText("<html><b>Item Selected To be Adjusted</b> <i>Check Details Carefully<i/></html>");

		// The inner gray panel stacks every visible widget in one left-aligned column. Most
		// widgets stretch to the full width between the container gaps.
		javax.swing.GroupLayout tGrayThemeSimplePanel1Layout = new javax.swing.GroupLayout(tGrayThemeSimplePanel1);
		tGrayThemeSimplePanel1.setLayout(tGrayThemeSimplePanel1Layout);
		tGrayThemeSimplePanel1Layout.setHorizontalGroup(
				tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
						.addContainerGap()
						.addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
								.addComponent(jLabel3)
								.addComponent(jSeparator2, javax.swing.GroupLayout.Alignment.TRAILING)
								.addComponent(jToolBar1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
								.addComponent(qtyLabel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
								.addComponent(questionsLabel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
								.addComponent(availableLabel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
								.addComponent(availableItemField, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
								.addComponent(qtyLabel2)
								.addComponent(itemNameLabel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
						.addContainerGap()));
		// Top-to-bottom order: title, heading, item name, "Currently Recorded", volume, question,
		// input field, separator, buttons. The gap before the separator prefers 21 pixels but may
		// grow without limit, so any extra height collects there and pushes the separator and
		// toolbar to the bottom.
		tGrayThemeSimplePanel1Layout.setVerticalGroup(
				tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
						.addContainerGap()
						.addComponent(jLabel3, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(qtyLabel2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(itemNameLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 61, javax.swing.GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(qtyLabel1)
						.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(availableLabel)
						.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(questionsLabel)
						.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(availableItemField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 21, Short.MAX_VALUE)
						.addComponent(jSeparator2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(jToolBar1, javax.swing.GroupLayout.PREFERRED_SIZE, 25, javax.swing.GroupLayout.PREFERRED_SIZE)
						.addContainerGap()));

		// The outer layout makes the gray panel fill this panel in both directions.
		javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
		this.setLayout(layout);
		layout.setHorizontalGroup(
				layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addComponent(tGrayThemeSimplePanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
		layout.setVerticalGroup(
				layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addComponent(tGrayThemeSimplePanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
	}// </editor-fold>                        

	private void staffSignOutComboItemStateChanged(java.awt.event.ItemEvent evt) {
	}

	/**
	 * Clears the cancelled flag before hiding, so a caller checking the outcome after the window
	 * closes sees an accepted update. The window is hidden rather than disposed, so it can be
	 * shown again.
	 */
	private void okButtonActionPerformed(java.awt.event.ActionEvent evt) {
		setCancelled(false);
		getParentUI().setVisible(false);
	}

	private void cancelButtonActionPerformed(java.awt.event.ActionEvent evt) {
		// The typed value is left in the field, so getNewQuantity still returns it after a cancel;
		// only the flag marks the entry as rejected.
		setCancelled(true);
		getParentUI().setVisible(false);
	}

	// Variables declaration - do not modify                     
	private FadeDecimalTextField availableItemField;
	/**
	 * Shows the audited volume copied from the item in the constructor, not a live value.
	 */
	private javax.swing.JLabel availableLabel;
	private javax.swing.JButton cancelButton;
	private javax.swing.JLabel itemNameLabel;
	private javax.swing.JLabel jLabel3;
	private javax.swing.JSeparator jSeparator2;
	private javax.swing.JToolBar jToolBar1;
	private javax.swing.JButton okButton;
	private javax.swing.JLabel qtyLabel1;
	private javax.swing.JLabel qtyLabel2;
	private javax.swing.JLabel questionsLabel;
	private javax.swing.JComboBox staffSignOutCombo;
	private TGrayThemeSimplePanel tGrayThemeSimplePanel1;
	// End of variables declaration                   
}
