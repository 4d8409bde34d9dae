/*
 * Serves every GET and POST by running activities looked up in HarmonyActivityRegistry, using the
 * settings and connector given to the constructor. A request carrying "act" is answered by
 * handleSkippedTemplatesRequest with a status string such as "STATUS:FALSE;MSG:...;CDE:201;". With
 * "tp=ajax" only the requested activity's output is written. Otherwise HomeTemplate.html is loaded
 * once into templateBuffer and written out line by line: "<activity/>" becomes the requested
 * activity's output, and markers matching ACTPAT become the output of the activity they name. An
 * activity reply of the form "redirect:pid" sends the browser to /sh/?pid=pid instead.
 */
package com.daldevex.harmony.plugin.web;

import com.daldevex.data.madex.MadexParserUtils;
import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.bridge.BridgeSettings;
import com.daldevex.harmony.HarmonySyncAPIConnector;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * <p>
 * This is the servlet handler that adapts spikeMessage processing/serving capabilities to a server-side
 * web application
 * 
 */
public final class HarmonyEnterpriseMessageEngineServlet extends HttpServlet {

	/**
	 * Handed unchanged to every getActivity call made by this servlet.
	 */
	private BridgeSettings persistSettings;
	private HarmonySyncAPIConnector spikeService;

	/**
	 * Neither argument is checked for null here; both are only passed on to activities when
	 * requests are handled.
	 */
	public HarmonyEnterpriseMessageEngineServlet(BridgeSettings settings,
			HarmonySyncAPIConnector spikeService) {
		super();
		this.persistSettings = settings;
		this.spikeService = spikeService;
	}

	/**
	 * Helps to close the spike servelet when it is closed.
	 */
	@Override
	public final void destroy() {
		super.destroy();
		Global.log(this, "Killing Servlet");
	}

	@Override
	public final void init(final ServletConfig config)
			throws ServletException {
		// super.init runs first so the config is stored before activities are registered;
		// HelloActivity is registered again on every init.
		super.init(config);

		/*
		 * HERE TO BEGIN CONNECTING DEVELOPED PLUGIN WEB ACTIVITIES TO SPIKE
		 * ENGINE.
		 */
		HarmonyActivityRegistry.get()
				.register(new HelloActivity());
	}

	/**
	 * Both addActivity and add register through the same registry instance that request handling
	 * looks up by id.
	 */
	public void addActivity(WebSpikeActivity act) {
		HarmonyActivityRegistry.get().register(act);
	}

	public void add(WebSpikeActivity webAct) {
		HarmonyActivityRegistry.get().register(webAct);
	}

	/*
	 * Itendification Item Expressions
	 */
	public static final Pattern INNERACTID = Pattern
			.compile("[{]\\w+[}]|\"\\w+\"|\\-\\w+\\-|_\\w+_");
	/*
	 * OTher Patterns Used In Multiple Linking
	 */
	public static final Pattern ACTPAT = Pattern
			.compile("<activity id=\"\\w+\"/>|\\[activity[{]\\w+[}]\\]|\\[activity=[{]\\w+[}]\\]|\\[activity id=[{]\\w+[}]\\]|\\$activity\\-\\w+\\-\\$|\\$activity_\\w+_\\$");
	/**
	 * Holds the trimmed, non-blank lines of HomeTemplate.html, each ended with "\n". It is null
	 * until the first full-page request loads it, and is reused after that; volatile makes the
	 * loaded buffer visible to other request threads.
	 */
	private volatile StringBuffer templateBuffer;

	/**
	 * Handles the
	 * <code>HTTP <code>GET</code> method.
	 * 
	 * @param request
	 *            servlet request
	 * @param response
	 *            servlet response
	 * @throws ServletException
	 *             if a servlet-specific error occurs
	 * @throws IOException
	 *             if an I/O error occurs
	 */
	@Override
	protected final void doGet(final HttpServletRequest request,
			final HttpServletResponse response) throws ServletException,
			IOException {
		// GET takes the same path as POST, so pid, tp and act work the same from a query string or
		// a form body.
		doPost(request, response);
	}

