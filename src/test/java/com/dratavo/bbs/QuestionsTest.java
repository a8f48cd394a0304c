/*
 * Covers the programming category list, a question's detail with its answers, writing an answer or
 * a comment through AnswerOrCommentActivity, and asking a question with a reward. programming
 * opens CategoryActivity for category 1 and waits for a given row count. tap turns a tap on a row
 * into the intent it starts, and send fills an answer screen and presses its send button. The
 * tests change data either straight in server.data or through the app's own posts, then make the
 * app reload by pausing and resuming the activity or by pulling.
 */
package com.dratavo.bbs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dratavo.bbs.adapter.QuestionDetailAdapter;
import com.dratavo.bbs.ask.AnswerOrCommentActivity;
import com.dratavo.bbs.ask.AskActivity;
import com.dratavo.bbs.ask.CommentListActivity;
import com.dratavo.bbs.ask.QuestionDetailActivity;
import com.dratavo.bbs.common.QuestionListResponse;
import com.dratavo.bbs.find.CategoryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import forum.ForumServer;

public class QuestionsTest extends AppTestBase {

	private CategoryActivity category;

	/**
	 * The count the caller expects includes the glory-answer row that comes first. For example, 11
	 * below is that row plus a first page of 10 questions, and 6 is that row plus the seed's five
	 * programming questions.
	 */
	private ListView programming(int rows) {
		category = open(CategoryActivity.class, new Intent(app, CategoryActivity.class)
				.putExtra("catagoryId", 1L).putExtra("catagoryName", "编程"));
		ListView list = list(category, R.id.pull_to_refresh);
		await(() -> items(list) == rows);
		return list;
	}

	/** The intent that tapping a row of the programming category sends. */
	private Intent tap(int row) {
		ListView list = programming(6);
		// performItemClick takes an adapter position, so the header count is added to the row
		// index.
		list.performItemClick(null, list.getHeaderViewsCount() + row, 0);
		return shadowOf(app).getNextStartedActivity();
	}

	private View row(ListView list, int row) {
		return list.getAdapter().getView(list.getHeaderViewsCount() + row, null, list);
	}

	private AnswerOrCommentActivity send(Intent intent, String text) {
		AnswerOrCommentActivity send = open(AnswerOrCommentActivity.class, intent);
		((EditText) send.findViewById(R.id.answer_content)).setText(text);
		// top_right_tv is the send button of the answer screen.
		send.findViewById(R.id.top_right_tv).performClick();
		return send;
	}

