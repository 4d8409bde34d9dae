package com.daldevex.harmony;

import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.CommonDataUtils;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.date.DateDimension;
import com.daldevex.datasources.DatabaseConnectSettings;
import com.daldevex.harmony.key.LINT;
import com.daldevex.harmony.key.LINType;
import com.daldevex.harmony.panels.Stretchable;
import com.daldevex.harmony.settings.UISettings;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.starter.PanelTester;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import javax.swing.JFrame;

/**
 * Shared UI state: the active frame, license tier checks, stock category labels and the store's
 * daily trading window. Only one instance is kept, in INSTANCE.
 */
public final class UIContext implements Serializable {

    private DomainHADataBinder domainBinder;

    /**
     * Holds the known store configurations, at most one per license code, because StoresConfig
     * equality looks only at that code.
     */
    public static final class StoresConfigPack implements Serializable {

        private static final long serialVersionUID = 1L;
        List<StoresConfig> licenseList = new ArrayList<StoresConfig>();

        /**
         * Removing before adding replaces any entry with the same license code, so a re-added
         * config moves to the end and no duplicates build up.
         */
        public void addLicense(StoresConfig sconfig) {
            // A null list is replaced by a new one holding just this config.
            if (licenseList == null) {
                licenseList = new ArrayList<StoresConfig>();
                licenseList.add(sconfig);
            } else {
                if(!licenseList.isEmpty()) licenseList.remove(sconfig);
                licenseList.add(sconfig);
            }
        }

        /**
         * Returns the pack's own list, so changes made by the caller show up here. A null list
         * gives a new empty list that is not stored.
         */
        public List<StoresConfig> getLicenseList() {
            if (licenseList == null) {
                return new ArrayList<StoresConfig>();
            }
            return licenseList;
        }
    }

    /**
     * One store's license, parent license and database settings. Identity is the license code
     * alone.
     */
    public static final class StoresConfig implements Serializable {

        private static final long serialVersionUID = 1L;
        private String accountSpikeId;
        LINT license;
        LINT parentLicense;
        DatabaseConnectSettings connect;

        public StoresConfig() {
        }

        public StoresConfig(String accountSpikeId, LINT license, LINT parentLicense, DatabaseConnectSettings connect) {
            this.accountSpikeId = accountSpikeId;
            this.license = license;
            this.parentLicense = parentLicense;
            this.connect = connect;
        }

        public StoresConfig(LINT license, DatabaseConnectSettings connect) {
            this.license = license;
            this.connect = connect;
        }

        public StoresConfig(LINT license, LINT parentLicense, DatabaseConnectSettings connect) {
            this.license = license;
            this.parentLicense = parentLicense;
            this.connect = connect;
        }

        public LINT getLicense() {
            return license;
        }

        public DatabaseConnectSettings getConnect() {
            return connect;
        }

        public String getAccountSpikeId() {
            return accountSpikeId;
        }

        public LINT getParentLicense() {
            return parentLicense;
        }

        @Override
        public String toString() {
            return "StoresConfig{" + "accountSpikeId=" + accountSpikeId + ", license=" + license + ", parentLicense=" + parentLicense + ", connect=" + connect + '}';
        }

