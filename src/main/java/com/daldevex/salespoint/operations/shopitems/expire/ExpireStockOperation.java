/*
 * Writes off an expired stock pack. It loads the pack's item view, builds a sales record priced at
 * cost with zero VAT and zero balances, and tags it with the expired audit type. It then passes
 * that record, the item id and the admin user's keys to the damaged-or-missing item operation, all
 * through the same entity manager.
 */
package com.daldevex.salespoint.operations.shopitems.expire;

import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.NewStockPack;
import com.daldevex.salespoint.entities.SalesPack;
import com.daldevex.salespoint.entities.ShopInfo;
import com.daldevex.salespoint.entities.UnitPrice;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.inventory.DamagedOrMissingItemOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.operations.store.LoadAdminUserOperation;
import com.daldevex.salespoint.operations.store.LoadShopItemForNewStockPackOperation;

import ha.lang.L;

import java.math.BigDecimal;
import java.util.Date;

import javax.persistence.EntityManager;

public class ExpireStockOperation extends AbstractWriteDataOperation {
    private NewStockPack stockPack;
    private ShopInfo shopInfo;

    public ExpireStockOperation(ShopInfo shopInfo, NewStockPack stockPack) {
        this.stockPack = stockPack;
        this.shopInfo = shopInfo;
    }

    @Override
    public void performBusiness(EntityManager em) throws Exception {
        // The view is looked up by the stock pack's id and supplies the barcode, description,
        // store and unit price used below.
        ShopItemView view = new LoadShopItemForNewStockPackOperation.LoadShopItemViewForNewStockOperation(stockPack.getId()).performBusiness(em);

        SalesPack pack = new SalesPack();
        pack.setQuantity(stockPack.getQuantity());
        // Exit time and date are taken from separate clock reads, so they can differ by a few
        // milliseconds.
        pack.setExitTime(new Date(System.currentTimeMillis()));
        pack.setExitDate(new Date(System.currentTimeMillis()));
        pack.setBarcode(view.getItemTagCode());
        UnitPrice price = view.loadUnitPriceObject(em);
        // Price, discount and unit cost all take the cost price, while balance and VAT fields are
        // zero, so the record carries cost value but no sale or tax amount.
        pack.setUnitItemDiscount(price.getCostPrice());
        pack.setUnitItemPrice(price.getCostPrice());
        pack.setUnitItemBalanceExlVat(0L);
        pack.setUnitItemVatAmount(0L);
        pack.setUnitItemVatAmountExact(BigDecimal.ZERO);
        pack.setUnitItemBalanceSalePlusVat(0L);
        pack.setUnitCostPrice(price.getCostPrice());
        pack.setItemDescription(view.getItemDescription());
        pack.setTaxable(false);
        pack.setVatIncluded(true);
        pack.setVatPercent(0f);
        pack.setStoreCode(view.getStoreId(em));
        pack.setAuditType(AuditTypes.EXPIRED);
        pack.setPromotion("Expired");
        // The remark is built with the current date as its argument.
        pack.setRemarks(L.say("Expired On #1", new Date()));
        // The admin user's keys are what the write-off operation receives as its user.
        UserKeys key = new LoadAdminUserOperation().performBusiness(em);

        // The quantity written off comes only from the sales pack, which copied it from the stock
        // pack.
        DamagedOrMissingItemOperation missingOps = new DamagedOrMissingItemOperation(view.getItemId(), null, pack, key, AuditTypes.EXPIRED);
        missingOps.performBusiness(em);
    }
}
