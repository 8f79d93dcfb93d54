package com.syrerio.twg.alertmgr;

import com.syrerio.twg.libs.IntelByteBuffer;

import java.io.Serializable;
import java.util.Vector;

/**
 * An event action maps an event filter to a collection of actions that
 * are invoked when inbound events pass the filter.<br>
 * With respect to {@link TWGEventActionPlan} it might be useful to note that:
 * <ul>
 *   <li>multiple actions can be assigned to a single filter</li>
 *   <li>multiple filters can be assigned to the same action</li>
 * </ul>
 */
public class TWGEventAction
  implements Serializable
{
  public final static int DUPLICATE_ACTION = 1;

  private TWGEventFilterHandle filterHandle;          // handle to the filter
  private Vector actionHandles = new Vector();        // handles to the actions

  /**
   *  Construct an empty action for a particular filter
   *
   *  @param filter  handle to the filter
   */
  public TWGEventAction(TWGEventFilterHandle filter)
  {
    // The filter handle is copied, so later changes to the caller's handle do not reach this
    // action.
    filterHandle = new TWGEventFilterHandle(filter);
  }

  /**
   *  Construct an action from a filter and a vector of action handles
   *
   *  @param filter  handle to the filter
   *  @param actions  Vector of TWGActionHandle's
   */
  public TWGEventAction(TWGEventFilterHandle filter, Vector actions)
  {
    // The filter handle is copied but the actions vector is shared with the caller, so changes
    // made through either reference are seen by both.
    filterHandle = new TWGEventFilterHandle(filter);
    actionHandles = actions;
  }

  /**
   *  Construct an action from the current position in an IntelByteBuffer
   *  <p>
   *  The method {@link IntelByteBuffer#SetOffset(int offset) SetOffset} can be
   *  used to position the buffer at the start of the action.
   *
   *  @param buf  the buffer containing the event action
   */
  public TWGEventAction(IntelByteBuffer buf)
  {
    // Reading starts at the buffer's current offset, and the offset is then moved past this action
    // so that consecutive actions can be read in sequence.
    int newOff = readEventAction(buf, buf.GetOffset());
    buf.SetOffset(newOff);
  }

  /**
   *  Construct an action from offset <b>off</b> in the given buffer.
   *
   *  @param buf  the buffer containing the event action
   *  @param off  the offset to start reading from
   */
  public TWGEventAction(IntelByteBuffer buf, int off)
  {
    // The returned next offset is dropped, so the buffer's offset is left unchanged for the
    // caller.
    readEventAction(buf, off);
  }

  /**
   *  Read an action from offset <b>off</b> in the given buffer.
   *  This method differs from the constructor in that it returns
   *  the new offset.
   *
   *  @param buf  the buffer containing the event action
   *  @param off  the offset to start reading from
   *  @return     the <i>next</i> offset in the given buffer
   */
  public int readEventAction(IntelByteBuffer buf, int off)
  {
    // Start and offset are saved because the start is rebased onto this action, which makes every
    // offset stored in the record relative to the record's own first byte.
    int savedStart = buf.GetStart();
    int savedOffset = buf.GetOffset();

    buf.SetStart(savedStart + off);
    buf.SetOffset(0);

    // Read the header of the action.
    int overallLen  = buf.ReadLONG();
    // The header length is read only to move past it, and the five fields are always read in the
    // order the writer emits them.
    int headerLen   = buf.ReadLONG();
    // An offset of zero means no filter was written, and the current filter handle is then left as
    // it was.
    int offFilter   = buf.ReadLONG();
    int numActions  = buf.ReadLONG();
    int offActions  = buf.ReadLONG();


    // Read the filter handle (if necessary).
    if (offFilter > 0)
    {
      filterHandle = new TWGEventFilterHandle(buf, offFilter);
    }

    // set up the vectors for the actions.
    if (numActions < 0 || numActions > buf.GetBuffer().length)
      throw new IllegalArgumentException("Invalid number of actions: " + numActions);
    // The count is bounded by the buffer length before the vector is allocated, so a corrupt count
    // cannot force a huge allocation.
    actionHandles = new Vector(numActions);

    // Read the action handles.
    buf.SetOffset(offActions);
    for(int i=0; i<numActions; i++)
    {
      // Each handle reads itself and advances the buffer offset, so the handles must lie back to
      // back starting at offActions.
      actionHandles.addElement(new TWGActionHandle(buf));
    }

    // Reset the buffer and return.
    buf.SetStart(savedStart);
    // The caller's start and offset are restored, so the buffer looks untouched apart from what
    // this method returns.
    buf.SetOffset(savedOffset);
    // The next offset comes from the stored overall length rather than from the bytes actually
    // read, so trailing data that this reader does not know about is skipped.
    return off + overallLen;
  }

  /**
   *  Return the size of the header of an action
   *  @return the size of the header in bytes
   */
  public static int sizeOfHeader()
  {
    // The header holds five 4-byte fields: overall length, header length, filter offset, action
    // count and actions offset, giving 20 bytes.
    return 4*5;
  }

  /**
   *  Return the size of a complete action for flattening
   *  @return the size of the entire action in bytes
   */
  public int sizeOfEventAction()
  {
    // This size must match exactly what writeIntelByteBuffer emits, because it is written as the
    // overall length and used to size the buffer.
    int cnt = sizeOfHeader();

    if (filterHandle != null)
      cnt += filterHandle.sizeOfHandle();

    if (actionHandles != null)
    {
      for( int i=0; i<actionHandles.size(); i++ )
      {
        cnt += ((TWGActionHandle)actionHandles.elementAt(i)).sizeOfTWGActionHandle();
      }
    }
    return cnt;
  }

  /**
   *  Return this action as an {@link IntelByteBuffer} object.
   *
   *  @return a filled-in IntelByteBuffer object
   */
  public IntelByteBuffer toIntelByteBuffer()
  {
    IntelByteBuffer buf = new IntelByteBuffer( sizeOfEventAction() );
    writeIntelByteBuffer(buf);
    return buf;
  }

  /**
   * Write this action to the given buffer.
   *
   * @param buf The buffer to write to.<br>
   *            <b>The size of this buffer must be at least
   *            {@link #sizeOfEventAction()} bytes</b>
   */
  public int writeIntelByteBuffer(IntelByteBuffer buf)
  {
    // The action is written at the buffer's current offset and the offset is then advanced, so
    // that several actions can be written one after another.
    int newOff = writeIntelByteBuffer(buf, buf.GetOffset());
    buf.SetOffset(newOff);

    return newOff;
  }

  /**
   *  Write this action to offset <b>off</b> in the given buffer.
   *  Returns the next offset in the buffer.
   *
   *  @param buf  the buffer to write to
   *  @param off  the offset in the buffer to start writing at
   *  @return the next offset in the buffer
   */
  public int writeIntelByteBuffer(IntelByteBuffer buf, int off)
  {
    int savedStart = buf.GetStart();
    int savedOffset = buf.GetOffset();

    // The start is rebased so that every offset written into the header is relative to the first
    // byte of this action.
    buf.SetStart(savedStart + off);
    buf.SetOffset(0);

    int overallLen = sizeOfEventAction();
    int headerLen  = sizeOfHeader();
    // Variable-length data is appended directly after the fixed 20-byte header, and appendOff
    // tracks the next free byte.
    int appendOff = headerLen;

    // Write the overall length in the first 4 bytes.
    buf.WriteLONG( overallLen );

    // Write the size of the header in the next 4 bytes.
    buf.WriteLONG( headerLen );

    // Write the filter if it exists and its size and offset in the buffer.
    if (filterHandle != null)
    {
      // The filter offset must be written before the filter itself, so that the header fields stay
      // in their fixed order.
      buf.WriteLONG( appendOff );
      appendOff = filterHandle.writeIntelByteBuffer(buf, appendOff);
    }
    else
    {
      buf.WriteLONG( 0 );
    }

    // Write the vector of action handles and its size.
    if ((actionHandles!=null) && (actionHandles.size()>0))
    {
      int j;
      // The count and offset are written only when there are handles. An empty or null vector
      // writes zero for both, and the reader then creates an empty vector.
      buf.WriteLONG( actionHandles.size() );
      buf.WriteLONG( appendOff );

      for( j=0; j<actionHandles.size(); j++)
      {
        // Each handle write returns the next free offset, which chains the handles back to back.
        appendOff = ((TWGActionHandle)actionHandles.elementAt(j)).writeIntelByteBuffer(buf, appendOff);
      }
    }
    else
    {
      buf.WriteLONG( 0 );
      buf.WriteLONG( 0 );
    }

    // Reset the buffer and return.
    buf.SetStart(savedStart);
    buf.SetOffset(savedOffset);
    // The result is computed from sizeOfEventAction rather than from appendOff, so the two must
    // stay consistent.
    return off + overallLen;
  }

  /**
   *  Add an action handle to this action.
   *  @param actionHandle the handle to add
   *  @return 0 if ok, 1 if the handle is a duplicate
   */
  public int addActionHandle(TWGActionHandle actionHandle)
  {
    int rc = 0;

    for(int i=0; i<actionHandles.size(); i++)
    {
      // Duplicates are detected by key alone, so a handle with the same key but a different name
      // is still rejected.
      if ( actionHandle.getKey() == ((TWGActionHandle)actionHandles.elementAt(i)).getKey() )
      {
        rc = DUPLICATE_ACTION;
        break;
      }
    }

    // The vector is left unchanged when a duplicate is found.
    if (rc == 0)
      actionHandles.addElement(actionHandle);

    return rc;
  }

  /**
   * Delete an action from this action object.
   *
   * @param actionHandle The action to delete.
   */
  public void deleteActionHandle(TWGActionHandle actionHandle)
  {
    for(int i=0; i<actionHandles.size(); i++)
    {
      // Only the first entry with a matching key is removed.
      if ( actionHandle.getKey() == ((TWGActionHandle)actionHandles.elementAt(i)).getKey() )
      {
        actionHandles.removeElementAt(i);
        break;
      }
    }
  }

  /**
   *  Get the handle to the filter
   *  @return handle to the filter
   */
  public TWGEventFilterHandle getFilterHandle()
  {
    return filterHandle;
  }

  /**
   *  Get the vector of action handles
   *  @return vector of {@link TWGActionHandle}'s.
   */
  public Vector getActionHandles()
  {
    return actionHandles;
  }

  /**
   *  Set the filter handle.
   *  @param handle  the filter handle to set
   */
  public void setFilterHandle(TWGEventFilterHandle handle)
  {
    // The handle is copied, which keeps the action isolated from later changes to the caller's
    // handle.
    filterHandle = new TWGEventFilterHandle(handle);
  }

  /**
   *  Set the action handles.
   *  @param handles  the action handles to set
   */
  public void setActionHandles(Vector handles)
  {
    actionHandles = handles;
  }

  /**
   *  Print the event action to stdout.
   */
  public void print()
  {
    // A missing filter handle makes this method throw, because the filter handle is dereferenced
    // without a null check.
    System.out.println("\tFilter key  = " + filterHandle.getKey());
    System.out.println("\tFilter name = " + filterHandle.getName());

    for (int i=0; i<actionHandles.size(); i++)
    {
      TWGActionHandle actionHandle = (TWGActionHandle)actionHandles.elementAt(i);
      System.out.println("\tAction key  = " + actionHandle.getKey());
      System.out.println("\tAction name = " + actionHandle.getName());
    }
  }
}
