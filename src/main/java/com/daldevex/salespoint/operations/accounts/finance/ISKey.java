/*
 * Describes one row of a financial statement: a heading or a value, with its account type, display
 * styling, sort position (cardinal), table column and the period it covers. Overloaded
 * constructors cover numeric values given as Long or Double, text values, headings and value cells
 * with no heading. Most of them end in the full constructors, which derive mapKey from the heading
 * and choose the column. reportOut turns a key into cell text and prefers text over numbers.
 * getBalanceSheetKeyInfo builds a FinanceRatioInfo from account balances at two dates and caches
 * it. Sorting uses cardinal, while equality and hashing use only the heading.
 */
package com.daldevex.salespoint.operations.accounts.finance;

import com.daldevex.data.utils.CommonDataUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.data.utils.date.DateDimension;
import com.daldevex.salespoint.entities.ShopAccountType;
import com.daldevex.salespoint.operations.accounts.AccountsManager;

import java.io.Serializable;
import java.util.Date;

public class ISKey implements Serializable, Comparable<ISKey> {

    private ShopAccountType type;//account type may be null
    /**
     * Either a String or a data object. The full numeric constructor also keeps any non-String
     * heading as associatedObject, and the heading's toString supplies mapKey and the displayed
     * head name.
     */
    private Object headName;
    private Double value;
    private String valueStr;
    private String annotation;//the text that goes beside the value string, default = null
    private boolean heading;
    //style defaults to keys heading formatting settings...
    private String styling = "padding:3px;font-weight:bold;";
    /**
     * Sort position used by compareTo. It must be non-null for any key that gets sorted.
     */
    private Integer cardinal;
    /**
     * Typed value constructors pick 2 and untyped ones pick 1. The heading constructor picks 2 for
     * headings, the text-cell constructor always picks 2, and the heading-plus-Double constructor
     * leaves it at 0.
     */
    private int column;//which table column should this go in
    /**
     * Ends true for keys built by the full constructors and by the heading-plus-Double one.
     * Wrappers without an icon string, basic-flag wrappers and heading-plus-Long wrappers reset it
     * to false. Icon-string wrappers keep it true even for a Long.
     */
    private boolean decimal;
    /**
     * When true, reportOut prints the truncated value as plain digits instead of formatting it.
     */
    private boolean basicNumber;
    /**
     * Heading text lowercased, with each whitespace character replaced by an underscore, so "Net
     * Sales" becomes "net_sales". getMapKey recomputes it on every call.
     */
    private String mapKey;
    private String iconStr;
    private Object associatedObject;
    /**
     * Cached by getBalanceSheetKeyInfo for the startDate and endDate it was built with.
     */
    private FinanceRatioInfo finRatio;
    private Date startDate;
    private Date endDate;

    /**
     * Passes through the icon-string constructor with an empty icon, then through the full
     * constructor with an empty annotation, and then clears decimal. A null value throws when
     * unboxed.
     */
    public ISKey(ShopAccountType type, Object headName, Long value, String style, Integer cardinal, Date start, Date close) {
        this(type, headName, new Double(value), style, cardinal, start, close, "");
        decimal = false;
    }

    public ISKey(ShopAccountType type, Object headName, Double value, String style, Integer cardinal, Date start, Date close) {
        this(type, headName, new Double(value), style, cardinal, start, close, "");
        decimal = false;
    }

     public ISKey(ShopAccountType type, Object headName, String value, String style, Integer cardinal, Date start, Date close) {
        this(type, headName, value, style, cardinal, start, close, "");
    }
     
     
      /**
       * Sets decimal to false and then to true, so text keys built here end with decimal true.
       * annotation stays null and no associatedObject is kept.
       */
      public ISKey(ShopAccountType type, Object headName, String value, String style, Integer cardinal, Date start, Date close, String iconStr) {
        this.decimal = false;
        this.type = type;
        this.headName = headName;
        this.mapKey = headName.toString().toLowerCase().replaceAll("\\p{Space}", "_");
        this.startDate = start;
        this.endDate = close;
        this.valueStr = value;
        this.styling = style;
        this.cardinal = cardinal;
        this.decimal = true;
        // heading is always false at this point, so a typed key goes in column 2 and an untyped
        // one in column 1.
        if (getType() != null && !isHeading()) {
            column = 2;
        } else {
            column = 1;
        }
        this.iconStr = iconStr;
    }

