/*
 * Tool bar adapter that colors the selected item orange and every other item black, and keeps the
 * last built TextView and row view per position so callers can reach them through getTextView and
 * getConverView. SetCurSelect only stores the index, and colors change the next time getView runs
 * for each item.
 */
package com.ai.wocampus.adpater;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.ai.wocampus.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 工具条 适配器 重载simpleAdapter 获取textview和convertview 用做后面的事件跟踪
 */
public class MainToolBarAdapter extends SimpleAdapter {
    /**
     * Item count is fixed at construction, so later changes to the data list are not counted.
     */
    int nCount = 0;
    int nIndex = 0;

    ArrayList<TextView> lstTextView = new ArrayList<TextView>();
    ArrayList<View> lstConvertView = new ArrayList<View>();
    ArrayList<HashMap<String, Object>> lstItem;

    public MainToolBarAdapter(Context context,
            ArrayList<HashMap<String, Object>> data, int resource,
            String[] from, int[] to) {
        super(context, data, resource, from, to);

        lstItem = data;
        nCount = lstItem.size();
        // Pre-fills both lists with null so getView can set by position; the getters return null
        // for positions not yet drawn.
        for (int i = 0; i < nCount; i++) {
            lstTextView.add(null);
            lstConvertView.add(null);
        }
    }

    @Override
    public int getCount() {
        return nCount;
    }

    @Override
    public Object getItem(int position) {
        return lstItem.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    public TextView getTextView(int position) {
        return lstTextView.get(position);
    }

    public View getConverView(int position) {
        return lstConvertView.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Passes null instead of convertView, so each call builds a new view and the stored
        // references stay distinct per position.
        View v = super.getView(position, null, parent);
        TextView tv = (TextView) v.findViewById(R.id.item_text);

        if (position == nIndex)
            tv.setTextColor(0xFFED6B00);
        else
            tv.setTextColor(Color.BLACK);
        
        lstTextView.set(position, tv);
        lstConvertView.set(position, v);

        return v;
    }

    /**
     * Only records the index; the highlight moves when the items are drawn again.
     */
    public void SetCurSelect(int ncurIndex) {
        nIndex = ncurIndex;
    }
}
