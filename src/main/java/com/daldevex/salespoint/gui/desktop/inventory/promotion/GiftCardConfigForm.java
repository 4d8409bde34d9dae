/*
 * Swing form that collects the settings for a batch of gift cards and returns them as a
 * GiftCardConfigAction.GiftCard. The Config tab holds the card code, expiry, credit value, shelf
 * price, quantity, unit cost and group name. The Picture tab holds a PicturePanel that reports
 * each finished upload to onUploadEnded, which copies the picture into a local images folder and
 * appends its path id to pathIdList for getPictureLink to read. The save and cancel buttons only
 * set the cancelled flag and close. Field values are read later, when inputAfterSubmit gathers
 * them through the public getters.
 */
package com.daldevex.salespoint.gui.desktop.inventory.promotion;

import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonRandomNoUtils;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.panels.PlainThemePanel;
import com.daldevex.harmony.resources.themes.panels.Theme_282828_HarmonyPanel;
import com.daldevex.path.Path;
import com.daldevex.salespoint.gui.desktop.components.inputs.AutoCompleteListDialog;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeIntTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField;
import com.daldevex.salespoint.gui.desktop.components.pictures.PicturePanel;
import com.michaelbaranov.microba.calendar.DatePicker;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.beans.PropertyVetoException;
import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.JSeparator;
import javax.swing.JTabbedPane;
import javax.swing.JToolBar;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

/**
 * The form is its own listener for button actions and picture-tab clicks, the upload callback for
 * picturePanel1, and the data-capturing component whose result type is GiftCard. All of that
 * wiring to itself happens in initComponents and the constructor.
 */
public class GiftCardConfigForm extends Theme_282828_HarmonyPanel implements ActionListener, MouseListener, PicturePanel.PictureCloudUploadFeeback, DataCapturingComponent<GiftCardConfigAction.GiftCard> {

    /**
     * picturePanel1 calls this when an upload finishes, because the constructor registers this
     * form as its feedback. The chosen picture is always copied into the local images folder,
     * whether or not the service answered, and the id used for the copy is the one stored in
     * pathIdList.
     */
    @Override
    public void onUploadEnded(PicturePanel invoker, File contentPicture, String pathId, boolean serviceReachable) {
        // The path is relative, so the images folder is resolved against the process working
        // directory. The log line prints that folder's absolute path, not the uploaded file's.
        File file = new File("images/");
        Global.log(this, "File Uploaded: " + file.getAbsolutePath());
        // When the service could not be reached, the id the panel supplied is replaced by a fresh
        // random four-character key plus the .img suffix. For example, an unreachable upload
        // yields four random characters followed by .img, and that is the value getPictureLink
        // later returns.
        if (!serviceReachable) {
            pathId = CommonRandomNoUtils.generateRandomAlphabet62Key(4) + ".img";
        }/*reset the pathId to be local*/
        // Only uploads from picturePanel1 are copied and recorded. A callback from any other panel
        // gets only the log line above.
        if (invoker == picturePanel1) {
            // contentPicture is copied into the images folder with pathId passed as the target
            // name. The same id then goes into pathIdList, so the link returned later matches the
            // copied file.
            Path path = Path.here(contentPicture);
            /*host locally*/
            path.copyToFolderPath(Path.here(file), pathId);
            /*remember the path id*/
            pathIdList.add(pathId);
            /*its a single page, only 1 index*/
            Global.log(this, "Path Id 1: " + pathId + ", " + invoker.getFileLink());
        }
    }
    
    /**
     * Returns the group name exactly as typed. The field starts with the text Bundle and its label
     * marks it optional, so an empty string can come back.
     */
    public String getCardPromoName(){
        return promotionTitleField.getText();
    }
    
    /**
     * No state changes when an upload starts. Only a finished upload records a path id.
     */
    @Override
    public void onUploadStarted(PicturePanel invoker, File contentPicture, String pathId) {
    }

