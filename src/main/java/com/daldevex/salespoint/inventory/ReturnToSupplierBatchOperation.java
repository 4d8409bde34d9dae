/*
 * Records a return of stock to a supplier against the supplier invoice that a given stock pack
 * arrived on. performBusiness finds the StoreSupply linked to the pack and, if there is one,
 * netInvoicePurchase credits inventory and debits payables by the returned cost, writes a supplier
 * payable record and persists a negative-quantity stock pack. That pack is filed under a return
 * invoice keyed "RET" + batch tag + "-" + arrival code, which is created or added to. The original
 * invoice is then stamped with that return reference and its return total grows. Stock levels are
 * reduced through PostUpdatedReturnOrder only when the override is set, or when batch, parent
 * batch and supplier all match and the pack type is not pending.
 */
package com.daldevex.salespoint.inventory;

import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.NewStockPack;
import com.daldevex.salespoint.entities.ShopAccountType;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.entities.StoreSupply;
import com.daldevex.salespoint.entities.Supplier;
import com.daldevex.salespoint.entities.SupplierPayable;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.inventory.suppliers.ListAllItemsUnderPurchaseOrderOperation;
import com.daldevex.salespoint.operations.accounts.AccountsManager;
import com.daldevex.salespoint.operations.accounts.AccountsPostingOperation;
import com.daldevex.salespoint.operations.audit.LoadSupplierForNewStockPackOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.operations.store.PostUpdatedReturnOrder;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;

public class ReturnToSupplierBatchOperation extends AbstractWriteDataOperation {

    private Supplier supplier;

    /**
     * Filled in by performBusiness with the invoice the pack arrived on; stays null if the pack
     * has none.
     */
    private StoreSupply supplyInvoice;

    private NewStockPack spack;

    /**
     * Quantity being returned, as a positive count; it is negated for the return pack and the
     * return invoice.
     */
    private Double itemReturn;

    private UserKeys user;

    /**
     * Supplies the audit time used for every date here, the approving staff member and the
     * reduce-override flag.
     */
    private ReportInfoPack inputPack;

    /**
     * Gives the shop item id to load and the batch code checked against the pack's unique tag.
     */
    private ShopItemView item;

    public ReturnToSupplierBatchOperation(Supplier supplier, NewStockPack rePack,
            Double itemReturn, UserKeys user, ReportInfoPack inputPack, ShopItemView realProduct) {
        super();
        this.supplier = supplier;
        this.spack = rePack;
        this.itemReturn = itemReturn;
        this.user = user;
        this.inputPack = inputPack;
        this.item = realProduct;
    }

    @Override
    public void performBusiness(EntityManager em) throws Exception {
        List<StoreSupply> supplylist = getQuery(em, "SELECT u FROM NewStockPack k JOIN k.storeSupply u WHERE k.id=:kid")
                .setParameter("kid", spack.getId())
                .getResultList();
        // A pack with no linked invoice posts nothing and is not flushed.
        if (supplylist.isEmpty())
            return;
        supplyInvoice = supplylist.get(0);
        netInvoicePurchase(supplyInvoice, itemReturn, em);
        // Pushes everything persisted or merged in netInvoicePurchase to the database within this
        // operation.
        em.flush();
    }

