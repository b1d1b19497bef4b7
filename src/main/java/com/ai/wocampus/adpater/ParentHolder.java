/*
 * Holds the title and arrow views of one group row in Movie_Cinema_Select_Adapter.
 */
package com.ai.wocampus.adpater;

import android.widget.ImageView;
import android.widget.TextView;

class ParentHolder {
	public TextView txtParentTitle;
	public ImageView imgParent;
}
