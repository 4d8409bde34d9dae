/*
 * Asks a web service for a newer software version and, when one exists, downloads the package into
 * a .harmony_updates folder under the user's home and stores it in the database as 512 KB packets.
 * checkIfThereIsUpdateAndSize fills the shared fields (link, version, size, details, raw response)
 * that computeUpdate then uses. Unless the update is marked as needed, the user is asked before
 * downloading, and checksumOk decides whether a copy already on disk can be reused. Download
 * progress is exposed through downloadedData and totalReadData for the progress view, and each
 * stage is reported to the service with notifyUpdateReceived.
 */
package com.daldevex.harmony.processplugs;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.madex.MadexParserUtils;
import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.DefaultSaveDataOperation;
import com.daldevex.harmony.HarmonyWebService;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.UIPropagationMode;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.key.LINT;
import com.daldevex.salespoint.entities.FileExchange;
import com.daldevex.salespoint.fixes.GetLatestUpdateFileOperation;
import com.daldevex.spikeservice.connect.SpikeResponseMap;

import ha.lang.L;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.net.URL;
import java.util.Arrays;
import java.util.Date;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;

import org.apache.commons.codec.digest.DigestUtils;
import org.apache.commons.io.FileUtils;

public class DownloadHarmonyUpdatePlug extends AbstractSpikeActivityPlug {

	/**
	 * Expected package size in bytes from the service; a check result of 0 means the licence or
	 * the service could not be used.
	 */
	private long totalReadData;
	private String downloadLink;
	/**
	 * Bytes read so far, the numerator of the progress shown while downloading.
	 */
	private long downloadedData;
	/**
	 * Set from the check's status; while true it turns on the progress display and makes the about
	 * info return the update details.
	 */
	private boolean anyNewAvailable;
	private String availableVersion;
	private String updateFileName;
	private String updateDetails;
	/**
	 * Raw service response, written verbatim into the version file and parsed for its MD5, VN and
	 * VALUE entries.
	 */
	private String webResponseStr;
	private String responseMessage;
	private HarmonyWebService exch;
	/**
	 * Set when the details contain NEEDED, which skips asking the user.
	 */
	private boolean forceIt;
	private File userHome;

	public DownloadHarmonyUpdatePlug() {
		super();
		setMessage("Checking for Store Harmony Software Updates. Please Wait...");
	}

