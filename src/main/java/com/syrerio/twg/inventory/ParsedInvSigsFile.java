package com.syrerio.twg.inventory;

import com.syrerio.twg.log.TWGRas;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Parses an inventory signatures INI file once, at construction, into TWGInvProductEntry objects.
 * The result is read through isValid, getParseReturnCode and getInventoryInfo.
 */
public class ParsedInvSigsFile implements Serializable
{
    // Return codes
    public static final int PARSE_OK = 0;
    /**
     * The PARSE_* codes are stored in parseCode. This class sets PARSE_NON_EXISTENCE and
     * PARSE_FAIL, and otherwise leaves the initial PARSE_OK.
     */
    public static final int PARSE_FAIL = 1;
    public static final int PARSE_UNSUPPORTED_VERSION = 2;
    public static final int PARSE_NON_EXISTENCE = 3;
    // Other Constants
    public static final String INI_COMMENT_CHAR = "#";
    /**
     * An entry line must begin with this tag once trimmed. The tag itself is counted as the first
     * comma-separated token.
     */
    public static final String INI_SECT_START = "<I>";
    public static final String INI_DELIMITER = ",";

    /**
    * Filename of the INI file to parse
    */
    private String filename = "";

    /**
     * These four hold the last values parsed and are never cleared between lines. The got* flags,
     * not these fields, decide whether a line yields an entry.
     */
    private String product = "";
    private String version = "";
    private String assocname = "";
    private String assocsize = "";
    /**
    * Vector that holds TWGInvProductEntry objects for valid files parsed
    */
    private Vector theInvInfo = new Vector();

    /**
    * Return code for one of the primary return codes
    */
    private int parseCode = PARSE_OK;
    
    /**
     * True if parse ok, False otherwise
     */
    private boolean valid;
    /**
    * Basic constructor takes directly to parse of the INI file
    *
    * Note that the calling parameter is a fully qualified path/name of the INI file
    */
    public ParsedInvSigsFile(String fileName) 
    {
        // The whole parse runs here, so a constructed object is already either valid or failed.
        filename = fileName;
        valid = doParse(filename); 
    }

	

    public boolean isValid()
    {
        return this.valid;
    }
    public int getParseReturnCode()
    {
        return this.parseCode;
    }
    
