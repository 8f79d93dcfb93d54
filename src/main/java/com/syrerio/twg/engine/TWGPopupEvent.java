package com.syrerio.twg.engine;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.LongKeyTable;
import com.syrerio.twg.libs.MultiLocaleBundle;
import com.syrerio.twg.libs.StringValueSet;
import com.syrerio.twg.libs.TWGByteArray;
import com.syrerio.twg.libs.TWGDate;
import com.syrerio.twg.libs.TWGDouble;
import com.syrerio.twg.libs.TWGLong;
import com.syrerio.twg.libs.TWGNLSString;
import com.syrerio.twg.libs.TWGString;
import com.syrerio.twg.libs.UserIDSecurity;
import com.syrerio.twg.log.TWGRas;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;

/**
 * A popup event which is shadowed to the consoles of its target accounts,
 * where it is displayed as a popup dialog message.
 */
public class TWGPopupEvent extends TWGObject implements TWGConsoleSpecShadowedObject
{
    /**
     * Name of the shadow class for this object
     */
    private static final String SHADOWCLASS = "com.syrerio.twg.engine.TWGConPopupEvent";

    /**
     * Offset to the header length (should be REC_SHAD_HDRLEN in practice)
     * within the shadow record array.
     */
    private static final int REC_SHAD_HDRLEN_OFF = 0;

    /**
     * Offset to the title string within the shadow record array
     */
    private static final int REC_SHAD_OFFTITLE_OFF = 4;

    /**
     * Offset to the text string withing the shadow record array
     */
    private static final int REC_SHAD_OFFTEXT_OFF = 8;

    /**
     * Offset to the handler object string within shadow record array
     */
    private static final int REC_SHAD_OFFHNDL_OFF = 12;

    /**
     * Offset to the timestamp within the shadow record array
     */
    private static final int REC_SHAD_TIMESTAMP_OFF = 16;

    /**
     * Offset to the array of parameter bytes within the shadow record array
     */
    private static final int REC_SHAD_OFFPARMS_OFF = 24;

    /**
     * Length of the parameter bytes within the shadow record array
     */
    private static final int REC_SHAD_LENPARMS_OFF = 28;

    /**
     * Offset to the attribute bytes within the shadow record array
     */
    private static final int REC_SHAD_ATTRIBS = 32;

    /**
     * Header length of a record without the attributes field
     */
    private static final int REC_SHAD_HDRLEN_V1 = REC_SHAD_ATTRIBS;

    /**
     * Initial length of record
     */
    private static final int REC_SHAD_HDRLEN = REC_SHAD_HDRLEN_V1 + 4;

    /**
     * Popup Action Attribute: Do Immediate Only
     */
    private static final int POPUP_ATTRIB_DO_IMMED_ONLY = 0x0000;

    /**
     * Popup Action Attribute: Do whenever possible
     */
    private static final int POPUP_ATTRIB_DO_ASAP = 0x0001;

    /**
     * Popup Action Attribute: Immediate/ASAP mask
     */
    private static final int POPUP_ATTRIB_IMMED_ASAP_MASK = 0x0001;

    /**
     * Popup Expire Attribute: Temporary popup
     */
    private static final int POPUP_ATTRIB_TEMPORARY = 0x0000;

    /**
     * Popup Expire Attribute: Persistent popup
     */
    private static final int POPUP_ATTRIB_PERSISTENT = 0x0002;

    /**
     * Popup Action Attribute: Temporary, persistent mask.
     */
    private static final int POPUP_ATTRIB_TEMP_PERS_MASK = 0x0002;

    /**
     * Popup User Ack Attribute: Clears for all users who have acknowledged
     */
    private static final int POPUP_ATTRIB_CLEAR_ON_ALL_ACK = 0x0000;

    /**
     * Popup User Ack Attribute: Clears as soon as any user acknowledges
     */
    private static final int POPUP_ATTRIB_CLEAR_ON_FIRST_ACK = 0x0004;

    /**
     * Popup User Ack Attribute: Acknowledge One/All mask
     */
    private static final int POPUP_ATTRIB_CLEAR_ON_ACK_MASK = 0x0004;

    private static final int POPUP_ATTRIB_NORMAL_DISPLAY = 0x0000;
    private static final int POPUP_ATTRIB_MARQUE_DISPLAY = 0x0008;
    private static final int POPUP_ATTRIB_DISPLAY_MASK = 0x0008;

