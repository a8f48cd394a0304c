/*
 * Renders QuestionListResponse.Question items into the same question_detail rows that
 * QuestionDetailAdapter uses, but with one fixed question layout. Each row shows the asker, the
 * ask time, the answer count and the category, plus a solved badge when the status description
 * matches. Only position 0 is marked hot, and the header strip and the secondary count are always
 * hidden. Reward questions get an inline reward icon followed by the score and title styled by
 * LggsUtils.SetTextColorOrange. The category tag and the answer button start their activities with
 * extras taken from the bound item.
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

public class TheNewQuestionAdapter extends BaseAdapter {

	private ArrayList<QuestionListResponse.Question> list;
	private Context context;
	private DisplayImageOptions options;
	private LayoutInflater mInflater;
	public int hotAnswerCount;// 热门问题的回答数
	
	public TheNewQuestionAdapter(Context context,
			ArrayList<QuestionListResponse.Question> List) {
		this.context = context;
		this.list = List;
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
		// Hidden on every bind, since this adapter never shows the secondary count.
		holder.question_sum2.setVisibility(View.GONE);
		
		// Collects the reward score, a space and the title for SetTextColorOrange. Score 20 with
		// title "Foo" gives "20 Foo".
		String questioncontent = "";
		if (list.get(position).rewardScore != 0) {// 有悬赏
			// Turns the src attribute back into a resource id, because the HTML below embeds the
			// integer id of R.drawable.icon_reward. The bounds must be set or the drawable has
			// zero size.
			Html.ImageGetter imgGetter = new Html.ImageGetter() {                
                @Override
                public Drawable getDrawable(String source) {
                    Drawable drawable = null;          
                    int id = Integer.parseInt(source);
                    drawable = context.getResources().getDrawable(id); 
                    drawable.setBounds(0, 0,drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());  
                    return drawable;
                }  
            }; 
            // setText leaves only the icon in the view, and the title is appended after it below
            // so the icon stays first.
            holder.tv_question_content.setText(Html.fromHtml("<img src='" + R.drawable.icon_reward + "'/>",imgGetter, null));
            questioncontent += list.get(position).rewardScore + " ";
		}
		holder.ll_home_hot.setVisibility(View.GONE);
		holder.tv_question_topline.setVisibility(View.GONE);

		// The solved badge is shown only when the status description equals the literal "已解决", and
		// it is hidden otherwise so a recycled row drops a stale badge.
		if(list.get(position).status.description.equals("已解决")){
			holder.img_solve_icon.setVisibility(View.VISIBLE);
		}else{
			holder.img_solve_icon.setVisibility(View.GONE);
		}
		holder.bottomll_fqu.setVisibility(View.VISIBLE);
		ImageLoader.getInstance().displayImage(
				list.get(position).askBy.avatar, holder.img_question_icon,
				options);
		// When there is no nickname the phone number is shown instead, and nicknames over 7
		// characters are cut, so "abcdefghij" becomes "abcdefg...".
		if (list.get(position).askBy.nickname == null) {
			holder.tv_question_username.setText(list.get(position).askBy.mobilePhone);
		} else if (list.get(position).askBy.nickname.length() > 7) {
			holder.tv_question_username.setText(list.get(position).askBy.nickname
					.substring(0, 7)+"...");
		} else {
			holder.tv_question_username.setText(list.get(position).askBy.nickname);
		}
		
		holder.tv_question_time.setText(LggsUtils.caculateTime(list.get(position).askTime, LggsUtils.getCurrentTime(),null));
		questioncontent += list.get(position).title;
		// The edit icon appears only for questions whose asker id equals the user name that
		// CacheUtils returns.
		if (list.get(position).askBy.id.equals(CacheUtils
				.getUserName(context))) {
			holder.img_question_listedit.setVisibility(View.VISIBLE);
		} else {
			holder.img_question_listedit.setVisibility(View.GONE);
		}

		// A count of 0 shows "待回答", and any other count is printed raw, for example "3人回答".
		if (list.get(position).answerCount == 0) {
			holder.question_sum.setText("待回答");
		} else {
			holder.question_sum.setText(list.get(position).answerCount
					+ "人回答");
		}

			// Only the first row gets the hot marker, and every other row hides both the marker
			// image and its label.
			if (position == 0) {
				holder.hot_img.setBackgroundResource(R.drawable.list_hot);
				holder.tv_question_score.setText("热门提问");		
				holder.hot_img.setVisibility(View.VISIBLE);
				holder.tv_question_score.setVisibility(View.VISIBLE);
			} else {
				holder.hot_img.setVisibility(View.GONE);
				holder.tv_question_score.setVisibility(View.GONE);
			}
		holder.tv_tagname.setText(list.get(position).category.name);
		
		// Rows with no reward get setText with the plain title, which replaces text left from a
		// recycled row. Rows with a reward append the styled score and title after the icon.
		if (list.get(position).rewardScore == 0) {
			holder.tv_question_content.setText(list.get(position).title);
		} else {
			holder.tv_question_content.append(LggsUtils.SetTextColorOrange(
					context, questioncontent, list.get(position).rewardScore
							+ ""));
		}
		// The listeners are set again on every bind, and the final position is captured, so clicks
		// act on the item the row currently shows. The "catagoryId" and "catagoryName" keys must
		// match what CategoryActivity reads.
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
