/*
 * Renders one sales record as a clickable-looking card: a deposit order through setOrder, or a
 * customer invoice through setInvoice, which hands off to setInvoiceWthCustomer when the
 * customer-type mode is on. The constructor builds the widgets in initComponents first, then reads
 * the colour theme and that mode from the HADataBinder registry and loads the current user. Each
 * set call rewrites the HTML heading label, the notice label, the price box and the item-count box
 * from the record, querying item and balance operations along the way. refresh only re-reads the
 * theme and mode, so the new values show on the next set call rather than at once.
 */
package com.daldevex.harmony.plugin.invoices;

import com.daldevex.data.madex.MadexParserUtils;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.data.utils.DateDuration;
import com.daldevex.data.utils.money.Money;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.data.orders.DepositOperations;
import com.daldevex.harmony.data.orders.ListItemsUnderOrderByIdOperation;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.harmony.resources.themes.panels.HarmonyThemes;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;
import com.daldevex.harmony.resources.themes.panels.Theme_FFB901_HarmonyPanel;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.CustomerInvoice;
import com.daldevex.salespoint.entities.SalesDeposit;
import com.daldevex.salespoint.entities.SalesPack;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.operations.customer.CustomerCreditOperation;
import com.daldevex.salespoint.operations.shopitems.LoadShopItemViewByItemIdOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import ha.lang.L;

import java.awt.Color;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

/**
 * Card panel shown once per order or invoice; callers reuse one instance by calling a set method
 * again with another record.
 */
public class InvoiceActionButton extends Theme_F9F9F9_HarmonyPanel { 

    /**
     * Creates new form InvoiceActionButton
     */
    public InvoiceActionButton() {
        // Must run first: every set method writes into the labels and panels created here.
        initComponents();
        // The registry default is Blue, but the null check below still falls back to Blue if the
        // stored object comes back null.
        hth = (HarmonyThemes) HADataBinder.getRegistryObject("ui.sales.theme.color.object", HarmonyThemes.Blue);
        this.customerTytpe = HADataBinder.getBool("invoice.mode.customer.type", Boolean.FALSE);
        if (hth == null) {
            hth = HarmonyThemes.Blue;
        }
        // Kept so setInvoice can name someone when an invoice carries no staff member.
        admindef = UIContext.get().loadCurrentUser();
    }
    private UserKeys admindef;
    /**
     * When true, invoices are headed by customer name and phone instead of staff name and
     * reference.
     */
    private boolean customerTytpe;
    /**
     * Theme whose foreground and colour code style the item-count box whenever the card is not
     * selected.
     */
    HarmonyThemes hth;
    /**
     * Fills the card from a deposit order: loads its items by order id, sums its total by deposit
     * id and reads the customer's wallet balance, then builds a bold heading of name, phone and
     * order number over a details block. The order must have a customer, since its id is read
     * without a null check. selectedOrFocus picks dark selection colours or the theme colours.
     */
    public void setOrder(SalesDeposit depositOrder, boolean selectedOrFocus) {
        Customer cc = depositOrder.getCustomer();
        // The operation's result is cast unchecked to a list of SalesPack.
        List<SalesPack> orderItems = (List) new ListItemsUnderOrderByIdOperation(depositOrder.getId()).operate();
        String sampledSome =  getSomeItems(orderItems);
        // Both durations are measured from the given date to now, so one call gives the age of the
        // order and the other the gap to the expected delivery.
        DateDuration dur = new DateDuration(depositOrder.getOrderDate(), new Date(), true);
        DateDuration dateDue = new DateDuration(depositOrder.getExpectedDeliveryDate(), new Date(), true);
        Long orderTotal = new DepositOperations.SumItemsTotalForOrderOperation(depositOrder.getDepositId()).operate();
       Long creditValue  = new CustomerCreditOperation.CalculateCustomerWalletBalanceOperation((cc.getId())).operate();
       String buttonName = L.say("#1 (#2)<br/> Order No: #3", cc.getCustomerName(),cc.getMobilePhone(), depositOrder.getDepositId());
       // The second line reads "Due since …" when the delivery date has passed and "Due in: …"
       // otherwise.
       String info =  L.say("Date Ordered: #1<br/>#2<br/>Total Amount:#3<br/>Customer Balance: #4<br/>Items: #5",
               dur.toFullString(),
               CommonDateUtils.isDateInThePast(depositOrder.getExpectedDeliveryDate())? "Due since " +dateDue.toString():"Due in: "+dateDue.toString(),
               CommonMathsUtil.formatToOrdinaryViewable(orderTotal),CommonMathsUtil.formatToOrdinaryViewable(creditValue),sampledSome            
               );
        // Treated orders get " (sold)" appended, and timeLabel is not written in this branch, so
        // it keeps whatever text an earlier call left.
        if(depositOrder.getTreated()) {
            String texti = "<html><b>"+buttonName+"</b><br/><span style=\"margin:5px;\">"+info+" (sold)</span></html>";
            actionNameLabel.setText(texti);
        } else {
            String noticeInfo ;
            if (depositOrder.getTreated()) {
                noticeInfo = L.say("Completed", "");
            } else {
                // Notice line for an open order: total, customer credit and the same
                // past-or-future due wording.
                noticeInfo = L.say("Balance: #1, Credit: #2 | #3", CommonMathsUtil.formatToOrdinaryViewable(orderTotal), CommonMathsUtil.formatToOrdinaryViewable(creditValue),   CommonDateUtils.isDateInThePast(depositOrder.getExpectedDeliveryDate())? " since " +dateDue.toString():"Due in: "+dateDue.toString());
            }
            String texti = "<html><b>"+buttonName+"</b><br/><span style=\"margin:5px;\">"+info+"</span></html>";
            actionNameLabel.setText(texti);
            timeLabel.setText(noticeInfo);
         
        }

        // Dark theme key 282828 with white text marks the selected card; otherwise the configured
        // theme colours apply.
        if (selectedOrFocus) {
             tableLabel.setForeground(Color.white);
             stockInfoPanel.setThemeKey("282828");
        }else{
            tableLabel.setForeground(hth.getForeground());
            stockInfoPanel.setThemeKey(hth.getColorCode());
        }
        actionNameLabel.setIcon(ImageResources.get().findIcon("invoice32.png"));
    }

