/*
 * Wraps a subclass's page content in a shared admin page layout. executeModule collects three
 * things: the menu items for the current account plan, read from the ADMIN group of
 * templates/modules-mapping.xml under the working directory; a breadcrumb; and, when enabled,
 * notices held in the session. It first fills the module template with these values and passes the
 * result to the abstract getChildContent. It then fills the root template with the same values
 * plus the child content and the account fields that subclasses supply. If the child content
 * starts with a redirect marker, it is returned unwrapped instead.
 */
package com.daldevex.harmony.plugin.web.resources;

import com.daldevex.data.operations.bridge.BridgeSettings;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.key.LINT;
import com.daldevex.harmony.key.LINType;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

public abstract class AbstractWebPageTemplateModule extends AbstractWebPageModule {

    /**
     * Grants access for every request and environment, so the login redirect in the rendering
     * engine never fires for a subclass that keeps this.
     */
    @Override
    public boolean isAuthorized(HttpServletRequest req, BridgeSettings env) {
        return true;
    }

    /**
     * Returns a single breadcrumb that links to the allstores module and shows the license's
     * DataEx id in its label, for example "My Stores (42)".
     */
    public List<ModuleLinkItem> getBreadcrumbs(HttpServletRequest req, BridgeSettings env) {
        List<ModuleLinkItem> ll = new ArrayList<>();
        LINT shopinfo = UIContext.get().getLicense();
        ll.add(new ModuleLinkItem("My Stores (" + shopinfo.getDataExId() + ")", "?mod=allstores", false, "allstores", ""));

        return ll;
    }

    /**
     * Builds the top-level menu from the ADMIN group: an item is kept only when the account plan's
     * level number is at least the level named by its minimum license and it has no parent.
     */
    public List<ModuleLinkItem> getNavElements(HttpServletRequest req, BridgeSettings env) {
        LINT l = UIContext.get().getLicense();
        ModuleMenuGroup mGrp = loadGroup(l, "ADMIN");

        List<ModuleMenuReferenceItem> mmRef = mGrp.getGroupItems();
        List<ModuleLinkItem> menus = new ArrayList<>();

        final LINType.LINTAccount myPlan = UIContext.get().getAccountType();

        for (ModuleMenuReferenceItem mmRef1 : mmRef) {
            LINType.LINTAccount requiredPlan = LINType.LINTAccount.valueOfStr(mmRef1.getMinLicense());
            // For example, an account at level 2 sees items that need level 1 or 2 but not level
            // 3, and child items are left out here whatever their level.
            if (myPlan.getLevelNo() >= requiredPlan.getLevelNo() && !mmRef1.hasParent()) {
                // The verifier holds the account plan from this call, so the menu item can apply
                // the same level check to entries it looks up later, such as its children.
                ModuleLinkItem mm = new ModuleLinkItem(mmRef1, new ActionVerifier() {
                    @Override
                    public boolean isMenuPermitted(ModuleMenuReferenceItem mmRef) {
                        LINType.LINTAccount requiredPlan = LINType.LINTAccount.valueOfStr(mmRef.getMinLicense());
                        return myPlan.getLevelNo() >= requiredPlan.getLevelNo();
                    }
                });
                menus.add(mm);
            }

        }
        System.out.println("Permitted: " + menus.size());
        return menus;
    }

