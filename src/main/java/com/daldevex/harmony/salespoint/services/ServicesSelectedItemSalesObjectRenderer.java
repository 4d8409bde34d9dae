/*
 * Shows the chosen service as a larger card: a picture on top, then the name with an icon and a
 * description tooltip, a separator, and the bare formatted price. setService rewrites the title,
 * tooltip, price, picture and theme key in both of its branches, so one card can be refilled for
 * any service without keeping the previous one's state. A service with a null id shows its name in
 * italics on the 282828 theme, with no price or picture. Any other service uses the FF9900 theme
 * and looks its picture up in local image folders through ImageResources.
 */
package com.daldevex.harmony.salespoint.services;

import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel;
import com.daldevex.harmony.resources.themes.panels.PlainThemePanel;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;
import com.daldevex.harmony.resources.themes.panels.Theme_FFFFFF_HarmonyPanel;
import com.daldevex.salespoint.entities.ShopServices;
import com.daldevex.salespoint.gui.desktop.components.pictures.PicturePanel;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JSeparator;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

public class ServicesSelectedItemSalesObjectRenderer extends Theme_F9F9F9_HarmonyPanel {

    /**
     * Creates new form ServicesSelectedItemSalesObjectRenderer
     */
    public ServicesSelectedItemSalesObjectRenderer() {
        // setService writes to the fields this creates, so it must run first.
        initComponents();
    }

