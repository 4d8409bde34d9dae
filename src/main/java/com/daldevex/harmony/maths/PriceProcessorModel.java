/*
 * Supplies a Swing combo box with a fixed, ordered list of item filters, each pairing a test on a
 * ShopItem and its UnitPrice with a label and an input field for the value the test compares
 * against. The constructor fills the list once. getSize and getElementAt read only that list, so
 * the superclass's own element storage is not used by these two methods, while the superclass
 * still tracks the selected item. Each filter's formInput yields a component typed to the same T
 * that its conditionApply takes, so a captured value can be passed straight back into the test.
 * hasInput tells whether the test reads that value at all.
 */
package com.daldevex.harmony.maths;

import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.entities.UnitPrice;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleDateRangeInputField;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleDateTimeInputField;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleInputField;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleNumberInputField;
import com.daldevex.salespoint.gui.desktop.components.inputs.money.SimpleCashInputField;

import ha.lang.L;

import java.util.Arrays;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import javax.swing.DefaultComboBoxModel;

import org.apache.commons.lang.time.DateUtils;

public class PriceProcessorModel extends DefaultComboBoxModel {

    /**
     * Insertion order is the order shown in the combo box; only the constructor adds to it, so it
     * holds nine filters.
     */
    private List<PriceProcessor> processors = new LinkedList<>();

    public PriceProcessorModel() {
        // AllProcessor goes first, so index 0 is the filter that accepts every item.
        processors.add(new AllProcessor());
        processors.add(new PriceRangeProcessor());
        processors.add(new PriceHighRangeProcessor());
        processors.add(new DateEnteredProcessor());
        processors.add(new ItemAvailableProcessor());
        processors.add(new ItemQtyRangeAvailableProcessor());

        processors.add(new ItemQtyRangeLessAvailableProcessor());

        processors.add(new SimilarDescribeProcessor());
        processors.add(new ExpiringDateCloseProcessor());
    }

    @Override
    public int getSize() {
        return processors.size();
    }

    @Override
    public Object getElementAt(int index) {
        // The index comes from the combo box; one outside 0 to size-1 makes the list throw
        // IndexOutOfBoundsException.
        return processors.get(index);
    }

    /**
     * Keeps items whose current price sum is strictly below the entered amount.
     */
    static class PriceRangeProcessor extends AbstractPriceProcessor<Long> {
        @Override
        public String processName() {
            return "Item Current Selling Price is Less than";
        }

        @Override
        public Boolean conditionApply(ShopItem item, UnitPrice price, Long t) {
            // The comparison is strict: a price sum of 500 against t of 500 gives FALSE. A null t
            // is unboxed for the comparison and throws NullPointerException.
            if (price.getPriceSum() < t) {
                return Boolean.TRUE;
            }
            return Boolean.FALSE;
        }

        @Override
        public DataCapturingComponent<Long> formInput() {
            // The cash field is typed to Long, matching the t that conditionApply compares with.
            SimpleCashInputField cashInput = new SimpleCashInputField();
            cashInput.setQuestion("Please Enter The Amount...");
            return cashInput;
        }

        @Override
        public boolean hasInput() {
            return true;
        }

        @Override
        public String toString() {
            return processName();
        }
    }

    static class PriceHighRangeProcessor extends AbstractPriceProcessor<Long> {
        @Override
        public String processName() {
            return "Item Current Selling Price is Greater than";
        }

        @Override
        public Boolean conditionApply(ShopItem item, UnitPrice price, Long t) {
            // The comparison is strict: with t of 500, a price sum of 600 gives TRUE and 500 gives
            // FALSE, so an equal price fails both price filters.
            if (price.getPriceSum() > t) {
                return Boolean.TRUE;
            }
            return Boolean.FALSE;
        }

        @Override
        public DataCapturingComponent<Long> formInput() {
            SimpleCashInputField cashInput = new SimpleCashInputField();
            cashInput.setQuestion("Please Enter The Amount...");
            return cashInput;
        }

        @Override
        public boolean hasInput() {
            return true;
        }

        @Override
        public String toString() {
            return processName();
        }
    }

    static class DateEnteredProcessor extends AbstractPriceProcessor<Date> {
        @Override
        public String processName() {
            return "Item Was Created In Stock On";
        }

        @Override
        public Boolean conditionApply(ShopItem item, UnitPrice price, Date t) {
            // isSameDay compares only the calendar day, ignoring time of day. It throws
            // IllegalArgumentException when t or the item's creation date is null.
            if(DateUtils.isSameDay(t, item.getCreationDate())){
                return Boolean.TRUE;
            }
            return Boolean.FALSE;
        }

        @Override
        public DataCapturingComponent<Date> formInput() {
            // A date-time field is used, but only the day part of the captured date affects the
            // match.
            SimpleDateTimeInputField cashInput = new SimpleDateTimeInputField();
            cashInput.setQuestion("Please Enter The Date The Item Was Created Into Stock...");
            return cashInput;
        }

        @Override
        public boolean hasInput() {
            return true;
        }

        @Override
        public String toString() {
            return processName();
        }
    }

    static class ItemAvailableProcessor extends AbstractPriceProcessor<Long> {
        @Override
        public String processName() {
            return "Item is available";
        }

        @Override
        public Boolean conditionApply(ShopItem item, UnitPrice price, Long t) {
            // t is ignored; an item passes only when its stock volume is above zero, so a volume
            // of 0 excludes it.
            if (item.getVolumeInStore() > 0) {
                return Boolean.TRUE;
            }
            return Boolean.FALSE;
        }