    /**
     * Lists at most the first two item descriptions, each followed by a line break, then "...N
     * more items" for the rest. Example: five items give two descriptions and "...3 more items";
     * an empty list gives an empty string.
     */
    private String getSomeItems(List<SalesPack> orderItems) {
        // Works on a copy so clearing the sublist leaves the caller's list intact; the check below
        // still sees the full size.
        List<SalesPack> orderItemsCache = new ArrayList<SalesPack>(orderItems);
     if(orderItemsCache.size()>2){
        orderItemsCache.subList(2, orderItemsCache.size()).clear();
     }
        StringBuilder buf = new StringBuilder();
        for (SalesPack item : orderItemsCache) {
            buf.append(item.getItemDescription()).append("<br/>");
        }
        if(orderItems.size()>2){
          buf.append("...").append((orderItems.size()-2)).append(" more items");
        }
        return buf.toString();
    }
    
    /**
     * Re-reads the theme and customer-type mode after settings change; already-shown text and
     * colours stay until the next set call.
     */
    public void refresh(){
        hth = (HarmonyThemes) HADataBinder.getRegistryObject("ui.sales.theme.color.object", HarmonyThemes.Blue);
        this.customerTytpe = HADataBinder.getBool("invoice.mode.customer.type", Boolean.FALSE);
        if (hth == null) {
            hth = HarmonyThemes.Blue;
        }
    }
    
    
    /**
     * Fills the card from an invoice, headed by the staff member's name (or the current user's
     * when none is set) and the invoice reference.
     */
    public void setInvoice(CustomerInvoice invoice,boolean selectedOrFocus){
        
        if(customerTytpe){
        setInvoiceWthCustomer( invoice,selectedOrFocus);
        return;
        }
      UserKeys ukstaff = invoice.getStaff();
      String staff = "";
        if(ukstaff != null){
           staff = ukstaff.getFullname();
        }else{
            staff = admindef.getFullname();
        
        }
        List<String> inventoryKeys = new ArrayList<String>();
        // The invoice data parses into a map whose keys are item ids; only the keys are used here.
        Map<String, String> madexKeys = MadexParserUtils.stringToHashTable(invoice.getInvoiceData());
        inventoryKeys.addAll(madexKeys.keySet());
        // Count is taken before trimming, so it reports every item, not just the three described.
        tableLabel.setText(inventoryKeys.size() + " items");
        
        // Keeps only the first three keys in the map's iteration order, limiting the per-item
        // lookups below to three.
        if (inventoryKeys.size() > 3) {
            inventoryKeys.subList(3, inventoryKeys.size()).clear();
        }
        StringBuilder buf = new StringBuilder();
        for (String string : inventoryKeys) {
            // Each key must be numeric; a non-numeric key throws NumberFormatException out of this
            // method.
            Long keyId = Long.parseLong(string);
            ShopItemView item = new LoadShopItemViewByItemIdOperation(keyId).operate();
            if (item != null) {
                buf.append(item.getItemDescription()).append(", ");
            } else {
                buf.append("Item Not Found").append(", ");
            }
        }
        // Every key appended one entry plus ", ", so the last two characters are that separator.
        // Example: "Rice, Beans, " becomes "Rice, Beans...". An empty map leaves the text empty
        // with no ellipsis.
        if (!inventoryKeys.isEmpty()) {
            buf.delete(buf.length() - 2, buf.length());

            buf.append("...");
        }
        DateDuration dur = new DateDuration(invoice.getInvoiceTime(),new Date(),true);
        if (selectedOrFocus) {
            tableLabel.setForeground(Color.white);
            stockInfoPanel.setThemeKey("282828");
        }else{
            tableLabel.setForeground(hth.getForeground());
            stockInfoPanel.setThemeKey(hth.getColorCode());
        }
        // The currency name is joined straight to the formatted total by the "#1#2" pattern, with
        // no space between them.
        Money m = UIContext.get().getSalesCurrency();
        String buttonName  = staff+" | "+invoice.getInvoiceReference();
        String info = buf.toString();
        // Template invoices get the basket icon and no time notice; timeLabel keeps its previous
        // text.
        if (invoice.isTemplate()) {
            String texti = "<html><b>" + buttonName + "</b><br/><span style=\"margin:5px;\">" + info + "</span></html>";
            actionNameLabel.setText(texti);
            actionNameLabel.setText(texti);
            priceLabel.setText(L.say("#1#2",
                    m.getName(),
                    CommonMathsUtil.formatToOrdinaryViewable(invoice.getTotalCostofItems())));
            actionNameLabel.setIcon(ImageResources.get().findIcon("basket32.png"));
        } else {
            priceLabel.setText(L.say("#1#2",
                    m.getName(),
                    CommonMathsUtil.formatToOrdinaryViewable(invoice.getTotalCostofItems())));
            // Headings over 70 characters keep 69 characters plus "...". Example: an 80-character
            // heading becomes 72 characters.
            buttonName = buttonName.length() > 70 ? buttonName.substring(0, 69) + "..." : buttonName;
            String noticeInfo =  L.say("Time: #1 ago",dur.toString());
            timeLabel.setText(noticeInfo);
            // Treated invoices show the item text in full with " (treated)"; open ones cap it at
            // 400 characters plus "...".
            if (invoice.getTreated()) {
                String texti = "<html><b>" + buttonName + "</b><br/><i style=\"margin:5px;\">" + info + " (treated)</i></html>";
                actionNameLabel.setText(texti);
            } else {
                info = info.length() > 400 ? info.substring(0, 400) + "..." : info;
                String texti = "<html><b>" + buttonName + "</b><br/><i style=\"margin:5px;\">" + info + "</i></html>";
                actionNameLabel.setText(texti);
            }
            // Online-order invoices get the web icon, all other non-template invoices the delegate
            // icon.
            if(invoice.getOnlineOrderInvoice()){
                actionNameLabel.setIcon(ImageResources.get().findIcon("web24.png"));
            
            }else{
                actionNameLabel.setIcon(ImageResources.get().findIcon("delegate_invoice24.png"));
            
            }
        
        }

    }
    
    
    /**
     * Same rendering as setInvoice, but headed by the customer's name and mobile phone, or
     * "Customer not found" when the invoice has no customer. Called from setInvoice when
     * customer-type mode is on, and callable directly.
     */
    public void setInvoiceWthCustomer(CustomerInvoice invoice,boolean selectedOrFocus){
        
        Customer customer = invoice.getCustomer();
        
        String customerInfo = "";
        if (customer != null) {
            customerInfo = customer.getCustomerName()+" | "+customer.getMobilePhone();
        } else {
            customerInfo = "Customer not found";

        }
        List<String> inventoryKeys = new ArrayList<String>();
        Map<String, String> madexKeys = MadexParserUtils.stringToHashTable(invoice.getInvoiceData());
        inventoryKeys.addAll(madexKeys.keySet());
        // As in setInvoice, the count covers every key before the list is cut to three.
        tableLabel.setText(inventoryKeys.size() + " items");

        if (inventoryKeys.size() > 3) {
            inventoryKeys.subList(3, inventoryKeys.size()).clear();
        }
        StringBuilder buf = new StringBuilder();
        for (String string : inventoryKeys) {
            // Keys must parse as longs here too, or NumberFormatException is thrown.
            Long keyId = Long.parseLong(string);
            ShopItemView item = new LoadShopItemViewByItemIdOperation(keyId).operate();
            if (item != null) {
                buf.append(item.getItemDescription()).append(", ");
            } else {
                buf.append("Item Not Found").append(", ");
            }
        }
        // Drops the trailing ", " left by the loop and marks the list as partial with "...".
        if (!inventoryKeys.isEmpty()) {
            buf.delete(buf.length() - 2, buf.length());
            buf.append("...");
        }
        DateDuration dur = new DateDuration(invoice.getInvoiceTime(), new Date(), true);
        if (selectedOrFocus) {
            tableLabel.setForeground(Color.white);
            stockInfoPanel.setThemeKey("282828");
        } else {
            tableLabel.setForeground(hth.getForeground());
            stockInfoPanel.setThemeKey(hth.getColorCode());
        }
        Money m = UIContext.get().getSalesCurrency();
        String buttonName =  customerInfo ;
        String info = buf.toString();
        // Template invoices: basket icon, price shown, timeLabel left as it was.
        if (invoice.isTemplate()) {
            String texti = "<html><b>" + buttonName + "</b><br/><span style=\"margin:5px;\">" + info + "</span></html>";
            actionNameLabel.setText(texti);
            actionNameLabel.setText(texti);
            priceLabel.setText(L.say("#1#2",
                    m.getName(),
                    CommonMathsUtil.formatToOrdinaryViewable(invoice.getTotalCostofItems())));
            actionNameLabel.setIcon(ImageResources.get().findIcon("basket32.png"));
        } else {
            priceLabel.setText(L.say("#1#2",
                    m.getName(),
                    CommonMathsUtil.formatToOrdinaryViewable(invoice.getTotalCostofItems())));
            // Customer headings follow the same 70-character limit: 69 characters plus "...".
            buttonName = buttonName.length() > 70 ? buttonName.substring(0, 69) + "..." : buttonName;
            String noticeInfo = L.say("Time: #1 ago", dur.toString());
            timeLabel.setText(noticeInfo);
            if (invoice.getTreated()) {
                String texti = "<html><b>" + buttonName + "</b><br/><i style=\"margin:5px;\">" + info + " (treated)</i></html>";
                actionNameLabel.setText(texti);
            } else {
                // Only open invoices trim the item text to 400 characters.
                info = info.length() > 400 ? info.substring(0, 400) + "..." : info;
                String texti = "<html><b>" + buttonName + "</b><br/><i style=\"margin:5px;\">" + info + "</i></html>";
                actionNameLabel.setText(texti);
            }
            if (invoice.getOnlineOrderInvoice()) {
                actionNameLabel.setIcon(ImageResources.get().findIcon("web24.png"));

            } else {
                actionNameLabel.setIcon(ImageResources.get().findIcon("delegate_invoice24.png"));

            }

        }

    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">                          
    private void initComponents() {

        actionNameLabel = new JLabel();
        stockPricePanel = new Theme_FFB901_HarmonyPanel();
        priceLabel = new JLabel();
        stockInfoPanel = new Theme_FFB901_HarmonyPanel();
        tableLabel = new JLabel();
        timeLabel = new JLabel();

        // Fixed preferred size of 270 by 149 pixels, inside an 8-pixel empty border on every side.
        setApplyTranspenrencyPanel(false);
        setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
        setIgnoreAutoComponentSettings(true);
        setPreferredSize(new Dimension(270, 149));

        actionNameLabel.setFont(UIFonts.get("SEGOE_UI_0_11"));
        actionNameLabel.setText("Sample");
        actionNameLabel.setVerticalAlignment(SwingConstants.TOP);
        actionNameLabel.setIconTextGap(2);
        actionNameLabel.setVerticalTextPosition(SwingConstants.TOP);

        stockPricePanel.setApplyTranspenrencyPanel(false);
        stockPricePanel.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
        stockPricePanel.setIgnoreAutoComponentSettings(true);
        // The price box keeps this dark key; no set method recolours it, so its white text stays
        // readable.
        stockPricePanel.setThemeKey("282828");

        priceLabel.setFont(UIFonts.get("SEGOE_UI_1_11"));
        priceLabel.setForeground(new Color(255, 255, 255));
        priceLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        priceLabel.setText("0.00");

        GroupLayout stockPricePanelLayout = new GroupLayout(stockPricePanel);
        stockPricePanel.setLayout(stockPricePanelLayout);
        stockPricePanelLayout.setHorizontalGroup(
            stockPricePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(stockPricePanelLayout.createSequentialGroup()
                .addComponent(priceLabel, GroupLayout.DEFAULT_SIZE, 110, Short.MAX_VALUE)
                .addContainerGap())
        );
        stockPricePanelLayout.setVerticalGroup(
            stockPricePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(priceLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        stockInfoPanel.setApplyTranspenrencyPanel(false);
        stockInfoPanel.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
        stockInfoPanel.setIgnoreAutoComponentSettings(true);
        // Starting colour only: every set call replaces it with the selection key or the theme's
        // colour code.
        stockInfoPanel.setThemeKey("0067FF");

        tableLabel.setFont(UIFonts.get("SEGOE_UI_1_11"));
        tableLabel.setForeground(new Color(255, 255, 255));
        tableLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        tableLabel.setText("0.00");

        GroupLayout stockInfoPanelLayout = new GroupLayout(stockInfoPanel);
        stockInfoPanel.setLayout(stockInfoPanelLayout);
        stockInfoPanelLayout.setHorizontalGroup(
            stockInfoPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(stockInfoPanelLayout.createSequentialGroup()
                .addComponent(tableLabel, GroupLayout.DEFAULT_SIZE, 110, Short.MAX_VALUE)
                .addContainerGap())
        );
        stockInfoPanelLayout.setVerticalGroup(
            stockInfoPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(tableLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        timeLabel.setFont(UIFonts.get("SEGOE_UI_1_11"));
        timeLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        timeLabel.setText("Time");
        timeLabel.setHorizontalTextPosition(SwingConstants.CENTER);

        // Heading fills the full width on top, the notice line sits under it, and the price and
        // count boxes share the bottom row with equal stretch.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(actionNameLabel, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(layout.createSequentialGroup()
                .addComponent(stockPricePanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(stockInfoPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
            .addComponent(timeLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        // The heading prefers 70 pixels of height and absorbs spare vertical space; the bottom
        // boxes are not resizable beyond their row, which is aligned to the trailing edge.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addComponent(actionNameLabel, GroupLayout.DEFAULT_SIZE, 70, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(timeLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(stockPricePanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(stockInfoPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
        );
    }// </editor-fold>                        


    // Variables declaration - do not modify                     
    private JLabel actionNameLabel;
    /**
     * Shows the currency name followed by the formatted invoice total.
     */
    private JLabel priceLabel;
    /**
     * Background of the item-count box, recoloured on each set call to reflect selection.
     */
    private Theme_FFB901_HarmonyPanel stockInfoPanel;
    private Theme_FFB901_HarmonyPanel stockPricePanel;
    /**
     * Item count for invoices; for orders only its colour is changed.
     */
    private JLabel tableLabel;
    /**
     * Notice line: due and balance text for orders, elapsed time for non-template invoices.
     */
    private JLabel timeLabel;
    // End of variables declaration                   
}
