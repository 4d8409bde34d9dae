/*
 * Collects pictures for one shop item in a themed Swing panel. Three tabbed PicturePanel surfaces
 * each accept a chosen file or a pasted web link, and each reports a finished upload back to
 * onUploadEnded. That callback copies the picture into a local images folder and builds a
 * ShopItemImage with the item's barcode, its description as alt text, an id computed from the
 * file, and a position one past the item's stored image count. It then saves the record, updates
 * the attached-images table model and appends the record to itemimages, which inputAfterSubmit
 * returns as a copy. The buttons, several fields, the shipping combo and the outer tabs all
 * register this panel as their listener, so their events pass through the single actionPerformed,
 * focusGained, focusLost and stateChanged methods. Only setItemView creates relatedPicturesModel
 * and makes this panel each surface's upload feedback, so it must run, directly or through
 * refreshView, before onUploadEnded uses that model.
 */
package com.daldevex.harmony.processplugs.hamarketplace;

import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.operations.data.CountingDataOperation;
import com.daldevex.data.operations.data.DefaultSaveDataOperation;
import com.daldevex.data.utils.CommonFileUtils;
import com.daldevex.data.utils.CommonRandomNoUtils;
import com.daldevex.data.utils.hex.ObjectHexUtils;
import com.daldevex.desktop.tables.context.TableContextTriggerListener;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.plugin.HABackgroundProcessPanel;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;
import com.daldevex.path.Path;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.entities.ShopItemImage;
import com.daldevex.salespoint.gui.desktop.components.inputs.InputFeedbackListener;
import com.daldevex.salespoint.gui.desktop.components.pictures.PicturePanel;
import com.daldevex.salespoint.gui.desktop.inventory.ecommerce.WebProductsImagesTableModel;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.operations.shopitems.templates.ListShopItemWebProductOperation;

import java.awt.event.ActionListener;
import java.awt.event.FocusListener;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.imageio.ImageIO;
import javax.persistence.EntityManager;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.event.ChangeListener;

/**
 * Serves as its own event listener for the form and as the PictureCloudUploadFeeback target of all
 * three picture surfaces. Control therefore returns here both from Swing events and from finished
 * uploads. As a DataCapturingComponent, its captured value is the list of ShopItemImage records
 * built while the panel is open.
 */
public class AddItemPicturePublishPanel1 extends Theme_F9F9F9_HarmonyPanel implements PicturePanel.PictureCloudUploadFeeback, ActionListener, DataCapturingComponent<List<ShopItemImage>>, FocusListener, ChangeListener, TableContextTriggerListener {

    /**
     * The item whose pictures are managed. Only the ShopItemView constructor assigns it;
     * setItemView reads its argument and leaves this field as it was. onUploadEnded and
     * refreshView therefore keep working with the constructor's view.
     */
    private ShopItemView itemView;
    /**
     * Drives the attached-images table and its popup menu; only the ShopItemView constructor
     * creates it.
     */
    private ShopItemImageTableController imgcontrol;
    /**
     * Holds the reachability flag from the most recent onUploadEnded call.
     */
    private boolean serviceReachable;
    /**
     * Each image record saved by onUploadEnded, in the order the uploads finished; entries are
     * only ever appended.
     */
    private List<ShopItemImage> itemimages; //To be returned
    /**
     * Held for the caller through getBackProcess and setBackProcess.
     */
    private HABackgroundProcessPanel backProcess;
    /**
     * Model of the attached-images table. setItemView replaces it with a new model for the chosen
     * item, and onUploadEnded hands it a fresh list operation after each save, so it has to exist
     * before any upload ends.
     */
    private WebProductsImagesTableModel relatedPicturesModel;

    public AddItemPicturePublishPanel1(ShopItemView selected) {
        // Every component used below is created inside initComponents, so the form must be built
        // first; touching any of those fields earlier would find them null.
        initComponents();
        // The three progress bars start hidden; onUploadEnded and setItemView hide them again
        // whenever they run.
        pictureUploadProgressbar.setVisible(false);
        pictureUploadProgressbar1.setVisible(false);
        pictureUploadProgressbar2.setVisible(false);
        // The view is only stored here, not passed to setItemView, so the table and the picture
        // surfaces stay unwired until refreshView or setItemView is called.
        itemView = selected;

        pictureUrlField.monitorRealtimeInput(new InputFeedbackListener() {

            public void onInputProvided(JComponent provider, Object holdingobject, Object input) {
            }
        });

        // The controller works on the table inside pictureItemsTableView1, together with the popup
        // menu and its single item built in initComponents. This panel becomes its trigger
        // listener before configure() runs, so the listener is already in place during
        // configuration.
        imgcontrol = new ShopItemImageTableController(pictureItemsTableView1.getCurrentTable(), jPopupMenu1, jMenuItem1);
        imgcontrol.setTriggerListener(this);
        imgcontrol.configure();
        
        // 1048576 is 1024 × 1024, the same 1MB limit the file chooser title mentions. Each of the
        // three surfaces gets the cap separately because each one loads pictures on its own.
        picturePanel1.setMaxSizeAllowed(1048576L);
        picturePanel2.setMaxSizeAllowed(1048576L);
        picturePanel3.setMaxSizeAllowed(1048576L);
        // Starts empty for each panel instance; onUploadEnded appends to it.
        itemimages = new ArrayList<ShopItemImage>();

    }

