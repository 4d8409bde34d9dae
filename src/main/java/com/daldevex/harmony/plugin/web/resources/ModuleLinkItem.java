/*
 * Models one navigation-menu link that may hold child links, and renders it as HTML list items for
 * two menu layouts. Items come either from a permission-filtered ModuleMenuReferenceItem tree or
 * from the static factories, which instantiate page-module classes through their no-argument
 * constructors and ask each one for its title and module id. A reference of the form "mod,sub" is
 * split into the module and sub-page parts that the rendered links carry as query parameters. The
 * current flag is shared state: the factories set it, getLineMenuItem and getHomerbasedMenuItems
 * overwrite it while rendering, and getHtmlRenderingForm only reads it. Equality and hashing
 * depend on the reference alone, ignoring case.
 */
package com.daldevex.harmony.plugin.web.resources;

import com.daldevex.data.operations.bridge.BridgeSettings;
import com.daldevex.data.utils.CommonRandomNoUtils;
import com.daldevex.harmony.plugin.web.Module;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

public class ModuleLinkItem implements Serializable{

    private final String title;
    private final boolean isOnClickAction;
    private final String reference;
    private final String subReference;
    private final String iconRef;
    private final List<ModuleLinkItem> kids;
    /**
     * Marks the item as the active page; unlike most fields it changes after construction, during
     * rendering.
     */
    private boolean current;
    /**
     * Only tested for null, in getHtmlRenderingForm, where it picks '&' or '?' before the rd
     * parameter.
     */
    private String module;

    /**
     * Builds the subtree from a menu definition. A child, and with it its whole subtree, is kept
     * only when the verifier permits it; the root passed in is not checked here. The module field
     * stays null and the item starts as not current.
     */
    public ModuleLinkItem(ModuleMenuReferenceItem mi, ActionVerifier verifier) {
        this.title = mi.getModuleTitle();
        this.isOnClickAction = false;
        String ref = mi.getModuleId();
        String[] topitems = ref.split(",");
        // Exactly two comma-separated parts set reference and subReference: "users,edit" gives
        // "users" and "edit". Any other count keeps the whole string as reference with an empty
        // subReference. "a,b,c" stays whole, "a," splits to one part and stays "a,", and ","
        // splits to zero parts.
        switch (topitems.length) {
            case 0:
                this.reference = ref;
                this.subReference = "";
                break;
            case 1:
                this.reference = ref;
                this.subReference = "";
                break;
            case 2:
                this.reference = topitems[0];
                this.subReference = topitems[1];
                break;
            default:
                this.reference = ref;
                this.subReference = "";
        }

        this.iconRef = mi.getIconRef();
        // getChildren returns a copy, so this loop walks a snapshot of the definition's children.
        List<ModuleMenuReferenceItem> childItems = mi.getChildren();
        this.kids = new ArrayList<>();
        for (ModuleMenuReferenceItem childItem : childItems) {
            if (verifier.isMenuPermitted(childItem)) {
                kids.add(new ModuleLinkItem(childItem, verifier));
            }
        }

        this.current = false;

    }

    /**
     * Main constructor that the shorter ones delegate to. It splits reference the same way as
     * above and stores the given kids list itself, not a copy, so addElement appends to the
     * caller's list.
     */
    public ModuleLinkItem(String title, boolean isOnClickAction, String reference, List<ModuleLinkItem> kids, boolean current, String iconRef, String module) {
        this.title = title;
        this.isOnClickAction = isOnClickAction;
        String ref = reference;
        String[] topitems = ref.split(",");
        switch (topitems.length) {
            case 0:
                this.reference = ref;
                this.subReference = "";
                break;
            case 1:
                this.reference = ref;
                this.subReference = "";
                break;
            case 2:
                this.reference = topitems[0];
                this.subReference = topitems[1];
                break;
            default:
                this.reference = ref;
                this.subReference = "";
        }
        this.kids = kids;
        this.current = current;
        this.iconRef = iconRef;
        this.module = module;

    }

    public ModuleLinkItem(String title, String reference, boolean current) {
        this(title, false, reference, new ArrayList<ModuleLinkItem>(), current, "", null);
    }

