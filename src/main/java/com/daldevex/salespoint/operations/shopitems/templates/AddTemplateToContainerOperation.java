/*
 * Persists a new inventory template and attaches it to an existing container loaded by id. Both
 * sides of the link are set: the template goes into the container's template collection, and the
 * container is set on the template, so the in-memory objects agree before flush.
 */
package com.daldevex.salespoint.operations.shopitems.templates;

import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.salespoint.entities.InventoryContainer;
import com.daldevex.salespoint.entities.InventoryTemplate;

import javax.persistence.EntityManager;

public class AddTemplateToContainerOperation extends AbstractWriteDataOperation {

	private Long containerId;
	private InventoryTemplate template;

	public AddTemplateToContainerOperation(final Long containerId, final InventoryTemplate template) {
		this.containerId = containerId;
		this.template = template;
	}

	@Override
	public void performBusiness(final EntityManager em) throws Exception {
		final InventoryContainer container = em.find(InventoryContainer.class, this.containerId);
		em.persist(this.template);
		container.getTemplates().add(this.template);
		this.template.setInventoryContainer(container);
	}

}
