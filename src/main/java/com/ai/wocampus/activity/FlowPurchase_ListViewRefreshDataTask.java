package com.ai.wocampus.activity;

import android.os.AsyncTask;

/**
 * Run after each pull on the flow market's list: the market request is already on its way, so
 * this only closes the pull header again (onRefreshComplete) once the main thread gets to it.
 */
public class FlowPurchase_ListViewRefreshDataTask extends AsyncTask<Void, Void, Void> {

	private FlowPurchaseActivity activity;

	public FlowPurchase_ListViewRefreshDataTask(FlowPurchaseActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Void doInBackground(Void... params) {
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		activity.mPullToRefreshListView.onRefreshComplete();
		super.onPostExecute(result);
	}
}
