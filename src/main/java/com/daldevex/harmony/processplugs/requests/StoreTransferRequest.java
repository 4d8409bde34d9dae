/*
 * Empty request type that implements ServerRequest directly instead of extending
 * AbstractServerRequest.
 */
package com.daldevex.harmony.processplugs.requests;

public class StoreTransferRequest implements ServerRequest{
}
