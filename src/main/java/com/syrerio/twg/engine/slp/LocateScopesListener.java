/*
 * Callback interface whose one method receives a Set of located scopes.
 */
package com.syrerio.twg.engine.slp;

import java.util.Set;

public interface LocateScopesListener
{
  void scopesLocated(Set scopes);
  
}