    /**
     * Builds and persists a supplier payable line for the returned quantity, using the original
     * invoice reference as its sales invoice number; the unit price and amount fields are zero, so
     * it carries only quantity, item details and dates.
     */
    private SupplierPayable createVendorPayable(EntityManager em, UserKeys user,
            ShopItem item, Double volume, Date stockoutDate, String stockOutBatchId) throws Exception {
        // Managed copy of the user for the association; the staff name below still comes from the
        // passed object.
        UserKeys createdBy = em.find(UserKeys.class, user.getId());

        Supplier isupplier = em.find(Supplier.class, supplier.getId());

        SupplierPayable sp1 = new SupplierPayable();
        sp1.setBarcode(item.getBarCode());
        sp1.setBatchCode(item.getBatchNo());
        sp1.setItemDescription(item.getItemDescription());
        sp1.setParentbarCode(item.getParentBarCode());
        sp1.setSalesInvoiceNo(stockOutBatchId);
        sp1.setQuantity(volume);
        sp1.setUnitCostPrice(0l);
        sp1.setUnitItemBalanceExlVat(0l);
        sp1.setUnitItemBalanceSalePlusVat(0l);
        sp1.setUnitItemDiscount(0l);
        sp1.setUnitItemPrice(0l);
        sp1.setUnitItemVatAmount(0l);
        sp1.setUnitShelfPrice(0l);
        sp1.setStoreCode(item.getStoreCode());
        sp1.setSalesDate(stockoutDate);
        sp1.setSalesTime(stockoutDate);
        sp1.setLastUpdatedTime(new Date());
        sp1.setEventType(AuditTypes.RETURNSUPPLIER);
        sp1.setStaffName(user.getFullname());
        sp1.setRemarks("Returned");
        // Persisted before the associations are set; the entity is managed from here, so the links
        // set afterwards are written at flush.
        em.persist(sp1);
        sp1.setItem(item);
        sp1.setUser(createdBy);
        sp1.setSupplier(isupplier);
        System.out.println("Supplier payable: " + sp1);
        return sp1;
    }

