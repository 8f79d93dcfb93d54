package com.syrerio.twg.alertmgr;

import java.util.Enumeration;
import java.util.Locale;
import java.util.TimeZone;
import java.util.Vector;

/**
 * The TWGActionInfo object returns information describing the configuration of
 * an action.
 */

public class TWGActionInfo
{
	/**
	 * The localized title of the event handling extension or script.
	 */
	private String titleKey = null;

	/**
	 * The localization bundle for the title.
	 */
	private String titleBundle = null;

	/**
	 * The vector containing the parameters passed to the action.
	 */
	private Vector parms = new Vector();

	/**
	 * Foreign key to the currently selected log.
	 */
	private long logKey = 0;

	/**
	 * Flags for persistence, extended logging and testability.
	 */

	private int flags = 0;

	/**
	 * The locale for the end user's console session
	 */
	private Locale consoleLocale = Locale.getDefault();

	/**
	 * The object id for the Alert Manger end user's console session
	 */
	private long consoleUserId = 0;

	/**
	 * For sending events to other servers, the locale of a server that delivers
	 * client-specific information.
	 */

	private Locale targetLocale = null;

	/**
	 * For sending events to other servers, the time zone of a server that
	 * delivers client-specific information.
	 */

	private String targetTimeZoneID = null;

	/**
	 * Foreign key into the application specific tables. Optionally set by the
	 * application.
	 */

	private long datastoreKey = 0;

	/**
	 * Bit flags combined in the flags field; for example a persistent, untestable action stores
	 * 0x0001 | 0x0004 = 0x0005.
	 */
	private static final int KEEP_LOADED = 0x0001;
	private static final int EXT_LOGGING = 0x0002;
	/**
	 * Stored inverted so that the default of zero means testable.
	 */
	private static final int NOT_TESTABLE = 0x0004;

	/**
	 * Constructor used for the passing of configuration information to
	 * extensions.
	 */
	public TWGActionInfo()
	{
	}

	/**
	 * Constructor used for the passing of configuration information to an
	 * extension.
	 * 
	 * @param userObjectId
	 *            the uniquely identifying key for the console user.
	 * @param conLocale
	 *            the locale object reprsenting the end user's console locale.
	 */
	public TWGActionInfo(long userObjectId, Locale conLocale)
	{
		this.consoleUserId = userObjectId;
		// A null locale keeps the JVM default locale set at field initialization.
		if (conLocale != null)
		{
			consoleLocale = conLocale;
		}
	}

	/**
	 * Constructor with target server time zone and locale.
	 * 
	 * @param conUserId
	 *            the uniquely identifying key for the console user.
	 * @param conLocale
	 *            the locale object reprsenting the end user's console locale.
	 * @param tgtTimeZoneId
	 *            the time zone of the target server, useful when the target
	 *            server is in a different time zone than the machine instantiating
	 *            this object.
	 * @param tgtLocale
	 *            the locale object representing the remote server's locale.
	 */
	public TWGActionInfo(long conUserId, Locale conLocale, String tgtTimeZoneId, Locale tgtLocale)
	{
		this.consoleUserId = conUserId;
		if (conLocale != null)
		{
			consoleLocale = conLocale;
		}
		// Null arguments leave the target fields null, which makes the getters fall back to the
		// console locale and the default time zone.
		if (tgtTimeZoneId != null)
		{
			targetTimeZoneID = tgtTimeZoneId;
		}
		if (tgtLocale != null)
		{
			targetLocale = tgtLocale;
		}
	}

	/**
	 * Get method for the localized title.
	 * 
	 * @return the title for the action module.
	 */
	public String getTitle()
	{
		return titleKey;
	}

	/**
	 * Sets the localized text displayed for the action.
	 * 
	 * @param t
	 *            the title for the action module.
	 * 
	 */
	private void setTitle(String t)
	{
		// Both branches store the argument unchanged, null included.
		if (t != null)
		{
			titleKey = t;
		}
		else
		{
			titleKey = null;
		}
	}

