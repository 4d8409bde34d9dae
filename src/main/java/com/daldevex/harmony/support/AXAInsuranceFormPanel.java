/*
 * Builds a Swing form that shows the admin user's name and the licensed account's business
 * details, asks for approval through a checkbox, and reports the outcome as an InsureRequest. The
 * constructor first creates and lays out every component through initComponents, then fills the
 * two editable name fields from the admin user record and the read-only value labels from the
 * license and shop profile held by UIContext. The two buttons and the info label send their events
 * back to this panel, which sets the cancelled state and closes. inputAfterSubmit builds a request
 * from the fields as they stand when it is called, so any edits to the prefilled names are
 * included.
 */
package com.daldevex.harmony.support;

import com.daldevex.data.utils.CommonProcessUtils;
import com.daldevex.harmony.InsureRequest;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.key.LINT;
import com.daldevex.harmony.resources.themes.panels.PlainThemePanel;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.inventory.profiles.ShopProfile;
import com.daldevex.salespoint.operations.store.LoadAdminUserOperation;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.BorderFactory;
import javax.swing.SwingConstants;

/**
 * Acts as its own ActionListener and MouseListener for the components it creates, and as a
 * DataCapturingComponent that produces InsureRequest values.
 */
public class AXAInsuranceFormPanel extends PlainThemePanel implements ActionListener, DataCapturingComponent<InsureRequest>, MouseListener {

    public AXAInsuranceFormPanel() {
        // Must run before any setText call below, because every component field is null until
        // initComponents assigns it; moving these lines above it would throw a
        // NullPointerException.
        initComponents();       
        // Pre-fill the form with the admin user and the licensed account details
        UserKeys keys=new LoadAdminUserOperation().operate();
        // Only the first name and surname come from the admin record, and they go into editable
        // fields, so the user can change them before submitting.
        firstnameField.setText(keys.getFirstname());
        lastnameField.setText(keys.getSurname());
        // These license values replace the "-" placeholders set in initComponents; none of them is
        // copied into the request built by inputAfterSubmit.
        LINT lin=UIContext.get().getLicense();
        businessNameLabel.setText(lin.getAccountName());
        mobileNoLabel.setText(lin.getAccountMobile());
        emailAddyLabel.setText(lin.getAccountEmail());
        addressLabel.setText(lin.getAccountHqAddress());
        // The shop name from the profile fills the row captioned "Type of Business".
        ShopProfile pro=UIContext.get().getProfile();
        typeofBizLabel.setText(pro.getShopName());
    }
    
    

    @Override
    public InsureRequest inputAfterSubmit() {
        // A new request is created on every call, so repeated calls share no state; only first
        // name, last name and the agreed flag are set here.
        InsureRequest account=new InsureRequest();
        account.setFirstName(firstnameField.getText());
        account.setLastName(lastnameField.getText());
        // Boolean.valueOf on the checkbox state gives a non-null flag: an unticked box yields
        // FALSE even when the user pressed the activate button.
        account.setAgreed(Boolean.valueOf(ignoreOwingCheck.isSelected()));

        return account;
    }

    @Override
    public void resetPanel() {
    }

