/*
 * Payment outcome; the order given to onFailed may still have an empty OrderId.
 */
package com.fensatec.notifier;

import com.fensatec.pay.*;

public interface FnPaymentNotifier {
    void onSuccess(FNOrderResult result);

    void onCancel();

    void onFailed(FNOrderResult result, String msg);
}
