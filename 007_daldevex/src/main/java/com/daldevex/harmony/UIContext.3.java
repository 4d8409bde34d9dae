package com.daldevex.harmony;
import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.DefaultLoadByIdentityOperation;
import com.daldevex.data.operations.data.DefaultUpdateDataOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.money.Money;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.actions.modules.HAMAction;
import com.daldevex.harmony.key.LINT;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.ShopInfo;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.entities.UserRole;
import com.daldevex.salespoint.entities.WorkLog;
import com.daldevex.salespoint.gui.desktop.components.inputs.QuickAuthUserLoginPanel;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimplePasswordInputField;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleUserLoginPanel;
import com.daldevex.salespoint.operations.login.OpenShopOperation;
import com.daldevex.salespoint.operations.users.AddWorkLogToUserOperation;
import com.daldevex.salespoint.operations.users.RoleManagement;
import com.daldevex.salespoint.operations.users.UserKeyOperations;

import ha.lang.L;
import java.io.Serializable;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.prefs.Preferences;
import javax.swing.JComboBox;
import org.apache.commons.lang.time.DateUtils;

/**
 * Holds UI session state: the logged-in user and role list under "USER" and "USER_ROLES", plus
 * bound module actions. Also provides credential dialogs that check roles and record a work log.
 */
public final class UIContext implements Serializable {
	private DomainHADataBinder domainBinder;
	private String terminalId;

	public enum LoginStatus {
		OK, WRONG_KEY, SHOP_OPENING_TIME_NOT_REACHED, SHOP_CLOSING_TIME_NOT_REACHED, DATABASE_ERROR, NOT_ACTIVATED, NOT_OPERATIONAL, SUBSCRIPTION_DUE
	}

	/**
	 * Returns true when a valid login holds rolekeys or is an admin and the work log is recorded,
	 * or when rolekeys is null and the login is valid.
	 */
	public boolean quickAuthenticateUserBeforeContinue(final String eventDetails,
			String rolekeys, UserKeys userkey) {
		NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
		QuickAuthUserLoginPanel loginWin = QuickAuthUserLoginPanel.get();
		if (rolekeys == null) {
			loginWin.setRoles(userkey);
		} else {
			loginWin.setRoles(userkey, rolekeys);
		}
		loginWin.setMessageAboutAction(eventDetails);
		loginWin.updateQuestion(L.say("Please Authenticate to: #1", new String[] { eventDetails }),
				null);
		Map<String, String> creds = (Map<String, String>) ops
				.takeInputBeforeContinue(loginWin, 333, 280);
		System.out.println("Details: " + (creds != null ? creds.get("username") : null));
		if (creds != null) {
			String username = creds.get("username");
			String password = creds.get("password");
			// Both values must be present, but only one needs to be non-empty, so a blank username
			// with a non-empty password still reaches the login operation.
			if (username != null
					&& password != null
					&& (!username.equalsIgnoreCase("") || !password
							.equalsIgnoreCase(""))) {
				Object user = new OpenShopOperation(username, password).operate();
				if (user != null) {
					UserKeys key = (UserKeys) user;
					List<UserRole> roles = key.getUserRoles();
					System.out.println("Roles: " + roles);
					for (UserRole userRole : roles) {
						// When rolekeys is null no role can match, because equalsIgnoreCase(null)
						// is false. An admin key is then still logged, and any other valid login
						// falls through to the null check below and returns true.
						if (userRole.getActionKey().equalsIgnoreCase(rolekeys)) {
							WorkLog wlog = new WorkLog();
							wlog.setWorkStartTime(new Date());
							wlog.setWorkEndTime(new Date());
							wlog.setWorkLogType(rolekeys);
							wlog.setWorkComments(eventDetails);
							wlog.setWorkTrackingId(rolekeys);
							AddWorkLogToUserOperation addWork = new AddWorkLogToUserOperation(
									wlog, key.getId());
							return addWork.operate();
						}
					}
					// An admin key passes even without the requested role. The result is whether
					// the work log was recorded, not just whether the login succeeded.
					if (key.getRoleName() == KeyType.ADMIN_KEY) {
						WorkLog wlog = new WorkLog();
						wlog.setWorkStartTime(new Date());
						wlog.setWorkEndTime(new Date());
						wlog.setWorkLogType(rolekeys);
						wlog.setWorkComments(eventDetails);
						wlog.setWorkTrackingId(rolekeys);
						AddWorkLogToUserOperation addWork = new AddWorkLogToUserOperation(
								wlog, key.getId());
						return addWork.operate();
					}
					if (rolekeys == null) {
						return true;
					}
				} else {
					System.out.println("Null user");
				}
			}
		}
		return false;
	}
	/**
	 * The combo may hold UserKeys objects or plain usernames; anything else is looked up by its
	 * text. A null selection is looked up as "null".
	 */
	public UserKeys findUser(JComboBox authorizedUserCombo) {
		Object userobj = authorizedUserCombo.getSelectedItem();
		System.out.println("Selected: " + userobj + " - ");
		UserKeys user;
		if (userobj instanceof UserKeys) {
			user = (UserKeys) userobj;
		} else {
			user = (UserKeys) new UserKeyOperations.LoadUserByUsernameOperation("" + userobj)
					.operate();
		}
		return user;
	}

