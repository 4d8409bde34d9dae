/*
 * A Swing panel that attaches pictures and other files to one customer. It copies each chosen file
 * into a local per-customer folder, records it as a ShopItemImage entity, and lists the customer's
 * stored records in a table. Files reach storage by two routes: the two chooser buttons, which
 * sort each file by extension into addPictureFileToStorage or addNormalFileToStorage, and
 * onUploadEnded, which the three picture panels call back and which always takes the picture
 * route. Both storage methods share customer, the running itemimages list that inputAfterSubmit
 * copies out, and relatedPicturesModel. setCustomerItem, also reached through refreshView, must
 * run before any file is stored, because it creates relatedPicturesModel and registers this panel
 * as each picture panel's upload feedback.
 */
package com.daldevex.harmony.plugin.customer;

import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.DefaultSaveDataOperation;
import com.daldevex.data.utils.CommonFileUtils;
import com.daldevex.data.utils.CommonRandomNoUtils;
import com.daldevex.data.utils.hex.ObjectHexUtils;
import com.daldevex.desktop.tables.context.TableContextTriggerListener;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.plugin.HABackgroundProcessPanel;
import com.daldevex.harmony.processplugs.hamarketplace.ShopItemImageTableController;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel;
import com.daldevex.harmony.resources.themes.panels.PlainThemePanel;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;
import com.daldevex.path.Path;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.ShopItemImage;
import com.daldevex.salespoint.gui.desktop.components.pictures.PicturePanel;
import com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel;
import com.daldevex.salespoint.operations.shopitems.templates.ListShopItemWebProductOperation;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JProgressBar;
import javax.swing.JTabbedPane;
import javax.swing.JToolBar;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class AddCustomerPicturePublishPanel extends Theme_F9F9F9_HarmonyPanel implements PicturePanel.PictureCloudUploadFeeback, ActionListener, DataCapturingComponent<List<ShopItemImage>>, ChangeListener, TableContextTriggerListener {

    /**
     * Customer whose files are handled: its name gives the storage folder and the file-name
     * prefix, and its reference number goes into each record's barcode and into the hash that
     * identifies the record.
     */
    private Customer customer;
    /**
     * Drives the attached-items table together with the popup menu and its single item; this panel
     * is its trigger listener.
     */
    private ShopItemImageTableController imgcontrol;
    /**
     * Holds the reachability flag passed to the most recent onUploadEnded call.
     */
    private boolean serviceReachable;
    /**
     * Every ShopItemImage built by either storage method since construction, in the order built.
     * This includes records whose hash matched an existing one and so were not saved;
     * inputAfterSubmit hands out a copy.
     */
    private List<ShopItemImage> itemimages;
    /**
     * Only passed in and out through getBackProcess and setBackProcess.
     */
    private HABackgroundProcessPanel backProcess;
    /**
     * Table model for the customer's stored records. setCustomerItem replaces it on each call, and
     * each storage method gives it a fresh per-customer listing operation.
     */
    private CustomerImagesTableModel relatedPicturesModel;
    private ButtonGroup buttonGroup1;
    private JButton cancelButton;
    private JButton chooseOtherFilesButton;
    private JButton choosePictureFileButton1;
    private JCheckBox disablePicCheck;
    /**
     * Starts as the drag-and-drop hint, then shows the outcome of the latest storage attempt,
     * whether it succeeded or failed.
     */
    private JLabel errorMessageBarLabel;
    /**
     * Progress for a chooser batch: its maximum is the number of files selected, and it advances
     * by one for each file stored.
     */
    private JProgressBar fileAttachProgressbar;
    private JLabel fileUploadInfoLabel;
    private JLabel fileUploadInfoLabel1;
    private JLabel fileUploadInfoLabel2;
    private JMenuItem jMenuItem1;
    private JPopupMenu jPopupMenu1;
    private JToolBar.Separator jSeparator2;
    private JTabbedPane jTabbedPane1;
    private JToolBar jToolBar1;
    private JToolBar jToolBar3;
    private JToolBar jToolBar5;
    private JToolBar jToolBar6;
    private JLabel labelMessage;
    private ButtonGroup orderTriggerMethodGroup;
    private PlainWhiteEditableTablePanel pictureItemsTableView1;
    private PicturePanel picturePanel1;
    private PicturePanel picturePanel2;
    private PicturePanel picturePanel3;
    private JTabbedPane pictureTabPanel;
    private PlainThemePanel pictureUploadPanel;
    private JProgressBar pictureUploadProgressbar;
    private JProgressBar pictureUploadProgressbar1;
    private JProgressBar pictureUploadProgressbar2;
    private JButton publishItemOnlineButton;
    private TGrayThemeSimplePanel rawMaterialMixPanel;
    private JButton removeItemButton;
    private TGrayThemeSimplePanel tGrayThemeSimplePanel1;
    private JLabel titleLabel;

    /**
     * Builds the widgets and the table controller, but loads no records and wires no picture
     * panel; that waits for setCustomerItem or refreshView.
     */
    public AddCustomerPicturePublishPanel(Customer selected) {
        initComponents();
        this.pictureUploadProgressbar.setVisible(false);
        this.pictureUploadProgressbar1.setVisible(false);
        this.pictureUploadProgressbar2.setVisible(false);
        this.customer = selected;
        // The controller needs the table inside pictureItemsTableView1 and the popup menu and
        // item, so it can only be built after initComponents has created them.
        imgcontrol = new ShopItemImageTableController(pictureItemsTableView1.getCurrentTable(), jPopupMenu1, jMenuItem1);
        imgcontrol.setTriggerListener(this);
        imgcontrol.configure();
        // 1024 * 1024 * 1024 evaluates to 1,073,741,824, which still fits in an int (max
        // 2,147,483,647); one more factor of 2 would overflow to a negative value.
        picturePanel1.setMaxSizeAllowed(1024 * 1024 * 1024);
        picturePanel2.setMaxSizeAllowed(1024 * 1024 * 1024);
        picturePanel3.setMaxSizeAllowed(1024 * 1024 * 1024);
        // Only this constructor sets customer, imgcontrol and itemimages.
        itemimages = new ArrayList<>();
    }

    /**
     * Reloads from the customer field. After the no-argument constructor that field is null, so
     * setCustomerItem returns at once and nothing changes.
     */
    public void refreshView() {
        setCustomerItem(customer);
    }

    /**
     * Called by imgcontrol as trigger listener; a double-click on a table row has no effect on
     * this panel.
     */
    public void onItemDoubleClicked(Object item, int row, int column) {
        //Do nothing
    }

    /**
     * Also a TableContextTriggerListener callback from imgcontrol; pressing Enter on a row leaves
     * the panel as it is.
     */
    public void onEnterPressed(Object item, int row, int column) {
        //Do nothing
    }

    /**
     * A new list, so callers can add or remove entries without touching itemimages; the
     * ShopItemImage objects inside are the same instances.
     */
    public List<ShopItemImage> inputAfterSubmit() {
        return new ArrayList<>(itemimages);
    }

    /**
     * Required by DataCapturingComponent; itemimages, the table and the picture panels keep their
     * state.
     */
    public void resetPanel() {
    }

    /**
     * initModel is ignored; the panel's content comes from setCustomerItem.
     */
    public void initResources(List<ShopItemImage> initModel) {
    }

    /**
     * Only reports the checkbox state; nothing in this class reads it when storing files.
     */
    public boolean isDisablePictures() {
        return disablePicCheck.isSelected();
    }

    /**
     * Stores a non-image file for customer. It builds a record with no decoded image and type
     * "file", saves it only when no record with the same hash exists, points the table model at a
     * fresh listing, appends the record to itemimages, and finally copies the file into
     * customer_files/<name>/ under pathId. Returns the copy's result, or false if any step throws.
     */
    private boolean addNormalFileToStorage(File contentPicture) {
        try {
            String customerName = customer.getCustomerName();
            File destFolder = new File("customer_files/" + customerName + "/");
            // mkdirs returns false both when the folder already exists and when it cannot be made,
            // so its result is not used.
            destFolder.mkdirs();
            Path path = Path.here(contentPicture);
            String ext = CommonFileUtils.getFileExt(contentPicture);
            // Customer name, underscore, six random key characters in lower case, then the
            // extension string: name Acme and key aB3xYz give Acme_ab3xyz followed by the
            // extension. Lower-casing maps keys that differ only in case to the same name.
            String pathId = customerName + "_" + CommonRandomNoUtils.generateRandomAlphabet62Key(6).toLowerCase() + ext;
            // The cloud location is only recorded on the entity here; this method itself copies
            // the file to local storage.
            String imgCloudIrl = UIContext.get().getCloudStoragePath(pathId);
            // A null image is what separates a plain-file record from a picture record, which
            // carries the decoded BufferedImage instead.
            ShopItemImage itemimage = new ShopItemImage(contentPicture, null, imgCloudIrl);
            itemimage.setBarcode(customer.getReferenceNo());
            itemimage.setAlt(customer.getCustomerName());
            itemimage.setFileType("file");
            // As for pictures, the id covers the customer's reference number together with the
            // file. Identical content already stored for this customer is not saved a second time.
            String uniqueImageId = ObjectHexUtils.fileHashSHA256(customer.getReferenceNo(), contentPicture);
            itemimage.setAddedDate(new Date());
            itemimage.setUniqueImageId(uniqueImageId);
            // Every record stored from this panel, picture or file, gets position 1.
            itemimage.setPosition(1);
            // Only this route sets the local path explicitly; setCustomerItem later reads
            // getLocalPath back to fill the picture panels.
            itemimage.setLocalPath(contentPicture.getAbsolutePath());
            // The lookup is by hash alone. When a match exists the new record is not saved, yet it
            // is still added to itemimages and the file is still copied under a new random name.
            ShopItemImage itemimageOld = new ListShopItemWebProductOperation.LoadStoreItemImagesForCustomerByHashOperation(uniqueImageId).operate();
            if (itemimageOld == null) {
                new DefaultSaveDataOperation(itemimage).operate();
            }
            // Each stored file replaces the model's listing operation with a new one for customer.
            // relatedPicturesModel must already exist, which only setCustomerItem ensures.
            this.relatedPicturesModel.setOperation(new ListShopItemWebProductOperation.ListStoreItemImagesForCustomerOperation(customer));
            this.itemimages.add(itemimage);
            // The copy runs last, so if it fails the record may already be saved and is already in
            // itemimages while the method returns false.
            return path.copyToFolderPath(Path.here(destFolder), pathId);
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("Unable to upload file image");
            return false;
        }
    }

    /**
     * Same steps as addNormalFileToStorage, but for images: the folder is customer_images/<name>/,
     * the file is decoded into the record, the type is "image", and no local path is set here.
     */
    private boolean addPictureFileToStorage(File contentPicture) {
        try {
            String customerName = customer.getCustomerName();
            File destFolder = new File("customer_images/" + customerName + "/");
            destFolder.mkdirs();
            Path path = Path.here(contentPicture);
            String ext = CommonFileUtils.getFileExt(contentPicture);
            String pathId = customerName + "_" + CommonRandomNoUtils.generateRandomAlphabet62Key(6).toLowerCase() + ext;
            String imgCloudIrl = UIContext.get().getCloudStoragePath(pathId);
            // ImageIO.read returns null when no installed reader recognises the format, and that
            // null goes into the record; a read error throws IOException instead, which makes the
            // method return false.
            BufferedImage image = ImageIO.read(contentPicture);
            ShopItemImage itemimage = new ShopItemImage(contentPicture, image, imgCloudIrl);
            itemimage.setBarcode(customer.getReferenceNo());
            itemimage.setAlt(customer.getCustomerName());
            itemimage.setFileType("image");
            // Same id scheme as the file route, so the same file stored for the same customer by
            // either route yields the same id and is saved only once.
            String uniqueImageId = ObjectHexUtils.fileHashSHA256(customer.getReferenceNo(), contentPicture);
            itemimage.setAddedDate(new Date());
            itemimage.setUniqueImageId(uniqueImageId);
            itemimage.setPosition(1);
            ShopItemImage itemimageOld = new ListShopItemWebProductOperation.LoadStoreItemImagesForCustomerByHashOperation(uniqueImageId).operate();
            if (itemimageOld == null) {
                new DefaultSaveDataOperation(itemimage).operate();
            }
            this.relatedPicturesModel.setOperation(new ListShopItemWebProductOperation.ListStoreItemImagesForCustomerOperation(customer));
            this.itemimages.add(itemimage);
            return path.copyToFolderPath(Path.here(destFolder), pathId);
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("Unable to upload file image");
            return false;
        }
    }

    /**
     * Shared callback for all three picture panels. invoker is not consulted, so every finished
     * upload is stored the same way, as a picture for customer.
     */
    public void onUploadEnded(PicturePanel invoker, File contentPicture, String pathId, boolean serviceReachable) {
        // Set before the try, so the flag updates even when storing then fails.
        this.serviceReachable = serviceReachable;
        try {
            File file = new File("images/");
            System.out.println("File will Upload to..." + file.getAbsolutePath());
            Global.log(this, "File Uploaded: " + contentPicture.getAbsolutePath());
            String ext = CommonFileUtils.getFileExt(contentPicture);
            // With no service, pathId becomes six random key characters in lower case plus the
            // extension, without the customer prefix that the storage methods add.
            if (!serviceReachable) {
                pathId = (CommonRandomNoUtils.generateRandomAlphabet62Key(6)).toLowerCase() + ext;
            }
            // Stores the file as a picture whatever its extension, and sets the message label from
            // the result.
            boolean added = addPictureFileToStorage(contentPicture);
            if (added) {
                this.errorMessageBarLabel.setText("File successfully added to repository");
            } else {
                this.errorMessageBarLabel.setText("ERROR: Unable to add some of the selected files to repository");
            }
        } catch (Exception e) {
            System.out.println("Unable to upload file image");
        }
        // Runs after the try, so all three bars are hidden whichever panel reported and whether
        // storing worked or not.
        this.pictureUploadProgressbar.setVisible(false);
        this.pictureUploadProgressbar1.setVisible(false);
        this.pictureUploadProgressbar2.setVisible(false);
    }

    /**
     * Nothing happens at upload start; setCustomerItem has already handed each panel its own
     * progress bar and info label.
     */
    public void onUploadStarted(PicturePanel invoker, File contentPicture, String pathId) {
    }

    public HABackgroundProcessPanel getBackProcess() {
        return backProcess;
    }

    public void setBackProcess(HABackgroundProcessPanel backProcess) {
        this.backProcess = backProcess;
    }

    /**
     * Builds the widgets only. customer, imgcontrol and itemimages stay null here, yet
     * inputAfterSubmit and both storage methods read them.
     */
    public AddCustomerPicturePublishPanel() {
        initComponents();
        this.pictureUploadProgressbar.setVisible(false);
        this.pictureUploadProgressbar1.setVisible(false);
        this.pictureUploadProgressbar2.setVisible(false);
    }

    /**
     * Ignores null. It does not change customer, so refreshView always reloads the customer given
     * to the constructor. Each call replaces the table model.
     */
    final public void setCustomerItem(Customer selected) {
        if (selected == null) {
            return;
        }
        System.out.println("Loading 1: " + customer);
        // A new model for selected on every call, handed straight to pictureItemsTableView1, so
        // the table and relatedPicturesModel stay paired.
        relatedPicturesModel = new CustomerImagesTableModel(selected);
        System.out.println("Loading 3");
        pictureItemsTableView1.configureTable(true, true, relatedPicturesModel);
        this.pictureUploadProgressbar.setVisible(false);
        this.pictureUploadProgressbar1.setVisible(false);
        this.pictureUploadProgressbar2.setVisible(false);
        // The first three records in listing order fill panels 1 to 3. A customer with one record
        // fills only panel 1; records after the third appear in the table but in no panel.
        List<ShopItemImage> ipmimgs = new ListShopItemWebProductOperation.ListStoreItemImagesForCustomerOperation(selected).operate();
        int i = 0;
        for (ShopItemImage ipmimg : ipmimgs) {
            if (i == 0) {
                picturePanel1.setFileLink(ipmimg.getLocalPath());
            }
            if (i == 1) {
                picturePanel2.setFileLink(ipmimg.getLocalPath());
            }
            if (i == 2) {
                picturePanel3.setFileLink(ipmimg.getLocalPath());
            }
            i++;
        }
        System.out.println("Loading 5");
        // Each panel gets web mode, this panel as upload feedback, and its own label and bar:
        // panel 1 uses fileUploadInfoLabel and pictureUploadProgressbar, panel 2 the ones ending
        // in 1, panel 3 those ending in 2.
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
        // Hidden a second time after the panels receive them, so the bars end hidden whatever the
        // setters did.
        this.pictureUploadProgressbar.setVisible(false);
        this.pictureUploadProgressbar1.setVisible(false);
        this.pictureUploadProgressbar2.setVisible(false);
        System.out.println("Loading 8");
    }

    /**
     * Creates every widget and lays them out with GroupLayout. Both constructors call it first,
     * because every later step reads these fields.
     */
    private void initComponents() {

        buttonGroup1 = new ButtonGroup();
        orderTriggerMethodGroup = new ButtonGroup();
        jSeparator2 = new JToolBar.Separator();
        jPopupMenu1 = new JPopupMenu();
        jMenuItem1 = new JMenuItem();
        disablePicCheck = new JCheckBox();
        tGrayThemeSimplePanel1 = new TGrayThemeSimplePanel();
        titleLabel = new JLabel();
        jToolBar1 = new JToolBar();
        publishItemOnlineButton = new JButton();
        cancelButton = new JButton();
        jTabbedPane1 = new JTabbedPane();
        pictureUploadPanel = new PlainThemePanel();
        errorMessageBarLabel = new JLabel();
        jToolBar5 = new JToolBar();
        choosePictureFileButton1 = new JButton();
        jToolBar6 = new JToolBar();
        chooseOtherFilesButton = new JButton();
        pictureTabPanel = new JTabbedPane();
        picturePanel1 = new PicturePanel();
        pictureUploadProgressbar = new JProgressBar();
        fileUploadInfoLabel = new JLabel();
        picturePanel2 = new PicturePanel();
        pictureUploadProgressbar1 = new JProgressBar();
        fileUploadInfoLabel1 = new JLabel();
        picturePanel3 = new PicturePanel();
        pictureUploadProgressbar2 = new JProgressBar();
        fileUploadInfoLabel2 = new JLabel();
        fileAttachProgressbar = new JProgressBar();
        rawMaterialMixPanel = new TGrayThemeSimplePanel();
        pictureItemsTableView1 = new PlainWhiteEditableTablePanel();
        labelMessage = new JLabel();
        jToolBar3 = new JToolBar();
        removeItemButton = new JButton();

        jMenuItem1.setText("jMenuItem1");
        jPopupMenu1.add(jMenuItem1);

        disablePicCheck.setFont(UIFonts.get("SEGOE_UI_0_11"));
        disablePicCheck.setText("Disable Picture Upload");
        disablePicCheck.setOpaque(false);

        this.setApplyTranspenrencyPanel(false);
        this.setIgnoreAutoComponentSettings(true);
        this.setThemeKey("FFFFFF");

        tGrayThemeSimplePanel1.setBorder(BorderFactory.createEmptyBorder(7, 12, 15, 12));

        titleLabel.setFont(UIFonts.get("SEGOE_UI_1_12"));
        titleLabel.setText("Add Customer Pictures/Files");

        jToolBar1.setFloatable(false);
        jToolBar1.setOpaque(false);

        publishItemOnlineButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        // Although the field name says publish, this button shows Close; actionPerformed routes it
        // to setCancelled(false) followed by close.
        publishItemOnlineButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/cloudon16.png"))); // NOI18N
        publishItemOnlineButton.setText("Close");
        publishItemOnlineButton.setFocusable(false);
        publishItemOnlineButton.setOpaque(false);
        // All five buttons share this panel as ActionListener; actionPerformed tells them apart by
        // event source.
        publishItemOnlineButton.addActionListener(this);
        jToolBar1.add(publishItemOnlineButton);

        cancelButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        cancelButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/cancel16.png"))); // NOI18N
        cancelButton.setText("Cancel");
        cancelButton.setFocusable(false);
        cancelButton.setOpaque(false);
        cancelButton.addActionListener(this);
        jToolBar1.add(cancelButton);

        jTabbedPane1.setFont(UIFonts.get("SEGOE_UI_0_11"));

        jTabbedPane1.addChangeListener(this);

        errorMessageBarLabel.setFont(UIFonts.get("SEGOE_UI_0_11"));
        // Initial hint text; the first storage result overwrites it and nothing in this class
        // restores it.
        errorMessageBarLabel.setText("OR Double click on the picture surface or drag n drop on it to add picture");

        jToolBar5.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jToolBar5.setFloatable(false);
        jToolBar5.setOpaque(false);

        choosePictureFileButton1.setFont(UIFonts.get("SEGOE_UI_0_11"));
        choosePictureFileButton1.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/folder16.png"))); // NOI18N
        choosePictureFileButton1.setText("Upload Picture Files...");
        choosePictureFileButton1.setFocusable(false);
        choosePictureFileButton1.setOpaque(false);
        choosePictureFileButton1.addActionListener(this);
        jToolBar5.add(choosePictureFileButton1);

        jToolBar6.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jToolBar6.setFloatable(false);
        jToolBar6.setOpaque(false);

        chooseOtherFilesButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        chooseOtherFilesButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/folder16.png"))); // NOI18N
        chooseOtherFilesButton.setText("Upload Other Files...");
        chooseOtherFilesButton.setFocusable(false);
        chooseOtherFilesButton.setOpaque(false);
        chooseOtherFilesButton.addActionListener(this);
        jToolBar6.add(chooseOtherFilesButton);

        // jToolBar6 sits inside jToolBar5, so both chooser buttons share one 25-pixel row above
        // the batch progress bar.
        jToolBar5.add(jToolBar6);

        picturePanel1.setBorder(BorderFactory.createLineBorder(new Color(247, 247, 247), 3));
        picturePanel1.setIgnoreAutoComponentSettings(true);

        pictureUploadProgressbar.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

        fileUploadInfoLabel.setFont(UIFonts.get("SEGOE_UI_2_11"));
        fileUploadInfoLabel.setHorizontalAlignment(SwingConstants.CENTER);
        fileUploadInfoLabel.setText("Drag Picture to Surface to Upload Now...");

        // Bar and info label share the panel's width between container gaps; the label prefers 429
        // pixels and both may stretch to Short.MAX_VALUE (32,767).
        GroupLayout picturePanel1Layout = new GroupLayout(picturePanel1);
        picturePanel1.setLayout(picturePanel1Layout);
        picturePanel1Layout.setHorizontalGroup(
            picturePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(picturePanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(picturePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(pictureUploadProgressbar, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(fileUploadInfoLabel, GroupLayout.DEFAULT_SIZE, 429, Short.MAX_VALUE))
                .addContainerGap())
        );
        // The top gap prefers 290 pixels and can grow, pushing the bar and the 26-pixel label to
        // the bottom of the panel as it gets taller.
        picturePanel1Layout.setVerticalGroup(
            picturePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(picturePanel1Layout.createSequentialGroup()
                .addContainerGap(290, Short.MAX_VALUE)
                .addComponent(pictureUploadProgressbar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(fileUploadInfoLabel, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE)
                .addGap(7, 7, 7))
        );

        // Tab order matches the panel index used by setCustomerItem and the choosers: Picture 1 is
        // the first record or selection position.
        pictureTabPanel.addTab("Picture 1", picturePanel1);

        picturePanel2.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        picturePanel2.setIgnoreAutoComponentSettings(true);

        fileUploadInfoLabel1.setFont(UIFonts.get("SEGOE_UI_2_11"));
        fileUploadInfoLabel1.setHorizontalAlignment(SwingConstants.CENTER);
        fileUploadInfoLabel1.setText("Drag Picture to Surface to Upload Now...");

        GroupLayout picturePanel2Layout = new GroupLayout(picturePanel2);
        picturePanel2.setLayout(picturePanel2Layout);
        picturePanel2Layout.setHorizontalGroup(
            picturePanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(picturePanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(picturePanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(fileUploadInfoLabel1, GroupLayout.DEFAULT_SIZE, 433, Short.MAX_VALUE)
                    .addComponent(pictureUploadProgressbar1, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 433, Short.MAX_VALUE))
                .addContainerGap())
        );
        picturePanel2Layout.setVerticalGroup(
            picturePanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(picturePanel2Layout.createSequentialGroup()
                .addContainerGap(290, Short.MAX_VALUE)
                .addComponent(pictureUploadProgressbar1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(fileUploadInfoLabel1, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        pictureTabPanel.addTab("Picture 2", picturePanel2);

        picturePanel3.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        picturePanel3.setIgnoreAutoComponentSettings(true);

        fileUploadInfoLabel2.setFont(UIFonts.get("SEGOE_UI_2_11"));
        fileUploadInfoLabel2.setHorizontalAlignment(SwingConstants.CENTER);
        fileUploadInfoLabel2.setText("Drag Picture to Surface to Upload Now...");

        GroupLayout picturePanel3Layout = new GroupLayout(picturePanel3);
        picturePanel3.setLayout(picturePanel3Layout);
        picturePanel3Layout.setHorizontalGroup(
            picturePanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(picturePanel3Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(picturePanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(fileUploadInfoLabel2, GroupLayout.DEFAULT_SIZE, 433, Short.MAX_VALUE)
                    .addComponent(pictureUploadProgressbar2, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 433, Short.MAX_VALUE))
                .addContainerGap())
        );
        picturePanel3Layout.setVerticalGroup(
            picturePanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(picturePanel3Layout.createSequentialGroup()
                .addContainerGap(290, Short.MAX_VALUE)
                .addComponent(pictureUploadProgressbar2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(fileUploadInfoLabel2, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        pictureTabPanel.addTab("Picture 3", picturePanel3);

        fileAttachProgressbar.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

        // All four rows share the width; pictureTabPanel takes its own preferred size here rather
        // than stretching.
        GroupLayout pictureUploadPanelLayout = new GroupLayout(pictureUploadPanel);
        pictureUploadPanel.setLayout(pictureUploadPanelLayout);
        pictureUploadPanelLayout.setHorizontalGroup(
            pictureUploadPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(pictureUploadPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pictureUploadPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jToolBar5, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(errorMessageBarLabel, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(fileAttachProgressbar, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(pictureTabPanel))
                .addContainerGap())
        );
        // Top to bottom: chooser row of height 25, batch progress bar, message label, then the
        // picture tabs.
        pictureUploadPanelLayout.setVerticalGroup(
            pictureUploadPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(pictureUploadPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jToolBar5, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(fileAttachProgressbar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(errorMessageBarLabel)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(pictureTabPanel)
                .addContainerGap())
        );

        jTabbedPane1.addTab("Pictures", pictureUploadPanel);

        labelMessage.setFont(UIFonts.get("SEGOE_UI_1_11"));
        labelMessage.setText("List of Documents/Images for Customer");

        jToolBar3.setFloatable(false);
        jToolBar3.setOpaque(false);

        removeItemButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        removeItemButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/remove.gif"))); // NOI18N
        removeItemButton.setText("Remove Item");
        removeItemButton.setFocusable(false);
        removeItemButton.setOpaque(false);
        removeItemButton.addActionListener(this);
        jToolBar3.add(removeItemButton);

        // The table prefers 0 width and stretches; the title label (preferred 367) and the Remove
        // toolbar share one row above it.
        GroupLayout rawMaterialMixPanelLayout = new GroupLayout(rawMaterialMixPanel);
        rawMaterialMixPanel.setLayout(rawMaterialMixPanelLayout);
        rawMaterialMixPanelLayout.setHorizontalGroup(
            rawMaterialMixPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(rawMaterialMixPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(rawMaterialMixPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(pictureItemsTableView1, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                    .addGroup(rawMaterialMixPanelLayout.createSequentialGroup()
                        .addComponent(labelMessage, GroupLayout.DEFAULT_SIZE, 367, Short.MAX_VALUE)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(jToolBar3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        // Title label and toolbar are aligned on their trailing edge at height 25; the table below
        // prefers 425 pixels and can grow.
        rawMaterialMixPanelLayout.setVerticalGroup(
            rawMaterialMixPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(rawMaterialMixPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(rawMaterialMixPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(labelMessage, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jToolBar3, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(pictureItemsTableView1, GroupLayout.DEFAULT_SIZE, 425, Short.MAX_VALUE)
                .addContainerGap())
        );

        // Second tab of jTabbedPane1; the first is Pictures.
        jTabbedPane1.addTab("Images Attached", rawMaterialMixPanel);

        // Title on top, the tab pane filling the middle, and the Close/Cancel toolbar at height 25
        // along the bottom.
        GroupLayout tGrayThemeSimplePanel1Layout = new GroupLayout(tGrayThemeSimplePanel1);
        tGrayThemeSimplePanel1.setLayout(tGrayThemeSimplePanel1Layout);
        tGrayThemeSimplePanel1Layout.setHorizontalGroup(
            tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(titleLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(jToolBar1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(jTabbedPane1)
        );
        tGrayThemeSimplePanel1Layout.setVerticalGroup(
            tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, tGrayThemeSimplePanel1Layout.createSequentialGroup()
                .addComponent(titleLabel)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jTabbedPane1)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jToolBar1, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE))
        );

        // This panel holds only tGrayThemeSimplePanel1, stretched in both directions.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(tGrayThemeSimplePanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(tGrayThemeSimplePanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
    }

    /**
     * Dispatches by identity of the event source; an event from any other component is ignored.
     */
    public void actionPerformed(ActionEvent evt) {
        if (evt.getSource() == publishItemOnlineButton) {
            publishItemOnlineButtonActionPerformed(evt);
        } else if (evt.getSource() == cancelButton) {
            cancelButtonActionPerformed(evt);
        } else if (evt.getSource() == choosePictureFileButton1) {
            choosePictureFileButton1ActionPerformed(evt);
        } else if (evt.getSource() == chooseOtherFilesButton) {
            chooseOtherFilesButtonActionPerformed(evt);
        } else if (evt.getSource() == removeItemButton) {
            removeItemButtonActionPerformed(evt);
        }
    }

    /**
     * Only changes from jTabbedPane1 are passed on; pictureTabPanel has no listener here.
     */
    public void stateChanged(ChangeEvent evt) {
        if (evt.getSource() == jTabbedPane1) {
            jTabbedPane1StateChanged(evt);
        }
    }

    /**
     * Marks the panel not cancelled before closing, so a caller that checks the flag after close
     * reads false.
     */
    private void publishItemOnlineButtonActionPerformed(ActionEvent evt) {
        this.setCancelled(false);
        this.close();
    }

    /**
     * Sets the flag to true before closing; itemimages and any records already saved are left as
     * they are.
     */
    private void cancelButtonActionPerformed(ActionEvent evt) {
        this.setCancelled(true);
        this.close();
    }

    private void jTabbedPane1StateChanged(ChangeEvent evt) {
        int tabposition = jTabbedPane1.getSelectedIndex();
        switch (tabposition) {
            default: {
                break;
            }
        }
    }

    /**
     * Takes the text after the last dot and compares it case-insensitively with five extensions.
     * /tmp/a.JPG gives JPG and true; /tmp/a.tar.gz gives gz and false. Callers pass absolute
     * paths, so with no dot in the file name a folder dot counts: /tmp/v1.2/readme gives 2/readme
     * and false. With no dot at all, lastIndexOf is -1 and the whole string is compared.
     */
    private static boolean isImageExtension(String fileName) {
        String extension = fileName.substring(fileName.lastIndexOf('.') + 1);
        String[] imageExtensions = {"jpg", "jpeg", "png", "gif", "bmp"};
        for (String ext : imageExtensions) {
            if (extension.equalsIgnoreCase(ext)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Opens a multi-select chooser filtered by PicturePanel.ImageFilter, then stores each chosen
     * file by extension in selection order, stopping at the first failure.
     */
    private void choosePictureFileButton1ActionPerformed(ActionEvent evt) {
        // The "/" start directory is replaced by setCurrentDirectory below, which opens the dialog
        // in the working directory.
        JFileChooser saveDialog = new JFileChooser("/");
        File[] filesSelected = null;
        // Same 1,073,741,824 limit that the constructor gives the picture panels.
        saveDialog.setFileFilter(new PicturePanel.ImageFilter(1024 * 1024 * 1024));
        saveDialog.setMultiSelectionEnabled(true);
        saveDialog.setDialogType(JFileChooser.OPEN_DIALOG);
        saveDialog.setCurrentDirectory(new File("."));
        saveDialog.setDialogTitle("Please Select Files...");
        saveDialog.setApproveButtonText("Add Files/Images");
        // A null parent gives the dialog no owner window; it blocks until the user approves or
        // cancels.
        int value = saveDialog.showOpenDialog(null);
        switch (value) {
            case JFileChooser.APPROVE_OPTION: {
                filesSelected = saveDialog.getSelectedFiles();
                boolean added = false;
                // With no selection the array is empty, the bar gets maximum 0 and the loop does
                // nothing.
                if (filesSelected != null) {
                    // For three files the bar reads 0, then 1, 2, 3. If the second file fails, it
                    // stops at 1.
                    fileAttachProgressbar.setMaximum(filesSelected.length);
                    fileAttachProgressbar.setMinimum(0);
                    fileAttachProgressbar.setValue(0);
                    for (int i = 0; i < filesSelected.length; i++) {
                        File file = filesSelected[i];
                        System.out.println("Processing file...." + file);
                        if (isImageExtension(file.getAbsolutePath())) {
                            System.out.println("This is images..." + file);
                            // Panels are filled by position in the selection, and only when that
                            // position is an image: choosing a.pdf, b.png, c.png puts b in panel 2
                            // and c in panel 3 and leaves panel 1 as it was. The preview is set
                            // before storing, so it stays even if storing fails.
                            if (i == 0) {
                                picturePanel1.setFileLink(file.getAbsolutePath());
                            }
                            if (i == 1) {
                                picturePanel2.setFileLink(file.getAbsolutePath());
                            }
                            if (i == 2) {
                                picturePanel3.setFileLink(file.getAbsolutePath());
                            }
                            added = this.addPictureFileToStorage(file);
                            // break ends the batch at the first failure: later files are not
                            // tried, while earlier ones stay stored and in itemimages.
                            if (!added) {
                                this.errorMessageBarLabel.setText("ERROR: Unable to add some of the selected files to repository");
                                break;
                            } else {
                                this.errorMessageBarLabel.setText("File successfully added to repository");
                            }

                        } else {
                            System.out.println("This is NOT NOT NOT >> images..." + file);

                            added = this.addNormalFileToStorage(file);
                            if (!added) {
                                this.errorMessageBarLabel.setText("ERROR: Unable to add some of the selected files to repository");
                                break;
                            } else {
                                this.errorMessageBarLabel.setText("File successfully added to repository");
                            }
                        }
                        // Counts the files handled so far, so after file index i the bar shows i +
                        // 1.
                        fileAttachProgressbar.setValue(i + 1);
                    }

                }
                break;
            }
            default: {
            }
        }
    }

    private void removeItemButtonActionPerformed(ActionEvent evt) {
        ShopItemImage view = imgcontrol.getPresentObject();
    }

    /**
     * Same flow as the picture chooser but filtered by PicturePanel.NonImageFilter with argument
     * 0. The chooser keeps its accept-all filter, so images can still be chosen; they are then
     * stored as pictures and can fill a panel.
     */
    private void chooseOtherFilesButtonActionPerformed(ActionEvent evt) {
        JFileChooser saveDialog = new JFileChooser("/");
        File[] filesSelected = null;
        saveDialog.setFileFilter(new PicturePanel.NonImageFilter(0));
        saveDialog.setDialogType(JFileChooser.OPEN_DIALOG);
        saveDialog.setCurrentDirectory(new File("."));
        saveDialog.setDialogTitle("Please Select Files...");
        saveDialog.setApproveButtonText("Add Files");
        saveDialog.setMultiSelectionEnabled(true);
        int value = saveDialog.showOpenDialog(null);
        switch (value) {
            case JFileChooser.APPROVE_OPTION: {
                filesSelected = saveDialog.getSelectedFiles();
                boolean added = false;
                if (filesSelected != null) {
                    fileAttachProgressbar.setMaximum(filesSelected.length);
                    fileAttachProgressbar.setMinimum(0);
                    fileAttachProgressbar.setValue(0);
                    for (int i = 0; i < filesSelected.length; i++) {
                        File file = filesSelected[i];
                        System.out.println("Processing file...." + file);
                        // The same position rule as the picture chooser applies: an image at
                        // selection index 0, 1 or 2 fills picture panel 1, 2 or 3.
                        if (isImageExtension(file.getAbsolutePath())) {
                            if (i == 0) {
                                picturePanel1.setFileLink(file.getAbsolutePath());
                            }
                            if (i == 1) {
                                picturePanel2.setFileLink(file.getAbsolutePath());
                            }
                            if (i == 2) {
                                picturePanel3.setFileLink(file.getAbsolutePath());
                            }
                            added = this.addPictureFileToStorage(file);
                            if (!added) {
                                this.errorMessageBarLabel.setText("ERROR: Unable to add some of the selected files to repository");
                                break;
                            } else {
                                this.errorMessageBarLabel.setText("File successfully added to repository");
                            }

                        } else {
                            added = this.addNormalFileToStorage(file);
                            if (!added) {
                                this.errorMessageBarLabel.setText("ERROR: Unable to add some of the selected files to repository");
                                break;
                            } else {
                                this.errorMessageBarLabel.setText("File successfully added to repository");
                            }
                        }
                        fileAttachProgressbar.setValue(i + 1);
                    }
                }
                break;
            }
            default: {

            }
        }
    }
}
