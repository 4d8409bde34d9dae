/*
 * A Swing form for editing the online-store fields of one category level: its title, its
 * description and its picture path. Each of the five onCategoryObject handlers stores the selected
 * node in `category` and points the picture panel at that node's stored image id. Levels two to
 * five also look up their parent records one level at a time to fill the read-only ancestor
 * fields, and each handler enables at most one text field. The picture panel calls onUploadEnded
 * after an upload; that method copies the file into a local images folder and saves the name as
 * cloudImageId. The update button writes the enabled text fields through
 * DefaultPropertyUpdateOperation, so both save paths act on whatever `category` holds at that
 * moment.
 */
package com.daldevex.salespoint.gui.desktop.inventory.categories;

import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.operations.data.DefaultPropertyUpdateOperation;
import com.daldevex.data.utils.CommonFileUtils;
import com.daldevex.data.utils.CommonRandomNoUtils;
import com.daldevex.harmony.HarmonyActionExecutor;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;
import com.daldevex.harmony.settings.HASettingsRegistry;
import com.daldevex.path.Path;
import com.daldevex.salespoint.entities.HumanType;
import com.daldevex.salespoint.entities.ItemColor;
import com.daldevex.salespoint.entities.ItemLabel;
import com.daldevex.salespoint.entities.ItemSize;
import com.daldevex.salespoint.entities.ItemType;
import com.daldevex.salespoint.gui.desktop.components.inputs.AutoCompleteListDialog;
import com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseFadeTextField;
import com.daldevex.salespoint.gui.desktop.components.pictures.PicturePanel;
import com.daldevex.salespoint.gui.desktop.inventory.forms.InternalGroupItems;
import com.daldevex.salespoint.gui.desktop.inventory.utils.AutoCompleteItemListener;
import com.daldevex.salespoint.gui.desktop.inventory.utils.InventoryDataEntryActionListener;
import com.daldevex.salespoint.inventory.Category;
import com.daldevex.salespoint.inventory.IStockDataProvider;
import com.daldevex.salespoint.operations.itemcolors.LoadItemLabelForItemColorOperation;
import com.daldevex.salespoint.operations.itemlabels.LoadItemTypeForItemLabelOperation;
import com.daldevex.salespoint.operations.itemsizes.LoadItemColorForItemSizeOperation;
import com.daldevex.salespoint.operations.itemtype.LoadHumanTypeForItemTypeOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

/**
 * Edits the online-store data (title, description, picture) of whichever category node was last
 * selected. One of the onCategoryObject methods must run before a finished upload is handled,
 * because it uses `category` without a null check.
 */
