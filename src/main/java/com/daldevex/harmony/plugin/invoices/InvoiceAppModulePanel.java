/*
 * Builds the invoicing module screen: a header label above a quick-action surface (inTable) that
 * shows the actions of the current user's "INVOICE" action group. The constructor builds the Swing
 * components first and then runs configure(). configure() fills the group with invoice, sales
 * report, order list and order processing actions, but only when the group is empty. It then
 * points inTable at that group key. The order matters because configure() calls inTable, which is
 * null until initComponents() has created it. Resizing inTable makes it recompute how many action
 * columns it lays out.
 */
package com.daldevex.harmony.plugin.invoices;

import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.ActionPermissionCheckLinkedList;
import com.daldevex.harmony.data.orders.CountAllPendingOrdersOperation;
import com.daldevex.harmony.plugin.BusinessDataReportPlugin;
import com.daldevex.harmony.plugin.BusinessDataReportPluginAbstract;
import com.daldevex.harmony.plugin.BusinessDataReportPluginLoadAction;
import com.daldevex.harmony.plugin.HAGenericApplicationViewComponent;
import com.daldevex.harmony.plugin.accounts.sales.ShopSalesLedgerHAPlugin;
import com.daldevex.harmony.plugin.audit.ShopStockReductionAuditTablePlugin;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.panels.Theme_99CC00_HarmonyPanel;
import com.daldevex.harmony.salespoint.deposit.DepositManagementHAPlugin;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.audit.incoming.ListAllNewItemsWaitingApprovalOperation;
import com.daldevex.salespoint.entities.Sales;
import com.daldevex.salespoint.operations.audit.ListSalesPackBetweenDatesOperation;
import com.daldevex.salespoint.operations.sales.LoadSalesByCartNumber;

import ha.lang.L;

import java.util.Date;

@SuppressWarnings("unchecked")
public class InvoiceAppModulePanel extends Theme_99CC00_HarmonyPanel {

  public InvoiceAppModulePanel() {
    // The group returned here is discarded; configure() asks for the same "INVOICE" group again
    // and uses that result.
    UIContext.get().createActionGroupForUser("INVOICE");
    // initComponents() must run before configure(), since configure() ends with
    // inTable.configure(...) and inTable is only assigned inside initComponents().
    initComponents();
    configure();
  }

