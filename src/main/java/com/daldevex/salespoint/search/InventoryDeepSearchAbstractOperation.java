/*
 * Base for inventory search tweaks. It holds the operator that getOperator returns, AND unless a
 * constructor or setOps changes it, while getCentralOperator returns AND in every case. toString
 * returns the subclass's getDetails text.
 */
package com.daldevex.salespoint.search;

/**
 * <b>PURPOSE</b><br/>
 * This is generalized operator implementation.
 *
 */
public abstract class InventoryDeepSearchAbstractOperation implements InventoryDeepSearchTweak {

    private Ops ops;

    public InventoryDeepSearchAbstractOperation() {
        this.ops = Ops.AND;
    }

    public InventoryDeepSearchAbstractOperation(Ops ops) {
        this.ops = ops;
    }

    public Ops getOps() {
    
        return ops;
    }

    public void setOps(Ops ops) {
    
        this.ops = ops;
    }

    @Override
    public Ops getCentralOperator() {
        return Ops.AND;
    }

    @Override
    public Ops getOperator() {
        return ops;
    }

    @Override
    public String toString() {
        return getDetails();
    }

}
