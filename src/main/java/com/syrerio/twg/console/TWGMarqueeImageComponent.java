package com.syrerio.twg.console;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Toolkit;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JComponent;

public class TWGMarqueeImageComponent extends JComponent implements MarqueeReadyComponent
{
    private Image        compImage;
    private ImageIcon    temp;
    private int          compFlags;
    private String       accessibleString = ""; //$NON-NLS-1$

    public TWGMarqueeImageComponent(String imageName) {
        this(imageName,null);
    }

    public TWGMarqueeImageComponent(String imageName, String acString) {
        if(acString==null) {
            // With no accessible text given, the image name is used instead.
            accessibleString=imageName;
        } else {
            accessibleString=acString;
        }


         // Load the image resource relative to the Applet class
        URL imageURL=TWGMarqueeImageComponent.class.getResource(imageName);
        // When the resource is missing, compImage stays null and an empty ImageIcon is used.
        if(imageURL!=null)
            compImage = Toolkit.getDefaultToolkit().getImage(imageURL);
        temp=(compImage!=null) ? new ImageIcon(compImage) : new ImageIcon();
    }

    /**
     * Reports the icon's width instead of the component's laid-out width; 0 for the empty icon,
     * whose width is -1.
     */
    public int getWidth()
    {
        return(Math.max(temp.getIconWidth(), 0));
    }

    public void paint(Graphics g, Dimension size)
    {
    //center it
        int cy=(size.height-temp.getIconHeight())/2;
        g.drawImage(compImage,0,cy,this);
    }

    /**
     * The colour argument is ignored.
     */
    public void paint(Graphics g, Dimension size, Color c) {
       paint(g,size);
    }

    public String getAccessibleText() {return accessibleString;}

    public String toString() {
        return this.getClass().getName();
    }
}
