/*
 * Base frame for console task windows. The constructor only stores the title key, icon,
 * status-panel flag and optional bundle name; constructWindow must be called afterwards to load
 * resources and saved size and location attributes, build the status panel and client, register
 * the Alt+F4 close key and window-attribute listener, and fit the frame to the screen work area.
 * Subclasses shape the frame by overriding the hooks pInit, addMenus, buildClient,
 * getPreferenceKey, getHelpTopicID, verifyOnClose, updateWithNewAttributes and resetFlags. Closing
 * goes through closeFrame and doCloseFrame, which save size and location, unregister listeners and
 * run pCleanUp and dispose on the event dispatch thread.
 */
package com.syrerio.twg.console;

import com.syrerio.twg.guilibs.AnimationPanel;
import com.syrerio.twg.guilibs.CancellableConsole;
import com.syrerio.twg.guilibs.TWGStatusField;
import com.syrerio.twg.guilibs.TWGStatusIndicator;
import com.syrerio.twg.guilibs.TWGStatusPanel;
import com.syrerio.twg.guilibs.TWGSystemInformation;
import com.syrerio.twg.guilibs.WindowAttributeEvent;
import com.syrerio.twg.guilibs.WindowAttributeListener;
import com.syrerio.twg.guilibs.WindowAttributes;
import com.syrerio.uif.controls.UFFrame;
import com.syrerio.uif.core.UFImageLoader;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.lang.reflect.InvocationTargetException;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

/**
 *
 * This class is used to represent the base class for the TWG console task frames.
 * In addition, it will take care of constructing the status panel.
 */
public class TWGConsoleTaskFrame extends UFFrame  implements ComponentListener,
                                         WindowAttributeListener,
                                         CancellableConsole
   
