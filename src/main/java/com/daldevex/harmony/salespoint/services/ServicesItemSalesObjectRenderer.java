/*
 * Renders one shop service as a tile in a grid of sale items. The tile has a title strip with the
 * wrapped name and top category, an optional cloud picture, and a dark price strip at the bottom.
 * setObjectItemView fills the tile from a ShopServices entity and setSelected restyles it, so one
 * instance can be reused for many services. Both methods write priceLabel, so whichever runs last
 * decides whether it shows the unit of service or the currency and price. A service with a null id
 * is drawn as a title-only placeholder, with the price strip and picture hidden.
 */
package com.daldevex.harmony.salespoint.services;

import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.data.utils.money.Money;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;
import com.daldevex.harmony.resources.themes.panels.Theme_FFB901_HarmonyPanel;
import com.daldevex.salespoint.entities.ShopServices;
import com.daldevex.salespoint.gui.desktop.components.DisplayObjectViewRenderer;
import com.daldevex.salespoint.gui.desktop.components.pictures.PicturePanel;

import ha.lang.L;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

import org.apache.commons.lang.WordUtils;

public class ServicesItemSalesObjectRenderer extends Theme_F9F9F9_HarmonyPanel implements DisplayObjectViewRenderer<ShopServices> {

    /**
     * Last value passed to setSelected; it picks which branch of that method styles the tile.
     */
    private boolean inFocus;

    public ServicesItemSalesObjectRenderer() {
        // setSelected and setObjectItemView write to the child fields, so this must run before
        // either is called.
        initComponents();
    }

