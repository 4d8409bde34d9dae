/*
 * Callable whose call always throws UnsupportedOperationException, so it never yields a String.
 */
package com.daldevex.harmony;

import java.util.concurrent.Callable;

public class InternetConnectivityCallCheck implements Callable<String> {

    @Override
    public String call() throws Exception {
            throw new UnsupportedOperationException("Not supported yet.");
    }
    
}
