package com.syrerio.twg.snmp;

import com.syrerio.twg.MIBParser.MibMetadata;
import com.syrerio.twg.MIBParser.MibParser;
import com.syrerio.twg.MIBParser.NGParser;
import com.syrerio.twg.MIBParser.TokenMgrError;
import com.syrerio.twg.MIBParser.UnknownImportsException;
import com.syrerio.twg.libs.MultiLocaleBundle;
import com.syrerio.twg.log.TWGRas;

import java.io.CharArrayReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.NoSuchElementException;
import java.util.Set;

/**
 * This class Provides the hooks from the MIB compiler.
 */
public class TWGMIBCompiler
{
   private static final String   ADDRESSNLSCLASS  = "com.syrerio.twg.snmp.TWGSNMPResources";
   private MultiLocaleBundle     mlb;
   private TWGSNMPTask           snmpTask;
   private String                destination;
   /** MIB files that have already been recompiled after their missing
    * imports were loaded. This prevents endless recompiles of the same mib.
    */
   private HashSet retries = new HashSet();
   
   /** Optimization to speed up MIB compiles: reuse imported mibs that are 
    * currently loaded in MIBRepository.
    */
   private boolean loadAvailableImports;
   
   public TWGMIBCompiler()
   {
      if (TWGRas.isTraceSNMP)
         TWGRas.entry(4096L,"TWGMIBCompiler constructor ");
      try
      {
         mlb = MultiLocaleBundle.getSharedBundle(ADDRESSNLSCLASS);
         
      }
      catch (MissingResourceException mrx)
      {
         mlb = null;
         
      }
      // Reusing already-loaded imports is on by default. Setting the snmp.recompileImports
      // property turns it off, so every import is compiled from its file.
      loadAvailableImports = !SNMP.checkProperty("snmp.recompileImports",false);
   }

   /**
    * Retrieve a particular resource by ID.
    * @param ID The id of the resource to retrieve.
    * @return The resource string.
    */
   public String getNlsString(String ID)
   {
      String name = null;
      
      try
      {
         name = (mlb != null) ? mlb.getString(Locale.getDefault(), ID) : ID;
      }
      catch (MissingResourceException mrx)
      {
         TWGRas.error(4096L,"TWGMibCompiler.getNlsString Unable to find resource: "+ID);
         // A missing resource is logged and its ID is returned as the text, so callers always
         // receive a non-null string.
         name = ID;
      }
      return name;
   }
   
   
   
