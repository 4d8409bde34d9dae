/*
 * Describes a menu option that carries an optional plug-in action and can style a Swing button
 * from it. Constructors without a tooltip pass an empty one. The action-only constructor leaves
 * icon, title and tooltip empty, so the button text falls back to the action name.
 */
package com.daldevex.harmony.plugin;

import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.resources.UIFonts;

import java.awt.Color;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.SwingConstants;

public class DefaultHAGlobalOptionMenuInfo<T> extends HAGlobalOptionMenuInfo<T> {
	private HAExtendedUIPluginAction<T> action;
	
	public DefaultHAGlobalOptionMenuInfo(String iconRes, String itemTitle,	String itemTooltip) {
		super(iconRes, itemTitle, itemTooltip);
	}

	public DefaultHAGlobalOptionMenuInfo(String iconRes, String itemTitle) {
		super(iconRes, itemTitle, "");
	}
	
	public DefaultHAGlobalOptionMenuInfo(String iconRes, String itemTitle, String itemTooltip, HAExtendedUIPluginAction<T> action) {
		super(iconRes, itemTitle, itemTooltip);
		this.action = action;
	}

	public DefaultHAGlobalOptionMenuInfo(String iconRes, String itemTitle, HAExtendedUIPluginAction<T> action) {
		super(iconRes, itemTitle, "");
		this.action = action;
	}

	public DefaultHAGlobalOptionMenuInfo(HAExtendedUIPluginAction<T> action) {
		super("", "", "");
		this.action = action;
	}
	
	@Override
	public HAExtendedUIPluginAction<T> getAction() {
		return action;
	}
	
	public void setAction(HAExtendedUIPluginAction<T> action) {
		this.action = action;
	}

	private AbstractButton configureButton(AbstractButton defTogButton) {
		// The action is bound first because setAction copies its properties onto the button; the
		// font, icon and text set below then override them.
		defTogButton.setAction(action);
		defTogButton.setFont(UIFonts.get("TAHOMA_1_11"));
		defTogButton.setForeground(new Color(255, 255, 255));
		try {
			// A missing image, or any other failure while loading it, is swallowed, and the button
			// is left without an icon.
			defTogButton.setIcon(new ImageIcon(getClass().getResource(
					("/com/daldevex/harmony/resources/images/files/" + getIconRes()))));
		} catch (Exception e) {
		}
		// The <html> wrapper makes Swing render the text as HTML. An empty title needs a non-null
		// action to supply the name.
		if (getItemTitle().isEmpty()) {
			defTogButton.setText("<html>"+getAction().getActionName()+"</html>");
		} else {
			defTogButton.setText("<html>"+getItemTitle()+"</html>");
		}
		defTogButton.setToolTipText(getItemTooltip());
		defTogButton.setFocusable(false);
		defTogButton.setHorizontalAlignment(SwingConstants.LEFT);
		return defTogButton;
	}

}
