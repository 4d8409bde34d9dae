/*
 * A Swing form for creating or updating one ShopConnection that describes a virtual store point.
 * setStoreObj copies an entity into the fields. The Save and Cancel buttons record whether input
 * was confirmed and then call close(). inputAfterSubmit writes the form values and the current
 * license details back into that same entity and returns it. A host uses it through
 * DataCapturingComponent: cancelAction tells whether the input was confirmed, resetPanel starts a
 * fresh entity with a generated store code, and inputAfterSubmit collects the result. All
 * validation in this class runs in the Save handler, so inputAfterSubmit expects that handler to
 * have passed.
 */
package com.daldevex.salespoint.gui.desktop.inventory.delegate2;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.utils.CommonRandomNoUtils;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.key.LINT;
import com.daldevex.harmony.plugin.accounts.hr.UserKeyComboModel;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;
import com.daldevex.salespoint.entities.RemoteShopType;
import com.daldevex.salespoint.entities.ShopConnection;
import com.daldevex.salespoint.entities.Supplier;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField;
import com.daldevex.salespoint.gui.desktop.models.StandardComboModel;
import com.daldevex.salespoint.inventory.suppliers.ListSupplierOperation;
import com.daldevex.salespoint.inventory.suppliers.LoadOrCreateSupplierByEmailOperation;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JSeparator;
import javax.swing.JToolBar;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

public class CreateUpdateVirtualStoreFormPanel extends Theme_F9F9F9_HarmonyPanel implements DataCapturingComponent<ShopConnection> {

    /**
     * Creates new form CreateUpdateVirtualStoreFormPanel
     */
    public CreateUpdateVirtualStoreFormPanel() {
        // The widgets must exist before setStoreObj writes text into them and sets the button
        // label, so initComponents has to run first.
        initComponents();
        // The combo models are installed only after this call. Any supplier lookup made here
        // therefore acts on the empty default model that initComponents created, and setModel
        // replaces that model on the next line.
        this.setStoreObj(new ShopConnection());
        // The supplier combo lists the items produced by ListSupplierOperation through
        // StandardComboModel. Both setStoreObj and the Save handler treat the selected item as a
        // Supplier.
        supplierOptionCombo.setModel(new StandardComboModel<>((AbstractReadListOperation) new ListSupplierOperation()));
        // Save will not finish while this combo has no selection, and inputAfterSubmit casts its
        // selected item to UserKeys.
        staffPermitChoiceCombo.setModel(new UserKeyComboModel());
    }

    /**
     * @param storeObj the storeObj to set
     */
    public final void setStoreObj(ShopConnection storeObj) {
        // Only the reference is kept. inputAfterSubmit later changes and returns this very object,
        // so the caller's entity is the one that gets filled in.
        this.storeObj = storeObj;
        storeAccountNameField.setText(storeObj.getShopName());
        shortNameField.setText(storeObj.getShopShortName());
         // The supplier lookup runs only for a non-null, non-empty shop email. With no email, the
         // combo keeps whatever it had selected before.
         if (storeObj.getShopEmailAddress()!=null && !storeObj.getShopEmailAddress().isEmpty()) {
             // operate() returns the Supplier directly, so this method waits for the lookup to
             // finish before it fills the remaining fields.
             Supplier supplier = new LoadOrCreateSupplierByEmailOperation(storeObj.getShopEmailAddress()).operate();
            supplierOptionCombo.setSelectedItem(supplier);
        }
        // The push id appears in a disabled, non-editable field and is never read back. The value
        // on the entity stays as the caller or resetPanel set it.
        this.dataPushIdField.setText(storeObj.getStorePushId());
        publishURLField.setText(storeObj.getPublishURL());
        // A null id makes the form treat the entity as new. For example, the empty ShopConnection
        // from the constructor gives the label "Create Virtual Store", and any non-null id
        // switches to the update label. Either way the label set in initComponents is overwritten.
        if (storeObj.getId()==null) {
            saveButton.setText("Create Virtual Store");
        }
        else {
            saveButton.setText("Update Virtual Store Info");
        }

    }

