package com.syrerio.twg.snmp;

import com.syrerio.twg.engine.TWGByteArrayInputStream;
import com.syrerio.twg.engine.TWGByteArrayOutputStream;
import com.syrerio.twg.guilibs.UFTreeListViewObject;

import java.io.UTFDataFormatException;

import javax.swing.ImageIcon;

public class SNMPMIBNode extends UFTreeListViewObject
{	public String OID;
	public String Name;
	public String Value;
	/**
	 * Unique OID of the node in the MIB. OID holds the OID derived from the node's position in the
	 * hierarchy.
	 */
	public String RawOID; //modified to be unique OID
	public int Type;
	public long ID;
	public boolean HasChildren;
    public SNMPMIBNode Sibling;
	public SNMPMIBNode Child;
	public boolean Table;
    public boolean Station;
	public TWGMIBItem2 MIBData;
    private boolean sysNode;
    private boolean dummy;
    public boolean HasDummy;
    private long moid;
    private boolean expanded;

	/**
	 * Format marker for records written without the expanded flag. The reader treats any value
	 * other than VERSION this way.
	 */
	public static final int OLD_VERSION = 2;
	public static final int VERSION = 3;

    // Constructor
    public SNMPMIBNode(String Node, ImageIcon nodeIcon, long newId)
	{	super(Node, nodeIcon);
        OID = null;
        Name = Node;			// Label shown in the tree
		Value = null;
		RawOID = null;
		HasChildren = false;
		Type = -1;
		ID = newId;			// OID of selected MIB node
		Sibling = null;		// Node parallel in containment hierachy
		Child = null;			// Node in contained in this node
		Table = false;
        Station = false;
		sysNode = false;
        HasDummy = false;
        dummy = false;
	}

    // Constructor for Station and Mib Nodes
    public SNMPMIBNode(String Node, long newId)
	{	super(Node, null);
        OID = null;
        Name = Node;			// Label shown in the tree
		Value = null;
		RawOID = null;
		HasChildren = false;
		Type = -1;
		ID = newId;			// OID of selected MIB node
		Sibling = null;		// Node parallel in containment hierachy
		Child = null;			// Node in contained in this node
		Table = false;
        Station = false;
		sysNode = false;
        HasDummy = false;
        dummy = false;
	}

    // Constructor for nodes with an icon
	public SNMPMIBNode(String Node, ImageIcon nodeIcon)
	{	super(Node, nodeIcon);
        OID = null;
        Name = Node;			// Label shown in the tree
		Value = null;
		RawOID = null;
		HasChildren = false;
		Type = -1;
		// ID assigns itself here, so this constructor leaves ID at its default of 0.
		ID = ID;			// OID of selected MIB node
		Sibling = null;		// Node parallel in containment hierachy
		Child = null;			// Node in contained in this node
		Table = false;
        Station = false;
		sysNode = false;
        HasDummy = false;
        dummy = false;
	}

    // Constructor for MIB browser nodes
    public SNMPMIBNode(String Node, String RealOID, String InValue, int InType, long newID)
	{	super(Node, null);
		OID = RealOID;		    // OID of this node based on where it is in the hierarchy
		Name = null;
		HasChildren = false;
		Value = InValue;		// Value of this node
		RawOID = Node;          // OID of this node in the MIB
		Type = InType;			// Type of MIB node (Value, Object, Table)
		ID = newID;			    // OID of selected MIB node
		Sibling = null;		    // Node parallel in containment hierachy
		Child = null;			// Node in contained in this node
		Table = false;
        Station = false;
		sysNode = false;
        HasDummy = false;
        dummy = false;
	}

    // Constructor for MIB browser nodes with a label and icon
    public SNMPMIBNode(String Node, String RealOID, String InValue, int InType, long newID, String label, ImageIcon icon)
	{	super(label, icon);
		OID = RealOID;		    // OID of this node based on where it is in the hierarchy
		Name = null;
		HasChildren = false;
		Value = InValue;		// Value of this node
		RawOID = Node;          // OID of this node in the MIB
		Type = InType;			// Type of MIB node (Value, Object, Table)
		ID = newID;			    // OID of selected MIB node
		Sibling = null;		    // Node parallel in containment hierachy
		Child = null;			// Node in contained in this node
		Table = false;
        Station = false;
		sysNode = false;
        HasDummy = false;
        dummy = false;
	}

	public final void AddMIBData(TWGMIBItem2 Data)
	{	MIBData = Data;
	}

	public final TWGMIBItem2 GetMIBData()
	{
		return MIBData;
	}

