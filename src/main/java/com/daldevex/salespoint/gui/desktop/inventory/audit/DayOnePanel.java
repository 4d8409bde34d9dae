/*
 * Builds a rounded grey panel that asks for a "from" date: a title label with a calendar icon, a
 * prompt label, a date picker and a row of OK and Cancel buttons. The constructor calls
 * initComponents once, which creates every child, sets text, fonts and the icon, then arranges
 * them with a GroupLayout bound to this panel. Horizontally the title spans the full width, while
 * the prompt and picker sit between container gaps and stretch with the panel. Vertically
 * everything stacks at fixed heights except the picker, so extra height goes to the picker.
 */
package com.daldevex.salespoint.gui.desktop.inventory.audit;

import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeButton;
import com.daldevex.salespoint.gui.desktop.components.labels.FadeLabel;
import com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedGreyPanel;
import com.michaelbaranov.microba.calendar.DatePicker;

import java.awt.Color;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.LayoutStyle;

public class DayOnePanel extends RoundedGreyPanel {

    /**
     * Carries the "Cancel" text and sits to the right of fadeButton2 in the button row.
     */
    private FadeButton fadeButton1;
    /**
     * Carries the "OK" text and sits first, at the left of the button row.
     */
    private FadeButton fadeButton2;
    private FadeLabel fadeLabel1;
    /**
     * Widget from which the user picks the "from" date.
     */
    private DatePicker jDateChooser1;
    private JLabel jLabel1;

    public DayOnePanel() {
        initComponents();
    }

    private void initComponents() {

        jLabel1 = new JLabel();
        fadeButton1 = new FadeButton();
        fadeButton2 = new FadeButton();
        fadeLabel1 = new FadeLabel();
        jDateChooser1 = new DatePicker();

        setIgnoreEdges(true);

        jLabel1.setFont(UIFonts.get("TAHOMA_0_13"));
        jLabel1.setForeground(new Color(255, 255, 255));
        jLabel1.setText("Provide From Date:");

        fadeButton1.setText("Cancel");
        fadeButton1.setFont(UIFonts.get("TAHOMA_1_13"));

        fadeButton2.setText("OK");
        fadeButton2.setFont(UIFonts.get("TAHOMA_1_13"));

        // The icon is loaded from the classpath; if the resource is absent, getResource returns
        // null and the ImageIcon constructor throws, so building the panel fails.
        fadeLabel1.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/calendar32.png")));
        fadeLabel1.setText("Choose Date...");
        fadeLabel1.setFont(UIFonts.get("TAHOMA_1_15"));

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // Buttons keep a fixed 121 px width each, separated by a related gap. The title has no
        // container gaps, so it runs edge to edge. The prompt and picker start at 248 px but can
        // grow to Short.MAX_VALUE.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(fadeButton2, GroupLayout.PREFERRED_SIZE, 121, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(fadeButton1, GroupLayout.PREFERRED_SIZE, 121, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
            .addComponent(fadeLabel1, GroupLayout.DEFAULT_SIZE, 268, Short.MAX_VALUE)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel1, GroupLayout.DEFAULT_SIZE, 248, Short.MAX_VALUE)
                .addContainerGap())
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jDateChooser1, GroupLayout.DEFAULT_SIZE, 248, Short.MAX_VALUE)
                .addContainerGap())
        );

        // Heights from the top: title 40, prompt 29, picker from 35 upward, an 18 px gap, then
        // both 30 px buttons aligned on their baseline.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addComponent(fadeLabel1, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel1, GroupLayout.PREFERRED_SIZE, 29, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jDateChooser1, GroupLayout.DEFAULT_SIZE, 35, Short.MAX_VALUE)
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(fadeButton1, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)
                    .addComponent(fadeButton2, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );
    }
}
