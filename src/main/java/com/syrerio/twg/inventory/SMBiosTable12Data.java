package com.syrerio.twg.inventory;

/**
 * Type 12 structure: Count strings, each returned by its 1-based position.
 */
class SMBiosTable12Data extends SMBiosTableData {
	private int Count;

  public SMBiosTable12Data (int revision)
  {
    super(revision);
  }
  
	protected void finalize() throws Throwable {
		super.finalize();
	}

	public int readBlock(byte buffer[], int offset)
  {
    //this performs the common header read
    super.readBlock(buffer, offset);
    
    this.Count         = buffer[offset+4];
    getStrings(buffer, offset+fixedLength);

    //fixedLength is determined by constructor
    //variableLength is determined after all the strings and index assigned
    return offset+fixedLength+variableLength;
  }
  
  public String toString()
  {
    StringBuffer ss = new StringBuffer( super.toString() );
    
    ss.append("\nSMBios Table 12 Data - System Configuration Options");
    ss.append("\n   Count:"+getCount() );
    // Configuration strings are numbered from 1, so entry i of the loop is fetched with i+1.
    for (int i=0;i<this.Count;i++)
    {
      ss.append("\n   SysConfig String "+(i+1)+":"+getSysConfigString(i+1) );
    }
    
    return ss.toString();
  }
  public int getCount() { return this.Count; }
  public String getSysConfigString(int count) { return stringFromIndex(count); }
}
