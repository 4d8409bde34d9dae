/*
 * Builds a two-page settings screen: a vertical toolbar on the left switches, through a
 * UIPanelManager, between a general page (aboutHarmonyPanel) and an SMS notification page
 * (notificationSettingsPanel), and a Save button stores both pages. Each input carries a dotted
 * setName string; the constructor hands both pages to HADataBinder.bindToComponentNames, and
 * saveButtonActionPerformed hands the same two pages to HADataBinder.saveComponentsValuesByNames.
 * Two of those strings, spike.service.admin.password and app.startup.ui.maximixed, are also
 * written straight to the registry by handlers in this class. Some controls act at once instead of
 * waiting for Save: the start-at-boot box copies or deletes a batch file in the user's startup
 * folder, the maximized box reshapes the main frame, and the verify button runs an account login
 * on a background thread. initComponents has to run before the manager is created, because the
 * manager is built from this panel's GroupLayout.
 */
package com.daldevex.harmony.settings.forms;

import com.daldevex.data.utils.CommonSystemProperties;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.HarmonyHomeFrameable;
import com.daldevex.harmony.HarmonyWebService;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.UIPanelManager;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.key.LINT;
import com.daldevex.harmony.resources.themes.labels.TWhiteThemeLabel;
import com.daldevex.harmony.resources.themes.panels.PlainThemePanel;
import com.daldevex.harmony.resources.themes.panels.Theme_000000_HarmonyPanel;
import com.daldevex.harmony.resources.themes.panels.Theme_282828_HarmonyPanel;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;
import com.daldevex.path.Path;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadePasswordTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField;
import com.daldevex.salespoint.gui.desktop.util.WindowUtils;
import com.daldevex.spikeservice.connect.SpikeResponseMap;

import ha.lang.L;

import java.awt.Color;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.LayoutStyle;

/**
 * Panel to display general Harmony Settings.
 * 
 */
public class GeneralHarmonySettingsPanel2 extends Theme_F9F9F9_HarmonyPanel {
    /**
     * Switches which page fills the right-hand slot of this panel; created in the constructor from
     * this panel's layout and used by both toolbar page buttons.
     */
    private UIPanelManager manager;
    
    
    /**
     * Order matters here: components must exist and the root GroupLayout must be installed before
     * the manager and the binder are given them.
     */
    public GeneralHarmonySettingsPanel2() {
        initComponents();
        
        // The cast only holds because initComponents has just called this.setLayout with a
        // GroupLayout; calling getLayout before initComponents would hand the manager whatever
        // layout the superclass set up.
        manager = UIPanelManager.get("GENERAL_SETTINGS",(GroupLayout)getLayout());
        
        // aboutHarmonyPanel is the page placed in the root layout by initComponents, so it is the
        // one registered here as the starting page.
        manager.initFadable(aboutHarmonyPanel);
        // Both pages are bound, including notificationSettingsPanel, which is not placed in the
        // root layout by initComponents and only comes on screen through manager.fadeThruPanels.
        // The save handler calls the matching save method on these same two panels, so the bound
        // set and the saved set stay the same.
        HADataBinder.bindToComponentNames(aboutHarmonyPanel);
        HADataBinder.bindToComponentNames(notificationSettingsPanel);
        
        
    }

    

