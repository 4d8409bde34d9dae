/*
 * Builds a Swing panel for composing a bulk email, with a subject field, an area of recipient
 * addresses, a message body and a send/cancel toolbar. The constructor lays out the components
 * first. It then attaches a MessageAreaAnalyzer to the body and an EmailContactAreaListener to the
 * address area, which report back through onMessageProcess and onContacts. onContacts enables or
 * disables the send button by contact count. Sending copies the field texts into a
 * SendBulkEmailPlug, which NiceDialogInteractionManager runs and which calls
 * HarmonyWebService.sendEmailCast after a subscription check. Callers can prefill recipients
 * through setCustomers or setEmails.
 */
package com.daldevex.harmony.spike;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.CommonDataUtils;
import com.daldevex.harmony.HarmonyWebService;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel;
import com.daldevex.harmony.resources.themes.panels.PlainThemePanel;
import com.daldevex.harmony.resources.themes.panels.Theme_FFFFFF_HarmonyPanel;
import com.daldevex.harmony.spike.messaging.ContactUpdateListener;
import com.daldevex.harmony.spike.messaging.EmailContactAreaListener;
import com.daldevex.harmony.spike.messaging.MessageAreaAnalyzer;
import com.daldevex.harmony.spike.messaging.MessageUpdateListener;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeButton;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField;
import com.daldevex.spikeservice.connect.SpikeResponseMap;

import ha.lang.L;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JToolBar;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.border.LineBorder;

/**
 * Implements both listener interfaces so that configureSMSWindow can hand this same instance to
 * the analyzer and to the contact listener as their callback target.
 */
public class QuickBasicEmailPanel extends Theme_FFFFFF_HarmonyPanel implements MessageUpdateListener, ContactUpdateListener {

    /**
     * Created in configureSMSWindow with this panel as its listener and registered on the body
     * document; it holds null until the constructor reaches that call.
     */
    private MessageAreaAnalyzer messageAnalyzer;
    /**
     * Registered on the address area's document; it reports the contacts it finds back through
     * onContacts.
     */
    private EmailContactAreaListener contactListener;
    /**
     * Last factor reported by the message analyzer through onMessageProcess; it is 0 until the
     * first report arrives.
     */
    private int factor;
    private FadeButton cancelButton;
    private JLabel contactsCountLabel;
    private JTextArea customerEmailAddressArea;
    private Box.Filler filler1;
    private JToolBar jToolBar2;
    private JTextArea messageArea;
    private JScrollPane messageAreaScroll;
    private JScrollPane messageAreaScroll1;
    private FadeTextField messageHeadingField;
    private JLabel messageHeadingLabel;
    private FadeTextField messageSubjectField;
    private PlainThemePanel plainThemePanel1;
    private JLabel questionLabel;
    private JLabel questionLabel1;
    private JLabel questionLabel2;
    private JLabel questionLabel3;
    private FadeButton startNowButton;
    private TGrayThemeSimplePanel tGrayThemeSimplePanel1;

    /**
     * initComponents must run before configureSMSWindow, because the latter registers listeners on
     * the documents of text areas that initComponents creates.
     */
    public QuickBasicEmailPanel() {
        initComponents();
        configureSMSWindow();
    }

    public void setCustomers(List<Customer> customers) {

        List<String> foundNumbers = new ArrayList<>();

        for (Customer customer : customers) {
            foundNumbers.addAll(CommonDataUtils.filterEmailsFromDump(customer.getEmailAddress()));
        }

        setEmails(foundNumbers);
    }

    /**
     * Disables the send button for an empty list; onContacts enables it again once addresses are
     * typed into the area.
     */
    public void setEmails(List<String> foundNumbers) {

        // Only the empty case touches the button here; a non-empty list leaves its current state
        // as it is.
        if (foundNumbers.isEmpty()) {
            startNowButton.setEnabled(false);
        }

        customerEmailAddressArea.setText(foundNumbers.toString());

    }