	public String toString()
	{
		// Types -1, -2 and -3 mark label-only nodes that show just Name, so Name needs a value for
		// them.
		if (Type == -1 || Type == -2 || Type == -3)
			return new String(Name);	// A special node with only a label to show
		else
		{
			String Title = null;
            // Leaf nodes show RawOID and inner nodes show Name. The title is used only when Name
            // equals OID.
            if (Child == null)
            {
                Title = new String(RawOID);
            }
            else
            {
                Title = new String(Name);
            }
			String RetVal;
			if (Table == false)
			{
    			// Name is dereferenced here, so a non-table node built by the browser
    			// constructors, which set Name to null, needs a name set before it is displayed.
    			if (!Name.equals(OID))
	    		{
		    		RetVal = new String(Name + ": " + Value);
    			}
	    		else
		    		RetVal = new String("OID: " + Title + " Value: " + Value); // True ASN Leaf node
    		}
            else
			{
				RetVal = Value;				// Table node
			}
			// When the MIB item has enumerated values and Value parses as an integer, the named
			// value is shown first. For example, Value "1" with a mapping of 1 to "up" gives "up
			// (OID: ... Value: 1)".
			if (MIBData != null)
			{
				if (MIBData.ValuesPresent() == true)
				{
					try
					{
						Integer Index = new Integer(Value);
						String Info = MIBData.GetValue(Index.intValue());
						if (Info != null)
						{
							RetVal = Info + " (" + RetVal + ")";
						}
					}
					catch (NumberFormatException Except)
					{	// I guess its not a number, so it cant be part of the map....
					}
				}
			}
			return RetVal;
		}
	}

	public static void FreeTree()
	{
	}

	/**
	 * Reads one node written by BuildBuffer, then its sibling chain and child subtree recursively,
	 * so a whole tree comes back from one call. A UTF format error or a read past the end of the
	 * buffer ends in TWGSNMPException, and no partial node is returned.
	 */
	public SNMPMIBNode(TWGByteArrayInputStream Buffer)
	throws TWGSNMPException
	{   try
	    {
		   // Current version also carries the expanded flag
		   int versionTest = Buffer.readInt();
		   // Only VERSION records carry the expanded flag. Any other leading int, OLD_VERSION
		   // included, is read with the field layout that has no expanded byte, so expanded stays
		   // false.
		   if (versionTest == VERSION)
           {
              try
              {
                 OID = Buffer.readUTF();
                 Name = Buffer.readUTF();
                 Value = Buffer.readUTF();
                 RawOID = Buffer.readUTF();
                 Type = Buffer.readInt();
                 ID = Buffer.readLong();
                 HasChildren = Buffer.readBoolean();
                 Table = Buffer.readBoolean();
                 Station = Buffer.readBoolean();
                 expanded = Buffer.readBoolean();
                 // The caption is set from the stored Name, not from the label given at
                 // construction, so a restored tree shows Name even for browser nodes whose label
                 // came from elsewhere.
                 setCaption(Name);
                   // Qualification
                   boolean Sib = Buffer.readBoolean();
                   if (Sib)
                   {
                       Sibling = new SNMPMIBNode(Buffer);
                   }
                   boolean Cld = Buffer.readBoolean();
                   if (Cld)
                   {
                       Child = new SNMPMIBNode(Buffer);
                   }
                   boolean Data = Buffer.readBoolean();
                   if (Data)
                   {
                       // The argument 4 must be the same value BuildBuffer passes to
                       // TWGMIBItem2.BuildBuffer.
                       MIBData = new TWGMIBItem2(Buffer, 4);
                   }
                   return;
                }
                catch (UTFDataFormatException failure)
                {
                }
            }
	        else
            {
	           try
               {
                  OID = Buffer.readUTF();
		          Name = Buffer.readUTF();
		          Value = Buffer.readUTF();
		          RawOID = Buffer.readUTF();
		          Type = Buffer.readInt();
		          ID = Buffer.readLong();
		          HasChildren = Buffer.readBoolean();
		          Table = Buffer.readBoolean();
                  Station = Buffer.readBoolean();
		          setCaption(Name);
		          // Qualification
                    boolean Sib = Buffer.readBoolean();
                    if (Sib)
                    {
                        Sibling = new SNMPMIBNode(Buffer);
                    }
                    boolean Cld = Buffer.readBoolean();
                    if (Cld)
                    {
                        Child = new SNMPMIBNode(Buffer);
                    }
                    boolean Data = Buffer.readBoolean();
                    if (Data)
                    {
                        MIBData = new TWGMIBItem2(Buffer, 4);
                    }
                    return;
                }
			   catch (UTFDataFormatException failure)
			   {
    		   }
    	    }
	    }
	    catch (ArrayIndexOutOfBoundsException failure)
	    {
	    }
      // Reached only when a read failed; a successful read always returns from inside the try.
      throw new TWGSNMPException();
	}

