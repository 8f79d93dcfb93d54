package com.syrerio.twg.engine;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.log.TWGRas;

/** Command Response for the TWGFilterImportCommand. 
 * This is a java class representation of all command output
 * returned by the TWGImportCommand.
 */
public class TWGFilterImportCommandResult
{
    /** Holds the sub-command. */
    private int subCommand = 0;
    
    /** Path and name of the import file being processed. */
    private String importFilename = "";
    
    /** Holds the table of contents from the exported file. */
    private TWGFilterImportExportTOC fileTOC = null;
    
    /** Flag to indicate if the local server uniquely identified as
     * the server which created the imported/unloaded file. */
    private boolean sameServer = false;
    
    /** Array of strings indicating each filter object's description. */
    private String[] gsTitle;
    
    /** Array of strings indicating the description of any duplicate gs found
     * during the import process. */
    private String[] gsTitleDuplicate;
    
    /** Array of datetimes indicating the last modification of each gs object. */
    private long[] gsLastUpdate;
    
    /** Array of datetimes indicating the last modification of the duplicate gs object. */
    private long[] gsLastUpdateDuplicate;
    
    /** Array of disposition codes indicating if the gs was imported,
     * deleted, logged, or otherwise rejected. */
    private int[] gsDisposition;
    
    /** Array of logic used to determine if an incoming gs was newer/older 
     * than any duplicate gs found during the import process. */
    private int[] gsAgeRelationship;
    
    /** Array of result codes from the import/gs creation. */
    private int[] gsImportResult;
    
    /** Default class constructor creating an empty command result. */
    public TWGFilterImportCommandResult()
    {
        // The default result still builds a fresh TOC so later calls to getFilterCount and
        // getIntelByteBufferSize never see a null; with its count of 0 every array stays empty.
        TWGRas.entry(4L, 
                "TWGFilterImportComandResult.TWGFilterImportCommandResult" +
                "   Default construction.");
        subCommand = 0;
        importFilename = "";
        sameServer = false;
        fileTOC = new TWGFilterImportExportTOC();
        gsTitle = new String[0];
        gsTitleDuplicate = new String[0];
        gsLastUpdate = new long[0];
        gsLastUpdateDuplicate = new long[0];
        gsDisposition = new int[0];
        gsAgeRelationship = new int[0];
        gsImportResult = new int[0];
        TWGRas.exit(4L, 
                "TWGFilterImportComandResult.TWGFilterImportCommandResult " +
                "    Total filters: 0");
    }
    
    /** Class constructor to create an object to manage a command result for new structures. 
     * @param subCommandCode holds the sub-command from the associated command.
     * @param importFilename holds the name of the import file being processed.
     * @param fileSameServer true if the file was exported by this server.
     * @param fileTOC holds the exported file's TableOfContents object.
     * */
    public TWGFilterImportCommandResult(int subCommandCode, 
            String importFilename, 
            boolean fileSameServer,
            TWGFilterImportExportTOC fileTOC)
    {
        // fileTOC is dereferenced here and below, so this constructor cannot take a null TOC.
        TWGRas.entry(4L, 
                "TWGFilterImportComandResult.TWGFilterImportCommandResult" +
                "   Parameter construction as follows:" +
                "\n     subCommand:     " + 
                    TWGFilterImportCommand.getSubCommandAsString(subCommandCode) +
                "\n     importFilename: '" + importFilename + "'" + 
                "\n     sameServer:     " + fileSameServer +
                "\n     fileTOC:        " + fileTOC);

        // Initialize the command result.
        subCommand = subCommandCode;
        this.importFilename = importFilename;
        sameServer = fileSameServer;
        this.fileTOC = fileTOC;
        // All seven arrays are sized from the TOC count, so addFilterData accepts indexes 0 to
        // fCnt-1 only; a TOC with 3 filters gives arrays of length 3.
        int fCnt = fileTOC.getFilterCount();
        gsTitle = new String[fCnt];
        gsTitleDuplicate = new String[fCnt];
        gsLastUpdate = new long[fCnt];
        gsLastUpdateDuplicate = new long[fCnt];
        gsDisposition = new int[fCnt];
        gsAgeRelationship = new int[fCnt];
        gsImportResult = new int[fCnt];

        TWGRas.exit(4L, 
                "TWGFilterImportComandResult.TWGFilterImportCommandResult " +
                "    Total filters to report: " + fCnt );
    }

