/*
 * Keeps a client-side cursor over the results of a CIM enumeration that is fetched over IPC and
 * hands them to a response owner one element at a time. A static factory or a single create method
 * picks the enumeration kind and sends a TYPE_ENUM command. Reply packets arrive through CallBack,
 * where response command objects fill EnumVector; on the last packet, Ready fixes Count, resets
 * Cursor and notifies the owner through enumReady. After that, currentElement, nextElement, reset
 * and skip queue an EQItem on the WorkerThread, and the protected currentElement overload, whose
 * parameters match the queued item, moves the cursor and delivers the element. CallOwner wraps
 * that element according to the kind.
 */
package com.syrerio.twg.cim;

import com.syrerio.twg.libs.ServiceNodeException;

import java.util.Vector;

public class CIMEnumeration implements com.syrerio.twg.cim.iCIMEnumeration {
  /**
   * Each enumeration owns its own WorkerThread, which finalize releases through Done.
   */
  public CIMEnumeration() {
    Callback = new WorkerThread();
  }

  /**
   * Runs the finalize cleanup directly and swallows anything it throws; because that sets Clean, a
   * later finalize by the garbage collector does nothing.
   */
  public void close() {
    try {
      finalize();
    } catch (Throwable t) {
    }
  }

  protected void finalize() throws Throwable {
    // Clean makes the cleanup run only once, whether it is reached through close or by the garbage
    // collector.
    if (!Clean) {
      Callback.Done();
      IPC = null;
      EnumVector = null;
      NameSpace = null;
      Clean = true;
      super.finalize();
    }
  }

  /**
   * Every factory follows the same pattern: MOID is set before the create call because that call
   * sends it with the command, and null is returned when the request could not be sent.
   */
  public static CIMEnumeration createClassEnum(long MOID, String NameSpace, aCIMClass Class, boolean Deep, iCIMEnumerationResponse Owner) {
    CIMEnumeration Hold = new CIMEnumeration();
    Hold.SetMoid(MOID);
    if (Hold.createClassEnum(NameSpace, Class, Deep, Owner)) {
      return Hold;
    } else
      return null;
  }

  public static CIMEnumeration createInstanceEnum(long MOID, aCIMClass Class, boolean Deep, iCIMEnumerationResponse Owner) {
    CIMEnumeration Hold = new CIMEnumeration();
    Hold.SetMoid(MOID);
    if (Hold.createInstanceEnum(Class, Deep, Owner)) {
      return Hold;
    } else
      return null;
  }

  public static CIMEnumeration createInstanceAssocEnum(long MOID, aCIMInstance Instance, String AssocClass, String ResultClass, String Role, String ResultRole, iCIMEnumerationResponse Owner) {
    CIMEnumeration Hold = new CIMEnumeration();
    Hold.SetMoid(MOID);
    // The association request is keyed by the instance's namespace and its instance string.
    if (Hold.createInstanceAssocEnum(Instance.GetNameSpace(), Instance.GetInstanceString(), AssocClass, ResultClass, Role, ResultRole, Owner)) {
      return Hold;
    } else
      return null;
  }

  public static CIMEnumeration createMethodEnum(long MOID, aCIMClass Class, aCIMInstance Instance, iCIMEnumerationResponse Owner) {
    CIMEnumeration Hold = new CIMEnumeration();
    Hold.SetMoid(MOID);
    if (Hold.createMethodEnum(Class, Instance, Owner)) {
      return Hold;
    } else
      return null;
  }

  public static CIMEnumeration createPropertyEnum(long MOID, aCIMClass Class, aCIMInstance Instance, iCIMEnumerationResponse Owner) {
    CIMEnumeration Hold = new CIMEnumeration();
    Hold.SetMoid(MOID);
    if (Hold.createPropertyEnum(Class, Instance, Owner)) {
      return Hold;
    } else
      return null;
  }

  public static CIMEnumeration createNameSpaceEnum(long MOID, aCIMNameSpace NameSpace, boolean Deep, iCIMEnumerationResponse Owner) {
    CIMEnumeration Hold = new CIMEnumeration();
    Hold.SetMoid(MOID);
    if (Hold.createNameSpaceEnum(NameSpace, Deep, Owner)) {
      return Hold;
    } else
      return null;
  }

