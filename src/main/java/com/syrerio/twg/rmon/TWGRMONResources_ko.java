/*
 * Supplies Korean texts for the RMON device extension. ResourceBundle.getBundle loads this class
 * for Korean locales by the _ko suffix.
 */
package com.syrerio.twg.rmon;

import java.util.ListResourceBundle;

public class TWGRMONResources_ko extends ListResourceBundle
{
	/**
	 * Uses the same keys as the other locale bundles, so a lookup gives the Korean string wherever
	 * one is listed.
	 */
	private static final Object[][] contents =
	{
		{"image.desc.com.tivoli.twg.rmon.images.rmonof16.gif","원격 모니터 장치, RMON, 오프라인"},
		{"MOFName","RMON 장치"},
		{"image.desc.com.tivoli.twg.rmon.images.rmonind32.gif.gif","원격 모니터 장치, RMON, 불확정"},
		{"image.desc.com.tivoli.twg.rmon.images.rmonind16.gif","원격 모니터 장치, RMON, 불확정"},
		{"extension.name","RMON 장치 지원"},
		{"image.desc.com.tivoli.twg.rmon.images.rmonon32.gif","원격 모니터 장치, RMON, 온라인"},
		{"image.desc.com.tivoli.twg.rmon.images.rmonon16.gif","원격 모니터 장치, RMON, 온라인"},
		{"rmonmof.name","RMON 장치"},
		{"extension.vendor","IBM"},
		{"image.desc.com.tivoli.twg.rmon.images.rmondf32.gif","원격 모니터 장치 그룹"},
		{"image.desc.com.tivoli.twg.rmon.images.rmondf16.gif","원격 모니터 장치 그룹"},
		{"image.desc.com.tivoli.twg.rmon.images.rmonof32.gif","원격 모니터 장치, RMON, 오프라인"}
	};

	/**
	 * Returns the static table that the bundle base class turns into its key lookup.
	 */
	public Object[][] getContents()
	{
		return contents;
	}
}