	public static final class AuthOperation {
		private boolean successful;
		private UserKeys authorizedBy;
		private Date authorizedTime;

		/**
		 * Records the currently logged-in user as the authorizer; authorizedTime stays null with
		 * this constructor.
		 */
		public AuthOperation(boolean successful) {
			this.successful = successful;
			this.authorizedBy = UIContext.get().loadCurrentUser();
		}
		public AuthOperation(boolean successful, UserKeys authorizedBy,
				Date authorizedTime) {
			this.successful = successful;
			this.authorizedBy = authorizedBy;
			this.authorizedTime = authorizedTime;
		}
		public boolean isSuccessful() {
			return successful;
		}
		public UserKeys getAuthorizedBy() {
			return authorizedBy;
		}
		public Date getAuthorizedTime() {
			return authorizedTime;
		}

	}

	/**
	 * Delegates with allroles false, so a current admin passes without a dialog.
	 */
	public AuthOperation authenticateRecBeforeContinue(final String eventDetails,
			String[] rolekeys) {
		return authenticateRecBeforeContinue(eventDetails, rolekeys, false);
	}

	/**
	 * Unlike quickAuthenticateUserBeforeContinue, a null rolekeys gives no pass for ordinary
	 * users. A result is always returned, and authorizedBy is null on failure.
	 */
	public AuthOperation quickAuthenticateRecUserBeforeContinue(
			final String eventDetails, String rolekeys, UserKeys userkey) {
		get().loadCurrentUser();
		NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
		QuickAuthUserLoginPanel loginWin = QuickAuthUserLoginPanel.get();
		loginWin.setRoles(userkey, rolekeys);
		loginWin.setMessageAboutAction(eventDetails);
		loginWin.updateQuestion(L.say("Please Authenticate to: #1", new String[] { eventDetails }),
				null);
		Map<String, String> creds = (Map<String, String>) ops
				.takeInputBeforeContinue(loginWin, 333, 280);
		System.out.println("Details: " + (creds != null ? creds.get("username") : null));
		if (creds != null) {
			String username = creds.get("username");
			String password = creds.get("password");
			if (username != null
					&& password != null
					&& (!username.equalsIgnoreCase("") || !password
							.equalsIgnoreCase(""))) {
				Object user = new OpenShopOperation(username, password).operate();
				if (user != null) {
					UserKeys key = (UserKeys) user;
					List<UserRole> roles = key.getUserRoles();
					System.out.println("Roles: " + roles);
					for (UserRole userRole : roles) {
						if (userRole.getActionKey().equalsIgnoreCase(rolekeys)) {
							WorkLog wlog = new WorkLog();
							wlog.setWorkStartTime(new Date());
							wlog.setWorkEndTime(new Date());
							wlog.setWorkLogType(rolekeys);
							wlog.setWorkComments(eventDetails);
							wlog.setWorkTrackingId(rolekeys);
							AddWorkLogToUserOperation addWork = new AddWorkLogToUserOperation(
									wlog, key.getId());
							boolean authed = addWork.operate();
							return new AuthOperation(authed, key, new Date());
						}
					}
					if (key.getRoleName() == KeyType.ADMIN_KEY) {
						WorkLog wlog = new WorkLog();
						wlog.setWorkStartTime(new Date());
						wlog.setWorkEndTime(new Date());
						wlog.setWorkLogType(rolekeys);
						wlog.setWorkComments(eventDetails);
						wlog.setWorkTrackingId(rolekeys);
						AddWorkLogToUserOperation addWork = new AddWorkLogToUserOperation(
								wlog, key.getId());
						boolean authed = addWork.operate();
						return new AuthOperation(authed, key, new Date());
					}
				} else {
					System.out.println("Null user");
				}
			}
		}
		return new AuthOperation(false, null, new Date());
	}

