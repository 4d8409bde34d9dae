/*
 * Activates an extra user point for a cloud account in several steps. It asks for a cloud login
 * until the account returns linked stores or the user cancels, lets the user pick a store, and
 * requests activation through the Harmony web service. From the response keys it builds a point
 * license and a parent license, and shows the database settings decoded from the response for the
 * user to confirm. It then configures that database and records the licenses, settings and a
 * StoresConfig in UIContext. Progress comes from getProcessCurrentIndex, which reads the current
 * and nExtend fields that computeUpdate sets, and computeUpdate sets complete before each return.
 */
package com.daldevex.harmony.licensing;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.madex.MadexParserUtils;
import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonRandomNoUtils;
import com.daldevex.data.utils.CommonSystemProperties;
import com.daldevex.datasources.DataTypes;
import com.daldevex.datasources.DatabaseConnectSettings;
import com.daldevex.harmony.HarmonyWebService;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.database.DatabaseFactory;
import com.daldevex.harmony.database.IDatabasePlug;
import com.daldevex.harmony.database.creation.PlusOneDatabaseConfigFormPanel;
import com.daldevex.harmony.key.LINT;
import com.daldevex.salespoint.gui.desktop.components.inputs.CloudSimpleUserLoginPanel;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleJListChoiceInputPanel;
import com.daldevex.spikeservice.connect.SpikeResponseMap;

import ha.lang.L;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.swing.ImageIcon;
import javax.swing.JProgressBar;

import org.apache.commons.lang.WordUtils;

public class CloudActivationForPlusonePlug extends AbstractSpikeActivityPlug implements SimpleJListChoiceInputPanel.ChoiceItemRenderer<StoreRemData> {

	/**
	 * Signature of this machine, read once per plug instance; it is sent as the hardware id on
	 * activation and stored as the point license's system id.
	 */
	private final String systemHardwId = CommonSystemProperties.getSystemSignature();

	/**
	 * Null when built with the single-argument constructor; computeUpdate checks for null before
	 * calling it.
	 */
	private final LicensingCompletionListener listener;

	/**
	 * Bar owned by the caller: shown indeterminate while the login lookup and database
	 * configuration run, and hidden afterwards.
	 */
	private JProgressBar progress;

	/**
	 * Progress value on the 0–100 scale of getProcessTotalIndex: set to 12 after a login is
	 * entered and 25 before activation, but only reported while nExtend is unset.
	 */
	private long current;

	/**
	 * Deadline set after each login attempt; once it is set, getProcessCurrentIndex reports
	 * seconds left until it instead of current.
	 */
	private Date nExtend;

	/**
	 * Point license built from a successful activation response; null until then and read through
	 * getLicInfo.
	 */
	private LINT info;

	public CloudActivationForPlusonePlug(JProgressBar progress) {
		this.listener = null;
		this.progress = progress;
	}

	public CloudActivationForPlusonePlug(LicensingCompletionListener listener, JProgressBar progress) {
		this.listener = listener;
		this.progress = progress;
	}

	@Override
	public boolean shouldIndicatedProgress() {
		return true;
	}

	public long getProcessStartIndex() {
		return 0;
	}

	@Override
	public long getProcessTotalIndex() {
		return 100;
	}

	@Override
	public long getProcessCurrentIndex() {

			// This branch wins from the first login onward, so current is only reported before
			// that. Example: 90,500 ms to go gives 90 by integer division, and once the deadline
			// passes the value turns negative (-1,500 ms gives -1).
			if (this.nExtend != null) {

				final Date startDate = new Date();
				final Date endDate = this.nExtend;

				//milliseconds  
				long millisecondsDifference = endDate.getTime() - startDate.getTime();
				long secondsDifference = millisecondsDifference / 1000;
				return secondsDifference;
				
			} else {

				return this.current;

			}
	}

