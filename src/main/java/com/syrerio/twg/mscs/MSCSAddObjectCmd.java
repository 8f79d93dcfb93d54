package com.syrerio.twg.mscs;

import com.syrerio.twg.engine.TWGServerCommand;
import com.syrerio.twg.libs.IntelByteBuffer;

/**
 * The AddObject command that adds an MSCS managed object to the server.
 */
public class MSCSAddObjectCmd extends TWGServerCommand
  {
  public static final String CMDNAME = "AddObject.MSCSMO.tivoli";

  /**
  * Builds a new AddObject command aimed at the TWGServer.
  * @param nam the user-friendly name of the MO
  * @param cnam the cluster name or IP address
  */
  public MSCSAddObjectCmd(String nam, String cnam)
    {
    // Input parameters are read by position: the MO name first, then the cluster name.
    super(CMDNAME);

    // generate the args for the command
    SetDestinationAddress("TWGServer");

    // name first
    byte buf[] = new byte[IntelByteBuffer.GetCompUnicodeLength(nam)];
    IntelByteBuffer.WriteCompUnicode(buf,nam,0);
    AttachInputParm(buf);

    // cluster name/IP second
    cnam = cnam.toUpperCase();
    buf = new byte[IntelByteBuffer.GetCompUnicodeLength(cnam)];
    IntelByteBuffer.WriteCompUnicode(buf,cnam,0);
    AttachInputParm(buf);
    } // end - MSCSAddObjectCmd(String, String)

  /**
  * Was the AddObjectCmd successfully executed?
  * @return boolean true if the AddObjectCmd executed correctly
  */
  public boolean wasSuccessful()
    {
    return (ReturnCode() == 0);
    } // end - wasSuccessful()

  /**
  * Did the AddObjectCmd fail due to duplicate cluster name?
  * @return boolean true if the AddObjectCmd failed due to an attempt to add
  *   a duplicate cluster.
  */
  public boolean wasDuplicateClusterName()
    {
    // Return code 3 means the cluster was already added.
    return (ReturnCode() == 3);
    } // end - wasDuplicateClusterName()

  } // end - class MSCSAddObjectCmd
