/*
 * Converts between an EJB name and a message-driven bean declared in the root descriptor of the
 * EJB facet found for the conversion context. fromString matches the name among getVariants, so
 * lookup and completion share one source, and toString writes the ejb-name value. When there is no
 * facet or no descriptor, there are no candidates.
 */
package com.intellij.javaee.oss.converter;

import com.intellij.javaee.ejb.facet.EjbFacet;
import com.intellij.javaee.ejb.model.xml.EjbJar;
import com.intellij.javaee.ejb.model.xml.MessageDrivenBean;
import com.intellij.javaee.facet.JavaeeFacetUtil;
import com.intellij.util.xml.ConvertContext;
import com.intellij.util.xml.ElementPresentationManager;
import com.intellij.util.xml.ResolvingConverter;

import java.util.Collection;
import java.util.Collections;

import org.jetbrains.annotations.Nullable;

public class MessageBeanConverter extends ResolvingConverter<MessageDrivenBean> {
  @Nullable
  public MessageDrivenBean fromString(final String s, @org.jetbrains.annotations.NotNull final ConvertContext context) {
    return ElementPresentationManager.findByName(getVariants(context), s);
  }

  @Nullable
  public String toString(final MessageDrivenBean messageDrivenBean, @org.jetbrains.annotations.NotNull final ConvertContext context) {
    return messageDrivenBean != null ? messageDrivenBean.getEjbName().getValue() : null;
  }

  @org.jetbrains.annotations.NotNull
  public Collection<MessageDrivenBean> getVariants(@org.jetbrains.annotations.NotNull final ConvertContext context) {
    // A missing facet and a missing root descriptor both end in the empty list at the bottom.
    final EjbFacet facet = JavaeeFacetUtil.getInstance().getJavaeeFacet(context, EjbFacet.ID);
    if (facet != null) {
      final EjbJar ejbJar = facet.getXmlRoot();
      if (ejbJar != null) {
        return ejbJar.getEnterpriseBeans().getMessageDrivens();
      }
    }
    return Collections.emptyList();
  }
}
