/*
 * Integer codes shared with the security module interface. Values repeat across groups
 * (SECMODRET_SUCCESS, SECMOD_ACCEPTED and SECMOD_PROCCHAL_RESPONSE are all 0), so a code only has
 * meaning together with the call that returned it.
 */
package com.syrerio.twg.netipc;

/**
 * implements security constants for TWGIPCSecurityModule
 *
 */

public interface TWGIPCSecurityModuleConstants
{
  public final static int SECMODRET_SUCCESS = 0;
  public final static int SECMODRET_INVALID_CMD = 1;
  public final static int SECMODRET_KEY_WRITE_ERR = 2;
  public final static int SECMODRET_KEY_DEL_ERR = 3;
  public final static int SECMOD_ACCEPTED = 0;
  public final static int SECMOD_CHALLENGE = 1;
  public final static int SECMOD_REJECTED = 2;
  public final static int SECMOD_NA = 3;
  public final static int SECMOD_PROCCHAL_RESPONSE = 0;
  public final static int SECMOD_PROCCHAL_CANCEL = 1;
}
