/*
 * Lists GroupSale records loaded by ListAllAvailableGroupSaleOperation in ten read-only columns
 * and offers a per-row action to disable a group sale. getValueAt formats each column from the
 * row's GroupSale. Column 9 combines the human types and item types linked to that sale.
 * DisableGroupSales asks for confirmation, then runs AddGroupSaleToCategoryOperation with a null
 * category and true, and refreshes the table.
 */
package com.daldevex.salespoint.gui.desktop.inventory.promotion;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.entities.GroupSale;
import com.daldevex.salespoint.entities.HumanType;
import com.daldevex.salespoint.entities.ItemType;
import com.daldevex.salespoint.inventory.promo.ListAllAvailableGroupSaleOperation;
import com.daldevex.salespoint.operations.shopitems.AddGroupSaleToCategoryOperation;
import com.daldevex.salespoint.operations.shopitems.LoadHumanTypeCategoryPromoForItemOperation;

import ha.lang.L;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.AbstractAction;

public class GroupSaleReportTableModel extends AbstractDataManagementTableModel<GroupSale> {

	public GroupSaleReportTableModel() {
		super((AbstractReadListOperation) new ListAllAvailableGroupSaleOperation());
	}

	/**
	 * Empty, so date range or parameter changes leave the listed rows as loaded.
	 */
	@Override
	public void updateModelByParameters(Date start, Date end, Object parameterObj) {
	}

	/**
	 * Disables one group sale chosen from the table row it was built for.
	 */
	public static class DisableGroupSales extends HAExtendedUIPluginAction {

		private final GroupSale gs;

		public DisableGroupSales(String name, GroupSale gs, GroupSaleReportTableModel model) {
			super(name, model);
			this.gs = gs;
		}

		public void performAction(NiceDialogInteractionManager ops) {
			boolean disable = ops.askBeforeContinue(L.say("Are you sure you want to disable this Group discount?", ""),
					L.say("Yes, Disable", ""), L.say("No, Cancel", ""));
			if (disable) {
				if (new AddGroupSaleToCategoryOperation(gs, null, true).operate()) {
					ops.notifyBeforeClosing(L.say("Group discount disabled", ""));
				}
				// Fires whether or not the operation succeeded; only the success notice depends on
				// the result.
				getRelatedModel().fireTableDataChanged();
			}
		}
	}

	public List<AbstractAction> loadRelevantAction(Object object, int row, int column) {
		// The row object must be a GroupSale, or the cast throws ClassCastException; exactly one
		// action is returned.
		GroupSale gs = (GroupSale) object;
		AbstractAction ab = new DisableGroupSales(L.say("Disable Group Sale Discount...", ""), gs, this);
		List<AbstractAction> alist = new ArrayList<>();
		alist.add(ab);
		return alist;
	}

	public int getColumnCount() {
		return 10;
	}

	public Object getValueAt(int row, int column) {
		GroupSale gs = get(row);
		// Both category lists are loaded on every call, for every column, so each cell render runs
		// two operations.
		List<HumanType> htypes = new LoadHumanTypeCategoryPromoForItemOperation.ListAllHumanCategoryForGroupSale(gs).operate();
		String result1 = htypes.stream().map(x -> x.getHumanType()).collect(Collectors.joining(", "));
		List<ItemType> tytypes = new LoadHumanTypeCategoryPromoForItemOperation.ListAllItemTypeCategoryForGroupSale(gs).operate();
		String result2 = tytypes.stream().map(x -> x.getWearType()).collect(Collectors.joining(", "));
		switch (column) {
		case 0:
			// One-based serial number, e.g. row 0 shows "1".
			return String.valueOf(row + 1);
		case 1:
			return gs.getGroupCode();
		case 2:
			return CommonMathsUtil.formatToOrdinaryViewable(gs.getMinPurchase());
		case 3:
			return gs.getGroupVolumeMin();
		case 4:
			// Flags are checked in order: discounts, then flat pricing, then get-some-free; a sale
			// with both discounts and flat pricing shows "Discount".
			return gs.getUseDiscounts() ? "Discount" : gs.getUseFlatPricing() ? "Flat Pricing" : gs.getUseGetSomeFree() ? "Get Some Free" : "Others";
		case 5:
			// Follows the same order as column 4: a percentage with " %", the flat group price,
			// "FREE", or "N/A".
			return gs.getUseDiscounts() ? formatByDoubleDigit(gs.getGroupDiscounts()) + " %" : gs.getUseFlatPricing() ? CommonMathsUtil
					.formatToOrdinaryViewable(gs.getGroupPrice()) : gs.getUseGetSomeFree() ? "FREE" : "N/A";
		case 6:
			return gs.getExactMultiplesOnly() ? "Yes" : "No";
		case 7:
			return gs.getAutoEndGroup() ? "Yes" : "No";
		case 8:
			return CommonDateUtils.formatDate3(gs.getExpireDate());
		case 9:
			// Human types then item types, each joined by ", " and separated by "/", e.g. "A,
			// B/C".
			return result1 + "/" + result2;
		default:
			return "";
		}
	}

	protected String getColumnDimensions(int columnIndex) {
		// Column 0 is narrowest and column 9 widest; every other column gets the same three
		// values.
		switch (columnIndex) {
		case 0:
			return "40,50,60";
		case 9:
			return "120,250,300";
		case 1:
			return "90,120,200";
		case 2:
			return "90,120,200";
		case 3:
			return "90,120,200";
		default:
			return "90,120,200";
		}
	}

	public String getColumnName(int column) {
		switch (column) {
		case 0:
			return "S/N";
		case 1:
			return "Group Code";
		case 2:
			return "Min Purchase";
		case 3:
			return "Unique Items";
		case 4:
			return "Method";
		case 5:
			return "Discount";
		case 6:
			return "Captures Multiples";
		case 7:
			return "Auto Stop";
		case 8:
			return "Expire Date";
		case 9:
			return "Affected Category";
		default:
			return "";
		}
	}

	public boolean isCellEditable(int row, int column) {
		// Every cell is read-only; changes go through the row action instead.
		return false;
	}

}
