/*
 * Renders QuestionListResponse.Question items into question_detail rows, and the from value given
 * at construction picks which parts of each row are shown. Mode 1 hides the header strip and shows
 * a solved badge. Mode 4 renders items that carry a question as answer rows and the rest as
 * question rows, marked hot by comparing answerCount with the public hotAnswerCount field. Every
 * mode other than 4 builds the full question row with a category link and an answer button, and
 * mode 3 also hides the hot marker. Questions with a reward get an inline reward icon followed by
 * the score and title, which LggsUtils.SetTextColorOrange styles.
 */
package com.dratavo.bbs.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dratavo.bbs.R;
import com.dratavo.bbs.ask.AnswerOrCommentActivity;
import com.dratavo.bbs.common.QuestionListResponse;
import com.dratavo.bbs.common.util.CacheUtils;
import com.dratavo.bbs.common.util.LggsUtils;
import com.dratavo.bbs.common.view.CircleImageView;
import com.dratavo.bbs.find.CategoryActivity;

import java.util.ArrayList;

public class QuestionDetailAdapter extends BaseAdapter {

	private ArrayList<QuestionListResponse.Question> list;
	private Context context;
	private LayoutInflater mInflater;
	private DisplayImageOptions options;
	/**
	 * Layout mode. Only the values 1, 3 and 4 are tested, and every other value takes the default
	 * question layout.
	 */
	private int from;
	/**
	 * Read only in mode 4 question rows, so the caller sets it before those rows are bound. While
	 * it stays at its default of 0, no non-negative answerCount is below it, so every such row is
	 * marked hot.
	 */
	public int hotAnswerCount;// 热门问题的回答数

