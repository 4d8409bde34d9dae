/*
 * Manages VirtualStoreItemGroup shelves and the ShopItem rows placed on them. The operations list
 * shelves or just their labels in label order, load one shelf by label, rename it, put items on an
 * existing or a new shelf, and list or count a shelf's items. An item points at its shelf both
 * through a virtualStoreItemGroup reference and through a shelfLocation string copied from the
 * label. The listing and counting queries match only that string, so every write that changes a
 * label or a placement sets the string alongside the reference.
 */
package com.daldevex.salespoint.operations.inventory.labelling;

import com.daldevex.data.operations.data.AbstractReadDataOperation;
import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.data.operations.data.CountingDataOperation;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.entities.VirtualStoreItemGroup;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;

public class ListAllVirtualStoreItemGroupOperation extends AbstractReadListOperation<VirtualStoreItemGroup> {
    @Override
    public List<VirtualStoreItemGroup> performBusiness(EntityManager em) throws Exception {
        return getQuery(em, "SELECT v FROM VirtualStoreItemGroup v ORDER BY v.shelfLabel ASC").getResultList();
    }

    public static class ListAllVirtualStoreItemNamesGroupOperation extends AbstractReadListOperation<String> {
        @Override
        public List<String> performBusiness(EntityManager em) throws Exception {
            return getQuery(em, "SELECT v.shelfLabel FROM VirtualStoreItemGroup v ORDER BY v.shelfLabel ASC").getResultList();
        }
    }

    /**
     * Upper-cases the given name before an exact match, so it finds only labels stored in upper
     * case. getSingleResult throws when no shelf, or more than one shelf, has that label, and a
     * null name throws at toUpperCase.
     */
    public static class LoadShelfByName extends AbstractReadDataOperation<VirtualStoreItemGroup> {
        private final String shelfName;

        public LoadShelfByName(String shelfName) {
            this.shelfName = shelfName;
        }

        @Override
        public VirtualStoreItemGroup performBusiness(EntityManager em) throws Exception {
            return (VirtualStoreItemGroup) getQuery(em, "SELECT v FROM VirtualStoreItemGroup v WHERE v.shelfLabel =:lab").setParameter("lab", shelfName.toUpperCase()).getSingleResult();
        }
    }

    public static class RenameShelfLabel extends AbstractWriteDataOperation {
        private final VirtualStoreItemGroup shelfName;
        private final String newName;

        public RenameShelfLabel(VirtualStoreItemGroup shelfName, String newName) {
            this.shelfName = shelfName;
            this.newName = newName;
        }

        @Override
        public void performBusiness(EntityManager em) throws Exception {
            // em.find returns null for an unknown id, and getShelfLabel on the next line would
            // then throw.
            VirtualStoreItemGroup group = em.find(VirtualStoreItemGroup.class, shelfName.getId());
            // The group's label changes and items holding the old text in shelfLocation, which
            // ListItemsOnShelf and CountItemsOnShelf match on, take the new label.
            String oldLabel = group.getShelfLabel();
            group.setShelfLabel(newName);
            // The flush writes the new label before the bulk UPDATE runs. Bulk JPQL updates bypass
            // the persistence context, so any ShopItem already loaded in this EntityManager keeps
            // the old shelfLocation in memory. newName is not upper-cased, so LoadShelfByName
            // finds the renamed shelf only if newName is already upper case.
            em.flush();
            getQuery(em, "UPDATE ShopItem s SET s.shelfLocation=:nl WHERE s.shelfLocation=:ol").setParameter("nl", newName).setParameter("ol", oldLabel).executeUpdate();
        }
    }

    /**
     * Places each listed item on an existing shelf. Each item is reloaded, gets the shelf label as
     * its shelfLocation plus a reference to the shelf, and is appended to the shelf's itemsOnShelf
     * list, which is created on first use. A view listed twice adds the same ShopItem to that list
     * twice.
     */
    public static class AddAllToShelfOperation extends AbstractWriteDataOperation {
        private final List<ShopItemView> items;
        private final VirtualStoreItemGroup newName;
        private final UserKeys user;

        public AddAllToShelfOperation(List<ShopItemView> items, VirtualStoreItemGroup newName, UserKeys user) {
            this.items = items;
            this.newName = newName;
            this.user = user;
        }

