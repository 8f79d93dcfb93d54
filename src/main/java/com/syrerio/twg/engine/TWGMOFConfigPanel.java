/*
 * A Swing settings panel for one managed-object factory, found by its class name, showing its
 * discovery period, ping period, client auto-secure and auto-add settings. The constructor reads
 * the current values and support flags from the factory, builds a grid of labelled controls
 * through buildView, and subscribes to console window-attribute changes for colouring. When the
 * dialog sends an event of type 1, saveAndQuit compares each control with the value read at
 * construction and sends one asynchronous set-attribute command holding only the supported
 * settings that changed. Removing the panel from its parent unsubscribes the listener and drops
 * its components.
 */
package com.syrerio.twg.engine;

import com.syrerio.twg.console.NLSUtilities;
import com.syrerio.twg.console.TWGMainGUI;
import com.syrerio.twg.guilibs.ImageLabel;
import com.syrerio.twg.guilibs.WindowAttributeEvent;
import com.syrerio.twg.guilibs.WindowAttributeListener;
import com.syrerio.twg.guilibs.WindowAttributes;
import com.syrerio.twg.libs.DataValue;
import com.syrerio.twg.libs.MultiLocaleBundle;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.libs.TWGBoolean;
import com.syrerio.twg.libs.TWGLong;
import com.syrerio.uif.controls.UFDialogEvent;
import com.syrerio.uif.controls.UFDialogListener;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

