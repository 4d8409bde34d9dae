/*
 * Shows a received stock delegation (a list of items sent from another store, plus its transfer
 * settings) and lets the user audit it by scanning barcodes before accepting it into inventory.
 * The constructor wraps the item list and settings in a DelegateManagementModel, and every later
 * step goes through that model: scans, bulk marking, resetting, the table, label printing and the
 * Excel export. One ActionListener and one ItemListener, both this panel, route each widget event
 * to a private handler by its source. The confirm and accept buttons can start disabled when stock
 * verification is on, and they are enabled once the model reports every item audited. The caller
 * reads the result through cancelAction and inputAfterSubmit after close: the cancelled flag stays
 * true unless a confirm button was used.
 */
package com.daldevex.salespoint.gui.desktop.inventory.delegate2;

import com.daldevex.data.utils.money.Money;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.harmony.HarmonyActionExecutor;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.basic.DefaultTableConversionToExcelAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.devices.labeling.BarcodePrintable;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.panels.Fadable;
import com.daldevex.harmony.plugin.AbstractItemInfoDisplayPanel;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.settings.HASettingsRegistry;
import com.daldevex.salespoint.entities.LabelSettings;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleDateInputField;
import com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedGreyPanel;
import com.daldevex.salespoint.gui.desktop.components.tables.DefaultHATableContextManager;
import com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel;
import com.daldevex.salespoint.gui.desktop.inventory.delegate2.models.DelegateManagementModel;
import com.daldevex.salespoint.inventory.StockImportConflictOption;
import com.daldevex.salespoint.inventory.delegation.AbstractRemoteDelegateItemImportProvider;
import com.daldevex.salespoint.inventory.delegation.DelegateSettings;
import com.daldevex.salespoint.inventory.delegation.Version1DelegateBean;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import ha.lang.L;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * Also acts as a table cell renderer whose cells are shaded by audit progress, and as the dialog
 * body, since formPanel returns this panel.
 */
public class DelegatesProcessingFormPanel extends RoundedGreyPanel implements DataCapturingComponent<List<AbstractRemoteDelegateItemImportProvider>>, ActionListener, TableCellRenderer, ItemListener {

    /**
     * Single source of truth for the delegate items and their declared and audited counts; the
     * status labels are refreshed from it after every change.
     */
    private DelegateManagementModel delegateV2Model;
    /**
     * Same settings object given to the constructor, so changes made here, such as the arrival
     * date, are visible to whoever holds that reference.
     */
    private DelegateSettings settings;
    private boolean faultMode;
    private DefaultHATableContextManager<Version1DelegateBean> manager;

    /**
     * Creates new form DelegatesProcessingFormPanel
     */
    public DelegatesProcessingFormPanel(DelegateSettings settings, List<AbstractRemoteDelegateItemImportProvider> delegateLists) {
        // Must run first: every widget field is null until it has been built here, and the lines
        // below write to them.
        initComponents();

        this.settings = settings;
        // Built before any label is filled, because the volume labels and the table configuration
        // read from it.
        delegateV2Model = new DelegateManagementModel(settings, delegateLists, null);

        // With verification on, both accept buttons start disabled, so stock cannot be accepted
        // before it has been scanned.
        if (settings.isVerifyStock()) {
            markAsAuditedButton.setEnabled(false);
            confirmDelegateButton.setEnabled(false);
        }

        // These checks come after the verification check and can only enable, so an admin or a
        // holder of the role keeps both buttons usable even when verification is on.
        if (UIContext.get().isAdmin()) {
            markAsAuditedButton.setEnabled(true);
            confirmDelegateButton.setEnabled(true);
        }
        if (UIContext.get().hasRole("INVENTORY_can_accept_delegates")) {
            markAsAuditedButton.setEnabled(true);
            confirmDelegateButton.setEnabled(true);
        }

        // Summary line of source store, send time and freight number; the same text is copied into
        // the Advanced Info tab below.
        displayName.setText("Delegates Received From " + settings.getSourceStoreName()
                + ", " + settings.getSourceStoreId() + ", sent on " + settings.getGeneratedOn()
                + ". Payload Transport Freight No: " + settings.getFreightNo());

        // Wrapping the text in an HTML paragraph lets the JLabel break the long summary over
        // several lines in the narrow tab.
        sourceInfoLabel.setText("<html><p>" + displayName.getText() + "</p></html>");
        // The freight number is shown again as a barcode beside the source info.
        barcodeComponent1.setCodeNumber(settings.getFreightNo());

        // Initial totals; each handler that changes audit state recomputes both labels the same
        // way.
        declaredVolumeLabel.setText("" + delegateV2Model.getTotalDeclaredVol());
        auditedVolumeLabel.setText("" + delegateV2Model.getTotalAuditedVol());

        // Binds the records table to the same model, so changes made through the model appear in
        // the table.
        delegateTableView.configureTable(true, false, delegateV2Model);

    }

