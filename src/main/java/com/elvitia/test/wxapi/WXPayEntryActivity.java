/*
 * Adds nothing; all behavior comes unchanged from WXPayBaseEntryActivity.
 */
package com.elvitia.test.wxapi;

import com.fensatec.libweixinpay.WXPayBaseEntryActivity;

public class WXPayEntryActivity extends WXPayBaseEntryActivity {
}
