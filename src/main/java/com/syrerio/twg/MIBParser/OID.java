package com.syrerio.twg.MIBParser;

import java.util.StringTokenizer;

public class OID implements java.io.Serializable {

	public OID(int[] oid) {
		this(oid, false);
	} // end OID( int [] )


    public OID(
        OID oid
    )
    {
        this.value = new int[ oid.value.length ];

        for ( int i = this.value.length - 1;
              i >= 0;
              i-- )
        {
            this.value[i] = oid.value[i];
        }

        // The copy shares the source's cached hash, which equals the sum of the copied elements.
        this.hash = oid.hash;
    } // end OID( OID )


    public OID(
        int [] oid,
        int    oidlen
    )
    {
        int i;

        this.value = new int[ oidlen ];
        for ( i = 0; i < oidlen; i++ )
        {
            this.value[i] = oid[i];
            // The hash is the plain sum of elements, so OIDs holding the same values in another
            // order collide but stay unequal.
            this.hash += this.value[i];
        } // end for ( i )
    } // end OID( int [], int )


    public OID(
        int []  oid,
        boolean doNotCopyArray
    )
    {
        int i;

        if ( doNotCopyArray )
        {
            // The caller's array is kept, not copied, so later changes to it alter this OID
            // without updating the cached hash.
            this.value = oid;

            for ( i = this.value.length - 1;
                  i >= 0;
                  i-- )
            {
                this.hash += this.value[i];
            } // end for ( i )
        } // end if
        else
        {
            this.value = new int[ oid.length ];
            for ( i = oid.length - 1; i >= 0; i-- )
            {
                this.value[i] = oid[i];
                this.hash += this.value[i];
            } // end for ( i )
        } // end else
    } // end OID( int [], boolean )


    public OID(
        String str
    )
    {
        StringTokenizer strtok = new StringTokenizer( str, "." );
        int numtokens = strtok.countTokens();
        int i;

        this.value = new int[ numtokens ];

        for ( i = 0; i < numtokens; i++ )
        {
            this.value[i] = Integer.parseInt( strtok.nextToken() );
            this.hash += this.value[i];
        }
    } // end OID( String )


    private int berLength = -1; // reset when user-defined deserialization runs


    /**
     * This method returns the number of bytes it takes to return this OID
     * in ASN.1 BER form (just the value field, not including type/length).
     */
    public int getBERlength()
     {
        // The result is cached; -1 marks a length not yet computed.
        if ( this.berLength == -1 )
        {
            int i;
            int val;

            // The first two arcs share one byte, so counting starts at 1 and the loop starts at
            // index 2. For 1.3.6.1.4.1.2, the answer is 1 + 5 = 6.
            this.berLength = 1;

            int limit = this.value.length;
            for ( i = 2; i < limit; i++ )
            {
                val = this.value[i];
                // A negative int is treated as an unsigned 32-bit value, which needs five 7-bit
                // groups.
                if ( val < 0 )
                {
                    this.berLength += 5;
                } // end if
                else if ( val < 128 )
                {
                    this.berLength += 1;
                } // end else if
                else if ( val < 16384 )
                {
                    this.berLength += 2;
                } // end else if
                else if ( val < 2097152 )
                {
                    this.berLength += 3;
                } // end else if
                else if ( val < 268435456 )
                {
                    this.berLength += 4;
                } // end else if
                else
                {
                    this.berLength += 5;
                } // end else
            } // end for ( i )
            return this.berLength;
        } // end if
        else
        {
            // already calculated in a previous call
            return this.berLength;
        } // end else
    } // end getBERlength()


    public OID concatenate(
        int[] suffix
    )
    {
        if ( suffix == null )
        {
            // no suffix: this OID is returned unchanged
            return this;
        } // end if

        int i;
        int j;

        int limit = this.value.length;
        int limit2 = suffix.length;
        int [] newVals = new int[limit + limit2];

        // prefix
        for ( i = 0; i < limit; i++ )
        {
            newVals[i] = this.value[i];
        } // end for ( i )

        // suffix
        i--;
        for ( j = 0; j < limit2; j++ )
        {
            newVals[++i] = suffix[j];
        } // end for ( j )

        // newVals is fresh and private here, so it is handed over without a second copy.
        return new OID( newVals, true );
    } // end concatenate( int [] )


    public String toString()
    {
        // An OID with no elements makes this index throw.
        StringBuffer strbuf = new StringBuffer( String.valueOf( this.value[0] ) );

        for ( int i = 1;
              i < this.value.length;
              i++ )
        {
            strbuf.append( "." );
            strbuf.append( this.value[i] );
        } // end for ( i )

        return strbuf.toString();
    } // end toString()


    public boolean equals(
        Object theOther
    )
    {
        if ( ! ( theOther instanceof OID ))
        {
            return false;
        }

        OID  other  = (OID) theOther;
        int  i;
        boolean  retval = true;

        if ( this.value.length == other.value.length )
        {
            for ( i = this.value.length - 1; retval && i >= 0; i-- )
            {
                retval = ( this.value[i] == other.value[i] );
            } // end for ( i )
        } // end if
        else
        {
            retval = false;
        } // end else

        return retval;
    } // end equals( Object )


    public int hashCode()
    {
        return this.hash;
    } // end hashCode()


    public boolean startsWith(
        OID prefix
    )
    {
        int i;
        boolean retval = true;

        if ( prefix.value.length <= this.value.length )
        {
            for ( i = prefix.value.length - 1; retval && i >= 0; i-- )
            {
                retval = ( prefix.value[i] == this.value[i] );
            } // end for ( i )
        } // end if
        else
        {
            retval = false;
        } // end else

        return retval;
    } // end startsWith


    // compare to another OID lexically
    // return negative, zero, or positive
    public int compareTo(
        OID other
    )
    {
        int retval = 0;

        int limit = this.value.length;
        if ( other.value.length < limit )
        {
            limit = other.value.length;
        } // end if

        for ( int i = 0; retval == 0 && i < limit; i++ )
        {
            // The subtraction can overflow when the elements are far apart in sign, giving a
            // result with the wrong sign.
            retval = this.value[i] - other.value[i];
        } // end for ( i )

        if ( retval == 0 )
        {
            // When one OID is a prefix of the other, the shorter one sorts first, for example 1.3
            // before 1.3.6.
            retval = this.value.length - other.value.length;
        } // end if

        return retval;
    } // end compareTo( OID )


    // user-defined serialization methods follow

    private void writeObject(
        java.io.ObjectOutputStream out
    ) throws java.io.IOException
    {
        out.writeInt( this.value.length );

        for ( int i = 0; i < this.value.length; i++ )
        {
            out.writeInt( this.value[i] );
        } // end for ( i )
    } // end writeObject()


    private void readObject(
        java.io.ObjectInputStream in
    ) throws java.io.IOException, ClassNotFoundException
    {
        int i;
        int length;

        // Deserialization bypasses the constructors, so the hash and the cached BER length must be
        // rebuilt from the stream.
        this.hash = 0;

        length = in.readInt();
        this.value = new int[ length ];

        for ( i = 0; i < length; i++ )
        {
            this.value[i] = in.readInt();
            this.hash += this.value[i];
        } // end for ( i )

        this.berLength = -1;
    } // end readObject()


	public int[] value;

	private int hash = 0;
	
} // end class OID
