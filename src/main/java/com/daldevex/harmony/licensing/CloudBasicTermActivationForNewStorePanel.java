/*
 * Builds a Swing form for activating one more business outlet. It has a store name field, a
 * classification combo filled from ShopProfile.listProfiles(), an admin password confirmation
 * field and an activate button. As a DataCapturingComponent it returns an ActivationInfoWrapper
 * from inputAfterSubmit, built from the typed name, the selected profile's shop name and the
 * password. The server type is fixed to "H2" and the plan to BASIC_MONTHLY. The panel listens to
 * its own combo and button and routes each event by its source.
 */
package com.daldevex.harmony.licensing;

import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadePasswordTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseFadeTextField;
import com.daldevex.salespoint.gui.desktop.inventory.profiles.ShopProfile;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JToolBar;
import javax.swing.LayoutStyle;

/**
 * Acts as its own ItemListener and ActionListener. The source checks in the dispatch methods keep
 * each handler tied to its own component.
 */
public class CloudBasicTermActivationForNewStorePanel extends Theme_F9F9F9_HarmonyPanel implements DataCapturingComponent<CloudBasicTermActivationForNewStorePanel.ActivationInfoWrapper>, ItemListener, ActionListener {

    private JButton activateNewLicenseButton;
    private ButtonGroup buttonGroup1;
    private Box.Filler filler2;
    private JLabel jLabel2;
    private JToolBar jToolBar8;
    /**
     * Holds the admin password entered again for confirmation. The char array it returns is stored
     * in the wrapper as is.
     */
    private FadePasswordTextField passwordField2;
    /**
     * A raw JComboBox whose items are ShopProfile values, so both readers cast getSelectedItem to
     * ShopProfile.
     */
    private JComboBox shopClassifyCombo;
    private JLabel shopClassifyLabel;
    private UpperCaseFadeTextField shopNameField;
    private JLabel shopNameLabel1;
    private JLabel shopNameLabel2;

    public CloudBasicTermActivationForNewStorePanel() {
        initComponents();
    }

    /**
     * Carries the form input to the caller. Its fields are package-private, so code in this
     * package can also set them directly, without the setters.
     */
    public static class ActivationInfoWrapper {

        /**
         * storeId and servername are not filled by inputAfterSubmit in this panel.
         */
        String storeId;
        String newStoreName;
        String category;
        String servername;
        SubscriptionPlans plan;
        String serverType;
        char[] cloudpassword;

        public String getStoreId() {
            return storeId;
        }

        public void setStoreId(String storeId) {
            this.storeId = storeId;
        }

        public String getNewStoreName() {
            return newStoreName;
        }

        public void setNewStoreName(String newStoreName) {
            this.newStoreName = newStoreName;
        }

        public String getCategory() {
            return category;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public String getServername() {
            return servername;
        }

        public void setServername(String servername) {
            this.servername = servername;
        }

        public SubscriptionPlans getPlan() {
            return plan;
        }

        public void setPlan(SubscriptionPlans plan) {
            this.plan = plan;
        }

        public String getServerType() {
            return serverType;
        }

        public void setServerType(String serverType) {
            this.serverType = serverType;
        }

        public char[] getCloudpassword() {
            return cloudpassword;
        }

        /**
         * The setter stores the given array reference, so any later change to that array is
         * visible through getCloudpassword.
         */
        public void setCloudpassword(char[] cloudpassword) {
            this.cloudpassword = cloudpassword;
        }

    }

