/*
 * Makes a category presenter for a value, or removes that category.
 */
package com.daldevex.salespoint.gui.desktop.inventory.categories;

public  interface GDPFactory<T> {

    public GenericItemCategoryViewPresenter makePresenter(T val);


    public boolean removeCategory(T val);



}