    /**
     * Writes this node and then, recursively, its sibling and child, so the call on the root
     * writes the whole tree. Recursion depth grows with the length of sibling chains as well as
     * with tree depth. writeUTF is called on OID, Name, Value and RawOID, so each of them needs a
     * value when this runs.
     */
    protected final void BuildBuffer(TWGByteArrayOutputStream Buffer)
	{	Buffer.writeInt(VERSION);
       Buffer.writeUTF(OID);
       Buffer.writeUTF(Name);
       Buffer.writeUTF(Value);
       Buffer.writeUTF(RawOID);
       Buffer.writeInt(Type);
       Buffer.writeLong(ID);
       Buffer.writeBoolean(HasChildren);
       Buffer.writeBoolean(Table);
       Buffer.writeBoolean(Station);
       Buffer.writeBoolean(expanded);
		// Qualification
		if (Sibling == null)
        {
			Buffer.writeBoolean(false);
        }
		else
		{	Buffer.writeBoolean(true);
			Sibling.BuildBuffer(Buffer);
		}
		if (Child == null)
        {
			Buffer.writeBoolean(false);
        }
		else
		{	Buffer.writeBoolean(true);
			Child.BuildBuffer(Buffer);
		}
		if (MIBData == null)
        {
			Buffer.writeBoolean(false);
        }
		else
		{	Buffer.writeBoolean(true);
			MIBData.BuildBuffer(Buffer, 4);
		}
	}

    /**
     * set the SNMP oid for this node.
     * @param oid
     */
    public void setOID(String oid) {
        OID = oid;
    }

    /**
     * get the SNMP oid for this node.
     * @return String the SNMP oid for this node.
     */
    public String getOID() {
        return OID;
    }

    /**
     * get the raw SNMP oid for this node.
     * @return String the raw SNMP oid for this node.
     */
    public String getRawOID() {
     return RawOID;
    }

    /**
     * set the the ID for this node.
     * @param Moid
     */
    public void setID(long Moid) {
        ID = Moid;
    }

    /**
     * get ID for this node.
     * @return long The ID for this node.
     */
    public long getID() {
        return ID;
    }

    /**
     * set the Moid for this node(DB field).
     * @param Moid
     */
    public void setMoid(long Moid) {
        moid = Moid;
    }

    /**
     * get Moid for this node(DB field).
     * @return long The Moid(DB field) for this node.
     */
    public long getMoid() {
        return moid;
    }

    /** Set the dummy flag for this node.
     * This signifies that the node is a dummy node holder(so we can show that the node is expandable)
     * @param dummy
     */
    public void setDummy(boolean dummy) {
        this.dummy = dummy;
    }

    /**
     * get the dummy flag for this node.
     * @return boolean returns true if this is a dummy node.
     */
    public boolean isDummy() {
        return dummy;
    }

    /**
     * set the has-dummy flag for this node.
     * @param secondDummy
     */
    public void setHasDummy(boolean secondDummy) {
        HasDummy = secondDummy;
    }

    /**
     * get the has-dummy flag for this node.
     * @return boolean returns true if the node has a dummy node(only child).
     */
    public boolean hasDummy()
    {
        return HasDummy;
    }

    /**
     * @return Returns the expanded.
     */
    public boolean isExpanded() {
        return expanded;
    }

    /**
     * @param b The expanded to set.
     */
    public void setExpanded(boolean b) {
        expanded = b;
    }

    /**
     * set sysNode flag for this node
     * @param sysNode
     */
    public void setSysNode(boolean sysNode) {
        this.sysNode = sysNode;
    }

    /**
     * get sysNode flag for this node
     * @return boolean returns true if this node is part of the sysinfo stuff.
     */
    public boolean isSysNode() {
        return sysNode;
    }

    /**
     * get flag for if this node is a table.
     * @return boolean returns true if this node is a MIB table.
     */
    public boolean isTable() {
        return Table;
    }

    /**
     * get flag for whether this is a station or MIB node.
     * @return boolean(flag) true if station.
     */
    public boolean isStation()
    {
        return this.Station;
    }

    /**
     * set the node name to the passed in value.
     * @param newName
     */
    public void setName(String newName) {
        Name = newName;
    }

    /**
     * get the node name.
     * @return String The node name.
     */
    public String getName() {
        return Name;
    }
}
