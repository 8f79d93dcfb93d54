/*
 * Shows a dialog that asks how filter conditions are combined. It offers two radio choices (all /
 * any), or four when both extended labels are given, placed in one grid column. The constructor
 * stores the labels, picks the layout, builds the buttons and shows the dialog. onOK turns the
 * selected button into a numeric order code that callers read through getAddOrder. cancelled()
 * stays true unless onOK runs. setMaxButtonInfo caches the button count and the widest button in
 * fields that the inner ClientPanel reads to size itself.
 */
package com.syrerio.twg.filters;

import com.syrerio.twg.console.NLSUtilities;
import com.syrerio.twg.guilibs.TWGDialog;
import com.syrerio.twg.guilibs.TWGDialogPanel;
import com.syrerio.twg.guilibs.TWGDialogRadioButton;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.util.Enumeration;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

public class TWGFilterAddDialog extends TWGDialog
{
   private TWGFilterConsole          ivFilterConsole             = null;
   private ClientPanel               clientPanel                 = null;
   private TWGDialogPanel            topPnl                      = null;
   private ButtonGroup               group                       = null;
   private TWGDialogRadioButton      allButton                   = null;
   private TWGDialogRadioButton      anyButton                   = null;
   private TWGDialogRadioButton      subAllButton1               = null;
   private TWGDialogRadioButton      subAllButton2               = null;
   /**
    * Recomputed by setMaxButtonInfo after building and after each UI refresh, and read by
    * ClientPanel.getPreferredSize.
    */
   private int                       maxButtons                  = 0;
   private int                       maxButtonWidth              = 0;
   private String                    all                         = null;
   private String                    any                         = null;
   private String                    all_true_for_same           = null;
   private String                    each_true_for_one           = null;
   private String                    buttonAccessibleDesc        = null;
   /**
    * Taken from the constructor and only handed back by getAction; the dialog never reads it
    * itself.
    */
   private int                       action                      = 0;
   /**
    * Starts true, so a dialog closed any way other than onOK reports itself as cancelled.
    */
   private boolean                   cancelled                   = true;
   /**
    * Set on the first pCleanUp so that later calls skip the teardown and do not touch the fields
    * already nulled.
    */
   private boolean                   closing                     = false;
   /**
    * Must be set before buildView runs, because buildView chooses its button layout from it.
    */
   private byte                      DIALOG_TYPE                 = 0;
   
   static final byte                 SIMPLE_DIALOG               = 0;
   static final byte                 EXTENDED_DIALOG             = 1;
   
   /**
    * Remains 0 until onOK stores 1, 2, 3 or 4.
    */
   private int                       ADD_ORDER                   = 0;

   /**
    * Order matters here: the labels and DIALOG_TYPE must be set before buildView, and group exists
    * only after buildView returns.
    */
   public TWGFilterAddDialog(TWGFilterConsole filterConsole, String all, String any, String all_true_for_same, String each_true_for_one, int callingAction)
   {
      super(filterConsole.getFrame(), true);

      ivFilterConsole = filterConsole;
      this.all = all;
      this.any = any;
      this.all_true_for_same = all_true_for_same;
      this.each_true_for_one = each_true_for_one;
      this.action = callingAction;

      setTitle(NLSUtilities.getNLSString(ivFilterConsole.getFilterResourcesBundleName(), ivFilterConsole.getFilterResources(), "AddDialogTitle"));
      buttonAccessibleDesc = NLSUtilities.getNLSString(ivFilterConsole.getFilterResourcesBundleName(), ivFilterConsole.getFilterResources(), "TWGDynamicFilterSelectButtonAccessibleDesc");

      // Both extra labels must be non-null; if only one is given, the dialog falls back to the
      // two-button layout.
      if(all_true_for_same != null && each_true_for_one != null)
      {
         DIALOG_TYPE = EXTENDED_DIALOG;
      }
      else
      {
         DIALOG_TYPE = SIMPLE_DIALOG;
      }

      addClient(buildView());
      getFontMetrics(new JLabel().getFont());

      // Buttons are added to the group "all" first in both layouts, so the "all" button gets the
      // default focus.
      Enumeration e = group.getElements();
      if(e.hasMoreElements())
      {
         AbstractButton ab = (AbstractButton) e.nextElement();
         setDefaultFocusComponent(ab);
         ab.requestFocus();
      }

      // Called last, once every component and the focus target exist.
      show();

   }

