/*
 * Routes GET and POST requests either to a registered module or to a file under the templates
 * folder of the working directory. When no act parameter is given, processRequest takes the
 * activity code from the path after the servlet base, redirects bare and trailing-slash paths, and
 * sends an empty remainder to the registry's home module. Module calls follow a fixed order:
 * processHTMLPageResource loads a page template, isAuthorized gates the call, and executeModule
 * returns a string that MadexParserUtils parses into a key map. Keys in that map can turn the
 * answer into a redirect, forward, file download or stream instead of plain text. Static paths are
 * served by processResourceRequest (text, line by line) or processStreamResourceRequest (binary
 * chunks), which both open files only through getPathStream.
 */
package com.daldevex.harmony.plugin.web;

import com.daldevex.data.madex.MadexParserUtils;
import com.daldevex.data.operations.bridge.BridgeSettings;
import com.daldevex.harmony.HarmonyWebService;
import com.daldevex.harmony.plugin.web.activities.json.StockerResponse;
import com.daldevex.harmony.plugin.web.resources.AbstractWebPageModule;
import com.daldevex.harmony.plugin.web.resources.ModuleStream;
import com.daldevex.harmony.plugin.web.resources.PingModule;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.lf5.util.StreamUtils;

/**
 * Fields are set once in the constructor and only read afterwards; nothing per request is stored
 * on the instance, so concurrent requests share no mutable state here.
 */
public class ModuleEngineServlet extends HttpServlet {

    /**
     * Passed unchanged to every isAuthorized, executeModule and getStream call and to
     * AbstractWebPageModule.addCookie.
     */
    private BridgeSettings settings;
    private HarmonyWebService spikeService;
    /**
     * Handed to the boot loader in init as the source the activity modules are loaded from.
     */
    private File sourceMain;

    /**
     * There is no no-argument constructor, so the container cannot create this servlet from a
     * declaration; it has to be built in code and registered as an instance.
     */
    public ModuleEngineServlet(BridgeSettings settings, 
            HarmonyWebService spikeService, File sourceMain) {
        this.settings = settings;
        this.spikeService = spikeService;
        this.sourceMain = sourceMain;
    }

    @Override
    public void init() throws ServletException {
        super.init();
    }

    @Override
    public void init(ServletConfig config) throws ServletException {
        // Must run first, because GenericServlet stores the config here and later
        // getServletContext calls depend on it.
        super.init(config);
        // Runs during init, which the container completes before any request reaches
        // processRequest, so modules registered under the activities package are available from
        // the first request.
        ModuleBootLoader webactBoot = new ModuleBootLoader();
        webactBoot.loadModulesInJar(ModuleRegistry.get(), config.getServletContext(),
                sourceMain, "com/daldevex/harmony/plugin/web/activities/");
    }

    /**
     * Creates a new Gson on each call; used only to build the NOT_AUTHORIZED JSON bodies.
     */
    public String writeJson(Object object) {
        Gson gs = new Gson();
        return gs.toJson(object);
    }