    /**
     * The #1 in the pattern is filled with the customer argument by L.sayInHTML, and the result
     * replaces the heading label's text.
     */
    private void updateHeadingText(String customer) {
        messageHeadingLabel.setText(L.sayInHTML("Compose To #1 <br/>Max. 6 Pages Of SMS. Per Page Rates Apply", customer));
    }

    /**
     * Returns the analyzer field without consulting the listener argument. The field is assigned
     * only in configureSMSWindow, so a call made during initComponents gets the value the field
     * holds before the constructor reaches that method.
     */
    public MessageAreaAnalyzer getMessageAnalyzer(MessageUpdateListener listener) {
        return messageAnalyzer;
    }

    /**
     * Receives the contact list from the address-area listener; the source argument is not used
     * here. With three contacts the label reads "3 Unique Contacts Found" and the send button is
     * enabled, and with an empty list the button is disabled.
     */
    @Override
    public void onContacts(List<String> contacts, String source) {
        contactsCountLabel.setText(L.say("#1 Unique Contacts Found", contacts.size()));
        startNowButton.setEnabled(!contacts.isEmpty());
    }

    /**
     * Wires the two document listeners with this panel as callback target, so edits to the body
     * reach onMessageProcess and edits to the address area reach onContacts.
     */
    private void configureSMSWindow() {
        messageAnalyzer = new MessageAreaAnalyzer(this);
        messageArea.getDocument().addDocumentListener(messageAnalyzer);

        contactListener = new EmailContactAreaListener(this);
        customerEmailAddressArea.getDocument().addDocumentListener(contactListener);
    }

    /**
     * Only the factor is kept; count and updates are not stored by this panel.
     */
    @Override
    public void onMessageProcess(int factor, int count, String updates) {
        this.factor = factor;
    }

    /**
     * Disables the send button first, so the button cannot start another send while this one runs.
     * It then copies the current address, body, subject and heading text into a new plug. After
     * the dialog manager runs the plug, a confirmation is shown only if the plug recorded success,
     * and the button is re-enabled whenever this method returns normally. If runProcessAndClose
     * throws, the button stays disabled.
     */
    public void sendEmailNow(String lmessage, String eventId) {

        startNowButton.setEnabled(false);

        String destination = customerEmailAddressArea.getText();
        String body = messageArea.getText();
        String subject = messageSubjectField.getText();
        String messagehead = messageHeadingField.getText();

        final SendBulkEmailPlug sendemail = new SendBulkEmailPlug(destination, body, subject, messagehead);

        NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
        // The second argument is passed as true; the outcome of the send is read back from the
        // plug's sent flag rather than from this call.
        ops.runProcessAndClose(sendemail, true);

        // sent stays false when the subscription branch was taken, when the response was not a
        // success, or when computeUpdate threw before reaching the success check.
        if (sendemail.sent) {
            ops.notifyAndContinue("Message sent to email contacts!");
        }

        startNowButton.setEnabled(true);
    }

    /**
     * Carries one composed email from the panel to the activity executor. Each send creates a
     * fresh instance, so a sent flag from an earlier send never carries over.
     */
    private static final class SendBulkEmailPlug extends AbstractSpikeActivityPlug {

        private String destination;
        private String body;
        private String subject;
        private String messagehead;
        /**
         * Written by computeUpdate and read by sendEmailNow; volatile makes the write visible to
         * the reading thread if the plug runs on a different one.
         */
        private volatile boolean sent;

        public SendBulkEmailPlug(String destination, String body, String subject, String messagehead) {
            this.destination = destination;
            this.body = body;
            this.subject = subject;
            this.messagehead = messagehead;
        }

        @Override
        public String getEventName() {
            return "Email Messaging Service";
        }

