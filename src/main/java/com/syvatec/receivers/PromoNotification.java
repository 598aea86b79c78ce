package com.syvatec.receivers;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.syvatec.apppromolib.PromoInit;
import com.syvatec.apppromolib.R;
import com.syvatec.data.structure.PromoSmallStr;
import com.syvatec.data.structure.PromoUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Vector;

/**
 * Answers the repeating promo alarm that PromoInit schedules with a notification for the app at
 * the stored index of the promo list. A tap opens that app's store page.
 */
public class PromoNotification extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		SharedPreferences shared = context.getSharedPreferences(PromoUtils.APP_DATA_NAME, Context.MODE_PRIVATE);
		Vector<PromoSmallStr> promoVector = new Vector<PromoSmallStr>();
		try {
			readFromFile(context, shared, promoVector);
		} catch (IOException e) {
			e.printStackTrace();
			return;
		}
		// PromoInit has already moved the index on past the app that its dialog showed.
		PromoSmallStr proStr = promoVector.get(shared.getInt(PromoUtils.APP_CURRENT_DATA, 0));

		Intent browserIntent = new Intent(Intent.ACTION_VIEW,
				PromoInit.getStoreType(context, shared, proStr.getPkgName()));
		browserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, browserIntent,
				PendingIntent.FLAG_UPDATE_CURRENT);

		Notification notification = new Notification.Builder(context)
				.setSmallIcon(R.drawable.ic_launcher)
				.setContentTitle(proStr.getAppName())
				.setContentText("Do You Want To DownLoad " + proStr.getAppName() + " ?")
				.setContentIntent(pendingIntent)
				.setAutoCancel(true)
				.getNotification();
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		manager.notify(0, notification);
	}

	/**
	 * reads the promo list as PromoInit does, leaving out this app's own package
	 */
	private void readFromFile(Context context, SharedPreferences shared, Vector<PromoSmallStr> promoVector)
			throws IOException {
		BufferedReader br = new BufferedReader(new InputStreamReader(
				context.getAssets().open(PromoUtils.ASSET_FILE_NAME)));
		StringBuilder sb = new StringBuilder();
		for (String read = br.readLine(); read != null; read = br.readLine()) {
			sb.append(read);
		}
		br.close();
		String ownPackage = shared.getString(PromoUtils.PACKAGE_NAME, "abc");
		for (String string : sb.toString().split(";")) {
			// entry format: app name, package name, image, extra value
			String[] tmp = string.split(",");
			if (!ownPackage.equals(tmp[1])) {
				promoVector.add(new PromoSmallStr(tmp[1], tmp[0], tmp[2], tmp[3]));
			}
		}
	}
}
