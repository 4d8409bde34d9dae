/*
 * Swing form panel that captures or edits one remote shop connection, held as a ShopConnection in
 * the supplier field. setSupplier copies that object into the text fields and combo, and the save
 * button's label shows whether it already has an id. The lookup button runs
 * RemoteStoreIDLookupPlug, which sends the code typed in dataPushIdField to the web service. On an
 * accepted reply it builds a fresh ShopConnection and loads it through setSupplier. Save checks
 * the short name and closes with cancelled set to false; cancelAction reports that flag, and
 * inputAfterSubmit writes the fields back into the held object and returns it.
 */
package com.daldevex.salespoint.gui.desktop.inventory.delegate2;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.operations.Global;
import com.daldevex.harmony.HarmonyWebService;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.key.LINT;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;
import com.daldevex.salespoint.entities.RemoteShopType;
import com.daldevex.salespoint.entities.ShopConnection;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField;
import com.daldevex.spikeservice.connect.SpikeResponseMap;

import ha.lang.L;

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
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JSeparator;
import javax.swing.JToolBar;
import javax.swing.LayoutStyle;

public class CreateUpdateConnectionFormPanel extends Theme_F9F9F9_HarmonyPanel implements DataCapturingComponent<ShopConnection> {

    /**
     * initComponents has to run first, because setSupplier writes into text fields that are null
     * until the components are built. The blank ShopConnection then fills the form, and its getId
     * result picks the save button's label. The action is attached last, so a click on
     * lookupAccButton runs the lookup. The listener added in initComponents only reaches an empty
     * handler.
     */
    public CreateUpdateConnectionFormPanel() {
        initComponents();
        setSupplier(new ShopConnection());
        lookupAccButton.setAction(new LookupAccountAction());

    }
    /**
     * Starts true, so closing the panel by any route other than a save that passes validation
     * counts as cancelled. Only saveButtonActionPerformed sets it to false.
     */
    private boolean cancelled = true;

    /**
     * The connection being edited. setSupplier replaces it, and inputAfterSubmit changes it in
     * place and returns this same object.
     */
    private ShopConnection supplier;

    //UI Interaction logic
    public final class LookupAccountAction extends HAExtendedUIPluginAction {

        /**
         * The string passed to the superclass is the same text that initComponents puts on
         * lookupAccButton.
         */
        public LookupAccountAction() {
            super("Lookup Account Using Code");
        }

        /**
         * The code is read from dataPushIdField when the action fires and is fixed in the new
         * plug. Editing the field while the lookup runs does not change the code being looked up.
         */
        @Override
        public void performAction(NiceDialogInteractionManager ops) {
            ops.runProcessAndClose(new RemoteStoreIDLookupPlug(dataPushIdField.getText()), true);
        }

    }

    //Download Activity
    private final class RemoteStoreIDLookupPlug extends AbstractSpikeActivityPlug {

        /**
         * The store code entered by the user. It is also handed to the superclass constructor, and
         * the lookup request sends it as the destination.
         */
        private String destination;

        public RemoteStoreIDLookupPlug(String destination) {
            super(destination);
            this.destination = destination;
        }

        @Override
        public ImageIcon getIcon() {
            return ImageResources.get().findImageIcon("delegate24.png");
        }

