package com.dratavo.bbs.index;

import com.dratavo.bbs.BaseActivity;

public class HomeActivity extends BaseActivity {
}
