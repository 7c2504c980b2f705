/*
 * Converts between an EJB name and an entity bean declared in the root descriptor of the EJB facet
 * found for the conversion context. fromString matches the name among getVariants, and toString
 * writes the bean's ejb-name value. When there is no facet or no descriptor, the candidate list is
 * empty.
 */
package com.intellij.javaee.oss.converter;

import com.intellij.javaee.ejb.facet.EjbFacet;
import com.intellij.javaee.ejb.model.xml.EjbJar;
import com.intellij.javaee.ejb.model.xml.EntityBean;
import com.intellij.javaee.facet.JavaeeFacetUtil;
import com.intellij.util.xml.ConvertContext;
import com.intellij.util.xml.ElementPresentationManager;
import com.intellij.util.xml.ResolvingConverter;

import java.util.Collection;
import java.util.Collections;

import org.jetbrains.annotations.Nullable;

public class EntityBeanConverter extends ResolvingConverter<EntityBean> {
  @Nullable
  public EntityBean fromString(final String s, @org.jetbrains.annotations.NotNull final ConvertContext context) {
    return ElementPresentationManager.findByName(getVariants(context), s);
  }

  @Nullable
  public String toString(final EntityBean entityBean, @org.jetbrains.annotations.NotNull final ConvertContext context) {
    return entityBean != null ? entityBean.getEjbName().getValue() : null;
  }

  @org.jetbrains.annotations.NotNull
  public Collection<EntityBean> getVariants(@org.jetbrains.annotations.NotNull final ConvertContext context) {
    // A missing facet and a missing root descriptor both end in the empty list at the bottom.
    final EjbFacet facet = JavaeeFacetUtil.getInstance().getJavaeeFacet(context, EjbFacet.ID);
    if (facet != null) {
      final EjbJar ejbJar = facet.getXmlRoot();
      if (ejbJar != null) {
        return ejbJar.getEnterpriseBeans().getEntities();
      }
    }
    return Collections.emptyList();
  }
}
