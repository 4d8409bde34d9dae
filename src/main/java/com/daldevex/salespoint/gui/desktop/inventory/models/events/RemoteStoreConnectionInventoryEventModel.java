/*
 * Lists items over ten columns, showing for each how much was audited as delegated to the store
 * behind a ShopConnection during a date period. Alongside that count it shows cost, shelf price,
 * barcode, batch and the period itself. The period comes from the constructor or defaults to the
 * current month, and the profile's resource bundle and the current user (used for cost display)
 * are read from UIContext once at construction. Column 3 runs a CountItemAuditForPeriodOperation
 * per item and caches the result by item id in valueMaps. The summary row totals audit volume,
 * cost and selling price through the table model.
 */
package com.daldevex.salespoint.gui.desktop.inventory.models.events;

import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.data.utils.date.DateDimension;
import com.daldevex.harmony.UIContext;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.audit.simplereports.CountItemAuditForPeriodOperation;
import com.daldevex.salespoint.entities.ShopConnection;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.gui.desktop.inventory.profiles.ShopProfile;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

public class RemoteStoreConnectionInventoryEventModel extends BasicInventoryModelEngine {

    /**
     * Supplies the store push id passed to every audit count.
     */
    private ShopConnection connection;
    private final Date startDate;
    private final Date endDate;
    private final ShopProfile profile;
    private final ResourceBundle bundle;
    private UserKeys user;
    
    /**
     * Audited volume per item id for this model's period and connection. Entries are only ever
     * added, so each id is counted at most once over the life of the instance unless its stored
     * value is null.
     */
    private Map<Long, Double> valueMaps;

    /**
     * Explicit period: both dates go unchanged into every audit count and into the Date Period
     * column. Profile, bundle and user are read from UIContext here, so a later change of user or
     * profile is not seen by this instance.
     */
    public RemoteStoreConnectionInventoryEventModel(ShopConnection connection, Date startDate, Date endDate) {
            this.connection = connection;
            this.startDate = startDate;
            this.endDate = endDate;
            this.profile = UIContext.get().getProfile();
            bundle = profile.loadBundle();
            valueMaps = new HashMap<Long, Double>();
            user = UIContext.get().loadCurrentUser();
            
    }
    
    /**
     * Defaults the period to the present month, from getFirstDateForPresentMonth to the last date
     * of the month containing the current moment, both read at construction.
     */
    public RemoteStoreConnectionInventoryEventModel(ShopConnection connection) {
            this.connection = connection;
            this.startDate = CommonDateUtils.getFirstDateForPresentMonth();
            this.endDate = CommonDateUtils.getLastDateForMonth(new Date());
            this.profile = UIContext.get().getProfile();
            bundle = profile.loadBundle();
            valueMaps = new HashMap<Long, Double>();
            user = UIContext.get().loadCurrentUser();
    }
    
    /**
     * Columns 1 to 9 have their own size strings; column 0, and any other index, use the inherited
     * value.
     */
    @Override
        public String getColumnDimensions(GenericInventoryTableModel tModel, int columnIndex, boolean printingState) {
            String columnWidth = null;
            
            switch( columnIndex ) {
                    case 1 :
                        columnWidth = "120,200,280";
                        break;
                    case 2:
                        columnWidth = "120,350,680";
                        break;
                    case 3:
                        columnWidth = "80,100,180";
                        break;
                    case 4:
                        columnWidth = "120,120,280";
                        break;
                    case 5:
                        columnWidth = "80,120,180";
                        break;
                    case 6:
                        columnWidth = "80,100,180";
                        break;
                    case 7:
                        columnWidth = "80,100,180";
                        break;
                    case 8:
                        columnWidth = "120,150,380";
                        break;
                    case 9:
                        columnWidth = "90,150,380";
                        break;
                    default: 
                        columnWidth = super.getColumnDimensions(tModel, columnIndex, printingState);
            }
            return columnWidth;
        }

        /**
         * Exposes the connection whose store push id every audit count uses.
         */
        @Override
        public ShopConnection getConnection() {
            return connection;
        }

        @Override
        public int getColumnCount() {
            // Ten columns, indexes 0 to 9, matching the header labels below.
            return 10;
        }

        /**
         * The item count goes in column 2, the details column, and columns 3 to 5 total audited
         * volume, cost and selling price through the table model. Columns 1 and 6 to 9 stay blank.
         */
        @Override
        public Object getTableSummaryRow(GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
            switch (columnIndex) {
                case 0: return "";
                case 2: return "Summary/" + itemList.size() + " items";
                case 3: return "" + table.calculateComputedAuditVolumeForView();
                case 4: return CommonMathsUtil.formatToOrdinaryViewable(table.calculateComputedAuditCostForView());
                case 5: return CommonMathsUtil.formatToOrdinaryViewable(table.calculateComputedAuditSellingForView());
            }
            return "";
        }
        
