package com.syrerio.twg.guilibs;

import com.syrerio.twg.console.NLSUtilities;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.HeadlessException;
import java.awt.Rectangle;
import java.util.ResourceBundle;

import javax.swing.Icon;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JViewport;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;

/**
 * Customizable Dialog panel with accessibility information for each option button
 * 
 * <ul>
 * <li>Added an AccessibleText Information layer to be added to each button on an option pane.</li>
 * <br>
 * <li>Allow the option pane to display a scrollable panel with a message.</li>
 * </ul>
 */
public class TWGOptionPane extends JOptionPane {
    
    /** resource bundle name to use */
    private static String ivGuilibsResourceBundleName = "com.syrerio.twg.guilibs.TWGGUILibsResources";
    /**
     * Cached after the first lookup from the resource bundle and then shared by every scrollable
     * message that has no description of its own.
     */
    private static String messageAccessibleDescription = null; 

    /**
     * Localizes the provided strings for the supplied resource bundle
     * @param key key of the resourcebundle containing the NLS string
     * @return NLSized String
     */
    private static String getNLSString(String key) {
        ResourceBundle guilibsResources = ResourceBundle.getBundle(ivGuilibsResourceBundleName);
        return NLSUtilities.getNLSString(ivGuilibsResourceBundleName, guilibsResources, key);
    }
    
    /**
     * Returns the plain string when wrap is false, so JOptionPane renders it as usual. When wrap
     * is true it returns a bordered panel holding a scroll pane sized to the text.
     */
    private static Object getMessageComponent(String message, String title, String messageAccessibleName, String messageAccessibleDesc, boolean wrap) {
        Object msg = message;
        
        if (wrap) {            
            msg =  getScrollableMessageComponent(message, title, messageAccessibleName, messageAccessibleDesc);
        } else {
            msg = message;              
        }
        
        return msg;
    }
    //Compute the size of the string to preset the size of the viewport in the scrollpane    
    static private Dimension computeSizeForMessage(String message) {
        int maxHeight = 0;
        int maxStringWidth = 0;
        int newLineCharCount = 0;
        int newLineCount = 0;
        int tmpWidth = 0, lastNewLineCharIndex = 0;
        
        if(message!=null && message.length()>0) {
            
            Rectangle rect = TWGSystemInformation.getWorkAreaRect();

            JLabel label = new JLabel();
            FontMetrics fm = label.getFontMetrics(label.getFont());            
            
            //  extra 6 for a gap in the rendering
            int rowHeight = fm.getHeight()+6;  
            // Limit this to a part of the screen width and height
            Dimension maxSize = new Dimension((int)(rect.width*.75), (int)(rect.height*.65));
            int msgLength = message.length();
            
            // detect the max width of the string and compute the height on the width
            for(int i=0; i<message.length(); i++) {
                // look for a newline
                if(message.charAt(i) == '\n') {
                   // Because lastNewLineCharIndex is set to the newline itself, every segment
                   // after the first begins with a '\n'. A line can only measure 0 here when
                   // stringWidth gives that leading character no width.
                   tmpWidth = fm.stringWidth(message.substring(lastNewLineCharIndex, i)); 
                   if(maxStringWidth<tmpWidth) {
                       maxStringWidth = tmpWidth;                       
                   }
                   // Zero-width segments are counted only here, and the second pass skips them, so
                   // each blank line adds exactly one row.
                   if(tmpWidth==0) {
                       // newline with no string just add a new line to the height computation
                       newLineCharCount++;
                   }
                   lastNewLineCharIndex=i;
                 }
            }    
           
            // capture the last string
            tmpWidth = fm.stringWidth(message.substring(lastNewLineCharIndex)); 
            if(maxStringWidth<tmpWidth) {
                maxStringWidth = tmpWidth;
            }
                    
            // Adjust the width and height based cumulative widths
            if(maxStringWidth>maxSize.width) {
                // Once the width is capped, longer lines are treated as wrapping. The second pass
                // counts how many capped-width rows each one fills.
                maxStringWidth = maxSize.width; //get a known max width
            }                                   
            
            // Only compute the height when there is some width to divide by
            if(maxStringWidth!=0) {
                // Get the number of lines then multiply by the rowHeight      
                lastNewLineCharIndex = 0;
                // This pass runs only when maxStringWidth is nonzero, which keeps the modulo and
                // divide below safe. An all-blank message gets height 0.
                for(int i=0; i<message.length(); i++) {
                    // look for a newline
                    if(message.charAt(i) == '\n') {
                       tmpWidth = fm.stringWidth(message.substring(lastNewLineCharIndex, i));                    
                       if(tmpWidth!=0) { //skip zero tmpWidth's we already counted them
                           // Rows are the ceiling of segment width over max width. For example,
                           // with max 300, a 600-pixel line gives 2 rows and a 601-pixel line
                           // gives 3.
                           if(tmpWidth%maxStringWidth==0)
                               newLineCount += tmpWidth/maxStringWidth;  //exact cut off           
                           else
                               newLineCount += (tmpWidth/maxStringWidth)+1; //extra line needed
                       }
                       lastNewLineCharIndex=i;
                    }
                }
                
                // Get the last string piece too
                tmpWidth = fm.stringWidth(message.substring(lastNewLineCharIndex));      
                if(tmpWidth!=0) { //skip zero tmpWidth's we already counted them
                    if(tmpWidth%maxStringWidth==0)
                        newLineCount += tmpWidth/maxStringWidth;  //exact cut off           
                    else
                        newLineCount += (tmpWidth/maxStringWidth)+1; //extra line needed
                }
            
                // Must be at least one line out so add one for the last guy
                newLineCount++;
                  
                //compute the nubmer of rows then multiply by the rowHeight
                maxHeight = (newLineCharCount + newLineCount)*rowHeight;
                // This cap of 65% is tighter than the 75% height cap in
                // TWGOptionPaneViewport.getPreferredSize. The lower of the two wins at
                // construction, but updateUI recomputes through this method as well.
                if(maxHeight>maxSize.height) {
                   maxHeight= maxSize.height;
                }                           
            }            
        }
        return new Dimension(maxStringWidth, maxHeight);
    }
      