    /**
     * Creates new form GiftCardConfigForm
     */
    public GiftCardConfigForm() {
        // initComponents must run first, because every field used below, including picturePanel1
        // and endDateField, is created there and is null until then.
        initComponents();
        UIContext.get().getSalesCurrency();
        // Web mode and this form as feedback make the panel report finished uploads to
        // onUploadEnded. The info label and progress bar from the Picture tab are handed to the
        // panel for its use.
        picturePanel1.setWebModeEnabled(true);
        picturePanel1.setPictureUploadFeedback(this);
        picturePanel1.setFileUploadInfoLabel(fileUploadInfoLabel);
        picturePanel1.setPictureUploadProgressbar(pictureUploadProgressbar);
        // The end date starts one year after now. A PropertyVetoException from the picker is
        // swallowed, so the picker keeps its previous date and construction still completes.
        try {
            /*default time to one yr interval*/
            endDateField.setDate(CommonDateUtils.nextNYears(1));
        } catch (PropertyVetoException ex) {
        }
    }

    /**
     * Reads the start-date picker directly. The constructor sets no default for it, so the result
     * is whatever date the picker holds.
     */
    public Date getStartDate(){
        return startDateField.getDate();
    }
    
    /**
     * With Never Expires ticked, the picker's date is ignored and a date 80 years after the moment
     * of the call is returned instead. For example, if ticked, the result is 80 years ahead of the
     * call. If unticked, it is the picker's date, one year ahead by default.
     */
    public Date getEndDate(){
        if(neverExpireCheck.isSelected()){
            return CommonDateUtils.nextNYears(80);
        }
        return endDateField.getDate();
    }
    
    /**
     * The first stored path id wins, so after several uploads the earliest one is returned. With
     * no finished upload, the panel's own file link is used instead, which
     * choosePictureFileButtonActionPerformed sets to the chosen file's absolute path.
     */
    public String getPictureLink() {
        if (!pathIdList.isEmpty()) {
            return pathIdList.get(0);
        }
        return picturePanel1.getFileLink();
    }
    
    /**
     * This is the same checkbox that makes getEndDate return the far-future date.
     */
    public Boolean getNeverExpires(){
        return neverExpireCheck.isSelected();
    }
    
    /**
     * The credit the buyer receives per card, read as a Long from a decimal field. The unit that
     * Long counts in is decided by FadeDecimalTextField.
     */
    public Long getCodeCreditValue(){
        return promoCreditField.getCashValue();
    }
    
    /**
     * The shelf price comes from promoCreditField1, the field under the shelf-price label, not
     * from promoCreditField.
     */
    public Long getCodeShelfValue(){
        return promoCreditField1.getCashValue();
    }
    
    /**
     * The per-card hardcopy cost, from the field below the separator.
     */
    public Long getCostPerCode(){
        return cardCostField.getCashValue();
    }
    
    /**
     * The quantity field is an integer field but is read as a Double. It starts with the text 1,
     * so an untouched form asks for a single card.
     */
    public Double getQuantity(){
        return qtyField.getDoubleValue();
    }
    
    /**
     * Builds a new result from the current field values on every call. Nothing is cached and no
     * input is checked here, so empty or zero fields pass through as the getters return them.
     */
    @Override
    public GiftCardConfigAction.GiftCard inputAfterSubmit() {
        Double totalToGenerate =  getQuantity();
        String promoTitle = getCardPromoName();
        Date startDate = getStartDate();
        Date expiredate = getEndDate();
        Long creditValue = getCodeCreditValue();
        Long shelfPrice = getCodeShelfValue();
        Long cardCost = getCostPerCode();
        String groupCode = getBarcode();
        Boolean giftCards = Boolean.TRUE;
        String pictureUrl = getPictureLink();
        // The GiftCard constructor is positional: quantity, title, start, expiry, credit, shelf
        // price, group code, the gift-card flag (always passed as literal true), picture link, and
        // unit cost last. The locals can be reordered freely, but the argument order must match
        // the constructor.
        GiftCardConfigAction.GiftCard gc = new GiftCardConfigAction.GiftCard(
                totalToGenerate, promoTitle, startDate, expiredate, creditValue, 
                shelfPrice, groupCode, true, pictureUrl, cardCost);
        return gc;
    }

    /**
     * This is empty, so the fields and pathIdList keep their values between uses of the same form
     * instance.
     */
    @Override
    public void resetPanel() {
    }

