package com.syrerio.twg.alertmgr;

import com.syrerio.twg.libs.IntelByteBuffer;

import java.util.Vector;

/**
 * Tree of EventTypeNode roots matched by qualifier name; deeper levels are handled by each node,
 * with the first element of the path arrays consumed here.
 */
public class EventTypeTree implements Cloneable
{
      public EventTypeTree()
      { 
         nodes = new Vector();
      }

   public Object clone()
   {
      try
      { 
         // The shallow clone shares the nodes Vector, so it is replaced below, empty tree or not.
         EventTypeTree tree = (EventTypeTree) super.clone();
         
         // Deep clone the vector
         //
         tree.nodes = new Vector();
         if(nodes.size() > 0)
         {
            for(int i=0; i<nodes.size(); i++)
            {
               tree.nodes.addElement(((EventTypeNode)nodes.elementAt(i)).clone());
            }
         }

         return tree;
      }
      catch(CloneNotSupportedException e)
      {
         return null;
      }
   }

      /**
       * Both arrays must have at least one element; labels[0] only names a newly created root.
       * Returns true if a root was created or the child insert reported an addition.
       */
      public boolean addToTree(String labels[],String typeQualifiers[])
      {
   boolean added = false;
         boolean found = false;
   String qualifier = typeQualifiers[0];
   EventTypeNode etn=null;

         if (!nodes.isEmpty()) {
            int numNodes = getNumNodes();
            for (int j = 0; j < numNodes && !found; j++) {
               etn = (EventTypeNode)nodes.elementAt(j);
               if (etn.getName().equals(qualifier))
                  found = true;
            }
         }
   if(!found){
   	 etn = new EventTypeNode(labels[0],qualifier);
      nodes.addElement(etn);
   added = true;
   }

   
   // The first element is dropped from each array for the next level; when either result is null
   // the path ended at the root.
   String labelArray[] = StringTree.enMinusOneNames(labels);
   String typeQualifierArray[] = StringTree.enMinusOneNames(typeQualifiers);
   if(labelArray != null && typeQualifierArray != null)
   added = etn.addNode(labelArray,typeQualifierArray);
   
   return added;
   
      }


      /**
       * A null path lists the root names; otherwise the first element picks the root and the rest
       * is passed down. Returns null when no root matches.
       */
      public String[] getChildren(String branches[])
      {
   if(branches == null){
      int numNodes = getNumNodes();
      String children[] = new String[numNodes];
      for(int k = 0; k < numNodes; k++){
                  EventTypeNode etn = (EventTypeNode)nodes.elementAt(k);
                  children[k] = etn.getName();
      }
      
      return children;
   }
         boolean found = false;
   String branch = branches[0];

         if (!nodes.isEmpty()) {
            int numNodes = getNumNodes();
            for (int l = 0; l < numNodes && !found; l++) {
               EventTypeNode etn = (EventTypeNode)nodes.elementAt(l);
               if (etn.getName().equals(branch)) {
                  found = true;
                  return etn.getChildren(StringTree.enMinusOneNames(branches));
               }
            }
         }
   System.out.println("Root not found");
   return null;
      }

      /**
       * Same walk as getChildren, but returns the label and name pairs instead of bare names.
       */
      public NamePair[] getChildPairs(String branches[])
      {
   if(branches == null){
      int numNodes = getNumNodes();
      NamePair children[] = new NamePair[numNodes];
      for(int k = 0; k < numNodes; k++){
                  EventTypeNode etn = (EventTypeNode)nodes.elementAt(k);
                  children[k] = etn.getNamePair();
      }
      
      return children;
   }
         boolean found = false;
   String branch = branches[0];

         if (!nodes.isEmpty()) {
            int numNodes = getNumNodes();
            for (int l = 0; l < numNodes && !found; l++) {
               EventTypeNode etn = (EventTypeNode)nodes.elementAt(l);
               if (etn.getName().equals(branch)) {
                  found = true;
                  return etn.getChildPairs(StringTree.enMinusOneNames(branches));
               }
            }
         }
   return null;
      }

      /**
       * A null path returns the live nodes Vector itself, not a copy, so callers that modify it
       * change the tree.
       */
      public Vector getEventTypeChildren(String branches[])
      {
		if (branches == null)
            return nodes;
		
		boolean found = false;
		String branch = branches[0];
		if (!nodes.isEmpty())
		{
	      int numNodes = getNumNodes();
			for (int j = 0; j < numNodes && !found; j ++)
			{
				EventTypeNode etn = (EventTypeNode)nodes.elementAt(j);
				if (etn.getName().equals(branch))
				{
			      found = true;
					return etn.getEventTypeChildren(StringTree.enMinusOneNames(branches));
				}
			}
		}
		return null;
      }

      public void print()
      {
         int numNodes = getNumNodes();
         for(int j = 0; j < numNodes; j++){
            EventTypeNode etn = (EventTypeNode)nodes.elementAt(j);
            System.out.println(etn.getNamePair().getLabel() + "(" + etn.getName() + ")");
            if(etn.getNumNodes() > 0)
               etn.print();
         }
      }


      /**
       * Prints leaves only; inner nodes pass their own name down so the node can build the full
       * path.
       */
      public void enumerate()
      {
         int numNodes = getNumNodes();
         for(int j = 0; j < numNodes; j++){
                 EventTypeNode etn = (EventTypeNode)nodes.elementAt(j);
            if(etn.getNumNodes() == 0){
               System.out.println(etn.getName());
            } else 
            {
               etn.enumerate(etn.getName());
         }
            }
      }

