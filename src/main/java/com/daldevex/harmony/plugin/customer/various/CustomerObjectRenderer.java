/*
 * Builds a themed card with a bordered gray inner panel and two labels, a name line with an icon
 * and a details line below it. The card can be filled from a SimpleCustomer, a full Customer, or a
 * UserKeys record. Each setter overwrites both label texts. Only the Customer and UserKeys setters
 * replace the name icon, so a reused card keeps the icon from the previous call. initComponents
 * runs in the constructor and must run before any setter, because it creates the labels.
 */
package com.daldevex.harmony.plugin.customer.various;

import com.daldevex.data.utils.DateDuration;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.operations.customer.SimpleCustomer;

import ha.lang.L;

import java.awt.Color;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.LayoutStyle;

public class CustomerObjectRenderer extends Theme_F9F9F9_HarmonyPanel {
   private JLabel nameOfPersonsLabel;
   private JLabel otherDetailsLabel;
   private TGrayThemeSimplePanel tGrayThemeSimplePanel1;

   public CustomerObjectRenderer() {
      initComponents();
   }

   /**
    * Sets text only. The name icon stays as it was: the 24px customer icon from setup, or the icon
    * from an earlier setter.
    */
   public void setCustomerObject(SimpleCustomer customer) {
      nameOfPersonsLabel.setText(customer.getName());
      otherDetailsLabel.setText(customer.getGsm());
   }

   public void setCustomerObject(Customer customer, boolean fromSales) {
      // The name is wrapped in HTML. A null name shows as the word "null", because of string
      // concatenation.
      nameOfPersonsLabel.setText("<html><span>" + customer.getCustomerName() + "</span></html>");
      // An email counts as missing when it is null or empty.
      boolean hasNoEmail = customer.getEmailAddress() == null || customer.getEmailAddress().isEmpty();
      boolean hasNoOccupation = customer.getOccupation() == null || customer.getOccupation().isEmpty() || customer.getOccupation().equalsIgnoreCase("Unknown");
      if (hasNoEmail) {
         // Without an email, the phone and two empty strings fill the three-placeholder template.
         otherDetailsLabel.setText("<html><span>" + L.say("#1,#2 #3 ", new String[]{customer.getMobilePhone(), "", ""}) + "</span></html>");
      } else {
         // With an email, the phone, the email and two empty strings fill the four-placeholder
         // template.
         otherDetailsLabel.setText("<html><span>" + L.say("#1,#2 #3 #4", new String[]{customer.getMobilePhone(), customer.getEmailAddress(), "", ""}) + "</span></html>");
      }
      // Switches the name icon to the 16px customer image.
      nameOfPersonsLabel.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/customer16.png")));
   }

   public void setUserKey(UserKeys user) {
      // Label text reads as "<full name> | Role: <role>".
      nameOfPersonsLabel.setText(user.getFullname() + " | Role: " + user.getRoleName());
      // The span runs from the last login to the current time. Its amount and unit are joined as
      // "<amount> <unit> ago".
      DateDuration dur = new DateDuration(user.getLastLoginTime(), new Date());
      otherDetailsLabel.setText("Mobile: " + user.getGsmNumber() + ", Last Access: " + dur.getDuration() + " " + dur.getMetric() + " ago");
      nameOfPersonsLabel.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/key24.png")));
   }

   /**
    * Builds the labels, the inner panel and both layouts. The texts set here are placeholders that
    * the setters replace.
    */
   private void initComponents() {
      tGrayThemeSimplePanel1 = new TGrayThemeSimplePanel();
      nameOfPersonsLabel = new JLabel();
      otherDetailsLabel = new JLabel();
      setBackground(new Color(255, 255, 255));
      setIgnoreEdges(true);
      setOpaque(true);
      tGrayThemeSimplePanel1.setBorder(BorderFactory.createLineBorder(new Color(205, 205, 205)));
      nameOfPersonsLabel.setFont(UIFonts.get("SEGOE_UI_1_12"));
      nameOfPersonsLabel.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/customer24.png")));
      nameOfPersonsLabel.setText("Name Of Persons");
      nameOfPersonsLabel.setBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3));
      otherDetailsLabel.setFont(UIFonts.get("SEGOE_UI_0_12"));
      otherDetailsLabel.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/mobile16.png")));
      otherDetailsLabel.setText("Mobiles, Emails, Occupations");
      // 1 is SwingConstants.TOP, which pins the details text to the top of its label.
      otherDetailsLabel.setVerticalAlignment(1);
      GroupLayout tGrayThemeSimplePanel1Layout = new GroupLayout(tGrayThemeSimplePanel1);
      tGrayThemeSimplePanel1.setLayout(tGrayThemeSimplePanel1Layout);
      // In GroupLayout, -1 is DEFAULT_SIZE and 32767 is Short.MAX_VALUE. The details label starts
      // at 353 wide between container gaps and can grow, and the name label spans the full width.
      tGrayThemeSimplePanel1Layout.setHorizontalGroup(tGrayThemeSimplePanel1Layout
                                                      .createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup().addContainerGap().addComponent(otherDetailsLabel, -1, 353, 32767).addContainerGap()).addComponent(nameOfPersonsLabel,
                                                                                                                                                                                                                                                                                                                               GroupLayout.Alignment.TRAILING,
                                                                                                                                                                                                                                                                                                                               -1, -1, 32767));
      // The name label sits above the details label, which has a preferred height of 21. Both can
      // grow taller.
      tGrayThemeSimplePanel1Layout.setVerticalGroup(tGrayThemeSimplePanel1Layout
                                                    .createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup().addComponent(nameOfPersonsLabel, -1,
                                                                                                                                                                   -1, 32767).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(otherDetailsLabel, -1,
                                                                                                                                                                                                                                                           21, 32767)));
      GroupLayout layout = new GroupLayout(this);
      this.setLayout(layout);
      // The inner panel fills the card in both directions.
      layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(tGrayThemeSimplePanel1, -1, -1, 32767));
      layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(tGrayThemeSimplePanel1, -1, -1, 32767));
   }
}
