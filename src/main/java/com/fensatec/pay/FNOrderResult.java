/*
 * Copies each field of the order info and adds the server's order id, which FNWeixinPlugin sets
 * empty before the server answers.
 */
package com.fensatec.pay;

public class FNOrderResult extends FNOrderInfo {
    public String OrderId;

    public FNOrderResult(String orderId, FNOrderInfo info) {
        super(info.ProductId, info.Price, info.CpParam, info.ProductName, info.ProductDesc, info.CpOrderId, info.NotifyUrl);
        OrderId = orderId;
    }
}
