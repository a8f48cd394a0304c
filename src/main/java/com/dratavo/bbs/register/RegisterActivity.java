package com.dratavo.bbs.register;

import com.dratavo.bbs.BaseActivity;

public class RegisterActivity extends BaseActivity {
}
