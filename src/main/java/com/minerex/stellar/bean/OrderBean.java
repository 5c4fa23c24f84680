/*
 * Plain holder for one order's display values: product name, spec, price, count, cost, notes,
 * title and time. String fields start as "" and numbers as 0, so a fresh instance shows blanks
 * rather than null.
 */
package com.minerex.stellar.bean;

public class OrderBean {
    //商品名称
    private String shopName = "";
    //商品规格
    private String shopDetail = "";
    //付款金额
    private String cost = "";
    //商品价格
    private float  price = 0;
    //商品数量
    private int chart = 0;
    //售后服务
    private String receipt = "";
    //投资编号
    private int tvreceipt = 0;
    //银行编号
    private int bareceipt = 0;
    //提示语
    private String titie = "";

    //说明
    private String explain = "";
    //时间
    private String time = "";

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getShopDetail() {
        return shopDetail;
    }

    public void setShopDetail(String shopDetail) {
        this.shopDetail = shopDetail;
    }

    /**
     * price is a float while cost is a String, so the two never combine without parsing cost
     * first.
     */
    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }
    public int getChart() {
        return chart;
    }

    public void setChart(int chart) {
        this.chart = chart;
    }

    /**
     * These accessor names keep the field's lower-case spelling, so callers must use getreceipt,
     * not getReceipt.
     */
    public String getreceipt() {
        return receipt;
    }

    public void setreceipt(String receipt) {
        this.receipt = receipt;
    }
    public int gettvreceipt() {
        return tvreceipt;
    }

    public void settvreceipt(int tvreceipt) {
        this.tvreceipt = tvreceipt;
    }

    public int getbareceipt() {
        return bareceipt;
    }

    public void setbareceipt(int bareceipt) {
        this.bareceipt = bareceipt;
    }

    public String getcost() {
        return cost;
    }

    public void setcost(String cost) {
        this.cost = cost;
    }


    public String gettitie() {
        return titie;
    }

    /**
     * A setter given null replaces the "" default, and the getter then returns null.
     */
    public void settitie(String titie) {
        this.titie = titie;
    }

    public String getexplain() {
        return explain;
    }

    public void setexplain(String explain) {
        this.explain = explain;
    }

    public String gettime() {
        return time;
    }

    public void settime(String time) {
        this.time = time;
    }

}
