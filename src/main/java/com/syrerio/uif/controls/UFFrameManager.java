package com.syrerio.uif.controls;

import com.syrerio.twg.guilibs.TWGSystemInformation;
import com.syrerio.uif.core.UFEvent;
import com.syrerio.uif.core.UFEventListener;
import com.syrerio.uif.core.UFEventTracker;

import java.awt.Frame;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Vector;

/**
 * This class is the central location for the storage of UFFrame Objects.
 * 
 * A single shared instance of this class is kept in a static variable. It is
 * created by startFrameManager or by the first call to manageFrame.
 * 
 */
public class UFFrameManager implements UFFrameManagerEventSource
{
  /**
   * Returns the unique instance of this Singleton.
   * 
   * @return The unique instance of this Singleton, or null if it has not
   * been created yet.
   */
  public static UFFrameManager getManager()
  {
    // The manager is created lazily. Callers must handle null until startFrameManager or
    // manageFrame has run.
    return theManager;
  }

  /**
   * Creates the single global UFFrameManager instance if it does not exist
   * yet.  This call is not required to utilize a UFFrameManager.
   */
  public static void startFrameManager()
  {
    if (null == theManager)
      theManager = new UFFrameManager();
  }

  /**
   * Called at the point of time after the creation of a new UFFrame or its
   * subclasses.  This call will attach the new UFFrame to the known list of
   * UFFrames that are managed by the UFFrameManager.  This call will result in
   * a UFFrameManagerEvent being broadcast to all listeners.
   * 
   * @param frame A UFFrame to manage.
   */
  public static void manageFrame(UFFrame frame)
  {
    // The manager is created lazily on the first registration, without synchronization, so this is
    // expected to run on one thread.
    if (null == theManager)
      theManager = new UFFrameManager();

    // Registration is idempotent: a frame that is already managed is not added again and produces
    // no second FRAME_ADDED.
    if (false == theManager.frames.contains(frame)) {
      theManager.frames.addElement(frame);
      theManager.sendAddedEvent(frame);
    }
  }

  /**
  * Called only when previously manageFrame was called to add a UFFrame.  Only
  * managed UFFrames that are on the UFFrameManager list with be removed.  This
  * call will result in a UFFrameManagerEvent being broadcast to all listeners.
  * 
  * @param frame A UFFrame to remove.
  */
  public static void unmanageFrame(UFFrame frame)
  {
    if (null != theManager) {
      // Frames that are not managed are ignored silently and produce no FRAME_DELETED event.
      if (true == theManager.frames.contains(frame)) {
        theManager.frames.removeElement(frame);
        theManager.sendDeletedEvent(frame);
      }
    }
  }

  /**
   * Broadcasts a frame added event to all listeners.
   * 
   * @param frame A UFFrame that we have just added to our list of frames.
   */
  private void sendAddedEvent(UFFrame frame)
  {
    UFFrameManagerEvent fme = new UFFrameManagerEvent(this);
    fme.initFrameAdded(frame);
    broadcastEvent(fme);
  }

  /**
   * Broadcasts a frame deleted event to all listeners.
   * 
   * @param frame A UFFrame that we are removing from our managed list.
   */
  private void sendDeletedEvent(UFFrame frame)
  {
    UFFrameManagerEvent fme = new UFFrameManagerEvent(this);
    fme.initFrameDeleted(frame);
    broadcastEvent(fme);
  }

  /**
   * Broadcasts a frame received focus event to all listeners if the given
   * UFFrame is managed.
   * 
   * @param frame UFFrame that has just gained focus.
   */
  public void sendReceivedFocusEvent(UFFrame frame)
  {
    if (null != theManager) {
      if (true == theManager.frames.contains(frame)) {
        UFFrameManagerEvent fme = new UFFrameManagerEvent(this);
        fme.initFrameReceivedFocus(frame);
        broadcastEvent(fme);
      }
    }
  }

  /**
   * Returns a list of the UFFrames that are currently managed.
   * 
   * @return A list of the UFFrames that are currently managed.
   */
  public static Vector getWindowList()
  {
    // Returns the live list itself, not a copy, so callers' changes affect the manager. Fails with
    // a NullPointerException if no manager exists yet.
    return theManager.frames;
  }