    public ModuleLinkItem(String title, String reference, boolean current, String module, String iconRef) {
        this(title, false, reference, new ArrayList<ModuleLinkItem>(), current, iconRef, module);
    }

    public ModuleLinkItem(String title, String reference, boolean current, String iconRef) {
        this(title, false, reference, new ArrayList<ModuleLinkItem>(), current, iconRef, null);
    }

    public ModuleLinkItem(String title, String reference, boolean isOnClickAction, boolean current) {
        this(title, isOnClickAction, reference, new ArrayList<ModuleLinkItem>(), current, "", null);
    }

    /**
     * Appends to the same list that the render methods walk, so added children appear in the next
     * rendering.
     */
    public final void addElement(ModuleLinkItem e) {
        kids.add(e);
    }

    /**
     * Returns the current page first, marked current, then one non-current entry per class in
     * argument order. Every class needs an accessible no-argument constructor. Because the try
     * wraps the whole loop, the first class that fails to instantiate ends it, and the entries
     * built so far are returned.
     */
    public static List<ModuleLinkItem> getModuleBreadcrumbsPages(Class<? extends AbstractWebPageModule> currentClass, HttpServletRequest request, BridgeSettings bridgeSettings, Class<? extends AbstractWebPageModule>... items) {
        List<ModuleLinkItem> pages = new ArrayList<>();
        try {
            AbstractWebPageModule am = currentClass.newInstance();
            ModuleLinkItem item = new ModuleLinkItem(am.getPageTitle(request, bridgeSettings), am.getModuleId(), true);
            pages.add(item);

            for (Class<? extends AbstractWebPageModule> clazz : items) {
                AbstractWebPageModule m = clazz.newInstance();
                ModuleLinkItem newitem = new ModuleLinkItem(m.getPageTitle(request, bridgeSettings), m.getModuleId(), false);
                pages.add(newitem);
            }
        } catch (InstantiationException | IllegalAccessException ex) {
        }
        return pages;
    }

    public static List<ModuleLinkItem> getModuleNavPages(Class<? extends AbstractWebPageModule> currentClass, HttpServletRequest request, BridgeSettings bridgeSettings, Class<? extends AbstractWebPageModule>... items) {
        List<ModuleLinkItem> pages = new ArrayList<>();
        try {
            for (Class<? extends AbstractWebPageModule> clazz : items) {
                AbstractWebPageModule m = clazz.newInstance();
                System.out.println("#1. currentClass: " + currentClass + " isAssignableFrom: " + clazz + " = " + clazz.isAssignableFrom(currentClass));
                // Since m was created from clazz, an item is current when currentClass is clazz or
                // any subclass of it. A parent page therefore stays highlighted while a derived
                // page is shown.
                boolean currentOne = m.getClass().equals(currentClass) || clazz.isAssignableFrom(currentClass);
                String reference = m.getModuleId();
                ModuleLinkItem newitem = new ModuleLinkItem(m.getPageTitle(request, bridgeSettings), reference, currentOne);
                pages.add(newitem);
            }
        } catch (InstantiationException | IllegalAccessException ex) {
        }
        return pages;
    }

    /**
     * Works like the overload above but compares against the runtime class of an existing module.
     * The try sits inside the loop, so a class that cannot be instantiated is skipped and the
     * remaining ones are still added.
     */
    public static List<ModuleLinkItem> getModuleNavPages(AbstractWebPageModule current, HttpServletRequest request, BridgeSettings bridgeSettings, Class<? extends AbstractWebPageModule>... items) {
        List<ModuleLinkItem> pages = new ArrayList<>();
        for (Class<? extends AbstractWebPageModule> clazz : items) {
            try {
                AbstractWebPageModule m = clazz.newInstance();
                System.out.println("#2. currentClass: " + current.getClass() + " isAssignableFrom: " + clazz + " = " + clazz.isAssignableFrom(current.getClass()));
                boolean currentOne = m.getClass().equals(current.getClass()) || clazz.isAssignableFrom(current.getClass());
                String reference = m.getModuleId();
                ModuleLinkItem newitem = new ModuleLinkItem(m.getPageTitle(request, bridgeSettings), reference, currentOne);
                pages.add(newitem);
            } catch (InstantiationException | IllegalAccessException ex) {
            }
        }
        return pages;
    }

