/*
 * Collects up to three pictures for an item and keeps the resulting ShopItemImage entries in a
 * list that a caller reads through inputAfterSubmit. A picture reaches one of the three
 * PicturePanel surfaces from a pasted link, the file chooser or a drop. The panel then reports
 * back through onUploadEnded, which copies the file into a local images folder, builds an entry
 * tagged with its slot and a content hash, replaces any earlier entry from the same slot and
 * refreshes the attached-images table. setItemView (also run by refreshView) creates the table
 * model and registers this panel as each surface's feedback target, so it has to run before
 * uploads are reported. Many shipping and price inputs are built in initComponents, but their
 * event handlers are empty.
 */
package com.daldevex.salespoint.gui.desktop.inventory.pictures;

import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.CommonFileUtils;
import com.daldevex.data.utils.CommonRandomNoUtils;
import com.daldevex.data.utils.hex.ObjectHexUtils;
import com.daldevex.desktop.tables.context.TableContextTriggerListener;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.plugin.HABackgroundProcessPanel;
import com.daldevex.harmony.processplugs.hamarketplace.ShopItemImageTableController;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel;
import com.daldevex.harmony.resources.themes.panels.PlainThemePanel;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;
import com.daldevex.path.Path;
import com.daldevex.salespoint.entities.ShopItemImage;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeIntTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.InputFeedbackListener;
import com.daldevex.salespoint.gui.desktop.components.pictures.PicturePanel;
import com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel;
import com.daldevex.salespoint.gui.desktop.inventory.ecommerce.WebProductsImagesTableModel;

import java.awt.event.ActionListener;
import java.awt.event.FocusListener;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.event.ChangeListener;

/**
 * This panel allow user to add a picture from the internet or selecting a file
 * and then upload to the cloud
 *
 */