    /** Class constructor to initialize an object
     * from an Intel Byte Buffer created by another process. 
     * @param iBB object holds an IntelByteBuffer of output from the import command.
     */
    public TWGFilterImportCommandResult(IntelByteBuffer iBB)
    {
        int size = 0; 
        TWGRas.entry(4L, 
                "TWGFilterImportComandResult.TWGFilterImportCommandResult" +
                "   IntelByteBuffer construction.");
        // Fields are read in exactly the order writeIntelByteBuffer writes them: sub-command, file
        // name, TOC, same-server flag, then seven length-prefixed arrays. Changing one side
        // without the other misaligns every later field.
        subCommand = iBB.ReadLONG();
        importFilename = iBB.ReadUTF8();
        fileTOC = new TWGFilterImportExportTOC(iBB);
        // The flag travels as a 4-byte value; only 1 reads as true, any other value as false.
        sameServer = iBB.ReadLONG() == 1;
        // Each array carries its own length prefix, so the arrays read back may differ in length
        // from each other and from the TOC filter count.
        size = iBB.ReadLONG();
        gsTitle = new String[size];
        for (int i = 0; i < size; i++)
            gsTitle[i] = iBB.ReadUTF8();
        size = iBB.ReadLONG();
        gsTitleDuplicate = new String[size];
        for (int i = 0; i < size; i++)
            gsTitleDuplicate[i] = iBB.ReadUTF8();
        size = iBB.ReadLONG();
        gsLastUpdate = iBB.ReadLong64Array(size);
        size = iBB.ReadLONG();
        gsLastUpdateDuplicate = iBB.ReadLong64Array(size);
        size = iBB.ReadLONG();
        gsDisposition = iBB.ReadLONGArray(size);
        size = iBB.ReadLONG();
        gsAgeRelationship = iBB.ReadLONGArray(size);
        size = iBB.ReadLONG();
        gsImportResult = iBB.ReadLONGArray(size);

        TWGRas.exit(4L, 
                "TWGFilterImportComandResult.TWGFilterImportCommandResult " +
                "    Total filters to report: " + fileTOC.getFilterCount());
    }

    /** Class constructor to initialize an object
     * from a Command created by another process.
     * @param command holds the returned command from the import command. 
     */
    public TWGFilterImportCommandResult(Command command)
    {
        // Only the first output parameter is read; it must hold a buffer produced by
        // attachToCommand.
        this(new IntelByteBuffer(command.OutputParm(0)));
    }
    
    /** Returns the imported filter file name.
     * @return Returns an empty string if the name is unannounced/unknown. 
     */
    public String getImportFilename() { return importFilename; }
    
    /** Returns the sub-command logged in this object.
     * @return Returns the sub-command stored in this object. 
     * @see TWGFilterImportCommand
     */
    public int getSubCommand() { return this.subCommand; }
    
    /** Returns the TOC object for the imported file.
     * @return Returns the TOC object for the imported file. */ 
    public TWGFilterImportExportTOC getFileTOC() { return fileTOC; }
    
    /** Returns a boolean response as to who the uniquely identified server
     * creating this import/export file.
     * @return Returns true if the file was created on the same system which loaded it,
     *         otherwise returns false. 
     */
    public boolean isSameServer() { return sameServer; }
    
