/*
 * Defines a service agent: it exposes its URL, registers within a scope list, and answers
 * attribute, service and service-type queries; SERVICE_TYPE holds the type string used for agents.
 */
package com.syrerio.twg.engine.slp;

import java.util.List;
import java.util.Set;

interface ServiceAgent {
    public static final String SERVICE_TYPE = "service:service-agent";

    public ServiceUrl getUrl();

    public boolean registerWith(String scopeList, boolean fresh);

    public List getAttributes();

    public List getAttributes(String url, List tagList, String scopeList);

    public List getServices(String serviceType,
                            String scopeList,
                            String searchFilter);

    public Set getServiceTypes(String namingAuthority);
}
