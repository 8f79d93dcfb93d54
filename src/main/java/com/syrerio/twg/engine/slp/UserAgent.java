package com.syrerio.twg.engine.slp;

import java.net.InetAddress;
import java.util.List;

/**
 * The <code>UserAgent</code> interface defines the API for a service location protocol UA.
 * An implementation of the UserAgent class should be obtained by
 * calling the <code>getUserAgent</code> method of the
 * <code>ServiceLocation</code> class.
 */

public interface UserAgent
{
    /**
     * Discover information about services with a LocateServicesListener listener.
     */
    void locateServices(String serviceType, String searchFilter, LocateServicesListener listener)
            throws NullPointerException, ServiceLocationException;

    /**
     * Discover information about services offered at a specified address with a LocateServicesListener listener.
     */
    void locateServices(InetAddress address, String serviceType, String searchFilter, LocateServicesListener listener)
            throws NullPointerException, ServiceLocationException;

    /**
     * Discover information about services with the specified addresses, scopes and options.
     */
    void locateServices(String serviceType, String searchFilter, LocateServicesListener listener, InetAddress[] addresses, List scopes, long retryDelay, boolean allScopes, boolean firstScope)
            throws NullPointerException, ServiceLocationException;

    /**
     * Discover attributes for the specified service url and optional attribute list.
     */
    void locateAttributes(ServiceUrl url, List attributeTags, LocateAttributesListener listener)
            throws NullPointerException, ServiceLocationException;

    /**
     * Discover attributes for the specified service url and optional attribute list at the specified address.
     */
    void locateAttributes(InetAddress address, ServiceUrl url, List attributeTags, LocateAttributesListener listener)
            throws NullPointerException, ServiceLocationException;

    /**
     * Discover attributes for the specified service url and optional attribute list with the specified addresses, scopes and options.
     */
    void locateAttributes(ServiceUrl url, List attributeTags, LocateAttributesListener listener, InetAddress[] addresses, List scopes, long retryDelay, boolean allScopes, boolean firstScope)
            throws NullPointerException, ServiceLocationException;

    /**
     * Discover attributes for the specified service url and optional attribute list.
     */
    void locateAttributes(String url, List attributeTags, LocateAttributesListener listener)
            throws NullPointerException, ServiceLocationException;

    /**
     * Discover attributes for the specified service url and optional attribute list at the specified address.
     */
    void locateAttributes(InetAddress address, String url, List attributeTags, LocateAttributesListener listener)
            throws NullPointerException, ServiceLocationException;

    /**
     * Discover attributes for the specified service url and optional attribute list with the specified addresses, scopes and options.
     */
    void locateAttributes(String url, List attributeTags, LocateAttributesListener listener, InetAddress[] addresses, List scopes, long retryDelay, boolean allScopes, boolean firstScope)
            throws NullPointerException, ServiceLocationException;

    /**
     * Discover service types that match the specified naming authority.
     */
    void locateServiceTypes(String namingAuthority, LocateServiceTypesListener listener)
            throws NullPointerException, ServiceLocationException;

    /**
     * Discover service types that match the specified naming authority at the specified address.
     */
    void locateServiceTypes(InetAddress address, String namingAuthority, LocateServiceTypesListener listener)
            throws NullPointerException, ServiceLocationException;

    /**
     * Discover the service types that match the specified naming authority with the specified addresses, scopes and options.
     */
    void locateServiceTypes(String namingAuthority, LocateServiceTypesListener listener, InetAddress[] addresses, List scopes, long retryDelay, boolean allScopes, boolean firstScope)
            throws NullPointerException, ServiceLocationException;

    /**
     * Discover scopes
     */
    void locateScopes(LocateScopesListener listener)
            throws NullPointerException, ServiceLocationException;

    /**
     * Discover scopes on specified address
     */
    void locateScopes(InetAddress address, LocateScopesListener listener)
            throws NullPointerException, ServiceLocationException;

    /**
     * Discover scopes with the specified addresses and options
     */
    void locateScopes(LocateScopesListener listener, InetAddress[] addresses, long retryDelay, boolean allScopes, boolean firstScopes)
            throws NullPointerException, ServiceLocationException;
}
