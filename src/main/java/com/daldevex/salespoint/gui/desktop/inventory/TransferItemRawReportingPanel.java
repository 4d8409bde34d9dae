/*
 * Builds a form for moving or reporting a quantity of one shop item outside a sale, and turns the
 * entries into a ReportInfoPack. setItem must run first: it stores the item view, fills the
 * product label and the balance field with the flow-report volume, and loads the supplier list
 * with the item's default supplier selected. The transfer-quantity and balance fields are linked
 * through onInputProvided, which derives each field from the other and the stored volume. The save
 * and cancel buttons set the shared cancelled flag and then call close(). cancelAction reports
 * that flag, and inputAfterSubmit reads the widgets and adds a transaction number built from a
 * STOCK_OUT counter and the licensed shop id.
 */
package com.daldevex.salespoint.gui.desktop.inventory;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.utils.CommonDataUtils;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.key.LINT;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.panels.PlainThemePanel;
import com.daldevex.harmony.resources.themes.panels.Theme_282828_HarmonyPanel;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.AtomicRecordCounter;
import com.daldevex.salespoint.entities.Supplier;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeButton;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.InputFeedbackListener;
import com.daldevex.salespoint.gui.desktop.models.StandardComboModel;
import com.daldevex.salespoint.inventory.ReportInfoPack;
import com.daldevex.salespoint.inventory.suppliers.ListSupplierOperation;
import com.daldevex.salespoint.inventory.suppliers.LoadDefaultSupplierForItemOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.operations.store.AtomicDataCounterOperation;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.LayoutStyle;

/**
 * Acts as a DataCapturingComponent producing a ReportInfoPack, and as the InputFeedbackListener
 * that the two decimal fields call back while the user types.
 */
public class TransferItemRawReportingPanel extends Theme_282828_HarmonyPanel implements DataCapturingComponent<ReportInfoPack>,InputFeedbackListener{
    /**
     * Item being reported on, set by setItem; it stays null until then, and onInputProvided
     * dereferences it.
     */
    private ShopItemView view;

    public TransferItemRawReportingPanel() {
        initComponents();
    }
    
    /**
     * Replaces the supplier combo model on every call, so repeated calls reload the full supplier
     * list. The default supplier is selected only after the new model is set; on an uneditable
     * JComboBox, setSelectedItem leaves the selection unchanged unless the object is in the list.
     */
    public void setItem(ShopItemView item){
    	this.view = item;
    	pDetailsLabel.setText(item.getItemDescription());
    	// The balance field starts at the full recorded volume, which is the level before anything
    	// is transferred.
    	double volume =  view.getVolumeBasedOnFlowReport();
        currentCountField.setDoubleValue(volume);
        Supplier defsup = new LoadDefaultSupplierForItemOperation(view.getItemId()).operate();
    	supplierOptionCombo.setModel(new StandardComboModel((AbstractReadListOperation) new ListSupplierOperation()));
    	supplierOptionCombo.setSelectedItem(defsup);
    }

	@Override
	public void onInputProvided(JComponent provider,Object holdingobject, Object input) {
		// Balance typed: transfer = volume - balance, clamped at zero. For example, volume 20 and
		// balance 15 give a transfer of 5; a balance of 25 gives -5, which is shown as 0.
		if(provider == currentCountField){
			double volume =  view.getVolumeBasedOnFlowReport();
			double newLevel = currentCountField.getDoubleValue();
			double deduction = volume-newLevel;
			if(deduction < 0){
				deductQtyField.setDoubleValue(0.0);
			}else{
				deductQtyField.setDoubleValue(deduction);
			}
		}
		// Transfer typed: balance = volume - transfer, and any result outside 0..volume becomes 0.
		// For example, volume 20 and transfer 5 give a balance of 15; a transfer of 25 gives -5,
		// shown as 0; a transfer of -3 gives 23, which is above 20 and also shown as 0.
		if(provider == deductQtyField){
			double volume =  view.getVolumeBasedOnFlowReport();
			double totaldeduction = deductQtyField.getDoubleValue();
			double deduction = volume-totaldeduction;
			if(deduction < 0 || deduction > volume){
				currentCountField.setDoubleValue(0.0);
			}else{
				currentCountField.setDoubleValue(deduction);
			}
		}
	}

