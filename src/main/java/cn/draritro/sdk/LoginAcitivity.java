/*
 * Shows the login form, sends the name and password to the server on a worker thread and handles
 * the answer back on the UI thread. The fromid and gameid come from the starting intent's extras,
 * and the orientation comes from commonIsLand. The game's callback is held in a static field, so
 * setCallback must run before a login can succeed.
 */
package cn.draritro.sdk;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.draritro.sdk.api.ApiClient;
import cn.draritro.sdk.api.LoginCallBack;
import cn.draritro.sdk.entry.LoginResult;
import cn.draritro.sdk.util.ToastUtil;

import com.draritro.library_3kwan.R;

/**
 * The login screen (layout kkk_login). A success sets KkkService's login, goes to the game's
 * callback and closes the screen; a refusal shows the server's message.
 */
public class LoginAcitivity extends Activity implements View.OnClickListener {
	private static LoginCallBack callback;
	private View agreement;

	public static void setCallback(LoginCallBack loginCallBack) {
		callback = loginCallBack;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without the commonIsLand extra the screen is portrait.
		setRequestedOrientation(getIntent().getBooleanExtra("commonIsLand", false)
				? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.kkk_login);
		findViewById(R.id.kkk_login_btn).setOnClickListener(this);
		findViewById(R.id.kkk_register_acceptAgreement_content).setOnClickListener(this);
	}

	/**
	 * Shows the agreement over the form until its back control is tapped.
	 */
	public void attachDialog(View view) {
		agreement = view;
		addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	@Override
	public void onClick(View v) {
		// Any click that is neither the agreement's back control nor the agreement link submits
		// the form, and that covers the login button.
		if (v.getId() == R.id.kkk_agree_back) {
			((ViewGroup) agreement.getParent()).removeView(agreement);
		} else if (v.getId() == R.id.kkk_register_acceptAgreement_content) {
			new AgreementLoader(this, this).execute();
		} else {
			submit();
		}
	}

	private void submit() {
		// The name is trimmed but the password is taken as typed, so a password made of spaces
		// passes the empty check.
		final String userName = ((TextView) findViewById(R.id.kkk_login_username)).getText().toString().trim();
		final String password = ((TextView) findViewById(R.id.kkk_login_pwd)).getText().toString();
		if (userName.isEmpty() || password.isEmpty()) {
			ToastUtil.show(this, "用户名和密码不能为空");
			return;
		}
		// The request blocks, so it runs off the UI thread; toasts and finish must then go back
		// through runOnUiThread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				final LoginResult result = ApiClient.getInstance(LoginAcitivity.this).signIn(userName, password,
						getIntent().getStringExtra("fromid"), getIntent().getStringExtra("gameid"));
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						onSignIn(result);
					}
				});
			}
		}).start();
	}

	private void onSignIn(LoginResult result) {
		if (result == null) {
			ToastUtil.show(this, "网络连接失败，请检查网络设置");
		} else if (result.code != 0) {
			ToastUtil.show(this, result.message);
		} else {
			// ApiClient.signIn has already saved the session; these statics are what the rest of
			// the SDK reads.
			KkkService.loginFlag = true;
			KkkService.userInfo = result;
			callback.onLoginFinish(result);
			finish();
		}
	}
}
