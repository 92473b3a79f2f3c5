/*
 * Fills the screen with a MoreAppsView, loads the start URL built by MoreAppsStartUrl, and passes
 * the view's close requests to a MoreAppsCloseHandler created with this activity and 18.
 */
package kr.co.sysavan.moreapps;

import app.display.compat.MoreAppsCloseHandler;
import app.calrivio.MoreAppsStartUrl;

import app.moreapps.MoreAppsView;

import android.os.Bundle;

import app.BaseActivity;

public final class MoreAppsActivity extends BaseActivity {
	public static final int RESERVED;

	static {
		RESERVED = 0;
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		MoreAppsView view = new MoreAppsView(this);
		setContentView(view);
		// the same page as the overlay (MoreAppsOverlayJob)
		view.setStartUrl(MoreAppsStartUrl.build());

		// MoreApps 화면의 닫기 요청 처리
		view.setOnCloseMoreAppsHandler(new MoreAppsCloseHandler(this, 18));
	}
}
