/*
 * Shows the comment items of a CommentResponse as rows of layout_comment_list_item, using a
 * ViewHolder tag so recycled rows skip view lookups. Each row gets the commenter's nickname and
 * avatar, a time relative to now, and the message.
 */
package com.dratavo.bbs.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dratavo.bbs.R;
import com.dratavo.bbs.ask.CommentResponse;
import com.dratavo.bbs.common.util.LggsUtils;
import com.dratavo.bbs.common.view.CircleImageView;

import java.util.List;

public class CommentsAdapter extends MyBaseAdapter<CommentResponse.Content> {

	private DisplayImageOptions options;
	
	/**
	 * Image options are created once here and shared by every avatar load in this adapter.
	 */
	public CommentsAdapter(Context context, List<CommentResponse.Content> listData) {
		super(context, listData);
		options = LggsUtils.inImageLoaderOptions();
	}

	class ViewHolder {
		CircleImageView comment_list_item_avatar;
		TextView comment_list_item_username;
		TextView comment_list_item_time;
		TextView comment_list_item_content;
	}

	@Override
	public View getConvertView(int position, View convertView,
			LayoutInflater inflater, ViewGroup parent) {
		ViewHolder viewHolder;
		// Only a missing convertView triggers inflation and view lookup; reused rows take the
		// holder stored in their tag.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.layout_comment_list_item, null);
			viewHolder.comment_list_item_avatar = (CircleImageView) convertView.findViewById(R.id.comment_list_item_avatar);
			viewHolder.comment_list_item_username = (TextView) convertView.findViewById(R.id.comment_list_item_username);
			viewHolder.comment_list_item_time = (TextView) convertView.findViewById(R.id.comment_list_item_time);
			viewHolder.comment_list_item_content = (TextView) convertView.findViewById(R.id.comment_list_item_content);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		// The item comes typed from the base adapter's getItem.
		CommentResponse.Content comment = getItem(position);

		// When commentBy is null, or its nickname or avatar is empty, the name is left blank and
		// the avatar shows the empty image, not what a recycled row showed before.
		viewHolder.comment_list_item_username.setText("");
		ImageLoader.getInstance().displayImage(null, viewHolder.comment_list_item_avatar, options);
		if (comment.commentBy != null) {
			if (!TextUtils.isEmpty(comment.commentBy.nickname)) {
				viewHolder.comment_list_item_username.setText(comment.commentBy.nickname);
			}
			if (!TextUtils.isEmpty(comment.commentBy.avatar)) {
				ImageLoader.getInstance().displayImage(comment.commentBy.avatar, viewHolder.comment_list_item_avatar, options);
			}
		}
		// The relative time comes from commentTime and the current time, with null as the third
		// argument.
		viewHolder.comment_list_item_time.setText(LggsUtils.caculateTime(comment.commentTime, LggsUtils.getCurrentTime(), null));
		viewHolder.comment_list_item_content.setText(comment.message);
		return convertView;
	}



}
