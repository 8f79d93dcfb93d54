/*
 * A TWGManagedObject subclass that adds no fields or methods of its own.
 */
package com.syrerio.twg.tier;

import com.syrerio.twg.engine.TWGManagedObject;

public class DummyTieredManagedObject extends TWGManagedObject {

}
