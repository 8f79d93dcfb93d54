/*
 * Maps hexadecimal token IDs to the table names listed for them in a properties file under the
 * inventory subdirectory of the product data directory, where each key is a table name and each
 * value is one or more IDs. The first constructor call loads the file into the static dataset, and
 * each instance then builds its own ID-to-table-names map from it. That map drives table lookup by
 * ID and the search for requested tables that were never received. GetTokenIDs reads the shared
 * dataset directly rather than the map.
 */
package com.syrerio.twg.inventory;

import com.syrerio.twg.libs.TWGEnvironment;
import com.syrerio.twg.log.TWGRas;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;

///////////////////////////////////////////////////////////////////////////////////////////////
//  This class resolves Token IDs (MIF IDs) to the table names they belong to.
//  The table names and their hexadecimal Token IDs (comma separated when a
//  table has several) are stored in a properties file in the inventory
//  subdirectory of the product data directory.
///////////////////////////////////////////////////////////////////////////////////////////////

public class TWGInvTicCustomIDResolver {

    public static final String    FILENAME    = "tokenids.properties";
    /**
     * Shared by every instance; it stays null after a failed load, so the next constructor call
     * tries to read the file again.
     */
    public static Properties dataset  = null;

    /**
     * Keys are Long IDs, and each value is an ArrayList of distinct table names, because several
     * tables may list the same ID.
     */
    private Hashtable idhash = new Hashtable();
    
    public TWGInvTicCustomIDResolver() {
        if (dataset == null) {
           String invdir = TWGEnvironment.getProdDataDirectory() + File.separator + 
                    "inventory" + File.separator;
           FileInputStream invfile = null;
            try {
                // The Properties object is created before the file is opened, so a missing file
                // leaves an empty dataset until the catch below resets it to null.
                dataset = new Properties();
                 invfile = new FileInputStream(invdir + FILENAME);
                 dataset.load(invfile);
                 
            } catch (IOException iox) {
                TWGRas.error(16L, 
                     "TWGInvTicCustomIDResolver.load() ", iox);
                 dataset = null;
            } finally {
                if (invfile != null) {
                    try {
                        invfile.close();
                    } catch (IOException iox) {
                    }
                    invfile = null;
                }
            }
        }
            
        // Populate the table list
        if (dataset != null) {
            // Parsing runs on every construction, even when the dataset was loaded earlier,
            // because idhash belongs to this instance.
            Enumeration keys = dataset.keys();

            while (keys.hasMoreElements()) {
                String key = (String) keys.nextElement();
                String ids = (String) dataset.get(key);
                if (ids != null) {
                    // A value counts as a list only when its first comma is past position 0, so
                    // "1A, 2B" goes to the tokenizer and "1A" is parsed whole.
                    if (ids.indexOf(',') > 0) {
                                          
                        // Spaces and commas are both delimiters, so "1A, 2B" yields the tokens 1A
                        // and 2B, which parse to 26 and 43.
                        StringTokenizer strtok = new StringTokenizer(ids," ,");
                        int len = strtok.countTokens();
                        if (len > 0) {
                            while (strtok.hasMoreTokens()) {
                                String tok = strtok.nextToken();
                                try {
                                   Long valo = Long.valueOf(tok,16);
                                   AddToTableList(valo,key);
                                } catch (NumberFormatException nfe) {
                                   TWGRas.error(16L, "TWGInvTicCustomIDResolver.gettokenid() going to the next: fix the property file. ", nfe);
                                   
                                }
                            }
                        }
                    } else {
                         try {
                             Long valo = Long.valueOf(ids,16);
                             AddToTableList(valo,key);
                          } catch (NumberFormatException nfe) {
                                           TWGRas.error(16L, "TWGInvTicCustomIDResolver.gettokenid() going to the next: fix the property file. ", nfe);
                                           
                         }
                    }
                }
            }
        }  
    }
    
