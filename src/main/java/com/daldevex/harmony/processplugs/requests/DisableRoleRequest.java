/*
 * Empty request type that takes everything from AbstractServerRequest and adds nothing.
 */
package com.daldevex.harmony.processplugs.requests;

public class DisableRoleRequest extends AbstractServerRequest {
}