    /**
     * Rebuilds the table model and rewires the three picture surfaces from the view given to the
     * constructor. With the no-argument constructor that view is null, so setItemView returns at
     * once.
     */
    public void refreshView() {
        setItemView(itemView);
    }

    public void onItemDoubleClicked(Object item, int row, int column) {
    }

    public void onEnterPressed(Object item, int row, int column) {
        
    }

    /**
     * Returns a new ArrayList holding the same ShopItemImage objects. Adding or removing entries
     * in the result leaves itemimages unchanged, while changes made to the records themselves are
     * shared.
     */
    public List<ShopItemImage> inputAfterSubmit() {
        return new ArrayList<ShopItemImage>(itemimages);
    }

    public void resetPanel() {
    }
    
    @Override
    public void initResources(List<ShopItemImage> initModel) {
        
    }

    /**
     * Returns the text currently in the link field, whether or not it has been loaded into a
     * picture surface yet.
     */
    public String getPictureLink() {
        return pictureUrlField.getText();
    }
    
    /**
     * Reports the state of the Disable Picture Upload checkbox; nothing else in this class reads
     * that checkbox.
     */
    public boolean isDisablePictures(){
        return disablePicCheck.isSelected();
    }

    /**
     * Called by any of the three picture panels once an upload finishes. When the service is
     * unreachable, a local copy is still made, the image record is saved with a position, and the
     * entry is appended to itemimages. Every failure inside the try ends in the catch, which
     * prints one line and tells the user. In that case no entry is added, but the progress bars
     * are still hidden.
     */
    public void onUploadEnded(PicturePanel invoker, File contentPicture, String pathId, boolean serviceReachable) {
        // Recorded before anything in the try can fail, so the field reflects this call even when
        // the catch is taken.
        this.serviceReachable = serviceReachable;
        try {
            ShopItem si = itemView.loadItemObject();
            // The target folder is a relative path, so getAbsolutePath resolves it against the
            // JVM's working directory; the printed path shows where the copies land.
            File file = new File("images/");
            System.out.println("File will Upload to..." + file.getAbsolutePath());
            Global.log(this, "File Uploaded: " + contentPicture.getAbsolutePath());
            // The extension is needed only when the name is regenerated just below, where it is
            // appended to the random key.
            String ext = CommonFileUtils.getFileExt(contentPicture);
            if (!serviceReachable) {
                // When the service is unreachable, the pathId the panel supplied is discarded. It
                // is replaced by the key from the call with length argument 6, lowercased,
                // followed by ext. When the service is reachable, the incoming pathId is kept both
                // as the copy's name and as the cloud path.
                pathId = CommonRandomNoUtils.generateRandomAlphabet62Key(6).toLowerCase() + ext;
            }
            // The cloud path is taken from pathId after the unreachable case may have renamed it,
            // so the stored URL follows the local copy's name.
            String imgCloudIrl = UIContext.get().getCloudStoragePath(pathId);
            System.out.println("New name " + pathId);
            // Copies the source picture into the images folder, passing pathId as the name. The
            // boolean result gates every later step.
            Path path = Path.here(contentPicture);
            boolean copied = path.copyToFolderPath(Path.here(file), pathId);
            // If the copy reports false, no record is built or saved and no message is shown;
            // control goes straight to hiding the progress bars.
            if (copied) {
                // ImageIO.read returns null when no installed reader recognises the file, and that
                // null is passed unchanged to the ShopItemImage constructor.
                BufferedImage image = ImageIO.read(contentPicture);
                ShopItemImage itemimage = new ShopItemImage(contentPicture, image, imgCloudIrl);
                // The barcode ties the record to its item; the position query below matches on the
                // same value, read from si1.
                itemimage.setBarcode(si.getBarCode());
                // The item description doubles as the image's alt text.
                itemimage.setAlt(si.getItemDescription());
                //update identifier
                String uniqueImageId = ObjectHexUtils.fileHashSHA256(contentPicture);
                // The added date is the moment this callback runs, not when the upload started.
                itemimage.setAddedDate(new Date());
                itemimage.setUniqueImageId(uniqueImageId);
                //get next position for this image
                final ShopItem si1 = si;
                // The count is taken before DefaultSaveDataOperation stores the new record, so the
                // record never counts itself. For example, an item with two saved images gives a
                // count of 2, and the new image gets position 3; an item with none gets position
                // 1. The Long returned by operate() is narrowed with intValue().
                itemimage.setPosition((new CountingDataOperation() {

                    @Override
                    public Long performBusiness(EntityManager em) throws Exception {
                        try {
                            // Counts rows of the ShopItemImage entity with a matching barcode.
                            // The count therefore spans every image for the item, not just those
                            // added in this panel.
                            Long l = (Long) getQuery(em, "SELECT COUNT(i.id) FROM ShopItemImage i WHERE i.barcode=:icode").setParameter("icode", si1.getBarCode()).getSingleResult();
                            // A null count and a zero count both give position 1, the first slot.
                            if (l == null || l == 0) {
                                return 1L;
                            } else {
                                return l + 1L;
                            }
                        } catch (Exception e) {
                            // A failure in the query also gives position 1, so a failed count does
                            // not stop the record from being saved.
                            return 1L;
                        }
                    }
                }.operate()).intValue());
                //save the image record
                new DefaultSaveDataOperation(itemimage).operate();        
                // After the save, the table model is handed a new ListStoreItemImagesOperation for
                // itemView, cast to AbstractReadListOperation. relatedPicturesModel is null until
                // setItemView has run.
                relatedPicturesModel.setOperation((AbstractReadListOperation) new ListShopItemWebProductOperation.ListStoreItemImagesOperation(itemView));
                // The record joins the returned list only after both the save and the model update
                // have completed without throwing.
                itemimages.add(itemimage);
            }
        } catch (Exception ex) {
            // The exception is neither logged with details nor re-thrown; the user is told. The
            // caller of onUploadEnded sees a normal return.
            System.out.println("Unable to upload file image");
            NiceDialogInteractionManager.alertInfo("Unable to upload file image");
        }
        // All three bars are hidden whichever surface invoked the callback and whether or not the
        // try succeeded.
        pictureUploadProgressbar.setVisible(false);
        pictureUploadProgressbar1.setVisible(false);
        pictureUploadProgressbar2.setVisible(false);
    }

