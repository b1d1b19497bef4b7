/*
 * Feeds an expandable list of cinema groups: group rows show the "parent" value of each map in
 * list_parent with an arrow that follows expansion, and child rows show the "child" value from
 * list_child. Every group gets the same children, because the child methods read list_child by
 * childPosition alone and ignore groupPosition. Both row kinds recycle convertView and keep their
 * views in holder objects stored as tags.
 */
package com.ai.wocampus.adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ai.wocampus.R;

import java.util.List;
import java.util.Map;

public class Movie_Cinema_Select_Adapter extends BaseExpandableListAdapter {

	Context mContext;
	LayoutInflater mInflater;
	List<Map<String, Object>> list_parent;
	List<Map<String, Object>> list_child;

	public Movie_Cinema_Select_Adapter(Context context,
			List<Map<String, Object>> list_parent,
			List<Map<String, Object>> list_child) {

		this.mContext = context;

		this.list_parent = list_parent;

		this.list_child = list_child;

		mInflater = LayoutInflater.from(context);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {

		// groupPosition is ignored, so the same child map comes back under every group.
		return list_child.get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {

		// Ids are plain positions, which hasStableIds still reports as stable.
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {

		ChildHolder childHolder;

		// Views are inflated and looked up only for a fresh row; a recycled row already carries
		// its ChildHolder in the tag.
		if (convertView == null) {

			childHolder = new ChildHolder();

			convertView = mInflater.inflate(
					R.layout.item_movie_cinema_select_child, null);

			childHolder.txtChildTitle = (TextView) convertView
					.findViewById(R.id.txtChildTitle);

			childHolder.imgChild = (ImageView) convertView
					.findViewById(R.id.imgChild);

			convertView.setTag(childHolder);

		} else {

			childHolder = (ChildHolder) convertView.getTag();

		}

		// toString throws if a child map lacks the "child" key.
		childHolder.txtChildTitle.setText(list_child.get(childPosition).get(
				"child").toString());

		childHolder.imgChild.setBackgroundResource(R.drawable.child_arrow);

		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {

		// Each group reports the full size of list_child.
		return list_child.size();
	}

	@Override
	public Object getGroup(int groupPosition) {

		return list_parent.get(groupPosition);
	}

	@Override
	public int getGroupCount() {

		return list_parent.size();
	}

	@Override
	public long getGroupId(int groupPosition) {

		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {

		ParentHolder parentHolder;

		if (convertView == null) {

			parentHolder = new ParentHolder();

			convertView = mInflater.inflate(
					R.layout.item_movie_cinema_select_parent, null);

			parentHolder.txtParentTitle = (TextView) convertView
					.findViewById(R.id.txtParentTitle);

			parentHolder.imgParent = (ImageView) convertView
					.findViewById(R.id.imgParent);

			convertView.setTag(parentHolder);

		} else {

			parentHolder = (ParentHolder) convertView.getTag();

		}

		// Each parent map must hold a "parent" key for the same reason.
		parentHolder.txtParentTitle.setText(list_parent.get(groupPosition).get(
				"parent").toString());

		// Expanded groups show arrow_down, collapsed ones arrow_up.
		if (isExpanded)

			parentHolder.imgParent.setBackgroundResource(R.drawable.arrow_down);

		else

			parentHolder.imgParent.setBackgroundResource(R.drawable.arrow_up);

		return convertView;
	}

	@Override
	public boolean hasStableIds() {

		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {

		return true;
	}

}
