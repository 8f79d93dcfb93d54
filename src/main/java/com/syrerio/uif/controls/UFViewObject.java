package com.syrerio.uif.controls;

import com.syrerio.uif.core.UFTraceBean;
import com.syrerio.uif.core.UIFTraceLoader;

import java.awt.Image;
import java.util.Vector;

/**
 * The basic building block of all UIF tree views.  UFViewObject is the default 
 * object contained in UIF views.  Custom view objects may be defined by the 
 * user and should typically inherit from this base class to maintain view state.
 */
public class UFViewObject 
{
  // empty view object without children
  protected UFViewObject()
  {
    // The no-argument constructor builds an empty caption, no image, no child support and no user
    // data.
    this( "", null, false, null ) ;
  }

  /**
   * Constructs a view object with the given parameters.
   * @param label The label to display for this object.
   * @param iconImage The image used to display with the label. If the image is null,
   *        then this object will be drawn with only text. Otherwise, 
   *        both the image and text will be drawn.  
   * @param supportsChildren Determines whether or not user objects may be added as children 
   *        to this object.  Note that this refers to data structure rather than
   *        visual representation.  Even if this value is false, a tree may show 
   *        a 'plus' or other mark against this object by overriding the getImage
   *        method of the tree.
   */
  public UFViewObject(String label, Image iconImage, boolean supportsChildren)
  {
    this( label, iconImage, supportsChildren, null ) ;
  }

  /**
   * Constructs a view object with the given parameters.
   * @param label The label to display for this object.
   * @param iconImage The image used to display with the label. If the image is null,
   *        then this object will be drawn with only text. Otherwise, the image and
   *        text will be drawn.  
   * @param supportsChildren Determines whether or not user objects may be added as children 
   *        to this object.  Note that this refers to data structure rather than
   *        visual representation.  Even if this value is false, a tree may show 
   *        a 'plus' or other mark against this object by overriding the getImage
   *        method of the tree.
   * @param userData The user data to store with this object.
   */
  public UFViewObject(String label, Image iconImage, boolean supportsChildren, Object userData)
  {

  	myComponent	= UIFTraceLoader.COMP_UIF;
    uftb			= UIFTraceLoader.loadTraceBean();
    
    long	startTime = uftb.traceRecord( UFTraceBean.PREFIX_ENTRY,
												  myComponent,
												  UIFTraceLoader.TYPE_CONSTRUCTOR,
                                       getClass().getName());
    
    // pInit resets the state before the arguments are applied, so supportsChildren is set only
    // after it.
    pInit() ;

    setCaption( label ) ;
    setImage( iconImage ) ;  
    // Once false, addChild silently ignores additions and getChildAt returns null. There is no
    // setter to change it later.
    ivSupportsChildren = supportsChildren ;
    ivUserData = userData ;
    
    long endTime = uftb.traceRecord( UFTraceBean.PREFIX_EXIT,
												  myComponent,
												  UIFTraceLoader.TYPE_CONSTRUCTOR,
                                       getClass().getName());
	
    uftb.traceRecord( UFTraceBean.PREFIX_ELAPSED_TIME,
                      myComponent,
                      UIFTraceLoader.TYPE_ELAPSED_TIME,
                      "for "                               +
                      "constructor "                       +
                      getClass().getName()                 + 
                      " was: "           					   +
                      (endTime - startTime)                +
                      " milliseconds" );
      
                        
  }

  /** Returns the number of children for this object.
   * @return The number of children for this object.
   */
  public int getNumChildren()
  {
    int i = 0 ;

    // The child list is created lazily, so an object with no additions reports zero children.
    if ( ivChildren != null )
    {
      i = ivChildren.size() ;
    }

    return i ;
  }

  /**
   * Get the children for this object
   * @return A reference to the vector containing the children.
   */
  public Vector getChildren()
  {
    // This may return null when no child has ever been added, and otherwise returns the live
    // internal Vector.
    return ivChildren ;
  }
  
  /**
   * Get the child of this object at a particular index.
   * @param index The index in the list of children
   * @return The view object at that index, or <code>null</code> if the index is out of range.
   */
  public UFViewObject getChildAt(int index)
  {
    UFViewObject vo = null ;
    
    // Unlike getNumChildren, this also requires supportsChildren, and returns null for any
    // out-of-range index.
    if( (index >= 0) && ivSupportsChildren && ivChildren != null && (index < ivChildren.size()) )
    {
       vo = (UFViewObject)ivChildren.elementAt( index ) ; 
    }
    
    return vo ;
  }


