/*
 * Inflates the agreement layout once per instance and wires its back control to the caller's
 * listener; setText fills the content view and can run again to replace it.
 */
package cn.draritro.sdk.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.draritro.library_3kwan.R;

/**
 * The agreement's view (layout kkk_agree), which the login screen attaches over its form. Its
 * back control goes to the listener.
 */
public class AgreementDialog {
	public final View view;

	public AgreementDialog(Context context, View.OnClickListener listener) {
		// Inflated with no parent, so the caller's add decides its layout params.
		view = LayoutInflater.from(context).inflate(R.layout.kkk_agree, null);
		view.findViewById(R.id.kkk_agree_back).setOnClickListener(listener);
	}

	public void setText(String text) {
		((TextView) view.findViewById(R.id.kkk_agree_content)).setText(text);
	}
}
