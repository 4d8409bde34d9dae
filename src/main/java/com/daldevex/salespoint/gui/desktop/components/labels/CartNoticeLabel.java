/*
 * Displays a small toolbar button that shows a count of online orders as its text. setNotice
 * updates the count and re-reads the colour theme from the HADataBinder registry each time it is
 * called, so the dark starting theme set in initComponents lasts only until the first call.
 * Clicking the button runs a ManualTrackMobileOrderTrackingPlug process through a
 * NiceDialogInteractionManager.
 */
package com.daldevex.salespoint.gui.desktop.components.labels;

import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.processplugs.hamarketplace.ManualTrackMobileOrderTrackingPlug;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.panels.HarmonyThemes;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JToolBar;

public class CartNoticeLabel extends Theme_F9F9F9_HarmonyPanel implements ActionListener {

    /**
     * Constructor
     */
    public CartNoticeLabel() {
        initComponents();

    }
    /**
     * The theme from the latest configureThemes call. It stays null until setNotice is first
     * called.
     */
    private HarmonyThemes hth;

    /**
     * Looks up the registered theme, defaulting to Blue, and also falls back to Blue when the
     * registry returns null. It then applies that theme's colour code to the panel and its
     * foreground to the button text.
     */
    private void configureThemes() {
        hth = (HarmonyThemes) HADataBinder.getRegistryObject("ui.general.theme.color.object", HarmonyThemes.Blue);
        if (hth == null) {
            hth = HarmonyThemes.Blue;
        }
        this.setThemeKey(hth.getColorCode());
        this.qtyLabel.setForeground(hth.getForeground());

    }





    /**
     * The count is added to the text by string concatenation, so a null qty displays as "null".
     * Because the theme is reapplied on every call, a change in the registry shows up on the next
     * update.
     */
    public void setNotice(Integer qty) {


        this.qtyLabel.setText("<html>" + qty + "</html>");
       configureThemes();


    }





    private void initComponents() {

        jToolBar1 = new JToolBar();
        qtyLabel = new JButton();

        // Used as it stands, the panel keeps the 282828 key set below until configureThemes
        // replaces it. The starting text is 0, padded by 3 pixels.
        this.setApplyTranspenrencyPanel(false);
        this.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        this.setIgnoreAutoComponentSettings(true);
        this.setIgnoreEdges(true);
        this.setThemeKey("282828");

        jToolBar1.setBorder(null);
        jToolBar1.setFloatable(false);
        jToolBar1.setOpaque(false);

        qtyLabel.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        qtyLabel.setForeground(new Color(255, 255, 255));
        qtyLabel.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/cartn_detail_white32.png"))); // NOI18N
        qtyLabel.setText("<html><p style=\"padding:3px;\">0</p></html>");
        qtyLabel.setToolTipText("<html><p style=\"padding:5px;\">\n"
                + "<b>Online Store</b>\n"
                + "<br/><br/>No of online orders \n  available in last 7 days</p>\n</html>");
        qtyLabel.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        qtyLabel.setBorderPainted(false);
        qtyLabel.setFocusable(false);
        qtyLabel.setOpaque(false);
        qtyLabel.addActionListener(this);
        jToolBar1.add(qtyLabel);

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jToolBar1, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 55, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jToolBar1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

    }

    /**
     * Only the count button is wired to this listener, so the source check filters out nothing
     * else today.
     */
    @Override
    public void actionPerformed(ActionEvent evt) {
        if (evt.getSource() == qtyLabel) {
            CartNoticeLabel.this.qtyLabelActionPerformed(evt);
        }
    }

    /**
     * A new manager and a new plug are created on every click, so no process state carries over
     * from one click to the next.
     */
    private void qtyLabelActionPerformed(ActionEvent evt) {

        NiceDialogInteractionManager ops = new NiceDialogInteractionManager();

        ManualTrackMobileOrderTrackingPlug plug = new ManualTrackMobileOrderTrackingPlug();

        ops.runProcessAndClose(plug,false);




    }

    private JToolBar jToolBar1;
    private JButton qtyLabel;

}
