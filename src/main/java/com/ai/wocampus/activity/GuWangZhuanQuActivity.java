/*
 * Shows a grid of six icon-and-label tiles and opens another screen when certain tiles are tapped.
 * onCreate sets the layout and title, then initView fills the grid through a SimpleAdapter, then
 * setListenner attaches the tap handler. That order matters because the handler is attached to the
 * grid field that initView assigns. A tile's grid position equals its index in the two arrays
 * built in initView, and the switch in setListenner keys on that position.
 */
package com.ai.wocampus.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.SimpleAdapter;

import com.ai.wocampus.R;

import java.util.ArrayList;
import java.util.HashMap;

public class GuWangZhuanQuActivity extends BaseActivity implements View.OnClickListener  {
	
	private GridView	guwang_grid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guwangzhuanqu);
		setTitle(R.string.guwangzhuanqu);
		
		initBack();
		
        initView();
        
        setListenner();
	}
	

	@Override
	public void initView() {
		super.initView();
		guwang_grid = (GridView) findViewById(R.id.guwang_grid);
		
		//生成动态数组，并且转载数据
        ArrayList<HashMap<String, Object>> lstImageItem = new ArrayList<HashMap<String, Object>>();    
        
    	// Images and texts are paired by index, so both arrays must keep the same order. ItemTexts
    	// must also hold at least as many entries as ItemImages, whose length bounds the loop
    	// below.
    	int[] ItemImages = {
    	        R.drawable.band_acct,
    	        R.drawable.band_pass_change,
    	        R.drawable.promotional_activities,
    			R.drawable.band_search,
    			R.drawable.band_warranty,
    			R.drawable.band_reservation
    			};
    	
    	String[] ItemTexts = {
    	        getResources().getString(R.string.band_acct),
    			getResources().getString(R.string.band_pass_change),
    			getResources().getString(R.string.promotional_activities),
    			getResources().getString(R.string.band_search),
    			getResources().getString(R.string.band_warranty),
    			getResources().getString(R.string.band_reservation)
				};
    	
    	for(int i=0;i < ItemImages.length; i++)
        {  
        	HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("ItemImage", ItemImages[i]);
            map.put("ItemText", ItemTexts[i]);
            lstImageItem.add(map);
        } 
    	       
        // SimpleAdapter puts each map's "ItemImage" value into R.id.ItemImage and its "ItemText"
        // value into R.id.ItemText, pairing keys and view ids by their position in the two arrays.
        SimpleAdapter saImageItems = new SimpleAdapter(this, 
													  		lstImageItem,//数据来源 
                                                          R.layout.activity_guwang_grid,//item的XML实现 
                                                          //动态数组与ImageItem对应的子项         
                                                          new String[] {"ItemImage","ItemText"},  
                                                          //item布局里ImageView和TextView的ID
                                                          new int[] {R.id.ItemImage,R.id.ItemText});
        //添加并且显示
        guwang_grid.setAdapter(saImageItems);
	}
	
	public void setListenner(){
		guwang_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
	
					// Position is the tile's index in the arrays from initView, so reordering
					// those arrays changes which screen each tile opens; a position with no case
					// goes to default and opens nothing.
					switch (position) {
					case 0:
						launch(BandAcctActivity.class);
						break;
					case 1:
						launch(BandPassChangeActivity.class);
						break;
					case 3:
						launch(BandSearchActivity.class);
						break;
					case 4:
						launch(MyWarrantyActivity.class);
						break;

					default:
						break;
					}
				
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {



		default:
			break;
		}
	}
}
