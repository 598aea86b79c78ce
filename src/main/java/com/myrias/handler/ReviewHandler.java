package com.myrias.handler;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens this app's store page so the user can review it.
 */
public class ReviewHandler {

	public static String getReviewURL() {
		return StoreType.getShareUrl();
	}

	public static void startReview(Activity activity) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getReviewURL()));
		activity.startActivity(intent);
	}
}
