/*
 * Shows a dialog form for editing one stock item's properties and reports the user's entries back
 * to the caller. The one-argument constructor copies values from the item and unit price that a
 * ShopItemView loads into the widgets. The caller then reads them back through the getters, while
 * updateProperties writes only the discount settings into a UnitPrice it is given. Property-change
 * listeners set public boolean flags, one per field, that the caller can inspect, and this class
 * never clears them. The OK and Cancel buttons record the outcome through setCancelled and hide
 * the parent window, and inputAfterSubmit reports it.
 */
package com.daldevex.salespoint.gui.desktop.inventory.forms;

import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.entities.UnitPrice;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import ha.lang.L;

import java.util.Date;

/**
 * Implements DataCapturingComponent with Boolean as the captured type. The captured result is
 * whether the form was accepted, not the edited data, which callers pull through the getters after
 * the window closes.
 */
public class ModifyItemPropertiesFormPanel extends Theme_F9F9F9_HarmonyPanel implements DataCapturingComponent<Boolean> {
    
    /**
     * The view this form edits. The one-argument constructor loads the item and price from it
     * once. The barcode generator and the carton check read its class values, volume, per-carton
     * count and stored carton flag. It stays null after the no-arg constructor.
     */
    private ShopItemView iview;
    
    /**
     * Change flags, each set to true by the matching property-change handler below and never reset
     * in this class. Any bound property event on the field sets one, such as a font or border
     * change as well as an edited value. A true flag therefore says an event arrived, not that the
     * value now differs from the stored one.
     */
    public boolean arrivalDateChanged;   
    public boolean expireDateChanged;   
    public boolean vatInfoChanged;   
    public boolean taxableChanged;   
    public boolean costVatChanged;   
    public boolean priceVatChanged;  
    public boolean neverExpireChange;  
    public boolean dontSellIfExpiredChange;  
    public boolean alertVolumeChanged;  
    public boolean comesInCartonChanged;  
    public boolean sellsInCartonChanged; 
    public boolean qtyPerCartonChanged; 


    /**
     * Creates new form ModifyItemPropertiesFormPanel
     */
    public ModifyItemPropertiesFormPanel(ShopItemView iview) {
        // The widgets must exist before the values below are written into them, so this call comes
        // first. It also puts in the defaults that any field left unset keeps.
        initComponents();
        // Assigned before any widget is filled. Selecting comesInCartonsCheck further down fires
        // its item handler, which reads iview.
        this.iview = iview;
                
        // Each object is loaded once into a local, and the form keeps no reference to it. Edits
        // reach the stored item only through what the caller does with the getters and
        // updateProperties.
        UnitPrice uprice = iview.loadUnitPriceObject();
        ShopItem mitem = iview.loadItemObject();
        // These two lines sit outside the try, so a failure here escapes as it is, without the
        // IllegalStateException wrapper below.
        costPriceVATRateField.setText(""+uprice.getCostPriceVAT());
        taxRateField.setText(""+uprice.getPercentTax());
        // An exception at any step stops loading there and escapes the constructor, so no form is
        // shown with defaults from initComponents in place of the item's values.
        try{
            arrivalDateField.setDate(mitem.getCreationTime());
            expireDateField.setDate(mitem.getExpireDate());
            itemTaxableCheck.setSelected(uprice.getTaxable());
            // The alert volume appears in the field labelled as the reorder quantity and comes
            // back through getAlertQuantity.
            alertQuantityField.setText(""+mitem.getAlertVolume());
            // These flags may be stored as null, which is read as false.
            neverExpireCheck.setSelected(Boolean.TRUE.equals(mitem.getNeverExpire()));
            neverSellIfExpireCheck.setSelected(Boolean.TRUE.equals(mitem.getDontSellOnExpire()));
            comesInCartonsCheck.setSelected(Boolean.TRUE.equals(mitem.getComesInCartons()));
            sellsInCartonCheck.setSelected(mitem.getSellsInCartons());
            qtyPerCartonField.setText(""+mitem.getQtyPerCarton());
            itemBarcodeField.setText(mitem.getBarCode());
            // The two boxes share barcodeTypeGroup, so after these two lines exactly one of them
            // is selected, matching the stored flag. Selecting manuBarcodeCheck here fires its
            // item handler, which enables the barcode field and selects its text.
            manuBarcodeCheck.setSelected(mitem.getUsesManuBarCode());
            internalBarcodeCheck.setSelected(!mitem.getUsesManuBarCode());
            itemDescriptionField.setText(mitem.getItemDescription());
            // The discount part starts from the stored settings, so saving it unchanged keeps them.
            applyDiscountCheck.setSelected(uprice.getAppliDiscountAuto());
            enforceDiscountCheck.setSelected(uprice.getDiscountEnforced());
            // The stored limit is an amount, and it is always shown here as a cash value. This
            // holds even if it was last entered as a percent, because updateProperties converts
            // percents to amounts before storing.
            discountInputField.setCashValue(uprice.getDiscountRangeHigh());
            
            
        }catch(Exception e){
            // The original exception is kept as the cause, so its stack trace shows which getter
            // or setter failed.
            throw new IllegalStateException("Item properties could not be loaded", e);
            
        }
        
    }
    
