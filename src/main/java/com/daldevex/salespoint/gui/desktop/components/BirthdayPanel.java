/*
 * A month and day picker for a customer's birthday. The constructor builds the layout and then
 * gives the month combo a model backed by CommonDateUtils.months_full, so month indexes follow
 * that array's order. setBirthday shows both combos and resets both labels. With a customer it
 * then selects that customer's month and day; with null, the earlier combo selections stay as they
 * were.
 */
package com.daldevex.salespoint.gui.desktop.components;

import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.panels.Theme_282828_HarmonyPanel;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeComboBox;
import com.daldevex.salespoint.gui.desktop.models.EmbeddedTimeMinutesComboModel;

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.LayoutStyle;

public class BirthdayPanel extends Theme_282828_HarmonyPanel {
  
  private Customer birtday;
  
  /** Creates new form BirthdayPanel */
  public BirthdayPanel() {
     initComponents();
     // This must follow initComponents, which is where monthCombo is created.
     monthCombo.setModel(new DefaultComboBoxModel(CommonDateUtils.months_full));
  }
  
  public void setBirthday(Customer cust){
    monthCombo.setVisible(true);
    dayCombo.setVisible(true);
    dayLabel.setText("Day");
    monthLabel.setText("Month");
    if(cust!=null){
      // The month label is replaced with the month's name taken from the combo model at
      // getBirthMonth, so the birth month is used as a zero-based index into months_full.
      monthLabel.setText(monthCombo.getModel().getElementAt(cust.getBirthMonth()).toString());
      monthCombo.setSelectedIndex(cust.getBirthMonth());
      // The stored birth date is 1-based and combo indexes are 0-based, so a birth date of 15
      // selects index 14.
      dayCombo.setSelectedIndex(cust.getBirthDate()-1);
    }
  }
  

  private void initComponents() {//GEN-BEGIN:initComponents
    monthCombo = new FadeComboBox();
    monthLabel = new JLabel();
    dayLabel = new JLabel();
    dayCombo = new FadeComboBox();
    
    setThemeKey("F9F9F9");
    
    monthCombo.setFont(UIFonts.get("CALIBRI_0_14"));
    
    monthLabel.setFont(UIFonts.get("DEJAVU_SANS_0_13"));
    monthLabel.setText("Month");
    
    dayLabel.setFont(UIFonts.get("DEJAVU_SANS_0_13"));
    dayLabel.setText("Day");
    
    // The day combo's items come from EmbeddedTimeMinutesComboModel, so which day each index means
    // depends on that model's order.
    dayCombo.setModel( new EmbeddedTimeMinutesComboModel());
    dayCombo.setFont(UIFonts.get("CALIBRI_0_14"));
    
    GroupLayout layout = new GroupLayout(this);
    this.setLayout(layout);
    // One row from left to right: the month label fixed at 45, the month combo with a preferred
    // width of 99 that grows, the day label at its natural width, then the day combo fixed at 96.
    layout.setHorizontalGroup(
      layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(layout.createSequentialGroup()
        .addContainerGap()
        .addComponent(monthLabel, GroupLayout.PREFERRED_SIZE, 45, GroupLayout.PREFERRED_SIZE)
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(monthCombo, GroupLayout.DEFAULT_SIZE, 99, Short.MAX_VALUE)
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(dayLabel)
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(dayCombo, GroupLayout.PREFERRED_SIZE, 96, GroupLayout.PREFERRED_SIZE)
        .addContainerGap())
    );
    // All four components are baseline-aligned in one row with 19px-high labels, and a 250px gap
    // below the row pads out the panel's height.
    layout.setVerticalGroup(
      layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(layout.createSequentialGroup()
        .addContainerGap()
        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
          .addComponent(dayLabel, GroupLayout.PREFERRED_SIZE, 19, GroupLayout.PREFERRED_SIZE)
          .addComponent(monthLabel, GroupLayout.PREFERRED_SIZE, 19, GroupLayout.PREFERRED_SIZE)
          .addComponent(monthCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
          .addComponent(dayCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)) 
        .addGap(250))
    );
  }// </editor-fold>//GEN-END:initComponents
  
  // Variables declaration - do not modify//GEN-BEGIN:variables
  private FadeComboBox dayCombo;
  private JLabel dayLabel;
  private FadeComboBox monthCombo;
  private JLabel monthLabel;
  // End of variables declaration//GEN-END:variables
  
}
