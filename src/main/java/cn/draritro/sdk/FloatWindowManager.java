/*
 * Keeps one float icon per activity window. attach looks the icon up by its id in the decor view
 * and only inflates and adds it when it is absent, so repeated calls move the same icon instead of
 * stacking copies. showAt records fromId and gameId in static fields that later taps read, while
 * show leaves them as they were. A tap builds the account page address from the server setting and
 * opens it in a web view dialog.
 */
package cn.draritro.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import cn.draritro.sdk.dialog.DialogUtil;
import cn.draritro.sdk.util.AppConfig;

import com.draritro.library_3kwan.R;

/**
 * The float icon over the game's window. A tap opens the account page of the server for the
 * fromId and gameId of the last showAt and the logged-in user.
 */
class FloatWindowManager {
	static String fromId, gameId;

	static void show(Activity activity) {
		attach(activity, null);
	}

	static void showAt(Activity activity, int[] location, String fromId, String gameId) {
		FloatWindowManager.fromId = fromId;
		FloatWindowManager.gameId = gameId;
		attach(activity, location);
	}

	private static void attach(final Activity activity, int[] location) {
		ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
		View icon = decor.findViewById(R.id.kkk_float_icon);
		if (icon == null) {
			icon = LayoutInflater.from(activity).inflate(R.layout.kkk_float_icon, decor, false);
			icon.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					openAccount(activity);
				}
			});
			decor.addView(icon);
		}
		if (location != null) {
			// Inflating with decor as the parent, but without attaching, gives the icon decor's
			// layout params, and this cast relies on that; location[0] is the left margin and
			// location[1] the top.
			ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) icon.getLayoutParams();
			params.leftMargin = location[0];
			params.topMargin = location[1];
			icon.setLayoutParams(params);
		}
	}

	static void openAccount(Activity activity) {
		Dialog dialog = DialogUtil.create(activity, R.layout.kkk_float_web, null);
		// The setting is joined to "account" as plain text, so it must end in a slash; without a
		// login the uid parameter is empty.
		String url = Uri.parse(AppConfig.get(activity, AppConfig.SERVER_URL) + "account").buildUpon()
				.appendQueryParameter("fromid", fromId).appendQueryParameter("gameid", gameId)
				.appendQueryParameter("uid", KkkService.userInfo == null ? "" : KkkService.userInfo.uid)
				.build().toString();
		((WebView) dialog.findViewById(R.id.kkk_webview)).loadUrl(url);
		dialog.show();
	}
}
