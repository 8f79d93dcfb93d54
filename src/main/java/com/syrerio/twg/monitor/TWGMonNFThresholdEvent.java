/*
 * Holds one threshold event tied to an MOID: time, standard and application alert types, severity,
 * application id, message text with parameter strings, two attribute paths and a locale. Callers
 * fill it through setters and mark it valid; getAlertSeverity derives a status value from the
 * standard alert type, and getTemplateText turns the printf-style text into a MessageFormat
 * pattern.
 */
package com.syrerio.twg.monitor;

import com.syrerio.twg.libs.TWGStringArray;
import com.syrerio.twg.log.TWGRas;

import java.util.Locale;

public class TWGMonNFThresholdEvent 
{

  public static final int CURRENT_NF_THRESHOLD_EVENT_VERSION = 1;

  private int    version;

  private boolean valid = false;

  private long   mOID;

  private int    time;

  private int    stdAlertType;

  private short  appAlertType;

  private short  severity;

  private String appId;

  private String text;

  private TWGStringArray parmStrings;

  private TWGMonAttributePath guiPath = null;

  private TWGMonAttributePath symPath = null;


  private Locale         locale = null;




  public TWGMonNFThresholdEvent()
  {
    // isValid stays false until setValid(true) is called.
    version = CURRENT_NF_THRESHOLD_EVENT_VERSION;
    valid = false;
  }



  public void setValid( boolean parm)
  {
    valid = parm;
  }

  public void setMOID( long parm)
  {
    mOID = parm;
  }

  public void setTime( int parm)
  {
    time = parm;
  }

  public void setStdAlertType( int parm)
  {
    stdAlertType = parm;
  }

  public void setAppAlertType( short parm)
  {
    appAlertType = parm;
  }

  public void setSeverity(  short parm)
  {
    severity = parm;
  }

  public void setAppId( String parm)
  {
    appId = parm;
  }

  public void setText( String parm)
  {
    text = parm;
  }

  public void setParmStrings( TWGStringArray parm)
  {
    parmStrings = parm;
  }

  public void setGuiPath( TWGMonAttributePath parm)
  {
    guiPath = parm;
  }

  public void setSymPath( TWGMonAttributePath parm)
  {
    symPath = parm;
  }

  public void setLocale( Locale parm)
  {
    locale = parm;
  }


  public int getVersion()
  {
    return( version );
  }

  public long getMOID()
  {
    return( mOID );
  }

  public int getTime()
  {
    return( time );
  }

  public int getStdAlertType()
  {
    return( stdAlertType );
  }

  public short getAppAlertType()
  {
    return( appAlertType );
  }

  public short getSeverity()
  {
    return( severity );
  }

  public String getAppId()
  {
    return( appId );
  }

  public String getText()
  {
    return( text );
  }

  public TWGStringArray getParmStrings()
  {
    return( parmStrings );
  }

  public TWGMonAttributePath getGuiPath()
  {
    return( guiPath );
  }

  public TWGMonAttributePath getSymPath()
  {
    return( symPath );
  }

  public Locale getLocale()
  {
    return( locale );
  }

  public boolean isValid()
  {
    return( valid );
  }



  public String toString()
  {
    // Shows only the MOID, e.g. "Independent threshold from MOID: 42".
    String  infoStr = "Independent threshold from MOID: ";

    infoStr += mOID;

    return infoStr;
  }




  // Maps the severity held in the second byte of the alert type to a status value
  public short getAlertSeverity()
  {
    short clSeverity;

    // Masking with 0xff00 and dividing by 256 yields the second byte: stdAlertType 0x0305 gives 3,
    // mapped to 3; 0x0205 maps to 1, and 0 or anything above 4 maps to 5.
    switch( ( stdAlertType & 0xff00 ) / 256 )
    {
      case 1:
           clSeverity = 0;
           break;

      case 2:
           clSeverity = 1;
           break;

      case 3:
           clSeverity = 3;
           break;

      case 4:
           clSeverity = 4;
           break;

      default:
           clSeverity = 5;
           break;
    }

    return clSeverity;
  }

  public  String getTemplateText()
  {
    String templateText = "";
    int strI, parmNo;

    TWGRas.entry(512L, "TWGMonNFThresholdEvent.getTemplateText");

    // Null text yields an empty string and returns before the exit trace.
    if( this.text == null )
    {
      return( templateText );
    }


    templateText = this.text;

    // Upper-case %S is lowered first so both forms share one left-to-right numbering in the next
    // loop.
    while( (strI = templateText.indexOf("%S")) != -1 )
    {
      templateText = templateText.substring(0, strI) + "%s" + templateText.substring(strI+2);
    }

    parmNo = 0;

    // Each pass replaces the leftmost %s, so the loop ends; "Value %s exceeded %S" becomes "Value
    // {0} exceeded {1}".
    while( (strI = templateText.indexOf("%s")) != -1 )
    {
      templateText = templateText.substring(0, strI) +
                     "{" + parmNo + "}" +
                     templateText.substring(strI+2);
      ++parmNo;
    }

    String templTextTRC = "TWGMonNFThresholdEvent.getTemplateText    " +
	                  "Event text: {" + text + "}" +
			  "\n                       Template text: {" + templateText + "}";

    // The exit trace records both the raw text and the resulting pattern.
    TWGRas.exit(512L, templTextTRC);

    return( templateText );
  }
}
