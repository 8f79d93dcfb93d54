/*
 * Holds an inventory tree/list node's object id, leaf flag, token name and change-monitor bits on
 * top of a labelled, icon-bearing view object. Each public constructor hands its label and icons
 * to the superclass and then sets the id, leaf flag and token, while the monitor bits only
 * accumulate.
 */
package com.syrerio.twg.inventory;

import com.syrerio.twg.guilibs.UFTreeListViewObject;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import javax.swing.ImageIcon;

/**
 * 
 * Tree/list view object for inventory data, carrying an object id,
 * a token name and change-monitor flags.
 * 
 */
public class TWGInvObject extends UFTreeListViewObject implements Serializable
{
	/**
	 * Defaults to a leaf, and only the public constructors can change it, since there is no
	 * setter.
	 */
	private boolean isLeaf = true;
	private String tokenName = null;
	private long ivObjectID = 0;   
	private long monitortype = 0;  
	
    // Change status types
    
    public static final long MONITOR_NONE = 0x000;
    /**
     * Each flag sits in its own hex digit, so flags combine with OR; for example, MONITOR_CHANGED
     * | MONITOR_ADDED gives 0x011.
     */
    public static final long MONITOR_CHANGED = 0x001;
    public static final long MONITOR_ADDED = 0x010;
    public static final long MONITOR_REMOVED = 0x100;
    
     // utilized by extensions

   protected TWGInvObject() 
   {  	      
   }

   public TWGInvObject(long oid, boolean leaf, String token, String label, ImageIcon image) 
   {
     super(label, image);
     setObjectID(oid);
     isLeaf = leaf;
     tokenName = token;

   }
   
   public TWGInvObject(long oid, boolean leaf, String token, String label, ImageIcon image, ImageIcon imageLarge)
   {
     super(label,image, imageLarge);
     setObjectID(oid);
     isLeaf = leaf;
     tokenName = token;

   }
   public TWGInvObject(long oid, boolean leaf, String token, String label, ImageIcon image, ImageIcon imageLarge, ImageIcon imageExpanded, ImageIcon imageExpandedLarge) 
   {
     super(label, image, imageLarge, imageExpanded, imageExpandedLarge);
     setObjectID(oid);
     isLeaf = leaf;
     tokenName = token;

   }
	public boolean isLeaf() {
	  return isLeaf;
	}
   
	public void setTokenName(String name) {
		tokenName = name;
	}
	public String getTokenName() {
		return tokenName;
	}
  
    public void setObjectID(long oid) {
        ivObjectID = oid;
    }   
    public long getObjectID() {
         return ivObjectID;
    }
    
    /**
     * This routine adds the given change status flags
     * 
     */ 
    public void setMonitorFlag(long monflags)    
    {
        // OR only adds bits, so flags can never be cleared here; 0x001 followed by 0x100 yields
        // 0x101, and passing MONITOR_NONE changes nothing.
        monitortype |= monflags; 

    }
    
    public long getMonitorFlag()
    {
        return monitortype;
    } 

  private void writeObject(ObjectOutputStream s)
      throws IOException {        
      // Writes this class's fields with no extra data, and readObject mirrors it so both sides
      // read the same stream layout.
      s.defaultWriteObject();
  }

    /**
     *  This is the default implementation of readObject.
     */
  private void readObject(ObjectInputStream s)
      throws IOException, ClassNotFoundException {
      s.defaultReadObject();
  }
}
