/*
 * Lays out a themed block above an icon label reading "Items In Stock:", and both stretch with the
 * panel. Callers mark the panel selected by swapping its own theme key. The inner block's theme
 * key is set only once, in initComponents, so selection changes only the outer panel.
 * initComponents runs from the constructor, so every child exists once the panel is built.
 */
package com.daldevex.salespoint.gui.desktop.inventory.categories;

import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.panels.Theme_282828_HarmonyPanel;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

/**
 * Themed panel with a coloured area above an "Items In Stock" label; its theme changes when selected.
 */
public class ItemCategorizationAnalyzePanel extends Theme_F9F9F9_HarmonyPanel {

    /**
     * Holds the last value given to setSelected, which uses it to pick the theme key; nothing else
     * reads it.
     */
    private boolean inFocus;
    private JLabel quantityLabel;
    private Theme_282828_HarmonyPanel theme_282828_HarmonyPanel1;

    /**
     * Creates new form ItemCategorizationAnalyzePanel
     */
    public ItemCategorizationAnalyzePanel() {
        initComponents();
    }

    /**
     * true sets theme key "FF9900" and false sets "F9F9F9". Each call sets the key even if the
     * state has not changed.
     */
    public void setSelected(boolean f) {
        this.inFocus = f;

        if (inFocus) {
            this.setThemeKey("FF9900");
        } else {
            this.setThemeKey("F9F9F9");
        }
    }

    public void writeName(String value, String tag) {

        if (value == null) {
            value = "N/A";
        }
    }

    public void writeQuantity(String description, int qty) {
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        quantityLabel = new JLabel();
        theme_282828_HarmonyPanel1 = new Theme_282828_HarmonyPanel();

        setApplyTranspenrencyPanel(false);
        setMode("shadow");

        quantityLabel.setFont(UIFonts.get("TAHOMA_1_11"));
        quantityLabel.setHorizontalAlignment(SwingConstants.LEFT);
        // getResource returns null when the image is not on the classpath, and ImageIcon's URL
        // constructor then throws NullPointerException. Without this file the panel cannot be
        // built.
        quantityLabel.setIcon(new ImageIcon(this.getClass().getResource("/com/daldevex/harmony/resources/images/files/alert16.png"))); // NOI18N
        quantityLabel.setText("Items In Stock:");
        quantityLabel.setHorizontalTextPosition(SwingConstants.RIGHT);

        theme_282828_HarmonyPanel1.setApplyTranspenrencyPanel(false);
        theme_282828_HarmonyPanel1.setThemeKey("8C8CFF");

        GroupLayout theme_282828_HarmonyPanel1Layout = new GroupLayout(theme_282828_HarmonyPanel1);
        theme_282828_HarmonyPanel1.setLayout(theme_282828_HarmonyPanel1Layout);
        // A gap from zero to unbounded gives the inner block no width of its own. Its width comes
        // from the outer layout, which stretches it together with the label.
        theme_282828_HarmonyPanel1Layout.setHorizontalGroup(
            theme_282828_HarmonyPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 0, Short.MAX_VALUE)
        );
        // The block prefers a height of 416 pixels and can grow without limit.
        theme_282828_HarmonyPanel1Layout.setVerticalGroup(
            theme_282828_HarmonyPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 416, Short.MAX_VALUE)
        );

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // Both children sit in one trailing parallel group between container gaps, so they share
        // left and right edges. The label prefers a width of 656 pixels.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(theme_282828_HarmonyPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(quantityLabel, GroupLayout.DEFAULT_SIZE, 656, Short.MAX_VALUE))
                .addContainerGap())
        );
        // From top to bottom: a container gap, the growable block, a fixed 18-pixel gap, the label
        // at its own height, then a container gap.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(theme_282828_HarmonyPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGap(18, 18, 18)
                .addComponent(quantityLabel)
                .addContainerGap())
        );
    }
}
