/*
 * Drives an SNMP GETNEXT-style browse of one branch of a device's MIB and turns the replies into a
 * tree of SNMPMIBNode entries. A caller first sets up the branch with Browse (column-oriented
 * mode) or browseWalk (plain walk). It then alternates Load/BuildVBL to send the next request and
 * ParseVBLItem to absorb each reply, until Status becomes BROWSE_DONE. Replies accumulate in
 * IDList, which BuildTreeSetNames hands to TWGMIBCompiler and then clears. GetBrowseTree
 * serializes the resulting tree.
 */
package com.syrerio.twg.snmp;

import com.syrerio.snmp.data.OID;
import com.syrerio.twg.engine.TWGByteArrayOutputStream;
import com.syrerio.twg.libs.MultiLocaleBundle;
import com.syrerio.twg.libs.string.Strings;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.NoSuchElementException;
import java.util.Vector;

/**
 * Browse state lives in instance fields, so one instance can run only one browse at a time;
 * starting a new Browse or browseWalk resets that state.
 */
public class SNMPBrowse extends SNMPTableBase {
    
    /**
     * Status values: Load sets BROWSE_START, and the parse methods set BROWSE_DONE when the reply
     * leaves the branch, repeats or cannot be handled; BROWSE_SEND is not assigned in this class.
     */
    public static final int BROWSE_START=0;
    public static final int BROWSE_SEND=1;
    public static final int BROWSE_DONE=2;
    
    
    /**
     * Values of browseOperation, chosen by Browse (ALGORITHM) or browseWalk (WALK); they select
     * both the parse routine and the compiler method.
     */
    public static final int ALGORITHM = 0;
    public static final int WALK      = 1;
    
    /**
     * Starts as BROWSE_DONE so an instance that was never loaded reads as finished.
     */
    protected int Status=BROWSE_DONE;
    protected String LastName;
    protected String Branch;
    protected TWGMIB2Inv Owner;
    
    
    /**
     * Parsed nodes in reply order; the capacity starts at 50 and grows by 10, and
     * BuildTreeSetNames empties it.
     */
    private Vector IDList=new Vector(50,10);
    private SNMPMIBNode Tree;
    private Object TreeRoot;
    
    private int Level;
    private boolean NewStation;
    /**
     * Column identifier of the previous reply in ALGORITHM mode; a repeat means the walk is still
     * inside the same column.
     */
    private String LastLevel="";
    private boolean isTable;
    /**
     * When set, the column identifier is the whole OID tail after the branch rather than one
     * component.
     */
    private boolean special;
    /**
     * OID of the previous reply, used to stop when the agent does not return a strictly larger
     * OID.
     */
    private String previousName="";
    
    private int browseOperation;
    
    private static final String ADDRESSNLSCLASS = "com.syrerio.twg.snmp.TWGSNMPResources";
    
    /**
     * Returns null rather than throwing when the key is not in the shared resource bundle.
     */
    public String getNlsString( Locale locale, String ID ) {
        String name = null;
        try {
            MultiLocaleBundle mlb = MultiLocaleBundle.getSharedBundle( ADDRESSNLSCLASS );
            name = mlb.getString( locale, ID );
        } catch ( MissingResourceException exception ) {}
        return name;
    }
    
    public SNMPBrowse(TWGMIB2Inv Owner) {
        super(Owner);
        this.Owner=Owner;
    }
    
    /**
     * Each call builds a fresh request and clears Success, so it is called once per step of the
     * browse and relies on Browse or browseWalk having set Branch and LastName.
     */
    public SNMPPDU Load() {
        SNMPPDU Request=null;
        
        // The request is created with 161 and this object, so replies can come back to
        // ParseVBLItem.
        Request=new SNMPPDU(161,this);
        
        Success=false;
        
        Status=BROWSE_START;
        
        return  BuildVBL(Request);
    }
    
    
    /**
     * Only records state and sends nothing. LastName starts equal to Branch, so the first BuildVBL
     * asks for the branch itself.
     */
    protected void Browse(String Branch, Object TreeRoot,boolean NewStation,boolean isTable, boolean special) {
        browseOperation=ALGORITHM;
        this.LastName=null;
        // A null branch means the whole tree: Branch becomes "" and Level -1, and the dot count
        // below leaves Level at -1 because "" has no dots.
        if(Branch==null){
            this.Branch="";
            this.Level=-1;
        }
        else{
            this.Branch=Branch;
            this.Level=0;
        }
        this.previousName="";
        this.TreeRoot=TreeRoot;
        this.NewStation=NewStation;
        this.isTable=isTable;
        this.special=special;
        this.LastLevel="";
        this.LastName=this.Branch;
        
        
        // Level is increased once per dot; for example, "1.3.6.1.2.1.2" gives Level 6.
        char[] Temp = this.Branch.toCharArray();
        for (int i=0;i<this.Branch.length();i++) {
            if(Temp[i]=='.')
                this.Level++;
        }
        
    }
    