        @Override
        public void computeUpdate(SpikeActivityPlugExecutorModel model, int row, int col) throws Exception {

            setStarted(true);

            setMessage("Sending message...");
            HarmonyWebService service = UIContext.get().getHarmonyService();

            boolean passed = UIContext.get().isSubscriptionPassed();

            // When isSubscriptionPassed returns true, the plug shows the subscribe message and
            // pauses with pausePlugSignal(4). It then completes and returns without calling the
            // service, leaving sent false.
            if (passed) {
                setMessage(L.say("You must be cloud subscribed to use this feature. Subscribe now", ""));
                pausePlugSignal(4);

                setComplete(true);

                return;
            }

            // The store name is fetched only after the subscription check, since only the sending
            // path needs it for the template.
            String store = UIContext.get().getStoreName();

            SpikeResponseMap resp = service.sendEmailCast(this.destination, EmailTemplate.getTemplateUpdate(body, store), subject);

            // The full response is logged whatever its outcome.
            Global.log(this, "Email Resp: " + resp);

            // Only a successful response sets sent. On failure the status message stays at
            // "Sending message..." and the plug still completes.
            if (resp.isSuccess()) {
                setMessage("Messages sent...");
                sent = true;
            }

            setComplete(true);
        }

        @Override
        public ImageIcon getIcon() {
            return ImageResources.get().findImageIcon("fa_email_16.png");
        }

    }