	@Override
	public void computeUpdate(SpikeActivityPlugExecutorModel executorModel, int row, int col) throws Exception {

		this.setStarted(true);
		NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
		final CloudSimpleUserLoginPanel loginWin = CloudSimpleUserLoginPanel.getPartReset();
		loginWin.setMessageAboutAction("");

		progress.setVisible(true);
		progress.setIndeterminate(true);

		loginWin.updateQuestion(L.say("Please Login to: #1", "commence activation of additional user points"), null);
		List<StoreRemData> remData = new ArrayList<StoreRemData>();

		// Repeats the login until at least one linked store comes back; a dismissed login dialog
		// returns null and breaks out with remData still empty.
		while (remData.isEmpty()) {

			Map<String, String> creds = (Map<String, String>) ops.takeInputBeforeContinue(loginWin, 400, 300);

			if (creds == null) {
				break;
			}

			String ausername = creds.get("username");
			String apassword = creds.get("password");

			// Both progress values are set before the network lookup, so the executor has
			// something to show while it runs.
			this.current = 12;
		   	nExtend = CommonDateUtils.nextFullNminute(2);
			
			remData.addAll(getLinkedLicences(ausername, apassword));
			if (remData.isEmpty()) {

				ops.notifyBeforeClosing(L.say(
						"Possibly a network issue however the provided Account Details Could Not Be Validated or does not have any connected licenses."
								+ "Please Check Your Login Details or Internet Connection and Try again",
						""));

				progress.setVisible(false);
				progress.setIndeterminate(false);
			}
		}

		progress.setVisible(false);
		progress.setIndeterminate(false);

		// Only reached when the user cancelled the login, since the loop otherwise exits with a
		// non-empty list.
		if (remData.isEmpty()) {

			ops.notifyBeforeClosing(L.say("Error cloud credentials: Please try again", ""));
			this.setMessage(L.say("Error cloud credentials: #1", ""));
			this.setComplete(true);
			return;

		}

		SimpleJListChoiceInputPanel<StoreRemData> lsitj = new SimpleJListChoiceInputPanel<StoreRemData>();
		lsitj.setModels(remData);
		lsitj.setListRenderer(this);
		lsitj.setButtonText("Activate Extra Point Now...");

		// Null when the list dialog is closed without a choice.
		StoreRemData data = (StoreRemData) ops.takeInputBeforeContinue(lsitj);

		System.out.println("Selected: " + data);

		if (data == null) {

			NiceDialogInteractionManager
					.alertInfo(L.say("You did not select and store server to connect to", ""));

			this.setComplete(true);
			removeFromEventView(1);

			return;

		}

		boolean ask = NiceDialogInteractionManager.askQuestion(
				L.say("You have selected #1 at #2 to create an extra point for. Continue now?", data.getStoreName(),
						data.getAddress()),
				L.say("Yes, Continue", ""), L.say("No, Cancel", ""));

		if (!ask) {

			NiceDialogInteractionManager
					.alertInfo(L.say("You have cancelled the process of connecting to a store server", ""));

			this.setComplete(true);
			removeFromEventView(1);

			return;
		}

		current = 25;

		// Sends the activation request for the chosen store; the rest of the method depends on
		// getBoolStatus of this response.
		final SpikeResponseMap response = this.doActivate(data);
		System.out.println("Activate Details: " + response.getBoolStatus());

		if (response.getBoolStatus()) {

			// To System Licenses
			final String shopName = response.get("NAME");
			final String shopAddress = response.get("ADDRESS");
			final String shopMobile = response.get("MOBILE");
			final String shopEmailAddress = response.get("EMAIL");
			final String shopState = response.get("STATE");
			final String shopCountry = response.get("COUNTRY");
			final Long volumeValue = response.getLongInfo();

			final String licenseCode = response.get("CODE");
			final String activationPin = response.get("ACTIVATION");

			response.get("SPIKE_CODE");

			final String internalPass = response.get("INTERNAL_PASS");
			final String externalPass = response.get("EXTERNAL_PASS");

			// To Parent License
			final String parentLicense = response.get("PARENT");
			final String parentLicenseCode = response.get("PCODE");
			final String parentSpikeCode = response.get("PARENT_SPIKE_ID");
			response.get("PARENT_MOBILE");

			final String dbHash = response.get("DBHASH");

			final String sid = response.get("SID");
			final String mex = response.get("EXCH");
			response.get("NEXT_DATE");
			final String pointNo = response.get("POINT_NO");

			// Point license keyed by the CODE value, filled with the shop details, passwords,
			// renewal date and this machine's signature from the response.
			this.info = new LINT(licenseCode, shopName, volumeValue);
			info.setAccountPlan("N");
			info.setAccountHqAddress(shopAddress);
			info.setAccountMobile(shopMobile);
			info.setInitialLoadCode(activationPin);
			info.setLicenseDate(new Date());
			info.setAccountState(shopState);
			info.setAccountEmail(shopEmailAddress);
			info.setDataExId(mex);
			info.setPlugOnePlan(true);
			info.setCountry(shopCountry);
			info.setUseEmbeddedDb(Boolean.FALSE);
			info.setInternalAdminPassword(internalPass);
			info.setExternalAdminPassword(externalPass);
			info.setNextLicenseRenewalDate(response.getAsDate("NEXT_DATE"));
			info.setShopId(sid);
			info.setSystemId(systemHardwId);

			info.setInternalAdminPassword(internalPass);
			info.setLicensingResponse(response.getResponse());

			// The terminal id is written before the database step, so nothing later in this method
			// undoes it when that step fails.
			UIContext.get().putRegistryData("harmony.terminal.id", pointNo);

			try {

				// The raw hash carries the database password, so only its presence is logged
				System.out.println("dbHash received: " + (dbHash != null));

				// The first "{" is stripped before parsing; the keys DATABASE, USERNAME, PASSWORD,
				// SERVER and DBTYPE are read from the result. A missing DBHASH makes replaceFirst
				// throw NullPointerException, which is handled by the catch below.
				final Map<String, String> madexDBHash = MadexParserUtils
						.stringToHashTable(dbHash.replaceFirst("\\{", ""));

				// No settings means nothing has been saved yet, so the method stops before any
				// license is stored.
				if (madexDBHash.isEmpty()) {

					ops.notifyBeforeClosing(
							"Unable To Complete this point activation because no database connection settings was received from the main server during its licensing operation");

					this.setComplete(true);
					return;
				}

				String databaseName = madexDBHash.get("DATABASE");
				String username = madexDBHash.get("USERNAME");
				String password = madexDBHash.get("PASSWORD");
				String serverName = madexDBHash.get("SERVER");
				DataTypes dbType = DataTypes.nameAs(madexDBHash.get("DBTYPE"));
				DatabaseConnectSettings settings = new DatabaseConnectSettings(databaseName, username, password,
						serverName, dbType);

				System.out.println("DB settings: " + madexDBHash.keySet());

				final PlusOneDatabaseConfigFormPanel configForm = new PlusOneDatabaseConfigFormPanel(this.info, settings);
				configForm.disableAccessAndPingForDetails();

				// The form returns the settings the user confirmed, possibly edited, or null when
				// dismissed.
				settings = (DatabaseConnectSettings) ops.takeInputBeforeContinue(configForm, 310, 540);

				// IF CONFIRMED, ACTIVATE ACCOUNT OTHERWISE STOP
				if (settings == null) {

					ops.notifyBeforeClosing(
							"Unable To Complete The Licensing of this point due to database connection errors");

					this.setComplete(true);
					return;
				}

				// The point license and parent spike id are saved before the database is
				// configured; the point license is saved again after configuration succeeds.
				UIContext.get().saveLicense(info);
				UIContext.get().saveSpikeLicenseId(parentSpikeCode);

				// //////////////// ADD PARENT LICENSE
				final LINT plicense = new LINT(parentLicenseCode, shopName, volumeValue);
				plicense.setDataExId(parentLicense);
				plicense.setLicenseDate(info.getLicenseDate());
				plicense.setCountry(info.getCountry());
				plicense.setAccountEmail(info.getAccountEmail());
				plicense.setAccountHqAddress(info.getAccountHqAddress());
				plicense.setInitialLoadCode(activationPin);
				plicense.setAccountMobile(info.getAccountMobile());
				plicense.setAccountState(info.getAccountState());
				plicense.setShopId(sid);
				plicense.setDefaultCurrency(info.getDefaultCurrency());
				plicense.setLicensingResponse(response.getResponse());
				plicense.setPlugOnePlan(false);

				final Date nextDate = response.getAsDate("NEXT_DATE");
				if (nextDate != null) {
					plicense.setNextLicenseRenewalDate(nextDate);
				}
				final Date actDate = response.getAsDate("LICENSE_DATE");
				if (actDate != null) {
					plicense.setLicenseDate(actDate);
				}

				UIContext.get().saveParentLicense(plicense);

				this.setMessage("User point license activated successfully");

				this.pausePlugSignal(4);

				// The database plug is chosen by the type in the confirmed settings, not the type
				// in the original hash.
				IDatabasePlug databasePlug = DatabaseFactory.getDB(settings.getDbType());

				progress.setIndeterminate(true);
				boolean ok = databasePlug.configureDatabase(info, settings);

				// On failure the point and parent licenses saved above stay saved; only the data
				// status, settings and stores pack are skipped.
				if (!ok) {

					ops.notifyBeforeClosing(
							"Your Database Engine Could Not Be Started At The Moment, Please Request For Technical Support!");
					this.setComplete(true);
					return;
				}

				progress.setIndeterminate(false);
				progress.setVisible(false);

				UIContext.get().putKey("data-status", "OK");
				UIContext.get().saveLicense(info);
				UIContext.get().saveDatabaseSettings(settings, true);
				UIContext.get().setDataSettings(databasePlug.getJPAConfigSettings());

				Global.log(this, "Completing 5 ");

				// Bundles the parent spike code, both licenses and the settings; it is appended to
				// the stored pack, or to a new pack when none exists, and the pack is written
				// back.
				UIContext.StoresConfig sconfig = new UIContext.StoresConfig(parentSpikeCode, info, plicense, settings);
				this.setMessage("User point license activated successfully");

				UIContext.StoresConfigPack scpack = UIContext.get().getListOfAccounts();
				System.out.println("License added! " + scpack);
				if (scpack == null) {

					scpack = new UIContext.StoresConfigPack();
					scpack.addLicense(sconfig);

				} else {

					System.out.println("License added! " + scpack);
					scpack.addLicense(sconfig);
					System.out.println("License added! " + scpack);

				}

				UIContext.get().setStoresPack(scpack);

				System.out.println("License added!");

				if (listener != null) {

					// The listener gets null as its first argument and the point license as the
					// second.
					this.listener.onLicenseCompleted(null, info);

				}


			} catch (Exception e) {

				// Re-parses the raw hash with ":" and ";" separators only to log its key names
				// before telling the user to contact support.
				final Map<String, String> madexDBHash = MadexParserUtils.stringToHashTable(dbHash, ":", ";");

				Global.log(this, madexDBHash.keySet().toString());

				e.printStackTrace();

				ops.notifyBeforeClosing(L.say("Error connection credentials received from cloud: Contact support", ""));
				this.setComplete(true);
				return;
			}

		} else {

			// Server refusal: its message goes to both the dialog and the plug message, then
			// control falls through to the final setComplete.
			ops.notifyBeforeClosing(L.say("Unable to perform activation of user point: #1", response.getMessage()));
			this.setMessage(L.say("Unable to perform activation of user point: #1", response.getMessage()));
			refreshEventPlug();
		}

		this.setComplete(true);
	}

