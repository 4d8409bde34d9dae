/*
 * Checks a transfer's items before they are sent to another shop, running as a background activity
 * plug. computeUpdate first sets done to true and then walks the items, stopping at the first
 * failure. The destination fails if it equals this installation's licence data-exchange id. A
 * non-service item fails if its flow-report count is at or below zero, its send quantity is at or
 * below zero, or its count is below the quantity. Each failure clears done and posts a message.
 * Completion is signalled whether the checks pass or fail, so callers must read isDone afterwards
 * to learn the outcome.
 */
package com.daldevex.salespoint.gui.desktop.inventory.delegate2.sending;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.key.LINT;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.salespoint.entities.DelegateOps;
import com.daldevex.salespoint.entities.ShopConnection;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import ha.lang.L;

import java.util.List;

import javax.swing.ImageIcon;

public class PhysicalStoreTransferPreverificationActionPlug extends AbstractSpikeActivityPlug {
	
	private final ShopConnection connection;
	
	private final DelegateOps delOps;
	private final String transferId;
	
	private final List<ShopItemView> items;
	
	/**
	 * Stays false until computeUpdate runs, so isDone reports failure for a check that never ran.
	 */
	private boolean done;

	public PhysicalStoreTransferPreverificationActionPlug(ShopConnection connection, DelegateOps delOps,String transferId, List<ShopItemView> items) {
		super(false,transferId);
		this.delOps = delOps;
		this.transferId = transferId;
		this.connection = connection;
		this.items = items;
	}

	/* (non-Javadoc)
	 * @see com.daldevex.activity.plug.AbstractSpikeActivityPlug#getPlugName()
	 */
	@Override
	public String getPlugName() {
		
		return "Transfer Inventory Consistency Checker";
	}

	/* (non-Javadoc)
	 * @see com.daldevex.activity.plug.AbstractSpikeActivityPlug#getEventName()
	 */
	@Override
	public String getEventName() {
		return "Transfer Inventory Consistency Checker2";
	}

	/* (non-Javadoc)
	 * @see com.daldevex.activity.plug.AbstractSpikeActivityPlug#computeUpdate(com.daldevex.activity.plug.SpikeActivityPlugExecutorModel, int, int)
	 */
	@Override
	public void computeUpdate(SpikeActivityPlugExecutorModel paramContextTableModel, int row, int col) throws Exception {
		setStarted(true);
		done = true;
		String destStoreId = connection.getVirtualStoreId();
		System.out.println("DEST: "+destStoreId);
		LINT license = UIContext.get().getLicense();
		// The source id comes from the licence, not from the item, so the same-store test gives
		// the same answer for every item and, when it fails, fails on the first one. A null
		// licence id skips the test; otherwise the destination id must be non-null.
		String itemStoreid = license.getDataExId();
		for(ShopItemView view:items){
			System.out.println("ITEM SOURCE ID: "+itemStoreid);
			if (itemStoreid!=null){
				if (destStoreId.equalsIgnoreCase(itemStoreid)){
					setMessage(L.say("#1 failed preverification test because it is being sent to same store",
							new String[]{view.getItemDescription()}));
					done = false;
					break;
				}
			}
			setMessage(L.say("Pre-verifying data to ensure stock level integrity: #1", new String[]{view.getItemDescription()}));
			// Services carry no stock, so they pass without any count checks.
			if (!view.isServices()){
				Double qtyReduced = view.getInvoiceVolume();
				Double currentCount = view.getVolumeBasedOnFlowReport();
				// Both Double values are unboxed in these comparisons, so neither may be null.
				if (currentCount<=0){
					done = false;
					setMessage(L.say("#1 failed preverification test because available count is more than qty to send",
									new String[]{view.getItemDescription()}));
					pausePlugSignal(3);
					
					break;
				}
				if (qtyReduced<=0){
					done = false;
					setMessage(L.say("#1 failed preverification test because send quantity is equal to or less than zero",
							new String[]{view.getItemDescription()}));
					pausePlugSignal(3);
					
					break;
				}
				// An equal count is enough: a count of 5 with a quantity of 5 passes, while a
				// count of 2 with a quantity of 3 fails.
				boolean status = (currentCount)>=qtyReduced;
				if (!status){
					done = false;
					setMessage(L.say("#1 failed preverification test and operation has been cancelled",
							new String[]{view.getItemDescription()}));
					pausePlugSignal(3);
					
					break;
				}
				setMessage(L.say("Pre-verifying data to ensure stock level integrity: #1 is OK", new String[]{view.getItemDescription()}));
			}
		}
		
		// Reached whether the checks passed or failed; only done carries the result.
		setComplete(true);
	}
	
	public boolean isDone(){
		
		return done;
	}

	/* (non-Javadoc)
	 * @see com.daldevex.activity.plug.AbstractSpikeActivityPlug#getIcon()
	 */
	@Override
	public ImageIcon getIcon() {
		return ImageResources.get().findImageIcon("");
	}

}
