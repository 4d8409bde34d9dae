/*
 * Enumerates the ways money moves through a sale or till. Each constant carries a code string, a
 * description, an integer group and an optional short label. The overloaded constructors fill in
 * whatever a constant supplies and leave the rest at defaults, and toString and getSimpleName fall
 * back from those defaults. Two static lookups turn outside input into constants:
 * findByPresentOrder maps a display position to a constant, and forValue maps a text label, first
 * through fixed aliases and then by constant name.
 */
package com.daldevex.salespoint.entities;

public enum PaymentMethod {

	/**
	 * Arguments are, in order, the code string, the description, the integer group and the short
	 * label. Constants that leave out the later ones rely on the fallbacks in getSimpleName and
	 * toString.
	 */
	BANK_CHECK("CHECK", "Checks received",1,"Check"),
	ECARD("CARD", "Cards accepted",1,"Card/POS"),
	CREDIT("CREDIT", "Wallet deductions",1,"Wallet Pay"),
	CASH("CASH","Cash collected (Sales)",1,"Cash"),
	CHANGE("CHANGE","Change given out (Cash)",2,"Change/Cash"),
	FOREX("FOREX", "Forex",5),
	MM("MM", "Mobile Payments",5),
	KOBOBIT("KOBOBIT", "Storepoint Wallet",5),
	RETURN_CASH("RETURN_CASH","Cash Refunded From Sales Return",4,"Refund/Cash"),
	COUPON_CODE("COUPON_CODE", "Online Coupons",5,"Coupon"),
	GIFT_CARD("GIFT_CARD", "Gift Cards/Coupons",5,"Gift Card"),
	CREDIT_NOTE("CREDIT_NOTE", "Credit Note (Wallet code)",1,"Credit Note"),
	OPAY("OPAY","Opay POS/Wallet",1,"OPAY"),
	ETRANSFER("ETRANSFER","Electronic transfers",1,"Transfer"),
	LOYALTY("LOYALTY", "Loyalty Points",3,"Loyalty"), 
	BTC("BTC", "Bitcoin",6),
	SPIKE_CREDITS("SPIKE_CREDITS", "SMS Credits",6),
	GIFT("GIFT"),
	CASH_BACK("CASH_BACK", "POS Cashbacks (Cash)"),
	COMMISSIONS("COMMISSIONS"),
	ENAIRA("ENAIRA", "CBN ENaira",5),
	PETTY_CASH("PETTYCASH", "Cash b/f for (Petty Cash)"),
	PETTY_CASH_EXPENSE("EXPENSE", " Expenses (from Petty Cash)"),
	DEBIT_NOTE("DEBIT_NOTE", "Owed payments",3,"IOU"),
	WEB_PAY("WEB_PAY", "Online/Mobile Payment",5,"Website Pay"),
	CASH_FROM_IOU("CASH_FROM_IOU", "Cash Repayment of IOU"),
	CASH_TRANSFER("CASH_TRANSFER", "Cash Internal Transfer"),
	TRANSFER_REFUND("RETURN_TRANSFER","Refunded Transfer Payments",4,"Refund/Transfer"),
	BANK_CHECK_REFUND("REFUND CHECK","Check Refund",4,"Refund/Check"),
	WALLET_CHANGE("WALLET CHANGE","Wallet Change Deposit",4,"Change/Wallet"),
	BANK_EXPENSES("BANK EXPENSE", " Expenses (from Bank)"),
	CASH_EXPENSE("CASH EXPENSE", " Expenses (from Cash)"),
	BANK_DEPOSIT("BANK DEPOSIT", " Bank Deposit From Cash"),
	CASH_WALLET_DEPOSIT("CASH WALLET DEPOSIT", "Wallet Cash Deposit"),
	BANK_WALLET_DEPOSIT("BANK WALLET DEPOSIT", "Wallet Bank Deposit"),
	CARD_WALLET_DEPOSIT("CARD WALLET DEPOSIT", "Wallet Card/POS Deposit"),
	EXCESS_CASH("EXCESS_CASH","Cash Excess"),
	USSD("USSD","USSD",5),
	WALLET_REFUND("WALLET_REFUND","Wallet Refund Deposit",4,"Refund/Wallet"),
	CARD_REFUND("CARD_REFUND","Debit/POS Card Refund",4,"Card Refund"),
	RESELLER_PAY("RESELLER_PAY", "Staff Wallet Payment"),
	//POS OR BANK CODES HEREUNDER
	MONEYPOINT("MONEYPOINT","MoneyPoint Wallet",1,"Money Point"),
	KUDA("KUDA","KUDA POS",1,"Kuda"),
	PALMPAY("PALMPAY","Palmpay POS",1,"Palm Pay"),	
	FAIRMONEY("FAIRMONEY","FAIRMONEY POS",1,"Fair Money"),
	PIGGYVEST("PIGGYVEST","PIGGYVEST POS",1,"Piggy Vest"),
	FLUTTERWAVE("FLUTTERWAVE","Flutterwave POS",1,"Flutterwave"),
	
	/**
	 * BLANK is the only constant in group 99.
	 */
	BLANK("BLANK","Blank or Total",99,"Total")
	;

