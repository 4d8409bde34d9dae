/*
 * Panel with a dark, flat header strip holding a bordered label that names the customer being sold
 * to, above an upper-case text field, both stacked in one stretchable column by GroupLayout. The
 * constructor only builds the components. The class has no other public members, so the label and
 * field show only the text set here.
 */
package com.daldevex.harmony.salespoint.forms;

import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.panels.Theme_000000_HarmonyPanel;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;
import com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseFadeTextField;
import com.daldevex.salespoint.gui.desktop.components.labels.FadeLabel;

import java.awt.Color;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.LayoutStyle.ComponentPlacement;

public class QuickSalesCustomerInputForm extends Theme_F9F9F9_HarmonyPanel {

    public QuickSalesCustomerInputForm() {
        initComponents();
    }

    private void initComponents() {

        theme_000000_HarmonyPanel1 = new Theme_000000_HarmonyPanel();
        headerLabel = new FadeLabel();
        nameField = new UpperCaseFadeTextField();

        setApplyTranspenrencyPanel(false);
        // The outer panel is drawn in shadow mode, while the header strip below uses flat mode.
        setMode("shadow");

        theme_000000_HarmonyPanel1.setApplyTranspenrencyPanel(false);
        theme_000000_HarmonyPanel1.setMode("flat");

        headerLabel.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        headerLabel.setText("You Are Selling To: Unknown Customer 08000000000");
        headerLabel.setFont(UIFonts.get("DEJAVU_SANS_0_12"));

        GroupLayout theme_000000_HarmonyPanel1Layout = new GroupLayout(theme_000000_HarmonyPanel1);
        theme_000000_HarmonyPanel1.setLayout(theme_000000_HarmonyPanel1Layout);
        // The stretchable 357-pixel gap sets the strip's preferred width. The label sits inside it
        // between container gaps, preferring 337 pixels.
        theme_000000_HarmonyPanel1Layout.setHorizontalGroup(
                theme_000000_HarmonyPanel1Layout.createParallelGroup(Alignment.LEADING)
                .addGap(0, 357, Short.MAX_VALUE)
                .addGroup(theme_000000_HarmonyPanel1Layout.createParallelGroup(Alignment.LEADING)
                .addGroup(theme_000000_HarmonyPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(headerLabel, GroupLayout.DEFAULT_SIZE, 337, Short.MAX_VALUE)
                .addContainerGap())));
        // The strip prefers 42 pixels of height, and the label fills all of it.
        theme_000000_HarmonyPanel1Layout.setVerticalGroup(
                theme_000000_HarmonyPanel1Layout.createParallelGroup(Alignment.LEADING)
                .addGap(0, 42, Short.MAX_VALUE)
                .addGroup(theme_000000_HarmonyPanel1Layout.createParallelGroup(Alignment.LEADING)
                .addComponent(headerLabel, GroupLayout.DEFAULT_SIZE, 42, Short.MAX_VALUE)));

        // The field opens holding this text rather than empty.
        nameField.setText("NAME GSM");
        nameField.setFont(UIFonts.get("TAHOMA_1_14"));

        nameField.addFocusListener(new FocusAdapter() {

            @Override
            public void focusGained(FocusEvent evt) {
                nameFieldFocusGained(evt);
            }
        });

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // The field and header strip share one column between container gaps, both leading-aligned
        // and stretched to the panel's full width.
        layout.setHorizontalGroup(
                layout.createParallelGroup(Alignment.LEADING)
                .addGroup(Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(Alignment.TRAILING)
                .addComponent(nameField, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 357, Short.MAX_VALUE)
                .addComponent(theme_000000_HarmonyPanel1, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap()));
        // The header keeps its preferred height and the field is fixed at 31 pixels. The bottom
        // container gap prefers 24 pixels and takes up any extra height, so both stay at the top.
        layout.setVerticalGroup(
                layout.createParallelGroup(Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(theme_000000_HarmonyPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(nameField, GroupLayout.PREFERRED_SIZE, 31, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(24, Short.MAX_VALUE)));
    }

    private void nameFieldFocusGained(FocusEvent evt) {
    }
    private FadeLabel headerLabel;
    private UpperCaseFadeTextField nameField;
    private Theme_000000_HarmonyPanel theme_000000_HarmonyPanel1;
}
