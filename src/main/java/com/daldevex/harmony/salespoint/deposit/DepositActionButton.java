/*
 * Shows a fixed-size Swing card that summarises either a sales deposit order or a customer
 * invoice, with HTML text in a top label and an optional notice strip under it. setOrder and
 * setInvoice each gather data through operation objects (order items, totals, the customer's
 * wallet balance, item views), build the HTML and the notice text, then pick a theme key from the
 * selectedOrFocus flag. Both setters write to labels and panels that initComponents creates, so
 * the constructor must have run first. Each call repeats every lookup, so calling a setter again
 * refreshes the whole card.
 */
package com.daldevex.harmony.salespoint.deposit;

import com.daldevex.data.madex.MadexParserUtils;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.data.utils.DateDuration;
import com.daldevex.harmony.data.orders.DepositOperations;
import com.daldevex.harmony.data.orders.ListItemsUnderOrderByIdOperation;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.harmony.resources.themes.panels.PlainThemePanel;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;
import com.daldevex.harmony.resources.themes.panels.Theme_FFB901_HarmonyPanel;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.CustomerInvoice;
import com.daldevex.salespoint.entities.SalesDeposit;
import com.daldevex.salespoint.entities.SalesPack;
import com.daldevex.salespoint.operations.customer.CustomerCreditOperation;
import com.daldevex.salespoint.operations.invoicing.InvoiceOperations;
import com.daldevex.salespoint.operations.shopitems.LoadShopItemViewByItemIdOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import ha.lang.L;

import java.awt.Color;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

/**
 * A card that is filled for one order or one invoice at a time; the last setter called decides
 * what is shown.
 */
public class DepositActionButton extends Theme_F9F9F9_HarmonyPanel {

    /**
     * Builds the component tree before any setter can touch the label and panel fields.
     */
    public DepositActionButton() {
        initComponents();
    }

    /**
     * Needs a non-null order with a non-null customer. Treated orders get a "(sold)" suffix and no
     * notice strip; open orders show the notice strip with amounts and a due phrase.
     */
    public void setOrder(SalesDeposit depositOrder, boolean selectedOrFocus) {
        Customer cc = depositOrder.getCustomer();
        // The raw cast is unchecked, so the element type is only checked when getSomeItems reads
        // each item's description.
        List<SalesPack> orderItems = (List) new ListItemsUnderOrderByIdOperation(depositOrder.getId()).operate();
        String sampledSome = getSomeItems(orderItems);
        // Runs from the order date to now; its full string fills the "Date Ordered" line.
        DateDuration dur = new DateDuration(depositOrder.getOrderDate(), new Date(), true);
        DateDuration dateDue = new DateDuration(depositOrder.getExpectedDeliveryDate(), new Date(), true);
        Long orderTotal = new DepositOperations.SumItemsTotalForOrderOperation(
                depositOrder.getDepositId()).operate();
        Long creditValue = new CustomerCreditOperation.CalculateCustomerWalletBalanceOperation(
                cc.getId()).operate();
        String buttonName = L.say("#1 (#2)<br/>#3<br/> Order No: #4", new String[]{cc.getCustomerName(),
                    cc.getMobilePhone(),
                    cc.getContactAddress() + ", "
                    + cc.getStateOfbase(), depositOrder.getDepositId()});
        // Drives the wording: for 1 item the line reads "1 item" with a blank in place of
        // "including"; for 4 items it reads "4 items including A, B, ...2 more items".
        int itemsCount = orderItems.size();
        String info = L.say("Date Ordered: #1<br/>Total Amount:#2<br/>Customer Balance: #3<br/>#4 #5 #6 #7",
                new Object[]{
                    dur.toFullString(), CommonMathsUtil.formatToOrdinaryViewable(orderTotal),
                CommonMathsUtil.formatToOrdinaryViewable(creditValue), itemsCount, itemsCount > 1 ? "items" : "item",
                itemsCount > 1 ? "including" : " ", sampledSome});

        // A treated order shows only the summary and hides the notice strip.
        if (depositOrder.getTreated()) {
            String texti = "<html><b>" + buttonName + "</b><br/><span style=\"margin:5px;\">"
                    + info + " (sold)</span></html>";
            actionNameLabel.setText(texti);
            noticeCountPanel.setVisible(false);
        } else {
            String noticeInfo = "";
            if (depositOrder.getTreated()) {
                noticeInfo = L.say("Completed", new String[]{""});
            } else {
                noticeInfo = L.say("Balance: #1, Wallet: #2 | #3", new String[]{CommonMathsUtil.formatToOrdinaryViewable(orderTotal),
                            CommonMathsUtil.formatToOrdinaryViewable(creditValue),
                                    CommonDateUtils.isDateInThePast(depositOrder.getExpectedDeliveryDate()) ? "Due since "
                                    + dateDue.toString() : "Due in: " + dateDue.toString()});
            }
            String texti = "<html><b>" + buttonName + "</b><br/><span style=\"margin:5px;\">"
                    + info + "</span></html>";
            actionNameLabel.setText(texti);
            noticeLabel.setText(noticeInfo);
            noticeCountPanel.setVisible(true);
        }
        // The selection flag only changes the theme key here; unlike setInvoice, the text, notice
        // and icon are the same whether or not the card is selected.
        if (selectedOrFocus) {
            setThemeKey("282828");

        } else {
            setThemeKey("99CC00");
        }

        // The icon is set on every call, in both branches.
        actionNameLabel.setIcon(ImageResources.get().findIcon("invoice32.png"));
    }

