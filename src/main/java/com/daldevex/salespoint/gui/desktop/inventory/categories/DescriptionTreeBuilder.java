/*
 * Builds Swing tree models of inventory categories for display. One method lists three headings
 * whose captions come from inventory settings, each with a child per name fetched for its category
 * index. Another builds a single five-level chain from one shop item's classes, and the last lists
 * only the top-level human types. Each call builds a fresh tree from current data and shares no
 * state with the others.
 */
package com.daldevex.salespoint.gui.desktop.inventory.categories;

import com.daldevex.harmony.settings.HASettingsRegistry;
import com.daldevex.harmony.settings.InventorySettings;
import com.daldevex.salespoint.entities.HumanType;
import com.daldevex.salespoint.entities.ItemColor;
import com.daldevex.salespoint.entities.ItemLabel;
import com.daldevex.salespoint.entities.ItemSize;
import com.daldevex.salespoint.entities.ItemType;
import com.daldevex.salespoint.operations.humantype.ListHumanTypeOperation;
import com.daldevex.salespoint.operations.shopitems.ListAlluniqueItemTypeCategoryNames;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.ArrayList;
import java.util.List;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;

public class DescriptionTreeBuilder {

    /**
     * Tree node payload pairing a caption with its depth and category index. Level 0 marks a
     * heading and level 1 a name under it, while catIndex stays the heading's index (1 to 3) on
     * both, so a selected child can be traced back to its heading.
     */
    public static class CategoryTagTitle {

        private final String definition;
        private final int level;

        public CategoryTagTitle(String definition, int level, int catIndex) {
            this.definition = definition;
            this.level = level;
            this.catIndex = catIndex;
        }
        private final int catIndex;

        public String getDefinition() {
            return definition;
        }

        public int getCatIndex() {
            return catIndex;
        }

        public int getLevel() {
            return level;
        }

        /**
         * JTree renders a node through its user object's toString, so the caption is what appears
         * in the tree.
         */
        public String toString() {
            return definition;
        }
    }


    /**
     * Returns a root whose children are the three headings in index order 1, 2, 3; a heading with
     * no names fetched stays a leaf.
     */
    public TreeNode getStoreTagWordsTree() {

        DefaultMutableTreeNode tree = new DefaultMutableTreeNode("Heading/Titles");

        List<CategoryTagTitle> catTitleList = new ArrayList<CategoryTagTitle>();

        InventorySettings sett = HASettingsRegistry.getInvSetting();
        catTitleList.add(new CategoryTagTitle(sett.getCategoryLabel(1), 0, 1));
        catTitleList.add(new CategoryTagTitle(sett.getCategoryLabel(2), 0, 2));
        catTitleList.add(new CategoryTagTitle(sett.getCategoryLabel(3), 0, 3));

        for (CategoryTagTitle categoryTagTitle : catTitleList) {
            DefaultMutableTreeNode humanNode = new DefaultMutableTreeNode(categoryTagTitle);
            tree.add(humanNode);


            // Runs one list operation per heading, so each call reads data three times.
            List<String> catNames = new ListAlluniqueItemTypeCategoryNames(categoryTagTitle.getCatIndex()).operate();

            for (String catName : catNames) {
                // Children reuse the parent's index, e.g. a name under heading 2 becomes (name, 1,
                // 2).
                DefaultMutableTreeNode childNode = new DefaultMutableTreeNode(new CategoryTagTitle(catName, 1, categoryTagTitle.getCatIndex()));
                humanNode.add(childNode);
            }

        }
        return tree;

    }

    /**
     * Nests the item's five class values as one path (root, human, type, label, color, size), with
     * one node per level and no siblings.
     */
    public TreeNode getStoreTreeForItem(final ShopItemView item) {
        DefaultMutableTreeNode tree = new DefaultMutableTreeNode("Categories");

        HumanType humanType = item.getClassOne();
        DefaultMutableTreeNode humanNode = new DefaultMutableTreeNode(humanType);

        ItemType typeclass = item.getClassTwo();
        DefaultMutableTreeNode typeclassNode = new DefaultMutableTreeNode(typeclass);
        humanNode.add(typeclassNode);

        ItemLabel labelClass = item.getClassThree();
        DefaultMutableTreeNode labelClassNode = new DefaultMutableTreeNode(labelClass);
        typeclassNode.add(labelClassNode);

        ItemColor colorClass = item.getClassFour();
        DefaultMutableTreeNode colorClassNode = new DefaultMutableTreeNode(colorClass);
        labelClassNode.add(colorClassNode);

        ItemSize sizeClass = item.getClassFive();
        DefaultMutableTreeNode sizeClassNode = new DefaultMutableTreeNode(sizeClass);
        colorClassNode.add(sizeClassNode);

        tree.add(humanNode);
        return tree;

    }

    /**
     * Only one level deep: each human type becomes a leaf under the root.
     */
    public TreeNode getStoreTree() {

        DefaultMutableTreeNode tree = new DefaultMutableTreeNode("Categories");

        List<HumanType> humans = new ListHumanTypeOperation().operate();
        for (HumanType humanType : humans) {
            DefaultMutableTreeNode humanNode = new DefaultMutableTreeNode(humanType);
            tree.add(humanNode);
        }

        return tree;

    }
}