    /**
    * Method returns the parsed inventory information as an Enumeration
    */
    public Enumeration getInventoryInfo()
    {
        return theInvInfo.elements();
    }
    /**
     * Empties the parsed entries and marks the object invalid. parseCode keeps its last value.
     */
    public void reset()
    {
        theInvInfo.removeAllElements();
        valid = false;
    }

    
    /**
     * Returns true when the file was read to the end, even if no entries were added. It returns
     * false, with parseCode set, for a missing file, a file with no non-comment line, or an
     * IOException.
     */
    private boolean doParse(String fileName)
    {
        File ini = new File(fileName);
        if(!ini.exists())
        {
            System.out.println("Unable to find file: "+filename);
            parseCode = PARSE_NON_EXISTENCE;
            return false;
        }
        try 
        {
            RandomAccessFile raIni = new RandomAccessFile(ini,"r");
             
            // seek to beginning of file and get first line...
            raIni.seek(0);
            // A null from the first read means the file is empty.
            String tmp = raIni.readLine();
            if(tmp == null)
            {
                parseCode = PARSE_FAIL; // empty file
                return false;
            }
            // Any CR or LF that survives readLine becomes a NUL character. trim() then strips it,
            // because NUL is at or below a space.
            tmp = tmp.replace('\n','\0');
            tmp = tmp.replace('\r','\0');
            tmp = tmp.trim();
            // skip past any commented out lines at head of file
            while(tmp.trim().startsWith(INI_COMMENT_CHAR) ||
                tmp.trim().length() == 0)
            {
                tmp = raIni.readLine();
                if(tmp == null)
                {
                    parseCode = PARSE_FAIL; // no product listings !
                    return false;
                }
                tmp = tmp.replace('\n','\0');
                tmp = tmp.replace('\r','\0');
                tmp = tmp.trim();
            }
            /*
             * tmp is now the first line after any comments or empty lines in the file.
             * The parsing loop below starts with this line.
             */
            if(tmp == null)
            {
                TWGRas.error(16L, "Unable to find any product listings.");
                System.out.println("Unable to find any product listings.");
                parseCode = PARSE_FAIL;
                return false;
            }
            
             /****
             * parse the remaining lines now...
             ****/
            boolean gotProduct = false; // first parsed token in string tokenizer for section prod name
            boolean gotVersion = false; // second parsed token in string tokenizer for section version
            boolean gotFileName= false; // assoc file name parsed in string tokenizer for current INI lines
            boolean gotFileSize= false; // assoc file size parsed in string tokenizer for current INI lines
            TWGInvProductEntry pe = null;
            StringTokenizer st = null;
            TWGRas.entry(16L,"Entering INI file lines parsing loop.");
            System.out.println("Entering INI parsing loop.");
            int count = 0;
            // One iteration handles one line, or two for the 4-token form. The flags are reset at
            // the top so values from an earlier line cannot create an entry on their own.
            while(tmp != null)
            {
                // Pre clean up...will have to reset once in hand for each section !!
                gotProduct = false;
                gotVersion = false;
                gotFileName = false;
                gotFileSize = false;
                count++;
                // A null read ends the loop normally and leads to return true.
                if(count > 1)
                    tmp = raIni.readLine();
                if(tmp == null)
                    break; // end of file reached !
                tmp = tmp.replace('\n','\0');
                tmp = tmp.replace('\r','\0');
                tmp = tmp.trim();
                if(tmp.startsWith(INI_SECT_START)) // section start
                {
                    st = new StringTokenizer(tmp,INI_DELIMITER);
                    /* an individual INI line will give me a stringTokenizer with 4 or 5 tokens...other counts are ignored
                       4 tokens - <I>,AssocFileName,FileSize,ProductName; 2nd Line - ProductNameRest,Version
                       5 tokens - <I>,AssocFileName,FileSize,ProductName,Version 
                    */ 
                    switch (st.countTokens())
                    {
                        case 4: // version in next field
                            try
                            {
                                st.nextToken(); // get rid of <I> tag
                                assocname = st.nextToken();
                                gotFileName = true;
                                assocsize = st.nextToken();
                                gotFileSize = true;
                                product = st.nextToken();
                                gotProduct = true;
                            }
                            catch(NoSuchElementException nsee)
                            {
                                // nothing...most likely serious parse problems with file
                            }
                            st = null; // get rid of string tokenizer to start anew
                            
                            // read next field to get version...
                            tmp = raIni.readLine();
                            st = new StringTokenizer(tmp == null ? "" : tmp,INI_DELIMITER);
                            switch(st.countTokens())
                            {
                                case 2: // now...should be just version # for case 4...
                                    try
                                    {
                                        // The first token is added directly to the product name
                                        // with no separator. For example, "Prod" followed by "uct
                                        // X,2.0" gives "Product X" and version "2.0".
                                        product = product + st.nextToken();
                                        version = st.nextToken();
                                        gotVersion = true;
                                    }
                                    catch(NoSuchElementException nsee)
                                    {
                                        // nothing...most likely serious parse problems with file
                                    }
                                    break;
                                default:
                                    // lacking version information here...
                                    break;
                            }
                            st = null;
                            break;
                        case 5: // version in same field
                            try
                            {
                                st.nextToken(); // get rid of <I> tag
                                assocname = st.nextToken();
                                gotFileName = true;
                                assocsize = st.nextToken();
                                gotFileSize = true;
                                product = st.nextToken();
                                gotProduct = true;
                                version = st.nextToken();
                                gotVersion = true;
                            }
                            catch(NoSuchElementException nsee)
                            {
                                // nothing...most likely serious parse problems with file
                            }
                            st = null; // next line or next section parse time...
                            break;
                        default:
                            break;
                    }
                }
                else if(tmp.trim().startsWith(INI_COMMENT_CHAR) || tmp.trim().length() == 0)
                {
                    // 1) ignore commented out lines or blank lines...
                    TWGRas.debug(16L,"Comment="+tmp);
                    System.out.println("Comment="+tmp);
                }
                else
                {
                    // 2) something amiss in parsing the assoc lines of INI files after 1st line...probably wouldn't happen
                    //    but just in case !!
                    TWGRas.error(16L,"Line not recognized. Must be rest of previous product.");
                    System.out.println("Line not recognized. Must be rest of previous product.");
                }
                
                TWGRas.debug(16L,"File Name="+assocname);
                System.out.println("File Name="+assocname);
                TWGRas.debug(16L,"File Size="+assocsize);
                System.out.println("File Size="+assocsize);
                TWGRas.debug(16L,"Product="+product);
                System.out.println("Product="+product);
                TWGRas.debug(16L,"Version="+version);
                System.out.println("Version="+version);
                // criteria to insert into valid elements or invalids
                // always MUST be a product to be valid...
                // ....plus...if version is present, use that otherwise rely on rest of attributes for matches
                if(gotProduct && gotFileName)
                {
                    if(gotVersion)
                        pe = new TWGInvProductEntry(0,null,product,null,version,null);
                    else
                        pe = new TWGInvProductEntry(0,null,product,null,null,null);
                    // When a size was read, the match requires that exact size. A size that does
                    // not parse as a long falls back to a name-only match, so the entry is still
                    // added.
                    if(gotFileSize)
                    {
                        TWGInvExtendedMatchingFile emf = new TWGInvExtendedMatchingFile(assocname);
                        try
                        {
                            emf.setExactSize(Long.parseLong(assocsize));
                            pe.addMatchingFile(emf);
                        }
                        catch(NumberFormatException nfe)
                        {
                            TWGRas.error(16L,"Unable to format assoc file size for "+assocname+". Exception :"+nfe);
                            System.out.println("Unable to format assoc file size for "+assocname+". Exception :"+nfe);
                            // treat as a normal assoc file name in this case...
                            emf = null;
                            pe.addMatchingFile(new TWGInvProductMatchingFile(assocname));
                        }
                    }
                    else
                        pe.addMatchingFile(new TWGInvProductMatchingFile(assocname));
                    // pe was just created above, so this branch always adds the entry.
                    if(pe != null)
                    {
                        theInvInfo.addElement(pe);
                        System.out.println("entry is inserted");
                    }
                    else
                        System.out.println("entry is null");
                }
                else
                {
                    // no product defined here !
                    TWGRas.error(16L,"Invalid product definiton");
                    System.out.println("Invalid product definiton");
                }
            }// end of while...
            TWGRas.exit(16L,"Exited INI file lines parsing loop. Count="+count);
            System.out.println("Exited INI parsing loop. Count="+count);
            // cleanup
            raIni.close();
            return true;
        }catch(IOException e){
            // Any read error invalidates the whole parse, even if some entries were already
            // collected.
            TWGRas.error(16L,"Unable to parse file. Exception :"+e);
            System.out.println("Unable to parse file. Exception :"+e);
            parseCode = PARSE_FAIL;
            return false;
        }
    }
    //end of class
}
