/*
 * Runs the extra-user-point activation for credentials passed to the constructor, with no login
 * dialog and no progress bar. It looks up the linked stores once, lets the user pick one, and
 * requests activation. On success it builds the point license into plicense, asks the user to
 * confirm the database settings from the response, and adds a StoresConfig to the UIContext stores
 * pack. Unlike a full activation, it does not save licenses or database settings through UIContext
 * and does not configure the database itself. Every dialog goes through ops, which has no default,
 * so setDialog must be called before computeUpdate runs with non-null creds.
 */
package com.daldevex.harmony.licensing;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.madex.MadexParserUtils;
import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.CommonRandomNoUtils;
import com.daldevex.data.utils.CommonSystemProperties;
import com.daldevex.datasources.DataTypes;
import com.daldevex.datasources.DatabaseConnectSettings;
import com.daldevex.harmony.HarmonyWebService;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.database.creation.PlusOneDatabaseConfigFormPanel;
import com.daldevex.harmony.key.LINT;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleJListChoiceInputPanel;
import com.daldevex.spikeservice.connect.SpikeResponseMap;

import ha.lang.L;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.swing.ImageIcon;

import org.apache.commons.lang.WordUtils;

public class CloudActivationForSavedPlusonePlug extends AbstractSpikeActivityPlug implements SimpleJListChoiceInputPanel.ChoiceItemRenderer<StoreRemData> {

	private final String systemHardwId = CommonSystemProperties.getSystemSignature();

	private final LicensingCompletionListener listener;

	/**
	 * Read for the "username" and "password" keys; when null, computeUpdate does nothing but mark
	 * itself complete.
	 */
	private final Map<String, String> creds;

	private NiceDialogInteractionManager ops;

	/**
	 * Point license built from a successful activation; null before that, and returned by
	 * getLicInfo.
	 */
	private LINT plicense;

	public CloudActivationForSavedPlusonePlug(Map<String, String> creds) {
		this.listener = null;
		this.creds = creds;
	}

	public CloudActivationForSavedPlusonePlug(Map<String, String> creds, LicensingCompletionListener listener) {
		this.listener = listener;
		this.creds = creds;
	}

	/**
	 * @return the ops
	 */
	public NiceDialogInteractionManager getOps() {
		return this.ops;
	}

	/**
	 * @param ops the ops to set
	 */
	public void setDialog(NiceDialogInteractionManager ops) {
		this.ops = ops;
	}

	@Override
	public String getPlugName() {

		return "Extra User License Activation Manager";
	}

	@Override
	public String getEventName() {

		return "Extra User License Activation Manager";
	}