	private void doLicensingFinal(SpikeResponseMap response) {

		if (response.getBoolStatus()) {

		}
	}

	/**
	 * A fresh 9-character key is sent as the point's pin along with the selected store's act code,
	 * this machine's signature and the running version. The key is not kept; the stored initial
	 * load code comes from the ACTIVATION value in the response.
	 */
	private SpikeResponseMap doActivate(StoreRemData data) {

		HarmonyWebService hc = UIContext.get().getHarmonyService();

		String activationPin = CommonRandomNoUtils.generateKey(9);
		String parentActivationPin = data.getActCode();
		String version = UIContext.get().getCurrentVersion();

		SpikeResponseMap response = hc.dynamicPlusOneActivation(activationPin, parentActivationPin, systemHardwId, version);

		return response;
	}

	/**
	 * Returns an empty list rather than null when there is no response or no result list, which
	 * computeUpdate treats as a failed login.
	 */
	private List<StoreRemData> getLinkedLicences(String username, String password) {

		final List<StoreRemData> lrm = new ArrayList<StoreRemData>();
		HarmonyWebService hc = UIContext.get().getHarmonyService();
		StoreRemDataPack response = hc.getLinkedAccountsToUser(username, password);

		System.out.println("response: " + response);

		if (response != null && response.getReslist() != null) {

			lrm.addAll(response.getReslist());

		}

		return lrm;
	}

	@Override
	public ImageIcon getIcon() {

		return null;
	}

	public LINT getLicInfo() {

		return this.info;
	}

	/**
	 * Shows the store name and exchange id in bold over the address, wrapped at 50 characters with
	 * "<br/>" breaks; words longer than 50 are split too.
	 */
	@Override
	public String renderItem(StoreRemData value) {

		return L.sayInSimpleHTML("<b>#1 (#2)</b><br/>#3", value.getStoreName(), value.getExchId(), WordUtils.wrap(value.getAddress(), 50, "<br/>", true));
	}

}
