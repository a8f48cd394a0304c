package com.dratavo.bbs.answer;

import com.dratavo.bbs.BaseFragment;

public class RankDayFragment extends BaseFragment {
}