    public void onUploadStarted(PicturePanel invoker, File contentPicture, String pathId) {
    }

    /**
     * Returns whatever was last passed to setBackProcess, or null if nothing was.
     */
    public HABackgroundProcessPanel getBackProcess() {
        return backProcess;
    }

    public void setBackProcess(HABackgroundProcessPanel backProcess) {
        this.backProcess = backProcess;
    }

    /** Creates new form AddItemPicturePublishPanel */
    public AddItemPicturePublishPanel1() {
        // This form-only constructor leaves itemView, imgcontrol, itemimages and
        // relatedPicturesModel null and sets no size cap on the picture surfaces. refreshView then
        // returns without doing anything, because itemView is null.
        initComponents();
        pictureUploadProgressbar.setVisible(false);
        pictureUploadProgressbar1.setVisible(false);
        pictureUploadProgressbar2.setVisible(false);
    }

    /**
     * Declared final, so subclasses cannot change the wiring that refreshView relies on. A null
     * view returns before anything changes. Otherwise the method loads the ShopItem once, replaces
     * the table model and fills the volume label and the quantity field. It also passes the view
     * to the attributes table and connects each picture surface to this panel and to that
     * surface's own progress bar and info label.
     */
    public final void setItemView(ShopItemView selected) {
        if (selected == null) {
            return;
        }
        // The printed value is the itemView field, that is, the constructor's view, not selected.
        System.out.println("Loading 1: " + itemView);
        // si is loaded once here and used at the end to pick the shipping method.
        final ShopItem si = selected.loadItemObject();
        System.out.println("Loading 2");
        // A new model is created on every call, so repeated calls discard the previous one, and
        // onUploadEnded then works with the latest.
        relatedPicturesModel = new WebProductsImagesTableModel(selected);
        System.out.println("Loading 3");
        pictureItemsTableView1.configureTable(true, true, relatedPicturesModel);
        // The label embeds getVolumeBasedOnFlowReport(), a different getter from the getVolume()
        // used for the quantity field below.
        volumeToAddField.setText("Volume to Move To Online Store Now. Current : " + selected.getVolumeBasedOnFlowReport() + ".");
        System.out.println("Loading 4");
        // The attributes table receives the view itself, not the loaded ShopItem.
        shopItemAttributesTablePanel1.setShopItem(selected);
        pictureUploadProgressbar.setVisible(false);
        pictureUploadProgressbar1.setVisible(false);
        pictureUploadProgressbar2.setVisible(false);
        System.out.println("Loading 5");
        // Concatenating with an empty string turns the volume into text whatever its numeric type.
        // It replaces the 100000 default set in initComponents.
        maxQtyPerDeliveryPeriod.setText("" + selected.getVolume());
        // Each surface is paired with its own label and bar: surface 1 with fileUploadInfoLabel
        // and pictureUploadProgressbar, surface 2 with the ones suffixed 1, and surface 3 with
        // those suffixed 2. Setting this panel as feedback is what lets a surface report a
        // finished upload to onUploadEnded. It also stops choosePictureFileButton1ActionPerformed
        // from calling uploadToCloud itself.
        picturePanel1.setWebModeEnabled(true);
        picturePanel1.setPictureUploadFeedback(this);
        picturePanel1.setFileUploadInfoLabel(fileUploadInfoLabel);
        picturePanel1.setPictureUploadProgressbar(pictureUploadProgressbar);
        picturePanel2.setWebModeEnabled(true);
        picturePanel2.setPictureUploadFeedback(this);
        picturePanel2.setFileUploadInfoLabel(fileUploadInfoLabel1);
        picturePanel2.setPictureUploadProgressbar(pictureUploadProgressbar1);
        picturePanel3.setWebModeEnabled(true);
        picturePanel3.setPictureUploadFeedback(this);
        picturePanel3.setFileUploadInfoLabel(fileUploadInfoLabel2);
        picturePanel3.setPictureUploadProgressbar(pictureUploadProgressbar2);
        System.out.println("Loading 6");

        pictureUploadProgressbar.setVisible(false);
        pictureUploadProgressbar1.setVisible(false);
        pictureUploadProgressbar2.setVisible(false);
        // The item's shipping method is used directly as a combo index: 0 selects BIKE, 1 selects
        // CAR and 2 selects TRUCK. JComboBox.setSelectedIndex accepts -1 to clear the selection
        // and throws IllegalArgumentException for values below -1 or of 3 and above. The selection
        // also fires an ActionEvent, which actionPerformed routes to
        // shippingMethodComboActionPerformed.
        shippingMethodCombo.setSelectedIndex(si.getShippingMethod());
        System.out.println("Loading 8");

    }

