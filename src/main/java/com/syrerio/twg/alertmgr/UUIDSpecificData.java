package com.syrerio.twg.alertmgr;

import com.syrerio.twg.log.TWGRas;

import java.util.Enumeration;
import java.util.Iterator;
import java.util.Vector;

/**
 * Holds recent trap entries for one UUID so repeated traps can be recognised as duplicates.
 */
class UUIDSpecificData {

	
	Vector seqVector=null;			// store vector for specific UUID

	public UUIDSpecificData(){
	    seqVector= new Vector();		// create vector which will hold seq data
	}
	
	// add sequence specific data
	public void add(int inseqnumber,String intrapoid, long intimeinmilliseconds){

	    SeqSpecificData ssd = new SeqSpecificData(inseqnumber,intrapoid,intimeinmilliseconds);	// create seqdata object
	    seqVector.add(ssd);				//add seqData object in Seq Vector
	    
	}
	
	public boolean isDuplicate(int inseqnumber,String intrapoid, long intimeinmilliseconds){

	    TWGRas.debug(128L,"DUPLICATECHECK 3 " + inseqnumber + " " + intrapoid + " " + intimeinmilliseconds);
	    Enumeration e = seqVector.elements();
	    while (e.hasMoreElements()){
		SeqSpecificData ssd = (SeqSpecificData)e.nextElement();
		// within 1 minute
		if(intimeinmilliseconds - ssd.getTimeinmilliseconds() < 60000 ){
		    // A duplicate needs both the same sequence number and the same trap OID; a null
		    // intrapoid throws here.
		    if (inseqnumber == ssd.getSequenceNumber() && intrapoid.equals(ssd.getTrapOID())){
			TWGPETTrapDuplicateManager.writeDebug("Duplicate found... " + ssd.toString());
			return true;	// duplicate found
		    }
		}
	    }
	    TWGPETTrapDuplicateManager.writeDebug("Duplicate not found...");
	    return false;
	}
	
	// cleanup elements which are older than 5 minutes
	public void cleanup(long currenttimeinmillis){

	    // The iterator's remove is used so entries can be deleted while walking the Vector.
	    Iterator it = seqVector.iterator();
	    while (it.hasNext()){
		SeqSpecificData ssd = (SeqSpecificData)it.next();
		//is it older than 5 minutes?
		if (currenttimeinmillis - ssd.getTimeinmilliseconds() > 300000){
		    it.remove();		// remove the object from vector
		    TWGPETTrapDuplicateManager.writeDebug(ssd.toString());
		}
	    }
	}
	
	class SeqSpecificData{
	    
	    int seqNumber =0;					// stores the sequence number of trap
	    String trapOID = null;			// stores the trap oid
	    long timeinmilliseconds=0;	// stores time in milliseconds of trap
	    
	    // Constructor to initialise values
	    public SeqSpecificData(int inseqNumber,String intrapOID,long intimeinmilliseconds){
			trapOID = intrapOID;
			seqNumber = inseqNumber;
			timeinmilliseconds = intimeinmilliseconds;
	    }
	    
	    // method to return trap oid
	    public String getTrapOID(){
	    	return trapOID;
	    }
	    
	    // method to return sequence Number
	    public int getSequenceNumber(){
	    	return seqNumber;
	    }
	    
	    // method to return time in milliseconds
	    public long getTimeinmilliseconds(){
	    	return timeinmilliseconds;
	    }
	    
		public String toString(){

			return "Sequence Number : " + seqNumber + " TrapOID : " + trapOID + " TrapDateTime : " + 
			(timeinmilliseconds);
		}
	}		
}