	public QuestionDetailAdapter(Context context,
			ArrayList<QuestionListResponse.Question> List, int from) {
		this.context = context;
		this.list = List;
		this.from = from;
		options = LggsUtils.inImageLoaderOptions();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as the item id.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A new row is inflated and its views are cached in a ViewHolder only when there is no
		// recycled view; otherwise the holder is read back from the tag.
		if (convertView == null) {
			mInflater = LayoutInflater.from(context);
			convertView = mInflater.inflate(R.layout.question_detail, null);
			holder = new ViewHolder();
			holder.rl_category_top = convertView
					.findViewById(R.id.rl_category_top);
			holder.rl_category_top_like_num = (TextView) convertView
					.findViewById(R.id.rl_category_top_like_num);
			holder.tv_question_or_answer = (TextView) convertView
					.findViewById(R.id.tv_question_or_answer);
			holder.tv_answer_content = (TextView) convertView
					.findViewById(R.id.tv_answer_content);
			holder.ll_home_hot = (LinearLayout) convertView
					.findViewById(R.id.ll_home_hot);
			holder.tv_question_score = (TextView) convertView
					.findViewById(R.id.tv_question_score);
			holder.question_sum = (TextView) convertView
					.findViewById(R.id.question_sum);
			holder.tv_question_topline = (TextView) convertView
					.findViewById(R.id.tv_question_topline);
			holder.img_question_icon = (CircleImageView) convertView
					.findViewById(R.id.img_question_icon);
			holder.tv_question_username = (TextView) convertView
					.findViewById(R.id.tv_question_username);
			holder.tv_question_time = (TextView) convertView
					.findViewById(R.id.tv_question_time);
			holder.tv_question_content = (TextView) convertView
					.findViewById(R.id.tv_question_content);
			holder.img_question_listedit = (ImageView) convertView
					.findViewById(R.id.img_question_listedit);
			holder.tv_tagname = (TextView) convertView
					.findViewById(R.id.tv_tagname);
			holder.ll_question_tag = (LinearLayout) convertView
					.findViewById(R.id.ll_question_tag);
			holder.tv_question_toanswer = (TextView) convertView
					.findViewById(R.id.tv_question_toanswer);
			holder.bottomll_fqu = (LinearLayout) convertView
					.findViewById(R.id.bottomll_fqu);
			holder.question_sum2 = (TextView) convertView
					.findViewById(R.id.question_sum2);
			holder.hot_img = (ImageView) convertView
					.findViewById(R.id.hot_img);
			holder.img_solve_icon=(ImageView) convertView
					.findViewById(R.id.img_solve_icon);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Builds the text passed to SetTextColorOrange as the reward score, a space, then the
		// title. For rewardScore 20 and title "Foo" it becomes "20 Foo".
		String questioncontent = "";
		if (list.get(position).rewardScore != 0) {
			// The HTML below carries the integer id of R.drawable.icon_reward as its src, so this
			// parses that id back and loads the drawable. Bounds are set to the intrinsic size
			// because a Drawable with no bounds draws at zero size.
			Html.ImageGetter imgGetter = new Html.ImageGetter() {
				@Override
				public Drawable getDrawable(String source) {
					Drawable drawable = null;
					int id = Integer.parseInt(source);
					drawable = context.getResources().getDrawable(id);
					drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
							drawable.getIntrinsicHeight());
					return drawable;
				}
			};
			// setText leaves only the icon in the view, and the score and title are appended after
			// it later so the icon stays first. Rows with no reward instead get setText with the
			// plain title, which replaces anything left over from a recycled row.
			holder.tv_question_content.setText(Html.fromHtml(
					"<img src='" + R.drawable.icon_reward + "'/>", imgGetter, null));
			questioncontent += list.get(position).rewardScore + " ";
		}
		// In mode 1 the solved badge is shown only when the status description equals the literal
		// "已解决". Control then carries on into the default layout below, because 1 is not 4.
		if (from == 1) {
			holder.ll_home_hot.setVisibility(View.GONE);
			holder.tv_question_topline.setVisibility(View.GONE);
			if (list.get(position).status.description.equals("已解决")) {
				holder.img_solve_icon.setVisibility(View.VISIBLE);
			} else {
				holder.img_solve_icon.setVisibility(View.GONE);
			}
		}else {
			holder.ll_home_hot.setVisibility(View.VISIBLE);
			holder.tv_question_topline.setVisibility(View.VISIBLE);
		}
		// Mode 4 hides the bottom action bar and the edit icon on both kinds of row.
		if (from == 4) {
			holder.bottomll_fqu.setVisibility(View.GONE);
			holder.img_question_listedit.setVisibility(View.GONE);
			// A non-null question marks the item as an answer. The row then shows the answerer,
			// the agree count formatted by caculateLikeNum, the answer time and the excerpt, and
			// hides the hot header.
			if (list.get(position).question != null) {
				holder.ll_home_hot.setVisibility(View.GONE);
				holder.rl_category_top.setVisibility(View.VISIBLE);
				holder.question_sum2.setVisibility(View.INVISIBLE);
				holder.rl_category_top_like_num.setText(LggsUtils
						.caculateLikeNum(list.get(position).agreeCount) + " 赞");
				ImageLoader.getInstance().displayImage(
						list.get(position).answerBy.avatar,
						holder.img_question_icon, options);
				// When the user has no nickname, the mobile phone number is shown in its place.
				if (list.get(position).answerBy.nickname == null) {
					holder.tv_question_username
							.setText(list.get(position).answerBy.mobilePhone);
				} else {
					holder.tv_question_username
							.setText(list.get(position).answerBy.nickname);
				}
				holder.tv_question_or_answer.setText("回答了");
				holder.tv_question_time.setText(LggsUtils.caculateTime(
						list.get(position).answerTime,
						LggsUtils.getCurrentTime(), null));
				holder.tv_answer_content.setVisibility(View.VISIBLE);
				holder.tv_answer_content.setText(list.get(position).excerpt);
			} else {
				holder.tv_question_or_answer.setText("提问了");
				holder.ll_home_hot.setVisibility(View.VISIBLE);
				holder.rl_category_top.setVisibility(View.GONE);
				holder.tv_answer_content.setVisibility(View.GONE);
				holder.hot_img.setBackgroundResource(R.drawable.list_hot);
				holder.tv_question_score.setText("热门提问");
				holder.question_sum.setText(LggsUtils
						.caculateLikeNum(list.get(position).answerCount)
						+ "人回答");

				// Hot threshold. With hotAnswerCount 5, an answerCount of 3 hides the hot marker
				// and header and puts "3人回答" in question_sum2, and an answerCount of 0 puts "待回答"
				// there instead. An answerCount of 5 or more shows the marker and header and
				// leaves question_sum2 invisible.
				if (list.get(position).answerCount < hotAnswerCount) {
					holder.hot_img.setVisibility(View.GONE);
					holder.tv_question_score.setVisibility(View.GONE);
					if (list.get(position).answerCount == 0) {
						holder.question_sum2.setText("待回答");
					} else {
						holder.question_sum2
								.setText(LggsUtils
										.caculateLikeNum(list.get(position).answerCount)
										+ "人回答");
					}
					holder.question_sum2.setVisibility(View.VISIBLE);
					holder.ll_home_hot.setVisibility(View.GONE);
					holder.tv_question_topline.setVisibility(View.GONE);
				} else {
					holder.hot_img.setVisibility(View.VISIBLE);
					holder.tv_question_score.setVisibility(View.VISIBLE);
					holder.question_sum2.setVisibility(View.INVISIBLE);
					holder.ll_home_hot.setVisibility(View.VISIBLE);
					holder.tv_question_topline.setVisibility(View.VISIBLE);
				}

				ImageLoader.getInstance().displayImage(
						list.get(position).askBy.avatar,
						holder.img_question_icon, options);
				if (list.get(position).askBy.nickname == null) {
					holder.tv_question_username
							.setText(list.get(position).askBy.mobilePhone);
				} else {
					holder.tv_question_username
							.setText(list.get(position).askBy.nickname);
				}

				holder.tv_question_time.setText(LggsUtils.caculateTime(
						list.get(position).askTime,
						LggsUtils.getCurrentTime(), null));
				questioncontent += list.get(position).title;
				// Same reward handling as the default layout: a plain title, or the styled score
				// and title appended after the reward icon.
				if (list.get(position).rewardScore == 0) {
					holder.tv_question_content.setText(list.get(position).title);
				} else {
					holder.tv_question_content.append(LggsUtils.SetTextColorOrange(
							context, questioncontent, list.get(position).rewardScore
									+ ""));
				}
			}
		} else {
			// Default question layout, used for every mode except 4, including 1 and 3.
			holder.bottomll_fqu.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(
					list.get(position).askBy.avatar, holder.img_question_icon,
					options);
			if (list.get(position).askBy.nickname == null) {
				holder.tv_question_username
						.setText(list.get(position).askBy.mobilePhone);
			} else if (list.get(position).askBy.nickname.length() > 7) {
				holder.tv_question_username.setText(list.get(position).askBy.nickname
						.substring(0, 7)+"...");
			} else {
				holder.tv_question_username
						.setText(list.get(position).askBy.nickname);
			}

			holder.tv_question_time.setText(LggsUtils.caculateTime(
					list.get(position).askTime, LggsUtils.getCurrentTime(),
					null));
			questioncontent += list.get(position).title;
			// The edit icon appears only when the asker's id equals the user name that CacheUtils
			// returns for this context.
			if (list.get(position).askBy.id.equals(CacheUtils
					.getUserName(context))) {
				holder.img_question_listedit.setVisibility(View.VISIBLE);
			} else {
				holder.img_question_listedit.setVisibility(View.GONE);
			}

			// Unlike mode 4, this branch prints the raw answerCount without passing it through
			// caculateLikeNum.
			if (list.get(position).answerCount == 0) {
				holder.question_sum.setText("待回答");
			} else {
				holder.question_sum.setText(list.get(position).answerCount
						+ "人回答");
			}

			// Mode 3 sets the credit image and the score text, then hides both of them along with
			// the header strip.
			if (from == 3) {
				holder.hot_img.setBackgroundResource(R.drawable.list_credit);
				holder.tv_question_score.setText(list.get(position).rewardScore
						+ "分");
				holder.hot_img.setVisibility(View.GONE);
				holder.tv_question_score.setVisibility(View.GONE);	
				holder.ll_home_hot.setVisibility(View.GONE);
				holder.tv_question_topline.setVisibility(View.GONE);
			} else if (position == 0) {
				holder.hot_img.setBackgroundResource(R.drawable.list_hot);
				holder.tv_question_score.setText("热门提问");
				holder.hot_img.setVisibility(View.VISIBLE);
				holder.tv_question_score.setVisibility(View.VISIBLE);
			} else {
				holder.hot_img.setVisibility(View.GONE);
				holder.tv_question_score.setVisibility(View.GONE);
			}
			holder.tv_tagname.setText(list.get(position).category.name);

			if (list.get(position).rewardScore == 0) {
				holder.tv_question_content.setText(list.get(position).title);
			} else {
				holder.tv_question_content.append(LggsUtils.SetTextColorOrange(
						context, questioncontent, list.get(position).rewardScore
								+ ""));
			}
			// The listeners are set again on every bind, and the final position is captured, so a
			// recycled row opens the item it currently shows. The "catagoryId" and "catagoryName"
			// keys must match what CategoryActivity reads.
			holder.ll_question_tag.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Bundle bundle = new Bundle();
					bundle.putLong("catagoryId",
							list.get(position).category.id);
					bundle.putString("catagoryName",
							list.get(position).category.name);
					LggsUtils.StartIntent(context, CategoryActivity.class,
							bundle);
				}
			});
			// Opens AnswerOrCommentActivity with a fixed title extra and this question's id.
			holder.tv_question_toanswer.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent it = new Intent(context, AnswerOrCommentActivity.class);
					it.putExtra("title", "回答");
					it.putExtra("questionId", list.get(position).id);
					context.startActivity(it);
				}
			});
		}
		return convertView;
	}

	public final class ViewHolder {
		public CircleImageView img_question_icon;
		public TextView tv_question_score;
		public TextView question_sum;
		public TextView question_sum2;
		public ImageView img_question_listedit;
		public TextView tv_question_time;
		public TextView tv_tagname;
		public TextView tv_question_topline;
		public LinearLayout ll_question_tag;
		public TextView tv_question_toanswer;
		public LinearLayout ll_home_hot;
		public TextView tv_question_content;
		public TextView tv_question_or_answer;
		public TextView tv_answer_content;
		public TextView rl_category_top_like_num;
		public TextView tv_question_username;
		public View rl_category_top;
		public LinearLayout bottomll_fqu;
		public ImageView hot_img;
		public ImageView img_solve_icon;
	}

}
