/*
 * Serializable contract for a table row: heading, body text, event date, icon path, and the id and
 * class of the data behind it.
 */
package com.daldevex.salespoint.view;

import java.io.Serializable;
import java.util.Date;

public interface TableRenderable<E> extends Serializable{

    String getHeading();

    String getBodyInformation();

    Date getEventDate();

    String getImageIconPath();

    Long getDataId();

    Class<E> getDataClass();
}
