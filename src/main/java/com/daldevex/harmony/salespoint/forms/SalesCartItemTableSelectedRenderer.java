/*
 * Renders a cart line in a larger form: a quantity label with an icon, a vertical separator, an
 * HTML block of item details with barcode and batch code, and a unit and net price line. setItem
 * reads the item view from the SalesPackBean and the license from UIContext. It builds the detail
 * text from AppUtils.helpRenderView plus the barcode and batch code. It then picks the row icon
 * from the focus flag and the item's carton flag. initComponents fixes the layout once, and
 * setItem changes only label text and the icon.
 */
package com.daldevex.harmony.salespoint.forms;

import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.data.sales.SalesPackBean;
import com.daldevex.harmony.key.LINT;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.utils.AppUtils;

import ha.lang.L;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JSeparator;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

public class SalesCartItemTableSelectedRenderer extends Theme_F9F9F9_HarmonyPanel
{

    /**
     * Creates new form SalesCartItemTableSelectedRenderer
     */
    public SalesCartItemTableSelectedRenderer()
    {
        initComponents();
    }

    private void configurebarCodePanel(String shopname, ShopItemView item)
    {
        item.getBarcode();

        StringBuilder buffer = new StringBuilder();

        buffer.append(AppUtils.labelRenderView(item));

        item.getColorName();
    }

    /**
     * item, its item view and the license returned by UIContext must all be non-null, since each
     * is dereferenced; hasFocus affects only the icon.
     */
    public void setItem(int rowId, SalesPackBean item, boolean hasFocus)
    {

        ShopItemView plug = item.getItem();
        LINT info = UIContext.get().getLicense();

        configurebarCodePanel(info.getAccountName(), plug);

        Long unitPrice = item.getUnitBalance();
        Double q = item.getQuantity();

        // The helper's rendering of the item opens the detail text, and the barcode and batch code
        // line is appended after a <br/>.
        String label = AppUtils.helpRenderView(plug);

        StringBuilder buffer = new StringBuilder();

        buffer.append(label);
        // The left label shows the bean's quantity text; rowId is not used anywhere in this
        // method.
        rowIdLabel.setText(item.getQuantityAsDisplay());
        buffer.append("<br/>" + "<b>[|]: " + plug.getBarcode() + "</b> | <b>Batch Code: " + plug.getBatchCode() + "</b>");
        // The template is given two formatted values in this order: unitPrice on its own, then
        // unitPrice formatted together with the quantity q.
        totalPriceLabel.setText(L.sayInHTML("<b>Unit: #1 - Net Price: #2", new Object[]
        {
            CommonMathsUtil.formatToOrdinaryViewable(unitPrice), CommonMathsUtil.formatToOrdinaryViewable(unitPrice, q)
        }));

        // The text starts with <html>, so the JLabel renders the <br/> and bold tags, and the
        // paragraph adds 1px padding around the details.
        itemDetailsDisplayLabel.setText("<html><p style=\"padding:1px;\">" + buffer.toString() + "</p></html>");

        // Focus takes priority over the carton flag: a focused row always gets the tick icon,
        // otherwise carton items get the carton icon and all others the basket icon.
        if (hasFocus)
        {
            rowIdLabel.setIcon(ImageResources.get().findImageIcon("tick24.png"));
        }
        else
        {
            if (plug.getComesInCarton())
            {
                // This icon is loaded from the classpath rather than through ImageResources; if
                // the file is missing, getResource returns null and the ImageIcon constructor
                // throws NullPointerException.
                rowIdLabel.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/carton24.png")));
            }
            else
            {
                rowIdLabel.setIcon(ImageResources.get().findImageIcon("basket24.png"));
            }
        }
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        tGrayThemeSimplePanel1 = new TGrayThemeSimplePanel();
        totalPriceLabel = new JLabel();
        itemDetailsDisplayLabel = new JLabel();
        jSeparator2 = new JSeparator();
        rowIdLabel = new JLabel();

        // White background, grey line border and opaque, so the background is painted behind the
        // gray inner panel, which is itself non-opaque.
        setBackground(new Color(255, 255, 255));
        setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));
        setIgnoreEdges(true);
        setOpaque(true);

        tGrayThemeSimplePanel1.setOpaque(false);

        totalPriceLabel.setFont(UIFonts.get("TAHOMA_1_14"));
        totalPriceLabel.setText("jLabel1");

        itemDetailsDisplayLabel.setFont(UIFonts.get("TAHOMA_0_11"));
        itemDetailsDisplayLabel.setText("<html><p>Harmony is indexing stock to help determine expired items and items that have been on shelf for too long</p></html>");
        itemDetailsDisplayLabel.setVerticalTextPosition(SwingConstants.TOP);

        jSeparator2.setOrientation(SwingConstants.VERTICAL);

        rowIdLabel.setFont(UIFonts.get("DEJAVU_SANS_0_18"));
        rowIdLabel.setHorizontalAlignment(SwingConstants.CENTER);
        rowIdLabel.setText("1");
        rowIdLabel.setHorizontalTextPosition(SwingConstants.CENTER);
        rowIdLabel.setVerticalTextPosition(SwingConstants.TOP);

        GroupLayout tGrayThemeSimplePanel1Layout = new GroupLayout(tGrayThemeSimplePanel1);
        tGrayThemeSimplePanel1.setLayout(tGrayThemeSimplePanel1Layout);
        // Horizontally: an 8-pixel margin, a 36-pixel quantity label, the separator, then the
        // details and price labels stacked in a column that stretches from 337 pixels.
        tGrayThemeSimplePanel1Layout.setHorizontalGroup(
            tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                .addGap(8, 8, 8)
                .addComponent(rowIdLabel, GroupLayout.PREFERRED_SIZE, 36, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jSeparator2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(itemDetailsDisplayLabel, GroupLayout.DEFAULT_SIZE, 337, Short.MAX_VALUE)
                    .addComponent(totalPriceLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
            )
        );
        // Vertically the details label is fixed at 41 pixels and the price label at 17, followed
        // by flexible space. The quantity label fills the full height, and the separator starts 13
        // pixels down.
        tGrayThemeSimplePanel1Layout.setVerticalGroup(
            tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, tGrayThemeSimplePanel1Layout.createSequentialGroup()
                .addGap(13, 13, 13)
                .addComponent(jSeparator2)
                .addContainerGap())
            .addComponent(rowIdLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                .addComponent(itemDetailsDisplayLabel, GroupLayout.PREFERRED_SIZE, 41, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(totalPriceLabel, GroupLayout.PREFERRED_SIZE, 17, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 15, Short.MAX_VALUE))
        );

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // The gray inner panel fills this panel in both directions, so the border is the only
        // thing outside it.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(tGrayThemeSimplePanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(tGrayThemeSimplePanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
    }// </editor-fold>//GEN-END:initComponents

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JLabel itemDetailsDisplayLabel;
    private JSeparator jSeparator2;
    private JLabel rowIdLabel;
    private TGrayThemeSimplePanel tGrayThemeSimplePanel1;
    private JLabel totalPriceLabel;
    // End of variables declaration//GEN-END:variables
}
