package com.syrerio.twg.tec;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * This class represents an enumeration in a baroc file. It keeps the
 * enumeration name and the list of keywords (the hashtable of keyword-value strings)
 *
 * @see Hashtable
 */
public class TecEnumeration {

   private String name = null;
   private Hashtable keywords = null;

   /**
    * Creates a new TecEnumeration object.
    */
   public TecEnumeration(String name) {
      this.keywords = new Hashtable();
      this.name = name;
   }
   
   /**
    * Returns the name of the enumeration.
    */
   public String getName() {
      return name;
   }
   
   /**
    * Returns the value associated with the given keyword in this enumeration
    */
   public int getValue(String keyword){
      String str = (String)keywords.get(keyword);
      if (str != null) {
         return Integer.parseInt(str);
      } else {
         return -1;
      }
   }
   
   /**
    * Returns true if the given keyword is defined in this enumeration
    */
   public boolean contains(String keyword){
      return keywords.containsKey(keyword);
   }
    
   /**
    * Adds a keyword and its value to this enumeration.
    */
   public void addValue(String keyword, String value){
      // A repeated keyword replaces the earlier value.
      keywords.put(keyword, value);
   }

   public String toString(){
      StringBuffer buf = new StringBuffer();
      buf.append(name);
      buf.append(" ::= {");

      // Hashtable order is unspecified, so keywords may print in a different order than they were
      // added.
      Enumeration keys = keywords.keys();
      boolean firstPass = true;
      while (keys.hasMoreElements()) {
         String keyword = (String)keys.nextElement();
         if (!firstPass) {
            buf.append(",");
         }

         buf.append(" ");
         buf.append(keyword);
         buf.append(" = ");
         buf.append((String)keywords.get(keyword));
         firstPass = false;
      }
      buf.append("}");
      return buf.toString();
   }
}
