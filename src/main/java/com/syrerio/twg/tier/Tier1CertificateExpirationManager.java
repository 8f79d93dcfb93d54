/*
 * Periodically checks the validity dates of the certificate in the keystore that ImportCertificate
 * fills, and sends an alert event when it has expired or will expire within an advance window.
 * publishTypes registers the event type and its three details. process is the queue callback: it
 * schedules its own next run, opens the keystore with the password from ListCertificateCredential
 * and compares the certificate's dates with the current time. The two message templates are static
 * fields that process assigns at the start of each run, before any event uses them. Both settings
 * come from an optional properties file in the data directory, read anew on every run.
 */
package com.syrerio.twg.tier;

import com.syrerio.twg.alertmgr.TWGBaseEvent;
import com.syrerio.twg.alertmgr.TWGDetail;
import com.syrerio.twg.alertmgr.TWGEventCommand;
import com.syrerio.twg.alertmgr.TWGEventDetail;
import com.syrerio.twg.alertmgr.TWGPublishCommand;
import com.syrerio.twg.alertmgr.TWGPublishDetail;
import com.syrerio.twg.alertmgr.TWGPublishEventType;
import com.syrerio.twg.alertmgr.TWGPublishException;
import com.syrerio.twg.engine.CIMKeyStoreCredential;
import com.syrerio.twg.engine.TWGQueueElement;
import com.syrerio.twg.engine.TWGQueueTimer;
import com.syrerio.twg.engine.TWGServerServiceNode;
import com.syrerio.twg.libs.MultiLocaleBundle;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.libs.TWGEnvironment;
import com.syrerio.twg.libs.TWGNLSString;
import com.syrerio.twg.log.TWGRas;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.math.BigInteger;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Date;
import java.util.Locale;
import java.util.Properties;

/**
 * Generates certificate expiration events.
 */
public class Tier1CertificateExpirationManager implements TWGQueueElement
{

	/**
	 * Same keystore file that ImportCertificate builds from the data directory, cim and keystore.
	 */
	private static final String DEFAULT_KEYSTORE = TWGEnvironment.getDataDirectory() + File.separator + "cim" + File.separator + "keystore" + File.separator + "ibmd_cert.jks";	
	/**
	 * Optional; when it is missing or unreadable, process uses the defaults of both keys below.
	 */
	private static final String MANAGER_PROPERTIES = TWGEnvironment.getDataDirectory()+ File.separator + "CertificateExpirationManager.properties";	
	/**
	 * Hours before the not-after date at which warnings start; default 240.
	 */
	private static final String ADVANCE_NOTIFY_IN_HOURS = "advance_notify_in_hours";
	/**
	 * Delay between runs, multiplied by 1000 before enqueueing; default 86400.
	 */
	private static final String POLLING_INTERVAL = "polling_interval";

	private static final String NLSBUNDLE = "com.syrerio.twg.tier.TieredResources";
	/**
	 * Qualifiers shared by the published type, its detail definition and both events, so the
	 * events match the type registered in publishTypes.
	 */
	private final static String [ ] EXPIRE_FAILURE_EVENT_QUAL = { "Certificate", "Expire" };
	/**
	 * Taken once at class load from the default locale and used both for the published details and
	 * for the event texts.
	 */
	private static Locale LOCALE = Locale.getDefault();

	/**
	 * Assigned on each process run before any event is built; they stay null until the first run.
	 */
	private static TWGNLSString toexpire_failure_text = null;
	private static TWGNLSString expired_failure_text = null;
	
	
	/**
	 * Sends two asynchronous publish commands: first the event type, then the detail descriptions
	 * with labels from the resource bundle. A failure on the first send skips the second, because
	 * both share one try block, and the three caught exception types are only logged.
	 */
	public static void publishTypes()
	{
		TWGPublishEventType plogon;
		{
			try{
				final String[] expire_keyword_qual = { "Certificate", "Expire" };
				plogon = new TWGPublishEventType("CIM", EXPIRE_FAILURE_EVENT_QUAL, 1,
					expire_keyword_qual, NLSBUNDLE, 0);

				TWGPublishCommand type_pub_cmd =  new TWGPublishCommand(plogon);
				TWGServerServiceNode.GetServiceNode().SendAsynchCommand(type_pub_cmd);
			
				MultiLocaleBundle bundle = new MultiLocaleBundle(NLSBUNDLE);


				TWGPublishDetail pd = new TWGPublishDetail("CIM", EXPIRE_FAILURE_EVENT_QUAL, LOCALE );
				// These detail names must equal the ones process attaches to each event:
				// ExpiringInHours, NotValidBefore and NotValidAfter.
				pd.addDetail(new TWGDetail("ExpiringInHours", bundle.getString(LOCALE,"ExpiringInHours", "<ExpiringInHours>"), "ExpiringInHours", 4));
				pd.addDetail(new TWGDetail("NotValidBefore", bundle.getString(LOCALE,"NotValidBefore", "<NotValidBefore>"), "NotValidBefore", 9));
				pd.addDetail(new TWGDetail("NotValidAfter", bundle.getString(LOCALE,"NotValidAfter", "<NotValidAfter>"), "NotValidAfter", 9));
				type_pub_cmd =  new TWGPublishCommand(pd);
				TWGServerServiceNode.GetServiceNode().SendAsynchCommand(type_pub_cmd);
			}
			catch(ServiceNodeException snx)
			{
				TWGRas.error(4L, "Error sending publish command for console events - " + snx);
			}
			catch(InterruptedException ix)
			{
				TWGRas.error(4L,"Error sending publish command for console events - " + ix);
			}
			catch(TWGPublishException px)
			{
				TWGRas.error(4L,"Error sending publish command for console events - " + px);
			}


		
		}


	}