  public static CIMEnumeration createQualifierEnum(long MOID, aCIMClass Class, iCIMEnumerationResponse Owner) {
    CIMEnumeration Hold = new CIMEnumeration();
    Hold.SetMoid(MOID);
    if (Hold.createQualifierEnum(Class, Owner)) {
      return Hold;
    } else
      return null;
  }

  public static CIMEnumeration createQualifierEnum(long MOID, aCIMClass Class, aCIMProperty Property, iCIMEnumerationResponse Owner) {
    CIMEnumeration Hold = new CIMEnumeration();
    Hold.SetMoid(MOID);
    if (Hold.createQualifierEnum(Class, Property, Owner)) {
      return Hold;
    } else
      return null;
  }

  public void SetMoid(long MOID) {
    this.MOID = MOID;
  }

  public long GetMoid() {
    return MOID;
  }

  /**
   * Called only after the last reply packet has been stored; Count is a snapshot of EnumVector's
   * size, and every element request fails until Ready is set here.
   */
  private void Ready(iCIMEnumerationResponse Owner) {
    Ready = true;
    Count = EnumVector.size();
    Cursor = 0;
    Owner.enumReady(this);
  }

  public int enumSize() {
    return Count;
  }

  public int currentPosition() {
    return Cursor;
  }

  /**
   * Returns false without queuing when the results are not ready or the cursor is past the end;
   * otherwise it queues a skip of 0 without pre-increment, so the element at Cursor is delivered
   * and Cursor stays put.
   */
  public boolean currentElement(iCIMEnumerationResponse Owner) {
    if (!Ready)
      return false;
    else if (!hasMoreElements())
      return false;
    else {
      Callback.enqueue(new EQItem(this, Owner, 0, false));
      return true;
    }
  }

  /**
   * PreInc moves Cursor before reading, otherwise it moves after. Example: Cursor 2, Skip 3,
   * PreInc true reads index 5 and leaves Cursor at 5; Skip 1, PreInc false reads index 2 and
   * leaves Cursor at 3. An index past the Vector's end lands in the catch, and the owner gets a
   * CIMError instead of an element.
   */
  protected synchronized void currentElement(iCIMEnumerationResponse Owner, int Skip, boolean PreInc) {
    try {
      if (PreInc)
        Cursor += Skip;
      Object Grab = EnumVector.elementAt(Cursor);
      if (!PreInc && Cursor < Count)
        Cursor += Skip;
      CallOwner(Grab, Owner);
    } catch (ArrayIndexOutOfBoundsException Err) {
      Owner.enumResponse(this, new com.syrerio.twg.cim.CIMError());
    }
  }

  synchronized public boolean hasMoreElements() {
    if (Ready && (Cursor < Count))
      return true;
    else
      return false;
  }

  /**
   * Clearing Ready makes hasMoreElements and every navigation call return false; the collected
   * elements stay in EnumVector.
   */
  public boolean endEnum() {
    Ready = false;
    return true;
  }

  public boolean reset(iCIMEnumerationResponse Owner) {
    // Cursor is rewound even when the call then returns false because the results are not ready.
    Cursor = 0;
    if (!Ready)
      return false;
    else if (!hasMoreElements())
      return false;
    else {
      // Queues delivery of element 0, so the owner receives the first element after a reset.
      Callback.enqueue(new EQItem(this, Owner, 0, false));
      return true;
    }
  }

  /**
   * Queues a skip of 1 without pre-increment: the element at Cursor is delivered and then Cursor
   * advances, so repeated calls walk the list in order.
   */
  public boolean nextElement(iCIMEnumerationResponse Owner) {
    if (!Ready)
      return false;
    else if (!hasMoreElements())
      return false;
    else {
      Callback.enqueue(new EQItem(this, Owner, 1, false));
      return true;
    }
  }
  
