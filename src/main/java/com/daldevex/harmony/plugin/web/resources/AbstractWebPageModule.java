/*
 * Renders HTML page modules: it finds and reads template files, then fills placeholder tags in
 * them from maps, objects, the session, the request or other registered modules. The file loaders
 * first look in a templates folder under the working directory and, when no file exists, return
 * the page name or module id in place of content. Map binding works on plain text: a regex
 * collects every bean or mod tag, a key is cut out of each, and each tag's first remaining
 * occurrence is replaced by the value found. The dabar methods instead parse the template with
 * jsoup, fill one element marked with a dabar attribute, and return the body HTML.
 */
package com.daldevex.harmony.plugin.web.resources;

import com.daldevex.data.madex.MadexDataEncoder;
import com.daldevex.data.madex.MadexParserUtils;
import com.daldevex.data.operations.bridge.BridgeSettings;
import com.daldevex.data.utils.CommonDataUtils;
import com.daldevex.data.utils.MapsUtil;
import com.daldevex.email.MailBean;
import com.daldevex.harmony.plugin.web.Module;
import com.daldevex.harmony.plugin.web.ModuleRegistry;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.jsoup.Jsoup;
import org.jsoup.nodes.DataNode;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;
import org.jsoup.select.Elements;

public abstract class AbstractWebPageModule extends AbstractModule {


    /**
     * Calls AbstractModule's getModuleTitle directly, so the fixed title returned by this class's
     * own override is not used as the page title.
     */
    public String getPageTitle(HttpServletRequest request, BridgeSettings settings) {
        return super.getModuleTitle(request, settings);
    }

    /**
     * A no-op here; a subclass has to override it for any cookie to be set.
     */
    public void addCookie(HttpServletRequest request,
                          HttpServletResponse response,
                          BridgeSettings settings) {
    }

    /**
     * Every page module reports this same fixed title unless a subclass overrides it.
     */
    @Override
    public String getModuleTitle(HttpServletRequest request, BridgeSettings settings) {
        return "Store Harmony";
    }

    @Override
    public String contentType() {
        return "text/html";
    }

    public String getRootTemplate() {
        return "/pages/RootPage";
    }


    /**
     * Parses the template into a jsoup Document.
     */
    public final Document getDocumentDom(String moduleTemplate) {
        return Jsoup.parse(moduleTemplate);
    }

    /**
     * Use this when you want to interface with an internal bean (called Dabar Bean)
     *
     * @param moduleTemplate that contains the activity
     * @param dabarid String ID of your dabar bean
     * @param mappings your object whose values are bound into the template
     * @return moduleTemplate updated with the values from mappings
     */
    public final String interfaceWithDabarBean(String moduleTemplate,
                                               String dabarid,
                                               Object mappings) {
        // The object is first flattened into a string map by putObjectIntoMap, so every bound
        // value reaches the template as text.
        return interfaceWithDabarBean(moduleTemplate, dabarid, putObjectIntoMap(mappings));
    }

    /**
     * Use this when you want to interface a normal object with a normal template using bean tags.
     */
    public final String interfaceWithBean(String moduleTemplate, Object mappings) {
        return interfaceTemplateWithMap(putObjectIntoMap(mappings), moduleTemplate);
    }

    /**
     * With skipTemplate true, tags that find no key stay in the result as written instead of being
     * replaced by an empty string.
     */
    public final String interfaceWithBean(String moduleTemplate, Object mappings, boolean skipTemplate) {
        return interfaceTemplateWithMap(putObjectIntoMap(mappings), moduleTemplate, skipTemplate);
    }

    /**
     * Use this when you want to interface a list of objects with an internal dabar list (with sub beans)
     *
     * @param moduleTemplate that contains the activity
     * @param dabarid ID of the dabar module
     * @param list list of objects whose values are bound into the template
     * @return moduleTemplate updated from ID
     */
    public final String interfaceWithDabarList(String moduleTemplate,
                                               String dabarid,
                                               List<? extends Object> list) {
        // One map per list element, in list order, so the filled copies of the dabar element come
        // out in that order; an empty list leaves no copies and the element is simply removed.
        List<Map<String, Object>> mappingsList = new ArrayList<Map<String, Object>>();
        for (Object object : list) {
            Map<String, Object> items = putObjectIntoMap(object);
            mappingsList.add(items);
        }
        return interfaceWithDabarListBean(
                moduleTemplate,
                dabarid,
                mappingsList);

    }

