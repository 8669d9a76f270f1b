/*
 * Adds nothing; all behavior comes unchanged from WXBaseEntryActivity.
 */
package com.elvitia.test.wxapi;

import com.fensatec.libweixinpay.WXBaseEntryActivity;

public class WXEntryActivity extends WXBaseEntryActivity {
}
