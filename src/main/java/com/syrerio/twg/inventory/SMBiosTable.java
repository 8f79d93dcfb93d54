/*
 * Walks a raw SMBIOS structure table held in a byte buffer and sorts each structure into a holder
 * object by its leading type byte. The getters expose those holders and toString dumps them. The
 * constructor drives the parse: each holder's readBlock, or getNextType for structures that are
 * not kept, returns the offset of the following structure. The cursor therefore moves forward only
 * by what the previous step consumed. Types that may repeat collect into arrays, and the other
 * kept types live in single objects built before parsing starts.
 */
package com.syrerio.twg.inventory;

import com.syrerio.twg.log.TWGRas;

public class SMBiosTable {
  private int revision;
  /**
   * totalLength is compared against absolute buffer offsets, since the cursor starts at index
   * rather than at zero.
   */
  protected int totalLength;
  protected int numTables;
  
	/* Table Data */
	private SMBiosTable0Data  table0;
	private SMBiosTable1Data  table1;
	/**
	 * The array-held types (2, 4, 6, 10, 17) stay null until a structure of that type is seen, so
	 * their getters can return null.
	 */
	private SMBiosTable2Data  table2[];
	private SMBiosTable3Data  table3;
	private SMBiosTable4Data  table4[];
	private SMBiosTable6Data  table6[];
	private SMBiosTable10Data table10[];
	private SMBiosTable11Data table11;
	private SMBiosTable12Data table12;
	private SMBiosTable17Data table17[];
  
  public SMBiosTable(byte buffer[], int index, int revision, int numTables, int totalLength)
  {
    this.revision  = revision;
    this.numTables = numTables;
    this.totalLength = totalLength;
    
		/* Set up the tables that are only allowed one */
		this.table0  = new SMBiosTable0Data(revision);
		this.table1  = new SMBiosTable1Data(revision);
		this.table2  = null;
		this.table3  = new SMBiosTable3Data(revision);
		this.table4  = null;
		this.table6  = null;
		this.table10 = null;
		this.table11 = new SMBiosTable11Data(revision);
		this.table12 = new SMBiosTable12Data(revision);
		this.table17 = null;
		// These flags let only the first type 0 and first type 3 structure be read; later ones are
		// skipped with getNextType but still counted.
		boolean table0Flag = false;
		boolean table3Flag = false;
		
		/* Now start parsing the tables into memory */
		int tableNum = 0;
		int cur=index;
		try {
			// Parsing stops when the cursor is within four bytes of totalLength or when numTables
			// structures have been counted. Every branch increments tableNum, including skipped
			// duplicates and unknown types, so numTables caps structures seen, not structures
			// kept.
			while ((cur < totalLength-4) && (tableNum < numTables)) {
				/* read the tables in to data structures */
				switch (buffer[cur] & 0xff) {
				case 0:
					if (!table0Flag) {
						cur = table0.readBlock(buffer, cur);
						table0Flag = true;
					} else {
						cur = getNextType(buffer, cur);
					}
					tableNum++;
					break;
				case 1:
					// Types 1, 11 and 12 have no flag, so every occurrence is passed to the same
					// holder's readBlock.
					cur = table1.readBlock(buffer, cur);
					tableNum++;
					break;
				case 2:
					// Each structure grows the array by one slot and copies the earlier entries,
					// so three type 2 structures give an array of length 3 in buffer order.
					if (this.table2 == null) {
						this.table2 = new SMBiosTable2Data[1];
					} else {
						SMBiosTable2Data[] newtable2 = new SMBiosTable2Data[this.table2.length + 1];
						System.arraycopy(this.table2, 0, newtable2, 0, this.table2.length);
						this.table2 = newtable2;
					}
					this.table2[this.table2.length - 1] = new SMBiosTable2Data(revision);
					cur = this.table2[this.table2.length - 1].readBlock(buffer, cur);
					tableNum++;
					break;
				case 3:
					if (!table3Flag) {
						cur = this.table3.readBlock(buffer, cur);
						table3Flag = true;
					} else {
						cur = getNextType(buffer, cur);
					}
					tableNum++;
					break;
				case 4:
					if (this.table4 == null) {
						this.table4 = new SMBiosTable4Data[1];
					} else {
						SMBiosTable4Data[] newtable4 = new SMBiosTable4Data[this.table4.length + 1];
						System.arraycopy(this.table4, 0, newtable4, 0, this.table4.length);
						this.table4 = newtable4;
					}
					this.table4[this.table4.length - 1] = new SMBiosTable4Data(revision);
					cur = this.table4[this.table4.length - 1].readBlock(buffer, cur);
					tableNum++;
					break;
				case 6:
					if (this.table6 == null) {
						this.table6 = new SMBiosTable6Data[1];
					} else {
						SMBiosTable6Data[] newtable6 = new SMBiosTable6Data[this.table6.length + 1];
						System.arraycopy(this.table6, 0, newtable6, 0, this.table6.length);
						this.table6 = newtable6;
					}
					this.table6[this.table6.length - 1] = new SMBiosTable6Data(revision);
					cur = this.table6[this.table6.length - 1].readBlock(buffer, cur);
					tableNum++;
					break;
				case 10:
					if (this.table10 == null) {
						this.table10 = new SMBiosTable10Data[1];
					} else {
						SMBiosTable10Data[] newtable10 = new SMBiosTable10Data[this.table10.length + 1];
						System.arraycopy(this.table10, 0, newtable10, 0, this.table10.length);
						this.table10 = newtable10;
					}
					this.table10[this.table10.length - 1] = new SMBiosTable10Data(revision);
					cur = this.table10[this.table10.length - 1].readBlock(buffer, cur);
					tableNum++;
					break;
				case 11:
					cur = this.table11.readBlock(buffer, cur);
					tableNum++;
					break;
				case 12:
					cur = this.table12.readBlock(buffer, cur);
					tableNum++;
					break;
				case 17:
					if (this.table17 == null) {
						this.table17 = new SMBiosTable17Data[1];
					} else {
						SMBiosTable17Data[] newtable17 = new SMBiosTable17Data[this.table17.length + 1];
						System.arraycopy(this.table17, 0, newtable17, 0, this.table17.length);
						this.table17 = newtable17;
					}
					this.table17[this.table17.length - 1] = new SMBiosTable17Data(revision);
					cur = this.table17[this.table17.length - 1].readBlock(buffer, cur);
					tableNum++;
					break;
				default:
					/* We don't have an object for this table type so just skip past it */
					cur = getNextType(buffer, cur);
					tableNum++;
					break;
				}
			}
		} catch (ArrayIndexOutOfBoundsException eass) {
			TWGRas.error(16L, "SMBIOS Array index out of bounds.  cur=" + cur);
		}
  }

