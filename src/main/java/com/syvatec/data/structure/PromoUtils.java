/*
 * Constants shared by the promotion code: the preferences file and key names, the asset file name,
 * the broadcast action, store URL prefixes that a package name is appended to, and the alarm
 * interval.
 */
package com.syvatec.data.structure;

public class PromoUtils {

	/**
	 * In milliseconds: 1000 × 60 = 60000, so the alarm set in PromoInit repeats once a minute.
	 */
	public static final int TIME_INTERVAL = 1000 * 60;

	public static final String APP_DATA_NAME = "librarydata";
	public static final String APP_BOOLEAN_VALUE = "first_time";
	public static final String ASSET_FILE_NAME = "libkadata.txt";

	public static final String APP_DATA_SIZE = "data_size";
	public static final String APP_CURRENT_DATA = "current_val";

	public static final String MY_BROADCAST = "NotificationReceiver";

	public static final String PACKAGE_NAME = "pkg_name";
	public static final String STORE_TYPE = "store_type";
	
	public static final String URL_GOOGLE = "market://details?id=";
	public static final String URL_AMAZON = "http://www.amazon.com/gp/mas/dl/android?p=";
	public static final String URL_SAMSUNG = "samsungapps://ProductDetail/";
	
	public static final String DATA_TIME = "data_time";
	public static final String DATA_VECTOR = "data_vector";
	public static final String NOTIFICATION_DB = "notif_value";
}
