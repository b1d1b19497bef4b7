package com.ai.wocampus.adpater;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ai.wocampus.R;
import com.ai.wocampus.activity.OrderFlowDetailsActivity;
import com.ai.wocampus.entity.ProductInfo;

import java.util.List;

/**
 * Rows of the flow-package list (OrderFlowActivity): the package name. Tapping a row opens
 * OrderFlowDetailsActivity with the "productName" and "productId" it reads.
 */
public class OrderFlowListAdapter extends BaseAdapter {

	private Context mContext;
	private List<ProductInfo> mProductList;
	private LayoutInflater mInflater;

	public OrderFlowListAdapter(Context context, List<ProductInfo> productList) {
		this.mContext = context;
		this.mProductList = productList;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return mProductList == null ? 0 : mProductList.size();
	}

	@Override
	public Object getItem(int position) {
		return mProductList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_order_flow, parent, false);
		}
		final ProductInfo product = mProductList.get(position);
		((TextView) convertView.findViewById(R.id.tv_flow_product_name)).setText(product.getProductName());
		convertView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(mContext, OrderFlowDetailsActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("productName", product.getProductName());
				bundle.putString("productId", product.getProductId());
				intent.putExtras(bundle);
				mContext.startActivity(intent);
			}
		});
		return convertView;
	}

}
