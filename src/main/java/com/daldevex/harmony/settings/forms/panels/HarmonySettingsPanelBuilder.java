/*
 * Stacks settings form elements into one vertical column on a transparent GridBagLayout panel, one
 * row per added element. When the panel is fetched, the column is closed with a filler row.
 * getParentbt must be called once, after the last add.
 */
package com.daldevex.harmony.settings.forms.panels;

import com.daldevex.harmony.panels.Fadable;
import com.daldevex.harmony.resources.themes.panels.PlainThemePanel;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * Helper class for the settings factories
 * 
 * 
 */
public class HarmonySettingsPanelBuilder {
    private PlainThemePanel parentbt;
    /**
     * Index of the next free row, passed as gridy; it starts at 0.
     */
    private int cols;

    public HarmonySettingsPanelBuilder() {
	parentbt = new PlainThemePanel();
	parentbt.setOpaque(false);
	parentbt.setLayout(new GridBagLayout());

	cols = 0;
    }

    private void close() {
	JPanel jp = new JPanel();
	jp.setOpaque(false);
	// The filler is the only cell with weighty 1.0, so it absorbs all spare height and the rows
	// above stay packed at the top. cols is not advanced here, so each further call adds another
	// filler on the same row.
	addBottomComponent(parentbt, jp, 0, cols, 1, 1,
		GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL);
    }

    private void addComponent(Container container, Component component,
	    int gridx, int gridy, int gridwidth, int gridheight, int anchor,
	    int fill) {
	// Text-area panels get 10 pixels of extra internal width (ipadx), and every other element gets
	// none. Both branches use weightx 1.0 to fill the column width and weighty 0 to keep the
	// element's natural height.
	if (component instanceof TextAreaFieldSettingsPanel) {
	    GridBagConstraints gbc = new GridBagConstraints(gridx, gridy,
		    gridwidth, gridheight, 1.0, 0.0, anchor, fill,
		    new Insets(2, 2, 2, 2), 10, 0);
	    container.add(component, gbc);

	} else {
	    GridBagConstraints gbc = new GridBagConstraints(gridx, gridy,
		    gridwidth, gridheight, 1.0, 0.0, anchor, fill,
		    new Insets(2, 2, 2, 2), 0, 0);
	    container.add(component, gbc);
	}
    }

    private void addBottomComponent(Container container, Component component,
	    int gridx, int gridy, int gridwidth, int gridheight, int anchor,
	    int fill) {

	GridBagConstraints gbc = new GridBagConstraints(gridx, gridy,
		gridwidth, gridheight, 1.0, 1.0, anchor, fill, new Insets(2,
			2, 2, 2), 0, 0);

	container.add(component, gbc);
    }

    public IStandardSettingsPanel addSettingsItemTallPanel(
	    IStandardSettingsPanel panelw) {
	JComponent panel = panelw.getFormElement();
	panel.setOpaque(false);

	addComponent(parentbt, panel, 0, cols, 1, 1, GridBagConstraints.NORTHWEST,
		GridBagConstraints.HORIZONTAL);
	// Example: the third element lands at gridy 2 and leaves cols at 3, which is the row where
	// close later puts the filler.
	cols++;

	return panelw;
    }

    public Fadable getParentbt() {
	close();

	return parentbt;
    }

}
