/*
 * Renders a status-bar field with a left-to-right row of four labels: a bold server prompt, the
 * host, a bold user prompt and the user. Fixed-width fillers space them out. The constructor
 * stores host and user before pInit, because pInit creates the labels from those fields. The
 * setters keep each field and its label in step. The accessible name is rebuilt from the current
 * fields each time it is asked for.
 */
package com.syrerio.twg.console;

import com.syrerio.twg.guilibs.TWGStatusField;

import java.awt.Color;
import java.awt.Dimension;
import java.util.ResourceBundle;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.border.EmptyBorder;

public class TWGHostAndUserField extends TWGStatusField
{
  public TWGHostAndUserField( String host, String user, int width)
  {
    super(width);
    ivHostname = host;
    ivUsername = user;
    pInit();
  }

  public void pInit()
  {
    // get the resource strings here.
    ivViewResources = ResourceBundle.getBundle(ivViewResourcesBundleName);
    // getBundle without a locale uses the default locale. Both prompts must be read here before
    // the labels and the accessible name use them.
    ivServerPrompt = NLSUtilities.getNLSString(ivViewResourcesBundleName, ivViewResources, "ServerPrompt");
    ivUserPrompt = NLSUtilities.getNLSString(ivViewResourcesBundleName, ivViewResources, "UserPrompt");
    
    // The accessible context's constructor reads ivViewResources, so it must be created after the
    // bundle is loaded.
    accessibleContext = new HostAndUserAccessibleField();

    setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
    setBorder(new EmptyBorder( 3, 6, 3, 3));

    ivHPLabel = new HostAndUserLabel( ivServerPrompt, JLabel.LEFT);
    ivHPLabel.setFont(NLSUtilities.getBoldFont(getFont()));
    add(ivHPLabel);
    // Gaps are 3 pixels between a prompt and its value and 7 pixels between the host group and the
    // user group.
    add(new HostAndUserFiller(3));
    ivHostLabel = new HostAndUserLabel( ivHostname, JLabel.LEFT);
    add(ivHostLabel);
    add(new HostAndUserFiller(7));

    ivUPLabel = new HostAndUserLabel( ivUserPrompt, JLabel.LEFT);
    ivUPLabel.setFont(NLSUtilities.getBoldFont(getFont()));
    add(ivUPLabel);
    add(new HostAndUserFiller(3));
    ivUserLabel = new HostAndUserLabel( ivUsername, JLabel.LEFT );
    add(ivUserLabel);
  }

  // Set methods:
  public void setHostname( String host)
  {
    // The label only exists after pInit; the constructor always runs pInit, so the setters are
    // safe to call on a constructed field.
    ivHostname = host;
    ivHostLabel.setText( host );
  }

  public void setUsername( String user)
  {
    ivUsername = user;
    ivUserLabel.setText( user );
  }

  // Private Inner Classes:
  private class HostAndUserLabel extends JLabel
  {
    public HostAndUserLabel( String label, int align)
    {
      super( label, align );
    }
  }

  private class HostAndUserFiller extends Box.Filler
  {
    public HostAndUserFiller(int width)
    {
      // Minimum and preferred size are the given width by zero height, and maximum height is
      // Short.MAX_VALUE. The filler therefore stretches vertically in the row but never widens.
      super( new Dimension(width, 0), new Dimension(width, 0),
             new Dimension(width, Short.MAX_VALUE));
    }
  }

  public void setForeground(Color color)
  {
    super.setForeground(color);
    // The labels are null until pInit creates them, so a call made before then only colours the
    // field itself.
    if(ivHPLabel != null) ivHPLabel.setForeground(color);
    if(ivUPLabel != null) ivUPLabel.setForeground(color);

    if(ivHostLabel != null) ivHostLabel.setForeground(color);
    if(ivUserLabel != null) ivUserLabel.setForeground(color);
  }

  // Accessible field class
  protected class HostAndUserAccessibleField extends TWGStatusField.AccessibleStatusField
  {
    public HostAndUserAccessibleField()
    {
      super();
      setAccessibleDescription(NLSUtilities.getNLSString(ivViewResourcesBundleName, ivViewResources, "HostAndUserFieldAccessibleDesc"));
    }
    public String getAccessibleName()
    {
      // Joins the four parts with two spaces each; for example, prompts "Server:" and "User:" with
      // host "h1" and user "u1" give "Server:  h1  User:  u1".
      String accessibleName = ivServerPrompt + "  " +  
                              ivHostname + "  " +
                              ivUserPrompt + "  " +
                              ivUsername;
      return accessibleName;
    }
  }

  // TWGHostAndUserField variables:
  private ResourceBundle ivViewResources = null;
  private static String ivViewResourcesBundleName = "com.syrerio.twg.console.MainViewResources";
  private String ivServerPrompt;
  private String ivHostname;
  private String ivUserPrompt;
  private String ivUsername;

  private HostAndUserLabel ivHostLabel;
  private HostAndUserLabel ivUserLabel;
  private HostAndUserLabel ivHPLabel;
  private HostAndUserLabel ivUPLabel;
}
