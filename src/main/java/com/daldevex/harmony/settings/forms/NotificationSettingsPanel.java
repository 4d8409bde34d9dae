/*
 * Builds a settings form made of notification checkboxes and one minimum purchase amount field,
 * laid out with Swing GroupLayout below a header strip. Each input control gets a dotted name,
 * such as notification.login.inform, and all of these controls sit inside plainThemePanel1. The
 * constructor builds the controls and then passes plainThemePanel1 to
 * HADataBinder.bindToComponentNames. The Save Settings button passes the same panel to
 * HADataBinder.saveComponentsValuesByNames. The component names are what tie each control to a
 * setting key, so both binder calls must target the panel that holds the named controls.
 */
package com.daldevex.harmony.settings.forms;

import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.panels.PlainThemePanel;
import com.daldevex.harmony.resources.themes.panels.Theme_000000_HarmonyPanel;
import com.daldevex.harmony.resources.themes.panels.Theme_282828_HarmonyPanel;
import com.daldevex.salespoint.gui.desktop.components.inputs.money.EmbeddedCashInputFields;
import com.daldevex.salespoint.gui.desktop.components.labels.FadeLabel;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JSeparator;
import javax.swing.LayoutStyle;

public class NotificationSettingsPanel extends Theme_282828_HarmonyPanel
{
  /**
   * Every field is assigned only in initComponents and stays null until that call, so no other
   * code may touch these fields before the constructor has run it.
   */
  private JCheckBox deliverAllByEmailCheck;
  private JCheckBox deliverAllSMSCheck;
  private FadeLabel headerLabel;
  private JLabel jLabel1;
  private JLabel jLabel2;
  private JSeparator jSeparator1;
  /**
   * Only input here that is not a checkbox. It sits on one row with jLabel2, directly below
   * thankCustomersBuyingAboveCheck, and holds the threshold for that option.
   */
  private EmbeddedCashInputFields minimumThankYouAmountField;
  private JCheckBox notifyAboutLoginLogoutCheck;
  private JCheckBox notifyEarlyBeforeLicenseExpiresCheck;
  private JCheckBox notifyOfExpireCheck;
  /**
   * Field names do not match the bound keys: notifyOfExpireCheck1 is named
   * notification.stock.reduction.alert and notifyOfExpireCheck2 is named
   * notification.stock.advice, so go by the setName calls, not the field names.
   */
  private JCheckBox notifyOfExpireCheck1;
  private JCheckBox notifyOfExpireCheck2;
  private PlainThemePanel plainThemePanel1;
  private JButton saveButton;
  private JCheckBox summaryDialyToMeCheck;
  private Theme_000000_HarmonyPanel tableHeaderPanel;
  private JCheckBox thankCustomersBuyingAboveCheck;

  /**
   * initComponents must come before the binder call, because it creates the controls and gives
   * them their names.
   */
  public NotificationSettingsPanel() {
    initComponents();
    // Only plainThemePanel1 is passed here, not this panel. A new named control must therefore go
    // inside plainThemePanel1 to reach the same container that the save handler passes on.
    HADataBinder.bindToComponentNames(this.plainThemePanel1);
  }

