/*
 * Shows text as a column of JLabels, one per wrapped line, stacked top to bottom in a
 * GridBagLayout. setText splits the text on newlines, wraps each paragraph to the panel's width
 * using the current font's metrics, and sets the preferred size to fit the rows. The wrap width is
 * read when setText runs, so the rows do not rewrap when the panel is later resized.
 */
package com.syrerio.twg.guilibs;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class MultiLineLabel extends JPanel{
   /**
    * Holds the last string passed to setText, but the rows are built from the method's argument.
    */
   String text = "";
   
   public MultiLineLabel(){}
   
   public MultiLineLabel(String text){
      setText(text);
   }
   
   public void setText(String text){
      try{
         this.text = text;
         // drop the lines of any previous text
         removeAll();
         GridBagLayout gridbag = new GridBagLayout();
         GridBagConstraints c = new GridBagConstraints();
         setLayout(gridbag);
        
         c.insets   = new Insets (0,0,0,0);
         c.anchor   = GridBagConstraints.NORTHWEST;
         c.fill     = GridBagConstraints.BOTH;
         c.gridwidth = 1;
         c.gridx = 0;
         c.weightx = 100.0;
         c.weighty = 100.0;
         // Consecutive newlines count as one delimiter, so blank lines produce no empty row.
         StringTokenizer st = new StringTokenizer(text,"\n");   
         Vector pars = new Vector();
         while (st.hasMoreTokens()){
            pars.addElement(st.nextToken()); 
         }
         Vector resText = new Vector();
         // Before the panel is laid out its size is zero, so the preferred width is tried next and
         // then the maximum width.
         int width = getSize().width;
         //Need to use this if trying to use in another panel or something.
         if (width == 0){
            width = getPreferredSize().width;
            if (width == 0){
               width = getMaximumSize().width;
            }
         }
         int height = 0;
         Font f = getFont();
         FontMetrics fm = getFontMetrics(f);
         String tmp = "";
         String pulled = "";
         // Row counter shared by all paragraphs, so each label gets the next gridy.
         int j=0; 
         for (int i=0; i < pars.size();i++){
            tmp = (String)pars.elementAt(i);
            pulled="";
            
            int sw = fm.stringWidth(tmp);
   
            // wrap the paragraph into lines that fit the width
            while (true){
               // Example: with a width of 100 and "aaa bbb" measuring 120, " bbb" is moved into
               // pulled, "aaa" fits and becomes a row, then "bbb" is trimmed and becomes the next
               // row.
               if (sw < width){
                  c.gridy = j++;
                  JLabel label = new JLabel(tmp);
                  gridbag.setConstraints(label, c); 
                  add(label);
                  height += label.getPreferredSize().height;
                  tmp = pulled.trim();
                  pulled = "";
                  sw = fm.stringWidth(tmp);
                  if (tmp.equals("")) break; 
               }
               if (sw >= width){   
                  int ind = tmp.lastIndexOf(' ');   
                  // With no space left, one character is peeled off at a time, so an over-long
                  // word is split mid-word.
                  if (ind == -1){
                     if (tmp.length() == 0) break; 
                     pulled = tmp.substring(tmp.length()-1) + pulled;
                     tmp = tmp.substring(0,tmp.length()-1);   
                  } else {   
                     pulled = ' ' + tmp.substring(ind+1) + pulled;
                     tmp = tmp.substring(0,ind);   
                  }   
                  sw = fm.stringWidth(tmp);  
               }   
            }
         }
         // Height is the sum of the label heights, so the preferred size just fits the wrapped
         // rows.
         setPreferredSize(new Dimension(width,height)); 
      }catch (Exception e){e.printStackTrace();}
   }
}
