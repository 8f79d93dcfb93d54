/*
 * Holds the table of contents of a filter import/export file: format version, a global unique id,
 * creation time, the exporting server's id and name, and how many filter records follow. It is
 * either built fresh for the local server or read back from an IntelByteBuffer or from the TOC
 * record of a DataStore. It is written out through writeIntelByteBuffer or flush. Record numbering
 * for filters starts at RECORD_INDEX_FIRST_FILTER, and getNewFilterIndex and getFilterRecordIndex
 * both map onto that numbering.
 */
package com.syrerio.twg.engine;

import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.log.TWGRas;
import com.syrerio.twg.util.DataStore;
import com.syrerio.twg.util.DataStoreException;

public class TWGFilterImportExportTOC
{
    public static final String CLASSNAME = "com.syrerio.twg.monitor.TWGFiltrImportExportTOC";
    public static final int VERSION = 1;
    
    public static final int EXPORT_VERSION_01 = 1;
    public static final int CUREENT_EXPORT_VERSION = EXPORT_VERSION_01;

    // RECORD structure for the export file.
    static final int RECORD_INDEX_TOC = 1;
    /**
     * Filter records are numbered from this index onward, separate from the TOC record.
     */
    static final int RECORD_INDEX_FIRST_FILTER = 10;
    
    // TOC object variables.
    private int exportFileVersion = CUREENT_EXPORT_VERSION;
    private GlobalUniqueID gUID = null;
    private java.util.Date creationDate = null;
    private long serverUID;
    private String serverName;
    private int filterCount = 0;
    
    /**
     * Stamps the TOC with the current time, a new id and the local server's id and name;
     * filterCount then grows only through getNewFilterIndex.
     */
    TWGFilterImportExportTOC() 
    {
        exportFileVersion = CUREENT_EXPORT_VERSION;
        creationDate = new java.util.Date();
        gUID = new GlobalUniqueID(1);
        serverUID = TWGFilter.getLocalUniqueID();
        serverName = TWGFilter.getLocalSystemName();
        filterCount = 0;
    }
    
    /**
     * Reads the fields in exactly the order writeIntelByteBuffer writes them, so changing the
     * order on either side breaks reading of files written the other way.
     */
    TWGFilterImportExportTOC(IntelByteBuffer iBB) 
    {
        exportFileVersion = iBB.ReadLONG();
        gUID = new GlobalUniqueID(iBB);
        creationDate = new java.util.Date(iBB.ReadLong64());
        serverUID = iBB.ReadLong64();
        serverName = iBB.ReadUTF8();
        filterCount = iBB.ReadLONG();
    }

    TWGFilterImportExportTOC(DataStore importFile) throws DataStoreException 
    {
        this(new IntelByteBuffer(TWGFilterImportExport.readDataStoreRecord(importFile, RECORD_INDEX_TOC)));
    }
    
    public int getExportFileVersion() { return exportFileVersion; }
    public java.util.Date getCreationDate() { return creationDate; }
    public int getFilterCount() { return filterCount; }
    public long getServerUID() { return serverUID; }
    public String getServerName() { return serverName; }
    
    /**
     * Adds 4 for the version, the id's own size, 8 each for creation time and server id, the
     * encoded name, and 4 for the count; this must stay in step with writeIntelByteBuffer because
     * getIntelByteBuffer allocates exactly this many bytes.
     */
    int getIntelByteBufferSize()
    {
        int iBBSize = 0;
        iBBSize += 4;
        iBBSize += gUID.getIntelByteBufferSize();
        iBBSize += 8;
        iBBSize += 8;
        iBBSize += IntelByteBuffer.GetUTF8Length(serverName);
        iBBSize += 4;
        return iBBSize;
    }

    IntelByteBuffer getIntelByteBuffer()
    {
        IntelByteBuffer iBB = new IntelByteBuffer(getIntelByteBufferSize());
        writeIntelByteBuffer(iBB);
        return iBB;
    }
    
    IntelByteBuffer writeIntelByteBuffer(IntelByteBuffer iBB)
    {
        iBB.WriteLONG(exportFileVersion);
        gUID.writeIntelByteBuffer(iBB);
        iBB.WriteLong64(creationDate.getTime());
        iBB.WriteLong64(serverUID);
        iBB.WriteUTF8(serverName);
        iBB.WriteLONG(filterCount);
        return iBB;
    }
    
    /**
     * Stores the serialized TOC under RECORD_INDEX_TOC, so the saved filter count reflects only
     * the getNewFilterIndex calls made before this call.
     */
    void flush(DataStore exportFile)  throws DataStoreException
    {
        TWGRas.debug(4L, 
                "TWGFilterImportExportTOC.flush      TOC Contents as follows:" +
                this.toString());
        IntelByteBuffer iBB = getIntelByteBuffer();
        exportFile.addUpdate(RECORD_INDEX_TOC, iBB.GetBuffer(), 
                iBB.GetBuffer().length);
    }
    
    public String toString()
    {
        String out =  "\n    Import/Export File -  Table Of Contents:" +
        "\n        File version     : " + exportFileVersion +
        "\n        Global Unique ID : " + gUID +
        "\n        Creation date    : " + this.creationDate + 
        "\n        Server UID       : '" + Long.toHexString(this.serverUID) + "'" +
        "\n        Server Name      : '" + this.serverName + "'" +
        "\n        Filter count     : " + this.filterCount + "\n";
        return out;
    }
    
    /**
     * Increments the count before computing the record: the first call sets the count to 1 and
     * returns 1 + 10 - 1 = 10, the second returns 11.
     */
    int getNewFilterIndex() 
    {
        filterCount = filterCount + 1;
        return (filterCount + RECORD_INDEX_FIRST_FILTER - 1);
    }
    
    /**
     * Takes a zero-based filter index, so index 0 maps to record 10, the same record the first
     * getNewFilterIndex call returned.
     */
    static int getFilterRecordIndex(int filterIndex)
    {
        return (RECORD_INDEX_FIRST_FILTER + filterIndex);
    }

    public GlobalUniqueID getGUID() {
        return this.gUID;
    }
}