    /**
     * The message goes in a borderless scroll pane whose viewport prefers the computed text size.
     * The pane is wrapped with one font-height of empty space above and below.
     */
    private static TWGDialogPanel getScrollableMessageComponent(String message, String title, String messageAccessibleName, String messageAccessibleDesc) {  
        TWGDialogTextAreaLabel msgTextArea = new TWGDialogTextAreaLabel(message);  //  use TWG style
   
        FontMetrics fm = msgTextArea.getFontMetrics(msgTextArea.getFont());
   
        // Setup accessibilty information for this dialog.
        // If an accessible name was provided, use it.  Otherwise,
        // just use the message itself.
        if (messageAccessibleName != null) {
            msgTextArea.getAccessibleContext().setAccessibleName(messageAccessibleName);
        } else {
            msgTextArea.getAccessibleContext().setAccessibleName(message);
        }
        // If an accessible description was provided, use it.  Otherwise, use a
        // generic description
        if (messageAccessibleDesc != null) {
            msgTextArea.getAccessibleContext().setAccessibleDescription(messageAccessibleDesc);
        } else {
            // The generic description is fetched only when the caller gives none, and only once
            // per JVM.
            if (messageAccessibleDescription == null)
                messageAccessibleDescription = getNLSString("optionPaneMessageAccessibleDesc");
            msgTextArea.getAccessibleContext().setAccessibleDescription(messageAccessibleDescription);
        }
        
        Dimension dim =  computeSizeForMessage(message);
        
        // The viewport constructor takes height first and width second. This is the reverse of
        // Dimension's order.
        TWGOptionPaneViewport msgViewport = new TWGOptionPaneViewport(dim.height, dim.width);       
        TWGOptionPaneScrollPane msgScrollPane = new TWGOptionPaneScrollPane(message);
        msgScrollPane.setViewport(msgViewport);
        // setViewport must come before setViewportView so that the sized viewport, not a default
        // one, holds the text area.
        msgScrollPane.setViewportView(msgTextArea);

        TWGDialogPanel borderPanel = new TWGDialogPanel(new BorderLayout()); 
        borderPanel.setBorder(new EmptyBorder(fm.getHeight(),0,fm.getHeight(),0)); 
        borderPanel.add(msgScrollPane, BorderLayout.CENTER);
        
        return borderPanel;
    }
      