public class AddPictureToServicePublishPanel extends Theme_F9F9F9_HarmonyPanel
        implements PicturePanel.PictureCloudUploadFeeback, ActionListener, DataCapturingComponent<List<ShopItemImage>>,
        FocusListener, ChangeListener, TableContextTriggerListener {

    /**
     * Table controller built from the attached-images table, the popup menu and its single item.
     * The remove button reads its present object.
     */
    private ShopItemImageTableController imgcontrol;
    /**
     * Last reachability flag passed to onUploadEnded. It is written there and not read anywhere in
     * this class.
     */
    private boolean serviceReachable;
    /**
     * Images collected so far, in the order they were added. The same list is handed to the table
     * model, copied by inputAfterSubmit, and edited by onUploadEnded, which removes a slot's
     * earlier entry and appends the new one at the end.
     */
    private List<ShopItemImage> itemimages;
    /**
     * The entry each picture panel last added, by slot, so that a new picture in a slot replaces it.
     */
    private final ShopItemImage[] slotImages = new ShopItemImage[3];
    /**
     * Background process panel that is only stored and returned through getBackProcess and
     * setBackProcess.
     */
    private HABackgroundProcessPanel backProcess;
    /**
     * Table model for the attached-images tab. It is null until setItemView assigns it, and each
     * later call replaces it with a new instance.
     */
    private WebProductsImagesTableModel relatedPicturesModel;

    /**
     * Creates new form AddPictureToServicePublishPanel
     */
    public AddPictureToServicePublishPanel() {
        // Runs first because every component used below, including the picture panels, bars, URL
        // field and table, is created inside initComponents.
        initComponents();

        // All three upload bars start hidden. setItemView and onUploadEnded hide them again, and
        // nothing in this class makes them visible.
        pictureUploadProgressbar.setVisible(false);
        pictureUploadProgressbar1.setVisible(false);
        pictureUploadProgressbar2.setVisible(false);

        // The realtime listener has an empty body, so typing in the link field does nothing by
        // itself. A link is loaded only when the field loses focus or Enter is pressed, through
        // pictureUrlFieldFocusLost.
        pictureUrlField.monitorRealtimeInput(new InputFeedbackListener() {
            @Override
            public void onInputProvided(JComponent provider, Object holdingobject, Object input) {
            }
        });

// Table config
        imgcontrol
                = new ShopItemImageTableController(pictureItemsTableView1.getCurrentTable(), jPopupMenu1, jMenuItem1);
        // Set before configure so that this panel receives the table's trigger callbacks, such as
        // onItemDoubleClicked. Those callbacks are empty here.
        imgcontrol.setTriggerListener(this);
        // Called once the trigger listener is in place, after the controller has been given the
        // table, popup menu and menu item.
        imgcontrol.configure();
        
        // 1024 * 1024 = 1,048,576 bytes, one mebibyte, which matches the 1MB wording in the file
        // chooser title. The same limit is given to each of the three surfaces.
        picturePanel1.setMaxSizeAllowed(1024 * 1024);
        picturePanel2.setMaxSizeAllowed(1024 * 1024);
        picturePanel3.setMaxSizeAllowed(1024 * 1024);
        
        // Created after the components, so the list starts empty on every new panel. initResources
        // leaves it untouched and resetPanel does not clear it.
        itemimages = new ArrayList<ShopItemImage>();
    }

    /**
     * Rebuilds the table model and rewires the picture panels by delegating to setItemView.
     */
    @Override
    public void refreshView() {
        setItemView();
    }

    /**
     * Double-clicking a row in the attached-images table has no effect.
     */
    @Override
    public void onItemDoubleClicked(Object item, int row, int column) {

    }

    /**
     * Pressing Enter on a table row has no effect.
     */
    public void onEnterPressed(Object item, int row, int column) {

    }

    /**
     * Returns a new ArrayList holding the same ShopItemImage objects. Adding to or removing from
     * the result leaves the panel's own list and the table unchanged, but edits to an element are
     * shared.
     */
    @Override
    public List<ShopItemImage> inputAfterSubmit() {
        return new ArrayList<ShopItemImage>(itemimages);
    }

    /**
     * Does nothing. Collected images and slot assignments stay as they were.
     */
    @Override
    public void resetPanel() {
    }

    /**
     * The given model is ignored, so earlier images are never preloaded into the list or the
     * table.
     */
    @Override
    public void initResources(List<ShopItemImage> initModel) {
    }

    /**
     * Returns the raw text of the link field, whether or not that link was ever loaded into a
     * picture panel. An empty field yields an empty string.
     */
    public String getPictureLink() {
        return pictureUrlField.getText();
    }

    /**
     * Reports whether the disable-pictures checkbox is ticked. Nothing in this class reads it
     * itself.
     */
    public boolean isDisablePictures() {
        return disablePicCheck.isSelected();
    }

    /**
     * Invoked by a PicturePanel once its upload finishes. The picture is copied into the relative
     * images folder under pathId (or under a random name when the service was unreachable), turned
     * into a ShopItemImage with the cloud path, date, slot position and content hash, and stored
     * in place of that slot's previous entry. A failed copy adds nothing and shows no alert. Any
     * exception ends in the catch branch, and all three bars are hidden at the end either way.
     */
    @Override
    public void onUploadEnded(PicturePanel invoker, File contentPicture, String pathId, boolean serviceReachable) {
        // Stores the reported reachability before any work, so it is kept even if the copy below
        // fails.
        this.serviceReachable = serviceReachable;
        // Any exception from copying, decoding, hashing or refreshing the model, including a null
        // table model before setItemView, is caught below. Steps already done before the throw are
        // not rolled back.
        try {
            // Relative folder, resolved against the process working directory, so getAbsolutePath
            // on the next line shows where the copy will land.
            File file = new File("images/");
            System.out.println("File will Upload to..." + file.getAbsolutePath());
            Global.log(this, "File Uploaded: " + contentPicture.getAbsolutePath());
            // Extension of the source file, appended unchanged to the random name in the offline
            // branch.
            String ext = CommonFileUtils.getFileExt(contentPicture);
            // When the service was reachable, the pathId given by the panel is used unchanged for
            // both the local copy and the cloud path.
            if (!serviceReachable) {
                // The six-character key is lowercased and then joined to ext with nothing in
                // between, so the local name is those six lowercase characters followed by exactly
                // what getFileExt returned.
                pathId = CommonRandomNoUtils.generateRandomAlphabet62Key(6).toLowerCase() + ext;
            }
            // The cloud path is looked up after the offline branch may have renamed pathId, so it
            // follows the local copy's name.
            String imagepath = UIContext.get().getCloudStoragePath(pathId);
            // Console trace of the name the copy will receive.
            System.out.println("New name " + pathId);
            // Wraps the source picture, not the folder, so the copy below reads from the file the
            // panel reported.
            Path path = Path.here(contentPicture);
            // Copies the source into the images folder under pathId. A false result skips all list
            // and table changes silently; only the bars are hidden afterwards.
            boolean copied = path.copyToFolderPath(Path.here(file), pathId);
            if (copied) {
                // Points at the new copy inside the images folder, which is what the entry keeps
                // as its file.
                File nFilePath = new File(file, pathId);
                // Decodes the original file rather than the copy. ImageIO.read returns null when
                // no installed reader accepts the format, and that null is passed on to the entry.
                BufferedImage image = ImageIO.read(contentPicture);
                // Entry holding the local copy, the decoded image and the cloud path looked up
                // above.
                ShopItemImage itemimage = new ShopItemImage(nFilePath, image, imagepath);
                // The id is the SHA-256 of the source file's bytes, so it follows content, not
                // name. Picking the same picture into two slots yields two list entries with equal
                // ids, because ids are not compared.
                String uniqueImageId = ObjectHexUtils.fileHashSHA256(contentPicture);

                // Stamped with the moment the upload was reported, not the file's own date.
                itemimage.setAddedDate(new Date());
                
                // Position is picked by comparing the invoker by identity with each surface. Panel
                // 1 gives position 1, panel 2 position 2 and panel 3 position 3. Any other invoker
                // leaves whatever position the constructor set.
                if(invoker == this.picturePanel1){
                    itemimage.setPosition(1);
                }
                if(invoker == this.picturePanel2){
                    itemimage.setPosition(2);
                }
                
                if(invoker == this.picturePanel3){
                    itemimage.setPosition(3);
                }

                // Stored after the position, once the hash has been computed from the source file.
                itemimage.setUniqueImageId(uniqueImageId);
                // A new picture in a slot replaces the one added there before. It is removed by
                // reference, because unsaved images have no id and so all compare equal.
                int slot = invoker == this.picturePanel1 ? 0 : invoker == this.picturePanel2 ? 1 : invoker == this.picturePanel3 ? 2 : -1;
                // An invoker that is none of the three surfaces gets slot -1. Its entry is still
                // appended below but is never tracked, so a later pick cannot replace it.
                if (slot >= 0) {
                    // On the first pick in a slot this is null. Because only non-null entries are
                    // ever added, the removal below then matches nothing.
                    final ShopItemImage replaced = slotImages[slot];
                    // Example: with [A from slot 1, B from slot 2], a new pick C in slot 2 removes
                    // B, giving [A], and the add below gives [A, C]. The replaced slot's entry
                    // thus moves to the end.
                    itemimages.removeIf(i -> i == replaced);
                    // Records the new entry so the next pick in this slot removes it.
                    slotImages[slot] = itemimage;
                }
                // Appended after the removal, so each of the three slots contributes at most one
                // entry at a time.
                itemimages.add(itemimage);
                // Hands the list to the model again after every change so the attached-images
                // table shows the updated entries.
                relatedPicturesModel.setDataList(itemimages);
            }
        } catch (Exception exception) {
            // Only a fixed message is printed and shown. The exception itself is neither printed
            // nor logged.
            System.out.println("Unable to upload file image");
            NiceDialogInteractionManager.alertInfo("Unable to upload file image");
        }
        // Hides every bar, not just the invoking panel's, so a finished upload in one slot also
        // hides the other two.
        pictureUploadProgressbar.setVisible(false);
        pictureUploadProgressbar1.setVisible(false);
        pictureUploadProgressbar2.setVisible(false);
    }

    /**
     * Nothing happens when an upload starts. In particular, no progress bar is shown from here.
     */
    @Override
    public void onUploadStarted(PicturePanel invoker, File contentPicture, String pathId) {
    }

    /**
     * Returns whatever was last passed to setBackProcess, or null if it was never set.
     */
    public HABackgroundProcessPanel getBackProcess() {
        return backProcess;
    }

    /**
     * Stores the reference as given. No other method in this class uses it.
     */
    public void setBackProcess(HABackgroundProcessPanel backProcess) {
        this.backProcess = backProcess;
    }

    /**
     * Creates a fresh table model on every call and fills it with the images collected so far.
     * Each picture panel is then wired to its own info label and progress bar and reports
     * back to this panel.
     */
    public final void setItemView() {
        // The numbered console prints only trace how far setItemView has got.
        System.out.println("Loading 2");
        relatedPicturesModel = new WebProductsImagesTableModel();
        System.out.println("Loading 3");
        // The fresh model is installed in the table before the list is handed to it.
        pictureItemsTableView1.configureTable(true, true, relatedPicturesModel);
        // Gives the new model the current list, so entries collected before a refresh reappear in
        // the table.
        relatedPicturesModel.setDataList(itemimages);
        System.out.println("Loading 4");
        // Bars are hidden before the panels receive them.
        pictureUploadProgressbar.setVisible(false);
        pictureUploadProgressbar1.setVisible(false);
        pictureUploadProgressbar2.setVisible(false);
        System.out.println("Loading 5");
        // Web mode is enabled on each surface before it is wired. The same three steps repeat for
        // panels 2 and 3.
        picturePanel1.setWebModeEnabled(true);
        // Registers this panel for upload callbacks, which is how onUploadEnded gets called. Once
        // it is set, the file chooser handler no longer calls uploadToCloud itself and only passes
        // the file link.
        picturePanel1.setPictureUploadFeedback(this);
        // Labels pair off with a shifted suffix: picturePanel1 uses fileUploadInfoLabel,
        // picturePanel2 uses fileUploadInfoLabel1, picturePanel3 uses fileUploadInfoLabel2.
        picturePanel1.setFileUploadInfoLabel(fileUploadInfoLabel);

        // Progress bars follow the same shifted pairing as the labels: panel 1 gets the unsuffixed
        // bar.
        picturePanel1.setPictureUploadProgressbar(pictureUploadProgressbar);
        
        // Second surface, wired the same way with its own label and bar.
        picturePanel2.setWebModeEnabled(true);
        picturePanel2.setPictureUploadFeedback(this);
        picturePanel2.setFileUploadInfoLabel(fileUploadInfoLabel1);

        picturePanel2.setPictureUploadProgressbar(pictureUploadProgressbar1);
        
        // Third surface, wired the same way with its own label and bar.
        picturePanel3.setWebModeEnabled(true);
        picturePanel3.setPictureUploadFeedback(this);
        picturePanel3.setFileUploadInfoLabel(fileUploadInfoLabel2);

        picturePanel3.setPictureUploadProgressbar(pictureUploadProgressbar2);
        
        System.out.println("Loading 6");
        // Visibility is set once more after all three panels hold their bars, so the bars end
        // hidden whatever the setters did.
        pictureUploadProgressbar.setVisible(false);
        pictureUploadProgressbar1.setVisible(false);
        pictureUploadProgressbar2.setVisible(false);
        System.out.println("Loading 8");
    }

    /**
     * This method is called from within the constructor to initialize the
     * form. WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
// <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Two button groups are created, but no button is added to either of them here.
        buttonGroup1 = new javax.swing.ButtonGroup();
        orderTriggerMethodGroup = new javax.swing.ButtonGroup();
        catTwoLabel2 = new javax.swing.JLabel();
        volumeToAddField = new javax.swing.JLabel();
        plainThemePanel3 = new PlainThemePanel();
        itemLengthField = new FadeDecimalTextField();
        fragileItemCheck = new javax.swing.JCheckBox();
        shelfLabel6 = new javax.swing.JLabel();
        transitTimeField = new FadeIntTextField();
        itemDescLabel1 = new javax.swing.JLabel();
        shelfLabel3 = new javax.swing.JLabel();
        weightInGramsField = new FadeDecimalTextField();
        shelfLabel4 = new javax.swing.JLabel();
        itemWidthField = new FadeDecimalTextField();
        itemHeightField = new FadeDecimalTextField();
        freeShippingCheck = new javax.swing.JCheckBox();
        shelfLabel7 = new javax.swing.JLabel();
        minimumOrderFreeShippingField = new FadeIntTextField();
        takePreOrderCheck = new javax.swing.JCheckBox();
        daysToDeliveryField = new FadeIntTextField();
        shelfLabel8 = new javax.swing.JLabel();
        maxQtyPerDeliveryPeriod = new FadeIntTextField();
        shelfLabel9 = new javax.swing.JLabel();
        shippingMethodCombo = new javax.swing.JComboBox<>();
        shelfLabel5 = new javax.swing.JLabel();
        shopItemAttributesTablePanel1 = new ShopItemAttributesTablePanel();
        promoPriceField = new FadeDecimalTextField();
        sellingPriceLabel1 = new javax.swing.JLabel();
        jSeparator2 = new javax.swing.JToolBar.Separator();
        jPopupMenu1 = new javax.swing.JPopupMenu();
        jMenuItem1 = new javax.swing.JMenuItem();
        disablePicCheck = new javax.swing.JCheckBox();
        tGrayThemeSimplePanel1 = new TGrayThemeSimplePanel();
        titleLabel = new javax.swing.JLabel();
        jToolBar1 = new javax.swing.JToolBar();
        publishItemOnlineButton = new javax.swing.JButton();
        cancelButton = new javax.swing.JButton();
        jTabbedPane1 = new javax.swing.JTabbedPane();
        pictureUploadPanel = new PlainThemePanel();
        labelMessage1 = new javax.swing.JLabel();
        labelMessage2 = new javax.swing.JLabel();
        pictureTabPanel = new javax.swing.JTabbedPane();
        picturePanel1 = new PicturePanel();
        pictureUploadProgressbar = new javax.swing.JProgressBar();
        fileUploadInfoLabel = new javax.swing.JLabel();
        picturePanel2 = new PicturePanel();
        pictureUploadProgressbar1 = new javax.swing.JProgressBar();
        fileUploadInfoLabel1 = new javax.swing.JLabel();
        picturePanel3 = new PicturePanel();
        pictureUploadProgressbar2 = new javax.swing.JProgressBar();
        fileUploadInfoLabel2 = new javax.swing.JLabel();
        pictureUrlField = new FadeTextField();
        jToolBar5 = new javax.swing.JToolBar();
        choosePictureFileButton1 = new javax.swing.JButton();
        rawMaterialMixPanel = new TGrayThemeSimplePanel();
        pictureItemsTableView1 = new PlainWhiteEditableTablePanel();
        labelMessage = new javax.swing.JLabel();
        jToolBar3 = new javax.swing.JToolBar();
        removeItemButton = new javax.swing.JButton();

        // HTML text with padding and a bold lead word. Swing renders it because the text starts
        // with the html tag.
        catTwoLabel2.setDisplayedMnemonic('t');
        catTwoLabel2.setFont(UIFonts.get("SEGOE_UI_2_11"));
        catTwoLabel2.setForeground(new java.awt.Color(51, 51, 51));
        catTwoLabel2.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        catTwoLabel2.setText("<html><p style=\"padding:3px;\"><b>Note:</b> Payment Processing Will take a transaction charge</p></html>");

        volumeToAddField.setDisplayedMnemonic('z');
        volumeToAddField.setFont(UIFonts.get("SEGOE_UI_1_11"));
        volumeToAddField.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        volumeToAddField.setText("Volume to Move To Online Store Account");

        // Width, height and length fields start at "0.0". Each registers this panel as focus
        // listener, which routes to empty handlers.
        itemLengthField.setText("0.0");
        itemLengthField.setToolTipText("Lenght");
        itemLengthField.setFont(UIFonts.get("SEGOE_UI_1_13"));
        // Focus events from this field reach focusGained and focusLost, which dispatch by source
        // to empty handlers.
        itemLengthField.addFocusListener(this);

        fragileItemCheck.setFont(UIFonts.get("SEGOE_UI_0_11"));
        fragileItemCheck.setText("Fragile Item");
        fragileItemCheck.setOpaque(false);

        shelfLabel6.setDisplayedMnemonic('z');
        shelfLabel6.setFont(UIFonts.get("SEGOE_UI_0_11"));
        shelfLabel6.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        shelfLabel6.setText("Transit Expiration in Hours");

        transitTimeField.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        transitTimeField.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        // Integer shipping fields start at "1", except the maximum quantity field, which starts at
        // "100000".
        transitTimeField.setText("1");
        transitTimeField.setToolTipText("Maximum that can be carried by shipping method");
        transitTimeField.setFont(UIFonts.get("SEGOE_UI_1_13"));

        itemDescLabel1.setFont(UIFonts.get("SEGOE_UI_1_11"));
        itemDescLabel1.setText("Shipping Parameters");
        itemDescLabel1.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        itemDescLabel1.setVerticalTextPosition(javax.swing.SwingConstants.TOP);

        shelfLabel3.setDisplayedMnemonic('z');
        shelfLabel3.setFont(UIFonts.get("SEGOE_UI_0_11"));
        shelfLabel3.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        shelfLabel3.setText("Weight in gram");

        weightInGramsField.setFont(UIFonts.get("TAHOMA_1_14"));
        // The weight field has no initial text, unlike the three dimension fields.
        weightInGramsField.addFocusListener(this);

        shelfLabel4.setDisplayedMnemonic('z');
        shelfLabel4.setFont(UIFonts.get("SEGOE_UI_0_11"));
        shelfLabel4.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        shelfLabel4.setText("Package Dimensions (W,H,L in Centimeters)");

        itemWidthField.setText("0.0");
        itemWidthField.setToolTipText("Width");
        itemWidthField.setFont(UIFonts.get("SEGOE_UI_1_13"));
        itemWidthField.addFocusListener(this);

        itemHeightField.setText("0.0");
        itemHeightField.setToolTipText("Height");
        itemHeightField.setFont(UIFonts.get("SEGOE_UI_1_13"));
        itemHeightField.addFocusListener(this);

        freeShippingCheck.setFont(UIFonts.get("SEGOE_UI_0_11"));
        freeShippingCheck.setText("I will Ship it for FREE");
        freeShippingCheck.setOpaque(false);

        shelfLabel7.setDisplayedMnemonic('z');
        shelfLabel7.setFont(UIFonts.get("SEGOE_UI_0_11"));
        shelfLabel7.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        shelfLabel7.setText("Minimum Quantity For FREE Shipping");

        minimumOrderFreeShippingField.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        minimumOrderFreeShippingField.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        minimumOrderFreeShippingField.setText("1");
        minimumOrderFreeShippingField.setToolTipText("Maximum that can be carried by shipping method");
        minimumOrderFreeShippingField.setFont(UIFonts.get("SEGOE_UI_1_13"));

        takePreOrderCheck.setFont(UIFonts.get("SEGOE_UI_0_11"));
        takePreOrderCheck.setText("I want to continue to take orders even if inventory runs out");
        takePreOrderCheck.setToolTipText("");
        takePreOrderCheck.setOpaque(false);

        daysToDeliveryField.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        daysToDeliveryField.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        daysToDeliveryField.setText("1");
        daysToDeliveryField.setToolTipText("Maximum that can be carried by shipping method");
        daysToDeliveryField.setFont(UIFonts.get("SEGOE_UI_1_13"));

        shelfLabel8.setDisplayedMnemonic('z');
        shelfLabel8.setFont(UIFonts.get("SEGOE_UI_0_11"));
        shelfLabel8.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        shelfLabel8.setText("Number of Days To Deliver Per Order");

        maxQtyPerDeliveryPeriod.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        maxQtyPerDeliveryPeriod.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        // Starting maximum quantity for a delivery period. It is only a display default; no code
        // here reads it back.
        maxQtyPerDeliveryPeriod.setText("100000");
        maxQtyPerDeliveryPeriod.setToolTipText("Maximum that can be carried by shipping method");
        maxQtyPerDeliveryPeriod.setFont(UIFonts.get("SEGOE_UI_1_13"));

        shelfLabel9.setDisplayedMnemonic('z');
        shelfLabel9.setFont(UIFonts.get("SEGOE_UI_0_11"));
        shelfLabel9.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        shelfLabel9.setText("Maximum Quantity that can be delivered within the above Period");

        // Fixed list of three shipping choices, in this order. The first becomes the selected item
        // by default.
        shippingMethodCombo.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]{"BIKE", "CAR", "TRUCK"}));
        shippingMethodCombo.addFocusListener(this);
        // Selecting a shipping method reaches actionPerformed, which calls an empty handler.
        shippingMethodCombo.addActionListener(this);

        shelfLabel5.setDisplayedMnemonic('z');
        shelfLabel5.setFont(UIFonts.get("SEGOE_UI_0_11"));
        shelfLabel5.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        shelfLabel5.setText("Shipping Method");

        // Lays out the shipping inputs in one leading column, with the three dimension fields side
        // by side in a row.
        javax.swing.GroupLayout plainThemePanel3Layout = new javax.swing.GroupLayout(plainThemePanel3);
        plainThemePanel3.setLayout(plainThemePanel3Layout);
        plainThemePanel3Layout.setHorizontalGroup(
            plainThemePanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(plainThemePanel3Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(plainThemePanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(takePreOrderCheck, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(plainThemePanel3Layout.createSequentialGroup()
                        .addGroup(plainThemePanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(freeShippingCheck)
                            .addComponent(weightInGramsField, javax.swing.GroupLayout.PREFERRED_SIZE, 124, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addGroup(plainThemePanel3Layout.createSequentialGroup()
                                .addComponent(itemWidthField, javax.swing.GroupLayout.PREFERRED_SIZE, 71, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(itemHeightField, javax.swing.GroupLayout.PREFERRED_SIZE, 79, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(itemLengthField, javax.swing.GroupLayout.PREFERRED_SIZE, 73, javax.swing.GroupLayout.PREFERRED_SIZE))
                            .addComponent(shelfLabel4)
                            .addComponent(shelfLabel3)
                            .addComponent(fragileItemCheck)
                            .addComponent(transitTimeField, javax.swing.GroupLayout.PREFERRED_SIZE, 160, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(shelfLabel6)
                            .addComponent(itemDescLabel1, javax.swing.GroupLayout.PREFERRED_SIZE, 269, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(minimumOrderFreeShippingField, javax.swing.GroupLayout.PREFERRED_SIZE, 160, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(shelfLabel7)
                            .addComponent(daysToDeliveryField, javax.swing.GroupLayout.PREFERRED_SIZE, 160, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(shelfLabel8)
                            .addComponent(maxQtyPerDeliveryPeriod, javax.swing.GroupLayout.PREFERRED_SIZE, 160, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(shelfLabel9)
                            .addComponent(shelfLabel5, javax.swing.GroupLayout.PREFERRED_SIZE, 117, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(shippingMethodCombo, javax.swing.GroupLayout.PREFERRED_SIZE, 117, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addGap(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
        );
        // Vertical order: heading, shipping method, weight, dimensions, fragile flag, transit
        // time, free shipping, minimum quantity, pre-order flag, days to deliver, maximum
        // quantity.
        plainThemePanel3Layout.setVerticalGroup(
            plainThemePanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(plainThemePanel3Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(itemDescLabel1)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(shelfLabel5)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(shippingMethodCombo, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(shelfLabel3)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(weightInGramsField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(shelfLabel4)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(plainThemePanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(itemWidthField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(itemHeightField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(itemLengthField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(fragileItemCheck, javax.swing.GroupLayout.PREFERRED_SIZE, 18, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(shelfLabel6)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(transitTimeField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(freeShippingCheck, javax.swing.GroupLayout.PREFERRED_SIZE, 18, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(shelfLabel7)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(minimumOrderFreeShippingField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(takePreOrderCheck, javax.swing.GroupLayout.PREFERRED_SIZE, 18, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(shelfLabel8)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(daysToDeliveryField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(shelfLabel9)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(maxQtyPerDeliveryPeriod, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(29, Short.MAX_VALUE))
        );

        promoPriceField.setFont(UIFonts.get("SEGOE_UI_1_13"));
        // Promo price focus events also route through the focus dispatchers to empty handlers.
        promoPriceField.addFocusListener(this);

        sellingPriceLabel1.setDisplayedMnemonic('p');
        sellingPriceLabel1.setFont(UIFonts.get("SEGOE_UI_1_11"));
        sellingPriceLabel1.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        sellingPriceLabel1.setText("<html>Web Promo Price Per Unit</html>");

        // Placeholder text for the single popup menu item that is passed to the table controller
        // in the constructor.
        jMenuItem1.setText("jMenuItem1");
        jPopupMenu1.add(jMenuItem1);

        disablePicCheck.setFont(UIFonts.get("SEGOE_UI_0_11"));
        disablePicCheck.setText("Disable Picture Upload");
        disablePicCheck.setOpaque(false);

        // Theme switches from the Harmony panel base class. The white theme key is set before any
        // child panel is laid out.
        setApplyTranspenrencyPanel(false);
        setIgnoreAutoComponentSettings(true);
        setThemeKey("FFFFFF");

        // Empty border of 7, 12, 15 and 12 pixels (top, left, bottom, right) around the main
        // content panel.
        tGrayThemeSimplePanel1.setBorder(javax.swing.BorderFactory.createEmptyBorder(7, 12, 15, 12));

        titleLabel.setFont(UIFonts.get("SEGOE_UI_1_12"));
        titleLabel.setText("Add Picture");

        jToolBar1.setFloatable(false);
        jToolBar1.setOpaque(false);

        publishItemOnlineButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        publishItemOnlineButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/cloudon16.png"))); // NOI18N
        // This button is labelled "Close". Its handler closes without marking the panel cancelled.
        publishItemOnlineButton.setText("Close");
        publishItemOnlineButton.setFocusable(false);
        publishItemOnlineButton.setOpaque(false);
        // Both toolbar buttons route through actionPerformed, which tells them apart by source
        // identity.
        publishItemOnlineButton.addActionListener(this);
        jToolBar1.add(publishItemOnlineButton);

        cancelButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        cancelButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/cancel16.png"))); // NOI18N
        cancelButton.setText("Cancel");
        cancelButton.setFocusable(false);
        cancelButton.setOpaque(false);
        cancelButton.addActionListener(this);
        jToolBar1.add(cancelButton);

        jTabbedPane1.setFont(UIFonts.get("SEGOE_UI_0_11"));
        // Tab changes reach stateChanged, whose handler has empty cases for both tabs.
        jTabbedPane1.addChangeListener(this);

        labelMessage1.setFont(UIFonts.get("SEGOE_UI_0_11"));
        labelMessage1.setText("OR Double click on the picture surface or drag n drop on it to add picture");

        labelMessage2.setFont(UIFonts.get("SEGOE_UI_0_11"));
        labelMessage2.setText("Paste Link From Internet");

        // The first surface has a 3-pixel light line border; the second and third use a 1-pixel
        // empty border.
        picturePanel1.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(247, 247, 247), 3));
        picturePanel1.setIgnoreAutoComponentSettings(true);

        pictureUploadProgressbar.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));

        fileUploadInfoLabel.setFont(UIFonts.get("SEGOE_UI_2_11"));
        fileUploadInfoLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        fileUploadInfoLabel.setText("Drag Picture to Surface to Upload Now...");

        // Each surface pins its bar and info label to the bottom, below a flexible gap of at least
        // 283 pixels that leaves the picture area free above them.
        javax.swing.GroupLayout picturePanel1Layout = new javax.swing.GroupLayout(picturePanel1);
        picturePanel1.setLayout(picturePanel1Layout);
        picturePanel1Layout.setHorizontalGroup(
            picturePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(picturePanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(picturePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(pictureUploadProgressbar, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(fileUploadInfoLabel, javax.swing.GroupLayout.DEFAULT_SIZE, 429, Short.MAX_VALUE))
                .addContainerGap())
        );
        picturePanel1Layout.setVerticalGroup(
            picturePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(picturePanel1Layout.createSequentialGroup()
                .addContainerGap(283, Short.MAX_VALUE)
                .addComponent(pictureUploadProgressbar, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(fileUploadInfoLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 26, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(7, 7, 7))
        );

        // Tab index 0 is picturePanel1. Both the link loader and the file chooser map the selected
        // index to a surface by this order.
        pictureTabPanel.addTab("Picture 1", picturePanel1);

        picturePanel2.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        picturePanel2.setIgnoreAutoComponentSettings(true);

        fileUploadInfoLabel1.setFont(UIFonts.get("SEGOE_UI_2_11"));
        fileUploadInfoLabel1.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        fileUploadInfoLabel1.setText("Drag Picture to Surface to Upload Now...");

        javax.swing.GroupLayout picturePanel2Layout = new javax.swing.GroupLayout(picturePanel2);
        picturePanel2.setLayout(picturePanel2Layout);
        picturePanel2Layout.setHorizontalGroup(
            picturePanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(picturePanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(picturePanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(fileUploadInfoLabel1, javax.swing.GroupLayout.DEFAULT_SIZE, 433, Short.MAX_VALUE)
                    .addComponent(pictureUploadProgressbar1, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, 433, Short.MAX_VALUE))
                .addContainerGap())
        );
        picturePanel2Layout.setVerticalGroup(
            picturePanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(picturePanel2Layout.createSequentialGroup()
                .addContainerGap(285, Short.MAX_VALUE)
                .addComponent(pictureUploadProgressbar1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(fileUploadInfoLabel1, javax.swing.GroupLayout.PREFERRED_SIZE, 26, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        // Tab index 1 is picturePanel2.
        pictureTabPanel.addTab("Picture 2", picturePanel2);

        picturePanel3.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        picturePanel3.setIgnoreAutoComponentSettings(true);

        fileUploadInfoLabel2.setFont(UIFonts.get("SEGOE_UI_2_11"));
        fileUploadInfoLabel2.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        fileUploadInfoLabel2.setText("Drag Picture to Surface to Upload Now...");

        javax.swing.GroupLayout picturePanel3Layout = new javax.swing.GroupLayout(picturePanel3);
        picturePanel3.setLayout(picturePanel3Layout);
        picturePanel3Layout.setHorizontalGroup(
            picturePanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(picturePanel3Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(picturePanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(fileUploadInfoLabel2, javax.swing.GroupLayout.DEFAULT_SIZE, 433, Short.MAX_VALUE)
                    .addComponent(pictureUploadProgressbar2, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, 433, Short.MAX_VALUE))
                .addContainerGap())
        );
        picturePanel3Layout.setVerticalGroup(
            picturePanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(picturePanel3Layout.createSequentialGroup()
                .addContainerGap(285, Short.MAX_VALUE)
                .addComponent(pictureUploadProgressbar2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(fileUploadInfoLabel2, javax.swing.GroupLayout.PREFERRED_SIZE, 26, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        // Tab index 2 is picturePanel3.
        pictureTabPanel.addTab("Picture 3", picturePanel3);

        pictureUrlField.setFont(UIFonts.get("SEGOE_UI_1_13"));
        // Gives the link field a component name, which Swing keeps for lookups by name.
        pictureUrlField.setName("sales.receipt.deskJetprinting.logo"); // NOI18N
        // The link field reacts to both focus loss and Enter, and both paths end in
        // pictureUrlFieldFocusLost.
        pictureUrlField.addFocusListener(this);
        pictureUrlField.addActionListener(this);

        jToolBar5.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jToolBar5.setFloatable(false);
        jToolBar5.setOpaque(false);

        choosePictureFileButton1.setFont(UIFonts.get("SEGOE_UI_0_11"));
        choosePictureFileButton1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/folder16.png"))); // NOI18N
        choosePictureFileButton1.setText("Choose File...");
        choosePictureFileButton1.setFocusable(false);
        choosePictureFileButton1.setOpaque(false);
        // The chooser button is dispatched by actionPerformed to
        // choosePictureFileButton1ActionPerformed.
        choosePictureFileButton1.addActionListener(this);
        jToolBar5.add(choosePictureFileButton1);

        // Upload tab layout: hint text, the three-tab surface area, then the link field with the
        // chooser toolbar to its right.
        javax.swing.GroupLayout pictureUploadPanelLayout = new javax.swing.GroupLayout(pictureUploadPanel);
        pictureUploadPanel.setLayout(pictureUploadPanelLayout);
        pictureUploadPanelLayout.setHorizontalGroup(
            pictureUploadPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pictureUploadPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pictureUploadPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(labelMessage1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(pictureUploadPanelLayout.createSequentialGroup()
                        .addGroup(pictureUploadPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addGroup(pictureUploadPanelLayout.createSequentialGroup()
                                .addComponent(labelMessage2, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addGap(104, 104, 104))
                            .addGroup(pictureUploadPanelLayout.createSequentialGroup()
                                .addComponent(pictureUrlField, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)))
                        .addComponent(jToolBar5, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addComponent(pictureTabPanel))
                .addContainerGap())
        );
        pictureUploadPanelLayout.setVerticalGroup(
            pictureUploadPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pictureUploadPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(labelMessage1)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(pictureTabPanel)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(pictureUploadPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, pictureUploadPanelLayout.createSequentialGroup()
                        .addComponent(labelMessage2)
                        .addGap(5, 5, 5)
                        .addComponent(pictureUrlField, javax.swing.GroupLayout.PREFERRED_SIZE, 22, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addComponent(jToolBar5, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, 25, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );

        // Index 0 of the outer tabs holds the upload surfaces; index 1, added below, holds the
        // attached-images table.
        jTabbedPane1.addTab("Pictures", pictureUploadPanel);

        labelMessage.setFont(UIFonts.get("SEGOE_UI_1_11"));
        labelMessage.setText("List of Pictures for Item");

        jToolBar3.setFloatable(false);
        jToolBar3.setOpaque(false);

        removeItemButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        removeItemButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/remove.gif"))); // NOI18N
        removeItemButton.setText("Remove Item");
        removeItemButton.setFocusable(false);
        removeItemButton.setOpaque(false);
        // The remove button is dispatched by actionPerformed to removeItemButtonActionPerformed.
        removeItemButton.addActionListener(this);
        jToolBar3.add(removeItemButton);

        // Places the list heading and remove toolbar in one row above the table, which takes the
        // remaining height.
        javax.swing.GroupLayout rawMaterialMixPanelLayout = new javax.swing.GroupLayout(rawMaterialMixPanel);
        rawMaterialMixPanel.setLayout(rawMaterialMixPanelLayout);
        rawMaterialMixPanelLayout.setHorizontalGroup(
            rawMaterialMixPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(rawMaterialMixPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(rawMaterialMixPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(pictureItemsTableView1, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                    .addGroup(rawMaterialMixPanelLayout.createSequentialGroup()
                        .addComponent(labelMessage, javax.swing.GroupLayout.DEFAULT_SIZE, 367, Short.MAX_VALUE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jToolBar3, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        rawMaterialMixPanelLayout.setVerticalGroup(
            rawMaterialMixPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(rawMaterialMixPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(rawMaterialMixPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(labelMessage, javax.swing.GroupLayout.PREFERRED_SIZE, 25, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jToolBar3, javax.swing.GroupLayout.PREFERRED_SIZE, 25, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(pictureItemsTableView1, javax.swing.GroupLayout.DEFAULT_SIZE, 414, Short.MAX_VALUE)
                .addContainerGap())
        );

        // Second outer tab, matching case 1 in jTabbedPane1StateChanged.
        jTabbedPane1.addTab("Images Attached", rawMaterialMixPanel);

        javax.swing.GroupLayout tGrayThemeSimplePanel1Layout = new javax.swing.GroupLayout(tGrayThemeSimplePanel1);
        tGrayThemeSimplePanel1.setLayout(tGrayThemeSimplePanel1Layout);
        // Title, outer tabs and the Close/Cancel toolbar share the full width of the content
        // panel.
        tGrayThemeSimplePanel1Layout.setHorizontalGroup(
            tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(titleLabel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(jToolBar1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(jTabbedPane1)
        );
        // Vertical order is title, tabs, then the toolbar at a fixed height of 25 pixels.
        tGrayThemeSimplePanel1Layout.setVerticalGroup(
            tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, tGrayThemeSimplePanel1Layout.createSequentialGroup()
                .addComponent(titleLabel)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jTabbedPane1)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jToolBar1, javax.swing.GroupLayout.PREFERRED_SIZE, 25, javax.swing.GroupLayout.PREFERRED_SIZE))
        );

        // The gray content panel fills this whole panel in both directions.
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

    /**
     * Dispatches by comparing the event source by identity with each of the six components that
     * registered this listener. Events from any other source are ignored.
     */
    @Override
    public void actionPerformed(java.awt.event.ActionEvent evt) {
        if (evt.getSource() == publishItemOnlineButton) {
            publishItemOnlineButtonActionPerformed(evt);
        } else if (evt.getSource() == cancelButton) {
            cancelButtonActionPerformed(evt);
        } else if (evt.getSource() == pictureUrlField) {
            pictureUrlFieldActionPerformed(evt);
        } else if (evt.getSource() == choosePictureFileButton1) {
            choosePictureFileButton1ActionPerformed(evt);
        } else if (evt.getSource() == removeItemButton) {
            removeItemButtonActionPerformed(evt);
        } else if (evt.getSource() == shippingMethodCombo) {
            shippingMethodComboActionPerformed(evt);
        }
    }

    /**
     * Close and Cancel differ only in the flag given to setCancelled before close.
     */
    private void publishItemOnlineButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_publishItemOnlineButtonActionPerformed
        this.setCancelled(false);
        this.close();
    }//GEN-LAST:event_publishItemOnlineButtonActionPerformed

    /**
     * Same as Close, but marks the panel as cancelled before closing.
     */
    private void cancelButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cancelButtonActionPerformed
        this.setCancelled(true);
        this.close();
    }//GEN-LAST:event_cancelButtonActionPerformed

    /**
     * Covers every focus-registered component except the link field. The link field is handled
     * only on focus loss.
     */
    @Override
    public void focusGained(java.awt.event.FocusEvent evt) {
        if (evt.getSource() == itemLengthField) {
            itemLengthFieldFocusGained(evt);
        } else if (evt.getSource() == weightInGramsField) {
            weightInGramsFieldFocusGained(evt);
        } else if (evt.getSource() == itemWidthField) {
            itemWidthFieldFocusGained(evt);
        } else if (evt.getSource() == itemHeightField) {
            itemHeightFieldFocusGained(evt);
        } else if (evt.getSource() == shippingMethodCombo) {
            shippingMethodComboFocusGained(evt);
        } else if (evt.getSource() == promoPriceField) {
            promoPriceFieldFocusGained(evt);
        }
    }

    /**
     * Covers every focus-registered component except the shipping combo. Only the link field's
     * handler does any work.
     */
    @Override
    public void focusLost(java.awt.event.FocusEvent evt) {
        if (evt.getSource() == pictureUrlField) {
            pictureUrlFieldFocusLost(evt);
        } else if (evt.getSource() == itemLengthField) {
            itemLengthFieldFocusLost(evt);
        } else if (evt.getSource() == weightInGramsField) {
            weightInGramsFieldFocusLost(evt);
        } else if (evt.getSource() == itemWidthField) {
            itemWidthFieldFocusLost(evt);
        } else if (evt.getSource() == itemHeightField) {
            itemHeightFieldFocusLost(evt);
        } else if (evt.getSource() == promoPriceField) {
            promoPriceFieldFocusLost(evt);
        }
    }

    /**
     * Empty, like every shipping and price focus handler below.
     */
    private void weightInGramsFieldFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_weightInGramsFieldFocusGained
    }//GEN-LAST:event_weightInGramsFieldFocusGained

    private void weightInGramsFieldFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_weightInGramsFieldFocusLost
    }//GEN-LAST:event_weightInGramsFieldFocusLost

    private void itemWidthFieldFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_itemWidthFieldFocusGained
    }//GEN-LAST:event_itemWidthFieldFocusGained

    private void itemWidthFieldFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_itemWidthFieldFocusLost
    }//GEN-LAST:event_itemWidthFieldFocusLost

    private void itemHeightFieldFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_itemHeightFieldFocusGained
    }//GEN-LAST:event_itemHeightFieldFocusGained

    private void itemHeightFieldFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_itemHeightFieldFocusLost
    }//GEN-LAST:event_itemHeightFieldFocusLost

    private void itemLengthFieldFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_itemLengthFieldFocusGained
    }//GEN-LAST:event_itemLengthFieldFocusGained

    private void itemLengthFieldFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_itemLengthFieldFocusLost
    }//GEN-LAST:event_itemLengthFieldFocusLost

    /**
     * The outer tab pane is the only registered change source.
     */
    @Override
    public void stateChanged(javax.swing.event.ChangeEvent evt) {
        if (evt.getSource() == jTabbedPane1) {
            jTabbedPane1StateChanged(evt);
        }
    }

    /**
     * Both known tabs fall into empty cases, and any other index has no case, so switching tabs
     * changes no data.
     */
    private void jTabbedPane1StateChanged(javax.swing.event.ChangeEvent evt) {//GEN-FIRST:event_jTabbedPane1StateChanged
        int tabposition = jTabbedPane1.getSelectedIndex();
        switch (tabposition) {
            case 0:

                break;
            case 1:
                break;
        }
    }//GEN-LAST:event_jTabbedPane1StateChanged

    /**
     * The promo price focus handlers are empty.
     */
    private void promoPriceFieldFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_promoPriceFieldFocusGained
    }//GEN-LAST:event_promoPriceFieldFocusGained

    private void promoPriceFieldFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_promoPriceFieldFocusLost
    }//GEN-LAST:event_promoPriceFieldFocusLost

    private void shippingMethodComboFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_shippingMethodComboFocusGained
    }//GEN-LAST:event_shippingMethodComboFocusGained

    /**
     * Changing the shipping method has no effect.
     */
    private void shippingMethodComboActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_shippingMethodComboActionPerformed
    }//GEN-LAST:event_shippingMethodComboActionPerformed

    /**
     * Pressing Enter loads the link like losing focus does, into the selected tab's panel.
     */
    private void pictureUrlFieldActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_pictureUrlFieldActionPerformed
        // The null event is harmless because pictureUrlFieldFocusLost never reads its argument.
        pictureUrlFieldFocusLost(null);
    }//GEN-LAST:event_pictureUrlFieldActionPerformed

    /**
     * Sends the link text to the surface of the selected tab (index 0, 1 or 2), since only one
     * branch can match. The text is passed without checks, even when empty, and a repeated focus
     * loss on unchanged text reads it again.
     */
    private void pictureUrlFieldFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_pictureUrlFieldFocusLost
        if(pictureTabPanel.getSelectedIndex()==0){
            picturePanel1.readFromWeb(pictureUrlField.getText());
        }
        if(pictureTabPanel.getSelectedIndex()==1){
            picturePanel2.readFromWeb(pictureUrlField.getText());
        }
        if(pictureTabPanel.getSelectedIndex()==2){
            picturePanel3.readFromWeb(pictureUrlField.getText());
        }
        
    }//GEN-LAST:event_pictureUrlFieldFocusLost
    /**
     * Last file picked in the chooser, null until the first pick. JFileChooser treats a null
     * directory as the user's default, and a non-directory file as its parent, so a reopened
     * chooser starts in the last picture's folder.
     */
    private File saveFile = null;
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.ButtonGroup buttonGroup1;
    /**
     * Generated component fields. The three PicturePanel fields are compared by identity in
     * onUploadEnded to find the slot.
     */
    private javax.swing.JButton cancelButton;
    private javax.swing.JLabel catTwoLabel2;
    private javax.swing.JButton choosePictureFileButton1;
    private FadeIntTextField daysToDeliveryField;
    private javax.swing.JCheckBox disablePicCheck;
    private javax.swing.JLabel fileUploadInfoLabel;
    private javax.swing.JLabel fileUploadInfoLabel1;
    private javax.swing.JLabel fileUploadInfoLabel2;
    private javax.swing.JCheckBox fragileItemCheck;
    private javax.swing.JCheckBox freeShippingCheck;
    private javax.swing.JLabel itemDescLabel1;
    private FadeDecimalTextField itemHeightField;
    private FadeDecimalTextField itemLengthField;
    private FadeDecimalTextField itemWidthField;
    private javax.swing.JMenuItem jMenuItem1;
    private javax.swing.JPopupMenu jPopupMenu1;
    private javax.swing.JToolBar.Separator jSeparator2;
    private javax.swing.JTabbedPane jTabbedPane1;
    private javax.swing.JToolBar jToolBar1;
    private javax.swing.JToolBar jToolBar3;
    private javax.swing.JToolBar jToolBar5;
    private javax.swing.JLabel labelMessage;
    private javax.swing.JLabel labelMessage1;
    private javax.swing.JLabel labelMessage2;
    private FadeIntTextField maxQtyPerDeliveryPeriod;
    private FadeIntTextField minimumOrderFreeShippingField;
    private javax.swing.ButtonGroup orderTriggerMethodGroup;
    private PlainWhiteEditableTablePanel pictureItemsTableView1;
    /**
     * Slot 0 surface: position 1 and the first tab.
     */
    private PicturePanel picturePanel1;
    private PicturePanel picturePanel2;
    private PicturePanel picturePanel3;
    private javax.swing.JTabbedPane pictureTabPanel;
    private com.daldevex.harmony.resources.themes.panels.PlainThemePanel pictureUploadPanel;
    private javax.swing.JProgressBar pictureUploadProgressbar;
    private javax.swing.JProgressBar pictureUploadProgressbar1;
    private javax.swing.JProgressBar pictureUploadProgressbar2;
    private FadeTextField pictureUrlField;
    private com.daldevex.harmony.resources.themes.panels.PlainThemePanel plainThemePanel3;
    private FadeDecimalTextField promoPriceField;
    private javax.swing.JButton publishItemOnlineButton;
    private com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel rawMaterialMixPanel;
    private javax.swing.JButton removeItemButton;
    private javax.swing.JLabel sellingPriceLabel1;
    private javax.swing.JLabel shelfLabel3;
    private javax.swing.JLabel shelfLabel4;
    private javax.swing.JLabel shelfLabel5;
    private javax.swing.JLabel shelfLabel6;
    private javax.swing.JLabel shelfLabel7;
    private javax.swing.JLabel shelfLabel8;
    private javax.swing.JLabel shelfLabel9;
    /**
     * Declared without a type argument, while initComponents fills it with a String model.
     */
    private javax.swing.JComboBox shippingMethodCombo;
    private com.daldevex.salespoint.gui.desktop.inventory.pictures.ShopItemAttributesTablePanel shopItemAttributesTablePanel1;
    private com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel tGrayThemeSimplePanel1;
    private javax.swing.JCheckBox takePreOrderCheck;
    private javax.swing.JLabel titleLabel;
    private FadeIntTextField transitTimeField;
    private javax.swing.JLabel volumeToAddField;
    private FadeDecimalTextField weightInGramsField;
    // End of variables declaration//GEN-END:variables

    private void choosePictureFileButton1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_choosePictureFileButton1ActionPerformed
        // Opens a chooser and hands the picked file to the surface of the selected tab.
        final JFileChooser saveDialog;
        int value;
        // The "/" start directory is replaced a few lines down by setCurrentDirectory with
        // saveFile.
        saveDialog = new JFileChooser("/");
        // Uses the image filter defined on PicturePanel, so the listed files are whatever that
        // filter accepts.
        saveDialog.setFileFilter(new PicturePanel.ImageFilter());
        saveDialog.setDialogType(JFileChooser.OPEN_DIALOG);
        saveDialog.setCurrentDirectory(saveFile);
        saveDialog.setDialogTitle("Please Select An Image To Add To Item (Only images less than 1MB are listed)");
        saveDialog.setApproveButtonText("Add Image");
        // showOpenDialog keeps the open type and the "Add Image" approve text set above. The null
        // parent centers the dialog on the screen.
        value = saveDialog.showOpenDialog(null);
        // Only cancel and approve have cases. An error result falls through the switch and leaves
        // everything unchanged.
        switch (value) {
            case JFileChooser.CANCEL_OPTION:
                break;
            case JFileChooser.APPROVE_OPTION:
                // Remembered so the next chooser opens in the same folder.
                saveFile = saveDialog.getSelectedFile();
                // Maps the selected tab index to a surface in the same way as
                // pictureUrlFieldFocusLost. If no index matches, the file is remembered but not
                // used.
                if(pictureTabPanel.getSelectedIndex()==0){
                picturePanel1.setFileLink(saveFile.getAbsolutePath());
                // Uploads directly only while the surface has no feedback target. After
                // setItemView, this panel is the target, so only the file link is set here.
                if (picturePanel1.getPictureUploadFeedback() == null) {
                    picturePanel1.uploadToCloud();
                }
                }
                if(pictureTabPanel.getSelectedIndex()==1){
                picturePanel2.setFileLink(saveFile.getAbsolutePath());
                if (picturePanel2.getPictureUploadFeedback() == null) {
                    picturePanel2.uploadToCloud();
                }
                }
                if(pictureTabPanel.getSelectedIndex()==2){
                picturePanel3.setFileLink(saveFile.getAbsolutePath());
                if (picturePanel3.getPictureUploadFeedback() == null) {
                    picturePanel3.uploadToCloud();
                }
                }

                // Ends the approve case. Nothing is added to the list here; entries arrive through
                // onUploadEnded.
                break;
        }
    }//GEN-LAST:event_choosePictureFileButton1ActionPerformed

    private void removeItemButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_removeItemButtonActionPerformed

        // Reads the table controller's present object into a local variable. The list, slot
        // records and table are left unchanged.
        ShopItemImage view = imgcontrol.getPresentObject();
    }//GEN-LAST:event_removeItemButtonActionPerformed

}
