/*
 * Empty request type that takes everything from AbstractServerRequest and adds nothing.
 */
package com.daldevex.harmony.processplugs.requests;

public class UploadReportRequest extends AbstractServerRequest {
}
