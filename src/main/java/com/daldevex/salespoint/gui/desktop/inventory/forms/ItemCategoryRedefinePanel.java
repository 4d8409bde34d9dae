/*
 * Lets a user change the five-level categorisation of inventory items (top category, sub-category,
 * brand, colour, size) and optionally rebuild their description from those values. The constructor
 * sets the mode: one item from a ShopItemView (SINGLE), every item in the table model's basket
 * (BULK), or fields pre-filled from an ItemSize record with no mode. The category fields form an
 * autocomplete chain, and getItemDescriptionStr joins the common name with the ticked categories
 * into one comma-separated text. On OK, inputAfterSubmit packs the inputs into a string map, and
 * each target item gets its own ModifyItemsDescriptionIntoStoreAction run through an executor. The
 * parent window is then hidden and marked not cancelled.
 */
package com.daldevex.salespoint.gui.desktop.inventory.forms;

import com.daldevex.harmony.HarmonyActionExecutor;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;
import com.daldevex.salespoint.entities.HumanType;
import com.daldevex.salespoint.entities.ItemColor;
import com.daldevex.salespoint.entities.ItemLabel;
import com.daldevex.salespoint.entities.ItemSize;
import com.daldevex.salespoint.entities.ItemType;
import com.daldevex.salespoint.gui.desktop.components.inputs.AutoCompleteListDialog;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.gui.desktop.inventory.models.ItemModelUpdateMode;
import com.daldevex.salespoint.gui.desktop.inventory.utils.AutoCompleteAgent;
import com.daldevex.salespoint.gui.desktop.inventory.utils.AutoCompleteItemListener;
import com.daldevex.salespoint.gui.desktop.inventory.utils.InventoryDataEntryActionListener;
import com.daldevex.salespoint.inventory.IStockDataProvider;
import com.daldevex.salespoint.operations.humantype.ListAllHumanTypeLikeOperation;
import com.daldevex.salespoint.operations.itemcolors.ListAllItemColorsLikeNameOperation;
import com.daldevex.salespoint.operations.itemcolors.LoadItemLabelForItemColorOperation;
import com.daldevex.salespoint.operations.itemlabels.ListAllLabelsLikeNameOperation;
import com.daldevex.salespoint.operations.itemlabels.LoadItemTypeForItemLabelOperation;
import com.daldevex.salespoint.operations.itemsizes.ListAllItemSizesLikeNameOperation;
import com.daldevex.salespoint.operations.itemsizes.LoadItemColorForItemSizeOperation;
import com.daldevex.salespoint.operations.itemtype.ListAllTypeNamesLikeOperation;
import com.daldevex.salespoint.operations.itemtype.LoadHumanTypeForItemTypeOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JTextField;

/**
 * Three roles in one class: it is the dialog content whose captured result is the map from
 * inputAfterSubmit, the data listener for every autocomplete field, and the object passed into
 * each modify action. Its onNewItemAdded marks the model and view as changed.
 */
public class ItemCategoryRedefinePanel extends Theme_F9F9F9_HarmonyPanel implements DataCapturingComponent<Map<String, String>>, AutoCompleteItemListener<String>, InventoryDataEntryActionListener {

    /**
     * Table model holding the rows being edited. In BULK mode, getCurrentItemsInBasket decides
     * which items are updated and then refreshed, and onNewItemAdded marks the model dirty. The
     * ItemSize constructor leaves it null.
     */
    private GenericInventoryTableModel model;
    /**
     * Set by the constructor: BULK for the model-only constructor, SINGLE for the view
     * constructor, and null for the ItemSize constructor. It picks the branch in
     * okButtonActionPerformed, and createNewDescCheckItemStateChanged acts only when it is SINGLE.
     */
    private ItemModelUpdateMode updateMode;
    /**
     * The single item edited in SINGLE mode; it pre-fills every field and is the target of the one
     * modify action. The other two constructors leave it null, which is why onNewItemAdded checks
     * it before calling setTouched.
     */
    private ShopItemView view;
    /**
     * Description held in the field before the generate box was last checked, and restored when it
     * is unchecked.
     */
    private String tempDesc;

    @Override
    public void updateVariantsItems(String itemName, List<InternalGroupItems> existingItems, IStockDataProvider dataProvider) {
    }

