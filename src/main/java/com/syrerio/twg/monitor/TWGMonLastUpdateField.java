/*
 * Swing status field showing a time inside a caller-supplied MessageFormat pattern. The
 * constructor sizes the field from a fixed sample time, pInit shows the current time,
 * setUpdatedTime replaces the text, and setFont widens the field for a larger font.
 */
package com.syrerio.twg.monitor;

import com.syrerio.twg.guilibs.TWGStatusField;

import java.awt.Font;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

import javax.swing.BoxLayout;
import javax.swing.border.EmptyBorder;

public class TWGMonLastUpdateField extends TWGStatusField
{

  public TWGMonLastUpdateField(String timeDisplayText)
  { 
    super(100);
    ivTimePattern  = timeDisplayText;
    tf=DateFormat.getTimeInstance(DateFormat.MEDIUM,Locale.getDefault());
    super.setFieldWidth( getMinValidSize(getFont()) );
    pInit();
    // Until this is set, setFont skips measuring, since tf and the pattern may still be null while
    // the superclass is built.
    objectBuilt = true;
  }
  
  
  public void pInit()
  {
    setLayout( new BoxLayout(this, BoxLayout.X_AXIS) );
    setBorder( new EmptyBorder(3,6,3,3) );
    setUpdatedTime( System.currentTimeMillis() );
  }

  public void setUpdatedTime( long ms )
  {
    Date timeStamp = new Date(ms);
    tf.setTimeZone(TimeZone.getDefault());
    Object[] format = {tf.format(timeStamp)};
    // The pattern's {0} takes the formatted time, so "Updated {0}" gives text such as "Updated
    // 10:05:07 AM" in a US locale.
    String displayText = MessageFormat.format(ivTimePattern,format);
    setText( displayText );

  }
  

  public void setFont(Font font)
  {
    super.setFont( font );
    if (objectBuilt) {
      int width = getMinValidSize( font );
      // Width only grows here; a smaller font keeps the wider field.
      if ( width > getFieldWidth() ) {
        setFieldWidth( width );
      }
    }
  }


  private int getMinValidSize( Font font )
  {
    // Sample time 22:22:22 has a two-digit hour, minute and second, giving a wide rendering to
    // measure.
    GregorianCalendar cal=new GregorianCalendar(22,10,22,22,22,22);
    Date timeStamp = cal.getTime();
    tf.setTimeZone(TimeZone.getDefault());
    Object[] format = {tf.format(timeStamp)};
    String displayText = MessageFormat.format(ivTimePattern,format);
    int width = getFontMetrics(font).stringWidth(displayText);
    return width + 12;
  }


  private    DateFormat          tf           = null;
  private    String              ivTimePattern= null;
  private    boolean             objectBuilt  = false;


}