	public final void dumpRequest(HttpServletRequest request,
			HttpServletResponse response) {
		try {

			@SuppressWarnings("rawtypes")
			Enumeration names = request.getParameterNames();
			StringBuffer buf = new StringBuffer();
			while (names.hasMoreElements()) {
				Object name = names.nextElement();
				String paramKey = name.toString();
				String paramValue = request.getParameter(paramKey);
				request.getParameterValues("");
				System.out.println("Param Key:\"" + paramKey + "\"; Value: \""
						+ paramValue + "\";");
				// The response copy is HTML-escaped because it is written into a text/html page;
				// the console copy is raw.
				response.getWriter().println(
						"Param Key:\"" + escapeHtml(paramKey) + "\"; Value: \""
								+ escapeHtml(paramValue) + "\";");
				buf.append("Param Key:\"").append(paramKey).append("\"; Value: \"")
							.append(paramValue).append("\";");
			}

		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Replaces the five characters with special meaning in HTML text and attribute values by
	 * entity references, so a<b becomes a&lt;b. Null is returned as null.
	 */
	private static String escapeHtml(final String text) {
		// Null passes through, so callers may concatenate the result and get "null".
		if (text == null) {
			return null;
		}
		// The capacity equals the input length because escaping only ever makes the text longer.
		StringBuilder out = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			switch (c) {
			case '&':
				out.append("&amp;");
				break;
			case '<':
				out.append("&lt;");
				break;
			case '>':
				out.append("&gt;");
				break;
			case '"':
				out.append("&quot;");
				break;
			case '\'':
				out.append("&#39;");
				break;
			default:
				out.append(c);
			}
		}
		return out.toString();
	}

	/**
	 * Handles the
	 * <code>HTTP <code>POST</code> method.
	 * 
	 * @param request
	 *            servlet request
	 * @param response
	 *            servlet response
	 * @throws ServletException
	 *             if a servlet-specific error occurs
	 * @throws IOException
	 *             if an I/O error occurs
	 */
	@Override
	protected void doPost(final HttpServletRequest request,
			final HttpServletResponse response) throws ServletException,
			IOException {
		// Set before any getWriter call so that the UTF-8 charset applies to the writer.
		response.setContentType("text/html;charset=UTF-8");

		// "refresh" is assumed when tp is absent; only "ajax" (any case) selects the bare-output
		// path.
		String transport = request.getParameter("tp");

		System.out.println("Calling...Servlet....");

		String activityId = request.getParameter("pid");
		String skip = request.getParameter("act");
		// "act" takes precedence: pid and tp are ignored when it is present.
		if (skip != null) {
			// Skip Template Requested Activity
			handleSkippedTemplatesRequest(request, response);
			return;
		}
		// A missing or empty pid renders the "home" activity.
		if (activityId == null || activityId.equalsIgnoreCase("")) {
			activityId = "home"; // Set's The Default Home Page
		}

		if (transport == null) {
			transport = "refresh";
		}

		try {
			if (transport.equalsIgnoreCase("ajax")) {
				// ajax=true makes an unauthorized request get a login-link message rather than the
				// home page.
				StringBuilder responseBuffer = executeActivity(activityId,
						request, response, true);

				response.getWriter().println(responseBuffer.toString());
				return;
			} else {
				// The view is recorded in the session before rendering, including for login and
				// logout.
				request.getSession(true).setAttribute("current-parent-view",
						activityId);

				
				if (templateBuffer == null) {
					StringBuffer loaded = new StringBuffer();
					InputStream in = HarmonyEnterpriseMessageEngineServlet.class
							.getResourceAsStream("HomeTemplate.html");
					BufferedReader readIn = new BufferedReader(
							new InputStreamReader(in));
					String read = "";

					while ((read = readIn.readLine()) != null) {
						// readLine already drops line terminators, so trim does the real work: "
						// <div>  " is stored as "<div>", and lines that are blank after trimming
						// are skipped.
						read = read.replaceAll("\n", "").replaceAll("\r", "")
								.replaceAll("\r\n", "").trim();
						System.out.println("Template Read: " + read);
						if (read.replaceAll("\n", "").replaceAll("\r", "")
								.replaceAll("\r\n", "").trim().isEmpty()) {
							continue;
						} else {
							loaded.append(read).append("\n");

						}

					}
					in.close();
					readIn.close();
					templateBuffer = loaded;
				}

				// Each request reads through its own reader over the cached text, so concurrent
				// requests never share read position.
				BufferedReader readIn = new BufferedReader(new StringReader(
						templateBuffer.toString()));

				response.setStatus(HttpServletResponse.SC_OK);
				String read = "";
				StringBuilder loginReply = null;
				/*
				 * Login Logout Checks and
				 * Redirection
				 */
				if (activityId.equalsIgnoreCase("login")
						|| activityId.equalsIgnoreCase("logout")) {
					// Login and logout run before any template line is written, so their redirect
					// can still be sent while the response is uncommitted.
					StringBuilder responseBuffer = executeActivity(activityId,
							request, response, false);
					// Kept so the "<activity/>" binder below prints this reply instead of running
					// login or logout a second time.
					loginReply = responseBuffer;

					if (responseBuffer.toString().startsWith("redirect")) {
						String[] splits = responseBuffer.toString()
								.split(":");
						// "redirect:dashboard" splits into two parts and goes to
						// /sh/?pid=dashboard. A bare "redirect", or one with extra colons, falls
						// back to smsspike after login and to home after logout.
						if (splits.length == 2) {
							String pidRedirect = splits[1];
							response.sendRedirect("/sh/?pid="
									+ pidRedirect);
							return;
						} else {
							if (activityId.equalsIgnoreCase("login")) {
								response.sendRedirect("/sh/?pid=smsspike");
								return;
							} else {
								response.sendRedirect("/sh/?pid=home");
								return;
							}
						}

					}
				}
				// The session's pid is updated only for top-level activities and never for logout.
				if (!activityId.equalsIgnoreCase("logout")) {
					if (HarmonyActivityRegistry.get()
							.isTopLevel(activityId)) {
						request.getSession(true).setAttribute("pid",
								activityId);
					}
				}
				while ((read = readIn.readLine()) != null) {
					if (read.contains("<activity/>")) {// Default Activity Binder
						// A reply that starts with "redirect" but does not split into exactly two
						// parts is printed as ordinary output.
						StringBuilder responseBuffer = loginReply != null ? loginReply : executeActivity(
								activityId, request, response, false);
						if (responseBuffer.toString().startsWith("redirect")) {
							String[] splits = responseBuffer.toString()
									.split(":");
							if (splits.length == 2) {
								String pidRedirect = splits[1];
								response.sendRedirect("/sh/?pid="
										+ pidRedirect);
								return;
							}
						}
						response.getWriter().print(responseBuffer.toString());
					} else {
						// Lines without activity markers come back unchanged.
						String dataDump = processInternalActivity(read,
								request);
						if (dataDump.startsWith("redirect")) {
							String[] splits = dataDump.split(":");
							if (splits.length == 2) {
								String pidRedirect = splits[1];
								response.sendRedirect("/sh/?pid="
										+ pidRedirect);
								return;
							}
						}
						response.getWriter().print(dataDump);

					}
				}

			}

		} catch (IOException e) {
			e.printStackTrace();
			// Only IOException is caught here; the status is set to 500 after the trace is
			// printed.
			response.setStatus(500);

		}
	}

	/**
	 * Sometimes we try to get large templates. This method checks for such a
	 * request and fulfills the request using internal binding services within
	 * this servlet.
	 * 
	 * @param request
	 * @param response
	 * @throws IOException
	 * @throws ServletException
	 */
	private final void handleSkippedTemplatesRequest(
			final HttpServletRequest request,
			final HttpServletResponse response) throws ServletException,
			IOException {
		// The act value is both the registry key and the id passed to the activity.
		String activityCode = request.getParameter("act");
		WebSpikeActivity activity = HarmonyActivityRegistry.get(activityCode);
		if (activity == null) {
			PrintWriter out = response.getWriter();
			// CDE:201 means that no activity is registered under the act value.
			String activityResponseInMadex = "STATUS:FALSE;MSG:This Operation Has Not Been Installed.;CDE:201;";
			try {
				out.print(activityResponseInMadex);
			} finally {
				out.close();
			}

		} else if (activity.authorizeActivity(request)) {
			PrintWriter out = null;
			try {
				// The reply is parsed with MadexParserUtils into a map. When its REDIRECT value
				// parses as true, the client goes to /m/ plus PATH and the reply itself is not
				// sent. A missing REDIRECT parses as false.
				String activityResponseInMadex = activity.getActivity(
						activityCode, request, spikeService, persistSettings);
				// Read out For Redirection Request
				Map valueMap = MadexParserUtils
						.stringToHashTable(activityResponseInMadex);
				if (Boolean.parseBoolean((String) valueMap.get("REDIRECT"))) {
					String path = (String) valueMap.get("PATH");
					response.sendRedirect("/m/" + path);
					return;
				} else {
					out = response.getWriter();
					out.print(activityResponseInMadex);
					return;

				}

			} catch (Exception exception) {
				// Any exception from the activity or the parsing is answered with the CDE:1
				// message.
				exception.printStackTrace();
				out = response.getWriter();
				if (response == null) {
					out = response.getWriter();
				}
				out.print(
						"STATUS:FALSE;MSG:Unable To Access Spike Server Temporarily Due To Overload. Try Again Shortly;CDE:1;");

			} finally {
				// The writer is closed only if it was obtained, which is not the case after a
				// redirect.
				if (response != null && out != null) {
					out.close();
				}
			}
		} else {
			PrintWriter out = null;
			out = response.getWriter();
			// The ab parameter is echoed back in the CDE:200 refusal. Both echoed values are
			// escaped, and "UnknownID" is used when ab is absent.
			String licenseId = request.getParameter("ab");
			if (licenseId == null) {
				licenseId = "UnknownID";
			}
			String activityResponseInMadex = "STATUS:FALSE;MSG:Your Account is restricted from making this request-"
					+ escapeHtml(activityCode)
					+ "#"
					+ escapeHtml(licenseId)
					+ ";CDE:200;";
			try {
				out.print(activityResponseInMadex);
			} finally {
				out.close();
			}
		}
	}

	/**
	 * Returns the activity's output. An unregistered id gives "Activity Not Found or Installed". A
	 * refused one gives a login-link message for ajax, and otherwise the "home" activity's output.
	 */
	private StringBuilder executeActivity(String activityId,
			HttpServletRequest request, HttpServletResponse response,
			boolean ajax) throws IOException {
		StringBuilder responseBuffer = new StringBuilder();
		WebSpikeActivity activity = HarmonyActivityRegistry.get(activityId);
		if (activity != null) {
			if (activity.authorizeActivity(request)) {
				responseBuffer.append(HarmonyActivityRegistry.get(activityId)
						.getActivity(activityId, request, spikeService,
								persistSettings));
			} else {
				if (ajax) {
					return new StringBuilder()
							.append("Please Visit The <a href=\"?pid=home\">Login Page</a> and Login Again");
				} else {
					responseBuffer.append(HarmonyActivityRegistry
							.get("home").getActivity("home", request,
									spikeService, persistSettings));
				}
			}

		} else {
			responseBuffer.append("Activity Not Found or Installed");
		}

		return responseBuffer;
	}

	// Idea: Same Task Can Be Done With A Simple replace on the found activity
	// String...
	private String replaceActivityBinding(String read, String activity,
			Object webObject) {

		// Splices webObject in place of the first occurrence of activity, so activity must occur
		// in read. For example, "a[activity{x}]b" with "Hi" gives "aHib"; webObject is
		// concatenated, so null becomes "null".
		String b4issue = read.substring(0, read.indexOf(activity));
		int startAfterIssueIndex = read.indexOf(activity) + activity.length();
		String afterIssue = read.substring(startAfterIssueIndex);
		return b4issue + webObject + afterIssue;
	}

	private String processInternalActivity(String read,
			HttpServletRequest request) {
		StringBuilder buf = new StringBuilder();

		// All markers are collected before any replacement. A repeated marker is listed once per
		// occurrence, and each pass replaces the earliest remaining copy.
		Matcher matcher = ACTPAT.matcher(read);
		List<String> activities = new ArrayList<String>();

		// Read Multi-Link Instances of the activity markers
		while (matcher.find()) {
			activities.add(matcher.group());
		}
		if (!activities.isEmpty()) {
			for (String activity : activities) {

				Matcher activitySubMatcher = INNERACTID.matcher(activity);
				if (activitySubMatcher.find()) {
					// Only double quotes are stripped: <activity id="today"/> yields today, while
					// "[activity{today}]" yields "{today}" with its braces kept.
					String activityId = activitySubMatcher.group().replaceAll(
							"\"", "");
					WebSpikeActivity webActivity = HarmonyActivityRegistry
							.get(activityId);
					// Unregistered and unauthorized markers are both replaced with an empty
					// string.
					if (webActivity != null) {
						if (webActivity.authorizeActivity(request)) {
							read = replaceActivityBinding(
									read,
									activity,
									webActivity.getActivity(activityId, request,
											spikeService, persistSettings));
						} else {
							read = replaceActivityBinding(read, activity, "");
						}

					} else {
						read = replaceActivityBinding(read, activity, "");
					}
				}
			}
			buf.append(read);
		} else {
			buf.append(read);
		}
		return buf.toString();
	}
	

	/**
	 * Returns a short description of the servlet.
	 * 
	 * @return a String containing servlet description
	 */
	public final String getServletInfo() {
		return "Short description";
	}
}