	@Override
	public void computeUpdate(SpikeActivityPlugExecutorModel executorModel, int row, int col) throws Exception {

		this.setStarted(true);
		if (creds != null) {
			
			String ausername = creds.get("username");
			String apassword = creds.get("password");

			List<StoreRemData> remData = getLinkedLicences(ausername, apassword);

			// An empty list covers both rejected credentials and an account with no linked stores;
			// the user is told, and the method falls through to completion.
			if (remData.isEmpty()) {

				ops.notifyAndContinue(
						L.say("The Provided Account Details Could Not Be Validated. Please Check Your Login Details or Internet Connection", ""));

			} else {

				SimpleJListChoiceInputPanel<StoreRemData> lsitj = new SimpleJListChoiceInputPanel<StoreRemData>();
				lsitj.setModels(remData);
				lsitj.setListRenderer(this);
				lsitj.setButtonText("Activate Extra Point Now...");

				StoreRemData data = (StoreRemData) ops.takeInputBeforeContinue(lsitj);

				System.out.println("Selected: " + data);

				// Closing the list without a choice ends the run quietly, with no dialog.
				if (data == null) {
					this.setComplete(true);
					return;
				}

				SpikeResponseMap response = doActivate(data);

				System.out.println("response: " + response.getBoolStatus());
				
				// Everything below depends on the server accepting the activation; a refusal only
				// shows its message.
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

					plicense = new LINT(licenseCode, shopName, volumeValue);
					plicense.setAccountPlan("N");
					plicense.setAccountHqAddress(shopAddress);
					plicense.setAccountMobile(shopMobile);
					plicense.setInitialLoadCode(activationPin);
					plicense.setLicenseDate(new Date());
					plicense.setAccountState(shopState);
					plicense.setAccountEmail(shopEmailAddress);
					plicense.setDataExId(mex);
					plicense.setPlugOnePlan(true);
					plicense.setCountry(shopCountry);
					plicense.setUseEmbeddedDb(Boolean.FALSE);
					plicense.setInternalAdminPassword(internalPass);
					plicense.setExternalAdminPassword(externalPass);
					plicense.setNextLicenseRenewalDate(response.getAsDate("NEXT_DATE"));
					plicense.setShopId(sid);
					plicense.setSystemId(systemHardwId);

					plicense.setInternalAdminPassword(internalPass);
					plicense.setLicensingResponse(response.getResponse());

					// The terminal id is stored before the settings are parsed, so it stays set
					// even if the database step fails.
					UIContext.get().putRegistryData("harmony.terminal.id", pointNo);

					try {

						// The first "{" is stripped, then the connection fields are read by the
						// keys DATABASE, USERNAME, PASSWORD, SERVER and DBTYPE; a null DBHASH
						// throws here and is handled by the catch.
						final Map<String, String> madexDBHash = MadexParserUtils
								.stringToHashTable(dbHash.replaceFirst("\\{", ""));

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

						final PlusOneDatabaseConfigFormPanel configForm = new PlusOneDatabaseConfigFormPanel(plicense,
								settings);
						configForm.disableAccessAndPingForDetails();

						// Returns the settings as confirmed, possibly edited, or null when the
						// user dismisses the form.
						settings = (DatabaseConnectSettings) ops.takeInputBeforeContinue(configForm, 310, 540);

						// IF CONFIRMED, ACTIVATE ACCOUNT OTHERWISE STOP
						if (settings != null) {

							// INSERT THIS
							// LICENSE-CONNECTION
							// TO CURRENT LICENSES
							// DETAILS
							
							final LINT parentPointLicense = new LINT(parentLicenseCode, shopName, volumeValue);
							// This parent license carries only the code, shop name, volume, data
							// exchange id and shop id; no dates or contact details are copied.
							parentPointLicense.setDataExId(parentLicense);
							parentPointLicense.setShopId(sid);

							// The config is appended to the stored pack, or to a new pack when
							// none is stored, and the pack is written back to UIContext.
							UIContext.StoresConfig sconfig = new UIContext.StoresConfig(parentSpikeCode, plicense, parentPointLicense,
									settings);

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

							ops.notifyAndContinue("User point license activated successfully.!");
							
							if (listener != null) {

								// The listener gets null as its first argument and the point
								// license as the second.
								this.listener.onLicenseCompleted(null, plicense);

							}

						} else {

							ops.notifyBeforeClosing(
									"Unable To Complete The Licensing of this point due to database connection errors");
						}

					} catch (Exception e) {

						// The failure is only logged: the raw hash is re-parsed with ":" and ";"
						// to print its key names, no dialog is shown, and the method falls through
						// to setComplete.
						final Map<String, String> madexDBHash = MadexParserUtils.stringToHashTable(dbHash, ":", ";");

						Global.log(this, madexDBHash.keySet().toString());

						e.printStackTrace();
					}

				} else {

					// Server refusal shows its message; unlike the other variant, no plug message
					// is set.
					ops.notifyBeforeClosing(L.say("Unable to perform activation of user point: #1", response.getMessage()));
				}
			}

		}

		this.setComplete(true);
	}

	private void doLicensingFinal(SpikeResponseMap response) {

		if (response.getBoolStatus()) {

		}
	}

	private SpikeResponseMap doActivate(StoreRemData data) {

		HarmonyWebService hc = UIContext.get().getHarmonyService();

		// A fresh 9-character key is sent as the point's pin, with the selected store's act code,
		// this machine's signature and the running version.
		String activationPin = CommonRandomNoUtils.generateKey(9);
		String parentActivationPin = data.getActCode();
		String version = UIContext.get().getCurrentVersion();

		SpikeResponseMap response = hc.dynamicPlusOneActivation(activationPin, parentActivationPin, systemHardwId, version);

		return response;
	}

	/**
	 * Returns an empty list when the service gives no response, which computeUpdate reports as
	 * failed validation.
	 */
	private List<StoreRemData> getLinkedLicences(String username, String password) {

		final List<StoreRemData> lrm = new ArrayList<StoreRemData>();
		HarmonyWebService hc = UIContext.get().getHarmonyService();
		StoreRemDataPack response = hc.getLinkedAccountsToUser(username, password);

		System.out.println("response: " + response);

		if (response != null) {

			lrm.addAll(response.getReslist());

		}

		return lrm;
	}

	@Override
	public ImageIcon getIcon() {

		return null;
	}
	
	public LINT getLicInfo() {
		
		return this.plicense;
	}

	@Override
	public String renderItem(StoreRemData value) {

		// Shows the store name and exchange id in bold over the address, wrapped at 50 characters
		// with "<br/>" breaks, splitting longer words.
		return L.sayInSimpleHTML("<b>#1 (#2)</b><br/>#3", value.getStoreName(), value.getExchId(), WordUtils.wrap(value.getAddress(), 50, "<br/>", true));
	}

}