        /**
         * Must stay in step with equals: only the license code counts, and a null license hashes
         * to 0 * 53 + 5 = 5 * 53 = 265.
         */
        @Override
        public int hashCode() {
            int hash = 5;
            hash = 53 * hash + (this.license != null ? this.license.getLicenseCode().hashCode() : 0);
            return hash;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null) {
                return false;
            }
            if (getClass() != obj.getClass()) {
                return false;
            }
            final StoresConfig other = (StoresConfig) obj;
            // Two configs with null licenses are equal. A null and a non-null license are not.
            // Otherwise the license codes decide, whatever the connection settings.
            if (this.license != other.license && (this.license == null || other.license == null || !this.license.getLicenseCode().equals(other.license.getLicenseCode()))) {
                return false;
            }
            return true;
        }
    }
    private static UIContext INSTANCE;
    private HarmonyHomeFrameable currentFrame;
    private PanelTester tester;
    private String storeExhId;

    /**
     * Maps license volume to a tier: up to 1000 is TRIAL, 1001 to 10000 BASIC, 10001 to 25000
     * CLASSIC, 25001 to 50000 SUBSCRIPTION_BASIC, 50001 to 75000 SUBSCRIPTION_CLASSIC, and
     * anything above is ENTERPRISE. For example, 30000 gives SUBSCRIPTION_BASIC. Keep these bounds
     * the same as in the overload below.
     */
    public final LINType.LINTAccount getAccountType() {
        // Locks on the shared INSTANCE, so this runs one at a time with other blocks synchronized
        // on it.
        synchronized (INSTANCE) {
            if (getLicense() == null) {
                return LINType.LINTAccount.ERROR;
            }
            // The volume is unboxed for the comparisons, so a null volume throws a
            // NullPointerException.
            Long licenseVolume = getLicense().getLicenseVolume();
            if (licenseVolume <= 1000) {
                return LINType.LINTAccount.TRIAL;
            } else if (licenseVolume > 1000 && licenseVolume <= 10000) {
                return LINType.LINTAccount.BASIC;
            } else if (licenseVolume > 10000 && licenseVolume <= 25000) {
                return LINType.LINTAccount.CLASSIC;
            } else if (licenseVolume > 25000 && licenseVolume <= 50000) {
                return LINType.LINTAccount.SUBSCRIPTION_BASIC;
            } else if (licenseVolume > 50000 && licenseVolume <= 75000) {
                return LINType.LINTAccount.SUBSCRIPTION_CLASSIC;
            } else {
                return LINType.LINTAccount.ENTERPRISE;
            }
        }
    }

    /**
     * Same tiers as the no-argument version, applied to any license without locking.
     */
    public final LINType.LINTAccount getAccountType(LINT license) {
        if (license == null) {
            return LINType.LINTAccount.ERROR;
        }
        Long licenseVolume = license.getLicenseVolume();
        if (licenseVolume <= 1000) {
            return LINType.LINTAccount.TRIAL;
        } else if (licenseVolume > 1000 && licenseVolume <= 10000) {
            return LINType.LINTAccount.BASIC;
        } else if (licenseVolume > 10000 && licenseVolume <= 25000) {
            return LINType.LINTAccount.CLASSIC;
        } else if (licenseVolume > 25000 && licenseVolume <= 50000) {
            return LINType.LINTAccount.SUBSCRIPTION_BASIC;
        } else if (licenseVolume > 50000 && licenseVolume <= 75000) {
            return LINType.LINTAccount.SUBSCRIPTION_CLASSIC;
        } else {
            return LINType.LINTAccount.ENTERPRISE;
        }
    }

    /**
     * A plus-one account always passes. Otherwise the check passes when the current tier's level
     * number is at least the required one.
     */
    public Boolean licenseOk(LINType.LINTAccount required) {
        if (isPlusOneAccount()) {
            return true;
        }
        if (required.getLevelNo() <= getAccountType().getLevelNo()) {
            return Boolean.TRUE;
        }
        return Boolean.FALSE;
    }
    private ResourceBundle bundle;

    /**
     * Builds five comma-joined category labels. Each default comes from the domain setting, with
     * the bundle text as a fallback. With no bundle the result is "".
     */
    public String getStockLabelsStr(String parentDescribeSet) {
        if (bundle == null) {
            return "";
        }
        String catOneLabelStr = "";
        String catTwoLabelStr = "";
        String catThreeLabelStr = "";
        String catFourLabelStr = "";
        String catFiveLabelStr = "";
        catOneLabelStr = CommonDataUtils.capitalize2(domainBinder.get("inventory.category.one", bundle.getString("h.input.label")));
        catTwoLabelStr = CommonDataUtils.capitalize2(domainBinder.get("inventory.category.two", bundle.getString("t.input.label")));
        catThreeLabelStr = CommonDataUtils.capitalize2(domainBinder.get("inventory.category.three", bundle.getString("l.input.label")));
        catFourLabelStr = CommonDataUtils.capitalize2(domainBinder.get("inventory.category.four", bundle.getString("c.input.label")));
        catFiveLabelStr = CommonDataUtils.capitalize2(domainBinder.get("inventory.category.five", bundle.getString("s.input.label")));

        if (parentDescribeSet != null) {
            // Up to five comma-separated overrides are applied by position, and extra ones are
            // ignored. A blank entry keeps the default. The trim only tests for blankness, so a
            // non-blank entry is capitalized untrimmed. For example, "Brand, ,Size" overrides
            // labels one and three and keeps the defaults for two, four and five.
            String categories[] = parentDescribeSet.split(",");
            if (categories.length > 0) {
                catOneLabelStr = categories[0].trim().isEmpty() ? catOneLabelStr : CommonDataUtils.capitalize2(categories[0]);
            }
            if (categories.length > 1) {
                catTwoLabelStr = categories[1].trim().isEmpty() ? catTwoLabelStr : CommonDataUtils.capitalize2(categories[1]);
            }
            if (categories.length > 2) {
                catThreeLabelStr = categories[2].trim().isEmpty() ? catThreeLabelStr : CommonDataUtils.capitalize2(categories[2]);
            }
            if (categories.length > 3) {
                catFourLabelStr = categories[3].trim().isEmpty() ? catFourLabelStr : CommonDataUtils.capitalize2(categories[3]);
            }
            if (categories.length > 4) {
                catFiveLabelStr = categories[4].trim().isEmpty() ? catFiveLabelStr : CommonDataUtils.capitalize2(categories[4]);
            }
        }
        return catOneLabelStr + "," + catTwoLabelStr + "," + catThreeLabelStr + "," + catFourLabelStr + "," + catFiveLabelStr;
    }

    /**
     * Same labels as getStockLabelsStr, keyed 1 to 5 for positions one to five. With no bundle all
     * five keys map to "".
     */
    public Map<Integer, String> getStockLabels(String parentDescribeSet) {
        String catOneLabelStr = "";
        String catTwoLabelStr = "";
        String catThreeLabelStr = "";
        String catFourLabelStr = "";
        String catFiveLabelStr = "";
        if (bundle == null) {
            Map<Integer, String> labels = new HashMap<Integer, String>();
            labels.put(1, catOneLabelStr);
            labels.put(2, catTwoLabelStr);
            labels.put(3, catThreeLabelStr);
            labels.put(4, catFourLabelStr);
            labels.put(5, catFiveLabelStr);
            return labels;
        }
        catOneLabelStr = CommonDataUtils.capitalize2(domainBinder.get("inventory.category.one", bundle.getString("h.input.label")));
        catTwoLabelStr = CommonDataUtils.capitalize2(domainBinder.get("inventory.category.two", bundle.getString("t.input.label")));
        catThreeLabelStr = CommonDataUtils.capitalize2(domainBinder.get("inventory.category.three", bundle.getString("l.input.label")));
        catFourLabelStr = CommonDataUtils.capitalize2(domainBinder.get("inventory.category.four", bundle.getString("c.input.label")));
        catFiveLabelStr = CommonDataUtils.capitalize2(domainBinder.get("inventory.category.five", bundle.getString("s.input.label")));
        if (parentDescribeSet != null) {
            String categories[] = parentDescribeSet.split(",");
            if (categories.length > 0) {
                catOneLabelStr = categories[0].trim().isEmpty() ? catOneLabelStr : CommonDataUtils.capitalize2(categories[0]);
            }
            if (categories.length > 1) {
                catTwoLabelStr = categories[1].trim().isEmpty() ? catTwoLabelStr : CommonDataUtils.capitalize2(categories[1]);
            }
            if (categories.length > 2) {
                catThreeLabelStr = categories[2].trim().isEmpty() ? catThreeLabelStr : CommonDataUtils.capitalize2(categories[2]);
            }
            if (categories.length > 3) {
                catFourLabelStr = categories[3].trim().isEmpty() ? catFourLabelStr : CommonDataUtils.capitalize2(categories[3]);
            }
            if (categories.length > 4) {
                catFiveLabelStr = categories[4].trim().isEmpty() ? catFiveLabelStr : CommonDataUtils.capitalize2(categories[4]);
            }
        }
        Map<Integer, String> labels = new HashMap<Integer, String>();
        labels.put(1, catOneLabelStr);
        labels.put(2, catTwoLabelStr);
        labels.put(3, catThreeLabelStr);
        labels.put(4, catFourLabelStr);
        labels.put(5, catFiveLabelStr);
        return labels;
    }

    public Map<Integer, String> getStockLabels() {
        return getStockLabels(null);
    }

    /**
     * Returns a new UISettings on every call, so nothing set on it is kept here.
     */
    public UISettings loadUISettings() {
        return new UISettings();
    }

    public HarmonyHomeFrameable getApplicationWindow() {
        return currentFrame;
    }

    public void switchMainMenu(Stretchable nmenu) {
    }

    /**
     * Closed once the closing time from getStoreClosingTime is in the past.
     */
    public boolean isStoreClosed() {
        return getStoreClosingTime().before(new Date());
    }

    public boolean isClosingTimeCompliant() {
        // The user is loaded first, because both checks let an ADMIN_KEY role through.
        UserKeys key = loadCurrentUser();
        boolean checkTimeForLogin = domainBinder.getBool("admin.policy.refuse.sales.beforeopening", false);
        // When enabled, non-admin users are refused while the opening time is still ahead. The
        // weekend opening replaces the daily one on weekends.
        if (checkTimeForLogin) {
            Date openTime = domainBinder.getDate("admin.policy.sales.dailyopening", null);
            if (CommonDateUtils.isWeekend()) {
                openTime = domainBinder.getDate("admin.policy.sales.weekendopening", null);
            }
            Global.log(this, "opening time: " + openTime);
            // A missing opening time ends the check with true, so the closing policy below is not
            // consulted.
            if (openTime == null) {
                return true;
            }
            if (openTime.after(new Date()) && key.getRoleName() != KeyType.ADMIN_KEY) {
                Global.log(this, "Pass Time: " + openTime);
                return false;
            }
        }

        // The closing check falls back to today at 18:01 when no closing time is configured.
        Date operationClose = CommonDateUtils.getTodayAt(18, 1);
        boolean checkCloseTime = domainBinder.getBool("admin.policy.refuse.sales.beyondclosing", false);
        if (checkCloseTime) {
            Date closeTime = domainBinder.getDate("admin.policy.sales.dailyclosing", operationClose);
            if (CommonDateUtils.isWeekend()) {
                closeTime = domainBinder.getDate("admin.policy.sales.weekendclosing", operationClose);
            }
            if (closeTime == null) {
                return true;
            }
            if (closeTime.after(new Date()) && key.getRoleName() != KeyType.ADMIN_KEY) {
                return false;
            }
        }

        return true;

    }

    /**
     * Only the hour and minute of the configured times are used. Defaults are 07:01 to open and
     * 18:01 to close, with weekend keys used on weekends.
     */
    public Date getStoreClosingTime() {
        Boolean isWeekend = CommonDateUtils.isWeekend();
        Date shopClosingWeekDayTime = null;
        Date shopOpeningWeekDaysTime = null;
        Date operationClose = CommonDateUtils.getTodayAt(18, 1);
        Date operationOpen = CommonDateUtils.getTodayAt(7, 1);
        if (isWeekend) {//Weekend
            shopOpeningWeekDaysTime = domainBinder.getDate("admin.policy.sales.weekendopening", operationOpen);
            shopClosingWeekDayTime = domainBinder.getDate("admin.policy.sales.weekendclosing", operationClose);
        } else {
            shopClosingWeekDayTime = domainBinder.getDate("admin.policy.sales.dailyclosing", operationClose);
            shopOpeningWeekDaysTime = domainBinder.getDate("admin.policy.sales.dailyopening", operationOpen);
        }

        // Without a closing time, both ends fall back to the defaults, so a configured opening is
        // dropped too.
        if (shopClosingWeekDayTime == null) {
            shopClosingWeekDayTime = operationClose;
            shopOpeningWeekDaysTime = operationOpen;
        }
        if (shopOpeningWeekDaysTime == null) {
            shopOpeningWeekDaysTime = operationOpen;
        }
        Calendar startDayCalender = Calendar.getInstance();
        startDayCalender.setTime(shopOpeningWeekDaysTime);
        int hourStart = startDayCalender.get(Calendar.HOUR_OF_DAY);
        int minuteStart = startDayCalender.get(Calendar.MINUTE);
        Calendar closeDayCalender = Calendar.getInstance();
        closeDayCalender.setTime(shopClosingWeekDayTime);
        int hourClose = closeDayCalender.get(Calendar.HOUR_OF_DAY);
        int minuteClose = closeDayCalender.get(Calendar.MINUTE);
        Calendar now = Calendar.getInstance();
        int hourNow = now.get(Calendar.HOUR_OF_DAY);
        int minuteNow = now.get(Calendar.MINUTE);

        Date closingHourTime;
        // Today's closing is returned until the closing minute has passed. With a close of 18:01,
        // the times 17:59, 18:00 and 18:01 give today's 18:01, while 18:02 takes the
        // getNextAvailableTodayAt branch.
        if (hourNow < hourClose) {
            Date openingHourTime = CommonDateUtils.getTodayAt(hourStart, minuteStart);
            closingHourTime = CommonDateUtils.getTodayAt(hourClose, minuteClose);
        } else if (hourNow <= hourClose && minuteNow <= minuteClose) {
            //within the closing hour, before the closing minute
            Date openingHourTime = CommonDateUtils.getTodayAt(hourStart, minuteStart);
            closingHourTime = CommonDateUtils.getTodayAt(hourClose, minuteClose);
        } else {
            //outside bounds of current working hours
            Date openingHourTime = CommonDateUtils.getNextAvailableTodayAt(hourStart, minuteStart);
            closingHourTime = CommonDateUtils.getNextAvailableTodayAt(hourClose, minuteClose);
        }
        return closingHourTime;
    }

    /**
     * Uses the same setting rules and branch test as getStoreClosingTime. The choice depends on
     * the closing time, so before closing this returns today's opening even if it is still ahead.
     * After closing it returns the next available opening.
     */
    public Date getStoreOpeningTime() {
        Boolean isWeekend = CommonDateUtils.isWeekend();
        Date shopClosingWeekDayTime = null;
        Date shopOpeningWeekDaysTime = null;
        Date operationClose = CommonDateUtils.getTodayAt(18, 1);
        Date operationOpen = CommonDateUtils.getTodayAt(7, 1);
        if (isWeekend) {//Weekend
            shopOpeningWeekDaysTime = domainBinder.getDate("admin.policy.sales.weekendopening", operationOpen);
            shopClosingWeekDayTime = domainBinder.getDate("admin.policy.sales.weekendclosing", operationClose);
        } else {
            shopClosingWeekDayTime = domainBinder.getDate("admin.policy.sales.dailyclosing", operationClose);
            shopOpeningWeekDaysTime = domainBinder.getDate("admin.policy.sales.dailyopening", operationOpen);
        }

        if (shopClosingWeekDayTime == null) {
            shopClosingWeekDayTime = operationClose;
            shopOpeningWeekDaysTime = operationOpen;
        }
        if (shopOpeningWeekDaysTime == null) {
            shopOpeningWeekDaysTime = operationOpen;
        }
        Date openingHourTime = null;
        Date closingHourTime = null;
        Calendar startDayCalender = Calendar.getInstance();
        startDayCalender.setTime(shopOpeningWeekDaysTime);
        int hourStart = startDayCalender.get(Calendar.HOUR_OF_DAY);
        int minuteStart = startDayCalender.get(Calendar.MINUTE);
        Calendar closeDayCalender = Calendar.getInstance();
        closeDayCalender.setTime(shopClosingWeekDayTime);
        int hourClose = closeDayCalender.get(Calendar.HOUR_OF_DAY);
        int minuteClose = closeDayCalender.get(Calendar.MINUTE);
        Calendar now = Calendar.getInstance();
        int hourNow = now.get(Calendar.HOUR_OF_DAY);
        int minuteNow = now.get(Calendar.MINUTE);

        if (hourNow < hourClose) {
            openingHourTime = CommonDateUtils.getTodayAt(hourStart, minuteStart);
            closingHourTime = CommonDateUtils.getTodayAt(hourClose, minuteClose);
        } else if (hourNow <= hourClose && minuteNow <= minuteClose) {
            //within the closing hour, before the closing minute
            openingHourTime = CommonDateUtils.getTodayAt(hourStart, minuteStart);
            closingHourTime = CommonDateUtils.getTodayAt(hourClose, minuteClose);
        } else {
            //outside bounds of current working hours
            openingHourTime = CommonDateUtils.getNextAvailableTodayAt(hourStart, minuteStart);
            closingHourTime = CommonDateUtils.getNextAvailableTodayAt(hourClose, minuteClose);
        }
        return openingHourTime;
    }

    public boolean isSubStoreProcess() {
        return storeExhId != null;
    }

    /**
     * Prefers the home frame over the tester, and returns null when neither is set.
     */
    public JFrame getDefFrame(String name) {
        if (currentFrame != null) {
            return currentFrame.getHomeFrame();
        } else if (tester != null) {
            return tester;
        }
        return null;
    }

    /**
     * Both ends come from the same branch, so the range is today's window until the closing minute
     * passes. After that, both ends come from getNextAvailableTodayAt.
     */
    public DateDimension getWorkingRange() {
        Boolean isWeekend = CommonDateUtils.isWeekend();
        Date shopClosingWeekDayTime = null;
        Date shopOpeningWeekDaysTime = null;
        Date operationClose = CommonDateUtils.getTodayAt(18, 1);
        Date operationOpen = CommonDateUtils.getTodayAt(7, 1);
        if (isWeekend) {//Weekend
            shopOpeningWeekDaysTime = domainBinder.getDate("admin.policy.sales.weekendopening", operationOpen);
            shopClosingWeekDayTime = domainBinder.getDate("admin.policy.sales.weekendclosing", operationClose);
        } else {
            shopClosingWeekDayTime = domainBinder.getDate("admin.policy.sales.dailyclosing", operationClose);
            shopOpeningWeekDaysTime = domainBinder.getDate("admin.policy.sales.dailyopening", operationOpen);
        }

        if (shopClosingWeekDayTime == null) {
            shopClosingWeekDayTime = operationClose;
            shopOpeningWeekDaysTime = operationOpen;
        }
        if (shopOpeningWeekDaysTime == null) {
            shopOpeningWeekDaysTime = operationOpen;
        }
        Date openingHourTime = null;
        Date closingHourTime = null;
        Calendar startDayCalender = Calendar.getInstance();
        startDayCalender.setTime(shopOpeningWeekDaysTime);
        int hourStart = startDayCalender.get(Calendar.HOUR_OF_DAY);
        int minuteStart = startDayCalender.get(Calendar.MINUTE);
        Calendar closeDayCalender = Calendar.getInstance();
        closeDayCalender.setTime(shopClosingWeekDayTime);
        int hourClose = closeDayCalender.get(Calendar.HOUR_OF_DAY);
        int minuteClose = closeDayCalender.get(Calendar.MINUTE);
        Calendar now = Calendar.getInstance();
        int hourNow = now.get(Calendar.HOUR_OF_DAY);
        int minuteNow = now.get(Calendar.MINUTE);

        if (hourNow < hourClose) {
            openingHourTime = CommonDateUtils.getTodayAt(hourStart, minuteStart);
            closingHourTime = CommonDateUtils.getTodayAt(hourClose, minuteClose);
        } else if (hourNow <= hourClose && minuteNow <= minuteClose) {
            //within the closing hour, before the closing minute
            openingHourTime = CommonDateUtils.getTodayAt(hourStart, minuteStart);
            closingHourTime = CommonDateUtils.getTodayAt(hourClose, minuteClose);
        } else {
            //outside bounds of current working hours
            openingHourTime = CommonDateUtils.getNextAvailableTodayAt(hourStart, minuteStart);
            closingHourTime = CommonDateUtils.getNextAvailableTodayAt(hourClose, minuteClose);
        }

        DateDimension dateRange;
        dateRange = new DateDimension(openingHourTime, closingHourTime);
        return dateRange;
    }

}