	/**
	 * Get method for the localization bundle name.
	 * 
	 * @return the bundle name for the resource in the ResourceBundle.
	 * 
	 */
	public String getTitleBundle()
	{
		return titleBundle;
	}

	/**
	 * Sets the name of the resource file that is used for localization.
	 * 
	 * @param b
	 *            the localization bundle.
	 * 
	 */
	public void setTitleBundle(String b)
	{
		if (b != null)
		{
			titleBundle = b;
		}
		else
		{
			titleBundle = null;
		}
	}

	/**
	 * Sets the localized text displayed for the action and the name of the
	 * resource file that is used for localization.
	 * 
	 * @param t
	 *            the title for the action module.
	 * @param b
	 *            the localization bundle.
	 * 
	 */
	public void setTitle(String t, String b)
	{
		setTitle(t);
		setTitleBundle(b);
	}

	/**
	 * Get method for obtaining the Locale of the console.
	 * 
	 * @return the Locale enumeration of the Alert Manager end user's console
	 *         locale.
	 */
	public Locale getConsoleLocale()
	{
		return consoleLocale;
	}

	/**
	 * Sets the Locale of the console.
	 * 
	 * @param locale
	 *            the Locale enumeration of the Alert Manager end user's console
	 *            locale.
	 */
	public void setConsoleLocale(Locale locale)
	{
		// Unlike the constructors, this setter stores null as given, and getTargetLocale then
		// returns null when no target locale is set.
		consoleLocale = locale;
	}

	/**
	 * Get method for obtaining the object key for the console user
	 * 
	 * @return the uniquely identifying key for the Alert Manger end user's
	 *         console session.
	 */
	public long getConsoleUserId()
	{
		return consoleUserId;
	}

	/**
	 * Sets the console user id associated with the console user's session
	 * 
	 * @param userid
	 *            the uniquely identifying key for the Alert Manger end user's
	 *            console session.
	 */
	public void setConsoleUserId(long userid)
	{
		consoleUserId = userid;
	}

	/**
	 * Get method for obtaining the Locale of the target server.
	 * 
	 * @return the Locale enumeration of the Alert Manager end user's target
	 *         locale.
	 */
	public Locale getTargetLocale()
	{
		// Falls back to the console locale when no target locale was given.
		return (targetLocale != null) ? targetLocale : getConsoleLocale();
	}

	/**
	 * Sets the locale of the target server.
	 * 
	 * @param locale
	 *            the Locale enumeration of the Alert Manager end user's target
	 *            locale.
	 */

	public void setTargetLocale(Locale locale)
	{
		targetLocale = locale;
	}

	/**
	 * Get method for obtaining the target time zone of the target server.
	 * 
	 * @return the time zone id of the Alert Manager end user's target locale.
	 */

	public String getTargetTimeZoneID()
	{
		return targetTimeZoneID;
	}

	/**
	 * Get method for obtaining the time zone object of the target server.
	 * 
	 * @return the TimeZone object of the Alert Manager end user's target locale.
	 */

	public TimeZone getTargetTimeZone()
	{
		TimeZone timezone;
		if (targetTimeZoneID != null)
		{
			// TimeZone.getTimeZone returns GMT for an ID it does not recognise rather than
			// failing.
			timezone = TimeZone.getTimeZone(targetTimeZoneID);
		}
		else
		{
			// With no target ID, the local machine's default time zone is used.
			timezone = TimeZone.getDefault();
		}

		return timezone;
	}

	/**
	 * Sets the time zone id associated with the target server.
	 * 
	 * @param tzID
	 *            the time zone for the target server.
	 * 
	 */

	public void setTargetTimeZoneID(String tzID)
	{
		targetTimeZoneID = tzID;
	}

	/**
	 * Get method for the number of parameters passed to the action.
	 * 
	 * @return the number of parameters passed to the action.
	 */
	public int getNumParms()
	{
		// Counts stored parameters, which need not match the highest parameter index.
		return parms.size();
	}

