package com.syrerio.twg.dmi;

import com.syrerio.twg.libs.ServiceNodeException;

import java.util.Locale;

/**
 * Class <code>DMIInterface</code> represents an interface to a particular MOID on a Service node.
 * You create an instance of this class, which will establish the communications channel to the
 * remote Service node. 
 *
 */
public class DMIInterface implements iDMIInterface {

	/**
	 * Set once finalize has run, so a second cleanUp or finalize does nothing.
	 */
	private boolean Clean = false;
	/**
	 * Becomes true only after a register reply with a zero DMI status; every Dmi call returns
	 * false until then.
	 */
	private boolean Registered = false;
	private long MOID = 0;
	private String SpecLevel = null;
	private String SPDescription = null;
	private int[] SPFileTypes = null;
	private DMIipc IPC = null;

	/**
     * DMI set modes - Replace entire value. Most modes use this one.
     * @see com.syrerio.twg.dmi.DMIInterface#DmiSetAttribute
     */
	public final static int SETMODE_SET = 0x00000000;
	
	/**
     * DMI set modes - Reserve a context.
     * @see com.syrerio.twg.dmi.DMIInterface#DmiSetAttribute
     */
	public final static int SETMODE_RESERVE = 0x00000001;
	
	/**
     * DMI set modes - Release a context.
     * @see com.syrerio.twg.dmi.DMIInterface#DmiSetAttribute
     */
	public final static int SETMODE_RELEASE = 0x00000002;
	
	/**
     * DMI List modes. Returns an unique row based on the KeyList.
     */
	public final static int REQUEST_MODE_UNIQUE = 0;
	
	/**
     * DMI List modes. Returns the first row base on the KeyList.
     */
	public final static int REQUEST_MODE_FIRST = 1;
	
	/**
     * DMI List modes. Returns the next row after the row based on the KeyList.
     */
	public final static int REQUEST_MODE_NEXT = 2;

	/**
     * This constructor calls the <code>DMIipc</code> class to initialize the 
     * communications channel to the remote Service Node and sends a register command.
     * @param MOID
     * @param Owner
     */	
	public DMIInterface(long MOID, iDMIResponse Owner) {
		
		this.MOID = MOID;
		
		DMIRegisterCmd Cmd = new DMIRegisterCmd();
		
		try {
			
			IPC = new DMIipc();
			
			// Registration is asynchronous: the result arrives later through CallBack with command
			// code 2, which sets Registered and calls DMIRegisterReady.
			if (IPC.SendDMICommand(MOID, Cmd, this, Owner, null) != 0) {
			
				// Send failures and exceptions are both reported to the owner as -65536, the same
				// code CallBack uses for a failed reply.
				Owner.DMIError(this, -65536);
			
			}
			
		}
		
		catch(ServiceNodeException Err) {
			
			Owner.DMIError(this, -65536);	
		}
		
	}
	
	/**
     * Releases the resources held by this interface.
     *
     */
	public void cleanUp() {
		
		// Runs finalize directly so resources are dropped at once; any Throwable it raises is
		// discarded.
		try {
			
			finalize();
			
		}
		
		catch (Throwable t) {}

	}

	/**
     * Returns the Specification Level supported by the Service Node.
     * @return
     */	
	public String GetSpecLevel() {
		
		return SpecLevel;
		
	}

	/**
     * Returns the description of the interface as specified in the MIF
     * @return
     */	
	public String GetDescription() {
		
		return SPDescription;
		
	}
	
	/**
     * Returns the list of supported file types
     * @return
     */	
	public int[] GetFileTypes() {
		
		return SPFileTypes;
		
	}
	
	/**
     * Return true or false (registered or not).
     * @return
     */	
	public boolean isRegistered() {
		
		return Registered;
		
	}

	/**
     * This method allows the user to override the Locale of the Service 
     * node and force it to a specific locale.
     * <br> Use with caution.
     * @param Loc
     */	
	public void OverRideLocale(Locale Loc) {
		
		// Throws NullPointerException after cleanUp, because cleanUp sets IPC to null.
		IPC.OverRideLocale(Loc);
		
	}

	/**
     * This method removes the override of the Locale of the Service node.
     */	
	public void ResetLocal() {
		
		IPC.ResetLocal();
		
	}

	/**
     * Convert a File type enum value to a <code>String</code>
     * @param x
     * @return
     */
	public String GetFileTypeAsString(int x) {
		
		return DMI_FileTypes.GetFileTypeAsString(x);
	
	}
	
