/*
 * Month ranking: the same screen as the day ranking, but with another endpoint.
 */
package com.dratavo.bbs.answer;

import com.dratavo.bbs.common.Constans;

/**
 * 月排行榜
 */
public class RankMonthFragment extends RankDayFragment {

	@Override
	protected String getRankUrl() {
		return Constans.URL + "ranks/month";
	}
}