    /**
     * Defaults to true, so closing the dialog any other way than with a confirm button counts as a
     * cancel.
     */
    private boolean cancelled = true;

    @Override
    public boolean cancelAction() {
        // Read by the caller after the panel closes; false only after confirmDelegateButton or
        // saveConfirmButton was used.
        return cancelled;
    }

    @Override
    public void initResources(List<AbstractRemoteDelegateItemImportProvider> initModel) {

    }

    public boolean isFaultMode() {
        return faultMode;
    }

    public void setFaultMode(boolean faultMode) {
        this.faultMode = faultMode;
    }

    @Override
    public List<AbstractRemoteDelegateItemImportProvider> inputAfterSubmit() {
        return delegateV2Model.getCurrentItemList();
    }

    @Override
    public void resetPanel() {

    }

    /**
     * Creates and lays out the form components.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">                          
    private void initComponents() {

        // Builds every widget, wires each clickable one to this panel as listener, and lays out
        // the header, scan row, tabs and confirm button.
        contextMenu = new javax.swing.JPopupMenu();
        contextHeading = new javax.swing.JMenuItem();
        jSeparator1 = new javax.swing.JSeparator();
        picturePanel1 = new com.daldevex.salespoint.gui.desktop.components.pictures.PicturePanel();
        customerNameLabel = new com.daldevex.salespoint.gui.desktop.components.labels.FadeLabel();
        tableLabel1 = new javax.swing.JLabel();
        messageAreaTextLabel2 = new com.daldevex.salespoint.gui.desktop.components.labels.FadeLabel();
        boolEditor = new javax.swing.JCheckBox();
        jToolBar1 = new javax.swing.JToolBar();
        changePriceButton = new javax.swing.JButton();
        printCodeButton = new javax.swing.JButton();
        setArrivalButton = new javax.swing.JButton();
        displayDelegateSettingsButton = new javax.swing.JButton();
        resetDelegateButton = new javax.swing.JButton();
        downloadAsExcelButton = new javax.swing.JButton();
        resetDelegatesButton1 = new javax.swing.JButton();
        jSeparator14 = new javax.swing.JToolBar.Separator();
        saveConfirmButton = new javax.swing.JButton();
        tGrayThemeSimplePanel1 = new com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel();
        jLabel1 = new javax.swing.JLabel();
        barcodeField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField();
        jLabel2 = new javax.swing.JLabel();
        displayName = new javax.swing.JLabel();
        confirmDelegateButton = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeButton();
        jTabbedPane1 = new javax.swing.JTabbedPane();
        delegateTableView = new com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel();
        plainThemePanel1 = new com.daldevex.harmony.resources.themes.panels.PlainThemePanel();
        pageVolumeLabel1 = new javax.swing.JLabel();
        pageVolumeLabel = new javax.swing.JLabel();
        declaredVolumeLabel = new javax.swing.JLabel();
        auditedVolumeLabel = new javax.swing.JLabel();
        jLabel3 = new javax.swing.JLabel();
        actionTypeCombo = new javax.swing.JComboBox<>();
        sourceInfoLabel = new javax.swing.JLabel();
        barcodeComponent1 = new com.daldevex.harmony.devices.labeling.BarcodeComponent();
        markAsAuditedButton = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeButton();

        // Popup menu with a heading item and a separator; only the menu structure is built here.
        contextHeading.setText("Item");
        contextMenu.add(contextHeading);
        contextMenu.add(jSeparator1);

        picturePanel1.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(204, 204, 204)));

        customerNameLabel.setText("<html><p style=\"padding:4px;\">Contact Card Details</p></html>");
        customerNameLabel.setFont(UIFonts.get("TAHOMA_1_15"));

        // tableLabel1 is the one label reused by getTableCellRendererComponent to paint every
        // cell.
        tableLabel1.setFont(com.daldevex.harmony.resources.UIFonts.get("DEJAVU_SANS_0_13")
        );
        tableLabel1.setText("jLabel1");

        messageAreaTextLabel2.setBackground(new java.awt.Color(0, 0, 0));
        messageAreaTextLabel2.setText("New Delegation Confirmation");
        messageAreaTextLabel2.setFont(UIFonts.get("DEJAVU_SANS_0_13"));

        boolEditor.setText("Yes");
        boolEditor.setOpaque(false);
        // Toggling this checkbox only swaps its Yes/No caption in boolEditorActionPerformed.
        boolEditor.addActionListener(this);

        // A fixed vertical toolbar; each button below registers this panel, and actionPerformed
        // tells them apart by identity.
        jToolBar1.setFloatable(false);
        jToolBar1.setOrientation(javax.swing.SwingConstants.VERTICAL);
        jToolBar1.setRollover(true);
        jToolBar1.setOpaque(false);

        changePriceButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        // All toolbar buttons except the last two share this icon; the discard and save buttons
        // use cancel and ok icons so they stand out.
        changePriceButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/bg_dark_rounded_top_left.png"))); // NOI18N
        changePriceButton.setText("<html>Adjust Needed Fields</html>");
        changePriceButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(3, 3, 3, 3));
        changePriceButton.setFocusable(false);
        changePriceButton.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        changePriceButton.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        changePriceButton.setOpaque(false);
        changePriceButton.addActionListener(this);
        jToolBar1.add(changePriceButton);

        printCodeButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        printCodeButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/bg_dark_rounded_top_left.png"))); // NOI18N
        printCodeButton.setText("<html>Print Barcode Labels</html>");
        printCodeButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(3, 3, 3, 3));
        printCodeButton.setFocusable(false);
        printCodeButton.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        printCodeButton.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        printCodeButton.setOpaque(false);
        printCodeButton.addActionListener(this);
        jToolBar1.add(printCodeButton);

        setArrivalButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        setArrivalButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/bg_dark_rounded_top_left.png"))); // NOI18N
        setArrivalButton.setText("Set Arrival Date...");
        setArrivalButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(3, 3, 3, 3));
        setArrivalButton.setFocusable(false);
        setArrivalButton.setOpaque(false);
        setArrivalButton.addActionListener(this);
        jToolBar1.add(setArrivalButton);

        displayDelegateSettingsButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        displayDelegateSettingsButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/bg_dark_rounded_top_left.png"))); // NOI18N
        displayDelegateSettingsButton.setText("<html>Display Delegate Settings</html>");
        displayDelegateSettingsButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(3, 3, 3, 3));
        displayDelegateSettingsButton.setFocusable(false);
        displayDelegateSettingsButton.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        displayDelegateSettingsButton.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        displayDelegateSettingsButton.setOpaque(false);
        displayDelegateSettingsButton.addActionListener(this);
        jToolBar1.add(displayDelegateSettingsButton);

        resetDelegateButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        resetDelegateButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/bg_dark_rounded_top_left.png"))); // NOI18N
        resetDelegateButton.setText("<html>Reset Delegate Auditing</html>");
        resetDelegateButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(3, 3, 3, 3));
        resetDelegateButton.setFocusable(false);
        resetDelegateButton.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        resetDelegateButton.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        resetDelegateButton.setOpaque(false);
        resetDelegateButton.addActionListener(this);
        jToolBar1.add(resetDelegateButton);

        downloadAsExcelButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        downloadAsExcelButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/bg_dark_rounded_top_left.png"))); // NOI18N
        downloadAsExcelButton.setText("<html>Download As Excel</html>");
        downloadAsExcelButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(3, 3, 3, 3));
        downloadAsExcelButton.setFocusable(false);
        downloadAsExcelButton.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        downloadAsExcelButton.setOpaque(false);
        downloadAsExcelButton.addActionListener(this);
        jToolBar1.add(downloadAsExcelButton);

        resetDelegatesButton1.setFont(UIFonts.get("SEGOE_UI_0_11"));
        resetDelegatesButton1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/cancel32.png"))); // NOI18N
        resetDelegatesButton1.setText("<html>Discard Operation</html>");
        resetDelegatesButton1.setFocusable(false);
        resetDelegatesButton1.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        resetDelegatesButton1.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        resetDelegatesButton1.setOpaque(false);
        resetDelegatesButton1.addActionListener(this);
        jToolBar1.add(resetDelegatesButton1);
        jToolBar1.add(jSeparator14);

        // Bold font sets the save button apart from the other toolbar entries.
        saveConfirmButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        saveConfirmButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/ok32.png"))); // NOI18N
        saveConfirmButton.setText("<html>Save And Add All To Store</html>");
        saveConfirmButton.setFocusable(false);
        saveConfirmButton.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        saveConfirmButton.setOpaque(false);
        saveConfirmButton.addActionListener(this);
        jToolBar1.add(saveConfirmButton);

        // Turns off the parent panel's automatic component styling and sets a white theme key, so
        // the look set here is the one that shows.
        setIgnoreAutoComponentSettings(true);
        setThemeKey("FFFFFF");

        tGrayThemeSimplePanel1.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));

        jLabel1.setFont(UIFonts.get("SEGOE_UI_0_11"));
        jLabel1.setText("Scan Barcode To Audit Items");

        barcodeField.setFont(UIFonts.get("SEGOE_UI_1_13"));
        // A text field fires an action when Enter is pressed, so each scanner read ending in Enter
        // triggers one audit step.
        barcodeField.addActionListener(this);

        jLabel2.setFont(UIFonts.get("SEGOE_UI_1_11"));
        jLabel2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/inventory24.png"))); // NOI18N
        jLabel2.setText("Inventory Stock Importation Confirmation Dialog");

        displayName.setFont(UIFonts.get("SEGOE_UI_0_11"));
        // Placeholder until the constructor writes the delegate summary; later scans overwrite it
        // with per-item status.
        displayName.setText("---");

        confirmDelegateButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/ok16.png"))); // NOI18N
        confirmDelegateButton.setText("<html>Save All Audited Stock and Update Inventory</html>");
        // The tooltip text is unrelated to what the button does.
        confirmDelegateButton.setToolTipText("Send Stock List to Printer");
        confirmDelegateButton.setFocusable(false);
        confirmDelegateButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        confirmDelegateButton.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        confirmDelegateButton.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        confirmDelegateButton.setOpaque(false);
        confirmDelegateButton.addActionListener(this);

        // First tab holds the records table; the second, added further down, holds totals, the
        // conflict option and the source details.
        jTabbedPane1.addTab("Records", delegateTableView);

        pageVolumeLabel1.setFont(UIFonts.get("SEGOE_UI_1_13"));
        pageVolumeLabel1.setText("Delegate Volume:");

        pageVolumeLabel.setFont(UIFonts.get("SEGOE_UI_1_13"));
        pageVolumeLabel.setText("Audited Volume:");

        declaredVolumeLabel.setFont(UIFonts.get("SEGOE_UI_1_13"));
        declaredVolumeLabel.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        declaredVolumeLabel.setText("0");
        declaredVolumeLabel.setHorizontalTextPosition(javax.swing.SwingConstants.LEFT);

        auditedVolumeLabel.setFont(UIFonts.get("SEGOE_UI_1_13"));
        auditedVolumeLabel.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        auditedVolumeLabel.setText("0");
        auditedVolumeLabel.setHorizontalTextPosition(javax.swing.SwingConstants.LEFT);

        jLabel3.setFont(UIFonts.get("SEGOE_UI_0_11"));
        jLabel3.setText("What To Do When Barcodes Clashes");

        actionTypeCombo.setFont(UIFonts.get("SEGOE_UI_1_11"));
        // Offers every StockImportConflictOption constant; DefaultComboBoxModel selects the first
        // one, and no event fires for it because the listener is added on the next line.
        actionTypeCombo.setModel(new DefaultComboBoxModel<>(StockImportConflictOption.values()));
        actionTypeCombo.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        // Registered after the model is set, so only later changes to the selection reach
        // delegateV2Model; the initial choice is never pushed to it from here.
        actionTypeCombo.addItemListener(this);

        sourceInfoLabel.setFont(UIFonts.get("SEGOE_UI_0_11"));
        sourceInfoLabel.setText("Source:");
        sourceInfoLabel.setVerticalAlignment(javax.swing.SwingConstants.TOP);

        // The barcode component gets a layout with a single gap (min 0, preferred 262 by 76,
        // growing without limit), so it reserves space for the drawn barcode.
        javax.swing.GroupLayout barcodeComponent1Layout = new javax.swing.GroupLayout(barcodeComponent1);
        barcodeComponent1.setLayout(barcodeComponent1Layout);
        barcodeComponent1Layout.setHorizontalGroup(
                barcodeComponent1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGap(0, 262, Short.MAX_VALUE)
        );
        barcodeComponent1Layout.setVerticalGroup(
                barcodeComponent1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGap(0, 76, Short.MAX_VALUE)
        );

        markAsAuditedButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(3, 1, 3, 3));
        markAsAuditedButton.setText("<html>Mark All As Audited</html>");
        // The tooltip text is unrelated to what the button does.
        markAsAuditedButton.setToolTipText("Send Stock List to Printer");
        markAsAuditedButton.setFocusable(false);
        markAsAuditedButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        markAsAuditedButton.setHorizontalTextPosition(javax.swing.SwingConstants.LEADING);
        markAsAuditedButton.setOpaque(false);
        markAsAuditedButton.addActionListener(this);

        javax.swing.GroupLayout plainThemePanel1Layout = new javax.swing.GroupLayout(plainThemePanel1);
        plainThemePanel1.setLayout(plainThemePanel1Layout);
        // Horizontally every row of the Advanced Info tab stretches to the tab width; the source
        // text and the barcode share one row, and the barcode keeps its preferred width.
        plainThemePanel1Layout.setHorizontalGroup(
                plainThemePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(plainThemePanel1Layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(plainThemePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                .addComponent(pageVolumeLabel, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(auditedVolumeLabel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(pageVolumeLabel1, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, 796, Short.MAX_VALUE)
                                .addComponent(declaredVolumeLabel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(actionTypeCombo, 0, 796, Short.MAX_VALUE)
                                .addGroup(plainThemePanel1Layout.createSequentialGroup()
                                        .addComponent(sourceInfoLabel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(barcodeComponent1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                                .addGroup(plainThemePanel1Layout.createSequentialGroup()
                                        .addGroup(plainThemePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                                .addComponent(jLabel3)
                                                .addComponent(markAsAuditedButton, javax.swing.GroupLayout.PREFERRED_SIZE, 152, javax.swing.GroupLayout.PREFERRED_SIZE))
                                        .addGap(0, 0, Short.MAX_VALUE)))
                        .addContainerGap())
        );
        // Vertically the rows stack top to bottom; a stretchy gap of at least 137 pushes the
        // source text and barcode to the bottom of the tab.
        plainThemePanel1Layout.setVerticalGroup(
                plainThemePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(plainThemePanel1Layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(pageVolumeLabel1)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(declaredVolumeLabel)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(pageVolumeLabel)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(auditedVolumeLabel)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jLabel3, javax.swing.GroupLayout.PREFERRED_SIZE, 22, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(actionTypeCombo, javax.swing.GroupLayout.PREFERRED_SIZE, 22, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(markAsAuditedButton, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 137, Short.MAX_VALUE)
                        .addGroup(plainThemePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                                .addComponent(barcodeComponent1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(sourceInfoLabel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addContainerGap())
        );

        // Second tab, holding the totals, the conflict choice, the bulk-audit button and the
        // source details.
        jTabbedPane1.addTab("Advanced Info", plainThemePanel1);

        javax.swing.GroupLayout tGrayThemeSimplePanel1Layout = new javax.swing.GroupLayout(tGrayThemeSimplePanel1);
        tGrayThemeSimplePanel1.setLayout(tGrayThemeSimplePanel1Layout);
        // Horizontally the tabbed pane, the status line, the title with the confirm button, and
        // the scan row are each stacked full width; the status line keeps a fixed 180 gap on its
        // right.
        tGrayThemeSimplePanel1Layout.setHorizontalGroup(
                tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                                        .addComponent(jTabbedPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 821, Short.MAX_VALUE)
                                        .addContainerGap())
                                .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                                        .addComponent(displayName, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addGap(180, 180, 180))
                                .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                                        .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                                .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                                                        .addComponent(confirmDelegateButton, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                        .addGap(0, 0, Short.MAX_VALUE))
                                                .addComponent(jLabel2, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                        .addContainerGap())
                                .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                                        .addComponent(jLabel1, javax.swing.GroupLayout.PREFERRED_SIZE, 152, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(barcodeField, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addContainerGap())))
        );
        // Vertically: title, a 10 gap, the scan row aligned on baseline, the status line, the tabs
        // taking spare height (preferred 436), then the confirm button.
        tGrayThemeSimplePanel1Layout.setVerticalGroup(
                tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(jLabel2)
                        .addGap(10, 10, 10)
                        .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                .addComponent(barcodeField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addComponent(jLabel1))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(displayName)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jTabbedPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 436, Short.MAX_VALUE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(confirmDelegateButton, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addContainerGap())
        );

        // The outer panel simply fills itself with the gray panel in both directions.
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
    }// </editor-fold>                        

    @Override
    public void actionPerformed(ActionEvent evt) {
        if (evt.getSource() == barcodeField) {
            barcodeFieldActionPerformed(evt);
        } else if (evt.getSource() == changePriceButton) {
            changePriceButtonActionPerformed(evt);
        } else if (evt.getSource() == printCodeButton) {
            printCodeButtonActionPerformed(evt);
        } else if (evt.getSource() == setArrivalButton) {
            setArrivalButtonActionPerformed(evt);
        } else if (evt.getSource() == displayDelegateSettingsButton) {
            displayDelegateSettingsButtonActionPerformed(evt);
        } else if (evt.getSource() == resetDelegateButton) {
            resetDelegateButtonActionPerformed(evt);
        } else if (evt.getSource() == downloadAsExcelButton) {
            downloadAsExcelButtonActionPerformed(evt);
        } else if (evt.getSource() == markAsAuditedButton) {
            markAsAuditedButtonActionPerformed(evt);
        } else if (evt.getSource() == resetDelegatesButton1) {
            resetDelegatesButton1ActionPerformed(evt);
        } else if (evt.getSource() == saveConfirmButton) {
            // Save from the toolbar and the bottom confirm button end the same way, since
            // saveConfirmButtonActionPerformed just calls the confirm handler.
            saveConfirmButtonActionPerformed(evt);
        } else if (evt.getSource() == confirmDelegateButton) {
            confirmDelegateButtonActionPerformed(evt);
        } else if (evt.getSource() == boolEditor) {
            boolEditorActionPerformed(evt);
        }
    }

    @Override
    public void itemStateChanged(ItemEvent evt) {
        // Only the conflict combo is registered, but the source check keeps other item events out.
        if (evt.getSource() == actionTypeCombo) {
            actionTypeComboItemStateChanged(evt);
        }
    }

    /**
     * One scan step: finds the barcode in the model, adds one audit to it, and refreshes the
     * labels and the table.
     */
    private void barcodeFieldActionPerformed(ActionEvent evt) {
        String barcode = barcodeField.getText();
        // Checked first so an unknown barcode gets its own message instead of reaching auditItem.
        boolean contains = delegateV2Model.containsItem(barcode);
        if (contains) {
            // auditItem returns false when that item group already has all its declared units
            // audited; the field is then not cleared, and the dialog explains why.
            if (delegateV2Model.auditItem(barcode)) {
                displayName.setText("Item With Barcode " + barcode + " Located and Audited +1");
                // Clearing the field only on success readies it for the next scan; on failure the
                // bad code stays visible.
                barcodeField.setText("");
                declaredVolumeLabel.setText("" + delegateV2Model.getTotalDeclaredVol());
                auditedVolumeLabel.setText("" + delegateV2Model.getTotalAuditedVol());
                // Table-wide refresh so the renderer repaints the shading and check icons from the
                // new counts.
                delegateV2Model.fireTableDataChanged();
            } else {
                NiceDialogInteractionManager opsui = new NiceDialogInteractionManager<>();
                opsui.notifyBeforeClosing("This Item Group Has Been Fully Audited.");
            }

            // Runs after both outcomes, including the fully audited message, so the scan that
            // completes the last group enables the accept buttons; nothing here disables them
            // again.
            if (delegateV2Model.isAllAudited()) {
                markAsAuditedButton.setEnabled(true);
                confirmDelegateButton.setEnabled(true);
            }
        } else {
            // Unknown barcode: the model is unchanged and the text stays in the field.
            NiceDialogInteractionManager opsui = new NiceDialogInteractionManager<>();
            opsui.notifyBeforeClosing("Unable To Locate Any Delegate With The Specified Barcode: " + barcode + " Please Try Again");
        }
    }