    /**
     * The handler object, if needed
     */
    private String popup_handler;

    /**
     * The NLS bundle, if used
     */
    private String nls_bundle;
    
    /**
     * The Popup title
     */
    private String title;

    /**
     * The Popup text body
     */
    private String text;

    /**
     * Array of Java objects used by PopupHandlers, if required
     */
    private Object[] parms;

    /**
     * Array of bytes to pass from popup handler to the popup window on the client
     */
    private byte[] popup_parms;

    /**
     * List of accounts which can ack the popup
     */
    private StringValueSet target_accounts;

    /**
     * Attributes for this popup
     */
    private int attribs;

    /**
     * Time this object was created
     */
    private long timestamp;

    /**
     * State Version
     */
    private long state_version;

    /**
     * Set of all TWGPopupEvents in existance
     */
    private static LongKeyTable events = new LongKeyTable();
    
    /**
     * Maximum number of events before old events are deleted
     */
    private static int max_events = 0;

    /**
     * Constructs an "empty" TWGPopupEvent
     */
    public TWGPopupEvent()
    {
	popup_handler = null;
	title = "";
	text = "";
        nls_bundle = null;
        parms = null;
	popup_parms = null;
	target_accounts = null;
	timestamp = System.currentTimeMillis();
	try
	{
	    events.InsertObject(ObjectID(), this);
	    checkEventCounts();
	}
	catch (InvalidObjectIDException ioidx)
	{
	}
    }

    /**
     * Constructs a fully populated TWGPopupEvent
     *
     * @param popup_handler Popup handler of this event
     * @param nls_bundle Localization bundle for popup contents (can be null)
     * @param title Title
     * @param text Content
     * @param parms Parameters required by the popup handler
     * @param popup_parms Parameters required by the popup
     * @param target_accounts Accounts who can see this popup
     * @param timestamp Time associated with this popup
     */
    public TWGPopupEvent(String popup_handler,
	    String nls_bundle,
	    String title,
	    String text,
	    Object[] parms,
	    byte[] popup_parms,
	    StringValueSet target_accounts,
	    long timestamp)
    {
	this(popup_handler,
	     nls_bundle,
	     title,
	     text,
	     parms,
	     popup_parms,
	     target_accounts,
	     timestamp,
	     false,
	     false,
	     false,
	     false);
    }

    /**
     * Constructs a fully populated TWGPopupEvent
     *
     * @param popup_handler Popup handler of this event
     * @param nls_bundle Localization bundle for popup contents (can be null)
     * @param title Title
     * @param text Content
     * @param parms Parameters required by the popup handler
     * @param popup_parms Parameters required by the popup
     * @param target_accounts Accounts who can see this popup
     * @param timestamp Time associated with this popup
     * @param one_ack_only Only one user may acknowledge this popup
     * @param marque_display Display in Marque mode
     * @param is_persist Sets the persistent attribute
     * @param immed_only Immediate only or ASAP
     */
    public TWGPopupEvent(String popup_handler,
	    String nls_bundle,
	    String title,
	    String text,
	    Object[] parms,
	    byte[] popup_parms,
	    StringValueSet target_accounts,
	    long timestamp,
	    boolean one_ack_only,
	    boolean marque_display,
	    boolean is_persist,
	    boolean immed_only)
    {
	this.popup_handler = popup_handler;
	if (this.popup_handler == null)
	    this.popup_handler = "";
	this.nls_bundle = nls_bundle;
	this.title = title;
	this.text = text;

	if (parms != null)
	{
	    this.parms = new Object[parms.length];
	    System.arraycopy(parms, 0, this.parms, 0, parms.length);
	}
	else
	    this.parms = null;

	if (popup_parms != null)
	{
	    this.popup_parms = new byte[popup_parms.length];
	    System.arraycopy(popup_parms, 0, this.popup_parms, 0,
		    popup_parms.length);
	}
	else
	    this.popup_parms = null;

	if (target_accounts != null)
	{
	    String[] all_accts;

	    if (target_accounts.Find("*") != -1)
	    {
		all_accts = TWGUser.getAllUserIDs();
	    }
	    else
		all_accts = target_accounts.GetValues();

	    this.target_accounts = new StringValueSet(all_accts.length);

	    for (int i=0; i<all_accts.length;i++)
	    {
		this.target_accounts.InsertValue(UserIDSecurity.getFullyQualifiedUserName(all_accts[i]).toLowerCase());
	    }
	}
	else
	    this.target_accounts = null;

	if (timestamp == 0)
	    timestamp = System.currentTimeMillis();
	this.timestamp = timestamp;
	attribs = POPUP_ATTRIB_DO_IMMED_ONLY;

	if (one_ack_only)
	    attribs |= POPUP_ATTRIB_CLEAR_ON_FIRST_ACK;
	if (marque_display)
	    attribs |= POPUP_ATTRIB_MARQUE_DISPLAY;
	if (is_persist)
	    attribs |= POPUP_ATTRIB_PERSISTENT;
	if (!immed_only)
	    attribs |= POPUP_ATTRIB_DO_ASAP;

	try
	{
	    events.InsertObject(ObjectID(), this);
	    checkEventCounts();
	}
	catch (InvalidObjectIDException ioidx)
	{
	}
	UpdateShadowVersion();
    }

