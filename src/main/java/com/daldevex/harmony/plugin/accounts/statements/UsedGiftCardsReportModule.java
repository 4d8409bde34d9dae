package com.daldevex.harmony.plugin.accounts.statements;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.tables.TableReportPlainPanel;
import com.daldevex.salespoint.gui.desktop.inventory.models.GiftCardTableModel;
import com.daldevex.salespoint.inventory.promo.GiftCardOperations;

import java.util.Date;
import java.util.Map;

import javax.swing.Icon;

/**
 * Report of gift cards redeemed between two dates, registered under the key "giftcardsused".
 */
public class UsedGiftCardsReportModule extends GeneralInfoReportModule {

    @Override
    public String getReportKey() {
        return "giftcardsused";
    }

    @Override
    public String getReportTitle() {
        return "Gift Cards Used";
    }

    @Override
    public Icon getReportIcon() {
        return ImageResources.get().findIcon("cartn_out32.png");
    }

    /**
     * Only start and end narrow the rows. activeUser, user, combined and param are accepted but
     * not read here.
     */
    @Override
    public ContextTableModel buildReportModel(UserKeys activeUser, UserKeys user, Date start, Date end, boolean combined, Map<String, ?> param) {
        // WHICH OPERATION TO EVALUATE FOR THE REPORT GOES HERE
        GiftCardOperations.ListGiftCardUsedOperations uops = new GiftCardOperations.ListGiftCardUsedOperations(start,end);

        // WE NOW RETURN THE MODEL THAT SERVES AS THE TABLE MODEL FOR OUR DISPLAY OF DATA
        GiftCardTableModel cashierPays = new GiftCardTableModel((AbstractReadListOperation) uops);

        // RETURN THE MODEL TO THE CALLER
        return cashierPays;
    }

    /**
     * Builds the model first, then wraps it in a new panel. The two flags are passed the same way
     * in updateReportModel.
     */
    @Override
    public TableReportPlainPanel getReportTable(UserKeys activeUser, UserKeys user, Date start, Date end, boolean combined, Map<String, ?> param) {
        // WE CALL THE EXISTING CODE TO BUILD THE MODEL FIRST
        ContextTableModel cashierPays = buildReportModel(activeUser,user,start,end,combined,param);

        // WE NOW HAVE A MODEL. WE WRAP THIS IN A DISPLABLE TABLE PANEL
        TableReportPlainPanel generalDisplayTable = new TableReportPlainPanel(cashierPays,true,false);

        // THE GENERAL DISPLAY TABLE IS THEN RETURNED TO THE CALLER
        return generalDisplayTable;
    }

    /**
     * Builds a fresh model for the new dates and swaps it into the existing panel instead of
     * creating another panel.
     */
    @Override
    public void updateReportModel(TableReportPlainPanel generalDisplayTable, UserKeys activeUser, UserKeys user, Date start, Date end, boolean combined, Map<String, ?> param) {
        ContextTableModel cashierPays = buildReportModel(activeUser,user,start,end,combined,param);
        generalDisplayTable.updateModel(cashierPays,true,false);
    }

    /**
     * Left empty, so a search query leaves the table as it is.
     */
    @Override
    public void searchReportModel(TableReportPlainPanel generalDisplayTable, UserKeys activeUser, UserKeys user, String query, boolean combined, Map<String, ?> param) {
        // NO SEARCH FUNCTIONALITY
    }


}
