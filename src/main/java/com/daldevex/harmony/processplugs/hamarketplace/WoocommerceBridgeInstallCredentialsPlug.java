/*
 * Sends the saved web store credentials to the bridge service as a one-shot activity plug.
 * computeUpdate reads the domain, top-level domain, consumer key, consumer secret and webhook
 * secret from settings, then attaches them to a store carrying the licensed store id and posts it.
 * A true response sets the credentials-added flag, which the next run passes as the updating
 * argument.
 */
package com.daldevex.harmony.processplugs.hamarketplace;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.key.LINT;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.salespoint.gui.desktop.inventory.ecommerce.OnlineStore;
import com.daldevex.salespoint.gui.desktop.inventory.ecommerce.WebstoreCredentials;
import com.daldevex.salespoint.gui.desktop.inventory.ecommerce.WoocommerceCredentials;

import javax.swing.ImageIcon;

public  class WoocommerceBridgeInstallCredentialsPlug  extends AbstractSpikeActivityPlug{

	@Override
	public void computeUpdate(SpikeActivityPlugExecutorModel paramContextTableModel, int row, int col) throws Exception {
		setStarted(true);
		String baseUrl = UIContext.get().getShopifyBridgePath();
		LINT license = UIContext.get().getLicense();
		String storeId = license.getDataExId();
		// The flag stays false until an install succeeds, so the first post is sent as a fresh
		// install rather than an update.
		Boolean updating = HADataBinder.getBool("settings.shopify.credentials.added", Boolean.FALSE);
		
		String domainname = HADataBinder.get("settings.woocommerce.domain", "");
		String tld = HADataBinder.get("settings.woocommerce.tld", "");
		String accesskey = HADataBinder.get("settings.woocommerce.key", "");
		String accesssecret = HADataBinder.get("settings.woocommerce.secret", "");
		
		String hooksecret = HADataBinder.get("settings.woocommerce.hooksecret", "");
		
		
				
		 OnlineStore store = new OnlineStore();
		 store.setStoreId(storeId);
		 store.setApiKey("");
		 WebstoreCredentials wcred = new WebstoreCredentials(store);
		 WoocommerceCredentials cred = new WoocommerceCredentials();
		 cred.setConsumerKey(accesskey);
		 cred.setConsumerSecret(accesssecret);
		 cred.setDomainName(domainname);
		 cred.setTld(tld);
		 cred.setWebhookSecret(hooksecret);
		 store.setWoocommerceCredentials(cred);
		 System.out.println("Posting cred: "+wcred);
		 
		 WebsiteBridgeConnector apiClient = new WebsiteBridgeConnector(baseUrl, domainname, storeId);
		 // Exceptions are printed and reported as a failure message; the plug still marks itself
		 // complete and is removed from the view.
		 try{
			 Boolean response = apiClient.installCredentials(wcred, updating);
			 System.out.println("Response: "+response);
			 if(response){
				 // Set only on a true response; a false response or an exception leaves the flag
				 // as it was.
				 HADataBinder.set("settings.shopify.credentials.added", Boolean.TRUE);
			 }

			 setMessage(response ? "Credentials installed to gateway" : "Unable to install website shopfiy credentials");
		 } catch(Exception e){
			 e.printStackTrace();
			 setMessage("Unable to install website shopfiy credentials");
		 }
		 
		
		// Completion is marked whether the install succeeded or failed, and the plug then removes
		// itself from the event view.
		setComplete(true);
		removeFromEventView(10);
	}

	@Override
	public String getPlugName() {
		return "Website Inventory Sync";
	}

	@Override
	public ImageIcon getIcon() {
		return ImageResources.get().findImageIcon("web32.png");
	}

}
