package com.syrerio.uif.core;

import java.util.EventListener;

/**
 * The base interface of all UF listeners.
 */
public interface UFEventListener extends EventListener
{


}
