/*
 * Shows the current license and store details on a two-tab settings panel and lets the user import
 * a license key file. The constructor builds every label, button and layout once through
 * initComponents. refreshView then fills the Basic Info tab partly through HADataBinder and partly
 * through explicit setText calls, and fills the Extended Info tab only through RegKey lookups on
 * the same license object. When the license carries no shop id, refreshView falls back to the
 * first ShopInfo that loadShopInfo finds. Importing a key file loads it into java.util.prefs and,
 * on success, tells the user to restart and ends the process.
 */
package com.daldevex.harmony.settings.forms;

import com.a.b.c.RegKey;
import com.daldevex.data.operations.data.DefaultListDataOperation;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.key.LINT;
import com.daldevex.harmony.licensing.DeleteLicenseAction;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.panels.PlainThemePanel;
import com.daldevex.harmony.resources.themes.panels.Theme_282828_HarmonyPanel;
import com.daldevex.salespoint.entities.ShopInfo;
import com.daldevex.salespoint.entities.ShopInfoPoint;
import com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedLightPanel;
import com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel;
import com.daldevex.salespoint.operations.store.ListAllShopInfoOperation;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.List;
import java.util.prefs.InvalidPreferencesFormatException;
import java.util.prefs.Preferences;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JTabbedPane;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

/**
 * Every component field is assigned only inside initComponents and is null before that runs, so
 * refreshView can only work on an instance whose constructor has finished.
 */
public class StoreHarmonyLicenseInfoPanel extends Theme_282828_HarmonyPanel {

    /**
     * Creates new form StoreHarmonyLicenseInfoPanel
     */
    public StoreHarmonyLicenseInfoPanel() {
        // Must complete before refreshView is called, because refreshView writes to labels and the
        // table panel that exist only after this call; calling refreshView earlier would
        // dereference null fields.
        initComponents();
    }

    /**
     * The license is fetched from UIContext on every call rather than kept in a field, so calling
     * this again after the license changes redraws both tabs from the new object. The table model
     * is also rebuilt each time.
     */
    @Override
    public void refreshView() {
        LINT lint = UIContext.get().getLicense();
        // Only basicInfoPanel is handed to the binder, so labels on the Extended Info tab are
        // never touched by this call. Value labels on the Basic Info tab that carry a setName
        // value but get no setText anywhere in this class, such as defaultCurrency or
        // accountEmail, show only what this binding puts there. The three labels set just below
        // run after the binding, so their explicit text replaces whatever the binding wrote.
        HADataBinder.bindFieldsToData(lint, basicInfoPanel);

        // The order of the checks decides the label when more than one flag holds: a license for
        // which both isPlugOnePlan and isT return true shows "PLUS ONE License" and "NODE",
        // because the plus-one branch is tested first and the trial branch is then skipped.
        if (lint.isPlugOnePlan()) {
            licenseInfoLabel.setText("PLUS ONE License");
            licenseTypeLabel.setText("NODE");
        } else if (lint.isT()) {
            // The plan text is the account type followed by " License"; an account type of
            // "Standard" would show as "Standard License". The trial and full branches differ only
            // in the type label.
            licenseInfoLabel.setText(UIContext.get().getAccountType() + " License");
            licenseTypeLabel.setText("TRIAL");
        } else {
            licenseInfoLabel.setText(UIContext.get().getAccountType() + " License");
            licenseTypeLabel.setText("FULL");
        }

        // The id printed in the Store Id row comes from the license when it has one. Only a null
        // id triggers the database lookup, so an empty string from the license is shown as is and
        // no fallback happens.
        String globalShopId = lint.getShopId();
        if (globalShopId == null) {
            // loadShopInfo returns null when no ShopInfo rows exist, so globalShopId stays null in
            // that case.
            ShopInfo shopInfo = loadShopInfo();
            if (shopInfo != null) {
                globalShopId = shopInfo.getShopId();
            }
        }

        // A JLabel given null text shows nothing, so with neither a license shop id nor any stored
        // ShopInfo the Store Id value is simply blank.
        storeSerialId.setText(globalShopId);

        // String concatenation turns whatever getMaxPoints returns into text, so a result of 5 is
        // displayed as "5 points".
        maxPointsLabel.setText("" + RegKey.getMaxPoints(lint) + " points");
        // The endpoint, dashboard and key labels on the Extended Info tab get their text only
        // here, since the binder above never sees that tab's panel.
        cloudEndpointLabel.setText(RegKey.getServiceAPIClusterPath(lint));
        webEndpointLabel.setText(RegKey.getOnlineWebDashboardUrl(lint));
        // Prefixing with an empty string converts the key to text by concatenation, whatever type
        // getAPIKey returns.
        endpointKeyLabel.setText("" + RegKey.getAPIKey(lint));

        // A fresh list operation typed on ShopInfoPoint and a fresh ExtraPointDisplayTableModel
        // around it are created on every refresh and handed to the table panel, so each refresh
        // replaces the previous model instead of updating it.
        DefaultListDataOperation listOps = new DefaultListDataOperation(ShopInfoPoint.class);
        ExtraPointDisplayTableModel tableModel = new ExtraPointDisplayTableModel(listOps);
        connectedPlusOnePointsTable.configureTable(true, false, tableModel);
    }

