/*
 * Downloads the orders placed online between two dates from the sync API, either on the calling
 * thread or on a new thread that passes the result to a listener. The license code, session key
 * and API connector are read from the UI context on each call rather than stored.
 */
package com.daldevex.harmony.processplugs.hamarketplace;

import com.daldevex.harmony.HarmonySyncAPIConnector;
import com.daldevex.harmony.HarmonyWebService;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.key.LINT;
import com.daldevex.spikeservice.connect.ParamUnit;

import java.util.Date;
import java.util.List;

public class LoadOnlineOrdersProcess {

    /**
     * Callback for the async form. It receives whatever processOrders returns, which may be null.
     */
    public static interface OnlineOrdersTrackListener{
        public void onOrders(List<OnlineCartOrder> orders);
    }
    
    
    private Date startDate;
    private Date endDate;
    
    public LoadOnlineOrdersProcess(Date startDate, Date endDate, HarmonyWebService webService) {
        this.startDate = startDate;
        this.endDate = endDate;
    }

    private List<OnlineCartOrder> processOrders() {
        LINT lin = UIContext.get().getLicense();
        String linCode  = lin.getLicenseCode();
        String sessionKey = UIContext.get().getSessionKey();
        HarmonySyncAPIConnector webService = UIContext.get().getApiConnect();
       
        // The cy, date1, date2 and sk parameters carry the license code, the two dates and the
        // session key.
        OnlineCartOrderGroup orderGroup = webService.downloadRemoteOrders(new ParamUnit("cy", linCode), new ParamUnit("date1", startDate), new ParamUnit("date2", endDate),new ParamUnit("sk", sessionKey));
       
        if (orderGroup != null) {
            
            return orderGroup.orderSet;
        }
        
        // Returns null rather than an empty list when the download yields no group, so callers of
        // both forms must check for it.
        return null;
    }
    
    public List<OnlineCartOrder> getListedOrders(){
        return processOrders();
    }
    
    public void getListedOrdersAsync(OnlineOrdersTrackListener listener){
       
        // Each async call starts its own thread, so overlapping calls run their downloads at the
        // same time.
        new Thread(new Runnable (){

            @Override
            public void run() {
                List<OnlineCartOrder> opl = processOrders();
                // The listener is called on the new background thread, so any Swing updates inside
                // it must be handed to the event thread.
                listener.onOrders(opl);
            }
        }).start();
    }
    
    
}
