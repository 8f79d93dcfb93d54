package com.syrerio.twg.agent;

import com.syrerio.twg.libs.MultiLocaleBundle;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.TWGEnvironment;
import com.syrerio.twg.log.TWGRas;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.Properties;

/**
 * <P>
 * A <code>TWGAgentExtension</code> is derived from this class. Instances are
 * built by <code>create()</code> from the extension properties file found in
 * the extensions directory; the class named by the
 * <code>twg.extension.classname</code> property is instantiated, or this class
 * if none is given. An optional nls bundle named by the
 * <code>twg.extension.nlsclassname</code> property is used to translate the
 * extension's strings, available through the getNLSstring method.</P>
 *
 */
public class TWGAgentExtension {
	static final String BASE_CLASS_NAME = "com.syrerio.twg.agent.TWGAgentExtension";
	/**
	 * The name of the property (twg.extension.classname), whose value is the class name which implements the extension
	 * This is an optional parameter - by default, com.syrerio.twg.agent.TWGAgentExtension will be loaded
	 */
	public static final 	String 	EXT_CLASSNAME 	= "twg.extension.classname";
	
	/**
	 * The name of the property (twg.extension.nlsclassname), whose value is the class name which implements the extension's nls resource bundle
	 */
	public static final 	String 	EXT_NLS_CLASS 	= "twg.extension.nlsclassname";
	
	/**
	 * The name of the property (twg.extension.name), whose value is the name of the extension - this is not
	 * used by the agent framework but is available for extension author's to use
	 */
	public static final 	String 	EXT_NAME 	= "twg.extension.name";

	/**
	 * The name of the property (twg.extension.vendor), whose value is the name of the extension vendor - this is not
	 * used by the agent framework but is available for extension author's to use
	 */
	public static final 	String 	EXT_VENDOR 	= "twg.extension.vendor";

	/**
	 * The name of the property (twg.extension.version), whose value is the version of the extension - this is not
	 * used by the agent framework but is available for extension author's to use
	 */
	public static final 	String 	EXT_VERSION 	= "twg.extension.version";

	/**
	 * The prefix of the properties (twg.extension.servicenode.) in the extension properties file
	 * that describe service nodes registered by the extension.
	 */
	public static final 	String 	EXT_SERVICE_NODE = "twg.extension.servicenode.";


	/**
	 * This is used to identify the property which gives the name of the service.
	 * It is used when constructing a twg.extension.servicenode entry.
	 */
	public static final	String	KEY_NAME	= "name";
	/**
	 * This is used to identify the property which gives the class implementing the extension.
	 * It is used when constructing a twg.extension.servicenode entry.
	 */
	public static final	String	KEY_CLASS	= "classname";

	/**
	 * This is used to identify the property which gives the name the service is published as.
	 * It is used when constructing a twg.extension.servicenode entry.
	 */
	public static final 	String 	KEY_PUBLISH_NAME 	= "publishas";

	/**
	 * This is used to identify the property which indicates whether the extension
	 * is to be activated when there is no server.
	 */
	public static final 	String 	KEY_IFNOSERVER 	= "twg.extension.ifnoserver";

	/**
	 * This is used to identify the property which indicates whether the service should be prestarted.
	 */
	public static final 	String 	KEY_PRESTART 	= "prestart";

	/**
	 * The name of this extension.
	 */
	protected String extName = null;
	/**
	 * The type of this extension, taken from the suffix of its name.
	 */
	protected String extType = null;
	/**
	 * The set of properties used to configure this extension.
	 */
	protected Properties extProp = null;
	/**
	 * The MultiLocaleBundle containing all language-specific strings (like menu names)
	 * for this extension.
	 */
	protected MultiLocaleBundle extNlsBundle = null;
	/**
	 * The TWGAgentExtensionRunner containing this extension
	 */
	private TWGAgentExtensionRunner extRunner = null;
	