    /**
     * Builds the form's components and layout.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        // All components are constructed first, then each is given its font, text or name, and
        // only then are the GroupLayouts built; the layout code refers to these fields, so it has
        // to come after every assignment here.
        tabbedPane = new JTabbedPane();
        basicInfoPanel = new PlainThemePanel();
        currencyCaption = new JLabel();
        defaultCurrencyLabel = new JLabel();
        adminEmailLabel = new JLabel();
        emailLabel = new JLabel();
        phoneLabel = new JLabel();
        adminPhoneLabel = new JLabel();
        countryCaption = new JLabel();
        countryLabel = new JLabel();
        stateLabel = new JLabel();
        stateOfBaseLabel = new JLabel();
        businessAddressCaption = new JLabel();
        businessAddressLabel = new JLabel();
        licensePlanLabel = new JLabel();
        licenseInfoLabel = new JLabel();
        licensedToLabel = new JLabel();
        storeIdLabel = new JLabel();
        storeSerialId = new JLabel();
        licenseCodeLabel = new JLabel();
        liceseInfoLabel = new JLabel();
        storeGlobalCodeLabel = new JLabel();
        dataExIdLabel = new JLabel();
        activationCodeLabel = new JLabel();
        initialLoadCodeLabel = new JLabel();
        renewalDateLabel = new JLabel();
        nextRenewalDateLabel = new JLabel();
        deleteLicenseButton = new JButton();
        licenseTypeLabel = new JLabel();
        licenseTypeCaption = new JLabel();
        importLicenseKeysButton = new JButton();
        perspectiveSettingPanel = new RoundedLightPanel();
        maxPointsCaption = new JLabel();
        maxPointsLabel = new JLabel();
        cloudEndpointCaption = new JLabel();
        cloudEndpointLabel = new JLabel();
        endpointKeyCaption = new JLabel();
        endpointKeyLabel = new JLabel();
        webEndpointLabel = new JLabel();
        webDashboardCaption = new JLabel();
        extraPointsCaption = new JLabel();
        connectedPlusOnePointsTable = new PlainWhiteEditableTablePanel();
        clearCacheButton = new JButton();

        // Panel-wide settings inherited from Theme_282828_HarmonyPanel are set on this panel
        // itself before any child panel or layout is configured.
        setApplyTranspenrencyPanel(false);
        setThemeKey("F9F9F9");

        // A one-pixel light grey line border frames the Basic Info tab's content.
        basicInfoPanel.setBorder(BorderFactory.createLineBorder(new Color(204, 204, 204)));
        basicInfoPanel.setIgnoreAutoComponentSettings(true);

        // Throughout this method, caption labels use the font key SEGOE_UI_1_11 and fixed text,
        // while value labels use SEGOE_UI_0_11 and a setName value instead of text; the value
        // labels are filled in later by refreshView.
        currencyCaption.setFont(UIFonts.get("SEGOE_UI_1_11"));
        currencyCaption.setText("Currency:");

        defaultCurrencyLabel.setFont(UIFonts.get("SEGOE_UI_0_11"));
        defaultCurrencyLabel.setName("defaultCurrency"); // NOI18N

        adminEmailLabel.setFont(UIFonts.get("SEGOE_UI_1_11"));
        adminEmailLabel.setText("Admin Email Address:");

        emailLabel.setFont(UIFonts.get("SEGOE_UI_0_11"));
        emailLabel.setName("accountEmail"); // NOI18N

        phoneLabel.setFont(UIFonts.get("SEGOE_UI_0_11"));
        phoneLabel.setName("accountMobile"); // NOI18N

        adminPhoneLabel.setFont(UIFonts.get("SEGOE_UI_1_11"));
        adminPhoneLabel.setText("Admin Phone Number:");

        countryCaption.setFont(UIFonts.get("SEGOE_UI_1_11"));
        countryCaption.setText("Country");

        countryLabel.setFont(UIFonts.get("SEGOE_UI_0_11"));
        countryLabel.setName("country"); // NOI18N

        stateLabel.setFont(UIFonts.get("SEGOE_UI_0_11"));
        stateLabel.setName("accountState"); // NOI18N

        stateOfBaseLabel.setFont(UIFonts.get("SEGOE_UI_1_11"));
        stateOfBaseLabel.setText("State of Base");

        businessAddressCaption.setFont(UIFonts.get("SEGOE_UI_1_11"));
        businessAddressCaption.setText("Business Address:");

        businessAddressLabel.setFont(UIFonts.get("SEGOE_UI_0_11"));
        businessAddressLabel.setName("accountHqAddress"); // NOI18N

        licensePlanLabel.setFont(UIFonts.get("SEGOE_UI_1_11"));
        licensePlanLabel.setText("License Plan:");

        licenseInfoLabel.setFont(UIFonts.get("SEGOE_UI_0_11"));
        // Although named licenseVolume, this label's text is always overwritten in refreshView
        // with the plan text chosen from the license flags.
        licenseInfoLabel.setName("licenseVolume"); // NOI18N

        licensedToLabel.setFont(UIFonts.get("SEGOE_UI_1_11"));
        licensedToLabel.setText("Licensed To:");

        storeIdLabel.setFont(UIFonts.get("SEGOE_UI_1_11"));
        storeIdLabel.setText("Store Id:");

        storeSerialId.setFont(UIFonts.get("SEGOE_UI_0_11"));
        // Shows the shop id; refreshView sets its text explicitly after binding, using the license
        // id or the ShopInfo fallback.
        storeSerialId.setName("shopId"); // NOI18N

        licenseCodeLabel.setFont(UIFonts.get("SEGOE_UI_0_11"));
        licenseCodeLabel.setName("accountName"); // NOI18N

        liceseInfoLabel.setFont(UIFonts.get("SEGOE_UI_0_11"));
        // Because the text starts with <html>, the JLabel renders it as HTML: the <br/> produces
        // the line break and the newline character is ignored by the HTML renderer.
        liceseInfoLabel.setText("<html><p>Your Copy Of Store Harmony is Licensed and Activated \n<br/>&copy;Example Software Limited</p></html>");
        // Keeps the two-line banner pinned to the top edge if the layout makes the label taller
        // than its text.
        liceseInfoLabel.setVerticalAlignment(SwingConstants.TOP);

        storeGlobalCodeLabel.setFont(UIFonts.get("SEGOE_UI_1_11"));
        storeGlobalCodeLabel.setText("Store Global Code");

        dataExIdLabel.setFont(UIFonts.get("SEGOE_UI_0_11"));
        dataExIdLabel.setName("dataExId"); // NOI18N

        activationCodeLabel.setFont(UIFonts.get("SEGOE_UI_1_11"));
        activationCodeLabel.setText("Activation Code:");

        initialLoadCodeLabel.setFont(UIFonts.get("SEGOE_UI_0_11"));
        initialLoadCodeLabel.setName("initialLoadCode"); // NOI18N

        renewalDateLabel.setFont(UIFonts.get("SEGOE_UI_1_11"));
        renewalDateLabel.setText("Subscription Renewal Date:");

        nextRenewalDateLabel.setFont(UIFonts.get("SEGOE_UI_0_11"));
        nextRenewalDateLabel.setName("nextLicenseRenewalDate"); // NOI18N

        // The action is set before the text on purpose: setAction copies the action's properties,
        // including its name, onto the button, and the setText call that follows then replaces
        // that name with the label shown here. Reversing the two calls would let the action's name
        // overwrite this text.
        deleteLicenseButton.setAction(new DeleteLicenseAction());
        deleteLicenseButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        deleteLicenseButton.setText("Invalidate License On System");

        licenseTypeLabel.setFont(UIFonts.get("SEGOE_UI_0_11"));
        // Receives NODE, TRIAL or FULL from refreshView depending on the license flags.
        licenseTypeLabel.setName("accountPlan"); // NOI18N

        licenseTypeCaption.setFont(UIFonts.get("SEGOE_UI_1_11"));
        licenseTypeCaption.setText("License Type:");

        importLicenseKeysButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        importLicenseKeysButton.setText("Import License Keys ...");
        // The anonymous listener only forwards the click to
        // importLicenseKeysButtonActionPerformed, which holds the import logic.
        importLicenseKeysButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                importLicenseKeysButtonActionPerformed(evt);
            }
          });

        // Horizontally the tab has three stacked rows: the HTML banner indented 12 pixels, a
        // two-column grid with every caption in the left column and every value in the right
        // column with a preferred width of 342 that can grow, and a button row where the delete
        // button keeps a fixed width of 228 and the import button takes the remaining width.
        GroupLayout basicInfoLayout = new GroupLayout(basicInfoPanel);
        basicInfoPanel.setLayout(basicInfoLayout);
        basicInfoLayout.setHorizontalGroup(
            basicInfoLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(basicInfoLayout.createSequentialGroup()
                .addGroup(basicInfoLayout.createParallelGroup(Alignment.LEADING)
                    .addGroup(basicInfoLayout.createSequentialGroup()
                        .addGap(12, 12, 12)
                        .addComponent(liceseInfoLabel, GroupLayout.DEFAULT_SIZE, 491, Short.MAX_VALUE))
                    .addGroup(Alignment.TRAILING, basicInfoLayout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(basicInfoLayout.createParallelGroup(Alignment.LEADING)
                            .addComponent(renewalDateLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(activationCodeLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(storeGlobalCodeLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(currencyCaption, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(adminEmailLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(countryCaption, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(stateOfBaseLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(businessAddressCaption, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(licensedToLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(storeIdLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(licensePlanLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(adminPhoneLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(licenseTypeCaption, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(basicInfoLayout.createParallelGroup(Alignment.LEADING)
                            .addComponent(licenseTypeLabel, GroupLayout.DEFAULT_SIZE, 342, Short.MAX_VALUE)
                            .addComponent(licenseCodeLabel, GroupLayout.DEFAULT_SIZE, 342, Short.MAX_VALUE)
                            .addComponent(licenseInfoLabel, GroupLayout.DEFAULT_SIZE, 342, Short.MAX_VALUE)
                            .addComponent(businessAddressLabel, GroupLayout.DEFAULT_SIZE, 342, Short.MAX_VALUE)
                            .addComponent(stateLabel, GroupLayout.DEFAULT_SIZE, 342, Short.MAX_VALUE)
                            .addComponent(countryLabel, GroupLayout.DEFAULT_SIZE, 342, Short.MAX_VALUE)
                            .addComponent(phoneLabel, GroupLayout.DEFAULT_SIZE, 342, Short.MAX_VALUE)
                            .addComponent(emailLabel, GroupLayout.DEFAULT_SIZE, 342, Short.MAX_VALUE)
                            .addComponent(defaultCurrencyLabel, GroupLayout.DEFAULT_SIZE, 342, Short.MAX_VALUE)
                            .addComponent(storeSerialId, GroupLayout.DEFAULT_SIZE, 342, Short.MAX_VALUE)
                            .addComponent(dataExIdLabel, GroupLayout.DEFAULT_SIZE, 342, Short.MAX_VALUE)
                            .addComponent(initialLoadCodeLabel, GroupLayout.DEFAULT_SIZE, 342, Short.MAX_VALUE)
                            .addComponent(nextRenewalDateLabel, GroupLayout.DEFAULT_SIZE, 342, Short.MAX_VALUE)))
                    .addGroup(basicInfoLayout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(deleteLicenseButton, GroupLayout.PREFERRED_SIZE, 228, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(importLicenseKeysButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                .addContainerGap())
        );
        // Vertically, each caption is placed in a parallel group with its value so the two share a
        // row, each 28 pixels high. The first four rows are built differently, as two side-by-side
        // sequences of four captions and four values, so those captions stay level with their
        // values only while all eight keep the same 28-pixel height. The stretchable gap before
        // the buttons, from default size up to Short.MAX_VALUE, absorbs any extra height and
        // pushes the button row to the bottom edge, where the two buttons line up on their text
        // baseline.
        basicInfoLayout.setVerticalGroup(
            basicInfoLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(basicInfoLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(liceseInfoLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(basicInfoLayout.createParallelGroup(Alignment.TRAILING)
                    .addGroup(basicInfoLayout.createSequentialGroup()
                        .addComponent(storeIdLabel, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(licensedToLabel, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(licensePlanLabel, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(businessAddressCaption, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE))
                    .addGroup(basicInfoLayout.createSequentialGroup()
                        .addComponent(storeSerialId, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(licenseCodeLabel, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(licenseInfoLabel, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(businessAddressLabel, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(basicInfoLayout.createParallelGroup(Alignment.TRAILING)
                    .addComponent(stateOfBaseLabel, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                    .addComponent(stateLabel, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(basicInfoLayout.createParallelGroup(Alignment.TRAILING)
                    .addComponent(countryCaption, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                    .addComponent(countryLabel, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(basicInfoLayout.createParallelGroup(Alignment.TRAILING)
                    .addComponent(phoneLabel, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                    .addComponent(adminPhoneLabel, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(basicInfoLayout.createParallelGroup(Alignment.TRAILING)
                    .addComponent(adminEmailLabel, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                    .addComponent(emailLabel, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(basicInfoLayout.createParallelGroup(Alignment.TRAILING)
                    .addComponent(currencyCaption, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                    .addComponent(defaultCurrencyLabel, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(basicInfoLayout.createParallelGroup(Alignment.TRAILING)
                    .addComponent(storeGlobalCodeLabel, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                    .addComponent(dataExIdLabel, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(basicInfoLayout.createParallelGroup(Alignment.TRAILING)
                    .addComponent(activationCodeLabel, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                    .addComponent(initialLoadCodeLabel, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(basicInfoLayout.createParallelGroup(Alignment.TRAILING)
                    .addComponent(renewalDateLabel, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                    .addComponent(nextRenewalDateLabel, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(basicInfoLayout.createParallelGroup(Alignment.TRAILING)
                    .addComponent(licenseTypeCaption, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                    .addComponent(licenseTypeLabel, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(basicInfoLayout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(deleteLicenseButton)
                    .addComponent(importLicenseKeysButton))
                .addContainerGap())
        );

        // This tab is added first, so it is the one selected when the panel is first shown.
        tabbedPane.addTab("Basic Info", basicInfoPanel);

        maxPointsCaption.setFont(UIFonts.get("SEGOE_UI_1_11"));
        maxPointsCaption.setText("Max Points");

        maxPointsLabel.setFont(UIFonts.get("SEGOE_UI_0_11"));
        // This label's text comes from refreshView's setText with the max points value; the name
        // set here is not used by the binder call, which only receives basicInfoPanel.
        maxPointsLabel.setName("shopId"); // NOI18N

        cloudEndpointCaption.setFont(UIFonts.get("SEGOE_UI_1_11"));
        cloudEndpointCaption.setText("Cloud Endpoint");

        cloudEndpointLabel.setFont(UIFonts.get("SEGOE_UI_0_11"));
        cloudEndpointLabel.setName("accountName"); // NOI18N

        endpointKeyCaption.setFont(UIFonts.get("SEGOE_UI_1_11"));
        endpointKeyCaption.setText("Endpoint Key");

        endpointKeyLabel.setFont(UIFonts.get("SEGOE_UI_0_11"));
        endpointKeyLabel.setName("licenseVolume"); // NOI18N

        webEndpointLabel.setFont(UIFonts.get("SEGOE_UI_0_11"));
        webEndpointLabel.setName("licenseVolume"); // NOI18N

        webDashboardCaption.setFont(UIFonts.get("SEGOE_UI_1_11"));
        webDashboardCaption.setText("Web Dashboard");

        extraPointsCaption.setFont(UIFonts.get("SEGOE_UI_1_11"));
        extraPointsCaption.setText("Extra Points Connected");

        clearCacheButton.setText("Clear Extra Point Cache");
        // The anonymous listener forwards the click to clearCacheButtonActionPerformed.
        clearCacheButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                clearCacheButtonActionPerformed(evt);
            }
          });

        GroupLayout perspectiveSettingPanelLayout = new GroupLayout(perspectiveSettingPanel);
        perspectiveSettingPanel.setLayout(perspectiveSettingPanelLayout);
        // The Extended Info tab uses the same caption-and-value grid as Basic Info, with the
        // caption column preferring 89 pixels for the endpoint key caption and the value column
        // preferring 397 pixels for the cloud endpoint. Below the grid sit the extra-points
        // caption and the table at full width, and the clear-cache button at its natural width,
        // with a gap from zero to Short.MAX_VALUE that keeps it at the left edge.
        perspectiveSettingPanelLayout.setHorizontalGroup(
            perspectiveSettingPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(perspectiveSettingPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(perspectiveSettingPanelLayout.createParallelGroup(Alignment.LEADING)
                    .addComponent(connectedPlusOnePointsTable, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(perspectiveSettingPanelLayout.createSequentialGroup()
                        .addGroup(perspectiveSettingPanelLayout.createParallelGroup(Alignment.LEADING)
                            .addComponent(webDashboardCaption, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(cloudEndpointCaption, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(maxPointsCaption, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(endpointKeyCaption, GroupLayout.DEFAULT_SIZE, 89, Short.MAX_VALUE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(perspectiveSettingPanelLayout.createParallelGroup(Alignment.TRAILING)
                            .addComponent(cloudEndpointLabel, GroupLayout.DEFAULT_SIZE, 397, Short.MAX_VALUE)
                            .addComponent(maxPointsLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(endpointKeyLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(webEndpointLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                    .addComponent(extraPointsCaption, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(perspectiveSettingPanelLayout.createSequentialGroup()
                        .addComponent(clearCacheButton)
                        .addGap(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
        );
        // As on the first tab, the first three caption and value rows are two parallel sequences
        // of 28-pixel labels. The table is the only component allowed to grow vertically, so it
        // takes all leftover height, with a fixed 9-pixel gap before the clear-cache button.
        perspectiveSettingPanelLayout.setVerticalGroup(
            perspectiveSettingPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(perspectiveSettingPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(perspectiveSettingPanelLayout.createParallelGroup(Alignment.TRAILING)
                    .addGroup(perspectiveSettingPanelLayout.createSequentialGroup()
                        .addComponent(maxPointsCaption, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(cloudEndpointCaption, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(endpointKeyCaption, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE))
                    .addGroup(perspectiveSettingPanelLayout.createSequentialGroup()
                        .addComponent(maxPointsLabel, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(cloudEndpointLabel, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(endpointKeyLabel, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(perspectiveSettingPanelLayout.createParallelGroup(Alignment.TRAILING)
                    .addComponent(webDashboardCaption, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                    .addComponent(webEndpointLabel, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(extraPointsCaption, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(connectedPlusOnePointsTable, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGap(9, 9, 9)
                .addComponent(clearCacheButton)
                .addContainerGap())
        );

        // Added second, so this tab sits at index 1 after Basic Info.
        tabbedPane.addTab("Extended Info", perspectiveSettingPanel);

        // The tabbed pane is the only child of this panel and fills it in both directions.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addComponent(tabbedPane)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addComponent(tabbedPane)
        );
    }

    /**
     * Runs on the Swing event thread when the import button is clicked. On success it never
     * returns normally, because the process is ended; on failure it reports the error and leaves
     * the panel open so the user can try again.
     */
    private void importLicenseKeysButtonActionPerformed(ActionEvent evt) {
        //Create a file chooser
        final JFileChooser fc = new JFileChooser("/");
        // The chooser starts in the file system root directory, given as "/".
        fc.setDialogType(JFileChooser.OPEN_DIALOG);
        fc.setDialogTitle("Please Select A License Key File...");
        // Replaces the chooser's default confirm button label with the import wording.
        fc.setApproveButtonText("Import License");

        //Handle open button action.
        int returnVal = fc.showSaveDialog(null);

        // Remains null unless the user confirms a file in the dialog.
        File selectedFile = null;

        // Only the approve result does any work. ERROR_OPTION is listed explicitly, and
        // CANCEL_OPTION has no case, so both close the dialog with nothing imported and no
        // message.
        switch (returnVal) {
            case JFileChooser.APPROVE_OPTION:
                selectedFile = fc.getSelectedFile();
                try {
                    // Preferences.importPreferences reads an XML preferences document from the
                    // stream and stores its entries into the preferences tree. A file that cannot
                    // be read raises IOException, and one that is not a valid preferences document
                    // raises InvalidPreferencesFormatException; both are caught below.
                    Preferences.importPreferences(new FileInputStream(selectedFile));

                    // The success message appears first; UIContext's own exit is then called
                    // before System.exit, which gives the application a chance to run its shutdown
                    // handling before the JVM stops.
                    NiceDialogInteractionManager.alertInfo("License imported. Restart software");
                    UIContext.get().exit();
                    // Terminates the JVM with status 9. The return after it keeps the error alert
                    // below from being reached on the success path.
                    System.exit(9);
                    return;
                } catch (IOException ex) {
                    // The stack trace is printed and control falls through the catch to the error
                    // alert below, as it does for the other exception type.
                    ex.printStackTrace();
                } catch (InvalidPreferencesFormatException ex) {
                    ex.printStackTrace();
                }

                // Reached only when the import threw one of the two caught exceptions, because the
                // success path has already returned or exited.
                NiceDialogInteractionManager.alertInfo("Error importing license key...Try again");

                break;
            // The chooser returns ERROR_OPTION when an error occurs or the dialog is dismissed,
            // and the user is shown nothing in that case.
            case JFileChooser.ERROR_OPTION:
                //do nothing
                break;
        }
    }

