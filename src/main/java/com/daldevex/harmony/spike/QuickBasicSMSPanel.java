/*
 * Swing panel for composing one SMS to one or many customers and queuing it for later sending.
 * Callers fill it through setCustomer, setCustomers, setMobiles or setMobilesOther. These write a
 * heading, put numbers into the contact area and, for a single customer, draft a greeting in the
 * message area. Document listeners on both text areas call back into onContacts and
 * onMessageProcess, which update the count labels, the stored factor and whether the send button
 * is enabled. Pressing send reads the contact area again, extracts GSM numbers and passes them
 * with the message to a BroadcastScheduleManager, closing the panel once batches are saved.
 */
package com.daldevex.harmony.spike;

import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.CommonDataUtils;
import com.daldevex.data.utils.CommonRandomNoUtils;
import com.daldevex.data.utils.DateDuration;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.panels.Theme_FFFFFF_HarmonyPanel;
import com.daldevex.harmony.spike.messaging.ContactAreaListener;
import com.daldevex.harmony.spike.messaging.ContactUpdateListener;
import com.daldevex.harmony.spike.messaging.MessageAreaAnalyzer;
import com.daldevex.harmony.spike.messaging.MessageUpdateListener;
import com.daldevex.salespoint.entities.BroadcastSchedule;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.SalesPack;
import com.daldevex.salespoint.entities.ShopInfo;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeButton;
import com.daldevex.salespoint.operations.customer.LoadLastSaleForCustomerOperation;
import com.daldevex.salespoint.operations.store.LoadShopItemForSalesPackOperation;

import ha.lang.L;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * This class is used for messaging customers.
 */
public class QuickBasicSMSPanel extends Theme_FFFFFF_HarmonyPanel implements MessageUpdateListener, ContactUpdateListener {

    /**
     * Created in configureSMSWindow and attached to messageArea's document; it reports back
     * through onMessageProcess.
     */
    private MessageAreaAnalyzer messageAnalyzer;
    /**
     * Attached to contactArea's document; it reports the numbers it finds back through onContacts.
     */
    private ContactAreaListener contactListener;
    /**
     * Last factor reported by onMessageProcess, the same value shown in brackets beside the
     * character count.
     */
    private int factor;

    /**
     * initComponents must run before configureSMSWindow, because the listeners are attached to the
     * documents of text areas that initComponents creates; in the other order those fields would
     * still be null.
     */
    public QuickBasicSMSPanel() {
        initComponents();
        configureSMSWindow();
    }

    /**
     * Drafts a greeting for one customer from their latest sale, or a shorter greeting when no
     * sale is found. The contact area receives the customer's raw mobile-phone text unfiltered,
     * and sendSMS extracts the numbers from it later.
     */
    public void setCustomer(Customer customer) {
        LoadLastSaleForCustomerOperation loadLast = new LoadLastSaleForCustomerOperation(customer);
        SalesPack pack = loadLast.operate();
        String sampleCompose = "";
        boolean birthday = false;

        if (pack != null) {
            Date lastDate = pack.getExitTime();
            // The duration runs between now and the last sale's exit time; its text fills the #2
            // slot of the greeting.
            DateDuration dur = new DateDuration(new Date(), lastDate, true);
            // A description of the items in that sale, looked up by the sale's id, fills the #3
            // slot.
            String itemDesc = new LoadShopItemForSalesPackOperation.LoadShopItemDescriptionStrForSalesPackOperation(pack.getId()).operate();
            // Arguments are given in marker order: first name for #1, duration for #2, item
            // description for #3.
            sampleCompose = L.say("Greetings #1, its being #2 since you purchased goods and services from us. The last time you bought #3. Please let us know what you think about it and do visit us soon. We miss you", new String[]{customer.getFirstname(), dur.toString(), itemDesc});
        } else {
            // With no previous sale only the first name is passed, for the single #1 marker.
            sampleCompose = L.say("Greetings #1, do visit us soon. We miss you", new String[]{customer.getFirstname()});
        }
        updateHeadingText(customer.getCustomerName());
        // The filtered numbers are used here only to decide the button state; they are not what
        // gets written to the contact area.
        List<String> foundNumbers = CommonDataUtils.filterGsmFromDump(customer.getMobilePhone());
        // The send button is enabled again by onContacts once numbers are typed later.
        if (foundNumbers.isEmpty()) {
            startNowButton.setEnabled(false);
        }
        // Setting the text fires the document listener added in configureSMSWindow, so the contact
        // count label is refreshed from this text.
        contactArea.setText(customer.getMobilePhone());
        // Likewise fires the message analyzer, so the character count label reflects the drafted
        // greeting right away.
        messageArea.setText(sampleCompose);
    }

