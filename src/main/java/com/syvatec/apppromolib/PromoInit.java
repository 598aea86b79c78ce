/*
 * Each time it is built from an activity, shows a dialog promoting another app from a bundled
 * list. On the first run, marked by a flag that is missing from a private preferences file, it
 * stores this app's package and store type and schedules a repeating broadcast alarm. It then
 * parses the asset list, leaving out this app's own package, and on the first run only stores the
 * list size and a start index of 0. The dialog shows the entry at the stored index and advances
 * it, wrapping to 0 after the last entry, so later launches cycle through the list. The positive
 * button opens a store URI for the promoted package.
 */
package com.syvatec.apppromolib;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.net.Uri;

import com.syvatec.data.structure.PromoSmallStr;
import com.syvatec.data.structure.PromoUtils;
import com.syvatec.receivers.PromoNotification;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Calendar;
import java.util.Vector;

public class PromoInit {
	
	private String appName = "";

	private AlarmManager alarmManager;

	/**
	 * Entries parsed from the asset in file order, without this app's own package; getValue
	 * indexes it by the position stored in preferences.
	 */
	private Vector<PromoSmallStr> promoVector;

	private Context mContext;

	/**
	 * All the work, including showing the dialog, runs inside the constructor on the calling
	 * thread.
	 */
	public PromoInit(Activity context, String storeType){
		promoVector = new Vector<PromoSmallStr>();
		mContext = context;
		initAllFunc(context, storeType);
	}

	/**
	 * it will store the package name in shared preferences
	 * @param context : activity
	 * @param storeType : store where it is hosted.
	 * @param shared : preference editor
	 */
	private void savePackageName(Activity context, String storeType, Editor shared) {
		String packageName = context.getPackageName();
		shared.putString(PromoUtils.PACKAGE_NAME, packageName);
		shared.putString(PromoUtils.STORE_TYPE, storeType);
		// commit writes synchronously, so readFromFile, called right after, can already read the
		// stored package name.
		shared.commit();
	}

	private void initAllFunc(Activity context, String storeType){

		SharedPreferences shared = context.getSharedPreferences(PromoUtils.APP_DATA_NAME, Context.MODE_PRIVATE);
		// A missing key defaults to true, so a fresh install counts as the first run.
		boolean firstFlag = shared.getBoolean(PromoUtils.APP_BOOLEAN_VALUE, true);

		Editor shared1 = shared.edit();
		
		if(firstFlag){
			// The flag is committed at once, so later constructions skip this branch and the alarm
			// is scheduled only from the first run.
			shared1.putBoolean(PromoUtils.APP_BOOLEAN_VALUE, false);
			shared1.commit();

			// This must come before readFromFile, because the filter there compares each entry
			// against the stored package name.
			savePackageName(context, storeType, shared1);
			setNotification(context ,shared1);
		}

		// firstFlag is passed on so the list size is stored only on the first run; later runs keep
		// that stored size even if the asset changes.
		readFromFile(context, shared, firstFlag);
		dialogBox(context, shared, shared1);
	}

	/**
	 * reads the promo list from the asset file, skipping this app's own package
	 * @param context
	 * @param shared
	 * @param firstFlag
	 */
	private void readFromFile(Activity context, SharedPreferences shared, boolean firstFlag) {
		String retval="";

		try
		{
			InputStream inputStream = context.getAssets().open(PromoUtils.ASSET_FILE_NAME);

			InputStreamReader is=new InputStreamReader(inputStream);
			StringBuilder sb=new StringBuilder();
			BufferedReader br=new BufferedReader(is);

			String read = br.readLine();

			// Lines are joined with no separator, so line breaks are not delimiters: "A,p.a,i,x;"
			// followed by "B,p.b,j,y" becomes "A,p.a,i,x;B,p.b,j,y".
			while(read != null) {
				sb.append(read);
				read =br.readLine();
			}
			br.close();
			// The list is cleared only after the whole file has been read, so a failed read leaves
			// it as it was.
			promoVector.clear();
			retval=sb.toString( );

			// String.split drops trailing empty strings, so a final ";" produces no empty entry.
			String[] splitData = retval.split(";");
			for(String string : splitData){
				// entry format: app name, package name, image, extra value
				String[] tmp = string.split(",");					
				String ownPackage = shared.getString(PromoUtils.PACKAGE_NAME, "abc");

				// PromoSmallStr takes the package first and the app name second, the reverse of
				// their order in the file.
				if(!ownPackage.equals(tmp[1])){
					PromoSmallStr struct = 
							new PromoSmallStr( tmp[1],  tmp[0], tmp[2], tmp[3]);
					promoVector.add(struct);
				}
			}

			setFetchValues(shared, promoVector.size(), firstFlag);

		}catch(IOException e) {
			// On a read failure the size is not stored and the list keeps whatever it held before.
			e.printStackTrace();
		}
	}

