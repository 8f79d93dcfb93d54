/*
 * Callback type that receives FileSystemTreeViewEvent objects through their deliver method.
 */
package com.syrerio.twg.filetransfer;

import com.syrerio.uif.core.UFEventListener;

public interface FileSystemTreeViewListener extends UFEventListener
{
   public void FileSystemTreeViewEvent(FileSystemTreeViewEvent ev);
}