	protected void finalize() throws Throwable {
		super.finalize();
		this.table4 = null;
		this.table6 = null;
		this.table10 = null;
		this.table17 = null;
	}

	/* Get methods to make the tables easily accessible if needed */
	public SMBiosTable0Data getTable0() { return this.table0; }
	public SMBiosTable1Data getTable1() { return this.table1; }
	public SMBiosTable2Data[] getTable2List() { return this.table2; }
	public SMBiosTable3Data getTable3() { return this.table3; }
	public SMBiosTable4Data[] getTable4List() { return this.table4; }
	public SMBiosTable6Data[] getTable6List() { return this.table6; }
	public SMBiosTable10Data[] getTable10List() { return this.table10; }
	public SMBiosTable11Data getTable11() { return this.table11; }
	public SMBiosTable12Data getTable12() { return this.table12; }
	public SMBiosTable17Data[] getTable17List() { return this.table17; }
	
	/* Skip to the beginning of the next table in the SMBIOS.
	 * Skip past all the tables strings to the beginning of the next.
	 * Returns the offset of the next table
	 * Special case to check for end of table type 5.  Some BIOS versions have 2 zero bytes
	 * some have 1 zero byte.
	 */
	public int getNextType(byte[] buffer, int cur)
	{
		int tblLength = buffer[cur+1] & 0xff;
		cur += tblLength;
		if ((buffer[cur-tblLength] & 0xff) == 5)
		{
			/* Special case for table type 5.  Skip two terminating zeros, or one if only one is there */
			if ((buffer[cur] & 0xff) == 0 && (buffer[cur+1] & 0xff) == 0)
				cur += 2;
			else if ((buffer[cur] & 0xff) == 0)
				cur += 1;
		}
		else
		{
			// The scan needs two consecutive zero bytes. An unterminated string area reads past
			// the buffer and throws ArrayIndexOutOfBoundsException.
			while ((buffer[cur] != 0) || (buffer[cur+1] != 0))
				cur++;
			cur += 2;
		}
		return cur;
	}
  
  public String toString()
  {
    // The dump follows the fixed type order 0, 1, 2, 3, 4, 6, 10, 11, 12, 17, not buffer order.
    StringBuffer ss = new StringBuffer();
    
    ss.append("\nSMBios Table\n");
    
		// Dump the data tables
		if (this.table0 != null) {
			ss.append(this.table0.toString());
		} else {
			ss.append("Table0 is null\n");
		}

		if (this.table1 != null) {
			ss.append(this.table1.toString());
		} else {
			ss.append("Table1 is null\n");
		}

		if (this.table2 != null) {
			for (int idx=0; idx < this.table2.length; idx++) {
				ss.append(this.table2[idx].toString());
			}
		} else {
			ss.append("Table2 is null\n");
		}

		if (this.table3 != null) {
			ss.append(this.table3.toString());
		} else {
			ss.append("Table3 is null\n");
		}


		if (this.table4 != null) {
			for (int idx=0; idx < this.table4.length; idx++) {
				ss.append(this.table4[idx].toString());
			}
		} else {
			ss.append("Table4 is null\n");
		}
		
		if (this.table6 != null) {
			for (int idx=0; idx < this.table6.length; idx++) {
				ss.append(this.table6[idx].toString());
			}
		} else {
			ss.append("Table6 is null\n");
		}

		if (this.table10 != null) {
			for (int idx=0; idx < this.table10.length; idx++) {
				ss.append(this.table10[idx].toString());
			}
		} else {
			ss.append("Table10 is null\n");
		}

    if (this.table11 != null) {
      ss.append(this.table11.toString());
    } else {
      ss.append("Table11 is null\n");
    }

    if (this.table12 != null) {
      ss.append(this.table12.toString());
    } else {
      ss.append("Table12 is null\n");
    }
		
		if (this.table17 != null) {
			for (int idx=0; idx < this.table17.length; idx++) {
				ss.append(this.table17[idx].toString());
			}
		} else {
			ss.append("Table17 is null\n");
		}
    
    return ss.toString();
  }
}
