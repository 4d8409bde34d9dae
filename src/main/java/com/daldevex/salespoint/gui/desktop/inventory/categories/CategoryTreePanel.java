/*
 * Each build method replaces the tree model through setTree, which also sets the selection mode
 * and hands the editor the new model. For that reason the listeners and the editor should be set
 * before building. Two maps keyed by tree node hold the shared state: the presenter behind each
 * category node, and whether that node's sub categories have already been fetched. After a build,
 * valueChanged drives the rest. A tag title runs a name query through the item listener. A
 * category node first fetches its sub categories once, then informs the editor, the item listener
 * and, with multi selection, the group listener.
 */
package com.daldevex.salespoint.gui.desktop.inventory.categories;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.panels.Theme_FFFFFF_HarmonyPanel;
import com.daldevex.salespoint.entities.HumanType;
import com.daldevex.salespoint.entities.ItemColor;
import com.daldevex.salespoint.entities.ItemLabel;
import com.daldevex.salespoint.entities.ItemSize;
import com.daldevex.salespoint.entities.ItemType;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.EntityManager;
import javax.swing.BorderFactory;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * A tree of the store's categories. In object mode it shows the category records, top categories
 * first, and loads a node's sub categories when the node is selected; in tag mode it shows the
 * category names under the three configured headings. Selecting a node lists its items through the
 * listener and hands the category to the editor; in multi mode the selected groups go to the group
 * listener.
 */
public class CategoryTreePanel extends Theme_FFFFFF_HarmonyPanel implements CategoryTreeObjectReloader, TreeSelectionListener {

    /**
     * Modes read by buildTree: either category records, or category names under headings.
     */
    public static final int OPS_MODE_CAT_OBJECTS = 0;
    public static final int OPS_MODE_CAT_TAGS = 1;

    private final JTree categoryTree;
    /**
     * Replaced on every build. loadChildren inserts through it so the tree sees the new nodes.
     */
    private DefaultTreeModel treeModel;
    /**
     * Only buildTree reads it; buildTreeMulti and buildTreeForItem ignore it.
     */
    private int opsMode = OPS_MODE_CAT_OBJECTS;
    /**
     * Set by each build method. It decides the selection mode and which build rebuildTree repeats.
     */
    private boolean multiSelection;
    private ShopCategoryItemsListEventListener listener;
    private CategoryEditorListener editor;
    private SubCategorySelectionListener groupListener;
    /**
     * The presenter of each category node, and whether its sub categories are loaded yet.
     */
    private final Map<DefaultMutableTreeNode, GenericItemCategoryViewPresenter> presenters = new HashMap<DefaultMutableTreeNode, GenericItemCategoryViewPresenter>();
    /**
     * A node missing from this map counts as not yet loaded.
     */
    private final Map<DefaultMutableTreeNode, Boolean> loaded = new HashMap<DefaultMutableTreeNode, Boolean>();

    public CategoryTreePanel() {
        setApplyTranspenrencyPanel(false);
        setThemeKey("FFFFFF");
        // A placeholder root until one of the build methods runs.
        categoryTree = new JTree(new DefaultMutableTreeNode("Categories"));
        categoryTree.setFont(UIFonts.get("SEGOE_UI_0_12"));
        categoryTree.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        categoryTree.addTreeSelectionListener(this);
        JScrollPane scroll = new JScrollPane(categoryTree);
        scroll.setBorder(BorderFactory.createEmptyBorder());
        setLayout(new BorderLayout());
        add(scroll, BorderLayout.CENTER);
    }

    public void setOpsMode(int opsMode) {
        this.opsMode = opsMode;
    }

    public void setListener(ShopCategoryItemsListEventListener listener) {
        this.listener = listener;
    }

    public void setEditor(CategoryEditorListener editor) {
        this.editor = editor;
    }

    public void setGroupListener(SubCategorySelectionListener groupListener) {
        this.groupListener = groupListener;
    }

    /**
     * Builds the whole tree for the current mode, one node selected at a time.
     */
    public void buildTree() {
        multiSelection = false;
        if (opsMode == OPS_MODE_CAT_TAGS) {
            setTree((DefaultMutableTreeNode) new DescriptionTreeBuilder().getStoreTagWordsTree());
        } else {
            setObjectTree((DefaultMutableTreeNode) new DescriptionTreeBuilder().getStoreTree());
        }
    }

    /**
     * Builds the category record tree with several nodes selectable at once.
     */
    public void buildTreeMulti() {
        multiSelection = true;
        // Always builds the record tree, whatever the mode.
        setObjectTree((DefaultMutableTreeNode) new DescriptionTreeBuilder().getStoreTree());
    }

