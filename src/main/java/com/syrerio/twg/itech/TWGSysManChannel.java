/*
 * Builds a channel model from a parsed XML root. The constructor passes the root to processTree,
 * which walks the root's sub-elements once and sorts them by element type. Item, software-package
 * and validated resource children go into one list; schedule, login, title, abstract, logo and
 * anchor children go into their own fields. Base and href strings are captured during that walk,
 * and getBase and getHref turn them into URLs and cache them. updateNeeded compares the last
 * update time plus the interval with the current clock.
 */
package com.syrerio.twg.itech;

import java.io.Serializable;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Implementation is our peculiar System Manager channel.
 *<p>
 */

public class TWGSysManChannel implements Serializable{
  final static String SCHEDULE_STR 		= "schedule";
  final static String LOGIN_STR			= "login";
  final static String LOGO_STR			= "logo";
  final static String STYLE_STR 		= "style";
  final static String IMAGE_STR 		= "image";
  final static String ICON_STR 			= "icon";
  final static String A_STR 			= "a";
  final static String ITEM_STR 			= "item";
  final static String SOFTPKG_STR 		= "softpkg";
  final static String ABSTRCT_STR		= "abstract";
  final static String TITLE_STR 		= "title";
  final static String HREF_STR 			= "href";
  final static String TWGRSC_STR 		= "twgresource";




  String             abstrct     = null;
  String             title     = null;
  boolean            shouldPopup = false;
  /**
   * Holds the item, softpkg and accepted resource entries in document order. getElementVector
   * returns this same list object, so changes made through it change the channel.
   */
  Vector             SMCelmts    = new Vector();
  TWGSMCSchedule      schedule    = null;
  TWGXMLElement       root        = null;
  TWGXMLElement       login       = null;
  TWGXMLElement       logoImage   = null;
  TWGXMLElement       logoIcon    = null;
  TWGXMLElement       anchor      = null;
  URL                 base        = null;
  URL                 href        = null;
  URL                 chanURL     = null;
  String              baseAsStr = null;
  String              hrefAsStr = null;
  long                lastUpdate  = 0;
  /**
   * Stays 0 until set, so updateNeeded turns true as soon as the clock passes lastUpdate. It is in
   * milliseconds, like System.currentTimeMillis.
   */
  long                updateInv;
  /**
   * Marked transient, so it is not serialized. Only processTree reads it, and processTree runs
   * only from the constructor.
   */
  transient Hashtable rscHndleTable;
  Hashtable           rscHash;
  String              username;
  String              password;




  /**
   * rscHndleTable is assigned before processTree because resource children look up their
   * validators in it. lastUpdate is stamped only after parsing ends. A null root leaves every
   * parsed field empty.
   */
  public TWGSysManChannel(TWGXMLElement root, String username, String password, Hashtable rscHndleTable){
    this.root = root;

    this.rscHndleTable = rscHndleTable;

    rscHash = new Hashtable();

    processTree();

    lastUpdate = System.currentTimeMillis();
    this.username     = username;
    this.password     = password;

  }

  public String getUsername(){
    return this.username;
  }

  public String getPassword(){
    return this.password;
  }

  public void setUsername( String username ){
    this.username = username;
  }

  public void setPassword( String password ){
    this.password = password;
  }

  public URL getChanURL(){
    return chanURL;
  }

  public void setChanURL(URL u){
    chanURL = u;
  }

  public Date getLastUpdateDate(){
    return new Date(lastUpdate);
  }

  public void setLastUpdateDate(Date time ){
    lastUpdate = time.getTime();
  }

  public long getUpdateInterval(){
    return this.updateInv;
  }

  public void setUpdateInterval(long updateInv){
    Utils.debug("Setting update interval: " + updateInv);
    this.updateInv = updateInv;
  }

  public void setShouldPopup(boolean shouldPopup){
    this.shouldPopup = shouldPopup;
  }

  public boolean shouldPopup(){
    return shouldPopup;
  }
  /**
   * Example: with lastUpdate 1000 and updateInv 500, the result is false at time 1500 because the
   * test is strict, and true at 1501.
   */
  public boolean updateNeeded() {
    long curTime = System.currentTimeMillis();
    return (lastUpdate + updateInv < curTime);
  }

  public boolean isValid(){
    return true;
  }