    /**
     * A JLabel whose text starts with an html tag is rendered as HTML. Wrapping the message this
     * way lets long info text wrap inside the label instead of being cut off on one line.
     */
    public void setInfoDetails(String info) {
        infoLabel.setText("<html>" + info + "</html>");
    }

    private void updateProfiles() {

    }

    /**
     * Bulk mode: no single item is bound, so the category fields start empty. OK then applies the
     * entered categories to every item currently in the model's basket.
     */
    public ItemCategoryRedefinePanel(GenericInventoryTableModel model) {
        // initComponents creates every widget, so it must run first. Any field access here or in
        // createAutoCompleteFields before it would hit null references.
        initComponents();
        this.model = model;
        this.updateMode = ItemModelUpdateMode.BULK;
        createAutoCompleteFields();
        // In BULK mode the OK handler replaces "d" with each item's own existing description, so
        // whatever this field held would never be used. Hiding the field and its label reflects
        // that.
        describeLabel.setVisible(false);
        descriptionField.setVisible(false);
    }

    /**
     * Single mode: every input is pre-filled from the given view, so the user edits the item's
     * current categories rather than typing them from scratch.
     */
    public ItemCategoryRedefinePanel(GenericInventoryTableModel model, ShopItemView view) {
        initComponents();
        this.view = view;
        this.updateMode = ItemModelUpdateMode.SINGLE;
        this.model = model;
        // The fields are filled top-down in the same order as the map keys "1" to "5" built by
        // inputAfterSubmit.
        humanTypeField.setText(view.getHumanName());
        itemTypeField.setText(view.getTypeName());
        itemLabelField.setText(view.getLabelName());
        itemColorField.setText(view.getColorName());
        itemSizeField.setText(view.getSizeName());
        // The item's full current description. If the generate box is ticked later, this is the
        // text tempDesc saves so that unticking can restore it.
        descriptionField.setText(view.getItemDescription());
        // The cached description becomes the common name only when it exists and is strictly
        // shorter than the full description. Example: cache "JEANS" against description "JEANS,
        // MEN, BLUE" gives 5 < 16, so the common name field shows "JEANS". If the two have equal
        // length, the field stays empty.
        if (view.loadItemObject().getCacheDesc() != null && view.loadItemObject().getCacheDesc().length() < view.getItemDescription().length()) {
            this.commonNameField.setText(view.loadItemObject().getCacheDesc());
        }
        createAutoCompleteFields();
    }

    /**
     * Pre-fills the five category fields from a size record by resolving its whole parent chain.
     * It leaves model, view and updateMode null. With that null mode, OK skips every update branch
     * and only closes the dialog, and ticking the generate box does not change the description
     * field.
     */
    public ItemCategoryRedefinePanel(ItemSize sizeLevel) {
        initComponents();
        // Walks up the hierarchy size → color → label → type → human. Each lookup needs the id
        // returned by the one before, so the order cannot change. Each operation
        // returns that entity type.
        ItemColor color = new LoadItemColorForItemSizeOperation(sizeLevel.getId()).operate();
        ItemLabel label = new LoadItemLabelForItemColorOperation(color.getId()).operate();
        ItemType type = new LoadItemTypeForItemLabelOperation(label.getId()).operate();
        HumanType human = new LoadHumanTypeForItemTypeOperation(type.getId()).operate();
        // Filled from the top of the hierarchy down, matching the on-screen order. The size field
        // shows the size record's getMoreInfo value, while the other levels use their name fields.
        humanTypeField.setText(human.getHumanType());
        itemTypeField.setText(type.getWearType());
        itemLabelField.setText(label.getLabelName());
        itemColorField.setText(color.getColorName());
        itemSizeField.setText(sizeLevel.getMoreInfo());
        createAutoCompleteFields();
    }
    
    /**
     * Attaches autocomplete to the five category inputs in hierarchy order. It runs after
     * initComponents and, in the SINGLE and ItemSize constructors, after the fields have their
     * starting text.
     */
    private void createAutoCompleteFields() {
        updateProfiles();
        // Each call pairs a field with the component listed after it, plus a listing operation
        // seeded with an empty string, and registers this panel as the data listener. The chain
        // runs human type, item type, label, colour, size, and ends at the OK button.
        AutoCompleteAgent.createAutoComplete(humanTypeField, itemTypeField, new ListAllHumanTypeLikeOperation("")).setDataListener(this);
        AutoCompleteAgent.createAutoComplete(itemTypeField, itemLabelField, new ListAllTypeNamesLikeOperation("")).setDataListener(this);
        AutoCompleteAgent.createAutoComplete(itemLabelField, itemColorField, new ListAllLabelsLikeNameOperation("")).setDataListener(this);
        AutoCompleteAgent.createAutoComplete(itemColorField, itemSizeField, new ListAllItemColorsLikeNameOperation("")).setDataListener(this);
        // The size field is the last link, so the component after it is the OK button rather than
        // another text field.
        AutoCompleteAgent.createAutoComplete(itemSizeField, okButton, new ListAllItemSizesLikeNameOperation("")).setDataListener(this);
    }

