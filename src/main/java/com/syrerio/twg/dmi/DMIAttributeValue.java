/*
 * Holds one DMI attribute as an ID, a MIF type code and a typed value, and converts it to and from
 * the wire form of IntelByteBuffer. The decoding constructor, Encode and Length each switch on the
 * same type codes. The type decides the value's Java class: Integer for 32-bit counters, gauges
 * and integers, Long for 64-bit ones, and DMI_OctetString, String or DMI_DateString for the string
 * types. Each record is the ID and type as two LONGs, then the value, with a LONG length ahead of
 * each string type. Length must report exactly what Encode writes, so a change to one switch must
 * be matched in the others.
 */
package com.syrerio.twg.dmi;

import com.syrerio.twg.libs.IntelByteBuffer;

public class DMIAttributeValue
{
    private int           ID     = 0;
    private byte          Type   = 0;
    private Object        Value  = null;

    /**
     * Stores the arguments as given, so the caller must pass a Value whose class matches Type,
     * because Encode and Length cast it without checking.
     */
    public DMIAttributeValue( int ID, byte Type, Object Value )
    {
        this.ID = ID;
        this.Type = Type;
        this.Value = Value;
    }

    /**
     *  Decodes an attribute out of the specified buffer.  Handles
     *  decoding based upon its type.
     *
     *  @param  Buffer  The byte buffer containing the attribute data
     */
    protected DMIAttributeValue( IntelByteBuffer Buffer )
    {
        this.ID = Buffer.ReadLONG();
        // The type travels as a full LONG, but the byte cast keeps only its low 8 bits.
        Type = (byte)Buffer.ReadLONG();
        
        switch( Type )
        {
            case MIF_Types.MIF_COUNTER :         // 32 bit value
            case MIF_Types.MIF_GAUGE :
            case MIF_Types.MIF_INTEGER :
                Value = new Integer( Buffer.ReadLONG() );
                break;
            
            case MIF_Types.MIF_COUNTER64 :       // 64 bit value
            case MIF_Types.MIF_INTEGER64 :
                Value = new Long( Buffer.ReadLong64() );
                break;


            case MIF_Types.MIF_OCTETSTRING :     // octet string
                {
                int Len = Buffer.ReadLONG();
                Value = new DMI_OctetString( Buffer.ReadCHARArray( Len ) );
                break;
                }
            
            case MIF_Types.MIF_DISPLAYSTRING :   // UTF-8 string
                {
                // ReadUTF8 takes no length, so the prefix is read only to move past it.
                Buffer.ReadLONG();
                Value = new String( Buffer.ReadUTF8() );    // Length will be recalculated by encoding method
                break;
                }
            
            case MIF_Types.MIF_DATE :            // date string
                {
                int Len2 = Buffer.ReadLONG();
                Value = new DMI_DateString( Buffer.ReadCHARArray( Len2 ) );
                break;
                }
            
            // no value data decoded for the other types
            default :
                // Value stays null here, so Encode and Length cover only the ID and type.
                break;
        }
    }


    public int GetID()
    {
        return this.ID;
    }


    public int GetType()
    {
        // Type is a byte, so codes above 127 come back sign-extended as negative ints.
        return this.Type;
    }


    public String GetTypeAsString()
    {
        return DMIAttribute.GetDataTypeString( Type );
    }


    public Object GetValue()
    {
        return Value;
    }


    public void SetValue( Object Value )
    {
        this.Value = Value;
    }


    public String GetValueAsString()
    {
        // Value must be non-null here, which toString checks before calling.
        return this.Value.toString();
    }


    protected void Encode( IntelByteBuffer Buffer )
    {
        // ID and type go first, in the same order the decoding constructor reads them.
        Buffer.WriteLONG( this.ID );
        Buffer.WriteLONG( this.Type );

        switch( Type )
        {
            case MIF_Types.MIF_COUNTER :         // 32 bit value
            case MIF_Types.MIF_GAUGE :
            case MIF_Types.MIF_INTEGER :
                Buffer.WriteLONG( ((Integer)Value).intValue() );
                break;
            
            case MIF_Types.MIF_COUNTER64 :       // 64 bit value
            case MIF_Types.MIF_INTEGER64 :
                Buffer.WriteLong64( ((Long)Value).longValue() );
                break;

            case MIF_Types.MIF_OCTETSTRING :     // octet string
                Buffer.WriteLONG( ((DMI_OctetString)Value).GetLen() );
                Buffer.WriteCHARArray( ((DMI_OctetString)Value).GetData() );
                break;

            case MIF_Types.MIF_DISPLAYSTRING :   // UTF-8 string
                // The prefix counts UTF-8 bytes rather than Java chars, so a string with
                // multi-byte characters gets a prefix larger than its length().
                Buffer.WriteLONG( IntelByteBuffer.GetUTF8Length( (String)Value ) );
                Buffer.WriteUTF8( (String)Value );
                break;

            case MIF_Types.MIF_DATE :            // date string
                {
                byte[] Hold = ((DMI_DateString)Value).GetData();
                // Length uses GetLen() for this case, so it must equal the array length written
                // here for the two to agree.
                Buffer.WriteLONG( Hold.length  );
                Buffer.WriteCHARArray( ((DMI_DateString)Value).GetData() );
                break;
                }
            
            // no value data encoded for the other types
            default :
                break;
        }
    }


    protected int Length()
    {
        // The 8 covers the ID and type LONGs, so an MIF_INTEGER totals 8 + 4 = 12 and a 5-byte
        // octet string totals 8 + 4 + 5 = 17.
        int Len = 8;
        switch( Type )
        {
            case MIF_Types.MIF_COUNTER :         // 32 bit value
            case MIF_Types.MIF_GAUGE :
            case MIF_Types.MIF_INTEGER :
                Len += 4;
                break;

            case MIF_Types.MIF_COUNTER64 :       // 64 bit value
            case MIF_Types.MIF_INTEGER64 :
                Len += 8;
                break;
            
            case MIF_Types.MIF_OCTETSTRING :     // octet string
                Len += 4;
                Len += ((DMI_OctetString)Value).GetLen();
                break;

            case MIF_Types.MIF_DISPLAYSTRING :   // UTF-8 string
                Len += 4;
                Len += IntelByteBuffer.GetUTF8Length( (String)Value );
                break;

            case MIF_Types.MIF_DATE :            // date string
                Len += 4;
                Len += ((DMI_DateString)Value).GetLen();
                break;
            
            // no value data for the other types
            default :
                break;
        }

        return Len;
    }


    public String toString()
    {
        String RetVal = new String( "     -->Attribute" );
        RetVal += "\n           ID: " + ID;
        RetVal += "\n         Type: " + GetTypeAsString();
        // Types with no decoded data leave Value null, so the value line appears only when one is
        // present.
        if( Value != null )
        {
            RetVal += "\n       Value: " + GetValueAsString();
        }
        RetVal += "\n";
        
        return RetVal;
    }
}
