package com.daldevex.harmony.salespoint.forms;
import com.daldevex.data.operations.data.DefaultUpdateDataOperation;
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
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseFadeTextField;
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
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JToolBar;

/**
 * Payment and receipt panel for a sale settled directly against an invoice. It reads all figures
 * from salesInfo, shows them as labels, locks its inputs once the sale is posted, and prints the
 * receipt through PrintReceipt.
 */
public class InvoiceDirectPaymentInputReceiptPanel extends Theme_282828_HarmonyPanel implements PaymentFeedbackHelper,
        DataViewingComponent, CustomerSelectionListener, ActionListener, PaymentInformationListener,
        FadeDecimalTextField.CashInputFieldListener, PostSalesListener {

  private boolean showHeader;
  private boolean useTagIcon;
  private ReceiptTableModel model;
  private Long totalSalesAmountRecievable;
  private Long totalSalesDiscount;
  private UserKeys cashierStaffAcc;
  private Date salesTransactionDate;
  private String transactionNo;
  private Font labelfont;
  private boolean ignoreRenderer;
  private Window parentUI;
  private final FinalSalesBean salesInfo;
  private SalesPostFeedback postFeedback;
  private Sales lastSalesTransaction;
  private FadeTextField addressInputField;
  private JButton allPaidButton;
  private JLabel amountBalanceLabel;
  private JLabel amountReceivedLabel;
  private JLabel amountReceivedLabel2;
  private JCheckBox autoComputeDiscountCheck;
  private JLabel balanceLabel;
  private JButton cancelSalesButton;
  private JButton cashPadButton;
  private FadeDecimalTextField changeGivenField;
  private JLabel changeLabel;
  private JButton chooseCustomerButton;
  private JCheckBox confirmCheck;
  private FadeDecimalTextField discountValueField;
  private FadeTextField emailInputField;
  private UpperCaseFadeTextField giftCardCodeField;
  private JButton giveDiscountButton;
  private JLabel grossShelfPriceLabel;
  private JLabel lastDateLabel;
  private FadeDecimalTextField loyaltyPointsValueField;
  private FadeTextField mobileNoInputField;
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
  private JComboBox salesAttendantCombo;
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
  private JCheckBox useInvoiceDateCheck;
  private JLabel vatLabel;
  private Customer customer;

  /**
   * Copies the three contact fields onto the selected customer and saves it at once. The customer
   * must be set before this is called.
   */
  private void updateCustomer() {

    customer.setEmailAddress(emailInputField.getText());
    customer.setContactAddress(addressInputField.getText());
    customer.setMobilePhone(mobileNoInputField.getText());

    new DefaultUpdateDataOperation(customer).operate();

  }

  /**
   * Rebuilds every summary label from salesInfo. Each amount is shown after the sales currency
   * name, so this must run again whenever salesInfo changes.
   */
  private void displaySummary() {
    Money m = UIContext.get().getSalesCurrency();

    lastDateLabel.setText(L.say("Date/Time: #1",
            CommonDataUtils.formatDate(salesTransactionDate, "yyyy/MM/dd HH:mm:ss")));

    amountReceivedLabel.setText(L.sayInPlainHTML("Amount Received: #1#2",
            m.getName(), CommonMathsUtil.formatToOrdinaryViewable(salesInfo.getAmountReceived())));

    amountReceivedLabel2.setText(L.sayInPlainHTML("Amount Paid: #1#2",
            m.getName(), CommonMathsUtil.formatToOrdinaryViewable(salesInfo.getAmountReceived())));

    grossShelfPriceLabel.setText(L.sayInPlainHTML("Sales Total: #1#2",
            m.getName(), CommonMathsUtil.formatToOrdinaryViewable(salesInfo.getSalesAggregate())));

    netTotalLabel.setText(L.sayInPlainHTML("Net Price + Tax: #1#2",
            m.getName(),
            CommonMathsUtil.formatToOrdinaryViewable(salesInfo.getBalanceAfterDiscount())));

    // With VAT included, the net price shown is the balance after discount unchanged. Otherwise
    // VAT is taken off, e.g. 11500 - 1500 = 10000.
    if (salesInfo.getVatIncluded()) {

      priceMinusTaxLabel.setText(L.sayInPlainHTML("Net Price: #1#2",
              m.getName(),
              CommonMathsUtil.formatToOrdinaryViewable(salesInfo.getBalanceAfterDiscount())));
    } else {
      priceMinusTaxLabel.setText(L.sayInPlainHTML("Net Price: #1#2",
              m.getName(),
              CommonMathsUtil.formatToOrdinaryViewable(
                      salesInfo.getBalanceAfterDiscount() - salesInfo.getTotalVATOnSale())));
    }

    totalDiscountLabel.setText(L.sayInPlainHTML("Sales Discount: #1#2",
            m.getName(), CommonMathsUtil.formatToOrdinaryViewable(salesInfo.getTotalDiscountGiven())));

    postingStaffLabel.setText(L.say("Cashier: #1",
            cashierStaffAcc.getFullname()));

    vatLabel.setText(L.sayInPlainHTML("Tax Total: #1#2",
            m.getName(), CommonMathsUtil.formatToOrdinaryViewable(salesInfo.getTotalVATOnSale())));

    // a negative unpaid balance means change is owed to the customer
    if (salesInfo.getBalanceUnpaidWithChange() < 0) {

      Long changeDue = 0 - salesInfo.getBalanceUnpaidWithChange();

      if (!changeGivenField.isListening()) {

      }
      Long changeGiven = changeGivenField.getCashValue();

      amountBalanceLabel.setText(L.sayInPlainHTML("Change: #1#2",
              m.getName(), CommonMathsUtil.formatToOrdinaryViewable(0 - salesInfo.getBalanceUnpaidWithChange())));

      // While change is owed nothing is outstanding, so the balance is shown as zero.
      balanceLabel.setText(L.sayInPlainHTML("Balance: #1#2",
              m.getName(), CommonMathsUtil.formatToOrdinaryViewable(0L)));

      // This goes negative if more change is entered than is due; the label shows the negative
      // value as is.
      Long changeValue = (0 - salesInfo.getBalanceUnpaidWithChange()) - changeGiven;

      changeLabel.setText(L.sayInPlainHTML("Remaining Change: #1#2",
              m.getName(), CommonMathsUtil.formatToOrdinaryViewable(changeValue)));

    } else {
      // When the balance is zero or positive, both balance labels show it and no change remains.
      amountBalanceLabel.setText(L.sayInPlainHTML("Balance: #1#2",
              m.getName(), CommonMathsUtil.formatToOrdinaryViewable(salesInfo.getBalanceUnpaidWithChange())));

      balanceLabel.setText(L.sayInPlainHTML("Balance: #1#2",
              m.getName(), CommonMathsUtil.formatToOrdinaryViewable(salesInfo.getBalanceUnpaidWithChange())));

      changeLabel.setText(L.sayInPlainHTML("Remaining Change: #1#2",
              m.getName(), CommonMathsUtil.formatToOrdinaryViewable(0L)));
    }

    Boolean displayVAT = HADataBinder.getBool("accounting.sales.switchoffvat", Boolean.TRUE);
    if (displayVAT) {

    }
    // This is the pole display text, receivable minus discount, e.g. 20000 - 500 = 19500. Both
    // Long fields must be set, because unboxing a null here throws.
    String message
            = "Total: " + CommonMathsUtil.formatToViewable(
                    totalSalesAmountRecievable - totalSalesDiscount);
    UIContext.get().propagateToUIListeners("com-device-plug", message,
            UIPropagationMode.COM_DEVICES_DISPLAY);

    // The table model is refreshed from salesInfo only when automatic discount is ticked, after
    // the labels are written.
    if (autoComputeDiscountCheck.isSelected()) {

      model.updateMapOfOutGoingItems(salesInfo);

    }
  }

  public void onFade() {
  }

  @Override
  public void cleanUpResources() {
    // Clears the receipt table so the next use of the panel starts empty.
    model.cleanTable();
  }

  @Override
  public void actionPerformed(ActionEvent e) {

    // Any action event stamps the table with the stored transaction date, not the current time.
    // Date and time both come from the same value.
    Date selectedDate = salesTransactionDate;

    model.setTransDate(selectedDate);
    model.setTransTime(selectedDate);

  }

  /**
   * Runs after a sale is posted. It turns on the output actions (email, receipts, web,
   * spreadsheet) and locks everything that could change the sale. The cancel button then only
   * closes the dialog.
   */
  private void disableAfterSales() {

    sendEmailButton.setEnabled(true);
    mreceiptButton.setEnabled(true);
    receiptButton1.setEnabled(true);
    publishToWebButton.setEnabled(true);
    salesAsExcelButton.setEnabled(true);

    sellButton1.setEnabled(false);

    giftCardCodeField.setEnabled(false);

    paymentValueField.setEnabled(false);
    salesAttendantCombo.setEnabled(false);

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
    cancelSalesButton.setText("Close Dialog");
  }

  /**
   * Same lockdown as disableAfterSales, but each payment field is disabled one by one. Discount
   * triggers are turned off last.
   */
  private void disableAfterSalesWithoutFields() {

    sendEmailButton.setEnabled(true);
    mreceiptButton.setEnabled(true);
    receiptButton1.setEnabled(true);
    publishToWebButton.setEnabled(true);
    salesAsExcelButton.setEnabled(true);

    sellButton1.setEnabled(false);
    giftCardCodeField.setEnabled(false);
    paymentValueField.setEnabled(false);
    changeGivenField.setEnabled(false);
    totalCashField.setEnabled(false);

    useInvoiceDateCheck.setEnabled(false);

    // Untick before disabling so the box cannot stay confirmed once it can no longer be changed.
    confirmCheck.setSelected(false);
    confirmCheck.setEnabled(false);
    totalCheckField.setEnabled(false);

    totalDebitCardField.setEnabled(false);
    loyaltyPointsValueField.setEnabled(false);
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

  public boolean isUseTagIcon() {
    return useTagIcon;
  }

  public void setUseTagIcon(boolean useTagIcon) {
    this.useTagIcon = useTagIcon;
  }

  public Font getLabelfont() {
    return labelfont;
  }

  public void setLabelfont(Font labelfont) {
    this.labelfont = labelfont;
  }

  public boolean isShowHeader() {
    return showHeader;
  }

  public void setShowHeader(boolean showHeader) {
    this.showHeader = showHeader;
  }

  public boolean isIgnoreRenderer() {
    return ignoreRenderer;
  }

  public void setIgnoreRenderer(boolean ignoreRenderer) {
    this.ignoreRenderer = ignoreRenderer;
  }

  @Override
  public void setParentUI(Window d) {
    parentUI = d;
  }

  @Override
  public Fadable formPanel() {
    return this;
  }

  @Override
  public void onTransactionElementsModified(
          Map<Long, SalesPackBean> modifiedMapOfOutGoingItems,
          Long totalAmountReceived) {
  }

  /**
   * Returns the gross receivable; the discount is not subtracted here.
   */
  @Override
  public Long getTotalOfSalesAmount() {
    return totalSalesAmountRecievable;
  }

  /**
   * Prints the receipt for the current sale, stamped with the cashier and customer. It refuses and
   * shows a notice unless the sale qualifies.
   */
  private class PrintReceipt extends HAExtendedUIPluginAction {

    @Override
    public void performAction(NiceDialogInteractionManager ops) {

      // && binds tighter than ||, so printing is allowed if posting succeeded, the user is an
      // admin, or the last transaction has an id. lastSalesTransaction is read only when the first
      // two fail, and it must be non-null at that point.
      if (postFeedback != null && postFeedback == SalesPostFeedback.SUCCESS
              || UIContext.get().isAdmin()
              || lastSalesTransaction.getId() != null) {

        PostSalesOuput pos = new PostSalesOuput(salesInfo);

        ReceiptPrintingJobInfo receiptJob = new ReceiptPrintingJobInfo(transactionNo,
                salesInfo.getOutgoingItemsList(), pos, salesTransactionDate, customer);

        receiptJob.setStaff(cashierStaffAcc);

        receiptJob.printReceiptShowOptions();
        // Return here so the "post first" notice is shown only when printing was refused.
        return;
      }
      ops.notifyBeforeContinue(
              L.say("Please Post The Transaction Before Printing Receipt", ""));
    }
  }
}
