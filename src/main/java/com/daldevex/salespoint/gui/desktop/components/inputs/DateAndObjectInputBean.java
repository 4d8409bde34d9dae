/*
 * Holds one value of any type together with a DateDimension, so an input step can return both at
 * once. The no-argument constructor leaves both null, and the setters accept any value.
 */
package com.daldevex.salespoint.gui.desktop.components.inputs;

import com.daldevex.data.utils.date.DateDimension;

public class DateAndObjectInputBean<T> {

    private T object;
    private DateDimension date;

    public DateAndObjectInputBean(T object, DateDimension date) {
        this.object = object;
        this.date = date;
    }

    public DateAndObjectInputBean() {
    }

    public T getObject() {
        return object;
    }

    public void setObject(T object) {
        this.object = object;
    }

    public DateDimension getDate() {
        return date;
    }

    public void setDate(DateDimension date) {
        this.date = date;
    }
}
