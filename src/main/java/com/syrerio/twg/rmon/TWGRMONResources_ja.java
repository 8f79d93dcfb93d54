/*
 * Supplies Japanese texts for the RMON device extension. ResourceBundle.getBundle picks this class
 * for Japanese locales through the _ja suffix.
 */
package com.syrerio.twg.rmon;

import java.util.ListResourceBundle;

public class TWGRMONResources_ja extends ListResourceBundle
{
	/**
	 * Each image.desc key holds the descriptive text for the icon file named inside the key.
	 */
	private static final Object[][] contents =
	{
		{"image.desc.com.tivoli.twg.rmon.images.rmonof16.gif","リモート・モニター・デバイス、RMON、オフライン"},
		{"MOFName","RMON デバイス"},
		{"image.desc.com.tivoli.twg.rmon.images.rmonind32.gif.gif","リモート・モニター・デバイス、RMON、不確定"},
		{"image.desc.com.tivoli.twg.rmon.images.rmonind16.gif","リモート・モニター・デバイス、RMON、不確定"},
		{"extension.name","RMON デバイス・サポート"},
		{"image.desc.com.tivoli.twg.rmon.images.rmonon32.gif","リモート・モニター・デバイス、RMON、オンライン"},
		{"image.desc.com.tivoli.twg.rmon.images.rmonon16.gif","リモート・モニター・デバイス、RMON、オンライン"},
		{"rmonmof.name","RMON デバイス"},
		{"extension.vendor","IBM"},
		{"image.desc.com.tivoli.twg.rmon.images.rmondf32.gif","リモート・モニター・デバイス・グループ"},
		{"image.desc.com.tivoli.twg.rmon.images.rmondf16.gif","リモート・モニター・デバイス・グループ"},
		{"image.desc.com.tivoli.twg.rmon.images.rmonof32.gif","リモート・モニター・デバイス、RMON、オフライン"}
	};

	/**
	 * ListResourceBundle reads this array to build its key table. The shared static array is
	 * returned, not a copy.
	 */
	public Object[][] getContents()
	{
		return contents;
	}
}
