/*
 * Renames a HumanType. The constructor sets the new name on the passed object at once, and
 * performBusiness loads the entity by id through the EntityManager and sets the same name on that
 * managed copy.
 */
package com.daldevex.salespoint.operations.humantype;

import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.salespoint.entities.HumanType;

import javax.persistence.EntityManager;

public class RenameHumanTypeCategoryOperation extends AbstractWriteDataOperation{

    private final HumanType hType;
    private final String newTagName;
    
    public RenameHumanTypeCategoryOperation(HumanType hType,String newTagName) {
        this.hType = hType;
        hType.setHumanType(newTagName);
        this.newTagName = newTagName;
        
    }

    @Override
    public void performBusiness(EntityManager em) throws Exception {
        
        // em.find returns the managed row, so the rename is stored with the EntityManager's
        // changes rather than through the caller's object.
        HumanType mhType = em.find(HumanType.class, hType.getId());
        mhType.setHumanType(newTagName);
                
    }

}
