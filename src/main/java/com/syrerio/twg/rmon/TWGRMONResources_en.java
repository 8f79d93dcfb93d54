/*
 * English bundle whose keys and text are the same as the base bundle's, so lookups for English
 * locales resolve here with the same results.
 */
package com.syrerio.twg.rmon;

import java.util.ListResourceBundle;

public class TWGRMONResources_en extends ListResourceBundle
{
	/**
	 * Any text change here must also go into TWGRMONResources, or English and default lookups will
	 * give different results.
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
	 * Returns the array without copying it; ListResourceBundle builds its lookup table from it.
	 */
	public Object[][] getContents()
	{
		return contents;
	}
}
