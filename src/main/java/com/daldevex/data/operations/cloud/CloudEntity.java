package com.daldevex.data.operations.cloud;

import java.util.Date;

/**
 * An entity that is synchronised with the cloud: its records are sent by the period of their
 * last update, and flagged once sent.
 */
public interface CloudEntity {

    void setLastUpdatedTime(Date lastUpdatedTime);

    void setSynchedOnline(Boolean synchedOnline);
}