    /**
     * Shows only the category chain of one item.
     */
    public void buildTreeForItem(ShopItemView item) {
        multiSelection = false;
        // Each level of the chain is the first child of the level above it.
        DefaultMutableTreeNode root = (DefaultMutableTreeNode) new DescriptionTreeBuilder().getStoreTreeForItem(item);
        // Both maps are emptied so that nodes of the previous tree leave no entries behind.
        presenters.clear();
        loaded.clear();
        // The chain is complete as built, so no node loads further sub categories.
        for (DefaultMutableTreeNode node = root.getChildCount() > 0 ? (DefaultMutableTreeNode) root.getChildAt(0) : null;
                node != null; node = node.getChildCount() > 0 ? (DefaultMutableTreeNode) node.getChildAt(0) : null) {
            // For a chain three levels deep below the root, the loop visits three nodes. A node
            // whose record is not one of the known category classes gets no presenter, and
            // selecting it does nothing.
            GenericItemCategoryViewPresenter presenter = presenterFor(node.getUserObject());
            if (presenter != null) {
                presenters.put(node, presenter);
            }
            // Marked as loaded even without a presenter, so nothing is fetched for it later.
            loaded.put(node, Boolean.TRUE);
        }
        setTree(root);
        // getRowCount is read again on each pass, and expanding a row adds its children as new
        // rows, so a single pass opens every level.
        for (int row = 0; row < categoryTree.getRowCount(); row++) {
            categoryTree.expandRow(row);
        }
    }

    @Override
    public void rebuildTree() {
        // A tree built for a single item is not kept; it is replaced by the full tree.
        if (multiSelection) {
            buildTreeMulti();
        } else {
            buildTree();
        }
    }

    private void setObjectTree(DefaultMutableTreeNode root) {
        presenters.clear();
        loaded.clear();
        // Only the root's direct children get presenters here. Deeper nodes get theirs in
        // loadChildren when their parent is selected.
        for (int i = 0; i < root.getChildCount(); i++) {
            DefaultMutableTreeNode node = (DefaultMutableTreeNode) root.getChildAt(i);
            presenters.put(node, presenterFor(node.getUserObject()));
        }
        setTree(root);
    }

    /**
     * The presenter of a category record, made by the factory of its level.
     */
    private static GenericItemCategoryViewPresenter presenterFor(Object category) {
        // Returns null for any value that is not one of the five category classes.
        if (category instanceof HumanType) {
            return new SimpleHumanGDPFactory().makePresenter((HumanType) category);
        } else if (category instanceof ItemType) {
            return new SimpleTypeGDPFactory().makePresenter((ItemType) category);
        } else if (category instanceof ItemLabel) {
            return new SimpleLabelGDPFactory().makePresenter((ItemLabel) category);
        } else if (category instanceof ItemColor) {
            return new SimpleColorGDPFactory().makePresenter((ItemColor) category);
        } else if (category instanceof ItemSize) {
            return new SimpleSizeGDPFactory().makePresenter((ItemSize) category);
        }
        return null;
    }

    private void setTree(DefaultMutableTreeNode root) {
        // A new model each time, so the old nodes leave the view.
        treeModel = new DefaultTreeModel(root);
        // Several paths can be selected only after buildTreeMulti; otherwise only one path at a
        // time.
        categoryTree.getSelectionModel().setSelectionMode(multiSelection
                ? TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION : TreeSelectionModel.SINGLE_TREE_SELECTION);
        categoryTree.setModel(treeModel);
        if (editor != null) {
            // The editor is told of each new model, but only if it was set before the build.
            editor.onStart(treeModel);
        }
    }

    @Override
    public void valueChanged(TreeSelectionEvent e) {
        TreePath path = e.getNewLeadSelectionPath();
        // A null lead path means the selection was cleared. In multi mode the group listener still
        // hears about it, with lists built from whatever remains selected.
        if (path == null) {
            if (multiSelection && groupListener != null) {
                notifyGroups();
            }
            return;
        }
        DefaultMutableTreeNode node = (DefaultMutableTreeNode) path.getLastPathComponent();
        Object value = node.getUserObject();
        // Tag titles have no presenter, so they are handled before the presenter lookup.
        if (value instanceof DescriptionTreeBuilder.CategoryTagTitle) {
            onTagSelected((DescriptionTreeBuilder.CategoryTagTitle) value);
            return;
        }
        GenericItemCategoryViewPresenter presenter = presenters.get(node);
        // Nodes with no presenter, such as the root of the record tree, do nothing.
        if (presenter == null) {
            return;
        }
        // Sub categories are fetched before the editor and listener hear of the node, so both see
        // it with its children.
        loadChildren(node, presenter);
        AbstractReadListOperation<ShopItemView> items = presenter.getListView();
        if (editor != null) {
            notifyEditor(value, node, items);
        }
        if (listener != null) {
            listener.setCurrent(presenter);
        }
        // In multi mode the group lists are rebuilt from the whole selection on every change.
        if (multiSelection && groupListener != null) {
            notifyGroups();
        }
    }