    /**
     * Overrides the parents Delete method so that the object can
     * remove itself from the live events table
     */
    public void Delete()
    {
	try
	{
	    events.RemoveObject(this.ObjectID());
	}
	catch (InvalidObjectIDException ioidx)
	{
	}
	super.Delete();
    }

    /**
     * Update the shadow object version
     */
    public void UpdateShadowVersion()
    {
	state_version = TWGActiveConsole.nextShadowVersion();
    }

    /**
     * Returns the shadow object version
     */
    public long GetShadowVersion()
    {
	return state_version;
    }

    /**
     * Returns the Shadowed Object class name
     */
    public String GetConShadowClass()
    {
	return SHADOWCLASS;
    }

    /**
     * Returns the shadow record for this object
     */
    public byte[] GetShadowRecord(Locale user_locale)
    {
        String ttl = getTitle(user_locale);
        String txt = getText(user_locale);
        String hnd = popup_handler;
	int len = REC_SHAD_HDRLEN +
		IntelByteBuffer.GetCompUnicodeLength(ttl) +
		IntelByteBuffer.GetCompUnicodeLength(txt) +
		IntelByteBuffer.GetCompUnicodeLength(hnd);
	if (popup_parms != null)
	    len += popup_parms.length;
	byte[] buf = new byte[len];
	int off = REC_SHAD_HDRLEN;
	IntelByteBuffer.WriteLONG(buf, off, REC_SHAD_HDRLEN_OFF);
	IntelByteBuffer.WriteLONG(buf, off, REC_SHAD_OFFTITLE_OFF);
	off = IntelByteBuffer.WriteCompUnicode(buf, ttl, off);
	IntelByteBuffer.WriteLONG(buf, off, REC_SHAD_OFFTEXT_OFF);
	off = IntelByteBuffer.WriteCompUnicode(buf, txt, off);
	IntelByteBuffer.WriteLONG(buf, off, REC_SHAD_OFFHNDL_OFF);
	off = IntelByteBuffer.WriteCompUnicode(buf, hnd, off);
	IntelByteBuffer.WriteLong64(buf, timestamp, REC_SHAD_TIMESTAMP_OFF);
	if (popup_parms != null)
	{
	    IntelByteBuffer.WriteLONG(buf, off, REC_SHAD_OFFPARMS_OFF);
	    IntelByteBuffer.WriteLONG(buf, popup_parms.length, REC_SHAD_LENPARMS_OFF);
	    System.arraycopy(popup_parms, 0, buf, off, popup_parms.length);
	    off += popup_parms.length;
	}
	else
	{
	    IntelByteBuffer.WriteLONG(buf, 0, REC_SHAD_OFFPARMS_OFF);
	    IntelByteBuffer.WriteLONG(buf, 0, REC_SHAD_LENPARMS_OFF);
	}
	IntelByteBuffer.WriteLONG(buf, attribs, REC_SHAD_ATTRIBS);
	return buf;
    }

    /**
     * Attach this object to the given active console
     */
    public void AttachObjectToConsole(TWGActiveConsole act_con)
    {
	act_con.objectAddToConsole(this);
    }

    /**
     * Detach this object from the given active console
     */
    public void DetachObjectFromConsole(TWGActiveConsole act_con)
    {
	try
	{
	    act_con.objectRemoveFromConsole(this.ObjectID());
	}
	catch (InvalidObjectIDException ioidx)
	{
	}
    }