        @Override
        public void performBusiness(EntityManager em) throws Exception {
            // The local variable shadows the field because merge returns a managed copy while the
            // argument stays detached. Every later change must go through this copy, or it is not
            // saved.
            VirtualStoreItemGroup newName = em.merge(this.newName);
            UserKeys uk = em.find(UserKeys.class, user.getId());
            newName.setAddedBy(uk);
            for (ShopItemView item : items) {
                ShopItem shopItem = item.loadFreshItemObject(em);
                shopItem.setShelfLocation(newName.getShelfLabel());
                shopItem.setVirtualStoreItemGroup(newName);
                if (newName.getItemsOnShelf() == null) {
                    newName.setItemsOnShelf(new ArrayList<ShopItem>());
                }
                newName.getItemsOnShelf().add(shopItem);
            }
            // The flush sends all changes to the database before performBusiness returns, so
            // constraint errors surface inside this operation.
            em.flush();
        }
    }

    /**
     * Works like AddAllToShelfOperation but first persists the shelf as a new entity. persist
     * makes the passed instance itself managed, so the changes made to the field afterwards are
     * tracked, with no separate managed copy.
     */
    public static class SavedAndAddAllToShelfOperation extends AbstractWriteDataOperation {
        private final List<ShopItemView> items;
        private final VirtualStoreItemGroup newName;
        private final UserKeys user;

        public SavedAndAddAllToShelfOperation(List<ShopItemView> items, VirtualStoreItemGroup newName, UserKeys user) {
            this.items = items;
            this.newName = newName;
            this.user = user;
        }

        @Override
        public void performBusiness(EntityManager em) throws Exception {
            System.out.println("Adding...." + items);
            em.persist(newName);
            UserKeys uk = em.find(UserKeys.class, user.getId());
            newName.setAddedBy(uk);
            for (ShopItemView item : items) {
                ShopItem shopItem = item.loadFreshItemObject(em);
                shopItem.setShelfLocation(newName.getShelfLabel());
                shopItem.setVirtualStoreItemGroup(newName);
                if (newName.getItemsOnShelf() == null) {
                    newName.setItemsOnShelf(new ArrayList<ShopItem>());
                }
                newName.getItemsOnShelf().add(shopItem);
            }
            em.flush();
        }
    }

    /**
     * The constructor expression builds one ShopItemView per row. The inner joins drop any item
     * that lacks a price, humanType, itemType, itemLabel, itemColor or itemSize, even when its
     * shelfLocation matches. The name is compared as given, with no upper-casing.
     */
    public static class ListItemsOnShelf extends AbstractReadListOperation<ShopItemView> {
        private final String shelfName;

        public ListItemsOnShelf(String shelfName) {
            this.shelfName = shelfName;
        }

        @Override
        public List<ShopItemView> performBusiness(EntityManager em) throws Exception {
            return getQuery(em, "SELECT NEW com.daldevex.salespoint.operations.shopitems.ShopItemView(s,h.humanType,t.wearType,l.labelName,c.colorName,z.moreInfo,p) FROM ShopItem s JOIN s.price p JOIN s.humanType h JOIN s.itemType t JOIN s.itemLabel l JOIN s.itemColor c JOIN s.itemSize z WHERE s.shelfLocation=:shelf").setParameter("shelf", shelfName).getResultList();
        }
    }

    /**
     * Counts by shelfLocation alone, without the joins ListItemsOnShelf uses. For example, five
     * matching items, one of them without a price, give a count of 5 here but only 4 views in that
     * list.
     */
    public static class CountItemsOnShelf extends CountingDataOperation {
        private final String shelfName;

        public CountItemsOnShelf(String shelfName) {
            this.shelfName = shelfName;
        }

        /**
         * Copies the label when constructed, so a rename made after construction does not change
         * which items are counted.
         */
        public CountItemsOnShelf(VirtualStoreItemGroup shelfName) {
            this.shelfName = shelfName.getShelfLabel();
        }

        @Override
        public Long performBusiness(EntityManager em) throws Exception {
            // JPQL COUNT yields a Long, hence the cast, and it is 0 when no item matches.
            return (Long) getQuery(em, "SELECT COUNT(s.id) FROM ShopItem s WHERE s.shelfLocation=:shelf").setParameter("shelf", shelfName).getSingleResult();
        }
    }
}