public abstract class
TWGMOFConfigPanel
      extends JPanel
      implements WindowAttributeListener, UFDialogListener
{

   /**
    * The order of steps matters: the setting fields must be filled before buildView reads them,
    * and buildView must create autodisc and autoping before updateWithNewAttributes resizes them.
    * If no factory matches mo_class, every support flag stays false and every interval stays 0, so
    * all controls are built disabled.
    */
   public
   TWGMOFConfigPanel(String mo_class)
   {
      our_fact = TWGConManagedObjectFactory.findByMOClass(mo_class);

      boldFont = NLSUtilities.getBoldFont();

      try
      {
         MultiLocaleBundle mlb =
             MultiLocaleBundle.getSharedBundle(engineResourceBundleName);
         // The bundle is picked for the default locale; if it cannot be found it stays null and
         // getString falls back to returning each key itself.
         engineResourceBundle = mlb.GetBundleForLocale(Locale.getDefault());
      }
      catch (MissingResourceException mrx)
      {
         engineResourceBundle = null;
      }

      main_console = TWGMainGUI.getMainConsole();

      if (our_fact != null)
      {
         our_fact.ObjectID();

         disc_supported = our_fact.isDiscoverySupported();
         disc_interval = our_fact.getAutoDiscoverInterval();

         ping_supported = our_fact.isPingSupported();
         ping_interval = our_fact.getAutoPingInterval();

         autosecure_clients_supported = our_fact.isClientSecureSupported();
         autosecure_clients = our_fact.isAutoSecureClientsEnabled();

         autoadd_supported = our_fact.isAutoAddSupported();
         autoadd_enabled = our_fact.isAutoAddEnabled();
      }

      buildView();
      updateWithNewAttributes(main_console.getWindowAttributes());
      // The listener is registered only after the first colouring, and pCleanUp removes it again
      // when the panel leaves its parent.
      main_console.addWindowAttributeChangeListener(this);
   }

   /**
    * Lays out one grid row per shown setting inside a titled client panel. The discovery row is
    * always added, though it may be disabled, while the ping and checkbox rows are added only when
    * supported. Each control is still created in every case, because saveAndQuit and
    * updateWithNewAttributes read them all.
    */
   protected void
   buildView()
   {
      setLayout(new BorderLayout());
      setBorder(new EmptyBorder(10, 10, 10, 10));
      GridBagLayout gbl = new GridBagLayout();
      clientPanel = new JPanel(gbl);

      tb = new TitledBorder(new EtchedBorder(),
              our_fact != null ? our_fact.getName() : "<<unknown>>");
      // The single substitution parameter is the factory name, or an empty string, and is filled
      // into every accessible-description pattern below.
      String parms[] = new String[1]; //substitution parms
      parms[0] = our_fact != null ? our_fact.getName() : "";
      String pstring = getString("mofconfig.accessibleDesc.clientpanel");

      String acstring = MessageFormat.format(pstring, parms);
      clientPanel.getAccessibleContext().setAccessibleDescription(acstring);

      tb.setTitleFont(boldFont);
      clientPanel.setBorder(tb);

      int row = 0;

      autodisclab =
          new JLabel(getString("mofconfig.label.autodiscperiod"));
      autodisclab.getAccessibleContext().setAccessibleDescription(
          getString("mofconfig.label.autodiscperiod.accessibleDesc"));

      autodisclab.setEnabled(disc_supported);
      makeGridBagLayoutItem(clientPanel, autodisclab,
                            0, row, GridBagConstraints.RELATIVE, 1, 0.0, 0.0,
                            GridBagConstraints.NONE, new Insets(5,5,5,5), 0,0);

      // Hourly steps of one to 168 (one week) plus a leading disabled entry, so the list has 169
      // items and the labels read 1 to 168.
      autodisc = new TimeComboBox(true, false, 24 * 7, 60 * 60 * 1000,
                                  60 * 60 * 1000, this);
      autodisc.setAccessibleName(autodisclab.getText());

      pstring = getString("mofconfig.accessibleDesc.autodiscperiod");

      acstring = MessageFormat.format(pstring, parms);
      autodisc.setAccessibleDescription(acstring);

      autodisc.setEditable(false);
      autodisc.setEnabled(disc_supported);
      // A stored interval of 0 selects the disabled entry; any other value is rounded up to the
      // next whole step by setTimeValueSel.
      if (disc_interval == 0)
      {
         autodisc.setDisabledSel();
      }
      else
      {
         autodisc.setTimeValueSel(disc_interval);
      }
      makeGridBagLayoutItem(clientPanel, autodisc.box, 1, row,
                            GridBagConstraints.REMAINDER, 1, 1.0, 0.0,
                            GridBagConstraints.NONE, new Insets(5,5,5,5), 0,0);
      row++;

      autopinglab = new JLabel(getString("mofconfig.label.autopingperiod"));
      autopinglab.getAccessibleContext().setAccessibleDescription(
          getString("mofconfig.label.autopingperiod.accessibleDesc"));

      autopinglab.setEnabled(ping_supported);
      if (ping_supported)
      {
         makeGridBagLayoutItem(clientPanel, autopinglab, 0, row,
                               GridBagConstraints.RELATIVE, 1, 0.0, 0.0,
                               GridBagConstraints.NONE, new Insets(5,5,5,5), 0,0);
      }

      // Minute steps of one to 240 plus a disabled entry; the step size 6 * 10 * 1000 equals the
      // unit 60 * 1000, so the labels are whole minutes.
      autoping = new TimeComboBox(true, false, 24 * 10, 6 * 10 * 1000,
                                  60 * 1000, this);
      autoping.setAccessibleName(autopinglab.getText());

      pstring = getString("mofconfig.accessibleDesc.autopingperiod");
      acstring = MessageFormat.format(pstring, parms);
      autoping.setAccessibleDescription(acstring);

      autoping.setEditable(false);
      autoping.setEnabled(ping_supported);
      if (ping_interval == 0)
      {
         autoping.setDisabledSel();
      }
      else
      {
         autoping.setTimeValueSel(ping_interval);
      }
      // The row counter moves on only when a row is really added, so hidden settings leave no
      // empty rows.
      if (ping_supported)
      {
         makeGridBagLayoutItem(clientPanel, autoping.box, 1, row,
                               GridBagConstraints.REMAINDER, 1, 1.0, 0.0,
                               GridBagConstraints.NONE, new Insets(5,5,5,5),
                               0,0);
         row++;
      }

      autoclientsecure = new JCheckBox(getString(
             "mofconfig.label.autoclientsecure"));
      autoclientsecure.getAccessibleContext().setAccessibleDescription(
           MessageFormat.format(getString(
             "mofconfig.accessibleDesc.autoclientsecure"), parms));
      autoclientsecure.setEnabled(autosecure_clients_supported);
      autoclientsecure.setSelected(autosecure_clients);
      if (autosecure_clients_supported)
      {
         makeGridBagLayoutItem(clientPanel, autoclientsecure, 0, row,
                               GridBagConstraints.REMAINDER, 1, 1.0, 0.0,
                               GridBagConstraints.NONE, new Insets(5,5,5,5),
                               0,0);
         row++;
      }
      
      autoadd = new JCheckBox(getString("mofconfig.label.autoadd"));
      autoadd.getAccessibleContext().setAccessibleDescription(
          MessageFormat.format(getString("mofconfig.accessibleDesc.autoadd"), parms));
      autoadd.setEnabled(autoadd_supported);
      autoadd.setSelected(autoadd_enabled);
      if (autoadd_supported)
      {
         makeGridBagLayoutItem(clientPanel, autoadd, 0, row,
                               GridBagConstraints.REMAINDER, 1, 1.0, 0.0,
                               GridBagConstraints.NONE, new Insets(5,5,5,5),
                               0,0);
         row++;
      }
      
      // An empty label with vertical weight 1.0 takes up the spare height, keeping the setting
      // rows packed at the top.
      makeGridBagLayoutItem(clientPanel, new JLabel(), 0, row,
                            GridBagConstraints.REMAINDER, 1, 1.0, 1.0,
                            GridBagConstraints.NONE, null, 0,0);
      clientPanel.validate();

      add(clientPanel, BorderLayout.CENTER);
   }

   /**
    * Adds comp to cont with west-anchored constraints; cont must already use a GridBagLayout,
    * because the layout is cast without a check. A null insets argument means zero insets.
    */
   private static void
   makeGridBagLayoutItem(Container cont, Component comp,
                         int x, int y, int w, int h,
                         double weightx, double weighty, int fill,
                         Insets insets, int ipadx, int ipady)
   {
      GridBagLayout gbl;
      GridBagConstraints c;

      gbl = (GridBagLayout) cont.getLayout();

      c = new GridBagConstraints();
      c.anchor = GridBagConstraints.WEST;
      c.fill = fill;
      c.gridx = x;
      c.gridy = y;
      c.gridwidth = w;
      c.gridheight = h;
      c.weightx = weightx;
      c.weighty = weighty;
      if (insets == null)
      {
         c.insets = new Insets(0,0,0,0);
      }
      else
      {
         c.insets = insets;
      }
      c.ipadx = ipadx;
      c.ipady = ipady;

      cont.add(comp);
      gbl.setConstraints(comp, c);
      return;
   }

   /**
    * Called when the panel leaves its component hierarchy; cleanup runs before the superclass
    * call.
    */
   public void
   removeNotify()
   {
      pCleanUp();
      super.removeNotify();
   }

   protected void
   removeAutoClientSecure()
   {
      clientPanel.remove(autoclientsecure);
   }

   /**
    * Unsubscribes from the main console first, so no later attribute change reaches the fields
    * that are nulled here.
    */
   private void
   pCleanUp()
   {
      main_console.removeWindowAttributeChangeListener(this);
      removeAll();
      clientPanel.removeAll();
      clientPanel = null;
      tb = null;
      autoclientsecure = null;
      autoadd = null;
      boldFont = null;
      autodisclab = null;
      autopinglab = null;
      return;
   }

   // implement the WindowAttributeListener interface
   public void
   windowAttributesChanged(WindowAttributeEvent event)
   {
      // Recolours the components, then invalidates, validates and repaints so the new sizes and
      // colours appear.
      WindowAttributes wa = event.getWindowAttributes();
      updateWithNewAttributes(wa);
      invalidate();
      validate();
      repaint();
   }

   /**
    * Applies console colours to this panel, the client panel, both checkboxes and both labels, and
    * resets the two combo boxes' minimum size, since those depend on font metrics. The border
    * title colour is set only while tb still exists.
    */
   public void
   updateWithNewAttributes(WindowAttributes wa)
   {
      ImageLabel[] labels = new ImageLabel[0];
      JComponent[] consoles = new JComponent[0];
      JComponent [] panels = new JComponent[] { this, clientPanel, 
          autoclientsecure, autoadd, autodisclab, autopinglab }; 

      wa.applyColors(consoles, labels, panels);
      autodisc.setComboSize();
      autoping.setComboSize();

      if (tb != null)
      {
         tb.setTitleColor(wa.getAppearanceColor(3));
      }
      return;
   }

   // implement the UFDialogListener
   public void
   dialogEvent(UFDialogEvent evt)
   {
      // Only event type 1 saves; every other event type leaves the settings untouched.
      if (evt.getType() == 1L)
      {
         saveAndQuit();
      }
   }

   /**
    * Builds and sends the attribute update in two passes: the first counts changed settings so the
    * arrays can be sized exactly, the second fills them. Both passes use identical conditions; if
    * they ever differed, the fill would overflow the arrays or leave null entries. A setting
    * counts as changed only when it differs from the value read in the constructor and the factory
    * supports it.
    */
   private void
   saveAndQuit()
   {
      long new_disc_interval;
      long new_ping_interval;
      boolean new_auto_secure;
      boolean new_autoadd;

      new_disc_interval = autodisc.getValueSel();
      // getValueSel returns 0 for the disabled entry and -1 for a default entry, so any value at
      // or below 0 is sent as 0.
      if (new_disc_interval <= 0)
      {
         new_disc_interval = 0;
      }

      new_ping_interval = autoping.getValueSel();

      if (new_ping_interval <= 0)
      {
         new_ping_interval = 0;
      }

      new_auto_secure = autoclientsecure.isSelected();
      
      new_autoadd = autoadd.isSelected();

      int cnt = 0;

      if (new_disc_interval != disc_interval && disc_supported)
      {
         cnt++;
      }

      if (new_ping_interval != ping_interval && ping_supported)
      {
         cnt++;
      }

      if (new_auto_secure != autosecure_clients && autosecure_clients_supported)
      {
         cnt++;
      }

      if (new_autoadd != autoadd_enabled && autoadd_supported)
      {
         cnt++;
      }

      // With nothing changed no command is sent; our_fact can only be reached here when a
      // supported flag is true, which happens only when a factory was found.
      if (cnt > 0)
      {
         String[] a_ids = new String[cnt];
         DataValue[] vals = new DataValue[cnt];
         int index = 0;

         if (new_disc_interval != disc_interval && disc_supported)
         {
            a_ids[index] = "MOF.discoveryPeriod";
            vals[index] = new TWGLong(new_disc_interval);
            index++;
         }

         if (new_ping_interval != ping_interval && ping_supported)
         {
            a_ids[index] = "MOF.ping";
            vals[index] = new TWGLong(new_ping_interval);
            index++;
         }

         if (new_auto_secure != autosecure_clients && autosecure_clients_supported)
         {
            a_ids[index] = "MOF.autoSecureActive";
            vals[index] = new TWGBoolean(new_auto_secure);
            index++;
         }

         if (new_autoadd != autoadd_enabled && autoadd_supported)
         {
            a_ids[index] = "MOF.autoAddEnabled";
            vals[index] = new TWGBoolean(new_autoadd);
            index++;
         }

         // Attribute ids and values line up by index, for example a changed ping and auto-add give
         // ids [MOF.ping, MOF.autoAddEnabled].
         TWGSetAttributeCommand cmd =
             new TWGSetAttributeCommand(our_fact.ObjectID(), a_ids, vals);
         cmd.SetDestinationAddress("TWGServer");
         try
         {
            TWGConsoleServiceNode.getConsoleServiceNode().SendAsynchCommand(cmd);
         }
         catch (ServiceNodeException snx)
         {
            System.out.println("Error sending MOF updates - " + snx);
         }
         catch (InterruptedException ix)
         {
         }
      }
   }
   
   //Global Main Console
   private TWGMainGUI main_console = null;
   /**
    * Null when no factory matches the class passed to the constructor; buildView then titles the
    * border "<<unknown>>".
    */
   private TWGConManagedObjectFactory our_fact;

   private Font boldFont;

   // setting controls
   private TimeComboBox autodisc;
   private JLabel autodisclab;
   private TimeComboBox autoping;
   private JLabel autopinglab;
   private JCheckBox autoclientsecure;
   private JCheckBox autoadd;

   private TitledBorder tb;
   private JPanel clientPanel;

   // remember what the current settings are
   private boolean disc_supported = false;
   /**
    * These values are read once from the factory in the constructor and are the baseline that
    * saveAndQuit compares the controls against.
    */
   private long disc_interval = 0;
   private boolean ping_supported = false;
   private long ping_interval = 0;
   private boolean autosecure_clients_supported = false;
   private boolean autosecure_clients = false;
   private boolean autoadd_supported = false;
   private boolean autoadd_enabled = false;

   // 'method' string access
   public String
   getString(String key)
   {
      // Looks up key in the engine bundle and, on any failure, logs the problem and returns the
      // key itself, so callers always get a non-null label text.
      String resourceString = key;
      if (engineResourceBundle != null)
      {
         try
         {
            resourceString = engineResourceBundle.getString(key);
         }
         catch (MissingResourceException mrx)
         {
            if (engineResourceBundle != null)
            {
               System.out.println("TWGMOFConfigPanel.getString: " +
                   "unable to get string for key " + key +
                   " from resource bundle " + engineResourceBundleName);
            }
            else
            {
               System.out.println("TWGMOFConfigPanel.getString: " +
                   "unable to get string for key " + key +
                   " from resource bundle " +
                   engineResourceBundle.getClass().getName());
             }
             mrx.printStackTrace();
             resourceString = key;
         }
      }
      else
      {
         if (engineResourceBundleName != null)
         {
            System.out.println("TWGMOFConfigPanel.getString: " +
                "unable to get string for key " + key +
                " from null resource bundle " + engineResourceBundleName);
         }
         else
         {
            System.out.println("TWGMOFConfigPanel.getString: " +
                "unable to get string for key " + key +
                " from null resource bundle");
         }
         Thread.dumpStack();
         resourceString = key;
      }

      return resourceString;
   } // end of getString

   private static final String engineResourceBundleName =
       "com.syrerio.twg.engine.EngineConsoleNLS";
   private ResourceBundle engineResourceBundle = null;

   /**
    * Wraps a JComboBox listing evenly spaced time values, optionally with a disabled entry first
    * and a default entry last. Index math everywhere below assumes this order: disabled, then
    * steps values, then default.
    */
   private class
   TimeComboBox
   {
      JComboBox box;
      boolean inc_disable;
      boolean inc_default;
      long steps;
      long stepsize;
      long unit;
      String v;

      private
      TimeComboBox(boolean inc_dis, boolean inc_def, long step, long stepsz,
                   long unitlen, TWGMOFConfigPanel pnl)
      {
         int i, indx;
         long curval;
         String[] list;

         inc_disable = inc_dis;
         inc_default = inc_def;
         steps = step;
         stepsize = stepsz;
         unit = unitlen;

         // One slot per step plus one each for the optional disabled and default entries.
         list = new String[ (int) steps
             + (inc_disable ? 1 : 0)
             + (inc_default ? 1 : 0)];
         indx = 0;
         if (inc_disable)
         {
            v = "mofconfig.label.disabled";
            try
            {
                v = pnl.getString(v);
            }
            catch(MissingResourceException mrx) {}
            list[indx++] = v;
         }
         // Labels count from stepsize, not zero, and each one is shown in multiples of unit, so
         // entry k holds (k + 1) * stepsize / unit.
         curval = stepsize;
         for (i=0; i<steps; i++)
         {
            list[indx++] = (curval / unit) + "";
            curval += stepsize;
         }
         if (inc_default)
         {
            // local label only; the width in setComboSize stays based on the disabled label
            String v = "mofconfig.label.default";
            try
            {
                v = pnl.getString(v);
            }
            catch(MissingResourceException mrx) {}
            list[indx++] = v;
         }

         box = new JComboBox(list);
         setComboSize();

         return;
      }

      public void
      setComboSize()
      {
         // The height is always the plain font size plus 12; the width is changed only when the
         // field v was set, which happens only when a disabled entry exists.
         Font f = NLSUtilities.getPlainFont();
         Dimension dim = box.getPreferredSize();
         dim.height = f.getSize()+12;

         if (v != null)
         {
            dim.width = SwingUtilities.computeStringWidth(
                box.getFontMetrics(box.getFont()),v+31);
         }

         box.setMinimumSize(dim);
      }

      private void
      setEditable(boolean bv)
      {
         box.setEditable(bv);
         return;
      }

      private void
      setEnabled(boolean bv)
      {
         box.setEnabled(bv);
         return;
      }

      /**
       * Selects the entry nearest at or above val. For autoping, val 90000 rounds up to 120000,
       * giving index 120000 / 60000 - 1 = 1, then 2 after the disabled shift, which is the "2"
       * entry. Values above the top step are clamped to the last step.
       */
      private void
      setTimeValueSel(long val)
      {
         long index;

         // Integer ceiling to a multiple of stepsize, for example 3600001 with an hourly step
         // becomes 7200000.
         val = ((val+stepsize-1)/stepsize)*stepsize;
         if (val < stepsize)
         {
            index = 0;
         }
         else if (val > stepsize*steps)
         {
            index = steps-1;
         }
         else
         {
            index = val/stepsize-1;
         }
         // Skips the leading disabled entry so value indexes start at 1.
         if (inc_disable)
         {
            index++;
         }
         box.setSelectedIndex((int) index);
         return;
      }

      /**
       * Selects the last entry, after the disabled slot when there is one; without a default entry
       * nothing changes.
       */
      private void
      setDefaultSel()
      {
         if (inc_default)
         {
            if (inc_disable)
            {
               box.setSelectedIndex((int) (steps+1));
            }
            else
            {
               box.setSelectedIndex((int) steps);
            }
         }
         return;
      }

      private void
      setDisabledSel()
      {
         if (inc_disable)
         {
            box.setSelectedIndex(0);
         }
         return;
      }

      /**
       * Reverses the list order: with a disabled entry, index 0 becomes -1 and returns (−1 + 1) *
       * stepsize = 0, index 3 returns 3 * stepsize, and the default entry, whose index equals
       * steps, returns -1.
       */
      private long
      getValueSel()
      {
         long index;

         index = box.getSelectedIndex();
         if (inc_disable)
         {
            index--;
         }
         if (index < steps)
         {
            return (index + 1) * stepsize;
         }
         else
         {
            return -1;
         }
      }

      /**
       * True only when a default entry exists and is selected, that is, when the index after the
       * disabled shift equals steps.
       */
      private boolean
      isDefaultSel()
      {
         long index;

         if (inc_default)
         {
            index = box.getSelectedIndex();
            if (inc_disable)
            {
               index--;
            }
            if (index == steps)
            {
               return true;
            }
         }
         return false;
      }

      /**
       * True only when a disabled entry exists and is selected, since that entry is always at
       * index 0.
       */
      private boolean
      isDisabledSel()
      {
         long index;

         if (inc_disable)
         {
            index = box.getSelectedIndex();
            if (index == 0)
            {
               return true;
            }
         }
         return false;
      }

      private void setAccessibleName(String accName)
      {
         box.getAccessibleContext().setAccessibleName(accName);
         return;
      }

      private void setAccessibleDescription(String accDesc)
      {
         box.getAccessibleContext().setAccessibleDescription(accDesc);
         return;
      }
   }
}
