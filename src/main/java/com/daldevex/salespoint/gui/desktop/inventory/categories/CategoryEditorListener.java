package com.daldevex.salespoint.gui.desktop.inventory.categories;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.salespoint.entities.HumanType;
import com.daldevex.salespoint.entities.ItemColor;
import com.daldevex.salespoint.entities.ItemLabel;
import com.daldevex.salespoint.entities.ItemSize;
import com.daldevex.salespoint.entities.ItemType;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

/**
 * Callbacks for filling a category tree. Each category entity type has its own method, which
 * receives the entity, its parent tree node and a list operation over ShopItemView.
 */
public interface CategoryEditorListener {

	/**
	 * Receives the tree model that the other callbacks add nodes under.
	 */
	void onStart(DefaultTreeModel tree);

	/**
	 * 
	 * @param node
	 *            Parent Node
	 * @param op
	 *            Category list operation
	 * @param service
	 *            Parent Category
	 */
	void onCategoryObject1(HumanType service, DefaultMutableTreeNode node,
			AbstractReadListOperation<ShopItemView> op);

	/**
	 * 
	 * @param node
	 *            Parent Node
	 * @param op
	 *            Category list operation
	 * @param service
	 *            Parent Category
	 */
	void onCategoryObject2(ItemType service, DefaultMutableTreeNode node,
			AbstractReadListOperation<ShopItemView> op);

	/**
	 * 
	 * @param node
	 *            Parent Node
	 * @param op
	 *            Category list operation
	 * @param service
	 *            Parent Category
	 */
	void onCategoryObject3(ItemLabel service, DefaultMutableTreeNode node,
			AbstractReadListOperation<ShopItemView> op);

	/**
	 * 
	 * @param node
	 *            Parent Node
	 * @param op
	 *            Category list operation
	 * @param service
	 *            Parent Category
	 */
	void onCategoryObject4(ItemColor service, DefaultMutableTreeNode node,
			AbstractReadListOperation<ShopItemView> op);

	/**
	 * 
	 * @param node
	 *            Parent Node
	 * @param op
	 *            Category list operation
	 * @param service
	 *            Parent Category
	 */
	void onCategoryObject5(ItemSize service, DefaultMutableTreeNode node,
			AbstractReadListOperation<ShopItemView> op);

}
