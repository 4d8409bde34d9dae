/*
 * One-shot plug that checks the subscription and the WooCommerce enabled setting. It then reads
 * the store credentials and licence details to build an API client and the VAT and shipping-zone
 * descriptions for the store. Each branch ends in setComplete(true), so unlike the hourly order
 * sync this plug does not reschedule itself. Progress and failure are reported only through
 * setMessage.
 */
package com.daldevex.harmony.processplugs.hamarketplace;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.key.LINT;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.salespoint.gui.desktop.inventory.ecommerce.BasicCertificateManager;
import com.daldevex.salespoint.gui.desktop.inventory.ecommerce.BindingParameters;
import com.daldevex.salespoint.gui.desktop.inventory.ecommerce.CertificateManager;
import com.daldevex.salespoint.gui.desktop.inventory.ecommerce.ShippingZone;
import com.daldevex.salespoint.gui.desktop.inventory.ecommerce.TaxRate;
import com.daldevex.salespoint.gui.desktop.inventory.ecommerce.WooCommerceAPI;
import com.daldevex.salespoint.operations.store.StaffKeyWrapper;

import javax.swing.ImageIcon;

public class WooCommerceStoreSetupPlug extends AbstractSpikeActivityPlug {

	private String URL;

	private String KEY;

	private String SECRET;

	private String ssldata;

	private StaffKeyWrapper staff;

	public WooCommerceStoreSetupPlug() {
		super(false);
	}

	@Override
	public void computeUpdate(SpikeActivityPlugExecutorModel paramContextTableModel,
			int row, int col) throws Exception {
		setStarted(true);
		boolean subscried = UIContext.get().isCurrentlySubscribed();
		if (!subscried) {
			setComplete(true);
			return;
		}
		// The licence supplies the account state and country used for the tax rate and shipping
		// zone below.
		LINT l = UIContext.get().getLicense();

		URL = HADataBinder.get("settings.woocommerce.webpath");
		setMessage("Processing online orders from " + URL);
		// A missing setting defaults to false, so the plug only reports that processing is
		// disabled and then completes.
		Boolean enabled = HADataBinder.getBool("settings.woocommerce.enabled", Boolean.FALSE);
		if (!enabled) {
			setMessage("Online order processing disabled for now. Check settings");
		} else {
			try {

				URL = HADataBinder.get("settings.woocommerce.webpath");
				KEY = HADataBinder.get("settings.woocommerce.key");
				SECRET = HADataBinder.get("settings.woocommerce.secret");
				ssldata = HADataBinder.get("settings.woocomemrce.ssldata");
				
				setMessage("Creating credentials....");
				if(URL == null){
					setMessage("Creating credentials....no path found from settings");
					
				}
				BindingParameters params = new BindingParameters(URL, KEY, SECRET);
				// Unlike the publish action, this builds the certificate manager even when no SSL
				// data is configured.
				CertificateManager cam = new BasicCertificateManager(ssldata);
				WooCommerceAPI api = new WooCommerceAPI(params, cam);
				
				// The tax rate is fixed at country NG, rate "5.0", named VAT and not applied to
				// shipping, with both state and city taken from the licence's account state.
				TaxRate tax = new TaxRate();
				tax.setCountry("NG");
				tax.setState(l.getAccountState());
				tax.setCity(l.getAccountState());
				tax.setRate("5.0");
				tax.setName("VAT");
				tax.setShipping(Boolean.FALSE);
				ShippingZone shipzone = new ShippingZone();
				shipzone.setName(l.getCountry());
				
				setMessage("processing woocommerce orders...");
			} catch (Exception exception) {
				setMessage("error processing woocommerce orders...retrying...");
			}
		}
		setComplete(true);

	}

	@Override
	public ImageIcon getIcon() {
		return ImageResources.get().findImageIcon("web32.png");
	}

	@Override
	public String getPlugName() {
		return "Woocommerce Store Setup Manager";
	}

	@Override
	public String getEventName() {
		return "Woocommerce Store Setup Manager";
	}

}
