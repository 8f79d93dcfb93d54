package com.syrerio.twg.engine;

import com.syrerio.twg.log.TWGRas;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Holds the persistent data of an object, keyed by the names of the
 * classes in its hierarchy.
 */
public class TWGPersistentObjectDictionary
{

   /**                    The data size of an integer in a byte array. */
   public static final int SIZEOF_INT   = 4;

   /**                    The data size of a long in a byte array. */
   public static final int SIZEOF_LONG  = 8;

   /**                    The data size of a short in a byte array. */
   public static final int SIZEOF_SHORT = 2;

   /**                    The (transient) class hierarchy. */
   private transient Vector               hierarchy                   = null;          //  class hierarchy.

   /**                    The (transient) moved to class name. */
   private transient String               restoreClassName            = null;          //  restore class name.

   /**                    The (transient) data table. */
   private transient Hashtable            table                       = null;          //  data table.


   /**
    * Builds the hierarchy from the given class upward, stopping at TWGPersistentObject, and leaves
    * the data table empty.
    */
   public TWGPersistentObjectDictionary(Class persistentObjectClass)
   {
      Class  superClass = null;                        //  the superclass in the hierachy.
      String superClassName = null;                    //  the superclass name.

      //
      //                         Public constructor for creating a new,
      //                         empty dictionary.
      //
      //    Arguments
      //    Class persistentObjectClass
      //                          The class for the new object.
      //

      hierarchy = new Vector();

      // The walk also ends at a null superclass, so a class outside the TWGPersistentObject
      // hierarchy records every class up to Object.
      for (superClass = persistentObjectClass; superClass != null;)
      {
         superClassName = superClass.getName();

         hierarchy.addElement(superClassName);

         // The comparison is by name, so TWGPersistentObject itself is the last entry added, and
         // the hierarchy is ordered from the most derived class to the root.
         if (!superClassName.equals(com.syrerio.twg.engine.TWGPersistentObject.class.getName()))
         {
            superClass = superClass.getSuperclass();
         }
         else
         {
            superClass = null;
         }
      }
      // Sized by the hierarchy so that one entry per class fits without the table growing.
      table = new Hashtable(hierarchy.size());
   }


   /**
    * Reads a buffer laid out as total length, class dictionary identifier, then repeated entries
    * of class identifier, data length and data.
    */
   public TWGPersistentObjectDictionary(byte data[]                            //  the object persistent data.
                                       ,int           length                   //  length to read.
                                       )
                                 throws TWGPersistentObjectDictionaryException
   {
      TWGByteArrayInputStream buffer                = null;                    //  the buffer.

      byte                    classData[]           = null;                    //  the class data.
      int                     classDataLength       = 0;                       //  the class data length.

      int                     classDictionaryIdentifier = 0;                   //  the class dictionary identifier.

      short                   classIdentifier       = 0;                       //  the class identifier.
      String                  className             = null;                    //  the class name.

      int                     dataLength            = 0;                       //  the data length.

      //
      //                         Public constructor for creating an
      //                         existing, populated dictionary.
      //
      //                         Throws TWGPersistentObjectDictionaryException
      //                         if no data was saved or the class
      //                         dictionary does not match.
      //
      //    Arguments
      //    byte data[]           The data buffer.
      //    int  length           The length to read.
      //

      hierarchy = new Vector();
      table = new Hashtable();

      buffer = new TWGByteArrayInputStream(data                                //  the data buffer.
                                            ,0                                 //  the offset.
                                            ,length                            //  the length.
                                            );
      // The leading length counts every byte after itself, so zero or a negative value means
      // nothing was saved.
      dataLength = buffer.readInt();
      if (dataLength > 0)
      {
         classDictionaryIdentifier = buffer.readInt();
         // Class identifiers are only meaningful against the dictionary that wrote them, so a
         // different identifier rejects the whole buffer.
         if (classDictionaryIdentifier == TWGClassDictionary.getIdentifier())
         {

            // Entries are read until the buffer runs out, so the hierarchy order here is the order
            // in which they were written.
            while (buffer.available() > 0)
            {
               classIdentifier = buffer.readShort();

               className = TWGClassDictionary.lookup(classIdentifier);

               hierarchy.addElement(className);

               classDataLength = buffer.readInt();

               // An entry of length zero still gets an empty array, so get returns non-null for
               // every class read here.
               classData = new byte[classDataLength];

               if (classDataLength != 0)
               {
                  buffer.read(classData                               //  the data buffer.
                              ,0                                      //  the offset.
                              ,classDataLength                        //  the length.
                              );
               }
               table.put(className, classData);
            }
         }
         else
         {
            TWGRas.debug(4L, "TWGPersistentObjectDictionary.TWGPersistentObjectDictionary: class dictionary mismatch");

            throw new TWGPersistentObjectDictionaryException("class dictionary mismatch");
         }
      }
      else
      {
         TWGRas.debug(4L, "TWGPersistentObjectDictionary.TWGPersistentObjectDictionary: no data saved");

         throw new TWGPersistentObjectDictionaryException("no data saved");
      }
   }