    /**
     * Lists every delegate setting as label and value rows in a read-only table and opens it
     * through the dialog manager.
     */
    private void displayDelegateSettingsButtonActionPerformed(ActionEvent evt) {
        // An anonymous subclass with empty hooks, used only for its row-adding methods and table
        // display.
        AbstractItemInfoDisplayPanel whiteTable = new AbstractItemInfoDisplayPanel() {
            @Override
            public void setContextData(Object object, PlainWhiteEditableTablePanel contextSummaryTable) {
            }

            @Override
            public void summrizeData(ContextTableModel model, List selected, PlainWhiteEditableTablePanel contextSummaryTable, Money money) {
            }
        };

        System.out.println(settings);
        whiteTable.addString("Freight No", settings.getFreightNo());
        whiteTable.addString("Source Store ID", settings.getSourceStoreId());
        whiteTable.addString("Source Store Name", settings.getSourceStoreName());
        whiteTable.addString("Destination Store ID", settings.getDestStoreId());
        whiteTable.addString("Destination Store Name", settings.getDestStoreName());
        whiteTable.addString("Destination Store Address", settings.getDestStoreAddress());
        whiteTable.addString("Destination Store Admin", settings.getDestAdminMobileNo());
        whiteTable.addString("Approval By", settings.getApprovedBy());
        whiteTable.addString("Additional Info", settings.getExportInfo());
        whiteTable.addDate("Generated On", settings.getGeneratedOn());
        // Item count goes through the double row type, and the version number through the int one.
        whiteTable.addDouble("Item Count", settings.getTotalItemCount());
        whiteTable.addInt("Delegate Version No", settings.getVersionNo());
        whiteTable.addString("Key", settings.getSecureId());
        // Rows must all be added before configureTable builds the table from them.
        whiteTable.configureTable();
        whiteTable.setDetachedState(true);
        NiceDialogInteractionManager ops = new NiceDialogInteractionManager<>();
        ops.viewDataBeforeContinue(whiteTable, 500, 600, true);

    }

