package com.daldevex.harmony.licensing;

import com.daldevex.harmony.actions.HAQuickActionSurfacePanel;
import com.daldevex.harmony.key.LINT;
import com.daldevex.salespoint.entities.ShopInfo;

/**
 * ensures that your code is notified upon successfully completed of a given License
 */
public interface LicensingCompletionListener {
    public abstract void onLicenseCompleted(ShopInfo sinfo,LINT info);
    public void startDatabaseWatch();
    HAQuickActionSurfacePanel getLiveDashboardRef();
}
