/*
 * Supplies the name, size, attributes and date columns of a tree table whose rows are FSTObject
 * nodes, with headers and labels taken from the given resource bundle. getValueAt picks a
 * formatter by column index. Size appears for files only, in thousands of bytes rounded up. The
 * date is shifted from GMT to local time. Attributes are shown either as a Unix-style permission
 * string or as localized flag names.
 */
package com.syrerio.twg.filetransfer;

import com.syrerio.twg.guilibs.TWGAbstractTreeTableModel;

import java.text.DateFormat;
import java.text.NumberFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.ResourceBundle;

import javax.swing.tree.TreeNode;

public class FileSystemTreeTableModel extends TWGAbstractTreeTableModel
{
   private ResourceBundle taskResources;

   /**
    * The order here fixes the column indices that getValueAt switches on.
    */
   private String[] resourceNames =
            { "details.name",
              "details.size",
              "details.attributes",
              "details.date"
   };

   private String kiloByteString;

   public FileSystemTreeTableModel(TreeNode root, ResourceBundle taskResources)
   {
      super(root);
      this.taskResources = taskResources;
      // The KB label is resolved once here; if the key is missing, ResourceBundle.getString throws
      // MissingResourceException from the constructor.
      this.kiloByteString = taskResources.getString("KB");
   }

   public String getColumnName(int column)
   {
      return taskResources.getString(resourceNames[column]);
   }

   public int getColumnCount()
   {
      return resourceNames.length;
   }

   /**
    * Nodes that are not FSTObjects are returned unchanged for every column. An exception inside a
    * formatter is printed and the cell gets null, and an unknown column also gives null.
    */
   public Object getValueAt(Object node, int column)
   {
      if (node instanceof FSTObject)
      {
         FSTObject fileNode = (FSTObject) node;

         try
         {
            switch (column)
            {
               case 0:
                  return  fileNode.getCaption();
               case 1:
                  return  getSize(fileNode);
               case 2:
                  return  getAttributes(fileNode);
               case 3:
                  return  getLastModified(fileNode);
            }
         }
         catch (Exception ex)
         {
            ex.printStackTrace();
            return  null;
         }
      }
      else
      {
         return node;
      }

      return null;
   }

   /**
    * Non-file nodes get an empty string. Sizes use 1000 bytes per KB, rounded up: 1500 bytes gives
    * 2 and 1 byte gives 1. The number is then formatted with the default locale's grouping and
    * followed by the KB label.
    */
   private String getSize(FSTObject node)
   {
      String sizeStr = "";

      if(node.getType() == 0)
      {
         FileAttrs attrs = node.getFileAttributes();
         if (attrs != null)
         {
            long size = (int) Math.ceil(attrs.size / 1000.0D);
            sizeStr = NumberFormat.getInstance().format(size);
            sizeStr = (new StringBuffer()).append(sizeStr).append(" ").append(kiloByteString).toString();
         }
      }

      return sizeStr;
   }

   /**
    * The 1-based month from FileAttrs is turned into the 0-based month that GregorianCalendar
    * expects, and seconds are not used. The calendar is built in the default time zone and then
    * shifted by the raw zone offset, without DST. If that shift returns null, the unshifted time
    * is used.
    */
   private String getLastModified(FSTObject node)
   {
      String lastModified = "";
      FileAttrs attrs = node.getFileAttributes();

      if (attrs != null)
      {
         GregorianCalendar calendar = new GregorianCalendar(attrs.year, attrs.month - 1, attrs.day, attrs.hours, attrs.minutes);

         //the date is in GMT, convert it to local time before displaying it
         Date date = FileTransferAgentUtilities.getLocalTimeFromGMTTime(calendar.getTime());
         if(date == null)
            date = calendar.getTime();
         String dateFormat = DateFormat.getDateInstance(DateFormat.SHORT).format(date);
         String timeFormat = DateFormat.getTimeInstance(DateFormat.SHORT).format(date);
         lastModified = (new StringBuffer()).append(dateFormat).append(" ").append(timeFormat).toString();
      }

      return lastModified;
   }

   private String getType(FSTObject node)
   {
      if (node.getType() == 0)
         return taskResources.getString("mbox.properties_file");
      if (node.getType() == 1)
         return taskResources.getString("Ftdirectory");
      else           // must be "others"...
         return "";
   }

   /**
    * When mode is not -1, the result is an optional type letter followed by nine rwx characters
    * from the owner, group and other bits. For example, mode 0x1ED (octal 755) gives drwxr-xr-x
    * for a directory and rwxr-xr-x for a plain file, with no leading dash. When mode is -1,
    * localized labels for flag bits 1, 2, 4 and 0x20 and for the link flag are joined with no
    * separator.
    */
   private String getAttributes(FSTObject node)
   {
      StringBuffer attrStr = new StringBuffer("");

      FileAttrs fattrs = node.getFileAttributes();

      if (fattrs != null)
      {
         if (fattrs.mode != -1)
         {
            // The directory test comes first, so a directory that is also a link shows d.
            if( node.getType() == 1 )
               attrStr.append("d");
            else if(fattrs.link == true)
               attrStr.append("l");

            if ((fattrs.mode & 0x100) != 0)
               attrStr.append("r");
            else
               attrStr.append("-");

            if ((fattrs.mode & 0x80) != 0)
               attrStr.append("w");
            else
               attrStr.append("-");

            if ((fattrs.mode & 0x40) != 0)
               attrStr.append("x");
            else
               attrStr.append("-");

            if ((fattrs.mode & 0x20) != 0)
               attrStr.append("r");
            else
               attrStr.append("-");

            if ((fattrs.mode & 0x10) != 0)
               attrStr.append("w");
            else
               attrStr.append("-");

            if ((fattrs.mode & 8) != 0)
               attrStr.append("x");
            else
               attrStr.append("-");

            if ((fattrs.mode & 4) != 0)
               attrStr.append("r");
            else
               attrStr.append("-");

            if ((fattrs.mode & 2) != 0)
               attrStr.append("w");
            else
               attrStr.append("-");

            if ((fattrs.mode & 1) != 0)
               attrStr.append("x");
            else
               attrStr.append("-");
         }
         else
         {
            if ((fattrs.flags & 1L) != 0)
               attrStr.append(taskResources.getString("flags.readonly"));

            if ((fattrs.flags & 2L) != 0)
               attrStr.append(taskResources.getString("flags.hidden"));

            if ((fattrs.flags & 4L) != 0)
               attrStr.append(taskResources.getString("flags.system"));

            if ((fattrs.flags & 0x20L) != 0)
               attrStr.append(taskResources.getString("flags.archive"));

            if (fattrs.link == true)
               attrStr.append(taskResources.getString("flags.symlink"));
         }
      }
      return attrStr.toString();
   }
}
