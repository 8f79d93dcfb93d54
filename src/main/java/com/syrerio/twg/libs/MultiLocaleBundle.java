package com.syrerio.twg.libs;

import java.util.Hashtable;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * One resource bundle family, loaded for as many locales as its users ask for.
 * <p>
 * A server answers consoles that run in different languages, so a string is
 * always looked up for a given locale; the bundle for each locale is loaded once
 * and kept. Bundles can be shared by name through {@link #getSharedBundle}.
 */
public class MultiLocaleBundle {

	/**
	 * The shared bundles, by bundle name.
	 */
	private static final Hashtable shared_bundles = new Hashtable();

	/**
	 * The bundle family name (e.g. "com.syrerio.twg.engine.NativeEngineNLS").
	 */
	private final String bundle_name;

	/**
	 * The loaded bundles, by locale.
	 */
	private final Hashtable bundles = new Hashtable();

	/**
	 * Creates the bundle and loads it for the default locale.
	 *
	 * @param bundle_name the bundle family name
	 * @throws MissingResourceException when no bundle of that name can be found
	 */
	public MultiLocaleBundle(String bundle_name) throws MissingResourceException {
		if (bundle_name == null) {
			throw new MissingResourceException("No bundle name", getClass().getName(), "");
		}
		this.bundle_name = bundle_name;
		GetBundleForLocale(Locale.getDefault());
	}

	/**
	 * Returns the shared bundle of that name, creating and sharing it on first use.
	 *
	 * @param bundle_name the bundle family name
	 * @throws MissingResourceException when no bundle of that name can be found
	 */
	public static MultiLocaleBundle getSharedBundle(String bundle_name) throws MissingResourceException {
		synchronized (shared_bundles) {
			MultiLocaleBundle bund = getSharedBundleIfExists(bundle_name);
			if (bund == null) {
				bund = new MultiLocaleBundle(bundle_name);
				putSharedBundle(bundle_name, bund);
			}
			return bund;
		}
	}

	/**
	 * Returns the shared bundle of that name, or null when none was shared yet.
	 */
	public static MultiLocaleBundle getSharedBundleIfExists(String bundle_name) {
		if (bundle_name == null) {
			return null;
		}
		return (MultiLocaleBundle) shared_bundles.get(bundle_name);
	}

	/**
	 * Shares a bundle under a name, replacing any bundle shared under it before.
	 */
	public static void putSharedBundle(String bundle_name, MultiLocaleBundle bundle) {
		if (bundle_name != null && bundle != null) {
			shared_bundles.put(bundle_name, bundle);
		}
	}

	/**
	 * Returns the bundle family name.
	 */
	public String BundleName() {
		return bundle_name;
	}

	/**
	 * Returns the bundle for a locale (the default locale when null), loading it on first use.
	 *
	 * @throws MissingResourceException when the bundle can't be found
	 */
	public ResourceBundle GetBundleForLocale(Locale loc) throws MissingResourceException {
		if (loc == null) {
			loc = Locale.getDefault();
		}
		ResourceBundle rb = (ResourceBundle) bundles.get(loc);
		if (rb == null) {
			rb = getResourceBundle(bundle_name, loc);
			bundles.put(loc, rb);
		}
		return rb;
	}

	/**
	 * Loads the bundle of a name for a locale; subclasses may load from other sources.
	 *
	 * @throws MissingResourceException when the bundle can't be found
	 */
	protected ResourceBundle getResourceBundle(String bundle_name, Locale defloc)
			throws MissingResourceException {
		ClassLoader loader = MultiLocaleBundle.class.getClassLoader();
		try {
			return ResourceBundle.getBundle(bundle_name, defloc, loader);
		} catch (MissingResourceException e) {
			// Bundles of extensions may only be visible to the thread's class loader.
			ClassLoader ctx = Thread.currentThread().getContextClassLoader();
			if (ctx == null || ctx == loader) {
				throw e;
			}
			return ResourceBundle.getBundle(bundle_name, defloc, ctx);
		}
	}

	/**
	 * Returns the string of a key for a locale.
	 *
	 * @throws MissingResourceException when the bundle or the key can't be found
	 */
	public String getString(Locale loc, String key) throws MissingResourceException {
		return GetBundleForLocale(loc).getString(key);
	}

	/**
	 * Returns the string of a key for a locale, or the default when the bundle or the key can't
	 * be found.
	 */
	public String getString(Locale loc, String key, String def) {
		if (key == null) {
			return def;
		}
		try {
			return GetBundleForLocale(loc).getString(key);
		} catch (MissingResourceException e) {
			return def;
		} catch (ClassCastException e) {
			return def;
		}
	}
}
