/*
 * Reads InventoryTemplate entities. ListTemplatesOperation returns all templates with no filter or
 * ordering. The nested LoadTemplateByName looks one template up by an equality match on
 * templateName and returns that single entity.
 */
package com.daldevex.salespoint.operations.shopitems.templates;

import com.daldevex.data.operations.data.AbstractReadDataOperation;
import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.salespoint.entities.InventoryTemplate;

import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.NoResultException;

public class ListTemplatesOperation extends AbstractReadListOperation<InventoryTemplate> {

    @Override
    public List<InventoryTemplate> performBusiness(EntityManager em) throws Exception {
        return getQuery(em, "SELECT i FROM InventoryTemplate i").getResultList();
    }

    public static final class LoadTemplateByName extends AbstractReadDataOperation<InventoryTemplate> {
        private String name;

        public LoadTemplateByName(String name) {
            this.name = name;
        }

        @Override
        public InventoryTemplate performBusiness(EntityManager em) throws Exception {
            // Returns null when no template matches; any other failure, including more than one
            // match, is thrown to the caller.
            try {
                // The name is bound as a query parameter and compared with equality, so case and
                // whitespace must match the stored templateName exactly.
                InventoryTemplate template= (InventoryTemplate) getQuery(em, "SELECT i FROM InventoryTemplate i WHERE i.templateName=:name")
                        .setParameter("name", name).getSingleResult();
                return template;
            } catch (NoResultException e) {
                return null;
            }
        }
    }
}
