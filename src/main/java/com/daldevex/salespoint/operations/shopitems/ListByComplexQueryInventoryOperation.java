/*
 * Lists shop item views filtered by a condition compiled from maps of field names, values and
 * operators, ordered by supplyDate. Each constructor compiles the condition and builds a counting
 * operation from the same filter. performBusiness then starts from the joined select, appends the
 * condition and the ordering, and runs the query. Callers get the total from getResultCounter, so
 * the counter's filter must stay in step with the list's.
 */
package com.daldevex.salespoint.operations.shopitems;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.operations.data.CountingDataOperation;
import com.daldevex.data.utils.MapsUtil;

import java.util.List;
import java.util.Map;

import javax.persistence.EntityManager;

public class ListByComplexQueryInventoryOperation extends AbstractReadListOperation<ShopItemView> {
    /**
     * Each constructor gives the counter the list's own filter, so its count matches the list.
     */
    private CountAllShopItemsOperation counter;

    /**
     * The default filter keeps items whose volumeInStore equals 0.0 and whose services is false,
     * with both fields read from alias s and maxSize passed to the compiled query.
     */
    public ListByComplexQueryInventoryOperation(int maxSize) {
        Map<String, Object> variableNameMap = MapsUtil.map(new Object[]{"volumeInStore", new Double(0.0), "services", Boolean.FALSE});
        Map<String, String> operandMap = MapsUtil.mapStrings(new String[]{"volumeInStore", "=", "services", "="});
        Map<String, String> objectReferenceMap = MapsUtil.mapStrings(new String[]{"volumeInStore", "s", "services", "s"});
        String defaultReference = "s";
        String orderingVariable = "supplyDate";
        String orderingReference = "s";

        compileComplexQuery(variableNameMap, operandMap, objectReferenceMap, defaultReference, orderingReference, orderingVariable,
                maxSize);
        counter = new CountAllShopItemsOperation();
    }

    /**
     * The caller supplies values and operators. No reference map is passed, only the default alias
     * s, and the counter receives the same two maps.
     */
    public ListByComplexQueryInventoryOperation(Map<String, Object> variableNameMap, Map<String, String> operandMap, int maxSize) {
        String defaultReference = "s";
        String orderingVariable = "supplyDate";
        String orderingReference = "s";

        compileComplexQuery(variableNameMap, operandMap, null, defaultReference, orderingReference, orderingVariable, maxSize);
        counter = new CountAllShopItemsOperation(variableNameMap, operandMap);
    }

    /**
     * The caller supplies values only, with no operator or reference map. The counter is built
     * from the same map, so both queries carry the same condition.
     */
    public ListByComplexQueryInventoryOperation(Map<String, Object> variableNameMap, int maxSize) {
        String defaultReference = "s";
        String orderingVariable = "supplyDate";
        String orderingReference = "s";

        compileComplexQuery(variableNameMap, null, null, defaultReference, orderingReference, orderingVariable, maxSize);
        counter = new CountAllShopItemsOperation(variableNameMap);
    }

    @Override
    public List<ShopItemView> performBusiness(EntityManager em) throws Exception {
        String qryStr = "SELECT NEW com.daldevex.salespoint.operations.shopitems.ShopItemView(s,h.humanType,t.wearType,"
                + "l.labelName,c.colorName,z.moreInfo,p) "
                + " FROM ShopItem s "
                + "JOIN s.price p "
                + "JOIN s.humanType h "
                + "JOIN s.itemType t "
                + "JOIN s.itemLabel l "
                + "JOIN s.itemColor c "
                + "JOIN s.itemSize z ";

        // The compiled condition and ordering name alias s, which this select defines. Renaming
        // the item alias here would break them.
        return start(qryStr).condition().ordering().query(em).getResultList();
    }

    @Override
    public CountingDataOperation getResultCounter() {
        return counter;
    }

    /**
     * Its constructors mirror the list's, with a max size of -1, and it counts over the same
     * joins. As a result, an item missing a joined record is left out of both the list and the
     * count.
     */
    private static final class CountAllShopItemsOperation extends CountingDataOperation {
        public CountAllShopItemsOperation() {
            Map<String, Object> variableNameMap = MapsUtil.map(new Object[]{"volumeInStore", new Double(0.0), "services",
                    Boolean.FALSE});
            Map<String, String> operandMap = MapsUtil.mapStrings(new String[]{"volumeInStore", "=", "services", "="});
            Map<String, String> objectReferenceMap = MapsUtil
                    .mapStrings(new String[]{"volumeInStore", "s", "services", "s"});
            String defaultReference = "s";
            String orderingVariable = "supplyDate";
            String orderingReference = "s";

            compileComplexQuery(variableNameMap, operandMap, objectReferenceMap, defaultReference, orderingReference,
                    orderingVariable, -1);
        }

        public CountAllShopItemsOperation(Map<String, Object> variableNameMap) {
            this(variableNameMap, null);
        }

        public CountAllShopItemsOperation(Map<String, Object> variableNameMap, Map<String, String> operandMap) {
            String defaultReference = "s";
            String orderingVariable = "supplyDate";
            String orderingReference = "s";

            compileComplexQuery(variableNameMap, operandMap, null, defaultReference, orderingReference, orderingVariable, -1);
        }

        @Override
        public Long performBusiness(EntityManager em) throws Exception {
            String qryStr = "SELECT COUNT(s.id) FROM ShopItem s " + "JOIN s.price p " + "JOIN s.humanType h " + "JOIN s.itemType t "
                    + "JOIN s.itemLabel l " + "JOIN s.itemColor c " + "JOIN s.itemSize z";

            // JPQL COUNT returns a Long. The ordering clause is appended just as in the list.
            return (Long) start(qryStr).condition().ordering().query(em).getSingleResult();
        }
    }

}
