package com.dorvolin.a1.push;

import com.tencent.android.tpush.XGPushActivity;

/**
 * 展示推送相关的界面。
 */
public class PushActivity extends XGPushActivity {
}
