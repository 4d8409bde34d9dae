/*
 * Builds the administration menu screen: a header label above a quick-action surface that shows
 * the actions in the user's "ADMIN" action group from UIContext. On loadPanelResources the group
 * is fetched and, only while it is empty, filled with plugin load actions and report actions; the
 * set depends on whether the account is classic, subscription-classic or plus-one. The two list
 * builders make the same five entries, including a sales-invoice view whose submit hook can swap a
 * selected sale for its parent sale loaded by cart number. The panel listens to resize events on
 * the surface and recomputes its column count each time.
 */
package com.daldevex.harmony.plugin.accounts.sales;

import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.ActionPermissionCheckLinkedList;
import com.daldevex.harmony.actions.HAQuickActionSurfacePanel;
import com.daldevex.harmony.plugin.BusinessDataReportPlugin;
import com.daldevex.harmony.plugin.BusinessDataReportPluginAbstract;
import com.daldevex.harmony.plugin.BusinessDataReportPluginLoadAction;
import com.daldevex.harmony.plugin.HAGenericApplicationViewComponent;
import com.daldevex.harmony.plugin.accounts.CashbackReportTracksHAPlugin;
import com.daldevex.harmony.plugin.accounts.PaymentTracksHAPlugin;
import com.daldevex.harmony.plugin.accounts.ShopAccountTablePlugin;
import com.daldevex.harmony.plugin.accounts.actions.ManageLoyaltySchemeAction;
import com.daldevex.harmony.plugin.accounts.actions.PackageBusinessReportAction;
import com.daldevex.harmony.plugin.accounts.actions.ThankAllCustomersAction;
import com.daldevex.harmony.plugin.accounts.hr.ShopStaffsHAPlugin;
import com.daldevex.harmony.plugin.accounts.statements.action.InventoryStockOutQueryReportAction;
import com.daldevex.harmony.plugin.accounts.statements.action.OpenBalanceSheetStatementAction;
import com.daldevex.harmony.plugin.accounts.statements.action.OpenBusinessAnalysisAction;
import com.daldevex.harmony.plugin.accounts.statements.action.OpenIncomeStatementReportAction;
import com.daldevex.harmony.plugin.accounts.statements.action.OpenInventoryStatementReportAction;
import com.daldevex.harmony.plugin.accounts.statements.action.OpenJournalEntriesAction;
import com.daldevex.harmony.plugin.audit.SalesItemDetailsHAPlugin;
import com.daldevex.harmony.plugin.customer.AlertCelebratingCustomersAction;
import com.daldevex.harmony.plugin.customer.CustomerManagementHAPlugin;
import com.daldevex.harmony.plugin.customer.ManageLoyaltySettingsAction;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel;
import com.daldevex.harmony.resources.themes.panels.Theme_000000_HarmonyPanel;
import com.daldevex.salespoint.entities.Sales;
import com.daldevex.salespoint.entities.ShopAccountType;
import com.daldevex.salespoint.gui.desktop.components.panelthemes.BannerSurface;
import com.daldevex.salespoint.operations.audit.ListSalesPackBetweenDatesOperation;
import com.daldevex.salespoint.operations.sales.LoadSalesByCartNumber;

import ha.lang.L;

import java.awt.Color;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.LayoutStyle;

/**
 * Registers itself as a ComponentListener on the action surface in initComponents; only the resize
 * callback does any work.
 */
public class GeneralAdminModuleMenuPanel extends Theme_000000_HarmonyPanel implements ComponentListener{

    private BannerSurface bannerSurface1;
    /**
     * Quick-action surface bound to the "ADMIN" group by loadPanels; its resize events drive the
     * column recount.
     */
    private HAQuickActionSurfacePanel inTable;
    /**
     * Header label, set to "Administration" with the accounts icon in initComponents unless the
     * two-argument constructor replaces both.
     */
    private JLabel moduleTitleLabel;
    private TGrayThemeSimplePanel tGrayThemeSimplePanel1;
    private TGrayThemeSimplePanel tGrayThemeSimplePanel2;

