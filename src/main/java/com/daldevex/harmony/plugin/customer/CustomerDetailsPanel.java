/*
 * Shows one customer's details as a caption/value summary table, with a wallet balance button and
 * a toolbar for copying the summary. setContextData clears and refills both the table and the text
 * buffer buf. Every add* method writes to both, so the table rows and the copied text come from
 * the same calls. Copy All later puts buf on the system clipboard. The constructor builds the
 * Swing form first, and only then creates the panel manager, which needs the GroupLayout installed
 * by initComponents and is given plainThemePanel1 as the area it fades through.
 */
package com.daldevex.harmony.plugin.customer;

import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.data.utils.CommonRandomNoUtils;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.UIPanelManager;
import com.daldevex.harmony.key.LINType;
import com.daldevex.harmony.panels.Fadable;
import com.daldevex.harmony.plugin.HAContextDataViewingComponent;
import com.daldevex.harmony.plugin.HAGenericViewControl;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.harmony.resources.themes.panels.PlainThemePanel;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.Promotion;
import com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel;
import com.daldevex.salespoint.inventory.promo.PromoDiscountType;
import com.daldevex.salespoint.inventory.promo.PromoOperationManager;
import com.daldevex.salespoint.inventory.promo.PromoStockType;
import com.daldevex.salespoint.operations.customer.CustomerCreditOperation;
import com.daldevex.salespoint.operations.customer.bonus.SumPointsForCustomer;

import ha.lang.L;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;
import java.util.List;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JSeparator;
import javax.swing.JToolBar;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

public class CustomerDetailsPanel extends PlainThemePanel implements HAContextDataViewingComponent<Customer>, ActionListener {

    /**
     * Panel manager bound to this panel's layout; after each refill, setContextData asks it to
     * fade to the summary table.
     */
    private UIPanelManager contextInfoUIManager;
    /**
     * Plain-text copy of the rows added since the last setContextData, one "caption: value" line
     * per row; Copy All sends it to the clipboard.
     */
    private StringBuilder buf;

    /**
     * Creates new form CustomerDetailsPanel
     */
    public CustomerDetailsPanel() {
        initComponents();
        buf = new StringBuilder();
        // Must run after initComponents, because the cast relies on the GroupLayout set there; the
        // generateKey(6) suffix makes the manager name vary between instances.
        contextInfoUIManager = UIPanelManager.get("SHOP_ACCOUNT_INFO_" + CommonRandomNoUtils.generateKey(6), (GroupLayout) getLayout());
        contextInfoUIManager.initFadable(plainThemePanel1);
    }

    @Override
    public void updateTableHeights() {
        //NoOp
    }

