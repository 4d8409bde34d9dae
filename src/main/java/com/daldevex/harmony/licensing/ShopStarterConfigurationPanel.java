/*
 * Collects the store's default sales currency and database plan at the end of account activation,
 * then builds database connection settings, saves them through UIContext and reports the result to
 * a registered listener. Before the complete button is pressed, either setLicense (fresh
 * activation) or setSpikeCode (restoration with existing connection settings) must have run, and a
 * listener must have been set, because the button handler dereferences license, shopInfo and
 * listener. The handler chooses its path by whether the settings field is non-null. With settings,
 * it may run a MySQL setup through a dialog, then saves those settings and reports true. Without
 * settings, it builds H2 or MySQL settings from the plan options and an optional dialog, then
 * saves them and reports false.
 */
package com.daldevex.harmony.licensing;

import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.money.Money;
import com.daldevex.datasources.DataTypes;
import com.daldevex.datasources.DatabaseConnectSettings;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.database.creation.DatabaseConfigFormPanel;
import com.daldevex.harmony.database.creation.MySQLInit;
import com.daldevex.harmony.key.LINT;
import com.daldevex.harmony.key.LINType;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel;
import com.daldevex.harmony.resources.themes.panels.Theme_282828_HarmonyPanel;
import com.daldevex.salespoint.entities.ShopInfo;
import com.daldevex.salespoint.gui.desktop.models.MoneyComboModel;

import ha.lang.L;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.net.InetAddress;
import java.net.UnknownHostException;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JToolBar;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

/**
 * This {@code ShopStarterConfigurationPanel} is a step of the ShopStarterUI. It asks for the store default currency and the database plan, and
 * helps the user initialize the application for the first time use.
 */
public class ShopStarterConfigurationPanel extends Theme_282828_HarmonyPanel {

    /**
     * Supplied by either setter; the complete handler writes the embedded-database flag and the
     * default currency code back into it.
     */
    private LINT license;
    /**
     * Shop being configured; the complete handler stores the chosen currency on it and passes it
     * to the listener.
     */
    private ShopInfo shopInfo;
    /**
     * Name given to the H2 settings and the database form on the fresh-activation path; it stays
     * empty until a setter supplies one.
     */
    private String databaseName;
    /**
     * Assigned only by setSpikeCode, and setLicense never clears it. When it is non-null, the
     * complete handler takes the restoration path and ignores the plan options.
     */
    private DatabaseConnectSettings settings;
    /**
     * Passed to the database form and, on the MySQL restoration path, decides whether a fresh
     * MySQL init or the optional recreate step runs.
     */
    private boolean restoration;
    /**
     * Receives onConfigurationComplete once setup succeeds; the handler calls it without a null
     * check.
     */
    private LicensingNotificationProvider listener;
    /**
     * Replaced with a new form each time the handler needs the database dialog; it is then queried
     * for root password, host, embedded choice and recreate choice.
     */
    private DatabaseConfigFormPanel dbForm;
    private JButton completeConfigButton;
    private JLabel currencyLabel;
    private JLabel currencyLabel1;
    private ButtonGroup dataExchangeTypeOptionGroup;
    private JLabel databaseTypeLabel5;
    private ButtonGroup databaseTypesButtonGroup;
    private JButton detectStoreGpsButton;
    /**
     * Hidden and disabled from construction until setSpikeCode sees settings with a database type.
     * Its selection is copied to the context's restore-mode flag on the fresh-activation path.
     */
    private JCheckBox downloadLastDBCloudCheck;
    private JLabel feedbackLabel;
    private Box.Filler filler2;
    private Box.Filler filler3;
    private JButton finishConfigButton;
    /**
     * Single-PC (embedded) plan; on the fresh-activation path the handler reads only this option's
     * selection, so having neither plan selected counts as the server plan.
     */
    private JCheckBox h2DatabaseOptionCheck;
    private JToolBar jToolBar1;
    private JToolBar jToolBar8;
    /**
     * Holds Money items from MoneyComboModel. The handler casts the selected item to Money and
     * calls getType, so an item must be selected before completing.
     */
    private JComboBox shopCurrencyCombo;
    private JLabel shopNameLabel1;
    private JLabel smsLoadLabel1;
    private TGrayThemeSimplePanel tGrayThemeSimplePanel1;
    /**
     * Server plan option, mutually exclusive with the single-PC option through
     * databaseTypesButtonGroup.
     */
    private JCheckBox useThirdPartyDatabaseCheck;

