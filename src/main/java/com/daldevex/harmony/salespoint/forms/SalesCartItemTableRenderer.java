/*
 * Renders one cart line as a compact panel with a quantity box on the left, the item description
 * on top, a barcode and VAT line, and unit and line-total prices on the right. setItem fills every
 * label from a SalesPackBean. It takes the currency symbol and exchange rate from UIContext, picks
 * VAT-inclusive or net prices by the bean's VAT flag, and styles the quantity box by selection
 * state. getVatInfo builds the VAT text for the barcode line from the shelf unit price.
 * initComponents lays the labels out once, and setItem afterwards changes their text, colours,
 * icon and theme key.
 */
package com.daldevex.harmony.salespoint.forms;

import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.data.utils.money.Money;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.data.sales.SalesPackBean;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;
import com.daldevex.harmony.resources.themes.panels.Theme_FFB901_HarmonyPanel;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.utils.AppUtils;

import java.awt.Color;
import java.math.BigDecimal;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

public class SalesCartItemTableRenderer extends Theme_F9F9F9_HarmonyPanel
{

    private boolean firstItemMark;

    public SalesCartItemTableRenderer()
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
     * item and the item view it returns must be non-null and the view must have a description,
     * since all three are dereferenced; rowId is only ever compared with 1.
     */
    public void setItem(int rowId, SalesPackBean item, boolean selected)
    {
        ShopItemView plug = item.getItem();

        // Both branches set the theme key, foreground and icon, so each call fully overwrites the
        // styling left by the previous call.
        if (selected)
        {
            qtyinStorePanel.setThemeKey("282828");
            iqtyLabel.setForeground(Color.white);
            // The ok16 icon marks a selected row; the other branch clears it to null.
            iqtyLabel.setIcon(ImageResources.get().findImageIcon("ok16.png"));
        }
        else
        {
            iqtyLabel.setForeground(Color.black);
            qtyinStorePanel.setThemeKey("F9F9F9");

            iqtyLabel.setIcon(null);

            if (rowId == 1)
            {
                if (firstItemMark)
                {
                }
            }
        }

        Double q = item.getQuantity();

        // A non-null display currency supplies both the symbol and the exchange rate; otherwise
        // the sales currency symbol is used and rate stays 1.0, so with no display currency every
        // amount below is formatted with rate 1.0.
        Money nMoney = UIContext.get().getDisplayCurrencySymbol();
        Double rate = 1.0d;
        Money m;
        if (nMoney != null)
        {
            m = nMoney;
            rate = UIContext.get().getRate(nMoney);
        }
        else
        {
            m = UIContext.get().getSalesCurrency();
        }
        String unitPrice;
        Long price, total;
        // getVatIncluded returns a Boolean, and booleanValue throws NullPointerException when it
        // is null. In this branch the unit price text comes from the bean's getPriceForFxDisplay,
        // while the total multiplies getUnitBalance by the quantity; the rate is applied only when
        // formatting, not to total itself.
        if (item.getVatIncluded().booleanValue())
        {
            unitPrice = item.getPriceForFxDisplay(rate);
            price = item.getUnitBalance();
            total = CommonMathsUtil.multiply(price, q);
            itemUnitPriceLabel.setText("<html><span>" + m.getSymbol() + unitPrice + "</span></html>");
            itemTotalCartPriceLabel.setText("<html><span>" + m.getSymbol() + CommonMathsUtil.formatToOrdinaryExchange(total, rate) + "</span></html>");
        }
        else
        {
            // The same getUnitBalanceWithoutVAT figure feeds both the total and the unit price
            // text, so in this branch both labels start from one net unit amount.
            price = item.getUnitBalanceWithoutVAT();
            total = CommonMathsUtil.multiply(price, q);
            unitPrice = item.getOtherPriceForFxDisplay(item.getUnitBalanceWithoutVAT(), rate);
            itemUnitPriceLabel.setText("<html><span>" + m.getSymbol() + unitPrice + "</span></html>");
            itemTotalCartPriceLabel.setText("<html><span>" + m.getSymbol() + CommonMathsUtil.formatToOrdinaryExchange(total, rate) + "</span></html>");
        }

        iqtyLabel.setText(item.getQuantityAsDisplay());

        // Descriptions longer than 42 characters keep the first 42 plus "...", so a 50-character
        // name shows as 45 characters, while one of exactly 42 is left whole; a null description
        // throws NullPointerException.
        String itemSub = plug.getItemDescription().length() > 42 ? plug.getItemDescription().substring(0, 42) + "..." : plug.getItemDescription();

        // Composite packs append their part count, so 3 compositions gives "Name + 3 items"; with
        // none, only the description is shown.
        if (item.countCompositions() > 0)
        {
            itemDetailsDisplayLabel.setText("<html>" + itemSub + " + " + item.countCompositions() + " items" + "</html>");
        }
        else
        {
            itemDetailsDisplayLabel.setText("<html>" + itemSub + "</html>");
        }

        // The VAT line uses getTotalShelfUnitPrice rather than the unit balance behind the price
        // labels. The Boolean VAT flag is unboxed into getVatInfo's primitive parameter, and the
        // <br/> puts the VAT text on its own line under the barcode.
        otherInfoLabel.setText("<html><i>" + item.getBarcode() + " <br/>" + getVatInfo(item.getTotalShelfUnitPrice(), item.getVatIncluded(), item, rate) + "</i></html>");
    }

