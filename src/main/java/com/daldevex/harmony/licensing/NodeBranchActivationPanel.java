/*
 * A Swing panel that activates an extra PC user point under a parent store license, either from
 * activation codes or through a cloud activation plug. The activate-now button runs
 * DownloadKeyRegActions on a new thread: it sends both codes, the hardware signature and the
 * current version to the Harmony web service, builds a point license and a parent license from the
 * reply, and takes database settings back from a config form filled with the server's values. Once
 * settings come back and the licenses are saved, onConfigurationComplete configures the database
 * on yet another thread and calls the LicensingCompletionListener. The cloud button instead hands
 * the same listener and progress bar to CloudActivationForPlusonePlug.
 */
package com.daldevex.harmony.licensing;

import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.madex.MadexParserUtils;
import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonSystemProperties;
import com.daldevex.datasources.DataTypes;
import com.daldevex.datasources.DatabaseConnectSettings;
import com.daldevex.harmony.HarmonyWebService;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.UIPanelManager;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.database.DatabaseFactory;
import com.daldevex.harmony.database.IDatabasePlug;
import com.daldevex.harmony.database.creation.PlusOneDatabaseConfigFormPanel;
import com.daldevex.harmony.key.LINT;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;
import com.daldevex.salespoint.entities.ShopInfo;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField;
import com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedGreyPanel;
import com.daldevex.spikeservice.connect.SpikeResponseMap;

import ha.lang.L;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.JSeparator;
import javax.swing.JToolBar;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

public class NodeBranchActivationPanel extends Theme_F9F9F9_HarmonyPanel implements LicensingNotificationProvider {

    /**
     * Panel manager supplied by the enclosing UI, or looked up under "ACTIVATION_PANEL" with this
     * panel's own layout when the no-argument constructor is used.
     */
    private UIPanelManager regSurfaceManager;
    /**
     * Receives the database-watch and license-completion callbacks; the cloud activation plug is
     * given this same reference.
     */
    private LicensingCompletionListener listener;
    
    /** Creates new form NodeBranchActivationPanel */
    public NodeBranchActivationPanel() {
        initComponents();
        // The cast depends on initComponents having installed a GroupLayout on this panel, so the
        // lookup must come after initComponents.
        this.regSurfaceManager = UIPanelManager.get("ACTIVATION_PANEL", (GroupLayout) getLayout());
    }
    
    public NodeBranchActivationPanel(UIPanelManager outerParent, LicensingCompletionListener lic) {
        initComponents();
        this.regSurfaceManager = outerParent;
        setLicenseCompletionListener(lic);
    }

