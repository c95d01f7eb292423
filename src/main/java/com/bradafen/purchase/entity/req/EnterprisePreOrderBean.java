/*
 * Serializable line item of an enterprise card order with count, face value, subtotal and total as
 * independent fields; nothing here derives one from another.
 */
package com.bradafen.purchase.entity.req;

import java.io.Serializable;

public class EnterprisePreOrderBean implements Serializable {

    /**
     * Java serialization checks this id, so changing it makes earlier serialized instances
     * unreadable.
     */
    private static final long serialVersionUID = 1L;

    private int order_count;//卡的数量

    public int getOrder_count() {
        return order_count;
    }

    public void setOrder_count(int order_count) {
        this.order_count = order_count;
    }

    private float order_amound;//卡的面值

    public float getOrder_amound() {
        return order_amound;
    }

    public void setOrder_amound(float order_amound) {

        this.order_amound = order_amound;
    }

    public float getSubCost() {
        return subCost;
    }

    public void setSubCost(float subCost) {
        this.subCost = subCost;
    }

    private float subCost;//商品小计


    public float getTotal() {
        return total;
    }

    public void setTotal(float total) {
        this.total = total;
    }

    private float total;//合计

}
