/*
 * Runs as an activity plug that finishes a store's activation. computeUpdate sends the database
 * settings, licence hash, the shop's sales currency code and the licence code to the Harmony web
 * service, then separately saves the licence info. It records both outcomes on the ShopInfo and
 * persists it, removing itself from the event view only when that save succeeds. The constructor
 * supplies every input.
 */
package com.daldevex.harmony.licensing;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.DefaultUpdateDataOperation;
import com.daldevex.datasources.DatabaseConnectSettings;
import com.daldevex.harmony.HarmonyWebService;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.key.LINT;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.salespoint.entities.ShopInfo;
import com.daldevex.spikeservice.SpikeResponseParser;
import com.daldevex.spikeservice.connect.SpikeResponseMap;

import ha.lang.L;

import java.util.HashMap;
import java.util.Map;

import javax.swing.ImageIcon;

public final class RegisterDatabaseSettingsOnlinePlug extends AbstractSpikeActivityPlug{

	private final DatabaseConnectSettings settings;
	
	
	private final String licenseHash;
	private final LINT license;
	/**
	 * Not final because computeUpdate sets the two saved flags on it before persisting it.
	 */
	private ShopInfo info;
	

	public RegisterDatabaseSettingsOnlinePlug(DatabaseConnectSettings settings, ShopInfo info, String licenseHash, LINT license) {
		this.settings = settings;
		this.licenseHash = licenseHash;
		this.license = license;
		this.info = info;
	}

	@Override
	public String getPlugName() {
		
		return "Finishing Activation...";
	}
	
	@Override
	public String getEventName() {
		return "Finishing Activation...";
	}

	@Override
	public void computeUpdate(SpikeActivityPlugExecutorModel executorModel, int row, int col) throws Exception {
		
		// Marked started before any service call, so the event view shows progress during the
		// network work.
		setStarted(true);
		setMessage(L.say("Completing Your Installation and Registering your Store harmony with the network", new String[]{""}));
		
		HarmonyWebService hc = UIContext.get().getHarmonyService();
		
		Global.log(this, "settings: " + settings);
		
		// Keys are upper-case names; DBTYPE is the enum constant's name, so a null db type throws
		// here.
		Map<String,String> dbMap = new HashMap<>();
		dbMap.put("SERVER", settings.getServerName());
		dbMap.put("DATABASE", settings.getDatabaseName());
		dbMap.put("USERNAME", settings.getUsername());
		dbMap.put("PASSWORD", settings.getPassword());
		dbMap.put("DBTYPE", settings.getDbType().name());
		
		
		//Produces "KEY:value;KEY:value;..." from the map entries
		String dbSettingsExpr = SpikeResponseParser.hashTableToString(dbMap, ":", ";");
		
		//Then wrap it in {}
		String dbHash = "{"+dbSettingsExpr+"}";
		
		
		//2. now notify the service of the changes
		
		SpikeResponseMap dbUpdateResp = hc.completeRegistration(
				dbHash, 
				licenseHash, 
				info.getSalesCurrency().getCcCode(), 
				license.getLicenseCode()
				);
		
		
		
		// Called whatever the registration response was; each outcome is stored separately below.
		SpikeResponseMap licenseSaveResp = hc.saveLicenseInfo(licenseHash, license.getLicenseCode());
		
		boolean updateOk = false; 
		
		
		System.out.println("Loaded: " + info);
		
		//3. Persist the license save boolean too
		info.setlSaved(licenseSaveResp.getBoolStatus());
		// The two flags read different response checks: getBoolStatus for the licence save,
		// isSuccess for the registration.
		info.setDatabaseInfoSaved(dbUpdateResp.isSuccess());
		//Persist account info
		updateOk = new DefaultUpdateDataOperation(info).operate();
		
		//All is well just remove ourself from the interfaces
		if(updateOk){
			setMessage(L.say("Registration Completed", new String[]{""}));
			setComplete(true);
			// Index 0 is passed to removeFromEventView.
			removeFromEventView(0);	
		}else{
			//something is not ok
			setComplete(true);
			// On a failed save the plug is marked complete but stays visible and is refreshed
			// instead of removed.
			refreshEventPlug();
			setComplete(true);
		}
		
		
	}

	@Override
	public ImageIcon getIcon() {
		return ImageResources.get().findImageIcon("settings32.png");
	}
	
	
	
}