   /**
    * A UI refresh can change the fonts and so the buttons' preferred widths, so the cached sizes
    * are recomputed after it.
    */
   protected void updateComponentPaneUI()
   {
      super.updateComponentPaneUI();
      setMaxButtonInfo();
   }

   /**
    * Both branches put the buttons in a single GridBagLayout column at gridx 0, one row per
    * button, and only the first button starts selected.
    */
   public JPanel buildView()
   {
      GridBagLayout gb = new GridBagLayout();
      GridBagConstraints c = new GridBagConstraints();
      c.anchor = GridBagConstraints.NORTHWEST;
      c.fill = GridBagConstraints.BOTH;

      topPnl = new TWGDialogPanel();
      group = new ButtonGroup();

      if(DIALOG_TYPE == SIMPLE_DIALOG)
      {
         topPnl.setLayout(gb);

         allButton = new TWGDialogRadioButton(all, true);
         allButton.getAccessibleContext().setAccessibleDescription(buttonAccessibleDesc);
         group.add(allButton);

         anyButton = new TWGDialogRadioButton(any, false);
         anyButton.getAccessibleContext().setAccessibleDescription(buttonAccessibleDesc);
         group.add(anyButton);

         c.insets = new Insets(5, 5, 5, 5);
         c.gridx = 0;
         c.gridy = 0;
         gb.setConstraints(allButton, c);
         allButton.setHorizontalAlignment(SwingConstants.LEADING);
         topPnl.add(allButton);

         c.gridy = 1;
         gb.setConstraints(anyButton, c);
         anyButton.setHorizontalAlignment(SwingConstants.LEADING);
         topPnl.add(anyButton);

      }
      else
      {
         // extended radio button set
         topPnl.setLayout(gb);

         allButton = new TWGDialogRadioButton(all, true);
         allButton.getAccessibleContext().setAccessibleDescription(buttonAccessibleDesc);
         group.add(allButton);

         subAllButton1 = new TWGDialogRadioButton(all_true_for_same, false);  // all true for the same
         subAllButton1.getAccessibleContext().setAccessibleDescription(buttonAccessibleDesc);
         group.add(subAllButton1);

         subAllButton2 = new TWGDialogRadioButton(each_true_for_one, false); // as long as each is true for one 
         subAllButton2.getAccessibleContext().setAccessibleDescription(buttonAccessibleDesc);
         group.add(subAllButton2);

         anyButton = new TWGDialogRadioButton(any, false);
         anyButton.getAccessibleContext().setAccessibleDescription(buttonAccessibleDesc);
         group.add(anyButton);

         c.insets = new Insets(5, 5, 5, 5);
         c.gridx = 0;
         c.gridy = 0;
         gb.setConstraints(allButton, c);
         allButton.setHorizontalAlignment(SwingConstants.LEADING);
         topPnl.add(allButton);

         // A left inset of 25 instead of 5 shifts the two sub-options 20 pixels right, under the
         // "all" choice they refine.
         c.insets = new Insets(5, 25, 5, 5);
         c.gridy = 1;
         gb.setConstraints(subAllButton1, c);
         subAllButton1.setHorizontalAlignment(SwingConstants.LEADING);
         topPnl.add(subAllButton1);

         c.insets = new Insets(5, 25, 5, 5);
         c.gridy = 2;
         gb.setConstraints(subAllButton2, c);
         subAllButton2.setHorizontalAlignment(SwingConstants.LEADING);
         topPnl.add(subAllButton2);

         // The insets go back to 5 so that "any" lines up with "all" again.
         c.insets = new Insets(5, 5, 5, 5);
         c.gridy = 3;
         gb.setConstraints(anyButton, c);
         anyButton.setHorizontalAlignment(SwingConstants.LEADING);
         topPnl.add(anyButton);

      }

      topPnl.validate();

      // Runs after the buttons exist, so the ClientPanel built next sizes itself from their real
      // widths.
      setMaxButtonInfo();

      clientPanel = new ClientPanel(new BorderLayout());
      clientPanel.setBorder(new EmptyBorder(10, 10, 10, 10));
      clientPanel.add(topPnl, BorderLayout.CENTER);

      return clientPanel;
   }

