/*
 * Lists every stored account, lets the user switch the active account by tapping one and delete
 * one by long-pressing it, and opens the login screen to add more. Each resume reloads the
 * accounts into accountArray, the same list object the adapter got in onCreate, so clearing and
 * refilling it and then notifying the adapter refreshes the view. A long press keeps the chosen
 * account in deleteAccount and shows a dialog whose click listener is this activity.
 */
package com.renlerio.jianling.activity.more;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.renlerio.database.Account;
import com.renlerio.database.AccountDao;
import com.renlerio.jianling.BaseActivity;
import com.renlerio.jianling.LoLApplication;
import com.renlerio.jianling.Log;
import com.renlerio.jianling.R;
import com.renlerio.jianling.activity.xiu.LoginActivity_;
import com.renlerio.jianling.adapter.MoreAccountAdapter;
import com.renlerio.jianling.common.GlobleVar;
import com.renlerio.jianling.common.UserManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountChangeActivity extends BaseActivity
		implements DialogInterface.OnClickListener, AdapterView.OnItemClickListener,AdapterView.OnItemLongClickListener {
	
	private ListView accountsListView;
	private MoreAccountAdapter accountAdapter;
	private AccountDao accountDao;
	private String uid;
	private List<Account> accountArray = new ArrayList<Account>();
	/**
	 * Last long-pressed account, set by onItemLongClick and read by deleteAccount once the dialog
	 * is confirmed.
	 */
	private Account deleteAccount;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setView(R.layout.activity_account_change, false);
		setTitleBar("返回", "账号管理", "添加");
		
		accountsListView = (ListView) findViewById(R.id.account_change_listView);
		accountsListView.setOnItemClickListener(this);
		accountsListView.setOnItemLongClickListener(this);
		accountAdapter = new MoreAccountAdapter(this, accountArray);
		accountsListView.setAdapter(accountAdapter);
	}

	@Override
	protected void onResume() {
		// Reloading on every resume makes an account added through the login screen appear on
		// return.
		getAccountData();
		super.onResume();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
	
	@Override
	protected void handleBackAndHomeEvent(int buttonId) {
		if(buttonId==0){
			//添加账号
			Intent intent = new Intent(this, LoginActivity_.class);
			startActivity(intent);
		}else{
			finish();
		}
	}

	private void getAccountData() {
		uid = UserManager.getInstance(this).getUid();
		// initDB fills the inherited db field; the database is closed at the end, so accountDao is
		// nulled and no DAO over a closed database is kept.
		accountDao = initDB(this).getAccountDao();
		accountArray.clear();
		accountArray.addAll(accountDao.queryBuilder().list());
		Log.d("accountArray", "length" + accountArray.size());
		Log.d("account_num", String.valueOf(accountArray.size()));
		accountAdapter.notifyDataSetChanged();
		db.close();
		accountDao = null;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		deleteAccount = accountArray.get(position);
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setTitle("删除此账号？");
		dialog.setPositiveButton("取消", this);
		// The confirm label sits on the negative button and cancel on the positive one, which is
		// why onClick deletes on BUTTON_NEGATIVE.
		dialog.setNegativeButton("确定", this);
		
		dialog.show();
		
		// Returning true consumes the long press, so onItemClick does not also switch to this
		// account.
		return true;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// sid and uid change before parsing, so a malformed info string still switches the user
		// but leaves isVip and userIcon from the previous account. A missing isvip defaults to "0"
		// and gives false, while {"isvip":"1"} gives true.
		Account account = accountArray.get(position);
		UserManager.getInstance(this).setSid(account.getsId());
		UserManager.getInstance(this).setUid(account.getuId());
		try {
			JSONObject obj = new JSONObject(account.getInfo());
			if(TextUtils.equals(obj.optString("isvip","0"), "0")){
				GlobleVar.isVip = false;
			}else{
				GlobleVar.isVip = true;
			}
			LoLApplication.userIcon = obj.optString("icon");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		accountAdapter.notifyDataSetInvalidated();
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Log.d("which", String.valueOf(which));
		switch (which) {
		case DialogInterface.BUTTON_NEGATIVE:
			deleteAccount();
			break;
		}
	}

	private void deleteAccount() {
	    // getAccountData closes db after each load, so the DAO must be reopened here before
	    // deleting.
	    if (db == null || !db.isOpen()) {
	      accountDao = initDB(this).getAccountDao();
	    }
	    accountDao.delete(deleteAccount);
	    // Deleting the account currently in use also logs it out; the match is by uid.
	    if(TextUtils.equals(deleteAccount.getuId(), UserManager
				.getInstance(AccountChangeActivity.this).getUid())){
	    	UserManager.getInstance(AccountChangeActivity.this).logout();
	    }
	    // Reloading refreshes the list and closes db again.
	    getAccountData();
	}
}
