/*
 * Builds a flat themed card with a narrow empty side panel on the left and, beside it, one label
 * holding a name above a smaller phone line, with a separator underneath. Both setters write the
 * same HTML shape: the name, a line break, then the phone in a 9px span. The Customer setter
 * builds the name from first and last names. initComponents runs in the constructor and creates
 * the label before any setter can use it.
 */
package com.daldevex.harmony.plugin.customer.various;

import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.operations.customer.SimpleCustomer;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JSeparator;
import javax.swing.LayoutStyle;

public class CustomerObjectRendererFlat extends Theme_F9F9F9_HarmonyPanel {
   private JSeparator jSeparator1;
   private TGrayThemeSimplePanel tGrayThemeSimplePanel1;
   private JLabel update1;

   public CustomerObjectRendererFlat() {
      initComponents();
   }

   public void setCustomerObject(SimpleCustomer customer) {
      // Only the label text changes; the icon and layout stay the same.
      update1.setText("<html><p>" + customer.getName() + "<br/><span style=\"font-size:9px;\">" + customer.getGsm() + "</span></p></html>");
   }

   public void setCustomerObject(Customer customer) {
      // First and last names are joined with one space, and a null part shows as "null" through
      // string concatenation.
      update1.setText("<html><p>" + customer.getFirstname() + " " + customer.getLastname() + "<br/><span style=\"font-size:9px;\">" + customer.getMobilePhone() + "</span></p></html>");
   }

   /**
    * Creates the components, applies the theme settings, then sets up both layouts.
    */
   private void initComponents() {
      tGrayThemeSimplePanel1 = new TGrayThemeSimplePanel();
      update1 = new JLabel();
      jSeparator1 = new JSeparator();
      this.setApplyTranspenrencyPanel(false);
      this.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));
      this.setMode("flat");
      this.setThemeKey("FFB901");
      tGrayThemeSimplePanel1.setCrestEdge(true);
      GroupLayout tGrayThemeSimplePanel1Layout = new GroupLayout(tGrayThemeSimplePanel1);
      tGrayThemeSimplePanel1.setLayout(tGrayThemeSimplePanel1Layout);
      // The side panel has no children, so its size comes from these gaps alone: 20 wide and 51
      // tall, able to grow.
      tGrayThemeSimplePanel1Layout.setHorizontalGroup(tGrayThemeSimplePanel1Layout
                                                      .createParallelGroup(GroupLayout.Alignment.LEADING)
                                                      .addGap(0, 20, 32767));
      tGrayThemeSimplePanel1Layout.setVerticalGroup(tGrayThemeSimplePanel1Layout
                                                    .createParallelGroup(GroupLayout.Alignment.LEADING)
                                                    .addGap(0, 51, 32767));
      update1
              .setFont(UIFonts.get("DEJAVU_SANS_0_12"));
      update1.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/customer32.png")));
      // Sample text shown until a setter runs. It uses an 8px phone span, while the setters use
      // 9px.
      update1.setText("<html><p>Sample Customer<br/><span style=\"font-size:8px;\">08000000000</span> </p></html>");
      // 1 is SwingConstants.TOP for both the label's alignment and its text position, so the text
      // lines up with the top of the 32px icon.
      update1.setVerticalAlignment(1);
      update1.setVerticalTextPosition(1);
      GroupLayout layout = new GroupLayout(this);
      this.setLayout(layout);
      // -2 is PREFERRED_SIZE and -1 is DEFAULT_SIZE. The separator is fixed near 285 wide, and the
      // label starts at 265 wide with a fixed 20-pixel gap after it.
      layout.setHorizontalGroup(layout
                                .createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addGroup(layout.createSequentialGroup().addComponent(tGrayThemeSimplePanel1, -2, -1, -2).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(layout.createParallelGroup(
                                        GroupLayout.Alignment.LEADING).addComponent(jSeparator1, -2, 285, -2).addGroup(layout.createSequentialGroup().addComponent(update1, -1, 265, 32767).addGap(20, 20, 20)))));
      // The side panel fills the full height. The label and separator stack toward the bottom
      // edge, with the separator last.
      layout.setVerticalGroup(layout
                              .createParallelGroup(GroupLayout.Alignment.LEADING)
                              .addComponent(tGrayThemeSimplePanel1, GroupLayout.Alignment.TRAILING, -1, -1, 32767)
                              .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup().
                                      addContainerGap().addComponent(update1).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(jSeparator1, -2, -1, -2)));
   }
}