public class ECommerceStoreDefinePanel extends Theme_F9F9F9_HarmonyPanel
        implements DataCapturingComponent<Map<String, String>>, AutoCompleteItemListener<String>,
        InventoryDataEntryActionListener,
        CategoryEditorListener, PicturePanel.PictureCloudUploadFeeback {

    /**
     * Holds the node chosen last; it stays null until an onCategoryObject handler runs. Its
     * runtime type is HumanType, ItemType, ItemLabel, ItemColor or ItemSize, depending on which
     * handler set it. Both save paths pass it to DefaultPropertyUpdateOperation together with its
     * id.
     */
    private Category category;
    private JButton cancelButton;
    private JLabel catFiveLabel1;
    private JLabel catOneLabel;
    private JLabel catOneLabel1;
    private JLabel catThreeLabel;
    private JLabel catTwoLabel;
    /**
     * Holds the category description. Only the level-two handler enables it, and the update button
     * writes its text to the "categoryDescription" property only while it is enabled.
     */
    private UpperCaseFadeTextField categoryDescriptionField;
    private JButton categoryUpdateButton;
    private JLabel fileUploadInfoLabel;
    private JComboBox humanTypeField;
    private JCheckBox ignoreFromOnlineCheck;
    /**
     * The onCategoryObject handlers set its text and enabled state. Only the level-three handler
     * enables it, and the update button never reads it.
     */
    private UpperCaseFadeTextField itemLabelField;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JToolBar jToolBar1;
    /**
     * Holds the online title. Only the level-one handler enables it, and its text goes to the
     * "onlineTitleName" property only while it is enabled.
     */
    private UpperCaseFadeTextField onlineNameField;
    private PicturePanel picturePanel1;
    /**
     * Handed to the picture panel in the constructor. onUploadEnded hides it at the end of every
     * upload, and the level one, three, four and five handlers hide it on selection.
     */
    private JProgressBar pictureUploadProgressbar;
    private JToolBar.Separator sepAfterAdd;
    private TGrayThemeSimplePanel tGrayThemeSimplePanel1;

    /**
     * initComponents must run first because it creates picturePanel1, the info label and the
     * progress bar; the wiring calls below would throw NullPointerException on null fields.
     * Registering this panel as the upload feedback is what routes finished uploads into
     * onUploadEnded.
     */
    public ECommerceStoreDefinePanel() {
        initComponents();
        picturePanel1.setWebModeEnabled(true);
        picturePanel1.setPictureUploadFeedback(this);
        picturePanel1.setFileUploadInfoLabel(fileUploadInfoLabel);
        picturePanel1.setPictureUploadProgressbar(pictureUploadProgressbar);
    }


    @Override
    public void updateVariantsItems(String barcode, List<InternalGroupItems> variantItems, IStockDataProvider itemlistener) {
    }

    public void setInfoDetails(String details) {

    }

    private void updateProfiles() {
        HASettingsRegistry.getInvSetting();
    }

    /**
     * Every onCategoryObject handler calls this after it fills the fields; it only delegates to
     * updateProfiles.
     */
    private void createAutoCompleteFields() {
        updateProfiles();
    }

    private CategoryTreeObjectReloader reloader;

    public CategoryTreeObjectReloader getReloader() {
        return reloader;
    }

    public void setReloader(CategoryTreeObjectReloader reloader) {
        this.reloader = reloader;
    }


    @Override
    public void onStart(DefaultTreeModel dm) {
    }

    @Override
    public void onUploadStarted(PicturePanel invoker, File contentPicture, String pathId) {

    }

    /**
     * Runs when the picture panel reports a finished upload. The file is always copied into a
     * local images folder. pathId is replaced by a random name when the service is unreachable,
     * and the name is stored on the category only when both the copy and the database update
     * succeed.
     */
    @Override
    public void onUploadEnded(PicturePanel invoker, File contentPicture, String pathId, boolean serviceReachable) {

        // A relative path, so the folder resolves against the process working directory; the next
        // line prints the resolved location.
        File newFolder = new File("images/");
        System.out.println("File will Upload to..." + newFolder.getAbsolutePath());
        Global.log(this, "File Uploaded: " + contentPicture.getAbsolutePath());
        // The extension is appended directly after the key, so whatever form the helper returns
        // (with or without a dot) ends up in the stored name.
        String ext = CommonFileUtils.getFileExt(contentPicture);
        // Without the cloud service, the picture is stored locally under a random name
        if (!serviceReachable) {
            // The random key is lowercased before the extension is appended. For example, a key
            // "aB3xQ9" becomes "ab3xq9" followed by ext, and that string becomes both the copied
            // file's name and the stored cloudImageId.
            pathId = CommonRandomNoUtils.generateRandomAlphabet62Key(6).toLowerCase() + ext;
        }

        System.out.println("New name " + pathId);

        // Only uploads from this form's own picture panel are persisted; for any other invoker,
        // the method only hides the progress bar.
        if (invoker == picturePanel1) {

            Path p = Path.here(contentPicture);
            // The copy goes into images/ under pathId. If it fails, status is false and the
            // database and in-memory category are left unchanged.
            boolean status = p.copyToFolderPath(Path.here(newFolder), pathId);
            if (status) {

                // Writes pathId to the cloudImageId property of the row identified by category's
                // id. category must already have been set by an onCategoryObject handler.
                DefaultPropertyUpdateOperation pathOp = new DefaultPropertyUpdateOperation(category, category.getId(), "cloudImageId", pathId);
                Integer updatedRows = (Integer) pathOp.operate();
                // The in-memory category takes the new id only when at least one row changed, so
                // it keeps matching what is stored.
                if (updatedRows > 0) {
                    category.setCloudImageId(pathId);
                    Global.log(this, "New picture path saved: " + pathId);
                }

            }

        }
        // Runs whether or not the copy and save succeeded, so the bar never stays visible after an
        // upload ends.
        pictureUploadProgressbar.setVisible(false);
    }


    /**
     * Top level: no parent lookups are needed. Only the title is editable, seeded with the human
     * type name, while the description and label fields are cleared and disabled. After this
     * selection, the update button writes the title only.
     */
    @Override
    public void onCategoryObject1(HumanType categoryObject, DefaultMutableTreeNode dnode, AbstractReadListOperation<ShopItemView> itemshh) {
        category = categoryObject;
        picturePanel1.setFileLink(categoryObject.getCloudImageId());
        onlineNameField.setText(categoryObject.getHumanType());
        onlineNameField.setEnabled(true);
        categoryDescriptionField.setText("");
        categoryDescriptionField.setEnabled(false);
        itemLabelField.setText("");
        itemLabelField.setEnabled(false);
        createAutoCompleteFields();
        categoryUpdateButton.setText("Rename Category");
        pictureUploadProgressbar.setVisible(false);
    }

    /**
     * Second level: one lookup keyed by this item type's id finds the owning human type, whose
     * name is shown as a read-only title. The description field is editable, seeded from the item
     * type's wear type. The update button therefore writes the description only, and updatedRows
     * stays 0, so the in-memory title is not touched.
     */
    @Override
    public void onCategoryObject2(ItemType categoryObject, DefaultMutableTreeNode dnode, AbstractReadListOperation<ShopItemView> itemshh) {
        category = categoryObject;
        picturePanel1.setFileLink(categoryObject.getCloudImageId());
        // The lookup is keyed by this node's own id, and its result is dereferenced on the next
        // lines without a check.
        LoadHumanTypeForItemTypeOperation ht = new LoadHumanTypeForItemTypeOperation(categoryObject.getId());
        HumanType humanType = ht.operate();
        onlineNameField.setText(humanType.getHumanType());
        onlineNameField.setEnabled(false);
        categoryDescriptionField.setText(categoryObject.getWearType());
        categoryDescriptionField.setEnabled(true);
        itemLabelField.setText("");
        itemLabelField.setEnabled(false);
        createAutoCompleteFields();
        categoryUpdateButton.setText("Rename Category");

    }

    /**
     * Third level: two chained lookups, label to item type and item type to human type, each keyed
     * by the id of the previous result. Title and description are filled but disabled, so the
     * update button writes neither field at this level. Only a picture upload changes stored data
     * here.
     */
    @Override
    public void onCategoryObject3(ItemLabel categoryObject, DefaultMutableTreeNode dnode, AbstractReadListOperation<ShopItemView> itemshh) {
        category = categoryObject;
        picturePanel1.setFileLink(categoryObject.getCloudImageId());
        LoadItemTypeForItemLabelOperation lt = new LoadItemTypeForItemLabelOperation(categoryObject.getId());
        // The item type found here is used twice: its id keys the human type lookup, and its wear
        // type fills the description field.
        ItemType itype = lt.operate();
        LoadHumanTypeForItemTypeOperation ht = new LoadHumanTypeForItemTypeOperation(itype.getId());
        HumanType humanType = ht.operate();
        onlineNameField.setText(humanType.getHumanType());
        onlineNameField.setEnabled(false);
        categoryDescriptionField.setText(itype.getWearType());
        categoryDescriptionField.setEnabled(false);
        itemLabelField.setText(categoryObject.getLabelName());
        itemLabelField.setEnabled(true);
        createAutoCompleteFields();
        categoryUpdateButton.setText("Rename Category");
        pictureUploadProgressbar.setVisible(false);
    }

    /**
     * Fourth level: three chained lookups (label, type, human type), each keyed by the previous
     * result's id. All text fields are filled but disabled, so only the picture
     * update applies here.
     */
    @Override
    public void onCategoryObject4(ItemColor categoryObject, DefaultMutableTreeNode dnode, AbstractReadListOperation<ShopItemView> itemshh) {
        category = categoryObject;
        picturePanel1.setFileLink(categoryObject.getCloudImageId());
        LoadItemLabelForItemColorOperation lth = new LoadItemLabelForItemColorOperation(categoryObject.getId());
        ItemLabel itemLabel = lth.operate();
        LoadItemTypeForItemLabelOperation lt = new LoadItemTypeForItemLabelOperation(itemLabel.getId());
        ItemType itype = lt.operate();

        LoadHumanTypeForItemTypeOperation ht = new LoadHumanTypeForItemTypeOperation(itype.getId());
        HumanType humanType = ht.operate();
        onlineNameField.setText(humanType.getHumanType());
        categoryDescriptionField.setText(itype.getWearType());
        onlineNameField.setEnabled(false);
        categoryDescriptionField.setEnabled(false);
        itemLabelField.setText(itemLabel.getLabelName());
        itemLabelField.setEnabled(false);
        createAutoCompleteFields();
        categoryUpdateButton.setText("Rename Category");
        pictureUploadProgressbar.setVisible(false);
    }

    /**
     * Fifth level: four chained lookups climb from size to colour, label, item type and human
     * type, and each is keyed by the id the previous step returned. All three text fields end up
     * disabled, so as at levels three and four, only the picture path can be saved.
     */
    @Override
    public void onCategoryObject5(ItemSize categoryObject, DefaultMutableTreeNode dnode, AbstractReadListOperation<ShopItemView> itemshh) {
        category = categoryObject;
        picturePanel1.setFileLink(categoryObject.getCloudImageId());

        // The first hop finds the colour record this size belongs to; every later lookup depends
        // on it.
        ItemColor colorObj = new LoadItemColorForItemSizeOperation(categoryObject.getId()).operate();

        LoadItemLabelForItemColorOperation lth = new LoadItemLabelForItemColorOperation(colorObj.getId());
        ItemLabel itemLabel = lth.operate();
        LoadItemTypeForItemLabelOperation lt = new LoadItemTypeForItemLabelOperation(itemLabel.getId());
        ItemType itype = lt.operate();

        LoadHumanTypeForItemTypeOperation ht = new LoadHumanTypeForItemTypeOperation(itype.getId());
        HumanType humanType = ht.operate();

        onlineNameField.setText(humanType.getHumanType());
        categoryDescriptionField.setText(itype.getWearType());
        itemLabelField.setText(itemLabel.getLabelName());

        onlineNameField.setEnabled(false);
        categoryDescriptionField.setEnabled(false);
        itemLabelField.setEnabled(false);

        createAutoCompleteFields();
        categoryUpdateButton.setText("Rename Category");
        pictureUploadProgressbar.setVisible(false);
    }

    @Override
    public void onInputBeingTyped(JTextField presentElement, String userTypedText) {

    }

    @Override
    public void onItemTypeRecorded(String typeName) {

    }

    @Override
    public void onNewItemAdded(Long itemCode, IStockDataProvider itemlistener) {

    }


    @Override
    public void onSelectedObject(JTextField presentElement, String itemObject) {

    }

    @Override
    public void initResources(Map<String, String> initModel) {

    }

    /**
     * Returns a new, empty map on each call. categoryUpdateButtonActionPerformed calls it but
     * ignores the result.
     */
    @Override
    public Map<String, String> inputAfterSubmit() {
        Map<String, String> itemsMap = new HashMap<>();

        return itemsMap;
    }


    @Override
    public void resetPanel() {

    }

    /**
     * Builds the form's components and their layout.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        itemLabelField = new UpperCaseFadeTextField();
        catThreeLabel = new JLabel();
        tGrayThemeSimplePanel1 = new TGrayThemeSimplePanel();
        jLabel2 = new JLabel();
        catTwoLabel = new JLabel();
        catOneLabel = new JLabel();
        onlineNameField = new UpperCaseFadeTextField();
        jLabel1 = new JLabel();
        categoryDescriptionField = new UpperCaseFadeTextField();
        jToolBar1 = new JToolBar();
        categoryUpdateButton = new JButton();
        sepAfterAdd = new JToolBar.Separator();
        cancelButton = new JButton();
        picturePanel1 = new PicturePanel();
        pictureUploadProgressbar = new JProgressBar();
        fileUploadInfoLabel = new JLabel();
        catFiveLabel1 = new JLabel();
        ignoreFromOnlineCheck = new JCheckBox();
        // Typed for HumanType items, and humanTypeFieldItemStateChanged casts the selection to
        // that type. No code in this class adds items to it.
        humanTypeField = new JComboBox<HumanType>();
        catOneLabel1 = new JLabel();

        itemLabelField.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
        itemLabelField.setEnabled(false);
        itemLabelField.setFont(UIFonts.get("SEGOE_UI_0_14"));

        catThreeLabel.setDisplayedMnemonic('l');
        catThreeLabel.setFont(UIFonts.get("SEGOE_UI_0_11"));
        catThreeLabel.setHorizontalAlignment(SwingConstants.LEFT);
        // The HTML paragraph with padding gives the label text a 3px inset; the other caption
        // labels use the same pattern.
        catThreeLabel.setText("<html><p style=\"padding:3px;\">Group Discount</p></html>");
        catThreeLabel.setHorizontalTextPosition(SwingConstants.LEFT);

        setApplyTranspenrencyPanel(false);
        setIgnoreAutoComponentSettings(true);
        setMode("shadow");
        // A click anywhere on the panel background hides the autocomplete popup through
        // formMouseClicked.
        addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                formMouseClicked(evt);
            }
        });

        jLabel2.setFont(UIFonts.get("SEGOE_UI_1_11"));
        // getResource returns null when the image is missing from the classpath, and ImageIcon
        // then throws, so panel construction depends on this absolute resource path existing.
        jLabel2.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/blocks24.png"))); // NOI18N
        jLabel2.setText("Update Online Store Categorization");

        catTwoLabel.setDisplayedMnemonic('t');
        catTwoLabel.setFont(UIFonts.get("SEGOE_UI_0_11"));
        catTwoLabel.setHorizontalAlignment(SwingConstants.LEFT);
        catTwoLabel.setText("<html><p style=\"padding:3px;\">Online Store Category Description</p></html>");
        catTwoLabel.setHorizontalTextPosition(SwingConstants.LEFT);

        catOneLabel.setDisplayedMnemonic('h');
        catOneLabel.setFont(UIFonts.get("SEGOE_UI_0_11"));
        catOneLabel.setHorizontalAlignment(SwingConstants.LEFT);
        catOneLabel.setText("<html><p style=\"padding:3px;\">OR Add A New Store Category Title</p></html>");
        catOneLabel.setHorizontalTextPosition(SwingConstants.LEFT);

        onlineNameField.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
        onlineNameField.setToolTipText("");
        onlineNameField.setFont(UIFonts.get("SEGOE_UI_0_14"));

        jLabel1.setFont(UIFonts.get("SEGOE_UI_2_11"));
        jLabel1.setText("<html><b>Note:</b> Any Category You Leave Empty Will Default To The Existing One</html>");

        categoryDescriptionField.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
        categoryDescriptionField.setToolTipText("Jeans, Jacket, Milk, Cream, Perfume, LipGloss, Ring, Shirts, Two-Button, etc");
        categoryDescriptionField.setFont(UIFonts.get("SEGOE_UI_0_14"));

        jToolBar1.setBorder(null);
        jToolBar1.setFloatable(false);
        jToolBar1.setOpaque(false);

        categoryUpdateButton.setBackground(new Color(255, 255, 255));
        categoryUpdateButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        categoryUpdateButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/ok16.png"))); // NOI18N
        categoryUpdateButton.setText("Update Category Online Information");
        categoryUpdateButton.setOpaque(false);
        // Routes clicks to categoryUpdateButtonActionPerformed, which writes whichever text fields
        // the current level enabled.
        categoryUpdateButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                categoryUpdateButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(categoryUpdateButton);
        jToolBar1.add(sepAfterAdd);

        cancelButton.setBackground(new Color(255, 255, 255));
        cancelButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        cancelButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/cancel16.png"))); // NOI18N
        cancelButton.setText("Reset");
        cancelButton.setOpaque(false);
        // Routes clicks to cancelButtonActionPerformed. The Reset label does not clear the
        // selected category.
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cancelButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(cancelButton);

        picturePanel1.setBorder(BorderFactory.createLineBorder(new Color(247, 247, 247), 3));
        picturePanel1.setIgnoreAutoComponentSettings(true);

        pictureUploadProgressbar.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

        fileUploadInfoLabel.setFont(UIFonts.get("SEGOE_UI_2_11"));
        fileUploadInfoLabel.setHorizontalAlignment(SwingConstants.CENTER);
        fileUploadInfoLabel.setText("Double-Click or Drag");

        // Stacks the progress bar above the info label at the bottom of the picture area. The
        // flexible top gap, preferred at 104px and unbounded above, pushes both to the lower edge
        // as the panel grows.
        GroupLayout picturePanel1Layout = new GroupLayout(picturePanel1);
        picturePanel1.setLayout(picturePanel1Layout);
        picturePanel1Layout.setHorizontalGroup(
                picturePanel1Layout.createParallelGroup(Alignment.LEADING)
                        .addGroup(picturePanel1Layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(picturePanel1Layout.createParallelGroup(Alignment.LEADING)
                                        .addComponent(pictureUploadProgressbar, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(fileUploadInfoLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                .addContainerGap())
        );
        picturePanel1Layout.setVerticalGroup(
                picturePanel1Layout.createParallelGroup(Alignment.LEADING)
                        .addGroup(picturePanel1Layout.createSequentialGroup()
                                .addContainerGap(104, Short.MAX_VALUE)
                                .addComponent(pictureUploadProgressbar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(fileUploadInfoLabel, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE)
                                .addGap(7, 7, 7))
        );

        catFiveLabel1.setDisplayedMnemonic('z');
        catFiveLabel1.setFont(UIFonts.get("SEGOE_UI_0_11"));
        catFiveLabel1.setHorizontalAlignment(SwingConstants.LEFT);
        catFiveLabel1.setText("<html><p style=\"padding:3px;\">Category Picture <i>(Drag on or Double-click to add)</i></p></html> ");
        catFiveLabel1.setHorizontalTextPosition(SwingConstants.LEFT);

        ignoreFromOnlineCheck.setFont(UIFonts.get("SEGOE_UI_2_11"));
        ignoreFromOnlineCheck.setText("Ignore This Category From Online Stores");
        ignoreFromOnlineCheck.setOpaque(false);

        humanTypeField.setFont(UIFonts.get("SEGOE_UI_1_11"));
        humanTypeField.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        humanTypeField.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                humanTypeFieldItemStateChanged(evt);
            }
        });
        // Gaining focus on the combo box hides the autocomplete popup, in the same way a click on
        // the form background does.
        humanTypeField.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                humanTypeFieldFocusGained(evt);
            }
        });
        humanTypeField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                humanTypeFieldActionPerformed(evt);
            }
        });

        catOneLabel1.setDisplayedMnemonic('h');
        catOneLabel1.setFont(UIFonts.get("SEGOE_UI_1_11"));
        catOneLabel1.setForeground(new Color(51, 51, 51));
        catOneLabel1.setHorizontalAlignment(SwingConstants.LEFT);
        catOneLabel1.setText("Choose From Preset Categories");

        // The horizontal groups give every row the same container gaps, so the fields, toolbar and
        // picture block share left and right edges. The header row instead uses fixed 10px insets.
        GroupLayout tGrayThemeSimplePanel1Layout = new GroupLayout(tGrayThemeSimplePanel1);
        tGrayThemeSimplePanel1.setLayout(tGrayThemeSimplePanel1Layout);
        tGrayThemeSimplePanel1Layout.setHorizontalGroup(
                tGrayThemeSimplePanel1Layout.createParallelGroup(Alignment.LEADING)
                        .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                                .addGap(10, 10, 10)
                                .addComponent(jLabel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addGap(10, 10, 10))
                        .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(Alignment.LEADING)
                                        .addComponent(jLabel1)
                                        .addComponent(categoryDescriptionField, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(onlineNameField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(catOneLabel)
                                        .addComponent(catTwoLabel))
                                .addContainerGap())
                        .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(jToolBar1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addContainerGap())
                        .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(Alignment.LEADING)
                                        .addComponent(catFiveLabel1, Alignment.TRAILING)
                                        .addComponent(ignoreFromOnlineCheck, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                                                .addComponent(picturePanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                .addGap(0, 0, Short.MAX_VALUE)))
                                .addContainerGap())
                        .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(Alignment.LEADING)
                                        .addComponent(catOneLabel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(humanTypeField, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                .addContainerGap())
        );
        // Vertical order from top to bottom: header, note, preset caption and combo box, title
        // caption and field, description caption and field, picture caption and panel, checkbox,
        // then the toolbar. The gap before the toolbar has a preferred size of 59px and no
        // maximum, so extra height collects there and keeps the buttons at the bottom.
        tGrayThemeSimplePanel1Layout.setVerticalGroup(
                tGrayThemeSimplePanel1Layout.createParallelGroup(Alignment.LEADING)
                        .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                                .addGap(11, 11, 11)
                                .addComponent(jLabel2)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(jLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(catOneLabel1)
                                .addGap(3, 3, 3)
                                .addComponent(humanTypeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(catOneLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(onlineNameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(catTwoLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(categoryDescriptionField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(catFiveLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(picturePanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(ComponentPlacement.UNRELATED)
                                .addComponent(ignoreFromOnlineCheck)
                                .addPreferredGap(ComponentPlacement.RELATED, 59, Short.MAX_VALUE)
                                .addComponent(jToolBar1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addContainerGap())
        );

        // The outer layout stretches the gray panel to fill this panel in both directions.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(Alignment.LEADING)
                        .addComponent(tGrayThemeSimplePanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(Alignment.LEADING)
                        .addComponent(tGrayThemeSimplePanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
    }

    private void formMouseClicked(MouseEvent evt) {
        // The same hide step runs from humanTypeFieldFocusGained, so the popup closes when the
        // user clicks or tabs away from a text field.
        AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
        dialog.setVisible(false);
    }

    /**
     * Writes the title and description from whichever of those fields are enabled, including
     * empty text. Nothing is written before a category has been selected. Only
     * the title update's row count decides whether the in-memory category is changed. The
     * description result is not checked and the in-memory description is not set.
     */
    private void categoryUpdateButtonActionPerformed(ActionEvent evt) {
        if (category == null) {
            return;
        }
        inputAfterSubmit();
        new HarmonyActionExecutor<>(true);

        // Starts at 0, so when the title field is disabled (levels two to five), the in-memory
        // title update below is skipped. For example, at level two, only the description is
        // written and the check below sees 0.
        Integer updatedRows = 0;
        if (onlineNameField.isEnabled()) {
            DefaultPropertyUpdateOperation nameOp = new DefaultPropertyUpdateOperation(category, category.getId(), "onlineTitleName", onlineNameField.getText());
            updatedRows = (Integer) nameOp.operate();
        }

        if (categoryDescriptionField.isEnabled()) {
            DefaultPropertyUpdateOperation descOp = new DefaultPropertyUpdateOperation(category, category.getId(), "categoryDescription", categoryDescriptionField.getText());
            descOp.operate();
        }

        if (updatedRows > 0) {
            // Sets the same text that was just written, so code reading this category object sees
            // the new title without reloading it.
            category.setOnlineTitleName(onlineNameField.getText());

        }

    }

    private void cancelButtonActionPerformed(ActionEvent evt) {
        // Delegates the reset to the themed container. The selected category and the enabled state
        // of the fields are left as they are, so the next update still targets the same node.
        tGrayThemeSimplePanel1.resetFields();
    }

    private void humanTypeFieldItemStateChanged(ItemEvent evt) {
        // With an empty combo box, getSelectedItem returns null, and the cast passes null through
        // without error.
        HumanType ht = (HumanType) humanTypeField.getSelectedItem();

    }

    private void humanTypeFieldFocusGained(FocusEvent evt) {
        AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
        dialog.setVisible(false);
    }

    private void humanTypeFieldActionPerformed(ActionEvent evt) {

    }
}