    /**
     * Builds the form with only the initComponents defaults and no view. Generating a barcode or
     * toggling comesInCartonsCheck reads iview, which this constructor leaves null.
     */
    public ModifyItemPropertiesFormPanel() {
        initComponents();
    }

    /**
     * Empty. The one-argument constructor fills the form, and nothing here depends on the model
     * flag.
     */
    @Override
    public void initResources(Boolean initModel) {
        
    }
    
    /**
     * Copies the discount part of the form into price, and item is not written. It reads the
     * widgets, so call it after the user accepts and before the form is reused. The limit is
     * stored as an amount either way. A percent is converted against price.getPriceSum(), so that
     * sum must already be set on price, while a cash value is stored as given.
     */
    public void updateProperties(ShopItem item, UnitPrice price){
        // Both discount flags are copied first, whatever mode the input below is in.
        price.setAppliDiscountAuto(applyDiscountCheck.isSelected());
        price.setDiscountEnforced(enforceDiscountCheck.isSelected());
        
        // The input field's mode picks the branch: in percent mode the percent is converted,
        // otherwise the cash amount is stored as it is.
        if(discountInputField.isUsePercent()){
           Double percent = discountInputField.getPercentValue();
           Global.log(this, "Percent: "+percent);
           // Converts the percent into a Long amount based on price.getPriceSum(), passing 4 as
           // the last argument. The result, not the percent, becomes the discount limit.
           Long pDiscountOut = CommonMathsUtil.calculateExcludedPercentValueMorePlaces(price.getPriceSum(), percent,4);
           price.setDiscountRangeHigh(pDiscountOut);
        }else{
           Long dValue = discountInputField.getCashValue();
            Global.log(this, "Discount Value: "+dValue);
           // The cash value goes in unchanged.
           price.setDiscountRangeHigh(dValue);
        }
        
    }
    
    /**
     * Returns false whatever the form shows, because no widget feeds this value.
     */
    public Boolean getDisallowSales(){
        return false;
    }

    /**
     * Returns the text as typed or generated. Nothing checks it here, so it may be empty.
     */
    public String getBarcodeForItem(){        
        return itemBarcodeField.getText();
    }
    
    /**
     * Returns the same value as getUsesManuBarcode. After the one-argument constructor one of the
     * two grouped boxes is selected, so false means the internal code box is.
     */
    public Boolean isManufacturerCode(){
        return manuBarcodeCheck.isSelected();
    }

    /**
     * OK calls setCancelled(false) and Cancel calls setCancelled(true) before the window hides.
     * This method returns the negation of cancelAction(), so read it after the window closes.
     */
    @Override
    public Boolean inputAfterSubmit() {
        return !cancelAction();
    }

    /**
     * Empty. The widgets keep whatever they show, and nothing restores the loaded or default
     * values.
     */
    @Override
    public void resetPanel() {
        
    }
    
    /**
     * Returns the raw text of the sales VAT field, unparsed, so the caller must parse and check
     * it. The widget shows 5.0 until the constructor replaces it.
     */
    public String getVATRate(){
        return taxRateField.getText();
    }
    
    /**
     * Returns the raw text of the cost VAT field, to be handled the same way as getVATRate.
     */
    public String getCostVATRate(){
        return costPriceVATRateField.getText();
    }
    
    /**
     * Reads the picker labelled as the batch manufacture date, which the constructor fills from
     * the item's creation time.
     */
    public Date getArrivalDate(){
        return arrivalDateField.getDate();
    }
    
    /**
     * Returned even when neverExpireCheck is selected; combining the two is left to the caller.
     */
    public Date getExpiredDate(){
        return expireDateField.getDate();
    }
    
    public boolean getTaxable(){
        return itemTaxableCheck.isSelected();
    }
    
    /**
     * The int comes from the field's own getIntValue. The field starts at 1 and is loaded from the
     * item's alert volume.
     */
    public int getAlertQuantity(){
        return alertQuantityField.getIntValue();
    }
    
    public boolean getIsNeverExpire(){
        return neverExpireCheck.isSelected();
    }
    
    /**
     * Reads neverSellIfExpireCheck, the box labelled as not selling expired stock. It starts
     * selected in initComponents.
     */
    public boolean getDontSellIfExpired(){
        return neverSellIfExpireCheck.isSelected();
    }
    
