/*
 * Builds the closing-hour inventory report and the expiry text alert for one report period.
 * buildMasterReports runs three item searches: items updated between the report times, items whose
 * value has fallen below a configured percentage, and expired items. It appends one HTML section
 * to the main buffer for each list that is not empty, and always appends an inventory summary to
 * the right buffer. The aging and expired lists are also written to log files by
 * saveInventoryResults. doAutomatedAlertsAndPostings reruns the expired search on its own and
 * texts a count to inventory staff and the admin.
 */
package com.daldevex.harmony.processplugs.automanager.autobots;

import com.daldevex.data.madex.MadexParserUtils;
import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.HarmonyWebService;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.processplugs.automanager.reports.AbstractClosingHourAutoBotActivity;
import com.daldevex.harmony.processplugs.automanager.reports.CSSID;
import com.daldevex.harmony.processplugs.automanager.reports.HeadingTag;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.inventory.InventorySummaryBarModel;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.gui.desktop.inventory.models.InventoryOpsMode;
import com.daldevex.salespoint.operations.shopitems.ListShopItemsByDatesOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.operations.users.LoadSomeInventoryStaffOperation;
import com.daldevex.salespoint.search.FindExpiredItemsIntelligence;
import com.daldevex.salespoint.search.FindItemsByDepreciationIntelligence;

