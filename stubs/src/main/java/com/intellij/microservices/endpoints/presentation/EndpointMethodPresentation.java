// Stand-in for the host's microservices plug-in: EndpointMethodPresentation, a presentation that names the endpoint's HTTP methods.
package com.intellij.microservices.endpoints.presentation;

import java.util.List;

public interface EndpointMethodPresentation {
  String getEndpointMethodPresentation();

  List<String> getEndpointMethods();

  Integer getEndpointMethodOrder();
}
