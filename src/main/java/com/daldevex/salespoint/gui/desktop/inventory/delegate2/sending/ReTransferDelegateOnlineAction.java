/*
 * Sends, or sends again, a stored stock transfer record to its destination shop. When the record
 * already holds outgoing data, performAction runs the nested SendSavedTransferEmbeded plug, which
 * zips that text, posts it and saves the sent flag on the record. Otherwise oldperformActionEx
 * rebuilds the transfer from the sales packs filed under the record's freight number.
 * doDelegateAction then turns each pack with a positive quantity into a pending ShopItemFlow and
 * hands them to StockDelegateMessageSenderPlug, and the record is marked sent only when that plug
 * reports success. The class also renders transfer records as labels for a choice list.
 */
package com.daldevex.salespoint.gui.desktop.inventory.delegate2.sending;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.DefaultUpdateDataOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.ZipTech;
import com.daldevex.harmony.HarmonyWebService;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.salespoint.audit.AuditMode;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.DelegateOps;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.SalesPack;
import com.daldevex.salespoint.entities.ShopConnection;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.entities.ShopItemFlow;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleJListChoiceInputPanel;
import com.daldevex.salespoint.inventory.delegation.LoadShopConnectionForDelegateOperation;
import com.daldevex.salespoint.operations.audit.ListSalesPackByDelegateIdOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.operations.store.LoadShopItemForSalesPackOperation;
import com.daldevex.spikeservice.connect.SpikeBinaryTransportStatusTracker;
import com.daldevex.spikeservice.connect.SpikeResponseMap;

import ha.lang.L;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.ImageIcon;

@UIRole(roleName={KeyType.ADMIN_KEY,KeyType.INVENTORY_KEY},roleKeys={"INVENTORY_can_delegate_items"})
public class ReTransferDelegateOnlineAction extends HAExtendedUIPluginAction implements SimpleJListChoiceInputPanel.ChoiceItemRenderer<DelegateOps>  {

	// The transfer record this action sends; renderItem formats its own argument instead.
	private DelegateOps dops;
	
	
	public ReTransferDelegateOnlineAction(DelegateOps dops) {
		super(L.say("Send or Resend Transfer Request Now...",new String[]{""}),
			  "transfer24_cloud.png");
		this.dops = dops;
	}

	public ReTransferDelegateOnlineAction(DelegateOps dops,String name,String icon) {
		super(name,
			  icon);
		this.dops = dops;
	}

	@Override
	public void performAction(NiceDialogInteractionManager ops) {
		
		
		// Saved outgoing data takes priority; the rebuild path runs only for records that never
		// stored it.
		if (dops.getDelegateDataOut()!=null){
			ops.runProcessAndClose(new SendSavedTransferEmbeded(dops), false);
		}else{
			oldperformActionEx(ops);
		}
		
	}

	public void oldperformActionEx(NiceDialogInteractionManager ops) {
		// The destination is looked up by the record id, while the sales packs are found by the
		// freight number, which also becomes the batch and group code of every flow built later.
		ShopConnection dest = new LoadShopConnectionForDelegateOperation(
				dops.getId()).operate();
		String delegateId = dops.getFreightNo();
		List<SalesPack> delegateAcc = new ListSalesPackByDelegateIdOperation(
				delegateId).operate();
		List<ShopItemView> delegateAccSet = new ArrayList<ShopItemView>();
		for (SalesPack salesPack : delegateAcc) {
			ShopItemView shopItemView = new LoadShopItemForSalesPackOperation.LoadShopItemViewForSalesPackOperation(
					salesPack.getId()).operate();
			shopItemView.setInvoiceVolume(salesPack.getQuantity());
			delegateAccSet.add(shopItemView);
		}

		// The result is the sender plug's isSent flag, read after runProcessAndClose returns.
		Boolean ok = doDelegateAction(ops, dops, delegateAcc, delegateId,
				getActionExecutedBy(), dest);
		Global.logError(this, "Delegate Sent :"+ok);
		// Only success stamps the record as sent with the current time and saves it; on failure
		// the record is left unchanged and the user is asked to try again.
		if (ok) {
			dops.setSentSuccess(Boolean.TRUE);
			dops.setSentDate(new Date());
			new DefaultUpdateDataOperation(dops).operate();
			
			ops.notifyAndContinue("Operation Completed Successfully");
		} else {
			ops.notifyAndContinue("Cannot Confirm the Status of the operation at the moment. Please Try Again");
		}
	}
	
