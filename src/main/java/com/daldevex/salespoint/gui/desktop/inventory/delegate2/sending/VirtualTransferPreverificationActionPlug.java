/*
 * Pre-transfer check run as an activity plug. computeUpdate walks the given product views, reports
 * progress through setMessage and sets done to false on the first item that fails. An item fails
 * when its store matches the destination's virtual store id, ignoring case. A non-service item
 * also fails when its flow-report count or send quantity is not positive, or when the count is
 * below the send quantity. isDone hands the verdict to the caller after the plug has run.
 */
package com.daldevex.salespoint.gui.desktop.inventory.delegate2.sending;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.salespoint.entities.DelegateOps;
import com.daldevex.salespoint.entities.ShopConnection;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import ha.lang.L;

import java.util.List;

import javax.swing.ImageIcon;

public class VirtualTransferPreverificationActionPlug extends
		AbstractSpikeActivityPlug {

	private final DelegateOps delOps;
	private final String transferId;
	private final ShopConnection connection;
	private final List<ShopItemView> items;
	private boolean done;

	public VirtualTransferPreverificationActionPlug(ShopConnection connection,
			DelegateOps delOps, String transferId, List<ShopItemView> items) {
		super(false, transferId);
		this.delOps = delOps;
		this.transferId = transferId;
		this.connection = connection;
		this.items = items;
	}

	@Override
	public void computeUpdate(SpikeActivityPlugExecutorModel model, int row,
			int col) throws Exception {
		setStarted(true);
		// Starts optimistic, so an empty item list or one holding only services leaves done true.
		done = true;
		
		String destStoreId = connection.getVirtualStoreId();
		System.out.println("DEST: "+destStoreId);
		for (ShopItemView view : items) {
			String itemStoreid = view.getStoreWithEmId();
			System.out.println("ITEM SOURCE ID: "+itemStoreid);
			// A null item store id never matches, so such an item goes on to the stock checks.
			if (itemStoreid != null && destStoreId.equalsIgnoreCase(itemStoreid)) {
				setMessage(L.say("#1 failed preverification test because it is being sent to same store",
						view.getItemDescription()));
				done = false;
				break;
			}
				
			setMessage(L.say("Pre-verifying data to ensure stock level integrity: #1",
					view.getItemDescription()));
			if (view.isServices())
			{
				// services skip the stock level checks
				continue;
			}
			Double qtyReduced = view.getInvoiceVolume();
			Double currentCount = view.getVolumeBasedOnFlowReport();

			if (currentCount <= 0) {
				done = false;
				setMessage(L.say("#1 failed preverification test because available count is more than qty to send",
						view.getItemDescription()));
				pausePlugSignal(3);
				break;
			}
			if (qtyReduced <= 0) {
				done = false;
				setMessage(L.say("#1 failed preverification test because send quantity is equal to or less than zero",
						view.getItemDescription()));
				pausePlugSignal(3);
				break;
			}

			// Equal values pass: 5 available with 5 to send is OK, while 4 available with 5 to
			// send fails.
			if (currentCount >= qtyReduced) {
				setMessage(L.say(
						"Pre-verifying data to ensure stock level integrity: #1 is OK",
						view.getItemDescription()));
			} else {
				done = false;
				setMessage(L.say(
						"#1 failed preverification test and operation has been cancelled",
						view.getItemDescription()));
				pausePlugSignal(3);
				break;
			}

		}

		// Reached both after a full pass and after any break from the loop.
		setComplete(true);
	}

	public boolean isDone() {
		return done;
	}

	@Override
	public ImageIcon getIcon() {
		return ImageResources.get().findImageIcon("");
	}

}
