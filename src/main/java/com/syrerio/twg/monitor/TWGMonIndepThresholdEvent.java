package com.syrerio.twg.monitor;

import com.syrerio.twg.libs.MultiLocaleBundle;
import com.syrerio.twg.libs.TWGStringArray;
import com.syrerio.twg.log.TWGRas;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * An independent TWGMonThresholdEvent
 *
 */

public class TWGMonIndepThresholdEvent
{
    public static final int CURRENT_INDEP_THRESHOLD_EVENT_VERSION = 1;

    /** Contains whether the contents of this structure   are valid.  true = good, false = bad. */
    private boolean valid = false;
    
    /** The version of an instance of this object */
    private int     version;

    /** Translation text */
    private String  text = "";

    /** The managed object identifier (MOID) for the target managed object or collection of managed objects. */
    private long    mOID;

    /** The time when the threshold was generated */
    private int     time;

    /** The severity associated with the monitoring event. */
    private short   severity;

    /** A resource bundle from which to obtain the translated message. */
    private String  resBundle;

    /** The resource bundle key for the message */
    private String  bundleKey;

    /** The parameters that will be substituted in the translated message template */
    private TWGStringArray parmStrings;

    /** The GUI attribute path */
    private TWGMonAttributePath guiPath = null;

    /** The symbolic attribute path */
    private TWGMonAttributePath symPath = null;

    /** The locale used for the translation. */
    private Locale locale = null;

    /**
     * Instantiate an instance of a TWGMonIndepThresholdEvent.
     */
    public TWGMonIndepThresholdEvent()
    {
        this.version = CURRENT_INDEP_THRESHOLD_EVENT_VERSION;
        valid = false;
    }

    public void setValid( boolean parm ) { valid = parm; };
    public void setMOID( long parm ) { mOID = parm; };
    public void setTime( int parm ) { time = parm; };
    public void setSeverity( short  parm ) { severity = parm; };
    public void setResBundle( String parm ) { resBundle = parm; };
    public void setBundleKey( String parm ) { bundleKey = parm; };
    public void setParmStrings( TWGStringArray parm ) { parmStrings = parm; };
    public void setGuiPath( TWGMonAttributePath parm ) { guiPath = parm; };
    public void setSymPath( TWGMonAttributePath parm ) { symPath = parm; };
    public void setLocale( Locale parm ) { locale = parm; };

    public int getVersion ()  {   return version;    }
    public long getMOID ()  {   return mOID;    }
    public int getTime ()  {   return time;    }
    public short getSeverity ()  {   return severity;    }
    public String getResBundle ()  {   return resBundle;    }
    public String getBundleKey ()  {   return bundleKey;    }
    public TWGStringArray getParmStrings ()  { return parmStrings; }
    public TWGMonAttributePath getGuiPath ()  { return guiPath; }
    public TWGMonAttributePath getSymPath ()  { return symPath; }
    public Locale getLocale ()  {   return locale;    }
    public boolean isValid()  {    return valid;    }

    public String  toString()
    {
        String infoStr = "TWGMonIndepThresholdEvent:toString()\n";
        infoStr = infoStr + "   moid=" + this.getMOID() + "\n";
        infoStr = infoStr + "   time=" + this.getTime() + "\n";
        infoStr = infoStr + "   severity=" + this.getSeverity() + "\n";
        infoStr = infoStr + "   resBundle=" + this.getResBundle() + "\n";
        infoStr = infoStr + "   bundleKey=" + this.getBundleKey() + "\n";
        infoStr = infoStr + "   locale=" + this.locale + "\n";
        infoStr = infoStr + "   guiPath=" + this.getGuiPath() + "\n";
        infoStr = infoStr + "   symPath=" + this.getSymPath() + "\n";
        infoStr = infoStr + "   parmStrings=" + this.getParmStrings() + "\n";
        return infoStr;
    }
    /**
     * Gets the alert severity.  Maps the high byte of the TWG severity
     * to an alert severity:
     *          0x01 -> 0
     *          0x02 -> 1
     *          0x03 -> 3
     *          0x04 -> 4
     *          otherwise -> 5
     */
    public short getAlertSeverity()
    {
       short sev;
       switch((this.getSeverity () & 0xFF00) / 0x100)
       {
         case 1: sev = 0; break;
         case 2: sev = 1; break;
         case 3: sev = 3; break;
         case 4: sev = 4; break;
         default: sev = 5; 
       }
       return sev;
    }


    /**
     * Get the template text.
     * @return - the template text.
     */
    public String  getTemplateText()
    {
    	final String methodName =
        	"TWGMonIndepThresholdEvent.getTemplateText";
        String templateText = "";
    	MultiLocaleBundle   multiLocaleBundle = null;
    	ResourceBundle defaultResourceBundle = null;
    	TWGRas.entry(512L, methodName);
        try
        {
            multiLocaleBundle = MultiLocaleBundle.getSharedBundle(this.getResBundle());
            defaultResourceBundle = multiLocaleBundle.GetBundleForLocale( this.getLocale());
            text = defaultResourceBundle.getString(this.getBundleKey());
        } catch ( MissingResourceException exception )
        {
        	TWGRas.error(512L,
        		methodName + ": Resource bundle exception. Exception: ", exception);

        }
		TWGRas.exit(512L, methodName + 
	        "    Event text: {" + this.text + "}\n" +
	        "                       Template text: {" + templateText + "}");

        return text;
    }

}
