package com.syrerio.twg.cli;

import com.syrerio.twg.engine.TWGManagedObject;

import java.util.Properties;

/**
 * Allows extensible discovery of clients
 */
public interface CLIMODiscoveryProvider
{
    /**
     * Provide specifications of properties that need to be specified in order to create specified object
     * @param locale
     * @return String
     */
    String getDiscoveryPropertiesSpecification(java.util.Locale locale);

    
    /**
     * Returned properties are written as key=value lines by CLIMODiscoveryService; null means no
     * definition.
     */
    Properties getDiscoveryDefinition(TWGManagedObject twgmo);

    /**
     * Perform discovery and create new TWGManagedObject
     * @param discoveryDefinition
     * @param locale
     * @return CLIUtilitiesPkg
     */
    CLIUtilitiesPkg createManagedObject(Properties discoveryDefinition, java.util.Locale locale);
}