  /**
   * Remove a child from this object.
   * @param uvo The UFViewObject to remove from the children.
   */
  public void removeChild(UFViewObject uvo)
  {  
  		long	startTime = uftb.traceRecord( UFTraceBean.PREFIX_ENTRY,
	    											       myComponent,
	    												   	 UIFTraceLoader.TYPE_METHOD_ENTRY,
	                                         getClass().getName() + "::removeChild()");
     	int i;


    	// the first child with the same caption is removed
    	for (i=0; ivChildren != null && i<ivChildren.size(); i++)
	{
		// Matching is by caption, not by identity, so removing one object can remove a different
		// child that shares its caption. A null caption on uvo throws NullPointerException, as
		// does a null uvo when children exist.
		if (uvo.getCaption().equals(((UFViewObject)ivChildren.elementAt(i)).getCaption()))
	  	{
	     	// Only the first match is removed, and the loop exits immediately, so the index shift
	     	// after removal does not matter.
	     	ivChildren.removeElementAt(i);
	    	     break;
	  	}
    	}

	    long endTime = uftb.traceRecord( UFTraceBean.PREFIX_EXIT,
	    											       myComponent,
	    												    UIFTraceLoader.TYPE_METHOD_EXIT,
	                                           getClass().getName() + "::removeChild()");
	
	    uftb.traceRecord( UFTraceBean.PREFIX_ELAPSED_TIME,
	                      myComponent,
	                      UIFTraceLoader.TYPE_ELAPSED_TIME,
	                      "for "                               +
	                      getClass().getName()                 + 
	                      " removeChild() was: "           	 +
	                      (endTime - startTime)                +
	                      " milliseconds" );
	 



  }

  /**
   * Add a child to this object's children
   * @param uvo The UFViewObject to add to the children.
   */
  public void addChild(UFViewObject uvo)
  {
        long	startTime = uftb.traceRecord( UFTraceBean.PREFIX_ENTRY,
	    										 myComponent,
													   UIFTraceLoader.TYPE_METHOD_ENTRY,
                                         getClass().getName() + "::addChild()");



    // When children are unsupported the call is a silent no-op; duplicates and null entries are
    // accepted otherwise.
    if( true == ivSupportsChildren )
    {
      if( ivChildren == null )
      {
        // The Vector is created on the first accepted add.
        ivChildren = new Vector() ;
      }

      ivChildren.addElement(uvo) ;
    }
    
        long endTime = uftb.traceRecord( UFTraceBean.PREFIX_EXIT,
                                           myComponent,
                                           UIFTraceLoader.TYPE_METHOD_EXIT,
                                           getClass().getName() + "::addChild()");
	
        uftb.traceRecord( UFTraceBean.PREFIX_ELAPSED_TIME,
                          myComponent,
                          UIFTraceLoader.TYPE_ELAPSED_TIME,
                          "for "                               +
                          getClass().getName()                 + 
                          " addChild() was: "           		   +
                          (endTime - startTime)                +
                          " milliseconds" );
  } 
  
  /**
   * Sets the caption of this view object.
   * @param text The caption for this view object.
   */
  public void setCaption( String text)
  {
    ivLabel = text ;
  }
  
    /**
   * Sets the image for this view object.
   * @param image The image for this view object.
   */
  public void setImage( Image image)
  {
    ivIconImage = image ;
  }
  
  /**
   * Gets the image for this view object.
   * @return The image. <code>null</code> is returned if no image is set.
   */
  public Image getImage()
  {
    return ivIconImage ;
  }
 
  /**
   * Gets the caption for this view object.
   * @return The caption for this view object.
   */
  public String getCaption()
  {
    return ivLabel ;
  }
  
  /**
   * Get the stored user data.
   * @return The user data set with 'setUserData' 
   */
  public Object getUserData()
  {
    return ivUserData ;
  }

  /**
   * Set the user data. 
   * @param userData The user data to store for future lookup.
   */
  public void setUserData(Object userData)
  {
    ivUserData = userData ;
  }
  
  /**
   * Returns whether or not children are supported by this object. Note
   * that this indicates whether children can exist for this object and doesn't
   * necessarily mean that a UFTree will indicate the existence of children,
   * for example.  Certain areas of an application may override the contents
   * of a tree based on a "children present" test prior to rendering the tree.
   * @return <code>true</code> indicates that objects may be added as children to 
   *         this object, <code>false</code> otherwise.
   */
  public boolean supportsChildren()
  {
    return ivSupportsChildren ;
  }

  /**
   * Sets the visible state of this component to visible.
   */
  public void show()
  {
    ivVisible = true ;    
  }

  /**
   * Sets the visible state of this component to hidden.
   */
  public void hide()
  {
    ivVisible = false ;  
  }

  /**
   * Returns the visible state of this component.
   * @return <code>true</code> if the component is visible,
   *         <code>false</code> otherwise.
   */
  public boolean isVisible()
  {
    return ivVisible ;
  }
  
  /**
   * Returns this components caption.
   * @return String Returns the UFViewObject's caption.
   */
  public String toString() {
    // This may return null if the caption was set to null.
    return ivLabel ;
  }
  
  private void pInit() 
  {
    // These are the defaults: no child support, no list, and visible.
    ivSupportsChildren = false ;
    ivChildren = null ;
    ivVisible = true ;     
  }
  
  private  int          myComponent = 0;
  private  UFTraceBean	uftb 		= null;
  
  private boolean ivVisible ;
  
  private String ivLabel ;
  
  private Image   ivIconImage ;

  private boolean ivSupportsChildren ;

  private Vector ivChildren ; 

  private Object ivUserData ;  
  
} // end of UFViewObject class