	public Tier1CertificateExpirationManager()
	{

	}

	/**
	 * Runs on each timer expiry: reloads settings, schedules the next run, then checks the
	 * certificate and sends at most one expiry event.
	 */
	public void process(int qType)
	{
		
		// Set before the checks below, because both event constructors call toString on these
		// templates.
		toexpire_failure_text = new TWGNLSString("CertificateExpireToFailTextTemplate", NLSBUNDLE);
		expired_failure_text = new TWGNLSString("CertificateExpireFailedTextTemplate",NLSBUNDLE);
		
		// Read properties file
		Properties properties = new Properties();
		// A missing or unreadable file is only logged; the empty Properties then yields the
		// defaults.
		try{
			FileInputStream fis = new FileInputStream(MANAGER_PROPERTIES);
			properties.load(fis);
			fis.close();
		}
		catch(FileNotFoundException fnfe){
			TWGRas.debug(72057594037927936L,"Tier1CertificateExpirationManager:process : File not found exception : " + fnfe);		
		}
		catch(IOException ioe) {
			TWGRas.debug(72057594037927936L,"Tier1CertificateExpirationManager:process : IO exception : " + ioe);
		}

		// Self enqueue
		TWGQueueTimer.enqueue(this, (new BigInteger(properties.getProperty(POLLING_INTERVAL, "86400"))).longValue() * 1000, false);	
		// The next run is enqueued before any certificate work, so an exception in the checks
		// below still leaves polling active; with the default 86400 the delay passed is
		// 86,400,000.
		TWGRas.debug(72057594037927936L,"Tier1CertificateExpirationManager:process : Polling interval set to  : " + (new BigInteger(properties.getProperty(POLLING_INTERVAL, "86400"))).longValue() * 1000);

		// Load an instance of CIMKeyStoreCredential
		ListCertificateCredential lcc = new ListCertificateCredential();
		CIMKeyStoreCredential cimKeyStoreCredential = null;
		// A loaded credential supplies the keystore password and key alias; otherwise the fallback
		// branch below is used and no alias is set.
		if (lcc.load()) {
			// The password String is copied into a char array of the same length, the form
			// CIMKeyStoreCredential takes.
			char[] pswd = new char[lcc.getPassword().length()];
			lcc.getPassword().getChars(0, pswd.length, pswd, 0);
			if (cimKeyStoreCredential == null) {
				cimKeyStoreCredential = new CIMKeyStoreCredential(DEFAULT_KEYSTORE, pswd);
				cimKeyStoreCredential.setKeyAlias(lcc.getAlias());
			}
		} else {
			if ( cimKeyStoreCredential == null) {
				char[] pswd = new char[1];
				pswd[0] = (char) 32;		// Just create a keystore with a space as a password
				cimKeyStoreCredential = new CIMKeyStoreCredential(DEFAULT_KEYSTORE, pswd);
			}
		}

		try {

			//Load the certificate
			Certificate cert = cimKeyStoreCredential.getCertificate();
			X509Certificate xvert = (X509Certificate)cert;

			// Get the validity period
			Date after = xvert.getNotAfter();
			Date before = xvert.getNotBefore();
			
			long aftermilli = after.getTime();
			long beforemilli = before.getTime();
			long currentmilli = System.currentTimeMillis();
			Date current = new Date(currentmilli);
			
			// Get value for advance notification
			long validmilli = (new BigInteger(properties.getProperty(ADVANCE_NOTIFY_IN_HOURS, "240"))).longValue();
			validmilli = validmilli * 60 * 60 * 1000;	// Convert into milliseconds
			
			TWGRas.debug(72057594037927936L,"Tier1CertificateExpirationManager:process : Not valid before : " + before);
			TWGRas.debug(72057594037927936L,"Tier1CertificateExpirationManager:process : Not valid after  : " + after);
			TWGRas.debug(72057594037927936L,"Tier1CertificateExpirationManager:process : Current date : " + current);
			
			//check if current date is not valid date
			if (currentmilli > aftermilli)
			{
				// throw an event
				try
				{	
					// Past the not-after date: the event uses the expired template, 0 for
					// ExpiringInHours and both dates as strings.
					TWGRas.debug(72057594037927936L,"Tier1CertificateExpirationManager:process : Certificate is not valid any more. Generating event.");
				TWGBaseEvent event =  new TWGBaseEvent("CIM",
											 EXPIRE_FAILURE_EVENT_QUAL, 
                                             (short) 1,
                                             ServiceNode.LocalUniqueID(), 
                                             ServiceNode.LocalUniqueID(), 
                                             expired_failure_text.toString(),
                                             LOCALE, 
                                             null, 
                                             null, 
                                             0);
				event.setTextKeywordAndBundleName("CertificateExpireFailedTextTemplate", NLSBUNDLE);			

				event.addEventDetail(new TWGEventDetail("NotValidBefore",before.toString()));
				event.addEventDetail(new TWGEventDetail("NotValidAfter",after.toString()));
				event.addEventDetail(new TWGEventDetail("ExpiringInHours",0));
				
				TWGEventCommand eventCommand =  new TWGEventCommand(event);
				TWGServerServiceNode.GetServiceNode().SendAsynchCommand(eventCommand);		

				
			}
			catch(ServiceNodeException snx)
			{
				TWGRas.error(72057594037927936L,"Tier1CertificateExpirationManager:process : Error sending certificate events - " + snx);
			}
			catch(InterruptedException ix)
			{
				TWGRas.error(72057594037927936L,"Tier1CertificateExpirationManager:process : Error sending certificate events - " + ix);
			}	
				
				
			}
			else{
				//Check if current date is greater than "not valid after" date - advance_notify_in_hours
				if (currentmilli > (aftermilli - validmilli))
				{
					// Reached only when not yet expired: a warning is sent once now falls inside
					// the window before the not-after date. Example: with the default window and
					// 100 hours left, 360,000,000 ms is below 864,000,000, so the warning fires.
					try{
						// calculate the hours in which the certificate will not be valid					
						long expiringInHours = aftermilli - currentmilli;
						// Milliseconds become hours through three integer divisions that truncate:
						// 361,800,000 ms (100.5 hours) gives 100.
						expiringInHours = expiringInHours / 1000;
						expiringInHours = expiringInHours / 60;
						expiringInHours = expiringInHours / 60;
						
						TWGRas.debug(72057594037927936L,"Tier1CertificateExpirationManager:process : Certificate will not be valid any more in few days. Generating event.");
						TWGBaseEvent event =  new TWGBaseEvent("CIM",
											     EXPIRE_FAILURE_EVENT_QUAL, 
				                                 (short) 3,
				                                 ServiceNode.LocalUniqueID(), 			
				                                 ServiceNode.LocalUniqueID(), 
				                                 toexpire_failure_text.toString(),
				                                 LOCALE, 
				                                 null, 
				                                 null, 
				                                 0);
						event.setTextKeywordAndBundleName("CertificateExpireToFailTextTemplate", NLSBUNDLE);			

						// Unlike the expired event, the dates here are passed as Date objects
						// rather than strings.
						event.addEventDetail(new TWGEventDetail("NotValidBefore",before));
						event.addEventDetail(new TWGEventDetail("NotValidAfter",after));
						event.addEventDetail(new TWGEventDetail("ExpiringInHours",expiringInHours));
						
						TWGEventCommand eventCommand =  new TWGEventCommand(event);
						TWGServerServiceNode.GetServiceNode().SendAsynchCommand(eventCommand);		
					}
					catch(ServiceNodeException snx)
					{
						TWGRas.error(72057594037927936L,"Tier1CertificateExpirationManager:process : Error sending certificate events - " + snx);
					}
					catch(InterruptedException ix)
					{
						TWGRas.error(72057594037927936L,"Tier1CertificateExpirationManager:process : Error sending certificate events - " + ix);
					}

				}			
			}
			
			// check if the certificate is not valid yet
			if(currentmilli < beforemilli) {
				// Independent of the branches above, a certificate whose not-before date is still
				// ahead is only logged, and no event is sent.
				TWGRas.debug(72057594037927936L,"Tier1CertificateExpirationManager:process : Certificate is not valid yet.");
			}
		}
		catch(NoSuchAlgorithmException nsae) {
			// Each of these failures is only logged at debug level and no event is sent for this
			// run; the next run is already scheduled.
			TWGRas.debug(72057594037927936L,"Tier1CertificateExpirationManager:process : No such algorithm exception:" +nsae);
		}
		catch(CertificateException ce) {
			TWGRas.debug(72057594037927936L,"Tier1CertificateExpirationManager:process : Certificate exception:" + ce);
		}
		catch(FileNotFoundException fnfe) {
			TWGRas.debug(72057594037927936L,"Tier1CertificateExpirationManager:process : File not found exception:" + fnfe);
		}
		catch(IOException ioe) {
			TWGRas.debug(72057594037927936L,"Tier1CertificateExpirationManager:process : IO exception:" + ioe);
		}
		catch(KeyStoreException kse) {
			TWGRas.debug(72057594037927936L,"Tier1CertificateExpirationManager:process : Keystore exception:" + kse);
		}
	}
}