        /**
         * Asks the service about the entered code, with this point's license id as the source. It
         * updates the form only when the reply succeeds, the store level is 2 or more, and the
         * exchange id differs from this point's own. Every other outcome leaves the form as it
         * was.
         */
        @Override
        public void computeUpdate(SpikeActivityPlugExecutorModel executorModel, int row, int col) throws Exception {

            setStarted(true);
            // Progress text for the plug's dialog while the request is outstanding.
            setMessage(L.say("Finding Store...", ""));
            HarmonyWebService service = UIContext.get().getHarmonyService();
            LINT l = UIContext.get().getLicense();
            // A separate interaction manager, used only to show the licensing-plan message below.
            NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
            Global.log(this, "Fnding Store: " + destination + ", source: " + UIContext.get().getLicenseId());
            // The reply is a key/value map. The keys read below are LEVEL, EXCH, NAME, ADMIN,
            // COUNTRY, ADDRESS, MOBILE, EMAIL and STATE.
            SpikeResponseMap resp = service.retreiveStoreInfo(UIContext.get().getLicenseId(), destination);
            System.out.println("Resp: " + resp);
            if (resp.getBoolStatus()) {
                // For example, a reply with LEVEL 1 shows the plan message and returns. The form
                // keeps its current values and no connection is built.
                int storeLevel = resp.getAsInt("LEVEL");
                if (storeLevel < 2) {
                    ops.notifyBeforeClosing(L.say("Store Connections cannot be initiated to this Point. The Licensing plan is not supported", ""));
                    setComplete(true);
                    return;
                }
                // EXCH is compared with the data exchange id from this point's license, ignoring
                // case. A match means the code refers to this same point, so the plug only logs it
                // and stops.
                String downloadedDataEx = resp.get("EXCH");
                if (downloadedDataEx.equalsIgnoreCase(l.getDataExId())) {
                    Global.log(this, "Same Store");
                    setComplete(true);
                    return;
                }
                // A new object, not the one in the field. Nothing from the record being edited
                // carries over, and no id is set on it here. This local name hides the field of
                // the same name until setSupplier swaps it in.
                ShopConnection supplier = new ShopConnection();
                supplier.setEntryDate(new Date());
                supplier.setEntryTime(new Date());
                supplier.setOnline(Boolean.FALSE);
                supplier.setShopName(resp.get("NAME"));
                supplier.setContactPersonName(resp.get("ADMIN"));
                supplier.setShopCountry(resp.get("COUNTRY"));
                supplier.setShopAddress(resp.get("ADDRESS"));
                supplier.setShopAdminMobileNo(resp.get("MOBILE"));
                supplier.setShopEmailAddress(resp.get("EMAIL"));
                supplier.setShopState(resp.get("STATE"));
                // BRANCH is one of the four combo entries, so setSupplier below selects it in
                // storeTypeCombo. The user can still change that selection before saving.
                supplier.setShopType("BRANCH"); //Cannot be store
                // Both the push id and the virtual store id take the downloaded exchange code.
                // setSupplier then shows the push id back in dataPushIdField.
                supplier.setStorePushId(downloadedDataEx);
                supplier.setVirtualPoint(Boolean.FALSE);
                supplier.setVirtualStoreId(downloadedDataEx);
                // Stored as not approved for now. inputAfterSubmit later sets approval to TRUE on
                // save.
                supplier.setApproved(Boolean.FALSE); //Must be manually approved
                supplier.setApprovedBy("");

                // Loads the downloaded details into the form and makes this object the one that
                // save will return.
                setSupplier(supplier);
                setComplete(true);
            } else {
                // A failed status only shows an alert. The form and the held connection stay
                // unchanged.
                NiceDialogInteractionManager.alertInfo("No Account Found With Provided Code. Contact Shoplink Support Centre");
            }
            // Reached after both the success path and the not-found path. The early returns above
            // set completion themselves before leaving.
            setComplete(true);
        }
    }

    /**
     * Sets the edited object and mirrors its values into the controls. connectTokenField,
     * publishURLField and webStoreCheck are not touched here, so they keep whatever they held
     * before. The country value replaces the default text set in initComponents.
     */
    public final void setSupplier(ShopConnection supplier) {
        this.supplier = supplier;
        supplierNameField.setText(supplier.getShopName());
        shortAddressField.setText(supplier.getShopShortName());
        contactPersonField.setText(supplier.getContactPersonName());
        addressField.setText(supplier.getShopAddress());
        countryField.setText(supplier.getShopCountry());
        emailAddressField.setText(supplier.getShopEmailAddress());
        mobileNoField.setText(supplier.getShopAdminMobileNo());
        dataPushIdField.setText(supplier.getStorePushId());
        storeGPSLongField.setText(supplier.getGpsLong());
        storeGPSLatField.setText(supplier.getGpsLat());
        // The combo is not editable, so a value that is not one of STORE, WAREHOUSE, LOGICAL or
        // BRANCH leaves the current selection in place. BRANCH from the lookup matches an entry.
        storeTypeCombo.setSelectedItem(supplier.getShopType());

        // A null id labels the button for adding a new record. Any other id labels it for
        // updating, for example after a saved connection is passed in.
        if (supplier.getId() == null) {
            saveButton.setText("Add New Store Info");
        } else {
            saveButton.setText("Update Store Info");
        }
    }