    /**
     * Same setup as Browse, but selects WALK and forces isTable and special off. LastLevel is not
     * reset here because WALK parsing never reads it.
     */
    protected void browseWalk(String Branch, Object TreeRoot,boolean NewStation) {
        browseOperation=WALK;
        this.LastName=null;
        if(Branch==null){
            this.Branch="";
            this.Level=-1;
        }
        else{
            this.Branch=Branch;
            this.Level=0;
        }
        this.previousName="";
        this.TreeRoot=TreeRoot;
        this.NewStation=NewStation;
        this.isTable=false;
        this.special=false;
        this.LastName=this.Branch;
        
        
        char[] Temp = this.Branch.toCharArray();
        for (int i=0;i<this.Branch.length();i++) {
            if(Temp[i]=='.')
                this.Level++;
        }
        
    }
    
    
    /**
     * Must run after the replies are parsed. It clears IDList afterwards, so a second call builds
     * from an empty list.
     */
    protected void BuildTreeSetNames() {
        
        TWGMIBCompiler Temp = new TWGMIBCompiler();
        
        if ( this.browseOperation == ALGORITHM )
            this.Tree = Temp.TranslateAndBuildTree(Owner.ID,NewStation,Owner.Title,IDList.elements(),isTable);
        else
            this.Tree = Temp.translateAndBuildWalkedTree(Owner.ID,NewStation,Owner.Title,IDList.elements());
        
        // Emptying and resizing the list readies it for the next browse on this instance.
        IDList.removeAllElements();
        IDList.ensureCapacity(50);
        Temp=null;
        
    }
    
    public int getOperation( ) {
        return this.browseOperation;
    }
    
    /**
     * Returns an empty array until BuildTreeSetNames has produced a tree; otherwise the tree
     * writes itself into the stream.
     */
    public byte [] GetBrowseTree() {
        TWGByteArrayOutputStream Reader = new TWGByteArrayOutputStream();
        
        if (Reader != null && Tree != null) {
            Tree.BuildBuffer(Reader);
            return Reader.toByteArray();
        }
        
        return new byte [0];
    }
    
    public Object GetBrowseRoot() {
        return TreeRoot;
    }
    
    /**
     * Adds exactly one varbind at index 0. For the root or branch "1" every request starts at
     * "1.3"; otherwise it resumes from LastName, which each parse step moves forward.
     */
    public SNMPPDU BuildVBL(SNMPPDU Request) {
        
        if (this.LastName==null) {
            if (this.Branch.equals("1") || this.Branch.equals("")) {
                Request.AddVblItem(0,"1.3");
            } else {
                Request.AddVblItem(0,this.Branch);
            }
        } else {
            if (this.Branch.equals("1") || this.Branch.equals("")) {
                Request.AddVblItem(0,"1.3");
            } else {
                Request.AddVblItem(0,this.LastName);
            }
        }
        
        return  Request;
    }
    
    
    public void Dump() {  }
    
    public void DumpDB() { }
    
    /**
     * Dispatches on the mode chosen by the last Browse or browseWalk call.
     */
    public void ParseVBLItem(SNMPPDU responsePDU,int VBLno) {
        
        if( this.browseOperation == ALGORITHM )
            this.parseVBLItemAlgorithm(responsePDU,VBLno);
        else
            this.parseVBLItemWalk(responsePDU,VBLno);
        
    }
    