    /**
     * Clears all audit progress in the model and refreshes both totals; the button enabled state
     * is left as it is.
     */
    private void resetDelegateButtonActionPerformed(ActionEvent evt) {
        delegateV2Model.resetAudit();
        declaredVolumeLabel.setText("" + delegateV2Model.getTotalDeclaredVol());
        auditedVolumeLabel.setText("" + delegateV2Model.getTotalAuditedVol());
    }

    /**
     * Discard: records a cancel before closing, so cancelAction reads true afterwards.
     */
    private void resetDelegatesButton1ActionPerformed(ActionEvent evt) {
        cancelled = true;
        close();
    }

    /**
     * Accept: the flag is set before close, so whoever reads cancelAction once the dialog closes
     * sees false and takes inputAfterSubmit as the result.
     */
    private void confirmDelegateButtonActionPerformed(ActionEvent evt) {
        cancelled = false;
        close();
    }

    /**
     * Bulk alternative to scanning; asks for confirmation, then marks every item audited at once.
     */
    private void markAsAuditedButtonActionPerformed(ActionEvent evt) {
        NiceDialogInteractionManager opsui = new NiceDialogInteractionManager<>();
        boolean ok = opsui.askBeforeContinue(L.say("Note: Doing This Means You Are Sure That The Delegate Stock Received Are All Received In Good Order and Complete?"
                + " Are You Sure?", ""), "Am Sure", "Not Sure");
        // A declined prompt changes nothing.
        if (ok) {
            delegateV2Model.markAllAsAudited();
            declaredVolumeLabel.setText("" + delegateV2Model.getTotalDeclaredVol());
            auditedVolumeLabel.setText("" + delegateV2Model.getTotalAuditedVol());
            // Same enabling rule as a scan: both accept buttons are enabled only when the model
            // confirms every item audited.
            if (delegateV2Model.isAllAudited()) {
                markAsAuditedButton.setEnabled(true);
                confirmDelegateButton.setEnabled(true);
            }
        }
    }