    /**
     * Encodes the object into the Madex view string and parses that back into key/value pairs; the
     * copy into a new HashMap only widens the value type so the result fits the Object-valued
     * binding methods.
     */
    private Map<String, Object> putObjectIntoMap(Object obj) {
        String madexForm = MadexDataEncoder.encodeObjectToView(obj);
        Map<String, String> items = MadexParserUtils.stringToHashTable(madexForm);
        Map<String, Object> mappings = new HashMap<String, Object>();
        mappings.putAll(items);
        return mappings;
    }


    /**
     * Downloads and parses the page with a 10000 ms timeout and returns the outer HTML of the
     * first element with the class. No match and an I/O failure both return an empty string, so a
     * caller cannot tell them apart.
     */
    public final String loadExternalContentWithClass(URL url, String contentWrappingClass) {
        try {
            Document doc = Jsoup.parse(url, 10000);
            Elements divfoo = doc.getElementsByClass(contentWrappingClass);
            Element rep = divfoo.first();
            if (rep == null) {
                return "";
            }
            return rep.toString();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Same as the class-based loader, but selects the single element with the given id.
     */
    public final String loadExternalContentWithId(URL url, String contentWrappingId) {
        try {
            Document doc = Jsoup.parse(url, 10000);
            Element divfoo = doc.getElementById(contentWrappingId);
            if (divfoo == null) {
                return "";
            }
            return divfoo.toString();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * The scan does not stop at a match, so when several elements carry the dabar id (compared
     * ignoring case) the last one in document order is used; without a match the template is
     * returned unparsed and unchanged.
     */
    public final String interfaceWithDabarListBean(String moduleTemplate,
                                                   String dabarid,
                                                   List<Map<String, Object>> mappingsList) {
        Document doc = Jsoup.parse(moduleTemplate);
        Elements beans = doc.getElementsByAttribute("dabar");
        Element neededElement = null;
        for (Element element : beans) {
            String neededId = element.attr("dabar");
            if (neededId != null && neededId.equalsIgnoreCase(dabarid)) {
                neededElement = element;
            }
        }
        if (neededElement != null) {
            StringBuilder buf = new StringBuilder();
            int ids = 0;
            for (Map<String, Object> mappings : mappingsList) {
                // Each copy is a clone, so neededElement stays unfilled for the next map, and it
                // gets id dabarid plus its index, e.g. three maps with dabarid row give ids row0,
                // row1 and row2. Binding runs on the copy's HTML text, so only tags inside the
                // element are filled.
                String content = neededElement.clone().attr("id", dabarid+""+ids).toString();
                String updated = interfaceTemplateWithMap(mappings, content);
                buf.append(updated);
                ids++;
            }
            // jsoup writes a DataNode's text without escaping, so the joined HTML of all copies
            // goes into the output verbatim where the element was.
            Node node = new DataNode(buf.toString(), "");
            neededElement.replaceWith(node);
            // Only the body's inner HTML is returned, so the html, head and body wrappers jsoup
            // adds while parsing, and anything it placed in the head, are left out.
            return doc.body().html();
        }
        return moduleTemplate;
    }

    /**
     * The single-object form: the matching element's own markup is filled once and put back in
     * place, so tags outside that element stay unbound. As in the list form, the last match wins
     * and no match returns the template as given.
     */
    public final String interfaceWithDabarBean(String moduleTemplate,
                                               String dabarid,
                                               Map<String, Object> mappings) {
        Document doc = Jsoup.parse(moduleTemplate);
        Elements beans = doc.getElementsByAttribute("dabar");
        Element neededElement = null;
        for (Element element : beans) {
            String neededId = element.attr("dabar");
            if (neededId != null && neededId.equalsIgnoreCase(dabarid)) {
                neededElement = element;
            }
        }
        if (neededElement != null) {
            String content = neededElement.toString();
            String updated = interfaceTemplateWithMap(mappings, content);
            Node node = new DataNode(updated, "");
            neededElement.replaceWith(node);
            return doc.body().html();
        }
        return moduleTemplate;
    }


    // Replaces the first occurrence of activity in read with the given object.
    private String replaceActivityBinding(String read,
                                          String activity,
                                          Object webObject) {
        // With read a[bean{x}]b, activity [bean{x}] and value 5, the prefix is a, the suffix is b
        // and the result is a5b. The value is joined by string concatenation, so any object is
        // written through its toString, and activity must occur in read for the substring bounds
        // to hold.
        String b4issue = read.substring(0, read.indexOf(activity));
        int startAfterIssueIndex = read.indexOf(activity) + activity.length();
        String afterIssue = read.substring(startAfterIssueIndex);
        return b4issue + webObject + afterIssue;
    }

    /**
     * activateModule supplies the instance, and that instance's resource path and module id choose
     * the file the module loader reads.
     */
    public final String loadModuleTemplate(ServletContext context,
                                           Class<? extends AbstractWebPageModule> moduleClass) {
        AbstractWebPageModule module = (AbstractWebPageModule) activateModule(moduleClass);
        return processHTMLPageResource(context, module);
    }

    /**
     * Loads and runs a module in one step and returns its executeModule output; unlike
     * interfaceTemplateWithModule, no isAuthorized check is made first.
     */
    public final String executeModuleInternal(ServletContext context,
                                              Class<? extends AbstractWebPageModule> moduleClass,
                                              HttpServletRequest request,
                                              BridgeSettings bridgeSettings) {
        AbstractWebPageModule module = (AbstractWebPageModule) activateModule(moduleClass);
        String template = processHTMLPageResource(context, module);
        return module.executeModule(template, context, request, bridgeSettings);
    }

    public final String loadModuleTemplate(ServletContext context,
                                           AbstractWebPageModule module) {
        return processHTMLPageResource(context, module);
    }

    public final String loadTemplate(ServletContext context,
                                     String page) {
        return processHTMLPageResource(context, page);
    }

    public final String loadTemplateFromPath(ServletContext context,
                                     String page, String path) {
        return processHTMLPageResourceFromPath(context, page, path);
    }

    public final String loadFormTemplate(ServletContext context,
                                         String page) {
        return processHTMLFormResource(context, page);
    }

    public final String loadRootTemplate(ServletContext context,
                                         String page) {
        return processRootHTMLPageResource(context, page);
    }


    /**
     * Reads templates/<page>.html under the working directory, ignoring getResourcePath(). Lines
     * are joined without any newline, so words on adjacent lines run together. A missing file
     * returns page itself as the content, and an exception while reading prints the stack trace
     * and returns page followed by : Error.
     */
    private String processRootHTMLPageResource(ServletContext context,
                                               String page) {
        // The separator is appended here and again below, e.g. working directory /srv/app and page
        // RootPage give /srv/app//templates/RootPage.html; java.io.File collapses the doubled
        // separator when it builds the path.
        String pathdd = System.getProperty("user.dir") + System.getProperty("file.separator");
        String resourceFile =
                pathdd +
                        System.getProperty("file.separator") +
                        "templates" +
                        System.getProperty("file.separator") +
                        page +
                        ".html";
        File f = new File(resourceFile);
        try {
            if (!f.exists()) {
                return page;
            }
            try (FileInputStream fin = new FileInputStream(f);
                 BufferedReader readIn = new BufferedReader(new InputStreamReader(fin))) {
                StringBuilder pgbuf = new StringBuilder();
                String read = "";

                while ((read = readIn.readLine()) != null) {
                    pgbuf.append(read);
                }
                return pgbuf.toString();
            }
        } catch (Exception fileNotFoundException) {
            fileNotFoundException.printStackTrace();
            return page + ": Error";
        }
    }


    /**
     * request.getSession() creates a session when none exists, so a request without one gets a
     * fresh session and a null result; any non-null attribute is returned through its toString.
     */
    public String getCurrentUserId(HttpServletRequest request,
                                   BridgeSettings bridgeSettings) {
        Object licensedId = request.getSession().getAttribute("userid");
        if(licensedId != null) {
            return licensedId.toString();
        }
        return null;
    }

    /**
     * Reads <SimpleName>.html from the classpath next to the class, skipping lines that are blank
     * after trimming and joining the rest without separators. A missing resource and an
     * IOException both yield the marker text <SimpleName:Empty/>, e.g. <CartPage:Empty/>.
     */
    public final String loadTemplate(Class<? extends AbstractWebPageModule> moduleClass) {
        try (BufferedReader readin = getWebStream(moduleClass)) {
            StringBuilder buf = new StringBuilder();
            String read = "";
            // try-with-resources accepts a null resource, so a missing file reaches this check
            // instead of failing on close.
            if (readin == null) {
                return "<" + moduleClass.getSimpleName() + ":Empty/>";
            }
            while ((read = readin.readLine()) != null) {
                if (
                        read.replaceAll("\n", "")
                                .replaceAll("\r", "")
                                .replaceAll("\r\n", "")
                                .trim().isEmpty()) {
                    continue;
                }
                buf.append(read);
            }
            return buf.toString();
        } catch (IOException e) {
            return "<" + moduleClass.getSimpleName() + ":Empty/>";
        }
    }

    /**
     * A relative name resolves against the class's own package, e.g. class a.b.CartPage looks for
     * a/b/CartPage.html. The reader uses the platform default charset, and any exception is turned
     * into null.
     */
    private BufferedReader getWebStream(Class<? extends AbstractWebPageModule> moduleClass) {
        try {
            InputStream in = moduleClass.getResourceAsStream(moduleClass.getSimpleName() + ".html");
            if (in == null) {
                return null;
            }
            BufferedReader readIn = new BufferedReader(new InputStreamReader(in));
            return readIn;
        } catch (Exception e) {
            return null;
        }
    }

    private String processHTMLPageResourceFromPath(ServletContext context,
                                          String page,
                                          String path) {
        // path is placed straight after templates with no separator, so it must start with one,
        // e.g. page list and path /shop read templates/shop/list.html.
        String pathdd = System.getProperty("user.dir") + System.getProperty("file.separator");
        String resourceFile =
                pathdd +
                        System.getProperty("file.separator") +
                        "templates" + path +
                        System.getProperty("file.separator") +
                        page + ".html";
        File f = new File(resourceFile);
        try {
            if (!f.exists()) {
                return page;
            }
            try (FileInputStream fin = new FileInputStream(f);
                 BufferedReader readIn = new BufferedReader(new InputStreamReader(fin))) {
                StringBuilder pgbuf = new StringBuilder();
                String read = "";

                while ((read = readIn.readLine()) != null) {
                    pgbuf.append(read);
                }
                return pgbuf.toString();
            }
        } catch (Exception fileNotFoundException) {
            fileNotFoundException.printStackTrace();
            return page + ": Error";
        }
    }

    /**
     * Reads templates, then this instance's getResourcePath(), then <page>.html; with the default
     * /pages that is templates/pages/<page>.html, the leading separator coming from
     * getResourcePath() itself.
     */
    private String processHTMLPageResource(ServletContext context,
                                           String page) {
        String pathdd = System.getProperty("user.dir") + System.getProperty("file.separator");
        String resourceFile =
                pathdd +
                        System.getProperty("file.separator") +
                        "templates" +
                        getResourcePath() +
                        System.getProperty("file.separator") +
                        page + ".html";
        File f = new File(resourceFile);
        try {
            if (!f.exists()) {
                return page;
            }
            try (FileInputStream fin = new FileInputStream(f);
                 BufferedReader readIn = new BufferedReader(new InputStreamReader(fin))) {
                StringBuilder pgbuf = new StringBuilder();
                String read = "";

                while ((read = readIn.readLine()) != null) {
                    pgbuf.append(read);
                }
                return pgbuf.toString();
            }
        } catch (Exception fileNotFoundException) {
            fileNotFoundException.printStackTrace();
            return page + ": Error";
        }
    }

    /**
     * Reads only from the fixed templates/form folder; getResourcePath() is not consulted.
     */
    private String processHTMLFormResource(ServletContext context,
                                           String page) {
        String pathdd = System.getProperty("user.dir") + System.getProperty("file.separator");
        String resourceFile =
                pathdd +
                        System.getProperty("file.separator") +
                        "templates" +
                        System.getProperty("file.separator") +
                        "form" +
                        System.getProperty("file.separator") +
                        page + ".html";
        File f = new File(resourceFile);
        try {
            if (!f.exists()) {
                return page;
            }
            try (FileInputStream fin = new FileInputStream(f);
                 BufferedReader readIn = new BufferedReader(new InputStreamReader(fin))) {
                StringBuilder pgbuf = new StringBuilder();
                String read = "";

                while ((read = readIn.readLine()) != null) {
                    pgbuf.append(read);
                }
                return pgbuf.toString();
            }
        } catch (Exception fileNotFoundException) {
            fileNotFoundException.printStackTrace();
            return page + ": Error";
        }
    }

    /**
     * Sub path below the templates directory where page templates are kept;
     * override this to use another location.
     */
    public String getResourcePath() {
        return "/pages";
    }

    /**
     * Tries up to three files in order: <moduleId>.html under templates and the module's resource
     * path in the working directory, then <SimpleName>.html under the resource path in the web
     * app, then the same name for the module's direct superclass. If none exists the module id
     * itself is returned as content; an exception while reading returns the module id followed by
     * : Error.
     */
    private String processHTMLPageResource(ServletContext context,
                                           AbstractWebPageModule module) {
        String pathdd = System.getProperty("user.dir") + System.getProperty("file.separator");
        String resourceFile =
                pathdd +
                        System.getProperty("file.separator") +
                        "templates" +
                        System.getProperty("file.separator") +
                        module.getResourcePath() +
                        System.getProperty("file.separator") +
                        module.getModuleId() + ".html";
        File f = new File(resourceFile);
        try {
            if (!f.exists()) {
                // Fall back to the web app's template of the module class, then of its super class
                resourceFile =
                        context.getRealPath(module.getResourcePath() + "/" +
                                module.getClass().getSimpleName() + ".html");
                f = new File(resourceFile);
                System.out.println("Looking for file: "+f.getAbsolutePath());
                if (!f.exists()) {
                    System.out.println("Looking for super class template..."+module.getClass().getSuperclass().getSimpleName());
                    resourceFile =
                            context.getRealPath(module.getResourcePath() + "/" +
                                    module.getClass().getSuperclass().getSimpleName() + ".html");
                    f = new File(resourceFile);
                    if (!f.exists())
                        return module.getModuleId();
                }
            }
            try (FileInputStream fin = new FileInputStream(f);
                 BufferedReader readIn = new BufferedReader(new InputStreamReader(fin))) {
                StringBuilder pgbuf = new StringBuilder();
                String read = "";

                while ((read = readIn.readLine()) != null) {
                    pgbuf.append(read);
                }
                return pgbuf.toString();
            }
        } catch (Exception fileNotFoundException) {
            fileNotFoundException.printStackTrace();
            return module.getModuleId() + ": Error";
        }
    }

    /**
     * The varargs are handed to MapsUtil.map to build the key map; tags with no key are blanked.
     */
    public final String interfaceTemplateWithBeanMap(String templateRead,
                                                     Object... param) {
        Map<String, Object> items = MapsUtil.map(param);
        return interfaceTemplateWithMap(items, templateRead);
    }

    public final String interfaceTemplateWithBeanMap(String templateRead,
                                                     Map<String, Object> items) {
        return interfaceTemplateWithMap(items, templateRead);
    }

    /**
     * request.getSession() creates a session if none exists; the key map comes from
     * serializeSessionAttrToMap and unmatched tags are blanked.
     */
    public final String interfaceTemplateWithSession(String templateRead,
                                                     HttpServletRequest request) {
        HttpSession session = request.getSession();
        Map<String, Object> items = serializeSessionAttrToMap(session);
        return interfaceTemplateWithMap(items, templateRead);
    }

    /**
     * Returns the map built by putSessionAttrToMapForModule without binding it into any template.
     */
    public final Map<String, Object> getMessagesFromSession(HttpServletRequest request) {
        HttpSession session = request.getSession();
        Map<String, Object> items = putSessionAttrToMapForModule(session);
        return items;
    }

    /**
     * Binds tags from the map that serializeRequestToMap builds for this request; unmatched tags
     * are blanked.
     */
    public final String interfaceTemplateWithRequest(String templateRead,
                                                     HttpServletRequest request) {
        Map<String, Object> items = serializeRequestToMap(request);
        return interfaceTemplateWithMap(items, templateRead);
    }

    /**
     * Given a templateRead and objectActivityMap, update the template with the specified objects with values.
     * The bean tags are found by regex on the template text.
     */
    public final String interfaceTemplateWithMap(Map<String, Object> objectActivityMap,
                                                 String templateRead) {
        // Blanks every tag that finds no value.
        return interfaceTemplateWithMap(objectActivityMap, templateRead, false);
    }
    /**
     * Pulls the key out of a matched tag: the first {id}, "id", -id- or _id_ part, the last only
     * right after bean or mod. Every quote, brace, underscore and hyphen is then removed, so
     * [bean{cart}] looks up "cart" and [bean{my_id}] looks up "myid".
     */
    public static final Pattern INTERACTIVE_ID = Pattern.compile("[{]\\w+[}]|\"\\w+\"|\\-\\w+\\-|(?<=bean|mod)_\\w+_");
    /**
     * Seven spellings of a bean tag around a word-character id x: <bean id="x"/>, [bean{x}],
     * [bean={x}], [bean id={x}], $bean-x-$, $bean_x_$ and __bean_x__.
     */
    public static final Pattern BEAN_TAG_PATTERN =
            Pattern.compile("<bean id=\"\\w+\"/>|\\[bean[{]\\w+[}]\\]|\\[bean=[{]\\w+[}]\\]|\\[bean id=[{]\\w+[}]\\]|\\$bean\\-\\w+\\-\\$|\\$bean_\\w+_\\$|__bean_\\w+__");
    /**
     * The same seven spellings with mod in place of bean, used to find embedded modules.
     */
    public static final Pattern MODULE_TAG_PATTERN =
            Pattern.compile("<mod id=\"\\w+\"/>|\\[mod[{]\\w+[}]\\]|\\[mod=[{]\\w+[}]\\]|\\[mod id=[{]\\w+[}]\\]|\\$mod\\-\\w+\\-\\$|\\$mod_\\w+_\\$|__mod_\\w+__");

    /**
     * Every tag is collected before any replacement, then each is replaced at its first remaining
     * occurrence, so a tag written twice is found twice and both copies are handled in turn. A key
     * missing from the map falls back to <SimpleName>#<key> for the runtime class, e.g.
     * CartPage#total for [bean{total}]. A tag with neither is blanked, unless
     * skipTemplateProcessingIfNotFound is true, when it stays as written. Replacement is by text,
     * so a value that itself contains tag text can be matched by a later tag.
     */
    public final String interfaceTemplateWithMap(Map<String, Object> objectActivityMap,
                                                 String templateRead,
                                                 boolean skipTemplateProcessingIfNotFound) {
        StringBuilder buf = new StringBuilder();
        Matcher mbean = BEAN_TAG_PATTERN.matcher(templateRead);
        List<String> mbeanactivities = new ArrayList<String>();
        while (mbean.find()) {
            String tt = mbean.group();
            mbeanactivities.add(tt);
        }
        if (!mbeanactivities.isEmpty()) {
            for (String activity : mbeanactivities) {
                Matcher mbean1 = INTERACTIVE_ID.matcher(activity);
                if (mbean1.find()) {
                    // For example, $bean-order_id-$ yields the key orderid and <bean id="cart"/>
                    // yields cart.
                    String activityId = mbean1.group()
                            .replaceAll("\"", "")
                            .replaceAll("[{]", "")
                            .replaceAll("[}]", "")
                            .replaceAll("_", "")
                            .replaceAll("-", "");
                    // A map key must therefore be written as the cleaned id, without quotes,
                    // braces, underscores or hyphens, to be found.
                    Object webObject = objectActivityMap.get(activityId);
                    if (webObject != null) {
                        templateRead = replaceActivityBinding(templateRead, activity, webObject);
                    } else {
                        // Fall back to a key qualified by this module's class name

                        webObject = objectActivityMap.get(this.getClass().getSimpleName() + "#" + activityId);
                        if (webObject == null) {
                            if (!skipTemplateProcessingIfNotFound)
                                templateRead = replaceActivityBinding(templateRead, activity, "");
                        } else {
                            templateRead = replaceActivityBinding(templateRead, activity, webObject);
                        }
                    }
                }
            }
            buf.append(templateRead);
        } else {
            buf.append(templateRead);
        }
        return buf.toString();
    }

    /**
     * Each mod tag's id is looked up in ModuleRegistry. An authorized module gets its template
     * loaded and its executeModule run with the same request, context and settings, and that
     * output replaces the tag. Unknown and unauthorized modules are replaced by an empty string,
     * whatever skipTemplateProcessingIfNotFound says. Tags are collected before any module runs,
     * so mod tags inside a module's output are not collected by this call.
     */
    public final String interfaceTemplateWithModule(String templateRead,
                                                    HttpServletRequest request,
                                                    ServletContext context,
                                                    BridgeSettings bridgeSettings,
                                                    boolean skipTemplateProcessingIfNotFound) {
        StringBuilder buf = new StringBuilder();
        Matcher mbean = MODULE_TAG_PATTERN.matcher(templateRead);
        List<String> mbeanactivities = new ArrayList<String>();
        while (mbean.find()) {
            String tt = mbean.group();
            mbeanactivities.add(tt);
        }
        if (!mbeanactivities.isEmpty()) {
            for (String activity : mbeanactivities) {
                Matcher mbean1 = INTERACTIVE_ID.matcher(activity);
                if (mbean1.find()) {
                    String activityId = mbean1.group()
                            .replaceAll("\"", "")
                            .replaceAll("[{]", "")
                            .replaceAll("[}]", "")
                            .replaceAll("_", "")
                            .replaceAll("-", "");
                    Module webObject = ModuleRegistry.get(activityId);
                    if (webObject != null) {
                        if(webObject.isAuthorized(request, bridgeSettings)) {
                            // The cast needs every module reached through a mod tag to extend
                            // AbstractWebPageModule; any other Module type makes it throw
                            // ClassCastException.
                            String template = loadModuleTemplate(context, (AbstractWebPageModule) webObject);
                            String resp = webObject.executeModule(template, context, request, bridgeSettings);
                            templateRead = replaceActivityBinding(templateRead, activity, resp);
                        } else {

                            // Not Authorized, so always put empty string.
                            templateRead = replaceActivityBinding(templateRead, activity, "");
                        }
                    } else {
                        // not found.
                        templateRead = replaceActivityBinding(templateRead, activity, "");
                    }
                }
            }
            buf.append(templateRead);
        } else {
            buf.append(templateRead);
        }
        return buf.toString();
    }


    /**
     * Wraps message, unescaped, in an html and body element, so it may carry its own markup. It is
     * then sent as HTML to the addresses that CommonDataUtils.filterEmailsFromDump pulls out of
     * emails.
     */
    public void sendEmail(String message,
                          String emails,
                          String subject) {
        String dumpHtml = "<html><body>" + message + "</body></html>";
        List<String> emailList = CommonDataUtils.filterEmailsFromDump(emails);
        Properties properties = new Properties();
        // System properties are copied first, so JVM-wide mail settings pass through, while the
        // fixed entries set next take precedence for their own keys.
        properties.putAll(System.getProperties());
        properties.put("mail.smtp.host", "mail.example");
        properties.put("username", "agent@mail.example");
        properties.put("password", "<SMTP_PASSWORD>");
        properties.put("mail.smtp.auth", "true");
        properties.put("from.address", "agent-noreply@mail.example");
        MailBean bean = new MailBean(properties);
        bean.setSenderName("Store Harmony");
        StringBuilder sendMessBuf = new StringBuilder();
        sendMessBuf.append(dumpHtml);
        bean.setMailFromAddress("help@company.example");
        bean.sendHTMLMessageWithBlindCopy(
                "newsletter-noreply@company.example",
                emailList,
                sendMessBuf, subject,
                properties);
    }

}
