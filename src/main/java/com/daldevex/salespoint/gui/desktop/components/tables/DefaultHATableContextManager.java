/*
 * Builds and fills the popup context menu of a table on top of TableContextManager. Each action
 * added is first bound to this manager, then wrapped in a JMenuItem that gets a fixed border, font
 * and left alignment. It goes either straight into the popup or into a named submenu. Submenus
 * must be created with addActionMenu before items or separators can go into them, and they are
 * kept in menuMap by upper-cased group name.
 */
package com.daldevex.salespoint.gui.desktop.components.tables;

import com.daldevex.desktop.tables.context.TableComponentProducer;
import com.daldevex.desktop.tables.context.TableContextManager;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeComboBox;

import java.awt.Font;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

public class DefaultHATableContextManager<T> extends TableContextManager<T> {

    private boolean useIcons;
    private FadeComboBox comboeditor;
    /**
     * Keys are upper-cased, so "audit" and "Audit" name the same submenu.
     */
    private Map<String, JMenu> menuMap = new HashMap<>();

    public DefaultHATableContextManager(JTable refTable, JPopupMenu nodeContext, JMenuItem nodePointer) {
        super(refTable, nodeContext, nodePointer);
    }

    public DefaultHATableContextManager(JTable refTable, JPopupMenu nodeContext, JMenuItem nodePointer, FadeComboBox comboeditor) {
        super(refTable, nodeContext, nodePointer);
        this.comboeditor = comboeditor;
    }

    public DefaultHATableContextManager(TableComponentProducer refTable, JPopupMenu nodeContext, JMenuItem nodePointer) {
        super(refTable, nodeContext, nodePointer);
    }

    public boolean isUseIcons() {
        return useIcons;
    }

    public void setUseIcons(boolean useIcons) {
        this.useIcons = useIcons;
    }

    /**
     * Sets the action on the node pointer item rather than adding a new entry to the popup.
     */
    public void addRootAction(HAExtendedUIPluginAction action) {
        action.setContextManager(this);
        this.getNodePointer().setAction(action);
    }

    public void addSeperator() {
        JSeparator jSeparator1 = new javax.swing.JSeparator();
        getNodeContext().add(jSeparator1);
    }

    /**
     * Does nothing if addActionMenu has not yet created the group.
     */
    public void addSeperator(String groupName) {
        if (menuMap.containsKey(groupName.toUpperCase())) {
            JMenu auditMenuItems = menuMap.get(groupName.toUpperCase());
            JSeparator jSeparator1 = new javax.swing.JSeparator();
            auditMenuItems.add(jSeparator1);
        }
    }

    /**
     * A group name that already exists is ignored, so the first title given to that group stays.
     */
    public void addActionMenu(String groupName, String title) {
        if (!menuMap.containsKey(groupName.toUpperCase())) {
            JMenu auditMenuItems = new JMenu();
            auditMenuItems.setText(title);
            auditMenuItems.setFont(UIFonts.get("SEGOE_UI_1_11"));
            auditMenuItems.setBorder(new EmptyBorder(4, 4, 4, 4));
            getNodeContext().add(auditMenuItems);
            menuMap.put(groupName.toUpperCase(), auditMenuItems);
        }
    }

    /**
     * Items for an unknown group are dropped silently. Swing takes a component off its current
     * parent before adding it again, so re-adding the submenu moves it to the end of the popup
     * instead of duplicating it.
     */
    public void addActionMenuItem(String groupName, HAExtendedUIPluginAction action) {
        if (menuMap.containsKey(groupName.toUpperCase())) {
            JMenu auditMenuItems = menuMap.get(groupName.toUpperCase());
            action.setContextManager(this);
            auditMenuItems.add(createMenuItem(action));
            getNodeContext().add(auditMenuItems);
        }
    }

    public void addActionMenuItem(HAExtendedUIPluginAction action) {
        action.setContextManager(this);
        getNodeContext().add(createMenuItem(action));
    }

    public void addActionMenuItemDirect(HAExtendedUIPluginAction action) {
        action.setContextManager(this);
        getNodeContext().add(createMenuItem(action));
    }

    public void addBigActionMenuItem(HAExtendedUIPluginAction action) {
        action.setContextManager(this);
        getNodeContext().add(createBigMenuItem(action));
    }

    public void addActionMenuItem(HAExtendedUIPluginAction action, Font f) {
        action.setContextManager(this);
        getNodeContext().add(createMenuItem(action, f));
    }

    /**
     * Empties the popup but not menuMap, so addActionMenu will not recreate a known group; only
     * addActionMenuItem puts that group's existing menu back into the popup.
     */
    public void clearActionItems() {
        getNodeContext().removeAll();
    }

    private JMenuItem createMenuItem(HAExtendedUIPluginAction action) {
        return createMenuItem(action, UIFonts.get("SEGOE_UI_0_11"));
    }

    /**
     * Same as a normal item but in the larger bold font.
     */
    private JMenuItem createBigMenuItem(HAExtendedUIPluginAction action) {
        return createMenuItem(action, UIFonts.get("SEGOE_UI_1_13"));
    }

    /**
     * A null action still gives a blank item with the standard border, font and alignment.
     */
    private javax.swing.JMenuItem createMenuItem(HAExtendedUIPluginAction action, Font f) {
        javax.swing.JMenuItem categoryView = new javax.swing.JMenuItem();

        if (action != null) {

            categoryView.setAction(action);
            action.setContextManager(this);

            String iconRes = action.getIconRes();
            if (iconRes == null || iconRes.equalsIgnoreCase("")) {
                iconRes = action.getIconRes();
            }

            // An icon is shown only when icons are on and the resource name contains "32". With
            // icons on, "save32.png" gets an icon and "save16.png" does not.
            if (useIcons && iconRes != null && iconRes.indexOf("32") != -1) {
                categoryView.setIcon(ImageResources.get().findIcon(iconRes));
            }

            // Title priority: the action's own name, then its Action.NAME value, then an empty
            // string.
            String itemTitle = action.getActionName();

            // Always true, so neither title branch wraps text in html tags.
            boolean skipHTMLMarkup = true;

            if (itemTitle == null || itemTitle.equalsIgnoreCase("")) {

                categoryView.setText(((skipHTMLMarkup == false) ? "<html>" : "") + java.util.Objects.toString(action.getValue(javax.swing.Action.NAME), "") + ((skipHTMLMarkup == false) ? "</html>" : ""));

            } else {

                categoryView.setText(((skipHTMLMarkup == false) ? "<html>" : "") + itemTitle + ((skipHTMLMarkup == false) ? "</html>" : ""));
            }

            categoryView.setToolTipText("");
            // Binds the action's key strokes to the reference table, so the shortcuts work while
            // the table has focus.
            action.setUpStrokes(getRefTable());
        }
        categoryView.setBorder(new EmptyBorder(4, 4, 4, 4));
        categoryView.setFont(f);

        categoryView.setHorizontalAlignment(SwingConstants.LEFT);

        return categoryView;
    }

}