    /**
     * Starts true, is set to true by Cancel and back to false only by a save that passes
     * validation. An X-close or other close path leaves the last value.
     */
    private boolean cancelled = true;
    /**
     * The entity under edit. setStoreObj and resetPanel replace it, and inputAfterSubmit fills it
     * in and returns it.
     */
    private ShopConnection storeObj;
    private ButtonGroup buttonGroup1;
    private JButton cancelButton;
    private JLabel catTwoLabel4;
    private JLabel catTwoLabel5;
    private FadeTextField connectTokenField;
    /**
     * Shows the store push id. initComponents turns off editing and disables the field, so the
     * code can be seen but not changed or focused.
     */
    private FadeTextField dataPushIdField;
    private JLabel jLabel1;
    private JLabel jLabel10;
    private JLabel jLabel11;
    private JLabel jLabel12;
    private JLabel jLabel13;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JSeparator jSeparator1;
    private JSeparator jSeparator3;
    private JToolBar.Separator jSeparator4;
    private JToolBar jToolBar1;
    private FadeTextField publishURLField;
    private JButton saveButton;
    /**
     * The short name. Save requires it to be non-empty and at most 20 characters long.
     */
    private FadeTextField shortNameField;
    /**
     * The store manager choice. Its UserKeys supplies the contact person name and the access token
     * in inputAfterSubmit.
     */
    private JComboBox staffPermitChoiceCombo;
    private FadeTextField storeAccountNameField;
    private FadeTextField storeAddressField;
    /**
     * setStoreObj selects the Supplier resolved from the shop email in this combo.
     */
    private JComboBox supplierOptionCombo;
    private TGrayThemeSimplePanel tGrayThemeSimplePanel1;
    private JCheckBox webStoreCheck;

    /**
     * Creates, styles and lays out the widgets and binds their listeners. It never touches
     * storeObj, so every field starts empty until setStoreObj runs.
     */
    private void initComponents() {

        buttonGroup1 = new javax.swing.ButtonGroup();
        webStoreCheck = new javax.swing.JCheckBox();
        jLabel9 = new javax.swing.JLabel();
        connectTokenField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField();
        jLabel13 = new javax.swing.JLabel();
        publishURLField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField();
        jSeparator3 = new javax.swing.JSeparator();
        supplierOptionCombo = new javax.swing.JComboBox<>();
        catTwoLabel4 = new javax.swing.JLabel();
        storeAddressField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField();
        jLabel2 = new javax.swing.JLabel();
        tGrayThemeSimplePanel1 = new TGrayThemeSimplePanel();
        jLabel8 = new javax.swing.JLabel();
        jSeparator1 = new javax.swing.JSeparator();
        jLabel10 = new javax.swing.JLabel();
        dataPushIdField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField();
        jLabel11 = new javax.swing.JLabel();
        shortNameField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField();
        jLabel3 = new javax.swing.JLabel();
        jToolBar1 = new javax.swing.JToolBar();
        saveButton = new javax.swing.JButton();
        jSeparator4 = new javax.swing.JToolBar.Separator();
        cancelButton = new javax.swing.JButton();
        jLabel1 = new javax.swing.JLabel();
        storeAccountNameField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField();
        jLabel12 = new javax.swing.JLabel();
        catTwoLabel5 = new javax.swing.JLabel();
        staffPermitChoiceCombo = new javax.swing.JComboBox<>();

        webStoreCheck.setText("This is a WebStore"); // NOI18N

        jLabel9.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_14")
        );
        jLabel9.setText("Access Token"); // NOI18N

        connectTokenField.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        connectTokenField.setFont(
            com.daldevex.harmony.resources.UIFonts.get("DEJAVU_SANS_0_14")
        );
        jLabel13.setFont(
            com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_14")
        );
        jLabel13.setText("Publish URL"); // NOI18N