  /**
   * Moves past Skip elements and delivers the one it lands on, so Cursor+Skip must be below Count
   * when the call is made. Example: with Count 10 and Cursor 2, Skip 3 queues a read of index 5,
   * while Skip 8 is refused because 10 is not below 10.
   */
  public synchronized boolean skip(int Skip, iCIMEnumerationResponse Owner) {
	    if (!Ready)
	      return false;
	    else if ((Cursor+Skip) < Count) {
	      if (!hasMoreElements())
	    	return false;
	      else {
	    	Callback.enqueue(new EQItem(this, Owner, Skip, true));
	    	return true;
	      }
	    } else
	      return false;
  }

  /**
   * Handles one reply packet. Each response command parses the packet with EnumVector as its
   * target, and only the packet flagged as last makes the enumeration ready. Reply codes not
   * listed in the switch are ignored.
   */
  protected void CallBack(iCIMEnumerationResponse Owner, CIMCommand cmd, Object DataStore[]) {
    // command code 1000 is an error response
    if ((cmd.ReturnCode() != 0) || ((int) cmd.CommandCode() == CIMipc.ENUMERATION_ERROR)) {
      CIMError CError = new CIMError();
      Owner.enumResponse(this, CError);
    } else {
      switch ((int) cmd.CommandCode()) {
      case CIMipc.CLASS_ENUM_RSP: {
        CIMClassEnumRspCmd ClassResponse = new CIMClassEnumRspCmd(cmd, EnumVector);
        if (ClassResponse.lastPacket())
          Ready(Owner);
      }
        break;
      case CIMipc.INSTANCE_ENUM_RSP: {
        CIMInstanceEnumRspCmd InstanceResponse = new CIMInstanceEnumRspCmd(cmd, EnumVector);
        if (InstanceResponse.lastPacket())
          Ready(Owner);
      }
        break;
      case CIMipc.METHOD_ENUM_RSP: {
        CIMMethodEnumRspCmd MethodResponse = new CIMMethodEnumRspCmd(cmd, EnumVector);
        if (MethodResponse.lastPacket())
          Ready(Owner);
      }
        break;
      case CIMipc.PROPERTY_ENUM_RSP: {
        CIMPropertyEnumRspCmd PropertyResponse = new CIMPropertyEnumRspCmd(cmd, EnumVector);
        if (PropertyResponse.lastPacket())
          Ready(Owner);
      }
        break;
      case CIMipc.NAMESPACE_ENUM_RSP: {
        CIMNameSpaceEnumRspCmd NameSpaceResponse = new CIMNameSpaceEnumRspCmd(cmd, EnumVector);
        if (NameSpaceResponse.lastPacket())
          Ready(Owner);
      }
        break;
      case CIMipc.QUALIFIER_ENUM_RSP: {
        CIMQualifierEnumRspCmd QualifierResponse = new CIMQualifierEnumRspCmd(cmd, EnumVector);
        if (QualifierResponse.lastPacket())
          Ready(Owner);
      }
        break;
      case CIMipc.INSTANCE_ASSOC_ENUM_RSP: {
          CIMInstanceAssocEnumRspCmd InstanceAssocResponse = new CIMInstanceAssocEnumRspCmd(cmd, EnumVector);
          if (InstanceAssocResponse.lastPacket())
            Ready(Owner);
        }
          break;
      }
    }
  }

  /**
   * Every create method works only on a fresh object, since Enum_type -1 means nothing has been
   * requested yet. The kind stored here later decides how CallOwner wraps each element. A nonzero
   * SendCIMCommand result, or a ServiceNodeException (including one thrown while creating the
   * IPC), returns false.
   */
  public boolean createClassEnum(String NameSpace, aCIMClass Class, boolean Deep, iCIMEnumerationResponse Owner) {
    if (Enum_type == -1) {
      Enum_type = 0;
      String ClassName = null;
      // The namespace is kept because CallOwner builds each CIMClass with it.
      this.NameSpace = NameSpace;
      if (Class != null)
        ClassName = Class.GetClassString();
      CIMClassEnumCmd Cmd = new CIMClassEnumCmd(NameSpace, ClassName, Deep);
      try {
        if (GetIPC().SendCIMCommand(CIMipc.TYPE_ENUM, MOID, Cmd, this, Owner, null) != 0)
          return false;
        else
          return true;
      } catch (ServiceNodeException Err) {
        return false;
      }
    } else
      return false;
  }

