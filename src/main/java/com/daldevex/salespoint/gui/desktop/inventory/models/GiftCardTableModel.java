/*
 * Backs a read-only Swing table of store gift cards, one StoreGiftCard per row, taken from the
 * inherited get(row) and shown across ten text columns whose headers and values share the same
 * column index. The constructors pass either the entity class or a ready list operation to the
 * superclass. For a chosen card, loadRelevantAction builds a single action that sends the card's
 * sales record to gift-card printing.
 */
package com.daldevex.salespoint.gui.desktop.inventory.models;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.devices.printers.ReceiptPrintingJobInfo;
import com.daldevex.harmony.devices.printers.ReceiptPrintingServiceManager;
import com.daldevex.harmony.salespoint.actions.SalesTransactionPostingAction;
import com.daldevex.salespoint.entities.Sales;
import com.daldevex.salespoint.entities.StoreGiftCard;
import com.daldevex.salespoint.inventory.promo.GiftCardOperations;

import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;

public class GiftCardTableModel extends AbstractDataManagementTableModel<StoreGiftCard> {

    public GiftCardTableModel() {
        super(StoreGiftCard.class);
    }

    public GiftCardTableModel(AbstractReadListOperation<StoreGiftCard> listOps) {
        super(listOps);
    }

    @Override
    public int getColumnCount() {
        // Must stay equal to the ten cases (0 to 9) in getValueAt and getColumnName; any other
        // index falls through to an empty string there.
        return 10;
    }

    @Override
    public List<AbstractAction> loadRelevantAction(Object object,int row,int column) {
        StoreGiftCard card = (StoreGiftCard)object;
        // The sales record is loaded as soon as the action list is built, not when the action
        // runs, so each call costs one lookup even if nothing is printed; the final local lets the
        // anonymous action capture it.
        final Sales sales = new GiftCardOperations.LoadSalesOfGiftCard(card).operate();
        List<AbstractAction> alist = new ArrayList<AbstractAction>();
        alist.add(new HAExtendedUIPluginAction("Print Gift Card Tag","") {

            @Override
            public void performAction(NiceDialogInteractionManager ops) {
                // Printing takes two steps: the posting action turns the sales record into a
                // ReceiptPrintingJobInfo, and a new ReceiptPrintingServiceManager sends that job
                // straight to gift-card printing.
                SalesTransactionPostingAction salesAction = new SalesTransactionPostingAction(sales,ops);
                ReceiptPrintingJobInfo printjob = salesAction.printSales();
                ReceiptPrintingServiceManager recManager = new ReceiptPrintingServiceManager();
                recManager.printGiftCardsDirect(printjob);
            }
        });
        return alist;
    }



    @Override
    public Class<?> getColumnClass(int columnIndex) {
        return String.class;
    }


    @Override
    public Object getValueAt(int row, int column) {
       StoreGiftCard gcard = get(row);
            switch(column) {
                case 0:
                    // Serial numbers are one-based, so row 0 shows "1".
                    return String.valueOf(row+1);
                case 1:
                    return gcard.getPromoTitle();
               case 2:
                    return CommonDateUtils.formatDate3(gcard.getStartDate());
                 case 3:
                    return CommonDateUtils.formatDate3(gcard.getEndDate());
                case 4:
                    return CommonMathsUtil.formatToOrdinaryViewable(gcard.getCardWalletValue());
                case 5:
                    return CommonMathsUtil.formatToOrdinaryViewable(gcard.getCardShelfValue());
                 case 6:
                    return gcard.getBarcode();
                case 7:
                    // Masks the code to its first four characters plus four asterisks, e.g.
                    // ABCD5678 becomes ABCD****; the code must have at least four characters or
                    // substring throws.
                    return gcard.getGiftCardCode().substring(0,4)+"****";
                 case 8:
                    return gcard.getSalesOwnerStaff().getFullname();
                  case 9:
                    return gcard.getSalesActivateCode();
            }
        return "";
    }

    @Override
    public String getColumnName(int column) {
        switch (column) {
            case 0:
                return "S/N";
            case 1:
                return "Card Title";
            case 2:
                return "Card Create Date";
            case 3:
                return "Card Expire Date";
            case 4:
                return "Card Amount";
            case 5:
                return "Sold Amount";
            case 6:
                return "Card Barcode";
            case 7:
                return "Card Code";
            case 8:
                return "Vended By";
            case 9:
                return "Sales No";
        }
        return "";
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        return false;
    }



}