    @Override
    public final void setLicenseCompletionListener(LicensingCompletionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onConfigurationComplete(final LINT license,final ShopInfo sinfo,final DatabaseConnectSettings settings, final boolean reconnect) {
    	
        // The whole sequence runs on its own thread, so onConfigurationComplete returns to its
        // caller at once, before any dialog is shown or the database is configured.
        Runnable run = new Runnable() {

            @Override
            public void run() {
                NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
                ops.notifyBeforeContinue(L.say("A Plus One Harmony Has Been Successfully Activated", new String[]{""}));
                // The second notice fills #1 with the current local date and time, formatted by
                // CommonDateUtils.
                ops.notifyBeforeContinue(L.say("Please confirm the system time #1 is the current business time for your region. Please set it now before you click continue", new String[]{CommonDateUtils.formatDate4xLong(new Date())}));

                //::initiat the database config and start its hooking..........
                IDatabasePlug databasePlug = DatabaseFactory.getDB(settings.getDbType());
                // The database plug is chosen by the settings' type, and its boolean result
                // decides whether the settings are stored and the database watch is started or a
                // support notice is shown instead.
                boolean ok = databasePlug.configureDatabase(license,settings);

                if (ok) {

                    // On success the "data-status" key is set to "OK" and the settings are saved
                    // before the listener starts watching the database.
                    UIContext.get().putKey("data-status", "OK");
                    Global.log(this, "Completing 4 ");
                    UIContext.get().saveDatabaseSettings(settings, true);

                    listener.startDatabaseWatch();
                    Global.log(this, "Completing 5 ");
                } else {

                    ops.notifyBeforeClosing("Your Database Engine Could Not Be Started At The Moment, Please Request For Technical Support!");
                }

                // The completion callback runs whether or not database configuration succeeded,
                // after any failure notice has been shown.
                if (listener != null) {
                    listener.onLicenseCompleted(sinfo,license);
                }

                ops.complete();
            }
        };

        new Thread(run).start();
    }

    /**
     * Code-based registration worker; the activate-now button starts it on a new thread, so it
     * updates the progress bar and labels from that thread rather than the event thread.
     */
    private class DownloadKeyRegActions implements Runnable {

        /**
         * Passes unless the parent activation code field is empty; the point's own code field is
         * not checked here.
         */
        private boolean validateFields() {
            
            if (parentActivationCodeField.getText().equalsIgnoreCase("")) {
                return false;
            }
            return true;
        }

        @Override
        public void run() {
            try {

                NiceDialogInteractionManager ops = new NiceDialogInteractionManager();

                // A failed check shows a notice and returns before the progress bar is ever shown.
                if (!validateFields()) {
                    ops.notifyBeforeClosing("You Must Provide The Following Fields: Shop Name, Address, Mobile, State and Country");
                    return;
                }

                // this is the computer hardware signature
                final String systemHardwId = CommonSystemProperties.getSystemSignature();

                // The bar is shown and set indeterminate while the server call runs.
                registrationProgress.setVisible(true);
                registrationProgress.setIndeterminate(true);

                //:: lets connect to the internet and register the item online.......
                HarmonyWebService harmonyWebService = UIContext.get().getHarmonyService();
                String activationPin = activationCodeField.getText();
                String parentActivationPin = parentActivationCodeField.getText();
                String version = UIContext.get().getCurrentVersion();
                // The point code, parent code, hardware signature and version are sent together; a
                // false status hides the bar and ends the run with the server's message.
                SpikeResponseMap response = harmonyWebService.registerBranchAccount(activationPin, parentActivationPin,systemHardwId,version);
                System.out.println("Registration status: " + response.getBoolStatus());

                Global.log(this, "Registration status: " + response.getBoolStatus());

                if (!response.getBoolStatus()) {
                    registrationProgress.setIndeterminate(false);
                    registrationProgress.setVisible(false);
                    ops.notifyBeforeClosing("Unable To Complete This Licensing Due to Problem Reported From Server:\n" + response.getMessage());
                    return;
                }

                //<<<<=================================================================
                // We shall try to receive the data needed here........
                String shopName = response.get("NAME");
                String shopAddress = response.get("ADDRESS");
                String shopMobile = response.get("MOBILE");
                String shopEmailAddress = response.get("EMAIL");
                String shopState = response.get("STATE");
                String shopCountry = response.get("COUNTRY");
                Long volumeValue = response.getLongInfo();
                String licenseCode = response.get("CODE");
                // The activation pin is replaced by the server's value, which is later stored as
                // the initial load code on both licenses.
                activationPin = response.get("ACTIVATION");
                response.get("SPIKE_CODE");
                String internalPass = response.get("INTERNAL_PASS");
                String externalPass = response.get("EXTERNAL_PASS");
                String parentLicense = response.get("PARENT");
                String parentLicenseCode = response.get("PCODE");
                String parentSpikeCode = response.get("PARENT_SPIKE_ID");
                response.get("PARENT_MOBILE");
                String dbHash = response.get("DBHASH");
                String sid = response.get("SID");

                String dataExId = response.get("EXCH");
                response.get("NEXT_DATE");
                String pointNo = response.get("POINT_NO");

                // The point license is built from the license code, shop name and the response's
                // long value, then marked as a plug-one plan with account plan "N" and no embedded
                // database.
                LINT info = new LINT(licenseCode, shopName, volumeValue);

                info.setAccountPlan("N");
                info.setAccountHqAddress(shopAddress);
                info.setAccountMobile(shopMobile);
                info.setInitialLoadCode(activationPin);
                info.setLicenseDate(new Date());
                info.setAccountState(shopState);
                info.setAccountEmail(shopEmailAddress);
                info.setDataExId(dataExId);
                info.setPlugOnePlan(true);
                info.setCountry(shopCountry);
                info.setUseEmbeddedDb(Boolean.FALSE);
                info.setInternalAdminPassword(internalPass);
                info.setExternalAdminPassword(externalPass);
                info.setNextLicenseRenewalDate(response.getAsDate("NEXT_DATE"));
                info.setShopId(sid);

                // The hardware signature read earlier becomes the license's system id.
                info.setSystemId(systemHardwId);
                info.setInternalAdminPassword(internalPass);

                info.setLicensingResponse(response.getResponse());

                // The terminal number from "POINT_NO" is written to registry data before the
                // database settings are read, so it stays stored even if the steps below stop.
                UIContext.get().putRegistryData("harmony.terminal.id", pointNo);
                registrationProgress.setIndeterminate(false);
                //:: now that we have the shop profile, we then extract the database connect settings...........
                try {
                    // The first "{" is removed before the rest is parsed into a key map; an empty
                    // map ends activation with a notice and nothing saved except the terminal id.
                    Map<String, String> madexDBHash = MadexParserUtils.stringToHashTable(dbHash.replaceFirst("\\{", ""));
                    if (madexDBHash.isEmpty()) {
                        ops.notifyBeforeClosing("Unable To Complete this point activation because no database connection settings was received from the main server during its licensing operation");
                        return;
                    }

                    String databaseName = madexDBHash.get("DATABASE");
                    String username = madexDBHash.get("USERNAME");
                    String password = madexDBHash.get("PASSWORD");
                    String serverName = madexDBHash.get("SERVER");
                    // DataTypes.nameAs turns the "DBTYPE" text into the engine type that
                    // DatabaseFactory.getDB later uses to pick the database plug.
                    DataTypes dbType = DataTypes.nameAs(madexDBHash.get("DBTYPE"));

                    DatabaseConnectSettings settings = new DatabaseConnectSettings(databaseName, username, password, serverName, dbType);
                    //:: Let us show up the merchant database config here.........
                    //<<<<===================================================================
                    PlusOneDatabaseConfigFormPanel configForm = new PlusOneDatabaseConfigFormPanel(info, settings);
                    configForm.disableAccessAndPingForDetails();
                    // The form's result replaces the parsed settings; a null result ends the run
                    // with a connection-error notice.
                    settings = (DatabaseConnectSettings) ops.takeInputBeforeContinue(configForm, 310, 540);

                    if (settings != null) {

                        // Both licenses and the parent spike id are saved only after the form
                        // returns settings, so a null result leaves none of them stored.
                        UIContext.get().saveLicense(info);
                        UIContext.get().saveSpikeLicenseId(parentSpikeCode);

                        //:: the parent license as well..........
                        LINT plicense = new LINT(parentLicenseCode, shopName, volumeValue);
                        plicense.setDataExId(parentLicense);
                        plicense.setLicenseDate(info.getLicenseDate());
                        plicense.setCountry(info.getCountry());
                        plicense.setAccountEmail(info.getAccountEmail());
                        plicense.setAccountHqAddress(info.getAccountHqAddress());
                        plicense.setInitialLoadCode(activationPin);
                        plicense.setAccountMobile(info.getAccountMobile());
                        plicense.setAccountState(info.getAccountState());
                        plicense.setShopId(sid);
                        plicense.setDefaultCurrency(info.getDefaultCurrency());
                        plicense.setLicensingResponse(response.getResponse());
                        plicense.setPlugOnePlan(false);

                        // Renewal and license dates from the response override only when present;
                        // with no "LICENSE_DATE" the parent keeps the point license's date, and
                        // with no "NEXT_DATE" no renewal date is set.
                        Date nextDate = response.getAsDate("NEXT_DATE");
                        if (nextDate != null) {
                            plicense.setNextLicenseRenewalDate(nextDate);
                        }

                        Date actDate = response.getAsDate("LICENSE_DATE");
                        if (actDate != null) {
                            plicense.setLicenseDate(actDate);
                        }

                        UIContext.get().saveParentLicense(plicense);

                        feedbackLabel.setText("Activation Completed Successfully");
                        // Configuration continues with null shop info and reconnect false; because
                        // onConfigurationComplete starts its own thread, this worker goes on to
                        // hide the progress bar without waiting for it.
                        onConfigurationComplete(info,null, settings, false);
                    } else {
                        ops.notifyBeforeClosing("Unable To Complete The Licensing of this point due to database connection errors");
                    }

                } catch (Exception e) {

                    // In this inner catch the hash is parsed again with ":" and ";" separators
                    // only to log its key names before the stack trace; no notice is shown to the
                    // user.
                    Map<String, String> madexDBHash = MadexParserUtils.stringToHashTable(dbHash, ":", ";");
                    Global.log(this, "DB settings keys: " + madexDBHash.keySet());
                    e.printStackTrace();
                }

            } catch (Exception ex) {
                ex.printStackTrace();
                // Any failure outside the database block, such as in the web service call, is
                // reported in the feedback label as an online access problem.
                feedbackLabel.setText("Could Not Access Online");
                registrationProgress.setIndeterminate(false);
            }

            // Reached after a normal pass, the null-settings notice or either catch; the return
            // statements above skip it.
            registrationProgress.setVisible(false);
        }
    }

    /**
     * Creates and configures every widget field declared at the end of the class, so both
     * constructors call it before anything else touches those fields.
     */
    private void initComponents() {

        feedbackLabel = new JLabel();
        jToolBar1 = new JToolBar();
        activateNowButton = new JButton();
        parentActivationCodeField = new FadeTextField();
        jLabel9 = new JLabel();
        jLabel8 = new JLabel();
        activationCodeField = new FadeTextField();
        manualRegSurface1 = new RoundedGreyPanel();
        shopNameLabel1 = new JLabel();
        jSeparator1 = new JSeparator();
        jLabel1 = new JLabel();
        jToolBar2 = new JToolBar();
        activateViaCloudButton = new JButton();
        registrationProgress = new JProgressBar();

        feedbackLabel.setFont(UIFonts.get("TAHOMA_1_11"));
        feedbackLabel.setForeground(new Color(255, 255, 255));
        feedbackLabel.setText("<html><p style=\"padding:5px;\">Note:</p></html>");
        feedbackLabel.setVerticalAlignment(SwingConstants.TOP);

        jToolBar1.setBorder(null);
        jToolBar1.setFloatable(false);
        jToolBar1.setOpaque(false);

        activateNowButton.setBackground(new Color(153, 204, 0));
        activateNowButton.setFont(UIFonts.get("SEGOE_UI_1_13"));
        activateNowButton.setForeground(new Color(255, 255, 255));
        activateNowButton.setText("Request User Activation Now");
        activateNowButton.setBorder(BorderFactory.createEmptyBorder(3, 12, 6, 12));
        activateNowButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                activateNowButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(activateNowButton);

        parentActivationCodeField.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
        parentActivationCodeField.setHorizontalAlignment(SwingConstants.CENTER);
        parentActivationCodeField.setText("XXXXXXXXX");
        parentActivationCodeField.setFont(UIFonts.get("TAHOMA_1_18"));

        jLabel9.setFont(UIFonts.get("SEGOE_UI_0_11"));
        jLabel9.setForeground(new Color(51, 51, 51));
        jLabel9.setText("<html>Step 1: Enter The 9-Digit Activation Code of your <b>Server License</b></html>");

        jLabel8.setFont(UIFonts.get("SEGOE_UI_0_11"));
        jLabel8.setForeground(new Color(51, 51, 51));
        jLabel8.setText("Enter The 9-Digit Activation Code For The New PC User Point");

        activationCodeField.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
        activationCodeField.setHorizontalAlignment(SwingConstants.CENTER);
        activationCodeField.setText("XXXXXXXXX");
        activationCodeField.setFont(UIFonts.get("TAHOMA_1_18"));

        manualRegSurface1.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));
        manualRegSurface1.setIgnoreAutoComponentSettings(true);

