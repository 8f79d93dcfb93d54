/*
 * Supplies Traditional Chinese texts for the RMON device extension. The _zh_TW suffix selects this
 * class for the Taiwan locale.
 */
package com.syrerio.twg.rmon;

import java.util.ListResourceBundle;

public class TWGRMONResources_zh_TW extends ListResourceBundle
{
	/**
	 * Row order carries no meaning, because lookup is by key. The base class keeps one value per
	 * key.
	 */
	private static final Object[][] contents =
	{
		{"image.desc.com.tivoli.twg.rmon.images.rmonof16.gif","遠端監視器裝置、RMON、離線"},
		{"MOFName","RMON 裝置"},
		{"image.desc.com.tivoli.twg.rmon.images.rmonind32.gif.gif","遠端監視器裝置、RMON、不確定"},
		{"image.desc.com.tivoli.twg.rmon.images.rmonind16.gif","遠端監視器裝置、RMON、不確定"},
		{"extension.name","RMON 裝置支援"},
		{"image.desc.com.tivoli.twg.rmon.images.rmonon32.gif","遠端監視器裝置、RMON、線上"},
		{"image.desc.com.tivoli.twg.rmon.images.rmonon16.gif","遠端監視器裝置、RMON、線上"},
		{"rmonmof.name","RMON 裝置"},
		{"extension.vendor","IBM"},
		{"image.desc.com.tivoli.twg.rmon.images.rmondf32.gif","遠端監視器裝置群組"},
		{"image.desc.com.tivoli.twg.rmon.images.rmondf16.gif","遠端監視器裝置群組"},
		{"image.desc.com.tivoli.twg.rmon.images.rmonof32.gif","遠端監視器裝置、RMON、離線"}
	};

	public Object[][] getContents()
	{
		return contents;
	}
}
