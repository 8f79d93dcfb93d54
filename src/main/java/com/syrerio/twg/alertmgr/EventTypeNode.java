package com.syrerio.twg.alertmgr;

import com.syrerio.twg.libs.IntelByteBuffer;

import java.util.Vector;

/**
 * A tree of event types; a path down the tree is a qualifier array where element 0 picks a child
 * and the rest is handed to that child.
 */
public class EventTypeNode implements Cloneable {

   public EventTypeNode(String label, String typeQualifier) {
      nodes = new Vector();
      namePair = new NamePair(label, typeQualifier);
   }

   public EventTypeNode(NamePair np) {
      nodes = new Vector();
      namePair = new NamePair(np);
   }

   public Object clone() {
      try {
         EventTypeNode node = (EventTypeNode) super.clone();
         node.namePair = (NamePair) this.namePair.clone();
         // Deep copies children into a Vector of its own, so adding to one leaves the other alone.
         node.nodes = new Vector();
         if (nodes.size() > 0) {
            for (int i = 0; i < nodes.size(); i++) {
               node.nodes.addElement(((EventTypeNode) nodes.elementAt(i)).clone());
            }
         }
         return node;
      } catch (CloneNotSupportedException e) {
         return null;
      }
   }

   public String getName() {
      return namePair.getTypeQualifier();
   }

   public NamePair getNamePair() {
      return namePair;
   }

   public int getNumNodes() {
      return nodes.size();
   }

   public boolean addNode(String[] labels, String[] typeQualifiers) {
      boolean added = false;
      boolean found = false;
      // Children are matched by qualifier only; the label of an existing child is never updated.
      String qualifier = typeQualifiers[0];
      EventTypeNode etn = null;

      if (!nodes.isEmpty()) {
         int up = getNumNodes();
         for (int i = 0; i < up && !found; i++) {
            etn = (EventTypeNode) nodes.elementAt(i);
            if (etn.getName().equals(qualifier)) {
               found = true;
            }
         }
      }

      if (!found) {
         etn = new EventTypeNode(labels[0], qualifier);
         nodes.addElement(etn);
         added = true;
      }

      String[] labelArray = StringTree.enMinusOneNames(labels);
      String[] TypeQualifierArray = StringTree.enMinusOneNames(typeQualifiers);

      if (labelArray != null && TypeQualifierArray != null) {
         // When the path continues, the result reflects only whether the deepest level created a
         // node, so a new intermediate node followed by an existing leaf still reports false.
         added = etn.addNode(labelArray, TypeQualifierArray);
      }

      return added;
   }

   public String[] getChildren(String[] branches) {
      if (branches == null) {
         int up = getNumNodes();
         String[] children = new String[up];
         EventTypeNode etn;
         for (int i = 0; i < up; i++) {
            etn = (EventTypeNode) nodes.elementAt(i);
            children[i] = etn.getName();
         }
         return children;
      } else {
         boolean found = false;
         String branch = branches[0];
         EventTypeNode etn;
         if (!nodes.isEmpty()) {
            int up = getNumNodes();
            for (int i = 0; i < up && !found; i++) {
               etn = (EventTypeNode) nodes.elementAt(i);

               if (etn.getName().equals(branch)) {
                  found = true;
                  // Returns inside the loop, so found never ends the loop itself; an unmatched
                  // branch falls through to null.
                  return etn.getChildren(StringTree.enMinusOneNames(branches));
               }
            }
         }
         System.out.println("Branch not found");
      }
      return null;
   }

   public NamePair[] getChildPairs(String[] branches) {
      if (branches == null) {
         int up = getNumNodes();
         NamePair[] children = new NamePair[up];
         for (int i = 0; i < up; i++) {
            EventTypeNode etn = (EventTypeNode) nodes.elementAt(i);
            children[i] = etn.getNamePair();
         }
         return children;
      } else {
         boolean found = false;
         String branch = branches[0];
         if (!nodes.isEmpty()) {
            int up = getNumNodes();
            for (int i = 0; i < up && !found; i++) {
               EventTypeNode etn = (EventTypeNode) nodes.elementAt(i);

               if (etn.getName().equals(branch)) {
                  found = true;
                  return etn.getChildPairs(StringTree.enMinusOneNames(branches));
               }
            }
         }
      }
      return null;
   }

   public Vector getEventTypeChildren(String[] branches) {
      if (branches == null) {
         // Returns the live internal Vector, not a copy.
         return nodes;
      }

      boolean found = false;
      String branch = branches[0];
      if (!nodes.isEmpty()) {
         int up = getNumNodes();
         for (int i = 0; i < up && !found; i++) {
            EventTypeNode etn = (EventTypeNode) nodes.elementAt(i);
            if (etn.getName().equals(branch)) {
               found = true;
               return etn.getEventTypeChildren(StringTree.enMinusOneNames(branches));
            }
         }
      }
      return null;
   }

   public Vector getNodes() {
      return nodes;
   }

   public void print() {
      // level is static, so the indent is shared across all trees and print must not run on two
      // threads at once.
      level++;
      int up = getNumNodes();
      for (int i = 0; i < up; i++) {
         EventTypeNode etn = (EventTypeNode) nodes.elementAt(i);
         for (int j = 1; j < level; j++) {
            System.out.print("\t");
         }
         System.out.println(etn.getNamePair().getLabel() + "(" + etn.getName() + ")");
         if (etn.getNumNodes() > 0) {
            etn.print();
         }
      }
      level--;
   }

   public void enumerate(String parent) {
      int up = getNumNodes();
      for (int i = 0; i < up; i++) {
         EventTypeNode etn = (EventTypeNode) nodes.elementAt(i);
         if (etn.getNumNodes() == 0) {
            System.out.println(parent + "." + etn.getName());
         } else {
            etn.enumerate(parent + "." + etn.getName());
         }
      }
   }

/*
 * Serialization of EventTypeNode data as an IntelByteBuffer struct
 */