   /**
    * This method is the top level function used to compile a MIB and add it
    * to the repository.
    * @param mibFileName The name of the MIB file.
    * @param newFile The contents of the MIB file.
    * @param task The snmp task that receives the compiler messages.
    * @param destAddress The destination of the compiler messages.
    * @return True if the MIB was compiled.
    */
   public boolean ParseAddNewMIB(String mibFileName, char []newFile, TWGSNMPTask task,String destAddress)
   {
      // sendMessage reads these fields, so they must be set before the first message. Each call
      // overwrites them, including the nested calls made for imports.
      snmpTask    = task;
      destination = destAddress;  
      
      sendNlsMessage("CP_Start", mibFileName);
      try
      {
         MibMetadata metadata;
         // A name ending in ".ng" selects NGParser. Only the MibParser branch below retries on
         // unknown imports; an NG parse failure goes straight to CP_Failed.
         boolean isNG= mibFileName.endsWith(".ng");
         if(isNG)
         {
           // The parser constructor and parseFile each get their own reader starting at offset 0
           // over the same contents.
           NGParser parser = new NGParser( new CharArrayReader(newFile, 0, newFile.length));
           parser.parseFile(this,new CharArrayReader(newFile, 0, newFile.length));// build the tree; the callback gets invoked for each branch
           sendNlsMessage("CP_1");
           metadata=parser.getMetadata();
           
         }
         else
         {
           MibParser parser = new MibParser( new CharArrayReader(newFile, 0, newFile.length));
           try
           {
             parser.parseFile(this,new CharArrayReader(newFile, 0, newFile.length));// build the tree, the callback gets invoked for each branch
           }
           catch(UnknownImportsException e)
           {
             // retries is keyed by file name and is never cleared. A file gets one recompile per
             // compiler instance; if it hits unknown imports again, that is reported as a failure
             // rather than recursing further.
             if (!retries.contains(mibFileName))
             {
                sendNlsMessage("CP_CompileUnknown",""+e.getUnknownImports());
                // Optimization: if a required import is already loaded, then don't try to recompile it.
                Set reqImports = e.getUnknownImports();
                if (loadAvailableImports)
                {
                  // Keeps only the required imports that the repository already has data for.
                  // Those are loaded directly instead of being recompiled from their files.
                  Set imports = TWGMIBRepository.getAvailableMibDataNames();
                  imports.retainAll(reqImports);
                  Set loaded = TWGMIBRepository.add(imports);
                  sendNlsMessage("CP_AvailableImportsLoaded",""+loaded);
                  // Whatever was loaded is dropped from the required set, so only the rest is
                  // compiled from files. For example, required {A, B} with A available leaves only
                  // B to compile.
                  reqImports.removeAll(loaded);
                }
                // Compiles each missing import from its file, recursively. If any of them fails,
                // this MIB fails too without another attempt.
                if (!parseAddNewMIB(reqImports,task,destAddress))
                {
                    return false;
                }
                TWGRas.debug(4096L,"Retrying "+mibFileName+" retries="+retries);
                // The file is recorded before the recursive recompile, so a second unknown-imports
                // failure on it takes the else branch instead of looping.
                retries.add(mibFileName);
                sendNlsMessage("CP_Recompile", mibFileName);
                // The recompile reuses the same character array, so the file is not read again.
                return ParseAddNewMIB(mibFileName, newFile,task,destAddress);
             }
             else
             {
                TWGRas.error(4096L,"TWGMIBCompiler.ParseAddNewMIB() Multiple recursions stopped for:"+mibFileName);
                sendNlsMessage("CP_Failed", mibFileName);
                return false;
             }
          }
          sendNlsMessage("CP_1");
          // Parsing is finished at this point, all items have been loaded to the info classes.
          metadata = parser.getMetadata();
       }
       sendNlsMessage("CP_2");
       // Imports are resolved before anything is persisted, so the persisted items can refer to
       // imported definitions.
       metadata.resolveImports(this, snmpTask);
       
       sendNlsMessage("CP_3");
       // Items are persisted in two passes, first with true and then with false. Types and traps
       // follow, and traps are published only after that.
       metadata.makePersistent(true,this,snmpTask);
       metadata.makePersistent(false, this,snmpTask);
       metadata.makeTypesPersistent(this,snmpTask);
       metadata.makeTrapsPersistent(this,snmpTask);
       metadata.publishTraps();
       // The other loaded MIBs are persisted only after this MIB has completed every step above.
       TWGMIBRepository.makeLoadedMibsPersistent();
   
       sendNlsMessage("CP_Done", mibFileName);
       return true;
    }
    catch (TokenMgrError e )
    {
      // Only the error text is sent here; both handlers then fall through to the CP_Failed message
      // and return false.
      sendMessage(e.getMessage());
    }
    catch ( Exception e)
    {
      sendMessage(e.getMessage());
    }
    sendNlsMessage("CP_Failed", mibFileName);
    return false;
  }
  
  private void sendMessage(String message)
  {
      snmpTask.CompilerCallback(destination, message, false);
      snmpTask.writeToCompilerLog(message);
      if (TWGRas.isTraceSNMP)
          TWGRas.debugH(4096L,"TWGMIBCompiler.sendMessage: "+message);
   
  }
  
  private void sendNlsMessage(String message)
  {
      sendMessage(getNlsString(message));
  }
  
  private void sendNlsMessage(String message,String arg)
  {
      Object[] subs = new Object[1];
      
      subs[0] = arg;
      
      // The single argument fills the {0} placeholder in the localized pattern.
      sendMessage(MessageFormat.format(getNlsString(message), subs));
  }
  
