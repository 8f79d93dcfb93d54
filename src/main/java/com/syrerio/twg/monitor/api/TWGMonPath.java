package com.syrerio.twg.monitor.api;

import java.util.Locale;
import java.util.Vector;

/**
 * A class to contain the path to a monitoring point in the monitor
 * namespace hierarchy.
 */

public class TWGMonPath {
  private java.util.Locale locale = null;
  private java.util.Vector path = null;
  private int version = 0;

  // -----------------------------------------------
  /**
   * Instantiate a new TWGMonPath.
   */
  public TWGMonPath()
  {
    path = new java.util.Vector();
    locale = java.util.Locale.getDefault();
  } // TWGMonPath()

  // -----------------------------------------------
  /**
   * Add a level (or branch) to this path.
   * @param pathMember A String containing the level to add to the path.
   * @return A reference to this TWGMonPath (allows rapid addition to and 
   * repetitive calls to this path)
   */
  public TWGMonPath addLevel(String pathMember)
  {
    // The same String reference is stored; no copy or validation of the level is made.
    path.addElement(pathMember);
    return this;
  } // addLevel(String)


  // -----------------------------------------------
  /**
   * Returns the number of levels (or branches to traverse until a leaf
   * is reached) in this path.
   * @return the number of levels in this path.
   */
  public int getLevels() {
  	return path.size();
  } // TWGMonitorPath.getLevels()
  
  // -----------------------------------------------
  /**
   * Returns the level at a specified level in this path. The branch/level
   * must be within the length of the path as returned by getLevels(). A value 
   * out of range will cause an ArrayIndexOutOfBoundsException to be thrown.
   * @param level The level to return.
   * @return The String at the level requested.
   */
  public String getLevel(int level) {
  	// An out-of-range level throws from Vector.elementAt.
  	return (String)path.elementAt(level);
  }
  
  // -----------------------------------------------
  /**
  * Clones this path, creating a new path with the same path as this
  * object. The new TWGMonPath can be modified without affecting this
  * path.
  */
  public Object clone() {
      TWGMonPath newPath;
      newPath = new TWGMonPath();
      newPath.version = version;
      // Only the vector is copied; level Strings are shared, which is fine because Strings are
      // immutable.
      newPath.path = (java.util.Vector)path.clone();
      // Throws NullPointerException if the locale was left null; only getLocale repairs a null
      // locale.
      newPath.locale = (java.util.Locale)locale.clone();
      return newPath;
  } // TWGMonPath.clone()
  
  // -----------------------------------------------
  /**
  * Returns true if both paths are equal.
  * <br>Note: this method does not use the locale for evaluation.
  * @return True if both paths are identical; False if not.
  */
  public boolean equals(TWGMonPath that) {
      // This overloads rather than overrides Object.equals, so collections and Object-typed calls
      // use identity instead.
      boolean result = true;

      if(this.path.size() == that.path.size()) {
      	for (int i=0;i<this.path.size();i++) {
      		if(!this.path.elementAt(i).equals(that.path.elementAt(i))) {
      			result=false;	
      			break;
      		}
      	}
      } else {
      	result = false;
      }
      return result;
  } // TWGMonPath.equals()

  // -----------------------------------------------
  /**
  * Sets the locale of this path from a String representing the 
  * locale.
  * @param localeStr The String rrepresentation of the locale. This must 
  * be in the format "EN_EN" if a country specifier exists or "EN" if a
  * country specifier does not exist.
  * If the String is not in one of these formats, the locale is set to
  * <code>Locale.ENGLISH</code>.
  */
  public void setLocale(String localeStr) {
  	// Example: "en_US" gives language "en" and country "US"; the separator at index 2 is skipped
  	// but not checked. A null string throws.
  	if(localeStr.length() == 5) {
  		locale = new Locale(localeStr.substring(0,2),localeStr.substring(3,5));
  	} else if (localeStr.length()== 2) {
  	    locale = new Locale(localeStr.substring(0,2),"");
  	} else {
  		// Any length other than 5 or 2, including empty, falls back to English.
  		locale = Locale.ENGLISH;
  	}
  } // TWGMonPath.setLocale(String)

  // -----------------------------------------------
  /**
  * Sets the locale of this path from a java.util.Locale object.
  * If the locale is null, the default locale is used.
  */
  public void setLocale(java.util.Locale locale) {
      this.locale = locale;
      if( locale == null ) {
          this.locale = java.util.Locale.getDefault();
      }
  } // TWGMonPath.setLocale(Locale)

  // -----------------------------------------------
  /**
   * returns a java.util.Locale object representing the locale
   * of this path object.
   */
  public java.util.Locale getLocale() {
      if(locale == null) {
          locale = Locale.getDefault();
      }
      return locale;
  } // TWGMonPath.getLocale()
  
  // -----------------------------------------------
  /**
  * Return a String representing the TWGMonPath object.
  * @return a String containing the TWGMonPath level.
  */
  public String toString() {
    String output="";
    
    // An empty path prints as "[Root]"; otherwise levels print bracketed, e.g. "[a][b]".
    if(path.size() == 0) {
        // an empty path is the root
        output = "[Root]";
    } else {
	for (int i=0;i<path.size();i++) {
	  output = output.concat("[");
	  output = output.concat(this.getLevel(i));
	  output = output.concat("]");
	}
    }
    return output;
  } // TWGMonPath.toString()    

} // class TWGMonPath