  public boolean createNameSpaceEnum(aCIMNameSpace NameSpace, boolean Deep, iCIMEnumerationResponse Owner) {
    if (Enum_type == -1) {
      // No namespace is stored, because CallOwner builds each CIMNameSpace from MOID and the
      // element alone; a null argument sends a null name.
      Enum_type = 4;
      String Name = null;
      if (NameSpace != null)
        Name = NameSpace.GetNameSpace();
      CIMNameSpaceEnumCmd Cmd = new CIMNameSpaceEnumCmd(Name, Deep);
      try {
        if (GetIPC().SendCIMCommand(CIMipc.TYPE_ENUM, MOID, Cmd, this, Owner, null) != 0)
          return false;
        else
          return true;
      } catch (ServiceNodeException Err) {
        return false;
      }
    } else
      return false;
  }

  public boolean createInstanceEnum(aCIMClass Class, boolean Deep, iCIMEnumerationResponse Owner) {
    if (Enum_type == -1) {
      // Unlike most create methods, this one sets the kind only after the null check, so a null
      // class leaves the object free for another create call.
      if (Class != null) {
        Enum_type = 1;
        String ClassName = Class.GetClassString();
        NameSpace = Class.GetNameSpace();
        CIMInstanceEnumCmd Cmd = new CIMInstanceEnumCmd(NameSpace, ClassName, Deep);
        try {
          if (GetIPC().SendCIMCommand(CIMipc.TYPE_ENUM, MOID, Cmd, this, Owner, null) != 0)
            return false;
          else
            return true;
        } catch (ServiceNodeException Err) {
          return false;
        }
      } else
        return false;
    } else
      return false;
  }

  public boolean createInstanceAssocEnum(String NameSpace, String Instance, String AssocClass, String ResultClass, String Role, String ResultRole, iCIMEnumerationResponse Owner) {
    if (Enum_type == -1) {
      // Kind 1 is reused, so association results reach the owner as CIMInstance objects in the
      // given namespace.
      Enum_type = 1;
      this.NameSpace = NameSpace;
      CIMInstanceAssocEnumCmd Cmd = new CIMInstanceAssocEnumCmd(this.NameSpace, Instance, AssocClass, ResultClass, Role, ResultRole);
      try {
        if (GetIPC().SendCIMCommand(CIMipc.TYPE_ENUM, MOID, Cmd, this, Owner, null) != 0)
          return false;
        else
          return true;
      } catch (ServiceNodeException Err) {
        return false;
      }
    } else
      return false;
  }

  public boolean createPropertyEnum(aCIMClass Class, aCIMInstance Instance, iCIMEnumerationResponse Owner) {
    if (Enum_type == -1) {
      // The kind is set before the null check, so a call with both arguments null still uses up
      // this object.
      Enum_type = 3;
      if ((Class == null) && (Instance == null))
        return false;
      CIMPropertyEnumCmd Cmd = null;
      // An instance takes precedence over the class; the chosen namespace is stored for the
      // CIMProperty wrappers built in CallOwner.
      if (Instance != null)
        Cmd = new CIMPropertyEnumCmd(NameSpace = Instance.GetNameSpace(), Instance.GetInstanceString());
      else
        Cmd = new CIMPropertyEnumCmd(NameSpace = Class.GetNameSpace(), Class.GetClassString());
      try {
        if (GetIPC().SendCIMCommand(CIMipc.TYPE_ENUM, MOID, Cmd, this, Owner, null) != 0)
          return false;
        else
          return true;
      } catch (ServiceNodeException Err) {
        return false;
      }
    } else
      return false;
  }

  public boolean createMethodEnum(aCIMClass Class, aCIMInstance Instance, iCIMEnumerationResponse Owner) {
    if (Enum_type == -1) {
      Enum_type = 2;
      if ((Class == null) && (Instance == null))
        return false;
      CIMMethodEnumCmd Cmd = null;
      // With an instance, methods are listed for its class name rather than its instance string.
      if (Instance != null)
        Cmd = new CIMMethodEnumCmd(Instance.GetNameSpace(), Instance.GetClassName());
      else
        Cmd = new CIMMethodEnumCmd(Class.GetNameSpace(), Class.GetClassString());
      try {
        if (GetIPC().SendCIMCommand(CIMipc.TYPE_ENUM, MOID, Cmd, this, Owner, null) != 0)
          return false;
        else
          return true;
      } catch (ServiceNodeException Err) {
        return false;
      }
    } else
      return false;
  }