	/**
	 * Add a parameter or prerequisite.
	 * 
	 * @param ap
	 *            the action parameter to be added.
	 */
	public void addParm(TWGActionParm ap)
	{
		// Duplicate indexes are not rejected; getParm returns the first one added.
		parms.addElement(ap);
	}

	/**
	 * Get method for the specified parameter or execution requirement.
	 * 
	 * @param index
	 *            the TWGAction parameter returned by the getParm method of the
	 *            associated handler. The returned values are zero-based. 
	 * 
	 * @return the TWGActionParam object corresponding to the parameter or prereq
	 *         index.
	 */
	public TWGActionParm getParm(int index)
	{
		// Linear search by each parameter's own index value; returns null when no parameter
		// carries that index.
		Enumeration enumeration = parms.elements();
		while (enumeration.hasMoreElements())
		{
			TWGActionParm ap = (TWGActionParm) enumeration.nextElement();
			if (ap.getIndex() == index)
			{
				return ap;
			}
		}
		return null;
	}

	/**
	 * Get method for whether the action handler should remain loaded.
	 * 
	 * @return whether the action handler should remain loaded.
	 */
	boolean isPersistent()
	{
		if ((flags & KEEP_LOADED) == KEEP_LOADED)
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	/**
	 * Causes the action handler to remain loaded.
	 */
	public void setPersistent()
	{
		flags |= KEEP_LOADED;
	}

	/**
	 * Returns whether extended logging is available for this action.
	 * 
	 * @return boolean indicating extended logging is available.
	 */
	boolean isExtendedLogging()
	{
		if ((flags & EXT_LOGGING) == EXT_LOGGING)
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	/**
	 * Enable extended logging for this action.
	 */
	public void setExtendedLogging()
	{
		flags |= EXT_LOGGING;
	}

	/**
	 * Returns whether this action may be tested from the panel.
	 * 
	 * @return boolean indicating the ability to test this action.
	 */
	boolean isTestable()
	{
		if ((flags & NOT_TESTABLE) == NOT_TESTABLE)
		{
			return false;
		}
		else
		{
			return true;
		}
	}

	/**
	 * Enable testing for this action.
	 */
	public void enableTesting()
	{
		// Clears only the not-testable bit, leaving the persistent and logging bits unchanged.
		flags = flags & ~NOT_TESTABLE;
	}

	/**
	 * Disables the ability to test from the panel.
	 */
	public void disableTesting()
	{
		flags |= NOT_TESTABLE;
	}

	/**
	 * Returns a key into the log for this action.
	 * 
	 * @return a long key into the error recording table.
	 */

	public long getLogKey()
	{
		return logKey;
	}

	/**
	 * Sets a key into the log for this action.
	 * 
	 * @param key
	 *            the key to a log entry
	 */

	public void setLogKey(long key)
	{
		logKey = key;
	}

	/**
	 * Returns a key into the customization tables for this action. This key
	 * allows an action to correlate an action to its controlling information in
	 * a custom set of tables that are only useful to the event handling
	 * extension.
	 */

	public long getCustomizationKey()
	{
		return datastoreKey;
	}

	/**
	 * Sets a key into the customization tables for this action.
	 * 
	 * @param key
	 *            the key to supporting customization tables.
	 */

	public void setCustomizationKey(long key)
	{
		datastoreKey = key;
	}

	public void print()
	{
		System.out.println("\t\tAction title = " + getTitle());
		printFlags();

		Enumeration enumeration = parms.elements();
		while (enumeration.hasMoreElements())
		{
			TWGActionParm ap = (TWGActionParm) enumeration.nextElement();
			ap.print();
		}
	}

	public void printFlags()
	{
		System.out.println("\t\tExtented logging = " + (isExtendedLogging() ? "Available" : "Unavailable"));
		System.out.println("\t\tPersistent       = " + (isPersistent() ? "Yes" : "No"));
		System.out.println("\t\tTestable         = " + (isTestable() ? "Yes" : "No"));
	}

}
