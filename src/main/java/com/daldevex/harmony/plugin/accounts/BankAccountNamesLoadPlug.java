/*
 * Loads the bank list from the Harmony web service for the current license id and caches it as
 * JSON under ng_banks_cache. It then gives the combo a BankAccountComboModel built from that list.
 */
package com.daldevex.harmony.plugin.accounts;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.harmony.BankListInfo;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.HarmonyWebService;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.resources.images.ImageResources;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.SwingUtilities;

public class BankAccountNamesLoadPlug extends AbstractSpikeActivityPlug {

	private JComboBox bankNamesCombo;

	public BankAccountNamesLoadPlug(JComboBox bankNamesCombo) {
		setMessage("Loading Registered Banks from Cloud...Source: REMITA");
		this.bankNamesCombo = bankNamesCombo;
	}

	@Override
	public void computeUpdate(SpikeActivityPlugExecutorModel model, int row, int col) throws Exception {
		setStarted(true);

		HarmonyWebService service = UIContext.get().getHarmonyService();
		final BankListInfo banks = service.getBanksInfo(UIContext.get().getSpikeLicenseId());

		// When the service returns null or an empty list, the cache, the UIContext banks and the
		// combo model stay as they were, but the plug is still marked complete.
		if (banks != null && !banks.getBanklist().isEmpty()) {
			UIContext.get().clearBanks();
			Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").create();
			HADataBinder.set("ng_banks_cache", gson.toJson(banks));
			setMessage("Loading completed...");
			// The combo model is swapped through invokeLater, so the widget is changed on the
			// Swing event dispatch thread.
			SwingUtilities.invokeLater(new Runnable() {

				@Override
				public void run() {
					bankNamesCombo.setModel(new BankAccountComboModel(banks.getBanklist()));
				}
			});
		}
		setComplete(true);
		removeFromEventView(2);
	}

	@Override
	public ImageIcon getIcon() {
		return ImageResources.get().findImageIcon("web32.png");
	}

}
