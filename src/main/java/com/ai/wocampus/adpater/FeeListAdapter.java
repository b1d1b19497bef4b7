/*
 * getView inflates or reuses a row, sets the product name and attaches a click listener that
 * starts the screen class held in mDetail. The public constructor passes SaveFeeDetailsActivity to
 * the protected one, which simply stores whatever class it is given.
 */
package com.ai.wocampus.adpater;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ai.wocampus.R;
import com.ai.wocampus.activity.SaveFeeDetailsActivity;
import com.ai.wocampus.entity.ProductInfo;

import java.util.List;

/**
 * Rows of the fee-product list (SaveFeeActivity): the product name. Tapping a row opens
 * SaveFeeDetailsActivity (or the detail screen a subclass names) with the String extras
 * "productName" and "productId" it reads.
 */
public class FeeListAdapter extends BaseAdapter {

	private Context mContext;
	private List<ProductInfo> mProductList;
	private LayoutInflater mInflater;
	/**
	 * Activity class started on a row tap; it is set once, in the constructor.
	 */
	private Class<?> mDetail;

	public FeeListAdapter(Context context, List<ProductInfo> productList) {
		this(context, productList, SaveFeeDetailsActivity.class);
	}

	protected FeeListAdapter(Context context, List<ProductInfo> productList, Class<?> detail) {
		this.mDetail = detail;
		this.mContext = context;
		this.mProductList = productList;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null list counts as no rows.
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
			convertView = mInflater.inflate(R.layout.item_promo_product, parent, false);
		}
		final ProductInfo product = mProductList.get(position);
		((TextView) convertView.findViewById(R.id.tv_product_name)).setText(product.getProductName());
		// A new listener is set on every bind, so a recycled row opens the product now shown in it
		// rather than the one it was first built for.
		convertView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(mContext, mDetail);
				intent.putExtra("productName", product.getProductName());
				intent.putExtra("productId", product.getProductId());
				mContext.startActivity(intent);
			}
		});
		return convertView;
	}

}