    /**
     * Returns only the box state. The whole-carton check in its item handler shows a notice but
     * does not change the box.
     */
    public boolean getComesInCarton(){
        return comesInCartonsCheck.isSelected();
    }
    
    public boolean getSellsInCarton(){
        return sellsInCartonCheck.isSelected();
    }
    
    /**
     * Returns the same value as isManufacturerCode.
     */
    public boolean getUsesManuBarcode(){
        return manuBarcodeCheck.isSelected();
    }
    
    public String getItemDescription(){
        return itemDescriptionField.getText();
    }
    
    /**
     * Read as a double from the integer field. The carton check in
     * comesInCartonsCheckItemStateChanged uses iview's stored count, not this value.
     */
    public double getQtyPerCarton(){
        return qtyPerCartonField.getDoubleValue();
    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    private void initComponents() {

        buttonGroup1 = new javax.swing.ButtonGroup();
        barcodeTypeGroup = new javax.swing.ButtonGroup();
        plainThemePanel3 = new com.daldevex.harmony.resources.themes.panels.PlainThemePanel();
        taxRateField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField();
        vatRateLabel = new javax.swing.JLabel();
        vatRateLabel1 = new javax.swing.JLabel();
        costPriceVATRateField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField();
        jSeparator3 = new javax.swing.JSeparator();
        tGrayThemeSimplePanel1 = new com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel();
        jLabel3 = new javax.swing.JLabel();
        jSeparator2 = new javax.swing.JSeparator();
        jToolBar1 = new javax.swing.JToolBar();
        okButton = new javax.swing.JButton();
        jSeparator4 = new javax.swing.JToolBar.Separator();
        cancelButton = new javax.swing.JButton();
        sellsInCartonCheck = new javax.swing.JCheckBox();
        comesInCartonsCheck = new javax.swing.JCheckBox();
        jLabel1 = new javax.swing.JLabel();
        itemBarcodeField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField();
        manuBarcodeCheck = new javax.swing.JCheckBox();
        generateInternalCodeButton = new javax.swing.JButton();
        jLabel2 = new javax.swing.JLabel();
        internalBarcodeCheck = new javax.swing.JCheckBox();
        itemDescriptionField = new com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseFadeTextField();
        dateExpireLabel = new javax.swing.JLabel();
        arrivalDateField = new com.michaelbaranov.microba.calendar.DatePicker();
        itemTaxableCheck = new javax.swing.JCheckBox();
        dateArrivalLabel = new javax.swing.JLabel();
        alertQuantityField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeIntTextField();
        qtyLabel1 = new javax.swing.JLabel();
        neverExpireCheck = new javax.swing.JCheckBox();
        neverSellIfExpireCheck = new javax.swing.JCheckBox();
        expireDateField = new com.michaelbaranov.microba.calendar.DatePicker();
        qtyLabel2 = new javax.swing.JLabel();
        qtyPerCartonField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeIntTextField();
        jLabel4 = new javax.swing.JLabel();
        jLabel5 = new javax.swing.JLabel();
        applyDiscountCheck = new javax.swing.JCheckBox();
        enforceDiscountCheck = new javax.swing.JCheckBox();
        discountInputField = new com.daldevex.salespoint.gui.desktop.components.inputs.money.EmbeddedCashPercentInputFields();
        discountLabel7 = new javax.swing.JLabel();

        plainThemePanel3.setIgnoreAutoComponentSettings(true);

        javax.swing.GroupLayout plainThemePanel3Layout = new javax.swing.GroupLayout(plainThemePanel3);
        plainThemePanel3.setLayout(plainThemePanel3Layout);
        plainThemePanel3Layout.setHorizontalGroup(
            plainThemePanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 425, Short.MAX_VALUE)
        );
        plainThemePanel3Layout.setVerticalGroup(
            plainThemePanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 578, Short.MAX_VALUE)
        );

        taxRateField.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        taxRateField.setHorizontalAlignment(javax.swing.JTextField.CENTER);
        // This placeholder rate shows until the one-argument constructor sets the stored rate; the
        // no-arg form keeps it.
        taxRateField.setText("5.0");
        taxRateField.setFont(com.daldevex.harmony.resources.UIFonts.get("TAHOMA_1_14"));
        // Registered after the text and font are set, so those two steps do not set
        // priceVatChanged, but later property events on the field do. The other fields follow the
        // same pattern.
        taxRateField.addPropertyChangeListener(new java.beans.PropertyChangeListener() {
            public void propertyChange(java.beans.PropertyChangeEvent evt) {
                taxRateFieldPropertyChange(evt);
            }
        });

        vatRateLabel.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_12"));
        vatRateLabel.setText("Sales VAT Rate (%)");

        vatRateLabel1.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_12"));
        vatRateLabel1.setText("Cost VAT(%)");

