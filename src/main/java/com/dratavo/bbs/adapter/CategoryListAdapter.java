/*
 * Binds a list of feed items to rows of the question_detail layout, showing each item either as an
 * answer to a question or as a question on its own. getView recycles rows through a ViewHolder
 * kept as the view tag and resets the visibilities that both kinds of row change. It then takes
 * the answer branch when the item has a nested question, and the question branch otherwise. A
 * reward score is drawn as an inline icon followed by the score and title. Question rows show
 * either a hot badge or a plain answer count, depending on how their answer count compares with
 * hotAnswerCount.
 */
package com.dratavo.bbs.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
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
import com.dratavo.bbs.common.QuestionListResponse;
import com.dratavo.bbs.common.util.LggsUtils;
import com.dratavo.bbs.common.view.CircleImageView;

import java.util.ArrayList;

public class CategoryListAdapter extends BaseAdapter {

	/**
	 * Image loading options built once in the constructor and reused for every avatar.
	 */
	private DisplayImageOptions options;

	/**
	 * Answer count at or above which a question row shows the hot badge. It stays 0 unless the
	 * caller sets it, and since no count is below 0, every question row then takes the hot layout;
	 * with 5, a question with 3 answers shows only its count.
	 */
	public int hotAnswerCount;

	/**
	 * Holds the child views of one row, looked up once when the row is inflated, so a recycled row
	 * skips the findViewById calls.
	 */
	public final class ViewHolder {
		public View rl_category_top;
		public TextView rl_category_top_like_num;

		public TextView tv_question_or_answer;
		public TextView tv_answer_content;
		
		public LinearLayout ll_home_hot;
		public TextView tv_question_score;
		public TextView question_sum;
		public TextView tv_question_topline;
		
		
		public CircleImageView img_question_icon;
		public TextView tv_question_username;
		public TextView tv_question_time;
		public TextView tv_question_content;
		public ImageView img_question_listedit;

		public TextView tv_tagname;
		public LinearLayout ll_question_tag;
		
		public TextView tv_question_toanswer;
		public LinearLayout bottomll_fqu;
		public TextView question_sum2;
		
		public ImageView hot_img;
		public ImageView img_solve_icon;

	}

	// 上下文
	private Context context;

	private LayoutInflater mInflater;

	// 存储数据
	private ArrayList<QuestionListResponse.Question> list;