    private void clearCacheButtonActionPerformed(ActionEvent evt) {
        // no action is performed
    }

    private JLabel activationCodeLabel;
    private JLabel adminEmailLabel;
    private JLabel adminPhoneLabel;
    private PlainThemePanel basicInfoPanel;
    private JLabel businessAddressCaption;
    private JLabel businessAddressLabel;
    private JButton clearCacheButton;
    private JLabel cloudEndpointCaption;
    private JLabel cloudEndpointLabel;
    /**
     * Shows the extra connected points; refreshView installs a newly built
     * ExtraPointDisplayTableModel on it on every call.
     */
    private PlainWhiteEditableTablePanel connectedPlusOnePointsTable;
    private JLabel countryCaption;
    private JLabel countryLabel;
    private JLabel currencyCaption;
    private JLabel dataExIdLabel;
    private JLabel defaultCurrencyLabel;
    private JButton deleteLicenseButton;
    private JLabel emailLabel;
    private JLabel endpointKeyCaption;
    private JLabel endpointKeyLabel;
    private JLabel extraPointsCaption;
    private JLabel initialLoadCodeLabel;
    private JButton importLicenseKeysButton;
    /**
     * Holds the fixed HTML banner at the top of Basic Info; unlike the similarly named
     * licenseInfoLabel, its text never changes after initComponents.
     */
    private JLabel liceseInfoLabel;
    private JLabel licenseCodeLabel;
    /**
     * Shows the plan text that refreshView picks from the license flags.
     */
    private JLabel licenseInfoLabel;
    private JLabel licensePlanLabel;
    private JLabel licenseTypeCaption;
    private JLabel licenseTypeLabel;
    private JLabel licensedToLabel;
    private JLabel maxPointsCaption;
    private JLabel maxPointsLabel;
    private JLabel nextRenewalDateLabel;
    private RoundedLightPanel perspectiveSettingPanel;
    private JLabel phoneLabel;
    private JLabel renewalDateLabel;
    private JLabel stateLabel;
    private JLabel stateOfBaseLabel;
    private JLabel storeGlobalCodeLabel;
    private JLabel storeIdLabel;
    /**
     * Value label for the Store Id row, set from the license shop id or the ShopInfo fallback.
     */
    private JLabel storeSerialId;
    private JTabbedPane tabbedPane;
    private JLabel webDashboardCaption;
    private JLabel webEndpointLabel;

    /**
     * Gives refreshView a fallback shop id source. It returns the first ShopInfo from the list-all
     * operation, or null when that list is empty; the list returned by operate must not be null,
     * since isEmpty is called on it directly.
     */
    private ShopInfo loadShopInfo() {
        ListAllShopInfoOperation listAllShopInfoOps = new ListAllShopInfoOperation();
        // The result of operate is cast through a raw List to List<ShopInfo>, so the element type
        // is not checked here; a non-ShopInfo element would only fail where it is read as a
        // ShopInfo.
        List<ShopInfo> shopInfoList = (List) listAllShopInfoOps.operate();
        if (shopInfoList.isEmpty())
            return null;

        // When several shops are stored, the one used is whichever comes first in the order the
        // operation returns, and the remaining entries are ignored.
        ShopInfo shopInfo = shopInfoList.get(0);
        return shopInfo;
    }
}