  /**
   * Moves a frame to the top of the window stack.
   * 
   * @param frame frame to move to the top of the window stack.
   */
  public static void bringToFront(UFFrame frame)
  {
    frame.setState(Frame.NORMAL);
    frame.toFront();
    frame.requestFocus();
  }

  /**
   * Will tile all the managed windows horizontally, with tile spacing of 10.
   */
  public static void tileWindowsHorizontal()
  {
    tileWindowsHorizontal(10);
  }

  /**
   * Will tile all the managed windows horizontally, with the specified tile
   * spacing.
   * 
   * @param tileSpacing Spacing to use between tiled windows.
   */
  public static void tileWindowsHorizontal(int tileSpacing)
  {
    Rectangle screenRect = null;

    // Index 0 is the frame that most recently gained focus, because focusGained moves it there. It
    // is the anchor and is never moved. With fewer than two frames nothing happens.
    if (1 < theManager.frames.size()) {
      int x = tileSpacing;
      UFFrame f = null;
      Point p = (((UFFrame)theManager.frames.elementAt(0)).getLocation());

      screenRect = TWGSystemInformation.getWorkAreaRect();

      for (int i = 1; i < theManager.frames.size(); i++) {
        f = (UFFrame)theManager.frames.elementAt(i);

        // Each frame is offset by another tileSpacing from the anchor. With the default of 10,
        // frames 1, 2 and 3 go to anchor.x+10, +20 and +30.
        if (p.x + x + f.getSize().width <= (screenRect.x + screenRect.width)) {
          f.setLocation((p.x + x), p.y);
        } else {
          // When a frame would run off the right edge, the row wraps to the work area's left edge
          // and drops by tileSpacing, or returns to the top if the bottom is reached.
          x = screenRect.x;
          p.x = screenRect.x;

          if (p.y + f.getSize().height >= (screenRect.y + screenRect.height)) {
            p.y = screenRect.y;
          } else {
            p.y += tileSpacing;
          }
          f.setLocation(p.x, p.y);
        }

        bringToFront(f);
        x += tileSpacing;
      }
    }
  }

  /**
   * Will tile all the managed windows vertically, with tile spacing of 10.
   */
  public static void tileWindowsVertical()
  {
    tileWindowsVertical(10);
  }

  /**
   * Will tile all the managed windows vertically, with the specified tile spacing.
   * 
   * @param tileSpacing Spacing to use between each window.
   */
  public static void tileWindowsVertical(int tileSpacing)
  {
    Rectangle screenRect = null;

    if (1 < theManager.frames.size()) {
      int y = tileSpacing;
      UFFrame f = null;
      Point p = (((UFFrame)theManager.frames.elementAt(0)).getLocation());

      screenRect = TWGSystemInformation.getWorkAreaRect();

      for (int i = 1; i < theManager.frames.size(); i++) {
        f = (UFFrame)theManager.frames.elementAt(i);

        // Mirrors the horizontal tiling: frames step down from the anchor and wrap to the top
        // edge, shifting right by tileSpacing.
        if (p.y + y + f.getSize().height <= (screenRect.y + screenRect.height)) {
          f.setLocation(p.x, (p.y + y));
        } else {
          y = screenRect.y;
          p.y = screenRect.y;

          if (p.x + f.getSize().width >= (screenRect.x + screenRect.width))
            p.x = screenRect.x;
          else
            p.x += tileSpacing;

          f.setLocation(p.x, p.y);
        }

        bringToFront(f);
        y += tileSpacing;
      }
    }
  }

