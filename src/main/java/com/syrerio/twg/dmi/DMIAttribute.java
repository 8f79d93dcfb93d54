package com.syrerio.twg.dmi;

public class DMIAttribute
{
    int         AttrID;                     // ID        ( integer )     - AttributeID
    String      Name        = null;         // String    ( string )      - Name
    String      Pragma      = null;         // String    ( string )      - Pragma
    String      Description = null;         // String    ( string )      - Description
    byte        Storage     = 0;            // uint1     ( DMI_Storage ) - The storage location of this attribute
    byte        Access      = 0;            // uint1     ( DMI_Access )  - The access to this attribute that MI clients have

    byte        Type        = 0;            // uint1     ( DMI_Type )    - The MIF data type of this attribute
    int         MaxSize     = 0;            // integer                   - Maximum size in bytes
    DMIEnumValues[]         Enums       = null;         // Enumeration value list

    /**
     * Leaves every field at its default, for use by subclasses or by code in this package.
     */
    protected DMIAttribute() {}
    public DMIAttribute( int ID, String Name, String Pragma, String Description, byte Storage, byte Access, byte Type, int MaxSize, DMIEnumValues[] Enums)
    {
        this.AttrID = ID;
        this.Name = Name;
        this.Pragma = Pragma;
        this.Description = Description;
        this.Storage = Storage;
        this.Access = Access;
        this.Type = Type;
        this.MaxSize = MaxSize;
        this.Enums = Enums;
    }


    public int GetID()
    {
        return this.AttrID;
    }


    public String GetName()
    {
        return this.Name;
    }


    public String GetPragma()
    {
        return this.Pragma;
    }


    public String GetDescription()
    {
        return this.Description;
    }


    public byte GetStorage()
    {
        return this.Storage;
    }


    public String GetStorageAsString()
    {
        return GetStorageString( this.Storage );
    }


    public byte GetAccess()
    {
        return this.Access;
    }


    public String GetAccessAsString()
    {
        return GetAccessString( this.Access );
    }


    public byte GetDataType()
    {
        return this.Type;
    }


    public String GetDataTypeAsString()
    {
        return GetDataTypeString( this.Type );
    }


    public int GetMaxSize()
    {
        return this.MaxSize;
    }


    public DMIEnumValues[] GetEnumValueList()
    {
        return this.Enums;
    }


    /**
     * Scans the list in order and returns the value of the first entry whose ID equals Index; for
     * example, with entry IDs 1 and 2, Index 2 gives the second entry's value. Returns null when
     * there is no list or no entry matches.
     */
    public String GetEnumString( int Index )
    {
        if( Enums != null )
        {
            for( int x = 0; x != Enums.length; x++ )
            {
                if( Enums[x].GetID() == Index )
                {
                    return Enums[x].GetValue();
                }
            }
        }

        return null;
    }


    public String toString()
    {
        // The enumeration section is appended only when the list is non-null and has at least one
        // entry.
        String RC = new String( "\nAttribute:" );
        RC += "\n   ID         : " + this.AttrID;
        RC += "\n   Name       : " + this.Name;
        RC += "\n   Pragma     : " + this.Pragma;
        RC += "\n   Description: " + this.Description;
        // Storage and access codes outside the known constants print as null, because the string
        // helpers return null for them.
        RC += "\n   Storage    : " + GetStorageAsString();
        RC += "\n   Access     : " + GetAccessAsString();
        RC += "\n   Type       : " + GetDataTypeAsString();
        RC += "\n   MaxSize    : " + GetMaxSize();
        if( Enums != null && Enums.length != 0 )
        {
            RC += "\n   Enum Values:";
            for( int x = 0; x != Enums.length; x++ )
            {
                RC += "\n       " + Enums[x].toString();
            }
        }
    
        return RC;
    }







    /**
     * Storage codes, compared with the byte Storage field by GetStorageString.
     */
    public static final int         MIF_COMMON          = 0;    // Common attribute
    public static final int         MIF_SPECIFIC        = 1;    // Installation specific attribute

    /**
     * Access codes, compared with the byte Access field by GetAccessString.
     */
    public static final int         MIF_UNKNOWN_ACCESS  = 0;    // Access Unknown
    public static final int         MIF_READ_ONLY       = 1;    // Attribute has read only access
    public static final int         MIF_READ_WRITE      = 2;    // Attribute has read & write access
    public static final int         MIF_WRITE_ONLY      = 3;    // Attribute has write only access
    public static final int         MIF_UNSUPPORTED     = 4;    // Access not supported

  

    public static String GetStorageString( byte Storage )
    {
        // The byte is widened to int for the switch, and any value other than 0 or 1 returns null.
        switch( Storage )
        {
            case MIF_COMMON :
                return "MIF_COMMON";
            case MIF_SPECIFIC :
                return "MIF_SPECIFIC";
            default :
                return null;
        }
    }


    public static String GetAccessString( byte Access )
    {
        // Values outside 0 to 4 return null.
        switch( Access )
        {
            case MIF_UNKNOWN_ACCESS :
                return "MIF_UNKNOWN_ACCESS";
            case MIF_READ_ONLY :
                return "MIF_READ_ONLY";
            case MIF_READ_WRITE :
                return "MIF_READ_WRITE";
            case MIF_WRITE_ONLY :
                return "MIF_WRITE_ONLY";
            case MIF_UNSUPPORTED :
                return "MIF_UNSUPPORTED";
            default :
                return null;
        }
    }


    public static String GetDataTypeString( byte Type )
    {
        return MIF_Types.GetMIFTypeAsString( Type );
    }
}