	/**
	 * 
	 * @param name The file name under which the extension properties are stored
	 * @param runner The parent AgentExtensionRunner that was bound to the extension during its load
	 * @return The fully constructed TWGAgentExtension which is ready to be initialized.
	 * @exception TWGAgentExtensionException thrown if a problem occurs locating and processing the extension properties file.
	 * 
	 */
	static TWGAgentExtension create (String name, TWGAgentExtensionRunner runner)
					throws TWGAgentExtensionException
	{
		if (TWGRas.isTraceAGENT)
		{
			TWGRas.entry (33554432L, "TWGAgentExtension.create: " + name);
		}

		//
		//
		//	Compute the extension type from the extension name
		//
		//

		BufferedInputStream bis 	= null;
		// The type is whatever follows the last dot of the file name, e.g. "disk.ext" gives "ext";
		// a name with no dot gives the whole name, since lastIndexOf returns -1 and the substring
		// starts at 0.
		String 	extType = name.substring (name.lastIndexOf (".") + 1);

		Properties pp = null;

		//
		//
		//	Load the extension properties files for this agent extension binding
		//
		//
		String propFileName = TWGEnvironment.getExtensionsDirectory()
				+ File.separator
				+ name;
		pp = new Properties();
		try
		{
			// The file is read from the extensions directory joined with the name, so the name may
			// carry a relative path but is never taken as absolute.
			bis = new BufferedInputStream (new FileInputStream (propFileName));
			pp.load (bis);
		} // try
		catch (IOException e)
		{
			String err 	= "Error reading extension file \""
						+ propFileName
						+ "\" for extension " + name;
			TWGRas.error (33554432L, "TWGAgentExtension.create: " + err);
			// A missing or unreadable properties file aborts creation; no extension is built from
			// partial or empty properties.
			throw new TWGAgentExtensionException (err, e);
		} // catch 
		finally
		{
			// The stream is closed on every path. A failure to close is only traced, so it never
			// hides the load result or the exception already being thrown.
			if (bis != null)
			{
				try
				{
					bis.close();
				} // try
				catch (IOException e)
				{
					if (TWGRas.isTraceAGENT)
					{
						TWGRas.debug (33554432L, "TWGAgentExtension.create: Error closing extension file " + propFileName, e);
					} // if
				} // catch 
				bis = null;
			} // if 
		} // finally

		TWGAgentExtension instance = null;

		//
		//
		//	Create the extension class
		//
		//

		//
		//	See if there is a class name to be instantiated in this extension definition
		//
		String extClassName = pp.getProperty (EXT_CLASSNAME);
		if (extClassName != null)
		{
			Throwable excp = null;

			try
			{
				Class cls = Class.forName (extClassName);
				// The named class needs a public no-argument constructor and must extend this
				// class. Otherwise one of the exceptions caught below is raised and reported as a
				// creation failure.
				instance = (TWGAgentExtension) cls.newInstance();
			} // try
			catch (InstantiationException e)
			{
				excp = e;
			} // catch InstantiationException
			catch (IllegalAccessException e)
			{
				excp = e;
			} // catch IllegalAccessException
			catch (ClassNotFoundException e)
			{
				excp = e;
			} // catch ClassNotFoundException
			catch (ClassCastException e)
			{
				excp = e;
			} // catch ClassCastException

			// Only the four listed failures are converted; other errors from static initializers
			// or constructors propagate unchanged.
			if (excp != null)
			{
				/*
				 *	Build and throw the appropriate exception
				 */
				String err = "Error creating extension \"" + name + "\" - " + excp.toString();
				TWGRas.error (33554432L, "TWGAgentExtension.create: " + err, excp);
				throw new TWGAgentExtensionException (err, excp);
			} // if excp
		} // if extClassName != null
		else
		{
			// With no class name, the plain base class is used, which does nothing in its init,
			// run or terminate calls.
			instance = new TWGAgentExtension();
		} // no custom extension class


		//
		//	Perform the common extension initialization
		//
		instance.pinit (name, extType, runner, pp);

		if (TWGRas.isTraceAGENT)
		{
			TWGRas.exit (33554432L, "TWGAgentExtension.create: " + name);
		}

		return instance;
	} // TWGAgentExtension.create


	/**
	 * Defer initialization until API <code>pinit</code> is invoked from
	 * <code>create()</code>.
	 */
	public TWGAgentExtension()
	{
		if (TWGRas.isTraceAGENT)
		{
			TWGRas.entryExit (33554432L, "TWGAgentExtension.<init>");
		}

		return;
	} // TWGAgentExtension