        /**
         * Columns 1 and 9 take their headings from the profile bundle keys "t.input.label" and
         * "h.input.label"; a missing key makes ResourceBundle.getString throw
         * MissingResourceException. All other headings are fixed text.
         */
        @Override
        public String getColumnName(GenericInventoryTableModel tModel, List<ShopItemView> itemList, int columnIndex) {
            String columnName = "";
            switch(columnIndex) {
                 case 0 : columnName = "S/No"; break;
                 case 1 : columnName = bundle.getString("t.input.label"); break;
                 case 2 : columnName = "Item Details"; break;
                 case 3 : columnName = "Qty Sent"; break;
                 case 4 : columnName = "Cost Price"; break;
                 case 5 : columnName = "Shelf Price"; break;
                 case 6 : columnName = "Barcode"; break;
                 case 7 : columnName = "Batch"; break;
                 case 8 : columnName = "Date Period"; break;
                 case 9 : columnName = bundle.getString("h.input.label"); break;
            }
            return columnName;
        }

        /**
         * The item's type name, under the bundle-driven heading of column 1.
         */
        @Override
        public Object getSpecialValueAt1(ShopItemView item, 
                                                     GenericInventoryTableModel table, 
                                                     List<ShopItemView> itemList, 
                                                     int rowIndex, 
                                                     int columnIndex, 
                                                     boolean dirty, 
                                                     int currentPagingIndexStart) {
            return item.getTypeName();
        }

        /**
         * Item description for the details column.
         */
        @Override
        public Object getSpecialValueAt2(ShopItemView item, 
                                                     GenericInventoryTableModel table, 
                                                     List<ShopItemView> itemList, 
                                                     int rowIndex, 
                                                     int columnIndex, 
                                                     boolean dirty, 
                                                     int currentPagingIndexStart) {
            return item.getItemDescription();
        }

        /**
         * Qty Sent: the DELEGATED audit count for this item, for the model's period and the
         * connection's push id.
         */
        @Override
        public Object getSpecialValueAt3(ShopItemView item, 
                                                     GenericInventoryTableModel table, 
                                                     List<ShopItemView> itemList, 
                                                     int rowIndex, 
                                                     int columnIndex, 
                                                     boolean dirty, 
                                                     int currentPagingIndexStart) {
            // audited totals are cached per item id
            Double total = valueMaps.get(item.getItemId());
            // A cache hit returns at once without calling setAuditedVolume. As a result, only the
            // item object seen on the first lookup for an id gets the value, and a different
            // ShopItemView with the same id is not updated.
            if( total != null ) {
                return total;
            }
            // On a miss, the count runs for this one item; later calls for the same id reuse the
            // cached value instead of repeating the query.
            CountItemAuditForPeriodOperation countOperation = new CountItemAuditForPeriodOperation(startDate, 
                                                                                                   endDate, 
                                                                                                   AuditTypes.DELEGATED,
                                                                                                   connection.getStorePushId(),
                                                                                                   item);
            Double auditedVolume = countOperation.operate();
            // A null result is stored as well, but HashMap.get then returns null again, so such an
            // item is recounted on every call.
            valueMaps.put(item.getItemId(), auditedVolume);  
            // The count is also written onto the item, so the item carries the audited figure.
            item.setAuditedVolume(auditedVolume);
            return auditedVolume;
        }

        @Override
        public Object getSpecialValueAt4(ShopItemView item, 
                                                     GenericInventoryTableModel table, 
                                                     List<ShopItemView> itemList, 
                                                     int rowIndex, 
                                                     int columnIndex, 
                                                     boolean dirty, 
                                                     int currentPagingIndexStart) {
            // Cost shown according to the user captured at construction.
            return item.getCostForDisplay(user);
        }

        @Override
        public Object getSpecialValueAt5(ShopItemView item, 
                                                     GenericInventoryTableModel table, 
                                                     List<ShopItemView> itemList, 
                                                     int rowIndex, 
                                                     int columnIndex, 
                                                     boolean dirty, 
                                                     int currentPagingIndexStart) {
            // Shelf price in the item's display form.
            return item.getPriceForDisplay();
        }

        @Override
        public Object getSpecialValueAt6(ShopItemView item, 
                                                     GenericInventoryTableModel table, 
                                                     List<ShopItemView> itemList, 
                                                     int rowIndex, 
                                                     int columnIndex, 
                                                     boolean dirty, 
                                                     int currentPagingIndexStart) {
            // Barcode as held by the item.
            return item.getBarcode();
        }

        @Override
        public Object getSpecialValueAt7(ShopItemView item, 
                                                     GenericInventoryTableModel table, 
                                                     List<ShopItemView> itemList, 
                                                     int rowIndex, 
                                                     int columnIndex, 
                                                     boolean dirty, 
                                                     int currentPagingIndexStart) {
            // Batch code as held by the item.
            return item.getBatchCode();
        }

        @Override
        public Object getSpecialValueAt8(ShopItemView item, 
                                                     GenericInventoryTableModel table, 
                                                     List<ShopItemView> itemList, 
                                                     int rowIndex, 
                                                     int columnIndex, 
                                                     boolean dirty, 
                                                     int currentPagingIndexStart) {
            // Every row shows the same text, the model's period as rendered by DateDimension; a
            // new DateDimension is built for each cell.
            return new DateDimension(startDate, endDate).toExpressString();
        }

        @Override
        public Object getSpecialValueAt9(ShopItemView item, 
                                                     GenericInventoryTableModel table, 
                                                     List<ShopItemView> itemList, 
                                                     int rowIndex, 
                                                     int columnIndex, 
                                                     boolean dirty, 
                                                     int currentPagingIndexStart) {
            // The item's human name, under the bundle-driven heading of column 9.
            return item.getHumanName();
        }
    
}
