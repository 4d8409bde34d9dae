package com.daldevex.harmony.data.sync.wrappers;

import java.io.Serializable;

/**
 * interface for information structure that form part of the ledger on
 * a shop point.
 * 
 *	TODO: Enforce where possible that there should no changes on 
 *  a ledge entry other than append
 */
public interface BasicDataWrapper extends Serializable {
	
	/**
	 * This is the identity for the 
	 * point of installation. The regkey
	 * should ideally have the shop code
	 * on it for each place where it is installed.
	 */
	String getWebId();
}