    @Override
    public void setContextData(HAGenericViewControl viewControl, Customer data) {
        generalSummaryTable.makeInternalModelRowLevel();
        // Clearing here stops Copy All from mixing text from a previously shown customer with the
        // current one.
        buf.setLength(0);

        Long creditBalance = new CustomerCreditOperation.CalculateCustomerWalletBalanceOperation(data.getId()).operate();
        Global.log(this, "Credit Balance: " + creditBalance);
        // In Swing, setAction reconfigures the button from the action's own properties, so the
        // text and icon are set again afterwards to show the formatted balance and the cash icon.
        customerCreditDetailsButton.setAction(new OpenCreditReportAction(data));
        customerCreditDetailsButton.setText(CommonMathsUtil.formatToFinanceStandard(creditBalance));
        customerCreditDetailsButton.setIcon(ImageResources.get().findIcon("cash32.png"));

        // Each row goes to both the table and buf; a null field shows as "---" (see addString).
        addString(L.say("Salutation", ""), data.getSalutation());
        addString(L.say("Lastname", ""), data.getLastname());
        addString(L.say("Firstname", ""), data.getFirstname());
        addString(L.say("Account Name", ""), data.getCustomerName());
        addString(L.say("Mobile Phone", ""), data.getMobilePhone());
        addString(L.say("Other Mobile Phone", ""), data.getMobileOtherPhone());
        addString(L.say("Email Address", ""), data.getEmailAddress());
        addString(L.say("State", ""), data.getStateOfbase());
        addString(L.say("Gender", ""), data.getGender());
        addString(L.say("Address", ""), data.getContactAddress());

        // Both totals are queried for every customer, even though they are only displayed when the
        // licence check below passes.
        Long pointsDue = new SumPointsForCustomer(data.getId()).operate();
        Long creditDue = new SumPointsForCustomer.SumTotalCreditDueForCustomer(data.getId()).operate();

        // The bonus row is added only when the licence check for CLASSIC passes; its value
        // combines the points due with the formatted credit due.
        if (UIContext.get().licenseOk(LINType.LINTAccount.CLASSIC)) {
            addString(L.say("Sales Bonus Points", ""), L.say("#1 (#2)", new Object[]{pointsDue, CommonMathsUtil.formatToFinanceStandard(creditDue)}));
        }

        List<Promotion> promosLinked = new PromoOperationManager.ListCustomerActivePromotions(data).operate();

        // An empty list adds no promotion rows, not even a zero count; it is only logged.
        if (!promosLinked.isEmpty()) {
            addInt(L.say("Active Promotions", ""), promosLinked.size());
            for (Promotion promotion : promosLinked) {
                // info is built from two independent parts: first the discount amount, then the
                // coverage wording. A RATE promo with rate 10 covering all items gives "10% OFF
                // all items", and a VALUE promo uses the amount formatted by
                // formatToOrdinaryViewable instead. If the discount type matches neither, info
                // starts empty, so the coverage part alone yields " OFF all items" with a leading
                // space.
                String info = "";
                PromoDiscountType pdisType = promotion.getPromoDiscountType();
                if (pdisType == PromoDiscountType.RATE) {
                    info = promotion.getDeductionRateOnPrice() + "%";
                }
                if (pdisType == PromoDiscountType.VALUE) {
                    info = CommonMathsUtil.formatToOrdinaryViewable(promotion.getDeductionOnPrice());
                }

                PromoStockType pStockType = promotion.getPromoStockType();
                if (pStockType == PromoStockType.ALL_ITEMS_COVERED) {
                    info += " OFF all items";
                }
                if (pStockType == PromoStockType.SELECTED_ITEMS_COVERED) {
                    info += " OFF specific items";
                }

                // Each promotion becomes its own row, captioned by its name.
                addString(promotion.getPromotionName(), info);
            }

        } else {
            Global.log(this, "No Linked Promos");
        }

        // Configured only after every row is added; then the manager fades to the finished table.
        generalSummaryTable.configureTable();

        contextInfoUIManager.fadeThruPanels(generalSummaryTable);

    }

    public void configureTable() {
        generalSummaryTable.configureTable();
    }

    /**
     * Null values are replaced by "---" before either the buffer or the table sees them.
     */
    public void addString(String caption, String value) {
        if (value == null) {
            value = "---";
        }
        buf.append(caption).append(": ").append(value).append("\n");
        generalSummaryTable.addString(caption, value);
    }

    /**
     * Null becomes 0, so the row still shows a number.
     */
    public void addInt(String caption, Integer value) {
        if (value == null) {
            value = 0;
        }
        buf.append(caption).append(": ").append(value).append("\n");
        generalSummaryTable.addInt(caption, value);
    }

    /**
     * No placeholder here: StringBuilder appends a null date to buf as the text "null", and the
     * table receives it unchanged.
     */
    public void addDate(String caption, Date value) {
        buf.append(caption).append(": ").append(value).append("\n");
        generalSummaryTable.addDate(caption, value);
    }

    /**
     * As with addDate, there is no null substitution; the raw Long is written to buf, unlike the
     * formatted balance on the credit button.
     */
    public void addCash(String caption, Long value) {
        buf.append(caption).append(": ").append(value).append("\n");
        generalSummaryTable.addCash(caption, value);
    }

    @Override
    public void setContextTableModel(HAGenericViewControl hvc, ContextTableModel<Customer> model, List<Customer> selected) {
        System.out.println(selected);
    }

    @Override
    public Fadable loadFadable() {
        // The panel itself is the Fadable handed to the framework.
        return this;
    }