    /**
     * Shared by doGet and doPost; it is final, so subclasses cannot change the routing.
     */
    protected final void processRequest(HttpServletRequest requestEx, HttpServletResponse response)
            throws ServletException, IOException {
        String secure = requestEx.getParameter("secure");
        HttpServletRequest requestToUse = requestEx;
        String uriPath = requestToUse.getRequestURI();
        String urlPath = requestToUse.getRequestURL().toString();
        String headerInfoAjax = requestToUse.getHeader("X-Requested-With");
        boolean ajax = false;
        // Only an exact X-Requested-With value of XMLHttpRequest counts as ajax; this flag decides
        // between a login redirect and a JSON refusal.
        if(headerInfoAjax != null && headerInfoAjax.equals("XMLHttpRequest") ) {
            ajax = true;
        }

        // An act parameter skips all path parsing below, and subPath stays "" so an unknown code
        // falls through to the path dispatch module rather than the file branches.
        String activityCode = requestToUse.getParameter("act");
        String subPath = "";
        if (activityCode == null) {
            String servepath = requestToUse.getServletPath();
            String contextpath = requestToUse.getContextPath();
            String pathUrl = requestToUse.getRequestURI();
            // Example: with context path /app and servlet path /web, superPathUrl is "/app/web/"
            // and index is 9.
            String superPathUrl = contextpath + servepath + "/";
            int index = superPathUrl.length();
            // A request for "/app/web" (length 8, below 9) is redirected to "/app/web/" so that
            // relative links in served pages resolve under the servlet.
            if (pathUrl.length() < index) {
                System.out.println("Forwarding Path..." + superPathUrl);
                response.sendRedirect(superPathUrl);
                return;
            } else {
                // Check to see if get end with '/' character
                if (pathUrl.length() > index && pathUrl.charAt(pathUrl.length() - 1) == '/') {
                    // Ignore last '/'
                    String shtpathUrl = pathUrl.substring(0, pathUrl.length() - 1);
                    if (shtpathUrl.equalsIgnoreCase(pathUrl)) {
                    } else {
                        // Example: "/app/web/users/" is redirected to "/app/web/users"; the return
                        // below ends the request either way.
                        response.sendRedirect(shtpathUrl);
                    }
                    return;
                }
            }
            if (index > pathUrl.length()) {
                Module home = ModuleRegistry.get().getHomeModule();
                if (home == null) {
                    PrintWriter out = response.getWriter();
                    PingModule pingact = new PingModule();
                    String activityResponseInMadex
                            = pingact.executeModule(activityCode, getServletContext(), requestToUse, settings);
                    try {
                        out.print(activityResponseInMadex);

                    } finally {
                        out.close();
                    }
                    return;
                } else {
                    String associatedContent
                            = processHTMLPageResource(requestEx, response, home.getModuleId(), home);
                    PrintWriter out = null;
                    try {
                        response.setContentType("" + home.contentType() + ";charset=UTF-8");
                        if (!home.isAuthorized(requestToUse, settings)) {
                            System.out.println("Rescricted Path: " + activityCode);

                            out = response.getWriter();

                            // if not ajax then just give a location where to go
                            if (!ajax && home instanceof AbstractWebPageModule) {
                                response.sendRedirect("LoginUser");
                            } else {

                                try {
                                    out.print(
                                            writeJson(
                                            new StockerResponse("NOT_AUTHORIZED", false,
                                            "Not authorized to make this call. check login or role")));
                                } finally {
                                    out.close();
                                }
                            }
                            return;
                        } else {

                            String activityResponseInMadex
                                    = home.executeModule(associatedContent, getServletContext(), requestToUse, settings);

                            out = response.getWriter();

                            try {
                                out.print(activityResponseInMadex);
                            } finally {
                                out.close();
                            }
                        }
                    } catch (Exception exception) {
                        exception.printStackTrace();
                        out = response.getWriter();
                        out.print(home.getErrorResponse(exception));
                    }

                }
            }
            // Example: "/app/web/js/main.js" with index 9 gives subPath "js/main.js"; "/app/web/"
            // gives "".
            subPath = pathUrl.substring(index);
            if (subPath.isEmpty()) {
                this.getServletConfig();
                Module home = ModuleRegistry.get().getHomeModule();
                // Its just a ping test
                if(home == null) {
                    // With no home module registered, the base URL answers with PingModule output.
                    PingModule pingact = new PingModule();
                    String activityResponseInMadex
                            = pingact.executeModule(activityCode, getServletContext(), requestToUse, settings);
                    PrintWriter out = response.getWriter();
                    try {
                        out.print(activityResponseInMadex);

                    } finally {
                        out.close();
                    }
                    return;
                } else {
                    // The template is read before the authorization check, so page lookup and any
                    // addCookie side effect happen even for requests that are then refused.
                    String associatedContent
                            = processHTMLPageResource(requestEx, response, home.getModuleId(), home);
                    PrintWriter out = null;
                    try {
                        // The module's own content type is always sent with a UTF-8 charset
                        // suffix.
                        response.setContentType("" + home.contentType() + ";charset=UTF-8");
                        if (!home.isAuthorized(requestToUse, settings)) {
                            System.out.println("Rescricted Path: " + activityCode);

                            out = response.getWriter();

                            // if not ajax then just give a location where to go
                            if (!ajax && home instanceof AbstractWebPageModule) {
                                // The redirect target is relative, so it resolves against the
                                // current URL's directory.
                                response.sendRedirect("LoginUser");
                            } else {

                                // Ajax callers and non-page modules get a JSON StockerResponse
                                // instead of a redirect, which a script can inspect.
                                try {
                                    out.print(
                                            writeJson(
                                            new StockerResponse("NOT_AUTHORIZED", false,
                                            "Not authorized to make this call. check login or role")));
                                } finally {
                                    out.close();
                                }
                            }
                            return;
                        } else {

                            String activityResponseInMadex
                                    = home.executeModule(associatedContent, getServletContext(), requestToUse, settings);

                            // The module's answer doubles as a control message: its parsed keys
                            // are checked in order (redirect, file-download, stream), and only
                            // when none is present is the raw string printed.
                            Map valueMap = MadexParserUtils.stringToHashTable(activityResponseInMadex);
                            if (valueMap.containsKey("redirect")) {
                                String path = (String) valueMap.get("redirect");
                                System.out.println("Redirect Map: " + path);
                                response.sendRedirect(path);
                                return;
                            } else if (valueMap.containsKey("file-download")) {
                                // The value is used as a local file path; File.length is 0 for a
                                // missing file, and the FileInputStream then throws, which lands
                                // in the catch below.
                                String file = (String) valueMap.get("file-download");
                                String ctype = "application/octet-stream";
                                File fileout = new File(file);

                                response.setContentType(ctype);
                                response.setHeader("Content-Length", ""
                                        + fileout.length());
                                // SimpleDateFormat uses the JVM default locale and time zone, so
                                // day and month names follow that locale.
                                response.setHeader(
                                        "Date", new SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss z").format(new Date()));
                                response.setHeader(
                                        "Content-Disposition", "attachment; filename=" + fileout.getName());

                                FileInputStream ins = new FileInputStream(fileout);
                                ServletOutputStream out2 = response.getOutputStream();
                                StreamUtils.copyThenClose(ins, out2);
                                return;
                            } else if (valueMap.containsKey("stream")) {
                                // The key is passed back to the same home module, whose
                                // ModuleStream supplies the length, file name and data.
                                String streamKey = (String) valueMap.get("stream");
                                String ctype = "application/octet-stream";
                                response.setContentType(ctype);
                                ModuleStream mstream
                                        = home.getStream(streamKey, getServletContext(), requestToUse, settings);
                                response.setHeader("Content-Length", ""
                                        + mstream.getContentLengthInBytes());
                                response.setHeader(
                                        "Date", new SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss z").format(new Date()));
                                response.setHeader(
                                        "Content-Disposition", "attachment; filename=" + mstream.getStreamName());
                                ServletOutputStream out2 = response.getOutputStream();
                                StreamUtils.copyThenClose(mstream.getStream(), out2);
                                return;
                            }
                            out = response.getWriter();

                            try {

                                // getSession(true) creates a session if none exists, so a session
                                // id is always available for the cookie.
                                String cookieSession = requestEx.getSession(true).getId();
                                Cookie f = new Cookie(home.getModuleId(), cookieSession);
                                // 24 * 60 * 60 = 86400 seconds, so the cookie named after the home
                                // module id lasts one day.
                                f.setMaxAge(24 * 60 * 60);
                                response.addCookie(f);
                                out.print(activityResponseInMadex);
                            } finally {
                                out.close();
                            }
                        }
                    } catch (Exception exception) {
                        // Failures inside the home branch are logged and answered with the
                        // module's own getErrorResponse text.
                        exception.printStackTrace();
                        out = response.getWriter();
                        out.print(home.getErrorResponse(exception));
                    }
                    return;
                }

            }

            // Fixed folder prefixes pick the handler by folder before any module lookup;
            // "js/main.js" is read from templates/js/main.js.
            if (subPath.startsWith("js/")) {
                processJsRequest(requestEx, response, subPath);
                return;
            } else if (subPath.startsWith("css/")) {
                processCSSRequest(requestEx, response, subPath);
                return;
            } else if (subPath.startsWith("images/") || subPath.startsWith("img/")) {
                processImageRequest(requestEx, response, subPath);
                return;
            } else if (subPath.startsWith("fonts/")) {
                processFontsRequest(requestEx, response, subPath);
                return;
            }
            // Slashes are removed, not turned into separators: "users/list" becomes the activity
            // code "userslist".
            activityCode = subPath.replaceAll("/", "");
        }
        // A registry lookup by code; an act parameter value and a path-derived code are looked up
        // the same way.
        Module activity = ModuleRegistry.get(activityCode);

        if (activity == null) {
            // Paths with a file extension are served from the templates folder by their type,
            // anything else goes to the path dispatch module
            if (subPath.contains(".")) {

                if (subPath.endsWith(".css")) {
                    processCSSRequest(requestEx, response, subPath);
                    return;
                } else if (subPath.endsWith(".svg")) {
                    processSimpleSVGRequest(requestEx, response, subPath);
                    return;
                } else if (subPath.endsWith(".js")) {
                    processJsRequest(requestEx, response, subPath);
                    return;
                } else if (subPath.endsWith(".html") || subPath.endsWith(".htm") || subPath.endsWith(".xml")) {
                    processSimpleHTMLRequest(requestEx, response, subPath);
                    return;
                } else if (subPath.endsWith(".woff") || subPath.endsWith(".ttf") || subPath.endsWith(".eot") ||
                        subPath.endsWith(".woff2") || subPath.endsWith(".otf") ) {
                    processFontsRequest(requestEx, response, subPath);
                    return;
                } else {
                    // Extensions not listed above, such as "doc/manual.pdf", are also sent as
                    // binary octet-stream.
                    processFontsRequest(requestEx, response, subPath);
                    return;
                }
            } else {
                // The derived code is kept as the "params" request attribute so the path dispatch
                // module can read which path was asked for.
                requestToUse.setAttribute("params", activityCode);
                // If no path dispatch module is registered either, the method returns and the
                // client gets an empty response.
                activity = ModuleRegistry.get().getPathDispathModule();
            }
        }
        // if activity is still null then its just jumping out of here
        if(activity == null)
            return;
        
        // The authorization check comes before any template read or module call on this path.
        if (activity.isAuthorized(requestToUse, settings)) {
            // The activity code names the page to look for, for example
            // templates/pages/userslist.html, with the class-name fallbacks applied after it.
            String associatedContent
                    = processHTMLPageResource(requestEx, response, activityCode, activity);
            PrintWriter out = null;
            try {
                response.setContentType("" + activity.contentType() + ";charset=UTF-8");
                String activityResponseInMadex
                        = activity.executeModule(associatedContent, getServletContext(), requestToUse, settings);
                System.out.println("Is Ajax 3: " + ajax + ", home: " + activity.getClass().getSimpleName());
                // Only redirect, wicket-redirect and file-download change the output here; any
                // other answer is printed as text.
                Map valueMap = MadexParserUtils.stringToHashTable(activityResponseInMadex);
                if (valueMap.containsKey("redirect")) {
                    String path = (String) valueMap.get("redirect");
                    System.out.println("Redirect Map: " + path);

                    // sendRedirect makes the client issue a new request to the given path.
                    response.sendRedirect(path);
                    return;

                } else if (valueMap.containsKey("wicket-redirect")) {
                    String path = (String) valueMap.get("wicket-redirect");
                    System.out.println("Redirect Wicket Map: " + path);

                    // A forward is handled inside the server, so the browser's URL stays unchanged
                    // while the target writes the response.
                    RequestDispatcher disp = requestToUse.getRequestDispatcher(path);
                    disp.forward(requestEx, response);
                    return;

                }
                if (valueMap.containsKey("file-download")) {
                    String file = (String) valueMap.get("file-download");
                    String ctype = "application/octet-stream";
                    File fileout = new File(file);

                    response.setContentType(ctype);
                    response.setHeader("Content-Length", ""
                            + fileout.length());
                    response.setHeader(
                            "Date", new SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss z").format(new Date()));
                    response.setHeader(
                            "Content-Disposition", "attachment; filename=" + fileout.getName());

                    // Same download handling as the home branch: the value is a local file path
                    // sent as an attachment under its own name.
                    FileInputStream ins = new FileInputStream(fileout);
                    ServletOutputStream out2 = response.getOutputStream();
                    StreamUtils.copyThenClose(ins, out2);
                    return;
                } else if (valueMap.containsKey("stream")) {
                }

                // The writer is taken only now, after the download branches, which write to the
                // output stream instead.
                out = response.getWriter();

                out.print(activityResponseInMadex);

            } catch (Exception exception) {
                // The module's error text becomes the body, and the finally block still closes the
                // writer.
                exception.printStackTrace();
                out = response.getWriter();
                out.print(activity.getErrorResponse(exception));
                return;
            } finally {
                // out is null when the response went out through a redirect, forward or output
                // stream, so close is skipped in those cases.
                if (response != null && out != null) {
                    out.close();
                }
            }
        } else {
            // Refused requests get a login redirect for non-ajax page modules and a JSON refusal
            // for everything else.
            PrintWriter out = null;
            System.out.println("Rescricted Path: " + activityCode);

            out = response.getWriter();

            // if not ajax then web pages go to the login page
            if (!ajax && activity instanceof AbstractWebPageModule) {
                // Unlike the home branches, this redirect returns before the writer is closed.
                response.sendRedirect("LoginUser");
                return;
            } else {

                try {
                    out.print(
                            writeJson(
                            new StockerResponse("NOT_AUTHORIZED", false,
                            "Not authorized to make this call. check login or role")));
                } finally {
                    out.close();
                }
            }
        }
    }

    /**
     * The text helpers differ only in the content type handed to processResourceRequest, which
     * copies the file line by line.
     */
    protected final void processJsRequest(HttpServletRequest requestEx, HttpServletResponse response, String path)
            throws ServletException, IOException {
        processResourceRequest(requestEx, response, path, "text/javascript");
    }

    protected final void processCSSRequest(HttpServletRequest requestEx, HttpServletResponse response, String path)
            throws ServletException, IOException {
        processResourceRequest(requestEx, response, path, "text/css");
    }
    
    protected final void processSimpleHTMLRequest(HttpServletRequest requestEx, HttpServletResponse response, String path)
            throws ServletException, IOException {
        processResourceRequest(requestEx, response, path, "text/html");
    }
    
    protected final void processSimpleSVGRequest(HttpServletRequest requestEx, HttpServletResponse response, String path)
            throws ServletException, IOException {
        processResourceRequest(requestEx, response, path, "image/svg+xml");
    }

    /**
     * Fonts and any unrecognized extension go through the binary stream copy, which keeps bytes
     * intact.
     */
    protected final void processFontsRequest(HttpServletRequest requestEx, HttpServletResponse response, String path)
            throws ServletException, IOException {
        processStreamResourceRequest(requestEx, response, path, "application/octet-stream");
    }

    protected final void processImageRequest(HttpServletRequest requestEx, HttpServletResponse response, String path)
            throws ServletException, IOException {
        // contains is used, not endsWith, so "img/photo.png.bak" is still sent as image/png;
        // anything without .png, .jpg or .gif becomes octet-stream.
        if (path.toLowerCase().contains(".png")) {
            processStreamResourceRequest(requestEx, response, path, "image/png");
        } else if (path.toLowerCase().contains(".jpg")) {
            processStreamResourceRequest(requestEx, response, path, "image/jpeg");
        } else if (path.toLowerCase().contains(".gif")) {
            processStreamResourceRequest(requestEx, response, path, "image/gif");
        } else {
            processStreamResourceRequest(requestEx, response, path, "application/octet-stream");
        }
    }

    protected final void processVideoRequest(HttpServletRequest requestEx, HttpServletResponse response, String path)
            throws ServletException, IOException {
        if (path.toLowerCase().contains(".mp4")) {
            processStreamResourceRequest(requestEx, response, path, "video/mp4");
        } else {
            processStreamResourceRequest(requestEx, response, path, "video/mp4");
        }
    }

    /**
     * Reads the page named after the module class from the class path,
     * skipping blank lines.
     *
     * @param pathId returned when no such page can be read
     * @param moduleClass
     * @return
     */
    private String getWebStream(String pathId, Class moduleClass) {
        try {
            // A relative resource name is resolved against the class's own package, so a class Foo
            // looks for Foo.html beside Foo.class.
            InputStream in = moduleClass.getResourceAsStream(moduleClass.getSimpleName() + ".html");
            if (in == null) {
                return pathId;
            } else {
                BufferedReader readin = new BufferedReader(new InputStreamReader(in));
                try {
                    StringBuilder buf = new StringBuilder();
                    String read = "";
                    while ((read = readin.readLine()) != null) {
                        // Lines that are kept are joined with no separator, so "a", "", "b"
                        // becomes "ab".
                        if (!read.replaceAll("\n", "").replaceAll("\r", "").replaceAll("\r\n", "").trim().isEmpty()) {
                            buf.append(read);
                        }
                    }
                    return buf.toString();
                } finally {
                    readin.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any read error gives the caller the path id back in place of page content.
            return pathId;
        }
    }

    /**
     * Looks for the page template under templates plus the module's resource folder, trying the
     * path name, then the module class's simple name, then its superclass's simple name, then a
     * class-path HTML beside the class; if none is found it returns the path itself.
     */
    protected final String processHTMLPageResource(HttpServletRequest requestEx, HttpServletResponse response, String path, Module module)
            throws ServletException, IOException {
        // This is the extra directory where the resource must sit
        String resourcePage = "/pages";

        // This resource page could be modified by Web Modules.

        if (module instanceof AbstractWebPageModule) {
            // A web page module replaces the default "/pages" folder and sets its cookie on the
            // response before any template is looked up.
            AbstractWebPageModule md = (AbstractWebPageModule) module;
            resourcePage = md.getResourcePath();
            md.addCookie(requestEx, response, settings);
        }
        // Templates are found relative to the JVM working directory, not the web application's
        // folder.
        String pathdd = System.getProperty("user.dir") + System.getProperty("file.separator");

        // templates/pages/{moduleid}.html
        String resourceFile = pathdd + System.getProperty("file.separator") + "templates" + resourcePage + System.getProperty("file.separator") + path + ".html";
        // Example: with user.dir /srv/app and path "userslist", resourceFile is
        // /srv/app//templates/pages/userslist.html, since pathdd already ends with a separator.
        System.out.println("Resource File: " + resourceFile);
        File f = new File(resourceFile);
        try {
            // A path such as "../other/page" normalizes outside templates and falls through to the
            // class-name lookups instead of being read.
            if (!f.exists() || !isInsideFolder(new File(pathdd, "templates"), f)) {
                // By Default it is by module activity code
                System.out.println(module.getClass().getSimpleName() + ", Non Exists Page: " + resourcePage + ". " + resourceFile);
                // Just Try By Module class
                resourceFile = pathdd + System.getProperty("file.separator") + "templates" + resourcePage + System.getProperty("file.separator") + module.getClass().getSimpleName() + ".html";
                // Second try: a file named after the module class, for example
                // templates/pages/HomeModule.html.
                f = new File(resourceFile);
                if (!f.exists()) {
                    // Just Try on the by the superclass
                    resourceFile = pathdd + System.getProperty("file.separator") + "templates" + resourcePage + System.getProperty("file.separator") + module.getClass().getSuperclass().getSimpleName() + ".html";
                    // Third try: a file named after the direct superclass.
                    f = new File(resourceFile);
                    if (!f.exists()) {
                        // Last resort: the class-path page, which itself returns the path when
                        // nothing is found.
                        String webstream = getWebStream(path, module.getClass());
                        return webstream;
                    }
                }
            }
            // The file is read with the platform default charset.
            FileInputStream fin = new FileInputStream(f);
            BufferedReader readIn = new BufferedReader(new InputStreamReader(fin));
            try {
                StringBuilder pgbuf = new StringBuilder();
                String read = "";
                while ((read = readIn.readLine()) != null) {
                    // Lines are joined with no separator, and blank lines are kept, unlike
                    // getWebStream.
                    pgbuf.append(read);
                }
                return pgbuf.toString();
            } finally {
                readIn.close();
            }

        } catch (FileNotFoundException fileNotFoundException) {
            fileNotFoundException.printStackTrace();
        }
        // Reached only after a FileNotFoundException; the caller then receives the path name as
        // its content.
        return path;
    }

    /**
     * Streams images or large files in chunks
     *
     * @param requestEx
     * @param response
     * @param path
     * @param ctype
     * @throws ServletException
     * @throws IOException
     */
    protected final void processStreamResourceRequest(HttpServletRequest requestEx, HttpServletResponse response, String path, String ctype)
            throws ServletException, IOException {
        // The content type is set before the body is written, since headers cannot change once the
        // response is committed.
        response.setContentType(ctype);
        OutputStream out = null;
        InputStream in = null;
        try {
            // Just get the pathdata by its path
            out = response.getOutputStream();
            in = getPathStream(getServletContext(), path);
            // A missing file leaves an empty body; only a log line records it.
            if (in == null) {
                System.out.println("Resource Not Found HO! from path: " + path);
            } else {
                // Copies in 1024-byte chunks: a 2500-byte file is written as 1024, 1024 and 452
                // bytes.
                byte[] buffer = new byte[1024];
                int read = 0;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
                response.setStatus(200);
            }
        } catch (IOException iOException) {
            iOException.printStackTrace();
        } finally {
            if (in != null) {
                in.close();
            }
            if (out != null) {
                out.close();
            }
        }
    }

    protected final void processResourceRequest(HttpServletRequest requestEx, HttpServletResponse response, String path, String ctype)
            throws ServletException, IOException {
        // The content type is set even when the file turns out to be missing.
        response.setContentType(ctype);
        InputStream in = null;
        try {
            // Just get the pathdata by its path
            in = getPathStream(getServletContext(), path);
            if (in == null) {
                System.out.println("Resource Not Found HO!");
            } else {
                // The reader uses the platform default charset, and println ends each line with
                // the platform line separator, so line endings can differ from the file's.
                BufferedReader readIn = new BufferedReader(new InputStreamReader(in));
                // Response goes OKAY
                response.setStatus(200);
                String read = "";
                while ((read = readIn.readLine()) != null) {
                    // Each line is copied to the response
                    response.getWriter().println(read);
                }
            }
        } catch (IOException iOException) {
            iOException.printStackTrace();
            // On a read error, a "Not Found" line is appended after whatever was already written.
            response.getWriter().println("Not Found: " + path);
        } finally {
            // The writer is closed in every case, including a missing resource, which ends the
            // response with an empty body.
            response.getWriter().close();
            if (in != null) {
                in.close();
            }
        }
    }

    /**
     * "templates/" is relative, so it resolves against the working directory, the same base
     * processHTMLPageResource builds from user.dir.
     */
    private InputStream getPathStream(ServletContext cssContext, String cssPath) {
        String cssFolder = "templates/" + cssPath;
        File f = new File(cssFolder);
        // The containment check runs before exists, so paths outside templates return null whether
        // or not the file exists.
        if (!isInsideFolder(new File("templates"), f) || !f.exists()) {
            return null;
        }
        try {
            FileInputStream fin = new FileInputStream(f);
            return fin;
        } catch (FileNotFoundException fileNotFoundException) {
            fileNotFoundException.printStackTrace();
        }
        return null;
    }

    /**
     * Both paths are made absolute and normalized before comparing name elements:
     * "templates/css/a.css" is inside "templates", while "templates/../x" and "templatesX/a" are
     * not.
     */
    private static boolean isInsideFolder(File base, File file) {
        return file.getAbsoluteFile().toPath().normalize()
                .startsWith(base.getAbsoluteFile().toPath().normalize());
    }

    /**
     * GET and POST share one handler, so query and form parameters such as act are treated alike.
     */
    @Override
    protected void doGet(HttpServletRequest request, HttpServletResponse response)
            throws ServletException, IOException {
        processRequest(request, response);
    }

    @Override
    protected void doPost(HttpServletRequest request, HttpServletResponse response)
            throws ServletException, IOException {
        processRequest(request, response);
    }

    @Override
    public String getServletInfo() {
        return "Short description";
    }
}
