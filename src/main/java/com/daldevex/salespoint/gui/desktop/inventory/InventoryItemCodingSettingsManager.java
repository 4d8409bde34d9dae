/*
 * Builds item code strings by keeping the part of a value before its first '#' and adding a
 * generated suffix. The suffix is one of four kinds: four random digits, a ddMMyy date with a
 * sequence number, a group code with a zero-padded sequence, or the number of colors already
 * recorded for a label plus one. Date-based codes format the current date with a formatter created
 * on each call. Counts come from operations that are run synchronously inside the calling method.
 */
package com.daldevex.salespoint.gui.desktop.inventory;

import com.daldevex.harmony.UIContext;
import com.daldevex.salespoint.entities.ItemIdSequence;
import com.daldevex.salespoint.entities.ItemLabel;
import com.daldevex.salespoint.entities.SalesStore;
import com.daldevex.salespoint.entities.ShopInfo;
import com.daldevex.salespoint.operations.itemcolors.CountItemColorForItemLabelOperation;
import com.daldevex.salespoint.operations.shopitems.ListShopItemsByDatesOperation;
import com.daldevex.salespoint.operations.store.LoadSalesStoreForShopOperation;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

public class InventoryItemCodingSettingsManager {
	// Appends a generated ID to the given string
	// and returns it; any previous ID after '#' is replaced.
	
	
	private static final int FIX_PAD = 4;

	public static String appendUniqueCode(String value, String grpCode) {
		String avTag = value;
		// Only the text before the first '#' is kept, so "SHIRT#1234" becomes "SHIRT" first; a
		// value with no '#' is kept whole, and a null value throws.
		if (avTag.contains("#")) {
			avTag = avTag.substring(0, avTag.indexOf("#"));
		}
		avTag += "#" + getUniqueCode(grpCode);
		return avTag;
	}
	
	public static String appendDateCode(String value, ItemIdSequence seq) {
		SimpleDateFormat PAT_FORMAT = new SimpleDateFormat(DATE_PAT);
		String avTag = value;

		if (avTag.contains("#")) {
			avTag = avTag.substring(0, avTag.indexOf("#"));
		}
		String dateTag = PAT_FORMAT.format(new Date());
		// The six-digit date and the sequence are joined with no separator, so sequence 7 gives
		// '#' plus the date plus "7".
		avTag += "#" + dateTag+""+seq.getIdSequence();
		return avTag;
	}
	public static String getDateCode() {
		SimpleDateFormat PAT_FORMAT = new SimpleDateFormat(DATE_PAT);
		String dateTag = PAT_FORMAT.format(new Date());
		// The count is the number of items created on the current date plus one, so the first item
		// of a day gets 1.
		Long count = 1 + (new ListShopItemsByDatesOperation.CountShopItemsCreatedOnDateOperation(new Date()).operate()).longValue();
		return dateTag+""+count;
	}

	
	public static String createBarCodes(String value, ItemIdSequence seq) {
		String avTag = "";
		SimpleDateFormat PAT_FORMAT = new SimpleDateFormat(DATE_PAT);
		String dateTag = PAT_FORMAT.format(new Date());
		// There is no '#' handling or separator here: the date and sequence are attached directly
		// after the whole value.
		avTag = value + "" + dateTag+""+seq.getIdSequence();
		return avTag;
	}
	
	public static String appendBySequence(String value, ItemIdSequence seq, String grpCode) {
	
		String avTag = value;

		if (avTag.contains("#")) {
			avTag = avTag.substring(0, avTag.indexOf("#"));
		}
		// Pad Sequence as 0000
		avTag += "#" + grpCode+""+padNumbers(String.valueOf(seq.getIdSequence()));
		return avTag;
	}
	
	public static String getSequenceCode(ItemIdSequence seq, String grpCode) {
		// Pad Sequence as 0000
		return padNumbers(String.valueOf(seq.getIdSequence()));
	}

	private static String padNumbers(String num) {
		// "7" becomes "0007" after three zeros are added, while "12345" is returned as is.
		if (num.length() >= FIX_PAD) {
			return num;
		}
		String npad = "";
		for (int i = num.length(); i < FIX_PAD; i++) {
			npad += "0";
		}
		return npad+""+num;
	}
	
	
	public static String appendSequenceByContext(String value, ItemLabel label) {
	
		String avTag = value;

		if (avTag.contains("#")) {
			avTag = avTag.substring(0, avTag.indexOf("#"));
		}
		avTag += "#" + findATagNumberForColor(label);
		return avTag;
	}



	private static Long findATagNumberForColor(ItemLabel label) {
		// The label must be non-null; the result is the color count for its id plus one.
		Long count = new CountItemColorForItemLabelOperation(label.getId()).operate();
		return new Long(count.longValue()+1);
	}
	
	
	public static final String[] ALPHA = { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O",
			"P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z" };
	
	private static final String DATE_PAT = "ddMMyy";
	

	public static String getUniqueCode(String groupCode) {
		Random rand = new Random();
		StringBuffer id = new StringBuffer();
		// Each digit is 0 to 9 and is kept as is, so leading zeros survive and codes range from
		// "0000" to "9999".
		int rand4 = rand.nextInt(10);
		int rand5 = rand.nextInt(10);
		int rand6 = rand.nextInt(10);
		int rand7 = rand.nextInt(10);
		id.append(rand4).append(rand5).append(rand6).append(rand7);
		return id.toString();
	}
	
	public static void staticdecideSettings() {
		// The shop info is read from the UI context under "SHOP_INFO", and the store is loaded
		// only when it is present.
		ShopInfo info = (ShopInfo) UIContext.get().openKey("SHOP_INFO");
		if (info != null) {
			SalesStore store = new LoadSalesStoreForShopOperation(info.getId()).operate();
			
		}
		
		
	} 
	
	public void saveSettings(String choice) {
		
		
		
		
	}

	public static void main(String[] args) {
		
		// Prints the current date in the ddMMyy pattern used by the code builders.
		SimpleDateFormat PAT_FORMAT = new SimpleDateFormat(DATE_PAT);
		
		System.out.println(PAT_FORMAT.format(new Date()));
		
	}

	

}