    /**
     * @see javax.swing.JOptionPane#showMessageDialog(java.awt.Component, java.lang.Object)
     */
    public static void showMessageDialog(Component parentComponent,
                                         String message)
        throws HeadlessException {
        showMessageDialog(parentComponent,
                          message,
                          UIManager.getString("OptionPane.messageDialogTitle"),
                          JOptionPane.INFORMATION_MESSAGE,
                          null, null);
    }

    /**
     * @see javax.swing.JOptionPane#showMessageDialog(java.awt.Component, java.lang.Object, java.lang.String, int)
     */
    public static void showMessageDialog(Component parentComponent,
                                         String message,
                                         String title,
                                         int messageType)
        throws HeadlessException {
        showMessageDialog(parentComponent, message, title, messageType, null, null);
    }

    /**
     * Intentionally overriding the AccessibleContext for a dialog's
     * "Description" so that AT tools can read a message instead of just
     * pushing a button.
     */
    public static void showMessageDialog(Component parentComponent,
                                         String message,
                                         String title,
                                         int messageType,
                                         String messageAccessibleName,
                                         String messageAccessibleDesc)
        throws HeadlessException {
        showMessageDialog(parentComponent, message, title, messageType,
                          messageAccessibleName, messageAccessibleDesc, false);
    }
    
    /**
     * Intentionally overriding the AccessibleContext for a dialog's
     * "Description" so that AT tools can read a message instead of just
     * pushing a button. 
     * Intentionally overriding to allow display of a scrollable panel for very large messages
     */
    public static void showMessageDialog(Component parentComponent,
                                         String message,
                                         String title,
                                         int messageType,
                                         String messageAccessibleName,
                                         String messageAccessibleDesc,
                                         boolean wrap)
        throws HeadlessException {           
        // Passing a null icon makes JOptionPane use the default icon for messageType.
        showMessageDialog(parentComponent, getMessageComponent(message,title,messageAccessibleName,messageAccessibleDesc,wrap),
                          title, messageType, null);
    }  
    
    /**
     * @see javax.swing.JOptionPane#showConfirmDialog(java.awt.Component, java.lang.Object, java.lang.String, int, int)
     */
    public static int showConfirmDialog(Component parentComponent,
                                        String message,
                                        String title,
                                        int optionType,
                                        int messageType)
        throws HeadlessException {
        return showConfirmDialog(parentComponent, message, title, optionType, messageType, null, null);
    }

    /**
     * @see javax.swing.JOptionPane#showConfirmDialog(java.awt.Component, java.lang.Object, java.lang.String, int, int)
     */
    public static int showConfirmDialog(Component parentComponent,
                                        String message,
                                        String title,
                                        int optionType,
                                        int messageType,
                                        String messageAccessibleName,
                                        String messageAccessibleDesc)
        throws HeadlessException {
        return showConfirmDialog(parentComponent, message, title, optionType, messageType, messageAccessibleName, messageAccessibleDesc, false);
    }

    /**
     * Intentionally overriding to allow display of a scrollable panel for very large messages
     */
    public static int showConfirmDialog(Component parentComponent,
                                        String message,
                                        String title,
                                        int optionType,
                                        int messageType,
                                        String messageAccessibleName,
                                        String messageAccessibleDesc,
                                        boolean wrap)
        throws HeadlessException {
        return showConfirmDialog(parentComponent,
                                 getMessageComponent(message,title,messageAccessibleName,messageAccessibleDesc,wrap),
                                 title, optionType, messageType);
    }   
    
    /**
     * @see javax.swing.JOptionPane#showInputDialog(java.awt.Component, java.lang.Object, java.lang.String, int)
     */
    public static String showInputDialog(Component parentComponent,
                                         String message,
                                         String title,
                                         int messageType)
        throws HeadlessException {
        return showInputDialog(parentComponent, message, title, messageType, null, null, null, null, null);
    }