	protected void finalize() throws Throwable {
				
		if (!Clean) {

			// Clears the fields after calling the superclass finalizer; after this the interface
			// cannot send commands.
			super.finalize();
			
			SpecLevel = null;
			SPDescription = null;
			SPFileTypes = null;
			IPC = null;
			
			Clean = true;
		}

	}
	
	/**
     * Sends a DmiListComponent command to the Service Node.
     * @param Owner
     * @param Next
     * @param MaxCount
     * @param GetPragma
     * @param GetDescription
     * @param CompID
     * @return
     */	
	public boolean DmiListComponents(iDMIResponse Owner, boolean Next, int MaxCount,
									 boolean GetPragma, boolean GetDescription, int CompID) {
		
		// The Dmi methods share one pattern: false if not registered or if sending throws,
		// otherwise true even when the send returned nonzero, which is instead reported to the
		// owner as -65536.
		if (isRegistered()) {
		
			DMIListComponentCmd Cmd = new DMIListComponentCmd(Next, MaxCount, GetPragma, GetDescription, CompID);
			
			try {
				
				if (IPC.SendDMICommand(MOID, Cmd, this, Owner, null) != 0) {
					
					Owner.DMIError(this, -65536);	
				}
				
				return true;
			}
			
			catch(ServiceNodeException Err) {
				
				return false;
				
			}
		}
		
		return false;
		
	}
	
	/**
     * Sends a DmiListGroups command to the Service Node.
     * @param Owner
     * @param Next
     * @param MaxCount
     * @param GetPragma
     * @param GetDescription
     * @param CompID
     * @param GroupID
     * @return
     */	
	public boolean DmiListGroups(iDMIResponse Owner, boolean Next, int MaxCount,
                                 boolean GetPragma, boolean GetDescription, int CompID, int GroupID) {

		if (isRegistered()) {
			
			DMIListGroupCmd Cmd = new DMIListGroupCmd(Next, MaxCount, GetPragma, GetDescription, CompID, GroupID);
			
			try {
				
				if (IPC.SendDMICommand(MOID, Cmd, this, Owner, null) != 0) {
					
					Owner.DMIError(this, -65536);	
				}
				
				return true;
			}
			
			catch(ServiceNodeException Err) {
				
				return false;
				
			}
		}
		
		return false;
		
	}

	/**
     * Sends a DmiListAttributes command to the Service Node.
     * @param Owner
     * @param Next
     * @param MaxCount
     * @param GetPragma
     * @param GetDescription
     * @param CompID
     * @param GroupID
     * @param AttribID
     * @return
     */	
	public boolean DmiListAttributes(iDMIResponse Owner, boolean Next, int MaxCount,
			                         boolean GetPragma, boolean GetDescription, int CompID, int GroupID, int AttribID) {
			
		if (isRegistered()) {
			
			DMIListAttrCmd Cmd = new DMIListAttrCmd(Next, MaxCount, GetPragma, GetDescription, CompID, GroupID, AttribID);
			
			try {
				
				if (IPC.SendDMICommand(MOID, Cmd, this, Owner, null) != 0) {
					
					Owner.DMIError(this, -65536);	
				}
				
				return true;
			}
			
			catch(ServiceNodeException Err) {
				
				return false;
				
			}
		}
		
		return false;

	}

	/**
     * Sends a DmiListLanguages command to the Service Node.
     * @param Owner
     * @param MaxCount
     * @param CompID
     * @return
     */	
	public boolean DmiListLanguages(iDMIResponse Owner, int MaxCount, int CompID) {
		
		if (isRegistered()) {
			
			DMIListLangCmd Cmd = new DMIListLangCmd(MaxCount, CompID);
			
			try {
				
				if (IPC.SendDMICommand(MOID, Cmd, this, Owner, null) != 0) {
					
					Owner.DMIError(this, -65536);	
				}
				
				return true;
			}
			
			catch(ServiceNodeException Err) {
				
				return false;
				
			}
		}
		
		return false;
		
	}

	/**
     * Sends a DmiListClassNames command to the Service Node.
     * @param Owner
     * @param MaxCount
     * @param CompID
     * @return
     */	
	public boolean DmiListClassNames(iDMIResponse Owner, int MaxCount, int CompID) {
		
		if (isRegistered()) {
			
			DMIListClassCmd Cmd = new DMIListClassCmd(MaxCount, CompID);
			
			try {
				
				if (IPC.SendDMICommand(MOID, Cmd, this, Owner, null) != 0) {
					
					Owner.DMIError(this, -65536);	
				}
				
				return true;
			}
			
			catch(ServiceNodeException Err) {
				
				return false;
				
			}
		}
		
		return false;
		
		
	}

