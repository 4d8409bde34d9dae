/*
 * Cancels a stored order and returns its goods to stock. Each sales pack of the order is tagged as
 * a cancelled order item, and its quantity is added back to both the shop item's store volume and
 * its item size's present quantity. A stock flow is then recorded from the pack, and the goods are
 * moved out of the layaway accounts for the customer. The pack is then unlinked and removed. The
 * order is marked CANCELLED only after every pack has been handled, and all of this work goes
 * through the caller's EntityManager.
 */
package com.daldevex.harmony.data.orders;

import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.ItemSize;
import com.daldevex.salespoint.entities.SalesDeposit;
import com.daldevex.salespoint.entities.SalesPack;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.entities.UnitPrice;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.inventory.flows.StockFlowOperation;
import com.daldevex.salespoint.operations.accounts.AccountsManager;

import java.util.List;

import javax.persistence.EntityManager;

public class CancelOrderWithPreviousPaymentsOperation extends AbstractWriteDataOperation{

    private Long orderId;
    private final UserKeys staff;

    public CancelOrderWithPreviousPaymentsOperation(Long orderId, UserKeys staff) {
        this.orderId = orderId;
        this.staff = staff;
    }

    @Override
    public void performBusiness(EntityManager em) throws Exception {

        SalesDeposit morder = em.find(SalesDeposit.class, orderId);

        List<SalesPack> sPacksList = morder.getSalesPacks();

        UserKeys mstaff = em.find(UserKeys.class, staff.getId());
        Customer customer = morder.getCustomer();

        long totalCostOfGoods = 0;

        for (SalesPack salesPack : sPacksList) {

            ShopItem itemRef = salesPack.getItem();
            totalCostOfGoods += salesPack.getTotalPrice();

            // The audit type is set while the pack still exists, before it is passed to the stock
            // flow operation and removed.
            salesPack.setAuditType(AuditTypes.CANCELLED_ORDER_ITEMS);

            UnitPrice price = itemRef.getPrice();

            // Adds the cancelled quantity back, e.g. a store volume of 10 and a pack quantity of 3
            // gives 13.
            itemRef.setVolumeInStore(itemRef.getVolumeInStore() + salesPack.getQuantity());

            Global.log(this, "Transferring Items...");

            // return the cancelled quantity to the item size stock
            ItemSize size = itemRef.getItemSize();
            // Reloaded by id so that the quantity change is made on the managed ItemSize instance.
            size = em.find(ItemSize.class, size.getId());
            size.setPresentQty(size.getPresentQty() + salesPack.getQuantity());

            new StockFlowOperation.CreateStockFlowFromSalesPackOperation(salesPack).performBusiness(em);

            // The price and quantity come from the pack being cancelled, and the customer's
            // reference number identifies whose layaway stock is moved.
            new AccountsManager.MoveInventoryFromLayawayAccounts(itemRef, "Cancelled For " + customer.getMobilePhone(), price, salesPack.getQuantity(), mstaff, customer.getReferenceNo()).performBusiness(em);

            // The links to the order, approver and customer are cleared before the pack is
            // deleted.
            salesPack.setSalesDeposit(null);
            salesPack.setApprovedBy(null);
            salesPack.setCustomer(null);
           
            em.remove(salesPack);

        }

        morder.setOrderStatus(OrderStatus.CANCELLED);

    }
}
