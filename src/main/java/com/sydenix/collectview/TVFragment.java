/*
 * Support fragment that declares only the public no-argument constructor the framework uses to
 * recreate fragments.
 */
package com.sydenix.collectview;

import android.support.v4.app.Fragment;

/**
 * Base fragment of the collect row.
 */
public class TVFragment extends Fragment {

	public TVFragment() {
		super();
	}
}