  private void configure() {

    // The action group for the current user under the key "INVOICE"; the same key is later passed
    // to inTable.configure so the surface shows this group.
    ActionPermissionCheckLinkedList actionLinks = UIContext.get().createActionGroupForUser("INVOICE");

    InvoiceManagementHAPlugin invoicePlugin = new InvoiceManagementHAPlugin();
    // Actions are added only when the group comes back empty, so a group that already holds
    // actions is left alone. inTable is configured either way, so the panel shows the group.
    if (actionLinks.isEmpty()) {
      
      actionLinks.add(new CreateAnInvoiceAction());
      // Labels go through L.say with an empty second argument; where the text holds "#1", as in
      // the order notice below, that argument fills the placeholder.
      actionLinks.add(BusinessDataReportPluginLoadAction.createNew(new BusinessDataReportPluginAbstract(L.say("My Invoices", ""), invoicePlugin, "income32.png", L.say("Open your invoices to treat all the untreated ones or to create new one", ""), "")));

      ShopSalesLedgerHAPlugin salesInfo = new ShopSalesLedgerHAPlugin();

      // View component for the sales report. When a row is submitted it returns either the
      // selected sale or, if that sale may not start a return, the parent sale loaded by cart
      // number.
      HAGenericApplicationViewComponent shopIncApp = new HAGenericApplicationViewComponent<Sales>() {
        @Override
        public Sales inputAfterSubmit() {
          Sales selected = getSelectedDomainObject();
          Boolean canReturn = selected.getCanInitiateReturn();
          // A missing return flag counts as allowed, so a sale without the flag is returned as
          // selected.
          if (canReturn == null) {
            canReturn = true;
          }
          if (canReturn) {
            return selected;
          }
          // Returns are initiated on the parent sale, whose cart number precedes the "-"
          String parentRefNum = "";
          // A null related sequence is written back to the selected sale as 0, so that sale is
          // then treated as a parent whose own cart number is used.
          if (selected.getRelatedSequence() == null) {
            selected.setRelatedSequence(new Integer(0));
          }
          // Sequence 0 keeps the cart number as it is. Any other value cuts it at the first "-": a
          // cart number of "1045-2" gives parent "1045". That branch relies on the cart number
          // containing "-"; otherwise indexOf gives -1 and substring(0, -1) throws.
          if (selected.getRelatedSequence().intValue() == 0) {
            parentRefNum = selected.getCartNumber();
          } else {
            parentRefNum = selected.getCartNumber().substring(0, selected.getCartNumber().indexOf("-"));
          }
          // The selection is replaced by the sale loaded for the parent cart number, and that sale
          // is what the view hands back.
          selected = new LoadSalesByCartNumber(parentRefNum).operate();
          return selected;
        }
      };
      // Sales report entry whose notice text is computed on each getNoticeDataInfo() call instead
      // of being passed as a fixed string.
      BusinessDataReportPlugin salesReportPlg = new BusinessDataReportPluginAbstract(L.say("Sales Invoices", ""), salesInfo, "sales32.png", L.say("Query all your sales from various dates, staff, products and get reports on them", ""), "") {

        @Override
        public String getNoticeDataInfo() {
          // Sums the sales for the date of the current moment, then formats the total with
          // CommonMathsUtil for the "Today: #1" notice.
          Long today = new ListSalesPackBetweenDatesOperation.SumSalesForDateOperation(new Date()).operate();
          String noticeInfo = L.say("Today: #1", CommonMathsUtil.formatToOrdinaryViewable(today));
          return noticeInfo;
        }
      };
      // Built with the constructor rather than createNew so that shopIncApp is supplied together
      // with the report plugin.
      BusinessDataReportPluginLoadAction openSalesReport = new BusinessDataReportPluginLoadAction<>(salesReportPlg,
              shopIncApp);
      actionLinks.add(openSalesReport);

      actionLinks.add(BusinessDataReportPluginLoadAction.createNew(new BusinessDataReportPluginAbstract(L.say("List Orders", ""), new DepositManagementHAPlugin(), "order32.png", L.say("Query customer orders and process their collection by customers", ""), "")));

      // The pending order volume is queried once, while configure() runs. The resulting notice
      // string is fixed at that moment, unlike the sales notice, which is recomputed on each call.
      Double pending = new CountAllPendingOrdersOperation().operate();
      String orderNotice = L.say("#1 Pending Order Volume", pending);
      // Order processing opens an audit table plugin created for AuditTypes.ON_DEPOSIT and shows
      // the pending volume as its notice.
      actionLinks.add(BusinessDataReportPluginLoadAction.createNew(new BusinessDataReportPluginAbstract(L.say("Order Processing ", ""), new ShopStockReductionAuditTablePlugin(AuditTypes.ON_DEPOSIT), "waybillx32.png", L.say("Opens the list of items placed under order from customers", ""), orderNotice)));

    }
    // Runs whether or not actions were added above, so inTable is bound to the "INVOICE" group in
    // both cases.
    inTable.configure("INVOICE");
  }

  /**
   * Nothing is loaded here; all set-up happens in the constructor.
   */
  @Override
  public void loadPanelResources() {
  }

  /**
   * Counts audit items waiting for approval and logs a line before and after the query.
   */
  private void notifyIconBasedOnAuditQueue() {
    Global.log(this, "Checking For New Audit Items...");
    Long count = new ListAllNewItemsWaitingApprovalOperation.CountAllNewItemsWaitingApprovalOperation().operate();
    Global.log(this, "Total Audit Items " + count);
    if (count > 0) {
    }

  }

