/*
 * Callback interface whose one method receives a List of located services.
 */
package com.syrerio.twg.engine.slp;

import java.util.List;

public interface LocateServicesListener
{
  void servicesLocated(List serviceList);
  
}