	/**
     * Sends a DmiListComponentsByClass command to the Service Node.
     * @param Owner
     * @param Next
     * @param MaxCount
     * @param GetPragma
     * @param GetDescription
     * @param CompID
     * @param ClassName
     * @param KeyList
     * @return
     */	
	public boolean DmiListComponentsByClass(iDMIResponse Owner, boolean Next, int MaxCount,
			                                boolean GetPragma, boolean GetDescription, int CompID,
			                                String ClassName, DMIAttributeValue[] KeyList) {
		
		if (isRegistered()) { 
			
			DMIListCompByClassCmd Cmd = new DMIListCompByClassCmd(Next, MaxCount, GetPragma, GetDescription, CompID, ClassName, KeyList);
			
			try {
				
				if (IPC.SendDMICommand(MOID, Cmd, this, Owner, null) != 0) {
					
					Owner.DMIError(this, -65536);	
				}
				
				return true;
			}
			
			catch(ServiceNodeException Err) {
				
				return false;
				
			}
		}
		
		return false;
		
	}

	/**
     * Sends a DmiGetAttribute command to the Service Node.
     * @param Owner
     * @param CompID
     * @param GroupID
     * @param AttribID
     * @param KeyList
     * @return
     */	
	public boolean DmiGetAttribute(iDMIResponse Owner, int CompID, int GroupID, int AttribID,
			                       DMIAttributeValue[] KeyList) {
		
		if (isRegistered()) { 
		
			DMIGetAttrCmd Cmd = new DMIGetAttrCmd(CompID, GroupID, AttribID, KeyList);
			
			try {
				
				if (IPC.SendDMICommand(MOID, Cmd, this, Owner, null) != 0) {
					
					Owner.DMIError(this, -65536);	
				}
				
				return true;
			}
					
			catch(ServiceNodeException Err) {
				
				return false;
				
			}
		}
		
		return false;
		
	}

	/**
     * Sends a DmiSetAttribute command to the Service Node.
     * @param Owner
     * @param CompID
     * @param GroupID
     * @param KeyList
     * @param SetMode
     * @param Value
     * @return
     */	
	public boolean DmiSetAttribute(iDMIResponse Owner, int CompID, int GroupID,
			                       DMIAttributeValue[] KeyList, int SetMode,
			                       DMIAttributeValue Value) {
		
		if (isRegistered()) { 
			
			// Only the three SETMODE values are accepted; any other mode returns false without
			// sending.
			if ((SetMode == SETMODE_SET) || (SetMode == SETMODE_RESERVE) || (SetMode == SETMODE_RELEASE)) {
		
				DMISetAttrCmd Cmd = new DMISetAttrCmd(CompID, GroupID, Value, KeyList, SetMode);
				
				try {
					
					if (IPC.SendDMICommand(MOID, Cmd, this, Owner, null) != 0) {
						
						Owner.DMIError(this, -65536);	
					}
					
					return true;
				}
				
				catch(ServiceNodeException Err) {
					
					return false;
					
				}
			}
		}
		
		return false;
		
	}

	/**
     * Sends a DmiGetMultiple command to the Service Node.
     * @param Owner
     * @param Rows
     * @return
     */	
	public boolean DmiGetMultiple(iDMIResponse Owner, DMI_MultiRow[] Rows) {
		
		if (isRegistered()) { 
			
			DMIGetMultiAttrCmd Cmd = new DMIGetMultiAttrCmd(Rows);
			
			try {
				
				// The request rows are handed to the IPC layer as the data store and come back in
				// CallBack for the command code 18 reply.
				if (IPC.SendDMICommand(MOID, Cmd, this, Owner, Rows) != 0) {
					
					Owner.DMIError(this, -65536);	
				}
				
				return true;
			}
			
			catch(ServiceNodeException Err) {
				
				return false;
				
			}
		}
		
		return false;
		
	}

	/**
     * Sends a DmiSetMultiple command to the Service Node.
     * @param Owner
     * @param SetMode
     * @param Rows
     * @return
     */	
	public boolean DmiSetMultiple(iDMIResponse Owner, int SetMode, DMI_MultiRow[] Rows) {
		
		if (isRegistered()) { 
			
			// Unlike DmiSetAttribute, the set mode is passed through here without a check.
			DMISetMultiAttrCmd Cmd = new DMISetMultiAttrCmd(SetMode, Rows);
			
			try {
				
				if (IPC.SendDMICommand(MOID, Cmd, this, Owner, null) != 0) {
					
					Owner.DMIError(this, -65536);	
				}
				
				return true;
			}
			
			catch(ServiceNodeException Err) {
				
				return false;
				
			}
		}
		
		return false;
		
	}

// Dispatches a response command to the owner.

