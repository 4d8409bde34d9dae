/*
 * Two-column layout filled from the display map that BeanWebDisplayer builds from the given item
 * and class.
 */
package com.daldevex.harmony.plugin.basicmodels;

import com.daldevex.data.operations.data.display.BeanWebDisplayer;

import java.util.Map;
import java.util.Set;

public class PropertyBeanDataLayout<T> extends DataLayoutModel {

    private BeanWebDisplayer beanmapper;

    public PropertyBeanDataLayout(T item, Class<T> calss) {
        super(false);
        setColumn1Dimensions("90,150,250");
        setColumn2Dimensions("190,350,450");
        beanmapper = new BeanWebDisplayer(item, calss);
    }

    /**
     * Must be called after construction to add the rows; Object values go through
     * addLabelInfo(String, Object) in the map's key order.
     */
    public final void configure() {
        Map<String, Object> mapps = beanmapper.getDisplayMap();
        Set<String> names = mapps.keySet();
        for (String name : names) {
            addLabelInfo(name, mapps.get(name));
        }
    }
}
