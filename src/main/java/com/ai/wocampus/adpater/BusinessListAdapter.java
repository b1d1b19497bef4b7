package com.ai.wocampus.adpater;

import android.content.Context;

import com.ai.wocampus.activity.SaveDetailsActivity;
import com.ai.wocampus.entity.ProductInfo;

import java.util.List;

/**
 * Rows of the service-product list (SaveBusinessActivity): tapping a row opens SaveDetailsActivity.
 */
public class BusinessListAdapter extends FeeListAdapter {

	public BusinessListAdapter(Context context, List<ProductInfo> productList) {
		super(context, productList, SaveDetailsActivity.class);
	}
}