    /**
     * Every component is created before the layout is built, because the GroupLayout below refers
     * to each of them.
     */
    private void initComponents() {

        buttonGroup1 = new ButtonGroup();
        shopNameLabel1 = new JLabel();
        shopClassifyCombo = new JComboBox();
        shopClassifyLabel = new JLabel();
        passwordField2 = new FadePasswordTextField();
        jLabel2 = new JLabel();
        shopNameField = new UpperCaseFadeTextField();
        shopNameLabel2 = new JLabel();
        jToolBar8 = new JToolBar();
        activateNewLicenseButton = new JButton();
        // With a 60-pixel minimum and preferred width, the filler keeps a fixed gap after the
        // button in the toolbar and may only grow in height.
        filler2 = new Box.Filler(new Dimension(60, 0), new Dimension(60, 0), new Dimension(60, 32767));

        setCrestBottomEdge(false);
        setIgnoreAutoComponentSettings(true);

        shopNameLabel1.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N
        // The icon is loaded from the classpath. If the resource is missing, getResource returns
        // null and the ImageIcon constructor throws.
        shopNameLabel1.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/tick24.png"))); // NOI18N
        shopNameLabel1.setText("New Business Outlet Activation");

        shopClassifyCombo.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        // The model is built once, at construction, so profiles listed later do not appear until a
        // new panel is created.
        shopClassifyCombo.setModel(new DefaultComboBoxModel(ShopProfile.listProfiles()));
        shopClassifyCombo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        shopClassifyCombo.addItemListener(this);

        shopClassifyLabel.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        shopClassifyLabel.setText("Store/Shop Classification");

        passwordField2.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N

        jLabel2.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        jLabel2.setText("Please Confirm Your Admin Password Once Again");

        shopNameField.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N

        shopNameLabel2.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N
        shopNameLabel2.setText("Store Name/Business Unit Name");

        jToolBar8.setBorder(null);
        jToolBar8.setFloatable(false);
        jToolBar8.setOpaque(false);

        activateNewLicenseButton.setBackground(new Color(153, 204, 0));
        activateNewLicenseButton.setFont(UIFonts.get("SEGOE_UI_1_14")); // NOI18N
        activateNewLicenseButton.setForeground(new Color(255, 255, 255));
        activateNewLicenseButton.setText("Activate New Outlet For This System");
        activateNewLicenseButton.setBorder(BorderFactory.createEmptyBorder(3, 12, 6, 12));
        activateNewLicenseButton.addActionListener(this);
        // The button is added before the filler, so the gap sits to the button's right.
        jToolBar8.add(activateNewLicenseButton);
        jToolBar8.add(filler2);

        // All rows share one left-aligned column that stretches with the panel. The password field
        // and its label keep fixed widths of 193 and 278, and a zero-minimum gap to their right
        // takes up the spare width.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(shopNameLabel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(shopClassifyCombo, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(shopClassifyLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addGroup(layout.createSequentialGroup()
                                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                        .addComponent(passwordField2, GroupLayout.PREFERRED_SIZE, 193, GroupLayout.PREFERRED_SIZE)
                                                        .addComponent(jLabel2, GroupLayout.PREFERRED_SIZE, 278, GroupLayout.PREFERRED_SIZE))
                                                .addGap(0, 0, Short.MAX_VALUE))
                                        .addComponent(shopNameField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(shopNameLabel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(jToolBar8, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                .addContainerGap())
        );
        // Stacks title, name label (23 tall), name field and classification at the top. A gap of
        // at least 315 that can grow then pushes the password label, password field and button
        // toolbar toward the bottom.
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(shopNameLabel1)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(shopNameLabel2, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(shopNameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(shopClassifyLabel)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(shopClassifyCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 315, Short.MAX_VALUE)
                                .addComponent(jLabel2)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(passwordField2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jToolBar8, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addContainerGap())
        );
    }

    @Override
    public void actionPerformed(ActionEvent evt) {

        if (evt.getSource() == activateNewLicenseButton) {
            activateNewLicenseButtonActionPerformed(evt);
        }


    }

    /**
     * A JComboBox selection change fires a deselect event and a select event, so the handler below
     * runs twice for one change.
     */
    @Override
    public void itemStateChanged(ItemEvent evt) {

        if (evt.getSource() == shopClassifyCombo) {
            shopClassifyComboItemStateChanged(evt);
        }


    }

    private void shopClassifyComboItemStateChanged(ItemEvent evt) {

        // Only prints the current selection; the choice itself is read again in inputAfterSubmit.
        ShopProfile shopClassify = (ShopProfile) shopClassifyCombo.getSelectedItem();
        System.out.println(shopClassify);
    }

    private void activateNewLicenseButtonActionPerformed(ActionEvent evt) {
    }

    /**
     * Builds a new wrapper on each call from the current field values. With an empty profile list,
     * getSelectedItem returns null and the getShopName call throws NullPointerException.
     */
    @Override
    public ActivationInfoWrapper inputAfterSubmit() {

        ActivationInfoWrapper info = new ActivationInfoWrapper();
        info.setNewStoreName(shopNameField.getText());

        ShopProfile shopClassify = (ShopProfile) shopClassifyCombo.getSelectedItem();
        // The category receives the profile's shop name, not its storage key.
        String storeAbout = shopClassify.getShopName();
        info.setCategory(storeAbout);
        // The form offers no choice of server type or plan: every submission carries "H2" and
        // BASIC_MONTHLY.
        info.setServerType("H2");
        info.setCloudpassword(passwordField2.getPassword());
        info.setPlan(SubscriptionPlans.BASIC_MONTHLY);
        return info;
    }

    public String getActivationCode() {

        return "";
    }

    /**
     * Does nothing, so the fields keep their values if the panel is shown again.
     */
    @Override
    public void resetPanel() {

    }

    /**
     * The given model is ignored, so no field is prefilled.
     */
    @Override
    public void initResources(ActivationInfoWrapper initModel) {

    }

}