        GroupLayout manualRegSurface1Layout = new GroupLayout(manualRegSurface1);
        manualRegSurface1.setLayout(manualRegSurface1Layout);
        manualRegSurface1Layout.setHorizontalGroup(
            manualRegSurface1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 314, Short.MAX_VALUE)
        );
        manualRegSurface1Layout.setVerticalGroup(
            manualRegSurface1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 186, Short.MAX_VALUE)
        );

        // The panel's own theme options are set the same way as for manualRegSurface1: no
        // transparency and automatic component settings ignored.
        setApplyTranspenrencyPanel(false);
        setIgnoreAutoComponentSettings(true);

        shopNameLabel1.setFont(UIFonts.get("SEGOE_UI_1_14"));
        shopNameLabel1.setForeground(new Color(51, 51, 51));
        shopNameLabel1.setText("Add A New User License");

        jLabel1.setFont(UIFonts.get("SEGOE_UI_0_11"));
        jLabel1.setText("<html><p style=\"padding:5px;\">For You To Activate An Extra PC User Point on Your Local Area Network, You will require the cloud login details of the parent store account</p></html>");
        jLabel1.setVerticalAlignment(SwingConstants.TOP);

        jToolBar2.setBorder(null);
        jToolBar2.setFloatable(false);
        jToolBar2.setOpaque(false);

        activateViaCloudButton.setBackground(new Color(153, 204, 0));
        activateViaCloudButton.setFont(UIFonts.get("SEGOE_UI_1_13"));
        activateViaCloudButton.setForeground(new Color(255, 255, 255));
        activateViaCloudButton.setText("Activate User Point Via Cloud...");
        activateViaCloudButton.setBorder(BorderFactory.createEmptyBorder(3, 12, 6, 12));
        activateViaCloudButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                activateViaCloudButtonActionPerformed(evt);
            }
        });
        jToolBar2.add(activateViaCloudButton);

        // The bar starts hidden; the registration worker and the cloud plug both show and reset
        // it.
        registrationProgress.setVisible(false);

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addGap(12, 12, 12)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel1, GroupLayout.PREFERRED_SIZE, 304, GroupLayout.PREFERRED_SIZE)
                            .addComponent(registrationProgress, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jSeparator1, GroupLayout.PREFERRED_SIZE, 316, GroupLayout.PREFERRED_SIZE)
                            .addComponent(shopNameLabel1, GroupLayout.PREFERRED_SIZE, 316, GroupLayout.PREFERRED_SIZE)))
                    .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(jToolBar2, GroupLayout.PREFERRED_SIZE, 316, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(13, 13, 13)
                .addComponent(shopNameLabel1)
                .addGap(7, 7, 7)
                .addComponent(jSeparator1, GroupLayout.PREFERRED_SIZE, 5, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel1, GroupLayout.PREFERRED_SIZE, 61, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jToolBar2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 270, Short.MAX_VALUE)
                .addComponent(registrationProgress, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
    }
    
    /**
     * Each click starts a fresh worker thread, which keeps the event thread free during the server
     * call and dialogs.
     */
    private void activateNowButtonActionPerformed(ActionEvent evt) {
        //:: run the activation on a background thread..........
        new Thread(new DownloadKeyRegActions()).start();
    }

    private void activateViaCloudButtonActionPerformed(ActionEvent evt) {
        // The shared executor model receives the application thread service before the cloud plug
        // runs through it.
        SpikeActivityPlugExecutorModel model = SpikeActivityPlugExecutorModel.getInstance();
        model.setSystemThreadService(UIContext.get().getSystemThreadService());
        // The code-based button is disabled before the cloud plug starts.
        activateNowButton.setEnabled(false);

        NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
        // The plug is given this panel's listener and progress bar, so completion callbacks and
        // progress display are shared with code-based activation.
        ops.runProcessAndClose(new CloudActivationForPlusonePlug(listener,registrationProgress),true);
    }

    // Variables declaration - do not modify                     
    private javax.swing.JLabel feedbackLabel;
    private javax.swing.JButton activateNowButton;
    private javax.swing.JButton activateViaCloudButton;
    /**
     * The new point's own activation code, sent as the first registration argument.
     */
    private FadeTextField activationCodeField;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JLabel jLabel9;
    private javax.swing.JSeparator jSeparator1;
    private javax.swing.JToolBar jToolBar1;
    private javax.swing.JToolBar jToolBar2;
    private RoundedGreyPanel manualRegSurface1;
    /**
     * The parent server license's activation code; it is the only field validateFields checks.
     */
    private FadeTextField parentActivationCodeField;
    /**
     * Progress indicator shared by the code-based worker and the cloud plug.
     */
    private javax.swing.JProgressBar registrationProgress;
    private javax.swing.JLabel shopNameLabel1;
    // End of variables declaration                   
}