    public ISKey(ShopAccountType type, Object headName, Long value, String style, Integer cardinal, Date start, Date close, boolean basic) {
        this(type, headName, new Double(value), style, cardinal, start, close, "");
        decimal = false;
        basicNumber = basic;
    }

    public ISKey(ShopAccountType type, Object headName, Double value, String style, Integer cardinal, Date start, Date close, boolean basic) {
        this(type, headName, value, style, cardinal, start, close, "");
        decimal = false;
        basicNumber = basic;
    }

    public ISKey(ShopAccountType type, Object headName, Long value, String style, Integer cardinal, Date start, Date close, String iconStr) {
        this(type, headName, new Double(value), "", style, cardinal, start, close, iconStr);
    }

    public ISKey(ShopAccountType type, Object headName, Double value, String style, Integer cardinal, Date start, Date close, String iconStr) {
        this(type, headName, value, "", style, cardinal, start, close, iconStr);
    }

    public ISKey(ShopAccountType type, Object headName, Long value, String annotation, String style, Integer cardinal, Date start, Date close, String iconStr) {
        this(type, headName, new Double(value), annotation, style, cardinal, start, close, iconStr);
    }

    public ISKey(ShopAccountType type, Object headName, Double value, String annotation, String style, Integer cardinal, Date start, Date close, String iconStr) {
        
        this.type = type;
        this.headName = headName;
        // Exact class comparison. Since String is final, this equals an instanceof test, so any
        // other heading object is stored for getHeadingAsDataObject.
        if(!(headName.getClass() == String.class)){
            //we have a data object
            this.associatedObject = headName;
        }
        this.mapKey = headName.toString().toLowerCase().replaceAll("\\p{Space}", "_");
        this.startDate = start;
        this.endDate = close;
        this.value = value;
        this.annotation = annotation;
        this.styling = style;
        this.cardinal = cardinal;
        this.decimal = true;
        // Same column rule as the String-valued constructor.
        if (getType() != null && !isHeading()) {
            column = 2;
        } else {
            column = 1;
        }
        this.iconStr = iconStr;
    }

    /**
     * Returns null for untyped keys. Otherwise it reuses finRatio when both dates match the last
     * build. On a first call or with new dates, it records the dates, sums the account's net
     * balance at each date and wraps the two sums as a CASH comparison headed by the type's
     * description. setStartDate and setEndDate write the fields this cache compares against, so
     * they decide whether the next call reuses it.
     */
    public FinanceRatioInfo getBalanceSheetKeyInfo(Date start, Date close) {
        if (type != null) {//a valid type
            if (finRatio != null) {//we have an existing ratio object
                if (startDate.equals(start) && endDate.equals(close)) {//if the date hasnt changed...
                    return finRatio;
                }
            }

            //if the date has changed, or first time
            startDate = start;
            endDate = close;
            Long valueAtStart = (new AccountsManager.SumNetBalanceForAccountOperation(type, start)).operate();
            Long valueAtClose = (new AccountsManager.SumNetBalanceForAccountOperation(type, close)).operate();
            finRatio = new FinanceRatioInfo(type.getDescribeInfo(), valueAtStart, valueAtClose, FinanceRatioInfo.ValueType.CASH);
            return finRatio;

        } else {//not a valid type for there is no info
            return null;
        }
    }

