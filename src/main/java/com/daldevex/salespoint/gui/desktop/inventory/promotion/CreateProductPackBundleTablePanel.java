/*
 * Swing form that captures one product packet: header values typed into text, price, quantity,
 * date and check-box fields, plus the bundled items edited in a table backed by a
 * ContextTableModel. The host window wires it up by calling setParentUI and setModels, then shows
 * the panel; OK or Cancel records the outcome in the cancelled flag and hides that window.
 * Afterwards the host reads cancelAction, the getters for the header values, and inputAfterSubmit
 * for the table's item list. The panel registers itself as the action, focus, property-change and
 * commit listener of its own components, and each callback dispatches on the event source to one
 * private handler per component.
 */
package com.daldevex.salespoint.gui.desktop.inventory.promotion;

import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.panels.Fadable;
import com.daldevex.harmony.plugin.accounts.hr.UserKeyComboModel;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeButton;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeIntTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseFadeTextField;
import com.daldevex.salespoint.gui.desktop.components.tables.CellUpdatingListener;
import com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel;
import com.michaelbaranov.microba.calendar.DatePicker;
import com.michaelbaranov.microba.common.CommitEvent;
import com.michaelbaranov.microba.common.CommitListener;

import ha.lang.L;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.border.SoftBevelBorder;

/**
 * Form for creating a product packet: the packet details are captured in the
 * fields and the bundled items in the editable table.
 *
 * @param <T>
 */