    /**
     * Gathers GSM numbers from every customer's mobile field into one list without removing
     * duplicates, so two customers sharing a number add 2 to the heading's GSM count. A customer
     * whose field yields no number adds nothing. An empty customer list gives the heading "0
     * customers and 0 GSM Nos", and setMobiles disables the send button.
     */
    public void setCustomers(List<Customer> customers) {
        List<String> foundNumbers = new ArrayList<String>();
        for (Customer customer : customers) {
            foundNumbers.addAll(CommonDataUtils.filterGsmFromDump(customer.getMobilePhone()));
        }
        updateHeadingText(customers.size() + " customers and " + foundNumbers.size() + " GSM Nos");
        setMobiles(foundNumbers);
    }

    /**
     * Writes the list in List.toString form: two numbers a and b become "[a, b]". sendSMS later
     * extracts numbers from that text, brackets and commas included. This method only ever
     * disables the button; turning it back on is left to onContacts.
     */
    public void setMobiles(List<String> foundNumbers) {
        if (foundNumbers.isEmpty()) {
            startNowButton.setEnabled(false);
        }
        contactArea.setText(foundNumbers.toString());
    }

    /**
     * Same as setMobiles, but it also locks the contact area so the supplied numbers cannot be
     * edited before sending.
     */
    public void setMobilesOther(List<String> foundNumbers) {
        if (foundNumbers.isEmpty()) {
            startNowButton.setEnabled(false);
        }
        contactArea.setText(foundNumbers.toString());
        contactArea.setEditable(false);
        contactArea.setEnabled(false);
    }

    /**
     * The heading is HTML so the <br/> splits it into two lines. The argument is either a customer
     * name or the count summary built by setCustomers.
     */
    private void updateHeadingText(String customer) {
        messageHeadingLabel.setText(L.sayInHTML("Compose To #1 <br/>Max. 6 Pages Of SMS. Per Page Rates Apply", new Object[]{customer}));
    }

    /**
     * Returns the analyzer created in configureSMSWindow, so it is null while initComponents is
     * still running.
     */
    public MessageAreaAnalyzer getMessageAnalyzer(MessageUpdateListener l) {
        return messageAnalyzer;
    }

    /**
     * Called by the contact listener with the numbers it found. The send button is enabled exactly
     * when that list is non-empty, which can undo the disabling done by the set methods.
     */
    @Override
    public void onContacts(List<String> contacts, String source) {
        contactsCountLabel.setText(L.say("#1 Unique Contacts Found", new Object[]{contacts.size()}));
        startNowButton.setEnabled(!contacts.isEmpty());
    }

    /**
     * Each text area gets its own listener, and both listeners report to this panel.
     */
    private void configureSMSWindow() {
        messageAnalyzer = new MessageAreaAnalyzer(this);
        messageArea.getDocument().addDocumentListener(messageAnalyzer);
        contactListener = new ContactAreaListener(this);
        contactArea.getDocument().addDocumentListener(contactListener);
    }

    /**
     * Called by the message analyzer. For example, a count of 170 with factor 2 shows as "170(2)",
     * in the same form as the initial "0(1)" text.
     */
    @Override
    public void onMessageProcess(int factor, int count, String updates) {
        characterCountLabel.setText("" + count + "(" + factor + ")");
        this.factor = factor;
    }

