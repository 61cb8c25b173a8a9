// Stand-in for the MobCells ad SDK's listener of the full-screen ad step.
package com.mobcells;

public interface HViewListener {
	void onFinish(int statusCode);
}
