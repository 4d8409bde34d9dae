/*
 * Records a stock reduction that is not a sale, such as theft, damage, gifts, expiry or a wrong
 * inventory entry. performAuditOperation builds a zero-priced SalesPack that carries only the cost
 * price, persists it, and subtracts its quantity from the item size's present quantity. It then
 * creates a stock flow from that pack. Depending on the audit type, it credits the inventory
 * account, debits wasted-goods cost or accounts payable, and queues labels for printing. Every
 * step uses the caller's EntityManager, so all changes share one persistence context.
 */
package com.daldevex.salespoint.inventory;

import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.ItemSize;
import com.daldevex.salespoint.entities.LabelPrintSchedule;
import com.daldevex.salespoint.entities.SalesPack;
import com.daldevex.salespoint.entities.ShopAccountType;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.entities.Supplier;
import com.daldevex.salespoint.entities.UnitPrice;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.inventory.flows.StockFlowOperation;
import com.daldevex.salespoint.operations.accounts.AccountsManager;
import com.daldevex.salespoint.operations.accounts.AccountsPostingOperation;

import ha.lang.L;

import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;

public class StockReductionDueToWastageOperation {

  public void performAuditOperation(EntityManager em, UnitPrice price,
      ShopItem item, UserKeys user, Double qtyAffected, AuditTypes auditType,
      String transactionId) throws Exception {
    // create Sales pack
    SalesPack pack = createPack(auditType, qtyAffected, price, item, "");
    // The cost price is read here and passed on to the accounting postings, so every posting uses
    // the same unit cost that is stored on the pack.
    Long costPrice = pack.getUnitCostPrice();
    em.persist(pack);
    // These setters come after persist, but the pack is now a managed entity, so JPA still tracks
    // the changes and writes them at flush.
    pack.setItem(item);
    pack.setApprovedBy(user);
    ItemSize size = item.getItemSize();
    // The size is looked up again so the decrement is applied to a managed instance and is saved
    // without a merge. For example, a present quantity of 10 and a pack quantity of 2.5 leaves
    // 7.5.
    size = em.find(ItemSize.class, size.getId());
    size.setPresentQty(size.getPresentQty() - pack.getQuantity());
 
    // The stock flow is built only after the pack's quantity, item and approver are set, so it can
    // read them from the pack.
    StockFlowOperation.CreateStockFlowFromSalesPackOperation creatFlow = new StockFlowOperation.CreateStockFlowFromSalesPackOperation(
        pack);
    creatFlow.performBusiness(em);

    performSpecialOperations(qtyAffected, costPrice, item, auditType, user,
        transactionId, em);
  }

  /**
   * Every sale-price, discount and VAT field is zero and the pack is marked non-taxable. The pack
   * therefore records the stock movement without any revenue, and only the unit cost price carries
   * value.
   */
  private SalesPack createPack(AuditTypes type, Double qtyReduced,
      UnitPrice price, ShopItem item, String comment) {

    SalesPack pack = new SalesPack();
    pack.setQuantity(qtyReduced);
    pack.setExitTime(new Date());
    pack.setExitDate(new Date());
    pack.setBarcode(item.getBarCode());
    pack.setDelegateId("");
    pack.setUnitItemDiscount(0L);
    pack.setUnitItemPrice(0L);
    pack.setUnitItemBalanceExlVat(0L);
    pack.setUnitItemVatAmount(0L);
    pack.setUnitItemBalanceSalePlusVat(0L);
    pack.setUnitCostPrice(price.getCostPrice());
    pack.setItemDescription(item.getItemDescription());
    pack.setTaxable(Boolean.FALSE);
    pack.setVatIncluded(Boolean.TRUE);
    pack.setVatPercent(0F);

    pack.setBarcode(item.getBarCode());
    pack.setCacheDesc(item.getCacheDesc());
    pack.setCategoryTagId(item.getCategoryTagId());
    pack.setParentbarCode(item.getParentBarCode());
    pack.setStoreCode(item.getStoreCode());
    pack.setAuditType(type);
    pack.setRemarks(comment);
    return pack;
  }

