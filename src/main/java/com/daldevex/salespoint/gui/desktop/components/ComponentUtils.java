/*
 * Helpers that add one configured item to a popup menu or a toolbar and return that same
 * container, so calls can be chained. Each item takes an optional Action and an optional listener,
 * an icon looked up by name in ImageResources and a font from UIFonts.
 */
package com.daldevex.salespoint.gui.desktop.components;

import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.images.ImageResources;

import java.awt.Color;
import java.awt.event.ActionListener;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;

public class ComponentUtils {

    public static JPopupMenu configureMenus(JPopupMenu actions, String iconRes, String labelText, Action action, ActionListener SAL) {
        // Reuses the label text as the tooltip.
        return configureMenus(actions, iconRes, labelText, labelText, action, SAL);
    }

    public static JPopupMenu configureMenus(JPopupMenu actions, String iconRes, String labelText, String tip, Action action, ActionListener SAL) {
        JMenuItem categoryView = new JMenuItem();

        // The action is attached before the explicit text and icon are set, because setAction
        // copies the action's name and icon onto the item; attaching it afterwards would replace
        // the given label and icon.
        if (action != null) {
            categoryView.setAction(action);
        }

        categoryView.setFont(UIFonts.get("TAHOMA_0_11"));

        actions.add(categoryView);
        categoryView.setForeground(new Color(12, 12, 12));
        categoryView.setIcon(ImageResources.get().findIcon(iconRes));
        categoryView.setText(labelText);
        categoryView.setToolTipText(tip);
        categoryView.setFocusable(false);
        categoryView.setHorizontalAlignment(SwingConstants.LEFT);

        // A null listener is skipped. When both an action and a listener are given, a click
        // reaches both.
        if (SAL != null) {
            categoryView.addActionListener(SAL);
        }

        return actions;
    }

    public static JToolBar configureMenus(JToolBar actions, String iconRes, String labelText, String tip, Action action, ActionListener SAL) {
        JButton categoryView = new JButton();

        categoryView.setOpaque(false);

        if (action != null) {
            categoryView.setAction(action);
        }

        categoryView.setFont(UIFonts.get("TAHOMA_1_11"));

        actions.add(categoryView);
        categoryView.setForeground(Color.white);
        categoryView.setIcon(ImageResources.get().findIcon(iconRes));
        // Wrapping the label in html tags makes Swing render it as HTML, so labelText may itself
        // carry markup.
        categoryView.setText("<html>" + labelText + "</html>");
        categoryView.setToolTipText(tip);
        categoryView.setFocusable(false);
        categoryView.setHorizontalAlignment(SwingConstants.LEFT);

        if (SAL != null) {
            categoryView.addActionListener(SAL);
        }

        return actions;
    }
}
