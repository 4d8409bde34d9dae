/*
 * A flat, opaque white panel with one label that shows a customer's name and phone as two HTML
 * lines, the phone in smaller 9px type. A narrow gray strip sits on the left and a separator
 * below. Two overloads accept a SimpleCustomer or a full Customer, and each replaces the label
 * text entirely. The sample text set in initComponents is only a placeholder until a setter runs.
 */
package com.daldevex.harmony.plugin.customer.various;

import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.operations.customer.SimpleCustomer;

import javax.swing.GroupLayout;
import javax.swing.LayoutStyle;

public class CustomerSelectedObjectRendererFlat extends Theme_F9F9F9_HarmonyPanel {

    /** Creates new form CustomerSelectedObjectRendererFlat */
    public CustomerSelectedObjectRendererFlat() {
        initComponents();
    }
    
    public void setCustomerObject(SimpleCustomer customer){
       // For example, name "Ada" and GSM "0801" produce "<html><p>Ada<br/><span
       // style=\"font-size:9px;\">0801</span></p></html>".
       update1.setText("<html><p>"+customer.getName()+"<br/><span style=\"font-size:9px;\">"+customer.getGsm()+"</span></p></html>");
        
    }

    public void setCustomerObject(Customer customer){
       // The name is built as first name, a space, then last name, and the mobile phone goes on
       // the second line.
       update1.setText("<html><p>"+customer.getFirstname()+" "+customer.getLastname()+"<br/><span style=\"font-size:9px;\">"+customer.getMobilePhone()+"</span></p></html>");
        
    }
    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        tGrayThemeSimplePanel1 = new com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel();
        update1 = new javax.swing.JLabel();
        jSeparator1 = new javax.swing.JSeparator();

        // Turns off the inherited transparency and paints an opaque white background with a gray
        // line border.
        setApplyTranspenrencyPanel(false);
        setBackground(new java.awt.Color(255, 255, 255));
        setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(153, 153, 153)));
        setMode("flat");
        setOpaque(true);

        tGrayThemeSimplePanel1.setCrestEdge(true);

        GroupLayout tGrayThemeSimplePanel1Layout = new GroupLayout(tGrayThemeSimplePanel1);
        tGrayThemeSimplePanel1.setLayout(tGrayThemeSimplePanel1Layout);
        // The strip's preferred width is 20. The outer layout pins it at that preferred size.
        tGrayThemeSimplePanel1Layout.setHorizontalGroup(
            tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 20, Short.MAX_VALUE)
        );
        // The strip's preferred height is 51, but the outer vertical group stretches it to the
        // panel's height.
        tGrayThemeSimplePanel1Layout.setVerticalGroup(
            tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 51, Short.MAX_VALUE)
        );

        update1.setFont(UIFonts.get("DEJAVU_SANS_0_12"));
        update1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/customer32.png"))); // NOI18N
        // The placeholder uses 8px for the phone, while both setters use 9px.
        update1.setText("<html><p>Jane Doe<br/><span style=\"font-size:8px;\">08000000000</span> </p></html>");
        // Top alignment keeps the two text lines at the top beside the icon when the row is taller
        // than the text.
        update1.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        update1.setVerticalTextPosition(javax.swing.SwingConstants.TOP);

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // After the strip and a related gap, the separator is fixed at 285 wide. The label is
        // resizable from a preferred 265, plus a fixed 20 gap.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(tGrayThemeSimplePanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jSeparator1, GroupLayout.PREFERRED_SIZE, 285, GroupLayout.PREFERRED_SIZE)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(update1, GroupLayout.DEFAULT_SIZE, 265, Short.MAX_VALUE)
                        .addGap(20, 20, 20))))
        );
        // The strip spans the full height, while the label and separator stack at the bottom after
        // a container gap.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(tGrayThemeSimplePanel1, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(update1)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jSeparator1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );
    }// </editor-fold>
    // Variables declaration
    private javax.swing.JSeparator jSeparator1;
    private com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel tGrayThemeSimplePanel1;
    /**
     * The only label the setters change.
     */
    private javax.swing.JLabel update1;
    // End of variables declaration
}