    /** This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        // Every FocusListener, ActionListener and ChangeListener added in this method is this
        // panel itself, so the events arrive in the dispatch methods that follow initComponents.
        buttonGroup1 = new javax.swing.ButtonGroup();
        orderTriggerMethodGroup = new javax.swing.ButtonGroup();
        catTwoLabel2 = new javax.swing.JLabel();
        volumeToAddField = new javax.swing.JLabel();
        plainThemePanel3 = new com.daldevex.harmony.resources.themes.panels.PlainThemePanel();
        itemLengthField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField();
        fragileItemCheck = new javax.swing.JCheckBox();
        shelfLabel6 = new javax.swing.JLabel();
        transitTimeField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeIntTextField();
        itemDescLabel1 = new javax.swing.JLabel();
        shelfLabel3 = new javax.swing.JLabel();
        weightInGramsField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField();
        shelfLabel4 = new javax.swing.JLabel();
        itemWidthField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField();
        itemHeightField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField();
        freeShippingCheck = new javax.swing.JCheckBox();
        shelfLabel7 = new javax.swing.JLabel();
        minimumOrderFreeShippingField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeIntTextField();
        takePreOrderCheck = new javax.swing.JCheckBox();
        daysToDeliveryField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeIntTextField();
        shelfLabel8 = new javax.swing.JLabel();
        maxQtyPerDeliveryPeriod = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeIntTextField();
        shelfLabel9 = new javax.swing.JLabel();
        shippingMethodCombo = new javax.swing.JComboBox();
        shelfLabel5 = new javax.swing.JLabel();
        shopItemAttributesTablePanel1 = new com.daldevex.salespoint.gui.desktop.inventory.pictures.ShopItemAttributesTablePanel();
        promoPriceField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField();
        sellingPriceLabel1 = new javax.swing.JLabel();
        jSeparator2 = new javax.swing.JToolBar.Separator();
        jPopupMenu1 = new javax.swing.JPopupMenu();
        jMenuItem1 = new javax.swing.JMenuItem();
        disablePicCheck = new javax.swing.JCheckBox();
        tGrayThemeSimplePanel1 = new com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel();
        titleLabel = new javax.swing.JLabel();
        jToolBar1 = new javax.swing.JToolBar();
        publishItemOnlineButton = new javax.swing.JButton();
        cancelButton = new javax.swing.JButton();
        jTabbedPane1 = new javax.swing.JTabbedPane();
        pictureUploadPanel = new com.daldevex.harmony.resources.themes.panels.PlainThemePanel();
        labelMessage1 = new javax.swing.JLabel();
        labelMessage2 = new javax.swing.JLabel();
        pictureTabPanel = new javax.swing.JTabbedPane();
        picturePanel1 = new com.daldevex.salespoint.gui.desktop.components.pictures.PicturePanel();
        pictureUploadProgressbar = new javax.swing.JProgressBar();
        fileUploadInfoLabel = new javax.swing.JLabel();
        picturePanel2 = new com.daldevex.salespoint.gui.desktop.components.pictures.PicturePanel();
        pictureUploadProgressbar1 = new javax.swing.JProgressBar();
        fileUploadInfoLabel1 = new javax.swing.JLabel();
        picturePanel3 = new com.daldevex.salespoint.gui.desktop.components.pictures.PicturePanel();
        pictureUploadProgressbar2 = new javax.swing.JProgressBar();
        fileUploadInfoLabel2 = new javax.swing.JLabel();
        pictureUrlField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField();
        jToolBar5 = new javax.swing.JToolBar();
        choosePictureFileButton1 = new javax.swing.JButton();
        rawMaterialMixPanel = new com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel();
        pictureItemsTableView1 = new com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel();
        labelMessage = new javax.swing.JLabel();
        jToolBar3 = new javax.swing.JToolBar();
        removeItemButton = new javax.swing.JButton();

        catTwoLabel2.setDisplayedMnemonic('t');
        catTwoLabel2.setFont(UIFonts.get("SEGOE_UI_2_11"));
        catTwoLabel2.setForeground(new java.awt.Color(51, 51, 51));
        catTwoLabel2.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        catTwoLabel2.setText("<html><p style=\"padding:3px;\"><b>Note:</b> Payment Processing Will take a transaction charge</p></html>"); // NOI18N

        volumeToAddField.setDisplayedMnemonic('z');
        volumeToAddField.setFont(UIFonts.get("SEGOE_UI_1_11"));
        volumeToAddField.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        volumeToAddField.setText("Volume to Move To Online Store Account"); // NOI18N

        // Width, height and length start at 0.0. Along with weight and promo price, these fields
        // report focus changes to this panel.
        itemLengthField.setText("0.0");
        itemLengthField.setToolTipText("Lenght");
        itemLengthField.setFont(UIFonts.get("SEGOE_UI_1_13"));
        itemLengthField.addFocusListener(this);

        fragileItemCheck.setFont(UIFonts.get("SEGOE_UI_0_11"));
        fragileItemCheck.setText("Fragile Item");
        fragileItemCheck.setOpaque(false);

        shelfLabel6.setDisplayedMnemonic('z');
        shelfLabel6.setFont(UIFonts.get("SEGOE_UI_0_11"));
        shelfLabel6.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        shelfLabel6.setText("Transit Expiration in Hours"); // NOI18N

        transitTimeField.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        transitTimeField.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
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
        shelfLabel3.setText("Weight in gram"); // NOI18N

        weightInGramsField.setFont(UIFonts.get("TAHOMA_1_14"));
        weightInGramsField.addFocusListener(this);

        shelfLabel4.setDisplayedMnemonic('z');
        shelfLabel4.setFont(UIFonts.get("SEGOE_UI_0_11"));
        shelfLabel4.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        shelfLabel4.setText("Package Dimensions (W,H,L in Centimeters)"); // NOI18N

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
        shelfLabel7.setText("Minimum Quantity For FREE Shipping"); // NOI18N

        minimumOrderFreeShippingField.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        minimumOrderFreeShippingField.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        minimumOrderFreeShippingField.setText("1");
        minimumOrderFreeShippingField.setToolTipText("Maximum that can be carried by shipping method");
        minimumOrderFreeShippingField.setFont(UIFonts.get("SEGOE_UI_1_13"));

        takePreOrderCheck.setFont(UIFonts.get("SEGOE_UI_0_11"));
        takePreOrderCheck.setText("I want to continue to take orders even if inventory runs out");
        takePreOrderCheck.setToolTipText("");
        takePreOrderCheck.setOpaque(false);

        daysToDeliveryField.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        daysToDeliveryField.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        daysToDeliveryField.setText("1");
        daysToDeliveryField.setToolTipText("Maximum that can be carried by shipping method");
        daysToDeliveryField.setFont(UIFonts.get("SEGOE_UI_1_13"));

        shelfLabel8.setDisplayedMnemonic('z');
        shelfLabel8.setFont(UIFonts.get("SEGOE_UI_0_11"));
        shelfLabel8.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        shelfLabel8.setText("Number of Days To Deliver Per Order"); // NOI18N

        maxQtyPerDeliveryPeriod.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        maxQtyPerDeliveryPeriod.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        // Only the initial text; setItemView overwrites it with the item's volume.
        maxQtyPerDeliveryPeriod.setText("100000");
        maxQtyPerDeliveryPeriod.setToolTipText("Maximum that can be carried by shipping method");
        maxQtyPerDeliveryPeriod.setFont(UIFonts.get("SEGOE_UI_1_13"));

        shelfLabel9.setDisplayedMnemonic('z');
        shelfLabel9.setFont(UIFonts.get("SEGOE_UI_0_11"));
        shelfLabel9.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        shelfLabel9.setText("Maximum Quantity that can be delivered within the above Period"); // NOI18N

        // The order of these three strings defines the index mapping that setItemView uses with
        // setSelectedIndex.
        shippingMethodCombo.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "BIKE", "CAR", "TRUCK" }));
        shippingMethodCombo.addFocusListener(this);
        // The combo sends both focus and action events to this panel, and focusGained and
        // actionPerformed route them by source.
        shippingMethodCombo.addActionListener(this);

        shelfLabel5.setDisplayedMnemonic('z');
        shelfLabel5.setFont(UIFonts.get("SEGOE_UI_0_11"));
        shelfLabel5.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        shelfLabel5.setText("Shipping Method"); // NOI18N

        // plainThemePanel3 lays the shipping parameters out as a single column. Horizontally,
        // every component sits in one leading-aligned group, except width, height and length,
        // which share a row in that order.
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
        // Vertically, labels and inputs are stacked from top to bottom, with the three dimension
        // fields baseline-aligned on one row. A bottom gap that starts at 29 and can grow to
        // Short.MAX_VALUE absorbs any extra height.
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
        promoPriceField.addFocusListener(this);

        sellingPriceLabel1.setDisplayedMnemonic('p');
        sellingPriceLabel1.setFont(UIFonts.get("SEGOE_UI_1_11"));
        sellingPriceLabel1.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        sellingPriceLabel1.setText("<html>Web Promo Price Per Unit</html>"); // NOI18N

        // The popup menu and its item are handed to ShopItemImageTableController in the
        // ShopItemView constructor; as a popup, the menu is not placed in any layout here.
        jMenuItem1.setText("jMenuItem1");
        jPopupMenu1.add(jMenuItem1);

        disablePicCheck.setFont(UIFonts.get("SEGOE_UI_0_11"));
        disablePicCheck.setText("Disable Picture Upload");
        disablePicCheck.setOpaque(false);

        setApplyTranspenrencyPanel(false);
        setIgnoreAutoComponentSettings(true);
        setThemeKey("FFFFFF");

        tGrayThemeSimplePanel1.setBorder(javax.swing.BorderFactory.createEmptyBorder(7, 12, 15, 12));

        titleLabel.setFont(UIFonts.get("SEGOE_UI_1_12"));
        titleLabel.setText("Add Picture"); // NOI18N

        jToolBar1.setFloatable(false);
        jToolBar1.setOpaque(false);

        // The publish button is labelled Close. Its handler clears the cancelled flag before
        // closing, while cancelButton sets the flag.
        publishItemOnlineButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        // getResource returns null for a missing resource, and new ImageIcon with a null URL
        // throws NullPointerException. Each icon file named in this method must therefore be on
        // the classpath, or initComponents fails.
        publishItemOnlineButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/cloudon16.png"))); // NOI18N
        publishItemOnlineButton.setText("Close"); // NOI18N
        publishItemOnlineButton.setFocusable(false);
        publishItemOnlineButton.setOpaque(false);
        publishItemOnlineButton.addActionListener(this);
        jToolBar1.add(publishItemOnlineButton);

        cancelButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        cancelButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/cancel16.png"))); // NOI18N
        cancelButton.setText("Cancel"); // NOI18N
        cancelButton.setFocusable(false);
        cancelButton.setOpaque(false);
        cancelButton.addActionListener(this);
        jToolBar1.add(cancelButton);

        jTabbedPane1.setFont(UIFonts.get("SEGOE_UI_0_11"));
        // A change of outer tab, between Pictures and Images Attached, reaches
        // jTabbedPane1StateChanged through stateChanged.
        jTabbedPane1.addChangeListener(this);

        labelMessage1.setFont(UIFonts.get("SEGOE_UI_0_11"));
        labelMessage1.setText("OR Double click on the picture surface or drag n drop on it to add picture"); // NOI18N

        labelMessage2.setFont(UIFonts.get("SEGOE_UI_0_11"));
        labelMessage2.setText("Paste Link From Internet"); // NOI18N

        picturePanel1.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(247, 247, 247), 3));
        picturePanel1.setIgnoreAutoComponentSettings(true);

        pictureUploadProgressbar.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));

        fileUploadInfoLabel.setFont(UIFonts.get("SEGOE_UI_2_11"));
        fileUploadInfoLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        fileUploadInfoLabel.setText("Drag Picture to Surface to Upload Now..."); // NOI18N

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
        // The gap above the progress bar starts at 283 pixels and can grow to Short.MAX_VALUE, so
        // the bar and the info label stay at the bottom of the picture surface as it grows.
        picturePanel1Layout.setVerticalGroup(
            picturePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(picturePanel1Layout.createSequentialGroup()
                .addContainerGap(283, Short.MAX_VALUE)
                .addComponent(pictureUploadProgressbar, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(fileUploadInfoLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 26, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(7, 7, 7))
        );

        // Tab order fixes each surface's index: Picture 1 is index 0, Picture 2 is 1 and Picture 3
        // is 2. pictureUrlFieldFocusLost and choosePictureFileButton1ActionPerformed use these
        // indices to choose a surface.
        pictureTabPanel.addTab("Picture 1", picturePanel1);

        picturePanel2.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        picturePanel2.setIgnoreAutoComponentSettings(true);

        fileUploadInfoLabel1.setFont(UIFonts.get("SEGOE_UI_2_11"));
        fileUploadInfoLabel1.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        fileUploadInfoLabel1.setText("Drag Picture to Surface to Upload Now..."); // NOI18N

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
        // Same bottom placement as picturePanel1, but with a 285-pixel starting gap and a
        // container gap below the label instead of a fixed 7.
        picturePanel2Layout.setVerticalGroup(
            picturePanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(picturePanel2Layout.createSequentialGroup()
                .addContainerGap(285, Short.MAX_VALUE)
                .addComponent(pictureUploadProgressbar1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(fileUploadInfoLabel1, javax.swing.GroupLayout.PREFERRED_SIZE, 26, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        pictureTabPanel.addTab("Picture 2", picturePanel2);

        picturePanel3.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        picturePanel3.setIgnoreAutoComponentSettings(true);

        fileUploadInfoLabel2.setFont(UIFonts.get("SEGOE_UI_2_11"));
        fileUploadInfoLabel2.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        fileUploadInfoLabel2.setText("Drag Picture to Surface to Upload Now..."); // NOI18N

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
        // Same bottom placement as picturePanel2.
        picturePanel3Layout.setVerticalGroup(
            picturePanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(picturePanel3Layout.createSequentialGroup()
                .addContainerGap(285, Short.MAX_VALUE)
                .addComponent(pictureUploadProgressbar2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(fileUploadInfoLabel2, javax.swing.GroupLayout.PREFERRED_SIZE, 26, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        pictureTabPanel.addTab("Picture 3", picturePanel3);

        pictureUrlField.setFont(UIFonts.get("SEGOE_UI_1_13"));
        pictureUrlField.setName("sales.receipt.deskJetprinting.logo");
        // The link field reports both focus loss and the Enter key to this panel, and either one
        // leads to pictureUrlFieldFocusLost loading the link.
        pictureUrlField.addFocusListener(this);
        pictureUrlField.addActionListener(this);

        jToolBar5.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jToolBar5.setFloatable(false);
        jToolBar5.setOpaque(false);

        choosePictureFileButton1.setFont(UIFonts.get("SEGOE_UI_0_11"));
        choosePictureFileButton1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/folder16.png"))); // NOI18N
        choosePictureFileButton1.setText("Choose File..."); // NOI18N
        choosePictureFileButton1.setFocusable(false);
        choosePictureFileButton1.setOpaque(false);
        choosePictureFileButton1.addActionListener(this);
        jToolBar5.add(choosePictureFileButton1);

        javax.swing.GroupLayout pictureUploadPanelLayout = new javax.swing.GroupLayout(pictureUploadPanel);
        pictureUploadPanel.setLayout(pictureUploadPanelLayout);
        // The upload tab stacks the hint label, then the tabbed picture surfaces, then a row with
        // the link label and field beside the Choose File toolbar.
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

        // The upload form is index 0 of the outer pane; the attached-images table, added further
        // down, becomes index 1.
        jTabbedPane1.addTab("Pictures", pictureUploadPanel);

        labelMessage.setFont(UIFonts.get("SEGOE_UI_1_11"));
        labelMessage.setText("List of Pictures for Item"); // NOI18N

        jToolBar3.setFloatable(false);
        jToolBar3.setOpaque(false);

        removeItemButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        removeItemButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/remove.gif"))); // NOI18N
        removeItemButton.setText("Remove Item"); // NOI18N
        removeItemButton.setFocusable(false);
        removeItemButton.setOpaque(false);
        removeItemButton.addActionListener(this);
        jToolBar3.add(removeItemButton);

        javax.swing.GroupLayout rawMaterialMixPanelLayout = new javax.swing.GroupLayout(rawMaterialMixPanel);
        rawMaterialMixPanel.setLayout(rawMaterialMixPanelLayout);
        // The attached-images tab puts the list label and the Remove Item toolbar on one row above
        // the table. The table prefers 414 pixels of height and can grow to take all remaining
        // space.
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

        jTabbedPane1.addTab("Images Attached", rawMaterialMixPanel);

        javax.swing.GroupLayout tGrayThemeSimplePanel1Layout = new javax.swing.GroupLayout(tGrayThemeSimplePanel1);
        tGrayThemeSimplePanel1.setLayout(tGrayThemeSimplePanel1Layout);
        tGrayThemeSimplePanel1Layout.setHorizontalGroup(
            tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(titleLabel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(jToolBar1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(jTabbedPane1)
        );
        // The outer panel stacks the title, the tabs and the 25-pixel Close and Cancel toolbar,
        // with the tabs taking any extra height.
        tGrayThemeSimplePanel1Layout.setVerticalGroup(
            tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, tGrayThemeSimplePanel1Layout.createSequentialGroup()
                .addComponent(titleLabel)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jTabbedPane1)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jToolBar1, javax.swing.GroupLayout.PREFERRED_SIZE, 25, javax.swing.GroupLayout.PREFERRED_SIZE))
        );

        // The root layout lets tGrayThemeSimplePanel1 fill this panel in both directions.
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
     * Events are matched by object identity against each source component; an event from any other
     * source falls through every branch.
     */
    public void actionPerformed(java.awt.event.ActionEvent evt) {
        if (evt.getSource() == publishItemOnlineButton) {
            publishItemOnlineButtonActionPerformed(evt);
        } else if (evt.getSource() == cancelButton) {
            cancelButtonActionPerformed(evt);
        } else if (evt.getSource() == pictureUrlField) {
            pictureUrlFieldActionPerformed(evt);
        } else if (evt.getSource() == choosePictureFileButton1) {
            choosePictureFileButton1ActionPerformed(evt);
        } else if (evt.getSource() == shippingMethodCombo) {
            shippingMethodComboActionPerformed(evt);
        } else if (evt.getSource() == removeItemButton) {
            removeItemButtonActionPerformed(evt);
        }
    }

