/*
 * List adapter for answers. Each row shows the answerer's avatar and nickname, how long ago the
 * answer was posted, the question title when there is one, the excerpt and the like count. Rows
 * are recycled through a ViewHolder stored in the row's tag. The item list and inflater come from
 * MyBaseAdapter.
 */
package com.dratavo.bbs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dratavo.bbs.R;
import com.dratavo.bbs.ask.AnswerListResponse;
import com.dratavo.bbs.common.util.LggsUtils;
import com.dratavo.bbs.common.view.CircleImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 回答列表：回答者头像、昵称、时间，所答的问题，摘要和赞数
 */
public class MyAnswerAdapter extends MyBaseAdapter<AnswerListResponse.Content> {

	/**
	 * The options are built once per adapter and shared by every row's image load.
	 */
	private DisplayImageOptions options;

	public MyAnswerAdapter(Context context, ArrayList<AnswerListResponse.Content> list) {
		super(context, list);
		options = LggsUtils.inImageLoaderOptions();
	}

	/**
	 * Holds the row's views so a recycled row skips its findViewById lookups.
	 */
	class ViewHolder {
		CircleImageView answer_item_avatar;
		TextView answer_item_username;
		TextView answer_item_time;
		TextView answer_item_title;
		TextView answer_item_excerpt;
		TextView answer_item_like;
	}

	@Override
	public View getConvertView(int position, View convertView, LayoutInflater inflater,
			ViewGroup parent) {
		ViewHolder holder;
		// A row is inflated only when the list has no recycled view to hand back. Otherwise the
		// holder is read from the tag set below.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.answer_item, null);
			holder = new ViewHolder();
			holder.answer_item_avatar = (CircleImageView) convertView.findViewById(R.id.answer_item_avatar);
			holder.answer_item_username = (TextView) convertView.findViewById(R.id.answer_item_username);
			holder.answer_item_time = (TextView) convertView.findViewById(R.id.answer_item_time);
			holder.answer_item_title = (TextView) convertView.findViewById(R.id.answer_item_title);
			holder.answer_item_excerpt = (TextView) convertView.findViewById(R.id.answer_item_excerpt);
			holder.answer_item_like = (TextView) convertView.findViewById(R.id.answer_item_like);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		AnswerListResponse.Content answer = getItem(position);
		// answerBy is dereferenced without a check, so every answer in the list must carry its
		// author.
		ImageLoader.getInstance().displayImage(answer.answerBy.avatar, holder.answer_item_avatar, options);
		holder.answer_item_username.setText(answer.answerBy.nickname);
		holder.answer_item_time.setText(LggsUtils.caculateTime(answer.answerTime,
				LggsUtils.getCurrentTime(), null));
		// Visibility is set in both branches because a recycled row may have had its title hidden
		// by an earlier item.
		if (answer.question != null) {
			holder.answer_item_title.setVisibility(View.VISIBLE);
			holder.answer_item_title.setText(answer.question.title);
		} else {
			holder.answer_item_title.setVisibility(View.GONE);
		}
		holder.answer_item_excerpt.setText(answer.excerpt);
		// Counts under 10000 show as they are. For example, 12345 becomes "1.2万 赞".
		holder.answer_item_like.setText(LggsUtils.caculateLikeNum(answer.agreeCount) + " 赞");
		return convertView;
	}
}
