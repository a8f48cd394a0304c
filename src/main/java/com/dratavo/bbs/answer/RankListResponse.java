/*
 * Holds a ranking-list reply: a list of ranked entries plus a separate userRank entry, both of
 * type RankDetail.
 */
package com.dratavo.bbs.answer;

import java.util.List;

public class RankListResponse {
	public List<RankDetail> list;
	public RankDetail userRank;
	
	public class RankDetail {
		public int score;
		public long userId;
		public String nickname;
		public String percent;
		public String avatar;
		public int rank;
		public int totalAnswered;
		public int totalBest;
	}
}
