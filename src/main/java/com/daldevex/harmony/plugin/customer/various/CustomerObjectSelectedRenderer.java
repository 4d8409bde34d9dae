/*
 * A reusable Swing panel that shows one person as two labels: a name line on top and a detail line
 * inside a gray sub-panel below it. Three setters fill both labels from a SimpleCustomer, a full
 * Customer entity or a UserKeys record. Each setter overwrites the label text, so one instance can
 * be refilled for many rows. The constructor must build the labels through initComponents before
 * any setter runs, because every setter dereferences them.
 */
package com.daldevex.harmony.plugin.customer.various;

import com.daldevex.data.utils.DateDuration;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.operations.customer.SimpleCustomer;

import java.util.Date;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.LayoutStyle;

public class CustomerObjectSelectedRenderer extends Theme_F9F9F9_HarmonyPanel {

    /** Creates new form CustomerObjectSelectedRenderer */
    public CustomerObjectSelectedRenderer() {
        initComponents();
    }

    /**
     * Shows only the name and the GSM number. The name label's icon is left untouched, so it keeps
     * whatever icon it last had.
     */
    public void setCustomerObject(SimpleCustomer customer) {
        nameOfPersonsLabel.setText(customer.getName());
        otherDetailsLabel.setText(customer.getGsm());

    }

    public void setCustomerObject(Customer customer) {
        nameOfPersonsLabel.setText(customer.getCustomerName());
        // An email counts as present only when it is non-null and non-empty. In that case it is
        // appended after a comma.
        boolean hasNoEmail = customer.getEmailAddress() == null || customer.getEmailAddress().isEmpty();
        // An occupation of "Unknown" is treated like a missing one in any letter case, so
        // "UNKNOWN" is also left out of the detail line.
        boolean hasNoOccupation = customer.getOccupation() == null || customer.getOccupation().isEmpty()||customer.getOccupation().equalsIgnoreCase("Unknown");;

        // Optional parts each add their own leading comma. For example, mobile "0801", no email,
        // occupation "Teacher" and reference 42 give "0801,Teacher, ID: 42".
        otherDetailsLabel.setText(customer.getMobilePhone() + (hasNoEmail ? "" : ("," + customer.getEmailAddress()))
                + (hasNoOccupation ? "" : ("," + customer.getOccupation()))+", ID: "+customer.getReferenceNo());

    }

    public void setUserKey(UserKeys user) {
        nameOfPersonsLabel.setText(user.getFullname()+" | Role: "+user.getRoleName());
        // Measures the time from the user's last login up to now. The duration value and its
        // metric unit are then printed as "... ago".
        DateDuration dur = new DateDuration(user.getLastLoginTime(), new Date());
        otherDetailsLabel.setText("Mobile: " + user.getGsmNumber() + ", Last Access: " + dur.getDuration() + " " + dur.getMetric() + " ago");
        // Replaces the default customer icon with a key icon. No other method in this class sets
        // the customer icon back.
        nameOfPersonsLabel.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/key24.png")));

    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {

        nameOfPersonsLabel = new javax.swing.JLabel();
        tGrayThemeSimplePanel1 = new com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel();
        otherDetailsLabel = new javax.swing.JLabel();

        // These are panel-level theme settings. The mode and edge flags are handled by the
        // inherited theme panel.
        setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(204, 204, 204)));
        setIgnoreEdges(true);
        setMode("flat");

        nameOfPersonsLabel.setFont(UIFonts.get("SEGOE_UI_1_12"));
        nameOfPersonsLabel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/customer24.png"))); // NOI18N
        // Placeholder text, shown only until a setter replaces it.
        nameOfPersonsLabel.setText("Name Of Persons");
        nameOfPersonsLabel.setVerticalAlignment(javax.swing.SwingConstants.BOTTOM);
        nameOfPersonsLabel.setBorder(javax.swing.BorderFactory.createEmptyBorder(3, 3, 3, 3));

        otherDetailsLabel.setFont(UIFonts.get("SEGOE_UI_0_12"));
        // The value 4 is SwingConstants.RIGHT, so the detail text is right-aligned.
        otherDetailsLabel.setHorizontalAlignment(4);
        otherDetailsLabel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/mobile16.png"))); // NOI18N
        otherDetailsLabel.setText("Mobiles, Emails, Occupations");

        GroupLayout tGrayThemeSimplePanel1Layout = new GroupLayout(tGrayThemeSimplePanel1);
        tGrayThemeSimplePanel1.setLayout(tGrayThemeSimplePanel1Layout);
        // The detail label fills the gray panel's width between standard container gaps. Its
        // preferred width is 355 and it can grow without limit.
        tGrayThemeSimplePanel1Layout.setHorizontalGroup(
            tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(otherDetailsLabel, GroupLayout.DEFAULT_SIZE, 355, Short.MAX_VALUE)
                .addContainerGap())
        );
        // The gray panel's height follows the detail label, with a preferred height of 37.
        tGrayThemeSimplePanel1Layout.setVerticalGroup(
            tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(otherDetailsLabel, GroupLayout.DEFAULT_SIZE, 37, Short.MAX_VALUE)
        );

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // Both children are aligned to the trailing edge, and the gray panel stretches across the
        // whole width.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(tGrayThemeSimplePanel1, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(nameOfPersonsLabel, GroupLayout.Alignment.TRAILING)
        );
        // The name label sits above the gray panel with a related gap. The gray panel is pinned to
        // its preferred height.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addComponent(nameOfPersonsLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(tGrayThemeSimplePanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );
    }

    // Variables declaration
    private javax.swing.JLabel nameOfPersonsLabel;
    /**
     * Detail line. Its text is rebuilt by each setter.
     */
    private javax.swing.JLabel otherDetailsLabel;
    /**
     * Gray sub-panel that hosts the detail label.
     */
    private com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel tGrayThemeSimplePanel1;
    // End of variables declaration
}
