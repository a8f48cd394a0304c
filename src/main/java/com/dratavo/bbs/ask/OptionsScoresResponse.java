/*
 * Holds the selectable reward score options and the user's current score.
 */
package com.dratavo.bbs.ask;

import java.util.ArrayList;

/**
 * @描述 奖励积分界面数据返回类	
 */
public class OptionsScoresResponse {
	public ArrayList<Integer> scoreOptions;
	public int userScore;
}