  /**
   * Will cascade all the managed windows in order, offset from the location
   * of the first managed window.
   */
  public static void cascadeWindows()
  {
    Rectangle screenRect = null;
    // Each later frame is shifted by 15 more pixels in both x and y. For example, frames 1 and 2
    // go to anchor+15 and anchor+30.
    int frameoffset = 15;

    if (1 < theManager.frames.size()) {
      int x = frameoffset;
      int y = frameoffset;
      screenRect = TWGSystemInformation.getWorkAreaRect();
      UFFrame f = null;
      Point p = (((UFFrame)theManager.frames.elementAt(0)).getLocation());

      for (int i = 1; i < theManager.frames.size(); i++) {
        f = (UFFrame)theManager.frames.elementAt(i);

        if (p.x + x + f.getSize().width < (screenRect.x + screenRect.width)
          && p.y + y + f.getSize().height < (screenRect.y + screenRect.height)) {
          f.setLocation((p.x + x), (p.y + y));
        } else {
          // Whichever axis still fits keeps its offset, and the other axis resets.
          if (p.x + x + f.getSize().width < (screenRect.x + screenRect.width)) {
            y = screenRect.y;
            // Here p.y becomes 15 and y becomes screenRect.y, so the frame is placed at y =
            // screenRect.y + 15.
            p.y = frameoffset;
          } else {
            x = screenRect.x;
            p.x = frameoffset;
          }

          f.setLocation((p.x + x), (p.y + y));
        }

        bringToFront(f);
        x += frameoffset;
        y += frameoffset;
      }
    }
  }

  /**
   * Adds a listener.
   * 
   * @param listener The listener to add.
   */
  public void addUFFrameManagerListener(UFFrameManagerListener listener)
  {
    // The string must match UFFrameManagerEvent's fully qualified class name, or the listener
    // receives no frame events.
    addEventListener(listener, "com.syrerio.uif.controls.UFFrameManagerEvent");
  }

  /**
   * Removal of a listener.
   * 
   * @param listener The listener to remove.
   */
  public void removeUFFrameManagerListener(UFFrameManagerListener listener)
  {
    removeEventListener(listener, "com.syrerio.uif.controls.UFFrameManagerEvent");
  }

  /**
   * Broadcasts an event to all the registered listeners.
   * 
   * @param evt Event to be sent.
   */
  protected void broadcastEvent(UFEvent evt)
  {
    getEventTracker().broadcast(evt);
  }

  /**
   * Add a listener for notifications of a certain class.
   * 
   * @param listener The listener to add.
   * @param eventClass Fully qualified name of the event class.
   */
  protected void addEventListener(UFEventListener listener, String eventClass)
  {
    getEventTracker().register(listener, eventClass);
  }

  /**
   * Delete a listener for notifications of a certain class.
   * 
   * @param listener The listener to remove.
   * @param eventClass Fully qualified name of the event class.
   */
  protected void removeEventListener(UFEventListener listener, String eventClass)
  {
    getEventTracker().unregister(listener, eventClass);
  }

  /**
   * Access to the event tracker.
   * 
   * @return The event tracker.
   */
  public UFEventTracker getEventTracker()
  {
    return (ivTracker);
  }

  /**
   * Not used. Returns nothing.
   * 
   * @param dragInfo Unused.
   * @param mousePos Unused.
   */
  public void dragBegin(DragInfo dragInfo, Point mousePos)
  {
  }

  /**
   * Not used. Returns nothing.
   * 
   * @param mousePos Unused.
   */
  public void dragOver(Point mousePos)
  {
  }

  /**
   * Not used. Returns nothing.
   */
  public void dragEnd()
  {
  }

  /**
   * Not used. Returns nothing.
   */
  public void dragCancel()
  {
  }

  /**
   * Not used. Returns null.
   * 
   * @param dragInfo Unused.
   * @param mousePos Unused.
   * 
   * @return null.
   */
  public DropTarget locateDropTarget(DragInfo dragInfo, Point mousePos)
  {
    return null;
  }

  /**
   * Moves a managed UFFrame to the front of the managed list.
   * 
   * @param frame UFFrame to move to the front of the list.
   */
  public void moveToTopIndex(UFFrame frame)
  {
    // Frames that are not managed are ignored. A managed frame is moved to index 0, which makes it
    // the anchor for tiling and cascading.
    if (true == frames.contains(frame)) {
      frames.removeElement(frame);
      frames.insertElementAt(frame, 0);
    }
  }

  ////////////////////////////////////////////////////////// Variables ////////////////////////////////////////////
  /**
   * The manager instance.
   */
  private static UFFrameManager theManager = null;

  /**
   * Vector of all the UFFrames that are managed by this manager instance.
   */
  private Vector frames = new Vector();

  /**
   * Internal event tracker for the frame manager.
   */
  private UFEventTracker ivTracker = new UFEventTracker(this);

  /**
   * dummyFrame is created with each manager but never used in this class.
   */
  private Frame dummyFrame = new Frame();
}