{
   public static final String   CONSOLE_TASK = "MainGUIConsole.";
   public static final String   PREF_GROUP = ".Preferences";
   
   /**
    * Default frame sizes in three tiers; each larger tier adds 50 pixels per side, giving 500x300,
    * 550x350 and 600x400, chosen by getFrameSize from the plain font height.
    */
   public static final int      INITIAL_WIDTH     = 500;
   public static final int      INITIAL_HEIGHT    = 300;
   public static final int      INITIAL_WIDTH_LARGE     = INITIAL_WIDTH + 50;
   public static final int      INITIAL_HEIGHT_LARGE    = INITIAL_HEIGHT + 50;
   public static final int      INITIAL_WIDTH_XLARGE    = INITIAL_WIDTH_LARGE + 50;
   public static final int      INITIAL_HEIGHT_XLARGE   = INITIAL_HEIGHT_LARGE + 50;
   
   /**
    * Constructor
    * Sets the default values
    */
   public TWGConsoleTaskFrame(String title, String tbIcon, boolean statusPanel) {

	   // A null bundle name keeps the default view resource bundle for titles and text.
	   this(title,tbIcon,statusPanel,null);
   }
   
   public TWGConsoleTaskFrame(String Title, String TbIcon, boolean statuspanel, String Nlsbundle) {
   	// The frame starts untitled; constructWindow later sets the title by looking up the stored key
   	// in the view bundle.
   	super("");
      
      // Cached for the status message field built in setStatusPanel.
      boldFont = NLSUtilities.getBoldFont();

      nlsBundle = Nlsbundle;
      title      = Title;
      tbIcon     = TbIcon;
      statusPanel = statuspanel;
   }
   
   protected void updateComponentPaneUI() {
      // Every UI refresh resets the frame to the font-based default size from getFrameSize before
      // the superclass refresh runs.
      setSize(getFrameSize());
      super.updateComponentPaneUI();
   }
   
   /**
    * Builds the frame's contents and restores its last size and location.
    */
   public void constructWindow() {
      // Lets componentMoved track the last on-screen location that doCloseFrame saves.
      addComponentListener(this);
      // The frame does not hide itself on a close request; closing goes through closeFrame, where
      // verifyOnClose may refuse it.
      setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
      ivMainGUI = TWGMainGUI.getMainConsole();
      if (ivMainGUI != null) ivg = ivMainGUI.getGUIAttributes();
      
      // Attributes must be loaded here because update, called near the end, reads the saved size
      // and location from them.
      tfga = loadTaskAttributes();
      tfga.pInit();
      
      setResizable(true);
      
      generalResources = ResourceBundle.getBundle(generalResourcesName, Locale.getDefault());
      // A subclass bundle name replaces the default bundle name for this frame only.
      if (nlsBundle != null) viewResourcesBundleName = nlsBundle;
      viewResources    = ResourceBundle.getBundle(viewResourcesBundleName, Locale.getDefault());
      
      // Clearing the content pane keeps a repeated constructWindow from stacking old components.
      getContentPane().removeAll();
      getContentPane().setLayout(new BorderLayout());
      getRootPane().setBackground(TWGConsoleColor.getWindowColor());
      getContentPane().setBackground(TWGConsoleColor.getWindowColor());
      getLayeredPane().setBackground(TWGConsoleColor.getWindowColor());
      
      // The title is a resource key, resolved against the view bundle chosen above.
      if (title != null) setTitle(NLSUtilities.getNLSString(viewResourcesBundleName, viewResources, title));
      if (tbIcon != null) setIconImage(UFImageLoader.getImage(tbIcon));
      
      setStatusPanel(statusPanel);
      
      // Subclass setup runs after resources and the status panel exist but before menus and the
      // client are built.
      pInit();
      
      addMenus();
      
      ivClient = buildClient();

      getContentPane().add(ivClient,BorderLayout.CENTER);

      // Registers Alt+F4 on the client so it closes the frame through consoleCancel.
      addCloseHandler(ivClient);
      
      if (ivMainGUI != null) {
         ivMainGUI.getHelpContext().addHelp(ivClient, getHelpTopicID());
         // Current attributes are applied once directly, then the frame listens for later changes.
         updateWithNewAttributes(ivMainGUI.getWindowAttributes());
         ivMainGUI.addWindowAttributeChangeListener(this);
      }
      
      // Size and location are restored only after all content is in place.
      update();
      
      makeManaged();

   }
   
   /*
    *  Hook for inits needed before any other window/gui creation
    */
   public void pInit() {
   }
   
   /*
    *  Hook for cleanup needed before super.dispose is called
    */
   public void pCleanUp() {
   }
   
   /**
    * Subclasses should override if cleanup or error checking needs to occur before
    * closing this frame
    */
   public boolean verifyOnClose(int cancelType) {
      return (true);
   }
   
   /**
    * Provides the menu bar for the frame, subclasses must override if
    * menus are needed.
    */
   public void addMenus() {
   }
   
   /**
    * Constructs the console GUI content
    */
   public JPanel buildClient() { 
		return new JPanel();
	}
    
   /**
    * provides the preference key name
    */
   public String getPreferenceKey() {
      return  null;
   }

   /**
    * provides the (initial) size of the Frame.
    */
   public Dimension getFrameSize() {
      Dimension dim = new Dimension(INITIAL_WIDTH, INITIAL_HEIGHT);
      FontMetrics fm = getFontMetrics(NLSUtilities.getPlainFont());
      // The thresholds are strict: a font height of 25 gives 550x350, 31 gives 600x400, and
      // exactly 20 stays at 500x300.
      if (fm.getHeight() > 30) dim = new Dimension(INITIAL_WIDTH_XLARGE, INITIAL_HEIGHT_XLARGE);
      else if (fm.getHeight() > 20) dim = new Dimension(INITIAL_WIDTH_LARGE, INITIAL_HEIGHT_LARGE);
      return dim;
   }
   
   /**
    * provides the default slider bar position (expressed as a portion of the frame)
    */
   public float getDefaultSplitPosition() {
      return  0.5f;
   }

   /**
    * provides a help topic string so the frame can correctly add itself
    * to the help manager.
    */    
   public String getHelpTopicID() {
      return  null;
   }

   public void resetFlags() {
   }
   
 	private void closeFrame(final int cancelType) {
		
 		// On the event dispatch thread with a main console present, closing is handed to the
 		// console's processRunnable; otherwise doCloseFrame runs on the calling thread.
 		if (SwingUtilities.isEventDispatchThread() && TWGMainGUI.getMainConsole() != null) {
 			TWGMainGUI.getMainConsole().processRunnable(new RunCloseFrame(this, cancelType));
 			return;
 		} 		else {
 			doCloseFrame(cancelType);
 			return;
 		}
 	}

	private class RunCloseFrame implements Runnable {

		TWGConsoleTaskFrame consoleTaskFrame = null;
		int cancelType = -1;
		
		public RunCloseFrame(TWGConsoleTaskFrame tf,int ct) {
			consoleTaskFrame = tf;
			cancelType = ct;
		}
		
		public void run() {
			// Re-enters closeFrame, which then picks its branch by the thread this runs on.
			consoleTaskFrame.closeFrame(cancelType);
		}

	}

   /**
    * Closes the frame if verifyOnClose allows it.
    */
   private void doCloseFrame(int cancelType) {
      
      // Returning false from verifyOnClose leaves the frame open and untouched.
      if (verifyOnClose(cancelType)) {
         
         // The size is stored as a new Dimension, and the location comes from ivLastLoc rather
         // than getLocation, so a far off-screen position is never saved.
         tfga.setLastSize(new Dimension(getSize()));
         tfga.setLastLocation(ivLastLoc);
         setVisible(false);
         makeUnmanaged();
         
         if (ivClient != null) {
            removeCloseHandler(ivClient);
            if (ivMainGUI != null)
               ivMainGUI.getHelpContext().removeHelp(ivClient);
         }
         
         // Listeners are removed before ivClient is cleared, so windowAttributesChanged cannot run
         // against a null client.
         if (ivMainGUI != null) ivMainGUI.removeWindowAttributeChangeListener(this);
         removeComponentListener(this);
                  
         // pCleanUp and dispose always run on the event dispatch thread; off it, invokeAndWait
         // blocks until they finish, and an interruption or exception is only logged while closing
         // continues.
         if (!SwingUtilities.isEventDispatchThread()) {
		 	try {
				SwingUtilities.invokeAndWait(new RunCleanUp(this));
			} catch (InterruptedException e) {
				System.err.println("TWGConsoleTaskFrame Disposal was interrupted:");
			} catch (InvocationTargetException e) {
				System.err.println("TWGConsoleTaskFrame InvocationException during disposal:");
			}
         }
         else {
	         pCleanUp();
	         dispose();
         }
         
         if (ivMainGUI != null) {
            // Saved attributes are cached only when a main console exists.
            tfga.cacheAttributes();
         }
         
         getContentPane().removeAll();
         ivStatusMsg        = null;
         ivStatusPanel      = null;
         ivAnimationPanel   = null;
         ivClient           = null;

         // Subclass flag reset runs last, after all frame state has been cleared.
         resetFlags();

      }
   }
   
	private class RunCleanUp implements Runnable {

		TWGConsoleTaskFrame taskFrame = null;
		
		public RunCleanUp(TWGConsoleTaskFrame tf) {
			taskFrame = tf;
		}

		public void run() {
			taskFrame.pCleanUp();
	        taskFrame.dispose();
		}
	}

   /**
    * Called back by the main console to cause the frame to exit.
    */
   public void consoleCancel(int type) {
      closeFrame(type);
   }
   
   public void windowClosing(WindowEvent evt) {
      // A window close request uses cancel type 1, the same as Alt+F4 through InvokeClose.
      closeFrame(1);
   }

   public void update()
   {
      // Clamps the saved bounds into the work area; per axis only one case applies. With a work
      // area x=0 width=1000, size 600 and x=700, 700+600 exceeds 1000, so x becomes 700-300=400.
      Dimension lastSize = tfga.getLastSize();
      Point lastLoc = tfga.getLastLocation();
      Rectangle screenRect = TWGSystemInformation.getWorkAreaRect();
      
      if (lastSize.width > screenRect.width){
         lastSize.width = screenRect.width;
         lastLoc.x = screenRect.x;}
      else if (lastLoc.x < screenRect.x)
      {   lastLoc.x = screenRect.x;}
      else if (((lastLoc.x - screenRect.x) + lastSize.width) > screenRect.width)
      {   lastLoc.x -= ((lastLoc.x + lastSize.width) - screenRect.width);}
      
      // The vertical checks mirror the horizontal ones but compare against the work area bottom,
      // screenRect.y plus its height.
      if (lastSize.height > screenRect.height){
         lastSize.height = screenRect.height;
         lastLoc.y = screenRect.y; }
      else if (lastLoc.y < screenRect.y){
         lastLoc.y = screenRect.y; }
      else if ((lastLoc.y + lastSize.height) > (screenRect.y + screenRect.height)){
         lastLoc.y = (screenRect.y + screenRect.height) - lastSize.height;}
      
      setSize(lastSize);
      setLocation(lastLoc);
      
      // The location is read back from the frame so ivLastLoc matches what was actually applied.
      ivLastLoc = getLocation();
      
   }
   
   
   /* ----------------------------------------   Virtual Status Panel methods ----------------------------- */
   
   public void setStatusPanel(boolean useStatusPanel) {
      
      if (useStatusPanel) {
         ivStatusPanel = new TWGStatusPanel();
         ivAnimationPanel   = new TWGStatusIndicator();
         ivStatusPanel.add(ivAnimationPanel);
         // The status field is created with the bold font and given status colors below when a
         // main console exists.
         ivStatusMsg = new TWGStatusField(0);
         ivStatusMsg.setFont(boldFont);
         ivStatusPanel.add(ivStatusMsg);
         getContentPane().add(ivStatusPanel, BorderLayout.SOUTH);
         if (ivMainGUI != null) {
            WindowAttributes wa = ivMainGUI.getWindowAttributes();
            updateStatusColors(wa);
         }
      }
      else {
         // Turning the panel off removes only the panel; the indicator and message fields keep
         // their references.
         if (ivStatusPanel != null) {
            getContentPane().remove(ivStatusPanel);
            ivStatusPanel = null;
         }
      }
   }
   
   private void updateStatusColors(WindowAttributes wa) {
      JComponent[] comp = new JComponent[1];
      comp[0] = ivStatusMsg;
      wa.applyStatusColors(comp);
   }
   
   /**
    * Passing null removes the current status panel without adding a replacement.
    */
   public void replaceStatusPanel(TWGStatusPanel statusPanel) {
      if (ivStatusPanel != null) getContentPane().remove(ivStatusPanel);
      ivStatusPanel = statusPanel;
      if (statusPanel != null) getContentPane().add(ivStatusPanel, BorderLayout.SOUTH);
   }
   
   public TWGStatusPanel getStatusPanel() {
      return ivStatusPanel;
   }
   
   /**
    * A null indicator only removes the current one; a non-null one replaces it at index 0, ahead
    * of the message field. The field is updated even when there is no status panel.
    */
   public void setStatusIndicator(AnimationPanel animationPanel) {
      if (animationPanel == null) {
         if (ivStatusPanel != null) ivStatusPanel.remove(ivAnimationPanel);
      }
      else {
         if (ivStatusPanel != null) {
            ivStatusPanel.remove(ivAnimationPanel);
            ivStatusPanel.add(animationPanel,0);
         }
      }
      ivAnimationPanel = animationPanel;
   }
   
   public AnimationPanel getStatusIndicator() {
      return ivAnimationPanel;
   }
   
   public void startStatusIndicator() {
      if (ivAnimationPanel != null) {
         ivAnimationPanel.startAnimation();
      }
   }
   
   public void stopStatusIndicator()   {
      if (ivAnimationPanel != null) {
         ivAnimationPanel.stopAnimation();
      }
   }
   
   public void setStatusText(String text) {
      if (ivStatusMsg != null) ivStatusMsg.setText(text);
   }

   public String getStatusText() {
      if (ivStatusMsg != null) return ivStatusMsg.getText();
      return null;
   }

   public void removeStatusField() {
      if (ivStatusMsg != null) {
         getStatusPanel().remove(ivStatusMsg);
         getStatusPanel().repaint();
      }
      ivStatusMsg = null;
   }
   
   /* ------------------------------------------ Attribute Methods ---------------------------------------- */
   
   public TWGTaskFrameGUIAttributes loadTaskAttributes()  {
      // Without a main console the attributes are built through the constructor that takes an
      // extra leading null argument; both start with a zero long value.
      if (ivMainGUI != null)
         return( new TWGTaskFrameGUIAttributes(getPreferenceKey(),getFrameSize(),
                 getDefaultSplitPosition(), 0L) );
      else return( new TWGTaskFrameGUIAttributes(null,getPreferenceKey(),getFrameSize(),
                   getDefaultSplitPosition(), 0L) );
   }
   
   public TWGTaskFrameGUIAttributes getTaskAttributes() {
      return  tfga;
   }
   
   /**
    * Called when the window attributes change. Updates the status colors and lets
    * subclasses apply the new attributes before repainting the frame.
    */
   public void windowAttributesChanged(WindowAttributeEvent windowAttributeEvent) {
      WindowAttributes wa = windowAttributeEvent.getWindowAttributes();
      // Status colors are refreshed only when both the panel and the message field still exist.
      if ((getStatusPanel() != null) && (ivStatusMsg != null)) {
         updateStatusColors(wa);
         getStatusPanel().repaint(); }
      updateWithNewAttributes(wa); 
      // The client and the frame are invalidated and repainted after subclasses apply the new
      // attributes.
      ivClient.invalidate(); ivClient.repaint();
      invalidate(); repaint();
   }
   
   /**
    * This method is called when the attribute is changed. Subclasses should override this method
    * and handle the attribute changes.
    */
   public void updateWithNewAttributes(WindowAttributes windowAttributes) {}
   
   /**
    * Records the last location of the frame, ignoring far off-screen positions
    * such as those of iconified frames.
    */
   public void componentMoved(ComponentEvent e) {
      Point newLocation = getLocation();
      // Positions at -2000 or beyond on either axis are ignored so the last real location
      // survives.
      if (newLocation.x > -2000 && newLocation.y > -2000)
         ivLastLoc = newLocation;
   }

   public void componentHidden(ComponentEvent e) {}
   
   public void componentResized(ComponentEvent e) {}
   
   public void componentShown(ComponentEvent e) {}
   
   class InvokeClose extends AbstractAction {
      public void actionPerformed(ActionEvent e) {
         consoleCancel(1);
      }
   }

   public void addCloseHandler(JComponent obj) {
      // WHEN_IN_FOCUSED_WINDOW makes Alt+F4 fire from whichever component in the window has focus.
      obj.registerKeyboardAction(new InvokeClose(),KeyStroke.getKeyStroke(KeyEvent.VK_F4,KeyEvent.ALT_MASK),JComponent.WHEN_IN_FOCUSED_WINDOW);
   }

   public void removeCloseHandler(JComponent obj) {
      // Removes the same Alt+F4 stroke that addCloseHandler registered.
      obj.unregisterKeyboardAction(KeyStroke.getKeyStroke(KeyEvent.VK_F4,KeyEvent.ALT_MASK));
   }
   
   public String getGeneralResourcesBundleName() {
      return  generalResourcesName; }
   
   public ResourceBundle getGeneralResources() {
      return  generalResources; }
   
   public String getConsoleResourcesBundleName() {
      return  viewResourcesBundleName; }
   
   public ResourceBundle getConsoleResources() {
      return  viewResources; }
   
   private String nlsBundle = null;
   private String title = null;
   private String tbIcon = null;
   private boolean statusPanel = false;
   private Font  boldFont = null;
   private static          String      generalResourcesName = "com.syrerio.twg.guilibs.GeneralResources";
   private           ResourceBundle generalResources    = null;
   /**
    * An instance field, unlike the general bundle name, so a subclass bundle given to the
    * constructor replaces it for this frame only.
    */
   private                 String      viewResourcesBundleName = "com.syrerio.twg.console.MainViewResources";
   private                 ResourceBundle viewResources           = null;
   
   private       JPanel                  ivClient;
   public TWGMainGUI ivMainGUI;
   private TWGMainGUIAttributes  ivg;
   private TWGTaskFrameGUIAttributes tfga   = null;
   
   /**
    * Last accepted on-screen location, updated by update and componentMoved and saved on close.
    */
   private       Point                 ivLastLoc            = null;

   // status panel elements
   protected TWGStatusPanel  ivStatusPanel    = null;
   protected TWGStatusField  ivStatusMsg      = null;
   protected AnimationPanel ivAnimationPanel   = null;   


}