        costPriceVATRateField.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        costPriceVATRateField.setHorizontalAlignment(javax.swing.JTextField.CENTER);
        costPriceVATRateField.setText("5.0");
        costPriceVATRateField.setToolTipText(ha.lang.L.say("Provide The VAT That was Charged You Where You Purchased This Item. Consult Your Tax Agent on Imported Items",  new String[]{""}));
        costPriceVATRateField.setFont(com.daldevex.harmony.resources.UIFonts.get("TAHOMA_1_14"));
        costPriceVATRateField.addPropertyChangeListener(new java.beans.PropertyChangeListener() {
            public void propertyChange(java.beans.PropertyChangeEvent evt) {
                costPriceVATRateFieldPropertyChange(evt);
            }
        });

        jSeparator3.setOrientation(javax.swing.SwingConstants.VERTICAL);

        // These three calls configure this panel itself, not a child widget.
        setApplyTranspenrencyPanel(false);
        setIgnoreAutoComponentSettings(true);
        setMode("shadow"); // NOI18N

        jLabel3.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_11"));
        jLabel3.setText("<html>Update Item Properties <i>(<b>Note:</b> Modify with Caution)</i></html>");

        jToolBar1.setBorder(null);
        jToolBar1.setFloatable(false);

        okButton.setBackground(new java.awt.Color(255, 255, 255));
        okButton.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_14"));
        // The icon must exist at this classpath path. getResource returns null for a missing
        // resource, and the ImageIcon constructor then throws, so the form cannot be built.
        okButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/tick32.png"))); // NOI18N
        okButton.setText("Accept Item Update");
        okButton.setFocusable(false);
        okButton.setOpaque(false);
        okButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                okButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(okButton);
        jToolBar1.add(jSeparator4);

        cancelButton.setBackground(new java.awt.Color(255, 255, 255));
        cancelButton.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_14"));
        cancelButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/cancel32.png"))); // NOI18N
        cancelButton.setText("Cancel Update");
        cancelButton.setFocusable(false);
        cancelButton.setOpaque(false);
        cancelButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cancelButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(cancelButton);

        sellsInCartonCheck.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
        sellsInCartonCheck.setText("Sells in Cartons");
        sellsInCartonCheck.setOpaque(false);
        sellsInCartonCheck.addPropertyChangeListener(new java.beans.PropertyChangeListener() {
            public void propertyChange(java.beans.PropertyChangeEvent evt) {
                sellsInCartonCheckPropertyChange(evt);
            }
        });

