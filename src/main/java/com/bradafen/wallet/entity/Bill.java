/*
 * Plain bill record with public fields; the date is a long and the sum is kept as text.
 */
package com.bradafen.wallet.entity;

public class Bill {
    /**
     * 账单id
     */
    public int id;
    /**
     * 账单主题
     */
    public String title;
    /**
     * 账单金额
     */
    public String sum;
    /**
     * 账单日期
     */
    public long date;
    /**
     * 账单过滤条件
     */
    public String status;

    public Bill(int id, String title, String sum, long date, String status) {
        this.id = id;
        this.title = title;
        this.sum = sum;
        this.date = date;
        this.status = status;
    }

    /**
     * 复制为新的对象
     */
    public Bill(Bill bill) {

        // Copies field by field. A null source gives a Bill with id 0, date 0 and null strings.
        // The strings are shared, not copied.
        if (bill != null) {
            this.id = bill.id;
            this.title = bill.title;
            this.sum = bill.sum;
            this.date = bill.date;
            this.status = bill.status;
        }
    }
}
