/*
 * Runs one embedded Jetty HTTP server for the desktop application and exposes it as an activity
 * plug that the activity executor can start and shut down. The single instance is created at class
 * load. The get overloads fill its HTTPEmbeddedInfo with port and context path, and a start method
 * must run afterwards because each start method reads that info. startHttp mounts the
 * update-upload and module-engine servlets, and startHTTPs mounts caller-supplied servlets plus an
 * account check; both set serverRunning, so any later start only refreshes the status message.
 * stopHttp and the ShutdownConnection action stop the server, and static helpers turn serialized
 * objects into hex strings and back.
 */
package com.daldevex.harmony.plugin.web;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugEventAction;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.operations.bridge.BridgeSettings;
import com.daldevex.data.operations.settings.DataSettings;
import com.daldevex.data.utils.CommonProcessUtils;
import com.daldevex.data.utils.ZipTech;
import com.daldevex.datasources.DatabaseConnectSettings;
import com.daldevex.harmony.DebugPlug;
import com.daldevex.harmony.HarmonyWebService;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.database.DatabaseFactory;
import com.daldevex.harmony.database.IDatabasePlug;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.salespoint.entities.BroadcastSchedule;
import com.daldevex.salespoint.entities.HTTPEmbeddedInfo;
import com.daldevex.salespoint.entities.ShopInfo;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.operations.login.OpenShopOperation;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import javax.servlet.ServletException;
import javax.servlet.ServletInputStream;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.swing.ImageIcon;

import org.mortbay.jetty.Connector;
import org.mortbay.jetty.Server;
import org.mortbay.jetty.bio.SocketConnector;
import org.mortbay.jetty.servlet.Context;
import org.mortbay.jetty.servlet.ServletHolder;
import org.mortbay.jetty.webapp.WebAppContext;

public final class HAWebServicePluginManager extends AbstractSpikeActivityPlug {

    /**
     * Assigned by each start method and read by stopHttp; it stays null until a start method runs.
     */
    private Server server;

	/**
	 * Private, so INSTANCE is the only object. Builds the default module archive path under lib in
	 * the working directory; setSourceMain can replace it before startHttp hands it to
	 * ModuleEngineServlet.
	 */
	private HAWebServicePluginManager() {
		setMessage("Opening HTTP Channel for messaging...");
        System.out.println("Starting...RPC1");
		// Schedules may be added from several threads, which is why the list is wrapped as
		// synchronized.
		scheduleList = Collections.synchronizedList(new LinkedList<BroadcastSchedule>());

        String path  =   System.getProperty("user.dir");
        String psp = System.getProperty("file.separator");
        path = path+psp;
        sourceMain =  new File(path+"/lib/harmony-platform.jar");
	}

    public String getWaitingMessage() {
        return getMessage();
    }

    /**
     * Created eagerly when the class loads, so every get overload returns this same object.
     */
    private static final HAWebServicePluginManager INSTANCE = new HAWebServicePluginManager();

	/**
	 * Becomes true only after server.start() returns in startHttp or startHTTPs, and becomes false
	 * again in stopHttp; start1 never changes it.
	 */
	private Boolean serverRunning = false;
    private File sourceMain;
    public void setTestmode(boolean testmode) {
        this.testmode = testmode;
    }

    /**
     * When true, startHttp passes it to the module engine as the "test" entry and opens the
     * service URL in a browser.
     */
    private boolean testmode;

    public File getSourceMain() {
        return sourceMain;
    }

    public void setSourceMain(File sourceMain) {
        this.sourceMain = sourceMain;
    }

    public Boolean getServerRunning() {
		return serverRunning;
	}

    @Override
    public String getEventName() {
        return "Remote Procedure Service";
    }


    /**
     * While a server runs, the current info is kept and portNo is ignored. Otherwise a fresh info
     * with context /sh on portNo replaces any earlier one. The server is not started here.
     */
    public static HAWebServicePluginManager get(int portNo) {

        if (INSTANCE.serverRunning) {
			return INSTANCE;
		}

		HTTPEmbeddedInfo hinfo = new HTTPEmbeddedInfo();
		hinfo.setAutoStartService(true);
		hinfo.setContextPath("/sh");
        hinfo.setHttpServicePort(portNo);
        hinfo.setHttpServiceName("Spike Default HTTP Listener");
		hinfo.setRunning(true);

		INSTANCE.setInfo(hinfo);

        return INSTANCE;
    }

