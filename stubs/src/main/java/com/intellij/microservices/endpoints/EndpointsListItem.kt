// Stand-in for the host's microservices plug-in: EndpointsListItem, one row of the Endpoints view.
package com.intellij.microservices.endpoints

interface EndpointsListItem
