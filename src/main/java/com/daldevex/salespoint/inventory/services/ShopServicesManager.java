/*
 * Holds JPA write and read operations that keep a ShopServices record and its ShopServicePack
 * children in step. Each operation stores its inputs in the constructor and does its work in
 * performBusiness with the EntityManager it is given. Most operations reload the service by id so
 * that packs link to the managed instance and not to the caller's copy. RemoveServicesOperation
 * runs the pack removal before deleting the service itself.
 */
package com.daldevex.salespoint.inventory.services;

import com.daldevex.data.operations.data.AbstractReadDataOperation;
import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.salespoint.entities.ShopServicePack;
import com.daldevex.salespoint.entities.ShopServices;

import java.util.List;

import javax.persistence.EntityManager;

public class ShopServicesManager extends AbstractWriteDataOperation {
	private List<ShopServicePack> itemsList;
	private ShopServices services;
	
	public ShopServicesManager(ShopServices services,
								List<ShopServicePack> itemsList) {
		super();
		this.itemsList = itemsList;
		this.services = services;
	}

	@Override
	public void performBusiness(EntityManager em) throws Exception {
		// The service is persisted first so that it is managed when the packs link to it. Setting
		// the link after persist is still written out, because changes to managed entities are
		// tracked until flush or commit.
		em.persist(services);
		//now persist the items and relate them to the service
		for (ShopServicePack shopServicePack : itemsList) {
			em.persist(shopServicePack);
			shopServicePack.setShopServices(services);
		}
	}

	public static final class TagItemsWithExistingServicesOperation extends AbstractWriteDataOperation {
		private List<ShopServicePack> itemsList;
		private ShopServices services;

		public TagItemsWithExistingServicesOperation(ShopServices services,
				List<ShopServicePack> itemsList) {
			super();
			this.itemsList = itemsList;
			this.services = services;
		}

		@Override
		public void performBusiness(EntityManager em) throws Exception {
			// Reloading gives the managed service; if no service has this id, find returns null
			// and the packs are stored with no service.
			ShopServices ss = em.find(ShopServices.class, services.getId());
			for (ShopServicePack shopServicePack : itemsList) {
				em.persist(shopServicePack);
				shopServicePack.setShopServices(ss);
			}
		}
	}

	
	public static final class RemoveAllTaggedServicesOperation extends AbstractWriteDataOperation {
		private ShopServices services;

		
		public RemoveAllTaggedServicesOperation(ShopServices services) {
			super();
			this.services = services;
		}


		@Override
		public void performBusiness(EntityManager em) throws Exception {
			// This works on the caller's object: its list must be non-null and its packs must be
			// managed in this EntityManager, since remove rejects detached entities.
			List<ShopServicePack> servicePacks = services.getServicePack();
			for (ShopServicePack shopServicePack : servicePacks) {
				//detach the pack from the service
				shopServicePack.setShopServices(null);
				//delete the pack
				em.remove(shopServicePack);
			}
			// Clearing the list stops the service object from still holding the packs that were
			// just deleted.
			services.setServicePack(null);
		}
		
		
	}
	
	public static final class RemoveServicePackToServiesOperation extends AbstractWriteDataOperation {
		
		private ShopServicePack servicePack;
		private ShopServices services;

		public RemoveServicePackToServiesOperation(ShopServicePack servicePack,
				ShopServices services) {
			super();
			this.servicePack = servicePack;
			this.services = services;
		}

		@Override
		public void performBusiness(EntityManager em) throws Exception {
			ShopServices ss = em.find(ShopServices.class, services.getId());
			// A pack without an id is persisted first so that it becomes managed and can be
			// removed below; a pack with an id is reloaded to get its managed copy.
			if(servicePack.getId() == null){
				em.persist(servicePack);
			}else{
				servicePack = em.find(ShopServicePack.class, servicePack.getId());
			}
			// The pack is taken out of the service's list before it is deleted, so the managed
			// collection does not keep a removed entity.
			ss.getServicePack().remove(servicePack);
			servicePack.setShopServices(null);
			em.remove(servicePack);
		}
	}
	
	public static final class AddServicePackToServiesOperation extends AbstractWriteDataOperation {
		
		private ShopServicePack servicePack;
		private ShopServices services;

		public AddServicePackToServiesOperation(ShopServicePack servicePack,
				ShopServices services) {
			super();
			this.servicePack = servicePack;
			this.services = services;
		}

		@Override
		public void performBusiness(EntityManager em) throws Exception {
			ShopServices ss = em.find(ShopServices.class, services.getId());
			// A new pack is persisted; an existing one is reloaded by id so that the managed copy
			// is the one linked.
			if(servicePack.getId() == null){
				em.persist(servicePack);
			}else{
				servicePack = em.find(ShopServicePack.class, servicePack.getId());
			}
			// Both sides of the relation are set, so the list and the pack's back-reference agree
			// in this persistence context.
			ss.getServicePack().add(servicePack);
			servicePack.setShopServices(ss);
		}
	}
	
	public static final class LoadServiceWithItemId extends AbstractReadDataOperation<ShopServices> {
		
		private Long itemId;

		
		
		public LoadServiceWithItemId(Long itemId) {
			super();
			this.itemId = itemId;
		}

		public Long getItemId() {
			return itemId;
		}

		public void setItemId(Long itemId) {
			this.itemId = itemId;
		}

		@Override
		public ShopServices performBusiness(EntityManager em) throws Exception {
			// Finds the service whose inventoryEntryId is the given shop item id; getSingleResult
			// throws if no row or more than one row matches.
			return (ShopServices) getQuery(em, "SELECT s FROM ShopServices s WHERE s.inventoryEntryId=:lid").setParameter("lid", itemId).getSingleResult();
		}
	}
	
	public static final class ListAllServicePacksForServiceOperation extends
			AbstractReadListOperation<ShopServicePack> {
		private ShopServices services;

		public ListAllServicePacksForServiceOperation(ShopServices services) {
			super();
			this.services = services;
		}

		@Override
		public List<ShopServicePack> performBusiness(EntityManager em) throws Exception {
			// Joins from the service to its packs and filters by the service id, so the result
			// comes from the database rather than the object's loaded list.
			return getQuery(em, "SELECT p FROM ShopServices s JOIN s.servicePacks p WHERE s.id=:sid").setParameter("sid", services.getId()).getResultList();
		}
	}
	
	
	public static final class RemoveServicesOperation extends AbstractWriteDataOperation {
		private ShopServices services;

		public RemoveServicesOperation(ShopServices services) {
			super();
			this.services = services;
		}

		@Override
		public void performBusiness(EntityManager em) throws Exception {
			// Packs go first so that none still points at the service when it is deleted; services
			// must be managed here for em.remove to accept it.
			new RemoveAllTaggedServicesOperation(services).performBusiness(em);
			em.remove(services);
		}
	}


}