    /**
     * Detach this object from all consoles
     */
    public void DetachObjectFromAllConsoles()
    {
	try
	{
	    TWGActiveConsole.objectRemoveFromAllConsoles(this.ObjectID());
	}
	catch (InvalidObjectIDException ioidx)
	{
	}
    }
    
    /**
     * Returns this popup's title message
     * 
     * @param loc Locale
     */
    public String getTitle(Locale loc)
    {
	String ttl = title;
	
	if (nls_bundle != null)
	{
	    try
	    {
		MultiLocaleBundle mlb = MultiLocaleBundle.getSharedBundle(nls_bundle);		

		ttl = mlb.getString(loc, title);
	    }
	    catch (MissingResourceException mrx)
	    {
	    }
	}
	
	try
	{
	    if (parms != null)
	    {
	        Object[] args = new Object[parms.length];
	        
	        for (int i=0; i<args.length; i++)
	        {
	            if (parms[i] instanceof TWGNLSString)
	            {
	        	args[i] = ((TWGNLSString)parms[i]).toString(loc);
	            }
	            else
	        	args[i] = parms[i];
	        }
	        
	        return MessageFormat.format(ttl, args);
	    }
	    else
	        return MessageFormat.format(ttl, parms);	    
	}
	catch (IllegalArgumentException iax)
	{
	    return ttl;
	}
    }
    
    /**
     * Returns this popup's message
     * 
     * @param loc Locale
     */
    public String getText(Locale loc)
    {
	String txt = text;
	
	if (nls_bundle != null)
	{
	    try
	    {
		MultiLocaleBundle mlb = MultiLocaleBundle.getSharedBundle(nls_bundle);		

		txt = mlb.getString(loc, text);
	    }
	    catch (MissingResourceException mrx)
	    {
		return txt;
	    }
	    
	    try
	    {
		if (parms != null)
		{
		    Object[] args = new Object[parms.length];
		    
		    for (int i=0; i<args.length; i++)
		    {
		        if (parms[i] instanceof TWGNLSString)
		        {
		    	    args[i] = ((TWGNLSString)parms[i]).toString(loc);
			}
			else
		    	    args[i] = parms[i];
		    }
		    
		    return MessageFormat.format(txt, args);
		}
		else
		    return MessageFormat.format(txt, parms);		
	    }
	    catch (IllegalArgumentException iax)
	    {
		return txt;
	    }
	}
	else
	    return txt;
    }

    /**
     * Attaches the object to all logged in consoles who's UserID's are
     * listed in the target_accounts list
     */
    public void attachToActiveConsoles()
    {
	TWGActiveConsole[] cons = TWGActiveConsole.findConsolesForUserIDs(
                target_accounts.GetValues());

	for (int i = 0; i < cons.length; i++)
	    AttachObjectToConsole(cons[i]);
	TWGActiveConsole.objectUpdated(this);
    }

    /**
     * Attaches any events in the events list to the given console if
     * the found events are targeted for the given console
     *
     * @param con Console to whom events should be sent
     */
    public static void attachEventsToConsole(TWGActiveConsole con)
    {
	Object[] obj = events.GetAllObjects();
	TWGUser u = con.getUser();
	String uid = u.getName().toLowerCase();

	for (int i = 0; i < obj.length; i++)
	{
	    TWGPopupEvent pe = (TWGPopupEvent)obj[i];

	    if (pe.target_accounts == null)
		continue;

	    String[] accts = pe.target_accounts.GetValues();
	    boolean found = false;

	    for (int j = 0; j < accts.length && !found; j++)
	    {
		if (accts[j].toLowerCase().equals(uid))
		{
		    pe.AttachObjectToConsole(con);
		    found = true;
		}
	    }
	}
    }

