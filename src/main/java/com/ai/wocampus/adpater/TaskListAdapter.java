/*
 * Binds a list of TaskInfo to recycled row views. getView inflates item_wo_task only when no row
 * view is handed back, keeps its child views in a ViewHolder set as the view's tag, and then fills
 * name, period, reward and state on every call. Null strings become empty text through dropNull.
 * The icon goes through the hosting BaseActivity's image loader when the context is one; otherwise
 * a fixed drawable is set. The list is kept by reference, as the constructor receives it.
 */
package com.ai.wocampus.adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ai.wocampus.R;
import com.ai.wocampus.activity.BaseActivity;
import com.ai.wocampus.entity.TaskInfo;

import java.util.List;

/**
 * Rows of the Wo-coin task list: the task's icon (taskIcon, a URL), name, period, reward
 * (taskTotleScore) and state: taskComplete "1" is done, with the coins it paid (taskScore).
 */
public class TaskListAdapter extends BaseAdapter {

	private Context mContext;
	private List<TaskInfo> mTaskList;
	private LayoutInflater mInflater;

	public TaskListAdapter(Context context, List<TaskInfo> taskList) {
		this.mContext = context;
		this.mTaskList = taskList;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list shows no rows instead of throwing.
		return mTaskList == null ? 0 : mTaskList.size();
	}

	@Override
	public Object getItem(int position) {
		return mTaskList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// With attachToRoot false, the row keeps the layout params from its XML root but is
			// not added to the parent; the list adds it itself.
			convertView = mInflater.inflate(R.layout.item_wo_task, parent, false);
			holder = new ViewHolder();
			holder.icon = (ImageView) convertView.findViewById(R.id.iv_task_icon);
			holder.name = (TextView) convertView.findViewById(R.id.tv_task_name);
			holder.time = (TextView) convertView.findViewById(R.id.tv_task_time);
			holder.score = (TextView) convertView.findViewById(R.id.tv_task_score);
			holder.state = (TextView) convertView.findViewById(R.id.tv_task_state);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		TaskInfo task = mTaskList.get(position);
		holder.name.setText(task.getTaskName());
		holder.time.setText(getPeriod(task.getTaskStartTime(), task.getTaskEndTime()));
		holder.score.setText(mContext.getString(R.string.wo_task_reward,
				dropNull(task.getTaskTotleScore())));
		// Only the exact string "1" counts as done; null or any other value shows the to-do text.
		if ("1".equals(task.getTaskComplete())) {
			holder.state.setText(mContext.getString(R.string.wo_task_done,
					dropNull(task.getTaskScore())));
		} else {
			holder.state.setText(R.string.wo_task_todo);
		}

		if (mContext instanceof BaseActivity) {
			// An empty or unloadable icon URL shows the launcher icon (the activity's options).
			BaseActivity activity = (BaseActivity) mContext;
			activity.getImageLoader().displayImage(task.getTaskIcon(), holder.icon,
					activity.getOptions());
		} else {
			// Without a BaseActivity there is no image loader, so the launcher icon is set
			// directly; this also replaces the old icon of a recycled row.
			holder.icon.setImageResource(R.drawable.ic_launcher);
		}
		return convertView;
	}

	/**
	 * Empty text when both ends are null or empty; otherwise both ends are joined by " ~ " with a
	 * missing end left blank, e.g. start "A" and end null give "A ~ ".
	 */
	private static String getPeriod(String start, String end) {
		if (isEmpty(start) && isEmpty(end)) {
			return "";
		}
		return dropNull(start) + " ~ " + dropNull(end);
	}

	private static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}

	private static String dropNull(String s) {
		return s == null ? "" : s;
	}

	class ViewHolder {
		ImageView icon;
		TextView name, time, score, state;
	}

}
