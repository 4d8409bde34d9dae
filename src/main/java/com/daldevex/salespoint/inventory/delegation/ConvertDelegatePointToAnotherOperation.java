/*
 * Moves a delegation from one shop connection to another. Every DelegateOps linked to the source
 * connection is repointed at the target connection. Each SalesPack of the DELEGATED type addressed
 * to the source's virtual store code is then readdressed to the target's code and given a "Moved
 * To" remark.
 */
package com.daldevex.salespoint.inventory.delegation;

import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.DelegateOps;
import com.daldevex.salespoint.entities.SalesPack;
import com.daldevex.salespoint.entities.ShopConnection;

import java.util.List;

import javax.persistence.EntityManager;

public class ConvertDelegatePointToAnotherOperation extends AbstractWriteDataOperation {

	private final ShopConnection fromAccountCon;
	private final ShopConnection toAccountConn;

	public ConvertDelegatePointToAnotherOperation(ShopConnection fromAccountCon, ShopConnection toAccountConn) {
		this.fromAccountCon = fromAccountCon;
		this.toAccountConn = toAccountConn;
	}

	@Override
	public void performBusiness(EntityManager em) throws Exception {
		// Both connections are reloaded by id, and the passed objects supply only their ids. If no
		// row exists for an id, em.find returns null, and the getVirtualStoreId call that follows
		// throws.
		ShopConnection fromAccCnn1 = em.find(ShopConnection.class, fromAccountCon.getId());
		ShopConnection toAccCnn1 = em.find(ShopConnection.class, toAccountConn.getId());

		String toDestStoreId = toAccCnn1.getVirtualStoreId();
		String fromDestStoreId = fromAccCnn1.getVirtualStoreId();

		List<DelegateOps> dels = getQuery(em, "SELECT d FROM DelegateOps d JOIN d.connection c WHERE c.id=:cid").setParameter("cid", fromAccCnn1.getId())
				.getResultList();
		// The DelegateOps rows are managed, so setConnection is written at flush without an
		// explicit merge.
		for (DelegateOps del : dels) {
			del.setConnection(toAccCnn1);
		}

		/*
		 * sales
		 */
		List<SalesPack> selSales = getQuery(em, "SELECT s FROM SalesPack s JOIN s.item i WHERE s.type=:type AND s.destStoreCode=:dcode")
				.setParameter("type", AuditTypes.DELEGATED.getAuditName()).setParameter("dcode", fromDestStoreId).getResultList();
		// For example, a pack addressed to source code A is changed to the target's code B, and
		// its remark names the target shop.
		for (SalesPack pack : selSales) {
			pack.setDestStoreCode(toDestStoreId);
			pack.setRemarks("Moved To " + toAccCnn1.getShopName());
			em.merge(pack);
		}

	}
}
