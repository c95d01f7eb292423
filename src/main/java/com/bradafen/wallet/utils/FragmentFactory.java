/*
 * Finds the three tab fragments by tag, creating one when the tag is not yet in the manager, and
 * wraps fragment transactions. Every wrapper commits with state loss allowed and runs the
 * transaction at once. If the activity is finishing, the wrapper skips the commit. The tags are
 * "home", "around" and "settings".
 */
package com.bradafen.wallet.utils;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.bradafen.wallet.fragment.AroundFragment;
import com.bradafen.wallet.fragment.HomeFragment;
import com.bradafen.wallet.fragment.MyFragment;

public class FragmentFactory {
	public static Fragment findOrCreateFragment(FragmentManager manager,
												 String tag) {
		// An existing fragment is returned as is. A new one is only created and not added, so the
		// caller must add it under the same tag or the next lookup creates another. An unknown tag
		// returns null.
		Fragment f = manager.findFragmentByTag(tag);
		if (f == null) {//查找到的fragment为空
			//根据tag来实例化fragment
			if ("home".equals(tag)) {
				f = new HomeFragment();
			}
			if ("around".equals(tag)) {
				f = new AroundFragment();
			}
			if ("settings".equals(tag)) {
				f = new MyFragment();
			}

		}
		return f;

	}

	public static Fragment getFragment(FragmentManager manager, String tag) {
		return findOrCreateFragment(manager, tag);
	}

	/** Adds f under tag, so getFragment finds it again later. */
	public static void addFragment(FragmentActivity ca, Fragment f, int id, String tag) {
		commit(ca, ca.getSupportFragmentManager().beginTransaction().add(id, f, tag));
	}

	public static void loadFragment(FragmentActivity ca, Fragment f, int id, String tag) {
		addFragment(ca, f, id, tag);
	}

	public static void hideFragment(FragmentActivity ca, Fragment f) {
		commit(ca, ca.getSupportFragmentManager().beginTransaction().hide(f));
	}

	public static void showFragment(FragmentActivity ca, Fragment f) {
		commit(ca, ca.getSupportFragmentManager().beginTransaction().show(f));
	}

	/**
	 * commitAllowingStateLoss does not throw after onSaveInstanceState. executePendingTransactions
	 * applies the change before the method returns, so the fragment's state is already updated for
	 * the caller.
	 */
	private static void commit(FragmentActivity ca, FragmentTransaction transaction) {
		if (!ca.isFinishing()) {
			transaction.commitAllowingStateLoss();
			ca.getSupportFragmentManager()
				.executePendingTransactions();
		}
	}

	public static void detachFragment(FragmentActivity ca, Fragment f) {
		FragmentTransaction transaction = ca
			.getSupportFragmentManager().beginTransaction();
		transaction.detach(f);
		if (!ca.isFinishing()) {
			transaction.commitAllowingStateLoss();
			ca.getSupportFragmentManager()
				.executePendingTransactions();
		}
	}

	/**
	 * No tag is given, so findOrCreateFragment cannot find this fragment later.
	 */
	public static void addFragment(FragmentActivity ca, Fragment f,
								   int id) {
		FragmentTransaction transaction = ca
			.getSupportFragmentManager().beginTransaction();
		transaction.add(id, f);
		if (!ca.isFinishing()) {
			transaction.commitAllowingStateLoss();
			ca.getSupportFragmentManager()
				.executePendingTransactions();
		}
	}


	/**
	 * The back-stack entry has no name. Pressing back pops the add and removes the fragment again.
	 */
	public static void addFragmentToBackStack(FragmentActivity ca, Fragment f,
											  int id, String tag) {
		FragmentTransaction transaction = ca
			.getSupportFragmentManager().beginTransaction();
		transaction.add(id, f, tag);
		transaction.addToBackStack(null);
		if (!ca.isFinishing()) {
			transaction.commitAllowingStateLoss();
			ca.getSupportFragmentManager()
				.executePendingTransactions();
		}
	}

	public static void removeFragment(FragmentActivity ca, Fragment f) {
		FragmentTransaction transaction = ca
			.getSupportFragmentManager().beginTransaction();
		transaction.remove(f);
		if (!ca.isFinishing()) {
			transaction.commitAllowingStateLoss();
			ca.getSupportFragmentManager()
				.executePendingTransactions();
		}
	}

	/**
	 * replace removes the fragments in container id and then adds f. Because the step is on the
	 * back stack, back restores the previous fragments.
	 */
	public static void replaceFragmentToBackStack(FragmentActivity ca, Fragment f,
												  int id, String tag) {
		FragmentTransaction transaction = ca
			.getSupportFragmentManager().beginTransaction();
		transaction.replace(id, f, tag);
		transaction.addToBackStack(null);
		if (!ca.isFinishing()) {
			transaction.commitAllowingStateLoss();
			ca.getSupportFragmentManager()
				.executePendingTransactions();
		}
	}
}