    /**
     * A table name is added to an ID's list only if it is not already there, so the same ID
     * appearing twice under one key gives one entry.
     */
    private void AddToTableList(Long val, String key) {
          ArrayList tables = (ArrayList)idhash.get(val);
          if (tables == null) {
              ArrayList tablist = new ArrayList();
              tablist.add(key);
              idhash.put(val,tablist);
          } else {
              if (tables.indexOf(key) == -1) {
                  tables.add(key);
                  idhash.put(val,tables);
              }
          }
    
     }
    
    /**
     * Returns the list stored in idhash itself, or null for an ID that no table lists.
     */
    public ArrayList GetTableNames(Long id) {
        return (ArrayList) idhash.get(id);
        
    }
    
    // Takes a list of Long objects representing requested CIMIDS of a TIC
    // and a list of those recieved, 
    // figures out what tables were not received and returns that list
    public ArrayList ResolveUnreceivedTables(ArrayList requested,ArrayList received){
      
       // Collects each distinct table named by the requested IDs, while IDs with no table add
       // nothing.
       ArrayList reqdtablelist = new ArrayList();
       
       Long[] lids = new Long[requested.size()];
       requested.toArray(lids); 
       
       for (int i = 0; i < lids.length; i++) {
           ArrayList tables = GetTableNames(lids[i]);
           for (int j = 0; tables != null && j < tables.size(); j++){
              String tmptab = (String) tables.get(j);   
              if (reqdtablelist.indexOf(tmptab) == -1) {
                   reqdtablelist.add(tables.get(j));
              }
             
            }
       }
       
       ArrayList recvdtablelist = new ArrayList();
       Long[] recids = new Long[received.size()];
       received.toArray(recids);
       for (int i = 0; i < recids.length; i++) {
           ArrayList tables = GetTableNames(recids[i]);
           for (int j = 0; tables != null && j < tables.size(); j++){
            String tmptab = (String) tables.get(j);
            if (recvdtablelist.indexOf(tmptab) == -1) {
                 recvdtablelist.add(tables.get(j));
            }
           }            
       }
       
       // now we remove anywhere in the requested list which appears in the recieved list
       String[] tmprecdtables = new String[recvdtablelist.size()];
       recvdtablelist.toArray(tmprecdtables);
       // Both lists hold each name once, so one remove per received name takes that table out
       // entirely. If requested [0x1A] and received [0x2B] both map to tableA, the result is
       // empty.
       for (int i=0;i < tmprecdtables.length;i++){
          int loc = reqdtablelist.indexOf(tmprecdtables[i]);
          if (loc >= 0) {
              reqdtablelist.remove(loc);
          }
       }
        
       return reqdtablelist;

    }
    
    /**
     * Looks up one table name in the dataset and returns its IDs, or the single value -1 when the
     * dataset or key is missing or a lone value fails to parse.
     */
    public long[] GetTokenIDs(String token) {
        long[] id = new long[1];
        id[0] = -1;
        int  cnt=0;
        if (dataset != null) {
              try {
                  String sval = dataset.getProperty(token);
                  
                  if (sval != null) {
                      if (sval.indexOf(',') > 0) {
                          StringTokenizer strtok = new StringTokenizer(sval," ,");
                          int len = strtok.countTokens();
                          if (len > 0) {
                              // The array is sized by the token count before parsing, and cnt
                              // tracks how many slots have been filled.
                              id = new long[len];
                              while (strtok.hasMoreTokens()) {
                                  String tok = strtok.nextToken();
                                  try {
                                     Long valo = Long.valueOf(tok,16);
                                     id[cnt] = valo;
                                     ++cnt;
                                  }catch (NumberFormatException nfe) {
                                     TWGRas.error(16L, "TWGInvTicCustomIDResolver.gettokenid() going to the next: fix the property file. ", nfe);
                                     
                                  }
                              }
                          }
                      } else {
                        // A single value that is not valid hex throws here and is caught below,
                        // leaving id as {-1}.
                        Long valo = Long.valueOf(sval,16);
                        id[0] = valo;
                     }
                  }
              }catch (NumberFormatException nfe) {
                  TWGRas.error(16L, "TWGInvTicCustomIDResolver.gettokenid() ", nfe);
              }
          }
        return id;    
    }
}
