/*
 * Represents a protocol extension's 5-byte header (a 2-byte id followed by a 3-byte next-extension
 * offset) and builds the matching object from raw bytes. valueOf checks the length and classifies
 * the id by range. It picks RequiredAttributeMissingExtension, AttributeListExtension or a plain
 * Extension, then lets that object's read parse from the extension's first byte. write and
 * toByteArray produce the header in the other direction, and setNextExtensionOffset patches the
 * offset into bytes already built. Cloning and Java serialization are refused.
 */
package com.syrerio.twg.engine.slp;

import com.syrerio.twg.log.TWGRas;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

class Extension
{
  private static final Configuration CONFIGURATION = Configuration.getInstance();
  private static final boolean DEBUG_HIGH = CONFIGURATION.isDebugHighEnabled();
  
  static final short EXTENSION_ID_REQUIRED_ATTRIBUTE_MISSING = 0x0001;
  
  static final short EXTENSION_ID_ATTRIBUTE_LIST = 0x0002;
  
  /**
   * Byte offsets within an extension: the id sits at 0, the 24-bit next offset at 2, and the data
   * starts at 5, right after the 5-byte header.
   */
  static final int OFFSET_EXTENSION_ID = 0;
  
  static final int OFFSET_NEXT_EXTENSION_OFFSET = 2;
  
  static final int OFFSET_EXTENSION_DATA = 5;
  
  static final int LENGTH_HEADER = 5;
  
  protected short id = 0;
  
  /**
   * Stays 0 until read fills it or a subclass sets it.
   */
  protected int nextExtensionOffset = 0;
  
  /**
   * Needs at least LENGTH_HEADER bytes, otherwise it throws MessageFormatException. For example,
   * id 0x0002 yields an AttributeListExtension, while id 0x4001 is mandatory and throws
   * OptionNotUnderstoodException. Any id that is neither optional nor mandatory still gets a plain
   * Extension, so it is parsed and kept.
   */
  static Extension valueOf(byte[] binaryObject, int binaryOffset,
    int length)
    throws IOException, MessageFormatException
  {
    if (TWGRas.isTraceSLP && DEBUG_HIGH)
    {
      TWGRas.entry(17592186044416L,
        "Extension.valueOf: "
          + "offset = " + binaryOffset + ", "
          + "length = " + length);
    }
    
    Extension extension = null;
    
    if (length >= LENGTH_HEADER)
    {
      short extensionId = Util.readShort(binaryObject, binaryOffset + OFFSET_EXTENSION_ID);
      if (isOptional(extensionId))
      {
        switch (extensionId)
        {
        // Only the two known optional ids get subclasses; any other optional id falls to a plain
        // Extension.
        case EXTENSION_ID_REQUIRED_ATTRIBUTE_MISSING:
          extension = new RequiredAttributeMissingExtension();
          break;
        case EXTENSION_ID_ATTRIBUTE_LIST:
          extension = new AttributeListExtension();
          break;
        default:
          extension = new Extension();
          break;
        }
      }
      else if (isMandatory(extensionId))
      {
        throw new OptionNotUnderstoodException("extension"
          + " 0x" + Util.toHexString(extensionId));
      }
      else if (isPrivate(extensionId))
      {
        extension = new Extension();
      }
      else if (isReserved(extensionId))
      {
        extension = new Extension();
      }
      else
      {
        extension = new Extension();
      }
      
      if (extension != null)
      {
        ByteArrayInputStream byteArrayInputStream;
        // The stream is limited to length bytes from binaryOffset, so read begins at the
        // extension's id field.
        byteArrayInputStream = new ByteArrayInputStream(
          binaryObject, binaryOffset, length);
        MessageInputStream messageInputStream;
        messageInputStream = new MessageInputStream(
          byteArrayInputStream);
          
        extension.read(messageInputStream);
      }
      
      if (TWGRas.isTraceSLP && DEBUG_HIGH)
      {
        TWGRas.exit(17592186044416L, "Extension.valueOf");
      }
      
      return extension;
    }
    else
    {
      String message = "extension length error; "
        + "offset = " + binaryOffset + ", length = " + length;
      throw new MessageFormatException(message);
    }
    
  }
  
  /**
   * Overwrites 3 bytes in an already serialized buffer; for example, an extension at offset 10
   * gets bytes 12 to 14 rewritten.
   */
  static void setNextExtensionOffset(byte[] binaryObject, int binaryOffset,
    int nextExtensionOffset)
  {
    Util.writeInt24(binaryObject, binaryOffset + OFFSET_NEXT_EXTENSION_OFFSET,
      nextExtensionOffset);
  }
  
  /**
   * Classifies ids by range: 0x0000 to 0x3fff is optional and 0x4000 to 0x7fff is mandatory.
   */
  static boolean isOptional(short value)
  {
    return (value >= 0x0000 && value <= 0x3fff);
  }
  
