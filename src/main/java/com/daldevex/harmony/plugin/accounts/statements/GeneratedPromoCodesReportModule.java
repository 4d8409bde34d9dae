/*
 * Report module that lists the promotion coupon codes created within a date range. It keeps the
 * parent's key-based identity but builds its own panel. That panel uses the second flag false and
 * has no email report bundle attached.
 */
package com.daldevex.harmony.plugin.accounts.statements;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.tables.TableReportPlainPanel;
import com.daldevex.salespoint.gui.desktop.inventory.models.PromotionCouponCodesModel;
import com.daldevex.salespoint.inventory.promo.GiftCardOperations;

import java.util.Date;
import java.util.Map;

import javax.swing.Icon;

public class GeneratedPromoCodesReportModule extends GeneralInfoReportModule {
	@Override
	public String getReportKey() {
		return "promocodesreport";
	}

	@Override
	public String getReportTitle() {
		return "Coupons Created";
	}

	@Override
	public Icon getReportIcon() {
		return ImageResources.get().findIcon("coupon32.png");
	}

	@Override
	public ContextTableModel buildReportModel(UserKeys activeUser, final UserKeys trackingUser, Date start, Date end,
			boolean combined, Map<String,?> param) {
		// The listing is limited by start and end alone; the users, the combined flag and param
		// are ignored.
		GiftCardOperations.ListPromoCodes listOperation = new GiftCardOperations.ListPromoCodes(start, end);
		// The model receives the operation through its AbstractReadListOperation type.
		PromotionCouponCodesModel promoCodeModel = new PromotionCouponCodesModel((AbstractReadListOperation) listOperation);
		return promoCodeModel;
	}

	

	@Override
	public TableReportPlainPanel getReportTable(UserKeys activeUser, final UserKeys user, Date start,
			Date end, boolean combined,Map<String,?> param) {
		ContextTableModel promoCodeModel = buildReportModel(activeUser, user, start, end, combined,param);

		// Unlike the parent, the second flag is false and no email bundle is attached.
		TableReportPlainPanel generalDisplayTable = new TableReportPlainPanel(promoCodeModel, true, false);
		return generalDisplayTable;
	}

	@Override
	public void updateReportModel(TableReportPlainPanel generalDisplayTable, UserKeys activeUser,
			final UserKeys user, Date start, Date end, boolean combined, Map<String,?> param) {
		ContextTableModel promoCodeModel = buildReportModel(activeUser, user, start, end, combined,param);

		// Replaces the model inside the existing panel with the same flags used when it was
		// created.
		generalDisplayTable.updateModel(promoCodeModel, true, false);
	}

	/**
	 * No search is applied for this report.
	 */
	@Override
	public void searchReportModel(TableReportPlainPanel generalDisplayTable, UserKeys activeUser, UserKeys user,
			String query, boolean combined, Map<String,?> param) {

	}
}