	/**
	 * The code returned by getTypeName can differ from the constant name, as with PETTY_CASH,
	 * whose code is "PETTYCASH".
	 */
	private String typeName;
    /**
     * getInfo returns explaination without any fallback, while toString falls back to the enum
     * name; getSimpleName falls back from simpleName to typeName.
     */
    private String explaination,simpleName;
	private int type;
	

	PaymentMethod(String typeName,String explaination, int type, String simpleName) {
		this.typeName=typeName;
		this.explaination=explaination;
		this.type=type;
		this.simpleName= simpleName;
	}
	/**
	 * Leaves simpleName null, so getSimpleName returns the code instead, for example "FOREX" for
	 * FOREX.
	 */
	PaymentMethod(String typeName,String explaination, int type) {
		this.typeName=typeName;
		this.explaination=explaination;
		this.type=type;
	}
	/**
	 * Sets the group to 0 and leaves simpleName null; constants that pass only a code and a
	 * description, such as CASH_BACK, use this form.
	 */
	PaymentMethod(String typeName,String explain) {
		this.typeName=typeName;
		this.explaination=explain;
		this.type=0;
	}	
	/**
	 * Leaves both explaination and simpleName null, so for a constant built this way toString
	 * returns the enum name and getInfo returns null.
	 */
	PaymentMethod(String typeName,int type) {
		this.typeName=typeName;
		this.type=type;
	}	
	/**
	 * Uses the code as the description too and sets the group to 0, so GIFT prints as "GIFT".
	 */
	PaymentMethod(String typeName) {
		this.typeName=typeName;
		this.explaination=typeName;
		this.type=0;
	}
	
	
	public int getType() {
		return this.type;
	}
	public String getTypeName() {
		return this.typeName;
	}
	public String getInfo() {
		return explaination;
	}
	
	/**
	 * Returns the description when present and otherwise the enum name. Descriptions come back
	 * exactly as written, including any leading space.
	 */
	@Override
	public String toString() {
		if (explaination==null) {
			return this.name();
		}else{
			return explaination;
		}
	}
	/**
	 * Maps a fixed display position from 0 through 21 to a constant, for example 3 to RETURN_CASH
	 * and 18 to MONEYPOINT. This order is separate from declaration order, so reordering the
	 * constants does not change it.
	 */
	public static PaymentMethod findByPresentOrder(int pres) {
				
		switch(pres) { 
		case 0:
			return CASH;
		case 1:
			return CHANGE;
		case 2:
			return WALLET_CHANGE;
		case 3:
			return RETURN_CASH;
		case 4:
			return ECARD;
		case 5:
			return CARD_REFUND;
		case 6:
			return OPAY;
		case 7:
			return ETRANSFER;
		case 8:
			return TRANSFER_REFUND;
		case 9:
			return BANK_CHECK;
		case 10:
			return BANK_CHECK_REFUND;
	
		case 11:
			return CREDIT;
		case 12:
			return WALLET_REFUND;
		case 13:
			return CREDIT_NOTE;
		case 14:
			return LOYALTY;
		case 15:
			return DEBIT_NOTE;			
		case 16:
			return WEB_PAY;
		case 17:
			return GIFT_CARD;
		case 18:
			return MONEYPOINT;
		case 19:
			return PALMPAY;
		case 20:
			return KUDA;
		case 21:
			return PIGGYVEST;
		// Any position outside 0 to 21, including negatives, yields null, so callers must check
		// the result.
		default:
			return null;	
		}
	}

	/**
	 * Prefers the short label and otherwise falls back to the code, so CASH gives "Cash" but MM
	 * gives "MM".
	 */
	public String getSimpleName() {
		if (simpleName == null) {
			return getTypeName();
		} else {
			return simpleName;
		}
	}
	
	/**
	 * Aliases are matched ignoring case and checked top to bottom. "WALLET" and "CREDIT" both
	 * yield CREDIT, and "WALLET DEPOSIT" yields WALLET_CHANGE. A null argument throws
	 * NullPointerException on the first comparison.
	 */
	public static PaymentMethod forValue(String method) {
		if(method.equalsIgnoreCase("CASH")) {
			return PaymentMethod.CASH;
		}else if(method.equalsIgnoreCase("CARD")) {
			return PaymentMethod.ECARD;
		}else if(method.equalsIgnoreCase("CASH REFUND")) {
			return PaymentMethod.RETURN_CASH;
		}else if(method.equalsIgnoreCase("WALLET")) {
			return PaymentMethod.CREDIT;
		}else if(method.equalsIgnoreCase("CHECK")) {
			return PaymentMethod.BANK_CHECK;
		}else if(method.equalsIgnoreCase("IOU")) {
			return PaymentMethod.DEBIT_NOTE;
		}else if(method.equalsIgnoreCase("WEB PAY")) {
			return PaymentMethod.WEB_PAY;
		}else if(method.equalsIgnoreCase("COUPON")) {
			return PaymentMethod.COUPON_CODE;
		}else if(method.equalsIgnoreCase("MOBILE MONEY")) {
			return PaymentMethod.MM;
		}else if(method.equalsIgnoreCase("WALLET DEPOSIT")) {
			return PaymentMethod.WALLET_CHANGE;
		}else if(method.equalsIgnoreCase("WALLET REFUND")) {
			return PaymentMethod.WALLET_REFUND;
		}else if(method.equalsIgnoreCase("CREDIT")) {
			return PaymentMethod.CREDIT;
		}else{			
			return PaymentMethod.valueOf(method);
		}
	}

}