	/**
	 * This method will be called by the TWGAgentExtension.create method
	 * immediately after the class is instantiated.
	 * @param name The name of the agent extension.
	 * @param type The type of the extension, taken from the suffix of its name.
	 * @param runner The reference to the AgentExtensionRunner which loaded this extension.
	 * @param props The extension properties to use
	 * @exception TWGAgentExtensionException thrown if an error occurs during initialization.
	 */
	private void pinit (
						String 								name,
						String								type,
						TWGAgentExtensionRunner				runner,
						Properties							props
					   )
		throws TWGAgentExtensionException 
	{
		if (TWGRas.isTraceAGENT)
		{
			TWGRas.entry (33554432L, "TWGAgentExtension.pinit: name = " + name + ", type = " + type);
		}

		this.extName 	= name;
		this.extType 	= type;
		// The properties must be stored before the bundle lookup below, because getProperty reads
		// extProp.
		this.extRunner 	= runner;
		this.extProp 	= props;

		/*
		 *	Load the nls bundle for this extension
		 */
		String nlsprop = getProperty (EXT_NLS_CLASS);
		if (nlsprop != null)
		{
			try
			{
				this.extNlsBundle = new MultiLocaleBundle (nlsprop);
			} // try
			catch (java.util.MissingResourceException mrx)
			{
				// A bundle named in the properties but not loadable fails the whole extension
				// instead of falling back to untranslated strings.
				throw new TWGAgentExtensionException ("Error loading NLS bundle", mrx);
			} // catch (java.util.MissingResourceException mrx)
		} // if

		if (TWGRas.isTraceAGENT)
		{
			TWGRas.exit (33554432L, "TWGAgentExtension.pinit: name = " + name + ", type = " + type);
		}

		return;
	} // TWGAgentExtension.pinit


	

	/**
	 * Register a new service node with the agent, published under its own name.
	 * @param name The name of the service node.
	 * @param classname The qualified classname of the service implementation
	 * @param create Passed on to the extension runner with the registration.
	 * @exception TWGAgentException If there is a problem.
	 * @return ServiceNode The newly registered service
	 */
	public ServiceNode registerService (String name, String classname, boolean create) 
                throws TWGAgentException
	{
		if (TWGRas.isTraceAGENT)
		{
			TWGRas.entryExit (33554432L, "TWGAgentExtension.registerService: name = " + name + ", classname = " + classname + ", create = " + create);
		}

		// The service is published under its own name; use the four-argument form to publish under
		// a different one.
		return extRunner.registerService (name, name, classname, create);
	} // TWGAgentExtension.registerService


	

	/**
	 * Register a new service node with the agent.
	 * @param name The name of the service node.
	 * @param publishName The name under which this service is published.
	 * @param classname The qualified classname of the service implementation
	 * @param create Passed on to the extension runner with the registration.
	 * @exception TWGAgentException If there is a problem.
	 * @return ServiceNode The newly registered service
	 */
	public ServiceNode registerService (String name, String publishName, String classname, boolean create) 
                throws TWGAgentException
	{
		if (TWGRas.isTraceAGENT)
		{
			TWGRas.entryExit (33554432L, "TWGAgentExtension.registerService: name = " + name + ", classname = " + classname + ", create = " + create);
		}

		return extRunner.registerService (name, publishName, classname, create);
	} // TWGAgentExtension.registerService


	/**
	 * Deregister a service node with the agent.
	 * @param forName The name of service that was given at registration.
	 * @return boolean The result reported by the extension runner.
	 */
	public boolean deregisterService (String forName) 
	{
		if (TWGRas.isTraceAGENT)
		{
			// The trace text says registerService even though this is the deregister path.
			TWGRas.entryExit (33554432L, "TWGAgentExtension.registerService: name = " + forName);
		}

		return extRunner.deregisterService (forName);
	} // TWGAgentExtension.deregisterService


	/**
	 * Perform startup activity by this extension. Does nothing by default;
	 * available for overriding.
	 *
	 * @exception	TWGAgentExtensionException thrown if an error occurs.
	 */