  private void processTree(){
    TWGXMLElement cur;
    if (root == null)
      return;

    Enumeration e = root.getSubElements();

    // Read once before the loop, so every child entry gets the same base string.
    baseAsStr = root.getAttribVal("base");

    while(e.hasMoreElements()){
      cur = (TWGXMLElement) e.nextElement();
      // Types are compared in lowercase, so ITEM and Item both match. Children of any other type
      // are skipped.
      if(cur.getElementType().toLowerCase().equals( ITEM_STR )){
	SMCelmts.addElement(new TWGSMCItem(cur, baseAsStr));
      }
      else if(cur.getElementType().toLowerCase().equals( SOFTPKG_STR )){
	SMCelmts.addElement(new TWGSMCSoftDist(cur, baseAsStr));
      }
      else if(cur.getElementType().toLowerCase().equals( TWGRSC_STR )){
        Utils.debug("Found twgresource");
        String type = cur.getAttribVal("type");
        Utils.debug("type=" + type);
        // The null check keeps a null key away from Hashtable.get, which would throw. A resource
        // with no type, no registered validator, or one its validator rejects is dropped without
        // notice.
        TWGResourceValidator curRscV = (type == null) ? null : (TWGResourceValidator)rscHndleTable.get(type);
        if( curRscV!=null && curRscV.validateTag(cur)==true ){
          Utils.debug("validated");
          TWGSMCResource rsc = new TWGSMCResource(cur, type, curRscV, baseAsStr);
          rsc.setIconPath(curRscV.getIconPath());
          rsc.setActionLabel(curRscV.getActionButtonLabel());
          SMCelmts.addElement(rsc);
        }
      }
      else if(cur.getElementType().toLowerCase().equals( SCHEDULE_STR )){
	// When several schedule, login, abstract, title, logo or a children appear, the last one of
	// each kind wins.
	schedule = new TWGSMCSchedule(cur);
      }
      else if(cur.getElementType().toLowerCase().equals( LOGIN_STR )){
	login = cur;
      }
      else if(cur.getElementType().toLowerCase().equals( ABSTRCT_STR)){
	abstrct = cur.getText();
      }
      else if(cur.getElementType().toLowerCase().equals( TITLE_STR)){
	title = cur.getText();
      }
      else if(cur.getElementType().toLowerCase().equals( LOGO_STR )){
	// A logo without a style attribute is ignored, as are styles other than image or icon.
	String logoStyle = cur.getAttribVal(STYLE_STR);
	logoStyle = (logoStyle == null) ? "" : logoStyle.toLowerCase();
	if (logoStyle.equals( IMAGE_STR ))
	  logoImage = cur;
	else if (logoStyle.equals( ICON_STR ))
	  logoIcon = cur;
      }
      else if(cur.getElementType().toLowerCase().equals( A_STR )){
	anchor = cur;
      }
      // Recomputed on every pass. After the loop it holds the href of the last a child if one was
      // seen, otherwise the root's href. If the root has no sub-elements it stays null.
      hrefAsStr = (anchor != null) ? anchor.getAttribVal( HREF_STR )
	                           : root.getAttribVal( HREF_STR );
      System.out.println( "hrefAsStr="+hrefAsStr );
    } // end of while(e.hasMoreElements()){

  } // end of processTree()

  /**
   * Gives null when the root had no title child.
   */
  public String toString(){
    return title;
  }

  public Enumeration getSubElements(){
    return SMCelmts.elements();
  }

  public Vector getElementVector(){
    return SMCelmts;
  }

  public TWGXMLElement getRoot(){
    return root;
  }

  public TWGSMCSchedule getSchedule(){
    return schedule;
  }


  public TWGXMLElement getLogin(){
    return login;
  }



  /**
   * Only the presence of a login child decides this.
   */
  public boolean requiresLogin(){
    return (login != null);
  }



  /**
   * Returns null when there is no icon logo or its href does not parse as a URL. In the second
   * case the stack trace is printed.
   */
  public URL getIconURL(){
    try{
      if (logoIcon == null){
	return null;
      }
      logoIcon.getAttribVal("href");
      return new URL(logoIcon.getAttribVal("href"));
    }
    catch (MalformedURLException e){
      e.printStackTrace();
    }
    return null;
  }



  /**
   * logoIcon is used directly, so callers must first make sure an icon logo exists, for example by
   * getIconURL returning non-null.
   */
  public String getIconURLAsString(){
    return logoIcon.getAttribVal( HREF_STR );
  }



  public URL getImageURL(){
    try{
      if (logoImage == null){
	return null;
      }
      logoImage.getAttribVal("href");
      return new URL(logoImage.getAttribVal("href"));
    }
    catch (MalformedURLException e){
      e.printStackTrace();
    }
    return null;
  }

  /**
   * Like getIconURLAsString, this needs an image logo to be present.
   */
  public String getImageURLAsString(){
    return logoImage.getAttribVal( HREF_STR );
  }

  /**
   * The URL is built once and then cached. A failed parse leaves base null, so the next call tries
   * again.
   */
  public URL getBase() throws MalformedURLException{
    if (base == null) {
      base = new URL(baseAsStr);
    }
    return base;
  }

  public String getBaseAsString(){
    return baseAsStr;
  }

  /**
   * Cached in the same way as getBase. It uses whatever href string processTree kept last.
   */
  public URL getHref() throws MalformedURLException{
    if (href == null) {
      href = new URL(hrefAsStr);
    }
    return href;
  }

  public String getHrefAsString(){
    return hrefAsStr;
  }

  public String getAbstract(){
    return abstrct;
  }

  public String getTitle(){
    return title;
  }

}
