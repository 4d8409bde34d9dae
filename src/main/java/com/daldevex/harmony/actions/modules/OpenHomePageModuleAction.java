/*
 * Builds the "Home" module, which reports itself as the home action and has no background module.
 * HomePageMenu adds login, support, bulk message, tutorial and backup actions, plus the fees
 * action when a license exists and its renewal is near. HomePageAfterLoginMenu adds only a
 * login/logout action and bulk messaging. OpenQuickBoardWindow supplies a new welcome-services
 * panel each time it is asked.
 */
package com.daldevex.harmony.actions.modules;

import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.harmony.HAShopWelcomeServicesPanel;
import com.daldevex.harmony.HelpTutorialsAction;
import com.daldevex.harmony.LoginUserAction;
import com.daldevex.harmony.MenuViewManager;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.database.BackupDataAction;
import com.daldevex.harmony.dialogs.DataViewingComponent;
import com.daldevex.harmony.processplugs.PayHarmonyFeesAction;
import com.daldevex.harmony.processplugs.SendBulkMessageAction;
import com.daldevex.harmony.support.GetSupportAction;

import java.util.Date;
import java.util.List;

public final class OpenHomePageModuleAction extends HAMAction {
    public OpenHomePageModuleAction(MenuViewManager menuBar) {
        super("Home", menuBar);
    }

    @Override
    public SubMenuBarBuilder getMenuBuilder() {
        return new HomePageMenu();
    }

    @Override
    public boolean isHomeAction() {
        return true;
    }

    @Override
    public BackgroundLoadingAction getModule() {
        return null;
    }

    public static class OpenQuickBoardWindow extends HeavyApplicationPanelLoaderAction {
        public OpenQuickBoardWindow() {
            super("Quick Board", "home16.png");
        }

        /**
         * Returns a new panel on every call, so no panel state carries over between loads.
         */
        @Override
        public DataViewingComponent getApplicationPanel() {
            return new HAShopWelcomeServicesPanel();
        }
    }

    public static class HomePageMenu extends SubMenubarBuilderImpl {
        @Override
        public List<HAExtendedUIPluginAction> getMenuActions(List<HAExtendedUIPluginAction> initList) {
            // The tracker string passed here differs from the "NEW_LOGIN_LOGOUT" one used by the
            // after-login menu.
            LoginUserAction logact = new LoginUserAction("MAIN_MENU_TRACKER");
            initList.add(logact);
            initList.add(new GetSupportAction());
            initList.add(new SendBulkMessageAction());
            initList.add(new HelpTutorialsAction());
            initList.add(new BackupDataAction());
            // Without a license the renewal check is skipped and no fees entry is added.
            if(UIContext.get().getLicense() != null ){
                Date nextRenewalDate = UIContext.get().getLicense().getNextLicenseRenewalDate();
                // The day count from now to the renewal date decides the fees entry: a count of 3
                // is below 7 and adds it, while 7 or 10 does not.
                int days = CommonDateUtils.countDaysBetweenDates(new Date(), nextRenewalDate);
                if(days < 7){
                   initList.add(PayHarmonyFeesAction.get());
                }
            }
            return initList;
        }
    }

    public static class HomePageAfterLoginMenu extends SubMenubarBuilderImpl {
        @Override
        public List<HAExtendedUIPluginAction> getMenuActions(List<HAExtendedUIPluginAction> initList) {
            // Same LoginUserAction type as the main home menu but with a different tracker string,
            // followed only by bulk messaging.
            LoginUserAction logact = new LoginUserAction("NEW_LOGIN_LOGOUT");
            initList.add(logact);
            initList.add(new SendBulkMessageAction());
            return initList;
        }
    }
}
