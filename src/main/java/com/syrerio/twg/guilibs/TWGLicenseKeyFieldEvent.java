package com.syrerio.twg.guilibs;

import com.syrerio.uif.core.UFEvent;
import com.syrerio.uif.core.UFEventListener;

import java.awt.Point;

/**
 * <p>TWGLicenseKeyFieldEvent handles all events associated with <code>TWGLicenseKeyField</code>.  Other classes and
 * interfaces provide support for this class, and comprise the
 * event model for <code>TWGLicenseKeyField</code>.
 * </p>
 * 
 * @see TWGLicenseKeyField
 * @see TWGLicenseKeyFieldListener
 * @see com.syrerio.uif.core.UFEvent
 * @see com.syrerio.uif.core.UFEventListener
 */

public class TWGLicenseKeyFieldEvent extends UFEvent
{
	/**
	 * Starts at the origin so getPoint never returns null unless setPoint is given null.
	 */
	private Point ivMousePos = new Point(0,0);

	/** licensKey completed  = 1 */
	public static final int LKEY_COMPLETED = 1;
	/** licensKey popup request  = 2 */
	public static final int LKEY_POPUP_REQUEST = 2;

	/**
	 * The constructor for a <code>TWGLicenseKeyFieldEvent</code>.
	 *
	 * @param source The object that initiated this event.
	 */

	public TWGLicenseKeyFieldEvent(Object source)
	{
		super(source);
	}


	/**
	 * Set information specific to a TWGLicenseKeyField completed event.
	 * @param source The source of this completed event.
	 */

	public void initKeyCompleted( Object source)
	{
		// The id LKEY_COMPLETED lets a listener tell this event from a popup request, since both
		// arrive through the same licenseKeyEvent call.
		this.setInfo(LKEY_COMPLETED, "License Key completed", source);
	}

	/**
	 * Set information specific to a TWGLicenseKeyField popup event.
	 * @param source The source of this popup event.
	 */

	public void initKeyPopupRequest( Object source)
	{
		this.setInfo(LKEY_POPUP_REQUEST, "License Key popup requested", source);
	}
	
	/**
	 * Stores the caller's Point itself, not a copy, so later changes to it show through getPoint.
	 */
	public void setPoint(Point p)
	{
		this.ivMousePos=p;
	}
	public Point getPoint()
	{
		return ivMousePos;
	}

	/**
	 * The TWGLicenseKeyFieldEvent mechanism used by UFEvent.
	 * Not meant to be used by apps.
	 */

	public void deliver(UFEventListener listener)
	{
		((TWGLicenseKeyFieldListener) listener).licenseKeyEvent(this);
	}
}
