/*
 * Finds or creates the shop connection for a push code as soon as it is constructed. It first
 * checks local data for a connection with that code and uses it if one exists. Otherwise it asks
 * the web service for the store's details, using the current license id, and builds and saves a
 * new connection only when the reply status is true. getConnection returns whichever was found or
 * created, or null when neither happened.
 */
package com.daldevex.salespoint.gui.desktop.inventory.delegate2.actions;

import com.daldevex.data.operations.data.DefaultUpdateDataOperation;
import com.daldevex.harmony.HarmonyWebService;
import com.daldevex.harmony.UIContext;
import com.daldevex.salespoint.entities.ShopConnection;
import com.daldevex.salespoint.inventory.delegation.LoadShopConnectionViaPushOperation;
import com.daldevex.spikeservice.connect.SpikeResponseMap;

import java.util.Date;

public class CreateOrLoadExistingStoreConnection {

	private final String pushCode;

	private ShopConnection supplier;

	public CreateOrLoadExistingStoreConnection(String pushCode) {
		this.pushCode = pushCode;

		create();
	}

	private void create() {
		Boolean exists = new LoadShopConnectionViaPushOperation.CheckConnectionExists(
				pushCode).operate();
		if (exists) {
			supplier = new LoadShopConnectionViaPushOperation(
					pushCode).operate();

		}

		// A local connection was loaded, so the remote lookup and save are skipped.
		if (supplier != null) {
			// no need to refresh others
			return;
		}

		HarmonyWebService service = UIContext.get().getHarmonyService();

		SpikeResponseMap resp = service.retreiveStoreInfo(UIContext.get()
				.getLicenseId(), pushCode);

		if (resp.getBoolStatus()) {
			// New connections start offline, typed as a branch, not virtual, and approved by the
			// current staff member, with the push code used as both push id and virtual store id.
			supplier = new ShopConnection();
			supplier.setEntryDate(new Date());
			supplier.setEntryTime(new Date());
			supplier.setOnline(Boolean.FALSE);

			supplier.setShopName(resp.get("NAME"));
			supplier.setContactPersonName(resp.get("ADMIN"));
			supplier.setShopCountry(resp.get("COUNTRY"));
			supplier.setShopAddress(resp.get("ADDRESS"));
			supplier.setShopAdminMobileNo(resp.get("MOBILE"));
			supplier.setShopEmailAddress(resp.get("EMAIL"));
			supplier.setStoreLicenseId(resp.get("STORE_ID"));
			supplier.setShopState(resp.get("STATE"));
			supplier.setShopType("BRANCH");
			supplier.setStorePushId(pushCode);
			supplier.setVirtualPoint(Boolean.FALSE);
			supplier.setVirtualStoreId(pushCode);
			supplier.setApproved(Boolean.TRUE);
			supplier.setApprovedBy(UIContext.get().loadCurrentUser()
					.getStaffId());

			new DefaultUpdateDataOperation(supplier).operate();

		}

	}

	public final ShopConnection getConnection() {
		return supplier;
	}

}