        comesInCartonsCheck.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
        comesInCartonsCheck.setText("Comes in Cartons");
        comesInCartonsCheck.setOpaque(false);
        // This box has two listeners. The item listener runs the whole-carton check on each
        // selection change, and the property listener sets comesInCartonChanged.
        comesInCartonsCheck.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                comesInCartonsCheckItemStateChanged(evt);
            }
        });
        comesInCartonsCheck.addPropertyChangeListener(new java.beans.PropertyChangeListener() {
            public void propertyChange(java.beans.PropertyChangeEvent evt) {
                comesInCartonsCheckPropertyChange(evt);
            }
        });

        jLabel1.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
        jLabel1.setText("New Barcode For Item/Item ID");

        itemBarcodeField.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        itemBarcodeField.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_13"));
        itemBarcodeField.addPropertyChangeListener(new java.beans.PropertyChangeListener() {
            public void propertyChange(java.beans.PropertyChangeEvent evt) {
                itemBarcodeFieldPropertyChange(evt);
            }
        });

        // Adding both barcode boxes to barcodeTypeGroup makes them exclusive: selecting one clears
        // the other, and that change fires manuBarcodeCheck's item handler either way.
        barcodeTypeGroup.add(manuBarcodeCheck);
        manuBarcodeCheck.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
        manuBarcodeCheck.setText("<html>The Provided Barcode Above Is A <b>Manufacturers</b> Barcode</html>");
        manuBarcodeCheck.setOpaque(false);
        // The item listener reacts to both selection and deselection, because the handler does not
        // look at the event's state.
        manuBarcodeCheck.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                manuBarcodeCheckItemStateChanged(evt);
            }
        });

        generateInternalCodeButton.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
        generateInternalCodeButton.setText("Generate New Internal");
        generateInternalCodeButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                generateInternalCodeButtonActionPerformed(evt);
            }
        });

        jLabel2.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
        jLabel2.setText("Item Description (Printed on Labels and Receipt Printer)");

        barcodeTypeGroup.add(internalBarcodeCheck);
        internalBarcodeCheck.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
        internalBarcodeCheck.setText("<html>The Provided Barcode Above Is An <b>Internally</b> Generated Code</html>");
        internalBarcodeCheck.setOpaque(false);

        itemDescriptionField.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_13"));

        dateExpireLabel.setDisplayedMnemonic('h');
        dateExpireLabel.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11")
        );
        dateExpireLabel.setText("Expire This Item On Date");

        arrivalDateField.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        arrivalDateField.addPropertyChangeListener(new java.beans.PropertyChangeListener() {
            public void propertyChange(java.beans.PropertyChangeEvent evt) {
                arrivalDateFieldPropertyChange(evt);
            }
        });

        itemTaxableCheck.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
        // The selected defaults for taxable, never expire, do-not-sell-if-expired and enforce
        // discount stand until the constructor copies the stored flags.
        itemTaxableCheck.setSelected(true);
        itemTaxableCheck.setText("Taxable");
        itemTaxableCheck.setOpaque(false);
        itemTaxableCheck.addPropertyChangeListener(new java.beans.PropertyChangeListener() {
            public void propertyChange(java.beans.PropertyChangeEvent evt) {
                itemTaxableCheckPropertyChange(evt);
            }
        });

        dateArrivalLabel.setDisplayedMnemonic('h');
        dateArrivalLabel.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
        dateArrivalLabel.setText("Manufacture Date of Item Batch");

        alertQuantityField.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        alertQuantityField.setHorizontalAlignment(javax.swing.JTextField.CENTER);
        // Starts at 1, as does qtyPerCartonField; only the no-arg form keeps these values.
        alertQuantityField.setText("1");
        alertQuantityField.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_13"));
        alertQuantityField.addPropertyChangeListener(new java.beans.PropertyChangeListener() {
            public void propertyChange(java.beans.PropertyChangeEvent evt) {
                alertQuantityFieldPropertyChange(evt);
            }
        });

        qtyLabel1.setDisplayedMnemonic('q');
        qtyLabel1.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_12"));
        qtyLabel1.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        qtyLabel1.setText("Re Order Quantity");

        neverExpireCheck.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
        neverExpireCheck.setSelected(true);
        neverExpireCheck.setText("Never Expire");
        neverExpireCheck.setOpaque(false);
        neverExpireCheck.addPropertyChangeListener(new java.beans.PropertyChangeListener() {
            public void propertyChange(java.beans.PropertyChangeEvent evt) {
                neverExpireCheckPropertyChange(evt);
            }
        });

        neverSellIfExpireCheck.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
        neverSellIfExpireCheck.setSelected(true);
        neverSellIfExpireCheck.setText("Dont Sell If Expired (Remove From Inventory Automatically)");
        neverSellIfExpireCheck.setOpaque(false);
        neverSellIfExpireCheck.addPropertyChangeListener(new java.beans.PropertyChangeListener() {
            public void propertyChange(java.beans.PropertyChangeEvent evt) {
                neverSellIfExpireCheckPropertyChange(evt);
            }
        });

        expireDateField.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        // The action handler is empty, so only the property listener does any work for this
        // picker.
        expireDateField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                expireDateFieldActionPerformed(evt);
            }
        });
        expireDateField.addPropertyChangeListener(new java.beans.PropertyChangeListener() {
            public void propertyChange(java.beans.PropertyChangeEvent evt) {
                expireDateFieldPropertyChange(evt);
            }
        });

        qtyLabel2.setDisplayedMnemonic('q');
        qtyLabel2.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        qtyLabel2.setText("Qty Per Carton");

        qtyPerCartonField.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        qtyPerCartonField.setHorizontalAlignment(javax.swing.JTextField.CENTER);
        qtyPerCartonField.setText("1");
        qtyPerCartonField.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_13"));
        qtyPerCartonField.addPropertyChangeListener(new java.beans.PropertyChangeListener() {
            public void propertyChange(java.beans.PropertyChangeEvent evt) {
                qtyPerCartonFieldPropertyChange(evt);
            }
        });

        jLabel4.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_12"));
        jLabel4.setText("VAT Settings");

        jLabel5.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_12"));
        jLabel5.setText("Days in Inventory");

        applyDiscountCheck.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
        applyDiscountCheck.setText("Discount Item Automatically During Sales");
        applyDiscountCheck.setOpaque(false);

        enforceDiscountCheck.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
        enforceDiscountCheck.setSelected(true);
        enforceDiscountCheck.setText("Enforce That This Max. Discount is Not Exceeded");
        enforceDiscountCheck.setOpaque(false);

        discountLabel7.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_12"));
        discountLabel7.setText("Discount Settings");

        javax.swing.GroupLayout tGrayThemeSimplePanel1Layout = new javax.swing.GroupLayout(tGrayThemeSimplePanel1);
        tGrayThemeSimplePanel1.setLayout(tGrayThemeSimplePanel1Layout);
        // Horizontally, most widgets share one leading column. Fixed widths, such as 242 for the
        // barcode field and 251 for the discount input, keep those widgets from stretching, while
        // the labels, the description and the toolbar fill the width.
        tGrayThemeSimplePanel1Layout.setHorizontalGroup(
            tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jSeparator2)
                    .addComponent(jLabel3)
                    .addComponent(jToolBar1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(itemDescriptionField, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jLabel2, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jLabel5, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(discountLabel7, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                        .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel1, javax.swing.GroupLayout.PREFERRED_SIZE, 185, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING, false)
                                .addComponent(internalBarcodeCheck, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, 383, Short.MAX_VALUE)
                                .addComponent(manuBarcodeCheck, javax.swing.GroupLayout.Alignment.LEADING)
                                .addComponent(jLabel4, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                            .addComponent(itemTaxableCheck, javax.swing.GroupLayout.PREFERRED_SIZE, 109, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(neverSellIfExpireCheck)
                            .addComponent(neverExpireCheck)
                            .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                                    .addComponent(dateArrivalLabel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .addComponent(arrivalDateField, javax.swing.GroupLayout.PREFERRED_SIZE, 163, javax.swing.GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                    .addComponent(expireDateField, javax.swing.GroupLayout.PREFERRED_SIZE, 139, javax.swing.GroupLayout.PREFERRED_SIZE)
                                    .addComponent(dateExpireLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 151, javax.swing.GroupLayout.PREFERRED_SIZE)))
                            .addComponent(applyDiscountCheck)
                            .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                                .addComponent(qtyLabel1)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(alertQuantityField, javax.swing.GroupLayout.PREFERRED_SIZE, 76, javax.swing.GroupLayout.PREFERRED_SIZE))
                            .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                                .addComponent(qtyLabel2)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(qtyPerCartonField, javax.swing.GroupLayout.PREFERRED_SIZE, 61, javax.swing.GroupLayout.PREFERRED_SIZE))
                            .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                                .addComponent(comesInCartonsCheck)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(sellsInCartonCheck, javax.swing.GroupLayout.PREFERRED_SIZE, 127, javax.swing.GroupLayout.PREFERRED_SIZE))
                            .addComponent(enforceDiscountCheck)
                            .addComponent(discountInputField, javax.swing.GroupLayout.PREFERRED_SIZE, 251, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                                .addComponent(itemBarcodeField, javax.swing.GroupLayout.PREFERRED_SIZE, 242, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(generateInternalCodeButton)))
                        .addGap(0, 4, Short.MAX_VALUE)))
                .addContainerGap())
        );
        // Vertical order: title, description, barcode with its two type boxes, VAT, dates, expiry
        // boxes, reorder quantity, carton settings, discount settings, then the separator and
        // toolbar. The 29-pixel preferred gap before the separator can grow, so extra height opens
        // there and the buttons stay at the bottom.
        tGrayThemeSimplePanel1Layout.setVerticalGroup(
            tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel3, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(22, 22, 22)
                .addComponent(jLabel2)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(itemDescriptionField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel1)
                .addGap(9, 9, 9)
                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(itemBarcodeField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(generateInternalCodeButton))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(manuBarcodeCheck, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(internalBarcodeCheck, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel4)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(itemTaxableCheck, javax.swing.GroupLayout.PREFERRED_SIZE, 23, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(6, 6, 6)
                .addComponent(jLabel5)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addComponent(dateArrivalLabel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(dateExpireLabel))
                .addGap(2, 2, 2)
                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(expireDateField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(arrivalDateField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(neverExpireCheck)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(neverSellIfExpireCheck, javax.swing.GroupLayout.PREFERRED_SIZE, 23, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(qtyLabel1)
                    .addComponent(alertQuantityField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(comesInCartonsCheck)
                    .addComponent(sellsInCartonCheck))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(qtyLabel2)
                    .addComponent(qtyPerCartonField, javax.swing.GroupLayout.PREFERRED_SIZE, 24, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(discountLabel7, javax.swing.GroupLayout.PREFERRED_SIZE, 15, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(discountInputField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(applyDiscountCheck)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(enforceDiscountCheck)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 29, Short.MAX_VALUE)
                .addComponent(jSeparator2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jToolBar1, javax.swing.GroupLayout.PREFERRED_SIZE, 25, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        // The gray panel fills this panel in both directions, so resizing the dialog resizes the
        // form.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(tGrayThemeSimplePanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(tGrayThemeSimplePanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Empty. Choosing an expiry date through the picker's action does nothing beyond what the
     * property listener records.
     */
    private void expireDateFieldActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_expireDateFieldActionPerformed
    }//GEN-LAST:event_expireDateFieldActionPerformed

    /**
     * Sets the flag on any property event from the picker. This includes any event raised when the
     * constructor calls setDate, since the listener is already registered by then.
     */
    private void arrivalDateFieldPropertyChange(java.beans.PropertyChangeEvent evt) {//GEN-FIRST:event_arrivalDateFieldPropertyChange
        arrivalDateChanged = true;
    }//GEN-LAST:event_arrivalDateFieldPropertyChange

    /**
     * Follows the same pattern as the arrival picker, for the expiry date.
     */
    private void expireDateFieldPropertyChange(java.beans.PropertyChangeEvent evt) {//GEN-FIRST:event_expireDateFieldPropertyChange
        expireDateChanged = true;
    }//GEN-LAST:event_expireDateFieldPropertyChange

    private void itemTaxableCheckPropertyChange(java.beans.PropertyChangeEvent evt) {//GEN-FIRST:event_itemTaxableCheckPropertyChange
        taxableChanged = true;
    }//GEN-LAST:event_itemTaxableCheckPropertyChange

    private void costPriceVATRateFieldPropertyChange(java.beans.PropertyChangeEvent evt) {//GEN-FIRST:event_costPriceVATRateFieldPropertyChange
        costVatChanged = true;
    }//GEN-LAST:event_costPriceVATRateFieldPropertyChange

    private void taxRateFieldPropertyChange(java.beans.PropertyChangeEvent evt) {//GEN-FIRST:event_taxRateFieldPropertyChange
        priceVatChanged = true;
    }//GEN-LAST:event_taxRateFieldPropertyChange

    private void neverExpireCheckPropertyChange(java.beans.PropertyChangeEvent evt) {//GEN-FIRST:event_neverExpireCheckPropertyChange
       neverExpireChange = true;
    }//GEN-LAST:event_neverExpireCheckPropertyChange

    private void neverSellIfExpireCheckPropertyChange(java.beans.PropertyChangeEvent evt) {//GEN-FIRST:event_neverSellIfExpireCheckPropertyChange
       dontSellIfExpiredChange = true;
    }//GEN-LAST:event_neverSellIfExpireCheckPropertyChange

    /**
     * Set by property events on the reorder-quantity field. These count only from the point
     * initComponents registers the listener, after it has set the text to 1.
     */
    private void alertQuantityFieldPropertyChange(java.beans.PropertyChangeEvent evt) {//GEN-FIRST:event_alertQuantityFieldPropertyChange
        alertVolumeChanged = true;
    }//GEN-LAST:event_alertQuantityFieldPropertyChange

    private void comesInCartonsCheckPropertyChange(java.beans.PropertyChangeEvent evt) {//GEN-FIRST:event_comesInCartonsCheckPropertyChange
       comesInCartonChanged = true;
    }//GEN-LAST:event_comesInCartonsCheckPropertyChange

    private void sellsInCartonCheckPropertyChange(java.beans.PropertyChangeEvent evt) {//GEN-FIRST:event_sellsInCartonCheckPropertyChange
       sellsInCartonChanged = true;
    }//GEN-LAST:event_sellsInCartonCheckPropertyChange

    /**
     * As with the other text fields, the listener was registered after the default text, so
     * initComponents itself does not set this flag.
     */
    private void qtyPerCartonFieldPropertyChange(java.beans.PropertyChangeEvent evt) {//GEN-FIRST:event_qtyPerCartonFieldPropertyChange
         qtyPerCartonChanged = true;
    }//GEN-LAST:event_qtyPerCartonFieldPropertyChange

    /**
     * Empty. Barcode edits set no flag, and the caller reads the text through getBarcodeForItem.
     */
    private void itemBarcodeFieldPropertyChange(java.beans.PropertyChangeEvent evt) {//GEN-FIRST:event_itemBarcodeFieldPropertyChange
    }//GEN-LAST:event_itemBarcodeFieldPropertyChange

    /**
     * Builds the code from iview's five class values through UIContext. It then selects the
     * internal box and makes the field read-only and disabled. In this class only manuBarcodeCheck's
     * item handler turns editing back on. The no-arg constructor leaves iview null, and this
     * handler reads it.
     */
    private void generateInternalCodeButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_generateInternalCodeButtonActionPerformed
        String barcode = UIContext.get().createItemBarcodeLabel(iview.getClassOne(), iview.getClassTwo(), iview.getClassThree(), iview.getClassFour(), iview.getClassFive());
        itemBarcodeField.setText(barcode);
        // This must run before the two lines below. Selecting the internal box clears
        // manuBarcodeCheck, whose item handler makes the field editable again, so disabling the
        // field afterwards is what leaves it locked.
        internalBarcodeCheck.setSelected(true);
        itemBarcodeField.setEditable(false);
        itemBarcodeField.setEnabled(false);
    }//GEN-LAST:event_generateInternalCodeButtonActionPerformed

    /**
     * Runs on every selection change of the box, whether it is ticked or cleared. It also runs
     * during construction when the stored flag selects the box.
     */
    private void comesInCartonsCheckItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_comesInCartonsCheckItemStateChanged
        // Tests the stored flag from iview, not the box, so an item already stored as carton-based
        // skips the check.
        if(!iview.getComesInCarton()){
            // the current volume must split into whole cartons
            if(iview.getVolume().doubleValue()%iview.getQtyPerCarton().doubleValue()!=0.0){
                // With a volume of 25 and 12 per carton, 25 % 12 is 1, so the notice shows; a
                // volume of 24 gives 0 and nothing happens. A per-carton count of 0 yields NaN,
                // which is not equal to 0.0, so the notice also shows.
                NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
                // This is only a notice. The box keeps the state the user gave it, and the caller
                // decides what to save.
                ops.notifyBeforeClosing(L.say("Harmony Will Be Unable To Set This Item As Carton Because The Current Count and The Quantity Per Carton Cannot Resolve To A New Volume Without Decimal Places. Please Revisit Items",  new String[]{""}));
                return;
            }
        }
    }//GEN-LAST:event_comesInCartonsCheckItemStateChanged

    private void okButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_okButtonActionPerformed
        // The flag is set before the parent is hidden, so code that resumes when the window closes
        // reads the outcome.
        setCancelled(false); 
        getParentUI().setVisible(false);
    }//GEN-LAST:event_okButtonActionPerformed

    private void cancelButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cancelButtonActionPerformed
        // Uses the same order as OK, with the cancelled flag set.
        setCancelled(true); 
        getParentUI().setVisible(false);
    }//GEN-LAST:event_cancelButtonActionPerformed

    /**
     * Undoes the lock set by generateInternalCodeButtonActionPerformed. It ignores the event's
     * state, so it also runs on deselection, including when selecting the internal box clears this
     * one. Selecting all the text lets a new manufacturer code be typed over the old one.
     */
    private void manuBarcodeCheckItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_manuBarcodeCheckItemStateChanged
       itemBarcodeField.selectAll();
       itemBarcodeField.setEditable(true);
       itemBarcodeField.setEnabled(true);
    }//GEN-LAST:event_manuBarcodeCheckItemStateChanged


    // Variables declaration - do not modify//GEN-BEGIN:variables
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeIntTextField alertQuantityField;
    private javax.swing.JCheckBox applyDiscountCheck;
    private com.michaelbaranov.microba.calendar.DatePicker arrivalDateField;
    /**
     * Holds the manufacturer and internal barcode boxes, so that only one can be selected.
     */
    private javax.swing.ButtonGroup barcodeTypeGroup;
    private javax.swing.ButtonGroup buttonGroup1;
    private javax.swing.JButton cancelButton;
    private javax.swing.JCheckBox comesInCartonsCheck;
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField costPriceVATRateField;
    private javax.swing.JLabel dateArrivalLabel;
    private javax.swing.JLabel dateExpireLabel;
    /**
     * Takes the discount limit either as cash or as a percent; updateProperties asks isUsePercent
     * which one is in use.
     */
    private com.daldevex.salespoint.gui.desktop.components.inputs.money.EmbeddedCashPercentInputFields discountInputField;
    private javax.swing.JLabel discountLabel7;
    private javax.swing.JCheckBox enforceDiscountCheck;
    private com.michaelbaranov.microba.calendar.DatePicker expireDateField;
    private javax.swing.JButton generateInternalCodeButton;
    private javax.swing.JCheckBox internalBarcodeCheck;
    /**
     * Locked by the generate button and unlocked by manuBarcodeCheck's item handler.
     */
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField itemBarcodeField;
    private com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseFadeTextField itemDescriptionField;
    private javax.swing.JCheckBox itemTaxableCheck;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JSeparator jSeparator2;
    private javax.swing.JSeparator jSeparator3;
    private javax.swing.JToolBar.Separator jSeparator4;
    private javax.swing.JToolBar jToolBar1;
    private javax.swing.JCheckBox manuBarcodeCheck;
    private javax.swing.JCheckBox neverExpireCheck;
    private javax.swing.JCheckBox neverSellIfExpireCheck;
    private javax.swing.JButton okButton;
    private com.daldevex.harmony.resources.themes.panels.PlainThemePanel plainThemePanel3;
    private javax.swing.JLabel qtyLabel1;
    private javax.swing.JLabel qtyLabel2;
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeIntTextField qtyPerCartonField;
    private javax.swing.JCheckBox sellsInCartonCheck;
    private com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel tGrayThemeSimplePanel1;
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField taxRateField;
    private javax.swing.JLabel vatRateLabel;
    private javax.swing.JLabel vatRateLabel1;
    // End of variables declaration//GEN-END:variables

}
