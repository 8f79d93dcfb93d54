/*
 * Builds and shows a resizable Help window that loads an HTML resource into a read-only editor
 * pane. Below it sits an OK button that disposes the window. All work happens in the constructor,
 * including the final show, so creating an instance is enough to display it.
 */
package com.syrerio.uif.controls;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.net.URL;

import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JViewport;
import javax.swing.border.BevelBorder;
import javax.swing.border.EmptyBorder;

public class UFHelpPanel extends com.syrerio.uif.controls.UFFrame implements java.awt.event.ActionListener
{

    public UFHelpPanel(String docRelPath, String inThisDir)
    {
        super();
        setName("UFHelpPanel");
        getContentPane().setLayout(new BorderLayout());
        setTitle("Help");
        setResizable(true);

        // Use the info icon for the help window
        java.awt.Image helpIcon = com.syrerio.uif.core.UFImageLoader.getImage("/dat/com/syrerio/uif/Bitmaps/info.gif", true);
        // The icon loader may return null, in which case the frame keeps its default icon.
        if (null != helpIcon)
            setIconImage(helpIcon);

        makeManaged();

        JPanel panel1 = new JPanel(new BorderLayout());
        
        panel1.setName("panel1");
        panel1.setBorder(new EmptyBorder(10, 10, 10, 10));

        /// Determine classpath
        String classpath = System.getProperty("java.class.path", ".");

        // A name starting with '/' is found from the class path root, and a name without it is
        // resolved against this class's package.
        URL helpURL = UFHelpPanel.class.getResource(docRelPath);

        // A resource that cannot be located leaves helpURL null, and a placeholder label fills the
        // centre instead of the scroll pane.
        if(null != helpURL)
        {
            try
            {
                // The JEditorPane constructor loads the page from the URL and throws IOException
                // if reading fails.
                html = new JEditorPane(helpURL);

                html.setEditable(false);

                JScrollPane scroller = new JScrollPane();   
                scroller.setBorder(new BevelBorder(BevelBorder.LOWERED));  
                JViewport vp = scroller.getViewport();
                vp.add(html);  
                panel1.add(scroller, BorderLayout.CENTER);
            }
            catch (java.io.IOException iox)
            {
                // On a load failure the centre area stays empty, so the window shows only the OK
                // button.
                System.out.println("UFHelpPanel.ctor unable to load helpURL " + helpURL);
                
            }
        }
        else
        {
            panel1.add(new javax.swing.JLabel("Bummer -- nothing doin'"), BorderLayout.CENTER);
        }
            
        JPanel panel2 = new JPanel(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER));
        panel2.setName("panel2");
        okButton = new UFButton("OK -- GREP!");
        okButton.setName("okButton");
        okButton.addActionListener(this);
        panel2.add(okButton);
        panel1.add(panel2, BorderLayout.SOUTH);

        getContentPane().add(panel1);
        center();
        show();
    }

    /**
     *  Process actions fired by sub-components of this class.
     */
    public void actionPerformed(ActionEvent evt)
    {
        try
        {
            // Only the OK button has this class as a listener; actions from any other source are
            // ignored.
            if (okButton == evt.getSource())
            {
                dispose();
            }
        }
        catch (Exception ex)
        {
        }
    }

    /**
     * Stays null when the resource is missing or could not be loaded.
     */
    private JEditorPane html = null;
    private UFButton okButton = null;
}
