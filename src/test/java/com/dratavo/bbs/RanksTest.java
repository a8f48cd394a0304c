/*
 * Checks RankListActivity's day and month ranking pages, and the profile screen that a ranking row
 * opens. page(position) reads a fragment's view through FlowPagerAdapter, and listed waits until
 * that page's list holds the two ranked users. The expected rows follow ForumServer.ranks: users
 * sorted by score, each with the percentage of their answers that were chosen best.
 */
package com.dratavo.bbs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.dratavo.bbs.answer.RankListActivity;
import com.dratavo.bbs.ask.QuestionDetailActivity;
import com.dratavo.bbs.common.QuestionListResponse;
import com.dratavo.bbs.common.view.FlowPagerAdapter;
import com.dratavo.bbs.ui.OtherUserInformationActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import forum.ForumServer;

public class RanksTest extends AppTestBase {

	private RankListActivity ranks;

	private View page(int position) {
		ViewPager pager = ranks.findViewById(R.id.rank_vp);
		return ((FlowPagerAdapter) pager.getAdapter()).getItem(position).getView();
	}

	private ListView listed(int position) {
		ListView list = page(position).findViewById(R.id.rank_list);
		// Waits on getCount, which is two here because two users are ranked.
		await(() -> list.getAdapter().getCount() == 2);
		return list;
	}

	@Test
	public void rankingsPageByTabsAndListUsersInTheServersOrder() {
		ranks = open(RankListActivity.class);
		ViewPager pager = ranks.findViewById(R.id.rank_vp);
		RadioGroup tabs = ranks.findViewById(R.id.rank_radio_group);
		assertEquals(0, pager.getCurrentItem());
		// Each row shows rank, nickname, score and percent. The score is a user's agrees plus 5
		// for each best answer, and the percent is best answers times 100 divided by answered,
		// rounded down.
		assertEquals("1\n张三\n17分\n50%\n|2\n李四\n3分\n0%\n|", rows(listed(0)));
		// Not signed in, so the server's userRank is null and rank_mine stays gone.
		assertEquals(View.GONE, page(0).findViewById(R.id.rank_mine).getVisibility());
		tabs.check(R.id.rank_month_rb);
		assertEquals(1, pager.getCurrentItem());
		assertEquals("1\n张三\n17分\n50%\n|2\n李四\n3分\n0%\n|", rows(listed(1)));
		// Each page fetched its own endpoint, as server.calls records.
		assertTrue(server.calls.contains("GET /ranks/day") && server.calls.contains("GET /ranks/month"));
		pager.setCurrentItem(0);
		assertEquals(R.id.rank_day_rb, tabs.getCheckedRadioButtonId());
		// Signed in as user 2 in a new activity, the my-rank line shows rank 2 and 3 points, taken
		// from the row that the server returns as userRank.
		signIn(2, "13800000002");
		ranks = open(RankListActivity.class);
		listed(0);
		assertEquals("我的排名：第2名  积分 3\n", texts(page(0).findViewById(R.id.rank_mine)));
	}

	@Test
	public void aRankRowOpensThatUsersProfileWithPagedAnswers() throws Exception {
		ranks = open(RankListActivity.class);
		// Position 1 is the second ranked user, 李四; the intent this tap starts is used to open the
		// profile.
		listed(0).performItemClick(null, 1, 0);
		Intent intent = shadowOf(app).getNextStartedActivity();
		OtherUserInformationActivity profile = open(OtherUserInformationActivity.class, intent);
		ListView answers = list(profile, R.id.other_userinfor_pull);
		// The first page holds 10 of the user's answers. One more arrives on the pull-up that
		// follows the failed offline try, which must not have moved the page.
		await(() -> items(answers) == 10);
		assertTrue(rows(answers).contains("李四\n采纳率 \n0%\n  积分 \n3\n"));
		offline(() -> profile.onPullUpToRefresh(null));
		profile.onPullUpToRefresh(null);
		await(() -> items(answers) == 11);
		// Position 2, counting the list's header, is expected to open question 1.
		answers.performItemClick(null, 2, 0);
		intent = shadowOf(app).getNextStartedActivity();
		assertEquals(QuestionDetailActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(1, ((QuestionListResponse.Question) intent.getSerializableExtra("questiondetail")).id);
	}

	@Test
	public void aProfileWithoutAnswersShowsTheEmptyFooter() {
		// User 3 has no answers, so the list shows the empty footer text.
		OtherUserInformationActivity profile = open(OtherUserInformationActivity.class,
				new Intent().putExtra("userId", 3L).putExtra("username", "王五"));
		ListView answers = list(profile, R.id.other_userinfor_pull);
		await(() -> rows(answers).contains("TA还没有回答过问题"));
		// A pull-down that still finds nothing must not add a second empty footer.
		int footers = answers.getFooterViewsCount();
		profile.onPullDownToRefresh(null);
		await(() -> !ShadowDialog.getLatestDialog().isShowing());
		assertEquals(footers, answers.getFooterViewsCount());
		// Once the user has an answer, the footer text goes away and one data row shows.
		ForumServer.Answer first = new ForumServer.Answer();
		first.id = 20;
		first.questionId = 1;
		first.userId = 3;
		first.content = "王五的回答";
		server.data.answers.add(first);
		profile.onPullDownToRefresh(null);
		await(() -> items(answers) == 1);
		assertFalse(rows(answers).contains("TA还没有回答过问题"));
		answers.performItemClick(null, 2, 0);
		assertEquals(QuestionDetailActivity.class.getName(), next());
	}
}