	/**
	 * Keeps the caller's list itself, so every count and lookup reads its current contents.
	 */
	public CategoryListAdapter(Context context, ArrayList<QuestionListResponse.Question> list) {
		this.context = context;
		this.list = list;
		this.options = LggsUtils.inImageLoaderOptions();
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
		// The position doubles as the id, so an item's id changes when items before it are added
		// or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A new row is inflated only when there is no view to reuse; the holder is attached as its
		// tag so the else branch can get it back.
		if (convertView == null) {
			mInflater = LayoutInflater.from(context);
			convertView = mInflater.inflate(R.layout.question_detail, null);
			holder = new ViewHolder();

			holder.rl_category_top = convertView.findViewById(R.id.rl_category_top);
			holder.rl_category_top_like_num = (TextView) convertView
					.findViewById(R.id.rl_category_top_like_num);
			
			holder.tv_question_or_answer = (TextView) convertView.findViewById(R.id.tv_question_or_answer);
			holder.tv_answer_content = (TextView) convertView.findViewById(R.id.tv_answer_content);
			
			holder.ll_home_hot = (LinearLayout) convertView.findViewById(R.id.ll_home_hot);
			holder.tv_question_score = (TextView) convertView.findViewById(R.id.tv_question_score);
			holder.question_sum = (TextView) convertView.findViewById(R.id.question_sum);
			holder.tv_question_topline = (TextView) convertView.findViewById(R.id.tv_question_topline);
			
			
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
			
			holder.tv_tagname = (TextView) convertView.findViewById(R.id.tv_tagname);
			holder.ll_question_tag = (LinearLayout) convertView.findViewById(R.id.ll_question_tag);
			holder.tv_question_toanswer = (TextView) convertView.findViewById(R.id.tv_question_toanswer);
			
			holder.bottomll_fqu = (LinearLayout) convertView.findViewById(R.id.bottomll_fqu);
			holder.question_sum2 = (TextView) convertView.findViewById(R.id.question_sum2);
			holder.hot_img = (ImageView) convertView.findViewById(R.id.hot_img);
			
			holder.img_solve_icon = (ImageView) convertView.findViewById(R.id.img_solve_icon);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Collects the reward score and the title, which are coloured and appended after the
		// reward icon.
		String questioncontent = "";
		final Html.ImageGetter imageGetter;

		// Recycled rows keep whatever visibilities the last item left, so the shared defaults are
		// restored before either branch changes them.
		holder.ll_home_hot.setVisibility(View.VISIBLE);
		holder.tv_question_topline.setVisibility(View.VISIBLE);
		holder.bottomll_fqu.setVisibility(View.GONE);
		holder.img_question_listedit.setVisibility(View.GONE);
		
		// An item with a nested question is an answer: the row shows the answerer, the agree
		// count, the excerpt and the parent question's title on one line.
		if (this.list.get(position).question != null) {

			if (this.list.get(position).question.rewardScore != 0) {
				// The HTML img source is the drawable resource id written as text; the getter
				// parses it back with Integer.parseInt and returns that drawable at its intrinsic
				// size.
				imageGetter = new Html.ImageGetter() {
					public Drawable getDrawable(String source) {
						Drawable drawable = null;
						int id = Integer.parseInt(source);
						drawable = context.getResources().getDrawable(id);
						drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
								drawable.getIntrinsicHeight());
						return drawable;
					}
				};
				// This setText replaces the recycled row's text with the icon, and the title is
				// appended further down, so it must run before that append.
				holder.tv_question_content.setText(Html.fromHtml("<img src='" + R.drawable.icon_reward + "'/>", imageGetter, null));
				// With a score of 20 and the title Q, questioncontent becomes "20 Q".
				questioncontent += this.list.get(position).question.rewardScore + " ";
			}
			// 判断是否已解决
			if (this.list.get(position).question.status.description.equals("已解决")) {
				holder.img_solve_icon.setVisibility(View.VISIBLE);
			} else {
				holder.img_solve_icon.setVisibility(View.GONE);
			}
			
			holder.tv_question_content.setMaxLines(1);
			holder.tv_question_content.setEllipsize(TextUtils.TruncateAt.END);
			
			holder.ll_home_hot.setVisibility(View.GONE);
			holder.rl_category_top.setVisibility(View.VISIBLE);
			holder.question_sum2.setVisibility(View.INVISIBLE);

			holder.rl_category_top_like_num.setText(LggsUtils
					.caculateLikeNum(this.list.get(position).agreeCount) + " 赞");

			ImageLoader.getInstance().displayImage(this.list.get(position).answerBy.avatar,
					holder.img_question_icon, this.options);
			
			// Falls back to the phone number when there is no nickname.
			if (this.list.get(position).answerBy.nickname == null) {
				holder.tv_question_username.setText(this.list.get(position).answerBy.mobilePhone);
			} else {
				holder.tv_question_username.setText(this.list.get(position).answerBy.nickname);
			}
			
			holder.tv_question_or_answer.setText("回答了");
			holder.question_sum2.setVisibility(View.GONE);
			
			// The time is worked out from the answer time and the current time, with null as the
			// third argument.
			holder.tv_question_time.setText(LggsUtils.caculateTime(this.list.get(position).answerTime,
					LggsUtils.getCurrentTime(), null));
			
			holder.tv_answer_content.setVisibility(View.VISIBLE);
			holder.tv_answer_content.setText(this.list.get(position).excerpt);
			
			questioncontent += this.list.get(position).question.title;
			// Without a reward the title replaces the content outright. With one, the combined
			// score-and-title text and the score string go to SetTextColorOrange, and the result
			// follows the icon.
			if (this.list.get(position).question.rewardScore == 0) {
				holder.tv_question_content.setText(this.list.get(position).question.title);
			} else {
				holder.tv_question_content.append(LggsUtils.SetTextColorOrange(context,
						questioncontent, this.list.get(position).question.rewardScore + ""));
			}
		} else {

			// Otherwise the item is itself a question: the row shows the asker, up to three lines
			// of title, and either the hot badge or an answer count.
			if (this.list.get(position).rewardScore != 0) {
				imageGetter = new Html.ImageGetter() {
					public Drawable getDrawable(String source) {
						Drawable drawable = null;
						int id = Integer.parseInt(source);
						drawable = context.getResources().getDrawable(id);
						drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
								drawable.getIntrinsicHeight());
						return drawable;
					}
				};
				holder.tv_question_content.setText(Html.fromHtml("<img src='" + R.drawable.icon_reward + "'/>", imageGetter, null));

				questioncontent += this.list.get(position).rewardScore + " ";
			}
			// 判断是否已解决
			if (this.list.get(position).status.description.equals("已解决")) {
				holder.img_solve_icon.setVisibility(View.VISIBLE);
			} else {
				holder.img_solve_icon.setVisibility(View.GONE);
			}

			holder.tv_question_content.setMaxLines(3);
			holder.tv_question_content.setEllipsize(TextUtils.TruncateAt.END);
			
			holder.tv_question_or_answer.setText("提问了");
			holder.ll_home_hot.setVisibility(View.VISIBLE);
			holder.rl_category_top.setVisibility(View.GONE);
			holder.tv_answer_content.setVisibility(View.GONE);
			
			holder.hot_img.setBackgroundResource(R.drawable.list_hot);
			holder.tv_question_score.setText("热门提问");
			holder.question_sum.setText(LggsUtils.caculateLikeNum(this.list.get(position).answerCount)+"人回答");
			

			// Below the threshold, the badge and top line are hidden and question_sum2 shows the
			// count instead, or the waiting text when there are no answers yet. With
			// hotAnswerCount 5, a count of 0 gives the waiting text and a count of 3 gives the
			// formatted 3.
			if (this.list.get(position).answerCount < hotAnswerCount) {
				holder.hot_img.setVisibility(View.GONE);
				holder.tv_question_score.setVisibility(View.GONE);
				
				if (this.list.get(position).answerCount == 0) {
					holder.question_sum2.setText("待回答");
				}else {
					holder.question_sum2.setText(LggsUtils.caculateLikeNum(this.list.get(position).answerCount)+"人回答");
				}
				holder.question_sum2.setVisibility(View.VISIBLE);
				holder.ll_home_hot.setVisibility(View.GONE);
				holder.tv_question_topline.setVisibility(View.GONE);
				
			} else {
				// At or above the threshold, the badge layout shows and question_sum2 is hidden,
				// leaving question_sum to carry the count set above.
				holder.hot_img.setVisibility(View.VISIBLE);
				holder.tv_question_score.setVisibility(View.VISIBLE);
				holder.question_sum2.setVisibility(View.GONE);
				holder.ll_home_hot.setVisibility(View.VISIBLE);
				holder.tv_question_topline.setVisibility(View.VISIBLE);
			}

			ImageLoader.getInstance().displayImage(this.list.get(position).askBy.avatar,
					holder.img_question_icon, this.options);
			// As for answers, the phone number stands in for a missing nickname.
			if (this.list.get(position).askBy.nickname == null) {
				holder.tv_question_username.setText(this.list.get(position).askBy.mobilePhone);
			} else {
				holder.tv_question_username.setText(this.list.get(position).askBy.nickname);
			}
			holder.tv_question_time
					.setText(LggsUtils.caculateTime(this.list.get(position).askTime,
									LggsUtils.getCurrentTime(), null));
			questioncontent += this.list.get(position).title;
			
			// Same reward handling as the answer branch, using the question's own score and title.
			if (this.list.get(position).rewardScore == 0) {
				holder.tv_question_content.setText(this.list.get(position).title);
			} else {
				holder.tv_question_content.append(LggsUtils.SetTextColorOrange(context,
						questioncontent, this.list.get(position).rewardScore + ""));
			}
		}

		return convertView;
	}

}