    /**
     * Prints barcode labels for every delegate item after a confirmation, with the default label
     * settings and label printer.
     */
    private void printCodeButtonActionPerformed(ActionEvent evt) {
        NiceDialogInteractionManager opsui = new NiceDialogInteractionManager<>();
        boolean ok = opsui.askBeforeContinue("Send Labels For New Delegates Now?", "Yes, Print Label", "Not Yet");
        if (ok) {
            LabelSettings lsettings = HASettingsRegistry.getInvSetting().getDefaultLabelSettings();
            // Called before getSalesCurrency is read below, so the shop info is loaded when the
            // currency is fetched.
            UIContext.get().loadShopInfo();
            List<AbstractRemoteDelegateItemImportProvider> sProvider = delegateV2Model.getCurrentItemList();

            String ptName = HASettingsRegistry.getHardwareSetting().getDefaultLabelPrinterName();
            BarcodePrintable labelPrint = new BarcodePrintable(lsettings, UIContext.get().getSalesCurrency(), ptName);
            List<ShopItemView> viewsList = new ArrayList<>();
            // Set before printLabels so the setting applies to this print job.
            labelPrint.setQtyEqualsCopies(true);
            // One view per delegate item, in the model's list order.
            for (AbstractRemoteDelegateItemImportProvider abstractDelegateItemImportProvider : sProvider) {
                ShopItemView view = abstractDelegateItemImportProvider.getItemView();
                viewsList.add(view);
            }
            labelPrint.printLabels(viewsList, UIContext.get().getLicense());
        }
    }

