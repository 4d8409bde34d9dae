/*
 * Draws one staff member's metrics as a card. A multi-line HTML label shows the name, sales,
 * payments, items sold, cash drawer and last login terminal. A second label shows the contribution
 * rate, and a small panel shows the pending outgoing count. setValue takes the UserKeys and the
 * StaffMetricsOps that computed its figures, and uses the ops' completion flag to choose between
 * placeholder text and real values. The colour theme is read from the data binder registry once,
 * at construction, and is applied to the count panel unless the card is selected.
 */
package com.daldevex.harmony.plugin.accounts.hr;

import com.daldevex.data.utils.CommonDataUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.panels.HarmonyThemes;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;
import com.daldevex.harmony.resources.themes.panels.Theme_FFB901_HarmonyPanel;
import com.daldevex.salespoint.entities.UserKeys;

import ha.lang.L;

import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

/**
 * Renders a staff member's sales metrics as a basic grid component.
 */
public class StaffSalesViewGridListRenderer extends Theme_F9F9F9_HarmonyPanel {

    /**
     * Theme for the unselected count panel, read from the registry key with Blue as the default
     * and as the fallback when the registry yields null.
     */
    HarmonyThemes hth;

    public StaffSalesViewGridListRenderer() {
        initComponents();
        hth = (HarmonyThemes) HADataBinder.getRegistryObject("ui.sales.theme.color.object", HarmonyThemes.Blue);
        if (hth == null) {
            hth = HarmonyThemes.Blue;
        }
    }

    /**
     * Rebuilds all label text on each call, so one instance can be reused for many rows. A null
     * staff returns early and leaves the previous text in place. ops must not be null, since both
     * branches read it.
     */
    public void setValue(UserKeys staff, StaffMetricsOps ops, boolean selected) {
        if (staff == null) {
            return;
        }
        String itemSubDesc = staff.getFullname();

        // Before the ops has finished, every figure reads "Reading...", while the name already
        // comes from staff.
        if (ops.isComplete()) {
            itemNameLabel.setText("<html><b>Cashier: " + itemSubDesc + "</b>" + "<br/>"
                    + "<b>Sales: " + CommonMathsUtil.formatToOrdinaryViewable(ops.getTotalSalesForStaff()) + "</b><br/>" + "<span>Payments: " + CommonMathsUtil.formatToOrdinaryViewable(ops.getTotalPayments()) + "</span>" + "<br/>"
                    + "<span>Items Sold: " + CommonDataUtils.makeMorePrecise(ops.getSoldVol()) + " items sold out</span>" + "<br/>"
                    + "<span>Cash Drawer: " + CommonMathsUtil.formatToOrdinaryViewable(ops.getLeftCash()) + "<br/>"
                    + "<span>Machine Point: " + staff.getLastLoginTerminal() + "</span></html>");

            // The contribution rate and pending count come from the ops in both branches.
            itemUnitPriceLabel.setText(L.say("#1#2", ops.getContribRate(), "%"));
            outgoingCartItemLabel.setText("" + ops.getPendingOutgoing());
        } else {
            itemNameLabel.setText("<html><b>Cashier: " + itemSubDesc + "</b>" + "<br/>"
                    + "<b>Sales: Reading...</b><br/>"
                    + "<span>Payments: Reading...</span>" + "<br/>"
                    + "<span>Items Sold: Reading...</span>" + "<br/>"
                    + "<span>Cash Drawer: Reading... " + "<br/>"
                    + "<span>Machine Point: Reading...</span></html>");

            // Before completion these are the ops' initial zero values.
            itemUnitPriceLabel.setText(L.say("#1#2", ops.getContribRate(), "%"));
            outgoingCartItemLabel.setText("" + ops.getPendingOutgoing());
        }

        // Selection switches the count panel to the dark 282828 theme with white text; otherwise
        // the registry theme's colour code and foreground are used.
        if (selected) {
            outgoingCartItemLabel.setForeground(Color.white);
            stockInfoPanel.setThemeKey("282828");
        } else {
            outgoingCartItemLabel.setForeground(hth.getForeground());
            stockInfoPanel.setThemeKey(hth.getColorCode());
        }

    }

    /**
     * Drops the fraction only for whole values: 5.0 gives "5", while 5.25 gives "5.25".
     */
    public String getVolumeForDisplay(double volume) {
        return volume % 1 == 0 ? "" + (int) volume : "" + volume;
    }

