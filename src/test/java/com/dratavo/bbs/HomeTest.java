/*
 * Drives HomeActivity's three pager pages against the server: the index page with its hot header
 * and paged newest questions, the category page, and the signed-in user's comments page.
 * page(position) selects a page and fetches its fragment from HomePagerAdapter. list finds a
 * page's list whether it is a plain ListView or sits inside a PullToRefreshListView. Each test
 * waits on the main looper until the replies have filled the rows, then checks texts, visibility
 * and the intent that a tap starts.
 */
package com.dratavo.bbs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dratavo.bbs.answer.RankListActivity;
import com.dratavo.bbs.ask.QuestionDetailActivity;
import com.dratavo.bbs.common.QuestionListResponse;
import com.dratavo.bbs.find.CategoryActivity;
import com.dratavo.bbs.index.HomeActivity;
import com.dratavo.bbs.index.HomePagerAdapter;
import com.dratavo.bbs.index.IndexFragment;
import com.dratavo.bbs.mine.AboutActivity;
import com.dratavo.bbs.mine.CommentFragment;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import forum.ForumServer;

public class HomeTest extends AppTestBase {

	private HomeActivity home;

	private Fragment page(int position) {
		ViewPager pager = home.findViewById(R.id.home_vp);
		pager.setCurrentItem(position);
		// The tests read getView() of the fragment returned here, so they rely on getItem
		// returning the instance the pager has attached.
		return ((HomePagerAdapter) pager.getAdapter()).getItem(position);
	}

	private static ListView list(Fragment page, int id) {
		View view = page.getView().findViewById(id);
		// Handles both kinds, since under these ids some pages put a plain ListView and others a
		// PullToRefreshListView.
		return view instanceof ListView ? (ListView) view
				: ((PullToRefreshListView) view).getRefreshableView();
	}

	@Test
	public void homeHasThreePagesWithTabsInStepAndAbout() {
		home = open(HomeActivity.class);
		ViewPager pager = home.findViewById(R.id.home_vp);
		RadioGroup tabs = home.findViewById(R.id.home_radio_group);
		assertEquals(3, pager.getAdapter().getCount());
		// Tabs and pager stay in step both ways: checking the third tab moves the pager to item 2,
		// and moving the pager to item 1 checks the find tab.
		tabs.check(R.id.home_comment_rb);
		assertEquals(2, pager.getCurrentItem());
		pager.setCurrentItem(1);
		assertEquals(R.id.home_find_rb, tabs.getCheckedRadioButtonId());
		home.findViewById(R.id.top_left_tv).performClick();
		assertEquals(AboutActivity.class.getName(), next());
	}