    /**
     * Only flips an edit flag on the model; whether the table then allows editing is up to the
     * model.
     */
    private void changePriceButtonActionPerformed(ActionEvent evt) {
        delegateV2Model.setMarkPriceForEdit(true);
    }

    private void downloadAsExcelButtonActionPerformed(ActionEvent evt) {
        // The export reads from the same model the table shows, so the sheet matches what is on
        // screen.
        DefaultTableConversionToExcelAction defaultConvert = new DefaultTableConversionToExcelAction<>(delegateV2Model);
        HarmonyActionExecutor exec = new HarmonyActionExecutor<>();
        exec.executeAction(defaultConvert);
    }

    private void boolEditorActionPerformed(ActionEvent evt) {
        // Caption follows the checkbox state, passed through L.say for display text.
        if (boolEditor.isSelected()) {
            boolEditor.setText(L.say("Yes", ""));
        } else {
            boolEditor.setText(L.say("No", ""));
        }
    }

    /**
     * A combo change fires two item events, deselect then select, and both read the current
     * selection, so the model gets the same option twice, which is harmless.
     */
    private void actionTypeComboItemStateChanged(ItemEvent evt) {
        StockImportConflictOption iaction = (StockImportConflictOption) actionTypeCombo.getSelectedItem();
        // The null check covers a combo with nothing selected.
        if (iaction != null) {
            delegateV2Model.setDefaultImportAction(iaction);
        }
    }

