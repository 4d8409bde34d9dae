/*
 * Keeps one category object picked in a category tree and renames it. The tree code calls onStart
 * to reset the editor and one of the five onCategoryObjectN callbacks to hand over the clicked
 * node's object, with N as its level. That call stores the object in selected, and actionPerformed
 * later picks the rename operation from the object's runtime type. After a successful rename, the
 * tree is rebuilt through the reloader, which must first be given through setReloader, or no
 * rebuild happens.
 */
package com.daldevex.salespoint.gui.desktop.inventory.forms;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;
import com.daldevex.salespoint.entities.HumanType;
import com.daldevex.salespoint.entities.ItemColor;
import com.daldevex.salespoint.entities.ItemLabel;
import com.daldevex.salespoint.entities.ItemSize;
import com.daldevex.salespoint.entities.ItemType;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeButton;
import com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseFadeTextField;
import com.daldevex.salespoint.gui.desktop.inventory.categories.CategoryEditorListener;
import com.daldevex.salespoint.gui.desktop.inventory.categories.CategoryTreeObjectReloader;
import com.daldevex.salespoint.operations.humantype.RenameHumanTypeCategoryOperation;
import com.daldevex.salespoint.operations.itemcolors.RenameItemColorCategoryOperation;
import com.daldevex.salespoint.operations.itemlabels.RenameItemLabelCategoryOperation;
import com.daldevex.salespoint.operations.itemsizes.RenameItemSizeCategoryOperation;
import com.daldevex.salespoint.operations.itemtype.RenameItemTypeCategoryOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.LayoutStyle;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

/**
 * Editor beside a category tree: shows the category selected in the tree and renames it, at any
 * of the five levels, then has the tree rebuilt.
 */
public class EmbedCategoryRedefinePanel extends Theme_F9F9F9_HarmonyPanel implements CategoryEditorListener, ActionListener {

    /**
     * Indexed by level minus one: level 1 shows "Top category" and level 5 shows "Sub-group".
     */
    private static final String[] LEVELS = {"Top category", "Category", "Sub-category", "Group", "Sub-group"};

    /**
     * Optional; when null, a rename still succeeds but the tree is not rebuilt.
     */
    private CategoryTreeObjectReloader reloader;
    /**
     * Null, or one of HumanType, ItemType, ItemLabel, ItemColor or ItemSize, set only through
     * show(); its class decides which rename operation runs.
     */
    private Object selected;

    /**
     * clear() runs after initComponents because it writes to the labels, field and button that
     * initComponents creates.
     */
    public EmbedCategoryRedefinePanel() {
        initComponents();
        clear();
    }

    public void setReloader(CategoryTreeObjectReloader reloader) {
        this.reloader = reloader;
    }

    /**
     * Disables the name field and button so that no rename can start before a category is picked;
     * the blank message keeps the label's height.
     */
    private void clear() {
        selected = null;
        levelLabel.setText("Select a category in the tree");
        nameField.setText("");
        nameField.setEnabled(false);
        renameButton.setEnabled(false);
        messageLabel.setText(" ");
    }

    /**
     * The level must be 1 to 5 to index LEVELS. For example, show(label, 3, "SHIRTS") shows
     * "Sub-category: SHIRTS" and fills the field with "SHIRTS" to edit.
     */
    private void show(Object category, int level, String name) {
        selected = category;
        levelLabel.setText(LEVELS[level - 1] + ": " + name);
        nameField.setText(name);
        nameField.setEnabled(true);
        renameButton.setEnabled(true);
        messageLabel.setText(" ");
    }

    /**
     * Clears any earlier selection, so a rename can only act on an object handed over after this
     * call.
     */
    @Override
    public void onStart(DefaultTreeModel tree) {
        clear();
    }

    @Override
    public void onCategoryObject1(HumanType service, DefaultMutableTreeNode node, AbstractReadListOperation<ShopItemView> op) {
        show(service, 1, service.getHumanType());
    }

    /**
     * Level 2 shows the item type's wear type as its name.
     */
    @Override
    public void onCategoryObject2(ItemType service, DefaultMutableTreeNode node, AbstractReadListOperation<ShopItemView> op) {
        show(service, 2, service.getWearType());
    }

