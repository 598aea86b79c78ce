package com.syvatec.data.structure;

/**
 * One entry of the promo list: the promoted app's package, name and drawable name.
 */
public class PromoSmallStr {
	private String pkgName;
	private String appName;
	private String image;
	private String extra;

	public PromoSmallStr(String pkgName, String appName, String image, String extra) {
		this.pkgName = pkgName;
		this.appName = appName;
		this.image = image;
		this.extra = extra;
	}

	public String getPkgName() {
		return pkgName;
	}

	public String getAppName() {
		return appName;
	}

	public String getImage() {
		return image;
	}
}
