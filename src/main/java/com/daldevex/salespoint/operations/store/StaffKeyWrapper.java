package com.daldevex.salespoint.operations.store;

import java.io.Serializable;

/**
 * A staff key to pick for online integrations: its id, staff id and full name. Kept in the
 * settings and read back from JSON.
 */
public class StaffKeyWrapper implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;
    private String staffId;
    private String fullname;

    public StaffKeyWrapper(Long id, String staffId, String fullname) {
        this.id = id;
        this.staffId = staffId;
        this.fullname = fullname;
    }

    public String getStaffId() {
        return staffId;
    }

    /**
     * The full name, as the settings combo shows it.
     */
    @Override
    public String toString() {
        return fullname;
    }
}
