/*
 * Provides a form for picking one destination item from a list and entering an amount, remarks and
 * a date, then confirming or cancelling. The host window is handed in through setParentUI, and OK
 * or Cancel records the outcome in the cancelled flag and hides that window. A double or triple
 * click on a list row also takes the OK path. The caller then checks cancelAction() and reads
 * inputAfterSubmit(), getCashValue(), getRemarks() and getDateOfTransaction(). Typing an amount
 * fires onCashInput, which refreshes the total label. setParentUI must be called before either
 * button is pressed, because parentUI is used without a null check.
 */
package com.daldevex.salespoint.gui.desktop.components.inputs;

import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.data.utils.money.Money;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.panels.Fadable;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.labels.TGRayCellRenderer;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;

import ha.lang.L;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Date;
import java.util.List;

import javax.swing.AbstractListModel;
import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.LayoutStyle;
import javax.swing.ListCellRenderer;

/**
 * T is the type of the list items, and inputAfterSubmit returns the chosen one. The panel
 * registers itself as the list's renderer, mouse listener and button listener, and as the cash
 * field's listener. The raw JList and ListCellRenderer types make the warning suppression
 * necessary.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class SimpleFinancialTransferPaymentInputPanel<T> extends Theme_F9F9F9_HarmonyPanel implements 
		DataCapturingComponent<T>, ActionListener, 
		MouseListener, ListCellRenderer,
		FadeDecimalTextField.CashInputFieldListener{

	// The components must exist before the cash field can take this panel as its listener, which
	// is why initComponents runs first.
	public SimpleFinancialTransferPaymentInputPanel() {
		initComponents();
		cashField.setCashInputListener(this);
	}
	
	// DefaultComboBoxModel also implements ListModel, so it can back the JList directly and
	// replace the placeholder items.
	public void setModels(T[] objectsList){
		itemsList.setModel(new DefaultComboBoxModel(objectsList));
	}
	
	// The model wraps the given list rather than copying it, reading it on every getSize and
	// getElementAt call. It fires no change events, so later edits to the list appear only when
	// the JList repaints or recomputes its layout.
	public void setModels(final List<T> objectsList){
		itemsList.setModel(new AbstractListModel() {
			
			@Override
			public int getSize() {
				return objectsList.size();
			}
			
			@Override
			public Object getElementAt(int index) {
				return objectsList.get(index);
			}
		});
	}
	
    // Builds the nested layout. An outer panel holds the title, a separator, an inner panel and a
    // toolbar with OK and Cancel. The inner panel puts the item list on the left and the amount,
    // remarks, date and total form on the right.
    @SuppressWarnings("unchecked")
	private void initComponents() {

        tGrayThemeSimplePanel1 = new com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel();
        jSeparator1 = new javax.swing.JSeparator();
        questionLabel = new javax.swing.JLabel();
        tGrayThemeSimplePanel2 = new com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        itemsList = new javax.swing.JList();
        plainThemePanel1 = new com.daldevex.harmony.resources.themes.panels.PlainThemePanel();
        worthLabel = new javax.swing.JLabel();
        cashField = new FadeDecimalTextField();
        jLabel2 = new javax.swing.JLabel();
        startDateField = new com.michaelbaranov.microba.calendar.DatePicker();
        worthLabel1 = new javax.swing.JLabel();
        amountTotalHeader = new javax.swing.JLabel();
        totalPaymentLabel = new javax.swing.JLabel();
        transferRemarksField = new FadeTextField();
        worthLabel3 = new javax.swing.JLabel();
        jToolBar1 = new javax.swing.JToolBar();
        okButton = new FadeButton();
        jSeparator3 = new javax.swing.JToolBar.Separator();
        cancelButton = new FadeButton();

        setApplyTranspenrencyPanel(false);
        setIgnoreAutoComponentSettings(true);

        tGrayThemeSimplePanel1.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

        questionLabel.setFont(UIFonts.get("SEGOE_UI_1_11"));
        questionLabel.setText("Transfer Money Form");

        jScrollPane1.setBorder(null);
        jScrollPane1.setViewportBorder(BorderFactory.createLineBorder(new java.awt.Color(255, 255, 255), 4));

        itemsList.setFont(UIFonts.get("SEGOE_UI_0_11"));
        itemsList.setModel(new javax.swing.AbstractListModel() {
            // Placeholder rows, shown until one of the setModels overloads replaces the model.
            String[] strings = { "Item 1", "Item 2", "Item 3", "Item 4", "Item 5" };
            public int getSize() { return strings.length; }
            public Object getElementAt(int i) { return strings[i]; }
        });
        // A contiguous range can be selected, but getSelectedValue, used by inputAfterSubmit,
        // returns only the lowest selected index's item.
        itemsList.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_INTERVAL_SELECTION);
        // This panel renders each row through getListCellRendererComponent, and the list stays
        // non-opaque so the themed background shows through.
        itemsList.setCellRenderer(this);
        itemsList.setOpaque(false);
        // Needed so that double and triple clicks reach itemsListMouseClicked.
        itemsList.addMouseListener(this);
        jScrollPane1.setViewportView(itemsList);
        jScrollPane1.getViewport().setOpaque(false);
        jScrollPane1.getVerticalScrollBar().setOpaque(false);
        jScrollPane1.getHorizontalScrollBar().setOpaque(false);

        plainThemePanel1.setIgnoreAutoComponentSettings(true);

        worthLabel.setFont(UIFonts.get("SEGOE_UI_0_11"));
        worthLabel.setText("Amount");

        cashField.setFont(UIFonts.get("SEGOE_UI_1_13"));

        jLabel2.setFont(UIFonts.get("SEGOE_UI_0_11"));
        jLabel2.setText("Date of Transaction");

        startDateField.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        startDateField.setFont(UIFonts.get("SEGOE_UI_0_15"));

        worthLabel1.setFont(UIFonts.get("SEGOE_UI_0_11"));
        worthLabel1.setText("Remarks");

        amountTotalHeader.setFont(UIFonts.get("SEGOE_UI_0_11"));
        // Placeholder text, replaced with the sales currency's name on the first
        // computeTotalPayment call.
        amountTotalHeader.setText("Amount in Naira");

        totalPaymentLabel.setFont(UIFonts.get("SEGOE_UI_1_18"));
        // Stays "0.00" until the first cash input triggers computeTotalPayment.
        totalPaymentLabel.setText("0.00");

        transferRemarksField.setFont(UIFonts.get("SEGOE_UI_1_13"));

        GroupLayout plainThemePanel1Layout = new GroupLayout(plainThemePanel1);
        plainThemePanel1.setLayout(plainThemePanel1Layout);
        plainThemePanel1Layout.setHorizontalGroup(
            plainThemePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(plainThemePanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(plainThemePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(plainThemePanel1Layout.createSequentialGroup()
                        .addComponent(worthLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addGap(84, 84, 84))
                    .addComponent(totalPaymentLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(plainThemePanel1Layout.createSequentialGroup()
                        .addGroup(plainThemePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel2)
                            .addComponent(startDateField, GroupLayout.PREFERRED_SIZE, 183, GroupLayout.PREFERRED_SIZE)
                            .addComponent(amountTotalHeader))
                        .addContainerGap(41, Short.MAX_VALUE))
                    .addGroup(GroupLayout.Alignment.TRAILING, plainThemePanel1Layout.createSequentialGroup()
                        .addGroup(plainThemePanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                            .addComponent(transferRemarksField, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(worthLabel1, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(cashField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addContainerGap())))
        );
        // Top to bottom the form shows the amount, the remarks, the date and then the computed
        // total. The trailing gap of at least 59 pixels takes up any spare height.
        plainThemePanel1Layout.setVerticalGroup(
            plainThemePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, plainThemePanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(worthLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(cashField, GroupLayout.PREFERRED_SIZE, 29, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(worthLabel1)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(transferRemarksField, GroupLayout.PREFERRED_SIZE, 29, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel2)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(startDateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(amountTotalHeader)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(totalPaymentLabel)
                .addContainerGap(59, Short.MAX_VALUE))
        );

        worthLabel3.setFont(UIFonts.get("SEGOE_UI_0_11"));
        worthLabel3.setText("Choose Destination Account");

        GroupLayout tGrayThemeSimplePanel2Layout = new GroupLayout(tGrayThemeSimplePanel2);
        tGrayThemeSimplePanel2.setLayout(tGrayThemeSimplePanel2Layout);
        tGrayThemeSimplePanel2Layout.setHorizontalGroup(
            tGrayThemeSimplePanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(tGrayThemeSimplePanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(tGrayThemeSimplePanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 353, Short.MAX_VALUE)
                    .addComponent(worthLabel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(plainThemePanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );
        tGrayThemeSimplePanel2Layout.setVerticalGroup(
            tGrayThemeSimplePanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(plainThemePanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(tGrayThemeSimplePanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(worthLabel3)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1))
        );

        jToolBar1.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jToolBar1.setFloatable(false);
        jToolBar1.setOpaque(false);

        okButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/knob_green16.png"))); 
        okButton.setText("Post Payment Now");
        okButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        // Both buttons share this panel as their ActionListener, and actionPerformed tells them
        // apart by event source.
        okButton.addActionListener(this);
        jToolBar1.add(okButton);
        jToolBar1.add(jSeparator3);

        cancelButton.setText("Cancel");
        cancelButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        cancelButton.addActionListener(this);
        jToolBar1.add(cancelButton);

        GroupLayout tGrayThemeSimplePanel1Layout = new GroupLayout(tGrayThemeSimplePanel1);
        tGrayThemeSimplePanel1.setLayout(tGrayThemeSimplePanel1Layout);
        tGrayThemeSimplePanel1Layout.setHorizontalGroup(
            tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(tGrayThemeSimplePanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(questionLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jSeparator1)
                    .addComponent(jToolBar1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        tGrayThemeSimplePanel1Layout.setVerticalGroup(
            tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(questionLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jSeparator1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(tGrayThemeSimplePanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jToolBar1, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(tGrayThemeSimplePanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(tGrayThemeSimplePanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
    }

	@Override
	public void actionPerformed(ActionEvent evt) {
		// Dispatch compares by identity against the two button fields, so events from any other
		// source are ignored.
		if (evt.getSource() == okButton) {
			okButtonActionPerformed(evt);
		} else if (evt.getSource() == cancelButton) {
			cancelButtonActionPerformed(evt);
		}
	}

	@Override
	public void mouseClicked(MouseEvent evt) {
		// Only clicks on the item list are handled, and the other MouseListener callbacks are
		// deliberate no-ops.
		if (evt.getSource() == itemsList) {
			itemsListMouseClicked(evt);
		}
	}

	@Override
	public void mouseEntered(MouseEvent evt) {
	}

	@Override
	public void mouseExited(MouseEvent evt) {
	}

	@Override
	public void mousePressed(MouseEvent evt) {
	}

	@Override
	public void mouseReleased(MouseEvent evt) {
	}

    // The checks run in order: an item must be selected, then the amount must be positive. A
    // failing check shows an alert and returns, leaving the window open and cancelled unchanged.
    // With a selection but an amount of 0, for example, the user sees "Please Provide A Value" and
    // can correct the field. Callers may pass a null event, as the double-click path does.
    private void okButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_okButtonActionPerformed

    	int index = itemsList.getSelectedIndex();
    	if(index == -1){
    		/**
    		 * Raise a dialog here.
    		 */
    		new NiceDialogInteractionManager<Object>();
			NiceDialogInteractionManager.alertInfo(L.say("Nothing Was Selected. Please Try Again", ""));
    		return;
    	}
    	
    	// The comparison uses <= 0, so zero and negative amounts are both rejected.
    	if(cashField.getFloatValue() <= 0f){
    		/**
    		 * Raise a dialog here.
    		 */
    		new NiceDialogInteractionManager<Object>();
			NiceDialogInteractionManager.alertInfo(L.say("Please Provide A Value", ""));
    		return;
    	} 
    	
    	// cancelled must be cleared before the window is hidden, so that a caller reacting to the
    	// hide already sees a submitted result through cancelAction.
    	cancelled = false;
    	parentUI.setVisible(false);
    	
    }//GEN-LAST:event_okButtonActionPerformed

    // Setting the flag back to true means a cancel after an earlier submit still reads as
    // cancelled.
    private void cancelButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_cancelButtonActionPerformed
    	cancelled = true;
    	parentUI.setVisible(false);
    }//GEN-LAST:event_cancelButtonActionPerformed

    // A double or triple click submits exactly like OK, using whatever selection the list already
    // holds, and OK's validation still applies. Other click counts, including single clicks, only
    // change the selection through the list's own handling.
    private void itemsListMouseClicked(MouseEvent evt) {//GEN-FIRST:event_itemsListMouseClicked
    	if(evt.getClickCount() == 2){
    		itemsList.locationToIndex(evt.getPoint());
    		okButtonActionPerformed(null);
    	}else if(evt.getClickCount() == 3){
    		itemsList.locationToIndex(evt.getPoint());
    		okButtonActionPerformed(null);
    	}
    }//GEN-LAST:event_itemsListMouseClicked


	// Returns null when nothing is selected. The cast to T is unchecked and relies on the model
	// holding T items.
	@Override
	public T inputAfterSubmit() {
		return (T) itemsList.getSelectedValue();
	}
	
	// The amount comes from the same source that the total label displays.
	public Long getCashValue(){
		return getAmountInLocalCurrency();
	}
	
	public String getRemarks(){
		return transferRemarksField.getText();
	}
	
	public Date getDateOfTransaction(){
		return startDateField.getDate();
	}

	
	// Starts as true, so closing the host window without pressing a button reads as a cancel.
	private boolean cancelled = true;
	
	// A single renderer instance is reused to stamp every row.
	protected TGRayCellRenderer defaultRenderer = new TGRayCellRenderer("transparent_gray");
	
	protected TGRayCellRenderer defaultSelectedRenderer = new TGRayCellRenderer("transparent_white");
		
	// This is the window hidden by OK and Cancel, and it is set by the dialog host through
	// setParentUI.
	private Window parentUI;
	
	// The row is drawn by the gray theme renderer, its text is set to the value's toString(), and
	// its preferred size is fixed at 200x33. Every row therefore gets the same height, and values
	// must not be null. Both branches set the same text, so selection does not change the label
	// content.
	@Override
	public Component getListCellRendererComponent(JList list, Object value,
			int index, boolean isSelected, boolean cellHasFocus) {
		JLabel renderer = (JLabel) this.defaultRenderer.getListCellRendererComponent(list, value,
				index, isSelected, cellHasFocus);
		
		if(!isSelected && !cellHasFocus ){
			this.defaultRenderer.setText(value.toString());
		}else{
			this.defaultRenderer.setText(value.toString());
		}
		
		renderer.setPreferredSize(new Dimension(200,33));
		
		return renderer;
	}
	
	// Returns false only after a successful OK, and true otherwise, including before any button
	// has been pressed.
	@Override
	public boolean cancelAction() {
		return cancelled;
	}

	// Does nothing, so the selection, amount, remarks and date keep their values between uses.
	@Override
	public void resetPanel() {
	}

	// The initial model is ignored, and items are supplied through setModels instead.
	@Override
	public void initResources(T initModel) {
	}

	@Override
	public void setParentUI(Window d) {
		this.parentUI = d;
	}


	@Override
	public Fadable formPanel() {
		return this;
	}
	
	// Wrapping the text in an HTML paragraph lets long text wrap inside the label. q is inserted
	// unescaped, so any markup in it is rendered.
	public void setQuestion(String q){
		questionLabel.setText("<html><p>"+q+"</p></html>");
	}

	
	// Uses the same HTML wrapping as setQuestion, applied to the label above the amount field.
	public void setCashInputQuestion(String q){
		this.worthLabel.setText("<html><p>"+q+"</p></html>");
	}
	
	
	// The sales currency is looked up from the UIContext on each call, so the header always shows
	// its current name. The total label shows the cash field's value formatted by CommonMathsUtil.
	public void computeTotalPayment(){
		Money money = UIContext.get().getSalesCurrency();
		this.amountTotalHeader.setText("Amount in "+money.getName());
		this.totalPaymentLabel.setText(CommonMathsUtil.formatToOrdinaryViewable(getAmountInLocalCurrency()));
	}
	
	
	// The value argument is not used. The total is recomputed from the field itself, so label and
	// field cannot disagree.
	@Override
	public void onCashInput(FadeDecimalTextField caller, long value) {
		computeTotalPayment();
	}
	
	// The single place the amount is read, shared by getCashValue and computeTotalPayment.
	private Long getAmountInLocalCurrency(){
		return cashField.getCashValue();
	}
	
    // The fields below are created and laid out in initComponents.
    private javax.swing.JLabel amountTotalHeader;
    private FadeButton cancelButton;
    private FadeDecimalTextField cashField;
    private javax.swing.JList itemsList;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JSeparator jSeparator1;
    private javax.swing.JToolBar.Separator jSeparator3;
    private javax.swing.JToolBar jToolBar1;
    private FadeButton okButton;
    private com.daldevex.harmony.resources.themes.panels.PlainThemePanel plainThemePanel1;
    private javax.swing.JLabel questionLabel;
    private com.michaelbaranov.microba.calendar.DatePicker startDateField;
    private com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel tGrayThemeSimplePanel1;
    private com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel tGrayThemeSimplePanel2;
    private javax.swing.JLabel totalPaymentLabel;
    private FadeTextField transferRemarksField;
    private javax.swing.JLabel worthLabel;
    private javax.swing.JLabel worthLabel1;
    private javax.swing.JLabel worthLabel3;

}