      public int getNumNodes()
      {
   return nodes.size();
      }




   /* Returns the equivalent IntelByteBuffer of this tree.
   */

      public IntelByteBuffer toIntelByteBuffer() 
      {
   IntelByteBuffer buf=null;
         int overallLen;

   // The size is computed first so the buffer is allocated exactly once at its final length.
   overallLen = this.sizeOfEventTypeTree();

   buf = new IntelByteBuffer(overallLen);

   /*Now write out as an IntelByteBuffer*/
   this.writeIntelByteBuffer(buf);

   return buf;

      }



      /**
       * Layout is a 16-byte header of four LONGs (overall length, header length, node count,
       * offset to the first node) followed by the nodes back to back. Returns the total bytes
       * written.
       */
      public int writeIntelByteBuffer(IntelByteBuffer buf) 
      {
	 //save off the relative starting position of this object (just in case
	 //multiple objects have been added to this byte buffer).
	 int relativeStart = buf.GetStart() + buf.GetOffset();
	 
	 //In following, the active "window" is adjusted to start at the beginning of this object and
	 //the "offset" is then the relative offset within this object (not absolute)
	 buf.SetStart(relativeStart);
	 buf.SetOffset(0);
	
         int overall_len = sizeOfEventTypeTree();
	 // The first node starts right after the header, for example at offset 16, and each node's
	 // size moves the next one along.
	 int appendOff = sizeOfHdr();

         buf.WriteLONG(overall_len);
	 buf.WriteLONG(sizeOfHdr());

	 if ( nodes != null )
	 {
	    int numNodes = getNumNodes();
	    buf.WriteLONG(numNodes);
	    if ( numNodes > 0 )
	    {
	       buf.WriteLONG(appendOff);
	       for ( int i = 0; i < numNodes; i ++)
	       {
	    	   // reposition the buffer at the start of each node
	 		   buf.SetStart(relativeStart + appendOff);
	 		   buf.SetOffset(0);
	          // Each node is written at offset 0 of its own window, and its return value gives its
	          // length for the next node's position.
	          appendOff += ((EventTypeNode)nodes.elementAt(i)).writeIntelByteBuffer(buf);
	       }
	    }
	    else
	    	buf.WriteLONG(0);
	 }
	 else
	 {
	    buf.WriteLONG(0);
	    buf.WriteLONG(0);
	 }
	
	 //now reset the buffer offset and starting position (in case the same buffer is used for
	 //other objects to be written)
	 buf.SetStart(relativeStart);
	 // The offset is left just past this tree so a following object can be appended to the same
	 // buffer.
	 buf.SetOffset(sizeOfEventTypeTree());
	 return sizeOfEventTypeTree();
      }


   //constructor to create an EventTypeTree from an IntelByteBuffer
   /* We assume that the current offset into the ByteBuffer is the start of this
      /* EventTypeTree.
      /*
   */
   public EventTypeTree (IntelByteBuffer buf) {

   //save off the relative starting position of this object (just in case
   //multiple objects have been added to this byte buffer).
   int relativeStart = buf.GetStart() + buf.GetOffset();

   //In following, the active "window" is adjusted to start at the beginning of this
   //object and the "offset" is then the relative offset within this object 
   //(not absolute)
   buf.SetStart(relativeStart);
   buf.SetOffset(0);
   // Overall length and header length are read only to skip past them; the node offset stored in
   // the header is what locates the nodes.
   buf.ReadLONG();
   buf.ReadLONG();
   int numNodes = buf.ReadLONG();
   int offNodes = buf.ReadLONG();
   // Every node takes more than one byte, so a count larger than the buffer length can only come
   // from corrupt data.
   if ( numNodes > buf.GetBuffer().length )
   {
      throw new IllegalArgumentException("Invalid node count: " + numNodes);
   }

   nodes = new Vector ();
   if ( numNodes > 0 )
   {
      for ( int i = 0; i < numNodes; i ++)
      {
		// reposition the buffer at the start of each node
		  buf.SetStart(relativeStart + offNodes);
		  buf.SetOffset(0);
		  EventTypeNode etn = new EventTypeNode(buf);
    	  nodes.addElement( etn );
		  // Node lengths are recomputed from the parsed nodes, not read from the stream, so they
		  // must match what writeIntelByteBuffer produced.
		  offNodes += etn.sizeOfEventTypeNode();
      }
   }

   //now reset the buffer offset and starting position (in case the same buffer is used for
   //other objects to be written)
   buf.SetStart(relativeStart);
   buf.SetOffset(sizeOfEventTypeTree());

   }


   /*+
      * Returns the size of the header.
   */
   public static int sizeOfHdr()
   {
   // Four 4-byte LONG fields.
   return(16);
   }


   /*+
      * Returns the size of this EventTypeTree including its nodes.
   */
   public int sizeOfEventTypeTree()
   {
   // For example, two nodes of 40 and 24 bytes give 16 + 40 + 24 = 80.
   int size = 0; 
   size += this.sizeOfHdr();

   if ( nodes != null )
   {
   int numNodes = getNumNodes();
   if ( numNodes > 0 )
      {
      for ( int i = 0; i < numNodes; i ++)
      {
         size += ((EventTypeNode)(nodes.elementAt(i))).sizeOfEventTypeNode();
      }
   }
   }

   return size;
   }
private Vector nodes;//of EventTypeNode
}