    /**
     * Takes alternating title and reference values. Fewer than two values, or an odd count, gives
     * an empty list. For example, ("Home","home","Users","users") with a module id of "USERS"
     * yields two items, and only the second is current.
     */
    public static List<ModuleLinkItem> getBasicPages(Module current, String... items) {
        if (items.length < 2 || items.length % 2 != 0) {
            return new ArrayList();
        }
        List<ModuleLinkItem> pages = new ArrayList<>();
        String pageid = current.getModuleId();
        for (int i = 0; i < items.length; i += 2) {
            String title = items[i];
            String reference = items[i + 1];
            ModuleLinkItem newitem = new ModuleLinkItem(title, reference, reference.equalsIgnoreCase(pageid));
            pages.add(newitem);
        }
        return pages;
    }

    @Override
    public int hashCode() {
        // Worked example for reference "Ab": the chars are folded to 'a'=97 and 'b'=98, refHash =
        // 31*97+98 = 3105, and hash = 17*5+3105 = 3190. "AB" gives the same value.
        int hash = 5;
        int refHash = 0;
        if (this.reference != null) {
            for (char c : this.reference.toCharArray()) {
                // Folding each char to lower case keeps the hash consistent with the
                // case-insensitive equals, so equal references hash alike.
                refHash = 31 * refHash + Character.toLowerCase(Character.toUpperCase(c));
            }
        }
        hash = 17 * hash + refHash;
        return hash;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final ModuleLinkItem other = (ModuleLinkItem) obj;
        // Two null references are equal, and "Users" equals "users".
        if ((this.reference == null) ? (other.reference != null) : !this.reference.equalsIgnoreCase(other.reference)) {
            return false;
        }
        return true;
    }

