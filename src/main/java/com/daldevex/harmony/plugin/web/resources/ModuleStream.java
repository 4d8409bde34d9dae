/*
 * Describes a serializable named input stream together with its byte length.
 */
package com.daldevex.harmony.plugin.web.resources;

import java.io.InputStream;
import java.io.Serializable;

public interface ModuleStream extends Serializable {

    long getContentLengthInBytes();

    String getStreamName();

    InputStream getStream();
}