    @Override
    public void initResources(InsureRequest initModel) {
    }

   
    /**
     * Creates every component before placing any of them, sets fonts, texts and listeners, then
     * builds two GroupLayouts: one for the inner themed panel and one that makes that panel fill
     * this one.
     */
    private void initComponents() {

        buttonGroup1 = new javax.swing.ButtonGroup();
        tGrayThemeSimplePanel1 = new com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel();
        jLabel1 = new javax.swing.JLabel();
        saveBonusButton = new javax.swing.JButton();
        cancelBonusButton = new javax.swing.JButton();
        ignoreOwingCheck = new javax.swing.JCheckBox();
        bankLabel2 = new javax.swing.JLabel();
        bankLabel3 = new javax.swing.JLabel();
        firstnameField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField();
        bankLabel4 = new javax.swing.JLabel();
        lastnameField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField();
        jLabel2 = new javax.swing.JLabel();
        bankLabel5 = new javax.swing.JLabel();
        businessNameLabel = new javax.swing.JLabel();
        bankLabel7 = new javax.swing.JLabel();
        emailAddyLabel = new javax.swing.JLabel();
        mobileNoLabel = new javax.swing.JLabel();
        bankLabel10 = new javax.swing.JLabel();
        addressLabel = new javax.swing.JLabel();
        bankLabel12 = new javax.swing.JLabel();
        bankLabel13 = new javax.swing.JLabel();
        typeofBizLabel = new javax.swing.JLabel();

        // createEmptyBorder takes top, left, bottom and right in that order, so the content sits 5
        // pixels from the top and 10 pixels from each other edge.
        tGrayThemeSimplePanel1.setBorder(BorderFactory.createEmptyBorder(5, 10, 10, 10));

        jLabel1.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_11"));
        jLabel1.setText("<html>StoreHarmony Inventory Insurance <i>Beta</i> Merchant Registration</html>");

        saveBonusButton.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_11"));
        saveBonusButton.setText("Activate Insurance For Store");
        // Both buttons report to actionPerformed on this panel, which tells them apart by
        // comparing the event source.
        saveBonusButton.addActionListener(this);

        cancelBonusButton.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_11"));
        cancelBonusButton.setText("Cancel");
        cancelBonusButton.addActionListener(this);

        ignoreOwingCheck.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
        ignoreOwingCheck.setText("I Approve Activation of StoreHarmony AXA Insurance Feature For Store");

        bankLabel2.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
        // A JLabel renders the anchor in this HTML but does not follow it when clicked, so the
        // mouse listener added below handles clicks on the whole label instead.
        bankLabel2.setText("<html><b>About</b> StoreHarmony is partnering AXA Mansard to automatically covers any loss to your inventory as a result of <b>natural disasters</b> or <b>political unrests</b>. Get covered at no extra charge for up to 5 million naira in policy value. Learn more at <a href=\"https://shop-suite.example/features/axa.html\">StoreHarmony-AXA Partnership</a></html>");
        // TOP alignment keeps the wrapped text starting at the top of the fixed 68-pixel height
        // this label gets in the vertical layout.
        bankLabel2.setVerticalAlignment(SwingConstants.TOP);
        bankLabel2.addMouseListener(this);

        bankLabel3.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
        bankLabel3.setHorizontalAlignment(SwingConstants.RIGHT);
        bankLabel3.setText("Admin (Owner Firstname)");

        bankLabel4.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
        bankLabel4.setHorizontalAlignment(SwingConstants.RIGHT);
        bankLabel4.setText("Admin (Owner Lastname)");

        jLabel2.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
        jLabel2.setText("<html><b>Note:</b> the following data will be shared with AXA Mansard on behalf of you and your business. 1. Your Email Address, Your Mobile No, Your Store (Business Name), Your Category Of Business, Store Owner Name</html>");

        bankLabel5.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
        bankLabel5.setHorizontalAlignment(SwingConstants.RIGHT);
        bankLabel5.setText("Business Name");

        businessNameLabel.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
        businessNameLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        // The dash is only shown until the constructor replaces it with the license value; the
        // other value labels use the same placeholder.
        businessNameLabel.setText("-");

        bankLabel7.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
        bankLabel7.setHorizontalAlignment(SwingConstants.RIGHT);
        bankLabel7.setText("Email Address");

        emailAddyLabel.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
        emailAddyLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        emailAddyLabel.setText("-");

        mobileNoLabel.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
        mobileNoLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        mobileNoLabel.setText("-");

        bankLabel10.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
        bankLabel10.setHorizontalAlignment(SwingConstants.RIGHT);
        bankLabel10.setText("Business Mobile No");

        addressLabel.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
        addressLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        addressLabel.setText("-");

        bankLabel12.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
        bankLabel12.setHorizontalAlignment(SwingConstants.RIGHT);
        bankLabel12.setText("Address");

        bankLabel13.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
        bankLabel13.setHorizontalAlignment(SwingConstants.RIGHT);
        bankLabel13.setText("Type of Business");

        typeofBizLabel.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
        typeofBizLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        typeofBizLabel.setText("-");

        javax.swing.GroupLayout tGrayThemeSimplePanel1Layout = new javax.swing.GroupLayout(tGrayThemeSimplePanel1);
        tGrayThemeSimplePanel1.setLayout(tGrayThemeSimplePanel1Layout);
        // Horizontally, all rows share one leading-aligned column between container gaps. Captions
        // of the read-only rows are fixed at 128 pixels, so their values start at the same x
        // position, while values and name fields stretch up to Short.MAX_VALUE. The two long HTML
        // labels have a minimum width of 0, so they can shrink with the panel instead of forcing
        // it as wide as their unwrapped text.
        tGrayThemeSimplePanel1Layout.setHorizontalGroup(
            tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel1)
                    .addComponent(jLabel2, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                    .addComponent(bankLabel2, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                    .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                        .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(bankLabel3)
                            .addComponent(bankLabel4))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(lastnameField, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(firstnameField, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                    .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                        .addComponent(saveBonusButton)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(cancelBonusButton)
                        .addGap(0, 0, Short.MAX_VALUE))
                    .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                        .addComponent(bankLabel5, javax.swing.GroupLayout.PREFERRED_SIZE, 128, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(businessNameLabel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                        .addComponent(bankLabel7, javax.swing.GroupLayout.PREFERRED_SIZE, 128, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(emailAddyLabel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                        .addComponent(bankLabel10, javax.swing.GroupLayout.PREFERRED_SIZE, 128, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(mobileNoLabel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                        .addComponent(bankLabel12, javax.swing.GroupLayout.PREFERRED_SIZE, 128, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(addressLabel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                        .addComponent(bankLabel13, javax.swing.GroupLayout.PREFERRED_SIZE, 128, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(typeofBizLabel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addComponent(ignoreOwingCheck, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        // Vertically, components stack in the order listed. Each caption and its value share a
        // BASELINE group at 22 pixels (23 for the name fields), and the info label is fixed at 68
        // pixels. The gap above the buttons starts at 49 and may grow to Short.MAX_VALUE, so any
        // extra height pushes the buttons to the bottom.
        tGrayThemeSimplePanel1Layout.setVerticalGroup(
            tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(bankLabel2, javax.swing.GroupLayout.PREFERRED_SIZE, 68, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(bankLabel3, javax.swing.GroupLayout.PREFERRED_SIZE, 22, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(firstnameField, javax.swing.GroupLayout.PREFERRED_SIZE, 23, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(bankLabel4, javax.swing.GroupLayout.PREFERRED_SIZE, 22, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(lastnameField, javax.swing.GroupLayout.PREFERRED_SIZE, 23, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(bankLabel5, javax.swing.GroupLayout.PREFERRED_SIZE, 22, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(businessNameLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 22, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(bankLabel7, javax.swing.GroupLayout.PREFERRED_SIZE, 22, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(emailAddyLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 22, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(bankLabel10, javax.swing.GroupLayout.PREFERRED_SIZE, 22, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(mobileNoLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 22, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(bankLabel12, javax.swing.GroupLayout.PREFERRED_SIZE, 22, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(addressLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 22, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(bankLabel13, javax.swing.GroupLayout.PREFERRED_SIZE, 22, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(typeofBizLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 22, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(ignoreOwingCheck)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 49, Short.MAX_VALUE)
                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(saveBonusButton)
                    .addComponent(cancelBonusButton))
                
            )
        );

        // The outer layout gives the themed panel the full width and height of this panel, since
        // both groups let it grow to Short.MAX_VALUE.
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
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        // Identity comparison against the two button fields; an event from any other source
        // matches neither branch and does nothing.
        if (evt.getSource() == saveBonusButton) {
            saveBonusButtonActionPerformed(evt);
        } else if (evt.getSource() == cancelBonusButton) {
            cancelBonusButtonActionPerformed(evt);
        }

    }

    @Override
    public void mouseClicked(MouseEvent evt) {
        // The source check keeps a click on any other component this listener might be attached to
        // from opening the browser.
        if (evt.getSource() == bankLabel2) {
            bankLabel2MouseClicked(evt);
        }

    }

    /**
     * The remaining MouseListener methods are required by the interface; only a click does
     * anything.
     */
    @Override
    public void mouseEntered(MouseEvent evt) {
       
    }

    @Override
    public void mouseExited(MouseEvent evt) {
        
    }

    @Override
    public void mousePressed(MouseEvent evt) {
       
    }

    @Override
    public void mouseReleased(MouseEvent evt) {
        
    }

    /**
     * Sets the cancelled state to false before calling close, so the state is already in place
     * when close runs.
     */
    private void saveBonusButtonActionPerformed(ActionEvent evt) {
        setCancelled(false);
        close();
    }

    /**
     * Same order as the activate handler, but with the cancelled state set to true.
     */
    private void cancelBonusButtonActionPerformed(ActionEvent evt) {
        setCancelled(true);

        close();
    }

    private void bankLabel2MouseClicked(MouseEvent evt) {
        // Opens the same page the anchor in bankLabel2's text points to, through
        // CommonProcessUtils.
        CommonProcessUtils.launchBrowser("https://shop-suite.example/features/axa.html");
    }

  
    /**
     * addressLabel, businessNameLabel, emailAddyLabel, mobileNoLabel and typeofBizLabel show
     * values; bankLabel3 to bankLabel13 are fixed captions and bankLabel2 holds the clickable info
     * text.
     */
    private javax.swing.JLabel addressLabel;
    private javax.swing.JLabel bankLabel10;
    private javax.swing.JLabel bankLabel12;
    private javax.swing.JLabel bankLabel13;
    private javax.swing.JLabel bankLabel2;
    private javax.swing.JLabel bankLabel3;
    private javax.swing.JLabel bankLabel4;
    private javax.swing.JLabel bankLabel5;
    private javax.swing.JLabel bankLabel7;
    private javax.swing.JLabel businessNameLabel;
    private javax.swing.ButtonGroup buttonGroup1;
    private javax.swing.JButton cancelBonusButton;
    private javax.swing.JLabel emailAddyLabel;
    /**
     * Editable name fields, prefilled from the admin record in the constructor and read back by
     * inputAfterSubmit.
     */
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField firstnameField;
    /**
     * Its selection becomes the agreed flag of the request built by inputAfterSubmit.
     */
    private javax.swing.JCheckBox ignoreOwingCheck;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField lastnameField;
    private javax.swing.JLabel mobileNoLabel;
    /**
     * Pressing it marks the form as not cancelled and closes it; nothing else runs in this panel.
     */
    private javax.swing.JButton saveBonusButton;
    private com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel tGrayThemeSimplePanel1;
    private javax.swing.JLabel typeofBizLabel;
}