    /**
     * This is empty, so the given model is never copied into the fields and the form always opens
     * with its built-in defaults.
     */
    @Override
    public void initResources(GiftCardConfigAction.GiftCard initModel) {
    }

    /**
     * @return the gift card code entered or generated
     */
    public String getBarcode() {
        // inputAfterSubmit uses this as the group code. It holds either text the user typed or the
        // key produced by the Generate Gift Card No button.
        return giftCardCodeField.getText();
    }

    /**
     * Builds the component tree: a heading label, a two-tab pane (Config and Picture), and the
     * save and cancel buttons, each laid out with GroupLayout. All four buttons and the picture
     * tab panel register this form as listener, so every event goes through actionPerformed or
     * mouseClicked.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        startDateField = new DatePicker();
        jLabel3 = new JLabel();
        codePrefixField = new FadeTextField();
        jLabel9 = new JLabel();
        jTabbedPane1 = new JTabbedPane();
        plainThemePanel1 = new PlainThemePanel();
        jLabel2 = new JLabel();
        jLabel4 = new JLabel();
        endDateField = new DatePicker();
        jLabel6 = new JLabel();
        promotionTitleField = new FadeTextField();
        promoCreditField = new FadeDecimalTextField();
        jLabel10 = new JLabel();
        qtyField = new FadeIntTextField();
        neverExpireCheck = new JCheckBox();
        jButton1 = new JButton();
        giftCardCodeField = new FadeTextField();
        jLabel7 = new JLabel();
        jSeparator1 = new JSeparator();
        cardCostField = new FadeDecimalTextField();
        jLabel11 = new JLabel();
        jLabel12 = new JLabel();
        promoCreditField1 = new FadeDecimalTextField();
        pictureUploadPanel = new Theme_282828_HarmonyPanel();
        picturePanel1 = new PicturePanel();
        pictureUploadProgressbar = new JProgressBar();
        fileUploadInfoLabel = new JLabel();
        labelMessage2 = new JLabel();
        jToolBar4 = new JToolBar();
        choosePictureFileButton = new JButton();
        jLabel8 = new JLabel();
        saveButton = new JButton();
        cancelButton = new JButton();

        //======== startDateField ========
        {
            startDateField.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
            startDateField.setName("startDateField");
        }

        //---- jLabel3 ----
        jLabel3.setFont(UIFonts.get("SEGOE_UI_0_11"));
        jLabel3.setText("Card Activation Date");

        //---- codePrefixField ----
        codePrefixField.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
        codePrefixField.setFont(UIFonts.get("SEGOE_UI_1_13"));
        codePrefixField.setName("promotionName");

        //---- jLabel9 ----
        jLabel9.setFont(UIFonts.get("SEGOE_UI_0_11"));
        jLabel9.setText("Group Code");

        //======== this ========
        setApplyTranspenrencyPanel(false);
        setIgnoreAutoComponentSettings(true);
        setThemeKey("FFFFFF");

        //======== jTabbedPane1 ========
        {
            jTabbedPane1.setFont(UIFonts.get("SEGOE_UI_0_11"));

            //======== plainThemePanel1 ========
            {
                plainThemePanel1.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
                plainThemePanel1.setIgnoreAutoComponentSettings(true);

                //---- jLabel2 ----
                jLabel2.setFont(UIFonts.get("SEGOE_UI_0_11"));
                jLabel2.setText("Card Group Name (optional)");

                //---- jLabel4 ----
                jLabel4.setFont(UIFonts.get("SEGOE_UI_0_11"));
                jLabel4.setText("Card Expiration Date");

                //======== endDateField ========
                {
                    endDateField.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
                    endDateField.setName("endDateField");
                }

                //---- jLabel6 ----
                jLabel6.setFont(UIFonts.get("SEGOE_UI_0_11"));
                jLabel6.setText("Card Amount (How much buyer gets in credit value))");

                //---- promotionTitleField ----
                promotionTitleField.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
                // This is the default group name, and getCardPromoName returns it unless the user
                // edits the field.
                promotionTitleField.setText("Bundle");
                promotionTitleField.setFont(UIFonts.get("SEGOE_UI_1_13"));
                promotionTitleField.setName("promotionName");

                //---- promoCreditField ----
                promoCreditField.setFont(UIFonts.get("SEGOE_UI_1_13"));

                //---- jLabel10 ----
                jLabel10.setFont(UIFonts.get("SEGOE_UI_0_11"));
                jLabel10.setText("Quantity of card group to generate");

                //---- qtyField ----
                qtyField.setText("1");
                qtyField.setFont(UIFonts.get("SEGOE_UI_1_13"));

                //---- neverExpireCheck ----
                neverExpireCheck.setFont(UIFonts.get("SEGOE_UI_0_11"));
                neverExpireCheck.setText("Never Expires");
                neverExpireCheck.setOpaque(false);

                //---- jButton1 ----
                jButton1.setFont(UIFonts.get("SEGOE_UI_0_11"));
                jButton1.setText("Generate Gift Card No");
                // A click fills giftCardCodeField with a random upper-case key; see
                // jButton1ActionPerformed.
                jButton1.addActionListener(this);

                //---- giftCardCodeField ----
                giftCardCodeField.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
                giftCardCodeField.setFont(UIFonts.get("SEGOE_UI_1_13"));
                giftCardCodeField.setName("couponCode");

                //---- jLabel7 ----
                jLabel7.setFont(UIFonts.get("SEGOE_UI_0_11"));
                jLabel7.setText("Gift Card Code (You can locate it in inventory with code)");

                //---- cardCostField ----
                cardCostField.setFont(UIFonts.get("SEGOE_UI_1_13"));

                //---- jLabel11 ----
                jLabel11.setFont(UIFonts.get("SEGOE_UI_0_11"));
                jLabel11.setText("Unit Cost Per Card (Hardcopy)");

                //---- jLabel12 ----
                jLabel12.setFont(UIFonts.get("SEGOE_UI_0_11"));
                jLabel12.setText("Card Shelf Price (How much customers buy it)");

                //---- promoCreditField1 ----
                promoCreditField1.setFont(UIFonts.get("SEGOE_UI_1_13"));

                // Horizontally, the wide input fields stretch to the panel width. The code field,
                // end-date picker and quantity field keep fixed preferred widths of 192, 161 and
                // 169, with their button or checkbox beside them.
                GroupLayout plainThemePanel1Layout = new GroupLayout(plainThemePanel1);
                plainThemePanel1.setLayout(plainThemePanel1Layout);
                plainThemePanel1Layout.setHorizontalGroup(
                    plainThemePanel1Layout.createParallelGroup()
                        .addGroup(plainThemePanel1Layout.createSequentialGroup()
                            .addContainerGap()
                            .addGroup(plainThemePanel1Layout.createParallelGroup()
                                .addComponent(promoCreditField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(promoCreditField1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(jSeparator1)
                                .addComponent(cardCostField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(promotionTitleField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addGroup(plainThemePanel1Layout.createSequentialGroup()
                                    .addGroup(plainThemePanel1Layout.createParallelGroup()
                                        .addComponent(jLabel6)
                                        .addComponent(jLabel4)
                                        .addGroup(plainThemePanel1Layout.createSequentialGroup()
                                            .addComponent(endDateField, GroupLayout.PREFERRED_SIZE, 161, GroupLayout.PREFERRED_SIZE)
                                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                            .addComponent(neverExpireCheck))
                                        .addGroup(plainThemePanel1Layout.createSequentialGroup()
                                            .addComponent(giftCardCodeField, GroupLayout.PREFERRED_SIZE, 192, GroupLayout.PREFERRED_SIZE)
                                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                            .addComponent(jButton1))
                                        .addComponent(jLabel7, GroupLayout.PREFERRED_SIZE, 339, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(jLabel12)
                                        .addComponent(jLabel2, GroupLayout.PREFERRED_SIZE, 223, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(jLabel11)
                                        .addGroup(plainThemePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                            .addComponent(jLabel10, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                            .addComponent(qtyField, GroupLayout.PREFERRED_SIZE, 169, GroupLayout.PREFERRED_SIZE)))
                                    .addGap(0, 25, Short.MAX_VALUE)))
                            .addContainerGap())
                );
                // Vertical order, top to bottom: card code with its generate button, expiry date
                // with its checkbox, credit value, shelf price, quantity, separator, unit cost,
                // and group name. A flexible gap at the bottom absorbs extra height.
                plainThemePanel1Layout.setVerticalGroup(
                    plainThemePanel1Layout.createParallelGroup()
                        .addGroup(plainThemePanel1Layout.createSequentialGroup()
                            .addComponent(jLabel7, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                            .addGroup(plainThemePanel1Layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                                .addComponent(giftCardCodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(jButton1))
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                            .addComponent(jLabel4, GroupLayout.PREFERRED_SIZE, 18, GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                            .addGroup(plainThemePanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                .addComponent(endDateField, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                                .addComponent(neverExpireCheck))
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                            .addComponent(jLabel6)
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                            .addComponent(promoCreditField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                            .addComponent(jLabel12)
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                            .addComponent(promoCreditField1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                            .addComponent(jLabel10)
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                            .addComponent(qtyField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addGap(10, 10, 10)
                            .addComponent(jSeparator1, GroupLayout.PREFERRED_SIZE, 10, GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                            .addComponent(jLabel11)
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                            .addComponent(cardCostField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                            .addComponent(jLabel2)
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                            .addComponent(promotionTitleField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addGap(0, 64, Short.MAX_VALUE))
                );
            }
            // This first tab holds every field the value getters read, apart from the picture.
            jTabbedPane1.addTab("Config", plainThemePanel1);

            //======== pictureUploadPanel ========
            {
                pictureUploadPanel.setApplyTranspenrencyPanel(false);
                pictureUploadPanel.setIgnoreAutoComponentSettings(true);
                pictureUploadPanel.setIgnoreEdges(true);
                pictureUploadPanel.setThemeKey("F9F9F9");
                // Clicks on the picture tab background go to mouseClicked, which hides the
                // autocomplete popup.
                pictureUploadPanel.addMouseListener(this);

                //======== picturePanel1 ========
                {
                    picturePanel1.setBorder(BorderFactory.createLineBorder(new Color(247, 247, 247), 3));
                    picturePanel1.setIgnoreAutoComponentSettings(true);

                    //---- pictureUploadProgressbar ----
                    pictureUploadProgressbar.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

                    //---- fileUploadInfoLabel ----
                    fileUploadInfoLabel.setFont(UIFonts.get("SEGOE_UI_2_11"));
                    fileUploadInfoLabel.setHorizontalAlignment(SwingConstants.CENTER);
                    fileUploadInfoLabel.setText("Double-Click or Drag Picture to Surface to Upload Now...");

                    GroupLayout picturePanel1Layout = new GroupLayout(picturePanel1);
                    picturePanel1.setLayout(picturePanel1Layout);
                    picturePanel1Layout.setHorizontalGroup(
                        picturePanel1Layout.createParallelGroup()
                            .addGroup(picturePanel1Layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(picturePanel1Layout.createParallelGroup()
                                    .addComponent(pictureUploadProgressbar, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .addComponent(fileUploadInfoLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                .addContainerGap())
                    );
                    // The flexible gap of at least 280 pixels pushes the progress bar and info
                    // label to the bottom of the picture area, leaving the space above for the
                    // picture itself.
                    picturePanel1Layout.setVerticalGroup(
                        picturePanel1Layout.createParallelGroup()
                            .addGroup(picturePanel1Layout.createSequentialGroup()
                                .addContainerGap(280, Short.MAX_VALUE)
                                .addComponent(pictureUploadProgressbar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(fileUploadInfoLabel, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE)
                                .addGap(7, 7, 7))
                    );
                }

                //---- labelMessage2 ----
                labelMessage2.setFont(UIFonts.get("SEGOE_UI_0_11"));
                // The size and dimension figures are shown only as text; nothing in this form
                // checks them.
                labelMessage2.setText("<html>Add a picture to the item to help quickly identify it. <br/>Preferred Dimensions: 640 x 480 (width), Size Max: 1MB</html>");

                //======== jToolBar4 ========
                {
                    jToolBar4.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
                    jToolBar4.setFloatable(false);
                    jToolBar4.setOpaque(false);

                    //---- choosePictureFileButton ----
                    choosePictureFileButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
                    // The icon is loaded from the classpath. The button opens a file chooser
                    // through choosePictureFileButtonActionPerformed.
                    choosePictureFileButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/folder16.png")));
                    choosePictureFileButton.setText("Choose File...");
                    choosePictureFileButton.setFocusable(false);
                    choosePictureFileButton.setOpaque(false);
                    choosePictureFileButton.addActionListener(this);
                    jToolBar4.add(choosePictureFileButton);
                }

                GroupLayout pictureUploadPanelLayout = new GroupLayout(pictureUploadPanel);
                pictureUploadPanel.setLayout(pictureUploadPanelLayout);
                pictureUploadPanelLayout.setHorizontalGroup(
                    pictureUploadPanelLayout.createParallelGroup()
                        .addGroup(pictureUploadPanelLayout.createSequentialGroup()
                            .addContainerGap()
                            .addGroup(pictureUploadPanelLayout.createParallelGroup()
                                .addComponent(picturePanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(labelMessage2, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 372, Short.MAX_VALUE)
                                .addComponent(jToolBar4, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                            .addContainerGap())
                );
                pictureUploadPanelLayout.setVerticalGroup(
                    pictureUploadPanelLayout.createParallelGroup()
                        .addGroup(pictureUploadPanelLayout.createSequentialGroup()
                            .addComponent(labelMessage2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                            .addComponent(picturePanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 22, Short.MAX_VALUE)
                            .addComponent(jToolBar4, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                            .addContainerGap())
                );
            }
            // This second tab holds the upload surface, its hint text and the Choose File toolbar.
            jTabbedPane1.addTab("Picture", pictureUploadPanel);
        }

        //---- jLabel8 ----
        jLabel8.setFont(UIFonts.get("SEGOE_UI_1_11"));
        jLabel8.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/gift_card_24.png")));
        jLabel8.setText("Create A Gift Card");

        //---- saveButton ----
        saveButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        saveButton.setText("Create Gift Cards");
        saveButton.addActionListener(this);

        //---- cancelButton ----
        cancelButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        cancelButton.setText("Cancel");
        cancelButton.addActionListener(this);

        // The top-level layout puts the heading first, then the tab pane taking the remaining
        // height, then save and cancel side by side on a shared baseline.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup()
                .addGroup(layout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(layout.createParallelGroup()
                        .addComponent(jLabel8, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(jTabbedPane1)
                        .addGroup(layout.createSequentialGroup()
                            .addComponent(saveButton)
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                            .addComponent(cancelButton)))
                    .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup()
                .addGroup(layout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(jLabel8, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(jTabbedPane1)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(saveButton)
                        .addComponent(cancelButton))
                    .addContainerGap())
        );
    }//GEN-END:initComponents

    /**
     * One dispatcher serves all four buttons. Sources are compared by identity with the fields, so
     * an event from any other source falls through every branch and does nothing.
     */
    @Override
    public void actionPerformed(ActionEvent evt) {
        if (evt.getSource() == jButton1) {
            jButton1ActionPerformed(evt);
        } else if (evt.getSource() == choosePictureFileButton) {
            choosePictureFileButtonActionPerformed(evt);
        } else if (evt.getSource() == saveButton) {
            saveButtonActionPerformed(evt);
        } else if (evt.getSource() == cancelButton) {
            cancelButtonActionPerformed(evt);
        }
    }

