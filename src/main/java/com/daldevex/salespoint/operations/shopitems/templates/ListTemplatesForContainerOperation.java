/*
 * Reads inventory templates through JPQL. The outer operation joins an InventoryContainer to its
 * templates collection and returns the templates of the container whose id was passed to the
 * constructor; an unknown id yields an empty list. The nested ListContainers returns every
 * InventoryContainer with no filter or ordering.
 */
package com.daldevex.salespoint.operations.shopitems.templates;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.salespoint.entities.InventoryContainer;
import com.daldevex.salespoint.entities.InventoryTemplate;

import java.util.List;

import javax.persistence.EntityManager;

public class ListTemplatesForContainerOperation extends AbstractReadListOperation<InventoryTemplate> {
    private Long containerId;

    public ListTemplatesForContainerOperation(Long containerId) {
        this.containerId = containerId;
    }

    @Override
    public List<InventoryTemplate> performBusiness(EntityManager em) throws Exception {
        return getQuery(em, "SELECT t FROM InventoryContainer c JOIN c.templates t WHERE c.id=:id")
                .setParameter("id", containerId).getResultList();

    }

    public static final class ListContainers extends AbstractReadListOperation<InventoryContainer> {
        @Override
        public List<InventoryContainer> performBusiness(EntityManager em) throws Exception {
            return getQuery(em, "SELECT c FROM InventoryContainer c").getResultList();
        }
    }
}
