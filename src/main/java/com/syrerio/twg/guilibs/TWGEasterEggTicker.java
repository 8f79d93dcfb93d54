/*
 * Feeds a marquee with components that alternate between a text message taken from an internal
 * first-in, first-out queue and one shared image spacer. The flipper flag switches sides only when
 * a component is actually returned. When the queue runs dry, getNextComponent refills it from
 * refillMessageList's fixed credit list, in which entries with state 1 are headings drawn in dark
 * red. Every returned component gets the ticker's current colors and font. The scheduling interval
 * is raised to 15000 after 1300 empty requests in a row and set back to 25 when a message appears
 * again.
 */
package com.syrerio.twg.guilibs;

import com.syrerio.twg.console.MarqueeReadyComponent;
import com.syrerio.twg.console.NLSUtilities;
import com.syrerio.twg.console.TWGConsoleColor;
import com.syrerio.twg.console.TWGMarqueeImageComponent;
import com.syrerio.twg.console.TWGMarqueeScheduler;
import com.syrerio.twg.console.TWGMarqueeTextComponent;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.event.MouseEvent;
import java.util.ResourceBundle;

/**
*** This class provides the <i>easter egg</i> component which may be
*** displayed in a marquee component.  This ticker contains the names and
*** titles of people that have contributed to the Tivoli IT Director product.
***/
public class TWGEasterEggTicker implements TWGMarqueeScheduler
{
   /**
    * A queue whose msgLen live entries sit at the front. Slots from msgLen on are null or unused.
    */
   private MqMessageList msgList[];
   private int msgLen;
   private static final int LIST_LEN_INC = 16;
   private TWGMarqueeImageComponent mrcSpacer;
   private int ivTimeInterval;
   private int ivCompGap;
   private Color ivForegndColor;
   private Color ivBackgndColor;
   private Font ivFont;
   /**
    * Counts the text components handed out.
    */
   private long counter;
   /**
    * True means the next component is a text message, and false means it is the spacer.
    */
   private boolean flipper;
   /**
    * Starts true so that the first message delivered also sets the interval to 25.
    */
   private boolean largeDelaySet;
   /**
    * Counts consecutive requests that found no message. It is reset to zero whenever a message is
    * delivered.
    */
   private long countRequests;
   /**
    * Counts refills. Every third refill (3, 6, 9, ...) passes true to refillMessageList.
    */
   private int refillPass;

   private ResourceBundle ivGUILibsResources;
   private String ivGUILibsResourceBundleName;
   private String ivMarqueeMsgString;

   public TWGEasterEggTicker()
   {
      //
      // default values
      //
      ivForegndColor = TWGConsoleColor.getBlueColor().darker().darker();
      ivBackgndColor = TWGConsoleColor.getMenuColor();
      ivFont = NLSUtilities.getBoldFont();
      counter = 0;
      flipper = true;
      largeDelaySet = true;
      countRequests = 0;
      refillPass = 0;

      ivGUILibsResources = null;
      ivGUILibsResourceBundleName = "com.syrerio.twg.guilibs.TWGGUILibsResources";
      ivMarqueeMsgString = null;

      //
      // setup message list array
      //
      msgList = new MqMessageList[LIST_LEN_INC];
      msgLen = 0;

      //
      // initialize time between moving components
      // and gap between these components
      //
      ivTimeInterval = 25;
      ivCompGap = 10;

      //
      // retrieve the resource bundle
      //
      ivGUILibsResources = ResourceBundle.getBundle(ivGUILibsResourceBundleName);
      //
      // Define the marquee image component
      //
      mrcSpacer =new TWGMarqueeImageComponent(
                       "/com/syrerio/twg/console/images/ActiveWindow.gif"
                                             , " --- ");
   }