    /**
     * Requests the "ADMIN" action group when built; loadPanels asks for the same key later and
     * fills the group only if it is still empty.
     */
    public GeneralAdminModuleMenuPanel() {
        initComponents();

        UIContext.get().createActionGroupForUser("ADMIN");

        
    }

    /**
     * Replaces the default header text and icon after layout is built, looking the icon up by
     * resource name; unlike the no-argument constructor it does not request the action group.
     */
    public GeneralAdminModuleMenuPanel(String titleLabel, String iconRes) {
        initComponents();
        moduleTitleLabel.setText(titleLabel);
        moduleTitleLabel.setIcon(ImageResources.get().findIcon(iconRes));
    }
    
    /**
     * Fills the shared "ADMIN" action group in a fixed add order and then binds the surface to it;
     * the entries depend on the account type flags in UIContext.
     */
    private void loadPanels(){
        //check all linked actions
        ActionPermissionCheckLinkedList actionLinks = UIContext.get().createActionGroupForUser("ADMIN");

        // Every add and the configure call sit inside this check. A group that already holds
        // actions is left alone, so repeated loads add no duplicates and do nothing at all.
        if(actionLinks.isEmpty()){//create the actions.


             // The staff and user management entry is added first, whatever the account type.
             BusinessDataReportPluginLoadAction staffLink = BusinessDataReportPluginLoadAction.createNew(new BusinessDataReportPluginAbstract<>(L.say("Staffs & User Management", ""),new ShopStaffsHAPlugin(),"staff32.png", L.say("Create access passwords and roles for your staffs. View logs and restrict access to vital reports and functions", ""),""));

           actionLinks.add(staffLink);


    //now if is vital account then we add these.
            if(UIContext.get().isClassicAccount() || UIContext.get().isSubcriptionClassicAccount() || UIContext.get().isPlusOneAccount()){
                
                // Classic, subscription-classic and plus-one accounts get the vital plugin list,
                // followed by inventory statement, stock-out query, business analysis and package
                // report actions.
                List<BusinessDataReportPluginLoadAction> plugins = getVitalPlugins();
                
                actionLinks.addAll(plugins);

                //add reports for inventory
                actionLinks.add(new OpenInventoryStatementReportAction());
                actionLinks.add(new InventoryStockOutQueryReportAction());

                actionLinks.add(new OpenBusinessAnalysisAction());
                actionLinks.add(new PackageBusinessReportAction());
               
            }else {
                
                // Any other account gets only the basic plugin list and none of the inventory or
                // analysis reports.
                List<BusinessDataReportPluginLoadAction> plugins = getBasicPlugins();
                
                actionLinks.addAll(plugins);
                
            }

           // Added for every account between the two account-type blocks. The next block repeats
           // the same three checks, so loyalty scheme and settings, income statement, balance
           // sheet and journal entries follow for those accounts only.
           actionLinks.add(new ThankAllCustomersAction());

            //add other accounts actions
            if(UIContext.get().isClassicAccount()|| UIContext.get().isSubcriptionClassicAccount()|| UIContext.get().isPlusOneAccount()){
               //add loyalty tracks
               actionLinks.add(new ManageLoyaltySchemeAction());
               actionLinks.add(new ManageLoyaltySettingsAction());

               actionLinks.add(new OpenIncomeStatementReportAction());
               actionLinks.add(new OpenBalanceSheetStatementAction());

               actionLinks.add(new OpenJournalEntriesAction());
            }

            // The celebrating-customers alert and the yearly sales report are added for every
            // account type.
            actionLinks.add(new AlertCelebratingCustomersAction());
            actionLinks.add(new OpenSalesReportForYearAction());

                // The VAT report table is the last entry for every account; it is built on the
                // shop account table plugin for the VAT_PAYABLE account type.
                BusinessDataReportPluginLoadAction tablePlug = BusinessDataReportPluginLoadAction.createNew(new BusinessDataReportPluginAbstract<>(L.say("View VAT Reports", ""), new ShopAccountTablePlugin(ShopAccountType.VAT_PAYABLE),
                        "tax32.png", L.say("VAT reports on every sales transaction can be traced here to assist you in processing your tax payables", ""),""));
                actionLinks.add(tablePlug);

           // Runs after every add and binds the surface to the same "ADMIN" key the group was
           // fetched with.
           inTable.configure("ADMIN");
            
            
        }
    }