import ha.lang.L;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InventoryReportingAutoBot extends AbstractClosingHourAutoBotActivity {

    /**
     * The code is passed unchanged to the closing-hour base class.
     */
    public InventoryReportingAutoBot(int hasCode){

        super(hasCode);
    }

    /**
     * Main-buffer sections come in a fixed order: inventory changes, then aging stock, then
     * expired stock. Each one is skipped when its list is empty.
     */
    @Override
    public void buildMasterReports(HarmonyWebService webService, StringBuilder mainSectionBuf, StringBuilder rightSectionBuf, Date reportStartTime, Date reportEndTime,
                                   UIContext context, List<UserKeys> users, UserKeys adminPerson) {

 List<ShopItemView> soldtoday = new ListShopItemsByDatesOperation.ListShopItemsUpdatedBtwDatesOperation(reportStartTime, reportEndTime).operate();

        GenericInventoryTableModel pModel = new GenericInventoryTableModel(soldtoday);
        pModel.setIgnoreIconRendering(true);
        // The audit date is the moment the report is built, not reportEndTime.
        pModel.setAuditFlowDate(new Date());
        if (soldtoday.isEmpty() == false){
            pModel.setInventoryMode(InventoryOpsMode.AUDIT_FLOW);
            mainSectionBuf.append(addToWebFullTemplate("Changes In Inventory", new CSSID(""), HeadingTag.H2, "Today, Your Inventory Had The Following Closing. This Lists Only The Items That Changed At All Today"+
                    " Due To Sales Or Any Auditing Events Such As Price Changes, Damage Updates Or Sales", pModel));
        }

        FindItemsByDepreciationIntelligence agingStockList = new FindItemsByDepreciationIntelligence();
        // Falls back to 40 when the setting is absent. intValue truncates the value, so a setting
        // of 40.7 yields the query "@V<40%".
        double alertPoint = HADataBinder.getDouble("expire.alert.minimum.level",40d);
        // The same query string goes to both matchIntelligence and setSearch before operate runs.
        agingStockList.matchIntelligence("@V<"+new Double(alertPoint).intValue()+"%");
        agingStockList.setSearch("@V<"+new Double(alertPoint).intValue()+"%");
        List<ShopItemView> agingList = agingStockList.operate();
        
        // Sums the cost price of each aging item, so two items costing 100 and 250 give a risk of
        // 350. An empty list leaves it at 0, but that section is then not shown.
        Long lossRisk=0L;
        
        for(ShopItemView expireCheckBean: agingList){
        	lossRisk+=expireCheckBean.getCostPrice();
        }
        if (agingList.isEmpty() == false){
            // The log is written before the section is rendered. It replaces whatever that file
            // held from the previous run.
            saveInventoryResults("Items_Expiring_Soon.ilog",agingList);

            GenericInventoryTableModel supIModel = new GenericInventoryTableModel(agingList);
            supIModel.setIgnoreIconRendering(true);
            supIModel.setInventoryMode(InventoryOpsMode.PERFORMANCE_CHECK_MODE);
            mainSectionBuf.append(addToWebFullTemplate("Expiring Stock Or Aging Stock ", new CSSID(""), HeadingTag.H2,
                    L.say("You Risk Losing A Total of #1 if these items are not sold out they are reaching their set shelf life." +
                    	" If any of the items still retain their values, please adjust their expiry dates from your inventory settings to stop receiving their alerts", new String[] {CommonMathsUtil.formatToOrdinaryViewable(lossRisk)}),
                    supIModel));
        }

        List<ShopItemView> expiredList = new ArrayList<ShopItemView>();  

        FindExpiredItemsIntelligence findExp = new FindExpiredItemsIntelligence();

        findExp.matchIntelligence("@Expired");
        findExp.setSearch("@Expired");
        // Copies the search result into a fresh list so it can be summed and rendered like the
        // aging list.
        expiredList.addAll((Collection<? extends ShopItemView>) findExp.operate());
        
        // Expected loss is computed the same way as the aging risk, as a plain sum of cost prices.
        Long lossRisk2=0L;
        
        for(ShopItemView expireCheckBean: expiredList){
        	lossRisk2+=expireCheckBean.getCostPrice();
        }

        if (expiredList.isEmpty() == false){
            saveInventoryResults("Expired_Items.ilog",expiredList);

            GenericInventoryTableModel supIModel = new GenericInventoryTableModel(expiredList);
            supIModel.setIgnoreIconRendering(true);
            supIModel.setInventoryMode(InventoryOpsMode.PERFORMANCE_CHECK_MODE);
            mainSectionBuf.append(addToWebFullTemplate("Expired Stock (or Passed Shelf Life) ", new CSSID(""), HeadingTag.H2,
                    L.say("The following items have passed their expiry date or their preset shelf life. Expected Loss Due To This Event are around #1. " +
                    "You Can Quickly Locate These Items From Your Harmony Inventory Section By Typing @Expired in Search", new String[]{CommonMathsUtil.formatToOrdinaryViewable(lossRisk2)}),supIModel));

        }

        // The summary is built and appended on every run, even when all three lists above are
        // empty.
        InventorySummaryBarModel inventory = new InventorySummaryBarModel(false);
        inventory.buildInventorySummary();
        rightSectionBuf.append(addToWebFullTemplate("Inventory Summary", new CSSID("repo-table"), HeadingTag.H2,
                "The Table Below Shows The Summary of Your Inventory. ", inventory));
    }

    /**
     * Writes each item's id keyed by its 1-based position, so ids 7 and 9 become the map
     * {"1":"7","2":"9"}. The map is serialised with ":" and ";" separators into
     * log/inventory/<name>, relative to the working directory. Because a HashMap is used, the
     * entry order in the output is not fixed. Any exception is logged and swallowed, so a failed
     * write never stops the report.
     */
    private void saveInventoryResults(String name, List<ShopItemView> viewList) {

        try {
            File logDir = new File("log/inventory/");
            // The result of mkdirs is ignored. If the directory cannot be made, opening the stream
            // throws and the catch below logs it.
            logDir.mkdirs();
            File logFile = new File(logDir, name);

            int index = 1;
            Map<String, String> itemMap = new HashMap<String, String>();
            for (ShopItemView shopItemView : viewList) {
                itemMap.put("" + index, "" + shopItemView.getItemId());
                index++;
            }

            String madexDump = MadexParserUtils.hashTableToString(itemMap, ":", ";");
            FileOutputStream outs = new FileOutputStream(logFile);
            try {
                // getBytes uses the platform default charset.
                outs.write(madexDump.getBytes());
            } finally {
                outs.close();
            }
        } catch (Exception exception) {
            Global.log(this, exception);
        }

    }

    /**
     * Posts nothing; the markup buffer is left unchanged.
     */
    @Override
    public void doAutomatedDataPostings(StringBuilder webMarkupBuffer, Date reportStartTime, Date reportEndTime) {

    }

    /**
     * Sends at most one message per call, and only when the expired search returns items. Unlike
     * buildMasterReports, only setSearch is called here before operate.
     */
    @Override
    public void doAutomatedAlertsAndPostings(HarmonyWebService webService, StringBuilder rightSectionBuf, Date reportStartTime, Date reportEndTime, UIContext context, UserKeys adminPerson) {

        // Finds expired products and sends a message about them
        List<ShopItemView> expiredList = new ArrayList<ShopItemView>();
        FindExpiredItemsIntelligence findExp = new FindExpiredItemsIntelligence();

        findExp.setSearch("@Expired");
        expiredList.addAll((Collection<? extends ShopItemView>) findExp.operate());

        if (expiredList.isEmpty() == false){
            // Message the inventory staff and the admin
            String header = HADataBinder.get("reports.mobile.notification.sender","STORE INFO!");
            List<UserKeys> inventoryStaffs = new LoadSomeInventoryStaffOperation().operate();
            StringBuilder buf = new StringBuilder();
            for (UserKeys userKeys : inventoryStaffs) {
                // Numbers are joined by spaces with the admin's number last and no trailing space,
                // so staff numbers a and b give "a b admin".
                buf.append(userKeys.getGsmNumber()).append(" ");
            }
            buf.append(adminPerson.getGsmNumber());

            // Only the count is sent. With 3 expired items the text begins "3 Items Have Expired".
            webService.sendBasicMessageNow(L.say("#1 Items Have Expired And Should Be Deducted From Stock As Expired Items.", new Object[]{ expiredList.size()}), buf.toString(), header);
        }

    }
}