    /**
     * Headings go in column 2 and other keys from here in column 1. No type, value or decimal flag
     * is set.
     */
    public ISKey(Object headName, boolean heading, String style, Integer cardinal, Date start, Date close) {
        this.headName = headName;
        this.heading = heading;
        this.mapKey = headName.toString().toLowerCase().replaceAll("\\p{Space}", "_");
        this.startDate = start;
        this.endDate = close;
        this.styling = style;
        this.cardinal = cardinal;
        if (heading) {
            column = 2;
        } else {
            column = 1;
        }
    }

    /**
     * No heading is set, so getHeadName and getMapKey throw NullPointerException on these keys.
     * valueStr is filled, so isTextValue is true and reportOut returns this formatted text. The
     * column is always 1.
     */
    public ISKey(String style, Long value, Integer cardinal, Date start, Date close) {
        this.value = value.doubleValue();
        valueStr = CommonMathsUtil.formatToOrdinaryViewable(value);
        heading = false;
        this.startDate = start;
        this.endDate = close;
        this.styling = style;
        this.cardinal = cardinal;
        if (heading) {
            column = 2;
        } else {
            column = 1;
        }
    }

    /**
     * Unlike the Long form, this sets no valueStr, so reportOut formats the number itself.
     */
    public ISKey(String style, Double value, Integer cardinal, Date start, Date close) {
        this.value = value;
        heading = false;
        this.startDate = start;
        this.endDate = close;
        this.styling = style;
        this.cardinal = cardinal;
        if (heading) {
            column = 2;
        } else {
            column = 1;
        }
    }

     public ISKey(Object headName, String valueStr, String style, Integer cardinal, Date start, Date close) {
        this(headName,valueStr, "", style,  cardinal, start, close,"");
    }
     
    /**
     * Always column 2. type, value and decimal stay unset.
     */
    public ISKey(Object headName, String valueStr, String annotation, String style, Integer cardinal, Date start, Date close, String iconStr) {
        this.headName = headName;
        this.mapKey = headName.toString().toLowerCase().replaceAll("\\p{Space}", "_");
        this.valueStr = valueStr;
        this.styling = style;
        this.startDate = start;
        this.endDate = close;
        this.cardinal = cardinal;
        this.annotation = annotation;
        this.column = 2;
        this.iconStr = iconStr;
    }

    /**
     * Converts to Double, delegates to the heading-plus-Double constructor, then clears decimal.
     */
    public ISKey(Object headName, Long value, String style, Integer cardinal, Date start, Date close) {
        this(headName, new Double(value), style, cardinal, start, close);
        this.startDate = start;
        this.endDate = close;
        this.decimal = false;
    }

    public ISKey(Object headName, Long value, String annotation, String style, Integer cardinal, Date start, Date close) {
        this(headName, new Double(value), style, cardinal, start, close);
        this.startDate = start;
        this.endDate = close;
        this.decimal = false;
        this.annotation = annotation;
    }

    public ISKey(Object headName, Long value, String annotation, String style, Integer cardinal, Date start, Date close, String iconStr) {
        this(headName, new Double(value), style, cardinal, start, close);
        this.startDate = start;
        this.endDate = close;
        this.decimal = false;
        this.annotation = annotation;
        this.iconStr = iconStr;
    }
    
    public String getIconStr() {
        return iconStr;
    }

    /**
     * Sets no type, mapKey or column, so column stays 0 and mapKey stays null until getMapKey
     * computes it.
     */
    public ISKey(Object headName, Double value, String style, Integer cardinal, Date start, Date close) {
        this.headName = headName;
        this.value = value;
        this.styling = style;
        this.startDate = start;
        this.endDate = close;
        this.decimal = true;
        this.cardinal = cardinal;
    }

    /**
     * Strips whitespace instead of replacing it, so "Net Sales" gives "netsales". It uses the
     * dates passed in, not the key's own.
     */
    public String getCacheTag(Date startDate, Date endDate) {
        String dateTag = CommonDataUtils.createDateCacheTag(this.getHeadName().replaceAll("\\p{Space}", "").toLowerCase(), startDate, endDate);
        return dateTag;
    }

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public int getColumn() {
        return column;
    }
    