  /**
   * Creates every control, sets its text and setting name, and then builds three GroupLayouts: the
   * header strip, the inner form panel and the outer panel that stacks the two.
   */
  private void initComponents()
  {
    this.tableHeaderPanel = new Theme_000000_HarmonyPanel();
    this.headerLabel = new FadeLabel();
    this.plainThemePanel1 = new PlainThemePanel();
    this.jLabel1 = new JLabel();
    this.deliverAllSMSCheck = new JCheckBox();
    this.deliverAllByEmailCheck = new JCheckBox();
    this.jSeparator1 = new JSeparator();
    this.notifyAboutLoginLogoutCheck = new JCheckBox();
    this.notifyOfExpireCheck = new JCheckBox();
    this.notifyEarlyBeforeLicenseExpiresCheck = new JCheckBox();
    this.summaryDialyToMeCheck = new JCheckBox();
    this.thankCustomersBuyingAboveCheck = new JCheckBox();
    this.jLabel2 = new JLabel();
    this.minimumThankYouAmountField = new EmbeddedCashInputFields();
    this.notifyOfExpireCheck1 = new JCheckBox();
    this.notifyOfExpireCheck2 = new JCheckBox();
    this.saveButton = new JButton();

    // These calls configure the inherited theme panel itself, before any child layout is built.
    setApplyTranspenrencyPanel(false);
    setMode("shadow");
    setThemeKey("F9F9F9");

    this.tableHeaderPanel.setApplyTranspenrencyPanel(false);
    this.tableHeaderPanel.setMode("flat");

    // getResource returns null if the image is not on the classpath, and building the ImageIcon
    // from null fails, so a missing image stops the panel from being constructed.
    this.headerLabel.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/info_alert32.png")));
    this.headerLabel.setText("<html><p style=\"padding:5px;\">Message Notification Settings</p></html>");
    this.headerLabel.setFont(UIFonts.get("DEJAVU_SANS_1_12"));
    // Clicks on the header are forwarded to headerLabelMouseClicked; the anonymous class needs the
    // qualified this to reach the outer panel.
    this.headerLabel.addMouseListener(new MouseAdapter()
    {
      public void mouseClicked(MouseEvent evt) {
        NotificationSettingsPanel.this.headerLabelMouseClicked(evt);
      }
    });
    GroupLayout tableHeaderPanelLayout = new GroupLayout(this.tableHeaderPanel);
    this.tableHeaderPanel.setLayout(tableHeaderPanelLayout);
    // The label sits between the two standard container gaps. It asks for 668 pixels of width and
    // may stretch up to Short.MAX_VALUE (32767) as the window widens.
    tableHeaderPanelLayout.setHorizontalGroup(
      tableHeaderPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(tableHeaderPanelLayout.createSequentialGroup().addContainerGap().addComponent(this.headerLabel, -1, 668, 32767).addContainerGap()));

    tableHeaderPanelLayout.setVerticalGroup(
      tableHeaderPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(this.headerLabel));

    // The light grey line border marks out the form area under the header strip.
    this.plainThemePanel1.setBorder(BorderFactory.createLineBorder(new Color(204, 204, 204)));

    this.jLabel1.setText("Configure How Notifications Are Delivered To You Via SMS/Email");

    this.deliverAllSMSCheck.setText("Deliver All Notifications Using SMS");
    // The name string is the setting key this control is bound by. The visible text can change
    // freely, but renaming the key changes which setting the checkbox is tied to.
    this.deliverAllSMSCheck.setName("notification.method.usesms"); 
    // Making each checkbox non-opaque lets the themed panel background show through. The same call
    // is repeated for every checkbox below.
    this.deliverAllSMSCheck.setOpaque(false);

    this.deliverAllByEmailCheck.setText("Deliver All Notifications Using Email");
    this.deliverAllByEmailCheck.setName("notification.method.useemail"); 
    this.deliverAllByEmailCheck.setOpaque(false);

    this.notifyAboutLoginLogoutCheck.setText("When Sales Officers Login or Logout, Notify the Administrator of the Details/Time");
    this.notifyAboutLoginLogoutCheck.setName("notification.login.inform"); 
    this.notifyAboutLoginLogoutCheck.setOpaque(false);

    this.notifyOfExpireCheck.setText("When Items Are About To Expire From Stock, Send Me An Alert");
    this.notifyOfExpireCheck.setName("notification.stock.expire.inform"); 
    this.notifyOfExpireCheck.setOpaque(false);

    this.notifyEarlyBeforeLicenseExpiresCheck.setText("Inform Me Early Before My Store License Exceeds Its License Limit");
    this.notifyEarlyBeforeLicenseExpiresCheck.setName("notification.license.exceed"); 
    this.notifyEarlyBeforeLicenseExpiresCheck.setOpaque(false);

    this.summaryDialyToMeCheck.setText("At Closing Time EveryDay, Send Me A Summary Of The Days Activity");
    this.summaryDialyToMeCheck.setName("notification.store.closing.summary"); 
    this.summaryDialyToMeCheck.setOpaque(false);

    this.thankCustomersBuyingAboveCheck.setText("Send A Thank You Notification To Customers Who Buy Items Worth More Than Specified Below");
    this.thankCustomersBuyingAboveCheck.setName("notification.sales.customer.thankyou"); 
    this.thankCustomersBuyingAboveCheck.setOpaque(false);

    this.jLabel2.setText("Minimum Purchase Value To Thank Customer");

    // The amount field gets a key but no label text; jLabel2 supplies its caption.
    this.minimumThankYouAmountField.setName("notification.sales.customer.thankyou.amount"); 

    this.notifyOfExpireCheck1.setText("Notify Me When Items Customers Buy Often Runs Out");
    this.notifyOfExpireCheck1.setName("notification.stock.reduction.alert"); 
    this.notifyOfExpireCheck1.setOpaque(false);

    this.notifyOfExpireCheck2.setText("Advice Me On Things To Buy From Time To Time");
    this.notifyOfExpireCheck2.setName("notification.stock.advice"); 
    this.notifyOfExpireCheck2.setOpaque(false);

    this.saveButton.setText("Save Settings");
    // The save button is the only path that calls saveComponentsValuesByNames. Nothing in this
    // class saves on its own when a checkbox changes.
    this.saveButton.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent evt) {
        NotificationSettingsPanel.this.saveButtonActionPerformed(evt);
      }
    });
    GroupLayout plainThemePanel1Layout = new GroupLayout(this.plainThemePanel1);
    this.plainThemePanel1.setLayout(plainThemePanel1Layout);
    // In addComponent(c, min, pref, max), -1 means GroupLayout.DEFAULT_SIZE, -2 means
    // PREFERRED_SIZE and 32767 means Short.MAX_VALUE. For example, (-1, 666, 32767) starts a
    // checkbox at 666 pixels and lets it stretch. The amount field uses (-2, 152, -2), which fixes
    // it at 152 pixels, and the 260-to-32767 gap after it takes any extra width. The save button
    // row starts with a gap of 551 to 32767, which pushes the 127-pixel button to the right edge.
    plainThemePanel1Layout.setHorizontalGroup(
      plainThemePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
        .addGroup(plainThemePanel1Layout.createSequentialGroup()
          .addContainerGap()
          .addGroup(plainThemePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(plainThemePanel1Layout.createSequentialGroup()
              .addGroup(plainThemePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(this.deliverAllByEmailCheck, -1, 666, 32767)
                .addComponent(this.deliverAllSMSCheck, -1, 666, 32767)
                .addComponent(this.jLabel1, -1, 666, 32767)
                .addComponent(this.jSeparator1, -1, 666, 32767)
                .addComponent(this.notifyAboutLoginLogoutCheck, -1, 666, 32767))
              .addContainerGap())
            .addGroup(GroupLayout.Alignment.TRAILING, plainThemePanel1Layout.createSequentialGroup()
              .addGroup(plainThemePanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                .addComponent(this.notifyOfExpireCheck, GroupLayout.Alignment.LEADING, -1, 670, 32767)
                .addComponent(this.notifyEarlyBeforeLicenseExpiresCheck, -1, 670, 32767))
              .addContainerGap())))
        .addGroup(plainThemePanel1Layout.createSequentialGroup()
          .addGap(12, 12, 12)
          .addGroup(plainThemePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(this.thankCustomersBuyingAboveCheck, -1, 670, 32767)
            .addComponent(this.summaryDialyToMeCheck, -1, 670, 32767))
          .addContainerGap()).addGroup(plainThemePanel1Layout.createSequentialGroup()
            .addContainerGap()
            .addComponent(this.jLabel2)
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            .addComponent(this.minimumThankYouAmountField, -2, 152, -2)
            .addContainerGap(260, 32767))
        .addGroup(GroupLayout.Alignment.TRAILING, plainThemePanel1Layout.createSequentialGroup()
          .addContainerGap()
          .addComponent(this.notifyOfExpireCheck1, -1, 674, 32767)
          .addContainerGap())
        .addGroup(GroupLayout.Alignment.TRAILING, plainThemePanel1Layout.createSequentialGroup()
          .addContainerGap()
          .addComponent(this.notifyOfExpireCheck2, -1, 674, 32767)
          .addContainerGap())
        .addGroup(GroupLayout.Alignment.TRAILING, plainThemePanel1Layout.createSequentialGroup()
          .addContainerGap(551, 32767)
          .addComponent(this.saveButton, -2, 127, -2)
          .addContainerGap()));

    // The order of this sequential group is the top-to-bottom order on screen, so moving a control
    // means moving its addComponent call here as well as in the horizontal group. UNRELATED gaps
    // are wider than RELATED ones. jLabel2 is fixed at 32 pixels and aligned at the bottom with
    // the amount field. The two stock checkboxes are fixed at 25 pixels. The final gap, from 235
    // up to 32767, absorbs spare height so the save button stays at the bottom.
    plainThemePanel1Layout.setVerticalGroup(
      plainThemePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
        .addGroup(plainThemePanel1Layout.createSequentialGroup()
          .addContainerGap()
          .addComponent(this.jLabel1)
          .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
          .addComponent(this.deliverAllSMSCheck)
          .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
          .addComponent(this.deliverAllByEmailCheck)
          .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
          .addComponent(this.jSeparator1, -2, 10, -2)
          .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
          .addComponent(this.notifyAboutLoginLogoutCheck)
          .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
          .addComponent(this.notifyOfExpireCheck)
          .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
          .addComponent(this.notifyEarlyBeforeLicenseExpiresCheck)
          .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
          .addComponent(this.summaryDialyToMeCheck)
          .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
          .addComponent(this.thankCustomersBuyingAboveCheck)
          .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
          .addGroup(plainThemePanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
            .addComponent(this.minimumThankYouAmountField, -2, -1, -2)
            .addComponent(this.jLabel2, -2, 32, -2))
          .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
          .addComponent(this.notifyOfExpireCheck1, -2, 25, -2)
          .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
          .addComponent(this.notifyOfExpireCheck2, -2, 25, -2)
          .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 235, 32767)
          .addComponent(this.saveButton)
          .addContainerGap()));

    GroupLayout layout = new GroupLayout(this);
    setLayout(layout);
    // The header strip and the form panel share the same width: each is added with DEFAULT_SIZE
    // and may grow to 32767, between container gaps.
    layout.setHorizontalGroup(
      layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
        .addContainerGap()
        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
          .addComponent(this.plainThemePanel1, GroupLayout.Alignment.LEADING, -1, -1, 32767)
          .addComponent(this.tableHeaderPanel, GroupLayout.Alignment.LEADING, -1, -1, 32767))
        .addContainerGap()));

    // The header keeps its preferred height (-2), while the form panel below it takes all
    // remaining height, so resizing only stretches the form.
    layout.setVerticalGroup(
      layout.createParallelGroup(GroupLayout.Alignment.LEADING)
        .addGroup(layout.createSequentialGroup()
          .addContainerGap()
          .addComponent(this.tableHeaderPanel, -2, -1, -2)
          .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
          .addComponent(this.plainThemePanel1, -1, -1, 32767)
          .addContainerGap()));
  }

  /**
   * Receives clicks forwarded by the mouse listener on headerLabel.
   */
  private void headerLabelMouseClicked(MouseEvent evt)
  {
  }

  /**
   * Passes the same container used at construction, so only controls inside plainThemePanel1 are
   * part of what is handed over for saving.
   */
  private void saveButtonActionPerformed(ActionEvent evt) {
    HADataBinder.saveComponentsValuesByNames(this.plainThemePanel1);
  }
}