	public void computeUpdate(SpikeActivityPlugExecutorModel eventTableModel,
			int row, int col) throws Exception {
		setStarted(true);
		pausePlugSignal(10);
		Double currentVersion = UIContext.get().getVersionCompareValue();
		System.out.println("Checking new updates......." + currentVersion);
		System.out.println("Checking for new updates....");
		// For accounts where isPlusOneAccount is true, no check is made; the plug completes and
		// leaves the view.
		if (UIContext.get().isPlusOneAccount()) {
			setComplete(true);
			removeFromEventView(2);
			return;
		}
		exch = UIContext.get().getDirectNonSecureConnection();
		exch.setLoggedIn(true);
		String licenseId = UIContext.get().getLicenseId();
		exch.notifyUpdateReceived(licenseId, "", "Checking...");

		userHome = new File(System.getProperty("user.home")
				+ System.getProperty("file.separator") + ".harmony_updates");
		try {

			// A licence error or a 404 or 405 status yields 0 and a retry after a pause; any other
			// no-update answer yields -1, which passes this test and ends at the branch below with
			// the service message.
			totalReadData = checkIfThereIsUpdateAndSize();
			if (totalReadData == 0) {
				setMessage("Unable to connect to Software Update Site. Please Check your Internet connection or try later");
				pausePlugSignal(4 * 60);
				refreshEventPlug();
				return;
			}
			if (!anyNewAvailable) {
				setMessage(responseMessage);
				eventTableModel.fireTableCellUpdated(row, col);
				removeFromEventView(5);
				setComplete(true);
				return;
			}

			// A NEEDED update skips the dialog; otherwise a refusal completes the plug without
			// downloading.
			if (!forceIt) {
				NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
				ops.setEventWindowTitle("Important Software Update Available");
				boolean downloadNow = ops
						.askBeforeContinue(
								L.sayInHTML(
										"<b>Highly Recommended</b>: Brightline Systems Has Released A New Update For Store Harmony.<br/>The Summary Of The Update Reads:<br/> <p style=\"font-size:10px;padding-left:10px;\"><i>#1</i></p>.<br/>Will You Like To Download It Now? It Will Be Done In The Background and wont Affect Your Operations",
										new Object[] { updateDetails }),
								L.say("Yes, Download", new String[] { "" }),
								L.say("No, Later", new String[] { "" }), 300);
				if (!downloadNow) {
					setMessage("Update Cancelled Since User Did Not Approve It For Now");
					setComplete(true);
					return;
				}

			}
			putMessageInfo("Update Info", updateDetails);

			File updateFile = new File(userHome, ""
					+ availableVersion + ".zip");
			File vGuide = new File(userHome, "version");
			// A download happens only if the version file or the zip is missing, or the zip length
			// differs from the VALUE recorded in the version file; otherwise the earlier download
			// is reported as ready.
			if (!vGuide.exists() || !updateFile.exists() || !checksumOk()) {

				exch.notifyUpdateReceived(licenseId, availableVersion,
						"Downloading...");
				setMessage("A New Software Update Has Been Released From Brightline Systems...");
				URL dlink = new URL(downloadLink);
				InputStream dstream = dlink.openStream();
				// The whole package is buffered in memory, because the same bytes are written to
				// disk and later split into packets.
				ByteArrayOutputStream outBuffer = new ByteArrayOutputStream();
				byte[] buf = new byte[4096];

				int readByte = 0;
				try {
					while ((readByte = dstream.read(buf)) != -1) {
						outBuffer.write(buf, 0, readByte);
						downloadedData += readByte;
						updateView();
						// Percent is downloadedData * 100 / totalReadData as a float; for example
						// 1048576 of 4194304 bytes gives 25.0.
						setMessage("Downloading Update from StoreHarmony Update Centre: "
								+ ((downloadedData * 100f) / totalReadData)
								+ "% Complete. Right Click, Choose About Update For More Info");
					}
				} finally {
					dstream.close();
				}
				setMessage("Completed Update Download");
				File versionGuide = null;
				// If the folder cannot be created, this block is skipped and the OS Blocking
				// report below runs.
				userHome.mkdirs();
				if (userHome.exists()) {
					updateFile = new File(userHome, ""
							+ availableVersion + ".zip");
					FileOutputStream outStr = new FileOutputStream(updateFile);
					try {
						outStr.write(outBuffer.toByteArray());
					} finally {
						outStr.close();
					}
					versionGuide = new File(userHome, "version");
					FileOutputStream versionGuideoutStr = new FileOutputStream(
							versionGuide);
					try {
						// The response written here is what checksumOk reads back on later runs to
						// find the version and expected size.
						versionGuideoutStr.write(webResponseStr.getBytes());
					} finally {
						versionGuideoutStr.close();
					}
					outBuffer.close();
					if (!versionGuide.exists()) {
						updateFile.delete();
						setMessage("Store Harmony Update Processing Could Not Be Complete...Please Try Again");
					} else {
						Map<String, String> respMap = MadexParserUtils
								.stringToHashTable(webResponseStr, ":", ";");
						System.out.println(respMap);

						// The file is read back from disk, and its MD5 hex is compared with the
						// MD5 entry of the response, parsed with ':' and ';' as separators.
						final String serverCheckSum = respMap.get("MD5");
						byte[] data = FileUtils.readFileToByteArray(updateFile);
						final String md5 = DigestUtils.md5Hex(data);
						if (md5.equals(serverCheckSum)) {
							System.out.println("Found proper checksum");
							// The packet store is cleared through DeleteAllPackets before the new
							// packets are saved.
							new GetLatestUpdateFileOperation.DeleteAllPackets()
									.operate();
							// Store the update as 512 KB packets
							final byte[] original = outBuffer.toByteArray();
							final int chunkSize = 524288;
							int partno = 0;
							Date ee = new Date();
							// For example, 1200000 bytes give parts 1 and 2 of 524288 bytes and
							// part 3 of 151424 bytes, each with its own MD5, the whole-file MD5 as
							// group checksum and one shared entry time.
							for (int i = 0; i < original.length; i += chunkSize) {
								int start = i;
								partno++;
								int end = Math.min(original.length, i
										+ chunkSize);
								byte[] chunk = Arrays.copyOfRange(original,
										start, end);
								String packmd5 = DigestUtils.md5Hex(chunk);
								FileExchange fex = new FileExchange();
								fex.setPartNo(partno);
								fex.setChunkSize(chunk.length);
								fex.setTotalSize(original.length);
								fex.setFileEntryTime(ee);
								fex.setUpdateName(updateFileName);
								fex.setGroupChecksum(serverCheckSum);
								fex.setPacketChecksum(packmd5);
								// A version string that is not a decimal number throws here and is
								// handled by the outer catch.
								fex.setUpdateVersionNo(new BigDecimal(
										availableVersion));
								fex.setUpdateVersion(availableVersion + "-"
										+ partno);
								fex.setUpdateVersionGrp(availableVersion);
								fex.setSoftwareUpdate(chunk);
								new DefaultSaveDataOperation(fex).operate();
							}

						} else {
							// On a mismatch both files are deleted, so the next run downloads
							// again instead of reusing this copy.
							System.out.println("illegal Checksum value");
							updateFile.delete();
							versionGuide.delete();
							setMessage("Store Harmony Update Processing Could Not Be Complete...Please Try Again");
							anyNewAvailable = false;
							pausePlugSignal(4 * 60);
							refreshEventPlug();
							return;
						}
						setMessage("The Latest Software Update has been downloaded. Update Will Be Installed When next Store Harmony Restarts (Version ID: "
								+ availableVersion + "). For More Details, Right Click");
						exch.notifyUpdateReceived(licenseId, availableVersion,
								"Completed");
						UIContext
								.get()
								.propagateToUIListeners(
										"Version " + availableVersion
												+ ",Info: " + updateDetails,
										UIPropagationMode.UPDATES_DOWNLOADED);
					}
					anyNewAvailable = false;
					pausePlugSignal(4 * 60);
					refreshEventPlug();
					return;
				}
				exch.notifyUpdateReceived(licenseId, availableVersion,
						"OS Blocking");
				setMessage("Acccess was not granted to Store Harmony by your operating system in preparing your update. Consult your local Store Harmony Technician to install");
				pausePlugSignal(4 * 60);
				refreshEventPlug();
				return;
			} else {
				anyNewAvailable = false;
				setMessage("The Latest Software Update is Ready to be installed, Restart Store Harmony To Have The Update Automatically Installed");
				pausePlugSignal(4 * 60);
				refreshEventPlug();
				return;
			}
		} catch (Exception ex) {
			Global.log(this, ex);
			exch.notifyUpdateReceived(licenseId, availableVersion,
					"Network Error");
			setMessage("Unable to complete this update. Check your connection or Acccess was not granted to Spike by your system in preparing your update");
		}
		// Reached only after the catch, since every other path returns earlier.
		setComplete(true);
		pausePlugSignal(4 * 60);
		refreshEventPlug();
	}

