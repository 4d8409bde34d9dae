/*
 * A small themed tile that shows a customer's name in bold white text. Its background theme
 * switches between two keys depending on whether the tile is selected or focused. The tile starts
 * with the key "F67321" and the text "Sample" until setOrder is first called.
 */
package com.daldevex.harmony.salespoint.deposit;

import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;
import com.daldevex.salespoint.entities.Customer;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JLabel;

public class TableNoView extends Theme_F9F9F9_HarmonyPanel {

    /** Creates new form TableNoView */
    public TableNoView() {
        initComponents();
    }

    /**
     * depositOrder must not be null, since its name is read directly. The name is wrapped in HTML
     * bold tags. For example, passing true sets theme "282828" and passing false sets "A1E106".
     */
    public void setOrder(Customer depositOrder, boolean selectedOrFocus) {
        String text = "<html><b>" + depositOrder.getCustomerName() + "</b></html>";
        actionNameLabel.setText(text);
        if (selectedOrFocus) {
            setThemeKey("282828");
        } else {
            setThemeKey("A1E106");
        }
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {
        actionNameLabel = new JLabel();

        setApplyTranspenrencyPanel(false);
        setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));
        setIgnoreAutoComponentSettings(true);
        setThemeKey("F67321");

        actionNameLabel.setFont(UIFonts.get("SEGOE_UI_1_14"));
        actionNameLabel.setForeground(new Color(255, 255, 255));
        actionNameLabel.setText("Sample");
        // The value 1 is SwingConstants.TOP, so the label and its text sit at the top of the tile
        // rather than being centered.
        actionNameLabel.setVerticalAlignment(1);
        actionNameLabel.setIconTextGap(2);
        actionNameLabel.setVerticalTextPosition(1);

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // The label fills the tile, with a default width of 162 and height of 52, and grows
        // without limit in both directions.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(actionNameLabel, GroupLayout.DEFAULT_SIZE, 162, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(actionNameLabel, GroupLayout.DEFAULT_SIZE, 52, Short.MAX_VALUE)
        );
    }

    private JLabel actionNameLabel;
}