    /**
     * @see javax.swing.JOptionPane#showInputDialog(java.awt.Component, java.lang.Object, java.lang.String, int, javax.swing.Icon, java.lang.Object[], java.lang.Object)
     */
    public static String showInputDialog(Component parentComponent,
                                         String message,
                                         String title,
                                         int messageType,
                                         Icon icon,
                                         Object[] selectionValues,
                                         Object initialSelectionValue,
                                         String messageAccessibleName,
                                         String messageAccessibleDesc)
        throws HeadlessException {
        // The cast assumes selectionValues hold strings. Any other chosen value raises
        // ClassCastException.
        return (String)showInputDialog(parentComponent,
                                       getMessageComponent(message,title,messageAccessibleName,messageAccessibleDesc,false),
                                       title, messageType, icon,
                                       selectionValues, initialSelectionValue);
    }
    
    /**
     * @see javax.swing.JOptionPane#showOptionDialog(java.awt.Component, java.lang.Object, java.lang.String, int, int, javax.swing.Icon, java.lang.Object[], java.lang.Object)
     */
    public static int showOptionDialog(Component parentComponent,
                                       String message,
                                       String title,
                                       int optionType,
                                       int messageType,
                                       Icon icon,
                                       Object[] options,
                                       Object initialValue,
                                       String messageAccessibleName,
                                       String messageAccessibleDesc) {
        return showOptionDialog(parentComponent,
                                getMessageComponent(message,title,messageAccessibleName,messageAccessibleDesc,false),
                                title, optionType, messageType, icon,
                                options, initialValue);
    }

    /**
     * Option value for a button on an option dialog; its text is
     * supplied with <code>_text</code> and returned by <code>toString()</code>.
     */
    public static class AccessibleOptionString {
        /**
         * Holds the text supplied to the constructor and is never changed. toString() returns it
         * as given, including null.
         */
        String _text;
        
        public AccessibleOptionString(String text) {
            _text = text; 
        }
        public String toString() {return _text;}
    };
    
    private static class TWGOptionPaneScrollPane extends JScrollPane {
        private String message = null;
        public TWGOptionPaneScrollPane(String message) {
            super();
            this.setBorder(null);
            this.message=message;
        }    
        /**
         * Look-and-feel changes reset the border, so it is cleared again here. The size is
         * recomputed for the new font, and the enclosing dialog is repacked. It is made resizable
         * for a moment, because pack on a non-resizable dialog can size it differently.
         */
        public void updateUI() {
            super.updateUI();
            setBorder(null);
            Component parent = getParent();
             // message is null during the JScrollPane super-constructor's own updateUI call,
             // before the field is assigned. That early call also has no parent dialog yet.
             if(message!=null) {
                ((TWGOptionPaneViewport)getViewport()).setMaxDimension(computeSizeForMessage(message));
            }
            // make sure the dialog is resized by looking up to the dialog
            while(parent!=null && !(parent instanceof JDialog)) {
                parent = parent.getParent();                
            }
            if(parent!=null) {
                ((JDialog)parent).setResizable(true);
                ((JDialog)parent).pack();
                ((JDialog)parent).setResizable(false);                
            }                 
        }
    }
    
    private static class TWGOptionPaneViewport extends JViewport {
        private int maxHeight=0;
        private int maxStringWidth = 0;  
        public TWGOptionPaneViewport(int maxHeight, int maxStringWidth) {
            super();
            this.maxHeight = maxHeight;
            this.maxStringWidth = maxStringWidth;            
        }
        public void updateUI() {
            super.updateUI();
        }    
        public void setMaxDimension(Dimension dim) {
            maxStringWidth = dim.width;
            maxHeight = dim.height;
        }
        /**
         * The width and height are capped to 75% of the current work area on every layout, so a
         * screen change after construction is still respected.
         */
        public Dimension getPreferredSize() {
            // fm is not used in this computation.
            FontMetrics fm = getFontMetrics(NLSUtilities.getPlainFont());
            Rectangle rect = TWGSystemInformation.getWorkAreaRect();            
            Dimension dim = new Dimension (maxStringWidth, maxHeight);            
            if(dim.width > (int)(rect.width*.75)) {
                dim.width = (int)(rect.width*.75);
            }    
            if(dim.height > (int)(rect.height*.75)) {
                dim.height = (int)(rect.height*.75);
            }        
            return dim;
        }
    }    
}