    @Override
    public void initResources(ShopConnection initModel) {
    }

    @Override
    public ShopConnection inputAfterSubmit() {
        supplier.setShopName(supplierNameField.getText());
        supplier.setContactPersonName(contactPersonField.getText());
        supplier.setShopCountry(countryField.getText());
        supplier.setShopAddress(addressField.getText());
        supplier.setShopShortName(shortAddressField.getText());
        // Set to TRUE whatever the object held before, including the FALSE set by the lookup.
        supplier.setApproved(Boolean.TRUE);

        supplier.setShopAdminMobileNo(mobileNoField.getText());
        supplier.setShopEmailAddress(emailAddressField.getText());
        supplier.setGpsLat(storeGPSLatField.getText());
        supplier.setGpsLong(storeGPSLongField.getText());
        supplier.setAccessToken(connectTokenField.getText());
        supplier.setPublishURL(publishURLField.getText());

        // The checkbox alone picks the remote shop kind: ticked gives WEBSTORE and unticked gives
        // BRICK.
        if (webStoreCheck.isSelected()) { //Then its a WEBSTORE
            supplier.setStype(RemoteShopType.WEBSTORE);
        } else {
            supplier.setStype(RemoteShopType.BRICK);
        }
        // The selection is uppercased, so combo entries stay in the same form as the values
        // setSupplier selects. STORE is used when nothing is selected.
        Object o = storeTypeCombo.getSelectedItem();
        if (o != null) {
            supplier.setShopType(o.toString().toUpperCase());
        } else {
            supplier.setShopType("STORE");
        }
        // Every connection captured by this form is marked as a remote point.
        supplier.setLocalPoint(false); //Its a remote point

        return supplier;
    }

