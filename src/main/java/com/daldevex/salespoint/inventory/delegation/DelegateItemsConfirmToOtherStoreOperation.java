/*
 * Sends a batch of item views to another store as one delegation. performBusiness resolves three
 * user records and persists or reloads the DelegateOps. For each view with a positive invoice
 * volume it calls sendOut, first for each component when the delegation uses composition and then
 * for the view itself. sendOut reduces stock and writes a DELEGATED SalesPack, a ShopItemTransfer,
 * a stock flow and a branch account posting. If any item fails its stock check the operation is
 * marked for rollback. Otherwise the connection is saved and the delegation's totals and flags are
 * set. The two list getters expose the results afterwards.
 */
package com.daldevex.salespoint.inventory.delegation;

import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.harmony.data.HarmonySettings;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.DelegateOps;
import com.daldevex.salespoint.entities.NewStockPack;
import com.daldevex.salespoint.entities.SalesPack;
import com.daldevex.salespoint.entities.ShopConnection;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.entities.ShopItemTransfer;
import com.daldevex.salespoint.entities.UnitPrice;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.inventory.flows.StockFlowOperation;
import com.daldevex.salespoint.operations.accounts.AccountsManager;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.operations.store.CountPendingStockOperation;
import com.daldevex.salespoint.operations.store.ListNextPendingStockOperation;
import com.daldevex.salespoint.operations.store.ReleaseBufferStockOperation;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;

public class DelegateItemsConfirmToOtherStoreOperation extends AbstractWriteDataOperation {

	private final ShopConnection connection;
	private final UserKeys staff;
	private final UserKeys transferTo;
	private final UserKeys authorizedBy;
	private final Date exitDate;
	/**
	 * This field is not final because an existing delegation is replaced by its managed copy in
	 * performBusiness.
	 */
	private DelegateOps delegateObj;
	private final String localStoreId;
	private List<ShopItemView> delegates;
	/**
	 * This list holds every view, parent or component, for which sendOut returned false.
	 */
	private List<ShopItemView> productWithIssuesList;
	/**
	 * This list holds every view that went through sendOut, whether or not it succeeded, with
	 * components before their parent.
	 */
	private List<ShopItemView> productWithComposeList;

	/**
	 * This constructor uses the one staff record as the adder, the receiver and the approver.
	 */
	public DelegateItemsConfirmToOtherStoreOperation(ShopConnection connection, DelegateOps delegateObj, List<ShopItemView> delegates, UserKeys staff,
			Date exitDate, String localStoreId) {
		this.connection = connection;
		this.delegateObj = delegateObj;
		this.delegates = delegates;
		this.staff = staff;
		this.transferTo = staff;
		this.authorizedBy = staff;
		this.exitDate = exitDate;
		this.localStoreId = localStoreId;

		productWithIssuesList = new ArrayList<ShopItemView>();
		productWithComposeList = new ArrayList<ShopItemView>();
	}

	public DelegateItemsConfirmToOtherStoreOperation(ShopConnection connection, DelegateOps delegateObj, List<ShopItemView> delegates, UserKeys addedBy,
			UserKeys transferTo, UserKeys authorizedBy, Date exitDate, String localStoreId) {
		this.connection = connection;
		this.delegateObj = delegateObj;
		this.delegates = delegates;
		this.staff = addedBy;
		this.transferTo = transferTo;
		this.authorizedBy = authorizedBy;
		this.exitDate = exitDate;
		this.localStoreId = localStoreId;
		productWithIssuesList = new ArrayList<ShopItemView>();
		productWithComposeList = new ArrayList<ShopItemView>();
	}

	/**
	 * This returns the processed views, including components, not the list that was passed to the
	 * constructor.
	 */
	public List<ShopItemView> getDelegates() {
		return productWithComposeList;
	}