	/* (non-Javadoc)
	 * @see com.daldevex.salespoint.gui.desktop.components.inputs.SimpleJListChoiceInputPanel.ChoiceItemRenderer#renderItem(java.lang.Object)
	 */
	@Override
	public String renderItem(DelegateOps dops) {
		// Each call runs one lookup of the destination shop and yields a label made of the item
		// total, the formatted date and time, the shop name and the freight number.
		ShopConnection dest = new LoadShopConnectionForDelegateOperation(dops.getId()).operate();
		return dops.getTotalItems()+" sent on "+CommonDateUtils.formatDateNTime(dops.getDelegationDate())+" to "+dest.getShopName()+". ID: "+dops.getFreightNo();
	}

	// Builds one flow per sales pack with a quantity above zero and sends all of them in one
	// message. Packs at zero or below are left out of both the flow list and the item list passed
	// to the sender. Returns whatever the sender plug reports as sent.
	public Boolean doDelegateAction(NiceDialogInteractionManager ops,DelegateOps dops,List<SalesPack> delegateAcc,String delegationId,UserKeys ukey,ShopConnection conn){
		Global.log(this, "Sending By PUSH Notification...");

		//Notity Owner of the delegate or Store
		ArrayList<ShopItemFlow> delegates = new ArrayList<ShopItemFlow>();

		// The virtual store id is written into each flow, while the message itself is addressed to
		// the connection's push id further down.
		String destinationStore = conn.getVirtualStoreId();
		if (dops.getSentSuccess()){

		}
		ArrayList<ShopItemView> titems = new ArrayList<ShopItemView>();
		for (SalesPack delegate:delegateAcc) {
			ShopItemView view = new LoadShopItemForSalesPackOperation.LoadShopItemViewForSalesPackOperation(
					delegate.getId()).operate();
			ShopItem item = view.loadItemObject();
			
			Double qtyReduced = delegate.getQuantity();
			// Example: packs with quantities 4, 0 and 2 give two flows, with quantities 4 and 2.
			if (qtyReduced>0){
				titems.add(view);
				ShopItemFlow flow = new ShopItemFlow();
				flow.setFlowDate(new Date());
				flow.setBatchCode(delegationId);
				flow.setItembarcode(view.getBarcode());
				flow.setQtyFlow(qtyReduced);
				flow.setCardinal(0.0);
				
				flow.setCostPrice(view.getCostPrice());
				flow.setExchangeRate(view.getExchRates());
				flow.setCurrency(view.getCurrency());
				// Each flow is typed DELEGATES_PENDING in PROCESS mode and grouped under the
				// delegation id, so all flows of one send share one group.
				flow.setType(AuditTypes.DELEGATES_PENDING);
				flow.setRemarks("OK");
				flow.setGroupId(delegationId);
				flow.setDestStoreId(destinationStore);
				flow.setMode(AuditMode.PROCESS);
				flow.setItem(item);
				flow.setType(AuditTypes.DELEGATES_PENDING);
				flow.setRemarks("OK");
				flow.setGroupId(delegationId);
				flow.setDestStoreId(destinationStore);
				flow.setMode(AuditMode.PROCESS);
				flow.setItem(item);

				flow.setTopCategory(view.getHumanName());
				flow.setItemDescription(view.getItemDescription());

				flow.setProductName(view.getTypeName());
				flow.setBrandName(view.getLabelName());
				flow.setStyle(view.getColorName());
				flow.setDetails(view.getSizeName());

				
				flow.setFlowDate(new Date());
				// The shelf and cost prices come from the pack's unit prices; this cost replaces
				// the one taken from the view earlier, so the pack's value is the one sent.
				flow.setShelfPrice(delegate.getUnitShelfPrice());
				flow.setCostPrice(delegate.getUnitCostPrice());
				flow.setBatchCode(delegationId);
				flow.setGroupId(delegationId);
				
				
				delegates.add(flow);
			}

		}
		String destStore = conn.getStorePushId();
		StockDelegateMessageSenderPlug sendDel = new StockDelegateMessageSenderPlug(destStore, dops, delegates, ukey, new Date(),delegationId,Boolean.TRUE,titems);
		// The plug runs through the dialog manager, and its sent flag is read right after this
		// call.
		ops.runProcessAndClose(sendDel, true);
		
		return sendDel.isSent();
		
	}

	
	// A plug that uploads the record's already saved outgoing text instead of rebuilding it from
	// sales packs, reporting upload progress through the transport tracker callback.
	public static class SendSavedTransferEmbeded extends AbstractSpikeActivityPlug implements SpikeBinaryTransportStatusTracker {

