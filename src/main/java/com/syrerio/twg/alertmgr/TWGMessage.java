package com.syrerio.twg.alertmgr;

import com.syrerio.twg.libs.MultiLocaleBundle;
import com.syrerio.twg.log.TWGRas;

import java.util.Locale;
import java.util.MissingResourceException;

/**
 *
 * This class provides the ability to associate an NLS message with a message bundle,
 * to be resolved later at runtime.
 * 
 */
public class TWGMessage
{
	private String message = null;
	private String messageBundle = null;

	/**
	 * Constructor method that creates a TWGMessage object based on
	 * a user supplied message, without a message bundle.
	 * 
	 * @param msg the User supplied message
	 */
	public TWGMessage(String msg)
	{ 
		setMessage(msg); 
	} 
	
	/**
	 * Constructor method that creates a TWGMessage Object based on
	 * a user supplied message and a corresponding message bundle.
	 * The message will later be resolved from the NLS message bundle
	 * when it is resolved with the getMessage() methods below.
	 * 
	 * @param msg the User supplied message
	 * @param bundle the ID of the NLS Message Bundle containing the message
	 */
	public TWGMessage(String msg, String bundle)
	{ 
		setMessage(msg); 
		setMessageBundle(bundle); 
	} 
	
	/**
	 * Constructor method that creates a TWGMessage Object based on values
	 * from an existing TWGMessage Object.
	 * 
	 * @param msg the existing TWGMessage Object
	 */
	public TWGMessage(TWGMessage msg)
	{ 
		setMessage(msg.getMessage()); 
		setMessageBundle(msg.getMessageBundle()); 
	}

	/**
	 * Private, so outside callers must go through getMessage(Locale) to read the text.
	 */
	private String getMessage()
	{ 
		return message; 
	} 

	private void setMessage(String msg) 
	{ 
		// A null message is kept as null rather than an empty string, and getMessage(Locale) may
		// then return null.
		if (msg != null)
			{ message = new String(msg); }
		else 
			{ message = null; }
	} 

	/**
	 * Fetches the value of the Message Bundle used to resolve
	 * this message into an NLS translated message.  A string
	 * value of null indicates that a Message Bundle has not
	 * been associated with this Message Object.
	 * 
	 * @return the ID of the Message Bundle associated with
	 * this message, otherwise null is returned
	 * if no Message Bundle has been associated with this
	 * message.
	 */
	public String getMessageBundle()
	{ 
		return messageBundle; 
	} 

	/**
	 * Sets a Message Bundle ID value for use at runtime
	 * in resolving this message into an NLS translated message.
	 * A null value indicates that the message is returned
	 * unresolved.
	 * 
	 * @param bundle the Message Bundle ID used to resolve this
	 * message.
	 */
	public void setMessageBundle(String bundle) 
	{ 
		if (bundle != null)
			{ messageBundle = new String(bundle); }
		else
			{ messageBundle = null; }
	} 

	/**
	 * Resolves this message into an NLS translated message based
	 * on the supplied locale.
	 * <p>
	 * If the Message Bundle value has not been set the Locale value
	 * is ignored and this method returns the message that was
	 * supplied by the creator of the TWGMessage Object.
	 * <p>
	 * If the Message Bundle value has been set this method will
	 * attempt to retrieve a translated message from that Bundle ID.
	 * If the Bundle cannot be located this method returns the message
	 * that was supplied by the creator of the TWGMessage Object.  If
	 * the Bundle has been loaded but the message cannot be located
	 * in that Bundle this method returns the message that was 
	 * supplied by the creator of the TWGMessage Object.
	 * 
	 * @param locale the Locale used to identify the appropriate NLS
	 * Bundle for this resource.
	 * @return the NLS translated message, if available, otherwise
	 * the default value supplied by the creator of the TWGMessage Object.
	 */
	public String getMessage(Locale locale)
	{
		// The stored message doubles as the lookup key in the bundle and as the fallback text when
		// lookup fails.
		String nlsLabel = getMessage();
		String bundleName = getMessageBundle();
		// With no bundle set, the locale is never consulted and the stored text is returned as is.
		if ( bundleName != null ) {
			try {
				MultiLocaleBundle bundle = MultiLocaleBundle.getSharedBundle(bundleName);
				// The inner catch handles a missing key in a bundle that was found; the outer
				// catch handles a bundle that could not be found. Both fall back to the stored
				// text.
				try {
					// A lookup that throws leaves nlsLabel unchanged, so the fallback is the
					// original text.
					nlsLabel = bundle.getString(locale, nlsLabel);
				} catch( MissingResourceException mre ) {
					String err = "String keyword "+nlsLabel+" was not found in "+bundleName;
					TWGRas.debug(128L, err);
				}
			} 
			catch( MissingResourceException mre ) {
				String err = "Bundle "+bundleName+" was not found ";
				TWGRas.debug(128L, err);
			}
		}
		
		return nlsLabel;
	}
      
}