    public void setService(ShopServices service) {
        // Placeholder branch: the tooltip is set to null and the picture is reset and hidden, so
        // nothing from a previously shown service remains on a reused card.
        if (service.getId() == null) {
            titleLabel.setText("<html><p><i>" + service.getServiceName() + "</i></p></html>");
            this.setThemeKey("282828");
            this.priceLabel.setText("");
            titleLabel.setToolTipText(null);
            picturePanel1.resetPicture();
            picturePanel1.setVisible(false);
        } else {
            // Each branch sets the theme key explicitly because one card alternates between the
            // two. Without this, a real service shown after a placeholder would keep the 282828
            // theme.
            this.setThemeKey("FF9900");
            titleLabel.setText("<html><p>" + service.getServiceName() + "</p></html>");
            titleLabel.setToolTipText("<html><p>" + service.getServiceDescription() + "</p></html>");
            // Unlike the grid tile, this price has no currency name, only the formatted number
            // wrapped in HTML.
            priceLabel.setText("<html><p>" + CommonMathsUtil.formatToOrdinaryViewable(service.getPriceOfService()) + "</p></html>");

            Global.log(this, "Service Picture: " + service.getPicture1());
            Global.log(this, "Service Pic Link: " + ImageResources.get().findInImageFileFolder(service.getPicture1()));

            // The null check comes first, so the folder lookup runs only for a non-null id.
            // Existence is tested with findInImageFileFolder, but the link given to the panel
            // comes from findInImagePathFolder. The picture is reset before the new link is set.
            if (service.getPicture1() != null && ImageResources.get().findInImageFileFolder(service.getPicture1()).exists()) {
                picturePanel1.resetPicture();
                picturePanel1.setVisible(true);
                picturePanel1.setFileLink(ImageResources.get().findInImagePathFolder(service.getPicture1()));
            } else {
                // With no local file the panel stays visible but cleared. GroupLayout still
                // reserves its space, so the etched frame stays in place.
                picturePanel1.setVisible(true);
                picturePanel1.resetPicture();
            }
        }
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        theme_FFFFFF_HarmonyPanel1 = new Theme_FFFFFF_HarmonyPanel();
        tGrayThemeSimplePanel1 = new TGrayThemeSimplePanel();
        detailsSurfacePanel = new PlainThemePanel();
        detailsSurfacePanel2 = new PlainThemePanel();
        titleLabel = new JLabel();
        jSeparator1 = new JSeparator();
        priceLabel = new JLabel();
        picturePanel1 = new PicturePanel();

        setApplyTranspenrencyPanel(false);
        setIgnoreAutoComponentSettings(true);
        // The outer card uses shadow mode and the FF9900 theme key, the same key setService sets
        // for real services.
        setMode("shadow");
        setThemeKey("FF9900");

        theme_FFFFFF_HarmonyPanel1.setApplyTranspenrencyPanel(false);
        theme_FFFFFF_HarmonyPanel1.setIgnoreAutoComponentSettings(true);
        theme_FFFFFF_HarmonyPanel1.setMode("flat");

        tGrayThemeSimplePanel1.setOpaque(false);

        titleLabel.setFont(UIFonts.get("SEGOE_UI_0_13"));
        // The icon is loaded from the classpath at construction. The title and price texts set
        // here are design text that setService replaces.
        titleLabel.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/knob_orange32.png"))); // NOI18N
        titleLabel.setText("<html>Wine From Bentley. Green Soup Plus Soya Beans and Rice Crispy</html>");
        titleLabel.setVerticalAlignment(SwingConstants.TOP);
        titleLabel.setIconTextGap(2);

        priceLabel.setFont(UIFonts.get("SEGOE_UI_1_11"));
        priceLabel.setText("jLabel1");

        // The etched border frames the picture area even when no image is loaded.
        picturePanel1.setBorder(BorderFactory.createEtchedBorder());

        GroupLayout picturePanel1Layout = new GroupLayout(picturePanel1);
        picturePanel1.setLayout(picturePanel1Layout);
        // The panel has no children; the gaps give it a preferred size of 236 by 119.
        picturePanel1Layout.setHorizontalGroup(
            picturePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 236, Short.MAX_VALUE)
        );
        picturePanel1Layout.setVerticalGroup(
            picturePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 119, Short.MAX_VALUE)
        );

        GroupLayout detailsSurfacePanel2Layout = new GroupLayout(detailsSurfacePanel2);
        detailsSurfacePanel2.setLayout(detailsSurfacePanel2Layout);
        // Picture, title, separator and price share one column between container gaps. The title
        // prefers a width of 0, so it never widens the column. Its width comes from the price
        // label's preferred 240 px and the picture's 236 px, and its HTML text wraps to that
        // width.
        detailsSurfacePanel2Layout.setHorizontalGroup(
            detailsSurfacePanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(detailsSurfacePanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(detailsSurfacePanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(priceLabel, GroupLayout.DEFAULT_SIZE, 240, Short.MAX_VALUE)
                    .addComponent(jSeparator1, GroupLayout.Alignment.TRAILING)
                    .addComponent(titleLabel, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                    .addComponent(picturePanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        // Top to bottom: the picture at its fixed preferred height of 119 px, the title preferring
        // 100 px and taking any extra height, a 2 px separator, the price, and a fixed 6 px bottom
        // gap.
        detailsSurfacePanel2Layout.setVerticalGroup(
            detailsSurfacePanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, detailsSurfacePanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(picturePanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(titleLabel, GroupLayout.DEFAULT_SIZE, 100, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jSeparator1, GroupLayout.PREFERRED_SIZE, 2, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(priceLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGap(6, 6, 6))
        );

        // detailsSurfacePanel, tGrayThemeSimplePanel1 and theme_FFFFFF_HarmonyPanel1 each wrap the
        // next panel inward and fill it in both directions.
        GroupLayout detailsSurfacePanelLayout = new GroupLayout(detailsSurfacePanel);
        detailsSurfacePanel.setLayout(detailsSurfacePanelLayout);
        detailsSurfacePanelLayout.setHorizontalGroup(
            detailsSurfacePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(detailsSurfacePanel2, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        detailsSurfacePanelLayout.setVerticalGroup(
            detailsSurfacePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(detailsSurfacePanel2, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        GroupLayout tGrayThemeSimplePanel1Layout = new GroupLayout(tGrayThemeSimplePanel1);
        tGrayThemeSimplePanel1.setLayout(tGrayThemeSimplePanel1Layout);
        tGrayThemeSimplePanel1Layout.setHorizontalGroup(
            tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(detailsSurfacePanel, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        tGrayThemeSimplePanel1Layout.setVerticalGroup(
            tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(detailsSurfacePanel, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        GroupLayout theme_FFFFFF_HarmonyPanel1Layout = new GroupLayout(theme_FFFFFF_HarmonyPanel1);
        theme_FFFFFF_HarmonyPanel1.setLayout(theme_FFFFFF_HarmonyPanel1Layout);
        // The gaps run in parallel with the wrapped panel, so this surface prefers at least 264 by
        // 270 px but can shrink to 0.
        theme_FFFFFF_HarmonyPanel1Layout.setHorizontalGroup(
            theme_FFFFFF_HarmonyPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 264, Short.MAX_VALUE)
            .addGroup(theme_FFFFFF_HarmonyPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(tGrayThemeSimplePanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        theme_FFFFFF_HarmonyPanel1Layout.setVerticalGroup(
            theme_FFFFFF_HarmonyPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 270, Short.MAX_VALUE)
            .addGroup(theme_FFFFFF_HarmonyPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(tGrayThemeSimplePanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // The outer card surrounds the FFFFFF-themed surface with default container gaps on every
        // side.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(theme_FFFFFF_HarmonyPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(theme_FFFFFF_HarmonyPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
    }


    /**
     * Child components created by initComponents; they are null until it runs.
     */
    private PlainThemePanel detailsSurfacePanel;
    private PlainThemePanel detailsSurfacePanel2;
    private JSeparator jSeparator1;
    private PicturePanel picturePanel1;
    private JLabel priceLabel;
    private TGrayThemeSimplePanel tGrayThemeSimplePanel1;
    private Theme_FFFFFF_HarmonyPanel theme_FFFFFF_HarmonyPanel1;
    private JLabel titleLabel;
}
