/*
 * Lists suppliers with their accounts-payable totals by building AccountsBalancesModel on Supplier
 * and ACCOUNT_PAYABLE. The second constructor also passes a start and end date to the superclass.
 * Each row is an AccountGroupingModel that holds a supplier and its total, shown in six read-only
 * columns. Each row offers one action, a PostNewPaymentForSupplierAction built from that row's
 * supplier and this model.
 */
package com.daldevex.salespoint.gui.desktop.inventory.supplier;

import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.harmony.plugin.accounts.AccountsBalancesModel;
import com.daldevex.salespoint.entities.ShopAccountType;
import com.daldevex.salespoint.entities.Supplier;
import com.daldevex.salespoint.operations.accounts.AccountGroupingModel;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.AbstractAction;

public class SupplierAccountBalancesModel extends
		AccountsBalancesModel<Supplier> {

	public SupplierAccountBalancesModel() {
		super(Supplier.class, ShopAccountType.ACCOUNT_PAYABLE);
	}

	/**
	 * The date range goes unchanged to the superclass.
	 */
	public SupplierAccountBalancesModel(Date start, Date end) {
		super(Supplier.class, ShopAccountType.ACCOUNT_PAYABLE, start, end);
	}

	@Override
	public int getColumnCount() {
		return 6;
	}

	@Override
	public List<AbstractAction> loadRelevantAction(Object object, int row, int column) {
		// The selected object must be an AccountGroupingModel whose wrapped object is a Supplier;
		// anything else fails the cast.
		AccountGroupingModel selected = (AccountGroupingModel) object;
		// The action receives this model along with the supplier.
		PostNewPaymentForSupplierAction postpay = new PostNewPaymentForSupplierAction(
				(Supplier) selected.getObject(), this);

		List<AbstractAction> aalist = new ArrayList<AbstractAction>();
		aalist.add(postpay);
		return aalist;
	}

	protected String getColumnDimensions(int columnIndex) {
		switch (columnIndex) {
		case 0:
			return "55,60,75";
		case 1:
			return "125,120,475";
		case 2:
			return "80,170,375";
		case 3:
			return "80,120,525";
		case 4:
			return "105,120,475";
		case 5:
			return "125,120,275";
		default:
			return "25,120,275";
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public Object getValueAt(int row, int column) {
		AccountGroupingModel<Supplier> amodel = get(row);

		switch (column) {
		case 0:
			// The serial number is 1-based, so row 0 shows "1".
			return String.valueOf((row + 1));
		case 1:
			return amodel.getObject().getStoreAccountNo();
		case 2:
			return amodel.getObject().getBusinessName();
		case 3:
			return amodel.getObject().getBankName();
		case 4:
			return amodel.getObject().getBankAccountNo();
		case 5:
			// The total comes from the grouping, not from the supplier entity.
			return CommonMathsUtil.formatToOrdinaryViewable(amodel.getTotal());
		default:
			return "";
		}
	}

	@Override
	public String getColumnName(int column) {
		switch (column) {
		case 0:
			return "S/N";
		case 1:
			return "Store No";
		case 2:
			return "Supplier";
		case 3:
			return "Supplier Bank";
		case 4:
			return "Account No";
		case 5:
			return "Total Payable";
		default:
			return "";
		}
	}

	@Override
	public boolean isCellEditable(int row, int column) {
		// No cell is editable, the total included.
		return false;
	}

}
