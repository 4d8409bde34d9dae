/*
 * Declares SalesViewState as an interface with no members.
 */
package com.daldevex.harmony.salespoint;

public interface SalesViewState {

}
