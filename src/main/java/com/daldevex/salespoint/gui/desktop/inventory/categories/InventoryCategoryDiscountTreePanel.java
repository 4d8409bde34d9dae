/*
 * Dialog panel that applies or clears a group sale on categories picked in a tree. The constructor
 * links a CategoryTreePanel and a discount editor to each other. Once refreshView registers the
 * panel as the tree's group listener, it receives the chosen human types, item types and labels
 * and keeps each in a sorted set. The OK and clear buttons copy those sets and pass them, with the
 * editor's GroupSale, to an add or clear operation. As a DataCapturingComponent the panel also
 * returns that GroupSale.
 */
package com.daldevex.salespoint.gui.desktop.inventory.categories;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.dialogs.DataViewingComponent;
import com.daldevex.harmony.panels.Fadable;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel;
import com.daldevex.harmony.resources.themes.panels.Theme_FFFFFF_HarmonyPanel;
import com.daldevex.salespoint.entities.GroupSale;
import com.daldevex.salespoint.entities.HumanType;
import com.daldevex.salespoint.entities.ItemLabel;
import com.daldevex.salespoint.entities.ItemType;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeButton;
import com.daldevex.salespoint.operations.shopitems.AddGroupSaleToCategoryOperation;
import com.daldevex.salespoint.operations.shopitems.ClearGroupSaleToCategoryOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JSeparator;
import javax.swing.JSplitPane;
import javax.swing.JToolBar;
import javax.swing.LayoutStyle;

/**
 * Panel for applying or clearing group sales on selected categories.
 */
public class InventoryCategoryDiscountTreePanel extends Theme_FFFFFF_HarmonyPanel implements DataViewingComponent, ShopCategoryItemsListEventListener, ActionListener, DataCapturingComponent<GroupSale>, SubCategorySelectionListener {


    /**
     * Tree modes; the constructor puts the tree in the object mode.
     */
    public static final int OPS_MODE_CAT_OBJECTS=0;
    public static final int OPS_MODE_CAT_TAGS=1;


    /**
     * Creates new form InventoryCategoryDiscountTreePanel
     */
    public InventoryCategoryDiscountTreePanel(ShopCategoryItemsListEventListener listener) {
        // Must run first, since initComponents is what assigns the fields used in the wiring
        // below.
        initComponents();
        objectBasedTree.setListener(listener);
        objectBasedTree.setOpsMode(OPS_MODE_CAT_OBJECTS);
        // Tree and editor are linked both ways: the editor is given to the tree, and the tree is
        // given back to the editor as its reloader.
        objectBasedTree.setEditor(categoryDiscountSelectionEditorPanel1);
        categoryDiscountSelectionEditorPanel1.setReloader(objectBasedTree);
    }

    @Override
    public void refreshView() {
        // Registers as group listener before building, so the selection callbacks reach the sets
        // below.
        objectBasedTree.setGroupListener(this);
        objectBasedTree.buildTreeMulti();
    }

    /**
     * TreeSets drop duplicates and keep natural order, so these entity types must be Comparable or
     * adding throws ClassCastException.
     */
    private TreeSet<HumanType> humanNodeObjects1 = new TreeSet<HumanType>();
    private TreeSet<ItemType> typenodeObjects1 = new TreeSet<ItemType>();
    private TreeSet<ItemLabel> labelnodeObjects1 = new TreeSet<ItemLabel>();

    /**
     * Returns a new list, so later clearing of the set leaves lists already handed out unchanged.
     */
    public List<HumanType> getHumanNodeObjects() {
        return new ArrayList<HumanType>(humanNodeObjects1);
    }

    public List<ItemType> getTypenodeObjects() {
        return new ArrayList<ItemType>(typenodeObjects1);
    }

    public List<ItemLabel> getLabelnodeObjects() {
        return new ArrayList<ItemLabel>(labelnodeObjects1);
    }

    @Override
    public void setCurrent(GenericItemCategoryViewPresenter presenter) {

    }

    @Override
    public void onGroupSelected(List<HumanType> humanNodeObjects) {
        // Each selection callback replaces rather than merges: selecting A and then B leaves only
        // B.
        humanNodeObjects1.clear();
        humanNodeObjects1.addAll(humanNodeObjects);


    }

    @Override
    public void onTypeGroupSelected(List<ItemType> typenodeObjects) {
        System.out.println("Adding >>>> "+typenodeObjects);
        typenodeObjects1.clear();
        typenodeObjects1.addAll(typenodeObjects);
    }

