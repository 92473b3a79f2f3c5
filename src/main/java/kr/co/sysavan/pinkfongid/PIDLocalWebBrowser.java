/*
 * Acts as a pass-through screen. It reads the URI from its launching intent and packs it as a
 * string into a FinestWebViewBuilder, with slide animations and the find, refresh, share and
 * copy-link menu items hidden. It then starts PIDLocalWebBrowserImpl with that builder as an extra
 * and finishes itself.
 */
package kr.co.sysavan.pinkfongid;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import webview.FinestWebViewActivity;
import webview.FinestWebViewBuilder;

import app.BaseActivity;

import java.util.ArrayList;

import broadcast.ListenerBroadcast;

/**
 * 전달받은 URI 를 FinestWebView 화면으로 열고 지정한 전환 애니메이션을 적용하는 클래스
 */
public final class PIDLocalWebBrowser extends BaseActivity {

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();
		Uri uri = intent.getData();

		// Nothing is added to this list before the isEmpty check below, so as written no
		// ListenerBroadcast is created.
		ArrayList tasks = new ArrayList<>();

		FinestWebViewBuilder builder = new FinestWebViewBuilder();
		builder.activity = this;
		builder.tasks = tasks;
		builder.enterAnim = R.anim.activity_present_from_left;
		builder.exitAnim = R.anim.activity_dismiss_to_right;
		Boolean hidden = Boolean.FALSE;
		builder.showMenuFind = hidden;
		builder.showMenuRefresh = hidden;
		builder.showMenuShareVia = hidden;
		builder.showMenuCopyLink = hidden;
		builder.targetClass = PIDLocalWebBrowserImpl.class;
		// String.valueOf turns a missing URI into the text "null" rather than a null dataString.
		builder.dataString = String.valueOf(uri);
		builder.data = null;
		// The builder's identity hash gives a per-builder key, which is passed to
		// ListenerBroadcast together with the task list.
		builder.key = System.identityHashCode(builder);
		if (!tasks.isEmpty()) {
			int key = builder.key;
			new ListenerBroadcast(this, key, tasks);
		}
		Class targetClass = builder.targetClass;
		Intent webIntent = new Intent(this, targetClass);
		webIntent.putExtra("FinestWebView", builder);
		webIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(webIntent);
		overridePendingTransition(R.anim.activity_present_from_left, R.anim.activity_dismiss_to_right);
		// Finishing right after the launch keeps this activity, which never sets a content view,
		// out of the back stack.
		finish();
	}

	/**
	 * FinestWebView 가 띄우는 Activity
	 */
	public static final class PIDLocalWebBrowserImpl extends FinestWebViewActivity {
	}
}