  /**
   * Certain audit types require additional processing such as posting to
   * accounts, posting expenses and queuing labels for printing. This
   * operation delegates these operations based on the audit type.
   */
  private void performSpecialOperations(Double itemQty, Long costPrice,
      ShopItem item, AuditTypes atype, UserKeys userKey, String transactionId,
      EntityManager em) throws Exception {

    switch (atype) {
    case WRONG_INVENTORY:
      // The quantities are compared exactly. The barcode is cleared only when the whole in-store
      // volume is removed and the item has no sales packs.
      if (Double.compare(itemQty, item.getVolumeInStore()) == 0) {
        List<SalesPack> ss = item.getSalesPacks();
        if (ss.isEmpty()) {
          item.setBarCode(null);
        }
      }
      postAccounts(itemQty, costPrice, item, atype, userKey, transactionId, em);
      break;
    case STOLEN:
    case MISSING:
    case DAMAGED_GOODS:
      postAccounts(itemQty, costPrice, item, atype, userKey, transactionId, em);
      postExpenses(itemQty, costPrice, item, atype, userKey, transactionId, em);
      // STOLEN, MISSING and DAMAGED_GOODS share this path with EXPIRED. GIFT_ITEMS does the same
      // postings but queues no labels, and any other audit type posts nothing.
      createLabelQueues(itemQty, item, atype, em);
      break;
    case GIFT_ITEMS:
      postAccounts(itemQty, costPrice, item, atype, userKey, transactionId, em);
      postExpenses(itemQty, costPrice, item, atype, userKey, transactionId, em);
      break;
    case EXPIRED:
      postAccounts(itemQty, costPrice, item, atype, userKey, transactionId, em);
      postExpenses(itemQty, costPrice, item, atype, userKey, transactionId, em);
      createLabelQueues(itemQty, item, atype, em);
      break;
    default:
      break;
    }
  }

  private void postInsurances(Double itemQty, Long costPrice, ShopItem item,
      AuditTypes atype, UserKeys userKey, String transactionId, EntityManager em)
      throws Exception {
  }

  private void postAccounts(Double itemQty, Long costPrice, ShopItem item,
      AuditTypes atype, UserKeys userKey, String transactionId, EntityManager em)
      throws Exception {
    String outEx = L.say("#1 units of #2 #3", new Object[] { itemQty,
        item.getItemDescription(), atype.getSimpleDisplayName() });
    // This is the cost of the removed quantity, and the same figure is credited to inventory here
    // and debited in postExpenses or to accounts payable.
    Long totalCost = CommonMathsUtil.multiply(costPrice, itemQty);
    AccountsPostingOperation inventoryPosting = new AccountsPostingOperation(
        ShopAccountType.INVENTORY_ACCOUNT, totalCost,
        AccountsManager.AccountMode.CREDIT, outEx, ShopItem.class, item.getId(),
        String.valueOf(itemQty), new Date(), userKey, transactionId);
    inventoryPosting.performBusiness(em);

    // For a wrong inventory entry, the supplier liability is reduced by the same total, using the
    // supplier's id and sales-order email as the reference. This step needs the item to have a
    // supplier.
    if (atype == AuditTypes.WRONG_INVENTORY) {
      Supplier sup = item.getSupplier();
      AccountsPostingOperation updateAccountsPayable = new AccountsPostingOperation(
          ShopAccountType.ACCOUNT_PAYABLE, totalCost,
          AccountsManager.AccountMode.DEBIT, "Deleted", Supplier.class,
          sup.getId(), sup.getSalesOrderEmail(), new Date(), userKey,
          transactionId);
      updateAccountsPayable.performBusiness(em);
    }
  }

  private void postExpenses(Double itemQty, Long costPrice, ShopItem item,
      AuditTypes atype, UserKeys userKey, String transactionId, EntityManager em)
      throws Exception {
    UserKeys user = em.find(UserKeys.class, userKey.getId());

    String outEx = L.say("#1 units of #2 #3", new Object[] { itemQty,
        item.getItemDescription(), atype.getSimpleDisplayName() });
    Long totalCost = CommonMathsUtil.multiply(costPrice, itemQty);
    // This debit balances the inventory credit made in postAccounts, because both use the same
    // total cost.
    AccountsPostingOperation wastedGoodsPosting = new AccountsPostingOperation(
        ShopAccountType.COST_OF_GOODS_WASTED_ACCOUNT, totalCost,
        AccountsManager.AccountMode.DEBIT, outEx, ShopItem.class,
        item.getId(), String.valueOf(itemQty), new Date(), userKey,
        transactionId);
    wastedGoodsPosting.performBusiness(em);
  }

  private void createLabelQueues(Double itemQty, ShopItem item,
      AuditTypes atype, EntityManager em) {
    LabelPrintSchedule printSchedule = new LabelPrintSchedule();
    printSchedule.setAtype(atype);
    printSchedule.setItemDescription(item.getItemDescription());
    // The label uses the item's internal barcode rather than its shop barcode.
    printSchedule.setItemBarCode(item.getInternalBarcode());

    // The label starts as not printed, so it stays pending in the schedule.
    printSchedule.setPrinted(Boolean.FALSE);
    // The fractional part of the quantity is dropped, so 2.7 units queue 2 labels.
    printSchedule.setQuantity(itemQty.intValue());
    printSchedule.setSetDate(new Date());
    printSchedule.setComments(atype.getSimpleDisplayName());
    em.persist(printSchedule);
  }
}
