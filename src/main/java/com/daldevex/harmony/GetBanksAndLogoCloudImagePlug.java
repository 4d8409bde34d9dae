/*
 * Runs as a background activity plug that caches the bank list and the store logo for the current
 * license. It stores the bank info from the web service as JSON in HADataBinder, then asks for the
 * logo's cloud id. When an id is given, it reuses a cached file under images or downloads the
 * image and writes it there as PNG, then points the receipt-logo and store-logo settings at it.
 * Every return path marks the plug complete, and download failures are logged without stopping
 * completion.
 */
package com.daldevex.harmony;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.operations.Global;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.spikeservice.connect.SpikeResponseMap;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;

import org.apache.commons.io.IOUtils;

/**
 * Syncs the bank list and the store logo image from the cloud.
 */
public class GetBanksAndLogoCloudImagePlug extends AbstractSpikeActivityPlug {

	public GetBanksAndLogoCloudImagePlug() {
		setMessage("Syncing Store Logo Image");
	}

	@Override
	public void computeUpdate(SpikeActivityPlugExecutorModel executorModel, int position, int workerId) throws Exception {
		setStarted(true);

		HarmonyWebService web = UIContext.get().getHarmonyService();
		String licenseId = UIContext.get().getLicenseId();
		BankListInfo banks = web.getBanksInfo(licenseId);

		if (banks != null) {
			// Dates are serialised with a numeric zone offset instead of the Gson default format.
			Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").create();
			HADataBinder.set("ng_banks_cache", gson.toJson(banks));
		}
		
		System.out.println("path: " + web);
		System.out.println("Lic: " + UIContext.get().getLicenseId());
		
		SpikeResponseMap respLogo = web.getLogoCloudId(UIContext.get().getLicenseId());

		Global.log(this, "Downloaded Logo: " + respLogo);
		if (respLogo.isSuccess()) {

			setMessage("Logo Sync Successfully Called");

			String cloudId = respLogo.get("LOGO_CLOUD_ID");
			Global.log(this, "Logo Ret: " + cloudId);
			
			// A missing or empty id means no cloud logo is set, so the plug finishes without
			// changing any settings.
			if (cloudId == null) {
				setComplete(true);
				return;
			} else if (cloudId.isEmpty()) {
				setComplete(true);
				return;
			}

			// The id becomes a relative file name; the canonical-path check rejects ids such as
			// ../x that would resolve outside images.
			File cacheFile = new File("images/" + cloudId);
			if (!isInsideFolder(new File("images"), cacheFile)) {
				Global.log(this, "Logo Id Not Usable As File Name: " + cloudId);
				setComplete(true);
				return;
			}
			// A cached file is reused without downloading, and the settings are still rewritten to
			// point at it.
			if (cacheFile.exists()) {
				//change setting to cloud logo path
				HADataBinder.set(UIContext.get().getLicenseId() + ".sales.receipt.printing.logo", "images/" + cloudId);
				HADataBinder.set(UIContext.get().getLicenseId() + ".store.logo",
				        cloudId);
				System.out.println("Cache Exists: " + cacheFile);
				setComplete(true);
				removeFromEventView(2);
				return;
			}
			try {
				setMessage("Receiving Logo...");
				URL url = new URL(UIContext.get().getCloudStoragePath(cloudId));

				URLConnection conn = url.openConnection();
				conn.setDoOutput(true);
				conn.setDoInput(true);

				BufferedImage img;
				try (InputStream connIn = conn.getInputStream()) {
					img = ImageIO.read(connIn);
				}
				// The image is stored as PNG under the id's name whatever its source format;
				// ImageIO.read gives null for an unreadable format, and the resulting exception is
				// caught below.
				ImageIO.write(img, "png", cacheFile);

				// Only enterprise databases on classic accounts also get the file's bytes stored
				// under business.logo.binary.
				if (UIContext.get().isEnterpriseDatabase() && UIContext.get().isClassicAccount()) {
					// read bytes to database as a bytecode
					byte[] filebyte;
					try (FileInputStream in = new FileInputStream(cacheFile)) {
						filebyte = IOUtils.toByteArray(in);
					}
					Global.log(this, "Picture Byte Array length: " + filebyte.length);
					HADataBinder.set("business.logo.binary", filebyte);

				}

				Global.log(this, "Settings Logo To: " + cloudId);
				
				//change setting to cloud logo path
				HADataBinder.set(UIContext.get().getLicenseId() + ".sales.receipt.printing.logo", "images/" + cloudId);
				HADataBinder.set(UIContext.get().getLicenseId() + ".store.logo",
				        cloudId);
				setMessage("Completed Synching of Logo...");

			} catch (Exception e) {

				Global.log(this, e);
			}
		}
		setComplete(true);
		removeFromEventView(2);

	}

	/**
	 * Appending the separator stops a sibling such as images2/x from passing as inside images; the
	 * folder itself also fails, since its own path lacks the trailing separator.
	 */
	private static boolean isInsideFolder(File folder, File file) throws IOException {
		String folderPath = folder.getCanonicalPath() + File.separator;
		return file.getCanonicalPath().startsWith(folderPath);
	}

	@Override
	public ImageIcon getIcon() {
		return ImageResources.get().findImageIcon("web32.png");
	}

}