    /**
     * Returns the descriptions of at most the first two items, each followed by ", ", plus a count
     * of the rest. Example: [A, B, C, D] gives "A, B, ...2 more items"; [A, B] gives "A, B, "; an
     * empty list gives "".
     */
    private String getSomeItems(List<SalesPack> orderItems) {
        // Clearing a subList view also removes the elements from its backing list, so the list is
        // copied first to leave the caller's list unchanged.
        List<SalesPack> orderItemsCache = new ArrayList<SalesPack>(orderItems);
        if (orderItemsCache.size() > 2) {
            orderItemsCache.subList(2, orderItemsCache.size()).clear();
        }
        StringBuilder buf = new StringBuilder();
        for (SalesPack item : orderItemsCache) {
            buf.append(item.getItemDescription()).append(", ");
        }
        // The remainder count is taken from the caller's full list, because the copy has already
        // been cut to two.
        if (orderItems.size() > 2) {
            buf.append("...").append(orderItems.size() - 2).append(" more items");
        }
        return buf.toString();
    }

    /**
     * Needs an invoice whose data parses into keys that are decimal item ids; a key that is not a
     * number makes Long.parseLong throw NumberFormatException.
     */
    public void setInvoice(CustomerInvoice invoice, boolean selectedOrFocus) {
        List<String> inventoryKeys = new ArrayList<String>();
        Map<String, String> madexKeys = MadexParserUtils.stringToHashTable(invoice.getInvoiceData());
        inventoryKeys.addAll(madexKeys.keySet());
        // Which two keys are kept follows the map's iteration order, and only these keys trigger
        // an item lookup.
        if (inventoryKeys.size() > 2) {
            inventoryKeys.subList(2, inventoryKeys.size()).clear();
        }
        StringBuilder buf = new StringBuilder();
        for (String string : inventoryKeys) {
            Long keyId = Long.parseLong(string);
            // Runs one lookup per kept key, so each call makes at most two item lookups.
            ShopItemView item = new LoadShopItemViewByItemIdOperation(keyId).operate();
            buf.append(item.getItemDescription()).append("<br/>");
        }
        // The remainder is counted from the full map. Example: 5 keys give two descriptions and
        // "...3 more items".
        if (madexKeys.size() > 2) {
            buf.append("...").append(madexKeys.size() - 2).append(" more items");
        }

        Customer cc = new InvoiceOperations.LoadCustomerForInvoiceOperation(invoice).operate();

        Long credit = new CustomerCreditOperation.CalculateCustomerWalletBalanceOperation(cc.getId()).operate();

        String buttonName = L.say("For #1 (#2)", new String[]{cc.getCustomerName(), CommonDateUtils.formatDate3(invoice.getInvoiceTime())});
        // Names longer than 35 characters keep their first 34 and gain "...". Example: a
        // 40-character string becomes 37 characters.
        buttonName = buttonName.length() > 35 ? buttonName.substring(0, 34) + "..." : buttonName;

        String info = buf.toString();
        // A selected invoice shows only the summary, with no icon and no notice strip, whether or
        // not it is treated.
        if (selectedOrFocus) {
            String texti = "<html><b>" + buttonName + "</b><br/><span style=\"margin:5px;\">"
                    + info + "</span></html>";
            actionNameLabel.setText(texti);
            noticeCountPanel.setVisible(false);
            actionNameLabel.setIcon(null);
            setThemeKey("282828");
        } else {
            if (invoice.getTreated()) {
                String texti = "<html><b>" + buttonName + "</b><br/><span style=\"margin:5px;\">"
                        + info + " (sold)</span></html>";
                actionNameLabel.setText(texti);
                noticeCountPanel.setVisible(false);
            } else {
                // Uses formatToViewable, while setOrder uses formatToOrdinaryViewable for its
                // amounts.
                String noticeInfo = L.say("Total: #1, Deposits: #2", new String[]{CommonMathsUtil.formatToViewable(invoice.getTotalCostofItems()),
                            CommonMathsUtil.formatToViewable(credit)});
                // Only this branch caps the item text, at 400 characters plus "...".
                info = info.length() > 400 ? info.substring(0, 400) + "..." : info;
                String texti = "<html><b>" + buttonName + "</b><br/><span style=\"margin:5px;\">"
                        + info + "</span></html>";
                actionNameLabel.setText(texti);
                noticeLabel.setText(noticeInfo);
                noticeCountPanel.setVisible(true);
            }
            setThemeKey("99CC00");

            // The icon is restored here because the selected branch clears it.
            actionNameLabel.setIcon(ImageResources.get().findIcon("invoice32.png"));
        }
    }

    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Components are created first so the settings and layout groups below can refer to all of
        // them.
        mainBackSurfacePanel = new Theme_F9F9F9_HarmonyPanel();
        actionNameLabel = new JLabel();
        plainThemePanel1 = new PlainThemePanel();
        noticeCountPanel = new Theme_FFB901_HarmonyPanel();
        noticeLabel = new JLabel();

