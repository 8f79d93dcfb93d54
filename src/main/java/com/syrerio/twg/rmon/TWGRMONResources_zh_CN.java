/*
 * Supplies Simplified Chinese texts for the RMON device extension. The _zh_CN suffix selects this
 * class for the China locale.
 */
package com.syrerio.twg.rmon;

import java.util.ListResourceBundle;

public class TWGRMONResources_zh_CN extends ListResourceBundle
{
	/**
	 * All values are Strings, so getString on any of these keys returns them without a cast error.
	 * A key absent here is searched for in the zh bundle and then the base bundle.
	 */
	private static final Object[][] contents =
	{
		{"image.desc.com.tivoli.twg.rmon.images.rmonof16.gif","远程监视器设备，RMON，脱机"},
		{"MOFName",	"RMON 设备"},
		{"image.desc.com.tivoli.twg.rmon.images.rmonind32.gif.gif","远程监视器设备，RMON，不确定"},
		{"image.desc.com.tivoli.twg.rmon.images.rmonind16.gif","远程监视器设备，RMON，不确定"},
		{"extension.name","RMON 设备支持"},
		{"image.desc.com.tivoli.twg.rmon.images.rmonon32.gif","远程监视器设备，RMON，联机"},
		{"image.desc.com.tivoli.twg.rmon.images.rmonon16.gif","远程监视器设备，RMON，联机"},
		{"rmonmof.name","RMON 设备"},
		{"extension.vendor","IBM"},
		{"image.desc.com.tivoli.twg.rmon.images.rmondf32.gif","远程监视器设备组"},
		{"image.desc.com.tivoli.twg.rmon.images.rmondf16.gif","远程监视器设备组"},
		{"image.desc.com.tivoli.twg.rmon.images.rmonof32.gif","远程监视器设备，RMON，脱机"}
	};

	public Object[][] getContents()
	{
		return contents;
	}
}
