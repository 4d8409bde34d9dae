/*
 * Supplies an eight-column data table of inventory items. Rows come from a new
 * ListInventoryItemsOperation, and each ShopItemView is turned into cells by column index. Inline
 * edits load the item by its numeric id and change its description, cost price or unit price on
 * the loaded object. Bulk database operations report success without doing anything.
 */
package com.daldevex.harmony.plugin.web.activities;

import com.daldevex.data.operations.bridge.BridgeSettings;
import com.daldevex.data.operations.core.TransactionResponse;
import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.operations.data.ReadingDataOperation;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.data.utils.DateDuration;
import com.daldevex.data.utils.MapsUtil;
import com.daldevex.harmony.plugin.web.resources.AbstractDataTableManagementModule;
import com.daldevex.salespoint.operations.shopitems.ListInventoryItemsOperation;
import com.daldevex.salespoint.operations.shopitems.LoadShopItemViewByItemIdOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

public class InventoryReportModule extends AbstractDataTableManagementModule {

    private static final float POINTS_PER_INCH = 72;
    private static final float POINTS_PER_MM = 1 / (10 * 2.54f) * POINTS_PER_INCH;

    @Override
    public Map<Integer, String> getTableHeadings(HttpServletRequest request, BridgeSettings settings) {
        // Index and heading pairs for eight columns, matching getColumnSize.
        return MapsUtil.mapInts(new Object[]{0, "S/N", 1, "Category", 2, "Details", 3, "Code", 4, "Qty Reported*", 5, "Unit Price", 6, "Unit Cost", 7, "Last Synced"});
    }

    @Override
    public TransactionResponse performDatabaseOperationOnObjects(HttpServletRequest request, List domainObjectsResults, BridgeSettings settings) {
        // Reports success for any list of objects without touching the database.
        return new TransactionResponse(true, "");
    }

    @Override
    public Object setValueForObject(HttpServletRequest request, BridgeSettings settings, Integer colIndex, String objKey, Object domainObj, String formValue) {
        // Returns the object unchanged; inline edits go through setValueForObjectFromInline
        // instead.
        return domainObj;
    }

    @Override
    public Object getDataTableRowElement(Object sreport, int columnIndex, int rowIndex, HttpServletRequest request, String dataSointKey, Date startDate, Date endDate, BridgeSettings settings) {

        ShopItemView object = (ShopItemView) sreport;
        switch (columnIndex) {
            case 0:
                // Selection cell keyed by the item id, which loadObjectWithKeyFromStore later
                // parses back as a long.
                return getAsSelectableColumn(request, rowIndex, object.getItemId());
            case 1:
                return object.getHumanName();
            case 2:
                return object.getItemDescription();
            case 3:
                return "" + object.getBarcode();
            case 4:
                // Whole volumes show without a decimal part, so 5.0 shows as 5, while 2.5 is
                // returned as the number itself.
                return ((object.getVolume().doubleValue() % 1.0) == 0) ? "" + object.getVolume().intValue() : object.getVolume();
            case 5:
                return CommonMathsUtil.formatToViewable(object.getUnitPrice());
            case 6:
                return CommonMathsUtil.formatToViewable(object.getCostPrice());
            case 7:
                // Age since the item was added, measured up to the time of rendering.
                DateDuration dd = new DateDuration(object.getAddedDate(), new Date(), true);
                return dd.toString() + " ago ";
            default:
                return "";
        
        }

    }

    @Override
    public String getValidators(HttpServletRequest request, BridgeSettings settings) {
        // Validation rules by column index; columns 6 and 7 have no entry.
        return "0:false;1:true;2:true;3:false;4:false;5:money;";
    }

    @Override
    public String getRecordActionModule(HttpServletRequest request, BridgeSettings settings) {
        return "InventoryItemPreviewPage";
    }

    /**
     * Set the value to the object when editing commences from table
     * @param request
     * @param settings
     * @param colIndex
     * @param objKey
     * @param formValue New object values
     * @return
     */
    @Override
    public String setValueForObjectFromInline(HttpServletRequest request, BridgeSettings settings, Integer colIndex, String objKey, String formValue) {
        // A key that is not a long makes parseLong throw before any change.
        ShopItemView object = (ShopItemView) loadObjectWithKeyFromStore(request, objKey, settings);
        switch (colIndex) {
            case 2:
                object.setItemDescription(formValue.toUpperCase());
                return object.getItemDescription();
            case 4:
                // Column 4 writes the cost price. Entered amounts are stored times 100 and
                // truncated by longValue, so 12.5 becomes 1250; a non-numeric value throws
                // NumberFormatException.
                Double value = Double.parseDouble(formValue);
                Double hval = value * 100;
                Long nval = hval.longValue();
                object.setCostPrice(nval);
                return CommonMathsUtil.formatToViewable(object.getCostPrice());
            
            case 5:
                value = Double.parseDouble(formValue);
                hval = value * 100;
                nval = hval.longValue();
                object.setUnitPrice(nval);
                return CommonMathsUtil.formatToViewable(object.getUnitPrice());
            default:
                // Other columns leave the object untouched and echo the entered text.
                return formValue;
        
        }
    }

    @Override
    public Object loadObjectWithKeyFromStore(HttpServletRequest request, String objectKeyId, BridgeSettings settings) {
        Long id = Long.parseLong(objectKeyId);
        ReadingDataOperation itemLoaderOperation = new LoadShopItemViewByItemIdOperation(id);
        // The read goes through the inherited read helper with the given settings.
        return read(itemLoaderOperation, settings);
    }

    @Override
    public AbstractReadListOperation getObjectDataSourceOperation(HttpServletRequest request, String storeId, Date startDate, Date endDate, BridgeSettings settings) {

        getActionMarker(request);


        request.getParameter("search");

        dumpRequest(request);
        List<ShopItemView> stockViewList = null;
        AbstractReadListOperation lio = new ListInventoryItemsOperation();

        // The store id, dates and search parameter are not passed on; each call builds a new list
        // operation with no arguments.
        return lio;

    }

    /**
     * Builds the same no-argument list operation as getObjectDataSourceOperation.
     */
    public AbstractReadListOperation getDefaultInventoryOperation(HttpServletRequest request, String storeId, Date startDate, Date endDate, BridgeSettings settings) {
        AbstractReadListOperation lio = new ListInventoryItemsOperation();

        return lio;
    }

    @Override
    public String getTableDetails(HttpServletRequest request, BridgeSettings settings) {
        String reportTitle = "Available Quantity may differ if all retail terminals are not connected online";
        return reportTitle;
    }

    @Override
    public String getTableTitle(HttpServletRequest request, BridgeSettings settings) {
        return "Inventory Records";
    }

    @Override
    public int getColumnSize(HttpServletRequest request, BridgeSettings settings) {
        return 8;
    }
}