    public ShopStarterConfigurationPanel() {
        initComponents();
        databaseName = "";
        // Keeps the cloud-download option out of sight until setSpikeCode finds a database type in
        // the given settings.
        downloadLastDBCloudCheck.setVisible(false);
        downloadLastDBCloudCheck.setEnabled(false);
    }

    /**
     * Restoration entry point: stores every argument, preselects the stored currency and the plan
     * matching the settings' database type, and relabels the complete button. The settings
     * argument must be non-null, since its type is read right away.
     */
    public void setSpikeCode(LINT license, ShopInfo shopInfo, String spikeCode, DatabaseConnectSettings settings, String databaseName,
            boolean restoration) {
        System.out.println("Calling SPIKE CODE >>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>: " + shopInfo);
        this.license = license;
        this.restoration = restoration;
        this.shopInfo = shopInfo;
        this.settings = settings;
        this.databaseName = databaseName;
        DataTypes dtype = settings.getDbType();
        // Preselects the shop's existing currency so that completing without any change keeps it.
        shopCurrencyCombo.setSelectedItem(shopInfo.getSalesCurrency());
        //select the database option matching the given settings
        if (dtype != null) {
            // H2 maps to the single-PC option and MySQL to the server option; any other type
            // leaves both options untouched.
            if (dtype == DataTypes.H2) {
                h2DatabaseOptionCheck.setSelected(true);
            }
            if (dtype == DataTypes.MySQL) {
                useThirdPartyDatabaseCheck.setSelected(true);
            }
            //disable embedded use of database for the basic account types
            if ((UIContext.get().getAccountType(license) == LINType.LINTAccount.BASIC) || (UIContext.get().
                    getAccountType(license) == LINType.LINTAccount.SERVICES_BASIC) || (UIContext.get().getAccountType(license) == LINType.LINTAccount.SUBSCRIPTION_BASIC)) {
                // Disabling does not clear a selection made just above, so stored H2 settings stay
                // shown as selected but locked. On this path the handler reads the settings' type,
                // not the options.
                h2DatabaseOptionCheck.setEnabled(false);
            }
            //offer downloading the last synced database from the cloud
            downloadLastDBCloudCheck.setVisible(true);
            downloadLastDBCloudCheck.setEnabled(true);
        }
        // Runs even when the settings carry no database type, so every call to this method
        // switches the button to the restoration wording.
        completeConfigButton.setText(L.say("Complete Account Restoration", ""));
    }

    /**
     * Sets the customer {@code LINT} object, also called the accessLicense. This signature is used when account activation was performed
     * successfully.
     *
     * @param license The Store License And Complete Access Object.
     * @param shopInfo A new Shop to be created
     */
    public void setLicense(LINT license, ShopInfo shopInfo, String databasename) {
        System.out.println("Calling LLICENSE >>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>: " + shopInfo);
        this.license = license;
        this.shopInfo = shopInfo;
        this.databaseName = databasename;
        shopCurrencyCombo.setSelectedItem(shopInfo.getSalesCurrency());
        // Copies the license's embedded-database flag into the single-PC option so the form opens
        // with the plan the license already records.
        h2DatabaseOptionCheck.setSelected(license.getUseEmbeddedDb());
        //for the basic account types, always remove that option
        if ((UIContext.get().getAccountType(license) == LINType.LINTAccount.BASIC) || (UIContext.get().
                getAccountType(license) == LINType.LINTAccount.SERVICES_BASIC) || (UIContext.get().getAccountType(license) == LINType.LINTAccount.SUBSCRIPTION_BASIC)) {
            // As in setSpikeCode, this only locks the option. A license that already flags
            // embedded use keeps it selected, and the handler still reads isSelected, so the
            // embedded path can still run for these account types.
            h2DatabaseOptionCheck.setEnabled(false);
        }
    }

    /**
     * The handler calls this listener with a final flag of true after the restoration path and
     * false after the fresh-activation path.
     */
    public final void setLicenseCompletionListener(LicensingNotificationProvider listener) {
        this.listener = listener;
    }

