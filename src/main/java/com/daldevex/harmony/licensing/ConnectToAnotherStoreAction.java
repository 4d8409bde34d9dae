/*
 * Declares a public class with no fields or methods.
 */
package com.daldevex.harmony.licensing;

public class ConnectToAnotherStoreAction {
}