	@Test
	public void hotRowsShowMyQuestionOnlySignedInAndOpenTheQuestion() {
		home = open(HomeActivity.class);
		ListView anonymous = list(page(0), R.id.pull_to_refresh);
		// Without a sign-in the hot header still loads, but no my-question row appears, because
		// ForumServer.hot sends myQuestion only for a signed-in user.
		await(() -> rows(anonymous).contains("热门回答"));
		assertFalse(rows(anonymous).contains("我的提问"));
		// signIn only writes the cache, so a new HomeActivity is opened to make the index page
		// request again, this time with the Authorization header.
		signIn(1, "13800000001");
		home = open(HomeActivity.class);
		ListView list = list(page(0), R.id.pull_to_refresh);
		await(() -> rows(list).contains("我的提问"));
		String hot = rows(list);
		assertTrue(hot, hot.contains("热门提问\n3人回答\n\n张三\n"));
		assertTrue(hot, hot.contains("热门回答\n1人回答\n\n李四\n"));
		// Each header row shows a title line, an answer count and the asker's name, one view per
		// line. The tap below clicks child 1 of adapter position 1, which the test expects to open
		// question 2 through the Serializable extra questiondetail.
		assertTrue(hot, hot.contains("Maven依赖冲突怎么解决？\n10 赞\n编程"));
		((android.view.ViewGroup) list.getAdapter().getView(1, null, list)).getChildAt(1).performClick();
		Intent opened = shadowOf(app).getNextStartedActivity();
		assertEquals(QuestionDetailActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals(2, ((QuestionListResponse.Question) opened.getSerializableExtra("questiondetail")).id);
	}

	@Test
	public void newestQuestionsPageUpToTheLastWithRewardAndSolvedRows() throws Exception {
		home = open(HomeActivity.class);
		IndexFragment index = (IndexFragment) page(0);
		ListView list = list(index, R.id.pull_to_refresh);
		// Ten rows is the server's default page size. The seed holds 12 questions, so the second
		// page brings two more and the server marks it as the last.
		await(() -> items(list) == 10);
		View reward = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
		// U+FFFC, the object replacement character, stands in the text where an image span sits,
		// ahead of the reward 20 and the title.
		assertTrue(texts(reward).contains("\uFFFC20 Java里如何读取文件？\n"));
		View solved = list.getAdapter().getView(list.getHeaderViewsCount() + 1, null, list);
		assertEquals(View.VISIBLE, solved.findViewById(R.id.img_solve_icon).getVisibility());
		assertEquals(View.GONE, reward.findViewById(R.id.img_solve_icon).getVisibility());
		// The pull-up sent offline must fail without moving on a page. Otherwise the next pull
		// would ask for page 3, get nothing, and the count would stay at 10 instead of reaching
		// 12.
		offline(() -> index.onPullUpToRefresh(null));
		index.onPullUpToRefresh(null);
		await(() -> items(list) == 12);
		assertEquals("已经是最后一页了", toast());
		// Position headers + 11 is the twelfth data row, which the test expects to carry question
		// 12.
		list.performItemClick(null, list.getHeaderViewsCount() + 11, 0);
		Intent opened = shadowOf(app).getNextStartedActivity();
		assertEquals(12, ((QuestionListResponse.Question) opened.getSerializableExtra("questiondetail")).id);
	}

	@Test
	public void categoriesListAndOpenTheirQuestionsOrTheRankings() {
		home = open(HomeActivity.class);
		Fragment find = page(1);
		ListView list = list(find, R.id.find_list);
		// The category list has no header, so getCount is the number of categories. The expected
		// rows show that the third category has no description line.
		await(() -> list.getAdapter().getCount() == 3);
		assertEquals("编程\n写代码遇到的问题\n|生活\n衣食住行\n|学习\n|", rows(list));
		// Binds row 0 into the view made for row 2, which checks that the description hidden for
		// row 2 is shown again when that view is reused.
		View recycled = list.getAdapter().getView(0, list.getAdapter().getView(2, null, list), list);
		assertEquals(View.VISIBLE, recycled.findViewById(R.id.find_describe).getVisibility());
		// Position 1 is the second category. Its id is sent as a long extra and its name as a
		// string extra.
		list.performItemClick(null, 1, 0);
		Intent opened = shadowOf(app).getNextStartedActivity();
		assertEquals(CategoryActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals(2, opened.getLongExtra("catagoryId", 0));
		assertEquals("生活", opened.getStringExtra("catagoryName"));
		find.getView().findViewById(R.id.find_rank).performClick();
		assertEquals(RankListActivity.class.getName(), next());
	}

	@Test
	public void myCommentsListOnlyForASignedInUser() throws Exception {
		home = open(HomeActivity.class);
		Fragment anonymous = page(2);
		// With no signed-in user, the comments page shows ll_empty instead of a list.
		await(() -> anonymous.getView().findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE);
		signIn(1, "13800000001");
		home = open(HomeActivity.class);
		ListView list = list(page(2), R.id.pull_to_refresh);
		await(() -> items(list) == 2);
		String rows = rows(list);
		assertTrue(rows, rows.contains("王五\n") && rows.contains("谢谢分享") && rows.contains("说得好"));
		// Empties the nickname of the user at index 2 of the seed list. The row check below then
		// shows that a row bound into a recycled view clears the name instead of keeping the
		// previous row's.
		server.data.users.get(2).nickname = "";
		// Adds ten comments on answer 3 with ago 100 and above, which are older than the seeded
		// ones (a larger ago is older). That makes 12 in all, so after a refresh only the first
		// page of 10 shows.
		for (int i = 0; i < 10; i++) {
			ForumServer.Comment c = new ForumServer.Comment();
			c.id = 10 + i;
			c.answerId = 3;
			c.userId = 2;
			c.ago = 100 + i;
			c.message = "旧评论" + i;
			server.data.comments.add(c);
		}
		CommentFragment comments = (CommentFragment) page(2);
		// A pull-down reloads from page 1 and picks up the comments added straight into the
		// server's data.
		comments.onPullDownToRefresh(null);
		await(() -> items(list) == 10);
		int first = list.getHeaderViewsCount();
		// Binds the first row into the view made for the second; an empty nickname must overwrite
		// the name that view already shows.
		View recycled = list.getAdapter().getView(first, list.getAdapter().getView(first + 1, null, list), list);
		assertEquals("", ((TextView) recycled.findViewById(R.id.comment_list_item_username)).getText().toString());
		// After the failed request the loading dialog must be closed, not left showing.
		offline(() -> comments.onPullUpToRefresh(null));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		// With the earlier failure not counted as a page, this pull fetches page 2 and adds the
		// last two comments.
		comments.onPullUpToRefresh(null);
		await(() -> items(list) == 12);
	}
}
