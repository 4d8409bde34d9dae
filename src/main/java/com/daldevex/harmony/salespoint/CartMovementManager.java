/*
 * Declares an interface with no methods.
 */
package com.daldevex.harmony.salespoint;

public interface CartMovementManager {
    
}