   public synchronized MarqueeReadyComponent getNextComponent()
   {
      MarqueeReadyComponent mrc = null;

      if (flipper) {
         //
         // use the internal message list, refilling it when empty
         //

         if (msgLen == 0)
         {
            boolean useAlternate = false;
            refillPass++;
            if ( refillPass % 3 == 0 )
            {
               useAlternate = true;
            }
            refillMessageList( useAlternate );
         }
         if ( msgLen > 0 )
         {
            // Takes the head of the queue. Its text is passed both as the display text and as the
            // third constructor argument.
            MqMessageList msgToDisplay = getNextMessage();
            mrc = new TWGMarqueeTextComponent(
                                             msgToDisplay.getText(), msgToDisplay.getColor(),
                                             msgToDisplay.getText()
                                             );
         }

         if ( mrc != null )
         {
            countRequests = 0 ;
            // This restores the normal pace only once per slow stretch. After 1300 empty requests
            // the interval is 15000, and the next message sets it back to 25.
            if (largeDelaySet)
            {
               largeDelaySet = false;
               setTimeInterval( 25 );
            }
            counter ++;

         }
         else
         {
            countRequests++;
            // Exact equality makes the slowdown fire once per empty stretch rather than on every
            // later empty request.
            if ( countRequests == 1300 )
            {
               setTimeInterval( 15000 );
               largeDelaySet = true;
            }
         }
      } else {
         // Returned without touching the queue, so each message is followed by one spacer.
         mrc = mrcSpacer;
      }

      if ( mrc != null )
      {
         // Toggled only when something is returned, so an empty request keeps asking for a message
         // next time.
         flipper = !flipper;


         ((Component) mrc).setForeground(ivForegndColor);
         ((Component) mrc).setBackground(ivBackgndColor);
         ((Component) mrc).setFont(ivFont);
      }

      return mrc;
   }

   public int getTimeInterval()
   {
      return ivTimeInterval;
   }

   /**
    * Also called internally by getNextComponent, which can overwrite a value set from outside when
    * it enters or leaves the slow stretch.
    */
   public void setTimeInterval( int delay )
   {
      ivTimeInterval = delay;
   }

   public int getComponentSpacing()
   {
      return ivCompGap;
   }

   public void setComponentSpacing( int gap )
   {
      ivCompGap = gap;
   }

   public synchronized boolean addMarqueeMsg( String msg, int flags )
   {
      // The array grows only when it is full. With 16 entries, adding a 17th replaces the array
      // with one of 32 slots and copies the 16 live entries into it.
      if ( msgList.length < msgLen + 1 )
      {
         // Only a full array is replaced by one 16 slots longer, and the msgLen used entries are
         // copied into it.
         MqMessageList newList[] = new MqMessageList[msgList.length + LIST_LEN_INC];

         System.arraycopy(msgList, 0, newList, 0, msgLen );

         msgList = newList;
      }

      // The flags value is stored as the entry's state, and getColor treats 1 as a heading.
      msgList[msgLen] = new MqMessageList( msg, flags );

      msgLen ++;

      // The summary string is rebuilt from every queued entry on each add, each entry followed by
      // "...", so its cost grows with the queue length.
      ivMarqueeMsgString = new String( "" );
      for ( int i = 0; i < msgLen; i++ )
      {
         ivMarqueeMsgString = ivMarqueeMsgString + msgList[i] + "...";
      }

      // Always returns true. No input is rejected, including a null message.
      return true;
   }

   public synchronized MqMessageList getNextMessage( )
   {
      MqMessageList msg = null;

      if ( msgLen > 0 )
      {
         // Removes the head and shifts the rest left. With [a, b, c], a is returned, the array
         // becomes [b, c, null] and msgLen becomes 2. The array never shrinks, and an empty queue
         // returns null.
         msg = msgList[0];

         if ( msgLen > 1 )
         {
            System.arraycopy( msgList, 1, msgList, 0, msgLen - 1 );
         }
         msgLen--;
         // Clearing the vacated slot keeps the unused part of the array null.
         msgList[msgLen] = null;
      }

      return msg;
   }

   /**
    * The color setters and setFont take effect on the next returned component, and message entries
    * read the foreground color when their color is asked for.
    */
   public void setForeground( Color c )
   {
      ivForegndColor = c;
   }

   public void setBackground( Color c )
   {
      ivBackgndColor = c;
   }

   public void setFont( Font f )
   {
      ivFont = f;
   }

   public Color getForeground()
   {
      return ivForegndColor ;
   }

   public Color getBackground( )
   {
      return ivBackgndColor ;
   }

   public Font getFont( )
   {
      return ivFont ;
   }

   /**
    * Clicks on ticker components cause no action.
    */
   public void processButtonClick( MouseEvent evt,
                                  MarqueeReadyComponent objectClicked )
   {
   }

   /**
    * Dropped objects are ignored.
    */
   public void handleDrop( java.lang.Object obj )
   {
   }