    /**
     * Creates every component, assigns the setName strings that tie inputs to settings keys, wires
     * the button and checkbox listeners to the handlers below, and builds one GroupLayout per
     * container: the notification page, the toolbar holder, the general page and finally this
     * panel itself.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        plainThemePanel1 = new com.daldevex.harmony.resources.themes.panels.PlainThemePanel();
        notificationSettingsPanel = new com.daldevex.harmony.resources.themes.panels.Theme_282828_HarmonyPanel();
        jLabel7 = new javax.swing.JLabel();
        jSeparator2 = new javax.swing.JSeparator();
        jLabel8 = new javax.swing.JLabel();
        jCheckBox1 = new javax.swing.JCheckBox();
        jLabel9 = new javax.swing.JLabel();
        spikePasswordField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadePasswordTextField();
        fadeTextField1 = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField();
        jScrollPane1 = new javax.swing.JScrollPane();
        fieldValue = new javax.swing.JTextArea();
        jLabel10 = new javax.swing.JLabel();
        jLabel11 = new javax.swing.JLabel();
        fadeTextField2 = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField();
        theme_000000_HarmonyPanel3 = new com.daldevex.harmony.resources.themes.panels.Theme_000000_HarmonyPanel();
        tWhiteThemeLabel2 = new com.daldevex.harmony.resources.themes.labels.TWhiteThemeLabel();
        jCheckBox3 = new javax.swing.JCheckBox();
        jButton1 = new javax.swing.JButton();
        jCheckBox4 = new javax.swing.JCheckBox();
        detailsLabel = new javax.swing.JLabel();
        plainThemePanel2 = new com.daldevex.harmony.resources.themes.panels.PlainThemePanel();
        jToolBar1 = new javax.swing.JToolBar();
        jSeparator3 = new javax.swing.JToolBar.Separator();
        generalSettingsButton = new javax.swing.JButton();
        jSeparator5 = new javax.swing.JToolBar.Separator();
        notificationSettingsButton = new javax.swing.JButton();
        jSeparator4 = new javax.swing.JToolBar.Separator();
        saveButton = new javax.swing.JButton();
        aboutHarmonyPanel = new com.daldevex.harmony.resources.themes.panels.Theme_282828_HarmonyPanel();
        theme_000000_HarmonyPanel1 = new com.daldevex.harmony.resources.themes.panels.Theme_000000_HarmonyPanel();
        tWhiteThemeLabel1 = new com.daldevex.harmony.resources.themes.labels.TWhiteThemeLabel();
        startAtBootCheck = new javax.swing.JCheckBox();
        startMaximixedCheck = new javax.swing.JCheckBox();
        jSeparator1 = new javax.swing.JSeparator();
        jLabel4 = new javax.swing.JLabel();
        jLabel5 = new javax.swing.JLabel();
        jLabel6 = new javax.swing.JLabel();
        proxyIPAddressField1 = new javax.swing.JTextField();
        proxyIPAddressField = new javax.swing.JTextField();
        startMaximixedCheck1 = new javax.swing.JCheckBox();
        jCheckBox2 = new javax.swing.JCheckBox();

        javax.swing.GroupLayout plainThemePanel1Layout = new javax.swing.GroupLayout(plainThemePanel1);
        plainThemePanel1.setLayout(plainThemePanel1Layout);
        plainThemePanel1Layout.setHorizontalGroup(
            plainThemePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
        );
        plainThemePanel1Layout.setVerticalGroup(
            plainThemePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
        );

        // notificationSettingsPanel gets setIgnoreAutoComponentSettings(true) in addition to the
        // three settings that aboutHarmonyPanel also receives further down; the two pages
        // otherwise share mode "flat" and theme key "F9F9F9".
        notificationSettingsPanel.setApplyTranspenrencyPanel(false);
        notificationSettingsPanel.setIgnoreAutoComponentSettings(true);
        notificationSettingsPanel.setMode("flat");
        notificationSettingsPanel.setThemeKey("F9F9F9");

        jLabel7.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        jLabel7.setText("Notification Settings");

        jLabel8.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        jLabel8.setText("Default SMS Title For SMS Reports That Will Come To Your Phone");

        // Stored under notification.reports.anynumber; the numbers it refers to are typed into
        // fieldValue below, which is stored under notification.reports.othernumbers.
        jCheckBox1.setText("Whenever An Administrative Alert is To Be Sent, Permit Other Numbers Apart From Admin Number to receive them");
        jCheckBox1.setName("notification.reports.anynumber");
        jCheckBox1.setOpaque(false);

        jLabel9.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        jLabel9.setText("Your DaldeVex Spike Network Password");

        // This name is the same string saveButtonActionPerformed uses for its direct registry
        // write, so the password reaches the registry under one key both through the binder and
        // through that explicit call.
        spikePasswordField.setName("spike.service.admin.password");

        // These texts are what the two sender fields contain when initComponents returns; the
        // constructor's binding calls run afterwards, with these values already in the fields.
        fadeTextField1.setText("mReport");
        fadeTextField1.setName("reports.mobile.notification.sender");

        // The scroll pane's own border is removed and its viewport gets a 5-pixel light grey
        // (236,236,236) line, while the text area inside draws a 1-pixel dark (51,51,51) line,
        // giving a thin dark outline inside a wide pale frame.
        jScrollPane1.setBorder(null);
        jScrollPane1.setViewportBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(236, 236, 236), 5));

        // The 20 columns and 5 rows only set the text area's own preferred size; the layout below
        // fixes the enclosing scroll pane at 564 by 63 pixels, so longer lists scroll.
        fieldValue.setColumns(20);
        fieldValue.setFont(new java.awt.Font("DejaVu Sans", 0, 12)); // NOI18N
        fieldValue.setRows(5);
        fieldValue.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(51, 51, 51)));
        fieldValue.setName("notification.reports.othernumbers");
        jScrollPane1.setViewportView(fieldValue);

        jLabel10.setText("Additional Administrative Mobile Numbers To Copy Notifications To");

        jLabel11.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        jLabel11.setText("Default SMS Title For All Customer Bound Alerts");

        fadeTextField2.setText("INFO!");
        fadeTextField2.setName("default.sms.notification.sender");

        // Black header strip at the top of the notification page, matching
        // theme_000000_HarmonyPanel1 on the general page.
        theme_000000_HarmonyPanel3.setApplyTranspenrencyPanel(false);
        theme_000000_HarmonyPanel3.setMode("flat");

        tWhiteThemeLabel2.setForeground(new java.awt.Color(255, 255, 255));
        // In the horizontal group below, the label's minimum and preferred widths are both 0 with
        // an unbounded maximum, so the strip's width comes from the page around it rather than
        // from the length of the label text.
        tWhiteThemeLabel2.setText("<html><p style=\"padding:5px;\">SMS Messaging Configuration</p></html>");
        tWhiteThemeLabel2.setFont(new java.awt.Font("Tahoma", 1, 13)); // NOI18N

        javax.swing.GroupLayout theme_000000_HarmonyPanel3Layout = new javax.swing.GroupLayout(theme_000000_HarmonyPanel3);
        theme_000000_HarmonyPanel3.setLayout(theme_000000_HarmonyPanel3Layout);
        theme_000000_HarmonyPanel3Layout.setHorizontalGroup(
            theme_000000_HarmonyPanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(theme_000000_HarmonyPanel3Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(tWhiteThemeLabel2, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                .addContainerGap())
        );
        // Vertically the label may shrink to its own minimum but prefers 29 pixels and may grow
        // without limit.
        theme_000000_HarmonyPanel3Layout.setVerticalGroup(
            theme_000000_HarmonyPanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(tWhiteThemeLabel2, javax.swing.GroupLayout.DEFAULT_SIZE, 29, Short.MAX_VALUE)
        );

        // Stored under notification.follow.oldcustomers.
        jCheckBox3.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        jCheckBox3.setText("Follow Up Customers By SMS If They Do Not Visit Within Your Performance Period");
        jCheckBox3.setName("notification.follow.oldcustomers");
        jCheckBox3.setOpaque(false);

        jButton1.setText("Verify Your DaldeVex Spike Account");
        // The handler only starts a thread; the login itself happens in the Runnable inside
        // jButton1ActionPerformed.
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        // Starts out checked, so this is the value in place before any stored setting is applied
        // by the binder.
        jCheckBox4.setSelected(true);
        jCheckBox4.setText("Send An mInvoice Alert To Admin On Each Invoice Created");
        jCheckBox4.setName("invoice.alert.on.save");
        jCheckBox4.setOpaque(false);

        // The header strip spans the full page width; the rest is two stacked blocks, one holding
        // the wide checkboxes and the number list (fixed at 564 or 588 pixels, then a gap of 0 to
        // unlimited that prefers 65), the other holding labels, the two sender fields indented by
        // 10 pixels, the 182-pixel password field and the 287-pixel verify button.
        javax.swing.GroupLayout notificationSettingsPanelLayout = new javax.swing.GroupLayout(notificationSettingsPanel);
        notificationSettingsPanel.setLayout(notificationSettingsPanelLayout);
        notificationSettingsPanelLayout.setHorizontalGroup(
            notificationSettingsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(theme_000000_HarmonyPanel3, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(notificationSettingsPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(notificationSettingsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(notificationSettingsPanelLayout.createSequentialGroup()
                        .addGroup(notificationSettingsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                            .addComponent(jScrollPane1, javax.swing.GroupLayout.PREFERRED_SIZE, 564, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addGroup(notificationSettingsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                .addComponent(jCheckBox1, javax.swing.GroupLayout.PREFERRED_SIZE, 588, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addGroup(notificationSettingsPanelLayout.createSequentialGroup()
                                    .addGap(24, 24, 24)
                                    .addComponent(jLabel10)))
                            .addComponent(jCheckBox3, javax.swing.GroupLayout.PREFERRED_SIZE, 588, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(jCheckBox4, javax.swing.GroupLayout.PREFERRED_SIZE, 588, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addGap(0, 65, Short.MAX_VALUE))
                    .addGroup(notificationSettingsPanelLayout.createSequentialGroup()
                        .addGroup(notificationSettingsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(jSeparator2, javax.swing.GroupLayout.PREFERRED_SIZE, 427, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel8)
                            .addComponent(jLabel7, javax.swing.GroupLayout.PREFERRED_SIZE, 210, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel9)
                            .addComponent(spikePasswordField, javax.swing.GroupLayout.PREFERRED_SIZE, 182, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel11)
                            .addGroup(notificationSettingsPanelLayout.createSequentialGroup()
                                .addGap(10, 10, 10)
                                .addGroup(notificationSettingsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                    .addComponent(fadeTextField2, javax.swing.GroupLayout.PREFERRED_SIZE, 121, javax.swing.GroupLayout.PREFERRED_SIZE)
                                    .addComponent(fadeTextField1, javax.swing.GroupLayout.PREFERRED_SIZE, 121, javax.swing.GroupLayout.PREFERRED_SIZE)))
                            .addComponent(jButton1, javax.swing.GroupLayout.PREFERRED_SIZE, 287, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))))
        );
        // Top to bottom: header, sender settings, the number checkbox and list, the two alert
        // checkboxes, then password and verify button. The gap before jLabel9 prefers 58 pixels
        // but may grow without limit, so when the page is taller than preferred the extra height
        // goes there and the password field and verify button sit at the bottom.
        notificationSettingsPanelLayout.setVerticalGroup(
            notificationSettingsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(notificationSettingsPanelLayout.createSequentialGroup()
                .addGap(6, 6, 6)
                .addComponent(theme_000000_HarmonyPanel3, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jLabel7)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jSeparator2, javax.swing.GroupLayout.PREFERRED_SIZE, 10, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel8)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(fadeTextField1, javax.swing.GroupLayout.PREFERRED_SIZE, 28, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(13, 13, 13)
                .addComponent(jLabel11)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(fadeTextField2, javax.swing.GroupLayout.PREFERRED_SIZE, 28, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jCheckBox1)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel10)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, javax.swing.GroupLayout.PREFERRED_SIZE, 63, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jCheckBox3)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jCheckBox4)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 58, Short.MAX_VALUE)
                .addComponent(jLabel9)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(spikePasswordField, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jButton1, javax.swing.GroupLayout.PREFERRED_SIZE, 35, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        // These theme settings apply to this panel itself, the container that holds the toolbar
        // column and the current page.
        setApplyTranspenrencyPanel(false);
        setIgnoreAutoComponentSettings(true);
        setMode("flat");

        detailsLabel.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
        detailsLabel.setForeground(new java.awt.Color(255, 255, 255));
        detailsLabel.setText("Harmony General Settings");

        // A fixed, vertical toolbar holding the two page buttons and the save button, each
        // preceded by a separator.
        jToolBar1.setFloatable(false);
        jToolBar1.setOrientation(javax.swing.SwingConstants.VERTICAL);
        jToolBar1.setRollover(true);
        jToolBar1.setOpaque(false);
        jToolBar1.add(jSeparator3);

        // The html wrapper lets the button text wrap onto more than one line inside the narrow
        // toolbar.
        generalSettingsButton.setText("<html>General Settings</html>"); // NOI18N
        generalSettingsButton.setFocusable(false);
        generalSettingsButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        generalSettingsButton.setOpaque(false);
        generalSettingsButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        // Fades back to the general page.
        generalSettingsButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                generalSettingsButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(generalSettingsButton);
        jToolBar1.add(jSeparator5);

        notificationSettingsButton.setText("<html>SMS Notification Settings</html>"); // NOI18N
        notificationSettingsButton.setFocusable(false);
        notificationSettingsButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        notificationSettingsButton.setOpaque(false);
        notificationSettingsButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        // Fades to the SMS page, which has no slot of its own in the root layout.
        notificationSettingsButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                notificationSettingsButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(notificationSettingsButton);
        jToolBar1.add(jSeparator4);

        saveButton.setFont(new java.awt.Font("Tahoma", 1, 13)); // NOI18N
        saveButton.setText("<html>Save Settings</html>");
        saveButton.setOpaque(false);
        // Saves both pages no matter which one is showing.
        saveButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                saveButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(saveButton);

        // The 0-to-unlimited gap that prefers 181 pixels sits in parallel with the toolbar group,
        // so the holder prefers at least 181 pixels across, while the toolbar itself prefers 157
        // pixels between two container gaps.
        javax.swing.GroupLayout plainThemePanel2Layout = new javax.swing.GroupLayout(plainThemePanel2);
        plainThemePanel2.setLayout(plainThemePanel2Layout);
        plainThemePanel2Layout.setHorizontalGroup(
            plainThemePanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 181, Short.MAX_VALUE)
            .addGroup(plainThemePanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(plainThemePanel2Layout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(jToolBar1, javax.swing.GroupLayout.DEFAULT_SIZE, 157, Short.MAX_VALUE)
                    .addContainerGap()))
        );
        // The same pattern vertically: a parallel gap that prefers 475 pixels, and the toolbar
        // preferring 462 pixels followed by a container gap, aligned to the bottom.
        plainThemePanel2Layout.setVerticalGroup(
            plainThemePanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 475, Short.MAX_VALUE)
            .addGroup(plainThemePanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, plainThemePanel2Layout.createSequentialGroup()
                    .addComponent(jToolBar1, javax.swing.GroupLayout.DEFAULT_SIZE, 462, Short.MAX_VALUE)
                    .addContainerGap()))
        );

        // This is the page placed in the root layout at start; it shares mode and theme key with
        // notificationSettingsPanel but not the setIgnoreAutoComponentSettings call.
        aboutHarmonyPanel.setApplyTranspenrencyPanel(false);
        aboutHarmonyPanel.setMode("flat");
        aboutHarmonyPanel.setThemeKey("F9F9F9");

        theme_000000_HarmonyPanel1.setApplyTranspenrencyPanel(false);
        theme_000000_HarmonyPanel1.setMode("flat");

        tWhiteThemeLabel1.setForeground(new java.awt.Color(255, 255, 255));
        // Unlike the SMS header, its vertical group below uses the label's own sizes with no
        // 29-pixel preference.
        tWhiteThemeLabel1.setText("<html><p style=\"padding:5px;\">Adjust Settings For Your Applications, Your Internet Store Profile, Your General Notifications Settings.</p></html>");
        tWhiteThemeLabel1.setFont(new java.awt.Font("Tahoma", 1, 13)); // NOI18N

        javax.swing.GroupLayout theme_000000_HarmonyPanel1Layout = new javax.swing.GroupLayout(theme_000000_HarmonyPanel1);
        theme_000000_HarmonyPanel1.setLayout(theme_000000_HarmonyPanel1Layout);
        theme_000000_HarmonyPanel1Layout.setHorizontalGroup(
            theme_000000_HarmonyPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(theme_000000_HarmonyPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(tWhiteThemeLabel1, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                .addContainerGap())
        );
        theme_000000_HarmonyPanel1Layout.setVerticalGroup(
            theme_000000_HarmonyPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(tWhiteThemeLabel1)
        );

        // Changing this box acts on the file system at once through
        // startAtBootCheckActionPerformed; the checked state itself is stored under
        // app.startup.ui.bootup.
        startAtBootCheck.setText("Start Store Harmony As Soon As The Computer Boots (Windows)");
        startAtBootCheck.setName("app.startup.ui.bootup");
        startAtBootCheck.setOpaque(false);
        startAtBootCheck.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                startAtBootCheckActionPerformed(evt);
            }
        });

        // Changing this box reshapes the main window at once and writes its registry key in
        // startMaximixedCheckActionPerformed.
        startMaximixedCheck.setText("Start Maximized Fully To Screen");
        startMaximixedCheck.setName("app.startup.ui.maximixed");
        startMaximixedCheck.setOpaque(false);
        startMaximixedCheck.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                startMaximixedCheckActionPerformed(evt);
            }
        });

        jLabel4.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        jLabel4.setText("Internet Settings");

        jLabel5.setText("Proxy Server Settings IP Address");

        jLabel6.setText("Proxy Server Port Number");

        // Despite its name this field holds the proxy port: it is stored under
        // app.internet.proxy.port and sits under jLabel6, the port label.
        proxyIPAddressField1.setName("app.internet.proxy.port");

        // Holds the proxy address, stored under app.internet.proxy.address, under jLabel5.
        proxyIPAddressField.setName("app.internet.proxy.address");

        // Has no listener, so unlike startMaximixedCheck its value has effect only through the
        // name app.menubar.ui.hideonclick.
        startMaximixedCheck1.setText("Hide Main Menu Bar On Double-Click Surface");
        startMaximixedCheck1.setName("app.menubar.ui.hideonclick");
        startMaximixedCheck1.setOpaque(false);

        // Stored under app.internet.proxy.useproxy; the address and port fields below it stay
        // editable whatever its state.
        jCheckBox2.setText("You Connect To The Internet Via a Proxy Server");
        jCheckBox2.setName("app.internet.proxy.useproxy");
        jCheckBox2.setOpaque(false);

        // Every control sits in one left-aligned column with fixed widths (452 for the proxy
        // checkbox, 179 for each proxy field, 427 for the separator), followed by a gap from 0 to
        // unlimited, so widening the page only adds empty space on the right. The header strip
        // spans the full width.
        javax.swing.GroupLayout aboutHarmonyPanelLayout = new javax.swing.GroupLayout(aboutHarmonyPanel);
        aboutHarmonyPanel.setLayout(aboutHarmonyPanelLayout);
        aboutHarmonyPanelLayout.setHorizontalGroup(
            aboutHarmonyPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(aboutHarmonyPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(aboutHarmonyPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(startAtBootCheck, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(aboutHarmonyPanelLayout.createSequentialGroup()
                        .addGroup(aboutHarmonyPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(jCheckBox2, javax.swing.GroupLayout.PREFERRED_SIZE, 452, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(proxyIPAddressField1, javax.swing.GroupLayout.PREFERRED_SIZE, 179, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel6, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(proxyIPAddressField, javax.swing.GroupLayout.PREFERRED_SIZE, 179, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel5, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addGroup(aboutHarmonyPanelLayout.createSequentialGroup()
                                .addComponent(startMaximixedCheck)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(startMaximixedCheck1, javax.swing.GroupLayout.PREFERRED_SIZE, 251, javax.swing.GroupLayout.PREFERRED_SIZE))
                            .addComponent(jLabel4, javax.swing.GroupLayout.PREFERRED_SIZE, 124, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(jSeparator1, javax.swing.GroupLayout.PREFERRED_SIZE, 427, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addGap(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
            .addComponent(theme_000000_HarmonyPanel1, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        // The two window checkboxes share a baseline on one row. The closing container gap prefers
        // 200 pixels and may grow without limit, so extra height collects below the proxy port
        // field and the controls stay near the top.
        aboutHarmonyPanelLayout.setVerticalGroup(
            aboutHarmonyPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(aboutHarmonyPanelLayout.createSequentialGroup()
                .addComponent(theme_000000_HarmonyPanel1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(22, 22, 22)
                .addGroup(aboutHarmonyPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(startMaximixedCheck)
                    .addComponent(startMaximixedCheck1))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(startAtBootCheck)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jLabel4, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jSeparator1, javax.swing.GroupLayout.PREFERRED_SIZE, 10, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jCheckBox2)
                .addGap(9, 9, 9)
                .addComponent(jLabel5, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(proxyIPAddressField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel6, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(proxyIPAddressField1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(200, Short.MAX_VALUE))
        );

        // The root layout places the toolbar column (detailsLabel above plainThemePanel2) on the
        // left and aboutHarmonyPanel on the right.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        // The left column is a non-resizable parallel group, so it keeps its preferred width and
        // all extra width goes to the page on the right, whose maximum is unlimited.
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING, false)
                    .addGroup(javax.swing.GroupLayout.Alignment.LEADING, layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(plainThemePanel2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addGroup(javax.swing.GroupLayout.Alignment.LEADING, layout.createSequentialGroup()
                        .addGap(12, 12, 12)
                        .addComponent(detailsLabel)))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(aboutHarmonyPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        // Vertically the page fills the full height below a container gap, while on the left the
        // 25-pixel detailsLabel sits 13 pixels down and the toolbar holder stretches beneath it.
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addGroup(javax.swing.GroupLayout.Alignment.LEADING, layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(aboutHarmonyPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addGroup(layout.createSequentialGroup()
                        .addGap(13, 13, 13)
                        .addComponent(detailsLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 25, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(plainThemePanel2, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                .addContainerGap())
        );
    }// </editor-fold>

       

    /**
     * The password is read from the field and written to the registry first, then both pages are
     * stored through the binder, then an info alert is shown; the alert is always shown and is not
     * conditioned on any of these calls.
     */
    private void saveButtonActionPerformed(java.awt.event.ActionEvent evt) {
        
        //First Of All Save the administrator password
        String spikePass = new String(spikePasswordField.getPassword());
        // getPassword returns a char array, so it is copied into a String for the registry. This
        // writes under the same string the field carries as its component name.
        UIContext.get().putRegistryData("spike.service.admin.password", spikePass);
        
        // Called for both pages, so settings on the page that is not currently showing are stored
        // as well.
        HADataBinder.saveComponentsValuesByNames(aboutHarmonyPanel); //Lets Force save the values as they stand right now in THE 
                                    //general settings Panel
        HADataBinder.saveComponentsValuesByNames(notificationSettingsPanel);
        NiceDialogInteractionManager.alertInfo(L.say("Settings Created and Saved", ""));
    }//GEN-LAST:event_saveButtonActionPerformed