   public String getRestoreClassName()
   {
      //
      //                         Public method to return moved to class
      //                         name.
      //
      //    Returns
      //    String                The restore class name.
      //

      return(restoreClassName);
   }


   protected void setRestoreClassName(String className)
   {
      //
      //                         Protected method to set moved to class
      //                         name.
      //
      //    Arguments
      //    String className      The restore class name.
      //

      restoreClassName = className;
   }


   /**
    * Writes the layout the byte-array constructor reads back.
    */
   public byte[] toByteArray()
                      throws TWGPersistentObjectDictionaryException
   {
      TWGByteArrayOutputStream buffer = null;                    //  the buffer.

      byte                     data[] = null;                    //  the class data.
      int                      i           = 0;                       //  an index value.
      int                      length      = 0;                       //  the data length.

      String                   name = null;                    //  the class name.

      //
      //                         Public method to return the
      //                         dictionary as a byte array.
      //
      //                         Throws TWGPersistentObjectDictionaryException
      //                         if a class dictionary error is
      //                         detected.
      //
      //    Returns
      //    byte[]                The byte array.
      //

      try
      {
         //
         //                        Determine the size of the dictionary
         //                        storage


         length = SIZEOF_INT                                         //  class dictionary id
                  + 2;                                                //  null
         // Starts at SIZEOF_INT + 2 for the dictionary identifier and trailing bytes; each class
         // adds 6. For example, two classes holding 10 and 0 bytes give 6 + 6 + 10 + 6 = 28.
         for (i = (hierarchy.size() - 1); i >= 0; i--)
         {
            length = length + SIZEOF_SHORT + SIZEOF_INT;            //  class and length id
            data = (byte[])(table.get(hierarchy.elementAt(i)));
            if (data != null)
            {
               length += data.length;                               //  add the length
            }
         }

         // The extra SIZEOF_INT holds the length word itself, which is not included in the length
         // value.
         buffer = new TWGByteArrayOutputStream(SIZEOF_INT                       //  the buffer length
                                                + length                       //  the buffer length
                                                );
         buffer.writeInt(length);                                //  the total length
         buffer.writeInt(TWGClassDictionary.getIdentifier());    //  the class dictionary id

         // Classes are written from the root down to the most derived class, the reverse of the
         // order built by the class constructor.
         for (i = (hierarchy.size() - 1); i >= 0; i--)
         {
            name = (String)hierarchy.elementAt(i);

            buffer.writeShort(TWGClassDictionary.lookup(name));

            data = (byte[])(table.get(name));
            if (data != null)
            {
               buffer.writeInt(data.length);
               buffer.write(data                                                         //  the data buffer.
                            ,0                                                           //  the offset.
                            ,data.length                                                 //  the length.
                            );
            }
            else
            {
               // A class with no stored data still gets an entry, written with length zero.
               buffer.writeInt(0);
            }
         }
      }
      catch (com.syrerio.twg.engine.TWGClassDictionaryException exception)
      {
         TWGRas.debug(4L, "TWGPersistentObjectDictionary.toByteArray: exception!", exception);

         throw new TWGPersistentObjectDictionaryException("TWGClassDictionaryException", exception);
      }
      return(buffer.toByteArray());
   }


   /**
    * Returns null when no data is stored under the name.
    */
   public byte[] get(String name)
   {
      byte data[] = null;                            //  the class data.

      //
      //                         Public method to return the class
      //                         data.
      //
      //    Arguments
      //    String name           The class name.
      //
      //    Returns
      //    byte[]                The class data.
      //

      for(Enumeration list = table.keys();data == null && list.hasMoreElements();)
         if (name.equals((String)list.nextElement()))
            data = (byte[])(table.get(name));
      return data;
   }


   public void put(String name, byte[] data)
   {
      //
      //                         Public method to store the class
      //                         data.
      //
      //    Arguments
      //    String name           The class name.
      //    byte data[]           The class data.
      //

      table.put(name, data);
   }


   /**
    * Names follow the order of the constructor used: most derived first for a new dictionary, and
    * the stored order for a restored one.
    */
   public Enumeration hierarchy()
   {
      //
      //                         Public method to return an
      //                         enumeration of the hierarchy names.
      //
      //    Returns
      //    Enumeration           The hierarchy enumeration.
      //

      return(hierarchy.elements());
   }
}