	public AuthOperation authenticateRecBeforeContinue(final String eventDetails,
			String[] rolekeys, boolean allroles) {
		// A current admin skips the dialog unless allroles is set, and is reported as authorized
		// by the current user at this moment.
		if (!allroles && isAdmin()) {
			return new AuthOperation(true, loadCurrentUser(), new Date());
		}

		NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
		QuickAuthUserLoginPanel loginWin = QuickAuthUserLoginPanel.get();
		loginWin.setRoles(rolekeys);
		loginWin.setMessageAboutAction(eventDetails);
		loginWin.updateQuestion(L.say("Please Authenticate to: #1", new String[] { eventDetails }),
				null);

		Map<String, String> creds = (Map<String, String>) ops
				.takeInputBeforeContinue(loginWin, 333, 280);
		if (creds != null) {
			String username = creds.get("username");
			String password = creds.get("password");
			if (username != null
					&& password != null
					&& (!username.equalsIgnoreCase("") || !password
							.equalsIgnoreCase(""))) {
				Object user = new OpenShopOperation(username, password).operate();
				if (user != null) {
					UserKeys key = (UserKeys) user;
					List<UserRole> roles = key.getUserRoles();
					// Role keys are tried in array order, and the first one the user holds is the
					// one written to the work log. rolekeys must not be null here.
					for (int i = 0; i < rolekeys.length; i++) {
						String keyid = rolekeys[i];
						for (UserRole userRole : roles) {
							if (userRole.getActionKey().equalsIgnoreCase(keyid)) {
								WorkLog wlog = new WorkLog();
								wlog.setWorkStartTime(new Date());
								wlog.setWorkEndTime(new Date());
								wlog.setWorkLogType(keyid);
								wlog.setWorkComments(eventDetails);
								wlog.setWorkTrackingId(keyid);
								AddWorkLogToUserOperation addWork = new AddWorkLogToUserOperation(
										wlog, key.getId());
								boolean authed = addWork.operate();
								return new AuthOperation(authed, key, new Date());
							}
						}
					}
					// The admin fallback records an empty log type and tracking id, because no
					// requested role matched.
					if (key.getRoleName() == KeyType.ADMIN_KEY) {
						WorkLog wlog = new WorkLog();
						wlog.setWorkStartTime(new Date());
						wlog.setWorkEndTime(new Date());
						wlog.setWorkLogType("");
						wlog.setWorkComments(eventDetails);
						wlog.setWorkTrackingId("");
						AddWorkLogToUserOperation addWork = new AddWorkLogToUserOperation(
								wlog, key.getId());
						boolean authed = addWork.operate();
						return new AuthOperation(authed, key, new Date());
					}
				}
			}
		}
		return new AuthOperation(false, null, new Date());
	}