public class CreateProductPackBundleTablePanel<T> extends Theme_F9F9F9_HarmonyPanel
        implements DataCapturingComponent<List<T>>, ActionListener, CellUpdatingListener, FocusListener, PropertyChangeListener, CommitListener {

    /**
     * Kept alongside the barcode field rather than read from it: setDelegateId copies it into
     * barcodeField, but later typing in that field changes only getBarcode, so getDelegateId and
     * getBarcode can differ.
     */
    private String delegateId;

    /**
     * Creates new form CreateProductPackBundleTablePanel
     */
    public CreateProductPackBundleTablePanel() {
       // Delegates with displayMode false, so the OK button keeps the label assigned in
       // initComponents.
       this(false);
    }

	public String getDelegateId() {
		// Returns the stored value, not the current barcode text.
		return delegateId;
	}

	public void setDelegateId(String delegateId) {
		this.delegateId = delegateId;
		// Overwrites whatever the user typed in the barcode field, so calling this after the form
		// is shown discards that input.
		barcodeField.setText(delegateId);
	}

	public CreateProductPackBundleTablePanel(boolean displayMode) {
        // Must run first: every field used below, and by the getters, is created here and is null
        // before it.
        initComponents();
        // The OK label from initComponents is replaced only in display mode; this has to follow
        // initComponents or the later setText there would win.
        if (displayMode)
            okButton.setText(L.say("OK", ""));
        
        // The combo gets its model only here, after initComponents; getOfficerSignin casts the
        // selected item to UserKeys, so whatever this model supplies must be UserKeys or null, or
        // that cast throws ClassCastException.
        staffSignOutCombo.setModel(new UserKeyComboModel());
    }

    /**
     * Null until setModels runs; inputAfterSubmit dereferences it, so setModels must be called
     * before the form is submitted.
     */
    private ContextTableModel<T> tModel;

    /**
     * Sets the table model used by the input table.
     */
    public void setModels(ContextTableModel<T> tModel) {

        // The same model is handed to the table below and read back by inputAfterSubmit, so rows
        // edited in the table are exactly what the caller receives.
        this.tModel = tModel;


        //then we refresh our inner table
        inputTableView.configureTable(true, false, tModel, this);

    }

    public UserKeys getOfficerSignin() {
        // Cast of the combo's current selection; returns null when nothing is selected, since a
        // null cast is allowed.
        return (UserKeys) staffSignOutCombo.getSelectedItem();
    }
    
    public java.util.Date getCreationDate() {
        // Value of the creation-date picker as the DatePicker reports it; nothing here defaults or
        // validates it.
        return arrivalDateField1.getDate();
    }

    public String getHumanLevelDefinition() {
        // Reads the field labelled Top Category on screen.
        return humanTypeField.getText();
    }
    
    public String getBarcodeInfo() {
    	// Same source as getBarcode; both return the current barcode field text.
    	return barcodeField.getText();
    }
    
    public Long getSellingPrice() {
        // Returns whatever the price field's getCashValue yields; any unit or scaling is that
        // field's, not this panel's.
        return sellingPriceField.getCashValue();
    }

    public String getTypeLevelDefinition() {
    	// Reads the field labelled Product Packet Name on screen.
    	return subTypeField.getText();
    }

    public String getLabelLevelDefinition() {

        // Not backed by any field on this form: the value is the store name held by UIContext, so
        // it is the same for every packet created from one store.
        return UIContext.get().getStoreName();

    }

    public String getColorLevelDefinition() {
    	// Reads the field labelled Product Packet Design Code on screen.
    	return colorCodeField.getText();
    }

    public String getSizeLevelDefinition() {
       // Reads the field labelled Product Packet Size on screen.
       return productSizeField.getText();
    }

    public String getBarcode() {
    	return barcodeField.getText();
    }
    
    public boolean getPrintAfter() {
        // True when the Print New Labels box is ticked; the box starts unticked.
        return printLabelNow.isSelected();
    }

    public Integer getQtyCreated() {
        // The quantity field starts with the text 1, so the caller sees its parsed value unless
        // the user changes it.
        return availableItemField.getIntValue();
    }
    
    /**
     * Returns the picker date, or a date 80 years ahead while the Never Expire box is ticked, as the
     * item forms do. That box starts selected and is only cleared when the picker fires an action.
     */
    public Date getExpireDate() {
        // Example: the form opens with the box ticked, so a user who never touches the picker gets
        // the 80-year date; picking a date clears the box and the picked date is returned, but
        // ticking the box again brings back the 80-year date.
        if (neverExpireCheck.isSelected())
            return CommonDateUtils.nextNYears(80);
        // Reached only while Never Expire is unticked; the picker's date is returned as is.
        return expireDateField.getDate();
    }


    /**
     * Returns a new empty map on each call, so changes a caller makes to it are not seen by later
     * calls.
     */
    public Map<String, Boolean> getBooleanMap() {

        return new HashMap<String, Boolean>();

    }

    /**
     * Left empty; table edits reach the caller only through the model read by inputAfterSubmit.
     */
    @Override
    public void onCellUpdated(Object value, int rowIndex, int columnIndex) {

    }

    /**
     * Left empty, like onCellUpdated; no check or side effect runs while a cell is being edited.
     */
    @Override
    public void onCellUpdating(Object value, int rowIndex, int columnIndex) {

    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Every component is created before any is configured, because the layouts further down
        // refer to them all through their fields.
        jSeparator3 = new javax.swing.JSeparator();
        questionLabel3 = new javax.swing.JLabel();
        staffSignOutCombo = new javax.swing.JComboBox();
        questionLabel6 = new javax.swing.JLabel();
        // Creation-date picker; its action event is routed by actionPerformed to
        // arrivalDateField1ActionPerformed.
        arrivalDateField1 = new DatePicker();
        tGrayThemeSimplePanel1 = new TGrayThemeSimplePanel();
        jSeparator1 = new javax.swing.JSeparator();
        questionLabel = new javax.swing.JLabel();
        tGrayThemeSimplePanel2 = new TGrayThemeSimplePanel();
        // The editable item table; it stays unconfigured until setModels calls configureTable on
        // it.
        inputTableView = new PlainWhiteEditableTablePanel();
        jSeparator2 = new javax.swing.JSeparator();
        jToolBar1 = new javax.swing.JToolBar();
        okButton = new FadeButton();
        jSeparator4 = new javax.swing.JToolBar.Separator();
        cancelButton = new FadeButton();
        questionLabel2 = new javax.swing.JLabel();
        humanTypeField = new UpperCaseFadeTextField();
        questionLabel4 = new javax.swing.JLabel();
        subTypeField = new UpperCaseFadeTextField();
        questionLabel5 = new javax.swing.JLabel();
        productSizeField = new UpperCaseFadeTextField();
        sellingPriceField = new FadeDecimalTextField();
        questionLabel7 = new javax.swing.JLabel();
        questionLabel8 = new javax.swing.JLabel();
        availableItemField = new FadeIntTextField();
        jSeparator5 = new javax.swing.JSeparator();
        expireDateField = new DatePicker();
        dateExpireLabel = new javax.swing.JLabel();
        // Never Expire box; getExpireDate checks it before reading expireDateField.
        neverExpireCheck = new javax.swing.JCheckBox();
        printLabelNow = new javax.swing.JCheckBox();
        questionLabel9 = new javax.swing.JLabel();
        colorCodeField = new UpperCaseFadeTextField();
        questionLabel10 = new javax.swing.JLabel();
        barcodeField = new UpperCaseFadeTextField();

        questionLabel3.setFont(UIFonts.get("SEGOE_UI_0_11"));
        questionLabel3.setText("Staff Who Created Item");

        staffSignOutCombo.setFont(UIFonts.get("SEGOE_UI_0_14"));
        // Thick black line borders mark the editable fields of this form; the same border is
        // repeated on each text field below.
        staffSignOutCombo.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));

        questionLabel6.setFont(UIFonts.get("SEGOE_UI_0_11"));
        questionLabel6.setText("Date Created");

        arrivalDateField1.setBackground(new java.awt.Color(255, 255, 255));
        arrivalDateField1.setBorder(new SoftBevelBorder(0));
        // The panel itself is the listener; the source check in actionPerformed tells this picker
        // apart from the buttons and the expiry picker.
        arrivalDateField1.addActionListener(this);

        // These appearance setters are called unqualified on this panel and are not declared in
        // it, so they come from the Theme_F9F9F9_HarmonyPanel superclass.
        setApplyTranspenrencyPanel(false);
        setMode("flat");
        setThemeKey("FFFFFF");

        tGrayThemeSimplePanel1.setBorder(BorderFactory.createEtchedBorder());
        tGrayThemeSimplePanel1.setOpaque(false);

        questionLabel.setFont(UIFonts.get("SEGOE_UI_1_14"));
        // getResource returns null if the image is not on the classpath, and new ImageIcon with a
        // null URL throws NullPointerException, so a missing icon makes construction fail.
        questionLabel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/carton24.png"))); // NOI18N
        questionLabel.setText("Create Product (All-in-one-Packet)");
        questionLabel.setBorder(BorderFactory.createEmptyBorder(6, 5, 6, 1));

        // The inner gray panel holds only the table, padded by the default container gaps on both
        // sides.
        GroupLayout tGrayThemeSimplePanel2Layout = new GroupLayout(tGrayThemeSimplePanel2);
        tGrayThemeSimplePanel2.setLayout(tGrayThemeSimplePanel2Layout);
        tGrayThemeSimplePanel2Layout.setHorizontalGroup(
            tGrayThemeSimplePanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(tGrayThemeSimplePanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(inputTableView, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        // The table gets a preferred height of 248 pixels and may grow up to Short.MAX_VALUE when
        // the window is taller.
        tGrayThemeSimplePanel2Layout.setVerticalGroup(
            tGrayThemeSimplePanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(tGrayThemeSimplePanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(inputTableView, GroupLayout.DEFAULT_SIZE, 248, Short.MAX_VALUE)
                .addContainerGap())
        );

        // Borderless, fixed and transparent, so the toolbar reads as a plain button row inside the
        // gray panel.
        jToolBar1.setBorder(null);
        jToolBar1.setFloatable(false);
        jToolBar1.setOpaque(false);

        okButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/arrow_left24_green1.png"))); // NOI18N
        // Default label for the OK button; the constructor replaces it when displayMode is true.
        okButton.setText("Receive Items Back To Your Store");
        okButton.setFont(UIFonts.get("SEGOE_UI_1_14"));
        okButton.setOpaque(false);
        // OK and Cancel both report to actionPerformed, which picks the handler by comparing the
        // event source.
        okButton.addActionListener(this);
        jToolBar1.add(okButton);
        jToolBar1.add(jSeparator4);

        cancelButton.setText("Cancel");
        cancelButton.setFont(UIFonts.get("SEGOE_UI_0_14"));
        cancelButton.setOpaque(false);
        cancelButton.addActionListener(this);
        jToolBar1.add(cancelButton);

        questionLabel2.setFont(UIFonts.get("SEGOE_UI_0_11"));
        questionLabel2.setText("Top Category");

        humanTypeField.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        humanTypeField.setToolTipText("");
        humanTypeField.setFont(UIFonts.get("TAHOMA_1_15"));

        questionLabel4.setFont(UIFonts.get("SEGOE_UI_0_11"));
        questionLabel4.setText("Product Packet Name");

        subTypeField.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        subTypeField.setToolTipText("");
        subTypeField.setFont(UIFonts.get("TAHOMA_1_15"));

        questionLabel5.setFont(UIFonts.get("SEGOE_UI_0_11"));
        questionLabel5.setText("Product Packet Size");

        productSizeField.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        productSizeField.setToolTipText("");
        productSizeField.setFont(UIFonts.get("TAHOMA_1_15"));

        sellingPriceField.setFont(UIFonts.get("TAHOMA_1_14"));
        // Focus events from the price field go to focusGained and focusLost, which forward to the
        // price-field handlers.
        sellingPriceField.addFocusListener(this);

        questionLabel7.setFont(UIFonts.get("SEGOE_UI_0_11"));
        questionLabel7.setText("Product Packet  Unit Price");

        questionLabel8.setFont(UIFonts.get("SEGOE_UI_0_11"));
        questionLabel8.setText("Product Packet  Quantity to Create");

        availableItemField.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        availableItemField.setHorizontalAlignment(SwingConstants.CENTER);
        // Initial quantity; getQtyCreated reads this field.
        availableItemField.setText("1");
        availableItemField.setFont(UIFonts.get("TAHOMA_1_14"));
        // Added after the text and font are set, so those setup changes are not delivered; with no
        // property name given, the panel then receives every bound property change of this field,
        // not only value changes.
        availableItemField.addPropertyChangeListener(this);

        jSeparator5.setOrientation(SwingConstants.VERTICAL);

        expireDateField.setBorder(BorderFactory.createLineBorder(new java.awt.Color(255, 255, 255), 2));
        // The expiry picker feeds three listeners: commit reaches expireDateFieldCommit, focus
        // reaches expireDateFieldFocusGained, and action reaches expireDateFieldActionPerformed,
        // which clears Never Expire.
        expireDateField.addCommitListener(this);
        expireDateField.addFocusListener(this);
        expireDateField.addActionListener(this);

        dateExpireLabel.setDisplayedMnemonic('h');
        dateExpireLabel.setFont(UIFonts.get("SEGOE_UI_0_11"));
        dateExpireLabel.setForeground(new java.awt.Color(51, 51, 51));
        dateExpireLabel.setText("Item Shelf Life/Expire Date");

        neverExpireCheck.setFont(UIFonts.get("SEGOE_UI_0_11"));
        // Starts selected, which makes getExpireDate return the 80-year date until the picker
        // fires an action.
        neverExpireCheck.setSelected(true);
        neverExpireCheck.setText("Never Expire");
        neverExpireCheck.setOpaque(false);

        printLabelNow.setFont(UIFonts.get("SEGOE_UI_0_11"));
        printLabelNow.setText("Print New Labels After ");
        printLabelNow.setOpaque(false);

        questionLabel9.setFont(UIFonts.get("SEGOE_UI_0_11"));
        questionLabel9.setText("Product Packet Design Code");

        colorCodeField.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        colorCodeField.setToolTipText("");
        colorCodeField.setFont(UIFonts.get("TAHOMA_1_15"));

        questionLabel10.setFont(UIFonts.get("SEGOE_UI_0_11"));
        questionLabel10.setText("Product Barcode/Code");

        barcodeField.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        barcodeField.setToolTipText("");
        barcodeField.setFont(UIFonts.get("TAHOMA_1_15"));

        // Horizontally the gray panel stacks the full-width table panel, a header row (title 802
        // wide, separators and toolbar about 780 wide after a 10 to 12 pixel indent), and a lower
        // area of two columns of 223-wide fields split by the vertical jSeparator5.
        GroupLayout tGrayThemeSimplePanel1Layout = new GroupLayout(tGrayThemeSimplePanel1);
        tGrayThemeSimplePanel1.setLayout(tGrayThemeSimplePanel1Layout);
        // Left column holds category, packet name, design code and size; right column holds price,
        // quantity with the print box, the expiry label, picker with Never Expire, and the
        // barcode.
        tGrayThemeSimplePanel1Layout.setHorizontalGroup(
            tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(tGrayThemeSimplePanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(questionLabel, GroupLayout.PREFERRED_SIZE, 802, GroupLayout.PREFERRED_SIZE)
                    .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                        .addGap(12, 12, 12)
                        .addComponent(jSeparator1, GroupLayout.PREFERRED_SIZE, 780, GroupLayout.PREFERRED_SIZE))
                    .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                        .addGap(10, 10, 10)
                        .addComponent(jSeparator2, GroupLayout.PREFERRED_SIZE, 782, GroupLayout.PREFERRED_SIZE))
                    .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                        .addGap(10, 10, 10)
                        .addComponent(jToolBar1, GroupLayout.PREFERRED_SIZE, 782, GroupLayout.PREFERRED_SIZE)))
                .addGap(0, 0, Short.MAX_VALUE))
            .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                            .addGap(10, 10, 10)
                            .addComponent(subTypeField, GroupLayout.PREFERRED_SIZE, 223, GroupLayout.PREFERRED_SIZE))
                        .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                            .addGap(10, 10, 10)
                            .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(questionLabel2, GroupLayout.PREFERRED_SIZE, 211, GroupLayout.PREFERRED_SIZE)
                                .addComponent(humanTypeField, GroupLayout.PREFERRED_SIZE, 223, GroupLayout.PREFERRED_SIZE)
                                .addComponent(questionLabel4, GroupLayout.PREFERRED_SIZE, 211, GroupLayout.PREFERRED_SIZE)))
                        .addGroup(GroupLayout.Alignment.TRAILING, tGrayThemeSimplePanel1Layout.createSequentialGroup()
                            .addContainerGap()
                            .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                .addComponent(questionLabel5, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 211, GroupLayout.PREFERRED_SIZE)
                                .addComponent(productSizeField, GroupLayout.PREFERRED_SIZE, 223, GroupLayout.PREFERRED_SIZE))))
                    .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                            .addComponent(questionLabel9, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 211, GroupLayout.PREFERRED_SIZE)
                            .addComponent(colorCodeField, GroupLayout.PREFERRED_SIZE, 223, GroupLayout.PREFERRED_SIZE))))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jSeparator5, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                        .addComponent(sellingPriceField, GroupLayout.DEFAULT_SIZE, 223, Short.MAX_VALUE)
                        .addComponent(questionLabel7, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 211, GroupLayout.PREFERRED_SIZE))
                    .addComponent(questionLabel8, GroupLayout.PREFERRED_SIZE, 211, GroupLayout.PREFERRED_SIZE)
                    .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                        .addComponent(availableItemField, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(printLabelNow))
                    .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                        .addComponent(expireDateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(neverExpireCheck, GroupLayout.PREFERRED_SIZE, 97, GroupLayout.PREFERRED_SIZE))
                    .addComponent(dateExpireLabel, GroupLayout.PREFERRED_SIZE, 183, GroupLayout.PREFERRED_SIZE)
                    .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                        .addComponent(questionLabel10, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 211, GroupLayout.PREFERRED_SIZE)
                        .addComponent(barcodeField, GroupLayout.PREFERRED_SIZE, 223, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // Vertically: title, separator, table panel, then both field columns side by side with
        // jSeparator5 spanning their height, then a separator and the 25-pixel toolbar.
        tGrayThemeSimplePanel1Layout.setVerticalGroup(
            tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                .addComponent(questionLabel)
                .addGap(6, 6, 6)
                .addComponent(jSeparator1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(6, 6, 6)
                .addComponent(tGrayThemeSimplePanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(6, 6, 6)
                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jSeparator5)
                    .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                        .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                                .addComponent(questionLabel2)
                                .addGap(6, 6, 6)
                                .addComponent(humanTypeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addGap(6, 6, 6)
                                .addComponent(questionLabel4)
                                .addGap(6, 6, 6)
                                .addComponent(subTypeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(questionLabel9)
                                .addGap(6, 6, 6)
                                .addComponent(colorCodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(questionLabel5)
                                .addGap(6, 6, 6)
                                .addComponent(productSizeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                            .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                                .addComponent(questionLabel7)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(sellingPriceField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(questionLabel8)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                    .addComponent(availableItemField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(printLabelNow))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(dateExpireLabel, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                    .addComponent(expireDateField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .addComponent(neverExpireCheck, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(questionLabel10)
                                .addGap(6, 6, 6)
                                .addComponent(barcodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                        .addGap(0, 20, Short.MAX_VALUE)))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jSeparator2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(6, 6, 6)
                .addComponent(jToolBar1, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        // The panel's own layout holds only the outer gray panel, stretched in both directions, so
        // all resizing happens inside it.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(tGrayThemeSimplePanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(tGrayThemeSimplePanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Only the expiry picker registers this panel as a commit listener; commits from other sources
     * are ignored.
     */
    public void commit(CommitEvent evt) {
        if (evt.getSource() == expireDateField) {
            expireDateFieldCommit(evt);
        }
    }





    /**
     * Sources are compared by identity; an action from any component other than these four does
     * nothing.
     */
    public void actionPerformed(ActionEvent evt) {
        if (evt.getSource() == okButton) {
            okButtonActionPerformed(evt);
        }
        else if (evt.getSource() == cancelButton) {
            cancelButtonActionPerformed(evt);
        }
        else if (evt.getSource() == arrivalDateField1) {
            arrivalDateField1ActionPerformed(evt);
        }
        else if (evt.getSource() == expireDateField) {
            expireDateFieldActionPerformed(evt);
        }
    }


    /**
     * Two components register for focus; a focus gain from anything else is ignored.
     */
    public void focusGained(FocusEvent evt) {
        if (evt.getSource() == sellingPriceField) {
            sellingPriceFieldFocusGained(evt);
        }
        else if (evt.getSource() == expireDateField) {
            expireDateFieldFocusGained(evt);
        }
    }

    /**
     * Only the price field has a focus-lost handler; focus lost by the expiry picker is ignored
     * here.
     */
    public void focusLost(FocusEvent evt) {
        if (evt.getSource() == sellingPriceField) {
            sellingPriceFieldFocusLost(evt);
        }
    }

    /**
     * Only availableItemField registers this panel for property changes, and every one of its
     * bound properties arrives here.
     */
    public void propertyChange(PropertyChangeEvent evt) {
        if (evt.getSource() == availableItemField) {
            availableItemFieldPropertyChange(evt);
        }
    }

    private void okButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_okButtonActionPerformed
        // The flag is set before the window is hidden, so code that resumes when the window closes
        // reads the new value from cancelAction.
        cancelled = false;
        // parentUI must have been set through setParentUI before OK is pressed; it is dereferenced
        // here without a check.
        this.parentUI.setVisible(false);



    }//GEN-LAST:event_okButtonActionPerformed

    private void cancelButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_cancelButtonActionPerformed
        // The flag already starts true, so this matters after an earlier OK press: resetPanel
        // leaves the flag alone, so a reused panel reports OK until Cancel is pressed.
        cancelled = true;
        // Hides the host window rather than disposing it, so the caller can still read the getters
        // afterwards.
        this.parentUI.setVisible(false);
    }//GEN-LAST:event_cancelButtonActionPerformed

    private void arrivalDateField1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_arrivalDateField1ActionPerformed
    }//GEN-LAST:event_arrivalDateField1ActionPerformed

    private void sellingPriceFieldFocusGained(FocusEvent evt) {//GEN-FIRST:event_sellingPriceFieldFocusGained
    }//GEN-LAST:event_sellingPriceFieldFocusGained

    private void sellingPriceFieldFocusLost(FocusEvent evt) {//GEN-FIRST:event_sellingPriceFieldFocusLost
    }//GEN-LAST:event_sellingPriceFieldFocusLost

    private void availableItemFieldPropertyChange(PropertyChangeEvent evt) {//GEN-FIRST:event_availableItemFieldPropertyChange
    }//GEN-LAST:event_availableItemFieldPropertyChange

    private void expireDateFieldCommit(CommitEvent evt) {//GEN-FIRST:event_expireDateFieldCommit
        // Writes the committed date to standard output only; getExpireDate reads the picker again
        // later instead of using this value.
        System.out.println(this.expireDateField.getDate());
    }//GEN-LAST:event_expireDateFieldCommit

    private void expireDateFieldFocusGained(FocusEvent evt) {//GEN-FIRST:event_expireDateFieldFocusGained
    }//GEN-LAST:event_expireDateFieldFocusGained

    private void expireDateFieldActionPerformed(ActionEvent evt) {//GEN-FIRST:event_expireDateFieldActionPerformed
        // Choosing a date means an expiry is wanted, so Never Expire is cleared and getExpireDate
        // switches to the picker's date; the user may tick the box again afterwards.
        neverExpireCheck.setSelected(false);
    }//GEN-LAST:event_expireDateFieldActionPerformed

    @Override
    public List<T> inputAfterSubmit() {
        // Returns the model's list whether the user pressed OK or Cancel, so the caller should
        // check cancelAction first; throws NullPointerException if setModels was never called.
        return tModel.getCurrentItemList();
    }
    /**
     * Starts true, so closing the host window without pressing OK counts as a cancel.
     */
    private boolean cancelled = true;

    @Override
    public boolean cancelAction() {
        // True until OK is pressed; see the handlers above for when it changes.
        return cancelled;
    }

    /**
     * Host window hidden by OK and Cancel; set only through setParentUI.
     */
    private Window parentUI;

    @Override
    public void resetPanel() {
        
    }

    @Override
    public void setParentUI(Window d) {
        // Stores the window that OK and Cancel will hide; must be called before either button is
        // used.
        this.parentUI = d;
        
    }

    @Override
    public Fadable formPanel() {
        // The panel is its own Fadable form, so the host shows this same instance.
        return this;
    }


    /**
     * The initModel argument is ignored; table contents come only from the model passed to
     * setModels.
     */
    @Override
    public void initResources(List<T> initModel) {
       
    }

    /**
     * Both arguments are ignored; the title label keeps the text set in initComponents.
     */
    public void setQuestion(String additional_questions_for_statement, String left_hand_label) {

    }


    // Variables declaration - do not modify//GEN-BEGIN:variables
    private DatePicker arrivalDateField1;
    /**
     * Quantity field; starts at 1 and is read by getQtyCreated.
     */
    private FadeIntTextField availableItemField;
    /**
     * Barcode field; written by setDelegateId and read by both getBarcode and getBarcodeInfo.
     */
    private UpperCaseFadeTextField barcodeField;
    private FadeButton cancelButton;
    private UpperCaseFadeTextField colorCodeField;
    private javax.swing.JLabel dateExpireLabel;
    /**
     * Expiry picker; its date is used only while neverExpireCheck is unticked.
     */
    private DatePicker expireDateField;
    /**
     * Top Category field, read by getHumanLevelDefinition.
     */
    private UpperCaseFadeTextField humanTypeField;
    /**
     * The item table, bound to tModel by setModels.
     */
    private PlainWhiteEditableTablePanel inputTableView;
    private javax.swing.JSeparator jSeparator1;
    private javax.swing.JSeparator jSeparator2;
    private javax.swing.JSeparator jSeparator3;
    private javax.swing.JToolBar.Separator jSeparator4;
    private javax.swing.JSeparator jSeparator5;
    private javax.swing.JToolBar jToolBar1;
    /**
     * Never Expire box; starts ticked and is cleared by the expiry picker's action event.
     */
    private javax.swing.JCheckBox neverExpireCheck;
    /**
     * OK button; its label depends on the displayMode constructor argument.
     */
    private FadeButton okButton;
    private javax.swing.JCheckBox printLabelNow;
    private UpperCaseFadeTextField productSizeField;
    private javax.swing.JLabel questionLabel;
    private javax.swing.JLabel questionLabel10;
    private javax.swing.JLabel questionLabel2;
    private javax.swing.JLabel questionLabel3;
    private javax.swing.JLabel questionLabel4;
    private javax.swing.JLabel questionLabel5;
    private javax.swing.JLabel questionLabel6;
    private javax.swing.JLabel questionLabel7;
    private javax.swing.JLabel questionLabel8;
    private javax.swing.JLabel questionLabel9;
    /**
     * Price field, read through getCashValue by getSellingPrice.
     */
    private FadeDecimalTextField sellingPriceField;
    /**
     * Raw combo whose items getOfficerSignin casts to UserKeys.
     */
    private javax.swing.JComboBox staffSignOutCombo;
    /**
     * Product Packet Name field, read by getTypeLevelDefinition.
     */
    private UpperCaseFadeTextField subTypeField;
    private TGrayThemeSimplePanel tGrayThemeSimplePanel1;
    private TGrayThemeSimplePanel tGrayThemeSimplePanel2;
    // End of variables declaration//GEN-END:variables
}
