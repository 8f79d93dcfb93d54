package com.syrerio.twg.guilibs;

import com.syrerio.uif.core.UFEventListener;

/**
 * <p>This interface handles all events associated with
 * <code>TWGLicenseKeyFieldEvent</code>.
 * It is only called by <code>TWGLicenseKeyFieldEvent.deliver()</code>.
 * </p>
 *
 * @see TWGLicenseKeyField
 * @see TWGLicenseKeyFieldEvent
 * @see com.syrerio.uif.core.UFEvent
 * @see com.syrerio.uif.core.UFEventListener
 */

public interface TWGLicenseKeyFieldListener extends UFEventListener
{

	/**
	 * Interface that both TWGLicenseKeyField and TWGLicenseKeyFieldEvent  use.
	 *
	 * @param event The TWGLicenseKeyFieldEvent that is causing this event to be initiated.
	 */

	public void licenseKeyEvent(TWGLicenseKeyFieldEvent event);

}