    @Override
    public void loadPanelResources() {
        loadPanels();
    }

    /**
     * Returns a new list of five load actions in this order: sales invoices with the submit hook,
     * sales details, general payments, customers and cashback.
     */
    private List<BusinessDataReportPluginLoadAction> getBasicPlugins(){
        List<BusinessDataReportPluginLoadAction> vitalsList = new ArrayList<>();
        
        ShopSalesLedgerHAPlugin salesInfo = new ShopSalesLedgerHAPlugin();
                
        // View component that is attached only to the sales-invoice action; it decides which Sales
        // object is handed on after the user submits a selection.
        HAGenericApplicationViewComponent<Sales> shopIncApp = new HAGenericApplicationViewComponent<Sales>(){

            @Override
            public Sales inputAfterSubmit() {

               Sales selected = getSelectedDomainObject();
               Boolean canReturn = selected.getCanInitiateReturn();

               // A missing flag counts as returnable, so only an explicit FALSE triggers the
               // parent lookup.
               if(canReturn==null){
                   canReturn = Boolean.TRUE;
               }

               if(canReturn){
                   return selected;
               }else {
                   //eg: item paren: hsc0012-0 and child hsc0012-1 or hsc0012-2
                   //need to know the parent and reload.

                   String parentRefNum = "";

                   // This writes 0 back onto the selected sale itself, so a null sequence is
                   // treated as a parent from here on.
                   if(selected.getRelatedSequence()==null){
                       //try to reset
                       selected.setRelatedSequence(new Integer(0));
                   }

                   // Sequence 0 means the selected sale is the parent and its own cart number is
                   // used.
                   if(selected.getRelatedSequence() == 0){
                       parentRefNum = selected.getCartNumber();
                   }else{
                       // Keeps the text before the first "-". For "hsc0012-2", indexOf gives 7 and
                       // substring(0, 7) gives "hsc0012". A non-zero sequence requires a "-" in
                       // the cart number, because indexOf returns -1 without one and substring
                       // then throws.
                       parentRefNum = selected.getCartNumber().substring(0, selected.getCartNumber().indexOf("-"));
                   }

                   //now load the fully saved data of this item.
                   selected = new LoadSalesByCartNumber(parentRefNum).operate();
               }

               return selected;
            }


        };
                                                            
        // Anonymous subclass of the raw plugin type that adds a live notice line to the invoices
        // entry.
        BusinessDataReportPlugin salesReportPlg = new BusinessDataReportPluginAbstract(L.say("Open Sales Invoices", ""), 
                salesInfo, 
                "sales32.png", 
                L.say("Query all your sales from various dates, staff, products and get reports on them", ""), "") {

            @Override
            public String getNoticeDataInfo() {

                // Today's sales total is queried afresh each time the notice text is requested,
                // as a Long.
                Long today = new ListSalesPackBetweenDatesOperation.SumSalesForDateOperation(new Date()).operate();

                                    // Builds the notice text from today's total after passing it
                                    // through CommonMathsUtil.formatToOrdinaryViewable.
                                    String noticeInfo = L.say("Today: #1", CommonMathsUtil.formatToOrdinaryViewable(today));
                                    return noticeInfo;
            }



        };


        // Built with the constructor that pairs the plugin with the view component, so the submit
        // hook applies; every other entry uses createNew with the plugin alone.
        BusinessDataReportPluginLoadAction openSalesReport = new BusinessDataReportPluginLoadAction<>(salesReportPlg,shopIncApp);
                                                    
        vitalsList.add(openSalesReport);

             SalesItemDetailsHAPlugin productDetails;
          
             // Users who are neither admin nor accounts get a details plugin built with the loaded
             // current user; admin or accounts users get the no-argument form.
             if(!UIContext.get().isAdmin() && !UIContext.get().isAccounts()){
                 productDetails = new SalesItemDetailsHAPlugin(UIContext.get().loadCurrentUser());
             }else{
                 productDetails = new SalesItemDetailsHAPlugin();
             }
            
             BusinessDataReportPlugin salesDetailsReport = new BusinessDataReportPluginAbstract<>(L.say("Sales Details Report", ""),productDetails,"cart1_32.png", L.say("Reports specific items that were sold, their quantities and prices for each transaction", ""),"");

             vitalsList.add(BusinessDataReportPluginLoadAction.createNew(salesDetailsReport));

             PaymentTracksHAPlugin payCashTrack = new PaymentTracksHAPlugin();
             // Labelled "General Payment Reports" here and "Payment Reports" in the vital list,
             // which is the only difference between the two lists.
             BusinessDataReportPlugin payCashModule = new BusinessDataReportPluginAbstract<>(L.say("General Payment Reports", ""), payCashTrack, "cart1_32.png", L.say("Reports on payments accepted directly during sales transactions", ""),"");
             vitalsList.add(BusinessDataReportPluginLoadAction.createNew(payCashModule));
             
             CustomerManagementHAPlugin customers = new CustomerManagementHAPlugin();
             BusinessDataReportPlugin customerReports = new BusinessDataReportPluginAbstract<>(L.say("Customers", ""),customers,"customer32.png", L.say("Displays all customers from every sales and those you might have imported for SMS", ""),"");
             vitalsList.add(BusinessDataReportPluginLoadAction.createNew(customerReports));

             // The cashback entry uses a 24-pixel icon, while the other entries use 32-pixel
             // icons.
             CashbackReportTracksHAPlugin payCashBackTrack = new CashbackReportTracksHAPlugin();
             BusinessDataReportPlugin payCashBackModule = new BusinessDataReportPluginAbstract<>(L.say("Cashback Reports", ""), payCashBackTrack, "cashonly24.png", L.say("Reports on cash paid out to customers during a cashback transaction", ""), "");
             vitalsList.add(BusinessDataReportPluginLoadAction.createNew(payCashBackModule));
             
             // A fresh list is made on each call, so the caller may add it to the group without
             // sharing state with other calls.
             return vitalsList;
    }


