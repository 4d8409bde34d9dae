/*
 * Builds and prints a supplier document for one stock supply record. getInvoiceAsMap loads the
 * stock packs under the supply, resolves each one's shop item view and turns it into a SalesPack
 * priced at the unit purchase price with no discount or VAT. performAction wraps those packs as
 * SalesPackBeans, fills a Customer from the supplier's details because the printing job takes a
 * customer, and hands a ReceiptPrintingJobInfo to printDebitNote together with the user who ran
 * the action.
 */
package com.daldevex.salespoint.gui.desktop.inventory.supplier;

import com.daldevex.data.utils.CommonRandomNoUtils;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.data.sales.FinalSalesBean;
import com.daldevex.harmony.data.sales.SalesPackBean;
import com.daldevex.harmony.devices.printers.ReceiptPrintingJobInfo;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.NewStockPack;
import com.daldevex.salespoint.entities.SalesPack;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.entities.StoreSupply;
import com.daldevex.salespoint.entities.Supplier;
import com.daldevex.salespoint.inventory.suppliers.ListAllItemsUnderPurchaseOrderOperation;
import com.daldevex.salespoint.inventory.suppliers.LoadSupplierForPurchaseOrderOperation;
import com.daldevex.salespoint.operations.sales.PostSalesOuput;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.operations.store.LoadShopItemForNewStockPackOperation;

import ha.lang.L;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PrintPurchaseInvoiceAction extends HAExtendedUIPluginAction<StoreSupply> {

    /**
     * The supply record whose line items are printed; set at construction and read by both
     * methods.
     */
    private final StoreSupply invoice;

    public PrintPurchaseInvoiceAction(StoreSupply invoice) {
        super(L.say("Print Document", new String[]{""}), "print32.png");
        this.invoice = invoice;
    }

    @Override
    public void performAction(NiceDialogInteractionManager<StoreSupply> ndManager) {
        // Each map entry becomes one printed line; a HashMap keeps no order, so lines need not
        // follow the order in which the stock packs were listed.
        Map<ShopItemView, SalesPack> aslMaps = getInvoiceAsMap();
        Supplier supplier = new LoadSupplierForPurchaseOrderOperation(invoice).operate();

        List<SalesPackBean> aslSet = new ArrayList(aslMaps.size());


        // Load all the entries
        String returnNo = invoice.getSupplyReference();
        System.out.println("Keys: " + aslMaps);
        for (ShopItemView item : aslMaps.keySet()) {
            SalesPack spack = aslMaps.get(item);
            SalesPackBean sbo = new SalesPackBean(item, spack);
            aslSet.add(sbo);
        }

        // Business name fills both first name and display name, the store account number becomes
        // the reference, and a new random UUID is drawn on every print, so two prints of the same
        // supply carry different channel ids.
        Customer customer = new Customer();
        customer.setFirstname(supplier.getBusinessName());
        customer.setLastname("");
        customer.setCustomerName(supplier.getBusinessName());
        customer.setSalesCustProxy(false);
        customer.setRegisterDate(new Date());
        customer.setReferenceNo(supplier.getStoreAccountNo());
        customer.setOmniChannelId(CommonRandomNoUtils.getRandomUUID());
        customer.setMobilePhone(supplier.getSalesOrderMobileLine());
        customer.setEmailAddress(supplier.getSalesOrderEmail());
        customer.setRegisterDate(new Date());
        customer.setLastUpdatedTime(new Date());

        FinalSalesBean salesInfo = new FinalSalesBean(aslSet, 0L);
        
        String docType = "PURCHASE_NOTE";
        // A negative supply cost marks the document as a debit note; for example -500 gives
        // DEBIT_NOTE, while 0 or 1200 keep PURCHASE_NOTE.
        if (invoice.getSupplyCost() < 0) {
            docType = "DEBIT_NOTE";
        }

        PostSalesOuput pos = new PostSalesOuput(salesInfo);
        // The supply reference is the document number; both document dates here and the
        // subscription dates below are the moment of printing.
        ReceiptPrintingJobInfo receiptJob = new ReceiptPrintingJobInfo(returnNo, aslSet, pos, new java.util.Date(), new java.util.Date(), customer, docType, new ArrayList());

        receiptJob.setSubscribeStartDate(new Date());
        receiptJob.setSubscribeEndDate(new Date());

        // The same print call serves both document types; only the docType passed into the job
        // tells them apart.
        receiptJob.printDebitNote(receiptJob, getActionExecutedBy());
    }

    /**
     * Converts each stock pack of the supply to a SalesPack keyed by its shop item view. If two
     * stock packs resolve to views that are equal as map keys, they collapse to one entry, and the
     * later pack replaces the earlier.
     */
    private Map<ShopItemView, SalesPack> getInvoiceAsMap() {
        Map<ShopItemView, SalesPack> itemsMaps = new HashMap();

        ListAllItemsUnderPurchaseOrderOperation itemsrec = new ListAllItemsUnderPurchaseOrderOperation(invoice);
        List<NewStockPack> invoiceitems = itemsrec.operate();
        for (NewStockPack spack : invoiceitems) {
            // Two lookups per line: the view comes from the stock pack id, and the full ShopItem
            // comes from the view, which supplies the description, category and parent barcode.
            ShopItemView item = new LoadShopItemForNewStockPackOperation.LoadShopItemViewForNewStockOperation(spack.getId()).operate();

            ShopItem sitem = item.loadItemObject();

            AuditTypes atype = AuditTypes.RETURNSUPPLIER;

            SalesPack pack = new SalesPack();
            pack.setQuantity(spack.getQuantity());
            pack.setExitTime(spack.getNewStockTime());
            pack.setExitDate(spack.getNewStockTime());
            pack.setBarcode(item.getItemTagCode());

            pack.setDelegateId(spack.getBatchUniqueTag());

            // Every price field is the unit purchase price, with discount and VAT at zero; for a
            // cost of 250, the unit price, balance excluding VAT, balance plus VAT and cost price
            // are all 250.
            Long pCost = spack.getUnitPurchasedPrice();

            pack.setUnitItemDiscount(0L);
            pack.setUnitItemPrice(pCost);
            pack.setUnitItemBalanceExlVat(pCost);
            pack.setUnitItemVatAmount(0L);
            pack.setUnitItemVatAmountExact(BigDecimal.ZERO);
            pack.setUnitItemBalanceSalePlusVat(pCost);

            pack.setUnitCostPrice(pCost);

            pack.setLastUpdatedTime(new Date());
            pack.setItemDescription(sitem.getItemDescription());
            pack.setTaxable(Boolean.FALSE);
            pack.setVatIncluded(Boolean.TRUE);

            pack.setVatPercent(0f);
            pack.setBarcode(item.getBarcode());

            pack.setCacheDesc(sitem.getCacheDesc());
            pack.setCategoryTagId(sitem.getCategoryTagId());
            pack.setParentbarCode(sitem.getParentBarCode());
            // Every line is stamped as a supplier return, whichever docType the document later
            // gets.
            pack.setAuditType(atype);
            pack.setPromotion(spack.getRemarks());

            pack.setRemarks(spack.getRemarks());
            pack.setBatchCode(item.getBatchCode());
            itemsMaps.put(item, pack);

        }

        return itemsMaps;
    }
}
