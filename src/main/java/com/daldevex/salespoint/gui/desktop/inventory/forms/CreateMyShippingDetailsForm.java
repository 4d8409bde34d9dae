/*
 * Builds a panel where the account's contact and delivery details can be reviewed and edited: a
 * bill-to line, email, mobile number, and shipping and billing addresses, followed by a Confirm
 * button. The constructor first lays out the components, then fills email, mobile and both address
 * areas from the license that UIContext holds, leaving the bill-to field empty. The four getters
 * read the fields' current text at call time, so they return whatever the user has typed since.
 * Button clicks arrive through actionPerformed, which picks the handler by event source.
 */
package com.daldevex.salespoint.gui.desktop.inventory.forms;

import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.key.LINT;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel;
import com.daldevex.harmony.resources.themes.panels.PlainThemePanel;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JToolBar;
import javax.swing.LayoutStyle;

public class CreateMyShippingDetailsForm extends PlainThemePanel implements
        ActionListener {

    /**
     * initComponents must come first: until it runs, every field is null, and the setText calls
     * below would throw NullPointerException.
     */
    public CreateMyShippingDetailsForm() {
        initComponents();

        LINT license = UIContext.get().getLicense();

        emailField.setText(license.getAccountEmail());
        mobileField.setText(license.getAccountMobile());
        // Both address areas start with the same text, the HQ address and the state joined by a
        // comma; for example, HQ address A and state B give "A, B". A null part shows up as the
        // word null, as Java string concatenation does.
        shippingAddressField.setText(license.getAccountHqAddress() + ", "
                + license.getAccountState());
        billingAddressField.setText(license.getAccountHqAddress() + ", "
                + license.getAccountState());
    }

    /**
     * Each getter returns the text showing at the moment of the call, not the value loaded from
     * the license.
     */
    public String getEmailAddress() {
        return emailField.getText();
    }

    public String getMobileNumber() {
        return mobileField.getText();
    }

    public String getShippingAddress() {
        return shippingAddressField.getText();
    }

    public String getBillingAddress() {
        return billingAddressField.getText();
    }

    /**
     * Creates every component, styles it and arranges it with GroupLayout; the fields get their
     * values only afterwards, in the constructor.
     */
    private void initComponents() {

        supplierInfoSectionPanel = new TGrayThemeSimplePanel();
        jLabel3 = new JLabel();
        addressToField = new FadeTextField();
        emailField = new FadeTextField();
        jLabel2 = new JLabel();
        officeAddyScroll = new JScrollPane();
        shippingAddressField = new JTextArea();
        jLabel15 = new JLabel();
        mobileField = new FadeTextField();
        jLabel4 = new JLabel();
        jLabel16 = new JLabel();
        officeAddyScroll1 = new JScrollPane();
        billingAddressField = new JTextArea();
        jToolBar5 = new JToolBar();
        confirmDetailsButton = new JButton();

        // Fonts are looked up by key in UIFonts; the labels use one key and the input fields
        // another.
        jLabel3.setFont(UIFonts.get("SEGOE_UI_0_11"));
        jLabel3.setText("Email Address:");

        // addressToField sits under the Bill To label; the constructor puts no text in it and no
        // getter reads it.
        addressToField.setBorder(BorderFactory.createLineBorder(new java.awt.Color(
                        0, 0, 0)));
        addressToField.setFont(UIFonts.get("SEGOE_UI_1_13"));

        emailField.setBorder(BorderFactory.createLineBorder(new java.awt.Color(
                        0, 0, 0)));
        emailField.setFont(UIFonts.get("SEGOE_UI_1_13"));

        jLabel2.setFont(UIFonts.get("SEGOE_UI_0_11"));
        jLabel2.setText("Bill To:");

        // Replaces the scroll pane's default border with one pixel of blank space on each side.
        officeAddyScroll.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

        // The text area is sized at 20 columns by 5 rows and wraps long lines at word boundaries
        // instead of scrolling sideways.
        shippingAddressField.setColumns(20);
        shippingAddressField.setLineWrap(true);
        shippingAddressField.setRows(5);
        shippingAddressField.setWrapStyleWord(true);
        officeAddyScroll.setViewportView(shippingAddressField);

        jLabel15.setFont(UIFonts.get("SEGOE_UI_0_11"));
        jLabel15.setText("Shipping Address");

        mobileField.setBorder(BorderFactory.createLineBorder(new java.awt.Color(
                        0, 0, 0)));
        mobileField.setFont(UIFonts.get("SEGOE_UI_1_13"));

        jLabel4.setFont(UIFonts.get("SEGOE_UI_0_11"));
        jLabel4.setText("Mobile No:");

        jLabel16.setFont(UIFonts.get("SEGOE_UI_0_11"));
        jLabel16.setText("Billing Address");

        officeAddyScroll1.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

        billingAddressField.setColumns(20);
        billingAddressField.setLineWrap(true);
        billingAddressField.setRows(5);
        billingAddressField.setWrapStyleWord(true);
        officeAddyScroll1.setViewportView(billingAddressField);

        // The toolbar only holds the button; it is fixed in place, borderless and transparent, so
        // the panel's background shows through.
        jToolBar5.setBorder(null);
        jToolBar5.setFloatable(false);
        jToolBar5.setOpaque(false);

        confirmDetailsButton.setFont(UIFonts.get("SEGOE_UI_1_14"));
        // The icon is read from the classpath; getResource returns null if the image is not there.
        confirmDetailsButton.setIcon(new ImageIcon(getClass().getResource(
                    "/com/daldevex/harmony/resources/images/files/tick32.png")));
        confirmDetailsButton.setText("Confirm");
        // The button is not focusable, so clicking Confirm leaves keyboard focus in the field
        // being edited.
        confirmDetailsButton.setFocusable(false);
        confirmDetailsButton.setOpaque(false);
        // The panel itself listens, and actionPerformed sorts clicks by their source.
        confirmDetailsButton.addActionListener(this);

        jToolBar5.add(confirmDetailsButton);

        GroupLayout supplierInfoSectionPanelLayout = new GroupLayout(supplierInfoSectionPanel);
        supplierInfoSectionPanel.setLayout(supplierInfoSectionPanelLayout);
        // Horizontally, all components share one left-aligned column that stretches to the panel's
        // width, with an 8-pixel gap on the right; the shipping area has a preferred width of 271.
        supplierInfoSectionPanelLayout.setHorizontalGroup(
            supplierInfoSectionPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(supplierInfoSectionPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(supplierInfoSectionPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(addressToField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(emailField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(officeAddyScroll, GroupLayout.DEFAULT_SIZE, 271, Short.MAX_VALUE)
                    .addComponent(mobileField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(officeAddyScroll1)
                    .addComponent(jToolBar5, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jLabel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jLabel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jLabel4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jLabel15, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jLabel16, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addGap(8, 8, 8))
        );
        // Vertically, each label sits directly above its field, from top to bottom: bill-to,
        // email, mobile, shipping address and billing address, then the toolbar. The email label
        // is fixed at 19 pixels, the shipping area at 67 and the toolbar at 25, while the billing
        // area starts at 109 and can grow to take extra height.
        supplierInfoSectionPanelLayout.setVerticalGroup(
            supplierInfoSectionPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(supplierInfoSectionPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel2)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(addressToField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel3, GroupLayout.PREFERRED_SIZE, 19, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(emailField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel4)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(mobileField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel15)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(officeAddyScroll, GroupLayout.PREFERRED_SIZE, 67, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel16)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(officeAddyScroll1, GroupLayout.DEFAULT_SIZE, 109, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jToolBar5, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        // The outer layout lets the inner section panel fill the whole form in both directions,
        // with no gap above it.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(supplierInfoSectionPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addComponent(supplierInfoSectionPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }

    @Override
    public void actionPerformed(ActionEvent evt) {

        // Compares the source with the button by identity; events from any other source are
        // ignored.
        if (evt.getSource() == confirmDetailsButton) {
            confirmDetailsButtonActionPerformed(evt);
        }
    }

    private void confirmDetailsButtonActionPerformed(ActionEvent evt) {
    }

    /**
     * These fields are assigned in initComponents, which the constructor calls before anything
     * reads them.
     */
    private JTextArea billingAddressField;
    private JButton confirmDetailsButton;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel15;
    private JLabel jLabel16;
    private JToolBar jToolBar5;
    private JScrollPane officeAddyScroll;
    private JScrollPane officeAddyScroll1;
    private TGrayThemeSimplePanel supplierInfoSectionPanel;
    private FadeTextField addressToField;
    private FadeTextField emailField;
    private FadeTextField mobileField;
    private JTextArea shippingAddressField;
}
