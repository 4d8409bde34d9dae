/*
 * Declares a single loadModels method for implementing types to provide.
 */
package com.daldevex.harmony.salespoint;

public interface SwingHeavy {

    public void loadModels();
}