    /**
     * pictureUrlField is not listed here even though it registers this focus listener, so its
     * focus gain reaches no handler.
     */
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
     * Focus loss on pictureUrlField loads its link into the selected surface every time, even when
     * the text has not changed since the last load.
     */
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
     * Only the outer tabs register a change listener. Switching picture tabs only changes which
     * surface later link or file loads go to.
     */
    public void stateChanged(javax.swing.event.ChangeEvent evt) {
        if (evt.getSource() == jTabbedPane1) {
            jTabbedPane1StateChanged(evt);
        }
    }

    private void publishItemOnlineButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_publishItemOnlineButtonActionPerformed
        // The cancelled flag is set before close(), so it is already in place when close() runs.
        setCancelled(false);
        close();
    }//GEN-LAST:event_publishItemOnlineButtonActionPerformed

    private void cancelButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cancelButtonActionPerformed
        // Same order as the Close button, with the flag set to true.
        setCancelled(true);
        close();
    }//GEN-LAST:event_cancelButtonActionPerformed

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

    private void jTabbedPane1StateChanged(javax.swing.event.ChangeEvent evt) {//GEN-FIRST:event_jTabbedPane1StateChanged
        int tabposition = jTabbedPane1.getSelectedIndex();
        switch (tabposition) {
            case 1:
                break;
            case 2:
                break;
        }
    }//GEN-LAST:event_jTabbedPane1StateChanged

    private void promoPriceFieldFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_promoPriceFieldFocusGained
    }//GEN-LAST:event_promoPriceFieldFocusGained

    private void promoPriceFieldFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_promoPriceFieldFocusLost
    }//GEN-LAST:event_promoPriceFieldFocusLost