    /** Adds/Initializes a new data element in the result for export.
     * @param index of where to place the result values.
     * @param gsTitle holds the title of the filter.
     * @param gsTitleDuplicate holds the title of the duplicate filter found on disk.
     * @param gsLastUpdate holds the last update datetime from the importfile.
     * @param gsLastUpdateDuplicate holds the last update datetime of the duplicate filter found on disk. 
     * @param gsDisposition holds the resulting disposition of the import for this filter.
     * @param gsAgeRelationship holds a representative logic determination of the age relationship 
     *   between the new and existing filter.
     * @param gsImportResult holds the specific function return code from the import of
     *   the filter.
     * @return Returns false if the index is out of bounds, otherwise true.
     */
    boolean addFilterData(int index, 
            String gsTitle, 
            String gsTitleDuplicate, 
            long gsLastUpdate, 
            long gsLastUpdateDuplicate,
            int gsDisposition,
            int gsAgeRelationship,
            int gsImportResult)
    {   
        // check for valid index.
        if ((index < 0) || (index >= this.gsLastUpdate.length))
        {
            // Out-of-range indexes are logged and rejected without touching any array, so the
            // caller must check the returned flag.
            TWGRas.error(4L, 
                    "TWGFilterImportComandResult.addFilterData    " +
                    "Index out-of-bounds error.  Index: " + index);
            return false;
        }

        // Write the data into the appropriate index of the respective arrays.
        TWGRas.debug(4L, 
                "TWGFilterImportComandResult.addFilterData    " +
                "Adding filter result to command reply:" +
                "\n     Index: " + index +
                "    Title: '" + gsTitle + "'" +
                "\n     Last update: " + new java.util.Date(gsLastUpdate) +
                "     Disposition: " + 
                    TWGFilterImportExport.getFilterDispositionAsString(gsDisposition) +
                "\n     Age relationship: " + 
                    TWGFilterImportExport.getFilterAgeRelationshipAsString(gsAgeRelationship) +
                "\n     Last update if duplicate: " + 
                    new java.util.Date(gsLastUpdateDuplicate) +
                "\n     Title of duplicate: " + gsTitleDuplicate + 
                "\n     Import result: " + 
                    TWGFilterImportExport.getFunctionRCAsString(gsImportResult));

        // The same index is written in every array, keeping the arrays parallel: element i of each
        // describes the same filter.
        this.gsTitle[index] = gsTitle;
        this.gsTitleDuplicate[index] = gsTitleDuplicate;
        this.gsLastUpdate[index] = gsLastUpdate;
        this.gsLastUpdateDuplicate[index] = gsLastUpdateDuplicate;
        this.gsDisposition[index] = gsDisposition;
        this.gsAgeRelationship[index] = gsAgeRelationship;
        this.gsImportResult[index] = gsImportResult;
        return true;
    }
    
    /** Adds/Initializes a new data element in the result for export,
     * using an import result of 7.
     * @param index of where to place the result values.
     * @param gsTitle holds the title of the filter.
     * @param gsTitleDuplicate holds the title of the duplicate filter found on disk.
     * @param gsLastUpdate holds the last update datetime from the importfile.
     * @param gsLastUpdateDuplicate holds the last update datetime of the duplicate filter found on disk. 
     * @param gsDisposition holds the resulting disposition of the import for this filter.
     * @param gsAgeRelationship holds a representative logic determination of the age relationship 
     *   between the new and existing filter.
     * @return Returns false if the index is out of bounds, otherwise true.
     */
    boolean addFilterData(int index, 
            String gsTitle, 
            String gsTitleDuplicate, 
            long gsLastUpdate, 
            long gsLastUpdateDuplicate,
            int gsDisposition,
            int gsAgeRelationship)
    {
        // Callers without a specific function result get 7 stored as the import result.
        return this.addFilterData(index, gsTitle, gsTitleDuplicate, gsLastUpdate, 
                gsLastUpdateDuplicate, gsDisposition, gsAgeRelationship, 7);
    }

