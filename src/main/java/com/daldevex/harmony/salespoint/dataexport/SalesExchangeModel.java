/*
 * Holds a single private transaction identifier, with no accessors or other behaviour.
 */
package com.daldevex.harmony.salespoint.dataexport;

public class SalesExchangeModel {
	
	private String transactionId;

}