    /**
     * Called with the field being typed in and its text. While the generate box is ticked, the
     * whole description is rebuilt from the current field values on each call, so it follows the
     * categories as they are typed.
     */
    @Override
    public void onInputBeingTyped(JTextField presentElement, String input) {
        if (createNewDescCheck.isSelected()) {
            this.descriptionField.setText(getItemDescriptionStr());
        }
    }
    

    @Override
    public void onItemTypeRecorded(String data) {
    }

    /**
     * Marks the model dirty, and the bound view touched when there is one. The view check matters
     * because BULK and ItemSize panels have no view.
     */
    @Override
    public void onNewItemAdded(Long itemCode,IStockDataProvider dataProvider) {
        model.setDirty(true);
        if (this.view != null) {
            this.view.setTouched(true);
        }
    }

    /**
     * Returns null for null input. Otherwise it trims whitespace, then strips any run of commas at
     * the very start or end.
     */
    public String cleanString(String input) {
        if (input == null) {
            return null;
        }
        // Trim leading and trailing spaces
        String cleaned = input.trim();
        
        // Remove leading and trailing commas
        cleaned = cleaned.replaceAll("^,+|,+$", "");
        
        // Trimming happens before comma removal, so a trailing ", " loses its space first and then
        // its comma. Example: "JEANS, BLUE, " trims to "JEANS, BLUE," and then becomes "JEANS,
        // BLUE". Spaces exposed by removing commas are not trimmed again: ", MEN," becomes " MEN".
        return cleaned;
    }

    @Override
    public void onSelectedObject(JTextField presentElement, String object) {
    }

    /**
     * Builds the description as the common name followed by each ticked, non-blank category in
     * hierarchy order. Each part ends with ", ", except size, which is appended bare as the last
     * part. The stray separators are then removed by cleanString.
     */
    public String getItemDescriptionStr() {
        StringBuilder bf = new StringBuilder();
        final String end = ",";
        final String sp = " ";
        String description = commonNameField.getText();
        // The common name and its separator are always written first, even when the common name is
        // empty. That leaves a leading ", " which cleanString later strips.
        bf.append(description).append(end).append(sp);
        if (includeTopCatCheck.isSelected()) {
            String typeStr = humanTypeField.getText();
            // A value made only of whitespace counts as blank and adds nothing, so an empty
            // category never produces a doubled separator.
            if (!typeStr.trim().equalsIgnoreCase("")) {
                bf.append(typeStr).append(end).append(sp);
            } else {
                bf.append("");
            }
        }
        if (includeSubCatCheck.isSelected()) {
            String typeStr = itemTypeField.getText();
            if (!typeStr.trim().equalsIgnoreCase("")) {
                bf.append(typeStr).append(end).append(sp);
            } else {
                bf.append("");
            }
        }
        if (includeBrandCatCheck.isSelected()) {
            String labelStr = itemLabelField.getText();
            if (!labelStr.trim().equalsIgnoreCase("")) {
                bf.append(labelStr).append(end).append(sp);
            } else {
                bf.append("");
            }
        }
        if (includeColorCheck.isSelected()) {
            String colorStr = itemColorField.getText();
            if (!colorStr.trim().equalsIgnoreCase("")) {
                bf.append(colorStr).append(end).append(sp);
            } else {
                bf.append("");
            }
        }
        if (includeSizeCatCheck.isSelected()) {
            String sizeStr = itemSizeField.getText();
            if (!sizeStr.trim().equalsIgnoreCase("")) {
                // Size comes last and gets no trailing separator. Example: common name "JEANS"
                // with MEN, LEVIS, BLUE and 32 all ticked gives "JEANS, MEN, LEVIS, BLUE, 32".
                bf.append(sizeStr).append("");
            } else {
                bf.append("");
            }
        }
        // The trailing separator left when size is unticked or blank is removed here. Example:
        // "JEANS, MEN, " becomes "JEANS, MEN". With an empty common name and nothing ticked, the
        // buffer is ", ", which ends as an empty string.
        return cleanString(bf.toString());
    }