  static boolean isMandatory(short value)
  {
    return (value >= 0x4000 && value <= 0x7fff);
  }
  
  static boolean isPrivate(short value)
  {
    return (value >= 0x8000 && value <= 0x8fff);
  }
  
  static boolean isReserved(short value)
  {
    return (value >= 0x9000 && value <= 0xffff);
  }
  
  protected Extension()
  {
    if (TWGRas.isTraceSLP && DEBUG_HIGH)
    {
      TWGRas.entryExit(17592186044416L, "Extension.<init>");
    }
    
  }
  
  protected Extension(short id)
  {
    if (TWGRas.isTraceSLP && DEBUG_HIGH)
    {
      String traceString = "Extension.<init>: "
        + "id = 0x" + Util.toHexString(id);
      TWGRas.entryExit(17592186044416L, traceString);
    }
    
    this.id = id;
  }
  
  protected void read(MessageInputStream buffer)
    throws IOException, MessageFormatException
  {
    if (TWGRas.isTraceSLP && DEBUG_HIGH)
    {
      TWGRas.entry(17592186044416L, "Extension.read");
    }
    
    
    // The id is read before the 24-bit offset, matching the order used by write.
    this.id = buffer.readShort();
    
    this.nextExtensionOffset = buffer.readInt24();
    
    if (TWGRas.isTraceSLP && DEBUG_HIGH)
    {
      TWGRas.exit(17592186044416L, "Extension.read");
    }
    
  }
  
  protected void write(MessageOutputStream buffer) throws IOException
  {
    if (TWGRas.isTraceSLP && DEBUG_HIGH)
    {
      TWGRas.entry(17592186044416L, "Extension.write");
    }
    
    buffer.writeShort(this.id);
    
    buffer.writeInt24(this.nextExtensionOffset);
    
    if (TWGRas.isTraceSLP && DEBUG_HIGH)
    {
      TWGRas.exit(17592186044416L, "Extension.write");
    }
    
  }
  
  /**
   * Serializes through whatever write the runtime class provides. On IOException it logs the error
   * and returns null instead of throwing.
   */
  final synchronized byte[] toByteArray()
  {
    byte[] binaryObject = null;
    
    try
    {
      ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
      MessageOutputStream messageOutputStream = new MessageOutputStream(byteArrayOutputStream);
      write(messageOutputStream);
      binaryObject = byteArrayOutputStream.toByteArray();
    }
    catch (IOException exception)
    {
      String traceString = "Extension.toByteArray: exception = "
        + exception;
      TWGRas.error(17592186044416L, traceString, exception);
      
    }
    
    return binaryObject;
  }
  
  short getId()
  {
    return this.id;
  }
  
  int getNextExtensionOffset()
  {
    return this.nextExtensionOffset;
  }
  
  boolean isOptional()
  {
    return isOptional(this.id);
  }
  
  boolean isMandatory()
  {
    return isMandatory(this.id);
  }
  
  boolean isPrivate()
  {
    return isPrivate(this.id);
  }
  
  boolean isReserved()
  {
    return isReserved(this.id);
  }
  
  /**
   * Cloning is refused for every instance, and being final, subclasses cannot allow it.
   */
  public final Object clone() throws CloneNotSupportedException
  {
    throw new CloneNotSupportedException("object is not cloneable");
  }
  
  /**
   * Any attempt at Java deserialization of this object fails with IOException.
   */
  private final void readObject(ObjectInputStream objectInputStream)
    throws IOException
  {
    throw new IOException("object cannot be deserialized");
  }
  
  /**
   * Any attempt at Java serialization of this object fails with IOException.
   */
  private final void writeObject(ObjectOutputStream objectOutputStream)
    throws IOException
  {
    throw new IOException("object cannot be serialized");
  }
  
  public String toString()
  {
    StringBuffer stringBuffer = new StringBuffer();
    
    stringBuffer.append("\nExtension:");
    
    stringBuffer.append("\n  id ................................ 0x");
    stringBuffer.append(Util.toHexString(this.id));
    stringBuffer.append(" (");
    stringBuffer.append(extensionIdToString(this.id));
    stringBuffer.append(")");
    stringBuffer.append("\n  next extension offset ............. ");
    stringBuffer.append(this.nextExtensionOffset);
    stringBuffer.append("\n");
    
    return stringBuffer.toString();
  }
  
  /**
   * Any id other than the two defined constants is named "*UNKNOWN*".
   */
  static String extensionIdToString(short extensionId)
  {
    String name = null;
    
    switch (extensionId)
    {
    case EXTENSION_ID_REQUIRED_ATTRIBUTE_MISSING:
      name = "Required Attribute Missing";
      break;
    case EXTENSION_ID_ATTRIBUTE_LIST:
      name = "Attribute List";
      break;
    default:
      name = "*UNKNOWN*";
    }
    
    return name;
  }
  
}
