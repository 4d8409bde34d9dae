package com.daldevex.harmony.salespoint.forms;
import com.daldevex.data.utils.CommonDataUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.data.utils.money.Money;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.UIPropagationMode;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.data.sales.FinalSalesBean;
import com.daldevex.harmony.data.sales.SalesPackBean;
import com.daldevex.harmony.devices.printers.ReceiptPrintingJobInfo;
import com.daldevex.harmony.dialogs.DataViewingComponent;
import com.daldevex.harmony.panels.Fadable;
import com.daldevex.harmony.resources.themes.panels.Theme_282828_HarmonyPanel;
import com.daldevex.harmony.salespoint.CustomerSelectionListener;
import com.daldevex.harmony.salespoint.PaymentFeedbackHelper;
import com.daldevex.harmony.salespoint.PaymentInformationListener;
import com.daldevex.harmony.salespoint.PostSalesListener;
import com.daldevex.harmony.salespoint.models.ReceiptTableModel;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.Sales;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField;
import com.daldevex.salespoint.operations.sales.PostSalesOuput;
import com.daldevex.salespoint.operations.sales.SalesPostFeedback;

import ha.lang.L;
import java.awt.Font;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;
import java.util.Map;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JToolBar;

public class SalesInvoicePaymentInputReceiptPanel extends Theme_282828_HarmonyPanel
    implements PaymentFeedbackHelper, DataViewingComponent, CustomerSelectionListener, ActionListener,
    PaymentInformationListener, FadeDecimalTextField.CashInputFieldListener, PostSalesListener {

  /**
   * The show headers field indicates is this table should show the headers or not.
   */
  private boolean showHeader;

  /**
   * Decide if we should be using a different tag icon instead of the dafault one for this panel
   */
  private boolean useTagIcon;

  /**
   * The model field holds data to be represented in the on screen / on printout table.
   */
  private ReceiptTableModel model;

  /** The total sales amount of recievable field holds the raw total sales on received */
  private Long totalSalesAmountRecievable;

  /**
   * The total sales discount field holds the total discount given to the customer for the sales done
   */
  private Long totalSalesDiscount;

  /**
   * The sales transaction date field holds the date of posting the sale.
   */
  private Date salesTransactionDate;

  /** ! Number / ID of the transaction (Both a printout and internals */
  private String transactionNo;

  private Font labelfont;

  /** Indicates whether renderers should be ignored. */
  private boolean ignoreRenderer;

  /** The parent ui field. */
  private Window parentUI;

  /**
   * The sales information shown and printed by this panel.
   */
  private final FinalSalesBean salesInfo;

  /**
   * Indicates the feedback of posting the sales to the Database
   */
  private SalesPostFeedback postFeedback;

  /** The last sales transaction field holds a sales Bean after posting */
  private Sales lastSalesTransaction;

  /** Current user key to associate taransactions with the user */
  private UserKeys ukey;
  private JButton allPaidButton;
  private JLabel amountBalanceLabel;
  private JLabel amountReceivedLabel;
  private JLabel amountReceivedLabel2;
  private JLabel balanceLabel;
  private JButton cancelSalesButton;
  private JButton cashPadButton;
  private FadeDecimalTextField changeGivenField;
  private JLabel changeLabel;
  private JButton chooseCustomerButton;
  private FadeDecimalTextField discountValueField;
  private JButton giveDiscountButton;
  private JLabel grossShelfPriceLabel;
  private JLabel lastDateLabel;
  private JButton mreceiptButton;
  private JLabel netTotalLabel;
  private FadeDecimalTextField paymentValueField;
  private JButton postAsAnotherButton;
  private JLabel postingStaffLabel;
  private JLabel priceMinusTaxLabel;
  private JButton publishToWebButton;
  private JButton receiptButton1;
  private JButton redoButton;
  private JButton resetPayButton;
  private JButton salesAsExcelButton;
  private JButton salesDateButton;
  private JButton sellButton1;
  private JButton sendEmailButton;
  private JToolBar toolkitpadbar;
  private FadeDecimalTextField totalCashField;
  private FadeDecimalTextField totalCheckField;
  private FadeDecimalTextField totalCustomerCreditField;
  private FadeDecimalTextField totalDebitCardField;
  private JLabel totalDiscountLabel;
  private FadeDecimalTextField totalForexValueField;
  private FadeDecimalTextField totalMobileMoneyField;
  private JLabel vatLabel;
  private Customer customer;

  /**
   * This method if supplied with the sales (data) will display the information in the form
   */
  private void displaySummary() {
    // The currency name is put before every amount on this panel.
    Money currency = UIContext.get().getSalesCurrency();
    lastDateLabel.setText(L.say("Date/Time: #1",
        new String[]{CommonDataUtils.formatDate(salesTransactionDate, "yyyy/MM/dd HH:mm:ss")}));
    // Both the received label and the paid label show the same received amount.
    amountReceivedLabel.setText(L.sayInPlainHTML("Amount Received: #1#2", new Object[]{currency.getName(),
        CommonMathsUtil.formatToOrdinaryViewable(salesInfo.getAmountReceived())}));
    amountReceivedLabel2.setText(L.sayInPlainHTML("Amount Paid: #1#2", new Object[]{currency.getName(),
        CommonMathsUtil.formatToOrdinaryViewable(salesInfo.getAmountReceived())}));
    grossShelfPriceLabel.setText(L.sayInPlainHTML("Gross Price: #1#2",
        new Object[]{currency.getName(), CommonMathsUtil.formatToOrdinaryViewable(salesInfo.getSalesAggregate())}));
    netTotalLabel.setText(L.sayInPlainHTML("Net Price : #1#2", new Object[]{currency.getName(),
        CommonMathsUtil.formatToOrdinaryViewable(salesInfo.getBalanceAfterDiscount())}));
    // The net price without tax is the discounted total minus the VAT on the sale. For example,
    // 11500 - 1500 = 10000.
    priceMinusTaxLabel.setText(L.sayInPlainHTML("Net Price without Tax: #1#2", new Object[]{currency.getName(),
        CommonMathsUtil.formatToOrdinaryViewable(Long.valueOf(salesInfo.getBalanceAfterDiscount() - salesInfo.getTotalVATOnSale()))}));
    totalDiscountLabel.setText(L.sayInPlainHTML("Sales Discount: #1#2", new Object[]{currency.getName(),
        CommonMathsUtil.formatToOrdinaryViewable(salesInfo.getTotalDiscountGiven())}));
    // ukey must be set before this runs, because its full name is read without a null check.
    postingStaffLabel.setText(L.say("Cashier: #1", new String[]{ukey.getFullname()}));
    vatLabel.setText(L.say("Tax Total: #1#2", new String[]{currency.getName(),
        CommonMathsUtil.formatToOrdinaryViewable(salesInfo.getTotalVATOnSale())}));
    // A negative unpaid balance means change is due to the customer
    if (salesInfo.getBalanceUnpaidWithChange() < 0) {
      Long difToPay = Long.valueOf(0 - salesInfo.getBalanceUnpaidWithChange());
      if (!changeGivenField.isListening()) {
      }
      Long changeGiven = changeGivenField.getCashValue();
      amountBalanceLabel.setText(L.sayInPlainHTML("Change: #1#2", new Object[]{currency.getName(),
          CommonMathsUtil.formatToOrdinaryViewable(Long.valueOf(0 - salesInfo.getBalanceUnpaidWithChange()))}));
      balanceLabel.setText(L.sayInPlainHTML("Balance: #1#2", new Object[]{currency.getName(),
          CommonMathsUtil.formatToOrdinaryViewable(Long.valueOf(0L))}));
      // Remaining change is the change owed minus the change already handed over. For example, a
      // balance of -500 with 200 given leaves 300.
      Long changeValue = 0 - salesInfo.getBalanceUnpaidWithChange() - changeGiven;
      changeLabel.setText(L.sayInPlainHTML("Remaining Change: #1#2", new Object[]{currency.getName(),
          CommonMathsUtil.formatToOrdinaryViewable(changeValue)}));
    } else {
      // With nothing owed back, both balance labels show the unpaid amount and remaining change is
      // zero.
      amountBalanceLabel.setText(L.sayInPlainHTML("Balance: #1#2", new Object[]{currency.getName(),
          CommonMathsUtil.formatToOrdinaryViewable(salesInfo.getBalanceUnpaidWithChange())}));

      balanceLabel.setText(L.sayInPlainHTML("Balance: #1#2", new Object[]{currency.getName(),
          CommonMathsUtil.formatToOrdinaryViewable(salesInfo.getBalanceUnpaidWithChange())}));
      changeLabel.setText(L.sayInPlainHTML("Remaining Change: #1#2",
          new Object[]{currency.getName(), CommonMathsUtil.formatToOrdinaryViewable(Long.valueOf(0L))}));
    }

    Boolean displayVAT = HADataBinder.getBool("accounting.sales.switchoffvat", Boolean.TRUE);
    if (displayVAT) {
    }

    // Both Long fields are unboxed here, so both must be set before displaySummary runs. The
    // device shows the total after discount, not the gross.
    String message = "Total: " + CommonMathsUtil.formatToViewable(Long.valueOf(totalSalesAmountRecievable - totalSalesDiscount));
    // Sends the same total to the attached device display, outside this panel.
    UIContext.get().propagateToUIListeners("com-device-plug", message, UIPropagationMode.COM_DEVICES_DISPLAY);

    // The table is refreshed from salesInfo after the labels, so the labels and rows show the same
    // sale.
    model.updateMapOfOutGoingItems(salesInfo);

  }

  public void onFade() {

  }

  @Override
  public void cleanUpResources() {
    // Clears the receipt table when the panel's resources are released.
    model.cleanTable();
  }

  @Override
  public void actionPerformed(ActionEvent e) {

    // The event is ignored. The table's date and its time both come from salesTransactionDate.
    Date selectedDate = salesTransactionDate;
    model.setTransDate(selectedDate);
    model.setTransTime(selectedDate);
  }

  /**
   * Used once a sale is posted. It turns on the output actions (email, receipts, web, Excel) and
   * locks every input so the posted sale can't be changed. Cancel is relabelled, because closing
   * is the only step left.
   */
  private void disableAfterSales() {
    sendEmailButton.setEnabled(true);
    mreceiptButton.setEnabled(true);
    receiptButton1.setEnabled(true);
    publishToWebButton.setEnabled(true);
    salesAsExcelButton.setEnabled(true);
    sellButton1.setEnabled(false);
    paymentValueField.setEnabled(false);
    resetDirectDisablePaymentInputs();
    discountValueField.setEnabled(false);
    redoButton.setEnabled(false);
    disableAllDiscountTriggers();
    cashPadButton.setEnabled(false);
    resetPayButton.setEnabled(false);
    postAsAnotherButton.setEnabled(false);
    salesDateButton.setEnabled(false);
    allPaidButton.setEnabled(false);
    chooseCustomerButton.setEnabled(false);
    toolkitpadbar.setVisible(false);
    // After posting, this button only closes the dialog.
    cancelSalesButton.setText("Close Dialog");

  }

  /**
   * Does the same as disableAfterSales, but disables each payment field and the discount button
   * one by one instead of going through resetDirectDisablePaymentInputs.
   */
  private void disableAfterSalesWithoutFields() {
    sendEmailButton.setEnabled(true);
    mreceiptButton.setEnabled(true);
    receiptButton1.setEnabled(true);
    publishToWebButton.setEnabled(true);
    salesAsExcelButton.setEnabled(true);
    sellButton1.setEnabled(false);
    paymentValueField.setEnabled(false);
    totalCashField.setEnabled(false);
    totalCheckField.setEnabled(false);
    totalDebitCardField.setEnabled(false);
    totalMobileMoneyField.setEnabled(false);
    totalCustomerCreditField.setEnabled(false);
    totalForexValueField.setEnabled(false);
    discountValueField.setEnabled(false);
    redoButton.setEnabled(false);
    giveDiscountButton.setEnabled(false);
    cashPadButton.setEnabled(false);
    resetPayButton.setEnabled(false);
    postAsAnotherButton.setEnabled(false);
    salesDateButton.setEnabled(false);
    allPaidButton.setEnabled(false);
    chooseCustomerButton.setEnabled(false);
    toolkitpadbar.setVisible(false);
    cancelSalesButton.setText("Close Dialog");
    disableAllDiscountTriggers();
  }

  /**
   *
   * @return a useTagIcon
   */
  public boolean isUseTagIcon() {
    return useTagIcon;
  }

  /**
   *
   * @param useTagIcon a useTagIcon to set
   */
  public void setUseTagIcon(boolean useTagIcon) {
    this.useTagIcon = useTagIcon;
  }

  /**
   *
   * @return a labelfont
   */
  public Font getLabelfont() {
    return labelfont;
  }

  /**
   *
   * @param labelfont a labelfont to set
   */
  public void setLabelfont(Font labelfont) {
    this.labelfont = labelfont;
  }

  /**
   * 
   * @return a showHeader
   */
  public boolean isShowHeader() {
    return showHeader;
  }

  /**
   * 
   * @param showHeader a showHeader to set
   */
  public void setShowHeader(boolean showHeader) {
    this.showHeader = showHeader;
  }

  /**
   * 
   * @return a ignoreRenderer
   */
  public boolean isIgnoreRenderer() {
    return ignoreRenderer;
  }

  /**
   * 
   * @param ignoreRenderer a ignoreRenderer to set
   */
  public void setIgnoreRenderer(boolean ignoreRenderer) {
    this.ignoreRenderer = ignoreRenderer;
  }

  @Override
  public void setParentUI(Window parentWindow) {
    this.parentUI = parentWindow;
  }

  @Override
  public Fadable formPanel() {
    return this;
  }

  @Override
  public void onTransactionElementsModified(Map<Long, SalesPackBean> modifiedMapOfOutGoingItems, Long totalAmountReceived) {

  }

  @Override
  public Long getTotalOfSalesAmount() {
    // Returns the raw total before discount, which may be null if it was never set.
    return totalSalesAmountRecievable;
  }

  /**
   * Prints the receipt of a posted sale, or asks the user to post the transaction first.
   */
  private class PrintReceipt extends HAExtendedUIPluginAction {

    @Override
    public void performAction(NiceDialogInteractionManager ops) {

      // Printing is allowed if any one of these holds: the post succeeded, the user is an admin,
      // or the last sale already has an id. The id is read only when the first two checks fail, so
      // lastSalesTransaction must be set by then.
      if ((SalesInvoicePaymentInputReceiptPanel.this.postFeedback != null
          && SalesInvoicePaymentInputReceiptPanel.this.postFeedback == SalesPostFeedback.SUCCESS) || UIContext.get().isAdmin()
          || SalesInvoicePaymentInputReceiptPanel.this.lastSalesTransaction.getId() != null) {
        // The receipt is built from the current salesInfo, transaction number, date and customer,
        // with the current user shown as staff.
        PostSalesOuput pos = new PostSalesOuput(salesInfo);
        ReceiptPrintingJobInfo receiptJob = new ReceiptPrintingJobInfo(transactionNo, salesInfo.getOutgoingItemsList(), pos, salesTransactionDate, customer);
        receiptJob.setStaff(ukey);
        receiptJob.printReceiptShowOptions();
      } else {
        // Without a posted sale or admin rights, the user is told to post first and nothing is
        // printed.
        ops.notifyBeforeContinue(L.say("Please Post The Transaction Before Printing Receipt", new String[]{""}));
      }
    }
  }
}
