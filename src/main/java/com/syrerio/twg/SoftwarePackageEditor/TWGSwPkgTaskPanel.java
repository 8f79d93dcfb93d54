package com.syrerio.twg.SoftwarePackageEditor;

import com.syrerio.twg.console.TWGHelpContext;
import com.syrerio.twg.console.TWGTaskFrame;
import com.syrerio.twg.engine.TWGTaskActivator;
import com.syrerio.twg.guilibs.WindowAttributes;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.WindowEvent;

/**
 * Base class for the Software Package task panels. It wraps the
 * <code>TWGTaskFrame</code> that hosts the panel.
 */
public abstract class TWGSwPkgTaskPanel
{
   private TWGTaskFrame  _taskFrame;

   public TWGSwPkgTaskPanel(TWGTaskFrame taskFrame)
   {
      _taskFrame = taskFrame;
   }

   /** Build the GUI.  Subclasses override this method. */
   public Container buildView()
   {
      // Returns null unless overridden, so callers must be prepared for no view.
      return null;
   }

   /** A framework method.  Subclasses override this method. */
   public abstract Dimension getFrameSize();

   /** A framework method.  Subclasses override this method. */
   public TWGHelpContext getHelpContext()
   {
      return _taskFrame.getHelpContext();
   }

   public TWGTaskActivator getTaskActivator()
   {
      return _taskFrame.getTaskActivator();
   }


   public TWGTaskFrame getTaskFrame()
   {
      return _taskFrame;
   }


   /** A framework method.  Subclasses override this method. */
   public void pCleanUp()
   {

   }

   /** A framework method.  Subclasses override this method. */
   public boolean pInit()
   {
      return true;
   }

   /** A framework method.  Subclasses override this method. */
   public void setWindowAttributes(WindowAttributes wa)
   {

   }

   /**
    * Closing the window cancels the hosting task frame. It does nothing when the panel was built
    * with a null frame.
    */
   public void windowClosing(WindowEvent ev)
   {
      if (_taskFrame != null)
      {
         _taskFrame.consoleCancel();
      }
   }

}
