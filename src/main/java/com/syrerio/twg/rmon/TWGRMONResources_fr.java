/*
 * Supplies French texts for the RMON device extension as a list resource bundle.
 * ResourceBundle.getBundle picks this class for French locales by its _fr suffix. Any key missing
 * here falls back to the parent bundle.
 */
package com.syrerio.twg.rmon;

import java.util.ListResourceBundle;

public class TWGRMONResources_fr extends ListResourceBundle
{
	/**
	 * Each row pairs a key with its String value. The keys match those of the other locale
	 * bundles, and no key or value may be null.
	 */
	private static final Object[][] contents =
	{
		{"image.desc.com.tivoli.twg.rmon.images.rmonof16.gif","Unité de contrôle distante, RMON, Hors ligne"},
		{"MOFName","Unités RMON"},
		{"image.desc.com.tivoli.twg.rmon.images.rmonind32.gif.gif","Unité de contrôle distante, RMON, Indéterminé"},
		{"image.desc.com.tivoli.twg.rmon.images.rmonind16.gif","Unité de contrôle distante, RMON, Indéterminé"},
		{"extension.name","Prise en charge de l'unité RMON"},
		{"image.desc.com.tivoli.twg.rmon.images.rmonon32.gif","Unité de contrôle distante, RMON, En ligne"},
		{"image.desc.com.tivoli.twg.rmon.images.rmonon16.gif","Unité de contrôle distante, RMON, En ligne"},
		{"rmonmof.name","Unités RMON"},
		{"extension.vendor","IBM"},
		{"image.desc.com.tivoli.twg.rmon.images.rmondf32.gif","Groupe d'unités de contrôle distantes"},
		{"image.desc.com.tivoli.twg.rmon.images.rmondf16.gif","Groupe d'unités de contrôle distantes"},
		{"image.desc.com.tivoli.twg.rmon.images.rmonof32.gif","Unité de contrôle distante, RMON, Hors ligne"}
	};

	public Object[][] getContents()
	{
		return contents;
	}
}