    /**
     * Parses the mapping file on every call and returns the named group. If the file cannot be
     * opened or parsed, it prints the stack trace and returns null; the shopinfo argument is not
     * read.
     */
    public ModuleMenuGroup loadGroup(LINT shopinfo, String groupId) {
        try {
            // Resolves the file against the JVM's working directory, not the web application, so
            // the server must be started from the folder that holds templates.
            String path = System.getProperty("user.dir") + System.getProperty("file.separator");

            File sourceMain = new File(path + "/templates/modules-mapping.xml");
            try (InputStream paths = new FileInputStream(sourceMain)) {

                ModuleMenuGroupBuilder mbuider = new ModuleMenuGroupBuilder();
                mbuider.buildModules(paths);

                return mbuider.getGroup(groupId);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return null;
    }

    /**
     * Uses the request's mod parameter to mark the current module and falls back to inv-report
     * when the parameter is absent, so that module counts as current on a bare URL.
     */
    public String createMenuItemRender(ModuleLinkItem navbarElement, ServletContext context, HttpServletRequest request, BridgeSettings env) {
        String moduleRef = request.getParameter("mod");
        if (moduleRef == null) {
            moduleRef = "inv-report";
        }
        return navbarElement.getHomerbasedMenuItems(request, null, moduleRef);

    }

    /**
     * Matches the type without regard to case. success, warning and error choose the alert style,
     * and any other type or null gives an empty string. The message is inserted as it is.
     */
    public String createFeedbackMessage(String type, String message) {
        if (type != null) {
            if (type.equalsIgnoreCase("success")) {
                return "<div class=\"alert alert-success breadcrumb\" role=\"alert\"><span class=\"glyphicon glyphicon-ok\"></span> " + message + "</div>";
            } else if (type.equalsIgnoreCase("warning")) {
                return "<div class=\"alert alert-warning breadcrumb\" role=\"alert\"><span class=\"glyphicon glyphicon-ok\"></span> " + message + "</div>";
            } else if (type.equalsIgnoreCase("error")) {
                return "<div class=\"alert alert-danger breadcrumb\" role=\"alert\"><span class=\"glyphicon glyphicon-ok\"></span> " + message + "</div>";
            }
        }
        return "";
    }

    /**
     * The order matters: the menus and breadcrumbs are rendered before the module template is
     * filled, and the root template is loaded before the child content exists, so the child
     * content can use the menu, title and notice keys.
     */
    @Override
    public String executeModule(String moduleTemplate, ServletContext context, final HttpServletRequest request, BridgeSettings env) {
        StringBuilder menubuf = new StringBuilder();
        List<ModuleLinkItem> navEle = getNavElements(request, env);

        System.out.println("Loaded Menus: " + navEle.size());

        for (ModuleLinkItem navbarElement : navEle) {
            System.out.println("Loading..." + navbarElement);
            menubuf.append(createMenuItemRender(navbarElement, context, request, env));
        }

        StringBuilder bcmenubuf = new StringBuilder();

        List<ModuleLinkItem> brnavEle = getBreadcrumbs(request, env);
        for (ModuleLinkItem navbarElement : brnavEle) {
            bcmenubuf.append(navbarElement.getHtmlRenderingForm());
        }
        String rootTemplate = loadRootTemplate(context, getRootTemplate());

        Map<String, Object> contentMapping = new HashMap<>();
        contentMapping.put("moduleTitle", getModuleTitle(request, env));
        contentMapping.put("pageTitle", getPageTitle(request, env));
        contentMapping.put("moduleMenu", menubuf);
        contentMapping.put("breadcrumbs", bcmenubuf);
        boolean displayFeedbacks = isDisplayFeedbacks(request, env);

        // Notices are read from the session only when a subclass enables feedbacks, because the
        // default below returns false.
        if (displayFeedbacks) {
            String successinfo = (String) getAttrOutOfSession(request, "notificationSuccess");
            System.out.println("successinfo: " + successinfo);
            if (successinfo != null) {
                contentMapping.put("notificationSuccess", "<div class=\"alert alert-success breadcrumb\" role=\"alert\"><span class=\"glyphicon glyphicon-ok\"></span> " + successinfo + "</div>");
                // The same notice HTML is also stored in the environment, so code that receives
                // env can show it outside these templates.
                env.putAdditionalInfo("notificationSuccess", "<div class=\"alert alert-success breadcrumb\" role=\"alert\"><span class=\"glyphicon glyphicon-ok\"></span> " + successinfo + "</div>");
            }
            String warninginfo = (String) getAttrOutOfSession(request, "notificationWarning");

            if (warninginfo != null) {
                contentMapping.put("notificationWarning", "<div class=\"alert alert-warning breadcrumb\" role=\"alert\"> <span class=\"glyphicon glyphicon-error\"></span>" + warninginfo + "</div>");
                env.putAdditionalInfo("notificationWarning", "<div class=\"alert alert-warning breadcrumb\" role=\"alert\"> <span class=\"glyphicon glyphicon-error\"></span>" + warninginfo + "</div>");
            }
            String errorinfo = (String) getAttrOutOfSession(request, "notificationError");
            if (errorinfo != null) {
                contentMapping.put("notificationError", "<div class=\"alert alert-danger breadcrumb\" role=\"alert\"> <span class=\"glyphicon glyphicon-error\"></span>" + errorinfo + "</div>");
                env.putAdditionalInfo("notificationError", "<div class=\"alert alert-danger breadcrumb\" role=\"alert\"> <span class=\"glyphicon glyphicon-error\"></span>" + errorinfo + "</div>");
            }
        }
        contentMapping.put("moduleHomeId", getWelcomePageId());

        contentMapping.put("footerContent", getFooterInfo(moduleTemplate, request, env));
        String content;
        // The module template is filled first, then handed to the subclass, so its own
        // placeholders for titles, menus and notices are already replaced.
        content = getChildContent(interfaceTemplateWithMap(contentMapping, moduleTemplate, true), context, request, env);
        // A redirect result is returned as it is instead of being placed in the root page, so the
        // caller can detect it and act on it.
        if (content.startsWith("wicket-redirect")) {
            return content;
        } else if (content.startsWith("redirect")) {
            return content;
        }

        contentMapping.put("childContent", content);

        contentMapping.put("accountName", getAccountName(request, env));
        contentMapping.put("accountCode", getAccountCode(request, env));
        contentMapping.put("creditBalance", getAccountInfo(request, env));
        contentMapping.put("currentStoreAddress", getAccountAddress(request, env));
        contentMapping.put("NoOfAccount", getNumberOfAccounts(request, env));
        contentMapping.put("NoOfSalesNotice", getNumberOfImportantAppNotifications(request, env));
        contentMapping.put("currentModule", getCurrentModule(request, context, env));

        // The root template gets the full map: layout values, child content and the account values
        // from the subclass hooks.
        return interfaceTemplateWithMap(contentMapping, rootTemplate);
    }

    public String getWelcomePageId() {
        return "Home";
    }

    public boolean isDisplayFeedbacks(HttpServletRequest req, BridgeSettings env) {
        return false;
    }

    public abstract String getAccountName(HttpServletRequest req, BridgeSettings env);

    public abstract String getAccountInfo(HttpServletRequest req, BridgeSettings env);

    public abstract String getAccountCode(HttpServletRequest req, BridgeSettings env);

    public String getAccountAddress(HttpServletRequest req, BridgeSettings env) {
        return "";
    }

    /**
     * The defaults below give neutral values, "0", "-" and empty strings, so subclasses only
     * override the header fields they show.
     */
    public String getNumberOfAccounts(HttpServletRequest req, BridgeSettings env) {
        return "0";
    }

    public String getNumberOfImportantAppNotifications(HttpServletRequest req, BridgeSettings env) {
        return "-";
    }

    public String getCurrentModule(HttpServletRequest req, ServletContext context, BridgeSettings env) {

        return "";
    }

    public abstract String getChildContent(String moduleTemplate, ServletContext context, HttpServletRequest request, BridgeSettings env);

    public String getFooterInfo(String template, HttpServletRequest request, BridgeSettings env) {
        return "&copy;Copyright 2015 vendor.example, Sample Software Ltd. All Rights Reserved. ";
    }

}
