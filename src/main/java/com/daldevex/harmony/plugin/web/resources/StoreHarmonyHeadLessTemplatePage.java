/*
 * Base for headless page modules that require a logged-in user. It supplies request-parameter
 * parsers, store details read from UIContext.get(), and builders for transaction and sequence
 * numbers. The parsers return null or an empty list for absent input instead of throwing. The
 * store identity comes from the "store" request parameter, and the session keeps it under
 * "current-store", so later requests that omit the parameter reuse the last value. The number
 * builders read a counter through AtomicDataCounterOperation, keyed by a caller-supplied tag.
 */
package com.daldevex.harmony.plugin.web.resources;

import com.daldevex.data.operations.bridge.BridgeSettings;
import com.daldevex.data.utils.CommonDataUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.data.utils.CommonRandomNoUtils;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.key.LINT;
import com.daldevex.salespoint.entities.AtomicRecordCounter;
import com.daldevex.salespoint.entities.ShopAccountType;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.operations.store.AtomicDataCounterOperation;
import com.daldevex.salespoint.operations.users.LoadUserByStafIdOperation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.crypto.spec.SecretKeySpec;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

public abstract class StoreHarmonyHeadLessTemplatePage extends AbstractWebPageTemplateModule {

    /**
     * Authorization rests entirely on the inherited login check; no role or store check is made
     * here.
     */
    @Override
    public boolean isAuthorized(HttpServletRequest request, BridgeSettings bridgeSettings) {
        return isLoggedIn(request, bridgeSettings);
    }

    /**
     * A missing "daldevex_data_bsk" gives a new empty list; otherwise the list is fixed-size and
     * backed by the split array, so callers cannot add or remove items.
     */
    public final List<String> getSelectedDataItemIds(HttpServletRequest request) {
        String isolateditems = request.getParameter("daldevex_data_bsk");
        if (isolateditems == null) {
            return new ArrayList<String>();
        }
        // split drops trailing empty strings, so "4,7," gives ["4","7"], while an empty parameter
        // "" gives a one-element list [""].
        String[] items = isolateditems.split(",");
        return Arrays.asList(items);
    }

    public String formatMoney(Long money) {
        return CommonMathsUtil.formatToOrdinaryViewable(money);
    }

    /**
     * The request and settings are ignored; every account value below comes from the current
     * UIContext store.
     */
    @Override
    public String getAccountCode(HttpServletRequest request, BridgeSettings bridgeSettings) {
        return UIContext.get().getStoreDataExchangeId();
    }

    @Override
    public String getAccountName(HttpServletRequest request, BridgeSettings bridgeSettings) {
        return UIContext.get().getStoreName();
    }

    @Override
    public String getAccountInfo(HttpServletRequest request, BridgeSettings bridgeSettings) {
        // Returns the store name, the same value getAccountName returns.
        return UIContext.get().getStoreName();
    }

    @Override
    public String getAccountAddress(HttpServletRequest request, BridgeSettings bridgeSettings) {
        return UIContext.get().getStoreAddress();
    }

    /**
     * Loads the given page's template and then executes it with that same page, so the passed
     * page, not this one, decides both template and output.
     */
    public String getModuleData(StoreHarmonyHeadLessTemplatePage page, ServletContext context, HttpServletRequest request,
            BridgeSettings bridgeSettings) {
        String cashreport = page.executeModule(page.loadModuleTemplate(context, page), context, request, bridgeSettings);
        return cashreport;
    }

    /**
     * Reports "0", built from a local zero total; no notification source is consulted.
     */
    @Override
    public String getNumberOfImportantAppNotifications(HttpServletRequest request, BridgeSettings bridgeSettings) {
        Long total = 0L;
        if (total == null) {
            return "0";
        } else {
            return "" + total;
        }
    }

    @Override
    public String getNumberOfAccounts(HttpServletRequest request, BridgeSettings bridgeSettings) {
        return super.getNumberOfAccounts(request, bridgeSettings);
    }