    /**
     * Only the picture tab panel registers this listener, and only clicks on that panel are
     * forwarded.
     */
    @Override
    public void mouseClicked(MouseEvent evt) {
        if (evt.getSource() == pictureUploadPanel) {
            pictureUploadPanelMouseClicked(evt);
        }
    }

    /**
     * The remaining MouseListener methods are required by the interface and do nothing.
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


// <editor-fold defaultstate="collapsed" desc=" Variables Declaration ">
    private JButton cancelButton;
    /**
     * The per-card cost field, read by getCostPerCode.
     */
    private FadeDecimalTextField cardCostField;
    private JButton choosePictureFileButton;
    private FadeTextField codePrefixField;
    /**
     * The expiry picker, set one year ahead in the constructor and ignored by getEndDate while
     * neverExpireCheck is ticked.
     */
    private DatePicker endDateField;
    private JLabel fileUploadInfoLabel;
    /**
     * The card code field, written by the generate button and read by getBarcode.
     */
    private FadeTextField giftCardCodeField;
    private JButton jButton1;
    private JLabel jLabel10;
    private JLabel jLabel11;
    private JLabel jLabel12;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JSeparator jSeparator1;
    private JTabbedPane jTabbedPane1;
    private JToolBar jToolBar4;
    private JLabel labelMessage2;
    /**
     * When ticked, this checkbox switches getEndDate to the 80-year date.
     */
    private JCheckBox neverExpireCheck;
    /**
     * The upload surface; only uploads from this panel are recorded in pathIdList.
     */
    private PicturePanel picturePanel1;
    private Theme_282828_HarmonyPanel pictureUploadPanel;
    private JProgressBar pictureUploadProgressbar;
    private PlainThemePanel plainThemePanel1;
    /**
     * This field holds the credit value, read by getCodeCreditValue.
     */
    private FadeDecimalTextField promoCreditField;
    /**
     * This field holds the shelf price, read by getCodeShelfValue.
     */
    private FadeDecimalTextField promoCreditField1;
    private FadeTextField promotionTitleField;
    /**
     * The quantity field, read as a Double by getQuantity.
     */
    private FadeIntTextField qtyField;
    private JButton saveButton;
    private DatePicker startDateField;
    // End of variables declaration//GEN-END:variables
// </editor-fold>

