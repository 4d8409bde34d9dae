/*
 * Gives each broadcast message kind a fixed numeric code, readable through getType, and turns a
 * code back into its kind through valueTypeOf; two shortcut methods return the flash and
 * special-codes kinds.
 */
package com.daldevex.harmony.spike;

/**
 * Broadcast message types
 * 
 *
 */
public enum BroadcastType {
	WAP_PUSH(7), 
	BIZ_CARD(6), 
	BASIC(0), 
	FLASH(1), 
	MADEX(8), 
	SPECIAL_CODES(2), 
	VOICE(14), 
	FILE(16), 
	LONG_SMS(18), 
	EMAIL(67), 
	REMOTE_OBJ(440), 
	WEB_CALL(540);

	private int typeNum;

	/**
	 * Create new Broadcast Type
	 * 
	 * @param typeNum
	 */

	private BroadcastType(int typeNum) {
		this.typeNum = typeNum;
	}

	public int getType() {
		return typeNum;
	}

	/**
	 * Codes that match no constant fall back to BASIC, so for example 3 or -1 yields BASIC rather
	 * than failing.
	 */
	public static BroadcastType valueTypeOf(int value) {
		switch (value) {
		case 7:
			return WAP_PUSH;
		case 6:
			return BIZ_CARD;
		case 0:
			return BASIC;
		case 1:
			return FLASH;
		case 8:
			return MADEX;
		case 2:
			return SPECIAL_CODES;
		case 14:
			return VOICE;
		case 16:
			return FILE;
		case 18:
			return LONG_SMS;
		case 67:
			return EMAIL;
		case 440:
			return REMOTE_OBJ;
		case 540:
			return WEB_CALL;
		default:
			return BASIC;
		}
	}
	
	public static BroadcastType getFlash(){
		return BroadcastType.FLASH;
	}	

	public static BroadcastType getUnicode() {
		return BroadcastType.SPECIAL_CODES;
	}
}