    /**
     * Handles the CREATE_POPUP_EVENT command sent from the client
     * Creates a new popup event and attaches it to all appropriate consoles
     * which are logged in
     *
     * @param cmd Command which originated this request
     */
    public static void handleCreatePopupEventCmd(Command cmd)
    {
	if (cmd.NumInputParms() < 4)
	{
	    cmd.SetReturnCode(2L);
	    return;
	}

	int attribs = 0;
	String ttl = null, txt = null, nls = null, handl = null;
	Object[] prms = null;
	byte[] pop_prms = null;
	StringValueSet accts = null;

	try
	{
	    byte[] header = cmd.InputParm(0);

	    attribs = IntelByteBuffer.ReadLONG(header, 0);
	    int off = 4;
	    ttl = IntelByteBuffer.ReadCompUnicode(header, off);
	    off += IntelByteBuffer.GetCompUnicodeLength(ttl);
	    txt = IntelByteBuffer.ReadCompUnicode(header, off);
	    off += IntelByteBuffer.GetCompUnicodeLength(txt);
	    nls = IntelByteBuffer.ReadCompUnicode(header, off);
	    off += IntelByteBuffer.GetCompUnicodeLength(nls);
	    handl = IntelByteBuffer.ReadCompUnicode(header, off);
	    off += IntelByteBuffer.GetCompUnicodeLength(handl);

	    byte[] parmData = cmd.InputParm(1);
	    int cnt = IntelByteBuffer.ReadLONG(parmData, 0);

	    prms = new Object[cnt];
	    off = 4;

	    // each parameter is a type byte followed by its data value
	    for (int i=0; i<cnt; i++)
	    {
		int type = parmData[off];
		off++;

		if (type == 0)
		{
		    TWGString s = new TWGString();

		    off = s.readDataValue(parmData, off);
		    prms[i] = s.getValue();
		}
		else if (type == 2)
		{
		    TWGLong l = new TWGLong();

		    off = l.readDataValue(parmData, off);
		    prms[i] = new Long(l.getValue());
		}
		else if (type == 13)
		{
		    TWGDouble d = new TWGDouble();

		    off = d.readDataValue(parmData, off);
		    prms[i] = new Double(d.getValue());
		}
		else if (type == 12)
		{
		    TWGDate dt = new TWGDate();

		    off = dt.readDataValue(parmData, off);
		    prms[i] = dt.getValue();
		}
		else if (type == 9)
		{
		    TWGByteArray ba = new TWGByteArray();

		    off = ba.readDataValue(parmData, off);
		    prms[i] = ba.getValue();
		}
		else if (type == 17)
		{
		    TWGNLSString ns = new TWGNLSString();
		    
		    off = ns.readDataValue(parmData, off);
		    prms[i] = ns;
		}
		else
		{
		    prms[i] = "";
		}
	    }

	    pop_prms = cmd.InputParm(2);
	    accts = IntelByteBuffer.ReadStringValueSet(cmd.InputParm(3), 0);
	}
	catch (ArrayIndexOutOfBoundsException oobx)
	{
	    cmd.SetReturnCode(2L);
	    return ;
	}

	// normalize the given accounts
	StringValueSet fullaccts = new StringValueSet(accts.Length());

	for (int i=0; i<accts.Length(); i++)
	{
	    fullaccts.InsertValue(UserIDSecurity.getFullyQualifiedUserName(accts.GetValue(i)).toLowerCase()); 
	}
	
	accts = fullaccts;
	
	// Remove all non-defined users from the accounts list
	String raw_acct[] = TWGUser.getAllUserIDs();
	String all_acct[] = new String[raw_acct.length];
	for (int i=0; i<raw_acct.length; i++)
	    all_acct[i] = UserIDSecurity.getFullyQualifiedUserName(raw_acct[i]).toLowerCase();
	StringValueSet all_accts = new StringValueSet(all_acct,0,all_acct.length);
	
	if (accts.Find("*") == -1)
	{
	    String val[] = accts.GetValues();
	    
	    accts.reset();
	    for (int i=0; i<val.length; i++)
		val[i] = val[i].toLowerCase();
	    
	    accts.InsertArray(val, 0, val.length);
	    
	    accts.IntersectSet(all_accts);		    // remove undefined accounts
	}
	else
	{
	    accts.reset();
	    accts.InsertSet(all_accts);
	}
	
	if ((attribs & POPUP_ATTRIB_DO_ASAP) == 0)
	{
	    StringValueSet act = TWGActiveConsole.getAllActiveUserIDs();
	    
	    if (act == null) accts.reset();
	    else accts.IntersectSet(act);
	}

	if (accts.Length() == 0)
	{
	    cmd.SetReturnCode(3L);	// No targets
	    return;
	}

	TWGPopupEvent evt = new TWGPopupEvent(handl, nls, ttl, txt, prms, pop_prms,
		     accts, 0, (attribs & POPUP_ATTRIB_CLEAR_ON_ACK_MASK) != 0,
		     (attribs & POPUP_ATTRIB_DISPLAY_MASK) != 0,
		    (attribs & POPUP_ATTRIB_TEMP_PERS_MASK) != 0,
                    (attribs & POPUP_ATTRIB_IMMED_ASAP_MASK) == 0);


	byte[] op0 = new byte[8];

	try { IntelByteBuffer.WriteLong64(op0, evt.ObjectID(), 0); }
	catch (InvalidObjectIDException x) { }
	cmd.AttachOutputParm(op0);
	cmd.SetReturnCode(0L);

	evt.attachToActiveConsoles();
    }