	/**
	 * This method performs the function of authenticating users's identities
	 * before certain critical operations are permitted
	 * 
	 * @param eventDetails
	 *          - details about the event that is occuring
	 * @param rolekeys
	 *          - an array of roles that that are allowed to perform this function
	 * @param allroles
	 *          - a flag that indicates that this function should not allow
	 *          'passthrough' for admins, in other words, the admin is treated
	 *          equally
	 * @return true if the user was authenticated and the work log was recorded
	 */
	public boolean authenticateBeforeContinue(final String eventDetails,
			String[] rolekeys, boolean allroles) {
		if (!allroles && isAdmin()) {
			return true;
		}

		NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
		QuickAuthUserLoginPanel loginWin = QuickAuthUserLoginPanel.get();
		loginWin.setRoles(rolekeys);
		loginWin.setMessageAboutAction(eventDetails);
		loginWin.updateQuestion(L.say("Please Authenticate to: #1", new String[] { eventDetails }),
				null);

		Map<String, String> creds = (Map<String, String>) ops
				.takeInputBeforeContinue(loginWin, 333, 340);
		if (creds != null) {
			String username = creds.get("username");
			String password = creds.get("password");
			if (username != null
					&& password != null
					&& (!username.equalsIgnoreCase("") || !password
							.equalsIgnoreCase(""))) {
				Object user = new OpenShopOperation(username, password).operate();
				if (user != null) {
					UserKeys key = (UserKeys) user;
					List<UserRole> roles = key.getUserRoles();
					for (int i = 0; i < rolekeys.length; i++) {
						String keyid = rolekeys[i];
						for (UserRole userRole : roles) {
							if (userRole.getActionKey().equalsIgnoreCase(keyid)) {
								WorkLog wlog = new WorkLog();
								wlog.setWorkStartTime(new Date());
								wlog.setWorkEndTime(new Date());
								wlog.setWorkLogType(keyid);
								wlog.setWorkComments(eventDetails);
								wlog.setWorkTrackingId(keyid);
								AddWorkLogToUserOperation addWork = new AddWorkLogToUserOperation(
										wlog, key.getId());

								return addWork.operate();
							}
						}
					}
					if (key.getRoleName() == KeyType.ADMIN_KEY) {
						WorkLog wlog = new WorkLog();
						wlog.setWorkStartTime(new Date());
						wlog.setWorkEndTime(new Date());
						wlog.setWorkLogType("");
						wlog.setWorkComments(eventDetails);
						wlog.setWorkTrackingId("");
						AddWorkLogToUserOperation addWork = new AddWorkLogToUserOperation(
								wlog, key.getId());

						return addWork.operate();
					}
				}
			}
		}
		return false;
	}

	public String getSoftwareVersion() {
		String version = ResourceBundle.getBundle("about").getString("software.version");
		return version;
	}

	/**
	 * Throws NumberFormatException when the bundle value is not a plain number.
	 */
	public Double getVersionCompareValue() {
		return Double.parseDouble(getSoftwareVersion());
	}

	/**
	 * With no cached "VER" preference this falls back to the current version, so old and current
	 * compare equal.
	 */
	public Double getOldVersionCompareValue() {
		if (getLastCachedSoftwareVersion() == null) {
			return getVersionCompareValue();
		}
		return Double.parseDouble(getLastCachedSoftwareVersion());
	}

	public String getLastCachedSoftwareVersion() {
		Preferences myprefs = Preferences.userNodeForPackage(ShopInfo.class);
		return myprefs.get("VER", null);
	}

	// The first three characters hold the base version, the rest the build
	public String getBaseVersion() {
		// Versions shorter than three characters throw here. Example: "1.25" gives base "1.2" and
		// build "5".
		return getSoftwareVersion().substring(0, 3);
	}

	public Double getBaseVersionCompare() {
		return Double.parseDouble(getBaseVersion());
	}

	public String getBuildVersion() {
		return getSoftwareVersion().substring(3);
	}

	public Double getBuildVersionCompare() {
		return Double.parseDouble(getBuildVersion());
	}

	/**
	 * Each part must be at least the given one on its own, and equal versions count as higher.
	 * Example: current "1.25" against "1.13" gives 1.2 >= 1.1 and 5 >= 3, so true; against "1.19"
	 * it gives false because 5 < 9.
	 */
	public Boolean isVersionHigherThan(String version) {
		String baseVersion = version.substring(0, 3);
		String buildVersion = version.substring(3);
		return getBaseVersionCompare() >= Double.parseDouble(baseVersion)
				&& getBuildVersionCompare() >= Double.parseDouble(buildVersion);
	}