	/**
	 * on first run stores the list size and resets the current index
	 * @param shared
	 * @param size
	 * @param firstFlag
	 */
	private void setFetchValues(SharedPreferences shared, int size, boolean firstFlag) {
		Editor shared1 = shared.edit();
		if(firstFlag){
			shared1.putInt(PromoUtils.APP_DATA_SIZE, size);
			shared1.putInt(PromoUtils.APP_CURRENT_DATA, 0);
			shared1.commit();
		}
	}

	/**
	 * load and start setting notification
	 * @param context
	 * @param shared
	 */
	private void setNotification(Activity context , Editor shared) {

		alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		Calendar calendar = Calendar.getInstance();
		// The time is set to 13:00:00 today, with the millisecond field left as it is; if that
		// time has already passed, AlarmManager fires the first alarm immediately.
		calendar.set(Calendar.HOUR_OF_DAY, 13);
		calendar.set(Calendar.MINUTE, 00);
		calendar.set(Calendar.SECOND, 00);

		Intent intent = new Intent(context, PromoNotification.class);
		intent.setAction(PromoUtils.MY_BROADCAST);
		// Request code 0 with FLAG_CANCEL_CURRENT cancels any matching pending broadcast and
		// replaces it with this one.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0,
				intent, PendingIntent.FLAG_CANCEL_CURRENT);

		// RTC_WAKEUP wakes the device; the alarm repeats every PromoUtils.TIME_INTERVAL
		// milliseconds.
		alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,
				calendar.getTimeInMillis(), PromoUtils.TIME_INTERVAL, pendingIntent);
	}

	/**
	 * redirect the user to desired server
	 * @param context : current context
	 * @param shared : shared preference
	 * @param pkgName : package name of the promoted application
	 */
	private void serverRedirect(Context context, SharedPreferences shared, String pkgName) {
		// The target URI depends on the stored store type; see getStoreType.
		Intent browserIntent = new
				Intent(Intent.ACTION_VIEW, getStoreType(context, shared, pkgName));
		browserIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		browserIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
		context.startActivity(browserIntent);
	}

	private void dialogBox(final Activity context, final SharedPreferences shared,
			SharedPreferences.Editor shared1) {

		Builder alertDialog = new AlertDialog.Builder(context);

		// The stored index is advanced here, before the user answers, so choosing "Later" still
		// moves on to the next entry.
		final PromoSmallStr proStr = getValue(context, shared, shared1);

		// The entry's image field names a drawable in the host app's package; getIdentifier
		// returns 0 when no such drawable exists.
		int resID = context.getResources().getIdentifier(proStr.getImage() , "drawable", context.getPackageName());

		alertDialog.setTitle("" + proStr.getAppName());
		alertDialog.setIcon(resID);
		alertDialog
		.setMessage("Do You Want To DownLoad " + proStr.getAppName() + " ?");
		alertDialog.setPositiveButton("Try Now",
				new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				serverRedirect(context, shared, proStr.getPkgName());
			}
		});

		alertDialog.setNegativeButton("Later",
				new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		});

		alertDialog.show();
	}

	private PromoSmallStr getValue(Context context, SharedPreferences shared,
			SharedPreferences.Editor shared1){

		PromoSmallStr name = null;

		// The defaults 9999 and 999 act only as markers for a missing key.
		int currentVal = shared.getInt(PromoUtils.APP_CURRENT_DATA, 9999);
		int tSize = shared.getInt(PromoUtils.APP_DATA_SIZE, 999);

		if(currentVal != 9999){
			if(tSize !=999){
				// With tSize 3: index 0 shows entry 0 and stores 1, index 1 shows entry 1 and
				// stores 2, and index 2 is not below 2, so it shows entry 2 and stores 0.
				if(currentVal < (tSize -1)){
					name = promoVector.get(currentVal);
					currentVal++;
					shared1.putInt(PromoUtils.APP_CURRENT_DATA, currentVal);
					shared1.commit();
				}
				else {
					name = promoVector.get(currentVal);
					shared1.putInt(PromoUtils.APP_CURRENT_DATA, 0);
					shared1.commit();
				}	
			}
		}else if(currentVal == 9999){
			shared1.putInt(PromoUtils.APP_CURRENT_DATA, 0);
			name = promoVector.get(0);	
			shared1.commit();
		}

		return name;
	}

	/**
	 * The comparison ignores case; a missing store type falls to the final branch, which appends
	 * the package name to URL_GOOGLE.
	 */
	public static Uri getStoreType(Context context, SharedPreferences shared, final String pkgName) {
		String appStore = shared.getString(PromoUtils.STORE_TYPE, "GOOGLE");

		Uri uriPath;
		if(appStore.equalsIgnoreCase("SAMSUNG"))
			uriPath =  Uri.parse("http://goo.gl/Cq7H2O");
		else if(appStore.equalsIgnoreCase("AMAZON"))
			uriPath = Uri.parse(PromoUtils.URL_AMAZON + pkgName);
		else
			uriPath = Uri.parse(PromoUtils.URL_GOOGLE + pkgName);
		return uriPath;
	}
}
