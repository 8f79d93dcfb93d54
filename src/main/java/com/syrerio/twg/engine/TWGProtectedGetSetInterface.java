package com.syrerio.twg.engine;

import com.syrerio.twg.libs.DataValue;

import java.util.Locale;

/**
 * An instance of TWGProtectedGetSetInterface allows engines to set/get
 * particular security-sensitive properties of registered objects that
 * ordinarily might not be exposed through standard interfaces.
 */
public interface TWGProtectedGetSetInterface extends TWGGetSetInterface {
	/**
	 * Implementations may refuse the request for the given requestor by throwing
	 * UserNotAuthorizedException.
	 */
	DataValue getAttributeValue(String attrname, Locale locale,
			TWGUser requestor) throws UserNotAuthorizedException;

	boolean setAttributeValue(String attrname, DataValue val,
			TWGUser requestor) throws UserNotAuthorizedException;
}
