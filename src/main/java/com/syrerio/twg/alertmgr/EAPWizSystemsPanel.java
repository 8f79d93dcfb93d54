/*
 * Builds one wizard page where the user picks managed systems and groups in an object selector,
 * then turns the picks into summary text and two id sets. The constructor stacks a title,
 * separator, description, selector and bottom filler in one GridBag column, and each getter
 * creates its component on first call. If the wizard has an edit plan, the selector starts with
 * that plan's ids. The groups and systems sets stay empty until summarize() runs, so
 * setUpActivator() and groupsSelected() rely on it being called first.
 */
package com.syrerio.twg.alertmgr;

import com.syrerio.twg.console.NLSUtilities;
import com.syrerio.twg.console.ObjectSelectorPanel;
import com.syrerio.twg.console.TWGConsoleColor;
import com.syrerio.twg.engine.TWGConFilter;
import com.syrerio.twg.engine.TWGConManagedObject;
import com.syrerio.twg.engine.TWGConObject;
import com.syrerio.twg.guilibs.TWGPanel;
import com.syrerio.twg.guilibs.TWGSplitPane;
import com.syrerio.twg.guilibs.TWGTextAreaLabel;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.log.TWGRas;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;

public class EAPWizSystemsPanel extends TWGPanel
{

  private EAPWizFrame wiz = null;
  private JLabel placeHolderBottom = null;
  private JLabel titleLabel = null;
  private TWGTextAreaLabel description = null;
  private ObjectSelectorPanel selector = null;
  /**
   * Replaced by summarize() on each call; both start empty, so groupsSelected() is false before
   * the first summary.
   */
  private LongValueSet groups = new LongValueSet();
  private LongValueSet systems = new LongValueSet();

  public EAPWizSystemsPanel(EAPWizFrame wiz)
  {

     this.wiz = wiz;

     this.setLayout(new GridBagLayout());
       GridBagConstraints con = new GridBagConstraints();

         con.gridx = 0;
         con.gridy = 0;
         con.fill = GridBagConstraints.HORIZONTAL;
         con.anchor = GridBagConstraints.WEST;
         con.weightx = 0.1;
         con.insets = new Insets(10,10,0,10);
         this.add(getTitleLabel(), con);

         con.gridy++;
         con.insets = new Insets(5,10,0,10);
         this.add(new JSeparator(SwingConstants.HORIZONTAL),con);

         con.gridy++;
         con.insets = new Insets(5,10,0,10);
         this.add(getDescription(),con);

         con.gridy++;
         con.fill = GridBagConstraints.BOTH;
         con.insets = new Insets(5,10,0,10);
         this.add(getSelector(),con);

         con.gridy++;
         // Only the filler gets vertical weight, so it takes all spare height and keeps the rows
         // above pinned to the top.
         con.weighty = 1.0;
         this.add(getPlaceHolderBottom(), con);
     }

   /**
    * This method initializes description
    * 
    * @return com.syrerio.twg.guilibs.TWGTextAreaLabel
    */
    
   public TWGTextAreaLabel getDescription() {
       if (description == null) {
           
           description = new TWGTextAreaLabel(wiz.getString("Systems.Description"));
           description.getAccessibleContext().setAccessibleName(wiz.getString("Systems.Description"));
           description.setBackground(TWGConsoleColor.getWhiteBackgroundColor());
       }
       return description;
   }

   /**
    * This method initializes titleLabel
    * 
    * @return javax.swing.JLabel
    */
    
   public JLabel getTitleLabel() {
       if (titleLabel == null) {
           
           titleLabel = new JLabel(wiz.getString("Systems"));
           titleLabel.setFont(NLSUtilities.getBoldFont());
           titleLabel.setForeground(TWGConsoleColor.getDarkGrayColor());
       }
       return titleLabel;
   }

  public javax.swing.JLabel getPlaceHolderBottom()
  {
    if (placeHolderBottom == null)
    {
      placeHolderBottom = new javax.swing.JLabel("   ");
      placeHolderBottom.setPreferredSize(new Dimension(50, 1));
    }
    return placeHolderBottom;
  }

  public Dimension getPreferredSize()
  {
    // Size follows the plain font's line height: above 30 gives 770x740, 18 to 30 gives 700x630,
    // and 17 or less keeps 550x500; a height of 20 yields 700x630.
    FontMetrics fm = getFontMetrics(NLSUtilities.getPlainFont());
    Dimension dim = new Dimension(550,500);
    if(fm.getHeight() > 30)
      dim = new Dimension(770,740);
    else if(fm.getHeight() > 17)
      dim = new Dimension(700,630);
    return dim;
  }

