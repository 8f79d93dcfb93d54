package com.syrerio.twg.guilibs;

/**
 *  Use this interface to allow the caller of the TWGGenericFileBrowser
 *  to verify that a file name typed directly into the TWGGenericFileBrowser 
 *  is OK.  For instance, a TWGGenericFileBrowser could verify that the filename
 *  is reasonable, such as no more than X characters or no more than a given path
 *  depth, or whatever is suitable for the caller's environment.
 */
public interface TWGFileValidator 
{
  /**
   * Returns true to accept newFileName. userData is passed through as given; oldFileName is the
   * name before the edit.
   */
  public boolean validateFile(Object userData, String oldFileName, String newFileName);
}
