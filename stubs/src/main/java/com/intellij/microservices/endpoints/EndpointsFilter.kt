// Stand-in for the host's microservices plug-in: EndpointsFilter, what part of a project a provider is asked about.
package com.intellij.microservices.endpoints

interface EndpointsFilter