    /**
     * Numbers are read from the contact area at send time rather than from what the set methods
     * received, so manual edits in an editable area are included. The sender is looked up under
     * "default.sms.notification.sender", with the shop's management contact passed as the second
     * argument. A fresh random UUID is passed along with the batch. The confirmation dialog and
     * close happen only when batches were saved; with an empty result the panel stays open and
     * shows nothing.
     */
    public void sendSMS(String lmessage, String eventId) {
        ShopInfo info = UIContext.get().loadShopInfo();
        List<String> foundNumbers = CommonDataUtils.filterGsmFromDump(contactArea.getText());
        Global.log(this, foundNumbers);
        String adminContact = info.getManagementContact();
        String sender = HADataBinder.get("default.sms.notification.sender", adminContact);
        String code = CommonRandomNoUtils.getRandomUUID();
        BroadcastScheduleManager bsm = new BroadcastScheduleManager(sender, lmessage, foundNumbers, new Date(), eventId, code);
        List<BroadcastSchedule> batches = bsm.saveCastList();
        NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
        if (!batches.isEmpty()) {
            ops.notifyAndContinue("Your Message has been queued into " + batches.size() + " batches for sending. Please connect online to be able to send them. You can open SMS Log under Settings to verify it has been sent");
            this.close();
        }
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    //<editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        tGrayThemeSimplePanel1 = new com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel();
        messageHeadingLabel = new javax.swing.JLabel();
        plainThemePanel1 = new com.daldevex.harmony.resources.themes.panels.PlainThemePanel();
        messageAreaScroll1 = new javax.swing.JScrollPane();
        contactArea = new javax.swing.JTextArea();
        plainThemePanel2 = new com.daldevex.harmony.resources.themes.panels.PlainThemePanel();
        characterCountLabel = new javax.swing.JLabel();
        messageAreaScroll = new javax.swing.JScrollPane();
        messageArea = new javax.swing.JTextArea();
        jToolBar2 = new javax.swing.JToolBar();
        startNowButton = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeButton();
        // Fixed 20-pixel-wide gap between the send and cancel buttons in the toolbar; only its
        // height may stretch.
        filler1 = new javax.swing.Box.Filler(new java.awt.Dimension(20, 0), new java.awt.Dimension(20, 0), new java.awt.Dimension(20, 32767));
        cancelButton = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeButton();
        contactsCountLabel = new javax.swing.JLabel();

        setApplyTranspenrencyPanel(false);
        setIgnoreAutoComponentSettings(true);

        messageHeadingLabel.setFont(UIFonts.get("SEGOE_UI_1_11"));
        messageHeadingLabel.setText("Compose SMS");

        messageAreaScroll1.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(251, 252, 252), 4));
        messageAreaScroll1.setViewportBorder(new javax.swing.border.LineBorder(new java.awt.Color(204, 204, 204), 1, true));

        contactArea.setBackground(new java.awt.Color(251, 252, 252));
        contactArea.setColumns(20);
        contactArea.setFont(UIFonts.get("TAHOMA_1_12"));
        contactArea.setLineWrap(true);
        contactArea.setRows(5);
        contactArea.setWrapStyleWord(true);
        contactArea.setBorder(null);
        contactArea.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                contactAreaMouseReleased(evt);
            }
        });
        contactArea.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                contactAreaFocusGained(evt);
            }
        });
        messageArea.getDocument().addDocumentListener(getMessageAnalyzer(this));
        // The contact area sits in messageAreaScroll1, the upper panel; the message area goes into
        // messageAreaScroll in the lower panel.
        messageAreaScroll1.setViewportView(contactArea);

        javax.swing.GroupLayout plainThemePanel1Layout = new javax.swing.GroupLayout(plainThemePanel1);
        plainThemePanel1.setLayout(plainThemePanel1Layout);
        plainThemePanel1Layout.setHorizontalGroup(
            plainThemePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(messageAreaScroll1, javax.swing.GroupLayout.DEFAULT_SIZE, 274, Short.MAX_VALUE)
        );
        plainThemePanel1Layout.setVerticalGroup(
            plainThemePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(messageAreaScroll1, javax.swing.GroupLayout.DEFAULT_SIZE, 143, Short.MAX_VALUE)
        );

        characterCountLabel.setFont(UIFonts.get("SEGOE_UI_1_11"));
        // Starts at zero characters and factor 1, before the analyzer has reported anything.
        characterCountLabel.setText("<html>0(1)</html>");

        messageAreaScroll.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(251, 252, 252), 4));
        messageAreaScroll.setViewportBorder(new javax.swing.border.LineBorder(new java.awt.Color(204, 204, 204), 1, true));

        messageArea.setBackground(new java.awt.Color(251, 252, 252));
        messageArea.setColumns(20);
        messageArea.setFont(UIFonts.get("TAHOMA_1_12"));
        messageArea.setLineWrap(true);
        messageArea.setRows(5);
        messageArea.setWrapStyleWord(true);
        messageArea.setBorder(null);
        messageArea.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                messageAreaMouseReleased(evt);
            }
        });
        messageArea.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                messageAreaFocusGained(evt);
            }
        });
        messageArea.getDocument().addDocumentListener(getMessageAnalyzer(this));
        messageAreaScroll.setViewportView(messageArea);

        jToolBar2.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jToolBar2.setFloatable(false);
        jToolBar2.setOpaque(false);

        startNowButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/knob_green16.png"))); // NOI18N
        startNowButton.setMnemonic('k');
        startNowButton.setText("Send Message Now");
        startNowButton.setFocusable(false);
        startNowButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        startNowButton.setOpaque(false);
        // 3 is SwingConstants.BOTTOM, which puts the text below the icon.
        startNowButton.setVerticalTextPosition(3);
        startNowButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                startNowButtonActionPerformed(evt);
            }
        });
        jToolBar2.add(startNowButton);
        jToolBar2.add(filler1);

        cancelButton.setMnemonic('c');
        cancelButton.setText("Cancel");
        cancelButton.setFocusable(false);
        cancelButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        // 0 is SwingConstants.CENTER, centring the text horizontally.
        cancelButton.setHorizontalTextPosition(0);
        cancelButton.setOpaque(false);
        cancelButton.setVerticalTextPosition(3);
        cancelButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cancelButtonActionPerformed(evt);
            }
        });
        jToolBar2.add(cancelButton);

        javax.swing.GroupLayout plainThemePanel2Layout = new javax.swing.GroupLayout(plainThemePanel2);
        plainThemePanel2.setLayout(plainThemePanel2Layout);
        plainThemePanel2Layout.setHorizontalGroup(
            plainThemePanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(messageAreaScroll, javax.swing.GroupLayout.DEFAULT_SIZE, 274, Short.MAX_VALUE)
            .addGroup(plainThemePanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(plainThemePanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(characterCountLabel)
                    .addComponent(jToolBar2, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        // The message area takes the spare height, while the count label and toolbar keep fixed
        // heights of 31 and 25 with a 12-pixel gap between them.
        plainThemePanel2Layout.setVerticalGroup(
            plainThemePanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, plainThemePanel2Layout.createSequentialGroup()
                .addComponent(messageAreaScroll, javax.swing.GroupLayout.DEFAULT_SIZE, 65, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(characterCountLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 31, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(12, 12, 12)
                .addComponent(jToolBar2, javax.swing.GroupLayout.PREFERRED_SIZE, 25, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        contactsCountLabel.setFont(UIFonts.get("SEGOE_UI_0_11"));
        contactsCountLabel.setText("0 Contacts");

        javax.swing.GroupLayout tGrayThemeSimplePanel1Layout = new javax.swing.GroupLayout(tGrayThemeSimplePanel1);
        tGrayThemeSimplePanel1.setLayout(tGrayThemeSimplePanel1Layout);
        tGrayThemeSimplePanel1Layout.setHorizontalGroup(
            tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(plainThemePanel1, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(plainThemePanel2, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, tGrayThemeSimplePanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(contactsCountLabel, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(messageHeadingLabel, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        // Top to bottom: heading, contact panel, contacts count label, then the compose panel with
        // its buttons.
        tGrayThemeSimplePanel1Layout.setVerticalGroup(
            tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(messageHeadingLabel)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(plainThemePanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(contactsCountLabel)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(plainThemePanel2, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // The outer layout lets the single grey panel fill this whole component.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(tGrayThemeSimplePanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(tGrayThemeSimplePanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
    }// </editor-fold>//GEN-END:initComponents

    private void messageAreaMouseReleased(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_messageAreaMouseReleased
    }//GEN-LAST:event_messageAreaMouseReleased

    private void messageAreaFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_messageAreaFocusGained
    }//GEN-LAST:event_messageAreaFocusGained

    private void contactAreaMouseReleased(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_contactAreaMouseReleased
    }//GEN-LAST:event_contactAreaMouseReleased

    private void contactAreaFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_contactAreaFocusGained
    }//GEN-LAST:event_contactAreaFocusGained

    private void cancelButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cancelButtonActionPerformed
        // The message is cleared before closing, so the drafted text is not left in the area.
        messageArea.setText("");
        this.close();
    }//GEN-LAST:event_cancelButtonActionPerformed

    private void startNowButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_startNowButtonActionPerformed
        // Every send from this button uses the same fixed event id.
        String eventId = "CUSTOMER:";
        this.sendSMS(messageArea.getText(), eventId);
    }//GEN-LAST:event_startNowButtonActionPerformed
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JLabel characterCountLabel;
    private FadeButton cancelButton;
    private javax.swing.JTextArea contactArea;
    private javax.swing.JLabel contactsCountLabel;
    private javax.swing.Box.Filler filler1;
    private javax.swing.JToolBar jToolBar2;
    private javax.swing.JTextArea messageArea;
    private javax.swing.JScrollPane messageAreaScroll;
    private javax.swing.JScrollPane messageAreaScroll1;
    private javax.swing.JLabel messageHeadingLabel;
    private com.daldevex.harmony.resources.themes.panels.PlainThemePanel plainThemePanel1;
    private com.daldevex.harmony.resources.themes.panels.PlainThemePanel plainThemePanel2;
    private FadeButton startNowButton;
    private com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel tGrayThemeSimplePanel1;
    // End of variables declaration//GEN-END:variables
}
