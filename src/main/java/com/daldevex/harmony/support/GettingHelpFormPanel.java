/*
 * Builds the help form and pre-fills the contact field from the licence. The Send handler refuses
 * an empty description. Otherwise it folds the category, contact and version into one
 * SupportTickets problem text, hands the ticket and the log choice to SendSupportEventPlug through
 * UIContext.startEvent, and clears the description. The updates button starts a
 * DownloadHarmonyUpdatePlug instead. feedbackLabel is the only place either action reports to the
 * user.
 */
package com.daldevex.harmony.support;

import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.processplugs.DownloadHarmonyUpdatePlug;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;
import com.daldevex.salespoint.entities.SupportTickets;

import ha.lang.L;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * The "get help" form: the user describes a problem and sends it to the vendor's support centre as
 * a ticket (SendSupportEventPlug, optionally with the zipped log folder), or checks for software
 * updates. Both run as background events.
 */
public class GettingHelpFormPanel extends Theme_F9F9F9_HarmonyPanel {

    /**
     * The selected string itself goes into the ticket text as a bracketed prefix, so changing a
     * label here changes what support sees.
     */
    private static final String[] CATEGORIES = {"Software Not Starting", "Sales & Receipts", "Inventory", "Accounts & Reports",
        "Database & Backup", "Printers & Devices", "Licence & Subscription", "Other"};

    private JLabel headingLabel;
    private JLabel categoryLabel;
    private JComboBox categoryCombo;
    private JLabel detailsLabel;
    private JTextArea detailsArea;
    private JScrollPane detailsScroll;
    private JLabel contactLabel;
    private JTextField contactField;
    private JCheckBox attachLogCheck;
    private JLabel feedbackLabel;
    private JButton sendButton;
    private JButton updatesButton;

    /**
     * Creates new form GettingHelpFormPanel
     */
    public GettingHelpFormPanel() {
        initComponents();
        // Without a licence the field starts empty rather than failing on the null.
        contactField.setText(UIContext.get().getLicense() == null ? "" : UIContext.get().getLicense().getAccountMobile());
    }

    private JLabel newLabel(String text) {
        JLabel label = new JLabel(text);
        label.setFont(UIFonts.get("SEGOE_UI_0_11"));
        return label;
    }

    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        headingLabel = new JLabel(L.say("<html><p style=\"padding:5px;\">Tell us what went wrong and our support team will get back to you</p></html>", ""));
        headingLabel.setFont(UIFonts.get("SEGOE_UI_1_13"));
        categoryLabel = newLabel("What is the problem about?");
        categoryCombo = new JComboBox(new DefaultComboBoxModel(CATEGORIES));
        detailsLabel = newLabel("Describe the problem");
        // Eight rows by 40 columns set the preferred size. Word wrap breaks long lines at word
        // boundaries, so the scroll pane never needs to scroll sideways.
        detailsArea = new JTextArea(8, 40);
        detailsArea.setLineWrap(true);
        detailsArea.setWrapStyleWord(true);
        detailsScroll = new JScrollPane(detailsArea);
        contactLabel = newLabel("Mobile number to reach you on");
        contactField = new JTextField();
        attachLogCheck = new JCheckBox("Send the program's log files along for diagnosis");
        attachLogCheck.setFont(UIFonts.get("SEGOE_UI_0_11"));
        attachLogCheck.setOpaque(false);
        // Logs go along by default. This flag is passed unchanged to SendSupportEventPlug.
        attachLogCheck.setSelected(true);
        // A single space rather than empty text, so the label keeps one line of height before any
        // message and the buttons do not shift when feedback first appears.
        feedbackLabel = newLabel(" ");
        sendButton = new JButton(L.say("Send To Support", ""));
        updatesButton = new JButton(L.say("Check For Software Updates", ""));

        setApplyTranspenrencyPanel(false);
        setIgnoreAutoComponentSettings(true);

        // Each listener only forwards to its handler method below.
        sendButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                sendButtonActionPerformed(evt);
            }
        });
        updatesButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                updatesButtonActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setAutoCreateGaps(true);
        layout.setAutoCreateContainerGaps(true);
        // All rows share one leading column. The buttons sit in a trailing group, right-aligned,
        // with updates to the left of send.
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(headingLabel, GroupLayout.DEFAULT_SIZE, 600, Short.MAX_VALUE)
                        .addComponent(categoryLabel)
                        .addComponent(categoryCombo, GroupLayout.DEFAULT_SIZE, 600, Short.MAX_VALUE)
                        .addComponent(detailsLabel)
                        .addComponent(detailsScroll, GroupLayout.DEFAULT_SIZE, 600, Short.MAX_VALUE)
                        .addComponent(contactLabel)
                        .addComponent(contactField, GroupLayout.DEFAULT_SIZE, 600, Short.MAX_VALUE)
                        .addComponent(attachLogCheck)
                        .addComponent(feedbackLabel, GroupLayout.DEFAULT_SIZE, 600, Short.MAX_VALUE)
                        .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                                .addComponent(updatesButton)
                                .addComponent(sendButton))
        );
        // The description area is the only row that grows vertically, from 200 pixels. The two
        // buttons share one baseline-aligned row.
        layout.setVerticalGroup(
                layout.createSequentialGroup()
                        .addComponent(headingLabel)
                        .addComponent(categoryLabel)
                        .addComponent(categoryCombo, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)
                        .addComponent(detailsLabel)
                        .addComponent(detailsScroll, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
                        .addComponent(contactLabel)
                        .addComponent(contactField, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)
                        .addComponent(attachLogCheck)
                        .addComponent(feedbackLabel)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(updatesButton)
                                .addComponent(sendButton))
        );
    }// </editor-fold>

    /**
     * The ticket carries the category and the contact number inside its problem details.
     */
    private void sendButtonActionPerformed(ActionEvent evt) {
        // Trimmed, so a description of only spaces or line breaks counts as empty.
        String details = detailsArea.getText().trim();
        // Nothing is sent in this case. The typed text and the other fields are kept, and focus
        // returns to the description.
        if (details.isEmpty()) {
            feedbackLabel.setText(L.say("Please describe the problem first", ""));
            detailsArea.requestFocus();
            return;
        }
        SupportTickets ticket = new SupportTickets();
        // For example, category Inventory, details "Stock wrong", contact "0712" and version 3.1
        // give "[Inventory] Stock wrong", then "Contact: 0712", then "Version: 3.1" on separate
        // lines. The Contact line is still written when the field is empty.
        ticket.setProblemDetails("[" + categoryCombo.getSelectedItem() + "] " + details
                + "\nContact: " + contactField.getText().trim()
                + "\nVersion: " + UIContext.get().getCurrentVersion());
        // The panel does not wait here for the send's outcome; the next line only reports that the
        // send has started.
        UIContext.get().startEvent(new SendSupportEventPlug(ticket, attachLogCheck.isSelected()));
        feedbackLabel.setText(L.say("Your request is being sent to the support centre in the background", ""));
        // Only the description is cleared; category, contact and log choice stay. A second click
        // with the area left empty is then stopped by the empty check above.
        detailsArea.setText("");
    }

    private void updatesButtonActionPerformed(ActionEvent evt) {
        // Each click starts a new update event.
        UIContext.get().startEvent(new DownloadHarmonyUpdatePlug());
        feedbackLabel.setText(L.say("Checking for software updates in the background", ""));
    }
}