	public void initAgentExtension()
		throws TWGAgentExtensionException
	{
		return;
	} // TWGAgentExtension.initAgentExtension


	/**
	 * Perform shutdown activity by this extension. Does nothing by default;
	 * available for overriding.
	 *
	 * @exception	TWGAgentExtensionException thrown if an error occurs.
	 */

	public void terminateAgentExtension()
		throws TWGAgentExtensionException 
	{
		return;
	} // TWGAgentExtension.terminateAgentExtension

	/**
	 * Run this extension. Does nothing by default; available for overriding.
	 * @exception TWGAgentExtensionException If there is a problem.
	 */
	public void runAgentExtension() throws TWGAgentExtensionException
	{
	} // TWGAgentExtension.runAgentExtension

	/**
	 * Get a property from the extension.
	 * @param key The name of the property to get.
	 * @return String The value of the property, or null if it is not found
	 */
	public String getProperty(String key)
	{
		// This is only valid after pinit; before that extProp is null and the call throws.
		return extProp.getProperty (key);
	} // TWGAgentExtension.getProperty

	/**
	 * Get a property from the extension.
	 * @param key The name of the property to get.
	 * @param defaultValue The value to be returned of the property is not found
	 * @return String The value of the property
	 */
	public String getProperty(String key, String defaultValue)
	{
		return extProp.getProperty (key, defaultValue);
	} // TWGAgentExtension.getProperty

	/**
	 * Get the properties for this extension.
	 * @return The properties set.
	 */
	public Properties getPropertySet()
	{
		// This returns the live Properties object, so changes made by callers are seen by every
		// later getProperty call.
		return extProp;
	} // TWGAgentExtension.getPropertySet

	/**
	 * Return a name which specifies the vendor of this extension
	 * @return String The vendor name, or an empty string if none is defined
	 * @param locale This contains locale information
	 */
	public String VendorName(Locale locale)
	{
		// A missing vendor property gives an empty string, never null.
		String v = getNLSstring(locale, EXT_VENDOR);
		if (v == null)
		{
			v = "";
		} // if 

		return v;
	} // TWGAgentExtension.VendorName

	/**
	 *	@return String The name of this extension
	 */
	public String getName()
	{
		return extName;
	} // getName

	/**
	 * Return a name which specifies this extension when it is displayed
	 * @return String The display name, or the class name if none is defined
	 * @param locale This contains locale information
	 */
	public String DisplayName(Locale locale)
	{
		String e = getNLSstring(locale, EXT_NAME);
		if (e == null)
		{
			// With no name property, the runtime class name is shown, which may be a subclass
			// rather than this class.
			e = this.getClass().getName();
		} // if 

		return e;
	} // TWGAgentExtension.DisplayName

	/**
	 * Return a name which specifies the version of this extension
	 * @return String The version info name, or an empty string if none is defined
	 * @param locale This contains locale information
	 */
	public String VersionName(Locale locale)
	{
		String v = getNLSstring(locale, EXT_VERSION);
		if (v == null)
		{
			v = "";
		} // if 

		return v;
	} // TWGAgentExtension.VersionName

	/**
	 * Return the resource bundle to be used by this extension, if any.
	 */
	public MultiLocaleBundle getResourceBundle()
	{
		return extNlsBundle;
	} // TWGAgentExtension.getResourceBundle

	/**
	 * Get a String in the correct locale, if available.
	 * @param locale the desired locale for this resource
	 * @param property_name the key into this property set for this resource
	 *
	 * @return String the property value translated through the extension's nls
	 * bundle, or the raw property value if there is no bundle or no translation
	 */
	public String getNLSstring(Locale locale, String property_name)
	{
		// The property value, not the property name, is used as the key into the bundle. For
		// example, a value of "MyName" is looked up as key "MyName".
		String p = getProperty (property_name);

		if (extNlsBundle != null)
		{
			try {
				// If the property is absent, p is null and is passed to the bundle as the key;
				// what happens then depends on MultiLocaleBundle.
				String p2 = extNlsBundle.getString (locale, p);
				p = p2;
			} // try
			catch (MissingResourceException mrx)
			{
			} // catch
		} // if

		return p; 
	} // TWGAgentExtension.getNLSstring
	
} // class TWGAgentExtension