	@Override
	public ReportInfoPack inputAfterSubmit() {		
		ReportInfoPack rpack = new ReportInfoPack();
		// The transfer-quantity field supplies the item count. While the checkbox is ticked, this
		// field was reset to "0" by its handler.
		rpack.setNoOfItems(deductQtyField.getDoubleValue());
		rpack.setComments(remarksArea.getText());
		rpack.setAuditType((AuditTypes)issueTypeCombo.getSelectedItem());
		rpack.setSupplier((Supplier)supplierOptionCombo.getSelectedItem());
		// The audit time is the moment the pack is built, not the moment the form was opened.
		rpack.setAuditTime(new Date());
		// A ticked checkbox records AUDITED as the volume source; an unticked one records ASK.
		if(useInventoryQtyCheck.isSelected()){
			rpack.setUseInventoryDefaults(ReportInfoPack.AuditVolumeType.AUDITED);
		}else{
			rpack.setUseInventoryDefaults(ReportInfoPack.AuditVolumeType.ASK);   
		}
    	// Runs the STOCK_OUT counter operation on every call, then takes its count sequence as a
    	// Long.
    	AtomicRecordCounter arc = new AtomicDataCounterOperation("STOCK_OUT").operate();
    	Long count = arc.getCountSequence();
    	// The count goes through intValue and padNumWithZeroBefore with width 5, and the result is
    	// appended directly to the shop id from the UI context's license. That string becomes the
    	// pack's transaction number.
    	String padded = CommonDataUtils.padNumWithZeroBefore(count.intValue(), 5);
    	LINT l = UIContext.get().getLicense();
    	String storeId = l.getShopId();
    	String stockOutTransactionNo = storeId + padded;
    	rpack.setTransactionNo(stockOutTransactionNo);
		return rpack;
	}
	/**
	 * Starts true, so closing the form any other way than the save button reads as cancelled. Only
	 * saveButtonActionPerformed sets it to false.
	 */
	private boolean cancelled = true;
	@Override
	public boolean cancelAction() {
		return cancelled;
	}

	@Override
	public void resetPanel() {
		
	}

	@Override
	public void initResources(ReportInfoPack ob) {
		
	}