        publishURLField.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        publishURLField.setFont(
            com.daldevex.harmony.resources.UIFonts.get("DEJAVU_SANS_0_14")
        );
        supplierOptionCombo.setFont(
            com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_11")
        );
        supplierOptionCombo.setToolTipText("Exchange Rate Currency");
        supplierOptionCombo.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        // Item and focus events from the supplier combo are forwarded to the empty handlers
        // further down.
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
        catTwoLabel4.setHorizontalAlignment(SwingConstants.LEFT);
        catTwoLabel4.setText("<html><p style=\"padding:3px;\">Map to vendor automatically</p></html>");

        storeAddressField.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        storeAddressField.setFont(
            com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_13")
        );
        jLabel2.setFont(
            com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11")
        );
        jLabel2.setLabelFor(storeAccountNameField);
        jLabel2.setText("Address of Store"); // NOI18N

        this.setApplyTranspenrencyPanel(false);

        tGrayThemeSimplePanel1.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(205, 205, 205)));

        jLabel8.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_11")
        );
        jLabel8.setText("Create A New Virtual Store Account/Storage Point"); // NOI18N

        jLabel10.setFont(
            com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11")
        );
        jLabel10.setText("Store ID/Code (Auto)"); // NOI18N

        // Disabling the field as well as turning off editing keeps the generated store code
        // read-only and out of the focus order.
        dataPushIdField.setEditable(false);
        dataPushIdField.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        dataPushIdField.setEnabled(false);
        dataPushIdField.setFont(
            com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_13")
        );
        jLabel11.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_2_11")
        );
        // A hint shown under the store code field. The form itself does not check the code.
        jLabel11.setText("an 8 digit number unique to Stores"); // NOI18N

        shortNameField.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        shortNameField.setFont(
            com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_13")
        );
        jLabel3.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_11")
        );
        jLabel3.setText("Short Name For Store"); // NOI18N

        jToolBar1.setBorder(null);
        jToolBar1.setFloatable(false);
        jToolBar1.setOpaque(false);

        saveButton.setFont(
            com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_11")
        );
        saveButton.setText("Create Virtual Store Account"); // NOI18N
        saveButton.setOpaque(false);
        // Save validates the form before closing, so a click does not always close the panel (see
        // saveButtonActionPerformed).
        saveButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                saveButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(saveButton);
        jToolBar1.add(jSeparator4);

        cancelButton.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_11")
        );
        cancelButton.setText("Cancel"); // NOI18N
        cancelButton.setOpaque(false);
        // Cancel sets the cancelled flag unconditionally, with no validation.
        cancelButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cancelButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(cancelButton);
        jLabel1.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11")
        );
        jLabel1.setLabelFor(storeAccountNameField);
        jLabel1.setText("Name of Store Point"); // NOI18N

        storeAccountNameField.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        storeAccountNameField.setFont(
            com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_13")
        );
        jLabel12.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_2_11")
        );
        // This hint matches the check in the Save handler, which accepts 20 characters and rejects
        // 21 or more.
        jLabel12.setText("Max 20 characters"); // NOI18N

        catTwoLabel5.setDisplayedMnemonic('t');
        catTwoLabel5.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11")
        );
        catTwoLabel5.setForeground(new java.awt.Color(51, 51, 51));
        catTwoLabel5.setHorizontalAlignment(SwingConstants.LEFT);
        catTwoLabel5.setText("<html><p style=\"padding:3px;\">Store Manager User</p></html>");

        staffPermitChoiceCombo.setFont(
            com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_11")
        );
        staffPermitChoiceCombo.setToolTipText("Exchange Rate Currency");
        staffPermitChoiceCombo.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        // Events from the manager combo are likewise forwarded to empty handlers.
        staffPermitChoiceCombo.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                staffPermitChoiceComboItemStateChanged(evt);
            }
        });
        staffPermitChoiceCombo.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                staffPermitChoiceComboFocusGained(evt);
            }
        });

        // The grey bordered inner panel holds the form. It lays out its widgets horizontally so
        // the text fields, the manager combo and the toolbar stretch to the panel width, while the
        // short name field shares a row with its length hint.
        javax.swing.GroupLayout tGrayThemeSimplePanel1Layout = new javax.swing.GroupLayout(tGrayThemeSimplePanel1);
        tGrayThemeSimplePanel1.setLayout(tGrayThemeSimplePanel1Layout);
        tGrayThemeSimplePanel1Layout.setHorizontalGroup(
            tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                        .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel3, javax.swing.GroupLayout.PREFERRED_SIZE, 154, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                                .addComponent(shortNameField, javax.swing.GroupLayout.DEFAULT_SIZE, 161, Short.MAX_VALUE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jLabel12)))
                        .addGap(63, 63, 63))
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, tGrayThemeSimplePanel1Layout.createSequentialGroup()
                        .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                            .addComponent(storeAccountNameField, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(jLabel8, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(jSeparator1, javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(jToolBar1, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addGroup(javax.swing.GroupLayout.Alignment.LEADING, tGrayThemeSimplePanel1Layout.createSequentialGroup()
                                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                    .addComponent(jLabel10)
                                    .addComponent(jLabel11)
                                    .addComponent(jLabel1))
                                .addGap(0, 0, Short.MAX_VALUE))
                            .addComponent(dataPushIdField, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addContainerGap())
                    .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                        .addComponent(catTwoLabel5, javax.swing.GroupLayout.PREFERRED_SIZE, 176, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(129, 129, 129))
                    .addComponent(staffPermitChoiceCombo, javax.swing.GroupLayout.Alignment.TRAILING, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
        );
        // From top to bottom: heading, separator, store code label, field and hint, name label and
        // field, short name label, then the short name field and hint on one baseline, manager
        // label and combo, and last the toolbar. The gap before the toolbar can grow from 233 to
        // any height, which keeps Save and Cancel at the bottom as the panel gets taller.
        tGrayThemeSimplePanel1Layout.setVerticalGroup(
            tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel8)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jSeparator1, javax.swing.GroupLayout.PREFERRED_SIZE, 10, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel10)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(dataPushIdField, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel11)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel1)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(storeAccountNameField, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel3)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(shortNameField, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel12))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(catTwoLabel5, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(staffPermitChoiceCombo, javax.swing.GroupLayout.PREFERRED_SIZE, 22, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 233, Short.MAX_VALUE)
                .addComponent(jToolBar1, javax.swing.GroupLayout.PREFERRED_SIZE, 25, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        // The outer layout lets the grey inner panel fill this panel in both directions.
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
    }

    /**
     * Setting the flag before close() means cancelAction reports true for this path even if a Save
     * had passed earlier.
     */
    private void cancelButtonActionPerformed(ActionEvent evt) {
        cancelled = true;
        close();
    }

    /**
     * The checks run in order and stop at the first failure with an info alert. A failure leaves
     * cancelled unchanged and does not call close(). The short name check uses isEmpty, so ""
     * fails while a blank "  " passes.
     */
    private void saveButtonActionPerformed(ActionEvent evt) {
        if (shortNameField.getText().isEmpty()) {
            NiceDialogInteractionManager.alertInfo("Please Provide A Short Name For Remote Store");
            return;
        }
        // The limit is on String length: a 20-character short name passes, and a 21-character one
        // is rejected.
        if (shortNameField.getText().length() > 20) {
            NiceDialogInteractionManager.alertInfo("Please Provide A Short Name For Remote Store less than 20 characters");
            return;
        }
        Supplier agent = (Supplier)supplierOptionCombo.getSelectedItem();
        UserKeys staff = (UserKeys)staffPermitChoiceCombo.getSelectedItem();
        // A null selection means no manager was chosen. inputAfterSubmit needs one because it
        // reads both the full name and the staff id from it.
        if (staff==null) {
            NiceDialogInteractionManager.alertInfo("Please choose a store manager account");
            return;
        }
        // cancelled is cleared only here, after every check has passed, so cancelAction returns
        // false only after a validated save.
        cancelled = false;
        this.close();
    }

    /**
     * Nothing happens on focus. The listener in initComponents only forwards the event here.
     */
    private void supplierOptionComboFocusGained(FocusEvent evt) {

    }

    private void supplierOptionComboItemStateChanged(ItemEvent evt) {

    }

    /**
     * Changing the manager selection has no immediate effect; the combo is read only when Save or
     * inputAfterSubmit runs.
     */
    private void staffPermitChoiceComboItemStateChanged(ItemEvent evt) {

    }

    private void staffPermitChoiceComboFocusGained(FocusEvent evt) {

    }
    
    /**
     * Copies the form and the license into storeObj and returns that same instance. It expects the
     * Save checks to have passed: with no manager selected, staff is null and staff.getFullname()
     * throws a NullPointerException. Values that resetPanel or setStoreObj placed on the entity
     * and that are not overwritten here, such as the virtual store id, push id and entry date, are
     * kept.
     */
    @Override
    public ShopConnection inputAfterSubmit() {
        UserKeys staff = (UserKeys)staffPermitChoiceCombo.getSelectedItem();
         // Country, address, mobile, email and state all come from the current license rather than
         // from the form, so every store saved through this method carries the account's contact
         // details.
         LINT lin = UIContext.get().getLicense();
        
        storeObj.setShopName(storeAccountNameField.getText());
        // The contact person is the chosen manager's full name, and further down the manager's
        // staff id is stored as the access token.
        storeObj.setContactPersonName(staff.getFullname());
        storeObj.setShopCountry(lin.getCountry());
        storeObj.setShopAddress(lin.getAccountHqAddress());
        storeObj.setShopShortName(shortNameField.getText());
        storeObj.setApproved(Boolean.TRUE);
        storeObj.setOnline(Boolean.FALSE);
        storeObj.setShopAdminMobileNo(lin.getAccountMobile());
        storeObj.setShopEmailAddress(lin.getAccountEmail());
        storeObj.setShopState(lin.getAccountState());
        // GPS coordinates are always overwritten with empty strings, even when the entity already
        // held values.
        storeObj.setGpsLat("");
        storeObj.setGpsLong("");
        storeObj.setAccessToken(staff.getStaffId());
        storeObj.setPublishURL(publishURLField.getText());
        // The store is typed BRICK, with shop type VIRTUAL, the virtual point flag set and the
        // local point flag cleared. resetPanel sets the same VIRTUAL type and virtual flag, so a
        // new store keeps them after submit.
        storeObj.setStype(RemoteShopType.BRICK);
        storeObj.setShopType("VIRTUAL");
        storeObj.setVirtualPoint(Boolean.TRUE);
        storeObj.setLocalPoint(false);
        return storeObj;
    }

    @Override
    public boolean cancelAction() {
        // True until a save passes validation, and again after Cancel.
        return cancelled;
    }

    /**
     * Starts a new entity with a generated code but does not refill the widgets. The form keeps
     * showing its previous values, including the old store code, until setStoreObj is called.
     */
    @Override
    public void resetPanel() {
        storeObj = new ShopConnection();
        // The code joins the license shop id, a hyphen and an 8-character key from
        // generateRandomAlphabet62Key. For example, shop id 104 and key k3Fz9QaP give 104-K3FZ9QAP
        // once the code is upper-cased below.
        String vpointCode = UIContext.get().getLicense().getShopId()+"-"+CommonRandomNoUtils.generateRandomAlphabet62Key(8);
        // The same upper-cased code serves as both the virtual store id and the push id, so the
        // two are equal for a store created this way.
        storeObj.setVirtualStoreId(vpointCode.toUpperCase());
        storeObj.setStorePushId(vpointCode.toUpperCase());
        storeObj.setVirtualPoint(Boolean.TRUE);
        storeObj.setShopType("VIRTUAL");
        // Entry date and entry time are each set from their own new Date(), both taken when the
        // reset happens.
        storeObj.setEntryDate(new Date());
        storeObj.setEntryTime(new Date());
    }

    /**
     * The passed model is ignored. An entity reaches the form only through setStoreObj or
     * resetPanel.
     */
    @Override
    public void initResources(ShopConnection initModel) {
    }

}