	public Boolean isVersionSameAs(String version) {
		String baseVersion = version.substring(0, 3);
		String buildVersion = version.substring(3);
		// Both sides are parsed from the same text layout, so equal strings compare equal despite
		// the double comparison.
		return getBaseVersionCompare().doubleValue() == Double.parseDouble(baseVersion)
				&& getBuildVersionCompare().doubleValue() == Double.parseDouble(buildVersion);
	}

	public boolean isLoggedIn() {
		UserKeys key = (UserKeys) openKey("USER");
		return key != null;
	}

	/**
	 * True only once more than 60 whole days have passed since the license date; false when there
	 * is no license.
	 */
	public boolean anyMeanifulAnalysisYet() {
		boolean activateBizReview = false;
		LINT lint = getLicense();
		if (lint != null) {
			Date activateDate = lint.getLicenseDate();
			Date today = new Date();
			int noOfDays = CommonDateUtils.countDaysBetweenDates(activateDate, today);
			if (noOfDays > 60) {
				activateBizReview = true;
			}
		}
		return activateBizReview;
	}

	/**
	 * Returns 0 when there is no license, the same as on the activation day.
	 */
	public int getDaysSinceActivation() {
		LINT lint = getLicense();
		if (lint != null) {
			Date activateDate = lint.getLicenseDate();
			Date today = new Date();
			int noOfDays = CommonDateUtils.countDaysBetweenDates(activateDate, today);
			return noOfDays;
		}
		return 0;
	}

	/**
	 * Requires shop info with a sales currency; the locale follows that currency.
	 */
	public Locale getSetLocale() {
		ShopInfo info = loadShopInfo();
		Money money = info.getSalesCurrency();
		return money.getLocale();
	}

	public UserKeys loadCurrentUser() {
		UserKeys key = (UserKeys) openKey("USER");
		return key;
	}

	public boolean isLogicalStoreUser() {
		UserKeys key = (UserKeys) openKey("USER");
		return key != null && key.getStoreId() != null;
	}

	public String getLogicalStoreId() {
		UserKeys key = (UserKeys) openKey("USER");
		if (key == null) {
			return null;
		}
		return key.getStoreId();
	}

	public LoginStatus switchUser(NiceDialogInteractionManager ops, UserKeys nUser) {
		SimplePasswordInputField spass = new SimplePasswordInputField();
		spass.setQuestion("Enter Password for " + nUser.getFullname());
		char[] pass = (char[]) ops.takeInputBeforeContinue(spass, 300, 250);
		if (pass != null) {
			Object user = new OpenShopOperation(nUser.getUsername(), new String(
					pass)).operate();

			if (user != null) {

				LINT license = getLicense();
				// Check if subscription...
				if (CommonDateUtils.hasDatePassed(license.getNextLicenseRenewalDate())
						&& isSubcriptionAccount()) {
					return LoginStatus.SUBSCRIPTION_DUE;
				}
				// Subscription renewed otherwise...
				/**
				 * Check if user has been activated yet
				 */
				UserKeys key = (UserKeys) user;
				// Admin keys may log in without being activated, but the fired check below applies
				// to them as well.
				if (!key.getActivated() && key.getRoleName() != KeyType.ADMIN_KEY) {
					Global.log(this, "User Not Permitted To Login");
					return LoginStatus.NOT_ACTIVATED;
				}
				if (key.getFired()) {
					Global.log(this, "user no longer a staff");
					return LoginStatus.NOT_OPERATIONAL;
				}
				if (key.getRoleName() == null) {
					return LoginStatus.NOT_OPERATIONAL;
				}

				List<UserRole> currentUserRoleList = (List<UserRole>) new RoleManagement.ListRolesForUserOperation(
						key).operate();
				for (UserRole userRole : currentUserRoleList) {
					Global.log(this, "Roles: " + userRole.getActionKey());
				}
				// Commons Lang isSameDay throws on a null date, so the first-login time must
				// already be set. It is overwritten only on the first login of a new day.
				if (!DateUtils.isSameDay(key.getFirstTimeLoginToday(), new Date())) {
					key.setFirstTimeLoginToday(new Date());
				}
				// The previous login time is handed to the binder before it is overwritten, so the
				// UI can still show it.
				domainBinder.set("last.login", key.getLastLoginTime());
				key.setLastLoginTime(new Date());
				// If the host name cannot be resolved, terminalId keeps its earlier value, which
				// is null on the first login.
				try {
					terminalId = InetAddress.getLocalHost().getHostName();
				} catch (UnknownHostException ex) {
				}
				key.setLastLoginTerminal(terminalId);
				key.setStatus("BUSY");
				// The updated key is stored before it enters the session and before listeners are
				// told, so they see the BUSY status and new login data.
				new DefaultUpdateDataOperation(key).operate();
				key.getIdleTimeOut().intValue();
				// USER and USER_ROLES must be in place before propagation, because listeners and
				// checks such as isAdmin read them.
				putKey("USER", key);
				putKey("USER_ROLES", currentUserRoleList);
				propagateToUIListeners(key, UIPropagationMode.LOGIN);
				return LoginStatus.OK;
			}
		}

		// Also returned when the password dialog yields null or the credentials do not open a
		// user.
		return LoginStatus.WRONG_KEY;
	}