    private void loadChildren(DefaultMutableTreeNode node, GenericItemCategoryViewPresenter presenter) {
        // Fetches at most once per node, and never below the last category level.
        if (Boolean.TRUE.equals(loaded.get(node)) || presenter.isLastCat()) {
            return;
        }
        // Marked before the fetch, so a null or empty result is not fetched again on the next
        // selection.
        loaded.put(node, Boolean.TRUE);
        GDPFactory childFactory = presenter.getChildFactory();
        // Children are listed through the presenter using the node's own view id. Each child then
        // gets a presenter from the child level's factory.
        List children = presenter.getAllChildOperations(presenter.getViewId()).operate();
        if (children == null || childFactory == null) {
            return;
        }
        for (Object child : children) {
            DefaultMutableTreeNode childNode = new DefaultMutableTreeNode(child);
            presenters.put(childNode, childFactory.makePresenter(child));
            // Inserting through the model rather than the node makes the tree show the new rows.
            treeModel.insertNodeInto(childNode, node, node.getChildCount());
        }
        categoryTree.expandPath(new TreePath(node.getPath()));
    }

    private void notifyEditor(Object value, DefaultMutableTreeNode node, AbstractReadListOperation<ShopItemView> items) {
        // Each record class has its own editor callback, numbered 1 to 5 in the same order as the
        // checks in presenterFor.
        if (value instanceof HumanType) {
            editor.onCategoryObject1((HumanType) value, node, items);
        } else if (value instanceof ItemType) {
            editor.onCategoryObject2((ItemType) value, node, items);
        } else if (value instanceof ItemLabel) {
            editor.onCategoryObject3((ItemLabel) value, node, items);
        } else if (value instanceof ItemColor) {
            editor.onCategoryObject4((ItemColor) value, node, items);
        } else if (value instanceof ItemSize) {
            editor.onCategoryObject5((ItemSize) value, node, items);
        }
    }

    /**
     * Hands every selected top, sub and label category to the group listener, one list a level.
     */
    private void notifyGroups() {
        // All three lists are always sent, even when empty. Selected colour and size nodes go into
        // none of them.
        List<HumanType> humans = new ArrayList<HumanType>();
        List<ItemType> types = new ArrayList<ItemType>();
        List<ItemLabel> labels = new ArrayList<ItemLabel>();
        // Null when nothing is selected, which leaves all three lists empty.
        TreePath[] paths = categoryTree.getSelectionPaths();
        if (paths != null) {
            for (TreePath path : paths) {
                Object value = ((DefaultMutableTreeNode) path.getLastPathComponent()).getUserObject();
                if (value instanceof HumanType) {
                    humans.add((HumanType) value);
                } else if (value instanceof ItemType) {
                    types.add((ItemType) value);
                } else if (value instanceof ItemLabel) {
                    labels.add((ItemLabel) value);
                }
            }
        }
        groupListener.onGroupSelected(humans);
        groupListener.onTypeGroupSelected(types);
        groupListener.onLabelGroupSelected(labels);
    }

    /**
     * A name under a heading lists every item whose category at that heading's level has the name.
     */
    private void onTagSelected(DescriptionTreeBuilder.CategoryTagTitle tag) {
        // Tags at level 0 list nothing, and nothing runs without an item listener.
        if (tag.getLevel() == 0 || listener == null) {
            return;
        }
        listener.onOperation(new ListItemsWithCategoryNameOperation(tag.getCatIndex(), tag.getDefinition()), false, null);
    }

    /**
     * The items whose category at level 1, 2 or 3 (top, sub or label category) has a given name.
     */
    public static class ListItemsWithCategoryNameOperation extends AbstractReadListOperation<ShopItemView> {

        private final int level;
        private final String name;

        public ListItemsWithCategoryNameOperation(int level, String name) {
            this.level = level;
            this.name = name;
        }

        @SuppressWarnings("unchecked")
        @Override
        public List<ShopItemView> performBusiness(EntityManager em) throws Exception {
            String field;
            // Level 2 compares the item type, level 3 the label name, and every other value, 1
            // included, the human type. A level of 5 would therefore still match on the human
            // type.
            switch (level) {
                case 2:
                    field = "t.wearType";
                    break;
                case 3:
                    field = "l.labelName";
                    break;
                default:
                    field = "h.humanType";
                    break;
            }
            // Uses inner joins on all six relations, so an item missing any of them is never
            // returned. The name is bound as a parameter, and field is always one of the three
            // fixed paths above. Each row becomes a ShopItemView through the constructor
            // expression.
            return getQuery(em, "SELECT NEW com.daldevex.salespoint.operations.shopitems.ShopItemView(s,h.humanType,t.wearType,l.labelName,c.colorName,z.moreInfo,p) FROM ShopItem s JOIN s.price p JOIN s.humanType h JOIN s.itemType t JOIN s.itemLabel l JOIN s.itemColor c JOIN s.itemSize z WHERE "
                    + field + "=:name").setParameter("name", name).getResultList();
        }
    }
}