    @Override
    public void initResources(Map<String, String> initModel) {
    }

    /**
     * Packs the form into a new string map on each call. The category fields go from top to bottom
     * under "1" to "5", the description under "d", and the three check boxes under "q", "b" and
     * "c". The OK handler adds "g" and may overwrite "d".
     */
    @Override
    public Map<String, String> inputAfterSubmit() {
        Map<String, String> itemsMap = new HashMap<String, String>();
        // Keys follow the hierarchy: "1" human type, "2" item type, "3" label, "4" colour, "5"
        // size. Empty fields are put as empty strings, not left out.
        itemsMap.put("1", humanTypeField.getText());
        itemsMap.put("2", itemTypeField.getText());
        itemsMap.put("3", itemLabelField.getText());
        itemsMap.put("4", itemColorField.getText());
        itemsMap.put("5", itemSizeField.getText());
        itemsMap.put("d", descriptionField.getText());
        // Concatenating with an empty string turns each boolean into the text "true" or "false".
        itemsMap.put("q", "" + queueLabelPrintCheck.isSelected());
        itemsMap.put("b", "" + createNewBarcodeCheck.isSelected());
        itemsMap.put("c", "" + createNewDescCheck.isSelected());
        return itemsMap;
    }

    @Override
    public void resetPanel() {
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">                          
    private void initComponents() {

        // Form setup: widgets are created first, then configured, then placed with GroupLayout.
        // Every widget field used elsewhere in the class is assigned in this block.
        createNewBarcodeCheck = new javax.swing.JCheckBox();
        tGrayThemeSimplePanel1 = new com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel();
        jLabel2 = new javax.swing.JLabel();
        jSeparator2 = new javax.swing.JSeparator();
        catTwoLabel = new javax.swing.JLabel();
        catOneLabel = new javax.swing.JLabel();
        humanTypeField = new com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseFadeTextField();
        infoLabel = new javax.swing.JLabel();
        itemSizeField = new com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseSizeFadeTextField();
        itemColorField = new com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseFadeTextField();
        queueLabelPrintCheck = new javax.swing.JCheckBox();
        catFourLabel = new javax.swing.JLabel();
        createNewDescCheck = new javax.swing.JCheckBox();
        catFiveLabel = new javax.swing.JLabel();
        describeLabel = new javax.swing.JLabel();
        catThreeLabel = new javax.swing.JLabel();
        descriptionField = new com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseSizeFadeTextField();
        itemLabelField = new com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseFadeTextField();
        jLabel1 = new javax.swing.JLabel();
        itemTypeField = new com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseFadeTextField();
        jToolBar1 = new javax.swing.JToolBar();
        okButton = new javax.swing.JButton();
        cancelButton = new javax.swing.JButton();
        commonNameField = new com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseSizeFadeTextField();
        describeLabel1 = new javax.swing.JLabel();
        includeTopCatCheck = new javax.swing.JCheckBox();
        includeSubCatCheck = new javax.swing.JCheckBox();
        includeBrandCatCheck = new javax.swing.JCheckBox();
        includeColorCheck = new javax.swing.JCheckBox();
        includeSizeCatCheck = new javax.swing.JCheckBox();

        createNewBarcodeCheck.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        createNewBarcodeCheck.setText("Regenerate New Barcodes");
        createNewBarcodeCheck.setOpaque(false);

        // Settings on the themed parent panel, followed by a click listener on the panel
        // background that dismisses the autocomplete list.
        setApplyTranspenrencyPanel(false);
        setIgnoreAutoComponentSettings(true);
        setMode("shadow");
        addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                formMouseClicked(evt);
            }
        });

        tGrayThemeSimplePanel1.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));

        jLabel2.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        jLabel2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/blocks24.png"))); // NOI18N
        jLabel2.setText("Update Product Description Categorization");

        catTwoLabel.setDisplayedMnemonic('t');
        catTwoLabel.setFont(UIFonts.get("SEGOE_UI_1_12")); // NOI18N
        catTwoLabel.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        catTwoLabel.setText("Sub-Category");
        catTwoLabel.setHorizontalTextPosition(javax.swing.SwingConstants.LEFT);

        catOneLabel.setDisplayedMnemonic('h');
        catOneLabel.setFont(UIFonts.get("SEGOE_UI_1_12")); // NOI18N
        catOneLabel.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        catOneLabel.setText("Top Category/Department");
        catOneLabel.setHorizontalTextPosition(javax.swing.SwingConstants.LEFT);

        humanTypeField.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        humanTypeField.setToolTipText("");
        humanTypeField.setFont(UIFonts.get("SEGOE_UI_0_14")); // NOI18N

        infoLabel.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        infoLabel.setText("Provide New Category Definitions For Items");

        itemSizeField.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        itemSizeField.setToolTipText("e.g. LARGE, 100ML, 35 BY 34, 12(1/2), 6MONTHS");
        itemSizeField.setFont(UIFonts.get("SEGOE_UI_0_14")); // NOI18N

        itemColorField.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        itemColorField.setFont(UIFonts.get("SEGOE_UI_0_14")); // NOI18N

        queueLabelPrintCheck.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        queueLabelPrintCheck.setText("Queue Printing of New Labels for Items");
        queueLabelPrintCheck.setOpaque(false);

        catFourLabel.setDisplayedMnemonic('c');
        catFourLabel.setFont(UIFonts.get("SEGOE_UI_1_12")); // NOI18N
        catFourLabel.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        catFourLabel.setText("<html><p style=\"padding:3px;\">Color/Theme/Variation</p></html>");
        catFourLabel.setHorizontalTextPosition(javax.swing.SwingConstants.LEFT);

        createNewDescCheck.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        createNewDescCheck.setText("Generate Description From Categories");
        createNewDescCheck.setOpaque(false);
        // An ItemListener fires on both tick and untick. The handler therefore sees both changes
        // and decides by reading isSelected.
        createNewDescCheck.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                createNewDescCheckItemStateChanged(evt);
            }
        });

        catFiveLabel.setDisplayedMnemonic('z');
        catFiveLabel.setFont(UIFonts.get("SEGOE_UI_1_12")); // NOI18N
        catFiveLabel.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        catFiveLabel.setText("<html><p style=\"padding:3px;\">Size/Weight/Volume</p></html> ");
        catFiveLabel.setHorizontalTextPosition(javax.swing.SwingConstants.LEFT);

        describeLabel.setDisplayedMnemonic('h');
        describeLabel.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        describeLabel.setText("Item Description (What to Print on Labels, Websites or Receipt) ");

        catThreeLabel.setDisplayedMnemonic('l');
        catThreeLabel.setFont(UIFonts.get("SEGOE_UI_1_12")); // NOI18N
        catThreeLabel.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        catThreeLabel.setText("<html><p style=\"padding:3px;\">Brand/Label/Manufacturer.:</p></html>");
        catThreeLabel.setHorizontalTextPosition(javax.swing.SwingConstants.LEFT);

        descriptionField.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        descriptionField.setToolTipText("As you want it to appear on receipt printers, labels printers or Internet shopping store");
        descriptionField.setFont(UIFonts.get("SEGOE_UI_0_14")); // NOI18N
        // Gaining or losing focus on the description field hides the shared autocomplete dialog,
        // so a suggestion list from a category field does not stay open over it.
        descriptionField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                descriptionFieldFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                descriptionFieldFocusLost(evt);
            }
        });
        descriptionField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                descriptionFieldActionPerformed(evt);
            }
        });
        descriptionField.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                descriptionFieldKeyPressed(evt);
            }
        });

        itemLabelField.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        itemLabelField.setFont(UIFonts.get("SEGOE_UI_0_14")); // NOI18N

        jLabel1.setFont(UIFonts.get("SEGOE_UI_2_11")); // NOI18N
        jLabel1.setText("<html><b>Note:</b> Any Category You Leave Empty Will Default To The Existing One</html>");

        itemTypeField.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        itemTypeField.setToolTipText("Jeans, Jacket, Milk, Cream, Perfume, LipGloss, Ring, Shirts, Two-Button, etc");
        itemTypeField.setFont(UIFonts.get("SEGOE_UI_0_14")); // NOI18N

        jToolBar1.setBorder(null);
        jToolBar1.setFloatable(false);
        jToolBar1.setOpaque(false);

        okButton.setBackground(new java.awt.Color(255, 255, 255));
        okButton.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        okButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/tick32.png"))); // NOI18N
        okButton.setText("Accept Item Update");
        okButton.setOpaque(false);
        // OK collects the inputs, runs the modify actions and closes the parent window.
        okButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                okButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(okButton);

        cancelButton.setBackground(new java.awt.Color(255, 255, 255));
        cancelButton.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        cancelButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/cancel32.png"))); // NOI18N
        cancelButton.setText("Cancel Update");
        cancelButton.setOpaque(false);
        // Cancel closes the parent window without running any action.
        cancelButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cancelButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(cancelButton);

        commonNameField.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        commonNameField.setToolTipText("As you want it to appear on receipt printers, labels printers or Internet shopping store");
        commonNameField.setFont(UIFonts.get("SEGOE_UI_0_14")); // NOI18N
        commonNameField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                commonNameFieldFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                commonNameFieldFocusLost(evt);
            }
        });
        commonNameField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                commonNameFieldActionPerformed(evt);
            }
        });
        commonNameField.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                commonNameFieldKeyPressed(evt);
            }
        });

        describeLabel1.setDisplayedMnemonic('h');
        describeLabel1.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        describeLabel1.setText("Group Title or Common Name (if you are using categories this is the beginning title)");

        includeTopCatCheck.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        includeTopCatCheck.setText("include in description");
        includeTopCatCheck.setOpaque(false);

        includeSubCatCheck.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        includeSubCatCheck.setText("include in description");
        includeSubCatCheck.setOpaque(false);

        includeBrandCatCheck.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        includeBrandCatCheck.setText("include in description");
        includeBrandCatCheck.setOpaque(false);

        includeColorCheck.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        includeColorCheck.setText("include in description");
        includeColorCheck.setOpaque(false);

        includeSizeCatCheck.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        includeSizeCatCheck.setText("include in description");
        includeSizeCatCheck.setOpaque(false);

        // Horizontal layout: header rows span the width, and the category labels and fields share
        // one stretchable column. The five "include in description" boxes sit in a fixed 145-pixel
        // column to its right.
        javax.swing.GroupLayout tGrayThemeSimplePanel1Layout = new javax.swing.GroupLayout(tGrayThemeSimplePanel1);
        tGrayThemeSimplePanel1.setLayout(tGrayThemeSimplePanel1Layout);
        tGrayThemeSimplePanel1Layout.setHorizontalGroup(
            tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                .addGap(10, 10, 10)
                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                        .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(jSeparator2)
                            .addComponent(infoLabel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(jLabel2, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addGap(10, 10, 10))
                    .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                        .addComponent(jLabel1, javax.swing.GroupLayout.DEFAULT_SIZE, 455, Short.MAX_VALUE)
                        .addContainerGap())))
            .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                .addGap(12, 12, 12)
                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(describeLabel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(descriptionField, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
            .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                .addGap(12, 12, 12)
                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(createNewDescCheck, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(describeLabel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(commonNameField, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                        .addComponent(queueLabelPrintCheck, javax.swing.GroupLayout.PREFERRED_SIZE, 231, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 0, Short.MAX_VALUE))
                    .addComponent(jToolBar1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                        .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(humanTypeField, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(catTwoLabel, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(itemTypeField, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(catThreeLabel, javax.swing.GroupLayout.Alignment.TRAILING)
                            .addComponent(itemSizeField, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(catFourLabel, javax.swing.GroupLayout.Alignment.TRAILING)
                            .addComponent(itemColorField, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(catFiveLabel, javax.swing.GroupLayout.Alignment.TRAILING)
                            .addComponent(itemLabelField, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(includeBrandCatCheck, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, 145, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(includeSizeCatCheck, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, 145, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(includeColorCheck, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, 145, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(includeSubCatCheck, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, 145, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(includeTopCatCheck, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, 145, javax.swing.GroupLayout.PREFERRED_SIZE)))
                    .addComponent(catOneLabel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        // Vertical layout: header, separator, info and note, then the common name and generate
        // box. Each of the five category rows keeps its field on the same baseline as its include
        // box. A stretchable gap with a preferred 35 pixels comes before the description, queue
        // box and button bar.
        tGrayThemeSimplePanel1Layout.setVerticalGroup(
            tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                .addGap(11, 11, 11)
                .addComponent(jLabel2)
                .addGap(6, 6, 6)
                .addComponent(jSeparator2, javax.swing.GroupLayout.PREFERRED_SIZE, 4, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(11, 11, 11)
                .addComponent(infoLabel)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel1, javax.swing.GroupLayout.PREFERRED_SIZE, 20, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(describeLabel1)
                .addGap(7, 7, 7)
                .addComponent(commonNameField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(createNewDescCheck)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(catOneLabel)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(humanTypeField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(includeTopCatCheck))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(catTwoLabel)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(itemTypeField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(includeSubCatCheck))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(catThreeLabel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(7, 7, 7)
                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(itemLabelField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(includeBrandCatCheck))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(catFourLabel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(itemColorField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(includeColorCheck))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(catFiveLabel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(itemSizeField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(includeSizeCatCheck))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 35, Short.MAX_VALUE)
                .addComponent(describeLabel)
                .addGap(7, 7, 7)
                .addComponent(descriptionField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(queueLabelPrintCheck)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jToolBar1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        // The outer layout makes the inner themed panel fill this panel in both directions.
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
    }// </editor-fold>                        

    /**
     * A click on the panel background hides the shared autocomplete dialog, so an open suggestion
     * list can be dismissed by clicking away from the fields.
     */
    private void formMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_formMouseClicked
        AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
        dialog.setVisible(false);
    }//GEN-LAST:event_formMouseClicked

    private void descriptionFieldActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_descriptionFieldActionPerformed
    }//GEN-LAST:event_descriptionFieldActionPerformed

    private void descriptionFieldFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_descriptionFieldFocusGained
        // this will remove the autocompletion box.
        AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
        dialog.setVisible(false);
    }//GEN-LAST:event_descriptionFieldFocusGained

    /**
     * Hiding on focus loss as well as focus gain means no suggestion list stays open when the user
     * moves between the description field and other controls.
     */
    private void descriptionFieldFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_descriptionFieldFocusLost
        AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
        dialog.setVisible(false);
    }//GEN-LAST:event_descriptionFieldFocusLost

    private void descriptionFieldKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_descriptionFieldKeyPressed

    }//GEN-LAST:event_descriptionFieldKeyPressed

    /**
     * Only SINGLE mode toggles the description field. In BULK the field is hidden, and with no
     * mode nothing is written back. In both, ticking or unticking does nothing here.
     */
    private void createNewDescCheckItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_createNewDescCheckItemStateChanged
        if (this.updateMode == ItemModelUpdateMode.SINGLE) {
            if (createNewDescCheck.isSelected()) {
                // The field is locked while generation is on, so manual edits cannot be
                // overwritten by the live regeneration in onInputBeingTyped.
                descriptionField.setEnabled(false);
                // The current text must be saved before setText below replaces it. Swapping the
                // two lines would store the generated text, and unticking could then not bring
                // back the user's description.
                tempDesc = descriptionField.getText();
                descriptionField.setText(getItemDescriptionStr());
            } else {
                // tempDesc holds the description that was in the field before the box was checked.
                // Unchecking restores it and drops any live updates made by onInputBeingTyped
                // while the box was on.
                descriptionField.setText(tempDesc);
                descriptionField.setEnabled(true);
            }
        }
    }//GEN-LAST:event_createNewDescCheckItemStateChanged

    /**
     * Builds the parameter map, then in SINGLE mode runs one modify action for the bound view, or
     * in BULK mode one per basket item. In every mode, including a null mode, it finishes by
     * marking the panel not cancelled and hiding the parent window.
     */
    private void okButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_okButtonActionPerformed
        Map<String, String> parameters = inputAfterSubmit();
        HarmonyActionExecutor exec = new HarmonyActionExecutor<Long>(true);
        ModifyItemsDescriptionIntoStoreAction modifyAction = null;
        if (updateMode != null)
        switch (updateMode) {
            // The view check skips the action when no view is bound; the dialog still closes
            // afterwards.
            case SINGLE:
                if (view != null) {
                    // "d" gets the description field's text, which may be the generated text or
                    // the user's own. "g" carries the common name, which inputAfterSubmit does not
                    // include.
                    parameters.put("d", descriptionField.getText());
                    parameters.put("g", commonNameField.getText());
                    modifyAction = new ModifyItemsDescriptionIntoStoreAction(view, parameters, this);
                    modifyAction.setSilentOperation(false);
                    exec.executeAction(modifyAction);
                }
                break;
            // Every item in the basket gets the same category values from the map, with "d" and
            // "g" set per item before its action is built.
            case BULK:
                if (model != null) {
                    List<ShopItemView> items = model.getCurrentItemsInBasket();
                    System.out.println(parameters);
                    for (ShopItemView shopItemView : items) {
                        // Each item keeps its own current description under "d". The same map
                        // instance is passed to every action, with "d" and "g" rewritten before
                        // each one.
                        parameters.put("d", shopItemView.getItemDescription());
                        parameters.put("g", commonNameField.getText());
                        modifyAction = new ModifyItemsDescriptionIntoStoreAction(shopItemView, parameters, this);
                        modifyAction.setSilentOperation(false);
                        exec.executeAction(modifyAction);
                    }
                    // A second pass, run only after every action has been started, refreshes each
                    // row in the model from its item.
                    for (ShopItemView shopItemView : items) {
                        model.refreshObject(shopItemView);
                    }
                }
                break;
            default:
                break;
        }
        // Runs whichever branch was taken, so the caller sees a non-cancelled result even when no
        // action ran.
        this.setCancelled(false);
        this.getParentUI().setVisible(false);
    }//GEN-LAST:event_okButtonActionPerformed

    /**
     * Marks the panel as cancelled before hiding the parent window. The setCancelled state is the
     * only difference from the OK path's final two steps.
     */
    private void cancelButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cancelButtonActionPerformed
        this.setCancelled(true);
        this.getParentUI().setVisible(false);
    }//GEN-LAST:event_cancelButtonActionPerformed

    private void commonNameFieldFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_commonNameFieldFocusGained
    }//GEN-LAST:event_commonNameFieldFocusGained

    private void commonNameFieldFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_commonNameFieldFocusLost
    }//GEN-LAST:event_commonNameFieldFocusLost

    private void commonNameFieldActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_commonNameFieldActionPerformed
    }//GEN-LAST:event_commonNameFieldActionPerformed

    private void commonNameFieldKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_commonNameFieldKeyPressed
    }//GEN-LAST:event_commonNameFieldKeyPressed
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JCheckBox createNewBarcodeCheck;
    private javax.swing.JButton cancelButton;
    private javax.swing.JLabel catFiveLabel;
    private javax.swing.JLabel catFourLabel;
    private javax.swing.JLabel catOneLabel;
    private javax.swing.JLabel catThreeLabel;
    private javax.swing.JLabel catTwoLabel;
    /**
     * The leading title of a generated description, sent as "g" on OK. In SINGLE mode it may be
     * pre-filled from the item's cached description.
     */
    private com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseSizeFadeTextField commonNameField;
    /**
     * Sent as "c". While ticked, onInputBeingTyped rebuilds the description, and in SINGLE mode
     * the description field is locked and its earlier text kept in tempDesc.
     */
    private javax.swing.JCheckBox createNewDescCheck;
    private javax.swing.JLabel describeLabel;
    private javax.swing.JLabel describeLabel1;
    /**
     * Sent as "d" in SINGLE mode. In BULK mode it is hidden, and its value is replaced by each
     * item's own description.
     */
    private com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseSizeFadeTextField descriptionField;
    /**
     * Top of the autocomplete chain, and the value sent as "1".
     */
    private com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseFadeTextField humanTypeField;
    /**
     * Each include box decides whether one category joins the generated description: brand for the
     * label field, then colour, size, sub-category for the item type field, and top category for
     * the human type field.
     */
    private javax.swing.JCheckBox includeBrandCatCheck;
    private javax.swing.JCheckBox includeColorCheck;
    private javax.swing.JCheckBox includeSizeCatCheck;
    private javax.swing.JCheckBox includeSubCatCheck;
    private javax.swing.JCheckBox includeTopCatCheck;
    private javax.swing.JLabel infoLabel;
    private com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseFadeTextField itemColorField;
    private com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseFadeTextField itemLabelField;
    /**
     * Last link of the autocomplete chain, whose next component is the OK button. Its value is
     * sent as "5" and, when ticked, ends the generated description without a separator.
     */
    private com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseSizeFadeTextField itemSizeField;
    private com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseFadeTextField itemTypeField;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JSeparator jSeparator2;
    private javax.swing.JToolBar jToolBar1;
    private javax.swing.JButton okButton;
    /**
     * Sent as "q" on OK, as the text "true" or "false".
     */
    private javax.swing.JCheckBox queueLabelPrintCheck;
    private com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel tGrayThemeSimplePanel1;
    // End of variables declaration//GEN-END:variables
}
