/*
 * Backs the cashback report screen: the constructor builds one table model around a
 * cashback-for-date payment-track listing operation, plus a summary panel fixed to the cash-back
 * payment method, and the getters hand back those same instances on every call. Searching adds a
 * customer-info search intelligence to the caller's list. A double click opens a bean display for
 * the chosen track. The global menu offers a single post-cash-back action tied to the table model
 * it is given. User gestures rewrite the table heading from the gesture's description, the current
 * row or the table title.
 */
package com.daldevex.harmony.plugin.accounts;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.operations.search.SearchIntelligence;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.desktop.tables.context.TableContextManager;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.HAGroupActionMenuKey;
import com.daldevex.harmony.actions.basic.DefaultBeanDisplayAction;
import com.daldevex.harmony.plugin.HABackgroundProcessPanel;
import com.daldevex.harmony.plugin.HAContextDataViewingComponent;
import com.daldevex.harmony.plugin.HAGenericViewControl;
import com.daldevex.harmony.plugin.HAGesture;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.PaymentMethod;
import com.daldevex.salespoint.entities.PaymentTrack;
import com.daldevex.salespoint.gui.desktop.components.tables.HADataTablePanel;
import com.daldevex.salespoint.gui.desktop.models.PaymentTracksTableModel;
import com.daldevex.salespoint.operations.sales.ListAllPaymentTracksOperation;

import ha.lang.L;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The plugin is tagged with the sales role key, the only role named on it.
 */
@UIRole(roleName = KeyType.SALES_KEY)
public class CashbackReportTracksHAPlugin extends PaymentTracksHAPlugin {

    /**
     * Built once in the constructor, so every call to lazyLoadDataTableModel returns this same
     * model.
     */
    private PaymentTracksTableModel tracksModel; 
    /**
     * Its only use is as the data source for tracksModel.
     */
    private ListAllPaymentTracksOperation.ListAllCashbackPaymentTracksForDateOperation trackops = new ListAllPaymentTracksOperation.ListAllCashbackPaymentTracksForDateOperation(); 
    private PaymentTrackSummaryPanel trackPanel;
    
    public CashbackReportTracksHAPlugin() {
        // The raw cast lets the cashback-for-date operation be passed where the model takes a
        // read-list operation.
        tracksModel = new PaymentTracksTableModel((AbstractReadListOperation) trackops);
        // The summary panel is bound to CASH_BACK, the payment method this report covers.
        trackPanel = new PaymentTrackSummaryPanel(PaymentMethod.CASH_BACK);
    }

    @Override
    public String getApplicationModuleTitle() {
        return L.say("Cashback Report", ""); 
    }

    @Override
    public HAContextDataViewingComponent<PaymentTrack> getHAContextDataViewingComponent() {
        return trackPanel;
    }

    @Override
    public AbstractDataManagementTableModel<PaymentTrack> lazyLoadDataTableModel() {
        return tracksModel;
    }

    @Override
    public List<SearchIntelligence<PaymentTrack>> fillSearchIntels(List<SearchIntelligence<PaymentTrack>> intels) {
        // Appends to the list it is given instead of building a new one, so any intelligences the
        // caller already added stay, and the same list is returned.
        intels.add(new CashbackSearchByCustomerInfoIntelligence());
        return intels;
    }
    
    @Override
    public String getApplicationPluginTableTitle() {
        // The LIST_ALL_GESTURE branch below reuses this title as the table heading, so changing it
        // changes both.
        return "List of Cashback Payments Made To Customers"; 
    }

    @Override
    public String getApplicationBinder() {
        return "binder-paymentTracks-cashbacks";
    }

    @Override
    public HAExtendedUIPluginAction<PaymentTrack> loadDoubleClickedOperation(PaymentTrack selected, HAContextDataViewingComponent<PaymentTrack> dataViewer, TableContextManager<PaymentTrack> contextManager, AbstractDataManagementTableModel<PaymentTrack> model, HAGenericViewControl viewControl, HABackgroundProcessPanel backProcessViewer) {
        // The other parameters are not used; the display is built only from the selected track and
        // its class.
        return new DefaultBeanDisplayAction<PaymentTrack>(selected, PaymentTrack.class); 
    }

    @Override
    public Map<HAGroupActionMenuKey, List<HAExtendedUIPluginAction>> loadGlobalMenuOptionsInfo(Map<HAGroupActionMenuKey, List<HAExtendedUIPluginAction>> gOptions, HABackgroundProcessPanel backProcessViewer, HAGenericViewControl viewControl, TableContextManager<PaymentTrack> contextManager, AbstractDataManagementTableModel<PaymentTrack> model, HADataTablePanel<PaymentTrack> dataTable) {
        // A new map is returned with a single group, and entries already in gOptions are not
        // copied into it.
        Map<HAGroupActionMenuKey,List<HAExtendedUIPluginAction>> options = new HashMap();
        
        List<HAExtendedUIPluginAction> subOptions1 = new ArrayList();
        
        // The action receives the model passed to this method, not the tracksModel field.
        PostCashBackAction pcash = new PostCashBackAction(model);
        subOptions1.add(pcash);
        
        // The key carries the group's menu label and icon file name.
        options.put(new HAGroupActionMenuKey("Post Cash Back...", "cashonly24.png"), subOptions1);
        
        return options;
    }

    @Override
    public void onUserInteractionGesture(HAGesture gesture, HADataTablePanel<PaymentTrack> dataTable, TableContextManager<PaymentTrack> contextManager, ContextTableModel<PaymentTrack> model) {
        // With no current row the heading stays as it is, except for search and list-all gestures
        // whose text never uses the row.
        PaymentTrack g = contextManager.getPresentObject();
        
        // The null check is what keeps the branches that call g.getPaymentTypeInfo from running
        // without a row; the three allowed gestures reach only cases that never touch g.
        if(g != null || gesture == HAGesture.SEARCH_GESTURE || gesture == HAGesture.DATE_SEARCH_GESTURE
                || gesture == HAGesture.LIST_ALL_GESTURE) {
            
            switch(gesture) {
                case SEARCH_GESTURE:
                    // The gesture's own description is appended after the fixed text.
                    dataTable.getHeadingLabel().setText("List of Cashback Payments Made To Customers Based on The Query of Transactions "+ gesture.getGestureDesc() +"");
                    break;
                case DATE_SEARCH_GESTURE:
                    dataTable.getHeadingLabel().setText("List of Cashback Payments Made To Customers Btw "+ gesture.getGestureDesc() +"");
                break;
                //blocking selection...
                case ITEM_BLOCKING_SELECTION_GESTURE:
                    dataTable.getHeadingLabel().setText("Selected: " + g.getPaymentTypeInfo() + "");
                    break;
                case ITEM_SELECTION_GESTURE:
                    // Unlike a blocking selection, a plain selection also shows the track's
                    // validity date, formatted with formatDate3.
                    dataTable.getHeadingLabel().setText("Selected: "+ g.getPaymentTypeInfo()+ " valid " +
                                  "on "+ CommonDateUtils.formatDate3(g.getValidityDate()) +"");
                break;
                case LIST_ALL_GESTURE:
                    // Resets the heading to the plugin's table title.
                    dataTable.getHeadingLabel().setText(getApplicationPluginTableTitle());
                break;
                // Any gesture not listed shows the same short heading as a blocking selection.
                default:
                    dataTable.getHeadingLabel().setText("Selected: "+ g.getPaymentTypeInfo() + "");
                break;
            }
            
       
        }
    }
}
