/*
 * Empty base class that implements ServerRequest and declares no fields or methods.
 */
package com.daldevex.harmony.processplugs.requests;

public class AbstractServerRequest implements ServerRequest {
}
