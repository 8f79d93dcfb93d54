package com.syrerio.twg.SoftwarePackageEditor;

import com.syrerio.twg.console.NLSUtilities;
import com.syrerio.twg.guilibs.UFTreeListViewObject;
import com.syrerio.twg.log.TWGRas;
import com.syrerio.twg.softwaredist.DistributionStatus;

import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.TimeZone;

import javax.swing.ImageIcon;

/**
 * SwDistHistoryData is a node of a distribution's history.  The data in this
 * object is primarily information about the distribution, such as the name and
 * completion time.
 *
 */
public class SwDistHistoryData extends UFTreeListViewObject
{
    private DateFormat dateFormat;
    private DateFormat timeFormat;
    private ResourceBundle resourceBundle;
    private static final String ADDRESSNLSCLASS =
      "com.syrerio.twg.SoftwarePackageEditor.SoftwarePackageEditorNLS";

    public static final String SUCCESS = "successful";
    public static final String FAIL = "failed";

    private long oid = 0;
    private DistributionStatus moidInfo = null;
    private Object user_data = null;

   /**
    * Creates history data from a DistributionStatus.
    *
    * @param name of the distribution
    * @param dStat the DistributionStatus containing
    * distribution history data from which this object will be created.
    * @param treeObjectIcon icon to be displayed with the created tree
    * object.
    */
    public SwDistHistoryData( String name, DistributionStatus dStat, ImageIcon treeObjectIcon )
    {
        super( name, treeObjectIcon );
        moidInfo = dStat;
        // dStat must be non-null here, since its moid is read straight away.
        oid = moidInfo.getMoid();
        initBundleAndFormats();
    }

   /**
    * Creates a blank node (not from history).
    *
    * @param name of the distribution
    * @param treeObjectIcon icon to be displayed with the created tree
    */
    public SwDistHistoryData( String name, ImageIcon treeObjectIcon )
    {
        super( name, treeObjectIcon );
        moidInfo = null;
        oid = 0;
        initBundleAndFormats();
    }

   /**
    * Creates a node for a distribution identified by its ID.
    *
    * @param name of the distribution
    * @param treeObjectIcon icon to be displayed with the created tree
    * object.
    * @param jobID ID of the distribution
    */
    public SwDistHistoryData( String name, ImageIcon treeObjectIcon, long jobID )
    {
        super( name, treeObjectIcon );
        moidInfo = null;
        oid = jobID;
        initBundleAndFormats();
    }

    /**
     * A missing bundle is logged and left null rather than thrown, so the node is still usable.
     */
    private void initBundleAndFormats() {
        try {
            resourceBundle = ResourceBundle.getBundle( ADDRESSNLSCLASS );
        }
        catch (MissingResourceException mrx) {
            resourceBundle = null;
            TWGRas.error(262144L, "SwDistHistoryData.SwDistHistoryData() - Error\n" 
            + DumpStackTrace.getStackTraceAsString(mrx));
        }

        dateFormat = DateFormat.getDateInstance(DateFormat.SHORT);

        // Widen a two-digit year pattern to four digits
        if (dateFormat instanceof SimpleDateFormat)
        {
            String fmt = ((SimpleDateFormat) dateFormat).toPattern();
            if (fmt.indexOf("yyyy") == -1)
            {
                int index = fmt.indexOf("yy");
                if (index != -1)
                {
                    index++;
                    String s1 = fmt.substring(0, index);
                    String s2 = fmt.substring(index);
                    fmt = s1 + "yy" + s2;
                    ((SimpleDateFormat) dateFormat).applyPattern(fmt);
                }
            }
        }

        timeFormat = DateFormat.getTimeInstance(DateFormat.SHORT);

        // Both formats render in the default time zone of this JVM.
        dateFormat.setTimeZone(TimeZone.getDefault());
        timeFormat.setTimeZone(TimeZone.getDefault());
    }


    public long getID() {
        return oid;
    }

    public void setUserData(Object data) {
        user_data = data;
    }

    public Object getUserData() {
        return user_data;
    }

    /**
     * @return time distribution was completed, 0 if there is no status.
     */
    public long getTime() {
        // Nodes built without a DistributionStatus report 0, which callers treat as "no time".
        if ( moidInfo == null ) return 0;
        else {
            return moidInfo.getDate();
        }
    }

   /**
    * @return a string suitable for displaying, in a localized manner,
    * in the GUI, to represent this object's date and time information.
    */
    public String getPrettyTimeString() {
        // A zero time yields an empty string, which getObjectDescription and the tool tip rely on
        // to mean "nothing to show".
        if ( getTime() == 0)
            {
            return "";
        }

        Date dateStamp = new Date( getTime() );
        String ts[] = {
	    dateFormat.format(dateStamp), 
	    timeFormat.format(dateStamp)
	};
	// The localized pattern takes the date as argument 0 and the time as argument 1.
	String fmt = NLSUtilities.getNLSString(ADDRESSNLSCLASS,
	    resourceBundle, "completionTimeStamp");
	return MessageFormat.format(fmt, ts);
    }

    /**
     * This implementation is the same as
     * super.getObjectDescription() but appends some extra
     * information to the description at the end.
     */
    public String getObjectDescription(boolean selected)
        {
        String desc = super.getObjectDescription( selected );
        String distInfo = "";

        // Time details are appended only when a timestamp exists; a null base description stays
        // null.
        if ( ! getPrettyTimeString().equals( "" ) ) {
            distInfo = " " + accessibleDescSeparator + " " + 
            NLSUtilities.getNLSString( ADDRESSNLSCLASS, resourceBundle, "historyNodeAccessibleDesc") + " " +
            getPrettyTimeString();
        }

        if ( desc != null ) {
          desc += distInfo;
        }

        return desc;
    }
}