    @Override
    public void onCategoryObject3(ItemLabel service, DefaultMutableTreeNode node, AbstractReadListOperation<ShopItemView> op) {
        show(service, 3, service.getLabelName());
    }

    @Override
    public void onCategoryObject4(ItemColor service, DefaultMutableTreeNode node, AbstractReadListOperation<ShopItemView> op) {
        show(service, 4, service.getColorName());
    }

    /**
     * Level 5 shows the size's more-info text as its name.
     */
    @Override
    public void onCategoryObject5(ItemSize service, DefaultMutableTreeNode node, AbstractReadListOperation<ShopItemView> op) {
        show(service, 5, service.getMoreInfo());
    }

    /**
     * Renames the selected category through the rename operation of its level; an empty name is
     * refused.
     */
    @Override
    public void actionPerformed(ActionEvent evt) {
        // Trimmed first, so a name of only spaces counts as empty and is refused with the same
        // message as a missing selection.
        String name = nameField.getText().trim();
        if (selected == null || name.isEmpty()) {
            messageLabel.setText("Enter the new category name");
            return;
        }
        // The instanceof chain sends each of the five types to its own rename operation. The final
        // else covers ItemSize, the only other type that show() is given.
        AbstractWriteDataOperation rename;
        if (selected instanceof HumanType) {
            rename = new RenameHumanTypeCategoryOperation((HumanType) selected, name);
        } else if (selected instanceof ItemType) {
            rename = new RenameItemTypeCategoryOperation((ItemType) selected, name);
        } else if (selected instanceof ItemLabel) {
            rename = new RenameItemLabelCategoryOperation((ItemLabel) selected, name);
        } else if (selected instanceof ItemColor) {
            rename = new RenameItemColorCategoryOperation((ItemColor) selected, name);
        } else {
            rename = new RenameItemSizeCategoryOperation((ItemSize) selected, name);
        }
        // Any result other than true counts as failure, and the tree is left as it was.
        if (Boolean.TRUE.equals(rename.operate())) {
            messageLabel.setText("Category renamed to " + name);
            if (reloader != null) {
                reloader.rebuildTree();
            }
        } else {
            messageLabel.setText("The category could not be renamed");
        }
    }

    /**
     * Creates the components held in the fields at the end of the class and lays them out on an
     * inner surface panel.
     */
    private void initComponents() {
        levelLabel = new JLabel();
        levelLabel.setFont(UIFonts.get("SEGOE_UI_1_13"));
        JLabel nameLabel = new JLabel("New name");
        nameLabel.setFont(UIFonts.get("SEGOE_UI_0_11"));
        nameField = new UpperCaseFadeTextField();
        messageLabel = new JLabel();
        messageLabel.setFont(UIFonts.get("SEGOE_UI_0_11"));
        renameButton = new FadeButton();
        renameButton.setText("Rename Category");
        renameButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        renameButton.addActionListener(this);

        TGrayThemeSimplePanel surface = new TGrayThemeSimplePanel();
        surface.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        GroupLayout layout = new GroupLayout(surface);
        surface.setLayout(layout);
        layout.setAutoCreateContainerGaps(true);
        layout.setAutoCreateGaps(true);
        // All components share one left-aligned column. The name field starts at 250 wide and can
        // stretch to the full width.
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(levelLabel)
                .addComponent(nameLabel)
                .addComponent(nameField, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                .addComponent(renameButton)
                .addComponent(messageLabel));
        // The components are stacked top to bottom, with a wider gap under the level label. The
        // trailing flexible gap takes the extra height, so the components stay at the top.
        layout.setVerticalGroup(layout.createSequentialGroup()
                .addComponent(levelLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(nameLabel)
                .addComponent(nameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(renameButton)
                .addComponent(messageLabel)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));

        // The outer layout makes the surface fill this panel in both directions.
        GroupLayout outer = new GroupLayout(this);
        setLayout(outer);
        outer.setHorizontalGroup(outer.createParallelGroup().addComponent(surface, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
        outer.setVerticalGroup(outer.createParallelGroup().addComponent(surface, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
    }

    /**
     * These are assigned in initComponents and must exist before clear() or show() runs.
     */
    private JLabel levelLabel;
    private UpperCaseFadeTextField nameField;
    private JLabel messageLabel;
    private FadeButton renameButton;
}
