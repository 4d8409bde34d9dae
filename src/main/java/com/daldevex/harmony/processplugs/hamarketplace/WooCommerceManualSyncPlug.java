/*
 * Pulls the WooCommerce orders placed between two dates fixed at construction, records each one as
 * a local sale, then marks it "processing" on the store. The constructor reads the store path,
 * key, secret and SSL data from settings once and builds a single WooCommerceAPI that every run
 * shares. computeUpdate completes for good when there is no subscription. Otherwise it either
 * idles or syncs, and in both cases it pauses until the next full hour and re-arms itself with
 * refreshEventPlug, so the same date window is queried again on each hourly pass.
 */
package com.daldevex.harmony.processplugs.hamarketplace;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.sound.SoundWavePlayer;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.harmony.salespoint.PostSalesListener;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.inventory.ecommerce.BasicCertificateManager;
import com.daldevex.salespoint.gui.desktop.inventory.ecommerce.BindingParameters;
import com.daldevex.salespoint.gui.desktop.inventory.ecommerce.CertificateManager;
import com.daldevex.salespoint.gui.desktop.inventory.ecommerce.Order;
import com.daldevex.salespoint.gui.desktop.inventory.ecommerce.QueryDate;
import com.daldevex.salespoint.gui.desktop.inventory.ecommerce.WooCommerceAPI;
import com.daldevex.salespoint.operations.sales.PostSalesOuput;
import com.daldevex.salespoint.operations.store.LoadAdminUserOperation;
import com.daldevex.salespoint.operations.store.StaffKeyWrapper;
import com.daldevex.salespoint.operations.users.LoadUserByStafIdOperation;
import com.google.gson.Gson;

import java.util.Date;
import java.util.List;

import javax.swing.ImageIcon;

public class WooCommerceManualSyncPlug extends AbstractSpikeActivityPlug implements PostSalesListener {

	private String URL;

	private String KEY;

	private String SECRET;

	private String ssldata;

	private String staffjson;

	private final WooCommerceAPI api;

	private Date dateStart;

	private Date dateEnd;

	public WooCommerceManualSyncPlug(Date dateStart, Date dateEnd) {
		this.dateEnd = dateEnd;
		this.dateStart = dateStart;
		this.URL = HADataBinder.get("settings.woocommerce.webpath");
		this.KEY = HADataBinder.get("settings.woocommerce.key");
		this.SECRET = HADataBinder.get("settings.woocommerce.secret");
		this.ssldata = HADataBinder.get("settings.woocomemrce.ssldata");
		// Read once here; in computeUpdate, staffjson selects which user the orders are sold as.
		this.staffjson = (String) HADataBinder.getAsJson("settings.online.staff.json");

		// Settings are captured at construction, so later changes take effect only in a new
		// instance of the plug.
		BindingParameters params = new BindingParameters(URL, KEY, SECRET);
		CertificateManager cam = new BasicCertificateManager(ssldata);
		api = new WooCommerceAPI(params, cam);

	}

	@Override
	public void computeUpdate(SpikeActivityPlugExecutorModel paramContextTableModel, int row, int col) throws Exception {
		setStarted(true);
		boolean subscried = UIContext.get().isCurrentlySubscribed();
		if (!subscried) {
			setComplete(true);
			return;
		}
		Boolean enabled = HADataBinder.getBool("settings.woocommerce.enabled", Boolean.FALSE);
		if (!enabled) {
			// disabled: just wait for the next full hour and check again
			pauseTill(CommonDateUtils.nextFullHour());
			refreshEventPlug();
		} else {
			// Gson yields null for a null or empty staff setting, which sends the sales to the
			// admin user instead of a staff member.
			StaffKeyWrapper staff = new Gson().fromJson(staffjson, StaffKeyWrapper.class);
			UserKeys sellerUser;
			if (staff == null) {
				sellerUser = new LoadAdminUserOperation().operate();
			} else {
				sellerUser = new LoadUserByStafIdOperation(staff.getStaffId()).operate();
			}

			// Both bounds come from the constructor fields, which nothing reassigns, so every
			// hourly pass lists the same date window.
			List<Order> ordersToday = api.listOrders("after", new QueryDate(dateStart), "before", new QueryDate(dateEnd));
			System.out.println("Found..." + ordersToday.size() + " total orders today");
			for (Order order : ordersToday) {
				// A fresh manager per order ties that order to the chosen seller; sellOutOrderNow
				// reports whether the sale was recorded.
				WooSalesProcessingManager manager = new WooSalesProcessingManager(order, sellerUser);
				boolean processed = manager.sellOutOrderNow(this);
				if (!processed) {
					setMessage(manager.getFeedbackMessage());
					// On failure the manager's feedback is shown and the plug pauses before the
					// next order, leaving that order's status on the store unchanged.
					pausePlugSignal(5L);
				} else {
					new SoundWavePlayer("ring.wav").playSound();
					// The update is built from a new Order that holds only the id and the
					// "processing" status, not from the fetched order.
					Order norder = new Order(order.getId());
					norder.setStatus("processing");
					api.updateOrder(norder);
				}
			}
			setMessage("processing woocommerce orders...");
			// Schedules the next pass for the top of the hour, the same cadence as the disabled
			// branch.
			pauseTill(CommonDateUtils.nextFullHour());
			refreshEventPlug();
		}
	}

	@Override
	public void onSalesSuccessful(TransactionType salesObject, PostSalesOuput feedback, String transactId, Date transactionTime,
			Long amountReceived) {

	}

	@Override
	public ImageIcon getIcon() {
		return ImageResources.get().findImageIcon("web16.png");
	}

	@Override
	public String getPlugName() {
		return "Woocommerce Order Manager";
	}

	@Override
	public String getEventName() {
		return "Woocommerce Order Manager";
	}

}