   public IntelByteBuffer toIntelByteBuffer() {
      int overallLen = this.sizeOfEventTypeNode();

      IntelByteBuffer buf = new IntelByteBuffer(overallLen);

      // call our overloaded function to fill & setup the header struct
      this.writeIntelByteBuffer(buf);

      return buf;
   }
   /************************************************************************/
   public int writeIntelByteBuffer(IntelByteBuffer buf) {
      // required: set our relative struct location in the buffer
      // buf's start value will only change if its a shared buffer with stored head + offset positions
      // and such values will be used to adjust our relative positions
      int relative_start = buf.GetStart() + buf.GetOffset();
      // Makes this node's start the buffer base, so all offsets written below are relative to this
      // node.
      buf.SetStart(relative_start);
      // reset current offset to 0
      buf.SetOffset(0);

      int overall_len = sizeOfEventTypeNode();
      // The NamePair follows the 20-byte header; children follow the NamePair.
      int append_off = sizeOfHdr();

      // write all our data into the struct
      // LONG value for overall struct len
      buf.WriteLONG(overall_len);

      // header size
      buf.WriteLONG(sizeOfHdr());

      // offset of the NamePair struct within the struct
      buf.WriteLONG(append_off);

      // Points at header field 4 (child count), filled in after the NamePair write moves the
      // position.
      int hdr_off = buf.GetOffset();


      buf.SetOffset(append_off);
      append_off += namePair.writeIntelByteBuffer(buf);// write a NamePair structure for this node

      // restore to header offset spot
      buf.SetStart(relative_start);
      // The NamePair write may move start; both are restored before writing the remaining header
      // fields.
      buf.SetOffset(hdr_off);

      if (nodes != null) {
         int up = getNumNodes();
         buf.WriteLONG(up);
         if (up > 0) {
            // Children are laid out back to back; each child writes its own header relative to its
            // own start, and its size advances append_off.
            buf.WriteLONG(append_off); // write offset to EventTypeNode Array

            // write Array of EventTypeNode structs one after the other
            for (int i = 0; i < up; i++) {
               // Each child's base is this node's base plus the running offset, so nested offsets
               // stay relative to each struct.
               buf.SetStart(relative_start + append_off);
               buf.SetOffset(0);
               append_off +=
                     ((EventTypeNode) nodes.elementAt(i))
                           .writeIntelByteBuffer(buf);
            }
         } else {
            buf.WriteLONG(0); // offset to child nodes - no children
         }
      } else {
         buf.WriteLONG(0); // no child count
         buf.WriteLONG(0); // offset to child nodes - no children
      }

      // reset the intelbytebuffer to the start position of this struct
      // and position struct for use to the length of the struct

      buf.SetStart(relative_start);
      // Leaves the position just past this struct so a parent or caller can keep appending.
      buf.SetOffset(this.sizeOfEventTypeNode());

      return this.sizeOfEventTypeNode();

   }


//construct eventTypeNode object from an IntelByteBuffer
   public EventTypeNode(IntelByteBuffer buf) {
      // required - set data start position.... with struct start pos + current offset within this struct -used for proper buffer accessing
      int relative_start = buf.GetStart() + buf.GetOffset();
      buf.SetStart(relative_start);
      // reset current offset to 0 !
      buf.SetOffset(0);

      // Header layout mirrors writeIntelByteBuffer: length, header size, NamePair offset, child
      // count, child array offset; the two lengths are not checked.
      buf.ReadLONG(); // overall length
      buf.ReadLONG(); // header size
      int off_NamePair = buf.ReadLONG();
      int num_nodes = buf.ReadLONG();
      int off_nodes = buf.ReadLONG();

      // read name & qualifier
      if (off_NamePair != 0) {
         buf.SetStart(relative_start + off_NamePair);
         buf.SetOffset(0);
         namePair = new NamePair(buf);
      }
      nodes = new Vector();
      // read the child EventTypeNode nodes
      if (num_nodes > 0) {
         for (int i = 0; i < num_nodes; i++) {
            // reset the buffer to the front of our relative start position
            // plus any known offsets
            buf.SetStart(relative_start + off_nodes);
            buf.SetOffset(0);

            // construct a child node from the buffer
            EventTypeNode nextnode = new EventTypeNode(buf);
            nodes.addElement(nextnode);

            // move our current offset through the child node list
            off_nodes += nextnode.sizeOfEventTypeNode();
         }
      }

      // We're done reading the buffer - lets set the start / offsets to the end of
      // available valid data in case someone decides to use the IntelByteBuffer further
      buf.SetStart(relative_start);
      buf.SetOffset(this.sizeOfEventTypeNode());
   }




// Size functions
   public static int sizeOfHdr() {
      // Five 4-byte LONG fields: length, header size, NamePair offset, child count, child offset.
      return (20);
   }

   /**
    * Recursive total; a node with one leaf child takes 20 + its NamePair size + (20 + the child's
    * NamePair size).
    */
   public int sizeOfEventTypeNode() {
      int size = 0;

      size += EventTypeNode
            .sizeOfHdr(); // add size of the header struct


      if (namePair != null) {
         size += namePair.sizeOfNamePair();
      }
      if (nodes != null) {
         int up = getNumNodes();
         if (up > 0) {
            // add up size of Array of  EventTypeNode structs
            for (int i = 0; i < up; i++) {
               size += ((EventTypeNode) nodes.elementAt(i)).sizeOfEventTypeNode();
            }
         }
      }

      return size;
   }

   private Vector
         nodes; // child nodes

   private NamePair namePair;

   private static int level = 1;
}
