/*
 * Carries an optional cause in the public field nested. When the cause is itself a
 * ResourceCollectionException, its nested is copied instead, so repeated wrapping keeps pointing
 * at the underlying cause rather than building a chain. The search methods look at this exception
 * first and then the nested one, and the printStackTrace overrides print the nested trace in place
 * of this one's.
 */
package com.ibm.eserver.rscclct;

import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.Serializable;

/**
 * Extension of the exception class to provide nested exceptions along with getting a handle to the 
 * deepest exception throughout the chain.
 */ 
public class ResourceCollectionException extends Exception implements Serializable {

private static String getCopyright() {
  return "(C) Copyright Example Software 2004,2005";
}

  static final long serialVersionUID = 6519809847240512360L;

  public Throwable nested      = null;

  public ResourceCollectionException(String msg) {
    super(msg);
  }

  /**
   * A null argument throws NullPointerException here; when wrapping a ResourceCollectionException
   * whose nested is an IOException, nested becomes that IOException.
   */
  public ResourceCollectionException(Throwable exc) {
    super(exc.getMessage());
    if (exc instanceof ResourceCollectionException) {
      nested = ((ResourceCollectionException)exc).nested;
    } else {
      nested = exc;
    }
  }

  public ResourceCollectionException(String msg, Throwable exc) {
    super(msg);
    // The wrapped exception's own message is not kept; only msg and its nested cause survive.
    if (exc instanceof ResourceCollectionException) {
      nested = ((ResourceCollectionException)exc).nested;
    } else {
      nested = exc;         //nest the root-cause exception.
    }
  }
  
  /**
   * Determines whether the nested chain of exception messages contains the desired text.
   * 
   * @param msgText String contains text to search for.
   */ 
  public boolean containsMessageText(String msgText) {
    if (msgText == null) return false;
    
    // This message is checked before the nested one, so a match here returns true without looking
    // further.
    if (this.getMessage() != null && this.getMessage().indexOf(msgText) >= 0) {
      return true;
    } else if (this.nested != null && nested instanceof ResourceCollectionException) {
      return ((ResourceCollectionException)nested).containsMessageText(msgText);
    } else if (this.nested != null && this.nested.getMessage() != null
        && this.nested.getMessage().indexOf(msgText) >= 0) {
      return true;
    } else {
      return false;
    }
  }

  public boolean containsExceptionType(String exceptionClassName) {
    if (exceptionClassName == null) return false;

    // Names are fully qualified and compared ignoring case, for example "java.io.IOException".
    if (this.getClass().getName().equalsIgnoreCase(exceptionClassName)) {
      return true;
    } else if (this.nested != null && nested instanceof ResourceCollectionException) { 
      return ((ResourceCollectionException)nested).containsExceptionType(exceptionClassName);
    } else if (this.nested != null && nested.getClass().getName().equalsIgnoreCase(exceptionClassName)) {
      return true;
    }
    return false;
  }
   
  public Throwable getNested() {
    return nested;
  }
  
  public void printStackTrace() {
    // When a cause is present, only its trace is printed and this exception's message and trace
    // are not.
    if (nested == null) {
      super.printStackTrace();
    } else {
      nested.printStackTrace();
    }
  }

  public void printStackTrace(PrintStream s) {
    if (nested == null) {
      super.printStackTrace(s);
    } else {
      nested.printStackTrace(s);
    }
  }

  public void printStackTrace(PrintWriter s) {
    if (nested == null) {
      super.printStackTrace(s);
    } else {
      nested.printStackTrace(s);
    }
  }

  /**
   * Gives the class name of obj, for example "java.lang.String", or "null" when obj is null.
   */
  public static String parmStr(Object obj) {
    String parmStr = "null";
    if (obj != null) {
      parmStr = obj.getClass().getName(); 
    }
    return parmStr;
  }
}
