/*
 * Supplies the default RMON text through ListResourceBundle: the extension name and vendor, the
 * factory display name under rmonmof.name, and descriptions for each device and filter image.
 */
package com.syrerio.twg.rmon;

import java.util.ListResourceBundle;

public class TWGRMONResources extends ListResourceBundle
{
	/**
	 * Each row pairs a key with its text. MOFName and rmonmof.name carry the same display name.
	 */
	private static final Object[][] contents =
	{
		{
			"image.desc.com.tivoli.twg.rmon.images.rmonof16.gif",
			"Remote Monitor Device, RMON, Offline"
		},
		{
			"MOFName",
			"RMON Devices"
		},
		{
			"image.desc.com.tivoli.twg.rmon.images.rmonind32.gif.gif",
			"Remote Monitor Device, RMON, Indeterminate"
		},
		{
			"image.desc.com.tivoli.twg.rmon.images.rmonind16.gif",
			"Remote Monitor Device, RMON, Indeterminate"
		},
		{
			"extension.name",
			"RMON Device Support"
		},
		{
			"image.desc.com.tivoli.twg.rmon.images.rmonon32.gif",
			"Remote Monitor Device, RMON, Online"
		},
		{
			"image.desc.com.tivoli.twg.rmon.images.rmonon16.gif",
			"Remote Monitor Device, RMON, Online"
		},
		{
			"rmonmof.name",
			"RMON Devices"
		},
		{
			"extension.vendor",
			"IBM"
		},
		{
			"image.desc.com.tivoli.twg.rmon.images.rmondf32.gif",
			"Remote Monitor Device Group"
		},
		{
			"image.desc.com.tivoli.twg.rmon.images.rmondf16.gif",
			"Remote Monitor Device Group"
		},
		{
			"image.desc.com.tivoli.twg.rmon.images.rmonof32.gif",
			"Remote Monitor Device, RMON, Offline"
		}
	};

	/**
	 * Returns the shared array itself; ListResourceBundle reads it when the bundle is first used.
	 */
	public Object[][] getContents()
	{
		return contents;
	}

}