    @Override
    public boolean cancelAction() {
        return cancelled;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void resetPanel() {
    }

    // Variables declaration - do not modify                     
    private FadeTextField addressField;

    private ButtonGroup buttonGroup1;

    private JButton cancelButton;

    private FadeTextField connectTokenField;

    private FadeTextField contactPersonField;

    private FadeTextField countryField;

    /**
     * Holds the store exchange code. The lookup action reads it, setSupplier fills it, and
     * inputAfterSubmit never copies it back.
     */
    private FadeTextField dataPushIdField;

    private FadeTextField emailAddressField;

    private JLabel jLabel1;

    private JLabel jLabel10;

    private JLabel jLabel11;

    private JLabel jLabel12;

    private JLabel jLabel13;

    private JLabel jLabel14;
    private JLabel jLabel15;

    private JLabel jLabel16;

    private JLabel jLabel2;

    private JLabel jLabel3;

    private JLabel jLabel4;

    private JLabel jLabel5;

    private JLabel jLabel6;

    private JLabel jLabel7;

    private JLabel jLabel8;

    private JLabel jLabel9;

    private JSeparator jSeparator1;

    private JSeparator jSeparator3;

    private JToolBar.Separator jSeparator4;

    private JToolBar jToolBar1;

    private JButton lookupAccButton;

    private FadeTextField mobileNoField;

    private FadeTextField publishURLField;

    private JButton saveButton;

    /**
     * Despite its name, it holds the store's short name. Save requires it to be non-empty and at
     * most 20 characters.
     */
    private FadeTextField shortAddressField;

    private FadeTextField storeGPSLatField;

    private FadeTextField storeGPSLongField;

    /**
     * A raw combo whose model holds the four store-type strings set in initComponents.
     */
    private JComboBox storeTypeCombo;

    /**
     * Disabled and not editable, so the store name changes only through setSupplier, usually after
     * a lookup.
     */
    private FadeTextField supplierNameField;

    private TGrayThemeSimplePanel tGrayThemeSimplePanel1;

    /**
     * Read only in inputAfterSubmit to choose WEBSTORE or BRICK. setSupplier does not set it.
     */
    private JCheckBox webStoreCheck;

    /**
     * Creates every control and sets its font, border and text, then wires the listeners. Last, it
     * lays the controls out in a single column inside tGrayThemeSimplePanel1, which fills this
     * panel.
     */
    private void initComponents() {

        buttonGroup1 = new ButtonGroup();
        webStoreCheck = new JCheckBox();
        jLabel9 = new JLabel();
        connectTokenField = new FadeTextField();
        jLabel13 = new JLabel();
        publishURLField = new FadeTextField();
        jSeparator3 = new JSeparator();
        countryField = new FadeTextField();
        jLabel5 = new JLabel();
        storeTypeCombo = new JComboBox();
        jLabel16 = new JLabel();
        tGrayThemeSimplePanel1 = new TGrayThemeSimplePanel();
        jLabel8 = new JLabel();
        jSeparator1 = new JSeparator();
        jLabel10 = new JLabel();
        dataPushIdField = new FadeTextField();
        jLabel11 = new JLabel();
        jLabel6 = new JLabel();
        addressField = new FadeTextField();
        shortAddressField = new FadeTextField();
        jLabel4 = new JLabel();
        contactPersonField = new FadeTextField();
        jLabel3 = new JLabel();
        emailAddressField = new FadeTextField();
        jLabel7 = new JLabel();
        jLabel2 = new JLabel();
        mobileNoField = new FadeTextField();
        jToolBar1 = new JToolBar();
        saveButton = new JButton();
        jSeparator4 = new JToolBar.Separator();
        cancelButton = new JButton();
        lookupAccButton = new JButton();
        jLabel1 = new JLabel();
        supplierNameField = new FadeTextField();
        jLabel12 = new JLabel();
        storeGPSLongField = new FadeTextField();
        jLabel14 = new JLabel();
        storeGPSLatField = new FadeTextField();
        jLabel15 = new JLabel();

        webStoreCheck.setText("This is a WebStore");

        jLabel9.setFont(UIFonts.get("SEGOE_UI_0_14")); // NOI18N
        jLabel9.setText("Access Token");

        connectTokenField.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        connectTokenField.setFont(UIFonts.get("DEJAVU_SANS_0_14"));

        jLabel13.setFont(UIFonts.get("SEGOE_UI_0_14")); // NOI18N
        jLabel13.setText("Publish URL");

        publishURLField.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        publishURLField.setFont(UIFonts.get("DEJAVU_SANS_0_14"));

        countryField.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        // Only a starting value. setSupplier overwrites it with the held object's country as soon
        // as the constructor runs.
        countryField.setText("Nigeria");
        countryField.setFont(UIFonts.get("SEGOE_UI_1_13"));

        jLabel5.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        jLabel5.setText("City/Country");

        storeTypeCombo.setFont(UIFonts.get("SEGOE_UI_1_11"));
        // A DefaultComboBoxModel built from an array selects its first entry, STORE, until
        // something else is chosen.
        storeTypeCombo.setModel(new DefaultComboBoxModel(new String[]{"STORE", "WAREHOUSE", "LOGICAL", "BRANCH"}));
        storeTypeCombo.setToolTipText("Exchange Rate Currency");
        storeTypeCombo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        // Both listeners forward to handlers whose bodies are empty, so a change of selection or
        // focus has no effect.
        storeTypeCombo.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                storeTypeComboItemStateChanged(evt);
            }
        });
        storeTypeCombo.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                storeTypeComboFocusGained(evt);
            }
        });

        jLabel16.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        jLabel16.setText("Store Type");

        setApplyTranspenrencyPanel(false);

        tGrayThemeSimplePanel1.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

        jLabel8.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        jLabel8.setText("Create A New Stock Transfer Point");

        jLabel10.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        jLabel10.setText("<html>Store Data Exchange Code (Store Must Register On shoplink.example/web)</html>");

        dataPushIdField.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        dataPushIdField.setFont(UIFonts.get("SEGOE_UI_1_13"));

        jLabel11.setFont(UIFonts.get("SEGOE_UI_2_11")); // NOI18N
        jLabel11.setText("an 8 digit number unique to Stores");

        jLabel6.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        jLabel6.setText("Store Email Address");

        addressField.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        addressField.setFont(UIFonts.get("SEGOE_UI_1_13"));

        shortAddressField.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        shortAddressField.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N

        jLabel4.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        jLabel4.setText("Store Address");

        contactPersonField.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        contactPersonField.setFont(UIFonts.get("SEGOE_UI_1_13"));

        jLabel3.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        jLabel3.setText("Short Name For Store");

        emailAddressField.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        emailAddressField.setFont(UIFonts.get("SEGOE_UI_1_13"));

        jLabel7.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        jLabel7.setText("Store Mobile");

        jLabel2.setFont(UIFonts.get("SEGOE_UI_0_11"));
        jLabel2.setText("Contact Person Name");

        mobileNoField.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        mobileNoField.setFont(UIFonts.get("SEGOE_UI_1_13"));

        jToolBar1.setBorder(null);
        jToolBar1.setFloatable(false);
        jToolBar1.setOpaque(false);

        saveButton.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        saveButton.setText("Create Connection");
        saveButton.setOpaque(false);
        // Save routes through saveButtonActionPerformed, where validation decides whether the
        // panel closes as saved.
        saveButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                saveButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(saveButton);
        jToolBar1.add(jSeparator4);

        cancelButton.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        cancelButton.setText("Cancel");
        cancelButton.setOpaque(false);
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cancelButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(cancelButton);

        lookupAccButton.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        lookupAccButton.setText("Lookup Account Using Code");
        // This listener reaches an empty handler. The lookup itself runs through the action set in
        // the constructor.
        lookupAccButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                lookupAccButtonActionPerformed(evt);
            }
        });

        jLabel1.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        jLabel1.setLabelFor(supplierNameField);
        jLabel1.setText("Name of Store Point");

        // Disabled as well as read-only, so the user cannot type a name. It fills only from the
        // held connection.
        supplierNameField.setEditable(false);
        supplierNameField.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        supplierNameField.setEnabled(false);
        supplierNameField.setFont(UIFonts.get("SEGOE_UI_1_13"));

        jLabel12.setFont(UIFonts.get("SEGOE_UI_2_11")); // NOI18N
        jLabel12.setText("Max 20 characters");

        storeGPSLongField.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        storeGPSLongField.setFont(UIFonts.get("SEGOE_UI_1_13"));

        jLabel14.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        jLabel14.setText("Store GPS Longitude");

        storeGPSLatField.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        storeGPSLatField.setFont(UIFonts.get("SEGOE_UI_1_13"));

        jLabel15.setFont(UIFonts.get("SEGOE_UI_0_11"));
        jLabel15.setText("Store GPS Latitude");

        GroupLayout tGrayThemeSimplePanel1Layout = new GroupLayout(tGrayThemeSimplePanel1);
        tGrayThemeSimplePanel1.setLayout(tGrayThemeSimplePanel1Layout);
        // Most rows stretch to full width. The exceptions are the short-name field (245 wide, with
        // its length hint beside it), the email/mobile pair, and the GPS pair, where the latitude
        // field is fixed at 125.
        tGrayThemeSimplePanel1Layout.setHorizontalGroup(
            tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(addressField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(supplierNameField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jLabel8, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jSeparator1)
                    .addComponent(jToolBar1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                        .addComponent(dataPushIdField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(lookupAccButton))
                    .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                        .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                                .addComponent(jLabel6, GroupLayout.PREFERRED_SIZE, 154, GroupLayout.PREFERRED_SIZE)
                                .addGap(0, 0, Short.MAX_VALUE))
                            .addComponent(emailAddressField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(mobileNoField, GroupLayout.PREFERRED_SIZE, 154, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel7, GroupLayout.PREFERRED_SIZE, 137, GroupLayout.PREFERRED_SIZE)))
                    .addComponent(contactPersonField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                        .addComponent(shortAddressField, GroupLayout.PREFERRED_SIZE, 245, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jLabel12, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addComponent(jLabel10, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                    .addComponent(jLabel11)
                    .addComponent(jLabel1)
                    .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                        .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                            .addComponent(jLabel14, GroupLayout.DEFAULT_SIZE, 125, Short.MAX_VALUE)
                            .addComponent(storeGPSLongField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel15, GroupLayout.PREFERRED_SIZE, 110, GroupLayout.PREFERRED_SIZE)
                            .addComponent(storeGPSLatField, GroupLayout.PREFERRED_SIZE, 125, GroupLayout.PREFERRED_SIZE)))
                    .addComponent(jLabel3, GroupLayout.PREFERRED_SIZE, 154, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel4, GroupLayout.PREFERRED_SIZE, 150, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel2, GroupLayout.PREFERRED_SIZE, 154, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );
        // Rows run top to bottom: title, separator, code label, code field with the lookup button,
        // code hint, name, short name with hint, address, email beside mobile, contact person, GPS
        // labels, and GPS fields. After them comes a gap of at least 66 that takes up extra
        // height, then the 25-high toolbar.
        tGrayThemeSimplePanel1Layout.setVerticalGroup(
            tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel8)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jSeparator1, GroupLayout.PREFERRED_SIZE, 10, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel10, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(dataPushIdField, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                    .addComponent(lookupAccButton))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel11)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel1)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(supplierNameField, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel3)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(shortAddressField, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel12))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel4)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(addressField, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                        .addComponent(jLabel6)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(emailAddressField, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
                    .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                        .addComponent(jLabel7)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(mobileNoField, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel2)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(contactPersonField, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel14)
                    .addComponent(jLabel15))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(storeGPSLongField, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                    .addComponent(storeGPSLatField, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 66, Short.MAX_VALUE)
                .addComponent(jToolBar1, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        // The outer layout only stretches the inner themed panel over the whole of this panel in
        // both directions.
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

    /**
     * Sets the flag before closing, so cancelAction reports true afterwards.
     */
    private void cancelButtonActionPerformed(ActionEvent evt) {
        this.cancelled = true;
        this.close();
    }

    /**
     * Only the short name is checked. For example, an empty entry or one of 21 characters shows an
     * alert and keeps the panel open, while 20 characters passes. A text of only spaces is not
     * empty, so it passes.
     */
    private void saveButtonActionPerformed(ActionEvent evt) {
        if (this.shortAddressField.getText().isEmpty()) {
            NiceDialogInteractionManager.alertInfo("Please Provide A Short Name For Remote Store");
            return;
        }
        if (this.shortAddressField.getText().length() > 20) {
            NiceDialogInteractionManager.alertInfo("Please Provide A Short Name For Remote Store less than 20 characters");
            return;
        }
        // The flag changes before close is called, so anything that reads cancelAction once the
        // panel closes sees a save.
        this.cancelled = false;
        this.close();
    }

    /**
     * Left empty. Clicks on the lookup button are served by the LookupAccountAction attached in
     * the constructor.
     */
    private void lookupAccButtonActionPerformed(ActionEvent evt) {

    }

    /**
     * Has no behaviour. The selected type is read only when inputAfterSubmit runs.
     */
    private void storeTypeComboItemStateChanged(ItemEvent evt) {

    }

    /**
     * Has no behaviour. Focus on the combo changes nothing in the form.
     */
    private void storeTypeComboFocusGained(FocusEvent evt) {

    }

}
