/*
 * Shows history entries of type "title" or "table" in a ListView, each with a name and a value
 * followed by 元. Rather than recycling convertView, getView caches one inflated row per position
 * in view_map and reuses it when that position is drawn again. Each newly built row triggers
 * releaseCurrentViews, which, once the cache holds more than 21 rows, drops entries lying well
 * outside the ListView's visible window so they get inflated afresh later.
 */
package com.ai.wocampus.adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ai.wocampus.R;
import com.ai.wocampus.entity.ItemInfo;

import java.util.ArrayList;
import java.util.HashMap;

public class HistoryListAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater;
    private ArrayList<ItemInfo> historyData;
    private ListView listview;
    /**
     * Position-to-row cache shared by getView and releaseCurrentViews, which locks on it while
     * trimming.
     */
    private HashMap<Integer, View> view_map = null;

    public HistoryListAdapter(Context context, ArrayList<ItemInfo> data,
            ListView listview) {
        this.mContext = context;
        this.listview = listview;
        this.mInflater = LayoutInflater.from(mContext);
        this.historyData = data;
        view_map = new HashMap<Integer, View>();
    }

    /**
     * Example: with first visible position 10, last visible 20 and 40 items, it removes keys 1 to
     * 6 and 23 to 39. Key 0 is never removed here, because the first loop starts at 1.
     */
    private void releaseCurrentViews() {
        synchronized (view_map) {
            // With 21 or fewer cached rows nothing is trimmed.
            if (view_map.size() > 21) {
                if (listview != null) {
                    for (int i = 1; i < listview.getFirstVisiblePosition() - 3; i++) {
                        view_map.remove(i);
                    }
                    for (int i = listview.getLastVisiblePosition() + 3; i < historyData
                            .size(); i++) {
                        view_map.remove(i);
                    }
                }
            }
        }
    }

    @Override
    public int getCount() {
        return historyData.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the ItemInfo at that position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    static class ViewHolder {
        TextView name;
        TextView value;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        View v = null;
        // A cached row skips inflation and gets its holder back from the tag set when it was first
        // built.
        if (view_map.containsKey(position) && view_map.get(position) != null) {
            v = view_map.get(position);
            holder = (ViewHolder) v.getTag();
        } else {
            // The type string picks the layout, and both layouts must contain name_tv and value_tv
            // for the holder lookups below.
            if(historyData.get(position).getType().equals("title")){
                v = mInflater.inflate(R.layout.title_item,
                        null);
            }else if(historyData.get(position).getType().equals("table")){
                v = mInflater.inflate(R.layout.table_item,
                        null);
            }
            holder = new ViewHolder();
            holder.name = (TextView) v.findViewById(R.id.name_tv);
            holder.value = (TextView) v.findViewById(R.id.value_tv);
            v.setTag(holder);
            view_map.put(position, v);
            // Trimming runs after the new row is cached, against the ListView's current visible
            // range.
            this.releaseCurrentViews();
        }
        // Text is rebound on every call, so a cached row still reflects later changes to
        // historyData.
        if(historyData.get(position).getType().equals("title")){
            holder.name
            .setText(historyData.get(position).getName());
            holder.value.setText(historyData.get(position).getValue()+"元");
        }else if(historyData.get(position).getType().equals("table")){
            holder.name
            .setText(historyData.get(position).getName());
            holder.value.setText(historyData.get(position).getValue()+"元");
        }

        return v;
    }
}
