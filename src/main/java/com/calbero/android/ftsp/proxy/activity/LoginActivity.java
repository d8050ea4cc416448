/*
 * Login screen that refills the fields from stored credentials, lets the login button be clicked
 * only while both fields hold text, and passes the input to AutoLogin. Saved values live in the
 * login_pw_pref preferences. onResume reads the account and an AES-encrypted password from there,
 * and the forgot-password path writes the account back before opening MeForgetPwdActivity. The
 * content listener in initViews decides whether the login button has a click listener at all,
 * while setListener wires only the forgot-password link. Every resume also starts an AutoUpdate
 * check, which onDestroy releases.
 */
package com.calbero.android.ftsp.proxy.activity;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import com.calbero.android.ftsp.common.apkupdate.AutoUpdate;
import com.calbero.android.ftsp.common.base.AutoLogin;
import com.calbero.android.ftsp.common.base.BaseFragmentActivity;
import com.calbero.android.ftsp.common.service.CrashHandler;
import com.calbero.android.ftsp.common.view.CancelableEditLayout;
import com.calbero.android.ftsp.common.view.activity.MeForgetPwdActivity;
import com.calbero.android.ftsp.proxy.R;
import com.calbero.android.ftsp.utils.ActivityUtil;
import com.calbero.android.ftsp.utils.AppUtil;
import com.calbero.android.ftsp.utils.DialogUtil;
import com.calbero.android.ftsp.utils.StringUtils;
import com.calbero.android.ftsp.utils.application.SysApplication;
import com.calbero.android.ftsp.utils.base.FtspLog;
import com.calbero.android.ftsp.utils.base.FtspToast;
import com.calbero.android.ftsp.utils.im.commonutils.AesEncryptUtil;

public class LoginActivity extends BaseFragmentActivity implements View.OnClickListener {
    private static final FtspLog log = FtspLog.getFtspLogInstance(LoginActivity.class);
	private CancelableEditLayout accountEdit;
	private CancelableEditLayout passwordEdit;
	private TextView forgetpasswordTV;
	private Button loginBtn;
	private SharedPreferences preferences;
	
	@Override
	public void loadViewLayout() {
		// Installs the crash handler and opens the preferences here; preferences must be set
		// before onResume reads it.
		CrashHandler.getInstance().init();
		log.info("LOGIN++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++LOGIN");
		setHeadlayoutVisibility(View.GONE);
		setbottomTabVisibility(View.GONE);
		preferences = getSharedPreferences("login_pw_pref", MODE_PRIVATE);
		setContentView(R.layout.activity_login);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		//读取账号和密码
		String account = preferences.getString("account","");
		accountEdit.setText(account);
		if(!StringUtils.isEmpty(account)){
			String rawPwd = preferences.getString("rawPwd","");
			try {
				// The key and offset come from string resources; any exception from decrypt leaves
				// the password field empty instead of ending the resume.
				passwordEdit.setText(AesEncryptUtil.decrypt(rawPwd, SysApplication.getInstance().getText(R.string.ftsp_im_encrypt_key).toString(),SysApplication.getInstance().getText(R.string.ftsp_im_encrypt_offset).toString()));
			} catch (Exception e) {
				passwordEdit.setText("");
				e.printStackTrace();
			}
		}
		// Runs on every resume, not only on first creation; onDestroy calls AutoUpdate.destroy to
		// release it.
		AutoUpdate.checkUpdate(LoginActivity.this);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		AutoUpdate.destroy();
	}
	
	@Override
	public void initViews() {
		accountEdit = (CancelableEditLayout) findViewById(R.id.edit_account);
		passwordEdit = (CancelableEditLayout) findViewById(R.id.edit_password);
		loginBtn = (Button) findViewById(R.id.btn_login);
		// Shared by both fields. When either is empty the button gets the flat colour and loses
		// its click listener, so login clicks arrive only while both fields hold text. Example:
		// clearing the password after typing both removes the listener again.
		CancelableEditLayout.ContentChangeListener contentChangeListener = new CancelableEditLayout.ContentChangeListener() {
			@Override
			public void onContentChanged() {
				if (StringUtils.isEmpty(accountEdit.getText()) || StringUtils.isEmpty(passwordEdit.getText())) {
					loginBtn.setBackgroundColor(Color.parseColor("#74c9db"));
					loginBtn.setOnClickListener(null);
				} else {
					loginBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.login_bth_sel));
					loginBtn.setOnClickListener(LoginActivity.this);
				}
			}
		};
		accountEdit.setContentChangeListener(contentChangeListener);
		passwordEdit.setContentChangeListener(contentChangeListener);
		forgetpasswordTV = (TextView) findViewById(R.id.tv_forgetpassword);
		String cur_version=getResources().getString(R.string.versionCode);
		TextView banben02 = (TextView) findViewById(R.id.banben02);
		banben02.setText(AppUtil.getFtspVersionName(this)+ " v" + cur_version);
		// Kept in a field for onTouchEvent, which hides the keyboard with it.
		manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
	}
	
	private InputMethodManager manager;
	
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The activity's onTouchEvent receives only touches that no view consumed, so tapping
        // empty space hides the soft keyboard; both the focus and its window token are checked
        // because either can be null.
        if (event.getAction() == MotionEvent.ACTION_DOWN) { //如果是按下事件，隐藏软键盘
            if (LoginActivity.this.getCurrentFocus() != null) {
                if (LoginActivity.this.getCurrentFocus().getWindowToken() != null) {
                    manager.hideSoftInputFromWindow(LoginActivity.this.getCurrentFocus().getWindowToken(), 2);
                }
            }
        }
        return super.onTouchEvent(event);
    }

	@Override
	public void setListener() {
		forgetpasswordTV.setOnClickListener(this);
	}

	@SuppressWarnings("deprecation") @Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_login:
			// A click that AppUtil.isFastClick judges too fast with the 1000 argument is dropped,
			// which keeps one login from being sent twice.
			if (!AppUtil.isFastClick(1000)){
				String username = accountEdit.getText();
				String password = passwordEdit.getText();
				// Empty input shows a toast instead of logging in; otherwise the progress dialog
				// is shown and AutoLogin.manualLogin receives the typed values.
				if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(password)){
					DialogUtil.showRoundProcessDialog(this);
					AutoLogin.getInstance(this).manualLogin(this, username, password);
				}
				else{
					FtspToast.showShort(this, "账号或密码不能为空");
				}
			}
			break;
		case R.id.tv_forgetpassword:
			// Stores the typed account so onResume fills it back in on return; an empty field
			// leaves the stored account unchanged.
			if(!StringUtils.isEmpty(accountEdit.getText())){
				SharedPreferences.Editor editor = preferences.edit();
				editor.putString("account",accountEdit.getText());
				editor.apply();
			}
			Bundle bundle = new Bundle();
			// The account is passed as mobilePhone only when StringUtils.checkPhone accepts it;
			// otherwise an empty bundle is sent.
			if(StringUtils.checkPhone(accountEdit.getText())){
				bundle.putString("mobilePhone",accountEdit.getText());
			}
			ActivityUtil.startIntentBundle(this, MeForgetPwdActivity.class, bundle);
			break;
		default:
			break;
		}
	}
}
