/*
 * Pushes one delegate operation's outgoing data to the destination store through the Store Harmony
 * cloud as a background activity. computeUpdate looks up the shop connection for the operation. It
 * puts the data, an MD5 checksum, the freight number, a timestamp and this store's name and
 * address into a DelegatePushEnvelope, then forwards it to the connection's push id. A true status
 * marks the operation as sent, and a false one hands the same object to
 * HarmonyRemoteMessageFactory. The listener callbacks store progress counts and toggle
 * exportStarted, which the progress getters return.
 */
package com.daldevex.salespoint.gui.desktop.inventory.delegate2.sending;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.operations.Global;
import com.daldevex.harmony.HarmonyWebService;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.messages.HarmonyRemoteMessageFactory;
import com.daldevex.harmony.key.LINT;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.salespoint.entities.DelegateOps;
import com.daldevex.salespoint.entities.ShopConnection;
import com.daldevex.salespoint.gui.desktop.inventory.delegate2.DelegatePushEnvelope;
import com.daldevex.salespoint.inventory.delegation.LoadShopConnectionForDelegateOperation;
import com.daldevex.spike.params.RemoteSpikeObject;
import com.daldevex.spike.params.RemoteSpikeObjectType;
import com.daldevex.spikeservice.SpikeServiceInteractionListener;
import com.daldevex.spikeservice.connect.SpikeResponseMap;

import ha.lang.L;

import java.util.Date;

import javax.swing.ImageIcon;

import org.apache.commons.codec.digest.DigestUtils;

public class SendDelegateMessagePlug extends AbstractSpikeActivityPlug implements SpikeServiceInteractionListener{
	
	/**
	 * Assigned in computeUpdate rather than the constructor, so it stays null until a run begins.
	 */
	private ShopConnection connection;
	private DelegateOps delOps;
	private String frieghtNo;
	/**
	 * Written only by onInteractionUpdate together with totalIndex; getPresentActionValue and
	 * getTotalMetric return the pair.
	 */
	private long currentIndex;
	private long totalIndex;
	/**
	 * True between onInteractionStarted and onInteractionEndedSuccessfully; onInteractionFailed
	 * leaves it unchanged.
	 */
	private boolean exportStarted;
	
	public SendDelegateMessagePlug(DelegateOps delOps) {
		super();
		this.delOps = delOps;
		this.setMessage("Preparing To Push The Delegate File To The Destination Store...Please Process could take a few minutes depending on file size and internet speed. Thanks!");
	}

	@Override
	public void computeUpdate(SpikeActivityPlugExecutorModel eventTableModel,
			int row, int col) throws Exception 
	{
		
		setStarted(true);		
		HarmonyWebService web = UIContext.get().getHarmonyService();
				
		// The connection is looked up by the delegate op id.
		connection = new LoadShopConnectionForDelegateOperation(delOps.getId()).operate();
		
		frieghtNo = delOps.getFreightNo();	

		LINT lic = UIContext.get().getLicense();

		// The connection lookup, the license and this read all happen outside the try, so an
		// exception from them leaves computeUpdate without the error message and without
		// setComplete.
		String dataout = delOps.getDelegateDataOut();
		try {

			setMessage(L.say("Storing delegate information to Store Harmony cloud...",""));
			
			// When the service is unreachable nothing is sent and only the message changes, and
			// the run still completes below.
			if (web.serviceReachable()){
			
				// wrap the delegate data in an envelope with its checksum
				String checksum = DigestUtils.md5Hex(dataout.getBytes());
				
				DelegatePushEnvelope pushEnvelope = new DelegatePushEnvelope(checksum,frieghtNo,System.currentTimeMillis(),dataout,UIContext.get().getStoreName()+", "+ UIContext.get().getStoreAddress());
				
				String destDataPushId = connection.getStorePushId();
								
				// The envelope's class name tags the payload type, and this license's data
				// exchange id is passed alongside the envelope.
				RemoteSpikeObject remoteSpike = new RemoteSpikeObject(System.currentTimeMillis(),DelegatePushEnvelope.class.getName(),
						lic.getDataExId(),pushEnvelope,new Date(),RemoteSpikeObjectType.BUSINESS_DELEGATES);
				
				SpikeResponseMap resp = web.storeMessagePushForwardTo(remoteSpike,destDataPushId,lic.getLicenseCode());
				
				// A true status changes the operation object in memory only, because this method
				// never saves delOps.
				if(resp.getBoolStatus()){
					
					delOps.setSentSuccess(Boolean.TRUE);
					delOps.setSentDate(new Date());
					setMessage(L.say("Delegates has been sent to connected store",""));
					
					Global.log(this, "Delegate Trans: "+resp);
					
				}else{
					
					// On a false status the same remote object and push id are handed to the
					// message factory instead.
					HarmonyRemoteMessageFactory comp = HarmonyRemoteMessageFactory.get();
									
					comp.sendRemoteMessage(remoteSpike,destDataPushId);
					
				}
			}
			else{
				
				setMessage(L.say("No access to Store Harmony message exchange server",""));
			}
		
		} catch (Exception e) {
			
			// An exception inside the try is logged and shown as a message, so setComplete below
			// still runs.
			Global.log(this, e);
			setMessage(L.say("Fatal error while attempting to send delegates",""));
		}
		
		setComplete(true);
		// remove from Event view 
		removeFromEventView(10);	
	}

	@Override
	public long getPresentActionValue() {
		return currentIndex;
	}

	@Override
	public long getTotalMetric() {
		return totalIndex;
	}

	public String getWaitingMessage() {
		return this.getMessage();
	}

	@Override
	public boolean shouldIndicatedProgress() {
		return exportStarted;
	}

	@Override
	public ImageIcon getIcon() {
		return new ImageIcon(ImageResources.get().findIconImage("connect32.png"));
	}

	/**
	 * Turns on progress display and replaces the message once the transfer begins.
	 */
	public void onInteractionStarted(Object interactionReference) {
		exportStarted = true;
		this.setMessage("Sending Delegate File To Store Harmony Storage Cloud  ");
		
	}

	public void onInteractionFailed(int currectInteractionMetricOnFailure, String initialInteractionData,
			SpikeResponseMap failureServerRespMap) {
		
	}

	public void onInteractionEndedSuccessfully(String completionResponse) {
		exportStarted = false;
		
	}

	/**
	 * Stores the latest counts, which getPresentActionValue and getTotalMetric then return.
	 */
	public void onInteractionUpdate(long total, long actionValue, SpikeResponseMap respMap) {
		this.currentIndex = actionValue;
		this.totalIndex = total;
		
	}
				
}