    /**
     * This method is called from within the constructor to initialize the form. WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        finishConfigButton = new JButton();
        dataExchangeTypeOptionGroup = new ButtonGroup();
        databaseTypesButtonGroup = new ButtonGroup();
        databaseTypeLabel5 = new JLabel();
        jToolBar1 = new JToolBar();
        detectStoreGpsButton = new JButton();
        // Fixed 60-pixel-wide filler placed after the button in its toolbar, reserving space to
        // the button's right; filler2 serves the same role for jToolBar8.
        filler3 = new Box.Filler(new Dimension(60, 0), new Dimension(60, 0), new Dimension(60, 32767));
        currencyLabel1 = new JLabel();
        tGrayThemeSimplePanel1 = new TGrayThemeSimplePanel();
        shopNameLabel1 = new JLabel();
        smsLoadLabel1 = new JLabel();
        h2DatabaseOptionCheck = new JCheckBox();
        useThirdPartyDatabaseCheck = new JCheckBox();
        feedbackLabel = new JLabel();
        shopCurrencyCombo = new JComboBox<>();
        currencyLabel = new JLabel();
        jToolBar8 = new JToolBar();
        completeConfigButton = new JButton();
        filler2 = new Box.Filler(new Dimension(60, 0), new Dimension(60, 0), new Dimension(60, 32767));
        downloadLastDBCloudCheck = new JCheckBox();

        finishConfigButton.setBackground(new Color(51, 51, 51));
        finishConfigButton.setFont(UIFonts.get("TAHOMA_1_11")); // NOI18N
        finishConfigButton.setText("Finish Configuration");
        finishConfigButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                finishConfigButtonActionPerformed(evt);
            }
        });

        databaseTypeLabel5.setText("Optional");
        databaseTypeLabel5.setVerticalAlignment(SwingConstants.TOP);

        jToolBar1.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jToolBar1.setFloatable(false);
        jToolBar1.setOpaque(false);

        detectStoreGpsButton.setBackground(new Color(153, 204, 0));
        detectStoreGpsButton.setFont(UIFonts.get("SEGOE_UI_1_14")); // NOI18N
        detectStoreGpsButton.setForeground(new Color(255, 255, 255));
        detectStoreGpsButton.setText("Confirm System Time");
        detectStoreGpsButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(3, 12, 6, 12));
        detectStoreGpsButton.setFocusable(false);
        detectStoreGpsButton.setHorizontalTextPosition(SwingConstants.CENTER);
        detectStoreGpsButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        detectStoreGpsButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                detectStoreGpsButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(detectStoreGpsButton);
        jToolBar1.add(filler3);

        currencyLabel1.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        currencyLabel1.setText("<html>Click To Set Store GPS To Help Customer Find You On Maps</html>");
        currencyLabel1.setVerticalAlignment(SwingConstants.TOP);

        setApplyTranspenrencyPanel(false);
        setIgnoreAutoComponentSettings(true);
        setThemeKey("FFFFFF");

        tGrayThemeSimplePanel1.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

        shopNameLabel1.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N
        shopNameLabel1.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/tick24.png"))); // NOI18N
        shopNameLabel1.setText("Activation Successful, One Last Step!");

        smsLoadLabel1.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        smsLoadLabel1.setText("<html>Setup Your Store Harmony Database Management System Plan</html>");
        smsLoadLabel1.setVerticalAlignment(SwingConstants.TOP);

        // Joining one ButtonGroup makes the two plan checkboxes behave like radio buttons:
        // selecting one clears the other.
        databaseTypesButtonGroup.add(h2DatabaseOptionCheck);
        h2DatabaseOptionCheck.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        h2DatabaseOptionCheck.setText("<html>Single PC Plan (Basic or Classic)</html>");
        h2DatabaseOptionCheck.setOpaque(false);
        h2DatabaseOptionCheck.setVerticalAlignment(SwingConstants.TOP);
        h2DatabaseOptionCheck.setVerticalTextPosition(SwingConstants.TOP);

        databaseTypesButtonGroup.add(useThirdPartyDatabaseCheck);
        useThirdPartyDatabaseCheck.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        useThirdPartyDatabaseCheck.setText("<html>Server + Extra PCs Plan (<b>Note</b>: This is the Server)</html>");
        useThirdPartyDatabaseCheck.setOpaque(false);
        useThirdPartyDatabaseCheck.setVerticalAlignment(SwingConstants.TOP);
        useThirdPartyDatabaseCheck.setVerticalTextPosition(SwingConstants.TOP);
        useThirdPartyDatabaseCheck.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent evt) {
                useThirdPartyDatabaseCheckItemStateChanged(evt);
            }
        });

        feedbackLabel.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        feedbackLabel.setText("<html><p style=\"padding:5px;\">Note:</p></html>");
        feedbackLabel.setVerticalAlignment(SwingConstants.TOP);

        shopCurrencyCombo.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        // The model supplies the Money entries that the handler later casts from getSelectedItem.
        shopCurrencyCombo.setModel(new MoneyComboModel());
        shopCurrencyCombo.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));

        currencyLabel.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        currencyLabel.setText("Default Store Currency.");
        currencyLabel.setVerticalAlignment(SwingConstants.TOP);

        jToolBar8.setBorder(null);
        jToolBar8.setFloatable(false);
        jToolBar8.setOpaque(false);

        completeConfigButton.setBackground(new Color(153, 204, 0));
        completeConfigButton.setFont(UIFonts.get("SEGOE_UI_1_14")); // NOI18N
        completeConfigButton.setForeground(new Color(255, 255, 255));
        completeConfigButton.setText("Complete Setup and Start");
        completeConfigButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(3, 12, 6, 12));
        completeConfigButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                completeConfigButtonActionPerformed(evt);
            }
        });
        jToolBar8.add(completeConfigButton);
        jToolBar8.add(filler2);

        downloadLastDBCloudCheck.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        downloadLastDBCloudCheck.setText("<html>Download My Last Synced Database From Cloud</html>");
        // Starts disabled; the constructor also hides it, and only setSpikeCode turns it back on.
        downloadLastDBCloudCheck.setEnabled(false);
        downloadLastDBCloudCheck.setOpaque(false);
        downloadLastDBCloudCheck.setVerticalAlignment(SwingConstants.TOP);
        downloadLastDBCloudCheck.setVerticalTextPosition(SwingConstants.TOP);
        downloadLastDBCloudCheck.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent evt) {
                downloadLastDBCloudCheckItemStateChanged(evt);
            }
        });

        GroupLayout tGrayThemeSimplePanel1Layout = new GroupLayout(tGrayThemeSimplePanel1);
        tGrayThemeSimplePanel1.setLayout(tGrayThemeSimplePanel1Layout);
        tGrayThemeSimplePanel1Layout.setHorizontalGroup(
            tGrayThemeSimplePanel1Layout.createParallelGroup(Alignment.LEADING)
                .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(Alignment.LEADING)
                        .addComponent(downloadLastDBCloudCheck)
                        .addComponent(feedbackLabel)
                        .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                            .addGap(10, 10, 10)
                            .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(Alignment.LEADING)
                                .addComponent(h2DatabaseOptionCheck, Alignment.TRAILING)
                                .addGroup(Alignment.TRAILING, tGrayThemeSimplePanel1Layout.createSequentialGroup()
                                    .addComponent(useThirdPartyDatabaseCheck)
                                    .addGap(12, 12, 12))))
                        .addComponent(jToolBar8, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(smsLoadLabel1, Alignment.TRAILING)
                        .addComponent(shopNameLabel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(shopCurrencyCombo, Alignment.TRAILING, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(currencyLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addContainerGap())
        );
        // Vertical order: title, plan prompt, the two plan options, note, currency label and
        // combo. A stretchable gap (preferred 289, unbounded maximum) then pushes the cloud option
        // and the complete button to the bottom as the panel grows.
        tGrayThemeSimplePanel1Layout.setVerticalGroup(
            tGrayThemeSimplePanel1Layout.createParallelGroup(Alignment.LEADING)
                .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(shopNameLabel1)
                    .addGap(13, 13, 13)
                    .addComponent(smsLoadLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                    .addComponent(h2DatabaseOptionCheck, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(useThirdPartyDatabaseCheck, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(feedbackLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(currencyLabel)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(shopCurrencyCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 289, Short.MAX_VALUE)
                    .addComponent(downloadLastDBCloudCheck, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addGap(18, 18, 18)
                    .addComponent(jToolBar8, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addContainerGap())
        );

        // The outer layout lets the gray inner panel fill this whole panel in both directions.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
                .addComponent(tGrayThemeSimplePanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
                .addComponent(tGrayThemeSimplePanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
    }// </editor-fold>//GEN-END:initComponents

    private void finishConfigButtonActionPerformed(ActionEvent evt) {// GEN-FIRST:event_finishConfigButtonActionPerformed
    }// GEN-LAST:event_finishConfigButtonActionPerformed

    private void useThirdPartyDatabaseCheckItemStateChanged(ItemEvent evt) {// GEN-FIRST:event_useThirdPartyDatabaseCheckItemStateChanged
    }// GEN-LAST:event_useThirdPartyDatabaseCheckItemStateChanged

    /**
     * Applies the chosen currency, prepares or records the database settings, saves them and
     * notifies the listener. The button stays disabled except on the two dialog-cancel paths,
     * which turn it back on.
     */
    private void completeConfigButtonActionPerformed(ActionEvent evt) {// GEN-FIRST:event_completeConfigButtonActionPerformed
        //we finally determine which mode we are in now, and set all settings and save them
        completeConfigButton.setEnabled(false);
        // The Money selection is written to shopInfo now, while its type string is kept for the
        // license until after the settings are saved.
        Money money = (Money) shopCurrencyCombo.getSelectedItem();
        String moneyStr = money.getType();
        // Set before any database work, so the shop keeps the new currency even if the database
        // dialog is later cancelled.
        shopInfo.setSalesCurrency(money);
        //if restore mode, database is not created yet, so help by creating it first
        if (settings != null) {
            //we have spike code
            //now create the database if we have to
            if (settings.getDbType() == DataTypes.MySQL) {
                // Seeds the form with the existing settings and their own database name rather
                // than the databaseName field.
                dbForm = new DatabaseConfigFormPanel(license, settings, settings.getDatabaseName());
                dbForm.initDababaseConfigAfterLicenseComplete(restoration);
                if (restoration) {
                    System.out.println("Restoration mode for DB!");
                } else {
                    System.out.println("Not in restoration mode for DB!");
                }
                NiceDialogInteractionManager<DatabaseConnectSettings> ops = new NiceDialogInteractionManager<>();
                // Blocks on a dialog showing the form, sized with the two given numbers; a null
                // result takes the else branch below, which only re-enables the button.
                DatabaseConnectSettings dbSettings = ops.takeInputBeforeContinue(dbForm, 410, 630);
                if (dbSettings != null) {
                    // A fresh MySQL init runs only when the form is not set to embedded and this
                    // is not a restoration. It receives the original settings, not the dialog's
                    // result; for example restoration=false with the server choice reaches
                    // createConnection.
                    if ((!dbForm.isUseEmbedded()) && (!restoration)) {
                        //bring the forms here and do a MySQL Init
                        System.out.println("NEW DB Using these DB Settings..." + dbSettings);
                        MySQLInit mInit = new MySQLInit(dbForm.getDefaultRootPassword(), dbForm.getServerHost(), settings);
                        boolean myInitOk = mInit.createConnection();
                        // Failure only shows a notice; control still falls through to save the
                        // settings and notify the listener.
                        if (!myInitOk) {
                            //something is wrong, inform
                            ops.notifyBeforeContinue(L.say("Your Database could not be prepared for use and your Store Harmony installation "
                                    + "might not function properly. Please ensure your MySQL Database server was installed"
                                    + " and started properly or Stop all firewall processes. Restart and try again", ""));
                        }
                    } else {
                        // Reached for a restoration, or when the form chose embedded. The database
                        // is rebuilt through createConnectionAfterRenew only if the form asks to
                        // recreate it; otherwise nothing is created.
                        if (dbForm.isRecreateDatabase()) {
                            //do a second MySQL create here
                            System.out.println("Restoring DB with these DB Settings..." + dbSettings);
                            MySQLInit mInit = new MySQLInit(dbForm.getDefaultRootPassword(), dbForm.getServerHost(), settings);
                            boolean myInitOk = mInit.createConnectionAfterRenew();
                            if (!myInitOk) {
                                //something is wrong, inform
                                ops.notifyBeforeContinue(L.say("Your Database could not be prepared for use and your Store Harmony installation "
                                        + "might not function properly. Please ensure your MySQL Database server was installed"
                                        + " and started properly or Stop all firewall processes. Restart and try again", ""));
                            }
                        } else {
                            System.out.println("Totally ignoring DB creation....");
                        }
                    }
                } else {
                    // After a cancelled dialog the button becomes clickable again, yet execution
                    // still continues to the save and notify steps below.
                    completeConfigButton.setEnabled(true);
                }
            }
            // Every settings-driven case ends here, including non-MySQL types that skip the
            // dialog. The original settings are saved with the flag true, and the return keeps the
            // fresh-activation steps from running.
            UIContext.get().saveDatabaseSettings(settings, true);
            license.setDefaultCurrency(moneyStr);
            listener.onConfigurationComplete(license, shopInfo, settings, true);
            return;
        }
        // Recorded on the license before any dialog, so a later cancel leaves the license flag
        // already updated.
        Boolean useEmbedded = h2DatabaseOptionCheck.isSelected();
        license.setUseEmbeddedDb(useEmbedded);
        DatabaseConnectSettings dbSettings;
        if (!useEmbedded) {
            //create on this extra form
            dbForm = new DatabaseConfigFormPanel(license, databaseName);
            dbForm.initDababaseConfigAfterLicenseComplete(restoration);
            NiceDialogInteractionManager<DatabaseConnectSettings> ops = new NiceDialogInteractionManager<>();
            dbSettings = ops.takeInputBeforeContinue(dbForm, 410, 630);
            if (dbSettings != null) {
                // The form itself can switch to embedded; its returned settings are then replaced
                // with locally built H2 settings.
                if (dbForm.isUseEmbedded()) {
                    // Embedded databases use the fixed user "sa" with the license's internal admin
                    // password.
                    String username = "sa";
                    String password = license.getInternalAdminPassword();
                    String serverAddress;
                    try {
                        // The local host name becomes the server name; if the lookup fails, the
                        // error is logged and "localhost" is used instead.
                        serverAddress = InetAddress.getLocalHost().getHostName();
                    } catch (UnknownHostException unknownHostException) {
                        Global.log(this, unknownHostException);
                        serverAddress = "localhost";
                    }
                    String serverName = serverAddress;
                    DataTypes dbType = DataTypes.H2;
                    dbSettings = new DatabaseConnectSettings(databaseName, username, password, serverName, dbType);
                } else {
                    //bring the forms here and do a MySQL Init
                    MySQLInit mInit = new MySQLInit(dbForm.getDefaultRootPassword(), dbForm.getServerHost(), dbSettings);
                    boolean myInitOk = mInit.createConnection();
                    // As on the restoration path, a failed init only informs the user; the
                    // settings are still saved and the listener notified.
                    if (!myInitOk) {
                        //something is wrong, inform
                        ops.notifyBeforeContinue(L.say("Your Database could not be prepared for use and your Store Harmony installation "
                                + "might not function properly. Please ensure you external database was installed"
                                + " and started properly or Stop all firewall processes and try again", ""));
                    }
                }
            } else {
                //show a message
                completeConfigButton.setEnabled(true);
                // Cancelling returns without saving settings or notifying the listener, so the
                // user can press the button again.
                ops.notifyBeforeContinue(L.say("You Have Cancelled The Setup Of Your Database System. Please Try Again", ""));
                return;
            }
        } else {
            //no form: use the embedded H2 database with the internal admin password
            String username = "sa";
            String password = license.getInternalAdminPassword();
            String serverAddress = "";
            try {
                serverAddress = InetAddress.getLocalHost().getHostName();
            } catch (UnknownHostException unknownHostException) {
                Global.log(this, unknownHostException);
                serverAddress = "localhost";
            }
            String serverName = serverAddress;
            DataTypes dbType = DataTypes.H2;
            dbSettings = new DatabaseConnectSettings(databaseName, username, password, serverName, dbType);
        }
        //set db restoration mode true if check button is checked
        UIContext.get().setDbRestoreModeOn(downloadLastDBCloudCheck.isSelected());
        //save the database settings
        UIContext.get().saveDatabaseSettings(dbSettings, false);
        // The currency code goes on the license only after the settings are saved, just before the
        // listener receives the license.
        license.setDefaultCurrency(moneyStr);
        //notify the listener that the configuration is complete
        listener.onConfigurationComplete(license, shopInfo, dbSettings, false);
    }// GEN-LAST:event_completeConfigButtonActionPerformed

    private void detectStoreGpsButtonActionPerformed(ActionEvent evt) {// GEN-FIRST:event_detectStoreGpsButtonActionPerformed
    }// GEN-LAST:event_detectStoreGpsButtonActionPerformed

    private void downloadLastDBCloudCheckItemStateChanged(ItemEvent evt) {// GEN-FIRST:event_downloadLastDBCloudCheckItemStateChanged
    }// GEN-LAST:event_downloadLastDBCloudCheckItemStateChanged
}