    /** Returns the current byte size of the currently assigned data.
     * @return Returns the size of the IntelByteBuffer when fully populated.
     * @see IntelByteBuffer
     */
    int getIntelByteBufferSize()
    {
        // This total must match the bytes writeIntelByteBuffer writes, since getIntelByteBuffer
        // allocates exactly this size.
        int iBBSize = 0;
        
        // Sub-command
        iBBSize += 4;
        
        // Import file name
        iBBSize += IntelByteBuffer.GetUTF8Length(importFilename);
        
        // Import file table of contents
        iBBSize += fileTOC.getIntelByteBufferSize();
        
        // Flag for same server exporting the file.
        iBBSize += 4;
        
        // Add array counts and lengths.
        iBBSize += 4;
        // Each string array costs a 4-byte count plus the encoded length of every element; a null
        // element depends on what GetUTF8Length returns for null.
        for (int i = 0; i < this.gsTitle.length; i++)
            iBBSize += IntelByteBuffer.GetUTF8Length(gsTitle[i]);
        iBBSize += 4;
        for (int i = 0; i < this.gsTitleDuplicate.length; i++) 
            iBBSize += IntelByteBuffer.GetUTF8Length(gsTitleDuplicate[i]);
        iBBSize += 4;
        // Each timestamp takes 8 bytes, so 3 filters add 4 + 24 bytes per long array.
        iBBSize += 8 * this.gsLastUpdate.length;
        iBBSize += 4;
        // The duplicate timestamp array is sized from gsLastUpdate.length; the two are equal
        // whenever both arrays were built by the constructors here from one count.
        iBBSize += 8 * this.gsLastUpdate.length;
        iBBSize += 4;
        // Each int array costs a 4-byte count plus 4 bytes per element; 3 filters add 16 bytes per
        // array.
        iBBSize += 4 * this.gsDisposition.length;
        iBBSize += 4;
        iBBSize += 4 * this.gsAgeRelationship.length;
        iBBSize += 4;
        iBBSize += 4 * this.gsImportResult.length;
        
        return iBBSize;
    }
    
    /** Returns the byte array of this object.
     * @return Returns a byte array containing the contents of the structure.
     * @see IntelByteBuffer
     */
    IntelByteBuffer getIntelByteBuffer()
    {
        // The buffer is allocated at the computed size and filled in one pass.
        IntelByteBuffer iBB = new IntelByteBuffer(getIntelByteBufferSize());
        writeIntelByteBuffer(iBB);
        return iBB;
    }
    
    /** Initializes the specified buffer with the contents of this result.
     * @param iBB IntelByteBuffer to be loaded.
     * @return Returns the loaded IntelByteBuffer.
     */
    IntelByteBuffer writeIntelByteBuffer(IntelByteBuffer iBB)
    {
        // Sub command.
        iBB.WriteLONG(this.subCommand);
        
        // Import file name
        iBB.WriteUTF8(importFilename);
        
        // Imported file table of contents
        fileTOC.writeIntelByteBuffer(iBB);

        // Same server flag
        iBB.WriteLONG(this.sameServer ? 1 : 0);
        
        // String arrays 
        iBB.WriteLONG(this.gsTitle.length);
        // Titles go out in index order after their count; a slot never set by addFilterData is
        // still null when written.
        for (int i = 0; i < this.gsTitle.length; i++)
            iBB.WriteUTF8(this.gsTitle[i]);
        
        iBB.WriteLONG(this.gsTitleDuplicate.length);
        for (int i = 0; i < this.gsTitleDuplicate.length; i++)
            iBB.WriteUTF8(this.gsTitleDuplicate[i]);
        
        // Long arrays.
        iBB.WriteLONG(this.gsLastUpdate.length);
        // Each length prefix is written just before its array, matching the reader that consumes
        // the count and then that many elements.
        iBB.WriteLong64Array(this.gsLastUpdate);
        iBB.WriteLONG(this.gsLastUpdateDuplicate.length);
        iBB.WriteLong64Array(this.gsLastUpdateDuplicate);
        
        // Integer Arrays
        iBB.WriteLONG(this.gsDisposition.length);
        iBB.WriteLONGArray(this.gsDisposition);
        iBB.WriteLONG(this.gsAgeRelationship.length);
        iBB.WriteLONGArray(this.gsAgeRelationship);
        iBB.WriteLONG(this.gsImportResult.length);
        iBB.WriteLONGArray(this.gsImportResult);
        
        return iBB;
    }

