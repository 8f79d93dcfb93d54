/*
 * Describes a row delete as one or more column filters joined by " OR " or " AND " operators, plus
 * a database name, a version and a flag word. It converts this to and from an
 * IntelByteBuffer-format byte array carried as the first input parameter of a Command. The array
 * holds a header of offsets and counts, then the version and name strings, the filters in order,
 * and one operator between each pair of filters. Writing always emits the 24-byte header with
 * flags; reading also accepts a 20-byte header without them. getIntelByteBufferSize sizes the
 * array that setIntelByteBufferParms fills.
 */
package com.syrerio.twg.engine;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.Vect;
import com.syrerio.twg.log.TWGRas;

import java.io.Serializable;

public class TWGDbDeleteRowsCmd
    implements Serializable
{
    public static final int TWG_DB_DELETE_ROWS_CMD      = 0x10006;
    public static final int TWG_DB_DELETE_ROWS_CMD_INTEL = 0x11006;

    static final long serialVersionUID = 4037966229368524361L;

    private String dbVersion = "1.2";
    private String dbName = "TWGSERVER";
    private Vect filters = new Vect();
    private Vect operators = new Vect();
    /**
     * Bit 0x1 is the auto inventory update signal; the whole word is written and read as one
     * value.
     */
    private int cmdflags;

    private static final int CMDFLAGS_SIGNALINVUPDATE = 0x00000001;

    // Offsets of the header fields in a buffer
    private static final int HEADER_SIZE_OFFSET = 0;
    /**
     * Each header slot holds a 4-byte value: the byte offsets of the version string, the name
     * string and the first filter, plus the filter count at 12 and the flags at 20.
     */
    private static final int DB_VERSION_OFF_OFFSET = 4;
    private static final int DB_NAME_OFF_OFFSET = 8;
    private static final int NUMBER_OF_COLUMN_FILTERS_OFFSET = 12;
    private static final int START_OF_COLUMN_FILTERS_OFF_OFFSET = 16;
    private static final int CMDFLAGS_OFFSET = 20;

    // Header sizes, without and with cmdflags
    private static final int HEADER_SIZE_001 = 20;
    /**
     * 24 bytes: the 20-byte header without flags plus the 4-byte flag word at offset 20.
     */
    private static final int HEADER_SIZE = 4 + 20;

    public TWGDbDeleteRowsCmd(String version, String db, TWGDbColumnFilter column_filter)
    {
        dbVersion   = version;
        dbName      = db;
        filters	= new Vect();
	filters.addElement(column_filter);
	cmdflags = 0;
    }

    /**
     * Keeps the default version "1.2" and database name "TWGSERVER".
     */
    public TWGDbDeleteRowsCmd(TWGDbColumnFilter column_filter)
    {
        filters	= new Vect();
        filters.addElement(column_filter);
        cmdflags = 0;
    }

    /**
     * Only the version stays at its default "1.2".
     */
    public TWGDbDeleteRowsCmd(String db, TWGDbColumnFilter column_filter)
    {
        dbName = db;
        filters	= new Vect();
        filters.addElement(column_filter);
        cmdflags = 0;
    }

    protected TWGDbDeleteRowsCmd(Command cmd)
        throws TWGDbException
    {
        int numFilters;
        int columnFilterOffset;
        int operatorOffset;
        
	String op = null;
	TWGDbColumnFilter columnFilter = null;
        
        // Extract the command parameters from the Command object
	
	int num_parms = cmd.NumInputParms();
	
	// Only the first input parameter is parsed, and a command with no parameters is rejected.
	switch(num_parms)
        {
	case 0:
	{
	    String err = "No paramaters found for delete rows command";
	    
	    TWGRas.error(2L, err);
	    
	    throw new TWGDbParameterException(err);
	}
	    
	default:
	{
	    byte [] buf = cmd.InputParm(0);
	    
	    try
            {
               // The db version string starts directly after the header,
               // so its offset gives the header length
               int hdrlen = IntelByteBuffer.ReadLONG(buf, DB_VERSION_OFF_OFFSET);
               
               // Load elements of command
               dbVersion    = IntelByteBuffer.ReadCompUnicode(buf, hdrlen);
               // The name is located through its own stored offset rather than assumed to follow
               // the version string.
               dbName       = IntelByteBuffer.ReadCompUnicode(buf,
                                                              IntelByteBuffer.ReadLONG(buf, DB_NAME_OFF_OFFSET));
               
               // Read cmdflags only if the header is long enough to hold them
               if (hdrlen > HEADER_SIZE_001)
               {
                  cmdflags = IntelByteBuffer.ReadLONG(buf, CMDFLAGS_OFFSET);
               }
               else
               {
                  cmdflags = 0;
               }
               
               // Look up offsets
               numFilters = IntelByteBuffer.ReadLONG(buf, NUMBER_OF_COLUMN_FILTERS_OFFSET);
               // Requiring at least one filter keeps getColumnFilter's index 0 valid for commands
               // built from a buffer.
               if (numFilters < 1)
               {
                  String err = "Number of column filters must be greater than 0 in delete rows command";
                  
                  TWGRas.error(2L, err);
                  
                  throw new TWGDbParameterException(err);
               }
               
               columnFilterOffset = IntelByteBuffer.ReadLONG(buf, START_OF_COLUMN_FILTERS_OFF_OFFSET);
               columnFilter = null;
               
               // Load filters
               for (int i = 0; i < numFilters; i++)
               {
                  // Filters are packed back to back, so each filter's getIntelByteBufferSize moves
                  // the offset to the next one; a size that disagrees with the bytes written
                  // shifts every later read.
                  columnFilter = TWGDbColumnFilter.create(buf, columnFilterOffset, dbVersion);
                  filters.addElement(columnFilter);
                  columnFilterOffset += columnFilter.getIntelByteBufferSize();
               } // for
               
               // Load operators
               operatorOffset = columnFilterOffset;
               op = null;
               
               // Operators start right after the last filter and number one fewer than the
               // filters; for three filters, two operator strings are read.
               for (int i = 0; i < (numFilters - 1); i++)
               {
                  op = IntelByteBuffer.ReadCompUnicode(buf, operatorOffset);
                  operators.addElement(op);
                  operatorOffset += IntelByteBuffer.GetCompUnicodeLength(op);
               } // for
            }
            catch(NullPointerException e)
            {
                // A NullPointerException while reading is reported as a parameter error.
                String err = "Null pointer exception parsing replace managed object command parms";
                
                TWGRas.error(2L, err, e);
                
                throw new TWGDbParameterException(err, e);
            }
	}
        } // end switch
        
    }

    /**
     * The operator must be exactly " OR " or " AND ", spaces included, or TWGDbException is
     * thrown. A successful call adds one filter and one operator, which keeps the operators one
     * fewer than the filters.
     */
    public void addCondition(TWGDbColumnFilter column_filter, String op)
        throws TWGDbException
    {
        filters.addElement(column_filter);

        if(!op.equals(" OR ") && !op.equals(" AND "))
            throw new TWGDbException("Logical operator: " + op + " not supported");

        operators.addElement(op);
    }

    public int getNumberOfFilters()
    {
        return filters.size();
    }

    public Vect getFilters()
    {
        return filters;
    }

    public Vect getOperators()
    {
        return operators;
    }

    public int getNumberOfOperators()
    {
        return operators.size();
    }

    public String getVersion()
    {
        return dbVersion;
    }

    public String getDbName()
    {
        return dbName;
    }
    
    /**
     * Returns only the first filter; the others are reached through getFilters.
     */
    public TWGDbColumnFilter getColumnFilter()
    {
        return (TWGDbColumnFilter) filters.elementAt(0);
    }
    
    // Serializes this command into an IntelByteBuffer parameter of the Command
    public void setIntelByteBufferParms(Command cmd)
        throws TWGDbException
    {
        // The array is sized up front, so every field written below must also be counted in
        // getIntelByteBufferSize, or a write runs past the end.
        byte [] buf                     = new byte[getIntelByteBufferSize()];
        int     next_offset             = HEADER_SIZE;  // Cmdflags always wanted
        TWGDbColumnFilter columnFilter  = null;
        String op                       = null;

        // Write the header size
        IntelByteBuffer.WriteLONG(buf, HEADER_SIZE, HEADER_SIZE_OFFSET);

        // Write the offset of the db version, directly after the header
        IntelByteBuffer.WriteLONG(buf, HEADER_SIZE, DB_VERSION_OFF_OFFSET);
        
        // Write the db version
        next_offset = IntelByteBuffer.WriteCompUnicode(buf, dbVersion, next_offset);

        // Write the db name
        IntelByteBuffer.WriteLONG(buf, next_offset, DB_NAME_OFF_OFFSET);
        // After the name, next_offset is where the first filter will start, and that is the value
        // stored at offset 16 next.
        next_offset = IntelByteBuffer.WriteCompUnicode(buf, dbName, next_offset);
        
        // add the number of filters
        IntelByteBuffer.WriteLONG(buf, getNumberOfFilters(), NUMBER_OF_COLUMN_FILTERS_OFFSET);

        // Write the offset of the columnFilter start
        IntelByteBuffer.WriteLONG(buf, next_offset, START_OF_COLUMN_FILTERS_OFF_OFFSET);

        // A reader takes this flag word only because the version offset written above is 24, which
        // is greater than 20.
        IntelByteBuffer.WriteLONG(buf, cmdflags, CMDFLAGS_OFFSET);

        for (int i = 0; i < getNumberOfFilters(); i++)
        {
           columnFilter = (TWGDbColumnFilter) filters.elementAt(i);
           // Each filter writes itself at next_offset and returns the offset just past its bytes.
           next_offset = columnFilter.setIntelByteBufferParms(buf, next_offset);
        } // for

        // Operators follow all filters, in the order addCondition stored them, which matches the
        // reading side.
        for (int i = 0; i < getNumberOfOperators(); i++)
        {
           op = (String) operators.elementAt(i);
           next_offset = IntelByteBuffer.WriteCompUnicode(buf, op, next_offset);
        } // for
        
        cmd.AddInputParm(buf);
    } // setIntelByteBufferParms(cmd)


    private int getIntelByteBufferSize()
    {
       // Starts from the 24-byte header that setIntelByteBufferParms always writes.
       int offset = HEADER_SIZE;
       String op = null;
       TWGDbColumnFilter columnFilter = null;
       
       offset += IntelByteBuffer.GetCompUnicodeLength(dbVersion);
       offset += IntelByteBuffer.GetCompUnicodeLength(dbName);
       
       for(int i = 0; i < getNumberOfFilters(); i++)
       {
          columnFilter = (TWGDbColumnFilter) filters.elementAt(i);
          offset += columnFilter.getIntelByteBufferSize();
       } // for
       
       for(int i = 0; i < getNumberOfOperators(); i++)
       {
          op = (String) operators.elementAt(i);
          offset += IntelByteBuffer.GetCompUnicodeLength(op);
       } // for
       
       return offset;
    } // getIntelByteBufferSize()

    public void setAutoInventoryUpdateSignal(boolean do_signal)
    {
       if (do_signal)
       {
          cmdflags |= CMDFLAGS_SIGNALINVUPDATE;
       }
       else
       {
          // Clears only bit 0x1.
          cmdflags &= ~CMDFLAGS_SIGNALINVUPDATE;
       }
    } // end setAutoInventoryUpdateSignal
    
   
    public boolean getAutoInventoryUpdateSignal()
    {
        return (cmdflags & CMDFLAGS_SIGNALINVUPDATE) != 0;
    } // boolean getAutoInventoryUpdateSignal
    
} /* class TWGDbDeleteRowsCmd */
