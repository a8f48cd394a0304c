/*
 * Binds each FindCategoryResponse in the adapter's data to a findindex_item row that shows the
 * item's icon, its name and, when it has one, its description. A recycled row is found again
 * through the ViewHolder stored in its tag. The image display options are built once in the
 * constructor and shared by every row's image load.
 */
package com.dratavo.bbs.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dratavo.bbs.R;
import com.dratavo.bbs.common.util.LggsUtils;
import com.dratavo.bbs.find.FindCategoryResponse;

import java.util.List;

import org.apache.http.util.TextUtils;

public class FindIndexAdapter extends MyBaseAdapter<FindCategoryResponse> {
	
	/**
	 * Built once per adapter by LggsUtils.inImageLoaderOptions and passed to every displayImage
	 * call.
	 */
	private DisplayImageOptions options;
	
	public FindIndexAdapter(Context context,List<FindCategoryResponse> data) {
		super(context, data);
		options=LggsUtils.inImageLoaderOptions();
	}

	@Override
	public View getConvertView(int position, View convertView,
			LayoutInflater inflater, ViewGroup root) {
		Log.e("Tag","FindIndexAdapter=="+this.getCount());
		ViewHolder holder = null;
		// Rows are inflated only when the list has no recycled view to offer, and the holder is
		// kept in the view's tag so the findViewById lookups run once per row view.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.findindex_item, null);
			holder = new ViewHolder();
			holder.find_icon=(ImageView) convertView.findViewById(R.id.find_icon);
			holder.find_title=(TextView) convertView.findViewById(R.id.find_title);
			holder.find_describe=(TextView) convertView.findViewById(R.id.find_describe);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The icon and title are set on every call, because a recycled row still shows the
		// previous item's values until they are overwritten.
		ImageLoader.getInstance().displayImage(getItem(position).icon, holder.find_icon, options);
		holder.find_title.setText(getItem(position).name);
		// TextUtils.isEmpty is true for null or a zero-length description; in that case the
		// description view is hidden rather than left blank, and shown again for the next one.
		if(TextUtils.isEmpty(getItem(position).description)){
			holder.find_describe.setVisibility(View.GONE);
		}else{
			holder.find_describe.setVisibility(View.VISIBLE);
			holder.find_describe.setText(getItem(position).description);
		}
		return convertView;
	}

	class ViewHolder {
		public ImageView find_icon;
		public TextView find_title;
		public TextView find_describe;
	}
}