    /**
     * Checks direct children only, not grandchildren, and ignores case.
     */
    private boolean kidsContainReference(String reference) {
        for (ModuleLinkItem kid : kids) {
            if (kid.getReference().equalsIgnoreCase(reference)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Renders one second-level entry. As a side effect it recomputes this item's current flag
     * against currentReference. A non-null alert shows its badge in place of the icon.
     */
    private String getLineMenuItem(HttpServletRequest request, ModuleAlert malert,String currentReference) {

        this.current = this.reference.equalsIgnoreCase(currentReference);
        // The rd parameter gets a fresh 24-character random key on every call, so the same item
        // renders a different URL each time.
        String wrap = " <li " + (current ? "class=\"active\"" : "") + ">\n"
                + "<a class=\"dos-module-action\" href=\"?mod=" + reference + "&s=" + subReference + "&rd=" + CommonRandomNoUtils.generateRandomAlphabet62Key(24) + "\"> "
                + getTitle()
                + (malert != null
                        ? "<span class=\"label label-" + (malert.getType().name().toLowerCase()) + " pull-right\">" + malert.getAlert() + "</span>"
                        : iconRef == null || iconRef.isEmpty() ? "" : "<i class=\"pull-right " + iconRef + "\"></i>")
                + "</a>"
                + "</li>";
        return wrap;
    }

    /**
     * Every child receives the same alert and currentReference, so a single badge repeats on each
     * child line.
     */
    private String getSublistMenus(HttpServletRequest request, ModuleAlert malert,String currentReference) {
        if (kids.isEmpty()) {
            return "";
        }
        StringBuilder buf = new StringBuilder();
        buf.append("<ul class=\"nav nav-second-level\">");
        for (ModuleLinkItem kid : kids) {
            buf.append(kid.getLineMenuItem(request, malert, currentReference));
        }
        buf.append("</ul>");
        return buf.toString();
    }

    /**
     * Top-level entry for the side menu. It is active when currentReference matches its own
     * reference or a direct child's. currentReference must be non-null because it is the receiver
     * of equalsIgnoreCase. Rendering the children also resets each child's current flag.
     */
    public String getHomerbasedMenuItems(HttpServletRequest request, ModuleAlert malert,String currentReference) {
        this.current = currentReference.equalsIgnoreCase(this.reference) || kidsContainReference(currentReference);
        String kidsmenu = getSublistMenus(request, malert,currentReference);
        boolean hasKidsMenus = !kids.isEmpty();
        String wrap = " <li " + (current ? "class=\"active\"" : "") + ">\n"
                + "<a class=\"" + (hasKidsMenus ? "" : "dos-module-action") + "\" href=\"?mod=" + reference + "&s=" + subReference + "&rd=" + CommonRandomNoUtils.generateRandomAlphabet62Key(24) + "\">"
                + " <span class=\"nav-label\">"
                + getTitle()
                + (malert != null
                        ? "</span><span class=\"label label-" + (malert.getType().name().toLowerCase()) + " pull-right\">" + malert.getAlert() + "</span>"
                        : "</span>" + (iconRef == null || iconRef.isEmpty() ? "" : "<i class=\"pull-right " + iconRef + "\"></i>"))
                + "</a>"
                + kidsmenu
                + "</li>";
        return wrap;
    }

    /**
     * Renders for the top navbar. A leaf becomes a single li, and an item with children becomes a
     * dropdown. The current flag is read as last set, not recomputed here.
     */
    public String getHtmlRenderingForm() {

        if (kids.isEmpty()) {
            //send as an action page
            if (isOnClickAction) {
                // Here the reference is emitted as the onclick script and the href is only "#".
                String wrap = "<li " + (current ? "class=\"active\"" : "") + "><a class=\"dos-module-action\" onclick=\"" + reference + "\" href=\"#\"><span class=\"text nav-label\">" + getTitle() + "</span></a></li>";
                return wrap;
            } else {
                if(module != null){
                    // With module set, the reference is expected to carry its own query string
                    // already, so rd is appended with '&'.
                    String wrap = "<li " + (current ? "class=\"active\"" : "") + "><a class=\"page-scroll dos-module-action\" href=\"" + reference + "&rd=" + CommonRandomNoUtils.generateRandomAlphabet62Key(24) + "\"><span class=\"text nav-label\">" + getTitle() + "</span></a></li>";
                    return wrap;
                }
                String wrap = "<li " + (current ? "class=\"active\"" : "") + "><a class=\"page-scroll dos-module-action\" href=\"" + reference + "?rd=" + CommonRandomNoUtils.generateRandomAlphabet62Key(24) + "\"><span class=\"text nav-label\">" + getTitle() + "</span></a></li>";

                return wrap;
            }
        }
        // Children render recursively through this same method. The dropdown wrapper never gets
        // the active class, whatever this item's current flag is.
        StringBuilder buf = new StringBuilder();
        for (ModuleLinkItem navbarElement : kids) {
            String html = navbarElement.getHtmlRenderingForm();
            buf.append(html);
        }

        String wrap = "  <li class=\"dropdown\">\n"
                + "<a href=\"#\" class=\"dropdown-toggle\" data-toggle=\"dropdown\"><span class=\"text nav-label\">"
                + getTitle()
                + "</span> <span class=\"caret\"></span></a>\n"
                + "<ul class=\"dropdown-menu\" role=\"menu\">"
                + buf
                + "              </ul>\n"
                + "            </li>";
        return wrap;
    }

    @Override
    public String toString() {
        return "ModuleLinkItem{" + "title=" + title + ", isOnClickAction=" + isOnClickAction + ", reference=" + reference + ", subReference=" + subReference + ", iconRef=" + iconRef + ", kids=" + kids + ", current=" + current + ", module=" + module + '}';
    }

    public String getTitle() {
        return title;
    }

    public boolean isIsOnClickAction() {
        return isOnClickAction;
    }

    public String getReference() {
        return reference;
    }

    public List<ModuleLinkItem> getKids() {
        // kids can be null only when null was passed to the main constructor; callers then get a
        // fresh empty list.
        if (kids == null) {
            return new ArrayList();
        }
        return kids;
    }

}
