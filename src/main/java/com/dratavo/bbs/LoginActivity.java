package com.dratavo.bbs;

import com.dratavo.bbs.BaseActivity;

public class LoginActivity extends BaseActivity {
}
