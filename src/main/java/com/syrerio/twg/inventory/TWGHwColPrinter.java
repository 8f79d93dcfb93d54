/*
 * Reads the printer list from an inventory packet and writes one TWG_PRINTER row per printer.
 * receivePacket reads the revision word at byte 8, then a header at byte 12 holding the printer
 * count, the fixed record length and the offset of the first record. It copies four strings from
 * each record, as UTF-8 when the revision is above zero and as zero-terminated ASCII otherwise.
 * updateDatabase then turns the stored strings into rows.
 */
package com.syrerio.twg.inventory;

import com.syrerio.twg.engine.TWGDbReplaceManagedObjCmd;
import com.syrerio.twg.engine.TWGDbStoreRow;
import com.syrerio.twg.libs.IntelByteBuffer;

//		This is the class that receives the printer information from an inventoried system.
class TWGHwColPrinter extends TWGInvNativeHwCollector {

	public static final long PACKET_ID = 270544972L;

	public long getPacketId()
	{
		return PACKET_ID;
	}

	int numPrinters;
	/**
	 * One entry per printer holding port, driver, model and queue at indexes 0 to 3, an order
	 * different from their byte offsets within a record.
	 */
	String[][] printerData;
	
	public boolean receivePacket(byte data[])
	{
		
		IntelByteBuffer b = new IntelByteBuffer(data);

		int revLevel = b.ReadLONG(8);

		b.SetStart(12);
		numPrinters = b.ReadLONG(OFF_NUM_PRINTERS);
		int printerDataLen = b.ReadLONG(OFF_RECORD_LEN);
		// When this check fails, numPrinters is reset so that a later updateDatabase writes no
		// rows. A zero or negative count passes, but it skips the loop and likewise yields no
		// rows.
		if (numPrinters > data.length) {
			//	More printer records than the packet has bytes cannot be valid.
			numPrinters = 0;
			return false;
		}
		
		b.ResetStart(b.ReadLONG(OFF_PRINTERS_OFF));
		if (numPrinters > 0) {
			printerData = new String[numPrinters][4];
			for( int i = 0; i < numPrinters; ++i ) {
				if (revLevel > 0) {
					//	If revlevel > 0 we have utf8 strings.
					b.SetOffset(OFF_PORT);
					printerData[i][0] = b.ReadUTF8();
					b.SetOffset(OFF_DRIVER);
					printerData[i][1] = b.ReadUTF8();
					b.SetOffset(OFF_MODEL);
					printerData[i][2] = b.ReadUTF8();
					b.SetOffset(OFF_QUEUE);
					printerData[i][3] = b.ReadUTF8();
					//	else we have asciiz strings.
				} else {
					printerData[i][0] = b.ReadASCIIZ(OFF_PORT);
					printerData[i][1] = b.ReadASCIIZ(OFF_DRIVER);
					printerData[i][2] = b.ReadASCIIZ(OFF_MODEL);
					printerData[i][3] = b.ReadASCIIZ(OFF_QUEUE);
				}
				// Records are printerDataLen bytes apart, a length taken from the header rather
				// than from the four 128-byte field offsets.
				b.StepStart(printerDataLen);			
			}
		}
		return true;
	}

	//	printer data header.
	private final static int OFF_NUM_PRINTERS = 0;
	private final static int OFF_RECORD_LEN = 4;
	private final static int OFF_PRINTERS_OFF = 8;

	//	each printer record.
	private final static int OFF_DRIVER = 0;
	private final static int OFF_MODEL = 128;
	private final static int OFF_PORT = 256;
	private final static int OFF_QUEUE = 384;
	
	public void updateDatabase(
			TWGDbReplaceManagedObjCmd dbCmd,
			TWGInvNativeHwCollector packetCollectors[]) {
		
		for( int i = 0; i < numPrinters; ++i ) {
			TWGDbStoreRow insPrinter = new TWGDbStoreRow("TWG_PRINTER");
			insPrinter.addColumnValue("MANAGED_OBJ_ID",dbCmd.getManagedObjId());
			// PRINTER_INDEX is 1-based. PORT is always stored, while DRIVER, MODEL and QUEUE are
			// left out when they are empty.
			insPrinter.addColumnValue("PRINTER_INDEX",i + 1);
			insPrinter.addColumnValue("PORT",printerData[i][0]);
			if (printerData[i][1].length() > 0) {
				insPrinter.addColumnValue("DRIVER",printerData[i][1]);
			}
			if (printerData[i][2].length() > 0) {
				insPrinter.addColumnValue("MODEL",printerData[i][2]);
			}
			if (printerData[i][3].length() > 0) {
				insPrinter.addColumnValue("QUEUE",printerData[i][3]);
			}
			dbCmd.addRow(insPrinter);			
		}
		
	}
	
}