	/**
	 * Same as get(int) with the fixed port 8087.
	 */
	public static HAWebServicePluginManager get() {

		if (INSTANCE.serverRunning) {
			return INSTANCE;
		}

		HTTPEmbeddedInfo hinfo = new HTTPEmbeddedInfo();
		hinfo.setAutoStartService(true);
		hinfo.setContextPath("/sh");
		hinfo.setHttpServicePort(8087);
		hinfo.setHttpServiceName("Spike Default HTTP Listener");
		hinfo.setRunning(true);

		INSTANCE.setInfo(hinfo);
		return INSTANCE;
	}

	/**
	 * Replaces info unconditionally, even while a server is running; that server keeps its old
	 * port until it is stopped and started again.
	 */
	public static HAWebServicePluginManager get(HTTPEmbeddedInfo info) {
		INSTANCE.setInfo(info);
		return INSTANCE;
	}

	private HTTPEmbeddedInfo info;

	public HTTPEmbeddedInfo getInfo() {
		return info;
	}

	public void setInfo(final HTTPEmbeddedInfo info) {
		this.info = info;
	}

	private final List<BroadcastSchedule> scheduleList;

	public void addScheduleList(final BroadcastSchedule schedule) {
		synchronized (scheduleList) {
			scheduleList.add(schedule);
		}
	}

	/**
	 * Starts the listener on port 8087. startHttp needs UIContext and the database settings, so
	 * they must be available at this point.
	 */
	public static void main(String args[]) {
        HAWebServicePluginManager.get(8087).startHttp();
	}