	@Override
	public void performBusiness(EntityManager em) throws Exception {
		// With the single-staff constructor, all three lookups load the same record.
		UserKeys keys = em.find(UserKeys.class, staff.getId());
		UserKeys approvalkeys = em.find(UserKeys.class, authorizedBy.getId());
		UserKeys receiverkeys = em.find(UserKeys.class, transferTo.getId());

		// The delegation date is set before a possible persist, so a new record is stored with it.
		// It is then set to the current time, and on success back to exitDate.
		delegateObj.setDelegationDate(exitDate);
		// A new delegation is persisted. An existing one is swapped for the managed instance so
		// the following setters are tracked.
		if (delegateObj.getId() == null)
			em.persist(delegateObj);
		else
			delegateObj = em.find(DelegateOps.class, delegateObj.getId());

		delegateObj.setApprovedBy(approvalkeys);
		delegateObj.setTransferTo(receiverkeys);
		delegateObj.setSentDate(exitDate);
		delegateObj.setDelegationDate(new Date());
		Double totalUnits = 0.0d;
		for (ShopItemView view : delegates) {

			Double qtyReduced = view.getInvoiceVolume();
			// Views with zero or negative quantity go into neither result list.
			if (qtyReduced <= 0)
				continue;

			if (delegateObj.getUseCompose()) {
				List<ShopItemView> composeitems = view.loadCompositionWithoutSelf(em);
				System.out.println("Items: " + composeitems);
				for (ShopItemView composeitem : composeitems) {

					/*
					 * COMPOSITION
					 */
					Double qtyComposeRed = CommonMathsUtil.multiply(qtyReduced, composeitem.getProcessingVolume());
					// The component quantity is the parent quantity times the component's
					// processing volume. For example, 3 parents with a processing volume of 2 give
					// 6. The quantity is stored on the component view as its invoice volume.
					composeitem.setInvoiceVolume(qtyComposeRed);
					System.out.println("Reducing.Y.." + composeitem.getItemDescription() + ", qty: " + qtyComposeRed);

					// Each component gets its own stock check. A failure is recorded and the loop
					// goes on.
					Boolean done = sendOut(keys, approvalkeys, receiverkeys, qtyComposeRed, composeitem, em);
					// A component that fails the stock check is listed as an issue, like its parent.
					if (done)
						totalUnits += qtyComposeRed;
					else
						productWithIssuesList.add(composeitem);

				}
				// All components are added whether they succeeded or failed.
				productWithComposeList.addAll(composeitems);

				System.out.println("Reducing.X.." + view.getItemDescription() + ", qty: " + qtyReduced);
			}

			// The parent is also sent out, so with composition both the parent and its components
			// reduce stock.
			Boolean done = sendOut(keys, approvalkeys, receiverkeys, qtyReduced, view, em);
			if (done)
				totalUnits += qtyReduced;
			else
				productWithIssuesList.add(view);
			productWithComposeList.add(view);
		}

		// On any failure, only setRollback is called. The connection, the totals and the success
		// flags are left untouched here.
		if (!productWithIssuesList.isEmpty())// rollback
			setRollback(true);
		else {

			// The connection is merged when it already has an id and persisted when it is new.
			if (connection.getId() != null) {
				em.merge(connection);
			} else {
				em.persist(connection);

			}

			// Totals are added to the existing values. For example, a delegation holding 5 items
			// that processes 3 more views ends with 8. The units total sums only the quantities
			// that succeeded.
			delegateObj.setTotalItems(delegateObj.getTotalItems() + productWithComposeList.size());
			delegateObj.setTotalRetailsUnits(delegateObj.getTotalRetailsUnits() + totalUnits);
			// this is for the sender for acknowledgement status
			delegateObj.setAcknowledged(false);
			delegateObj.setSentSuccess(true);
			delegateObj.setDelegationDate(exitDate);
			String destinationStore = connection.getVirtualStoreId();
			delegateObj.setBranchCode(destinationStore);
			delegateObj.setConnection(connection);

			// Flushing writes the changes now, so database errors surface inside performBusiness.
			em.flush();
		}

	}