    /**
     * Builds the barcode line's VAT text. Included VAT is taken out of price. Excluded VAT is
     * computed on price, which is already the net figure.
     */
    private String getVatInfo(Long price, boolean vatIncluded, SalesPackBean plug, Double rate)
    {
        // tax is the bean's VAT percentage as a Float and drives both branches.
        Float tax = plug.getVatPercent();

        if (vatIncluded)
        {
            // Both values go through their string form, so a Float such as 7.5f becomes exactly
            // "7.5" rather than the binary expansion new BigDecimal(double) would give. A null
            // price or tax becomes the text "null", which BigDecimal rejects with
            // NumberFormatException.
            BigDecimal vatAmount = CommonMathsUtil.calculateIncludedPercent(new BigDecimal(price + ""), new BigDecimal(tax + ""));

            // longValue drops any fraction of the VAT amount: price 1075 with a computed VAT of
            // 75.6 leaves a net of 1075 - 75 = 1000, while the VAT part is still shown with its
            // fraction through doubleValue.
            Long netValueWithoutVat = price - vatAmount.longValue();

            return "Net Price: " + CommonMathsUtil.formatToOrdinaryExchange(netValueWithoutVat, rate) + " (VAT: " + CommonMathsUtil.formatToFinanceFxStandard(vatAmount.doubleValue(), rate) + ")";
        }
        else
        {
            System.out.println("PriceX: " + price);
            System.out.println("VATX: " + tax);
            // Here the VAT is computed on top of price as a double and is kept without truncation.
            Double vatAmount = CommonMathsUtil.calculateExcludedPercentValueDouble(price, tax);
            System.out.println("AmountX: " + vatAmount);
            // In this branch the figure shown as "Net Price" is price itself, with the VAT shown beside it.
            Double netValueWithoutVat = price.doubleValue();

            return "Net Price: " + CommonMathsUtil.formatToFinanceFxStandard(netValueWithoutVat, rate) + " (VATx: " + CommonMathsUtil.formatToFinanceFxStandard(vatAmount, rate) + ")";
        }
    }

