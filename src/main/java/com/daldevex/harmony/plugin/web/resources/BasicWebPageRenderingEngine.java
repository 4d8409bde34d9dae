/*
 * Renders a Module for one servlet request. render checks authorization, loads the module's HTML
 * page as a template and runs the module on it. It then parses the output as a Madex key/value
 * string, so that a redirect or wicket-redirect key ends in a client redirect or a server-side
 * forward. Pages are searched in this order: the module's resource folder in the web app, then a
 * page named after the module class, then an HTML resource beside the class on the classpath.
 */
package com.daldevex.harmony.plugin.web.resources;

import com.daldevex.data.madex.MadexParserUtils;
import com.daldevex.data.operations.bridge.BridgeSettings;
import com.daldevex.harmony.plugin.web.Module;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.util.Map;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public final class BasicWebPageRenderingEngine implements Serializable {

    private final HttpServletResponse response;
    private final HttpServletRequest requestEx;
    private final ServletContext sctx;
    private final BridgeSettings settings;

    public BasicWebPageRenderingEngine(HttpServletResponse response, HttpServletRequest requestEx, ServletContext sctx, BridgeSettings settings) {
        this.response = response;
        this.requestEx = requestEx;
        this.sctx = sctx;
        this.settings = settings;
    }

    /**
     * Returns the page body, or "" when it has already redirected or forwarded the response, or
     * "ERROR" when a servlet or I/O exception occurs. Callers should write output only in the
     * first case.
     */
    public final String render(Module module) {
        String associatedContent = "";
        try {

            // An unauthorized module is sent to the login page before any template is read or the
            // module is run.
            if (module.isAuthorized(requestEx, settings) == false) {

                response.sendRedirect("/web/LoginUser");
                return "";
            } else {
                associatedContent = processHTMLPageResource(module, "");
            }
            String activityResponseInMadex = module.executeModule(associatedContent, sctx, requestEx, settings);

            // Every module output is parsed as a Madex map. Only the redirect and wicket-redirect
            // keys are checked, and plain HTML is returned unchanged when neither key is present.
            Map valueMap = MadexParserUtils.stringToHashTable(activityResponseInMadex);
            if (valueMap.containsKey("redirect")) {
                String path = (String) valueMap.get("redirect");
                System.out.println("Redirect Map: " + path);
                response.sendRedirect(path);
                return "";
            } else if (valueMap.containsKey("wicket-redirect")) {
                String path = (String) valueMap.get("wicket-redirect");
                System.out.println("Redirect Wicket Map: " + path);
                RequestDispatcher disp = requestEx.getRequestDispatcher(path);
                disp.forward(requestEx, response);
                return "";
            }
            return activityResponseInMadex;
        } catch (ServletException servletException) {
            return "ERROR";
        } catch (IOException iOException) {
            return "ERROR";
        }
    }

    /**
     * Reads the html page bundled next to the module class, skipping blank
     * lines.
     *
     * @param pathId value returned when the page cannot be read
     * @param moduleClass class whose simple name names the page
     * @return the page content, or pathId
     */
    private String getWebStream(final String pathId, Class moduleClass) {
        try {

            InputStream in = moduleClass.getResourceAsStream(moduleClass.getSimpleName() + ".html");
            if (in == null) {
                return pathId;
            }
            BufferedReader readin = new BufferedReader(new InputStreamReader(in));
            try {
                StringBuilder buf = new StringBuilder();
                String read = "";
                while ((read = readin.readLine()) != null) {
                    // readLine already removes line endings, so in effect this skips lines that
                    // are empty after trimming. Kept lines are joined with no separator.
                    if (read.replaceAll("\n", "").replaceAll("\r", "").replaceAll("\r\n", "").trim().isEmpty()) {

                        continue;
                    }

                    buf.append(read);
                }
                return buf.toString();
            } finally {
                readin.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pathId;
    }

    /**
     * render passes an empty path, so the first lookup is resourcePage + "/.html". It usually
     * fails, and the class-named page is used, for example "/pages/InvReport.html" for a class
     * named InvReport in the default folder.
     */
    private final String processHTMLPageResource(Module module, String path) throws ServletException, IOException {

        String resourcePage = "/pages";

        // Modules that are not AbstractWebPageModule always use /pages. Others choose their
        // folder, as BasicRecordTableComponent does with /components.
        if (module instanceof AbstractWebPageModule) {
            AbstractWebPageModule md = (AbstractWebPageModule) module;
            resourcePage = md.getResourcePath();
        }

        String resourceFile = sctx.getRealPath(resourcePage + "/" + path + ".html");

        File f = new File(resourceFile);
        try {
            if (f.exists() == false) {
                System.out.println(module.getClass().getSimpleName() + ", Non Exists Page: " + resourcePage + ". " + resourceFile);
                resourceFile = sctx.getRealPath(resourcePage + "/" + module.getClass().getSimpleName() + ".html");
                f = new File(resourceFile);
                if (f.exists() == false) {
                    // When neither page exists in the web app, the classpath copy is used. If that
                    // is also missing, the path itself, here "", is returned as the template.
                    String webstream = getWebStream(path, module.getClass());
                    return webstream;
                }

            }

            FileInputStream fin = new FileInputStream(f);

            BufferedReader readIn = new BufferedReader(new InputStreamReader(fin));

            try {
                StringBuilder pgbuf = new StringBuilder();
                String read = "";
                // Lines are joined with no newline between them, so the markup must not rely on
                // line breaks, for example inside script blocks that use // comments.
                while ((read = readIn.readLine()) != null) {
                    pgbuf.append(read);
                }
                return pgbuf.toString();
            } finally {
                readIn.close();
            }
        } catch (FileNotFoundException fileNotFoundException) {
            fileNotFoundException.printStackTrace();
            return path;
        }
    }
}