  /**
   * This method is called from within the constructor to initialize the form.
   */
  @SuppressWarnings("unchecked")
  // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
  private void initComponents() {
    menuGroup = new javax.swing.ButtonGroup();
    exitMainMenuPanel = new com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel();
    jLabel1 = new javax.swing.JLabel();
    bannerSurface1 = new com.daldevex.salespoint.gui.desktop.components.panelthemes.BannerSurface();
    tGrayThemeSimplePanel2 = new com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel();
    inTable = new com.daldevex.harmony.actions.HAQuickActionSurfacePanel();

    setApplyTranspenrencyPanel(false);
    setThemeKey("F9F9F9");

    jLabel1.setFont(UIFonts.get("SEGOE_UI_1_15"));
    jLabel1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/actions/modules/invoice32.png"))); // NOI18N
    jLabel1.setText("Invoicing and Order Management");

    javax.swing.GroupLayout exitMainMenuPanelLayout = new javax.swing.GroupLayout(exitMainMenuPanel);
    exitMainMenuPanel.setLayout(exitMainMenuPanelLayout);
    // The label stretches across the header between container gaps, starting from a preferred
    // width of 1432.
    exitMainMenuPanelLayout.setHorizontalGroup(
      exitMainMenuPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addGap(0, 0, Short.MAX_VALUE)
      .addGroup(exitMainMenuPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
        .addGroup(exitMainMenuPanelLayout.createSequentialGroup()
          .addContainerGap()
          .addComponent(jLabel1, javax.swing.GroupLayout.DEFAULT_SIZE, 1432, Short.MAX_VALUE)
          .addContainerGap()))
    );
    // The parallel gap with a preferred size of 54 keeps the header's preferred height at 54
    // pixels or more. The outer layout holds the header at that preferred height.
    exitMainMenuPanelLayout.setVerticalGroup(
      exitMainMenuPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addGap(0, 54, Short.MAX_VALUE)
      .addGroup(exitMainMenuPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
        .addGroup(exitMainMenuPanelLayout.createSequentialGroup()
          .addContainerGap()
          .addComponent(jLabel1)
          .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
    );

    // Every resize of inTable is forwarded to inTableComponentResized.
    inTable.addComponentListener(new java.awt.event.ComponentAdapter() {
      public void componentResized(java.awt.event.ComponentEvent evt) {
        inTableComponentResized(evt);
      }
    });

    javax.swing.GroupLayout tGrayThemeSimplePanel2Layout = new javax.swing.GroupLayout(tGrayThemeSimplePanel2);
    tGrayThemeSimplePanel2.setLayout(tGrayThemeSimplePanel2Layout);
    // inTable fills the inner panel with container gaps on the left and right but none above or
    // below.
    tGrayThemeSimplePanel2Layout.setHorizontalGroup(
      tGrayThemeSimplePanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addGroup(tGrayThemeSimplePanel2Layout.createSequentialGroup()
        .addContainerGap()
        .addComponent(inTable, javax.swing.GroupLayout.DEFAULT_SIZE, 1392, Short.MAX_VALUE)
        .addContainerGap())
    );
    tGrayThemeSimplePanel2Layout.setVerticalGroup(
      tGrayThemeSimplePanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addComponent(inTable, javax.swing.GroupLayout.DEFAULT_SIZE, 609, Short.MAX_VALUE)
    );

    javax.swing.GroupLayout bannerSurface1Layout = new javax.swing.GroupLayout(bannerSurface1);
    bannerSurface1.setLayout(bannerSurface1Layout);
    // The banner surface wraps the inner panel with gaps on each side and at the top only.
    bannerSurface1Layout.setHorizontalGroup(
      bannerSurface1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addGroup(bannerSurface1Layout.createSequentialGroup()
        .addContainerGap()
        .addComponent(tGrayThemeSimplePanel2, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        .addContainerGap())
    );
    bannerSurface1Layout.setVerticalGroup(
      bannerSurface1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addGroup(bannerSurface1Layout.createSequentialGroup()
        .addContainerGap()
        .addComponent(tGrayThemeSimplePanel2, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
    );

    javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
    this.setLayout(layout);
    // The header spans the full width, while the banner is inset by container gaps.
    layout.setHorizontalGroup(
      layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addGroup(layout.createSequentialGroup()
        .addContainerGap()
        .addComponent(bannerSurface1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        .addContainerGap())
      .addComponent(exitMainMenuPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
    );
    // The header sits at the top at preferred height; the banner below it takes all the remaining
    // height.
    layout.setVerticalGroup(
      layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addGroup(layout.createSequentialGroup()
        .addComponent(exitMainMenuPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(bannerSurface1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        .addContainerGap())
    );
  }// </editor-fold>//GEN-END:initComponents

  /**
   * Recomputes the number of action columns so that the actions reflow to the new width.
   */
  private void inTableComponentResized(java.awt.event.ComponentEvent evt) {//GEN-FIRST:event_inTableComponentResized
    inTable.autoUpdateColumnCount();
  }//GEN-LAST:event_inTableComponentResized

  // Variables declaration//GEN-BEGIN:variables
  private com.daldevex.salespoint.gui.desktop.components.panelthemes.BannerSurface bannerSurface1;
  private com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel exitMainMenuPanel;
  /**
   * Quick-action surface that shows the "INVOICE" action group once configure() has run.
   */
  private com.daldevex.harmony.actions.HAQuickActionSurfacePanel inTable;
  private javax.swing.JLabel jLabel1;
  private javax.swing.ButtonGroup menuGroup;
  private com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel tGrayThemeSimplePanel2;
  // End of variables declaration//GEN-END:variables

  
}