    /**
     * Asks for an arrival date and stores it on the shared settings object.
     */
    private void setArrivalButtonActionPerformed(ActionEvent evt) {
        NiceDialogInteractionManager ops = new NiceDialogInteractionManager<>();
        SimpleDateInputField dateIn = new SimpleDateInputField();
        dateIn.setQuestion(L.say("Provide Date Of Arrival To Use Register For Items", ""));
        // The dialog result is cast to Date; null means no date was given, and the earlier value
        // is kept.
        Date arrival = (Date) ops.takeInputBeforeContinue(dateIn, 460, 420);
        if (arrival != null) {
            settings.setArrivalDate(arrival);
        }
    }

    private void saveConfirmButtonActionPerformed(ActionEvent evt) {
        // Same result as the bottom confirm button: cancelled becomes false and the panel closes.
        confirmDelegateButtonActionPerformed(evt);
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        // Puts a focused, editable cell straight into edit mode when it is painted, so focus alone
        // opens the editor; the isEditing check stops it from restarting an edit already in
        // progress.
        if (hasFocus && !table.isEditing() && table.isCellEditable(row, column)) {
            table.editCellAt(row, column);
        }

        // Audit progress for the row; the bigger the value, the darker the gray. Example: d of 100
        // gives RGB(155,155,155). A value above 255 or below 0 would make the Color constructor
        // throw IllegalArgumentException.
        int d = delegateV2Model.getAuditedScaleOn255(row);
        // Zero means nothing audited; a transparent label lets the table's own background show
        // through.
        if (d == 0) {
            tableLabel1.setOpaque(false);
        } else {
            tableLabel1.setOpaque(true);
            tableLabel1.setBackground(new Color(255 - d, 255 - d, 255 - d));
        }

        // Rows whose audit fully matches the declared count get an ok icon, only in column 5;
        // every other cell gets its icon cleared.
        boolean cmp = delegateV2Model.auditFullyMatched(row);
        if (cmp) {
            if (column == 5) {
                tableLabel1.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/ok16.png")));

            } else {
                tableLabel1.setIcon(null);

            }

        } else {
            tableLabel1.setIcon(null);
        }

        // A null cell shows N/A instead of failing on toString.
        if (value == null) {
            tableLabel1.setText("<html><p style=\"padding:5px;\">N/A</p></html>");
            return tableLabel1;
        }

        // HTML padding gives every cell the same 5px inner spacing.
        tableLabel1.setText("<html><p style=\"padding:5px;\">" + value.toString() + "</p></html>");
        return tableLabel1;
    }

