package com.syrerio.twg.inventory;

import com.syrerio.twg.libs.BagFile;
import com.syrerio.twg.libs.BagFileTraverseListener;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.LongKeyTable;
import com.syrerio.twg.log.TWGRas;

import java.io.File;
import java.io.IOException;

/**
 * Encapsulates the software scan dictionary in memory.
 *
 */
public class TWGInvSwScanDictionary extends BagFile implements BagFileTraverseListener
{
    private static final int PROD_DICT_SIG = 1340941193;
	
	private RootDictionaryEntry rootEntry = null;
	
	private boolean is_ok  = false;
    private long timestamp;
    private String filename;
    private File dictionaryFile;
    private int useCount = 0;
	
	public void addUser()
	{
		useCount++;
	}
	
	public void removeUser()
	{
		useCount--;
	}

	public synchronized void refreshAddUser() throws IOException
	{
        refresh();
        addUser();
	}

    public void refresh() throws IOException
    {
        // Reloads only when no user holds the dictionary and the file changed since the last load,
        // so entries are not swapped under active users.
        if (useCount == 0
        	&& timestamp < dictionaryFile.lastModified())
        {
            TWGRas.entry(16L,"TWGInvSwScanDictionary.refresh()");
            records = new LongKeyTable();
        	/* empty contents */
        	byte[] input0 = swScanCommand.InputParm(0);
        	long cmd_code = swScanCommand.CommandCode();
        	int time_out = swScanCommand.TimeOut();
        	swScanCommand.ResetInput();
        	swScanCommand.AttachInputParm(input0);
        	swScanCommand.SetCommandCode(cmd_code);
        	swScanCommand.SetTimeOut(time_out);
            
	        if (IsFileOK())
	        {
	            if (IsNewFile())
	                DestroyDictionary();
	            else
	            {
		            int len = 0;
		            len = ReadRecord(0,null,len);
		            if (len > 0)
		            {
		               byte[] buf = new byte[len];
		               ReadRecord(0,buf,len);
		               rootEntry = new RootDictionaryEntry(buf);
		               records.InsertObject(0, rootEntry);
		               is_ok = true;
	
		               // Traverse every record
		               TraverseRecords(this,null,16L,0xfffffffeL);
		            }
		            // write the number of entries into the input parm
		            IntelByteBuffer.WriteLONG(input0, records.Count() - 1, 0);
                    // Updated only after a successful read of an existing file, so a new or empty
                    // file is retried on the next refresh.
                    timestamp = dictionaryFile.lastModified();
	            }
	        }
        }
        TWGRas.exit(16L,"TWGInvSwScanDictionary.refresh()");
    }
    
    public Command swScanCommand;

	/**
	 * Constructs the <code>TWGInvSwScanDictionary</code> object to represent the
	 * dictionary of product definitions.  The product definitions are read into
	 * memory and contained in a table.  If the dictionary file does not exist, it is
	 * created.
	 * 
	 * @param filename
	 *            The full path for dictionary file
	 */
	public TWGInvSwScanDictionary(String filename, Command cmd) throws IOException
	{
		super(filename, 0, PROD_DICT_SIG);
        swScanCommand = cmd;
		dictionaryFile = new File(filename);
		// 12-byte parameter 0 whose first four bytes receive the record count on each refresh.
		byte[] input0 = new byte[12];
        swScanCommand.AttachInputParm(input0);
        refresh();
	}
	
    public LongKeyTable records = null;
    
    /**
	 * Callback for the dictionary file processor to notify when a record has
	 * been found by tag value. This is called for each record found in the file.
	 * This is part of the interface <code>BagFileTraverseListener</code>
	 * 
	 * @param parm Unused
	 * @param tag
	 *            The tag for the record located in the dictionary file
	 * @param buf
	 *            A buffer containing the record contents
	 * @param cnt
	 *            Unused
	 */
	public void BagFileRecordFound(Object parm, long tag, byte[] buf, int cnt)
	{
	    // Only the first record for a tag is added; duplicates are silently ignored.
	    if (records.FindObject(tag) == null)
            {
                TWGInvSwScanEntry scanEntry = new TWGInvSwScanEntry(buf);
                records.InsertObject(tag, scanEntry);
                
                // Each attached parameter is a 10-byte header followed by the product description;
                // a 30-byte description gives 40 bytes.
                int overall_len = PROD_DESC_HEADER_LEN + scanEntry.prod_desc_len;
                IntelByteBuffer pdesc = new IntelByteBuffer(overall_len);
                // Header layout: length byte, type byte, 2-byte flags, 4-byte tag, 2-byte
                // description length, all little-endian.
                pdesc.WriteUCHAR(PROD_DESC_HEADER_LEN);
                pdesc.WriteUCHAR(scanEntry.prod_desc_type);
                pdesc.WriteUSHORT(scanEntry.flags);
                pdesc.WriteULONG(tag);
                pdesc.WriteUSHORT(scanEntry.prod_desc_len);
                // The description is copied from the record starting right after its own header,
                // whose length is header_len.
                pdesc.WriteCHARArray(buf, scanEntry.header_len, scanEntry.prod_desc_len);
                swScanCommand.AttachInputParm(pdesc.GetBuffer());
            }
	}
    
    private static final int PROD_DESC_HEADER_LEN = 10;
	
	public boolean DestroyDictionary()
	{
		boolean result = true;
        // Unlike the software dictionary, this does not purge the file; it only releases it and
        // clears the table.
        ReleaseFileOpen();
        records.EmptyTable();
        return result;
	}

}
