/*
 * Renders each DataTable in the array as one list item built from scratch: a title_item header
 * showing the table name and value, then one table_item row per item of every DataRow, showing
 * that item's title and content. A table with no rows yields an empty TableLayout. convertView is
 * never reused, so every getView call inflates the whole table again.
 */
package com.ai.wocampus.adpater;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.ai.wocampus.R;
import com.ai.wocampus.entity.DataRow;
import com.ai.wocampus.entity.DataTable;

public class MulitSingleTableAdapter extends BaseAdapter {
	private LayoutInflater inflater; // 视图容器
	private DataTable[] data;

	public MulitSingleTableAdapter(Context context, DataTable[] data) {
		this.inflater = LayoutInflater.from(context); // 初始化视图容器
		this.data = data;

	}

	@Override
	public int getCount() {
		return data.length;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	/**
	 * Swaps the array only; the list redraws once the caller notifies the adapter.
	 */
	public void setDataTable(DataTable[] datatable) {
		data = datatable;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DataTable currentData = data[position];
		// Returned as is when the table has no rows.
		View SingleTableLayout = new TableLayout(parent.getContext());
		if (currentData.getRowCount() >= 1) {
			TableLayout tableView = new TableLayout(parent.getContext());
			LinearLayout newTitle = (LinearLayout) inflater.inflate(R.layout.title_item, null);
			// The header's first child is a LinearLayout whose first two TextViews take the table
			// name and value.
			LinearLayout TitleName = (LinearLayout)newTitle.getChildAt(0);
			TextView titleTv = (TextView)TitleName.getChildAt(0);
			titleTv.setText(currentData.getTableName());
			TextView nameTv = (TextView)TitleName.getChildAt(1);
			nameTv.setText(currentData.getTableValue()); 
			tableView.addView(newTitle);
			for (int j = 0; j < currentData.getRowCount(); j++) {
				int columnCount = currentData.getRowAt(j).getItemCount();
				LinearLayout item = (LinearLayout) inflater.inflate(R.layout.table_item, null);
				LinearLayout itemContent = (LinearLayout) item.getChildAt(0);
				
				// 计算列标题的最大文字宽度
				TextView tvCol = (TextView) itemContent.getChildAt(0);
				Paint paint = tvCol.getPaint();
				float tvWidth = 0.0f;
				for (int k = 0; k < columnCount; k++) {
					float t = paint.measureText(data[position].getRowAt(j).getItemPar(k).getTitle());
					if (t > tvWidth) {
						tvWidth = t;
					}
				}
				// Example: a table with two rows of three items yields one header plus six rows,
				// ordered by row and then by item.
				for (int k = 0; k < columnCount; k++) {
					LinearLayout newRow = (LinearLayout) inflater.inflate(R.layout.table_item, null);
					LinearLayout rowContent = (LinearLayout) newRow.getChildAt(0);
					TextView colTextView = (TextView) rowContent.getChildAt(0);
					TextView contentTextView = (TextView) rowContent.getChildAt(1);
					tableView.addView(newRow);
					DataRow.ItemPar iPar = data[position].getRowAt(j).getItemPar(k);
					colTextView.setText(iPar.getTitle());					
					contentTextView.setText(iPar.getContent());	
				
				}

			}
			return tableView;
		}
		return SingleTableLayout;

	}
}
