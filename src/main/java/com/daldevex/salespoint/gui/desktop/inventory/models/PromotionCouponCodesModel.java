/*
 * A read-only table model that lists promotions as coupon rows, with ten text columns running from
 * a serial number to the last user. Rows come from the superclass through get(row), which is built
 * either from the Promotion entity class or from a supplied read operation. getValueAt and
 * getColumnName share the column indexes 0 to 9, so adding or moving a column means changing both
 * switches and getColumnCount together.
 */
package com.daldevex.salespoint.gui.desktop.inventory.models;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.salespoint.entities.Promotion;

import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;

public class PromotionCouponCodesModel extends AbstractDataManagementTableModel<Promotion> {

    public PromotionCouponCodesModel() {
        super(Promotion.class);
    }

    public PromotionCouponCodesModel(AbstractReadListOperation<Promotion> listOps) {
        super(listOps);
    }

    @Override
    public int getColumnCount() {
        // This count must match the cases 0 to 9 handled in getValueAt and getColumnName.
        return 10;
    }

    @Override
    public List<AbstractAction> loadRelevantAction(Object o, int rowIndex, int columnIndex) {
        Promotion card = (Promotion) o;
        return new ArrayList<AbstractAction>();
    }

    @Override
    public Class<?> getColumnClass(int col) {
        // Every column is declared as String, so the table shows each value as text whatever the
        // getter returns.
        return String.class;

    }

    @Override
    public Object getValueAt(int row, int column) {
        Promotion gcard = get(row);

        switch (column) {
            case 0:
                // The serial number is one-based, so model row 0 shows "1".
                return String.valueOf(row + 1);
            case 1:
                return gcard.getPromotionName();
            case 2:
                // Both date columns go through the same formatDate3 call, so start and end dates
                // share one format.
                return CommonDateUtils.formatDate3(gcard.getStartDate());
            case 3:
                return CommonDateUtils.formatDate3(gcard.getEndDate());
            case 4:
                return gcard.getPromoDiscountType();
            case 5:
                // The rate is returned as the getter gives it, while the amount in column 6 is
                // formatted first.
                return gcard.getDeductionRateOnPrice();
            case 6:
                return CommonMathsUtil.formatToOrdinaryViewable(gcard.getDeductionOnPrice());
            case 7:
                return gcard.getCouponCode();
            case 8:
                return gcard.getPromoCustType();
            case 9:
                return gcard.getLastUsedBy();
            default:
                // Any index outside 0 to 9 gives an empty cell rather than an exception.
                return "";
        }
    }

    @Override
    public String getColumnName(int col) {
        switch (col) {
            case 0:
                return "S/N";
            case 1:
                return "Promo Title";
            case 2:
                return "Coupon Start Date";
            case 3:
                return "Coupon Expire Date";
            case 4:
                return "Coupon Type";
            case 5:
                return "Coupon Rate";
            case 6:
                return "Coupon Amount";
            case 7:
                return "Coupon Code";
            case 8:
                return "Coupon Customer";
            case 9:
                return "Used";
            default:
                return "";
        }
    }

    @Override
    public boolean isCellEditable(int row, int col) {
        // No cell is editable, so the table can only display coupons.
        return false;
    }
}