	/**
	 * Compares only the zip's length with the VALUE entry from the first line of the version file,
	 * returning false when either file cannot be read.
	 */
	private boolean checksumOk() {
		try {
			String userUpdateHome = System.getProperty("user.home")
					+ System.getProperty("file.separator")
					+ ".harmony_updates"
					+ System.getProperty("file.separator");
			File versionGuide = new File(userUpdateHome, "version");
			if (!versionGuide.exists())
				return false;
			System.out.println("Found an Update File...");
			BufferedReader rd = new BufferedReader(new InputStreamReader(
					new FileInputStream(versionGuide)));

			String webResponse = rd.readLine();
			Map<String, String> respMap = MadexParserUtils
					.stringToHashTable(webResponse);
			System.out.println(respMap);
			final String versi = respMap.get("VN");
			final String fsize = respMap.get("VALUE");
			final String serverCheckSum = respMap.get("MD5");
			rd.close();
			// The zip is looked up by the VN entry, matching the name computeUpdate writes.
			File updateFile = new File(userUpdateHome, versi + ".zip");
			System.out.println("fsize: " + fsize);

			System.out.println("updateFile.length(): " + updateFile.length());
			// A missing or non-numeric VALUE makes parseLong throw NumberFormatException, which
			// returns false.
			if (updateFile.length() != Long.parseLong(fsize))
				return false;
			return true;
		} catch (IOException | NumberFormatException ex) {
			return false;
		}
	}

