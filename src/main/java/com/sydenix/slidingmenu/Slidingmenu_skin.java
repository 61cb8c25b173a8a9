/*
 * Skin picker that shows the colours in SkinManager.AppSkin in a grid, with a parallel list of
 * flags marking the saved choice. A tap saves the position, rebuilds the flags, refreshes the grid
 * and reapplies the skin to this screen.
 */
package com.sydenix.slidingmenu;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.Toast;

import com.sydenix.adapter.ChangeskinAdapter;
import com.sydenix.common.SharePreferenceManager;
import com.sydenix.common.SkinManager;

import java.util.ArrayList;
import java.util.List;

import mp3.music.R;

public class Slidingmenu_skin extends Slindingmenu_baseActivity {
	FrameLayout slidingmenu_base_top;
	/**
	 * One flag per AppSkin entry, and only the saved position is true; for example, position 2
	 * with five skins gives [false, false, true, false, false].
	 */
	List<Boolean> IsSelectlist = new ArrayList<Boolean>();
	GridView slindingmenuskin_gridview;
	ChangeskinAdapter changeskinAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addsetContentView(R.layout.slindingmenu_skin);
		setMyTitle(getString(R.string.skin));
		slidingmenu_base_top = (FrameLayout) findViewById(R.id.slidingmenu_base_top);
		slindingmenuskin_gridview = (GridView) findViewById(R.id.slindingmenuskin_gridview);

		int position = SharePreferenceManager.Load_SkinPosition(Slidingmenu_skin.this);
		for (int i = 0; i < SkinManager.AppSkin.length; i++) {
			if (i == position) {
				IsSelectlist.add(true);
			} else
				IsSelectlist.add(false);
		}
		// The adapter gets this same list instance, so clearing and refilling it and then calling
		// notifyDataSetChanged moves the mark without building a new adapter.
		changeskinAdapter = new ChangeskinAdapter(Slidingmenu_skin.this,
				SkinManager.AppSkin, IsSelectlist);
		slindingmenuskin_gridview.setAdapter(changeskinAdapter);
		slindingmenuskin_gridview.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				SharePreferenceManager.Save_SkinPosition(Slidingmenu_skin.this, position);// 保存选中的皮肤
				IsSelectlist.clear();
				for (int i = 0; i < SkinManager.AppSkin.length; i++) {
					if (i == position) {
						IsSelectlist.add(true);
					} else
						IsSelectlist.add(false);
				}
				changeskinAdapter.notifyDataSetChanged();
				// The skin is applied to this activity right away; the base class's onResume does
				// the same again on each later resume.
				SkinManager.LoadSkin(Slidingmenu_skin.this);
				Toast.makeText(Slidingmenu_skin.this, R.string.successselectskin, Toast.LENGTH_SHORT)
						.show();
			}
		});
	}

}