	/**
	 * Moves the given quantity of an item out to the destination store.
	 *
	 * @return false when the available stock does not cover the quantity
	 */
	private Boolean sendOut(UserKeys keys, UserKeys approvalkeys, UserKeys receiverkeys, Double qtyReduced, ShopItemView view, EntityManager em)
			throws Exception {
		// The item is reloaded for each call, so a parent and its components are each updated on
		// their own managed row.
		ShopItem realItemx = view.loadFreshItemObject(em);
		// The freight number serves as the delegate id, the batch code and the prefix of the
		// transfer entry id.
		String delegationId = delegateObj.getFreightNo();
		System.out.println("Attempting to reduce..." + realItemx.getItemDescription() + ", Qty: " + qtyReduced);
		// The pending quantity decides which strict-inventory branch applies.
		Double pending = new CountPendingStockOperation(view).performBusiness(em);
		String destinationStoreId = connection.getVirtualStoreId();
		HarmonySettings salesSettings = new HarmonySettings();
		SalesPack pack = new SalesPack();

		// Service views skip stock reduction, and their pack quantity is never set. The pack, the
		// transfer, the stock flow and the account posting are still written for them.
		if (!view.isServices()) {

			// The strict policy is read from settings, with TRUE passed as the fallback value.
			boolean enablestrict = salesSettings.getBoolSettingsUnitByKey(em, "admin.policy.enable.strict.inventory", Boolean.TRUE);
			if (enablestrict) {
				Double currentCount = view.getVolumeBasedOnFlowReport(em);
				// For example, a current count of 10 with no pending stock and a quantity of 4
				// leaves 6. With a count of 2, pending stock of 5 and a quantity of 6, the test
				// 2+5>=6 passes, the volume becomes -4, and the first pending pack is released.
				if (pending == 0 && currentCount >= qtyReduced) {
					realItemx.setVolumeInStore(currentCount - qtyReduced);
					pack.setQuantity(qtyReduced);
				} else if (pending > 0) {
					if ((currentCount + pending >= qtyReduced)) {
						realItemx.setVolumeInStore(currentCount - qtyReduced);
						List<NewStockPack> npewlist = new ListNextPendingStockOperation(view).performBusiness(em);
						if (!npewlist.isEmpty()) {

							NewStockPack nextp = npewlist.get(0);
							// roll over the balance
							new ReleaseBufferStockOperation(nextp, realItemx, keys).performBusiness(em);
						}
						pack.setQuantity(qtyReduced);
					} else {
						// Returning false here happens before anything is persisted for this item.
						// The caller then lists the view as an issue.
						return false;
					}
				} else {
					return false;
				}
			} else {
				// Without the strict policy, the quantity is subtracted from the stored volume
				// with no availability check.
				Double currentCount = realItemx.getVolumeInStore();
				realItemx.setVolumeInStore(currentCount - qtyReduced);
				pack.setQuantity(qtyReduced);
			}
		}

		pack.setExitTime(exitDate);
		pack.setExitDate(exitDate);
		pack.setBarcode(view.getBarcode());
		pack.setDelegateId(delegationId);
		pack.setDestStoreCode(destinationStoreId);
		pack.setStoreCode(localStoreId);

		pack.setBatchCode(delegationId);

		// maintain the same purchase, cost price but increase the selling price to match the destination store.

		UnitPrice price = realItemx.getPrice();

		// Both branches set the same prices: the view's destination unit price plus a markup from
		// calculateXPercentageOfValueY applied to the transfer markup rate and the price sum. They
		// differ only in cost price, which is the price sum here, and zero or the view's cost
		// price in the other branch.
		if (connection.getUseCostPriceSwap()) {
			Long nUpdatedPrice = CommonMathsUtil.calculateXPercentageOfValueY(connection.getTransferMarkupRate(), price.getPriceSum());
			pack.setUnitItemDiscount(0l);
			pack.setUnitItemPrice(view.getUnitDestPrice() + nUpdatedPrice);
			pack.setUnitItemBalanceExlVat(view.getUnitDestPrice() + nUpdatedPrice);
			pack.setUnitShelfPrice(view.getUnitDestPrice() + nUpdatedPrice);
			pack.setUnitItemBalanceSalePlusVat(view.getUnitDestPrice() + nUpdatedPrice);
			pack.setUnitCostPrice(price.getPriceSum());

			pack.setTransfersUnitPrice(view.getUnitDestPrice() + nUpdatedPrice);
		} else {
			Long nUpdatedPrice = CommonMathsUtil.calculateXPercentageOfValueY(connection.getTransferMarkupRate(), price.getPriceSum());
			pack.setUnitItemDiscount(0l);
			pack.setUnitItemPrice(view.getUnitDestPrice() + nUpdatedPrice);
			pack.setUnitItemBalanceExlVat(view.getUnitDestPrice() + nUpdatedPrice);
			pack.setUnitShelfPrice(view.getUnitDestPrice() + nUpdatedPrice);
			pack.setUnitItemBalanceSalePlusVat(view.getUnitDestPrice() + nUpdatedPrice);
			if (connection.getUseZeroCosts()) {
				pack.setUnitCostPrice(0l);
			} else {
				pack.setUnitCostPrice(view.getCostPrice());
			}

			pack.setTransfersUnitPrice(view.getUnitDestPrice() + nUpdatedPrice);
		}

		// The VAT amount is zero whatever the taxable flag and VAT percent copied below.
		pack.setUnitItemVatAmount(0l);
		pack.setUnitItemVatAmountExact(BigDecimal.ZERO);

		pack.setItemDescription(view.getItemDescription());

		pack.setTaxable(price.getTaxable());
		pack.setVatIncluded(delegateObj.getVatIncluded());
		pack.setVatPercent(price.getPercentTax());
		pack.setCacheDesc(null);
		pack.setCategoryTagId(realItemx.getCategoryTagId());
		pack.setParentbarCode(realItemx.getParentBarCode());
		pack.setAuditType(AuditTypes.DELEGATED);
		pack.setRemarks("Moved To " + connection.getShopName());

		// The pack is persisted before its item, transfer and user links are set. Those are
		// written at flush.
		em.persist(pack);

		pack.setItem(realItemx);
		pack.setTransfer(delegateObj);

		pack.setApprovedBy(approvalkeys);
		pack.setAssignedTo(keys);

		ShopItemTransfer transfer = new ShopItemTransfer();
		transfer.setTransferId(delegationId);
		transfer.setItembarcode(realItemx.getBarCode());
		transfer.setTransferDate(new Date());
		transfer.setTransferTime(new Date());
		transfer.setQtyTransfer(qtyReduced);
		transfer.setDestination(connection.getVirtualStoreId());
		transfer.setItemTitle(realItemx.getItemDescription());
		transfer.setSource(localStoreId);
		// The entry id joins the freight number and the item id, for example F1-42.
		transfer.setTransferEntryId(delegationId + "-" + realItemx.getId());

		em.persist(transfer);

		// create stock flows
		new StockFlowOperation.CreateStockFlowFromSalesPackOperation(pack, keys).performBusiness(em);

		// The account posting uses the price read before the stock change and names the
		// destination store and freight number.
		new AccountsManager.PostInventoryToBranchAccounts(realItemx, "Inventory Moved " + connection.getShopShortName(), price, qtyReduced, keys,
				destinationStoreId, delegationId).performBusiness(em);

		// The view is marked as concluded only when the send succeeds.
		view.setAuditedVolume(0.0);
		view.setConcludedAudit(true);

		return true;
	}

	public List<ShopItemView> getProductWithIssuesList() {
		return productWithIssuesList;
	}


}