    public Object getHeadingAsDataObject(){
        return associatedObject;
    }
    
    public String getHeadName() {
        return headName.toString();
    }

    /**
     * Recomputed from headName on each call, so keys whose constructor never set mapKey still get
     * one.
     */
    public String getMapKey() {
        mapKey = headName.toString().toLowerCase().replaceAll("\\p{Space}", "_");
        return mapKey;
    }

    public String getStyling() {
        return styling;
    }

    public ShopAccountType getType() {
        return type;
    }

    public Double getValue() {
        return value;
    }

    public boolean isBasicNumber() {
        return basicNumber;
    }

    public ISKey setBasicNumber(boolean basicNumber) {
        this.basicNumber = basicNumber;
        return this;
    }

    public String getValueStr() {
        return valueStr;
    }

    public boolean isDecimal() {
        return decimal;
    }

    public String getAnnotation() {
        return annotation;
    }

    public void setAnnotation(String annotation) {
        this.annotation = annotation;
    }

    

    /**
     * Orders ascending by cardinal, and a null cardinal on either side throws. This order is
     * independent of equals, which looks only at the heading, so two equal keys can still compare
     * as different.
     */
    @Override
    public int compareTo(ISKey o) {
        return cardinal.compareTo(o.cardinal);
    }

    public boolean isHeading() {
        return heading;
    }

    /**
     * Any non-null valueStr, even an empty one, makes the key text-valued, and reportOut then
     * prints valueStr instead of the number.
     */
    public boolean isTextValue() {
        return getValueStr() != null;
    }
    
    public boolean hasAnnotationValue() {
        return getAnnotation() != null && !getAnnotation().isEmpty();
    }

    @Override
    public String toString() {
        return "ISKey{" + "type=" + type + ", headName=" + headName + ", value=" + value + ", valueStr=" + valueStr + ", heading=" + heading + ", styling=" + styling + ", cardinal=" + cardinal + ", column=" + column + ", decimal=" + decimal + ", finRatio=" + finRatio + ", startDate=" + startDate + ", endDate=" + endDate + '}';
    }

    public String postToServer() {
        return "";
    }

    /**
     * Heading keys print their head name only in row 0, and their text value, if any, in later
     * rows. Value keys print their text when present. Otherwise the value is truncated toward zero
     * (1234.9 becomes 1234) and printed as plain digits for basic numbers or through
     * CommonMathsUtil otherwise.
     */
    public String reportOut(DateDimension dateDim, int row) {
        if (isHeading()) {
            if (row == 0) {
                return getHeadName();
            } else if (isTextValue()) {
                return getValueStr();
            } else {
                return "";
            }

        } else {
            if (isTextValue()) {
                return getValueStr();
            }
            Long keyValue = getValue().longValue();
            Double value = 0d;
            if (isBasicNumber()) {
                value = new Double(getValue());
            } else {
                value = new Double(getValue()) / 100;
            }
            if (isBasicNumber()) {
                return "" + keyValue;
            } else {
                return CommonMathsUtil.formatToOrdinaryViewable(keyValue);
            }

        }
    }

    /**
     * Equality depends only on headName. Keys with the same heading but different values, dates or
     * cardinals are equal and collapse in hash-based collections, and keys with no heading are all
     * equal to one another.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final ISKey other = (ISKey) obj;
        if (this.headName == null ? other.headName != null : !this.headName.equals(other.headName)) {
            return false;
        }
        return true;
    }

    /**
     * Matches equals by hashing only headName, using 0 for a null heading.
     */
    @Override
    public int hashCode() {
        int hash = 3;
        hash = 79 * hash + (this.headName != null ? this.headName.hashCode() : 0);
        return hash;
    }
}
