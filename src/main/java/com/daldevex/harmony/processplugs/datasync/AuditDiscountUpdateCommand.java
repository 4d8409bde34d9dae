/*
 * Applies a discount to an existing invoice in response to a DISCOUNT_UPDATE cloud command. The
 * invoice is found by the packet's item description, and the JSON metadata is parsed by Gson into
 * a DiscountPack. Either a bulk percentage is applied to every line, or fixed per-unit amounts are
 * applied to lines whose barcode appears in itemRates. Each changed line's balances and VAT are
 * recomputed, the invoice totals are rebuilt from every line, and all writes go out in one batch.
 * On success the UI listeners are notified and an online invoice sync is started.
 */
package com.daldevex.harmony.processplugs.datasync;

import com.daldevex.data.operations.bridge.AbstractBridgeOperation;
import com.daldevex.data.operations.data.DefaultUpdateDataOperation;
import com.daldevex.data.operations.data.WritingDataOperation;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.UIPropagationMode;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.plugin.invoices.RequestInvoiceOnlineSyncCallPlug;
import com.daldevex.salespoint.entities.CloudCommand;
import com.daldevex.salespoint.entities.CustomerInvoice;
import com.daldevex.salespoint.entities.SalesPack;
import com.daldevex.salespoint.entities.UnitPrice;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.operations.invoicing.InvoiceOperations;
import com.daldevex.salespoint.operations.invoicing.ListItemsUnderInvoiceOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.operations.store.LoadShopItemForSalesPackOperation;
import com.google.gson.Gson;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AuditDiscountUpdateCommand extends AbstractCloudCommandProcessor {

    /**
     * Gson fills these fields by name from the metadata JSON, e.g.
     * {"useBulkRate":false,"itemRates":{"600123":50}}. Only useBulkRate, bulkRate and itemRates
     * are read by handleCommand.
     */
    public static class DiscountPack {

        private String invoiceId;
        private String userId;
        private Boolean useBulkRate;
        private Double bulkRate;
        /**
         * Maps a barcode to a per-unit discount in the same units as the line's unit price,
         * because the value is subtracted from getUnitItemPrice directly.
         */
        private Map<String, Long> itemRates;

    }

    @Override
    public String getCommandHandle() {

        return "DISCOUNT_UPDATE";
    }

    @Override
    public CloudCommandResponse handleCommand(NiceDialogInteractionManager ops, UserKeys user, UserKeys approvals, CloudCommand commandPacket) throws RemoteCommandException {

        try {

            // The invoice reference comes from the packet's item description, not from
            // DiscountPack.invoiceId.
            String invoiceId = commandPacket.getItemDescribe();
            System.out.println("Loading by Invoice ID: " + invoiceId);

            InvoiceOperations.LoadInvoiceByReferenceNoOperation ds = new InvoiceOperations.LoadInvoiceByReferenceNoOperation(invoiceId);
            CustomerInvoice cinvoice = ds.operate();
            if (cinvoice == null) {

                return new CloudCommandResponse(false, "INVOICE NOT FOUND", commandPacket);

            }
            String dpakstr = commandPacket.getCommandMetaData();
            DiscountPack dpack = new Gson().fromJson(dpakstr, DiscountPack.class);

            Map<String, Long> itemRates = dpack.itemRates;
            List<SalesPack> items = new ListItemsUnderInvoiceOperation(cinvoice).operate();

            List<WritingDataOperation> alldatawrites = new ArrayList<>();

            // These accumulators sum over every invoice line, touched or not, so the invoice
            // totals describe the whole invoice after the update.
            Double totalQty = 0.0;
            BigDecimal totalCost = BigDecimal.ZERO;
            BigDecimal totalDiscount = BigDecimal.ZERO;
            BigDecimal totalVat = BigDecimal.ZERO;
            Boolean usebulk = dpack.useBulkRate;
            // When true, every line gets the bulk percentage and itemRates is not consulted.
            if (usebulk) {
                Double dbn = dpack.bulkRate;
                for (SalesPack item : items) {

                    ShopItemView iview = new LoadShopItemForSalesPackOperation.LoadShopItemViewForSalesPackOperation(item.getId()).operate();
                    UnitPrice price = iview.loadUnitPriceObject();
                    // The per-unit discount is derived by CommonMathsUtil from the bulk rate,
                    // passed as a float, and the unit price. The result is then subtracted from
                    // the unit price below.
                    Long discountcut = CommonMathsUtil.calculateXPercentageOfValueNegative(dbn.floatValue(), item.getUnitItemPrice());
                    item.setUnitItemDiscount(discountcut);
                    // With VAT included, the discounted price is the VAT-inclusive balance and the
                    // VAT is taken out of it. Without VAT, the discounted price is the ex-VAT
                    // balance and VAT is added on top. For example, price 1000 and discount 100
                    // give a balance of 900 in both cases; without VAT, a VAT amount v then makes
                    // the inclusive balance 900 + v.
                    if (cinvoice.getVatIncluded()) {

                        item.setUnitItemBalanceSalePlusVat(item.getUnitItemPrice() - discountcut);
                        Long vatAmount = CommonMathsUtil.calculateIncludedPercent(item.getUnitItemBalanceSalePlusVat(), price.getPercentTax());
                        item.setUnitItemVatAmount(vatAmount);

                    } else {

                        item.setUnitItemBalanceExlVat(item.getUnitItemPrice() - discountcut);
                        Long vatAmount = CommonMathsUtil.calculateExcludedPercentValue(item.getUnitItemBalanceExlVat(), price.getPercentTax());
                        item.setUnitItemVatAmount(vatAmount);
                        item.setUnitItemBalanceSalePlusVat(item.getUnitItemBalanceExlVat() + vatAmount);

                    }

                    alldatawrites.add(new DefaultUpdateDataOperation(item));
                    // Per-unit values are multiplied by quantity as BigDecimal, so the sums can
                    // hold fractional quantities until they are converted at the end.
                    totalCost = totalCost.add(CommonMathsUtil.multiplyAsBig(item.getUnitItemBalanceSalePlusVat(), item.getQuantity()));
                    totalQty = totalQty + item.getQuantity();
                    totalDiscount = totalDiscount.add(CommonMathsUtil.multiplyAsBig(item.getUnitItemDiscount(), item.getQuantity()));
                    totalVat = totalVat.add(CommonMathsUtil.multiplyAsBig(item.getUnitItemVatAmount(), item.getQuantity()));
                }
            } else {
                for (SalesPack item : items) {
                    String barcode = item.getBarcode();
                    System.out.println("Updating item..." + item);
                    // Lines whose barcode is not in itemRates are neither changed nor rewritten,
                    // but their stored values still feed the totals below.
                    if (itemRates.containsKey(barcode)) {
                        ShopItemView iview = new LoadShopItemForSalesPackOperation.LoadShopItemViewForSalesPackOperation(item.getId()).operate();
                        UnitPrice price = iview.loadUnitPriceObject();
                        Long discountcut = itemRates.get(barcode);
                        item.setUnitItemDiscount(discountcut);
                        if (cinvoice.getVatIncluded()) {

                            item.setUnitItemBalanceSalePlusVat(item.getUnitItemPrice() - discountcut);
                            Long vatAmount = CommonMathsUtil.calculateIncludedPercent(item.getUnitItemBalanceSalePlusVat(), price.getPercentTax());
                            item.setUnitItemVatAmount(vatAmount);

                        } else {

                            item.setUnitItemBalanceExlVat(item.getUnitItemPrice() - discountcut);
                            Long vatAmount = CommonMathsUtil.calculateExcludedPercentValue(item.getUnitItemBalanceExlVat(), price.getPercentTax());
                            item.setUnitItemVatAmount(vatAmount);
                            item.setUnitItemBalanceSalePlusVat(item.getUnitItemBalanceExlVat() + vatAmount);

                        }

                        alldatawrites.add(new DefaultUpdateDataOperation(item));
                    }
                    totalCost = totalCost.add(CommonMathsUtil.multiplyAsBig(item.getUnitItemBalanceSalePlusVat(), item.getQuantity()));
                    totalQty = totalQty + item.getQuantity();
                    totalDiscount = totalDiscount.add(CommonMathsUtil.multiplyAsBig(item.getUnitItemDiscount(), item.getQuantity()));
                    totalVat = totalVat.add(CommonMathsUtil.multiplyAsBig(item.getUnitItemVatAmount(), item.getQuantity()));
                }
            }
            // longValue drops any fractional part of the summed totals when they are stored on the
            // invoice.
            cinvoice.setTotalCostofItems(totalCost.longValue());
            cinvoice.setTotalItems(totalQty);
            cinvoice.setTotalDiscount(totalDiscount.longValue());
            cinvoice.setTotalVat(totalVat.longValue());
            alldatawrites.add(new DefaultUpdateDataOperation(cinvoice));
            // Batch mode sends every line update and the invoice update through a single writeAll
            // call. A false result skips the UI notification and the sync.
            AbstractBridgeOperation db = new AbstractBridgeOperation();
            db.setBatchMode(true);
            boolean allposted = db.writeAll(alldatawrites);
            if (allposted) {

                // Listeners are told of the change with the DISCOUNT_UPDATE mode before the sync
                // event starts.
                UIContext.get().propagateToUIListeners(cinvoice, UIPropagationMode.DISCOUNT_UPDATE);
                System.out.println("Discount updated for invoice....");
                // The sync runs with approval, email push and order push all turned off.
                RequestInvoiceOnlineSyncCallPlug.InvoiceSyncOptions options = new RequestInvoiceOnlineSyncCallPlug.InvoiceSyncOptions();
                options.setApproval(false);
                options.setPushEmail(false);
                options.setPushOrder(false);
                UIContext.get().startEvent(new RequestInvoiceOnlineSyncCallPlug(cinvoice, options));
                return new CloudCommandResponse(true, "OK", commandPacket);

            } else {

                return new CloudCommandResponse(false, "SYSTEM_ERROR", commandPacket);
            }

        } catch (Exception e) {

            // Any exception, including a failed lookup or JSON parse, is rethrown as a
            // RemoteCommandException whose response carries the exception message.
            throw new RemoteCommandException(new CloudCommandResponse(false, e.getMessage(), commandPacket));
        }

    }

}
