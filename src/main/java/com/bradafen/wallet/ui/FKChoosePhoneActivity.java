/*
 * Lets the user pick a phone contact and hands it back to the calling screen as an activity
 * result. onCreate shows a blocking progress dialog, reads the contacts through ContactHelper,
 * strips spaces from each number and shows them in a list. The dialog is closed before onCreate
 * returns, because the loading happens in the same call. Tapping a row returns that Person with
 * RESULT_OK only if its number passes isMobileNO; otherwise a toast is shown and the screen stays
 * open.
 */
package com.bradafen.wallet.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.bradafen.etcsdk.R;
import com.bradafen.wallet.adapter.PersonListAdapter;
import com.bradafen.wallet.base.BaseActivity;
import com.bradafen.wallet.entity.Person;
import com.bradafen.wallet.utils.ContactHelper;

import java.util.ArrayList;

public class FKChoosePhoneActivity extends BaseActivity implements
		View.OnClickListener {
	@ViewInject(R.id.tv_title)
	private TextView tvTitle;
	/**
	 * list holds what ContactHelper returned. persons holds the same Person objects after their
	 * numbers are stripped, and it is the list that both the adapter and the click handler index.
	 */
	private ArrayList<Person> list = new ArrayList<Person>();
	private ArrayList<Person> persons = new ArrayList<Person>();
	private ListView listView;
	private ContactHelper contactHelper;
	private PersonListAdapter contactAdapter;
	private ProgressDialog loadingDialog;

	@Override
	@OnClick(com.android.yufuec.R.id.btn_return)
	public void onClick(View v) {
		switch (v.getId()) {
		// The return button closes the screen through the base class's mfinish, not through
		// finish, and sets no result.
		case com.android.yufuec.R.id.btn_return:
			mfinish();
			break;
		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(com.android.yufuec.R.layout.f_wallet_choose_phone_layout);
		// The last argument makes the dialog non-cancelable, so the user cannot close it while
		// contacts are read.
		loadingDialog = ProgressDialog.show(FKChoosePhoneActivity.this, null,
				"程序正在加载，请稍候...", true, false);
		// Injection must follow setContentView; until then tvTitle is null.
		ViewUtils.inject(this);
		tvTitle.setVisibility(View.VISIBLE);
		tvTitle.setText("选择联系人");
		contactHelper = new ContactHelper(getApplicationContext());
		list = contactHelper.getContacts(getApplicationContext());

		for (Person person : list) {
			// The Person is changed in place, so "138 0013 8000" becomes "13800138000" in both
			// list and persons.
			person.setNumber(person.getNumber().replace(" ", ""));
			persons.add(person);
		}
		listView = (ListView) findViewById(com.bradafen.purchase.R.id.listview);
		contactAdapter = new PersonListAdapter(FKChoosePhoneActivity.this,
				persons);
		listView.setAdapter(contactAdapter);

		if (loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// arg2 is the tapped row position, which matches the index in persons because the
				// adapter shows persons in order.
				Person item = persons.get(arg2);
				String phone = item.getNumber().replace(" ", "");
				if (contactHelper.isMobileNO(phone)) {
					Intent intent = new Intent();
					// putExtra with an object compiles only for a Serializable or Parcelable type,
					// so Person must be one of these for the caller to read "person".
					intent.putExtra("person", item);
					setResult(Activity.RESULT_OK, intent);
					finish();
				} else {
					showToast("请选择正确的手机号");
				}
			}
		});
	}

}