    /**
     * Adds one node per new column and uses repeated replies inside a column only to mark that
     * column as having children and jump past it.
     */
    private void parseVBLItemAlgorithm(SNMPPDU responsePDU,int VBLno) {
        
        String name=null;
        String value=null;
        String oname=null;
        
        
        name=responsePDU.GetVblItemName(VBLno);
        oname=name;
        
        
        // Stops once the agent returns an OID outside the branch, e.g. "1.3.6.1.2.1.3.1" while
        // browsing "1.3.6.1.2.1.2"; this check is skipped for the root.
        if (!name.startsWith(this.Branch+".") && !this.Branch.equals("")) {
            this.Status=BROWSE_DONE;
            return;
        }
        
        // Stops when the OID does not increase, so an agent that repeats or goes backwards cannot
        // loop the browse; the root and branch "1" skip this check.
        if (((new OID(previousName)).compareTo(new OID(oname)) >= 0)
        && (!this.Branch.equals(""))
        && !(this.Branch.equals("1")) ) {
            this.Status=BROWSE_DONE;
            return;
        }
        
        previousName=oname;
        
        
        
        // Determine the level of the oid
        
        String last=null;
        String swap=name;
        SNMPMIBNode pt=null;
        int start=0;
        String currentID="";
        
        int cnt=0;
        
        // Cuts name to its first Level+2 components and takes component Level+2 as the column.
        // With Branch "1.3.6.1.2.1.2.2.1" (Level 8) and reply "1.3.6.1.2.1.2.2.1.1.5", name
        // becomes "1.3.6.1.2.1.2.2.1.1" and currentID "1". With Level -1, reply "1.3.6..." gives
        // name "1" and currentID "1".
        char Temp[]=name.toCharArray();
        for(int i=0; i<Temp.length; i++) {
            if (Temp[i]=='.') {
                cnt++;
                if (cnt==(this.Level+1))
                    start=i+1;
                if(cnt==(this.Level+2)) {
                    last=name.substring(0,i);
                    name=last;
                    // see if the entire oid is this column
                    if (special) {
                        // For reply "…2.2.1.1.5", special makes currentID "1.5" rather than "1".
                        currentID=swap.substring(start);
                    }
                    else {
                        currentID=name.substring(start,i);
                        
                    }
                    
                    
                    break;
                }
            }
        }
        
        // A new column is remembered and recorded below; the same column again takes the skip path
        // instead.
        if (LastLevel.equals("") || !LastLevel.equals(currentID)) {
            LastLevel=currentID;
        }
        else {
            // With an empty IDList, lastElement throws; the browse is then marked done, but the
            // reply still falls through and is recorded.
            try {
                pt=(SNMPMIBNode)IDList.lastElement();
                
                pt.HasChildren=true;
                // Appending 4294967295, the largest 32-bit sub-identifier, makes the next request
                // jump past every instance under this node.
                last=pt.OID.concat(".4294967295");
                // If the jump target was already requested, a further jump cannot make progress,
                // so the browse ends.
                if (!isTable && LastName!=null && LastName.equals(last))
                    this.Status=BROWSE_DONE;
                else if (isTable && LastName.startsWith(pt.OID)) {
                    LastName=pt.OID;
                    String tmpstr=null;
                    if (name.length()>pt.OID.length()+1) {
                        tmpstr=name.substring(pt.OID.length()+1);
                        LastName=LastName+"."+tmpstr.substring(0,tmpstr.indexOf('.'));
                    }
                    else {
                        LastName=swap;
                    }
                }
                else {
                    LastName=last;
                }
                
                return;
            }
            catch(NoSuchElementException e) {
                this.Status=BROWSE_DONE;
            }
        }
        
        
        int VBLtype =responsePDU.GetVblItemType(VBLno);
        
        
        
        switch (VBLtype){
            case 2:
                value=String.valueOf(responsePDU.GetVblInt(VBLno));
                break;
                
            // When the bytes contain non-ASCII data this case falls through and the value is shown
            // as hex, like codes 3 and 68.
            case 4:
                byte [] buff=responsePDU.GetVblOctet(VBLno);
                boolean check = Strings.hasOnlyAsciiKeys(new String(buff),true);
                if (check) {
                    value=responsePDU.GetVblString(VBLno);
                    break;
                }
                
            case 3:
            case 68:
                value=new String();
                byte [] bitsBuff=responsePDU.GetVblOctet(VBLno);
                // Each byte becomes unpadded lowercase hex plus a space; for example, bytes -1 and
                // 10 give "ff a ".
                for(int i=0; i<bitsBuff.length; i++) {
                    value+=java.lang.Integer.toHexString(new Integer(bitsBuff[i]).intValue()&0xff)+" ";
                }
                
                break;
                
            case 6:
                value=responsePDU.GetVblOID(VBLno);
                break;
                
            case 64:
                value=responsePDU.GetVblString(VBLno);
                break;
                
            case 65:
            case 66:
            case 67:
            case 71:
                long tempVal = responsePDU.GetVblInt64(VBLno);
                value=String.valueOf(tempVal);
                break;
                
            case 70:
                value=responsePDU.GetVblString(VBLno);
                break;
                
            // An unknown type code ends the browse, but the reply is still recorded below with a
            // null value.
            default:  // non matching type
                this.Status=BROWSE_DONE;
                break;
        }
        // For a reply that was not shortened and not in table mode, the node is labelled with the
        // branch itself.
        String temp=name;
        if (name.equals(oname) && !isTable)
            temp=Branch;
        
        pt=new SNMPMIBNode(oname,temp,value, VBLtype , Owner.ID);
        // In table mode every recorded node is marked as having children.
        if (isTable)
            pt.HasChildren=true;
        IDList.addElement(pt);
        // The next request continues right after this reply.
        LastName=oname;
        
    }
    
    
    /**
     * Records every instance returned and inserts any missing intermediate levels between the
     * branch and the instance, so the compiler gets a connected tree.
     */
    private void parseVBLItemWalk(SNMPPDU responsePDU,int VBLno) {
        
        String name=null;
        String value=null;
        String oname=null;
        
        // Get the name, oid, type, & value of the response
        
        name=responsePDU.GetVblItemName(VBLno);
        oname=name;
        
        if (!name.startsWith(this.Branch+".") && !this.Branch.equals("")) {
            this.Status=BROWSE_DONE;
            return;
        }
        
        // Same guards as in ALGORITHM mode: stop on leaving the branch or on an OID that does not
        // increase.
        if (((new OID(previousName)).compareTo(new OID(oname)) >= 0)
        && (!this.Branch.equals(""))
        && !(this.Branch.equals("1")) ) {
            this.Status=BROWSE_DONE;
            return;
        }
        
        previousName=oname;
        
        // Get the ASN.1 type and value
        
        int VBLtype =responsePDU.GetVblItemType(VBLno);
        
        // These codes give an empty value; the reply is then skipped further down and only
        // advances LastName.
        switch (VBLtype){
            case -128:
            case -127:
            case 5:
            case 65535:
                value=new String("");
                break;
                
            case 2:
                value=String.valueOf(responsePDU.GetVblInt(VBLno));
                break;
                
            // Non-ASCII bytes fall through to the hex rendering, as in ALGORITHM mode.
            case 4:
                byte [] buff=responsePDU.GetVblOctet(VBLno);
                boolean check = Strings.hasOnlyAsciiKeys(new String(buff),true);
                if ( check ) {
                    value=responsePDU.GetVblString(VBLno);
                    break;
                }
                
            case 3:
            case 68:
                value=new String();
                byte [] bitsBuff=responsePDU.GetVblOctet(VBLno);
                for( int i=0; i<bitsBuff.length; i++ ) {
                    value+=java.lang.Integer.toHexString(new Integer(bitsBuff[i]).intValue()&0xff)+" ";
                }
                
                break;
                
            case 6:
                value=responsePDU.GetVblOID(VBLno);
                break;
                
            case 64:
                value=responsePDU.GetVblString(VBLno);
                break;
                
            case 65:
            case 66:
            case 67:
            case 71:
                long tempVal = responsePDU.GetVblInt64(VBLno);
                value=String.valueOf(tempVal);
                break;
                
            case 70:
                value=responsePDU.GetVblString(VBLno);
                break;
                
            default:  // non matching type
                this.Status=BROWSE_DONE;
                break;
                
        }//switch
        
        
        // Now we have the data.  We need to use that data to create another entry to list
        
        // Drop the .0 from the oid if that is our walk
        
        String trimmedOID = oname;
        // A scalar instance such as "1.3.6.1.2.1.1.1.0" is stored as "1.3.6.1.2.1.1.1".
        if ( oname.endsWith(".0") )
            trimmedOID = oname.substring(0,oname.length() - 2);
        
        // The previous entry's parent OID decides below whether intermediate nodes may be needed.
        SNMPMIBNode lastEntry=null;
        if ( IDList.size() > 0 )
            lastEntry=(SNMPMIBNode)IDList.lastElement();
        
        // Find out if this is an exception type and we can't use this instance; get outa here
        
        if(    VBLtype==65535
            || VBLtype==5
            || VBLtype==-128
            || VBLtype==-127
            ) {
            // Replies with the empty-value codes add no node and only move the next request past
            // them.
            LastName=oname;
            return;
        }
        
        
        // The first question... do we need to drop a parent before we add the child?
        
        if (
        
                // if I have no parent
                
            lastEntry == null
        
                // or my parent is not my childs parent
                
            || !lastEntry.getOID().substring(0,lastEntry.getOID().lastIndexOf('.')).equals(trimmedOID.substring(0,trimmedOID.lastIndexOf('.')))
        ) {
            // put this entry in now
            
            // okay, now we have to find the root number that the new node was put under
            // we have to find the dot count of the real branch point.  Remeber that a branch maybe spruned
            // because it does not support the MIB object
            
            int newBranchLevel = dotCount(this.Branch + ".");
            
            // find the level that this new entry goes in
            
            int currentNodeLevel = dotCount(trimmedOID);
            
            // We may have to move the level deeper because intermediate levels may have been missing
            // These may have had no instances so they didn't get returned
            
            SNMPMIBNode gen=null;
            // Levels run from one below the branch up to the instance's parent. For Branch
            // "1.3.6.1.2.1.1" (newBranchLevel 7) and trimmed OID "1.3.6.1.2.1.1.9.1.2.1" (10
            // dots), it adds "1.3.6.1.2.1.1.9", "…9.1" and "…9.1.2".
            if ( currentNodeLevel > newBranchLevel ) {
                
                for ( int i = 0;i < currentNodeLevel - newBranchLevel; i ++) {
                    // what is the new branch level?
                    
                    int newBranchNodeLevel = newBranchLevel + i + 1;
                    
                    // build the oid text to the proper root number
                    
                    int dotCount = 0;
                    int position=0;
                    // Stops at the dot numbered newBranchNodeLevel, so the substring ends just
                    // before it.
                    for( position = 0; position < trimmedOID.length(); position++)
                        if ( trimmedOID.charAt(position) == '.' )
                            if ( ++dotCount == newBranchNodeLevel )
                                break;
                    
                    String newID = trimmedOID.substring(0,position);
                    
                    // create a new node and then
                    // make sure this is an unique entry by checking it doesn't already exist
                    
                    gen = new SNMPMIBNode(oname,newID,null,-1,Owner.ID);
                    
                    // A linear scan over IDList keeps an intermediate OID from being added twice
                    // when siblings share it; placeholders carry a null value and type -1.
                    boolean addIt = true;
                    for ( int search = 0; search < IDList.size();search++) {
                        SNMPMIBNode node = (SNMPMIBNode)IDList.elementAt(search);
                        if (newID.equals(node.getOID())) {
                            addIt = false;
                            break;
                        }
                    }
                    // add the node
                    if (addIt)
                        IDList.addElement(gen);
                    
                }// for
            }
            
        }// if level
        
        // now add the real entry
        
        SNMPMIBNode retval = new SNMPMIBNode(oname,trimmedOID,value,VBLtype,Owner.ID);
        // The instance node is always added last, after its intermediate nodes.
        IDList.addElement(retval);
        
        LastName=oname;
    }
    
    /**
     * Counts dots in the OID, i.e. components minus one for a non-empty dotted OID.
     */
    private int dotCount(String oid) {
        int dotCount=0;
        for (int search=0;search < oid.length();search++) if (oid.charAt(search) == '.' ) dotCount++;
        return dotCount;
    }
    
}
