/*
 * Base for web activities that render an HTML template stored as a class-path resource beside the
 * subclass. A page is read line by line; activity tags found with the servlet's patterns are
 * looked up in HarmonyActivityRegistry, authorized against the request, and replaced by that
 * activity's own output, which lets pages nest one another. getObjectInteractiveStream also fills
 * bean placeholders from a value map merged with a session map stored under getBinder().
 * Authorization, the current user and the login check all read the session attribute "username".
 * Reflection helpers copy request parameters into setters and getter values into a map, and thin
 * wrappers reach the bridge data operations and remote URLs.
 */
package com.daldevex.harmony.plugin.web;

import com.daldevex.data.operations.bridge.AbstractBridgeOperation;
import com.daldevex.data.operations.bridge.BridgeSettings;
import com.daldevex.data.operations.data.ReadingDataOperation;
import com.daldevex.data.operations.data.WritingDataOperation;
import com.daldevex.data.utils.CommonDataUtils;
import com.daldevex.harmony.HarmonySyncAPIConnector;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.http.HttpServletRequest;

/**
 * Adapter for Creating static web content
 *
 * Use this class to allow you to quickly create pages which will be displayed
 * in a html form.
 */
public abstract class AbstractWebActivity implements WebSpikeActivity {

    /**
     * Opens the HTML resource named after this class.
     *
     * @return a reader over the page, or null if it cannot be opened
     */
    public BufferedReader getWebStream() {
        try {
            // The resource is resolved relative to the subclass's package, so a class LoginPage
            // loads LoginPage.html from its own package, read with the platform default charset. A
            // missing resource gives a null stream, wrapping it throws, and the catch turns that
            // into a null reader.
            InputStream in = this.getClass().getResourceAsStream(this.getClass().getSimpleName() + ".html");
            BufferedReader readIn = new BufferedReader(new InputStreamReader(in));
            return readIn;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public boolean authorizeActivity(HttpServletRequest request) {
        // A request is allowed only when its session holds a non-null username attribute;
        // subclasses that serve everyone override this.
        return isLoggedIn(request);
    }

    public Long getCurrentUserId(HttpServletRequest request) {
        // getSession(true) creates a session when none exists, so a first request gets null rather
        // than an error; the stored attribute must be a Long or the cast throws.
        Long ukId = (Long) request.getSession(true).getAttribute("username");
        return ukId;
    }

    /**
     * Sets the String, Integer, Long and Boolean fields of the object from the
     * request parameters of the same name. Other types need to be handled
     * elsewhere.
     *
     * @param object the object to fill
     * @param request the request holding the parameters
     * @return the same object
     */
    public Object introspect(Object object, HttpServletRequest request) {
        try {
            // Only fields declared on the runtime class itself are visited, not inherited ones.
            Field[] ifields = object.getClass().getDeclaredFields();

            for (Field cf : ifields) {
                Class ctype = cf.getType();
                String fname = cf.getName();

                Object value = null;

                // Primitive int, long and boolean fields do not equal these wrapper classes, so
                // they are never set from the request.
                if (ctype.equals(String.class)) {
                    value = request.getParameter(fname);
                }

                // A missing parameter makes parseInt or parseLong throw NumberFormatException, as
                // does text such as "12a"; the catch leaves value null so that field is skipped.
                try {
                    if (ctype.equals(Integer.class)) {
                        String ivalueStr = request.getParameter(fname);
                        value = Integer.parseInt(ivalueStr);
                    }

                    if (ctype.equals(Long.class)) {
                        String ivalueStr = request.getParameter(fname);
                        value = Long.parseLong(ivalueStr);
                    }
                } catch (NumberFormatException ex) {
                }

                // Boolean.parseBoolean never throws: an absent parameter or any text other than
                // "true" in any case gives false, so every Boolean field is always written.
                if (ctype.equals(Boolean.class)) {
                    String ivalueStr = request.getParameter(fname);
                    value = Boolean.parseBoolean(ivalueStr);
                }

                if (value != null) {
                    // The setter name is set plus the capitalised field name, e.g. field price of
                    // type Integer needs a public setPrice(Integer); getMethod sees only public
                    // methods, and a missing setter throws to the outer catch, which ends the loop
                    // and leaves later fields unset.
                    Method method = object.getClass().getMethod("set" + cf.getName().substring(0, 1).toUpperCase() + cf.getName().substring(1), cf.getType());
                    if (method != null) {
                        method.setAccessible(true);

                        System.out.println("Introspecting..." + method.getName() + " with : " + value);
                        method.invoke(object, value);
                    }
                }

            }

        } catch (Exception securityException) {
            securityException.printStackTrace();
        }

        return object;
    }

    public Map<String, Object> mapObject(Object object) {

        // Keys are field names; fields whose getter returns null are left out, so a null object or
        // one with all null values gives an empty map.
        Map map = new HashMap();
        if (object == null) {
            return map;
        }
        Field[] ifields = object.getClass().getDeclaredFields();

        for (Field cf : ifields) {
            Class ctype = cf.getType();
            String fname = cf.getName();
            // serialVersionUID is skipped so that no getter is sought for it; the name check
            // ignores case.
            if(fname.equalsIgnoreCase("serialVersionUID")){
                continue;
            }
            
            try {
               
                // The getter name is get plus the capitalised field name, e.g. createdOn needs
                // getCreatedOn(); a field with no public getter of that form throws here, the
                // trace is printed, and only that field is skipped because this catch sits inside
                // the loop.
                Method method = object.getClass().getMethod("get" + cf.getName().substring(0, 1).toUpperCase() + cf.getName().substring(1));
                if (method != null) {
                    method.setAccessible(true);
                    Object obj = method.invoke(object);
                    
                    if(obj != null){
                        // Date values are stored as text in the yyyy/MM/dd HH:mm pattern rather
                        // than as Date objects; every other value is stored as the getter returned
                        // it.
                        if(ctype.equals(Date.class)){
                                map.put(fname, CommonDataUtils.formatDate((Date) obj, "yyyy/MM/dd HH:mm"));
                        }else{
                            map.put(fname, obj);
                        }
                    }
                }

            } catch (Exception illegalAccessException) {
                illegalAccessException.printStackTrace();
            }

        }

        return map;
    }

    public boolean isLoggedIn(HttpServletRequest request) {
        Long uekey = (Long) request.getSession(true).getAttribute("username");
        return uekey != null;
    }

    
    /**
     * The id is taken from a placeholder already matched by INTERACTIVE_PAT; e.g. in $bean_total_$
     * the lookbehind finds _total_, and in [bean id={total}] it finds {total}.
     */
    public static final Pattern INTERACTIVE_ID = Pattern.compile("[{]\\w+[}]|\"\\w+\"|\\-\\w+\\-|(?<=bean)_\\w+_");     // matches {id}, "id", -id- or _id_ after bean
    /**
     * Seven spellings name the same key, e.g. <bean id="name"/>, [bean{name}], [bean={name}],
     * [bean id={name}], $bean-name-$, $bean_name_$ and __bean_name__ all refer to name.
     */
    public static final Pattern INTERACTIVE_PAT = Pattern.compile(
            "<bean id=\"\\w+\"/>"
            + "|\\[bean[{]\\w+[}]\\]"
            + "|\\[bean=[{]\\w+[}]\\]"
            + "|\\[bean id=[{]\\w+[}]\\]"
            + "|\\$bean\\-\\w+\\-\\$"
            + "|\\$bean_\\w+_\\$"
            + "|__bean_\\w+__");

    /**
     * Renders the template with activity tags expanded but bean placeholders left as written; an
     * unreadable template gives empty text.
     */
    public String getContentStream(String idd, HttpServletRequest request, HarmonySyncAPIConnector shopInfo, BridgeSettings dataSettings) {
        try {
            StringBuilder buf = new StringBuilder();

            String read = "";
            BufferedReader readin = getWebStream();

            if (readin == null) {
                return "";
            }

            // Blank lines are dropped and each kept line is trimmed, then joined with no
            // separator, so lines "<p>" and " Hi " become "<p>Hi"; templates must not rely on line
            // breaks or leading spaces.
            while ((read = readin.readLine()) != null) {
                if (read.replaceAll("\n", "").replaceAll("\r", "").replaceAll("\r\n", "").trim().isEmpty()) {
                    continue;
                }

                read = read.replaceAll("\n", "").replaceAll("\r", "").replaceAll("\r\n", "").trim();

                // All tags on the line are collected before any replacement, so the matcher scans
                // the unmodified line.
                Matcher m = HarmonyEnterpriseMessageEngineServlet.ACTPAT.matcher(read);    // check for occurrences one by one till end of line
                List<String> activities = new ArrayList<String>();

                while (m.find()) {
                    activities.add(m.group());
                }

                if (!activities.isEmpty()) {

                    for (String activity : activities) {
                        Matcher m1 = HarmonyEnterpriseMessageEngineServlet.INNERACTID.matcher(activity);
                        if (m1.find()) {
                            String activityId = m1.group().replaceAll("\"", "");
                            WebSpikeActivity webActivity = HarmonyActivityRegistry.get(activityId);
                            if (webActivity != null) {

                                // A tag the request may not see is replaced by empty text, so the
                                // rest of the page still renders.
                                if (webActivity.authorizeActivity(request)) {
                                    read = replaceActivityBinding(read, activity, webActivity.getActivity(activityId, request, shopInfo, dataSettings));
                                } else {
                                    read = replaceActivityBinding(read, activity, "");
                                }
                            } else {
                                read = read.replaceAll(activity, "Activity Not Found");
                            }
                        }
                    }
                    buf.append(read);
                } else // no activity on line -- continue normally
                {
                    buf.append(read);
                }

            }
            return buf.toString();
        } catch (IOException exp) {
        }
        return "";
    }

    
    /**
     * Replaces only the first occurrence of activity in read by the string form of webObject, e.g.
     * "a[X]b" with "[X]" and "42" gives "a42b". The activity text must still be present, or
     * indexOf gives -1 and substring throws. A tag repeated on a line is listed once per
     * occurrence, so successive calls replace the copies from left to right.
     */
    private String replaceActivityBinding(String read, String activity, Object webObject) {
        String b4issue = read.substring(0, read.indexOf(activity));
        int startAfterIssueIndex = read.indexOf(activity) + activity.length();
        String afterIssue = read.substring(startAfterIssueIndex);
        return b4issue + webObject + afterIssue;
    }

    /**
     * Escapes the five characters special in HTML text and attributes, e.g. Tom & "Jo" becomes Tom
     * &amp; &quot;Jo&quot;; String.valueOf turns any object, null included, into text.
     */
    private static String escapeHtml(Object value) {
        String text = String.valueOf(value);
        StringBuilder out = new StringBuilder(text.length());
        for (char c : text.toCharArray()) {
            switch (c) {
                case '<': out.append("&lt;"); break;
                case '>': out.append("&gt;"); break;
                case '&': out.append("&amp;"); break;
                case '"': out.append("&quot;"); break;
                case '\'': out.append("&#39;"); break;
                default: out.append(c);
            }
        }
        return out.toString();
    }


    /**
     * Renders the page, expanding activity tags and filling bean placeholders
     * from the given map merged with the session map stored under the binder.
     */
    public String getObjectInteractiveStream(Map<String, Object> objectActivityMap, HttpServletRequest request, HarmonySyncAPIConnector shopInfo, BridgeSettings dataSettings) {

        // The session map under getBinder() is merged into the caller's map, which changes in
        // place; on a shared key the session value wins because putAll runs last. With no session
        // map only the caller's values are used.
        Map<String, Object> attMap = (Map<String, Object>) request.getSession(true).getAttribute(getBinder());

        if(attMap != null){
            objectActivityMap.putAll(attMap);
        }
        
        try {
            StringBuilder buf = new StringBuilder();

            String read = "";
            BufferedReader readin = getWebStream();

            if (readin == null) {
                return "";
            }

            while ((read = readin.readLine()) != null) {
                read = read.replaceAll("\n", "").replaceAll("\r", "").replaceAll("\r\n", "").trim();
                if (read.replaceAll("\n", "").replaceAll("\r", "").replaceAll("\r\n", "").trim().isEmpty()) {
                    continue;
                }

                Matcher m = HarmonyEnterpriseMessageEngineServlet.ACTPAT.matcher(read);    // check for occurrences one by one till end of line
                List<String> activities = new ArrayList<String>();

                while (m.find()) {
                    activities.add(m.group());
                }

                // Activity tags are expanded before bean placeholders, so placeholders that appear
                // in an activity's output are filled in as well.
                if (!activities.isEmpty()) {

                    for (String activity : activities) {
                        Matcher m1 = HarmonyEnterpriseMessageEngineServlet.INNERACTID.matcher(activity);
                        if (m1.find()) {
                            String activityId = m1.group().replaceAll("\"", "");
                            WebSpikeActivity webActivity = HarmonyActivityRegistry.get(activityId);
                            if (webActivity != null) {

                                if (webActivity.authorizeActivity(request)) {
                                    String webObject = webActivity.getActivity(activityId, request, shopInfo, dataSettings);

                                    read = replaceActivityBinding(read, activity, webObject);
                                } else {
                                    read = replaceActivityBinding(read, activity, "");
                                }
                            } else {
                                // An id with no registered activity is replaced in place by the
                                // literal text Activity Not Found.
                                read = replaceActivityBinding(read, activity, "Activity Not Found");
                            }
                        }
                    }

                    Matcher mbean = INTERACTIVE_PAT.matcher(read);
                    List<String> mbeanactivities = new ArrayList<String>();

                    while (mbean.find()) {
                        String tt = mbean.group();
                        mbeanactivities.add(tt);
                    }
                    if (!mbeanactivities.isEmpty()) {
                        for (String activity : mbeanactivities) {
                            Matcher mbean1 = INTERACTIVE_ID.matcher(activity);
                            if (mbean1.find()) {
                                // Delimiters are stripped from the whole key, including
                                // underscores and hyphens inside it: {first_name} looks up
                                // firstname and "unit-cost" looks up unitcost.
                                String activityId = mbean1.group().replaceAll("\"", "").replaceAll("[{]", "").replaceAll("[}]", "").replaceAll("_", "").replaceAll("-", "");
                                Object webObject = objectActivityMap.get(activityId);
                                if (webObject != null) {
                                    // Values are HTML-escaped before insertion, so a value a<b
                                    // appears as a&lt;b; keys missing from the map render as empty
                                    // text.
                                    read = replaceActivityBinding(read, activity, escapeHtml(webObject));
                                } else {
                                    read = replaceActivityBinding(read, activity, "");
                                }
                            }
                        }
                        buf.append(read);
                    } else // no activity on line -- continue normally
                    {
                        buf.append(read);
                    }
                } else {

                    // Lines without activity tags get the same placeholder pass as above.
                    Matcher mbean = INTERACTIVE_PAT.matcher(read);
                    List<String> mbeanactivities = new ArrayList<String>();

                    while (mbean.find()) {
                        String tt = mbean.group();
                        mbeanactivities.add(tt);
                    }
                    if (!mbeanactivities.isEmpty()) {
                        for (String activity : mbeanactivities) {
                            Matcher mbean1 = INTERACTIVE_ID.matcher(activity);
                            if (mbean1.find()) {
                                String activityId = mbean1.group().replaceAll("\"", "").replaceAll("[{]", "").replaceAll("[}]", "").replaceAll("_", "").replaceAll("-", "");
                                Object webObject = objectActivityMap.get(activityId);
                                if (webObject != null) {
                                    read = replaceActivityBinding(read, activity, escapeHtml(webObject));
                                } else {
                                    read = replaceActivityBinding(read, activity, "");
                                }
                            }
                        }
                        buf.append(read);
                    } else {
                        buf.append(read);
                    }
                }
            }

            return buf.toString();
        } catch (IOException iOException) {
            // An I/O failure while reading prints its trace and the method returns empty text,
            // dropping any part already built.
            iOException.printStackTrace();
        }

        return "";
    }

    /**
     * Returns the page with the feedback tag replaced by the given text.
     *
     * @param feedback feedback to show
     * @return the page content, or "ERROR" if it cannot be read
     */
    @Deprecated
    public String getFeedbackStream(String feedback) {

        // Every literal <feedback/> on a line is replaced, since String.replace does no regex;
        // lines are trimmed, blank ones dropped and the rest joined without separators, and an I/O
        // failure returns "ERROR".
        try {
            StringBuilder buf = new StringBuilder();

            String read = "";
            BufferedReader readin = getWebStream();

            while ((read = readin.readLine()) != null) {
                if (read.replaceAll("\n", "").replaceAll("\r", "").replaceAll("\r\n", "").trim().isEmpty()) {
                    System.out.println("Ignoring Lines");
                    continue;
                }

                read = read.replaceAll("\n", "").replaceAll("\r", "").replaceAll("\r\n", "").trim();
                if (read.contains("<feedback/>")) {
                    buf.append(read.replace("<feedback/>", feedback));
                } else {
                    buf.append(read);
                }

            }

            return buf.toString();
        } catch (IOException exp) {
        }

        return "ERROR";

    }

    @Override
    public String getActivity(String id, HttpServletRequest request, HarmonySyncAPIConnector spikeService, BridgeSettings dataSettings) {
        // The activity output of such a page is its rendered template, which is how one template
        // embeds another through an activity tag.
        return getContentStream(id, request, spikeService, dataSettings);
    }

    public Boolean write(WritingDataOperation writeOps, BridgeSettings transactObj) {
        // A new bridge operation bound to the given settings is built on each call, and its write
        // result is returned.
        AbstractBridgeOperation<Boolean> ops = new AbstractBridgeOperation<Boolean>(transactObj);
        return ops.write(writeOps);
    }

    @SuppressWarnings("unchecked")
    public <T> T read(ReadingDataOperation<T> readOps, BridgeSettings transactObj) {
        // As with write, a fresh bridge operation typed to the caller's result is built per call
        // and its read result returned.
        AbstractBridgeOperation<T> ops = new AbstractBridgeOperation<T>(transactObj);
        return ops.read(readOps);
    }

    public void addActivity(WebSpikeActivity act) {
        HarmonyActivityRegistry.get().register(act);
    }

    public final String readWebActivity(String appUrl, String data) throws Exception {
        URL url = new URL(appUrl);
        URLConnection conn = url.openConnection();
        // Enabling output before writing makes an HTTP connection send a POST with data as the
        // body; the response is read only after the flush.
        conn.setDoOutput(true);
        conn.setDoInput(true);

        OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());

        wr.write(data);
        wr.flush();

        BufferedReader rd = new BufferedReader(new InputStreamReader(conn.getInputStream()));

        String response = "";
        StringBuilder buf = new StringBuilder();
        while ((response = rd.readLine()) != null) {

            // Each line gets a trailing newline and the last one is removed below, so lines "a"
            // and "b" return "a\nb" with no final break.
            buf.append(response).append("\n");

        }

        buf.deleteCharAt(buf.length() - 1);
        return buf.toString();

    }

}
