/*
 * Spanish bundle that translates every key found in the base bundle. Spanish lookups are therefore
 * answered here, and only keys missing from this table reach the base bundle.
 */
package com.syrerio.twg.rmon;

import java.util.ListResourceBundle;

public class TWGRMONResources_es extends ListResourceBundle
{
	private static final Object[][] contents =
	{
		{
			"image.desc.com.tivoli.twg.rmon.images.rmonof16.gif",
			"Dispositivo supervisor remoto, RMON, Fuera de l\u00ednea"
		},
		{
			"MOFName",
			"Dispositivos RMON"
		},
		{
			"image.desc.com.tivoli.twg.rmon.images.rmonind32.gif.gif",
			"Dispositivo supervisor remoto, RMON, Indeterminado"
		},
		{
			"image.desc.com.tivoli.twg.rmon.images.rmonind16.gif",
			"Dispositivo supervisor remoto, RMON, Indeterminado"
		},
		{
			"extension.name",
			"Soporte de dispositivo de RMON"
		},
		{
			"image.desc.com.tivoli.twg.rmon.images.rmonon32.gif",
			"Dispositivo supervisor remoto, RMON, En l\u00ednea"
		},
		{
			"image.desc.com.tivoli.twg.rmon.images.rmonon16.gif",
			"Dispositivo supervisor remoto, RMON, En l\u00ednea"
		},
		{
			"rmonmof.name",
			"Dispositivos RMON"
		},
		{
			"extension.vendor",
			"IBM"
		},
		{
			"image.desc.com.tivoli.twg.rmon.images.rmondf32.gif",
			"Grupo de dispositivos de supervisor remoto"
		},
		{
			"image.desc.com.tivoli.twg.rmon.images.rmondf16.gif",
			"Grupo de dispositivos de supervisor remoto"
		},
		{
			"image.desc.com.tivoli.twg.rmon.images.rmonof32.gif",
			"Dispositivo supervisor remoto, RMON, Fuera de l\u00ednea"
		}
	};

	/**
	 * Returns the array without copying it; ListResourceBundle reads it when the bundle is first
	 * used.
	 */
	public Object[][] getContents()
	{
		return contents;
	}
}
