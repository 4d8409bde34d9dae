/*
 * Report module that lists the gift cards generated within a date range. It reuses the key-based
 * identity of GeneralInfoReportModule but replaces table building. As a result its panel is built
 * with the second flag false and without an email report bundle.
 */
package com.daldevex.harmony.plugin.accounts.statements;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.tables.TableReportPlainPanel;
import com.daldevex.salespoint.gui.desktop.inventory.models.GiftCardTableModel;
import com.daldevex.salespoint.inventory.promo.GiftCardOperations;

import java.util.Date;
import java.util.Map;

import javax.swing.Icon;

public class GeneratedGiftCardsReportModule extends GeneralInfoReportModule {
	@Override
	public String getReportKey() {
		return "giftcardscreated";
	}

	@Override
	public String getReportTitle() {
		return "Gift Cards Generated";
	}

	@Override
	public Icon getReportIcon() {
		return ImageResources.get().findIcon("gift_card_32.png");
	}

	@Override
	public ContextTableModel buildReportModel(UserKeys activeUser, final UserKeys trackingUser, Date start, Date end,
			boolean combined, Map<String,?> param) {
		// Only start and end pick the gift cards; the users, the combined flag and param do not.
		GiftCardOperations.ListGiftCardOperations listOperation = new GiftCardOperations.ListGiftCardOperations(start, end);
		// The cast hands the list operation to the model through its AbstractReadListOperation
		// type.
		GiftCardTableModel giftCardModel = new GiftCardTableModel((AbstractReadListOperation) listOperation);
		return giftCardModel;
	}

	@Override
	public TableReportPlainPanel getReportTable(UserKeys activeUser, final UserKeys user, Date start, Date end,
			boolean combined, Map<String,?> param) {
		ContextTableModel giftCardModel = buildReportModel(activeUser, user, start, end, combined,param);

		// Unlike the parent, this passes false as the second flag and attaches no email bundle.
		TableReportPlainPanel generalDisplayTable = new TableReportPlainPanel(giftCardModel, true, false);
		return generalDisplayTable;
	}

	@Override
	public void updateReportModel(final TableReportPlainPanel generalDisplayTable, UserKeys activeUser, final UserKeys user,
			Date start, Date end, boolean combined, final Map<String,?> param) {
		ContextTableModel giftCardModel = buildReportModel(activeUser, user, start, end, combined,param);

		// Replaces the model in the existing panel with the same flags used when it was created.
		generalDisplayTable.updateModel(giftCardModel, true, false);
	}

	@Override
	public void searchReportModel(final TableReportPlainPanel generalDisplayTable, UserKeys activeUser,
			final UserKeys user, String query, boolean combined, Map<String,?> param) {

	}
}