    /**
     * Builds the same five entries in the same order as getBasicPlugins, including its own copy of
     * the submit hook; an edit to either builder leaves the other as it is.
     */
    private List<BusinessDataReportPluginLoadAction> getVitalPlugins(){
       
       List<BusinessDataReportPluginLoadAction> vitalsList = new ArrayList<>();
        
       
        ShopSalesLedgerHAPlugin salesInfo = new ShopSalesLedgerHAPlugin();
                
        HAGenericApplicationViewComponent<Sales> shopIncApp = new HAGenericApplicationViewComponent<Sales>(){

            @Override
            public Sales inputAfterSubmit() {

               // Same rule as the basic list: a flag that is true or null returns the selection
               // unchanged, and an explicit FALSE loads the parent sale.
               Sales selected = getSelectedDomainObject();
               Boolean canReturn = selected.getCanInitiateReturn();

               if(canReturn==null){
                   canReturn = Boolean.TRUE;
               }

               if(canReturn){
                   return selected;
               }else {
                   //eg: item paren: hsc0012-0 and child hsc0012-1 or hsc0012-2
                   //need to know the parent and reload.

                   String parentRefNum = "";

                   // The 0 is stored on the selected sale, so the object keeps it after this call.
                   if(selected.getRelatedSequence()==null){
                       //try to reset
                       selected.setRelatedSequence(new Integer(0));
                   }

                   if(selected.getRelatedSequence() == 0){
                       parentRefNum = selected.getCartNumber();
                   }else{
                       // With "hsc0012-1", indexOf("-") is 7 and the parent number is "hsc0012". A
                       // cart number with no "-" makes substring throw.
                       parentRefNum = selected.getCartNumber().substring(0, selected.getCartNumber().indexOf("-"));
                   }

                   //now load the fully saved data of this item.
                   selected = new LoadSalesByCartNumber(parentRefNum).operate();
               }

               return selected;
            }


        };
                                                            
        BusinessDataReportPlugin salesReportPlg = new BusinessDataReportPluginAbstract(L.say("Open Sales Invoices", ""), 
                salesInfo, 
                "sales32.png", 
                L.say("Query all your sales from various dates, staff, products and get reports on them", ""), "") {

            @Override
            public String getNoticeDataInfo() {

                // Recomputed on every request for the notice text. The operation result is a
                // Long.
                Long today = new ListSalesPackBetweenDatesOperation.SumSalesForDateOperation(new Date()).operate();

                                    String noticeInfo = L.say("Today: #1", CommonMathsUtil.formatToOrdinaryViewable(today));
                                    return noticeInfo;
            }



        };


        // Only this entry carries the submit hook; the rest are made through createNew.
        BusinessDataReportPluginLoadAction openSalesReport = new BusinessDataReportPluginLoadAction<>(salesReportPlg,shopIncApp);

        vitalsList.add(openSalesReport);


             SalesItemDetailsHAPlugin productDetails;
          
             // Same user-based choice as in the basic list: non-admin, non-accounts users get the
             // details plugin built with their own user record.
             if(!UIContext.get().isAdmin() && !UIContext.get().isAccounts()){
                 productDetails = new SalesItemDetailsHAPlugin(UIContext.get().loadCurrentUser());
             }else{
                 productDetails = new SalesItemDetailsHAPlugin();
             }
            
             BusinessDataReportPlugin salesDetailsReport = new BusinessDataReportPluginAbstract<>(L.say("Sales Details Report", ""),productDetails,"cart1_32.png", L.say("Reports specific items that were sold, their quantities and prices for each transaction", ""),"");

             vitalsList.add(BusinessDataReportPluginLoadAction.createNew(salesDetailsReport));

             PaymentTracksHAPlugin payCashTrack = new PaymentTracksHAPlugin();
             // Labelled "Payment Reports", where the basic list says "General Payment Reports".
             BusinessDataReportPlugin payCashModule = new BusinessDataReportPluginAbstract<>(L.say("Payment Reports", ""), payCashTrack, "cart1_32.png", L.say("Reports on payments accepted directly during sales transactions", ""),"");
             vitalsList.add(BusinessDataReportPluginLoadAction.createNew(payCashModule));
             
             CustomerManagementHAPlugin customers = new CustomerManagementHAPlugin();
             BusinessDataReportPlugin customerReports = new BusinessDataReportPluginAbstract<>(L.say("Customers", ""),customers,"customer32.png", L.say("Displays all customers from every sales and those you might have imported for SMS", ""),"");
             vitalsList.add(BusinessDataReportPluginLoadAction.createNew(customerReports));

             CashbackReportTracksHAPlugin payCashBackTrack = new CashbackReportTracksHAPlugin();
             BusinessDataReportPlugin payCashBackModule = new BusinessDataReportPluginAbstract<>(L.say("Cashback Reports", ""), payCashBackTrack, "cashonly24.png", L.say("Reports on cash paid out to customers during a cashback transaction", ""), "");
             vitalsList.add(BusinessDataReportPluginLoadAction.createNew(payCashBackModule));
             
             return vitalsList;
    }