	protected void CallBack(iDMIResponse Owner, DMICommand cmd, Object[] DataStore) {
		
		// A nonzero transport return code or a zero command code is reported as -65536 and the
		// reply is not parsed.
		if (cmd.ReturnCode() != 0 || (int)cmd.CommandCode() == 0) {
		
			Owner.DMIError(this, -65536);
				
		}
		
		else {
			
				// Each reply code is the request code plus one, e.g. list attributes is sent as 7
				// and answered as 8; unknown codes are dropped silently.
				switch((int)cmd.CommandCode()) {
		
					case DMIipc.DMI_REGISTER_RSP:{
		
					DMIRegisterRspCmd RegResponse = new DMIRegisterRspCmd(cmd);
					
					int RPCRC = RegResponse.GetDMIErrorStatus();
					
					// Only a successful registration stores the node's spec level, description and
					// file types.
					if (RPCRC == 0) {	// No DMI Error occurred
		
						Registered = true;
						SpecLevel = RegResponse.SpecLevel;
						SPDescription = RegResponse.description;
						SPFileTypes = RegResponse.Filetypes;
		
						Owner.DMIRegisterReady(this);
		
					}
		
					else {
		
						Owner.DMIError(this, RPCRC);
		
					}
		
					}
					break;
		
					case DMIipc.DMI_COMPONENTS_RSP: {
		
					DMIListComponentRspCmd ListCResponse = new DMIListComponentRspCmd(cmd);
		
					DMIComponent [] List = ListCResponse.GetList();
					
					Owner.DMIListComponent(List, ListCResponse.GetDMIErrorStatus(), this);
		
					}
					break;
					
					case DMIipc.DMI_GROUPS_RSP: {
		
					DMIListGroupRspCmd ListGResponse = new DMIListGroupRspCmd(cmd);
		
					DMIGroup [] GList = ListGResponse.GetList();
		
					Owner.DMIListGroup(GList, ListGResponse.GetDMIErrorStatus(), this);
					}
					break;
		
					case DMIipc.DMI_ATTRIBUTES_RSP: {
		
					DMIListAttrRspCmd ListAResponse = new DMIListAttrRspCmd(cmd);

					DMIAttribute [] AList = ListAResponse.GetList();

					Owner.DMIListAttribute(AList,ListAResponse.GetDMIErrorStatus(), this);
		
					}
					break;
		
					case DMIipc.DMI_CLASSNAMES_RSP: {
		
						DMIListClassRspCmd ListCLResponse = new DMIListClassRspCmd(cmd);
	
						DMIClassInfo [] CList = ListCLResponse.GetList();
	
						Owner.DMIListClasses(CList, ListCLResponse.GetDMIErrorStatus(), this);
		
					}
					break;
		
		
					case DMIipc.DMI_LANGUAGES_RSP: {
		
					DMIListLangRspCmd ListLResponse = new DMIListLangRspCmd(cmd);
					
					String [] LList = ListLResponse.GetList();
					
					Owner.DMIListLanguage(LList, ListLResponse.GetDMIErrorStatus(), this);
		
					}
					break;
		
					case DMIipc.DMI_GET_RSP: {
		
					DMIGetAttrRspCmd GetResponse = new DMIGetAttrRspCmd(cmd);
		
					Owner.DMIGetResponse(GetResponse.GetValue(), GetResponse.GetDMIErrorStatus(), this);
		
					}
					break;

					case DMIipc.DMI_GET_MULTIPLE_RSP: {
		
					// DataStore is the row array given to DmiGetMultiple, cast back to its type.
					DMIGetMultiAttrRspCmd GResp = new DMIGetMultiAttrRspCmd(cmd, (DMI_MultiRow[])DataStore);
		
					// Multi-row and single-attribute replies reach the owner through the same
					// DMIGetResponse callback.
					Owner.DMIGetResponse(GResp.GetValue(), GResp.GetDMIErrorStatus(), this);
					}			
					break;
		
					case DMIipc.DMI_SET_RSP: {
		
						DMISetAttrRspCmd SetResponse = new DMISetAttrRspCmd(cmd);
		
						Owner.DMISetResponse(SetResponse.GetDMIErrorStatus(), this);
		
					}
					break;
		
					case DMIipc.DMI_SET_MULTIPLE_RSP: {
		
						DMISetMultiAttrRspCmd MSetResponse = new DMISetMultiAttrRspCmd(cmd);
	
						Owner.DMISetResponse(MSetResponse.GetDMIErrorStatus(), this);
		
					}
					break;
				}
		}
	}

}