	/**
	 * Serves a whole web archive from info.getApplicationArchiveLink() under the context path
	 * instead of separate servlets. join() blocks the calling thread until the server stops, and
	 * failures are only printed.
	 */
	public void start1() {
		try {
			server = new Server();
			SocketConnector connector = new SocketConnector();

			connector.setPort(info.getHttpServicePort());
			server.setConnectors(new Connector[] { connector });

			WebAppContext context = new WebAppContext();
			context.setServer(server);
			context.setContextPath(info.getContextPath());
			context.setExtractWAR(true);
			context.setWar(info.getApplicationArchiveLink());

			// Insert the handler into the server
			server.addHandler(context);

			// Start things up!
			server.start();

			server.join();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

    public void startHTTPs(List<HttpServlet> servlets) {

    	DebugPlug.get("Server Running " + serverRunning);

    	try {

			if (!serverRunning) {

                    setMessage("Starting HTTP Listener Service on Port..." + info.getHttpServicePort());
					server = new Server(info.getHttpServicePort());

					Context context  = new Context(server,info.getContextPath(), Context.SESSIONS);

                    for (HttpServlet httpServlet : servlets) {
                        context.addServlet(new ServletHolder(httpServlet), "/*");
                    }

					context.addServlet(new ServletHolder(new ServerAccountCode()), "/acc/*");

					server.start();
					// Set only after start succeeds, so a failed start leaves the flag false and a
					// later call tries again.
					serverRunning = true;

                    setMessage("Started HTTP. Calling URL = http://localhost:"+ info.getHttpServicePort() + info.getContextPath() + "/?");

			} else {

                setMessage("Started HTTP. Calling URL = http://localhost:"+ info.getHttpServicePort() + info.getContextPath() + "/?");

			}

		} catch (Exception e) {
			e.printStackTrace();
		}

    	DebugPlug.get("Server Running " + serverRunning);

	}

        public void startHttp() {

            DebugPlug.get("Server Running " + serverRunning);
            System.out.println("Server Running " + serverRunning);

            try {

                if (!serverRunning) {

                        setMessage("Starting HTTP Listener Service on Port..." + info.getHttpServicePort());

                        server = new Server(info.getHttpServicePort());

                        Context context  = new Context(server,info.getContextPath(), Context.SESSIONS);

                        context.addServlet(new ServletHolder(new UpdateStreamUploadServlet()), "/update/*");

                    HarmonyWebService web = UIContext.get().getHarmonyService();

                    DatabaseFactory dd = DatabaseFactory.getSingle();
                    IDatabasePlug plug1 = dd.getDefault();
                    // Stays null when no default database plug exists, and BridgeSettings is then
                    // built from null.
                    DataSettings dSet = null;

                    System.out.println("Plug: "+plug1);
                    if(plug1!=null) {
                    dSet = plug1.getJPAConfigSettings();
                    }

                    File appDir = new File(System.getProperty("user.dir"));

                    System.out.println("Laoding Path... "+sourceMain);
                    System.out.println("testmode: >>> "+testmode);
                    BridgeSettings bs =  new BridgeSettings(dSet);
                    bs.putAdditionalInfo("test",testmode);
                        context.addServlet(new ServletHolder(new ModuleEngineServlet(bs,web,sourceMain)), "/service/*");

                        server.start();

                        serverRunning = true;

                        Object owner = new Object();
                        DatabaseConnectSettings settings  =  UIContext.get().getDatabaseSettings(owner);
                        String serverName = settings.getServerName();

                        InetAddress address =  InetAddress.getLocalHost();

                        // The status message names the configured database server host. The
                        // console line and the browser use this machine's own address instead.
                        setMessage("Server Endpoint URL = http://"+ serverName + ":"+ info.getHttpServicePort() + info.getContextPath() + "/?");

                        String serviceEndpoint = "http://"+address.getHostAddress()+":"+ info.getHttpServicePort() + info.getContextPath() + "/service/?";
                    System.out.println("Started Server at: "+ "Started HTTP. Calling URL = "+ serviceEndpoint);

                    if(testmode)
                        CommonProcessUtils.launchBrowser(serviceEndpoint);



            } else {

                    // The server is already running, so only the endpoint message is rebuilt from
                    // the current database settings.
                    Object owner = new Object();
                    DatabaseConnectSettings settings  =  UIContext.get().getDatabaseSettings(owner);
                    String serverName = settings.getServerName();

                           setMessage("Server Endpoint URL = http://"+ serverName + ":"+info.getHttpServicePort() + info.getContextPath() + "/?");

                }

            } catch (Exception e) {
                // Every failure in the try block ends here, including database settings and host
                // lookups. A failure after server.start() leaves serverRunning already true.
                NiceDialogInteractionManager.alertInfo("Could not start the remote procedure engine.");
            }

            DebugPlug.get("Server Running " + serverRunning);

    }

    /**
     * Called by the activity executor. startHttp handles its own exceptions, so the plug is marked
     * complete even when the server did not start.
     */
    @Override
    public void computeUpdate(SpikeActivityPlugExecutorModel paramContextTableModel,
                              int row, int col) throws Exception {
        setStarted(true);
        startHttp();
        setComplete(true);
    }

    @Override
	public ImageIcon getIcon() {
		return ImageResources.get().findImageIcon("http32_1.png");
	}

	/**
	 * Returns null for null credentials or when both are empty. Otherwise it passes through
	 * whatever OpenShopOperation.operate() returns, null included.
	 */
	public UserKeys authenticate(final String username, final String password) {

		if (username == null || password == null) {
			return null;
		}

		if (username.equalsIgnoreCase("") && password.equalsIgnoreCase("")) {
			return null; //TODo: Make no credentials allowed...
		}

		OpenShopOperation shopperation =  new OpenShopOperation(username,password);
		UserKeys key=  shopperation.operate();

		if (key == null) {
			return null;
		}

		return key;
	}



	public static class ServerAccountCode extends HttpServlet {
		protected void doGet(HttpServletRequest req, HttpServletResponse resp)
				throws ServletException, IOException {
			resp.setContentType("text/plain");

			ShopInfo shopInfo = (ShopInfo) UIContext.get().openKey("SHOP_INFO");

				resp.setStatus(HttpServletResponse.SC_OK);
				resp.getWriter().println(
						"OK:" + shopInfo.getLicenseId() + ";ST:"
								+ Calendar.getInstance().getTimeInMillis()
								+ ";");
		}
	}

	/**
	 * Reads the whole request body into memory in 4096-byte chunks and passes it to
	 * ZipTech.unzipDataBytesToString. The response is empty on success and holds STATUS:false;
	 * when reading or unzipping throws.
	 */
	public static class HarmonySalesReportStreamServlet extends HttpServlet {
		protected void doGet(HttpServletRequest req, HttpServletResponse resp)
				throws ServletException, IOException {

			resp.setContentType("text/plain");
			PrintWriter out = resp.getWriter();

            try {

				ServletInputStream in = null;
				ByteArrayOutputStream bout = null;

				in = req.getInputStream();
				bout = new ByteArrayOutputStream();

				byte[] buffer = new byte[4096];

				int read = 0;

				while ((read = in.read(buffer)) != -1) {
					bout.write(buffer, 0, read);
				}

				bout.close();
				in.close();

				byte[] delegatesBytes = bout.toByteArray();

				ZipTech.unzipDataBytesToString(delegatesBytes);

			} catch (final Exception e) {
				e.printStackTrace();
				out.println("STATUS:" + false + ";");
			}

		}
	}

	/**
	 * Uses Java object serialization, so sch and everything it references must be Serializable,
	 * then hex-encodes the bytes. Any failure prints the stack trace and returns an empty string.
	 */
	public static String getAsString(final Object sch) {


		ByteArrayOutputStream outStream = null;
		ObjectOutputStream out = null;
		String objectDataStr;
		byte[] object;

		try {

			outStream = new ByteArrayOutputStream();
			out = new ObjectOutputStream(outStream);
			out.writeObject(sch);

			object = outStream.toByteArray();
			objectDataStr = encodeBinToHex(object);

			return objectDataStr;

		} catch (Exception e1) {

			e1.printStackTrace();

		} finally {
			try {
				out.close();
				outStream.close();
			} catch (IOException e) {

			}
		}

		return "";
	}

	/**
	 * Writes two lowercase hex digits per byte, for example the bytes 10 and -16 become 0af0; null
	 * gives an empty string.
	 */
	public static String encodeBinToHex(byte[] data) {

		if (data == null) {
			return "";
		}

		StringBuilder builder = new StringBuilder();
		String dataHex = "";

		for (byte b : data) {

			if (b >= 0) {
				dataHex = Integer.toHexString(b);
			}

			if (b < 0) {
				// Integer.toHexString sign-extends a negative byte to eight digits, so -16 gives
				// fffffff0, and the last two digits, f0, are the byte's unsigned value.
				dataHex = Integer.toHexString(b).substring(6);
			}

			// Pads single-digit values so each byte takes two characters: 10 gives a and is
			// written as 0a.
			if (dataHex.length() == 1) {
				builder.append(0).append(dataHex);
			} else {
				builder.append(dataHex);
			}

		}

		return builder.toString();
	}

	/**
	 * Inverse of encodeBinToHex. hexData must not be null, and an odd or zero length yields an
	 * empty array. A non-hex character makes Integer.parseInt throw NumberFormatException.
	 */
	public static byte[] decodeHexToBin(final String hexData) {
		if (hexData.length() % 2 != 0 || hexData.length() == 0) {
			return new byte[0];
		}

		byte[] hexArray = new byte[(hexData.length() / 2)];
		char[] line = new char[2];

		int shift = 0;
		// Runs one step past the last character so the final pair is parsed. For 0af0: at i=0 and
		// i=1 it stores 0 and a; at i=2 it writes byte 10 and starts f; at i=3 it adds 0; at i=4
		// it writes f0 as byte -16 and returns before charAt is reached.
		for (int i = 0; i <= hexData.length(); i++) {
			if (i > 0 && i % 2 == 0) {
				byte b = (byte) Integer.parseInt(String.valueOf(line), 16);
				hexArray[shift] = b;
				line = new char[2];
				shift++;

				if (i == hexData.length()) {
					return hexArray;
				}

			}
			line[i % 2] = hexData.charAt(i);
		}
		return hexArray;

	}

	/**
	 * Does nothing when no server was ever created. If stop throws, serverRunning stays true and
	 * the plug stays registered with the executor model.
	 */
	public void stopHttp() {
		try {
			if(server != null) {
                setMessage("Stopping HTTP Listener Service on Port..." + info.getHttpServicePort());
				server.stop();
				serverRunning=false;
                setComplete(true);
                SpikeActivityPlugExecutorModel.getInstance().removeEventPlug(this);
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}

    /**
     * Offers exactly one action, which shuts down this channel.
     */
    @Override
    public List<SpikeActivityPlugEventAction> getRelatedActions() {
        List<SpikeActivityPlugEventAction> actions =  new ArrayList<SpikeActivityPlugEventAction>();
        actions.add(new ShutdownConnection(this));
        return actions;
    }


    /**
     * The constructor casts its argument, so the plug passed in must be an
     * HAWebServicePluginManager.
     */
    private final static class ShutdownConnection implements SpikeActivityPlugEventAction {

        private HAWebServicePluginManager plug;

        public ShutdownConnection(AbstractSpikeActivityPlug plug) {
           this.plug =   (HAWebServicePluginManager) plug;
        }

        @Override
        public String getActionName() {
            return "Shutdown HTTP Channel";
        }

        @Override
        public Runnable getActionProcess() {

            return new Runnable() {
                @Override
                public void run() {
                    try {

                        // Stops the server before removing the plug from the event view, and
                        // catches any exception so that it cannot escape run().
                        plug.setMessage("Stopping HTTP Container...");
                        plug.stopHttp();
                        plug.removeFromEventView(1);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
        }

        @Override
        public ImageIcon getActionIcon() {
            return ImageResources.get().findImageIcon("http32_1.png");
        }

        @Override
        public String getEventDescripton() {
            return "Shutsdown the HTTP Message Processing Channel";
        }
    }



}
