/*
 * Collects one category name per level, three in all, for publishing items to the website, and
 * returns them as a map. Each constructor first builds the widgets in initComponents. It then
 * prefills the fields: blank for bulk use, from a ShopItemView for one item, or by looking up a
 * label's type and human type. Last, it replaces the level captions with names from the inventory
 * settings. refreshView attaches autocomplete agents that chain the three fields to the OK button.
 * OK reads the input, clears the cancelled flag and hides the parent UI; Cancel sets the flag and
 * hides it.
 */
package com.daldevex.harmony.processplugs.hamarketplace;

import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;
import com.daldevex.harmony.settings.HASettingsRegistry;
import com.daldevex.harmony.settings.InventorySettings;
import com.daldevex.salespoint.entities.HumanType;
import com.daldevex.salespoint.entities.ItemLabel;
import com.daldevex.salespoint.entities.ItemType;
import com.daldevex.salespoint.gui.desktop.components.inputs.AutoCompleteListDialog;
import com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseFadeTextField;
import com.daldevex.salespoint.gui.desktop.inventory.forms.InternalGroupItems;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.gui.desktop.inventory.models.ItemModelUpdateMode;
import com.daldevex.salespoint.gui.desktop.inventory.utils.AutoCompleteAgent;
import com.daldevex.salespoint.gui.desktop.inventory.utils.AutoCompleteItemListener;
import com.daldevex.salespoint.gui.desktop.inventory.utils.InventoryDataEntryActionListener;
import com.daldevex.salespoint.inventory.IStockDataProvider;
import com.daldevex.salespoint.operations.humantype.ListAllHumanTypeLikeOperation;
import com.daldevex.salespoint.operations.itemlabels.ListAllLabelsLikeNameOperation;
import com.daldevex.salespoint.operations.itemlabels.LoadItemTypeForItemLabelOperation;
import com.daldevex.salespoint.operations.itemtype.ListAllTypeNamesLikeOperation;
import com.daldevex.salespoint.operations.itemtype.LoadHumanTypeForItemTypeOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

/**
 * The Map of String to String given to DataCapturingComponent is the type that initResources
 * accepts and inputAfterSubmit returns.
 */