    /** Attaches an Intel Byte Buffer to the specified command.
     * @param command to which the IntelByteBuffer should be attached.
     */
    public void attachToCommand(Command command)
    {
        // The whole result travels as one output parameter, which the Command constructor reads
        // back from index 0.
        command.AddOutputParm(this.getIntelByteBuffer().GetBuffer());
    }

    /** Returns a formated string of the command data returned.
     * @return String containing a readable version of the command results.
     */
    public String toString()
    {
        String rs = "\nTWGFilterImportCommandResult:" +
                "\n     Sub-command:     " + 
                    TWGFilterImportCommand.getSubCommandAsString(subCommand) +
                "\n     Import Filename: '" + importFilename + "'" +
                "\n     Same Server:     " + sameServer +
                "\n     TOC:             " + fileTOC +
                "\n     Filter data as follows:";

        // The loop bound is the TOC filter count, not the array lengths, so an array shorter than
        // that count ends the loop with an index exception.
        for (int i = 0; i < this.fileTOC.getFilterCount(); i++)
            rs += "\n       " + i + " ) " +
                    "Title: '" + this.gsTitle[i] + "'" + 
                    "    Last update: " + new java.util.Date(this.gsLastUpdate[i]) +
                    "    Last update if duplicate: " + 
                        new java.util.Date(this.gsLastUpdateDuplicate[i]) +
                    "    Disposition: " + 
                        TWGFilterImportExport.getFilterDispositionAsString(this.gsDisposition[i]) +
                    "    Title of duplicate: '" + this.gsTitleDuplicate[i] + "'" +
                    "    Age relationship: " + 
                        TWGFilterImportExport.getFilterAgeRelationshipAsString(this.gsAgeRelationship[i]) +
                    "    Import result: " + 
                        TWGFilterImportExport.getFunctionRCAsString(this.gsImportResult[i]);

        return rs;
    }
    
    /** Method obtains the number of filters with a disposition matching
     * the requested disposition.
     * @param disposition specifies the returned value of disposition as given from the Import command.
     * @return Returns the number of filters having the specified disposition.
     * 
     */
    public int getDispositionCount(int disposition)
    {
        int dispCount = 0;
        // Counts matching entries; an empty array gives 0.
        if (gsDisposition != null)
            for (int i = 0; i < this.gsDisposition.length; i++)
                if (gsDisposition[i] == disposition)
                    dispCount++;

        return dispCount;
    }

    /** Returns the number of filters which compared to a preexisting filter. 
     * @return Returns the number of filters having the duplicate disposition (3).
     */
    public int getFilterDupCount()
    {
        // Disposition 3 marks a filter that matched an existing one.
        return getDispositionCount(3);
    }
    
    /** Return the number of filters imported from the source file.
     * @return Returns the number of filters having the okay disposition (2).
     */
    public int getFilterOkayCount()
    {
        // Disposition 2 marks a filter imported without conflict.
        return getDispositionCount(2);
    }
    
    /** Returns the number of filters elements to process.
     * @return Returns the file Count from the processed file.
     */
    public int getFilterCount()
    {
        return fileTOC.getFilterCount();
    }
    
    /** Returns the importResult element for the filter at position specified.
     * @param i identifies the index of the filter whose importResult is to be returned.
     * @return Returns the importResult for the specified index, or 0 if out of range. 
     * @see TWGFilterImportExport#getFunctionRCAsString
     */
    public int getImportResult(int i)
    {
        // An index out of range returns 0 instead of throwing, so 0 cannot be told apart from a
        // stored 0.
        if ((i >= 0) && (i < this.gsImportResult.length))
            return gsImportResult[i];
        return 0;
    }
    
