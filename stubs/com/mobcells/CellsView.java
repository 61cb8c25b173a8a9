// Stand-in for the MobCells ad SDK's banner view: an empty view that takes no space.
package com.mobcells;

import android.content.Context;
import android.widget.FrameLayout;

public class CellsView extends FrameLayout {

	public CellsView(Context context) {
		super(context);
	}
}