    private void cancelButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_cancelButtonActionPerformed
        // The cancelled flag is set before close, so it is already true once closing begins.
        setCancelled(true);
        close();
    }//GEN-LAST:event_cancelButtonActionPerformed

    private void saveButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_saveButtonActionPerformed
        // Save only clears the cancelled flag and closes. No field is validated here, and the
        // values are read only when inputAfterSubmit is called.
        setCancelled(false);
        close();
    }//GEN-LAST:event_saveButtonActionPerformed

    private void jButton1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed
        // An 11-character key is generated and upper-cased before display. Pressing the button
        // again replaces any code typed or generated before.
        String code = CommonRandomNoUtils.generateKey(11).toUpperCase();
        giftCardCodeField.setText(code);
    }//GEN-LAST:event_jButton1ActionPerformed

    private void choosePictureFileButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_choosePictureFileButtonActionPerformed
        // The chooser opens at the filesystem root, "/". It is configured as an open dialog with
        // an image filter and shown through showOpenDialog, and its approve button reads "Add
        // Image".
        JFileChooser saveDialog = new JFileChooser("/");
        saveDialog.setFileFilter(new PicturePanel.ImageFilter());
        saveDialog.setDialogType(JFileChooser.OPEN_DIALOG);
        saveDialog.setDialogTitle("Please Select An Image To Add To Item");
        saveDialog.setApproveButtonText("Add Image");
        // A null parent means the dialog is not placed over this form but shown on its own.
        int value = saveDialog.showOpenDialog(null);
        File saveFile = null;
        // Only an approved choice changes anything. Cancel or error leaves the panel's current
        // file link as it was.
        switch (value) {
            case JFileChooser.APPROVE_OPTION:
                saveFile = saveDialog.getSelectedFile();
                // The panel receives the absolute path, and getPictureLink falls back to it while
                // pathIdList is empty.
                picturePanel1.setFileLink(saveFile.getAbsolutePath());
                break;
        }
    }//GEN-LAST:event_choosePictureFileButtonActionPerformed

    private void pictureUploadPanelMouseClicked(MouseEvent evt) {//GEN-FIRST:event_pictureUploadPanelMouseClicked
        /*hide any open autocomplete popup*/
        AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
        // Hiding a dialog that is already hidden has no visible effect, so this is harmless when
        // no popup is open.
        dialog.setVisible(false);
    }//GEN-LAST:event_pictureUploadPanelMouseClicked
    /**
     * Holds the path ids of finished uploads in arrival order; this class only appends to it and
     * never clears it. Field initializers run before the constructor body, so the list exists
     * before any upload callback can arrive, even though it is declared last.
     */
    private List<String> pathIdList = new ArrayList<>();
}
