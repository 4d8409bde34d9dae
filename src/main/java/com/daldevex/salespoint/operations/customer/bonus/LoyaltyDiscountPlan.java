/*
 * Describes one loyalty discount tier as visits, price, discount and position. Instances sort by
 * index alone.
 */
package com.daldevex.salespoint.operations.customer.bonus;

public class LoyaltyDiscountPlan implements Comparable<LoyaltyDiscountPlan>{

    private Integer visits;
    private Long price;
    private Double discount;
    private Integer index;

    public LoyaltyDiscountPlan(Integer visits, Long price, Double discount, Integer index) {
        this.visits = visits;
        this.price = price;
        this.discount = discount;
        this.index = index;
    }
    
    /**
     * Defaults all values to zero, so a plan built this way compares and prints without nulls.
     */
    public LoyaltyDiscountPlan() {
        visits=0;
        price=0L;
        discount=0.0;
        index=0;
    }

    public Integer getVisits() {
        return visits;
    }

    public void setVisits(Integer visits) {
        this.visits = visits;
    }

    public Long getPrice() {
        return price;
    }

    public void setPrice(Long price) {
        this.price = price;
    }

    public Integer getIndex() {
        return index;
    }

    public Double getDiscount() {
        return discount;
    }

    public void setDiscount(Double discount) {
        this.discount = discount;
    }
    
    public void setIndex(Integer index) {
        this.index = index;
    }

    @Override
    public int compareTo(LoyaltyDiscountPlan o) {
       // Orders only by index, so two plans with equal indexes compare as equal whatever their
       // other values. A null index on either plan throws NullPointerException.
       return getIndex().compareTo(o.index);
    }

    @Override
    public String toString() {
        return "LoyaltyDiscountPlan{" + "visits=" + visits + ", price=" + price + ", discount=" + discount + ", index=" + index + '}';
    }

}