    private void initComponents() {
        addToCartLabel = new JLabel();
        buttonPanel = new Theme_FFB901_HarmonyPanel();
        itemNameLabel = new JLabel();
        stockInfoPanel = new Theme_FFB901_HarmonyPanel();
        outgoingCartItemLabel = new JLabel();
        itemUnitPriceLabel = new JLabel();

        addToCartLabel.setFont(UIFonts.get("SEGOE_UI_1_11"));
        addToCartLabel.setForeground(new Color(255, 255, 255));
        addToCartLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        addToCartLabel.setText("Add To Cart");
        buttonPanel.setApplyTranspenrencyPanel(false);
        buttonPanel.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 8));
        buttonPanel.setIgnoreAutoComponentSettings(true);
        buttonPanel.setThemeKey("282828");

        GroupLayout buttonPanelLayout = new GroupLayout(buttonPanel);
        buttonPanel.setLayout(buttonPanelLayout);
        buttonPanelLayout.setHorizontalGroup(
            buttonPanelLayout.createParallelGroup()
                .addGap(0, 79, Short.MAX_VALUE)
        );
        buttonPanelLayout.setVerticalGroup(
            buttonPanelLayout.createParallelGroup()
                .addGap(0, 0, Short.MAX_VALUE)
        );

        setApplyTranspenrencyPanel(false);
        setBorder(BorderFactory.createEmptyBorder(6, 8, 6, 4));
        setIgnoreAutoComponentSettings(true);
        // Mouse entry is routed to formMouseEntered, whose body is empty, so hovering over the
        // card has no effect.
        addMouseListener(new MouseAdapter() {
            @Override
            public void mouseEntered(MouseEvent e) {
                formMouseEntered(e);
            }
        });

        itemNameLabel.setFont(UIFonts.get("SEGOE_UI_0_13"));
        // Icons load from the classpath; if a resource is absent, getResource returns null and the
        // ImageIcon constructor fails.
        itemNameLabel.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/staff_serve24.png")));
        itemNameLabel.setText("Product Info");
        itemNameLabel.setVerticalAlignment(SwingConstants.TOP);
        itemNameLabel.setIconTextGap(2);
        itemNameLabel.setVerticalTextPosition(SwingConstants.TOP);

        stockInfoPanel.setApplyTranspenrencyPanel(false);
        stockInfoPanel.setBorder(BorderFactory.createLineBorder(new Color(204, 204, 204)));
        stockInfoPanel.setIgnoreAutoComponentSettings(true);
        stockInfoPanel.setThemeKey("F9F9F9");
        // GridLayout(1, 0) lays the panel's children in a single row of equal-width cells; here it
        // holds only the count label.
        stockInfoPanel.setLayout(new GridLayout(1, 0));

        outgoingCartItemLabel.setFont(UIFonts.get("SEGOE_UI_1_15"));
        outgoingCartItemLabel.setForeground(new Color(255, 255, 255));
        outgoingCartItemLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        outgoingCartItemLabel.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/item_basket24.png")));
        outgoingCartItemLabel.setText("-");
        outgoingCartItemLabel.setHorizontalTextPosition(SwingConstants.LEADING);
        stockInfoPanel.add(outgoingCartItemLabel);

        itemUnitPriceLabel.setFont(UIFonts.get("SEGOE_UI_1_13"));
        itemUnitPriceLabel.setHorizontalAlignment(SwingConstants.LEFT);
        itemUnitPriceLabel.setText("0.00");

        // The bottom row pairs the rate label, fixed at 123 pixels wide, with the count panel,
        // which stretches. The name label spans the full width above them and absorbs any extra
        // height.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup()
                .addGroup(layout.createSequentialGroup()
                    .addComponent(itemUnitPriceLabel, GroupLayout.PREFERRED_SIZE, 123, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(stockInfoPanel, GroupLayout.DEFAULT_SIZE, 141, Short.MAX_VALUE))
                .addComponent(itemNameLabel, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
        layout.setVerticalGroup(
            layout.createParallelGroup()
                .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                    .addComponent(itemNameLabel, GroupLayout.DEFAULT_SIZE, 127, Short.MAX_VALUE)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                        .addComponent(itemUnitPriceLabel, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
                        .addComponent(stockInfoPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))));
    }

    private void formMouseEntered(MouseEvent e) {
    }

    private JLabel addToCartLabel;
    private Theme_FFB901_HarmonyPanel buttonPanel;
    private JLabel itemNameLabel;
    private Theme_FFB901_HarmonyPanel stockInfoPanel;
    private JLabel outgoingCartItemLabel;
    private JLabel itemUnitPriceLabel;

}
