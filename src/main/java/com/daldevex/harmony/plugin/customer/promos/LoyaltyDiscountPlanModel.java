/*
 * Backs a four-column Swing table of ten loyalty discount levels. Each row shows its level number,
 * required visits, minimum value and discount percentage. The no-argument constructor fills
 * pPlanList with ten zeroed plans. The String constructor then replaces that list with one that
 * Gson parses from DiscountSettingsPack JSON, the same format getPlansForStorage writes, so the
 * two make a save-and-load round trip. Edits arrive through setValueAt, which parses and checks
 * each column before updating the plan, and getPlans returns only the plans with a positive visit
 * count.
 */
package com.daldevex.harmony.plugin.customer.promos;

import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.salespoint.gui.desktop.components.tables.CellUpdatingListener;
import com.daldevex.salespoint.operations.customer.bonus.DiscountSettingsPack;
import com.daldevex.salespoint.operations.customer.bonus.LoyaltyDiscountPlan;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * Also listens for cell updates, but those callbacks only print to standard output; plans change
 * only in setValueAt.
 */
public class LoyaltyDiscountPlanModel extends ContextTableModel<LoyaltyDiscountPlan> implements CellUpdatingListener {

    /**
     * Table rows map onto this list by index, and the whole list is replaced when stored plans are
     * loaded.
     */
    private List<LoyaltyDiscountPlan> pPlanList = new ArrayList<>();


    /**
     * Indices run from 1 to 10 to match the Level column. Visits start at 0, so getPlans leaves
     * these rows out until they are edited.
     */
    public LoyaltyDiscountPlanModel() {
        for (int i = 0; i < 10; i++) {
            LoyaltyDiscountPlan plan = new LoyaltyDiscountPlan();
            plan.setIndex(i + 1);
            plan.setVisits(0);
            plan.setPrice(0L);
            plan.setDiscount(0.0d);
            pPlanList.add(plan);
        }
    }

    /**
     * Always builds the ten defaults first, so a null or empty string leaves them in place and a
     * non-empty string replaces them.
     */
    public LoyaltyDiscountPlanModel(String pricePlans) {
        this();
        if (pricePlans != null) {
            System.out.println("Attemping to load plans...");
            if (!pricePlans.isEmpty()) {
                setup(pricePlans);
            }
        }
    }

    /**
     * Parses the JSON into a DiscountSettingsPack and adopts its list as pPlanList. Malformed JSON
     * raises Gson's exception out of the constructor.
     */
    private void setup(String rawMatMap) {
        if (!rawMatMap.isEmpty()) {
            Gson gson = new Gson();
            DiscountSettingsPack settingsPack = gson.fromJson(rawMatMap, DiscountSettingsPack.class);
            pPlanList = settingsPack.getpPlanList();
        }
    }

    /**
     * Returns early on null or empty values and otherwise only prints the value; no plan is
     * changed.
     */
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

    /**
     * Skips null and empty values. Any other value is parsed with Double.parseDouble and printed
     * with its row index.
     */
    @Override
    public void onCellUpdating(Object value, int rowIndex, int columnIndex) {
        if (value == null) {
            return;
        }
        if (value.toString().isEmpty()) {
            return;
        }
        Double val = Double.parseDouble("" + value);
        System.out.println("Value is updating... " + val + ", rowIndex: " + rowIndex);
    }

    /**
     * Updates one field of the plan at rowIndex, chosen by the column. It then fires an update for
     * that cell even when the input was rejected and nothing changed.
     */
    @Override
    public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
        LoyaltyDiscountPlan plan = pPlanList.get(rowIndex);
        switch (columnIndex) {
            case 1:
                // Visits are parsed as a double and then truncated, so "3.7" becomes 3. Zero,
                // negative values and unparseable text (which parseVolume turns into 0.0) leave
                // the old count unchanged.
                Double visits = parseVolume(aValue, 0.0);
                if (visits > 0) {
                    plan.setVisits(visits.intValue());
                }
                break;
            case 2:
                // The minimum value is converted by CommonMathsUtil with no positivity check,
                // unlike visits and discount.
                Long amount = CommonMathsUtil.convertStringToLong(aValue.toString());
                plan.setPrice(amount);
                break;
            case 3:
                // Only a positive discount replaces the current one, so typing 0 does not set a
                // discount back to zero.
                Double discount = parseVolume(aValue, 0.0);
                if (discount > 0) {
                    plan.setDiscount(discount);
                }
                break;
        }
        this.fireTableCellUpdated(rowIndex, columnIndex);
    }


    /**
     * Rows whose visits are still 0 count as unset and are left out. For example, if visits are
     * set only on levels 1 and 2, the result holds two plans.
     */
    public List<LoyaltyDiscountPlan> getPlans() {
        List<LoyaltyDiscountPlan> setPlans = new ArrayList<>();
        for (LoyaltyDiscountPlan productPricePlan : pPlanList) {
            if (productPricePlan.getVisits() > 0) {
                setPlans.add(productPricePlan);
            }
        }

        return setPlans;
    }

    /**
     * Serializes the full list, unset rows included, so this JSON fed back to the String
     * constructor restores all ten rows.
     */
    public String getPlansForStorage() {
        Gson gson = new Gson();
        DiscountSettingsPack settings = new DiscountSettingsPack();
        settings.setpPlanList(pPlanList);
        return gson.toJson(settings);
    }

    /**
     * Converts the value through its string form. A string containing "|" returns the default at
     * once. Anything parseDouble rejects is logged and also returns the default; that includes
     * null, which becomes the text "null".
     */
    public final Double parseVolume(Object aValue, Double defa) {
        Double value = defa;
        try {
            String exp = "" + aValue;
            if (exp.contains("|")) {
                return defa;
            }
            value = Double.parseDouble("" + aValue);
            return value;
        } catch (Exception numberFormatException) {
            Global.log(this, numberFormatException);
            return defa;
        }
    }

    /**
     * Fixed at ten rows, so pPlanList must hold at least ten plans for getValueAt and setValueAt
     * to index it by row.
     */
    @Override
    public int getRowCount() {
        return 10;
    }

    @Override
    public int getColumnCount() {
        return 4;
    }

    @Override
    public Object getValueAt(int row, int column) {
        LoyaltyDiscountPlan plan = pPlanList.get(row);
        switch (column) {
            case 0:
                // The Level column comes from the row position, not from the plan's stored index.
                return String.valueOf(row + 1 );
            case 1:
                return plan.getVisits();
            case 2:
                return CommonMathsUtil.formatToOrdinaryViewable(plan.getPrice());
            case 3:
                return plan.getDiscount();
        }
        return  "";
    }

    @Override
    public Class getColumnClass(int columnIndex) {
        // Only Visits is declared Integer; every other column, Discount included, reports String.
        switch (columnIndex) {
            case 1:
                return Integer.class;
            case 2:
                return String.class;
            default:
                return String.class;
        }
    }

    @Override
    public String getColumnName(int columnIndex) {
        switch (columnIndex) {
            case 0:
                return "Level";
            case 1:
                return  "Visits";
            case 2:
                return  "Min. Value";
            case 3:
                return  "Discount (%)";
        }

        return "";
    }

    /**
     * Level numbers are read-only; the other three columns accept edits through setValueAt.
     */
    @Override
    public boolean isCellEditable(int row, int column) {
        if (column == 0) {
            return false;
        }
        return true;
    }
    
}
