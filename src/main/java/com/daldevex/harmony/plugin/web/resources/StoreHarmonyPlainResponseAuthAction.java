/*
 * Base for actions that answer with plain responses and admit every request. Identity comes from
 * UIContext and the session's "userid" attribute. A store code is encrypted with a key derived
 * from the session id. The current store is loaded as ShopInfo by the license id that UIContext
 * reports.
 */
package com.daldevex.harmony.plugin.web.resources;

import com.daldevex.data.operations.bridge.BridgeSettings;
import com.daldevex.data.operations.data.AbstractReadDataOperation;
import com.daldevex.harmony.UIContext;
import com.daldevex.salespoint.entities.ShopInfo;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.operations.store.LoadShopInfoByLicenseIdOperation;

import javax.crypto.spec.SecretKeySpec;
import javax.servlet.http.HttpServletRequest;

public abstract class StoreHarmonyPlainResponseAuthAction extends AbstractWebPageModule {

    /**
     * Every request passes here, so any restriction must come from checks such as isMainAdmin
     * inside the action.
     */
    @Override
    public boolean isAuthorized(HttpServletRequest request, BridgeSettings bridgeSettings) {
        return true;
    }

    public final boolean isMainAdmin(HttpServletRequest request, BridgeSettings bridgeSettings) {
        return UIContext.get().isAdmin();
    }

    public UserKeys getSpikeUser(HttpServletRequest request, BridgeSettings bsettings) {
        return UIContext.get().loadCurrentUser();
    }

    /**
     * The key is built from the session id, so the encrypted value is tied to the session that
     * produced it; encryption failures propagate to the caller.
     */
    public String getEncryptedStoreId(String storeCode, HttpServletRequest request, BridgeSettings bridgeSettings) throws Exception {
        String sessionId = request.getSession(true).getId();
        SecretKeySpec key = generateKeySpec(sessionId);
        String encryptedStoreId = encrypt(key, storeCode);
        return encryptedStoreId;
    }

    /**
     * Creates a session if needed; returns null when no "userid" is stored.
     */
    @Override
    public String getCurrentUserId(HttpServletRequest request, BridgeSettings bridgeSettings) {
        Object licensedId = request.getSession(true).getAttribute("userid");
        if (licensedId != null) {
            return licensedId.toString();
        }
        return null;
    }

    /**
     * The "store" parameter is remembered in the session as in the page base, but the returned
     * value is the UIContext license id when a current user exists, or "" when there is none.
     */
    public String getDecryptedStoreId(HttpServletRequest request, BridgeSettings bridgeSettings) {
        String encryptedStoreId = request.getParameter("store");
        if (encryptedStoreId != null) {
            request.getSession(true).setAttribute("current-store", encryptedStoreId);
        } else {
            encryptedStoreId = (String) request.getSession(true).getAttribute("current-store");
        }
        UserKeys acc = this.getSpikeUser(request, bridgeSettings);
        if (acc == null) {
            return "";
        }
        return UIContext.get().getLicenseId();
    }

    /**
     * The license id from getDecryptedStoreId, possibly "", is passed to
     * LoadShopInfoByLicenseIdOperation, and operate() runs without bridge settings.
     */
    public ShopInfo getCurrentStore(HttpServletRequest request, BridgeSettings bridgeSettings) {
        String storeCode = getDecryptedStoreId(request, bridgeSettings);
        AbstractReadDataOperation<ShopInfo> ssh = (AbstractReadDataOperation) new LoadShopInfoByLicenseIdOperation(storeCode);
        return ssh.operate();
    }
}
