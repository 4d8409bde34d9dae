/*
 * A panel holding one gray label that fills it, laid out with GroupLayout; getLabel hands the
 * label to callers so they can set its text.
 */
package com.daldevex.harmony.settings.staffs;

import com.daldevex.harmony.resources.themes.labels.TGrayThemeLabel;
import com.daldevex.harmony.resources.themes.panels.PlainThemePanel;

import javax.swing.GroupLayout;
import javax.swing.JLabel;

public class WorkSummaryPanel extends PlainThemePanel {

    private TGrayThemeLabel tGrayThemeLabel1;

    /**
     * Creates new form WorkSummaryPanel
     */
    public WorkSummaryPanel() {
        initComponents();
    }

    /**
     * Returns the label typed as a plain JLabel, and it is non-null only because the constructor
     * runs initComponents first.
     */
    public JLabel getLabel() {
        return tGrayThemeLabel1;
    }


    private void initComponents() {

        tGrayThemeLabel1 = new com.daldevex.harmony.resources.themes.labels.TGrayThemeLabel();

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // The label has a preferred width of 312 and can stretch up to Short.MAX_VALUE, so it
        // follows the panel's width.
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(tGrayThemeLabel1, GroupLayout.DEFAULT_SIZE, 312, Short.MAX_VALUE)

        );
        // The height works in the same way, with a preferred value of 43.
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(tGrayThemeLabel1, GroupLayout.DEFAULT_SIZE, 43, Short.MAX_VALUE)

        );
    }


}
