package com.daldevex.harmony.database.creation;

import com.daldevex.harmony.key.LINT;
import com.daldevex.salespoint.entities.ShopInfo;
import com.daldevex.salespoint.entities.UserKeys;

/**
 * When creating a brand new database, shop info entities need to be set up
 * accessible before logging in. Classes implementing this method can provide
 * this functionality
 */
public interface ShopInfoEstablishment {

    public boolean isShopInfoRegistered();

    
    // Fresh in the sense that there is no shop info or admin staff yet.
    public boolean registerFreshShopInfoWithNewAdmin(ShopInfo info, String adminName, String username, String password);

    /**
     * @return true if the admin was updated
     */
    public boolean updateExistingShopInfoWithNewAdmin(ShopInfo info, String adminName, String username, String password);
    
    public boolean registerFreshShopInfoWithNewAdmin(ShopInfo info, UserKeys ukey);

    public boolean updateExistingShopInfoWithNewAdmin(ShopInfo info, UserKeys ukey);
    
    /**
     * The default way to establish the shop info after a license is
     * created or read
     */
    public ShopInfo setupNewShopInfoWithDefaultAccountFromLicense(LINT license);
}