		private final DelegateOps dops;
		
		public SendSavedTransferEmbeded(DelegateOps dops) {
			super();
			this.dops = dops;
		}

		/* (non-Javadoc)
		 * @see com.daldevex.activity.plug.AbstractSpikeActivityPlug#getEventName()
		 */
		@Override
		public String getEventName() {
			return "Stock Transfer Manager";
		}

		/* (non-Javadoc)
		 * @see com.daldevex.activity.plug.AbstractSpikeActivityPlug#computeUpdate(com.daldevex.activity.plug.SpikeActivityPlugExecutorModel, int, int)
		 */
		@Override
		public void computeUpdate(SpikeActivityPlugExecutorModel paramContextTableModel, int row, int col)
				throws Exception {
			setStarted(true);
			setMessage("Sending Transfers to Route Point: "+dops.getRouteId());

			try{

	
				String storeId = getStoreId();
				String dataStr = dops.getDelegateDataOut();
				System.out.println("Uploading..."+dataStr);
				setMessage("Uploading Records To Store Online...Please Wait");
				// Progress is measured in zipped bytes: the range runs from 0 to the compressed
				// length, and onTransportStatus moves the current position while the upload runs.
				byte[] dataByte = ZipTech.zipStringDataToBytes(new StringBuilder(dataStr));
				setProcessStartIndex(0);;
				setProcessTotalIndex(dataByte.length);;
				SpikeResponseMap resp = UIContext.get().getApiConnect().postTransferBulk(dataByte,this);
				System.out.println("Response: "+resp);
				resp.getBoolStatus();
				// Both outcomes save the record: success sets the flag to true and stamps the sent
				// date, while failure sets the flag to false and leaves the sent date untouched.
				if (resp.isSuccess()){
					dops.setSentSuccess(Boolean.TRUE);
					dops.setSentDate(new Date());
					dops.setDelegateDataOut(dataStr);

					new DefaultUpdateDataOperation(dops).operate();
					
					NiceDialogInteractionManager.alertInfo("Online Delegate Message Has Been Sent Successfully");
				}else{
					dops.setSentSuccess(Boolean.FALSE);
					dops.setDelegateDataOut(dataStr);

					new DefaultUpdateDataOperation(dops).operate();
					NiceDialogInteractionManager.alertInfo("Unable to post online delegate message. Please check your subscription or connection and try again");
				}
			}catch (Exception  e) {
				Global.log(this, e);
				NiceDialogInteractionManager.alertInfo("Unable to post online delegate message. Please check your subscription or connection and try again");
			}
			// Completion and removal from the event view happen after either branch, because the
			// catch takes every Exception.
			setComplete(true);
			removeFromEventView(1);

		}


		public HarmonyWebService getWebService() {
			return UIContext.get().getHarmonyService();
		}

		public String  getStoreId() {
			String storeId = UIContext.get().getLicense().getLicenseCode();
			return storeId;
		}

		/* (non-Javadoc)
		 * @see com.daldevex.activity.plug.AbstractSpikeActivityPlug#getIcon()
		 */
		@Override
		public ImageIcon getIcon() {
			return ImageResources.get().findImageIcon("sync32.png");
		}

		/* (non-Javadoc)
		 * @see com.daldevex.spikeservice.connect.SpikeBinaryTransportStatusTracker#onTransportStatus(long, long)
		 */
		@Override
		public void onTransportStatus(long total, long current) {
			// current counts the bytes sent out of the zipped total set in computeUpdate; for
			// example, 500 of 2000 bytes puts the progress at a quarter.
			setProcessCurrentIndex(current);
			System.out.println("Part Sent: "+total+" of "+current);
			
		}
	
	}

}