  private boolean parseAddNewMIB(Set mibs,TWGSNMPTask task,String destAddress)
  {
    boolean rc = true;
    
    for (Iterator it=mibs.iterator();it.hasNext();)
    {
        // Translate the mib name to the filename
        String mibFileName = TWGMIBRepository.fullMibName((String)it.next());
        try
        {
            FileInputStream in = new FileInputStream(mibFileName);
            InputStreamReader inStreamReader = new InputStreamReader(in, "US-ASCII");
            int avail = in.available();
            
            char mibFile[] = new char[avail];
            
            inStreamReader.read(mibFile);
            // Because of the short-circuit, once one import fails the remaining files are still
            // opened and read but no longer compiled.
            rc = rc && ParseAddNewMIB(mibFileName, mibFile,task,destAddress);
            
            inStreamReader.close();
            in.close();
        }
        catch (FileNotFoundException exception)
        {
            sendNlsMessage("CP_ImportNotFound", mibFileName);
            rc = false;
        }
        catch (IOException exception)
        {
            sendNlsMessage("CP_ImportNotFound",mibFileName);
            rc = false;
        }
    }
    return rc;
  }
  
  /**
   * Forwards the compiler output to the snmp task and the compiler log.
   * @param message The compiler message.
   */
  public void parserOutput(String message)
  {
      // Output is dropped until ParseAddNewMIB has supplied a task.
      if (snmpTask != null)
      {
        snmpTask.CompilerCallback(destination, message, false);
        snmpTask.writeToCompilerLog(message);
      }
  }
  
  
  /**
   * Return the name of a MIB item type.
   * @param type The MIB item type.
   */
  
  private String getTWGMIBItemTypeString(int type)
  {
      String rstr="TWGMIBItem2.TYPE_UNKNOWN";
    
      if (type == TWGMIBItem.TYPE_SEQUENCE)
      {
          rstr="TYPE_SEQUENCE";
      }
      else if (type == TWGMIBItem.TYPE_SEQUENCEOF)
      {
          rstr="TYPE_SEQUENCEOF";
      }
      else if (type == TWGMIBItem.TYPE_COUNTER)
      {
          rstr="TYPE_COUNTER";
      }
      else if (type == TWGMIBItem.TYPE_GAUGE)
      {
          rstr="TYPE_GAUGE";
      }
      else if (type == TWGMIBItem.TYPE_INTEGER)
      {
          rstr="TYPE_INTEGER";
      }
      else if (type == TWGMIBItem.TYPE_IPADDRESS)
      {
          rstr="TYPE_IPADDRESS";
      }
      else if (type == TWGMIBItem.TYPE_NETWORKADDRESS)
      {
          rstr="TYPE_NETWORKADDRESS";
      }
      else if (type == TWGMIBItem.TYPE_OI)
      {
          rstr="TYPE_OI";
      }
      else if (type == TWGMIBItem.TYPE_OCTETSTRING)
      {
          rstr="TYPE_OCTETSTRING";
      }
      else if (type == TWGMIBItem.TYPE_OPAQUE)
      {
          rstr="TYPE_OPAQUE";
      }
      else if (type == TWGMIBItem.TYPE_TIMETICKS)
      {
          rstr="TYPE_TIMETICKS";
      }
      else if (type == TWGMIBItem.TYPE_BITSTRING)
      {
          rstr="TYPE_BITSTRING";
      }
      else if (type == TWGMIBItem.TYPE_COUNTER64)
      {
          rstr="TYPE_COUNTER64";
      }
      else if (type == 16)
      {
          rstr="TYPE_UNSIGNED32";
      }
      else if (type == 17)
      {
          rstr="TYPE_COUNTER32";
      }
      else if (type == 18)
      {
          rstr="TYPE_GAUGE32";
      }
      else if (type == 19)
      {
          rstr="TYPE_BITS";
      }
      
      return rstr;
      
  }
  
