/*
 * Abstract base for shop item syncing plugs that adds no behaviour; each constructor passes its
 * arguments straight to the matching AbstractSpikeActivityPlug constructor.
 */
package com.daldevex.harmony.processplugs.datasync;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;

public abstract class AbstractShopItemSynchingPlug  extends AbstractSpikeActivityPlug{

    public AbstractShopItemSynchingPlug(boolean myOwnInstance) {
        super(myOwnInstance);
    }
    
    public AbstractShopItemSynchingPlug(String pid){
        super(pid);
    }

    public AbstractShopItemSynchingPlug(boolean myOwnInstance, String pid) {
        super(myOwnInstance, pid);
    }
    
    
    
}
