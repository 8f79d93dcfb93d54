package com.syrerio.twg.libs;

/**
 * A logon was refused because the number of active logons has reached the licensed limit.
 */
public class TWGLogonCountExceededException extends TWGBadUserIDException {

	public TWGLogonCountExceededException(String msg) {
		super(msg);
	}

	public TWGLogonCountExceededException(String msg, Throwable cause) {
		super(msg);
		initCause(cause);
	}
}
