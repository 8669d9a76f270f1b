/*
 * Adds nothing: payment results get the same relay as WXBaseEntryActivity.
 */
package com.fensatec.libweixinpay;

public class WXPayBaseEntryActivity extends WXBaseEntryActivity {
}
