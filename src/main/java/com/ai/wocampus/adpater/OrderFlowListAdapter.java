package com.ai.wocampus.adpater;

import android.content.Context;

import com.ai.wocampus.activity.OrderFlowDetailsActivity;
import com.ai.wocampus.entity.ProductInfo;

import java.util.List;

/**
 * Rows of the flow-package list (OrderFlowActivity): tapping a row opens OrderFlowDetailsActivity.
 */
public class OrderFlowListAdapter extends FeeListAdapter {

	public OrderFlowListAdapter(Context context, List<ProductInfo> productList) {
		super(context, productList, OrderFlowDetailsActivity.class);
	}
}
