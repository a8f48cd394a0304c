package com.dratavo.bbs.ask;

import com.dratavo.bbs.BaseActivity;

public class QuestionDetailActivity extends BaseActivity {
}