    @Override
    public Fadable formPanel() {
        return this;
    }

    /**
     * Callback contract taking a single count.
     */
    public static interface DelegateAuditCompleteListener {

        public void onAuditComplete(int count);
    }
    // Variables declaration
    private javax.swing.JComboBox actionTypeCombo;
    private javax.swing.JLabel auditedVolumeLabel;
    private com.daldevex.harmony.devices.labeling.BarcodeComponent barcodeComponent1;
    /**
     * Scan input; Enter on this field runs one audit step.
     */
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField barcodeField;
    private javax.swing.JCheckBox boolEditor;
    private javax.swing.JButton changePriceButton;
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeButton confirmDelegateButton;
    private javax.swing.JMenuItem contextHeading;
    private javax.swing.JPopupMenu contextMenu;
    private com.daldevex.salespoint.gui.desktop.components.labels.FadeLabel customerNameLabel;
    private javax.swing.JLabel declaredVolumeLabel;
    private com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel delegateTableView;
    private javax.swing.JButton displayDelegateSettingsButton;
    /**
     * Status line: first the delegate summary, then rewritten after each successful scan.
     */
    private javax.swing.JLabel displayName;
    private javax.swing.JButton downloadAsExcelButton;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JSeparator jSeparator1;
    private javax.swing.JToolBar.Separator jSeparator14;
    private javax.swing.JTabbedPane jTabbedPane1;
    private javax.swing.JToolBar jToolBar1;
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeButton markAsAuditedButton;
    private com.daldevex.salespoint.gui.desktop.components.labels.FadeLabel messageAreaTextLabel2;
    private javax.swing.JLabel pageVolumeLabel;
    private javax.swing.JLabel pageVolumeLabel1;
    private com.daldevex.salespoint.gui.desktop.components.pictures.PicturePanel picturePanel1;
    private com.daldevex.harmony.resources.themes.panels.PlainThemePanel plainThemePanel1;
    private javax.swing.JButton printCodeButton;
    private javax.swing.JButton resetDelegateButton;
    private javax.swing.JButton resetDelegatesButton1;
    private javax.swing.JButton saveConfirmButton;
    private javax.swing.JButton setArrivalButton;
    private javax.swing.JLabel sourceInfoLabel;
    private com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel tGrayThemeSimplePanel1;
    /**
     * Single stamp label reused by the cell renderer for every cell.
     */
    private javax.swing.JLabel tableLabel1;
    // End of variables declaration
}