    /**
     * Carries out the whole return for one invoice: ledger postings, payable record, return pack,
     * return invoice, and the optional stock reduction. Entity copies are reloaded through em so
     * that the associations point at managed instances.
     */
    private void netInvoicePurchase(StoreSupply orderi,
            Double itemQty, EntityManager em) throws Exception {
        Long costPrice = spack.getUnitPurchasedPrice();
        System.out.println("Quantity to return: " + itemQty);

        // Negative counterpart of the quantity, used for the return pack and added to the return
        // invoice volume.
        Double invertQty = -itemQty;

        // The positive cost drives both ledger postings and the return total; its negation is
        // stored on the pack and the return invoice.
        Long totalCost = CommonMathsUtil.multiply(costPrice, itemQty);
        Long invertCost = -totalCost;
        Long salePrice = spack.getUnitSellingPrice();
        Long totalSales = CommonMathsUtil.multiply(salePrice, itemQty);
        Long invertSales = -totalSales;

        Supplier isupplier = em.find(Supplier.class, supplier.getId());
        ShopItem sitem = em.find(ShopItem.class, item.getItemId());
        UserKeys keys = em.find(UserKeys.class, user.getId());
        UserKeys approvedBy = em.find(UserKeys.class, inputPack.getApprovalStaff().getId());

        // Supplier recorded for the original pack, compared with the item's current supplier
        // below.
        Supplier entrySupplier = new LoadSupplierForNewStockPackOperation(spack).performBusiness(em);

        boolean confirmsupplier = sitem.getSupplier().getId().equals(entrySupplier.getId());

        System.out.println("Invoice No: ");

        // Case-insensitive checks that the item's batch and parent batch still match the pack
        // being returned; both must hold for stock to be reduced without the override.
        boolean deductCurrentLevels = item.getBatchCode()
                .equalsIgnoreCase(spack.getBatchUniqueTag());
        boolean deductCurrentLevels2 = sitem.getParentBatchNo()
                .equalsIgnoreCase(spack.getItemArrivalCode());

        // The original pack's type, used only to exclude NEW_STOCK_PENDING packs from the stock
        // reduction.
        AuditTypes returnatpe = AuditTypes.valueOfStr(spack.getType());

        orderi.setLastUpdatedTime(new Date());

        UserKeys createdBy = em.find(UserKeys.class, user.getId());

        // Inventory is credited and payables debited by the same positive totalCost, both tagged
        // with the original invoice reference, so the two entries offset each other.
        AccountsPostingOperation updateAccountsInventory = new AccountsPostingOperation(
                ShopAccountType.INVENTORY_ACCOUNT,
                totalCost, AccountsManager.AccountMode.CREDIT,
                "RET. Supply of "
                + spack.getItemDescription(), Supplier.class,
                supplier.getId(), supplier.getStoreAccountNo(),
                inputPack.getAuditTime(), createdBy, orderi.getSupplyReference());
        updateAccountsInventory.performBusiness(em);

        AccountsPostingOperation updateAccountsPayable = new AccountsPostingOperation(
                ShopAccountType.ACCOUNT_PAYABLE, totalCost,
                AccountsManager.AccountMode.DEBIT, "RET. Supply of "
                + spack.getItemDescription(), Supplier.class,
                supplier.getId(), supplier.getStoreAccountNo(),
                inputPack.getAuditTime(), createdBy, orderi.getSupplyReference());
        updateAccountsPayable.performBusiness(em);

        // The returned payable record is not used further here.
        createVendorPayable(em, user, sitem, itemQty, inputPack.getAuditTime(), orderi.getSupplyReference());


        // Return invoice reference; batch tag "B7" and arrival code "A2" give "RETB7-A2", so
        // repeated returns of the same batch and arrival share one return invoice.
        String supplyRef = "RET" + spack.getBatchUniqueTag() + "-" + spack.getItemArrivalCode();

        NewStockPack arrivalpack = new NewStockPack();

        arrivalpack.setQuantity(invertQty);
        arrivalpack.setCartonQty(spack.getCartonQty());
        arrivalpack.setBatchUniqueTag(spack.getBatchUniqueTag());
        arrivalpack.setItemDescription(spack.getItemDescription());
        arrivalpack.setBarcode(spack.getBarcode());
        arrivalpack.setType(AuditTypes.RETURNSUPPLIER);
        // Stays false unless the stock reduction below runs.
        arrivalpack.setProcessed(Boolean.FALSE);
        arrivalpack.setItemTag(spack.getBarcode());
        arrivalpack.setUnitCartonPrice(costPrice);
        arrivalpack.setUnitPurchasedPrice(costPrice);
        arrivalpack.setUnitPurchasedPriceExact(BigDecimal.valueOf(costPrice));
        // Selling, retail and forex fields all carry the purchase cost, so the return pack is
        // valued at cost throughout.
        arrivalpack.setUnitSellingPrice(costPrice);
        arrivalpack.setUnitRetailPrice(costPrice);
        arrivalpack.setUnitForexCostPrice(costPrice);
        arrivalpack.setTotalPurchasedPrice(invertCost);
        arrivalpack.setSupplyReference(supplyRef);
        // The return pack's arrival code points back to the original pack's supply reference.
        arrivalpack.setItemArrivalCode(spack.getSupplyReference());
        arrivalpack.setArrivalDate(inputPack.getAuditTime());
        arrivalpack.setNewStockDate(inputPack.getAuditTime());
        arrivalpack.setNewStockTime(inputPack.getAuditTime());

        em.persist(arrivalpack);

        // Links are set after persist and written at flush; the supplier here is the constructor's
        // object, which the new-invoice branch swaps for the managed one.
        arrivalpack.setItem(spack.getItem());
        arrivalpack.setSupplier(supplier);

        arrivalpack.setAddedBy(createdBy);
        arrivalpack.setApprovedBy(createdBy);

        // Looks for a return invoice already filed under supplyRef; null means this is the first
        // return for it.
        StoreSupply orderx = new ListAllItemsUnderPurchaseOrderOperation.LoadPurchaseOrderByReferenceNoOperation(supplyRef)
                .performBusiness(em);

        // Payment due date is counted from today using the supplier's payable period unit and
        // value.
        Date paymentDue = CommonDateUtils.getDateFromToday(isupplier.getPayablePeriodMetric(), isupplier.getPayablePeriodValue());

        System.out.println("Supply Cost: " + invertCost);

        // First return under this reference: the invoice starts as delivered and posted, unpaid,
        // at exchange rate 1.0, with one line and the negative cost, sales and volume of this
        // pack.
        if (orderx == null) {
            orderx = new StoreSupply();

            orderx.setSupplyReference(supplyRef);

            orderx.setSupplyBatchNo(arrivalpack.getBatchUniqueTag());

            orderx.setLastUpdatedTime(inputPack.getAuditTime());
            orderx.setShippingAddress("");
            orderx.setSupplyNo(supplyRef);
            orderx.setSupplyDate(inputPack.getAuditTime());
            orderx.setOrderDate(inputPack.getAuditTime());
            orderx.setOrderStage("DELIVERED");
            orderx.setPaidFully(Boolean.FALSE);
            orderx.setSupplyItems(new ArrayList<>());
            orderx.setTotalPaidAmount(0l);
            orderx.setTotalSupplyVolume(invertQty);
            orderx.setSupplierName(supplier.getBusinessName());

            orderx.setSupplyCost(invertCost);
            orderx.setSalesPrice(invertSales);
            orderx.setAdjustable(Boolean.FALSE);
            orderx.setPostedPartly(Boolean.TRUE);
            orderx.setPostedToInventory(Boolean.TRUE);
            // Replaced below by the supplier-based due date.
            orderx.setPaymentDueDate(new Date());

            orderx.setBankAccountNo(isupplier.getBankAccountNo());

            orderx.setBankName(isupplier.getBankName());

            orderx.setBankId(isupplier.getBankSortCode());

            orderx.setPaymentDueDate(paymentDue);

            orderx.setInitialPayments(0l);
            orderx.setEnterAsNewEntry(Boolean.FALSE);
            orderx.setLastUpdatedTime(new Date());
            orderx.setApprovedTime(new Date());

            orderx.setExchRate(1.0f);

            orderx.setCurr(isupplier.getCurrencyCode());

            em.persist(orderx);

            orderx.setPreparedBy(createdBy);
            orderx.setApprovedBy(createdBy);
            orderx.setLineItems(1);
            orderx.setSupplier(isupplier);

            arrivalpack.setStoreSupply(orderx);
            arrivalpack.setSupplyReference(supplyRef);
            arrivalpack.setSupplier(isupplier);

        } else {

            orderx.setBankAccountNo(isupplier.getBankAccountNo());

            orderx.setBankName(isupplier.getBankName());

            orderx.setBankId(isupplier.getBankSortCode());

            orderx.setPaymentDueDate(paymentDue);

            orderx.setSupplierName(supplier.getBusinessName());

            // Adds this pack's negative amounts to the running totals: an existing cost of -1500
            // and an invertCost of -1000 give -2500, and line items go up by one.
            orderx.setSupplyCost(orderx.getSupplyCost() + invertCost);
            orderx.setSalesPrice(orderx.getSalesPrice() + invertSales);

            orderx.setLineItems(orderx.getLineItems() + 1);
            orderx.setTotalSupplyVolume(orderx.getTotalSupplyVolume() + arrivalpack
                    .getQuantity());
            arrivalpack.setStoreSupply(orderx);
            arrivalpack.setSupplyReference(supplyRef);
        }

        // Links the original invoice to its return invoice; returnTotal rises by the positive
        // cost, e.g. 2000 + 1000 = 3000.
        orderi.setReturnSupplyRef(orderx.getSupplyReference());

        orderi.setReturnTotal(orderi.getReturnTotal() + totalCost);

        em.merge(orderi);

        // && binds tighter than ||, so this is override OR (all three matches AND type not
        // NEW_STOCK_PENDING); with override true, pending packs are still posted.
        if (inputPack.getReduceOverride()
                ||
                (deductCurrentLevels && confirmsupplier && deductCurrentLevels2) &&
                        returnatpe != AuditTypes.NEW_STOCK_PENDING) {
            new PostUpdatedReturnOrder(approvedBy, arrivalpack).performBusiness(em);
            // Marks the return pack processed only after the reduction has been posted.
            arrivalpack.setProcessed(Boolean.TRUE);
        }


        em.flush();

    }
}
