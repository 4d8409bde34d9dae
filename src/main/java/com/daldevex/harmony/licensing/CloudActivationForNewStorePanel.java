/*
 * Collects the details for activating a new store outlet: a store name, a shop classification, a
 * subscription plan, a database mode and a cloud account password. initComponents builds and lays
 * out the Swing controls, and the panel registers itself as the action and item listener, sending
 * each event to a private handler chosen by its source. The activate and cancel buttons each set
 * the cancelled flag and then call close(). A caller then reads the entries through
 * inputAfterSubmit(), which builds an ActivationInfoWrapper from whatever the controls hold at the
 * moment it is called.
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
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JToolBar;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

/**
 * The type argument ties this panel to the interface: inputAfterSubmit() and initResources()
 * exchange ActivationInfoWrapper objects with whoever shows the panel.
 */
public class CloudActivationForNewStorePanel extends Theme_F9F9F9_HarmonyPanel
        implements DataCapturingComponent<CloudActivationForNewStorePanel.ActivationInfoWrapper>, ItemListener, ActionListener {

    /**
     * Builds every control before the constructor returns, so the component fields are non-null by
     * the time any listener or inputAfterSubmit() can run.
     */
    public CloudActivationForNewStorePanel() {
        initComponents();
    }

    /**
     * Plain holder for one submission. Its fields are package-private, so code in this package can
     * also read or write them without the accessors.
     */
    public static class ActivationInfoWrapper {

        /**
         * inputAfterSubmit() never sets storeId or servername, so in a wrapper built there both
         * stay null unless a caller fills them in later.
         */
        String storeId;
        String newStoreName;
        String category;
        String servername;

        /**
         * Chosen by position: the plan combo's selected index is used directly as an index into
         * SubscriptionPlans.values().
         */
        SubscriptionPlans plan;
        /**
         * Holds "H2" when the embedded option is ticked and "MySQL" in every other case, including
         * when neither option is ticked.
         */
        String serverType;
        /**
         * Holds the array returned by the password field's getPassword(), and the setter stores
         * the reference it is given.
         */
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

        public void setCloudpassword(char[] cloudpassword) {
            this.cloudpassword = cloudpassword;
        }

    }

    /**
     * Needed because raw DefaultComboBoxModel instances are passed to the generically typed combo
     * boxes, which produces unchecked conversion warnings.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        // Groups the two database check boxes so that ticking one clears the other. No box is
        // selected at start, so the group can still have nothing selected.
        buttonGroup1 = new ButtonGroup();
        shopNameLabel1 = new JLabel();
        shopClassifyCombo = new JComboBox<ShopProfile>();
        shopClassifyLabel = new JLabel();
        passwordField2 = new FadePasswordTextField();
        jLabel2 = new JLabel();
        smsLoadLabel1 = new JLabel();
        useEmbeddeDatabaseCheck = new JCheckBox();
        useThirdPartyDatabaseCheck = new JCheckBox();
        shopNameField = new UpperCaseFadeTextField();
        shopNameLabel2 = new JLabel();
        subPlanCombo = new JComboBox<String>();
        jLabel21 = new JLabel();
        jToolBar8 = new JToolBar();
        activateNewLicenseButton = new JButton();
        // A strut 20 px wide that separates the activate and cancel buttons in the toolbar. It can
        // grow vertically up to 32767 px but never horizontally.
        filler2 = new Box.Filler(new Dimension(20, 0), new Dimension(20, 0), new Dimension(20, 32767));
        jButton1 = new JButton();

        setCrestBottomEdge(false);
        setIgnoreAutoComponentSettings(true);

        shopNameLabel1.setFont(UIFonts.get("SEGOE_UI_1_13"));
        // The icon is loaded from the classpath. If the resource is absent, getResource returns
        // null and building the ImageIcon fails, so the panel cannot be constructed.
        shopNameLabel1.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/tick24.png"))); // NOI18N
        shopNameLabel1.setText("New Business Outlet Activation");

        shopClassifyCombo.setFont(UIFonts.get("SEGOE_UI_1_11"));
        // The classification list comes from ShopProfile.listProfiles(). inputAfterSubmit() casts
        // each selected item back to ShopProfile, so the model must only hold ShopProfile objects.
        shopClassifyCombo.setModel(new DefaultComboBoxModel(ShopProfile.listProfiles()));
        shopClassifyCombo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        // Selection changes reach shopClassifyComboItemStateChanged through itemStateChanged
        // below.
        shopClassifyCombo.addItemListener(this);

        shopClassifyLabel.setFont(UIFonts.get("SEGOE_UI_1_11"));
        shopClassifyLabel.setText("Store/Shop Classification");

        passwordField2.setFont(UIFonts.get("SEGOE_UI_1_13"));

        jLabel2.setFont(UIFonts.get("SEGOE_UI_0_11"));
        jLabel2.setText("Provide Password for Central Account Cloud");

        smsLoadLabel1.setFont(UIFonts.get("SEGOE_UI_0_11"));
        smsLoadLabel1.setText("<html><b>Choose Database Management Plan</b></html>");
        smsLoadLabel1.setVerticalAlignment(SwingConstants.TOP);

        buttonGroup1.add(useEmbeddeDatabaseCheck);
        useEmbeddeDatabaseCheck.setFont(UIFonts.get("SEGOE_UI_0_11"));
        useEmbeddeDatabaseCheck.setText("<html>Single PC and Embedded Plan</html>");
        useEmbeddeDatabaseCheck.setOpaque(false);
        useEmbeddeDatabaseCheck.setVerticalAlignment(SwingConstants.TOP);
        useEmbeddeDatabaseCheck.setVerticalTextPosition(SwingConstants.TOP);

        buttonGroup1.add(useThirdPartyDatabaseCheck);
        useThirdPartyDatabaseCheck.setFont(UIFonts.get("SEGOE_UI_0_11"));
        useThirdPartyDatabaseCheck.setText("<html>Networked PC Plan (<b>Note</b>: This is the Server)</html>");
        useThirdPartyDatabaseCheck.setOpaque(false);
        useThirdPartyDatabaseCheck.setVerticalAlignment(SwingConstants.TOP);
        useThirdPartyDatabaseCheck.setVerticalTextPosition(SwingConstants.TOP);
        // Only the networked option gets an item listener. The embedded option needs none because
        // inputAfterSubmit() reads its isSelected() state directly.
        useThirdPartyDatabaseCheck.addItemListener(this);

        shopNameField.setFont(UIFonts.get("SEGOE_UI_1_13"));

        shopNameLabel2.setFont(UIFonts.get("SEGOE_UI_1_13"));
        shopNameLabel2.setText("Store Name/Business Unit Name");

        subPlanCombo.setFont(UIFonts.get("SEGOE_UI_1_13"));
        // The position of each label is what matters: "BASIC…" is index 0, "CLASSIC…" index 1 and
        // "Services Only" index 2, and inputAfterSubmit() maps these straight onto
        // SubscriptionPlans.values().
        subPlanCombo.setModel(new DefaultComboBoxModel(new String[]{"BASIC Subscription Plan", "CLASSIC Subscription Plan", "Services Only"}));
        subPlanCombo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

        jLabel21.setFont(UIFonts.get("SEGOE_UI_0_11"));
        jLabel21.setText("<html>To <b>Activate</b> A <b>Subscription License</b> Option, Choose Your Preferred Billing Option and Pay Before 2 Weeks</html>");

        jToolBar8.setBorder(null);
        jToolBar8.setFloatable(false);
        jToolBar8.setOpaque(false);

        activateNewLicenseButton.setBackground(new Color(153, 204, 0));
        activateNewLicenseButton.setFont(UIFonts.get("SEGOE_UI_1_13"));
        activateNewLicenseButton.setForeground(new Color(255, 255, 255));
        activateNewLicenseButton.setText("Activate New Outlet For This System");
        activateNewLicenseButton.setBorder(BorderFactory.createEmptyBorder(3, 12, 6, 12));
        // The panel itself handles clicks. actionPerformed tells the two buttons apart by
        // reference identity.
        activateNewLicenseButton.addActionListener(this);
        jToolBar8.add(activateNewLicenseButton);
        jToolBar8.add(filler2);

        jButton1.setFont(UIFonts.get("SEGOE_UI_1_11"));
        jButton1.setText("Cancel");
        jButton1.setFocusable(false);
        jButton1.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton1.setOpaque(false);
        jButton1.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton1.addActionListener(this);
        jToolBar8.add(jButton1);

        // GroupLayout needs separate horizontal and vertical groups, and every component must
        // appear in both or layout fails at run time.
        GroupLayout layout = new GroupLayout(CloudActivationForNewStorePanel.this);
        CloudActivationForNewStorePanel.this.setLayout(layout);
        // Stacks every control in one left-aligned column between the container gaps. The password
        // field is fixed at 193 px and its label at 278 px, with a stretchable gap taking the
        // extra width, and the two database options are indented by 10 px.
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(smsLoadLabel1, GroupLayout.Alignment.TRAILING)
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
                .addComponent(jLabel21, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                .addComponent(subPlanCombo, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(jToolBar8, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(layout.createSequentialGroup()
                .addGap(10, 10, 10)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(useEmbeddeDatabaseCheck)
                .addGroup(layout.createSequentialGroup()
                .addComponent(useThirdPartyDatabaseCheck)
                .addGap(12, 12, 12)))))
                .addContainerGap())
                );
        // Orders the controls top to bottom in the same sequence the user fills them in. The gap
        // before the toolbar starts at 176 px and may stretch up to Short.MAX_VALUE, so extra
        // height pushes the buttons to the bottom edge.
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
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel21, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(subPlanCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(smsLoadLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(useEmbeddeDatabaseCheck, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(useThirdPartyDatabaseCheck, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jLabel2)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(passwordField2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 176, Short.MAX_VALUE)
                .addComponent(jToolBar8, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
                );
    }// </editor-fold>                        

    /**
     * A single listener serves both buttons and dispatches on evt.getSource(). Events from any
     * other source are ignored.
     */
    public void actionPerformed(ActionEvent evt) {
        if (evt.getSource() == activateNewLicenseButton) {
            activateNewLicenseButtonActionPerformed(evt);
        } else if (evt.getSource() == jButton1) {
            jButton1ActionPerformed(evt);
        }
    }

    /**
     * Dispatches item events by source. A JComboBox fires one event for the item that is
     * deselected and another for the item that is selected, so each classification change reaches
     * the handler twice.
     */
    public void itemStateChanged(ItemEvent evt) {
        if (evt.getSource() == shopClassifyCombo) {
            shopClassifyComboItemStateChanged(evt);
        } else if (evt.getSource() == useThirdPartyDatabaseCheck) {
            useThirdPartyDatabaseCheckItemStateChanged(evt);
        }
    }

    /**
     * Does not check evt.getStateChange(). It reads the current selection each time and writes its
     * toString() form to standard output, so the same profile is printed for both events of one
     * change.
     */
    private void shopClassifyComboItemStateChanged(ItemEvent evt) {
        ShopProfile shopClassify = (ShopProfile) shopClassifyCombo.getSelectedItem();
        System.out.println(shopClassify);
    }

    private void useThirdPartyDatabaseCheckItemStateChanged(ItemEvent evt) {

    }

    /**
     * The flag is set before close(), so it is already false whenever control returns from close()
     * and a caller can tell a submission apart from a cancel.
     */
    private void activateNewLicenseButtonActionPerformed(ActionEvent evt) {
        setCancelled(false);
        close();
    }

    /**
     * Cancel follows the same order as activate but with the flag set to true. A caller that sees
     * the cancelled state can skip inputAfterSubmit() entirely.
     */
    private void jButton1ActionPerformed(ActionEvent evt) {
        setCancelled(true);
        close();
    }

    /**
     * Reads the live controls each time it is called, so calling it twice after the user edits the
     * form can return different wrappers. storeId and servername are left unset.
     */
    public ActivationInfoWrapper inputAfterSubmit() {
        ActivationInfoWrapper ar = new ActivationInfoWrapper();
        ar.setNewStoreName(shopNameField.getText());
        // If the classification combo has no selected item, getSelectedItem() returns null and the
        // getShopName() call throws. A non-empty profile list with a selection is a precondition.
        ShopProfile shopClassify = (ShopProfile) shopClassifyCombo.getSelectedItem();
        String storeAbout = shopClassify.getShopName();
        ar.setCategory(storeAbout);
        // Only the embedded box is tested. If neither box is ticked, the else branch still records
        // "MySQL".
        if (useEmbeddeDatabaseCheck.isSelected()) {
            ar.setServerType("H2");
        } else {
            ar.setServerType("MySQL");
        }
        // The password is stored as the char array the field returns rather than being converted
        // to a String.
        ar.setCloudpassword(passwordField2.getPassword());
        // plan combo entries are in the same order as SubscriptionPlans.values()
        int index = subPlanCombo.getSelectedIndex();
        SubscriptionPlans[] plans = SubscriptionPlans.values();
        // With "Services Only" selected, index is 2 and the plan is values()[2]. If nothing is
        // selected, getSelectedIndex() returns -1 and this array access throws
        // ArrayIndexOutOfBoundsException.
        SubscriptionPlans splan = plans[index];
        ar.setPlan(splan);
        return ar;
    }

    public String getActivationCode() {
        return "";
    }

    public void resetPanel() {
    }

    public void initResources(ActivationInfoWrapper initModel) {
    }

    // Variables declaration - do not modify                     
    private ButtonGroup buttonGroup1;
    private JButton activateNewLicenseButton;
    private Box.Filler filler2;
    private JLabel jLabel2;
    private JLabel jLabel21;
    private JButton jButton1;
    private JToolBar jToolBar8;
    private FadePasswordTextField passwordField2;
    /**
     * Declared raw even though it holds a JComboBox<ShopProfile>, which is why the selected item
     * is cast to ShopProfile where it is read.
     */
    private JComboBox shopClassifyCombo;
    private JLabel shopClassifyLabel;
    private UpperCaseFadeTextField shopNameField;
    private JLabel shopNameLabel1;
    private JLabel shopNameLabel2;
    private JLabel smsLoadLabel1;
    /**
     * Read only by index, never by label text, so changing the wording of an entry is harmless but
     * reordering entries changes which plan is submitted.
     */
    private JComboBox<String> subPlanCombo;
    private JCheckBox useEmbeddeDatabaseCheck;
    private JCheckBox useThirdPartyDatabaseCheck;
    // End of variables declaration                   
}