  private String getSNMPPDUTypeString(int type)
  {
      String rstr="SNMPPDU.SNMP_SYNTAX_EMPTY";
      
      if (type == 48)
      {
          rstr="SNMP_SYNTAX_SEQUENCE";
      }
      else if (type == 2)
      {
          rstr="SNMP_SYNTAX_INT";
      }
      else if (type == 3)
      {
          rstr="SNMP_SYNTAX_BITS";
      }
      else if (type == 4)
      {
          rstr="SNMP_SYNTAX_OCTETS";
      }
      else if (type == 5)
      {
          rstr="SNMP_SYNTAX_NULL";
      }
      else if (type == 6)
      {
          rstr="SNMP_SYNTAX_OID";
      }
      else if (type == 2)
      {
          rstr="SNMP_SYNTAX_INT32";
      }
      else if (type == 64)
      {
          rstr="SNMP_SYNTAX_IPADDR";
      }
      else if (type == 65)
      {
          rstr="SNMP_SYNTAX_CNTR32";
      }
      else if (type == 66)
      {
          rstr="SNMP_SYNTAX_GAUGE32";
      }
      else if (type == 67)
      {
          rstr="SNMP_SYNTAX_TIMETICKS";
      }
      else if (type == 68)
      {
          rstr="SNMP_SYNTAX_OPAQUE";
      }
      else if (type == 70)
      {
          rstr="SNMP_SYNTAX_CNTR64";
      }
      else if (type == 71)
      {
          rstr="SNMP_SYNTAX_UINT32";
      }
      else if (type == -128)
      {
          rstr="SNMP_SYNTAX_NOSUCHOBJECT";
      }
      else if (type == -127)
      {
          rstr="SNMP_SYNTAX_NOSUCHINSTANCE";
      }
      else if (type == -126)
      {
          rstr="SNMP_SYNTAX_ENDOFMIBVIEW";
      }
      
      return rstr;
      
  }
  
  /**
   * This method allows the compiler to make sanity comments during a compile. All communication between this classes
   * callback and snmp task is through the compiler. The compiler o/p is directed to the users subdirectory under mibdtp.log
   * @param message The message text from the compiler.
   * 
   */
  public void MessageCallback(String message,TWGSNMPTask snmpTask)
  {
      // Only this exact parser text is replaced by the localized MC_DUP message; every other
      // message is forwarded unchanged. The task passed in as a parameter is used, not the stored
      // field.
      if (message.equals("Duplicate MIB OID entry"))
      {
          message = getNlsString("MC_DUP");
      }
      snmpTask.CompilerCallback(destination,message,false);
      snmpTask.writeToCompilerLog(message);
  }
  
  /**
   * This method is the function returned to our snmp tasks so that we can be
   * sure all the old MIB walking style is supported. It is called at the end 
   * of the branchwalk process. Unfortunately we have come full circle the
   * enumeration is rebuilt locally by the task. Try to find a better way.
   * @param id The ID of the walk branch, so the snmp task knows what to attach to.
   * @param newStation True to create a base node with the given title above the branch.
   * @param title The title of the base node.
   * @param enumeration The nodes of the walk branch.
   * @param table Is this a table.
   */
  
  public SNMPMIBNode TranslateAndBuildTree(long id,boolean newStation,String title,Enumeration enumeration,boolean table)
  {
      SNMPMIBNode Base = null,Prev = null,First = null,Next = null;
      int reccount = 0;
      TWGMIBItem2 tmi = null;
      TWGMIBItem2 parenttmi = null;
      
      if (TWGRas.isTraceSNMP)
         TWGRas.entryExitH(4096L,"MIB Compiler Branch Translation");
      if (newStation)
         Base = new SNMPMIBNode(title,id);
      
      while (enumeration.hasMoreElements())
      { 
         try
         {
            Next = (SNMPMIBNode)enumeration.nextElement();
            
            if (reccount == 0)
            {
                int lastDot = Next.getOID().lastIndexOf('.');
                if (lastDot != -1)
                  parenttmi = TWGMIBRepository.find(Next.getOID().substring(0,lastDot));
            }

            translateOID(Next);
            
            if (First == null)
               First = Next;
            // With a base station, the first node becomes its child and later nodes are chained to
            // it as siblings.
            if (Base != null && Base.Child == null)
               Base.Child = Next;
            if (Prev != null)
               Prev.Sibling = Next;
            
            if (parenttmi != null && parenttmi.getType() == TWGMIBItem.TYPE_SEQUENCE)
               Next.Table = true;
            
            tmi = Next.GetMIBData();
            
            if (tmi != null)
            {
               if (tmi.getType() == TWGMIBItem.TYPE_SEQUENCE)
                  Next.Table = true; 
            
               // In table mode, a leaf under a parent that is not a SEQUENCE loses its expand
               // marker unless it is itself a SEQUENCE or SEQUENCE OF.
               if (table && parenttmi != null && parenttmi.getType() != TWGMIBItem.TYPE_SEQUENCE && tmi.getType() != TWGMIBItem.TYPE_SEQUENCEOF && tmi.getType() != TWGMIBItem.TYPE_SEQUENCE)
                  Next.HasChildren = false;
                   
               tmi.setTable(Next.Table);
               Next.AddMIBData(tmi);
            }
            else
            {
               if (table)
                  Next.HasChildren = false;
            }
            if (Next.HasChildren)
            {
               // Placeholder child shown until the branch is expanded
               Next.Child = new SNMPMIBNode(getNlsString("CP_Pending"),id);
               Next.Child.Type = -2;
               Next.Child.Table = table;
               Next.Type = -1;
            }
            else
               Next.Table = table;
            Prev = Next;
            reccount++;
         }
         catch (NoSuchElementException err)
         {
            break;
         }
      }
      // Without newStation the first node is returned, which is null for an empty enumeration.
      if (Base == null)
         return First;
      return Base;
  }
  
