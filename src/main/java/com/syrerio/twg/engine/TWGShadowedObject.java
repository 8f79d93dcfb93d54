/*
 * Re-declares the base shadowed-object interface in the engine package, adding no members.
 */
package com.syrerio.twg.engine;

public interface TWGShadowedObject extends TWGBaseShadowedObject
{
}
