package com.daldevex.harmony.processplugs.requests;

/**
 * Marker interface for requests exchanged with servers.
 */
public interface ServerRequest {     
}
