/*
 * Contributes an implicit WireMock server bean to a Spring model, but only for an annotation-based
 * local model whose configuration class is Spring Cloud Contract's WireMockConfiguration; every
 * other model gets an empty collection.
 */
package com.intellij.spring.boot.cloud.model;

import com.intellij.openapi.module.Module;
import com.intellij.psi.PsiClass;
import com.intellij.spring.contexts.model.LocalAnnotationModel;
import com.intellij.spring.contexts.model.LocalModel;
import com.intellij.spring.model.CommonSpringBean;
import com.intellij.spring.model.SpringImplicitBean;
import com.intellij.spring.model.custom.CustomLocalComponentsDiscoverer;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class SpringCloudCustomLocalComponentsDiscoverer extends CustomLocalComponentsDiscoverer {

  private static final String WIRE_MOCK_CONFIGURATION = "org.springframework.cloud.contract.wiremock.WireMockConfiguration";
  private static final String WIRE_MOCK_SERVER = "com.github.tomakehurst.wiremock.WireMockServer";

  @Override
  public @NotNull Collection<CommonSpringBean> getCustomComponents(@NotNull LocalModel localModel) {
    final Module module = localModel.getModule();
    // A null or disposed module, or a model that is not annotation-based, yields an empty list
    // before the config class is read, since the cast below needs a LocalAnnotationModel.
    if (module == null || module.isDisposed() || !(localModel instanceof LocalAnnotationModel)) return List.of();

    PsiClass psiClass = ((LocalAnnotationModel)localModel).getConfig();
    if (!WIRE_MOCK_CONFIGURATION.equals(psiClass.getQualifiedName())) return Collections.emptySet();

    // The bean is named wireMockServer, typed by the WireMockServer qualified name and attributed
    // to WireMockConfiguration; when create returns null the result is an empty set rather than a
    // singleton holding null.
    final SpringImplicitBean bean = SpringImplicitBean.create(module, "WireMockConfiguration", WIRE_MOCK_SERVER, "wireMockServer");
    return bean != null ? Collections.singleton(bean) : Collections.emptySet();
  }
}