    /**
     * Implements the CANCEL_POPUP_EVENT command.  Destroys the event,
     * removing it from all consoles.
     *
     * @param cmd Command object
     */
    public static void handleCancelPopupEventCmd(Command cmd)
    {
	if (cmd.InputParmLength(0) < 8)
	{
	    cmd.SetReturnCode(2L);
	    return;
	}

	long id = IntelByteBuffer.ReadLong64(cmd.InputParm(0), 0);
	TWGObject o = TWGObject.FindObject(id);

	if (o == null || !(o instanceof TWGPopupEvent))
	{
	    cmd.SetReturnCode(3L);
	    return;
	}

	TWGPopupEvent evt = (TWGPopupEvent)o;

	try
	{
	    evt.Destroy();
	    cmd.SetReturnCode(0L);
	}
	catch (TWGObjectDestroyException odx)
	{
	    cmd.SetReturnCode(4L);
	}
    }

    /**
     * Implements the ACK_POPUP_EVENT command.  Acks an event -- removing
     * the event from the current user's list; if the event clears on the
     * first ack, or no accounts remain, the event is destroyed.
     *
     * @param cmd Command object
     */
    public static void handleAckPopupEventCmd(Command cmd)
    {
	int rc = 0;

	if (cmd.InputParmLength(0) < 8)
	{
	    cmd.SetReturnCode(2L);
	    return;
	}

	long[] ids = IntelByteBuffer.ReadLong64Array(cmd.InputParm(0), 0,
		cmd.InputParmLength(0)/8);

	for (int i=0; i<ids.length; i++)
	{
	    TWGObject o = TWGObject.FindObject(ids[i]);

	    if (o == null || !(o instanceof TWGPopupEvent))
	    {
		rc = 3;
		continue;
	    }

	    TWGPopupEvent evt = (TWGPopupEvent)o;
	    TWGActiveConsole ac = TWGActiveConsole.getConsole(cmd);

	    if (ac == null)
	    {
		rc = 4;
		continue;
	    }

	    String uid = ac.getUser().getName().toLowerCase();

	    if (evt.target_accounts != null)
	    {
		evt.target_accounts.RemoveValue(uid);
		TWGActiveConsole.objectRemoveFromAllUserConsoles(uid, evt);
	    }

	    try
	    {
		if (evt.target_accounts == null ||
		    evt.target_accounts.Length() == 0 ||
		    (evt.attribs & POPUP_ATTRIB_CLEAR_ON_ACK_MASK) != 0)
		{
	            evt.Destroy();
		}
		TWGActiveConsole.objectUpdated(evt);
	    }
	    catch (TWGObjectDestroyException odx)
	    {
	        rc = 5;
	    }
	}

	cmd.SetReturnCode(rc);
    }

    
    /**
     * Retires the oldest event from the list of popups
     */
    private static void retireOldestEvent()
    {
	Object[] evts = events.GetAllObjects();

	if (evts == null)
	    return;

	long oldest_time = Long.MAX_VALUE;
	TWGPopupEvent oldest = null;
	
	for (int i=0; i<evts.length; i++)
	{
	    TWGPopupEvent evt = (TWGPopupEvent)evts[i];
	    
	    if (evt.timestamp < oldest_time)
	    {
		oldest = evt;
		oldest_time = evt.timestamp;
	    }
	}
 
	if (oldest != null)
	{
	    try
	    {
		oldest.Destroy();
	    }
	    catch (TWGObjectDestroyException odx)
	    {
		TWGRas.error(4L, "Error destroying TWGPopupEvent");
	    }
	}
    }
    
    /**
     * Verifies that the maximum number of un-acked events is not
     * exceeded.  If it is, then the oldest events are retired.
     */
    private static void checkEventCounts()
    {
	if (max_events == 0)
	{
	    max_events = TWGConfigProperties.getAsInt("twg.popup.limit",200);	    
	}
	
	while (max_events < events.Count())
	{
	    retireOldestEvent();
	}
    }
}
