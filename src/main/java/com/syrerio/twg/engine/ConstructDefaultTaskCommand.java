/*
 * Builds a command with code 12288 for TWGServer that asks the server to construct a task for an
 * extension class. It also decodes the reply. Input parameter 0 is a 4-byte value of 2 followed by
 * the UTF-8 class name, and input parameter 1 is the serialized Properties. The static readers
 * undo this layout, and getToid turns the return code and output parameter 0 into a task id or an
 * exception.
 */
package com.syrerio.twg.engine;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.CommandCompleteListener;
import com.syrerio.twg.libs.IntelByteBuffer;

import java.io.NotSerializableException;
import java.util.Properties;

public class ConstructDefaultTaskCommand extends Command {

  public ConstructDefaultTaskCommand(Properties extProps, String className,
        CommandCompleteListener issuer)
  {
    super (12288L, issuer);
    pInit(extProps, className);
  }
  
  public ConstructDefaultTaskCommand(Properties extProps, String className)
  {
    super (12288L);
    pInit(extProps, className);
  }
  
  private void pInit(Properties extProps, String className)
  {
    // 4 bytes for the leading value 2 plus the UTF-8 length of className; getExtensionClassName
    // skips exactly these 4 bytes.
    IntelByteBuffer buf =
      new IntelByteBuffer(4+IntelByteBuffer.GetUTF8Length(className));
    buf.WriteLONG(2);
    buf.WriteUTF8(className);
    AttachInputParm(buf.GetBuffer());
    try{
    // Becomes input parameter 1, the index getProperties reads back.
    AddObjectAsInputParm(extProps);
    } catch (NotSerializableException e){/*
         We will not get this exception in this method since
         extProps is a Properties object
         */}
    SetDestinationAddress("TWGServer");
  }
  
  public static String getExtensionClassName(Command cmd)
  {
      return IntelByteBuffer.ReadUTF8
          (cmd.InputParm(0),
           4);
  }
  
  public static Properties getProperties(Command cmd)
      throws java.io.ObjectStreamException, ClassNotFoundException
  {
    return (Properties) cmd.GetObjectFromInputParm
        (1);
  }
  
  public static String getException(Command cmd)
  {
    return IntelByteBuffer.ReadUTF8(cmd.OutputParm(0), 0);
  }
  
  /**
   * Output parameter 0 means different things by return code. With code 1 it holds UTF-8 exception
   * text, which becomes the exception message. Any other non-zero code yields a message carrying
   * that code, for example "Command to server failed, rc=5". Only with code 0 is it read as the
   * 64-bit task id.
   */
  long getToid() throws TWGTaskCreationException
  {
    if (ReturnCode() == 1L)
      throw new TWGTaskCreationException
          (new StringBuffer("Exception from server:")
              .append("  ").append(getException(this)).toString());
    if (ReturnCode() != 0L)
      throw new TWGTaskCreationException
          (new StringBuffer("Command to server failed, rc=")
              .append(ReturnCode()).toString());
    return IntelByteBuffer.ReadLong64(OutputParm(0), 0);
  }

}