    /**
     * With ig=true the "store" parameter is decrypted directly and the session is neither read nor
     * updated; otherwise a supplied value is saved in the session and an absent one is restored
     * from it. A decryption exception is printed and null is returned.
     */
    public String getDecryptedStoreId(HttpServletRequest request, BridgeSettings bridgeSettings) {
        String encryptedStoreId = request.getParameter("store");
        String ignoreStoreSwitch = request.getParameter("ig");
        // parseBoolean is true only for "true" in any case, so an absent or other value takes the
        // session path.
        Boolean ignore = Boolean.parseBoolean(ignoreStoreSwitch);
        if (ignore) {
            getLogdedInUser(request, bridgeSettings);
            SecretKeySpec key = null;
            String storeCode = null;
            try {
                storeCode = decrypt(key, encryptedStoreId);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return storeCode;
        }
        if (encryptedStoreId != null) {
            request.getSession(true).setAttribute("current-store", encryptedStoreId);
        } else {
            encryptedStoreId = (String) request.getSession(true).getAttribute("current-store");
        }
        getLogdedInUser(request, bridgeSettings);
        SecretKeySpec key = null;
        String storeCode = null;
        try {
            storeCode = decrypt(key, encryptedStoreId);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return storeCode;
    }

    /**
     * Creates a session if none exists; with no "userid" attribute it returns null without running
     * a read.
     */
    public UserKeys getLogdedInUser(HttpServletRequest request, BridgeSettings bsettings) {
        String licenseId = (String) request.getSession(true).getAttribute("userid");
        if (licenseId == null) {
            return null;
        }
        UserKeys account = read(new LoadUserByStafIdOperation(licenseId), bsettings);
        return account;
    }

    public String getActionMarker(HttpServletRequest request) {
        // The lookup is keyed by the concrete subclass, so each page type has its own action;
        // "none" stands in for absence so callers never get null.
        Object actionToPerform = getParamAttrFromSessionOrFromRequest(request, this.getClass(), "daldevex_action");
        if (actionToPerform == null) {
            return "none";
        }
        return actionToPerform.toString();
    }

    public String getStaticActionMarker(HttpServletRequest request) {
        // Unlike getActionMarker, only the request parameter is consulted, never the session.
        String actionToPerform = request.getParameter("daldevex_static_action");
        if (actionToPerform == null) {
            return "none";
        }
        return actionToPerform;
    }

    public List<String> getSelectedItemIds(HttpServletRequest request) {
        String isolateditems = request.getParameter("daldevex_data_bsk");
        if (isolateditems == null) {
            return new ArrayList<String>();
        }
        String[] items = isolateditems.split(",");
        return Arrays.asList(items);
    }

    /**
     * Absent or unparsable input gives null, so callers must tell null apart from zero; "12.5"
     * gives 12.5 and "abc" gives null.
     */
    public Double getDoubleParameter(String name, HttpServletRequest req) {
        String value = req.getParameter(name);
        if (value == null) {
            return null;
        }
        try {
            Double val = Double.parseDouble(value);
            return val;
        } catch (NumberFormatException ex) {
            return null;
        }
    }

    /**
     * Returns the raw parameter value untrimmed, or null when absent.
     */
    public String getParameter(String name, HttpServletRequest req) {
        String value = req.getParameter(name);
        if (value == null) {
            return null;
        } else {
            return value;
        }
    }

    /**
     * Same comma-splitting rules as getSelectedDataItemIds, with the parameter name supplied by
     * the caller.
     */
    public List<String> getListedParameter(String name, HttpServletRequest req) {
        String isolateditems = req.getParameter(name);
        if (isolateditems == null) {
            return new ArrayList<String>();
        }
        String[] items = isolateditems.split(",");
        return Arrays.asList(items);
    }

    /**
     * parseInt rejects decimals, surrounding spaces and values outside int range, and all of these
     * give null; for example "2147483648" gives null.
     */
    public Integer getIntParameter(String name, HttpServletRequest req) {
        String value = req.getParameter(name);
        if (value == null) {
            return null;
        }
        try {
            Integer val = Integer.parseInt(value);
            return val;
        } catch (NumberFormatException ex) {
            return null;
        }
    }

    public Float getFloatParameter(String name, HttpServletRequest req) {
        String value = req.getParameter(name);
        if (value == null) {
            return null;
        }
        try {
            Float val = Float.parseFloat(value);
            return val;
        } catch (NumberFormatException ex) {
            return null;
        }
    }

    /**
     * The result joins the shop id left-padded with '0' to width 5, four characters from
     * generateKey(4), and the counter padded to six digits; shop "42" with count 17 gives "00042",
     * then the four random characters, then "000017".
     */
    public final String createTransactionNo(LINT account, String tag, BridgeSettings bridgeSettings) {
        String shopId = account.getShopId();
        String paddedId = CommonDataUtils.padBefore("" + shopId, 5, '0');
        AtomicRecordCounter batchNo = read(new AtomicDataCounterOperation(tag), bridgeSettings);
        Long count = batchNo.getCountSequence();
        String random = CommonRandomNoUtils.generateKey(4);
        // intValue narrows the Long counter, so counts above the int range wrap.
        String padded = CommonDataUtils.padNumWithZeroBefore(count.intValue(), 6);
        return paddedId + random + padded;
    }

    /**
     * Returns only the tag's counter padded to seven digits, for example 17 gives "0000017"; the
     * shop id does not appear in the result.
     */
    public final String createSequenceNoForStore(LINT account, String tag, BridgeSettings bridgeSettings) {
        String shopId = account.getShopId();
        CommonDataUtils.padBefore("" + shopId, 5, '0');
        AtomicRecordCounter batchNo = read(new AtomicDataCounterOperation(tag), bridgeSettings);
        Long count = batchNo.getCountSequence();
        String padded = CommonDataUtils.padNumWithZeroBefore(count.intValue(), 7);
        return padded;
    }

    /**
     * The number comes from UIContext for the staff user as STAFF_ACCOUNT; the account and
     * settings arguments are not consulted.
     */
    public final String createTransactionPrefix(LINT account, UserKeys staffId,
            BridgeSettings bridgeSettings) {
        return UIContext.get().createTransactionNo(staffId, ShopAccountType.STAFF_ACCOUNT);
    }
}
