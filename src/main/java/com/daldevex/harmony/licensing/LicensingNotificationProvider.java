package com.daldevex.harmony.licensing;

import com.daldevex.datasources.DatabaseConnectSettings;
import com.daldevex.harmony.key.LINT;
import com.daldevex.salespoint.entities.ShopInfo;

/**
 * Objects of this type ensures that Licensing Completion Events are notified
 */
public interface LicensingNotificationProvider {
    public void setLicenseCompletionListener(LicensingCompletionListener listener);
    public void onConfigurationComplete(LINT config,ShopInfo sinfo,DatabaseConnectSettings dbs,boolean reLoading);
}
