// Stand-in for the Spring plug-in's CustomLocalComponentsDiscoverer: adds beans to a local model.
package com.intellij.spring.model.custom;

import com.intellij.openapi.extensions.ExtensionPointName;
import com.intellij.spring.contexts.model.LocalModel;
import com.intellij.spring.model.CommonSpringBean;

import java.util.Collection;

public abstract class CustomLocalComponentsDiscoverer {
  public static final ExtensionPointName<CustomLocalComponentsDiscoverer> EP_NAME =
    ExtensionPointName.create("com.intellij.spring.customLocalComponentsDiscoverer");

  public abstract Collection<CommonSpringBean> getCustomComponents(LocalModel localModel);
}