    @Override
    public String getViewTitle() {
        return L.say("Customer Details", "");
    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jSeparator5 = new JSeparator();
        jSeparator6 = new JSeparator();
        generalSummaryTable = new PlainWhiteEditableTablePanel<>();
        jLabel1 = new JLabel();
        customerBalanceButton = new JToolBar();
        customerCreditDetailsButton = new JButton();
        plainThemePanel1 = new PlainThemePanel();
        jToolBar1 = new JToolBar();
        copyAllButton = new JButton();
        jSeparator1 = new JToolBar.Separator();
        sendToPhoneButton = new JButton();

        jLabel1.setFont(UIFonts.get("SEGOE_UI_0_15"));
        jLabel1.setText("Customer Wallet Balance");

        customerBalanceButton.setFloatable(false);
        customerBalanceButton.setRollover(true);
        customerBalanceButton.setOpaque(false);

        customerCreditDetailsButton.setFont(UIFonts.get("SEGOE_UI_1_15"));
        customerCreditDetailsButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/cash32.png"))); // NOI18N
        customerCreditDetailsButton.setText("0.00");
        customerCreditDetailsButton.setFocusable(false);
        customerCreditDetailsButton.setHorizontalAlignment(SwingConstants.LEFT);
        customerCreditDetailsButton.setOpaque(false);
        customerBalanceButton.add(customerCreditDetailsButton);

        // plainThemePanel1 has no children of its own; this layout only gives it a preferred
        // height of 479 that can shrink to zero or grow without limit.
        GroupLayout plainThemePanel1Layout = new GroupLayout(plainThemePanel1);
        plainThemePanel1.setLayout(plainThemePanel1Layout);
        plainThemePanel1Layout.setHorizontalGroup(
            plainThemePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 0, Short.MAX_VALUE)
        );
        plainThemePanel1Layout.setVerticalGroup(
            plainThemePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 479, Short.MAX_VALUE)
        );

        jToolBar1.setFloatable(false);
        jToolBar1.setRollover(true);
        jToolBar1.setOpaque(false);

        copyAllButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/copy16.png"))); // NOI18N
        copyAllButton.setText("Copy All");
        copyAllButton.setFocusable(false);
        copyAllButton.setOpaque(false);
        // Both toolbar buttons share this panel as their listener; actionPerformed tells them
        // apart by event source.
        copyAllButton.addActionListener(this);
        jToolBar1.add(copyAllButton);
        jToolBar1.add(jSeparator1);

        sendToPhoneButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/mobile16.png"))); // NOI18N
        sendToPhoneButton.setText("Send To Customer Phone");
        sendToPhoneButton.setFocusable(false);
        sendToPhoneButton.setOpaque(false);
        sendToPhoneButton.addActionListener(this);
        jToolBar1.add(sendToPhoneButton);

        // The main layout stacks plainThemePanel1, which stretches to fill the height, above
        // jToolBar1, which is fixed at 38 pixels tall at the bottom.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jToolBar1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(plainThemePanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addComponent(plainThemePanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jToolBar1, GroupLayout.PREFERRED_SIZE, 38, GroupLayout.PREFERRED_SIZE))
        );
    }// </editor-fold>//GEN-END:initComponents

    @Override
    public void actionPerformed(ActionEvent evt) {
        // A reference comparison on the source is enough, since each button is a single field
        // instance.
        if(evt.getSource() == copyAllButton){
            copyAllButtonActionPerformed(evt);
        }
        else if(evt.getSource() == sendToPhoneButton){
            sendToPhoneButtonActionPerformed(evt);
        }
    }

    private void copyAllButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_copyAllButtonActionPerformed
        // buf holds whatever the last setContextData built; before the first call it is empty, so
        // an empty string is copied.
        StringSelection selection = new StringSelection(buf.toString());

        Clipboard clipboad = Toolkit.getDefaultToolkit().getSystemClipboard();
        // StringSelection serves as both the transferable content and the clipboard owner.
        clipboad.setContents(selection, selection);
    }//GEN-LAST:event_copyAllButtonActionPerformed

    private void sendToPhoneButtonActionPerformed(ActionEvent evt) {
        
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JToolBar customerBalanceButton;
    private JButton customerCreditDetailsButton;
    /**
     * Filled by setContextData through the add* methods.
     */
    private PlainWhiteEditableTablePanel generalSummaryTable;
    private JButton copyAllButton;
    private JLabel jLabel1;
    private JToolBar.Separator jSeparator1;
    private JSeparator jSeparator5;
    private JSeparator jSeparator6;
    private JToolBar jToolBar1;
    /**
     * Area handed to contextInfoUIManager through initFadable.
     */
    private PlainThemePanel plainThemePanel1;
    private JButton sendToPhoneButton;
    // End of variables declaration//GEN-END:variables
}