  public SNMPMIBNode translateAndBuildWalkedTree(long id, boolean newStation, String title,Enumeration treeEnum)
  {
      SNMPMIBNode startNode = null;
      SNMPMIBNode currentNode = null;
      SNMPMIBNode nextNode = null;
      int lastDot = 0;
      int secondLastDot = 0;
      TWGMIBItem2 ppMIBItem = null;
      TWGMIBItem2 parentMIBItem = null;
      
      if (TWGRas.isTraceSNMP)
         TWGRas.entryExitH(4096L,"MIB Compiler Walk Branch Translation");
      // walk the list to make sure we work out the stations attached to the start node.
      
      if (treeEnum.hasMoreElements())
      {
          startNode = (SNMPMIBNode) treeEnum.nextElement();
          translateOID(startNode);
          startNode.setExpanded(true);
          currentNode = startNode;
      }
      while (treeEnum.hasMoreElements())
      {
          nextNode = (SNMPMIBNode) treeEnum.nextElement();
          
          // The grandparent OID is looked up; if it is a SEQUENCE, this node is treated as a table
          // cell.
          lastDot = nextNode.getOID().lastIndexOf('.');
          if (lastDot != -1)
          {
              secondLastDot = nextNode.getOID().substring(0,lastDot).lastIndexOf('.');
              if (secondLastDot != -1)
              {
                  ppMIBItem = TWGMIBRepository.find(nextNode.getOID().substring(0,secondLastDot));
              }
          }
          
          translateOID(nextNode);
          nextNode.setExpanded(true);
          if (ppMIBItem != null && ppMIBItem.getType() == TWGMIBItem.TYPE_SEQUENCE)
          {
              nextNode.Table = true;
              nextNode.HasChildren = false;
              parentMIBItem = TWGMIBRepository.find(nextNode.getOID().substring(0,lastDot));
              if (parentMIBItem != null)
              {
                  // The cell is named after its column plus the instance suffix. For example, a
                  // column named "ifIndex" with a node OID of the column OID plus ".5" gives
                  // "ifIndex.5".
                  nextNode.setName(parentMIBItem.getName()+nextNode.getOID().substring(parentMIBItem.getOID().length()));
                  nextNode.AddMIBData(parentMIBItem);
              }
          }
          // All walked nodes hang as a sibling chain under the first node. An empty enumeration
          // returns null.
          currentNode.Sibling = nextNode;
          currentNode = currentNode.Sibling;
      }
          
      return startNode;
  }
  
  /**
   * Translate a node into it MIB Name and insert the MIB data for later use.
   * @param mibNode The node to translate.
   */
  private void translateOID(SNMPMIBNode mibNode)
  {
      TWGMIBItem2 mibItem = TWGMIBRepository.find(mibNode.OID);
      
      if (mibItem != null)
      {
          mibNode.Name = mibItem.getName();
          mibNode.AddMIBData(mibItem);
      }
      else
          mibNode.Name = mibNode.OID;
   }
   
   /**
    * Try to find the MIB item for a particular OID
    * @param OID The OID of the object to find.
    * @return The MIB item that describes the object.
    */
   public TWGMIBItem2 GetOIDInformation(String OID)
   {
      return TWGMIBRepository.find(OID);
   }
}