        setApplyTranspenrencyPanel(false);
        setIgnoreAutoComponentSettings(true);
        // Minimum, maximum and preferred size are all 270 by 149, so the card keeps that size in
        // any layout.
        setMaximumSize(new Dimension(270, 149));
        setMinimumSize(new Dimension(270, 149));
        setMode("flat");
        setPreferredSize(new Dimension(270, 149));
        // Starts on the same theme key the setters use for an unselected card.
        setThemeKey("99CC00");

        mainBackSurfacePanel.setApplyTranspenrencyPanel(false);
        mainBackSurfacePanel.setMode("flat");

        actionNameLabel.setFont(UIFonts.get("SEGOE_UI_0_13"));
        // Placeholder text; every setter call replaces it.
        actionNameLabel.setText("Sample");
        actionNameLabel.setVerticalAlignment(SwingConstants.TOP);
        actionNameLabel.setIconTextGap(2);
        actionNameLabel.setVerticalTextPosition(SwingConstants.TOP);

        noticeCountPanel.setApplyTranspenrencyPanel(false);
        noticeCountPanel.setIgnoreAutoComponentSettings(true);
        noticeCountPanel.setMode("flat");

        noticeLabel.setFont(UIFonts.get("SEGOE_UI_1_14"));
        noticeLabel.setForeground(new Color(255, 255, 255));
        noticeLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        // Placeholder notice text; setOrder and setInvoice overwrite it when they show the strip.
        noticeLabel.setText("<html><span style=\"padding:3px;\">23,300</span></html>");
        noticeLabel.setHorizontalTextPosition(SwingConstants.CENTER);

        // The notice label fills the strip between container gaps, with a preferred width of 181
        // and height of 28, and can grow.
        GroupLayout noticeCountPanelLayout = new GroupLayout(noticeCountPanel);
        noticeCountPanel.setLayout(noticeCountPanelLayout);
        noticeCountPanelLayout.setHorizontalGroup(
            noticeCountPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, noticeCountPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(noticeLabel, GroupLayout.DEFAULT_SIZE, 181, Short.MAX_VALUE)
                .addContainerGap())
        );
        noticeCountPanelLayout.setVerticalGroup(
            noticeCountPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(noticeLabel, GroupLayout.DEFAULT_SIZE, 28, Short.MAX_VALUE)
        );

        // Wraps the notice strip with a 1-pixel gap above it, so the wrapper keeps that gap even
        // while the strip is hidden.
        GroupLayout plainThemePanel1Layout = new GroupLayout(plainThemePanel1);
        plainThemePanel1.setLayout(plainThemePanel1Layout);
        plainThemePanel1Layout.setHorizontalGroup(
            plainThemePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(noticeCountPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        plainThemePanel1Layout.setVerticalGroup(
            plainThemePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(plainThemePanel1Layout.createSequentialGroup()
                .addGap(1, 1, 1)
                .addComponent(noticeCountPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );

        // Places the text label above the notice wrapper, which is indented 29 pixels and
        // stretches to the right edge.
        GroupLayout mainBackSurfacePanelLayout = new GroupLayout(mainBackSurfacePanel);
        mainBackSurfacePanel.setLayout(mainBackSurfacePanelLayout);
        mainBackSurfacePanelLayout.setHorizontalGroup(
            mainBackSurfacePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(mainBackSurfacePanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(mainBackSurfacePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(actionNameLabel, GroupLayout.DEFAULT_SIZE, 277, Short.MAX_VALUE)
                    .addGroup(mainBackSurfacePanelLayout.createSequentialGroup()
                        .addGap(29, 29, 29)
                        .addComponent(plainThemePanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                .addContainerGap())
        );
        // The label takes the spare height, with a preferred height of 87, and the notice wrapper
        // keeps its preferred height below it.
        mainBackSurfacePanelLayout.setVerticalGroup(
            mainBackSurfacePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(mainBackSurfacePanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(actionNameLabel, GroupLayout.DEFAULT_SIZE, 87, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(plainThemePanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        // The surface panel has a container gap on its left but none on its right, and fills the
        // card's full height.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(mainBackSurfacePanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(mainBackSurfacePanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
    }// </editor-fold>//GEN-END:initComponents
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JLabel actionNameLabel;
    /**
     * Holds both the text label and the notice wrapper inside the outer card.
     */
    private Theme_F9F9F9_HarmonyPanel mainBackSurfacePanel;
    /**
     * Made visible only for untreated items on an unselected invoice card, or for untreated
     * orders.
     */
    private Theme_FFB901_HarmonyPanel noticeCountPanel;
    /**
     * Shows the amounts line built by each setter.
     */
    private JLabel noticeLabel;
    /**
     * Stays visible even when the strip inside it is hidden.
     */
    private PlainThemePanel plainThemePanel1;
    // End of variables declaration//GEN-END:variables
}
