package com.myrias.handler;

import com.syvatec.data.structure.PromoUtils;

/**
 * The store this build is made for, and the links that follow from it.
 */
public class StoreType {
	public static final boolean GOOGLE = true;
	public static final boolean AMAZON = false;
	public static final boolean SAMSUNG = false;

	/**
	 * Ad unit id handed to the ads. A placeholder: the game has no ad account.
	 */
	public static final String smallAdId = "mathworkout-ad-unit";

	private static final String PACKAGE_NAME = "com.syvatec.mathworkout";

	/**
	 * The store's name as PromoInit stores it.
	 */
	public static String getTrueValue() {
		if (AMAZON)
			return "AMAZON";
		else if (SAMSUNG)
			return "SAMSUNG";
		return "GOOGLE";
	}

	/**
	 * This app's page on its store.
	 */
	public static String getShareUrl() {
		if (AMAZON)
			return PromoUtils.URL_AMAZON + PACKAGE_NAME;
		else if (SAMSUNG)
			return PromoUtils.URL_SAMSUNG + PACKAGE_NAME;
		return PromoUtils.URL_GOOGLE + PACKAGE_NAME;
	}
}
