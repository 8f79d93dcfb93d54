/*
 * Contract for testing whether a named CIM class exists and for releasing the checker afterwards.
 */
package com.syrerio.twg.cim;

public interface CIMClassChecker {

    boolean checkClass(String className);

    void close();
}
