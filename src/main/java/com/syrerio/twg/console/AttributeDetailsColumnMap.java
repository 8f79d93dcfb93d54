package com.syrerio.twg.console;

import com.syrerio.twg.engine.TWGConsoleServiceNode;
import com.syrerio.twg.engine.TWGGetAttributeCommand;
import com.syrerio.twg.engine.TWGGetAttributeValuesCommand;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.DataValue;
import com.syrerio.twg.libs.IntValueSet;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.libs.TWGByteArray;
import com.syrerio.twg.libs.TWGString;
import com.syrerio.twg.libs.TWGStringArray;
import com.syrerio.twg.log.TWGRas;

import java.util.Date;
import java.util.Iterator;

/**
 * A TWGCommandCompleteListener that handles TWGGetAttributeValuesCommand 
 * responses but doesn't do any of the formatting that may be
 * necessary for displaying values for inventory commands. The interests 
 * of DetailsColumnMap and TWGGetAttributesCommand are very similar
 * - both classes deal with managed objects and their values. This class 
 *  implements all the base method that allows TWGGetAttributeCommands 
 *  to be sent by DetailsColumnMap objects. It deals with the particulars
 *  associated with attribute objects (and any formatting necessary for 
 *  attribute column data.)
 *
 */
public class AttributeDetailsColumnMap extends DetailsColumnMap {

    public AttributeDetailsColumnMap() {
        super();
    }

    /**
     * Specialized constructor used to pass tuning parameters onto base class.  Will create 
     * asynchronous attribute commands with the requested timeout and limiting the maximum
     * number of moids that will be used.
     * 
     * @param maxMoidsMissingValuesVal  max number of moids that will be queried in a command
     * @param timeOut  timeout to use for attr commands
     */
    public AttributeDetailsColumnMap(int maxMoidsMissingValuesVal, int timeOut) {
        super();
        this.maxMoidsMissingValues = maxMoidsMissingValuesVal;
        this.timeOut = timeOut;
    }

    private int maxMoidsMissingValues = 1000;

    private int timeOut = -1;

    protected int getMaxMoidsMissingValues() {
        return maxMoidsMissingValues;
    }

    protected void sendCommand(IntValueSet moidIntValueSet) {
        // the OS column is expanded to also request the major and minor version
        int extraColsForOS = 0;
        if (columnIdList.contains("MO.OpSys")) {
            extraColsForOS = 2;
        }

        // One slot per column, plus two when the OS column is present so its major and minor
        // version attributes can follow it directly.
        String[] attributeArray = new String[columnIdList.size() + extraColsForOS];
        int i = 0;
        for (Iterator it = columnIdList.iterator(); it.hasNext(); ) {
            attributeArray[i++] = (String)it.next();
            // The version attributes must sit right after the OS attribute; readValuesFromCommand
            // reads them at a+1 and a+2.
            if (attributeArray[i - 1].equals("MO.OpSys")) {
                attributeArray[i++] = "MO.OpSysMajVer";
                attributeArray[i++] = "MO.OpSysMinVer";
            }
        }

        TWGGetAttributeValuesCommand command = new TWGGetAttributeValuesCommand(
            new LongValueSet(moidIntValueSet), attributeArray);

        command.setCommandCompleteListener(this);
        // A timeout of -1 means none was given, so the command keeps its own default.
        if (timeOut != -1) {
            command.SetTimeOut(timeOut);
        }
        try {
            TWGConsoleServiceNode.getConsoleServiceNode().SendAsynchCommand(command);
            TWGRas.debug(1L, "Attributes requested at " + new Date());
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void readValuesFromCommand(Command cmd) {
        TWGRas.debug(
            1L,
            "Attributes received at "
                + new Date()
                + ": rc="
                + Long.toHexString(cmd.ReturnCode())
                + (cmd.ReturnCode() == 0L ? "" : (" - "
                    + Command.ReturnCodeToString(cmd.ReturnCode()))));

        // On any nonzero return code the map is left unchanged for every moid in the command.
        if (cmd.ReturnCode() != 0L) {
            return;
        }

        TWGGetAttributeCommand command = (TWGGetAttributeCommand)cmd;

        for (int m = 0; m < command.getObjectIDCount(); m++) {
            long moid = command.getObjectID(m);
            // Sized by column count, not attribute count, because the two OS version attributes
            // fold into the OS column.
            String[] attrs = new String[columnIdList.size()];

            int osColumnsProcessed = 0;
            for (int a = 0; a < command.getAttributeIDCount(); a++) {
                DataValue dataValue = command.getAttributeValue(moid, command.getAttributeID(a));

                // the OS column combines the OS name with the two version attributes that follow it
                if (((String)columnIdList.get(a - osColumnsProcessed)).equals("MO.OpSys")) {
                    DataValue majdv = command.getAttributeValue(moid, command.getAttributeID(a + 1));
                    DataValue mindv = command.getAttributeValue(moid, command.getAttributeID(a + 2));

                    StringBuffer sb = new StringBuffer(dataValue == null ? "" : dataValue.toString());
                    if (majdv != null) {
                        sb.append("  ");
                        sb.append(majdv);
                    }
                    if (mindv != null) {
                        sb.append(".");
                        sb.append(mindv);
                    }
                    // Indexing by a holds only because no attribute shift exists before the OS
                    // column, where a equals the column index.
                    attrs[a] = sb.toString();
                    osColumnsProcessed = 2;
                    // Skips the two version attributes already consumed, so they get no column of
                    // their own.
                    a += 2;
                }
                else if (dataValue == null) {
                    attrs[a - osColumnsProcessed] = "";
                }
                else if (dataValue.getDataValueType() == 0) {
                    attrs[a - osColumnsProcessed] = ((TWGString)dataValue).getValue();
                }
                else if (dataValue.getDataValueType() == 1
                    && ((TWGStringArray)dataValue).getLength() > 0) {
                    StringBuffer sb = new StringBuffer();
                    for (int i = 0; i < ((TWGStringArray)dataValue).getLength(); i++) {
                        sb.append(((TWGStringArray)dataValue).getValueAt(i));
                        if (i < ((TWGStringArray)dataValue).getLength() - 1) {
                            sb.append("\n ");
                        }
                    }
                    attrs[a - osColumnsProcessed] = sb.toString();
                }
                else if (dataValue.getDataValueType() == 9
                    && ((TWGByteArray)dataValue).getLength() > 0) {
                    // go from big-endian byte array to hex string
                    byte ba[] = ((TWGByteArray)dataValue).getValue();
                    StringBuffer sb = new StringBuffer();
                    for (int i = 0; i < ba.length; i++) {
                        // Converts the signed byte to 0..255; for example -1 becomes 255 and
                        // prints as "FF".
                        int unsignedByte = ba[i] + (ba[i] < 0 ? 256 : 0);
                        if (unsignedByte < 16) {
                            sb.append('0');
                        }
                        sb.append(Integer.toString(unsignedByte, 16).toUpperCase());
                    }
                    // Left-pads to at least 12 hex digits, so a 4-byte value "0A0B0C0D" becomes
                    // "00000A0B0C0D"; longer values are not cut.
                    while (sb.length() < 12) {
                        sb.insert(0, '0');
                    }
                    attrs[a - osColumnsProcessed] = sb.toString();
                }
                else {
                    attrs[a - osColumnsProcessed] = dataValue.toString();
                }
                analyzeSortType(a - osColumnsProcessed, attrs[a - osColumnsProcessed]);
            }
            // Rows are stored under the object lock so readers of columnMap see whole rows.
            synchronized (this) {
                columnMap.put(new Long(moid), attrs);
            }
        }
    }
}