	@Test
	public void categoryListsGloryAnswerFirstHotBadgesAndPages() throws Exception {
		// Ten more programming questions with ago 2000 and above make 15 in the category: 10 on
		// the first page and 5 on the second, so the list ends at 1 + 15 = 16 rows.
		for (int i = 0; i < 10; i++) {
			ForumServer.Question q = new ForumServer.Question();
			q.id = 100 + i;
			q.categoryId = 1;
			q.askBy = 2;
			q.ago = 2000 + i;
			q.title = "旧问题" + i;
			server.data.questions.add(q);
		}
		ListView list = programming(11);
		assertEquals("编程", ((TextView) category.findViewById(R.id.tv_title)).getText().toString());
		// Row 0 is the glory answer, labelled as answered by 张三, ahead of the question rows.
		assertTrue(texts(row(list, 0)).contains("张三\n回答了\n"));
		// Rows 1 and 3 differ in the hot badge. Row 3 shows no badge and its answer count of 1.
		assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.hot_img).getVisibility());
		View cold = row(list, 3);
		assertEquals(View.GONE, cold.findViewById(R.id.hot_img).getVisibility());
		assertEquals("1人回答", ((TextView) cold.findViewById(R.id.question_sum2)).getText().toString());
		// Rebinding row 1 into row 3's view must turn the badge on again.
		View reused = list.getAdapter().getView(list.getHeaderViewsCount() + 1, cold, list);
		assertEquals(View.VISIBLE, reused.findViewById(R.id.hot_img).getVisibility());
		ArrayList<QuestionListResponse.Question> shown = new ArrayList<>();
		for (int i = 0; i < 11; i++) {
			shown.add((QuestionListResponse.Question) list.getItemAtPosition(list.getHeaderViewsCount() + i));
		}
		// Builds a QuestionDetailAdapter directly over the 11 items the list holds, with settings
		// of its own, to check binding when a view is reused across row kinds.
		QuestionDetailAdapter mixed = new QuestionDetailAdapter(category, shown, 4);
		mixed.hotAnswerCount = 2;
		// Position 3 bound into the view of position 0, the answer row, must switch the label to
		// 提问了 and show the question's title, so nothing of the answer stays.
		View row = mixed.getView(3, mixed.getView(0, null, list), list);
		assertEquals("提问了\n", texts(row.findViewById(R.id.tv_question_or_answer)));
		assertEquals(shown.get(3).title, texts(row.findViewById(R.id.tv_question_content)).trim());
		// With hotAnswerCount 2, position 1 rebound into that same view gets its badge back.
		assertEquals(View.VISIBLE, mixed.getView(1, row, list).findViewById(R.id.hot_img).getVisibility());
		// The same pattern as on the home page: the failed offline pull must not move the page, so
		// the next pull brings the last five questions and the last-page toast.
		offline(() -> category.onPullUpToRefresh(null));
		category.onPullUpToRefresh(null);
		await(() -> items(list) == 16);
		assertEquals("已经是最后一页了", toast());
		// The first data row is the glory answer, and tapping it opens the detail of its question,
		// id 2.
		list.performItemClick(null, list.getHeaderViewsCount(), 0);
		Intent opened = shadowOf(app).getNextStartedActivity();
		assertEquals(QuestionDetailActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals(2, ((QuestionListResponse.Question) opened.getSerializableExtra("questiondetail")).id);
	}

	@Test
	public void questionShowsItsHeaderBestAnswerAndAnswersThatOpenComments() {
		// tap(0) taps the glory-answer row, so the detail shows question 2, which has one answer.
		QuestionDetailActivity detail = open(QuestionDetailActivity.class, tap(0));
		ListView answers = list(detail, R.id.pull_to_refresh);
		await(() -> items(answers) == 1);
		String shown = rows(answers);
		// The header row shows the title, asker, time, category, a reward of 0 and the best
		// answer. Below it, the answer row repeats the question title above its content.
		assertTrue(shown, shown.contains("Maven依赖冲突怎么解决？\n李四\n1小时前\n编程\n悬赏 0分\n最佳答案：用mvn"));
		assertTrue(shown, shown.contains("张三\n刚刚\nMaven依赖冲突怎么解决？\n用mvn"));
		// Tapping an answer opens its comment list, with the answer's id 3 as a long extra.
		answers.performItemClick(null, answers.getHeaderViewsCount(), 0);
		Intent opened = shadowOf(app).getNextStartedActivity();
		assertEquals(CommentListActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals(3, opened.getLongExtra("answerId", 0));
	}

	@Test
	public void answerNeedsTextAndASignedInUserAndShowsOnReturn() {
		// The controller is kept so that pause and resume can later make the detail reload its
		// answers.
		ActivityController<QuestionDetailActivity> detail = Robolectric.buildActivity(
				QuestionDetailActivity.class, tap(1)).setup();
		ListView answers = list(detail.get(), R.id.pull_to_refresh);
		await(() -> items(answers) == 3);
		detail.get().findViewById(R.id.top_right_tv).performClick();
		Intent answer = shadowOf(app).getNextStartedActivity();
		assertEquals("回答", answer.getStringExtra("title"));
		// A blank answer is rejected in the app: the toast shows and server.calls gains no entry.
		int requests = server.calls.size();
		send(answer, " ");
		assertEquals("内容不能为空", toast());
		assertEquals(requests, server.calls.size());
		// Without a sign-in, the post carries no Authorization header. ForumServer.required
		// answers 401 with 请先登录, the app shows that after 发送失败：, and the answers stay at the
		// seed's 14.
		send(answer, "试试NIO");
		await(() -> "发送失败：请先登录".equals(toast()));
		assertEquals(14, server.data.answers.size());
		signIn(2, "13800000002");
		// Opens a new send screen from the same intent. The test takes its finishing as a
		// successful post.
		await(send(answer, "试试NIO")::isFinishing);
		// Pausing and resuming the detail makes it request the answers again, now four of them.
		detail.pause().resume();
		await(() -> items(answers) == 4);
		// The new answer shows 李四, the signed-in user 2, 刚刚 for a time just past, and 0 agrees.
		assertTrue(rows(answers).contains("李四\n刚刚\nJava里如何读取文件？\n试试NIO\n0 赞"));
	}

	@Test
	public void commentAnAnswerFromItsEmptyCommentList() throws Exception {
		signIn(1, "13800000001");
		ActivityController<CommentListActivity> comments = Robolectric.buildActivity(
				CommentListActivity.class, new Intent().putExtra("answerId", 1L)).setup();
		// Answer 1 has no comments in the seed, so the list raises its empty toast.
		await(() -> "还没有评论。赶紧发表评论吧！".equals(toast()));
		comments.get().findViewById(R.id.top_right_tv).performClick();
		// The send screen is opened from the intent that the comment list's top_right_tv started.
		await(send(shadowOf(app).getNextStartedActivity(), "同意")::isFinishing);
		comments.pause().resume();
		ListView list = list(comments.get(), R.id.comment_list_pull);
		await(() -> items(list) == 1);
		assertTrue(rows(list).contains("张三\n刚刚\n同意"));
		// This comment has ago 5, which is older than the one just posted (ago 0 or below), so it
		// sorts second. The user at index 2 also loses its nickname.
		ForumServer.Comment unnamed = new ForumServer.Comment();
		unnamed.id = 10;
		unnamed.answerId = 1;
		unnamed.ago = 5;
		unnamed.userId = 3;
		unnamed.message = "我也同意";
		server.data.comments.add(unnamed);
		server.data.users.get(2).nickname = "";
		comments.pause().resume();
		await(() -> items(list) == 2);
		// Binds row 2 into row 1's view: the content changes, and the name 张三 left in that view
		// must be cleared to empty.
		View recycled = list.getAdapter().getView(list.getHeaderViewsCount() + 1,
				list.getAdapter().getView(list.getHeaderViewsCount(), null, list), list);
		assertEquals("我也同意\n", texts(recycled.findViewById(R.id.comment_list_item_content)));
		assertEquals("", texts(recycled.findViewById(R.id.comment_list_item_username)).trim());
		// The reload on resume fails offline, and its loading dialog must still be dismissed.
		offline(() -> comments.pause().resume());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void askWithAnAffordableRewardTakesItsPoints() {
		signIn(1, "13800000001");
		programming(6);
		// The category's ask button starts AskActivity; the test opens it from that intent.
		category.findViewById(R.id.top_right_tv).performClick();
		AskActivity ask = open(AskActivity.class, shadowOf(app).getNextStartedActivity());
		// An empty title is rejected in the app with a toast, before any question is sent.
		ask.findViewById(R.id.top_right_tv).performClick();
		assertEquals("请输入问题", toast());
		// Tapping the reward field leads to a popup window; await waits until Robolectric has
		// recorded it.
		ask.findViewById(R.id.ask_reward).performClick();
		await(() -> shadowOf(app).getLatestPopupWindow() != null);
		PopupWindow popup = shadowOf(app).getLatestPopupWindow();
		GridView grid = popup.getContentView().findViewById(R.id.topic_grid);
		// The grid shows five reward options.
		assertEquals(5, grid.getAdapter().getCount());
		// The window is dimmed to half alpha while the popup shows, and set back to 1 when the
		// popup closes.
		assertEquals(0.5f, ask.getWindow().getAttributes().alpha, 0);
		// Option 3 costs more than user 1 has, so clicking its view toasts 您的积分不够 and leaves the
		// popup open. Option 2, 20 points, is accepted and closes the popup.
		grid.getAdapter().getView(3, null, grid).performClick();
		assertEquals("您的积分不够", toast());
		grid.performItemClick(null, 2, 0);
		assertFalse(popup.isShowing());
		assertEquals(1f, ask.getWindow().getAttributes().alpha, 0);
		assertEquals("悬赏 20分", ((TextView) ask.findViewById(R.id.ask_reward)).getText().toString());
		((EditText) ask.findViewById(R.id.ask_title)).setText("怎么学Kotlin？");
		ask.findViewById(R.id.top_right_tv).performClick();
		await(ask::isFinishing);
		// User 1 had 30 points: after paying 20 for the reward, 10 remain. The server stores the
		// new question at index 12, after the 12 seeded ones, with reward 20 and category 1.
		assertEquals(10, server.data.users.get(0).score);
		ForumServer.Question asked = server.data.questions.get(12);
		assertEquals(20, asked.reward);
		assertEquals(1, asked.categoryId);
	}
}
