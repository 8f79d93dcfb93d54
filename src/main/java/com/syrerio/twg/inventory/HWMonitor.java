/*
 * Serializable record describing a monitor: a name, task id, enabled flag, type code, an object id
 * held as a Long, a filter id and a toid. writeObject and readObject replace default serialization
 * with seven writeObject/readObject calls in one fixed order, so any field change must be made in
 * both. toString builds a multi-line summary and, when an object id is set, looks that object up
 * to print its class name.
 */
package com.syrerio.twg.inventory;

import com.syrerio.twg.engine.TWGObject;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class HWMonitor implements Serializable  {


	public static final int ISFOID = 1; // specifies the oid points to a FO
	public static final int ISMOID = 2; //specifies the oid points to an MO

	String name    = null;
	String taskid  = null;
	boolean enabled     = false;
	int type;
	Long mlvs   = null;
	String filterid = null;
	/**
	 * The no-arg constructor leaves toid at -1, type at 0, enabled false and all references null.
	 */
	long toid = -1;



	public HWMonitor(){
	type = 0;
	}

	public HWMonitor(String name,
		             String taskid, 
		             boolean enabled,
		             int type,
		             Long mlvs,
		             String filterid,
		             long toid){

		this.name=name;
		this.taskid=taskid;
		this.enabled=enabled;
		this.type=type;
		this.mlvs=mlvs;
		this.filterid=filterid;
		this.toid=toid;

	}
	
	public String getFilterID(){return filterid;}



	public void setName(String _nme){name=_nme;}
	public String getName(){return name;}

	public String getTaskID(){return taskid;}

	public long getToid(){
	return toid;
	}



	public void setToid(long _toid){
	toid=_toid;
	}



	public void setEnabled(boolean _enable){
	enabled=_enable;
	}
	public boolean getEnabled(){return enabled;}

	public void setType(int _type){type=_type;}
	public int getType(){return type;}

	/**
	 * setOid/getOid read and write the mlvs field.
	 */
	public void setOid(Long lvs){mlvs=lvs;}
	public Long getOid(){return mlvs;}

	/**
	 * Fields go out in the order name, enabled, type, mlvs, taskid, filterid, toid. The primitives
	 * are boxed because writeObject takes objects.
	 */
	private void writeObject(ObjectOutputStream out) throws IOException { 

		out.writeObject(name); 
		out.writeObject(new Boolean(enabled)); 
		out.writeObject(new Integer(type));
		out.writeObject(mlvs);
		
		out.writeObject(taskid);
		out.writeObject(filterid);
		out.writeObject(new Long(toid));


}         

	/**
	 * Reads must follow the exact order writeObject used; a swap would hand a field the wrong
	 * object and fail its cast.
	 */
	private void readObject(ObjectInputStream in)  throws IOException, ClassNotFoundException{ 

			name = (String) in.readObject(); 
			enabled = ((Boolean) in.readObject()).booleanValue(); 
			type=((Integer)in.readObject()).intValue();


			mlvs = (Long) in.readObject();
			taskid = (String) in.readObject();
			filterid =(String) in.readObject();
			// The Long is auto-unboxed into the primitive field; writeObject always writes a
			// non-null Long here.
			toid = (Long) in.readObject();
	
}   

	/**
	 * The summary labels filterid as "groupid". A "Moid" line appears only when mlvs is non-null
	 * and TWGObject.FindObject returns an object; it shows that object's class name.
	 */
	public String toString(){


	String out;

    out = "HMMonitor: "+name;
    out +="\n";
    out+="Type: "+type;
    out +="\n";
    out+="enabled: "+enabled;
    out +="\n";
    out+="Oid: "+getOid();
    out +="\n";
    out+="taskid: "+taskid;
    out +="\n";
    out+="groupid: "+filterid;
    out +="\n";
    out+="TOid: "+toid;
    out +="\n";

    if(mlvs!=null){
      TWGObject twgo = TWGObject.FindObject(mlvs);
      if(twgo!=null){
        String tmpname = twgo.getClass().getName();
        out+="Moid: "+tmpname;
        out +="\n";
      }

  }
    return out;

}

}
