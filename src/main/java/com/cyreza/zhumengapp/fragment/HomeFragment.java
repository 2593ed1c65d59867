/*
 * Shows the home tab as a static layout.
 */
package com.cyreza.zhumengapp.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyreza.zhumengapp.R;

/** 标签页：首页 */
public class HomeFragment extends Fragment {
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Passes false so the view is not attached twice; the fragment manager adds it to the
		// container.
		return inflater.inflate(R.layout.frag_home, container, false);
	}
}