    @Override
    public void onLabelGroupSelected(List<ItemLabel> labelnodeObjects) {
        labelnodeObjects1.clear();
        labelnodeObjects1.addAll(labelnodeObjects);        
    }

    @Override
    public void onOperation(AbstractReadListOperation<ShopItemView> views, boolean isLastCategory, GenericItemCategoryViewPresenter invoker) {
    }

    /**
     * Window hosting the panel, set through setParentUI. Cancel needs it and would throw a
     * NullPointerException if it were never set.
     */
    private Window parentUI;

    @Override
    public void setParentUI(Window d) {
        parentUI = d;
    }

    @Override
    public Fadable formPanel() {
        return this;
    }

    @Override
    public GroupSale inputAfterSubmit() {
        // Hands back whatever the editor returns at call time.
        return categoryDiscountSelectionEditorPanel1.getGrouSaleObject();
    }

    /**
     * Value reported by cancelAction; starts true.
     */
    private boolean cancelled = true;
    @Override
    public boolean cancelAction() {
        return cancelled;
    }

    @Override
    public void resetPanel() {

    }

    @Override
    public void initResources(GroupSale initModel) {
        
    }

    @Override
    public void onCreateNewStock(GenericItemCategoryViewPresenter presenter) {

    }



    /**
     * This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        // All components are built first, then configured and laid out.
        topCatButton = new JButton();
        tGrayThemeSimplePanel1 = new TGrayThemeSimplePanel();
        jLabel1 = new JLabel();
        jSeparator1 = new JSeparator();
        jLabel2 = new JLabel();
        jSplitPane1 = new JSplitPane();
        objectBasedTree = new CategoryTreePanel();
        categoryDiscountSelectionEditorPanel1 = new CategoryDiscountSelectionEditorPanel();
        jToolBar1 = new JToolBar();
        okButton = new FadeButton();
        jSeparator2 = new JToolBar.Separator();
        clearGroupSalesButton = new FadeButton();
        jSeparator3 = new JToolBar.Separator();
        cancelButton = new FadeButton();

        topCatButton.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        // Icons load from the classpath; if a resource is missing, getResource returns null and
        // the ImageIcon constructor throws.
        topCatButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/category16.png"))); // NOI18N
        topCatButton.setText("Merge Duplicate Categories...");
        topCatButton.setFocusable(false);
        topCatButton.setOpaque(false);
        topCatButton.addActionListener(this);

        setApplyTranspenrencyPanel(false);
        setIgnoreAutoComponentSettings(true);

        jLabel1.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        jLabel1.setText("Inventory Categorization");

        jLabel2.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        jLabel2.setText("<html>Adjust and Manage Categories of your Inventory. "
                + "<b>Note:</b> Your online store will use this same structure. Adjust accordingly</html>");

        jSplitPane1.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        // Extra width is split evenly between the tree on the left and the editor on the right.
        jSplitPane1.setResizeWeight(0.5);
        jSplitPane1.setLeftComponent(objectBasedTree);
        jSplitPane1.setRightComponent(categoryDiscountSelectionEditorPanel1);

        jToolBar1.setBorder(null);
        jToolBar1.setFloatable(false);
        jToolBar1.setOpaque(false);

        okButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/ok16.png"))); // NOI18N
        okButton.setText("Enable Group Sale For Sub-Categories");
        okButton.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        okButton.setOpaque(false);
        okButton.addActionListener(this);
        jToolBar1.add(okButton);
        jToolBar1.add(jSeparator2);

        clearGroupSalesButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/cancel16.png"))); // NOI18N
        clearGroupSalesButton.setText("Clear Group Sales Settings");
        clearGroupSalesButton.setFocusable(false);
        clearGroupSalesButton.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        clearGroupSalesButton.setOpaque(false);
        clearGroupSalesButton.addActionListener(this);
        jToolBar1.add(clearGroupSalesButton);
        jToolBar1.add(jSeparator3);

        cancelButton.setText("Cancel");
        cancelButton.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        cancelButton.setOpaque(false);
        cancelButton.addActionListener(this);
        jToolBar1.add(cancelButton);

        // Stacks vertically the heading, a 5 px separator, a 25 px description, the split pane
        // (which takes spare height, preferring 533 px), then the toolbar and a 7 px bottom gap.
        // Horizontally each fills the width between container gaps, with the split pane preferring
        // 911 px.
        GroupLayout tGrayThemeSimplePanel1Layout = new GroupLayout(tGrayThemeSimplePanel1);
        tGrayThemeSimplePanel1.setLayout(tGrayThemeSimplePanel1Layout);
        tGrayThemeSimplePanel1Layout.setHorizontalGroup(
            tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(jLabel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(jSeparator1)
                        .addComponent(jSplitPane1, GroupLayout.DEFAULT_SIZE, 911, Short.MAX_VALUE)
                        .addComponent(jLabel2, GroupLayout.Alignment.TRAILING)
                        .addComponent(jToolBar1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addContainerGap())
        );
        tGrayThemeSimplePanel1Layout.setVerticalGroup(
            tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(jLabel1)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(jSeparator1, GroupLayout.PREFERRED_SIZE, 5, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(jLabel2, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(jSplitPane1, GroupLayout.DEFAULT_SIZE, 533, Short.MAX_VALUE)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(jToolBar1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addGap(7, 7, 7))
        );

        // The gray panel fills this panel in both directions.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(tGrayThemeSimplePanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(tGrayThemeSimplePanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
    }


    // Variables declaration
    private FadeButton cancelButton;
    private CategoryDiscountSelectionEditorPanel categoryDiscountSelectionEditorPanel1;
    private FadeButton clearGroupSalesButton;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JSeparator jSeparator1;
    private JToolBar.Separator jSeparator2;
    private JToolBar.Separator jSeparator3;
    private JSplitPane jSplitPane1;
    private JToolBar jToolBar1;
    private CategoryTreePanel objectBasedTree;
    private FadeButton okButton;
    private TGrayThemeSimplePanel tGrayThemeSimplePanel1;
    private JButton topCatButton;
    // End of variables declaration                   

    @Override
    public void actionPerformed(ActionEvent evt) {
        // Routes by comparing the event source with each button field by identity; other sources
        // fall through unhandled.
        if (evt.getSource() == okButton) {
            okButtonActionPerformed(evt);
        } else if (evt.getSource() == cancelButton) {
            cancelButtonActionPerformed(evt);
        } else if (evt.getSource() == topCatButton) {
            topCatButtonActionPerformed(evt);
        } else if (evt.getSource() == clearGroupSalesButton) {
            clearGroupSalesButtonActionPerformed(evt);
        }
    }

    private void topCatButtonActionPerformed(ActionEvent evt) {
    }

    private void okButtonActionPerformed(ActionEvent evt) {
        // Checked first, so nothing is saved when auto-end is on and its date has passed; an end
        // date of yesterday only shows this alert.
        if (categoryDiscountSelectionEditorPanel1.isAutoEndPromo() && CommonDateUtils.hasDatePassed(categoryDiscountSelectionEditorPanel1.getAutoCancelDate())) {
            NiceDialogInteractionManager.alertInfo("Promo End Date has already passed. Please re-check");
        } else {
            // Copies of the three sets as they stand after the latest tree callbacks.
            List<HumanType> h = getHumanNodeObjects();
            List<ItemType> t = getTypenodeObjects();
            List<ItemLabel> l = getLabelnodeObjects();

            GroupSale val = categoryDiscountSelectionEditorPanel1.getGrouSaleObject();
            // The operation gets the GroupSale with all three lists at once, including any that
            // are empty.
            AddGroupSaleToCategoryOperation add = new AddGroupSaleToCategoryOperation(val, h, t, l);
            boolean updated = add.operate();

            // Selections are cleared only when the operation reports success; on false they stay
            // and no message is shown.
            if (updated) {
                humanNodeObjects1.clear();
                typenodeObjects1.clear();
                labelnodeObjects1.clear();
                NiceDialogInteractionManager.alertInfo("Group Sale Updated For Selected Category Successfully");
            }

        }
    }

    private void cancelButtonActionPerformed(ActionEvent evt) {
        // Hides the host window without disposing it.
        cancelled = true;
        parentUI.setVisible(false);
    }

    private void clearGroupSalesButtonActionPerformed(ActionEvent evt) {
        // Lists are copied before the sets are cleared, so the operation still gets the selection;
        // the sets end empty even when the operation fails.
        List<HumanType> h = getHumanNodeObjects();
        List<ItemType> t = getTypenodeObjects();
        List<ItemLabel> l = getLabelnodeObjects();

        humanNodeObjects1.clear();
        typenodeObjects1.clear();
        labelnodeObjects1.clear();
        GroupSale val = categoryDiscountSelectionEditorPanel1.getGrouSaleObject();

        ClearGroupSaleToCategoryOperation add = new ClearGroupSaleToCategoryOperation(val, h, t, l);
        boolean updated = add.operate();

        if (updated) {
            NiceDialogInteractionManager.alertInfo("Group Sale Removed From Categories Successfully");
        }
        // The editor is reset whatever the outcome.
        categoryDiscountSelectionEditorPanel1.reset();
    }
}
