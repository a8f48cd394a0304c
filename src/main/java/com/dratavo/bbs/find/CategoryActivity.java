package com.dratavo.bbs.find;

import com.dratavo.bbs.BaseActivity;

public class CategoryActivity extends BaseActivity {
}