  /**
   * Kinds 0 to 4 store element names as strings and wrap them in new objects; kind 5 stores
   * CIMQualifier objects, which are stamped with this MOID and passed on unchanged.
   */
  private void CallOwner(Object Grab, iCIMEnumerationResponse Owner) {
    switch (Enum_type) {
    case 0:
      Owner.enumResponse(this, new CIMClass(MOID, NameSpace, (String) Grab));
      break;
    case 1:
      Owner.enumResponse(this, new CIMInstance(MOID, NameSpace, (String) Grab));
      break;
    case 2:
      Owner.enumResponse(this, new CIMMethod(MOID, (String) Grab));
      break;
    case 3:
      Owner.enumResponse(this, new CIMProperty(MOID, NameSpace, (String) Grab));
      break;
    case 4:
      Owner.enumResponse(this, new CIMNameSpace(MOID, (String) Grab));
      break;
    case 5: {
      CIMQualifier Qual = (CIMQualifier) Grab;
      Qual.SetMOID(MOID);
      Owner.enumResponse(this, Qual);
      break;
    }
    }
  }

  public boolean createQualifierEnum(aCIMClass Class, iCIMEnumerationResponse Owner) {
    if (Enum_type == -1) {
      Enum_type = 5;
      if (Class == null)
        return false;
      // Sends a null property name, the same request the overload below makes when Property is
      // null.
      CIMQualifierEnumCmd Cmd = new CIMQualifierEnumCmd(Class.GetNameSpace(), Class.GetClassString(), null);
      try {
        if (GetIPC().SendCIMCommand(CIMipc.TYPE_ENUM, MOID, Cmd, this, Owner, null) != 0)
          return false;
        else
          return true;
      } catch (ServiceNodeException Err) {
        return false;
      }
    } else
      return false;
  }

  public boolean createQualifierEnum(aCIMClass Class, aCIMProperty Property, iCIMEnumerationResponse Owner) {
    if (Enum_type == -1) {
      Enum_type = 5;
      if (Class == null)
        return false;
      String PropName = null;
      if (Property != null)
        PropName = Property.GetPropertyName();
      CIMQualifierEnumCmd Cmd = new CIMQualifierEnumCmd(Class.GetNameSpace(), Class.GetClassString(), PropName);
      try {
        if (GetIPC().SendCIMCommand(CIMipc.TYPE_ENUM, MOID, Cmd, this, Owner, null) != 0)
          return false;
        else
          return true;
      } catch (ServiceNodeException Err) {
        return false;
      }
    } else
      return false;
  }

  /**
   * The IPC channel is created on first use and kept until finalize clears it; creating it can
   * throw ServiceNodeException, which the create methods turn into false.
   */
  private CIMipc GetIPC() throws ServiceNodeException {
    if (IPC == null)
      IPC = new CIMipc();
    return IPC;
  }

  private int Local_cache = 30;
  private boolean Ready = false;
  /**
   * Element count fixed by Ready; navigation bounds use this value, not the live Vector size.
   */
  private int Count = 0;
  /**
   * Index of the next element to deliver, ranging from 0 to Count.
   */
  private int Cursor = 0;
  private int Enum_type = -1; // Enum_type=0 Class
                              // 1 Instance
                              // 2 Method
                              // 3 Property
                              // 4 NameSpace
                              // 5 Qualifier
  private long MOID = 0;
  /**
   * Filled by the reply command objects in CallBack; it holds strings, or CIMQualifier objects for
   * kind 5.
   */
  private Vector EnumVector = new Vector();
  private String NameSpace = null;
  private CIMipc IPC = null;
  private boolean Clean = false;
  /**
   * Queue that runs element delivery away from the caller's thread.
   */
  private WorkerThread Callback = null;
}
