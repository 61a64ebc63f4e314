/*
 * Base for fragments that inflate a layout chosen at construction and then build their views
 * through a chain of hooks. onCreateView calls preInitViews, inflates, then calls initializeViews,
 * setupViews, registerViewEvents and postInitViews in that order, so a subclass has the inflated
 * view from initializeViews on. onAttach keeps the host only when it is an AbstractActivity, and
 * beginTransaction relies on that host.
 */
package com.valdaro.vitaapp.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.valdaro.vitaapp.ui.activity.AbstractActivity;

@SuppressWarnings("ResourceType")
public abstract class AbstractFragment extends Fragment {

	private AbstractActivity baseActivity;

	/**
	 * Layout resource inflated by onCreateView; it is fixed for the life of the instance.
	 */
	private final int layoutResID;

	public AbstractFragment(int layoutResID) {
		this.layoutResID = layoutResID;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Log.e("Current PAge:", "AbstractFragment");
		// Runs before inflation, so an override here has no view to work with yet.
		preInitViews(savedInstanceState);
		View view = inflater.inflate(layoutResID, container, false);
		initializeViews(view);
		setupViews();
		registerViewEvents();
		postInitViews();

		return view;
	}

	protected FragmentTransaction beginTransaction() {
		// Needs onAttach to have stored an AbstractActivity host; with any other host baseActivity
		// stays null and this call throws NullPointerException.
		FragmentTransaction transaction = getBaseActivity().getSupportFragmentManager().beginTransaction();
		transaction.setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
		return transaction;
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		if (context instanceof AbstractActivity) {
			baseActivity = (AbstractActivity) context;
		}
	}

	public AbstractActivity getBaseActivity() {
		return baseActivity;
	}

	protected void preInitViews(Bundle savedInstanceState) {
	}

	protected void initializeViews(View view) {
	}

	protected void setupViews() {
	}

	protected void registerViewEvents() {
	}

	protected void postInitViews() {
	}

	/**
	 * Fragment has no such callback, so this runs only when some caller invokes it; it pops the
	 * top entry of the host's fragment back stack.
	 */
	public void onBackPressed() {
		getActivity().getSupportFragmentManager().popBackStack();
	}

	public void closeDialog() {

	}
}