private void shippingMethodComboFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_shippingMethodComboFocusGained
}//GEN-LAST:event_shippingMethodComboFocusGained

private void shippingMethodComboActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_shippingMethodComboActionPerformed
}//GEN-LAST:event_shippingMethodComboActionPerformed

    /**
     * pictureUrlFieldFocusLost never reads its evt parameter, which is why this handler can pass
     * null.
     */
    private void pictureUrlFieldActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_pictureUrlFieldActionPerformed
        // Pressing Enter loads like losing focus does, into the picture panel of the selected tab.
        pictureUrlFieldFocusLost(null);
    }//GEN-LAST:event_pictureUrlFieldActionPerformed

    private void pictureUrlFieldFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_pictureUrlFieldFocusLost
        // getSelectedIndex returns -1 when no tab is selected, and then none of the three branches
        // loads the link.
        if (pictureTabPanel.getSelectedIndex() == 0) {
            picturePanel1.readFromWeb(pictureUrlField.getText());
        }
        if (pictureTabPanel.getSelectedIndex() == 1) {
            picturePanel2.readFromWeb(pictureUrlField.getText());
        }
        if (pictureTabPanel.getSelectedIndex() == 2) {
            picturePanel3.readFromWeb(pictureUrlField.getText());
        }
    }//GEN-LAST:event_pictureUrlFieldFocusLost
    /**
     * Remembers the last approved file so the next dialog opens in that file's folder; it stays
     * null until a file is first chosen.
     */
    private File saveFile = null;
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.ButtonGroup buttonGroup1;
    private javax.swing.JButton cancelButton;
    private javax.swing.JLabel catTwoLabel2;
    private javax.swing.JButton choosePictureFileButton1;
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeIntTextField daysToDeliveryField;
    private javax.swing.JCheckBox disablePicCheck;
    private javax.swing.JLabel fileUploadInfoLabel;
    private javax.swing.JLabel fileUploadInfoLabel1;
    private javax.swing.JLabel fileUploadInfoLabel2;
    private javax.swing.JCheckBox fragileItemCheck;
    private javax.swing.JCheckBox freeShippingCheck;
    private javax.swing.JLabel itemDescLabel1;
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField itemHeightField;
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField itemLengthField;
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField itemWidthField;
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
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeIntTextField maxQtyPerDeliveryPeriod;
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeIntTextField minimumOrderFreeShippingField;
    private javax.swing.ButtonGroup orderTriggerMethodGroup;
    private com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel pictureItemsTableView1;
    private com.daldevex.salespoint.gui.desktop.components.pictures.PicturePanel picturePanel1;
    private com.daldevex.salespoint.gui.desktop.components.pictures.PicturePanel picturePanel2;
    private com.daldevex.salespoint.gui.desktop.components.pictures.PicturePanel picturePanel3;
    private javax.swing.JTabbedPane pictureTabPanel;
    private com.daldevex.harmony.resources.themes.panels.PlainThemePanel pictureUploadPanel;
    private javax.swing.JProgressBar pictureUploadProgressbar;
    private javax.swing.JProgressBar pictureUploadProgressbar1;
    private javax.swing.JProgressBar pictureUploadProgressbar2;
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField pictureUrlField;
    private com.daldevex.harmony.resources.themes.panels.PlainThemePanel plainThemePanel3;
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField promoPriceField;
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
    private javax.swing.JComboBox shippingMethodCombo;
    private com.daldevex.salespoint.gui.desktop.inventory.pictures.ShopItemAttributesTablePanel shopItemAttributesTablePanel1;
    private com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel tGrayThemeSimplePanel1;
    private javax.swing.JCheckBox takePreOrderCheck;
    private javax.swing.JLabel titleLabel;
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeIntTextField transitTimeField;
    private javax.swing.JLabel volumeToAddField;
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField weightInGramsField;
    // End of variables declaration//GEN-END:variables

    private void choosePictureFileButton1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_choosePictureFileButton1ActionPerformed
        // The chooser is created on the root folder, but setCurrentDirectory below overrides that.
        // A null directory points it to the user's default directory, and a plain file points it
        // to that file's parent folder.
        JFileChooser saveDialog = new JFileChooser("/");
        // The ImageFilter from PicturePanel decides which files the dialog lists.
        saveDialog.setFileFilter(new PicturePanel.ImageFilter());
        saveDialog.setDialogType(JFileChooser.OPEN_DIALOG);
        saveDialog.setCurrentDirectory(saveFile);
        saveDialog.setDialogTitle("Please Select An Image To Add To Item (Only images less than 1MB are listed)");
        saveDialog.setApproveButtonText("Add Image");
        // A null parent centres the dialog on the screen. Only APPROVE_OPTION is handled;
        // cancelling or an error leaves saveFile and every surface unchanged.
        int value = saveDialog.showOpenDialog(null);
        switch (value) {
            case JFileChooser.APPROVE_OPTION:
                // Stored before it is used, so the next dialog starts from this file's folder even
                // if loading it into a surface throws.
                saveFile = saveDialog.getSelectedFile();
                // The file goes to the picture panel of the selected picture tab. Once setItemView
                // has wired its feedback, setFileLink starts the upload and onUploadEnded follows.
                if (pictureTabPanel.getSelectedIndex() == 0) {
                    picturePanel1.setFileLink(saveFile.getAbsolutePath());
                    // uploadToCloud is called here only while the surface has no feedback set,
                    // which is the case before setItemView has wired it.
                    if (picturePanel1.getPictureUploadFeedback() == null) {
                        picturePanel1.uploadToCloud();
                    }
                }
                if (pictureTabPanel.getSelectedIndex() == 1) {
                    picturePanel2.setFileLink(saveFile.getAbsolutePath());
                    if (picturePanel2.getPictureUploadFeedback() == null) {
                        picturePanel2.uploadToCloud();
                    }
                }
                if (pictureTabPanel.getSelectedIndex() == 2) {
                    picturePanel3.setFileLink(saveFile.getAbsolutePath());
                    if (picturePanel3.getPictureUploadFeedback() == null) {
                        picturePanel3.uploadToCloud();
                    }
                }
                break;
        }
    }//GEN-LAST:event_choosePictureFileButton1ActionPerformed

    private void removeItemButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_removeItemButtonActionPerformed
        ShopItemImage view = imgcontrol.getPresentObject();
    }//GEN-LAST:event_removeItemButtonActionPerformed
}
