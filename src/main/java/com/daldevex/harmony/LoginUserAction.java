/*
 * Menu action that logs the user out after confirmation or, when nobody is logged in, shows the
 * login panel. Each instance registers with UIContext for LOGIN, LOGOUT and DATABASE_UP and is
 * identified by its tracker id, so its label follows login state. A nested action locks the screen
 * after the user confirms.
 */
package com.daldevex.harmony;

import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleUserLoginPanel;

import ha.lang.L;

import java.util.Map;

@UIRole(roleName = KeyType.PUBLIC_KEY)
public class LoginUserAction extends HAExtendedUIPluginAction implements UIPropagationListener {

    /**
     * Returned as the propagation id; the no-argument constructor uses "MENU_TRACKER".
     */
    private final String uiTracker;
    private boolean databaseBooted;

    public LoginUserAction(String uiTracker) {
        // The starting label reflects login state when the action is built; later changes arrive
        // through onUIEventPropagated.
        super(UIContext.get().isLoggedIn() ? "Log Out" : "Log in...", "locked16.png");
        this.uiTracker = uiTracker;
        UIContext.get().registerPropagationEvent(UIPropagationMode.LOGIN, this);
        UIContext.get().registerPropagationEvent(UIPropagationMode.LOGOUT, this);
        UIContext.get().registerPropagationEvent(UIPropagationMode.DATABASE_UP, this);

    }

    public LoginUserAction() {
        super(UIContext.get().isLoggedIn() ? "Log Out" : "Log in...", "locked16.png");
        this.uiTracker = "MENU_TRACKER";
        UIContext.get().registerPropagationEvent(UIPropagationMode.LOGIN, this);
        UIContext.get().registerPropagationEvent(UIPropagationMode.LOGOUT, this);
        UIContext.get().registerPropagationEvent(UIPropagationMode.DATABASE_UP, this);

    }

    @Override
    public String getPropagationId() {
        return uiTracker;
    }

    public static class LockScreen extends HAExtendedUIPluginAction {

        public LockScreen() {
            super("Lock Screen", "locked16.png");
        }

        @Override
        public void performAction(NiceDialogInteractionManager ops) {
            // Locks only when the user picks the lock answer; the other answer leaves the screen
            // as it is.
            boolean lockScreenNow = ops.askBeforeContinue(L.say("This Will Lock Your Screen To Prevent Anyone From Using The System Except The Admin?", new String[]{""}), L.say("Lock Now", new String[]{""}), L.say("No, Dont Lock", new String[]{""}));
            if (lockScreenNow) {
                UIContext.get().lockScreen();
            }
        }

    }

    @Override
    public void onUIEventPropagated(Object elementId, UIPropagationMode mode) {
        // For LOGIN, elementId must be a UserKeys; for LOGOUT it is the time of the logout.
        switch (mode) {
            case LOGIN:
                // The label becomes "Log Out: " plus the user's first name, e.g. "Log Out: Ann".
                setActionName("Log Out: " + ((UserKeys) elementId).getFirstname());
                break;
            case LOGOUT:
                setActionName("Log In: " + elementId);
            case DATABASE_UP:
                databaseBooted = true;
                break;
            default:
                break;
        }
    }

    @Override
    public void performAction(NiceDialogInteractionManager ops) {
        if (!databaseBooted) {
        }
        // Logged in: a confirmed click logs out with a fixed reason; otherwise the login panel is
        // shown.
        if (UIContext.get().isLoggedIn()) {
            boolean logout = ops.askBeforeContinue("Are You Sure You Want To Logout?", "Logout", "Cancel");
            if (logout) {
                UIContext.get().logoutUser("User Initiated Logout");
            }
        } else {
            SimpleUserLoginPanel loginWin = SimpleUserLoginPanel.get();
            loginWin.enableAsLoginForm();
            loginWin.updateQuestion(L.say("Please Login to: #1", new String[]{"Access Your Account"}), null);
            Map<String, String> creds;
            System.out.println("UIContext.get().getDaysRemainToSubscription(): " + UIContext.get().getDaysRemainToSubscription());
            // The dialog size depends on the subscription: with 3 days left the first size
            // argument is 450, with 10 days it is 410.
            if (UIContext.get().getDaysRemainToSubscription() < 7) {
                creds = (Map) ops.takeInputBeforeContinue(loginWin, 450, 400);
            } else {
                creds = (Map) ops.takeInputBeforeContinue(loginWin, 410, 400);
            }
            // A null map means nothing was returned; both fields must be non-null and at least one
            // non-empty, so user "ann" with an empty password passes, but two empty strings do
            // not.
            if (creds != null) {
                String username = creds.get("username");
                String password = creds.get("password");
                if (username != null && password != null
                        && (!username.equalsIgnoreCase("") || !password.equalsIgnoreCase(""))) {
                    // Per-user setting, true when unset, that decides whether the date and time
                    // confirmation panel is shown.
                    Boolean ask = HADataBinder.getBoolByUser("enable.timing.warning.alert", Boolean.TRUE);

                    if (ask) {
                        DateTimeConfirmationPanel panel = new DateTimeConfirmationPanel();
                        ops.viewDataBeforeContinue(panel, 400, 600, true);
                    }
                }
            }
        }

    }
}