    /** Returns an integer array of values indicating the results
     * from the actual import process. 
     * @return Returns all importResult for the returned set of filters. 
     * @see TWGFilterImportExport#getFunctionRCAsString
     */
    public int[] getImportResult()
    {
        // The returned array is the internal one; changing it changes this result.
        return gsImportResult;
    }
    
    /** Returns the imported age relation between this filter and any duplicate filter.
     * @param i identifies the index of the filter whose age relationship is to be returned.
     * @return Returns an age relationship factor between the compared duplicates, or 0 if out of range.
     * @see TWGFilterImportExport#getFilterAgeRelationshipAsString
     */
    public int getAgeRelationship(int i) 
    {
        if ((i >= 0) && (i < this.gsAgeRelationship.length))
            return gsAgeRelationship[i];
        return 0;
    }
    
    /** Returns an array of age relationships between imported filters and their 
     * respective duplicates.
     * @return Returns all gsAgeRelationship for the requested filter objects.
     * @see TWGFilterImportExport#getFilterAgeRelationshipAsString
     */
    public int[] getAgeRelationship()
    {
        return gsAgeRelationship;
    }
    
    /** Returns the disposition for the target filter.
     * @param i identifies the index of the target filter whose disposition is to be returned.
     * @return Returns the disposition as an integer factor for i-th filter, or 0 if out of range.
     * @see #getFilterOkayCount
     * @see #getFilterDupCount
     */
    public int getDisposition(int i)
    {
        if ((i >= 0) && (i < this.gsDisposition.length))
            return gsDisposition[i];
        return 0;
    }
    
    /** Returns an array of filter disposition factors.
     * @return Returns all gsDisposition for the returned set of filter objects.
     */
    public int[] getDisposition()
    {
        return gsDisposition;
    }
    
    /** Returns the filter title of the i-th filter in the list.
     * @param i identifies the index of the filter whose title is to be returned.
     * @return Returns the description for the i-th filter, or an empty string if out of range.
     */
    public String getTitle(int i)
    {
        if ((i >= 0) && (i < this.gsTitle.length))
            return gsTitle[i];
        return "";
    }
    
    /** Returns an array of filter titles.
     * @return Returns all filter titles for imported filters.
     */
    public String[] getTitle()
    {
        return gsTitle;
    }
    
    /** Returns the last time the imported file's filter title was updated.
     * @param i identifies the index of the filter whose import last update
     *    datetime is to be returned.
     * @return Returns the date-time for the last update for i-th object,
     *    or the current date-time if out of range.
     */
    public java.util.Date getLastUpdate(int i)
    {
        if ((i >= 0) && (i < this.gsLastUpdate.length))
            return new java.util.Date(gsLastUpdate[i]);
        // An out-of-range index yields the current time, not an error.
        return new java.util.Date();
    }
    
    /** Returns an array of filter object import last update datetime stamps.
     * @return Returns all last update datetimes for imported filters.
     */
    public long[] getLastUpdate()
    {
        return gsLastUpdate;
    }
    
    /** Returns the filter last update datetimes for the duplicate object.
     * @return Returns all last update datetimes from the duplicate objects that were
     *   compared during the import process. 
     */
    public long[] getLastUpdateDuplicate()
    {
        return gsLastUpdateDuplicate;
    }
    
    /** Returns the i-th filter title description which was found to be a duplicate. 
     * @param i identifies the index of the filter whose duplicate title is to be returned.
     * @return Returns the title of the duplicate compared to the i-th imported filter,
     *   or an empty string if out of range.
     */
    public String getTitleDuplicate(int i)
    {
        if ((i >= 0) && (i < this.gsTitleDuplicate.length))
            return gsTitleDuplicate[i];
        return "";
    }
    
    /** Returns an array of filter title description duplicates.
     * @return Returns all filter title descriptions which found to be duplicates.
     */
    public String[] getTitleDuplicate()
    {
        return gsTitleDuplicate;
    }
}