    /**
     * Builds and styles the components, then nests three GroupLayouts. The root holds only the
     * gray panel. The gray panel stacks the heading label, the plain panel, the compose label, the
     * body scroll pane and the toolbar. The plain panel stacks the subject label and field, the
     * address label, the address scroll pane and the contact count label.
     */
    private void initComponents() {
        messageHeadingField = new FadeTextField();
        questionLabel1 = new JLabel();
        tGrayThemeSimplePanel1 = new TGrayThemeSimplePanel();
        messageHeadingLabel = new JLabel();
        plainThemePanel1 = new PlainThemePanel();
        messageAreaScroll1 = new JScrollPane();
        customerEmailAddressArea = new JTextArea();
        messageSubjectField = new FadeTextField();
        questionLabel = new JLabel();
        questionLabel2 = new JLabel();
        contactsCountLabel = new JLabel();
        questionLabel3 = new JLabel();
        jToolBar2 = new JToolBar();
        startNowButton = new FadeButton();
        // Fixed 20-pixel horizontal spacer between the send and cancel buttons; its height may
        // stretch up to 32767.
        filler1 = new Box.Filler(new Dimension(20, 0), new Dimension(20, 0), new Dimension(20, 32767));
        cancelButton = new FadeButton();
        messageAreaScroll = new JScrollPane();
        messageArea = new JTextArea();

        // ======== messageHeadingField ========
        {
            messageHeadingField.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
            messageHeadingField.setFont(UIFonts.get("SEGOE_UI_1_13"));
        }

        // ---- questionLabel1 ----
        questionLabel1.setFont(UIFonts.get("SEGOE_UI_0_11"));
        questionLabel1.setText("Message Heading/Topic");

        //======== this ========
        setApplyTranspenrencyPanel(false);
        setIgnoreAutoComponentSettings(true);

        // ---- messageHeadingLabel ----
        messageHeadingLabel.setFont(UIFonts.get("SEGOE_UI_1_13"));
        messageHeadingLabel.setText("Send Email To Customers (Requires Subscription)");

        //======== messageAreaScroll1 ========
        {
            // The outer 4-pixel border uses the same colour as the area background, so only the
            // 1-pixel rounded gray viewport border shows as a frame.
            messageAreaScroll1.setBorder(BorderFactory.createLineBorder(new Color(251, 252, 252), 4));
            messageAreaScroll1.setViewportBorder(new LineBorder(new Color(204, 204, 204), 1, true));

            //---- customerEmailAddressArea ----
            customerEmailAddressArea.setBackground(new Color(251, 252, 252));
            customerEmailAddressArea.setColumns(20);
            customerEmailAddressArea.setFont(UIFonts.get("TAHOMA_1_12"));
            customerEmailAddressArea.setLineWrap(true);
            customerEmailAddressArea.setRows(5);
            customerEmailAddressArea.setWrapStyleWord(true);
            customerEmailAddressArea.setBorder(null);
            customerEmailAddressArea.addFocusListener(new FocusAdapter() {
                @Override
                public void focusGained(FocusEvent evt) {
                    customerEmailAddressAreaFocusGained(evt);
                }
            });
            customerEmailAddressArea.addMouseListener(new MouseAdapter() {
                @Override
                public void mouseReleased(MouseEvent evt) {
                    customerEmailAddressAreaMouseReleased(evt);
                }
            });
            // Registers whatever getMessageAnalyzer returns at this point on the body document;
            // configureSMSWindow later registers the analyzer it creates on the same document.
            messageArea.getDocument().addDocumentListener(getMessageAnalyzer(this));
            messageAreaScroll1.setViewportView(customerEmailAddressArea);
        }

        // ======== messageSubjectField ========
        {
            messageSubjectField.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
            messageSubjectField.setFont(UIFonts.get("SEGOE_UI_1_13"));
        }

        // ---- questionLabel ----
        questionLabel.setFont(UIFonts.get("SEGOE_UI_0_11"));
        questionLabel.setText("Email Subject (Less than 255 characters)");

        // ---- questionLabel2 ----
        questionLabel2.setFont(UIFonts.get("SEGOE_UI_0_11"));
        questionLabel2.setText("Paste Customer Emails Below (Each address costs 1 credit)");

        // ---- contactsCountLabel ----
        contactsCountLabel.setFont(UIFonts.get("SEGOE_UI_0_11"));
        // Initial text, kept until onContacts first reports a count.
        contactsCountLabel.setText("0 Contacts");

        GroupLayout plainThemePanel1Layout = new GroupLayout(plainThemePanel1);
        plainThemePanel1.setLayout(plainThemePanel1Layout);
        plainThemePanel1Layout.setHorizontalGroup(
                plainThemePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(plainThemePanel1Layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(plainThemePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(messageAreaScroll1, GroupLayout.Alignment.TRAILING)
                                        .addComponent(questionLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(messageSubjectField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(questionLabel2, GroupLayout.DEFAULT_SIZE, 703, Short.MAX_VALUE)
                                        .addComponent(contactsCountLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                .addContainerGap())
        );
        // The subject field is pinned at 24 pixels high, while the address scroll pane starts at
        // 196 pixels and takes any extra height.
        plainThemePanel1Layout.setVerticalGroup(
                plainThemePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(GroupLayout.Alignment.TRAILING, plainThemePanel1Layout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(questionLabel)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(messageSubjectField, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(questionLabel2)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(messageAreaScroll1, GroupLayout.DEFAULT_SIZE, 196, Short.MAX_VALUE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(contactsCountLabel)
                                .addContainerGap())
        );

        // ---- questionLabel3 ----
        questionLabel3.setFont(UIFonts.get("SEGOE_UI_0_11"));
        questionLabel3.setText("Compose Email (Basic HTML Markups such as <b> or <i> allowed)");

        //======== jToolBar2 ========
        {
            jToolBar2.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
            jToolBar2.setFloatable(false);
            jToolBar2.setOpaque(false);

            // ---- startNowButton ----
            startNowButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/knob_green16.png")));
            // Alt+K triggers the button as a click would.
            startNowButton.setMnemonic('k');
            startNowButton.setText("Send Message Now");
            startNowButton.setFocusable(false);
            startNowButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
            startNowButton.setOpaque(false);
            startNowButton.setVerticalTextPosition(SwingConstants.BOTTOM);
            // Clicks route to startNowButtonActionPerformed, which starts the send.
            startNowButton.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent evt) {
                    startNowButtonActionPerformed(evt);
                }
            });
            jToolBar2.add(startNowButton);
            jToolBar2.add(filler1);

            // ---- cancelButton ----
            cancelButton.setMnemonic('c');
            cancelButton.setText("Cancel");
            cancelButton.setFocusable(false);
            cancelButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
            cancelButton.setHorizontalTextPosition(SwingConstants.CENTER);
            cancelButton.setOpaque(false);
            cancelButton.setVerticalTextPosition(SwingConstants.BOTTOM);
            cancelButton.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent evt) {
                    cancelButtonActionPerformed(evt);
                }
            });
            jToolBar2.add(cancelButton);
        }

        //======== messageAreaScroll ========
        {
            messageAreaScroll.setBorder(BorderFactory.createLineBorder(new Color(251, 252, 252), 4));
            messageAreaScroll.setViewportBorder(new LineBorder(new Color(204, 204, 204), 1, true));

            //---- messageArea ----
            messageArea.setBackground(new Color(251, 252, 252));
            messageArea.setColumns(20);
            messageArea.setFont(UIFonts.get("TAHOMA_1_12"));
            messageArea.setLineWrap(true);
            messageArea.setRows(5);
            messageArea.setWrapStyleWord(true);
            messageArea.setBorder(null);
            messageArea.addFocusListener(new FocusAdapter() {
                @Override
                public void focusGained(FocusEvent evt) {
                    messageAreaFocusGained(evt);
                }
            });
            messageArea.addMouseListener(new MouseAdapter() {
                @Override
                public void mouseReleased(MouseEvent evt) {
                    messageAreaMouseReleased(evt);
                }
            });
            // Same registration as in the address-area block, made again once messageArea is
            // configured, and subject to the same timing relative to configureSMSWindow.
            messageArea.getDocument().addDocumentListener(getMessageAnalyzer(this));
            messageAreaScroll.setViewportView(messageArea);
        }

        GroupLayout tGrayThemeSimplePanel1Layout = new GroupLayout(tGrayThemeSimplePanel1);
        tGrayThemeSimplePanel1.setLayout(tGrayThemeSimplePanel1Layout);
        tGrayThemeSimplePanel1Layout.setHorizontalGroup(
                tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(plainThemePanel1, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(messageHeadingLabel, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(questionLabel3, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 703, Short.MAX_VALUE)
                                        .addComponent(jToolBar2, GroupLayout.DEFAULT_SIZE, 703, Short.MAX_VALUE)
                                        .addComponent(messageAreaScroll))
                                .addContainerGap())
        );
        // The body scroll pane prefers 240 pixels and shares extra height with the plain panel,
        // while the toolbar is pinned at 25 pixels.
        tGrayThemeSimplePanel1Layout.setVerticalGroup(
                tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(messageHeadingLabel)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(plainThemePanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(questionLabel3)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(messageAreaScroll, GroupLayout.DEFAULT_SIZE, 240, Short.MAX_VALUE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jToolBar2, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                                .addContainerGap())
        );

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // The gray panel fills the whole root panel in both directions.
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(tGrayThemeSimplePanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(tGrayThemeSimplePanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
    }

    private void messageAreaMouseReleased(MouseEvent evt) {
    }

    private void messageAreaFocusGained(FocusEvent evt) {
    }

    private void customerEmailAddressAreaMouseReleased(MouseEvent evt) {
    }

    private void customerEmailAddressAreaFocusGained(FocusEvent evt) {
    }

    /**
     * Clearing the body before close() fires its document listeners with the now-empty text;
     * close() is not defined in this class.
     */
    private void cancelButtonActionPerformed(ActionEvent evt) {

        messageArea.setText("");
        close();
    }

    /**
     * Hands the click to sendEmailNow with the body text and the fixed tag "CUSTOMER:".
     */
    private void startNowButtonActionPerformed(ActionEvent evt) {

        String eventId = "CUSTOMER:";
        sendEmailNow(messageArea.getText(), eventId);

    }

}