    /**
     * Adds or removes harmony.bat in the current user's startup folder, and only when the reported
     * operating system is exactly "Windows 7" (case ignored); for any other value, checking or
     * unchecking does nothing here apart from the box's own state.
     */
    private void startAtBootCheckActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_startAtBootCheckActionPerformed
        // Read once and reused by both the remove and the add branch.
        String os = CommonSystemProperties.getOperationSystem();
        // Unchecked means remove: after the optional delete the method returns, so the copy step
        // below runs only for a checked box.
        if (!startAtBootCheck.isSelected()) {
            if (os.equalsIgnoreCase("Windows 7")) {
                // The startup folder is built relative to Path.home(), with backslash separators
                // in the relative path.
                Path.home().folder("AppData\\Roaming\\Microsoft\\Windows\\Start Menu\\Programs\\Startup").filePath("harmony.bat").file().delete();
            }
            return;
        }
        // Checked means add: harmony.bat is taken from Path.here(), and if it is not there nothing
        // is copied and no message is shown.
        if (os.equalsIgnoreCase("Windows 7")) {
            Path starterFile = Path.here().filePath("harmony.bat");
            // if file exists
            if (starterFile.file().exists()) {
                //Windows startup folder of the current user
                Path startupFolder = Path.home().folder("AppData\\Roaming\\Microsoft\\Windows\\Start Menu\\Programs\\Startup");

                //Copy to destination folder
                starterFile.copyToFolderPath(startupFolder);
            }
        }
       
    }//GEN-LAST:event_startAtBootCheckActionPerformed

    /**
     * Shows the SMS page by passing it to the manager that owns this panel's layout.
     */
    private void notificationSettingsButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_notificationSettingsButtonActionPerformed
        

        manager.fadeThruPanels(notificationSettingsPanel);
        

    }//GEN-LAST:event_notificationSettingsButtonActionPerformed

    /**
     * Shows the general page again, the same page the constructor registered with initFadable.
     */
    private void generalSettingsButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_generalSettingsButtonActionPerformed
        manager.fadeThruPanels(aboutHarmonyPanel);
    }//GEN-LAST:event_generalSettingsButtonActionPerformed

    /**
     * Applies the choice at once and writes it to the registry before changing the frame, so the
     * stored value matches the box even if a later window call throws.
     */
    private void startMaximixedCheckActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_startMaximixedCheckActionPerformed
        HarmonyHomeFrameable frame = UIContext.get().getApplicationWindow();
        if (startMaximixedCheck.isSelected()) {
            UIContext.get().putRegistryData("app.startup.ui.maximixed",true); //Force save it

            // The frame is hidden while its always-on-top flag, size, resizability and location
            // change, then shown again at the end of each branch.
            frame.getHomeFrame().setVisible(false);
            // Bounds come from the primary monitor only, whichever monitor the frame was on
            // before.
            Rectangle bounds = WindowUtils.getScreenBounds(WindowUtils.getPrimaryMonitor());
            frame.getHomeFrame().setAlwaysOnTop(true);
            // The frame is made larger than the screen and moved off its top-left corner. With a
            // 1920 by 1080 monitor it becomes 1923 by 1250 at (-1, -60), so it runs from x=-1 to
            // 1922 and from y=-60 to 1190, which is 110 pixels past the bottom edge.
            frame.getHomeFrame().setSize(bounds.width + 3, bounds.height + 170);
            frame.getHomeFrame().setResizable(false);
            frame.getHomeFrame().setLocation(-1, -60);
            frame.getHomeFrame().setVisible(true);
        } else {
            // Unchecking undoes the flags set above: no longer always on top, resizable again.
            UIContext.get().putRegistryData("app.startup.ui.maximixed",false); //Force save it

            frame.getHomeFrame().setVisible(false);

            frame.getHomeFrame().setAlwaysOnTop(false);
            frame.getHomeFrame().setResizable(true);
            // The frame is resized before centerMainWindow is called, so that call is handed the
            // frame at its three-quarter size.
            WindowUtils.sizeToThreeQuarterScreen(frame.getHomeFrame());            
            WindowUtils.centerMainWindow(frame.getHomeFrame());
            frame.getHomeFrame().setVisible(true);
        }

    }//GEN-LAST:event_startMaximixedCheckActionPerformed

    
    /**
     * Uses whatever is currently typed in spikePasswordField, not the saved password, so the
     * account can be checked before Save is pressed.
     */
    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed
        // The check runs on a new thread, so the button's action returns at once instead of
        // waiting on serviceReachable and loginAccount on the event thread.
        Runnable check = new Runnable() {

            @Override
            public void run() {
                HarmonyWebService service = UIContext.get().getHarmonyService();
                // If the service cannot be reached, no login is tried and control falls through to
                // the failure alert at the end.
                if (service.serviceReachable()) {

                    //Now we assume that since we have gotten this far we are online
                    LINT l = UIContext.get().getLicense();
                    SpikeResponseMap responseMap;
                    // The two branches differ only in the first loginAccount argument: an empty
                    // spike license id is passed as "", and any other id, for example "AB12", is
                    // passed unchanged. Mobile and email come from the object returned by
                    // getLicense, and the password from the field.
                    String spike = UIContext.get().getSpikeLicenseId();
                    if (spike.equalsIgnoreCase("")) {
                        responseMap = service.loginAccount("", l.getAccountMobile(), l.getAccountEmail(), new String(spikePasswordField.getPassword()));
                        // On success the method returns, so only the success alert is shown; a
                        // false status falls out of the branch to the failure alert.
                        if (responseMap.getBoolStatus() == true){
                            NiceDialogInteractionManager.alertInfo(L.say("Verified Successfully", ""));
                            return;
                        }
                        
                    } else {
                        responseMap = service.loginAccount(spike,l.getAccountMobile(), l.getAccountEmail(), new String(spikePasswordField.getPassword()));
                        if (responseMap.getBoolStatus() == true){                        
                            NiceDialogInteractionManager.alertInfo(L.say("Verified Successfully", ""));
                            return;
                        }
                    }
                }                
                // Reached in both failure cases: the service was unreachable, or either login
                // returned a false status.
                NiceDialogInteractionManager.alertInfo(L.say("Could not verify this account", ""));
            }
        };

        // Each click starts a new thread, so repeated clicks can run several checks at the same
        // time, each ending in its own alert.
        new Thread(check).start();
       
    }//GEN-LAST:event_jButton1ActionPerformed

    
    

    // Variables declaration - do not modify
    private com.daldevex.harmony.resources.themes.panels.Theme_282828_HarmonyPanel aboutHarmonyPanel;
    private javax.swing.JLabel detailsLabel;
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField fadeTextField1;
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField fadeTextField2;
    /**
     * The list of additional numbers for notification.reports.othernumbers, shown inside
     * jScrollPane1.
     */
    private javax.swing.JTextArea fieldValue;
    private javax.swing.JButton generalSettingsButton;
    /**
     * The verify button; it is labelled in initComponents and handled by jButton1ActionPerformed.
     */
    private javax.swing.JButton jButton1;
    private javax.swing.JCheckBox jCheckBox1;
    private javax.swing.JCheckBox jCheckBox2;
    private javax.swing.JCheckBox jCheckBox3;
    private javax.swing.JCheckBox jCheckBox4;
    private javax.swing.JLabel jLabel10;
    private javax.swing.JLabel jLabel11;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JLabel jLabel9;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JSeparator jSeparator1;
    private javax.swing.JSeparator jSeparator2;
    private javax.swing.JToolBar.Separator jSeparator3;
    private javax.swing.JToolBar.Separator jSeparator4;
    private javax.swing.JToolBar.Separator jSeparator5;
    private javax.swing.JToolBar jToolBar1;
    private javax.swing.JButton notificationSettingsButton;
    /**
     * The SMS page; it is bound and saved like aboutHarmonyPanel, but comes on screen only through
     * manager.fadeThruPanels.
     */
    private com.daldevex.harmony.resources.themes.panels.Theme_282828_HarmonyPanel notificationSettingsPanel;
    private com.daldevex.harmony.resources.themes.panels.PlainThemePanel plainThemePanel1;
    private com.daldevex.harmony.resources.themes.panels.PlainThemePanel plainThemePanel2;
    private javax.swing.JTextField proxyIPAddressField;
    /**
     * Holds the proxy port, not an address; see its setName in initComponents.
     */
    private javax.swing.JTextField proxyIPAddressField1;
    private javax.swing.JButton saveButton;
    /**
     * Its text is written to the registry directly on save and is the password used by the verify
     * button.
     */
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadePasswordTextField spikePasswordField;
    private javax.swing.JCheckBox startAtBootCheck;
    private javax.swing.JCheckBox startMaximixedCheck;
    /**
     * The menu-bar option bound to app.menubar.ui.hideonclick; it has no handler of its own.
     */
    private javax.swing.JCheckBox startMaximixedCheck1;
    private com.daldevex.harmony.resources.themes.labels.TWhiteThemeLabel tWhiteThemeLabel1;
    private com.daldevex.harmony.resources.themes.labels.TWhiteThemeLabel tWhiteThemeLabel2;
    private com.daldevex.harmony.resources.themes.panels.Theme_000000_HarmonyPanel theme_000000_HarmonyPanel1;
    private com.daldevex.harmony.resources.themes.panels.Theme_000000_HarmonyPanel theme_000000_HarmonyPanel3;
    // End of variables declaration
}