    @Override
    public void setSelected(ShopServices service, boolean selected) {
        inFocus = selected;
        // A selected tile shows the unit of service instead of the price and gets a 2 px dark line
        // plus 12 px padding, 14 px per side. An unselected tile gets a 1 px light gray line plus
        // 9 px padding, 10 px per side, so the content area shrinks by 4 px on each side when a
        // tile is selected.
        if (inFocus) {
            priceLabel.setText(service.getUnitOfService());
            detailsDisplayPanel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(new Color(12, 12, 12), 2),
                    BorderFactory.createEmptyBorder(12, 12, 12, 12))
            );
        } else {
            // The currency is read from the UI context on every call rather than cached. It is
            // passed with the formatted price in the same pattern that setObjectItemView uses, so
            // an unselected tile looks the same whichever method drew it last.
            Money m = UIContext.get().getSalesCurrency();
            priceLabel.setText(L.sayInPlainHTML("#1#2 ", new Object[]{m.getName(), CommonMathsUtil.formatToOrdinaryViewable(service.getPriceOfService())}));
            detailsDisplayPanel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(new Color(208, 208, 208)),
                    BorderFactory.createEmptyBorder(9, 9, 9, 9))
            );
        }
    }


    @Override
    public void setObjectItemView(ShopServices service) {

        String cates = service.getServiceName();
        // Names longer than 60 characters are cut to 60 plus an ellipsis. For example, a
        // 75-character name becomes its first 60 characters and "...", 63 in all, while a name of
        // exactly 60 is kept whole.
        cates = cates.length() > 60 ? cates.substring(0, 60) + "..." : cates;
        // WordUtils.wrap breaks the name at 30 columns and the category at 20, joining the lines
        // with <br/> so the HTML label shows them on separate lines. Passing true also splits a
        // single word longer than the width. The category appears in an 80% font under the bold
        // name.
        String texti = "<html><b>" + WordUtils.wrap(cates, 30, "<br/>", true) + "</b>"
                + "<br/><span style=\"margin:1px;font-size:80%;\">" + WordUtils.wrap(service.getTopCategory(), 20, "<br/>", true) + "</span></html>";


        // A placeholder shows only the title. Its picture is reset as well as hidden, so a reused
        // tile does not keep an earlier service's image.
        if (service.getId() == null) {
            titleLabel.setText(texti);
            priceLabel.setText("");
            stockPricePanel.setVisible(false);
            mainBackSurfacePanel.setVisible(false);
            mainBackSurfacePanel.resetPicture();
        } else {
            stockPricePanel.setVisible(true);
            // The picture panel gets a cloud file id only when the first picture id is non-null
            // and non-empty; otherwise the panel is hidden and cleared.
            if (service.getPicture1() != null && !service.getPicture1().isEmpty()) {
                mainBackSurfacePanel.setVisible(true);
                mainBackSurfacePanel.setCloudFileId(service.getPicture1());
            } else {
                mainBackSurfacePanel.setVisible(false);
                mainBackSurfacePanel.resetPicture();
            }
            
            titleLabel.setText(texti);
            Money m = UIContext.get().getSalesCurrency();

            priceLabel.setText(L.sayInPlainHTML("#1#2 ", new Object[]{m.getName(), CommonMathsUtil.formatToOrdinaryViewable(service.getPriceOfService())}));
        }
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        detailsDisplayPanel = new Theme_F9F9F9_HarmonyPanel();
        stockPricePanel = new Theme_FFB901_HarmonyPanel();
        priceLabel = new JLabel();
        mainBackSurfacePanel = new PicturePanel();
        tGrayThemeSimplePanel1 = new TGrayThemeSimplePanel();
        titleLabel = new JLabel();

        setApplyTranspenrencyPanel(false);
        setIgnoreAutoComponentSettings(true);
        setMode("flat");
        setThemeKey("FFFFFF");

        detailsDisplayPanel.setApplyTranspenrencyPanel(false);
        detailsDisplayPanel.setIgnoreAutoComponentSettings(true);
        detailsDisplayPanel.setMode("flat");

        stockPricePanel.setApplyTranspenrencyPanel(false);
        stockPricePanel.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
        stockPricePanel.setIgnoreAutoComponentSettings(true);
        stockPricePanel.setMode("flat");
        // The price strip uses theme key 282828 with white, right-aligned text, which gives a dark
        // bar with the price at its right edge.
        stockPricePanel.setThemeKey("282828");

        priceLabel.setFont(UIFonts.get("SEGOE_UI_1_14"));
        priceLabel.setForeground(new Color(255, 255, 255));
        priceLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        priceLabel.setText("0.00");

        GroupLayout stockPricePanelLayout = new GroupLayout(stockPricePanel);
        stockPricePanel.setLayout(stockPricePanelLayout);
        stockPricePanelLayout.setHorizontalGroup(
            stockPricePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(priceLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        // The price label prefers a height of 25 px and may grow, but the parent layout holds the
        // strip at its preferred height.
        stockPricePanelLayout.setVerticalGroup(
            stockPricePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(priceLabel, GroupLayout.DEFAULT_SIZE, 25, Short.MAX_VALUE)
        );

        GroupLayout mainBackSurfacePanelLayout = new GroupLayout(mainBackSurfacePanel);
        mainBackSurfacePanel.setLayout(mainBackSurfacePanelLayout);
        // The picture panel has no children here; the gaps only give it a preferred size of 151 by
        // 98, and it can shrink to 0 or stretch.
        mainBackSurfacePanelLayout.setHorizontalGroup(
            mainBackSurfacePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 151, Short.MAX_VALUE)
        );
        mainBackSurfacePanelLayout.setVerticalGroup(
            mainBackSurfacePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 98, Short.MAX_VALUE)
        );

        tGrayThemeSimplePanel1.setBorder(BorderFactory.createEmptyBorder(1, 5, 1, 1));

        titleLabel.setFont(UIFonts.get("SEGOE_UI_1_12"));
        titleLabel.setHorizontalAlignment(SwingConstants.LEFT);
        titleLabel.setText("Product Info");
        // Top alignment keeps the wrapped HTML title anchored at the top edge of its 30 px
        // preferred height.
        titleLabel.setVerticalAlignment(SwingConstants.TOP);
        titleLabel.setIconTextGap(2);
        titleLabel.setOpaque(true);
        titleLabel.setVerticalTextPosition(SwingConstants.TOP);

        GroupLayout tGrayThemeSimplePanel1Layout = new GroupLayout(tGrayThemeSimplePanel1);
        tGrayThemeSimplePanel1.setLayout(tGrayThemeSimplePanel1Layout);
        tGrayThemeSimplePanel1Layout.setHorizontalGroup(
            tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(titleLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        tGrayThemeSimplePanel1Layout.setVerticalGroup(
            tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(titleLabel, GroupLayout.DEFAULT_SIZE, 30, Short.MAX_VALUE)
        );

        GroupLayout detailsDisplayPanelLayout = new GroupLayout(detailsDisplayPanel);
        detailsDisplayPanel.setLayout(detailsDisplayPanelLayout);
        detailsDisplayPanelLayout.setHorizontalGroup(
            detailsDisplayPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(stockPricePanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(mainBackSurfacePanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(tGrayThemeSimplePanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        // Stacks the title, picture and price strip from top to bottom. The title and picture
        // share any extra height, while the price strip stays at its preferred height at the
        // bottom.
        detailsDisplayPanelLayout.setVerticalGroup(
            detailsDisplayPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(detailsDisplayPanelLayout.createSequentialGroup()
                .addComponent(tGrayThemeSimplePanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(mainBackSurfacePanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(stockPricePanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );

        // detailsDisplayPanel fills the renderer in both directions, so the borders set by
        // setSelected frame the whole tile.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(detailsDisplayPanel, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(detailsDisplayPanel, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
    }


    /**
     * Child components created by initComponents; they are null until it runs.
     */
    private Theme_F9F9F9_HarmonyPanel detailsDisplayPanel;
    private PicturePanel mainBackSurfacePanel;
    private JLabel priceLabel;
    private Theme_FFB901_HarmonyPanel stockPricePanel;
    private TGrayThemeSimplePanel tGrayThemeSimplePanel1;
    private JLabel titleLabel;
}