	/**
	 * Every message shown is also logged.
	 */
	@Override
	public void setMessage(String message) {
		super.setMessage(message);
		Global.log(this, message);
	}

	@Override
	public String getPlugAboutInfo() {
		// While an update is available, the about text is the update details.
		if (anyNewAvailable)
			return updateDetails;
		return super.getPlugAboutInfo();
	}

	@Override
	public String getPlugName() {
		return "Update";
	}

	@Override
	public boolean shouldIndicatedProgress() {
		return anyNewAvailable;
	}

	/**
	 * Numerator and denominator of the download progress shown while shouldIndicatedProgress is
	 * true.
	 */
	@Override
	public long getPresentActionValue() {
		return downloadedData;
	}

	@Override
	public long getTotalMetric() {
		return totalReadData;
	}

	/**
	 * Reads software.version from the about resource bundle and sends it as the current version; a
	 * missing bundle or key throws MissingResourceException, which the catch in computeUpdate
	 * handles.
	 */
	private String computeVersion() {
		ResourceBundle rb = ResourceBundle.getBundle("about");
		return rb.getString("software.version");
	}

	/**
	 * Returns the expected size when an update is available, 0 when the licence cannot be read or
	 * the status is 404 or 405, and -1 otherwise.
	 */
	private long checkIfThereIsUpdateAndSize() throws IOException {
		String licenseKey = "";
		try {
			LINT license = UIContext.get().getLicense();
			licenseKey = license.getLicenseCode();
		} catch (Exception ex) {
			return 0;
		}

		String oldVersion = computeVersion();
		SpikeResponseMap response = exch.checkHarmonyUpdate(licenseKey,
				oldVersion);
		Global.log(this, "Download Update Resp:>>>>>> " + response);
		anyNewAvailable = response.getBoolStatus();
		webResponseStr = response.getResponse();
		responseMessage = response.getMessage();

		Global.log(this, webResponseStr);
		if (anyNewAvailable) {
			downloadLink = response.get("DF");
			Global.log(this, "Download Link: " + downloadLink);
			updateFileName = response.get("FN");
			Global.log(this, "Filename: " + updateFileName);
			availableVersion = response.get("VN");
			Global.log(this, "Version No: " + availableVersion);
			totalReadData = response.getLongInfo();
			updateDetails = response.getMessage();
			// The NEEDED marker forces the update, and its first occurrence is removed from the
			// details shown to the user.
			if (updateDetails.contains("NEEDED")) {
				forceIt = true;
				updateDetails = updateDetails.replaceFirst("NEEDED", "");
			}
			Global.log(this, "Total Read: " + totalReadData);
			return totalReadData;
		} else if (response.getStatusCode() == 404)
			return 0;
		else if (response.getStatusCode() == 405)
			return 0;
		return -1;

	}

	public String getWaitingMessage() {
		return getMessage();
	}

	@Override
	public String getEventName() {
		return "Harmony Software Update";
	}

	@Override
	public ImageIcon getIcon() {
		return new javax.swing.ImageIcon(getClass().getResource(
				"/com/daldevex/harmony/resources/images/files/harmony_logo32.png"));

	}

	/**
	 * Double-clicking this plug runs an empty action.
	 */
	@Override
	public Runnable getDoubleClickAction() {
		return new Runnable() {
			public void run() {
			}
		};
	}
}
