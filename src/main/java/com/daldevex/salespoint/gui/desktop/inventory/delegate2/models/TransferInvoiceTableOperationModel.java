/*
 * Lists delegate operations as a read-only ten-column table whose rows come from a read-list
 * operation chosen by the constructor: all operations, those in a date range, or those in a date
 * range sent by one user. updateModelByParameters replaces that operation with a date-range one
 * and keeps the user filter when one is known. getValueAt reads each DelegateOps through the
 * inherited get and shows "N/A" when the connection or a user is missing.
 */
package com.daldevex.salespoint.gui.desktop.inventory.delegate2.models;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.salespoint.entities.DelegateOps;
import com.daldevex.salespoint.entities.ShopConnection;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.inventory.delegation.ListAllDelegateOperationForConnectionOperation;

import java.util.Date;

public class TransferInvoiceTableOperationModel extends
		AbstractDataManagementTableModel<DelegateOps> {

	public TransferInvoiceTableOperationModel() {
		super((AbstractReadListOperation) new ListAllDelegateOperationForConnectionOperation.ListAllDelegateOperationOperation());
	}

	public TransferInvoiceTableOperationModel(Date istart, Date iend) {
		super((AbstractReadListOperation) new ListAllDelegateOperationForConnectionOperation.ListAllDelegateOperationByDateOperation(
				istart, iend));
	}

	/**
	 * Set only by the three-argument constructor and null otherwise; updateModelByParameters falls
	 * back to it when no UserKeys is passed.
	 */
	private UserKeys sentBy;

	public TransferInvoiceTableOperationModel(Date istart, Date iend,
			UserKeys sentBy) {
		super((AbstractReadListOperation) new ListAllDelegateOperationForConnectionOperation.ListAllDelegateOperationByDateByUserOperation(
				istart, iend, sentBy));
		this.sentBy = sentBy;
	}

	public int getColumnCount() {
		return 10;
	}

	@Override
	public void updateModelByParameters(Date sDate, Date eDate,
			Object parameterObj) {
		// The query is replaced with a date-range one, keeping a sent-by user filter taken from
		// parameterObj or, failing that, from the three-argument constructor.
		UserKeys user = parameterObj instanceof UserKeys ? (UserKeys) parameterObj : sentBy;
		// For example, after the two-argument constructor, a call with a null parameterObj leaves
		// user null, so the date-only operation is set.
		if (user != null) {
			setOperation((AbstractReadListOperation) new ListAllDelegateOperationForConnectionOperation.ListAllDelegateOperationByDateByUserOperation(
					sDate, eDate, user));
			return;
		}
		setOperation((AbstractReadListOperation) new ListAllDelegateOperationForConnectionOperation.ListAllDelegateOperationByDateOperation(
				sDate, eDate));
	}

	protected String getColumnDimensions(int columnIndex) {
		switch (columnIndex) {
		case 0:
			return "50,60,70";
		case 1:
			return "90,100,140";
		case 2:
			return "80,350,540";

		case 3:
			return "80,90,140";

		default:
			// Columns 4 to 9 share this default spec.
			return "80,120,140";
		}
	}

	public Object getValueAt(int rowIndex, int columnIndex) {
		// All four related objects are read before the switch for every column, not only for the
		// columns that use them.
		DelegateOps dOps = get(rowIndex);
		ShopConnection connection = dOps.getConnection();
		UserKeys addedBy = dOps.getAddedBy();
		UserKeys transferTo = dOps.getTransferTo();
		UserKeys approvedBy = dOps.getApprovedBy();
		switch (columnIndex) {
		case 0:
			return String.valueOf(rowIndex + 1);
		case 1:
			return dOps.getFreightNo();
		case 2:
			if (connection == null) {
				return "N/A";
			}

			return connection.toString();
		case 3:
			// The volume comes from getTotalRetailsUnits, formatted by the inherited formatDouble.
			return formatDouble(dOps.getTotalRetailsUnits());
		case 4:
			// The "Sent Date" column is filled from getDelegationDate, while column 8, "Posted
			// Date", is filled from getSentDate.
			return CommonDateUtils.formatDateNTime(dOps.getDelegationDate());
		case 5:
			return dOps.getSentStatus();
		case 6:
			if (addedBy != null) {
				return addedBy.getFullname();
			}
			return "N/A";
		case 7:
			if (transferTo != null) {
				return transferTo.getFullname();
			}
			return "N/A";
		case 8:
			return CommonDateUtils.formatDateNTime(dOps.getSentDate());
		case 9:
			if (approvedBy != null) {
				return approvedBy.getFullname();
			}
			return "N/A";
		}
		// Any index outside 0 to 9 yields an empty string.
		return "";
	}

	public Class getColumnClass(int columnIndex) {
		return String.class;
	}

	public String getColumnName(int column) {
		switch (column) {
		case 0:
			return "S/N";
		case 1:
			return "Transfer No.";
		case 2:
			return "To";
		case 3:
			return "Volume";
		case 4:
			return "Sent Date";
		case 5:
			return "Status";
		case 6:
			return "Created By";
		case 7:
			return "Received By";
		case 8:
			return "Posted Date";
		case 9:
			return "Approved By";
		}
		return "";
	}

	public boolean isCellEditable(int rowIndex, int columnIndex) {
		return false;
	}

}