   /**
    * Appends six groups to whatever is already queued. Each group is a heading with state 1
    * followed by its entries with state 0. Because the queue is first-in, first-out, the order of
    * these calls is the display order.
    */
   public void refillMessageList( boolean useAlternateName )
   {
      addMarqueeMsg("PRESENTING.... The Tivoli IT Director Development Team:  ", 1 );

      addMarqueeMsg("Avery Alder, Inventory", 0 );
      addMarqueeMsg("Blake Birch, Software Distribution", 0 );
      addMarqueeMsg("Casey Cedar, Main Console, GUI Development", 0 );
      addMarqueeMsg("Devon Dunmore, Database", 0 );
      addMarqueeMsg("Emery Elmsworth, Database", 0 );
      addMarqueeMsg("Finley Fernley, Inventory", 0 );
      addMarqueeMsg("Gray Grove, Uninstall and Unconfiguration", 0 );
      addMarqueeMsg("Harper Heath, Internet Technology, Database", 0 );
      addMarqueeMsg("Jules Juniper, Remote Control", 0 );
      addMarqueeMsg("Kai Kestrel, File Transfer, Main/Filter Console, ", 0 );
      addMarqueeMsg("Logan Larch, Event Management", 0 );
      addMarqueeMsg("Morgan Maple, AMP Development", 0 );
      addMarqueeMsg("Noel Nettle, Event Management", 0 );
      addMarqueeMsg("Oakley Oakhurst, Inventory", 0 );
      addMarqueeMsg("Parker Pinewood, Event Subscription", 0 );
      addMarqueeMsg("Quinn Quartz, Cluster Management", 0 );
      addMarqueeMsg("Reese Rowan, Install and Configuration", 0 );
      addMarqueeMsg("Sage Spruce, AS/400 Support", 0 );
      addMarqueeMsg("Taylor Thornby, Monitors", 0 );
      addMarqueeMsg("Remy Umber, SNMP Management", 0 );
      addMarqueeMsg("Sasha Vetch, Transporter", 0 );
      addMarqueeMsg("Tobin Willowby, Scheduler", 0 );
      addMarqueeMsg("Wren Yarrow, Software Distribution", 0 );
      addMarqueeMsg("Yael Zinn, CIM/DMI Management", 0 );
      addMarqueeMsg("Avery Fernley, Software Distribution, File Transfer", 0 );
      addMarqueeMsg("Blake Grove, Task Master, CIM & DMI Agents", 0 );
      addMarqueeMsg("Casey Heath, Event Management", 0 );
      addMarqueeMsg("Devon Juniper, Agent Development", 0 );
      addMarqueeMsg("Emery Kestrel, AS/400 Support", 0 );
      addMarqueeMsg("Finley Larch, Applications Management", 0 );
      addMarqueeMsg("Gray Maple, AS/400 Support", 0 );
      addMarqueeMsg("Harper Nettle, Process Management", 0 );
      addMarqueeMsg("Jules Oakhurst, Remote Control", 0 );
      addMarqueeMsg("Kai Pinewood, Principal Engineer, Engine, Cluster Management", 0 );
      addMarqueeMsg("Logan Quartz, Applications Management", 0 );
      addMarqueeMsg("Morgan Rowan, SDK Development", 0 );
      addMarqueeMsg("Noel Spruce, CIM/DMI/SNMP Management", 0 );
      addMarqueeMsg("Oakley Thornby, MPM Support, Monitors", 0 );
      addMarqueeMsg("Parker Umber, Netfinity Provider", 0 );
      addMarqueeMsg("Quinn Vetch, Internet Technology, DMI Events", 0 );
      addMarqueeMsg("Reese Willowby, Transporter", 0 );
      addMarqueeMsg("Sage Yarrow, Transporter", 0 );
      addMarqueeMsg("Taylor Zinn, Monitors, File Transfer", 0 );
      addMarqueeMsg("Remy Alder, AMP Development", 0 );
      addMarqueeMsg("Sasha Birch, AMP Development", 0 );
      addMarqueeMsg("Tobin Cedar, AMP Development", 0 );
      addMarqueeMsg("Wren Dunmore, Monitors", 0 );
      addMarqueeMsg("Yael Elmsworth, Database", 0 );

      addMarqueeMsg("PRESENTING.... The Tivoli IT Director Test Team and Lab Crew:  ", 1 );

      addMarqueeMsg("Avery Larch, SVT", 0 );
      addMarqueeMsg("Blake Maple, FVT", 0 );
      addMarqueeMsg("Casey Nettle, FVT", 0 );
      addMarqueeMsg("Devon Oakhurst, FVT", 0 );
      addMarqueeMsg("Emery Pinewood, FVT", 0 );
      addMarqueeMsg("Finley Quartz, Build, BVT, GVT", 0 );
      addMarqueeMsg("Gray Rowan, FVT", 0 );
      addMarqueeMsg("Harper Spruce, FVT", 0 );
      addMarqueeMsg("Jules Thornby, FVT", 0 );
      addMarqueeMsg("Kai Umber, SVT", 0 );
      addMarqueeMsg("Logan Vetch, FVT", 0 );
      addMarqueeMsg("Morgan Willowby, GVT", 0 );
      addMarqueeMsg("Noel Yarrow, Build", 0 );
      addMarqueeMsg("Oakley Zinn, Hardware/Lab Coordinator", 0 );
      addMarqueeMsg("Parker Alder, FVT", 0 );
      addMarqueeMsg("Quinn Birch, SVT", 0 );
      addMarqueeMsg("Reese Cedar, FVT", 0 );
      addMarqueeMsg("Sage Dunmore, FVT", 0 );
      addMarqueeMsg("Taylor Elmsworth, FVT", 0 );
      addMarqueeMsg("Remy Fernley, SVT", 0 );

      addMarqueeMsg("PRESENTING.... The Tivoli IT Director Support Team:  ", 1 );

      addMarqueeMsg("Sasha Grove", 0 );
      addMarqueeMsg("Tobin Heath", 0 );
      addMarqueeMsg("Wren Juniper", 0 );
      addMarqueeMsg("Yael Kestrel", 0 );
      addMarqueeMsg("Avery Quartz", 0 );
      addMarqueeMsg("Blake Rowan", 0 );
      addMarqueeMsg("Casey Spruce", 0 );
      addMarqueeMsg("Devon Thornby", 0 );

      addMarqueeMsg("PRESENTING.... The Tivoli IT Director Documentation Team:  ", 1 );

      addMarqueeMsg("Emery Umber", 0 );
      addMarqueeMsg("Finley Vetch", 0 );

      addMarqueeMsg("PRESENTING.... The Tivoli IT Director Graphics Team:  ", 1 );

      addMarqueeMsg("Gray Willowby", 0 );
      addMarqueeMsg("Harper Yarrow", 0 );

      addMarqueeMsg("PRESENTING.... The Tivoli IT Director Management Team:  ", 1 );

      addMarqueeMsg("Jules Zinn, Project Manager", 0 );
      addMarqueeMsg("Kai Alder, VP of Development", 0 );
      addMarqueeMsg("Logan Birch, Development Manager", 0 );
      addMarqueeMsg("Morgan Cedar, Development Manager", 0 );
      addMarqueeMsg("Noel Dunmore, Workgroup Certification", 0 );
      addMarqueeMsg("Oakley Elmsworth, Support Manager", 0 );
      addMarqueeMsg("Parker Fernley, Development Manager", 0 );
      addMarqueeMsg("Quinn Grove, Director of Development", 0 );
      addMarqueeMsg("Reese Heath, Project Manager", 0 );
      addMarqueeMsg("Sage Juniper, IDD Manager", 0 );
      addMarqueeMsg("Taylor Kestrel, Development Manager", 0 );
      addMarqueeMsg("Remy Larch, SVT Manager", 0 );

   }

   /**
    * A non-static inner class, so getColor can read the enclosing ticker's current foreground
    * color.
    */
   class MqMessageList
   {
      private String message;
      private int schedulerState;

      public MqMessageList( String msg, int state )
      {
         message = msg;
         schedulerState = state;
      }

      public String getText()
      {
         return message;
      }

      public int getState()
      {
         return schedulerState;
      }

      public Color getColor()
      {
         // State 1 (a heading) gives a darkened red. Any other state gives the ticker's foreground
         // color at the time of the call.
         if ( getState() == 1 )
         {
            return TWGConsoleColor.getRedColor().darker();
         }
         else
         {
            return getForeground();
         }
      }

   };
}