  public ObjectSelectorPanel getSelector()
  {
    if(selector == null)
    {
      try
      {
        if(wiz.getEditPlan() != null)
        {
          LongValueSet groupIds = wiz.getEditPlan().getIds(3);
          LongValueSet sysIds = wiz.getEditPlan().getIds(4);
          // The ids of kinds 3 and 4 are merged into groupIds, so the selector receives both as
          // one set.
          groupIds.InsertSet(sysIds);
          //Check the managed object exists otherwise remove it
          for(int i=0; i< groupIds.Length(); i++)
          {
                if(TWGConObject.FindObject(groupIds.GetValue(i)) == null)
                {
                     groupIds.RemoveValue(groupIds.GetValue(i));
                }
          }
           
          if (groupIds.Length() == 0)
          {
             // When no stored id still maps to an object, entry 3 of the shared summary contents
             // is cleared.
             EAPWizSummary.CONTENTS[3] = null;

          }
          selector = new ObjectSelectorPanel(false,2,groupIds);
        }
        else
          selector = new ObjectSelectorPanel(false,2);

        selector.setPreferredSize(new Dimension(300,400));
        selector.setMinimumSize(new Dimension(300,400));
        // The next lines reach into the selector's child panel, its split pane and that pane's
        // components 1 and 2 to set line borders, so they depend on that exact component nesting.
        selector.setBorder(null);
        ((TWGSplitPane)(((TWGPanel)(selector.getComponent(0))).getComponent(0))).setBorder(BorderFactory.createLineBorder(TWGConsoleColor.getGrayColor()));
        ((JComponent)(((TWGPanel)( ((TWGSplitPane)(((TWGPanel)(selector.getComponent(0))).getComponent(0))).getComponent(1))).getComponent(1))).setBorder(BorderFactory.createLineBorder(TWGConsoleColor.getLightGrayColor()));
		((JComponent)(((TWGPanel)( ((TWGSplitPane)(((TWGPanel)(selector.getComponent(0))).getComponent(0))).getComponent(2))).getComponent(1))).setBorder(BorderFactory.createLineBorder(TWGConsoleColor.getLightGrayColor()));
      }
      catch(Exception e)
      {
        // Exceptions are only logged at debug level; if one occurs before the selector is built,
        // null is returned and the next call tries again.
        TWGRas.debug(128L,e.toString());
      }
    }
    return selector;
  }

  public void summarize()
  {
	  String sysSum = ""; //summary of the selected systems
	  String groupSum = ""; //summary of the selected groups
	  String sum = "";
	  LongValueSet ids = getSelector().getSelectedObjectSet();
	  // Fresh sets are made so picks from an earlier summary don't carry over.
	  systems = new LongValueSet();
	  groups = new LongValueSet();
	  if(ids != null)
	  {
      try
		  {
		    for(int i = 0; i < ids.Length(); i++)
		   	{
          // Ids whose object can no longer be found are left out of both the text and the sets.
          if(TWGConObject.FindObject(ids.GetValue(i)) == null)
            continue;
          try
          {
			      // Each object is first cast as a managed object and counted as a system; if that
			      // cast throws, the catch treats it as a filter and counts it as a group.
			      sysSum = sysSum + ((TWGConManagedObject) TWGConObject.FindObject(ids.GetValue(i))).getName() + "\n\t";
			      systems.InsertValue(ids.GetValue(i));
		      }
          catch(Exception e)
          {
			      groupSum = groupSum + ((TWGConFilter) TWGConObject.FindObject(ids.GetValue(i))).getName() + "\n\t";
			      groups.InsertValue(ids.GetValue(i));
	        }
	     }
	   }catch(NullPointerException e){}
	}
    // Systems are listed before groups; one system A and one group G give "A\n\tG\n\t".
    sum = sysSum + groupSum;
	if(sum.equals(""))
	{
	    // With nothing selected, the wizard's localized "None" text is shown instead.
	    sum = wiz.getString("None");
	}
	
	EAPWizSummary.setSystems(sum);
    }

  public LongValueSet[] setUpActivator()
  {
    // Groups come first and systems second in the returned array.
    LongValueSet[] temp = {groups,systems};
    return temp;
  }

  public boolean groupsSelected()
  {
    return groups.Length() != 0;
  }
}