    @Override
    protected void processComponentEvent(ComponentEvent e) {
        super.processComponentEvent(e);
    }

    /**
     * This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {

        // All child components are created before any layout refers to them.
        tGrayThemeSimplePanel1 = new com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel();
        moduleTitleLabel = new JLabel();
        bannerSurface1 = new BannerSurface();
        tGrayThemeSimplePanel2 = new com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel();
        inTable = new HAQuickActionSurfacePanel();

        setApplyTranspenrencyPanel(false);
        setIgnoreAutoComponentSettings(true);

        setThemeKey("F9F9F9");

        // Light grey line border around the header strip.
        tGrayThemeSimplePanel1.setBorder(BorderFactory.createLineBorder(new Color(202, 202, 202)));

        moduleTitleLabel.setFont(UIFonts.get("SEGOE_UI_1_15"));
        moduleTitleLabel.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/actions/modules/accounts32.png"))); // NOI18N
        moduleTitleLabel.setText("Administration");

        // Header layout: the label stretches across with container gaps on both sides, with a
        // preferred size of 1068 wide and 51 tall.
        GroupLayout tGrayThemeSimplePanel1Layout = new GroupLayout(tGrayThemeSimplePanel1);
        tGrayThemeSimplePanel1.setLayout(tGrayThemeSimplePanel1Layout);
        tGrayThemeSimplePanel1Layout.setHorizontalGroup(
            tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(moduleTitleLabel, GroupLayout.DEFAULT_SIZE, 1068, Short.MAX_VALUE)
                .addContainerGap())
        );
        tGrayThemeSimplePanel1Layout.setVerticalGroup(
            tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(moduleTitleLabel, GroupLayout.DEFAULT_SIZE, 51, Short.MAX_VALUE)
        );


        // Without this registration, resize events from the surface never reach componentResized
        // and the column count would stay fixed.
        inTable.addComponentListener(this);

        // Inner panel: the action surface fills it in both directions, with a preferred height of
        // 609.
        GroupLayout tGrayThemeSimplePanel2Layout = new GroupLayout(tGrayThemeSimplePanel2);
        tGrayThemeSimplePanel2.setLayout(tGrayThemeSimplePanel2Layout);
        tGrayThemeSimplePanel2Layout.setHorizontalGroup(
            tGrayThemeSimplePanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(inTable, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        tGrayThemeSimplePanel2Layout.setVerticalGroup(
            tGrayThemeSimplePanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(inTable, GroupLayout.DEFAULT_SIZE, 609, Short.MAX_VALUE)
        );



        // Banner surface wraps the inner panel with container gaps on every side.
        GroupLayout bannerSurface1Layout = new GroupLayout(bannerSurface1);
        bannerSurface1.setLayout(bannerSurface1Layout);
        bannerSurface1Layout.setHorizontalGroup(
            bannerSurface1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(bannerSurface1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(tGrayThemeSimplePanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        bannerSurface1Layout.setVerticalGroup(
            bannerSurface1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(bannerSurface1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(tGrayThemeSimplePanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );

        // Root layout: the header sits at its preferred height at the top and the banner below
        // takes all remaining height.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(tGrayThemeSimplePanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(bannerSurface1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(tGrayThemeSimplePanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(bannerSurface1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
    }


 @Override
 public void componentHidden(ComponentEvent evt) {
 }

 @Override
 public void componentMoved(ComponentEvent evt) {
 }

 /**
  * Reacts only when the source is the action surface, the one component this panel listens to.
  */
 @Override
 public void componentResized(ComponentEvent evt) {
     Object object = evt.getSource();
     if (object == inTable) {
         inTableComponentResized(evt);
     }
 }

 @Override
 public void componentShown(ComponentEvent evt) {
 }

 /**
  * Recomputes the column count from the surface's new size.
  */
 private void inTableComponentResized(ComponentEvent evt) {
     inTable.autoUpdateColumnCount();

 }


    
    
}
