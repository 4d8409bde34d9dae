/*
 * Builds or refreshes a local H2 table, SHOPITEM, that mirrors every shop item view so items can
 * be searched quickly. computeUpdate opens the database, creates the table if it is absent and
 * prepares three statements on the one connection: insert, update and select by ID. For each item
 * id it loads the item view and looks up the ID to decide whether to queue an update or an insert.
 * It then runs both batches in a single transaction and reports progress and messages through the
 * plug's inherited setters. The connection is opened at the start of each run and closed in the
 * finally block.
 */
package com.daldevex.harmony.processplugs.automanager;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.salespoint.operations.shopitems.ListShopItemsForInventoryOperation;
import com.daldevex.salespoint.operations.shopitems.LoadShopItemViewByItemIdOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.sql.Connection;
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.List;

import javax.swing.ImageIcon;

public class ShopStockCacheManager extends AbstractSpikeActivityPlug {

	/**
	 * Valid only while computeUpdate runs: it is reassigned at the start of each run and closed
	 * when the run ends.
	 */
	private Connection heMemCon;

	public static final String JPA_QUERY_CONST = "(s.id,s.batchNo,p.priceSum,p.discountRangeHigh,s.volumeInStore,s.alertVolume,h.humanType,t.wearType,l.labelName,c.colorName,z.moreInfo,s.shelfLocation,s.barCode,s.itemDescription,s.lastUpdatedTime,s.creationTime,s.qtyPerCarton,s.comesInCartons,p.cartonSellingPrice) ";