        @Override
        public DataCapturingComponent<Long> formInput() {
            SimpleCashInputField cashInput = new SimpleCashInputField();
            cashInput.setQuestion("Please Enter The Amount...");
            return cashInput;
        }

        @Override
        public boolean hasInput() {
            // Reported as false because conditionApply never reads t, even though formInput still
            // builds a cash field.
            return false;
        }
    }

    static class ItemQtyRangeAvailableProcessor extends AbstractPriceProcessor<Double> {
        @Override
        public String processName() {
            return "Item Quantity is Greater Than";
        }

        @Override
        public Boolean conditionApply(ShopItem item, UnitPrice price, Double t) {
            // The comparison is strict: a volume of 10 against t of 10 gives FALSE here and also
            // in the Less Than filter, so an item at exactly that quantity falls outside both.
            if (item.getVolumeInStore() > t) {
                return Boolean.TRUE;
            }
            return Boolean.FALSE;
        }

        @Override
        public DataCapturingComponent<Double> formInput() {
            SimpleNumberInputField cashInput = new SimpleNumberInputField();
            cashInput.setQuestion("Please Enter The Quantity...");
            return cashInput;
        }

        @Override
        public boolean hasInput() {
            return true;
        }
    }

    static class ItemQtyRangeLessAvailableProcessor extends AbstractPriceProcessor<Double> {
        @Override
        public String processName() {
            return "Item Quantity is Less Than";
        }

        @Override
        public Boolean conditionApply(ShopItem item, UnitPrice price, Double t) {
            // A volume of 3 against t of 10 gives TRUE; a null t is unboxed and throws
            // NullPointerException.
            if (item.getVolumeInStore() < t) {
                return Boolean.TRUE;
            }
            return Boolean.FALSE;
        }

        @Override
        public DataCapturingComponent<Double> formInput() {
            SimpleNumberInputField cashInput = new SimpleNumberInputField();
            cashInput.setQuestion("Please Enter The Quantity...");
            return cashInput;
        }

        @Override
        public boolean hasInput() {
            return true;
        }
    }

    public static class AllProcessor extends AbstractPriceProcessor<Long> {
        @Override
        public String processName() {
            return "Nothing";
        }

        @Override
        public Boolean conditionApply(ShopItem item, UnitPrice price, Long t) {
            // All arguments are ignored, including a null t, so every item passes.
            return Boolean.TRUE;
        }

        @Override
        public DataCapturingComponent<Long> formInput() {
            SimpleCashInputField cashInput = new SimpleCashInputField();
            cashInput.setQuestion("Please Enter The Amount...");
            return cashInput;
        }

        @Override
        public boolean hasInput() {
            return false;
        }
    }
    
     public static class ExpiringDateCloseProcessor extends AbstractPriceProcessor<Date> {
        @Override
        public Boolean conditionApply(ShopItem item, UnitPrice price, Date t) {
            Date expiringDate=item.getExpireDate();
            // TRUE only when t lies strictly after the item's expiry date, meaning the item has
            // expired by moment t. An expiry on day 10 with t on day 12 gives TRUE, and the same
            // instant gives FALSE. A null t or a null expiry date throws NullPointerException.
            return t.after(expiringDate);
        }

        @Override
        public DataCapturingComponent<Date> formInput() {
            // The date range field is typed to Date, matching the t compared in conditionApply.
            SimpleDateRangeInputField dayRange=new SimpleDateRangeInputField();
            dayRange.setQuestion(L.say("Please The Period From Now To Check For Expiring Goods", new String[]{""}));
            return dayRange;
        }

        @Override
        public String processName() {
            return "Item is Expiring within the next ";
        }
    }

    static class SimilarDescribeProcessor extends AbstractPriceProcessor<String> {
        @Override
        public String processName() {
            return "Item Definition contains ";
        }

        @Override
        public Boolean conditionApply(ShopItem item, UnitPrice price, String t) {
            // A null or exactly empty search string matches no item.
            if (t == null) {
                return Boolean.FALSE;
            }
            if (t.equalsIgnoreCase("")) {
                return Boolean.FALSE;
            }

            // every whitespace-separated keyword must appear in the description
            List<String> keyWords = Arrays.asList(t.split("\\p{Space}"));
            // The split is on single whitespace characters: "red  shirt" with two spaces gives
            // red, an empty token and shirt, and the empty token is contained in any description,
            // so it always matches. Whitespace-only input splits to an empty array, the loop never
            // runs, and FALSE is returned.
            Boolean found = Boolean.FALSE;
            for (String string : keyWords) {
                // contains is case-sensitive, so "Red" is not found in "big red shirt".
                if (item.getCacheDesc().contains(string)) {
                    found = Boolean.TRUE;
                } else {
                    found = Boolean.FALSE;
                    // The first missing keyword stops the loop with FALSE. For "red hat" against
                    // "big red shirt", "red" sets TRUE, then "hat" sets FALSE and breaks.
                    break;
                }
            }
            return found;
        }

        @Override
        public DataCapturingComponent<String> formInput() {

            SimpleInputField cashInput = new SimpleInputField();
            cashInput.setQuestion("Please Enter The Search Keywords...");
            return cashInput;
        }

        @Override
        public boolean hasInput() {
            return true;
        }
    }
}
