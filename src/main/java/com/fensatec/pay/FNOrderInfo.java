/*
 * Order request sent to the order endpoint; FNUtils.toJson maps public fields to same-named JSON
 * keys, so the field names form the request format.
 */
package com.fensatec.pay;

import com.fensatec.util.*;

public class FNOrderInfo {
    public String ProductId;
    public int Price;
    public String CpParam;
    public String ProductName;
    public String ProductDesc;
    public String CpOrderId;
    public String NotifyUrl;

    public FNOrderInfo(String productId, int price, String cpParam, String productName,
                       String productDesc, String cpOrderId, String notifyUrl) {
        ProductId = productId;
        Price = price;
        CpParam = cpParam;
        ProductName = productName;
        ProductDesc = productDesc;
        CpOrderId = cpOrderId;
        NotifyUrl = notifyUrl;
    }

    @Override
    public String toString() {
        // Reflection sees the runtime class, so an FNOrderResult also prints its OrderId.
        return FNUtils.toJson(this).toString();
    }
}
