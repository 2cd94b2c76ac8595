/*
 * Has no members of its own; all of its behavior comes from BaseActivity.
 */
package com.dorvolin.a1.more;

import com.dorvolin.a1.base.BaseActivity;

public class StockPollDetailActivity extends BaseActivity {
}
