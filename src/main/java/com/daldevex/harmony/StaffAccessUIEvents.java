package com.daldevex.harmony;

/**
 * Callbacks for refreshing components when staff log out or log in.
 */
public interface StaffAccessUIEvents {
	public void updateLogoutComponents( ) ;
	public void updateLoginBasedComponents();
}
