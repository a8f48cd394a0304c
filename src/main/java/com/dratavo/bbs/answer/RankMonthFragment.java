package com.dratavo.bbs.answer;

import com.dratavo.bbs.BaseFragment;

public class RankMonthFragment extends BaseFragment {
}