   /**
    * Counts the buttons that are not null and keeps the largest preferred width; for example,
    * widths of 80 and 120 in the simple layout give maxButtons 2 and maxButtonWidth 120.
    */
   private void setMaxButtonInfo()
   {
      maxButtons = 0;
      maxButtonWidth = 0;

      if(allButton != null)
      {
         maxButtons += 1;
         if(allButton.getPreferredSize().width > maxButtonWidth)
         {
            maxButtonWidth = allButton.getPreferredSize().width;
         }
      }

      if(subAllButton1 != null)
      {
         maxButtons += 1;
         if(subAllButton1.getPreferredSize().width > maxButtonWidth)
         {
            maxButtonWidth = subAllButton1.getPreferredSize().width;
         }
      }

      if(subAllButton2 != null)
      {
         maxButtons += 1;
         if(subAllButton2.getPreferredSize().width > maxButtonWidth)
         {
            maxButtonWidth = subAllButton2.getPreferredSize().width;
         }
      }

      if(anyButton != null)
      {
         maxButtons += 1;
         if(anyButton.getPreferredSize().width > maxButtonWidth)
         {
            maxButtonWidth = anyButton.getPreferredSize().width;
         }
      }

   }

   public int getAction()
   {
      return action;
   }

   public int getAddOrder()
   {
      return ADD_ORDER;
   }

   public boolean cancelled()
   {
      return cancelled;
   }

   /**
    * closing is set before anything else, so any call back into pCleanUp during the teardown does
    * nothing.
    */
   public void pCleanUp()
   {
      if(!closing)
      {
         closing = true;
         super.pCleanUp();
         clientPanel.removeAll();
         clientPanel.setLayout(null);
         clientPanel = null;

         topPnl.removeAll();
         topPnl.setLayout(null);
         topPnl = null;

         Enumeration e = group.getElements();
         while(e.hasMoreElements())
         {
            AbstractButton ab = (AbstractButton) e.nextElement();
            group.remove(ab);
         }

         allButton = null;

         subAllButton1 = null;

         subAllButton2 = null;

         anyButton = null;
      }
   }

   /**
    * The codes are: "any" gives 1, "all" gives 2, the first sub-option gives 3, and anything else
    * gives 4, which covers the second sub-option of the extended layout.
    */
   protected void onOK()
   {  
      if(allButton.isSelected())
      {
         ADD_ORDER = 2;
      }
      else if(anyButton.isSelected())
      {
         ADD_ORDER = 1;
      }
      else if(subAllButton1.isSelected())
      {
         ADD_ORDER = 3;
      }
      else
      {
         ADD_ORDER = 4;
      }

      // Cleared only here, after ADD_ORDER is set, so a caller that sees cancelled() false also
      // has a valid order code.
      cancelled = false;
      super.onOK();
   }

   /**
    * Works out its preferred size from font metrics and the cached button data, not from the
    * layout manager.
    */
   private class ClientPanel extends TWGDialogPanel
   {
      public ClientPanel(LayoutManager lm)
      {
         super(lm);
      }

      public Dimension getPreferredSize()
      {
         FontMetrics fm = getFontMetrics(NLSUtilities.getPlainFont());
         int width, height;

         // For example, with a font height of 15 and four buttons, the height is 4*15 + (15+10)*4
         // = 160.
         height = (4 * fm.getHeight()) + ((fm.getHeight() + 10) * maxButtons);
         // For example, with a maximum advance of 20 and a widest button of 150, the width is 80 +
         // 150 + 10 = 240.
         width = (4 * fm.getMaxAdvance()) + maxButtonWidth + 10;

         // extra width for fonts with these maximum character advances
         if(fm.getMaxAdvance() == 46 || fm.getMaxAdvance() == 40)
         {
            // With a maximum advance of 40, this adds 80 pixels on top of the normal width.
            width = width + (2 * fm.getMaxAdvance());
         }
         return new Dimension(width, height);
      }
   }

}