    /**
     * Sets firstItemMark to false; setItem reads the flag only for an unselected row 1.
     */
    public void ignoreFirstItemMark()
    {
        firstItemMark = false;
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        qtyinStorePanel = new Theme_FFB901_HarmonyPanel();
        iqtyLabel = new JLabel();
        itemDetailsDisplayLabel = new JLabel();
        itemTotalCartPriceLabel = new JLabel();
        itemUnitPriceLabel = new JLabel();
        otherInfoLabel = new JLabel();

        // White background with a 4-pixel empty border on every side of the row.
        setBackground(new Color(255, 255, 255));
        setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));
        setIgnoreAutoComponentSettings(true);

        qtyinStorePanel.setBorder(BorderFactory.createLineBorder(new Color(204, 204, 204)));
        qtyinStorePanel.setApplyTranspenrencyPanel(false);
        qtyinStorePanel.setIgnoreAutoComponentSettings(true);
        // Starts with the same theme key that setItem restores for unselected rows.
        qtyinStorePanel.setThemeKey("F9F9F9");

        iqtyLabel.setFont(UIFonts.get("TAHOMA_1_17"));
        iqtyLabel.setForeground(new Color(51, 51, 51));
        iqtyLabel.setHorizontalAlignment(SwingConstants.CENTER);
        // Placeholder only; setItem sets the text of all five labels, so the sample values below
        // are replaced as soon as an item is shown.
        iqtyLabel.setText("-");
        iqtyLabel.setHorizontalTextPosition(SwingConstants.CENTER);
        iqtyLabel.setVerticalTextPosition(SwingConstants.TOP);

        GroupLayout qtyinStorePanelLayout = new GroupLayout(qtyinStorePanel);
        qtyinStorePanel.setLayout(qtyinStorePanelLayout);
        // The quantity label fills its box both ways, starting at 44 pixels wide.
        qtyinStorePanelLayout.setHorizontalGroup(
            qtyinStorePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(iqtyLabel, GroupLayout.DEFAULT_SIZE, 44, Short.MAX_VALUE)
        );
        qtyinStorePanelLayout.setVerticalGroup(
            qtyinStorePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(iqtyLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        itemDetailsDisplayLabel.setFont(UIFonts.get("SEGOE_UI_1_11"));
        itemDetailsDisplayLabel.setHorizontalAlignment(SwingConstants.LEFT);
        itemDetailsDisplayLabel.setText("<html>Product Details Listed Here</html>");
        itemDetailsDisplayLabel.setVerticalAlignment(SwingConstants.TOP);
        itemDetailsDisplayLabel.setVerticalTextPosition(SwingConstants.TOP);

        itemTotalCartPriceLabel.setFont(UIFonts.get("SEGOE_UI_1_13"));
        itemTotalCartPriceLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        itemTotalCartPriceLabel.setText("<html><span>120,000.00 NGN</span></html>");

        itemUnitPriceLabel.setFont(UIFonts.get("SEGOE_UI_1_13"));
        itemUnitPriceLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        itemUnitPriceLabel.setText("<html><span>120,000.00 NGN</span></html>");

        otherInfoLabel.setFont(UIFonts.get("SEGOE_UI_0_11"));
        otherInfoLabel.setHorizontalAlignment(SwingConstants.LEFT);
        otherInfoLabel.setText("<html>Product Details Listed Here</html>");
        otherInfoLabel.setVerticalAlignment(SwingConstants.TOP);
        otherInfoLabel.setVerticalTextPosition(SwingConstants.TOP);

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // Horizontally the quantity box keeps its preferred width. Beside it a column holds the
        // description on top and, beneath it, the barcode and VAT text (from 207 pixels,
        // stretchable) next to the right-aligned unit and total prices, with 1-pixel gaps.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(qtyinStorePanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(otherInfoLabel, GroupLayout.DEFAULT_SIZE, 207, Short.MAX_VALUE)
                        .addGap(1, 1, 1)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(itemTotalCartPriceLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(itemUnitPriceLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addGap(1, 1, 1))
                    .addComponent(itemDetailsDisplayLabel))
                )
        );
        // Vertically the description sits 2 pixels above the price pair and the info label, with
        // the unit price directly over the total, and the quantity box stretches to the full row
        // height.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addComponent(itemDetailsDisplayLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(2, 2, 2)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(itemUnitPriceLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 0, 0)
                        .addComponent(itemTotalCartPriceLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addComponent(otherInfoLabel))
                )
            .addComponent(qtyinStorePanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
    }// </editor-fold>//GEN-END:initComponents

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JLabel iqtyLabel;
    private JLabel itemDetailsDisplayLabel;
    private JLabel itemTotalCartPriceLabel;
    private JLabel itemUnitPriceLabel;
    private JLabel otherInfoLabel;
    private Theme_FFB901_HarmonyPanel qtyinStorePanel;
    // End of variables declaration//GEN-END:variables
}
