/*
 * Copies an existing shop item into another store record by loading it, taking its category chain
 * and price, and running a CreateShopItemFromAllCategoryOperation with those values. The volume
 * comes from the view's invoice volume, and the store id, barcodes, expiry, description, batch
 * code, remarks, picture, shelf and selling rules all come from the IStockDataProvider. The inner
 * operation is configured completely before its performBusiness is called with the same
 * EntityManager, so both operations work within one persistence context.
 */
package com.daldevex.salespoint.operations.shopitems;

import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.salespoint.entities.HumanType;
import com.daldevex.salespoint.entities.ItemColor;
import com.daldevex.salespoint.entities.ItemLabel;
import com.daldevex.salespoint.entities.ItemSize;
import com.daldevex.salespoint.entities.ItemType;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.entities.UnitPrice;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.inventory.IStockDataProvider;

import javax.persistence.EntityManager;

public class CreateVirtualStoreTransferOperation extends AbstractWriteDataOperation {

    /**
     * Built anew on every performBusiness call rather than in the constructor, because it needs
     * values read from the source item.
     */
    private CreateShopItemFromHumanTypeOperation operation;
    private IStockDataProvider provider;
    private UserKeys user;
    private ShopItemView item;

    public CreateVirtualStoreTransferOperation(
            IStockDataProvider provider, UserKeys user, ShopItemView item) {

        this.user = user;
        this.item = item;
        this.provider = provider;

    }

    

    public IStockDataProvider getProvider() {
        return provider;
    }

    @Override
    public void performBusiness(EntityManager em) throws Exception {

        // The view's item id must name an existing ShopItem; find returns null otherwise and the
        // getters below throw.
        ShopItem lineitem = em.find(ShopItem.class, item.getItemId());
        HumanType mhuman = lineitem.getHumanType();
        ItemType mtype = lineitem.getItemType();
        ItemLabel mlabel = lineitem.getItemLabel();
        ItemColor mcolor = lineitem.getItemColor();
        ItemSize msize = lineitem.getItemSize();
        UnitPrice price = lineitem.getPrice();

        // The source item's own human type, type, label, color, size and price objects are handed
        // on unchanged, so the new item shares its category chain with the original.
        operation
                = new CreateShopItemFromAllCategoryOperation(
                        mhuman,
                        mtype,
                        mlabel,
                        mcolor,
                        msize,
                        item.getInvoiceVolume(),
                        price,
                        provider.getSourceStoreId());

        operation.setProvider(provider);
        operation.setProvider(getProvider());
        operation.setUseManubarcode(getProvider().isManufacturerCode());
        operation.setUseInternalCode(getProvider().isInternalCode());
        operation.setNeverExpire(getProvider().isNeverExpire());
        operation.setExpireDate(getProvider().getExpiryDate());
        operation.setDescription(getProvider().getItemDescriptionStr());
        // The provider's unique batch code serves as both the batch code and the quick tag.
        operation.setBatchCode(getProvider().getUniqueBatchCode());
        operation.setQuickTag(getProvider().getUniqueBatchCode());
        operation.setCreatedBy(this.user);

        // The internal tracking barcode is derived from the source item's five category levels.
        String internalBarcode
                = getProvider()
                        .createItemBarcodeLabel(
                                mhuman,
                                mtype,
                                mlabel,
                                mcolor,
                                msize
                        );

        operation.setInternalTrackingBarcode(internalBarcode);

        operation.setRemarks(getProvider().getRemark());

        String barcodeValue = getProvider().getManuBarCodeValue();

        operation.setManuBarcode(barcodeValue);

        operation.setItemFileLink(getProvider().getItemPicture());
        operation.setShelfNo(getProvider().getShelfLocation());

        operation.setDontSellOnExpire(getProvider().isNeverSellIfExpire());

        // Every setter above must run before this call, because the inner operation reads its
        // settings while creating the item.
        operation.performBusiness(em);

    }

}
