/*
 * Backs a two-column Swing table of membership levels and prices that shows exactly ten rows.
 * Plans are read from a UnitPrice's volume price plan string, parsed into a level-to-price map,
 * and written back by getPlansForStorage in the same string form. Cells change only through
 * setValueAt; the CellUpdatingListener callbacks check and print values but store nothing. A row
 * with level zero counts as blank and is left out of getPlans and getPlansForStorage.
 */
package com.daldevex.salespoint.gui.desktop.inventory.forms;

import com.daldevex.data.madex.MadexParserUtils;
import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.salespoint.entities.UnitPrice;
import com.daldevex.salespoint.gui.desktop.components.tables.CellUpdatingListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MembershipPricingPlanModel extends ContextTableModel<MembershipPricingPlanModel.MemberPricePlan> implements CellUpdatingListener {

    /**
     * Fills ten blank plans, so getValueAt has a row for each of the ten table rows. pPlanList is
     * declared further down, but its initializer runs before this body.
     */
    public MembershipPricingPlanModel() {
        //default setup
        for (int i = 0; i < 10; i++) {
            MemberPricePlan ppp = new MemberPricePlan();
            ppp.setIndex(i);
            ppp.setNumber(0);
            ppp.setPrice(0l);
            pPlanList.add(ppp);
        }
    }

    public MembershipPricingPlanModel(UnitPrice price) {
        this();

        // A null or empty plan string leaves only the ten blank rows.
        String pricePlan = price.getVolumePricePlan();

        if (pricePlan == null) {
            return;
        }

        if (pricePlan.isEmpty()) {
            return;
        }

        // The map's keys are level numbers and its values are prices, both held as text.
        Map<String, String> rawMatMap = MadexParserUtils.stringToHashTable(pricePlan);

        setup(rawMatMap);
    }

    /**
     * Each entry becomes a plan inserted at the front, so entries end up ahead of the ten blanks
     * in reverse of the map's iteration order. With more than ten entries, the last ten inserted
     * fill the visible rows. A non-numeric key or price throws NumberFormatException.
     */
    private void setup(Map<String, String> rawMatMap) {
        if (rawMatMap.isEmpty()) {
            return;
        }

        Set<String> itemscode = rawMatMap.keySet();
        int i = 0;

        for (String volumeStr : itemscode) {

            Integer volume = Integer.parseInt(volumeStr);

            Long price = Long.parseLong(rawMatMap.get(volumeStr));

            MemberPricePlan ppp = new MemberPricePlan();
            ppp.setIndex(i++);

            ppp.setNumber(volume);
            ppp.setPrice(price);

            pPlanList.add(0, ppp);

        }

    }

    @Override
    public void onCellUpdated(Object value, int rowIndex, int columnIndex) {
        if (value == null) {
            return;
        }

        if (value.toString().isEmpty()) {
            return;
        }

        System.out.println("Value updated set: " + value);
    }

    @Override
    public void onCellUpdating(Object value, int rowIndex, int columnIndex) {
        if (value == null) {
            return;
        }

        if (value.toString().isEmpty()) {
            return;
        }

        // Parses only to print the value; nothing in the row changes here.
        Double val = parseVolume(value, null);

        System.out.println("Value is updating... " + val + ", rowIndex: " + rowIndex);
    }

    @Override
    public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
        // The row index goes straight into pPlanList, which can be longer than the ten visible
        // rows.
        MemberPricePlan pps = pPlanList.get(rowIndex);

        switch (columnIndex) {

            case 0:

                // Levels are truncated to whole numbers, so 2.7 becomes 2. Zero, negative or
                // unparsable input leaves the old level unchanged.
                Double volume = parseVolume(aValue, 0d);
                if (volume > 0) {
                    pps.setNumber(volume.intValue());;
                }

                break;

            case 1:
                // toString() means a null value throws NullPointerException.
                Long amount = CommonMathsUtil.convertStringToLong(aValue.toString());
                pps.setPrice(amount);

                break;

        }

        fireTableCellUpdated(rowIndex, columnIndex);
    }

    //To contain list of price plans - to retrieve
    private List<MemberPricePlan> pPlanList = new ArrayList<>();

    /**
     * Returns the plans with a level above zero, including any past the ten visible rows.
     */
    public List<MemberPricePlan> getPlans() {
        List<MemberPricePlan> setPlans = new ArrayList<>();

        for (MemberPricePlan p : pPlanList) {

            if (p.getNumber() > 0.0) {
                setPlans.add(p);
            }
        }

        return setPlans;
    }

    /**
     * Levels become keys, so when two rows have the same level only the later row's price is kept.
     * The result is the string form the UnitPrice constructor parses.
     */
    public String getPlansForStorage() {

        Map<String, Long> composeMap = new HashMap<>();

        for (MemberPricePlan p : pPlanList) {

            if (p.getNumber() > 0) {
                composeMap.put(p.getNumber() + "", p.getPrice());
            }
        }

        return MadexParserUtils.hashTableToString(composeMap);
    }

    public final Double parseVolume(Object aValue, Double defaultValue) {
        Double parsed = defaultValue;
        try {

            String exp = "" + aValue;
            if (exp.contains("|")) {

                return defaultValue;
            }
            parsed = Double.parseDouble("" + aValue);
        } catch (Exception numberFormatException) {
            Global.log(this, numberFormatException);
            return defaultValue;
        }

        return parsed;
    }

    @Override
    public int getRowCount() {
        // Fixed at ten whatever the list length, so plans pushed past the tenth slot by setup are
        // not shown but are still returned and stored.
        return 10;
    }

    @Override
    public int getColumnCount() {
        return 2;
    }

    @Override
    public Object getValueAt(int row, int column) {

        MemberPricePlan pps = pPlanList.get(row);

        switch (column) {

            case 0:
                return pps.getNumber();

            case 1:
                return CommonMathsUtil.formatToOrdinaryViewable(pps.getPrice());

            default:
                return "";
        }
    }

    /**
     * @param columnIndex the column whose value is to be queried
     * @return the class of the values in the column
     * @see #getColumnName
     * @see #getColumnCount
     */
    @Override
    public Class getColumnClass(int columnIndex) {
        switch (columnIndex) {
            case 0:
                return Double.class;

            case 1:
                return String.class;

            default:
                return String.class;
        }
    }

    @Override
    public String getColumnName(int columnIndex) {
        switch (columnIndex) {
            case 0:
                return "Membership Level";

            case 1:
                return "Price";

            default:
                return "";
        }
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        return true;
    }

    /**
     * Level-and-price pair for one row; index records the slot order set at creation, and this
     * model never reads it.
     */
    public static class MemberPricePlan {

        private Integer number;
        private Long price;
        private Integer index;

        public MemberPricePlan(Integer number, Long price) {
            this.number = number;
            this.price = price;
        }

        public MemberPricePlan(Integer number, Long price, Integer index) {
            this.number = number;
            this.price = price;
            this.index = index;

        }

        /**
         * Leaves index null until setIndex is called.
         */
        public MemberPricePlan() {
            this.number = 0;
            this.price = 0l;
        }

        public Integer getNumber() {
            return number;
        }

        public void setNumber(Integer number) {
            this.number = number;
        }

        public Long getPrice() {
            return price;
        }

        public void setPrice(Long price) {
            this.price = price;
        }

        public Integer getIndex() {
            return index;
        }

        public void setIndex(Integer index) {
            this.index = index;
        }
    }
}