	@Override
	public void computeUpdate(final SpikeActivityPlugExecutorModel tableModel,
			final int row, final int col) throws Exception {
		setStarted(true);
		// step 1 read/create our h2 table
		Class.forName("org.h2.Driver");

		// Loads the H2 driver and opens a file-backed database in the user's home directory, using
		// the current license code as the password.
		heMemCon = DriverManager.getConnection("jdbc:h2:~/.harmony/cachemem/items",	
				"sa", UIContext.get().getLicense().getLicenseCode());

		try {
		Statement stat = heMemCon.createStatement();
		// IF NOT EXISTS keeps rows from earlier runs, so a rerun updates them instead of failing.
		// Column order matters because the INSERT binds values by position; LEVEL1 to LEVEL5
		// receive the human, type, label, colour and size names.
		stat.executeUpdate("CREATE CACHED TABLE IF NOT EXISTS SHOPITEM (ID INT PRIMARY KEY, "
				+ "BARCODE VARCHAR(17) UNIQUE, "
				+ "BATCH_NO VARCHAR(20), "
				+ "UNITPRICE BIGINT, "
				+ "DISCOUNT BIGINT, "
				+ "VOLUME INT, "
				+ "LEVEL1 VARCHAR(255), "
				+ "LEVEL2 VARCHAR(255), "
				+ "LEVEL3 VARCHAR(255), "
				+ "LEVEL4 VARCHAR(255), "
				+ "LEVEL5 VARCHAR(255), "
				+ "SHELF VARCHAR(255), "
				+ "DESCRIPTION VARCHAR(255), "
				+ "LAST_UPDATE TIMESTAMP, "
				+ "CREATION DATE, "
				+ "CARTON_QTY INT, "
				+ "COMES_CARTON BOOLEAN, "
				+ "CARTON_PRICE BIGINT );");
		// Takes 18 positional values in table column order, with ID first.
		PreparedStatement prep = heMemCon
				.prepareStatement(
						"INSERT INTO SHOPITEM VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
						ResultSet.TYPE_SCROLL_SENSITIVE,
						ResultSet.CONCUR_UPDATABLE);

		// The parameter order differs from the insert: the ID goes last, as the WHERE value, so
		// every other index is one lower than in the insert.
		PreparedStatement prep_update = heMemCon
				.prepareStatement(
						"UPDATE SHOPITEM SET  BARCODE=?, BATCH_NO=?, UNITPRICE=?, DISCOUNT=?, VOLUME=?, LEVEL1=?, LEVEL2=?, LEVEL3=?, LEVEL4=?, LEVEL5=?, SHELF=?, DESCRIPTION=?, LAST_UPDATE=?, CREATION=?, CARTON_QTY=?, COMES_CARTON=?, CARTON_PRICE=? WHERE ID=?",
						ResultSet.TYPE_SCROLL_SENSITIVE,
						ResultSet.CONCUR_UPDATABLE);
		// A scrollable result type is needed because the lookup calls first(), which JDBC allows
		// only on scrollable result sets.
		PreparedStatement prep_select = heMemCon
				.prepareStatement(
						"SELECT * FROM SHOPITEM WHERE  ID=?",
						ResultSet.TYPE_SCROLL_SENSITIVE,
						ResultSet.CONCUR_UPDATABLE);

	
		// With auto-commit off, the rows from both batches become visible together at the single
		// commit after the loop.
		heMemCon.setAutoCommit(false);
		ListShopItemsForInventoryOperation.ListIds listall = new ListShopItemsForInventoryOperation.ListIds();
		final List<Long> viewList = listall.operate();
		setProcessStartIndex(0);
		// Sets the progress total to the number of ids; each item advances the current index by
		// one.
		setProcessTotalIndex(viewList.size());
		int processed = 0;
		
		
		for (Long vid : viewList) {
			findViaOp: {
				final ShopItemView shopItemView = new LoadShopItemViewByItemIdOperation(
						vid).operate();
				// Refreshes the table cell that shows this plug once per item, so the on-screen
				// progress keeps moving.
				tableModel.fireTableCellUpdated(row, col);
				

				long itemId = shopItemView.getItemId();
				String barcode=shopItemView.getBarcode();
				processed++;
				prep_select.setLong(1, itemId);
				ResultSet qSet = prep_select.executeQuery();
				System.out.println(getMessage());
				// A row with this ID means the item was cached before, so the item is updated;
				// otherwise it is inserted. For example, an item cached in the previous run lands
				// in the update batch.
				if (qSet.first()) { // update
					setMessage("Building Indexes of Store Items For Quicker Search: Updating: "+shopItemView.getBarcode());

					prep_update.setString(1,barcode);
					prep_update.setString(2, shopItemView.getBatchCode());
					prep_update.setLong(3, shopItemView.getUnitPrice());
					prep_update.setLong(4, shopItemView.getDiscountRangeHigh());
					prep_update.setDouble(5, shopItemView.getVolume());
					prep_update.setString(6, shopItemView.getHumanName());
					prep_update.setString(7, shopItemView.getTypeName());
					prep_update.setString(8, shopItemView.getLabelName());
					prep_update.setString(9, shopItemView.getColorName());
					prep_update.setString(10, shopItemView.getSizeName());
					prep_update.setString(11, shopItemView.getShelf());
					prep_update.setString(12,
							shopItemView.getItemDescription());
					prep_update.setTimestamp(13, new Timestamp(shopItemView
							.getLastUpdated().getTime()));
					prep_update.setDate(14, new Date(shopItemView
							.getAddedDate().getTime()));
					prep_update.setDouble(15, shopItemView.getQtyPerCarton());
					prep_update.setBoolean(16, shopItemView.getComesInCarton());
					prep_update.setLong(17, shopItemView.getCartonPrice());
					// Binds the ID last, as the WHERE value that picks the row to overwrite.
					prep_update.setLong(18, itemId);
					prep_update.addBatch();
				} else {
					setMessage("Building Indexes of Store Items For Quicker Search: Creating Record: "+shopItemView.getBarcode());

					// creating
					prep.setLong(1, itemId);
					prep.setString(2, barcode);
					prep.setString(3, shopItemView.getBatchCode());
					prep.setLong(4, shopItemView.getUnitPrice());
					prep.setLong(5, shopItemView.getDiscountRangeHigh());
					prep.setDouble(6, shopItemView.getVolume());
					prep.setString(7, shopItemView.getHumanName());
					prep.setString(8, shopItemView.getTypeName());
					prep.setString(9, shopItemView.getLabelName());
					prep.setString(10, shopItemView.getColorName());
					prep.setString(11, shopItemView.getSizeName());
					prep.setString(12, shopItemView.getShelf());
					prep.setString(13, shopItemView.getItemDescription());
					prep.setTimestamp(14, new Timestamp(shopItemView
							.getLastUpdated().getTime()));
					prep.setDate(15, new Date(shopItemView.getAddedDate()
							.getTime()));
					prep.setDouble(16, shopItemView.getQtyPerCarton());
					prep.setBoolean(17, shopItemView.getComesInCarton());
					prep.setLong(18, shopItemView.getCartonPrice());
					prep.addBatch();
				}
				qSet.close();
			}
			
			// Reports the count of items handled so far, for example 3 of a total of 10.
			setProcessCurrentIndex(processed);
		}

		// Inserts run before updates. Each count array has one entry per queued statement, so
		// their sum is the number of items processed: for example, 3 new and 5 existing items give
		// "Completed Creating Cache For 8 items".
		int[] insertCounts = prep.executeBatch();
		int[] updateCounts = prep_update.executeBatch();
		heMemCon.commit();

		System.out.println("Completed Creating Cache For "+ (insertCounts.length + updateCounts.length)+" items");
		setMessage("Completed Creating Cache For "+ (insertCounts.length + updateCounts.length)+" items");
		setComplete(true);
		} finally {
			// Closes the connection whether the run completed or threw.
			heMemCon.close();
		}

	}

	@Override
	public String getEventName() {
		// Uses the plug name as the event name.
		return getPlugName();
	}

	@Override
	public String getPlugName() {
		return "Shop Stock Index Manager";
	}

	@Override
	public ImageIcon getIcon() {
		return ImageResources.get().findImageIcon("database32.png");
	}

}