    /**
     * Creates every widget, sets its fonts and texts, wires its listeners to the handler methods
     * below, and arranges the form with two GroupLayouts. The constructor calls this before any
     * other method, so every widget field is non-null afterwards.
     */
    private void initComponents() {
        useInventoryQtyCheck = new javax.swing.JCheckBox();
        issueTypeCombo = new javax.swing.JComboBox();
        jLabel1 = new javax.swing.JLabel();
        supplierOptionCombo = new javax.swing.JComboBox();
        catTwoLabel4 = new javax.swing.JLabel();
        jLabel3 = new javax.swing.JLabel();
        remarksArea = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField();
        plainThemePanel1 = new com.daldevex.harmony.resources.themes.panels.PlainThemePanel();
        cancelButton = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeButton();
        saveButton = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeButton();
        jLabel2 = new javax.swing.JLabel();
        deductQtyField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField();
        jLabel5 = new javax.swing.JLabel();
        pDetailsLabel = new javax.swing.JLabel();
        currentCountField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField();
        jLabel6 = new javax.swing.JLabel();
        jLabel7 = new javax.swing.JLabel();

        useInventoryQtyCheck.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11")
        );
        useInventoryQtyCheck.setText("Use The Quantity Currently Audited In Inventory Table");
        useInventoryQtyCheck.setOpaque(false);
        // Ticking or unticking the checkbox resets and toggles the transfer-quantity field in
        // useInventoryQtyCheckItemStateChanged.
        useInventoryQtyCheck.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                useInventoryQtyCheckItemStateChanged(evt);
            }
        });

        issueTypeCombo.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_11")
        );
        // The issue-type choices come from AuditTypes.getItemCases(); inputAfterSubmit casts the
        // selected entry back to AuditTypes.
        issueTypeCombo.setModel(new DefaultComboBoxModel<AuditTypes>(AuditTypes.getItemCases()));
        issueTypeCombo.setBorder(null);

        jLabel1.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11")
        );
        jLabel1.setText("Select The Type Of Non-Sale Case/Issue Reported On This Item");

        supplierOptionCombo.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_11")
        );
        supplierOptionCombo.setToolTipText("Exchange Rate Currency");
        supplierOptionCombo.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        // Both supplier-combo listeners route to handlers whose bodies are empty.
        supplierOptionCombo.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                supplierOptionComboItemStateChanged(evt);
            }
        });
        supplierOptionCombo.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                supplierOptionComboFocusGained(evt);
            }
        });

        catTwoLabel4.setDisplayedMnemonic('t');
        catTwoLabel4.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11")
        );
        catTwoLabel4.setForeground(new java.awt.Color(51, 51, 51));
        catTwoLabel4.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        catTwoLabel4.setText("<html><p style=\"padding:3px;\">Choose supplier account (if return)</p></html>");

        jLabel3.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11")
        );
        jLabel3.setText("Comment Briefly on the issue");

        remarksArea.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        remarksArea.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_13")
        );

        // Panel theme settings: transparency is turned off and the theme key is set on this outer
        // panel. The inner plain panel is told to ignore automatic component settings.
        setApplyTranspenrencyPanel(false);
        setThemeKey("F9F9F9");
        plainThemePanel1.setIgnoreAutoComponentSettings(true);

        cancelButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/cancel16.png")));
        cancelButton.setText("Cancel Transfer");
        cancelButton.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_11")
        );
        cancelButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cancelButtonActionPerformed(evt);
            }
        });

        saveButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/broken16.png")));
        saveButton.setText("Transfer Item Now...");
        saveButton.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_11")
        );
        saveButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                saveButtonActionPerformed(evt);
            }
        });

        jLabel2.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11")
        );
        jLabel2.setText("Volume of Items To Transfer");

        deductQtyField.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        deductQtyField.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_14")
        );
        // Focus on the transfer field makes it the field driving onInputProvided; see
        // deductQtyFieldFocusGained.
        deductQtyField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                deductQtyFieldFocusGained(evt);
            }
        });

        jLabel5.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11")
        );
        jLabel5.setText("Product Details");

        pDetailsLabel.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_11")
        );
        pDetailsLabel.setText("...");
        pDetailsLabel.setVerticalAlignment(javax.swing.SwingConstants.TOP);

        currentCountField.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        currentCountField.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_14")
        );
        // Focus on the balance field makes it the driving field instead; see
        // currentCountFieldFocusGained.
        currentCountField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                currentCountFieldFocusGained(evt);
            }
        });

        jLabel6.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11")
        );
        jLabel6.setText("Current Balance Level");

        // The inner panel stacks, from top to bottom: product details, transfer volume, current
        // balance, and then the save and cancel buttons side by side. The vertical gap before the
        // buttons has a preferred size of 221 and can grow without limit, so extra height pushes
        // the buttons to the bottom.
        GroupLayout plainThemePanel1Layout = new GroupLayout(plainThemePanel1);
        plainThemePanel1.setLayout(plainThemePanel1Layout);
        plainThemePanel1Layout.setHorizontalGroup(
            plainThemePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(plainThemePanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(plainThemePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel2, GroupLayout.DEFAULT_SIZE, 359, Short.MAX_VALUE)
                    .addComponent(deductQtyField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jLabel5, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(pDetailsLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jLabel6, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(currentCountField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(plainThemePanel1Layout.createSequentialGroup()
                        .addComponent(saveButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(cancelButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        // The product label is fixed at 50 pixels high, so a long item description wraps inside
        // that height and is aligned to the top.
        plainThemePanel1Layout.setVerticalGroup(
            plainThemePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(plainThemePanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel5)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(pDetailsLabel, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jLabel2)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(deductQtyField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel6)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(currentCountField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 221, Short.MAX_VALUE)
                .addGroup(plainThemePanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(saveButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(cancelButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );

        jLabel7.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_11")
        );
        jLabel7.setText("Item Transfer Form");

        // The outer layout puts the title label above the inner panel. The inner panel takes all
        // of the remaining height and width inside the container gaps.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel7, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(plainThemePanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel7)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(plainThemePanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
    }

/**
 * The flag is cleared before close() so that cancelAction already returns false by the time the
 * form closes.
 */
private void saveButtonActionPerformed(ActionEvent evt) {
	cancelled = false;
	close();
}

/**
 * The flag is set again on an explicit cancel, in case an earlier save had cleared it.
 */
private void cancelButtonActionPerformed(ActionEvent evt) {
	cancelled = true;
	close();
}

/**
 * Any change of the checkbox, ticked or unticked, resets the transfer quantity to "0". While
 * ticked, the field can't be edited or enabled, so the typed-quantity path is switched off. The
 * balance field is not recalculated here.
 */
private void useInventoryQtyCheckItemStateChanged(ItemEvent evt) {
	deductQtyField.setText("0");
	deductQtyField.setEditable(!useInventoryQtyCheck.isSelected());
	deductQtyField.setEnabled(!useInventoryQtyCheck.isSelected());
}

private void supplierOptionComboItemStateChanged(ItemEvent evt) {
}

private void supplierOptionComboFocusGained(FocusEvent evt) {
}

/**
 * The transfer field's monitors are removed before this field registers itself. After that, only
 * the field that last gained focus reports typed input to onInputProvided, and the other field is
 * only written to.
 */
private void currentCountFieldFocusGained(FocusEvent evt) {
	deductQtyField.removeMonitors();
	currentCountField.monitorRealtimeInput(this);
}

/**
 * Mirror of currentCountFieldFocusGained: the balance field stops reporting, and the transfer
 * field reports typed input to onInputProvided.
 */
private void deductQtyFieldFocusGained(FocusEvent evt) {
	currentCountField.removeMonitors();
	deductQtyField.monitorRealtimeInput(this);
}

    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeButton cancelButton;
    private javax.swing.JLabel catTwoLabel4;
    /**
     * Balance left after the transfer, shown to the user. inputAfterSubmit never reads it; it only
     * feeds and follows the transfer field.
     */
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField currentCountField;
    /**
     * Quantity to transfer. Its value becomes the pack's number of items.
     */
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField deductQtyField;
    private javax.swing.JComboBox issueTypeCombo;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel pDetailsLabel;
    private com.daldevex.harmony.resources.themes.panels.PlainThemePanel plainThemePanel1;
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField remarksArea;
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeButton saveButton;
    private javax.swing.JComboBox supplierOptionCombo;
    private javax.swing.JCheckBox useInventoryQtyCheck;

}