public class WooCommerceItemCategoryRedefinePanel extends Theme_F9F9F9_HarmonyPanel
        implements DataCapturingComponent<Map<String, String>>, AutoCompleteItemListener<String>, InventoryDataEntryActionListener {

    /**
     * Table model of the items being recategorized; the label constructor leaves it null, which is
     * why onNewItemAdded checks it before use.
     */
    private GenericInventoryTableModel model;
    /**
     * BULK from the model-only constructor, SINGLE from the model-and-view constructor, and left
     * null by the label constructor.
     */
    private ItemModelUpdateMode updateMode;
    /**
     * The one item being edited in SINGLE mode; null after the other two constructors, which
     * onNewItemAdded guards against.
     */
    private ShopItemView view;
    private String tempDesc;

    public WooCommerceItemCategoryRedefinePanel(GenericInventoryTableModel model) {
        // initComponents must come first: it creates the fields and caption labels the later steps
        // write to, and calling createAutoCompleteFields before it would dereference null labels.
        initComponents();

        this.model = model;
        this.updateMode = ItemModelUpdateMode.BULK;
        // No field is prefilled here, so in bulk mode every level starts blank.
        createAutoCompleteFields();
    }

    /**
     * Opens the panel for a single item; view must be non-null because its human, type and label
     * names are copied straight into the three fields.
     */
    public WooCommerceItemCategoryRedefinePanel(GenericInventoryTableModel model, ShopItemView view) {
        initComponents();

        this.view = view;
        this.updateMode = ItemModelUpdateMode.SINGLE;
        this.model = model;
        this.humanTypeField.setText(view.getHumanName());
        this.itemTypeField.setText(view.getTypeName());
        this.itemLabelField.setText(view.getLabelName());
        createAutoCompleteFields();
    }

    /**
     * Wrapping the text in html tags makes the JLabel render it as HTML, so any markup inside info
     * takes effect instead of showing as text.
     */
    public void setInfoDetails(String info) {
        this.infoLabel.setText("<html>" + info + "</html>");
    }

    /**
     * Replaces the placeholder captions from initComponents with the inventory settings' names for
     * levels 1, 2 and 3, keeping the padded html paragraph; it needs the labels that
     * initComponents creates.
     */
    private void updateProfiles() {
        InventorySettings sett = HASettingsRegistry.getInvSetting();
        this.catOneLabel.setText("<html><p style=\"padding:3px;\">" + sett.getCategoryLabel(1) + "</p></html>");
        this.catTwoLabel.setText("<html><p style=\"padding:3px;\">" + sett.getCategoryLabel(2) + "</p></html>");
        this.catThreeLabel.setText("<html><p style=\"padding:3px;\">" + sett.getCategoryLabel(3) + "</p></html>");
    }

    /**
     * Prefills the fields by walking up from the label to its item type and then to that type's
     * human type. Each lookup uses the id from the one before. Each operation returns
     * that entity. This constructor sets neither model nor updateMode, so both stay
     * null.
     */
    public WooCommerceItemCategoryRedefinePanel(ItemLabel label) {
        initComponents();
        ItemType type = new LoadItemTypeForItemLabelOperation(label.getId()).operate();
        HumanType human = new LoadHumanTypeForItemTypeOperation(type.getId()).operate();
        // Levels 1 to 3 receive the human type, the item type's wear type and the label name, in
        // the same order as inputAfterSubmit reads them back.
        this.humanTypeField.setText(human.getHumanType());
        this.itemTypeField.setText(type.getWearType());
        this.itemLabelField.setText(label.getLabelName());
        createAutoCompleteFields();
    }

    /**
     * Only refreshes the captions through updateProfiles; the autocomplete agents themselves are
     * attached later, in refreshView.
     */
    private void createAutoCompleteFields() {
        updateProfiles();
    }

    @Override
    public void updateVariantsItems(String barcode, List<InternalGroupItems> variantItems, IStockDataProvider provider) {
    }

    @Override
    public void onInputBeingTyped(JTextField presentElement, String input) {
    }

    @Override
    public void refreshView() {
        // Each agent pairs one field with the component after it (human type with item type, item
        // type with label, label with the OK button) and draws candidates from a list operation
        // created with an empty string. This panel receives their callbacks, and they take
        // getParentUI as it is at the time of this call.
        AutoCompleteAgent aa = AutoCompleteAgent.createAutoComplete(humanTypeField, itemTypeField, new ListAllHumanTypeLikeOperation("")).setDataListener(this);
        aa.setParent(getParentUI());
        aa = AutoCompleteAgent.createAutoComplete(itemTypeField, itemLabelField, new ListAllTypeNamesLikeOperation("")).setDataListener(this);
        aa.setParent(getParentUI());
        aa = AutoCompleteAgent.createAutoComplete(itemLabelField, okButton, new ListAllLabelsLikeNameOperation("")).setDataListener(this);
        aa.setParent(getParentUI());
    }

    @Override
    public void onItemTypeRecorded(String data) {
    }

    /**
     * A change in the inventory marks the model dirty when a model was given. The single view is
     * marked touched only when this panel was opened for one item.
     */
    @Override
    public void onNewItemAdded(Long itemCode, IStockDataProvider provider) {
        if (model != null) {
            model.setDirty(true);
        }
        if (view != null) {
            view.setTouched(true);
        }
    }

    @Override
    public void onSelectedObject(JTextField presentElement, String object) {
    }

    /**
     * Joins the item type and label, each followed by the separator and a space. For example,
     * "JEANS" and "BLUE" with "," give "JEANS, BLUE, "; with an empty type the result is "BLUE, ",
     * and with both empty it is "".
     */
    private String getDescriptionStr2(String seperator) {
        StringBuilder bf = new StringBuilder();
        String typeStr = itemTypeField.getText();
        // A field holding only spaces is skipped, but a value that is kept is appended untrimmed.
        if (!typeStr.trim().equalsIgnoreCase("")) {
            bf.append(typeStr).append(seperator).append(" ");
        }

        String labelStr = itemLabelField.getText();
        if (!labelStr.trim().equalsIgnoreCase("")) {
            bf.append(labelStr).append(seperator).append(" ");
        }

        return bf.toString();
    }

    @Override
    public void initResources(Map<String, String> initModel) {
    }

    @Override
    public Map<String, String> inputAfterSubmit() {
        // A new map is built on every call from the current field text, keyed "1" to "3" to match
        // the caption levels in updateProfiles. A blank field goes in as its empty or whitespace
        // text; no existing category is substituted here.
        Map<String, String> itemsMap = new HashMap<String, String>();
        itemsMap.put("1", humanTypeField.getText());
        itemsMap.put("2", itemTypeField.getText());
        itemsMap.put("3", itemLabelField.getText());

        return itemsMap;
    }

    @Override
    public void resetPanel() {
    }

    /**
     * Widgets created and laid out by initComponents; none of them exist until it has run.
     */
    private JButton cancelButton;
    private JLabel catOneLabel;
    private JLabel catThreeLabel;
    private JLabel catTwoLabel;
    private UpperCaseFadeTextField humanTypeField;
    private JLabel infoLabel;
    private UpperCaseFadeTextField itemLabelField;
    private UpperCaseFadeTextField itemTypeField;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JSeparator jSeparator2;
    private JToolBar jToolBar1;
    private JButton okButton;
    private TGrayThemeSimplePanel tGrayThemeSimplePanel1;

    /**
     * Creates every widget, styles it and places it with two nested GroupLayouts; the caption
     * texts set here are placeholders that updateProfiles overwrites.
     */
    private void initComponents() {

        tGrayThemeSimplePanel1 = new TGrayThemeSimplePanel();
        jLabel2 = new javax.swing.JLabel();
        jSeparator2 = new javax.swing.JSeparator();
        catTwoLabel = new javax.swing.JLabel();
        catOneLabel = new javax.swing.JLabel();
        humanTypeField = new com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseFadeTextField();
        infoLabel = new javax.swing.JLabel();
        catThreeLabel = new javax.swing.JLabel();
        itemLabelField = new com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseFadeTextField();
        jLabel1 = new javax.swing.JLabel();
        itemTypeField = new com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseFadeTextField();
        jToolBar1 = new javax.swing.JToolBar();
        okButton = new javax.swing.JButton();
        cancelButton = new javax.swing.JButton();

        setApplyTranspenrencyPanel(false);
        setIgnoreAutoComponentSettings(true);
        setMode("shadow");
        // A click on the panel background is routed to formMouseClicked, which closes the
        // suggestion list.
        addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                formMouseClicked(evt);
            }
        });

        jLabel2.setFont(UIFonts.get("SEGOE_UI_1_11"));
        // Icons load from the classpath; if a file is missing, getResource returns null and the
        // ImageIcon constructor throws, so building the panel fails.
        jLabel2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/blocks24.png"))); // NOI18N
        jLabel2.setText("Website Category To Publish To");

        catTwoLabel.setDisplayedMnemonic('t');
        catTwoLabel.setFont(UIFonts.get("SEGOE_UI_1_12"));
        catTwoLabel.setHorizontalAlignment(SwingConstants.LEFT);
        catTwoLabel.setText("<html><p style=\"padding:3px;\">Sub Category</p></html>");
        catTwoLabel.setHorizontalTextPosition(SwingConstants.LEFT);

        catOneLabel.setDisplayedMnemonic('h');
        catOneLabel.setFont(UIFonts.get("SEGOE_UI_1_12"));
        catOneLabel.setHorizontalAlignment(SwingConstants.LEFT);
        catOneLabel.setText("<html><p style=\"padding:3px;\"> Top Classification</p></html>");
        catOneLabel.setHorizontalTextPosition(SwingConstants.LEFT);

        humanTypeField.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        humanTypeField.setToolTipText("");
        humanTypeField.setFont(UIFonts.get("SEGOE_UI_0_14"));

        infoLabel.setFont(UIFonts.get("SEGOE_UI_0_11"));
        infoLabel.setText("Provide New Category Definitions For Items");

        catThreeLabel.setDisplayedMnemonic('l');
        catThreeLabel.setFont(UIFonts.get("SEGOE_UI_1_12"));
        catThreeLabel.setHorizontalAlignment(SwingConstants.LEFT);
        catThreeLabel.setText("<html><p style=\"padding:3px;\">Other Category.:</p></html>");
        catThreeLabel.setHorizontalTextPosition(SwingConstants.LEFT);

        itemLabelField.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        itemLabelField.setFont(UIFonts.get("SEGOE_UI_0_14"));

        jLabel1.setFont(UIFonts.get("SEGOE_UI_2_11"));
        jLabel1.setText("<html><b>Note:</b> Any Category You Leave Empty Will Default To The Existing One</html>");

        itemTypeField.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        itemTypeField.setToolTipText("Jeans, Jacket, Milk, Cream, Perfume, LipGloss, Ring, Shirts, Two-Button, etc");
        itemTypeField.setFont(UIFonts.get("SEGOE_UI_0_14"));

        jToolBar1.setBorder(null);
        jToolBar1.setFloatable(false);
        jToolBar1.setOpaque(false);

        okButton.setBackground(new java.awt.Color(255, 255, 255));
        okButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        okButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/tick32.png"))); // NOI18N
        okButton.setText("Publish Items Now");
        okButton.setOpaque(false);
        // Both buttons are wired to the handlers at the end of the class, and each handler ends by
        // hiding the parent UI.
        okButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                okButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(okButton);

        cancelButton.setBackground(new java.awt.Color(255, 255, 255));
        cancelButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        cancelButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/cancel32.png"))); // NOI18N
        cancelButton.setText("Cancel Update");
        cancelButton.setOpaque(false);
        cancelButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cancelButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(cancelButton);

        GroupLayout tGrayThemeSimplePanel1Layout = new GroupLayout(tGrayThemeSimplePanel1);
        tGrayThemeSimplePanel1.setLayout(tGrayThemeSimplePanel1Layout);
        // Horizontally, the heading, separator and info text sit 10 pixels in from each side. The
        // note asks for a preferred width of 366. The fields, captions and toolbar stretch between
        // the container gaps.
        tGrayThemeSimplePanel1Layout.setHorizontalGroup(
                tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                        .addGap(10, 10, 10)
                        .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                                        .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                .addComponent(jSeparator2)
                                                .addComponent(infoLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                .addComponent(jLabel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                        .addGap(10, 10, 10))
                                .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                                        .addComponent(jLabel1, GroupLayout.DEFAULT_SIZE, 366, Short.MAX_VALUE)
                                        .addContainerGap())))
                        .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addGroup(GroupLayout.Alignment.TRAILING, tGrayThemeSimplePanel1Layout.createSequentialGroup()
                                                .addContainerGap()
                                                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                        .addComponent(itemTypeField, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                        .addComponent(itemLabelField, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                        .addComponent(humanTypeField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                        .addComponent(catOneLabel)
                                                        .addComponent(catTwoLabel)
                                                        .addComponent(catThreeLabel)))
                                        .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                                                .addContainerGap()
                                                .addComponent(jToolBar1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                                .addContainerGap())
        );
        // Vertically the rows run: heading, separator, info, note, then a caption and field for
        // each of the three levels, and the toolbar last. The gap before the toolbar prefers 81
        // pixels but can grow without limit, so extra height collects there and the buttons stay
        // at the bottom.
        tGrayThemeSimplePanel1Layout.setVerticalGroup(
                tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                        .addGap(11, 11, 11)
                        .addComponent(jLabel2)
                        .addGap(6, 6, 6)
                        .addComponent(jSeparator2, GroupLayout.PREFERRED_SIZE, 4, GroupLayout.PREFERRED_SIZE)
                        .addGap(11, 11, 11)
                        .addComponent(infoLabel)
                        .addGap(6, 6, 6)
                        .addComponent(jLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(catOneLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(humanTypeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(catTwoLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(itemTypeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(catThreeLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(itemLabelField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 81, Short.MAX_VALUE)
                        .addComponent(jToolBar1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addContainerGap())
        );

        // The outer layout makes the gray inner panel fill this panel in both directions.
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

    private void formMouseClicked(java.awt.event.MouseEvent evt) {
        // Hides the AutoCompleteListDialog obtained from getInstance, so clicking empty panel
        // space dismisses an open suggestion list.
        AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
        dialog.setVisible(false);
    }

    /**
     * The cancelled flag is set before the parent UI is hidden, so it is already in place when the
     * dialog closes; getParentUI must be non-null by the time the button is pressed.
     */
    private void okButtonActionPerformed(java.awt.event.ActionEvent evt) {
        inputAfterSubmit();
        setCancelled(false);
        getParentUI().setVisible(false);
    }

    /**
     * Same order as OK, but the panel is marked cancelled and no input is read.
     */
    private void cancelButtonActionPerformed(java.awt.event.ActionEvent evt) {
        setCancelled(true);
        getParentUI().setVisible(false);
    }
}