	public UserKeys reloadCurrentUser() {
		UserKeys key = (UserKeys) openKey("USER");
		// Requires a logged-in user. The session user is replaced even when the reloaded one is
		// deactivated; null is returned in that case.
		UserKeys key2 = (UserKeys) new DefaultLoadByIdentityOperation(key.getId(),
				UserKeys.class).operate();
		putKey("USER", key2);
		if (key2.getActivated()) {
			return key2;
		}
		return null;
	}

	public UserKeys loadUserByCredentials() {
		NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
		SimpleUserLoginPanel loginWin = SimpleUserLoginPanel.get();
		Map<String, String> creds = (Map<String, String>) ops
				.takeInputBeforeContinue(loginWin, 400, 290);
		if (creds != null) {
			String username = creds.get("username");
			String password = creds.get("password");

			if (username != null
					&& password != null
					&& (!username.equalsIgnoreCase("") || !password
							.equalsIgnoreCase(""))) {
				Object user = new OpenShopOperation(username, password).operate();
				if (user != null) {
					UserKeys key = (UserKeys) user;
					// Only activated users who are not fired are returned. Every other path,
					// including a cancelled dialog, shows the failure message and returns null.
					if (key.getActivated() && !key.getFired()) {
						return key;
					}
				}
			}
		}
		ops.notifyBeforeContinue(L.say(
				"Could Not Validate This User Based On The Provided Credentials. Please Try Again",
				new String[] { "" }));
		return null;
	}

	public boolean isAdmin() {
		if (loadCurrentUser() == null) {
			return false;
		}
		return loadCurrentUser().getRoleName() == KeyType.ADMIN_KEY;
	}
	public boolean isAccounts() {
		if (loadCurrentUser() == null) {
			return false;
		}
		return loadCurrentUser().getRoleName() == KeyType.ACCOUNTS_KEY;
	}
	public boolean isInventory() {
		if (loadCurrentUser() == null) {
			return false;
		}
		return loadCurrentUser().getRoleName() == KeyType.INVENTORY_KEY;
	}
	public boolean isManager() {
		if (loadCurrentUser() == null) {
			return false;
		}
		return loadCurrentUser().getRoleName() == KeyType.MANAGER_KEY;
	}

	/**
	 * Actions share the key space of putKey/openKey with "USER" and "USER_ROLES", keyed by their
	 * module key.
	 */
	public void bindAction(HAMAction action) {
		putKey(action.getModuleKey(), action);
	}

	public HAMAction getAction(String moduleName) {
		return (HAMAction) openKey(moduleName);
	}
}
