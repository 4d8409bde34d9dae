/*
 * Turns plugin actions into toolbar buttons. Each action becomes a non-focusable, transparent
 * JButton showing the action's icon and name, followed by a separator on the shared toolbar. The
 * list constructor builds every button at once. The toolbar-only constructor leaves the list
 * unset, and buttons are then added one at a time through addAction.
 */
package com.daldevex.harmony.plugin;

import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.images.ImageResources;

import java.awt.Color;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JToolBar;

public class ToolBarMenuBuilder {
    private JToolBar toolbar;
    /**
     * Read only by buildMenus, and left null when the toolbar-only constructor is used.
     */
    private List<HAExtendedUIPluginAction> actions;

    public ToolBarMenuBuilder(JToolBar toolbar, List<HAExtendedUIPluginAction> actions) {
        this.toolbar = toolbar;
        this.actions = actions;
        buildMenus();
    }

    public ToolBarMenuBuilder(JToolBar toolbar) {
        this.toolbar = toolbar;
    }

    private void buildMenus() {
        for (HAExtendedUIPluginAction action : actions) {
            JButton button = new JButton();
            buildAction(button, action);
        }
    }

    private void buildAction(AbstractButton categoryView, HAExtendedUIPluginAction action) {
        categoryView.setFocusable(false);
        categoryView.setAction(action);
        categoryView.setFont(UIFonts.get("SEGOE_UI_0_11"));
        categoryView.setForeground(Color.black);

        String itemIcon = null;
        //set an icon or image
        if (itemIcon == null || itemIcon.equalsIgnoreCase("")) {
            itemIcon = action.getIconRes();
        }
        categoryView.setOpaque(false);
        boolean skipHTMLMarkup = true;
        //set a title, if any
        String itemTitle = action.getActionName();

        // An action whose icon resource is null or empty falls back to spacer32.png.
        if (itemIcon == null || itemIcon.equalsIgnoreCase("")) {
            itemIcon = "spacer32.png";
        }
        categoryView.setIcon(ImageResources.get().findIcon(itemIcon));
        if (itemTitle == null || itemTitle.equalsIgnoreCase("")) {
            if (action != null) {
                // skipHTMLMarkup is always true here, so the text is the bare name with no html
                // wrapping.
                categoryView.setText((skipHTMLMarkup ? "" : "<html>") + action.getActionName()
                        + (skipHTMLMarkup ? "" : "</html>"));
            }
        } else {
            categoryView.setText((skipHTMLMarkup ? "" : "<html>") + itemTitle + (skipHTMLMarkup ? "" : "</html>"));
        }
        categoryView.setToolTipText("");
        categoryView.setHorizontalAlignment(AbstractButton.LEFT);
        toolbar.add(categoryView);
        // A separator follows every button, including the last one, so N actions add 2N components
        // to the toolbar.
        toolbar.add(new JToolBar.Separator());
    }

    /**
     * Appends one more button and separator at the current end of the toolbar, without adding the
     * action to the actions list.
     */
    public void addAction(HAExtendedUIPluginAction action) {
        JButton button = new JButton();
        buildAction(button, action);
    }
}
