/*
 * Converts between a string and a CMP field of an entity bean that the subclass picks from the
 * conversion context. fromString searches that bean's CMP fields by name, toString writes the
 * field-name value, and getVariants lists the fields as completion candidates. When getEntityBean
 * gives null, fromString returns null and the variants list is empty.
 */
package com.intellij.javaee.oss.converter;

import com.intellij.jam.model.common.CommonModelManager;
import com.intellij.javaee.ejb.model.xml.CmpField;
import com.intellij.javaee.ejb.model.xml.EntityBean;
import com.intellij.util.Function;
import com.intellij.util.containers.ContainerUtil;
import com.intellij.util.xml.ConvertContext;
import com.intellij.util.xml.ElementPresentationManager;
import com.intellij.util.xml.ResolvingConverter;

import java.util.Collection;
import java.util.Collections;

import org.jetbrains.annotations.Nullable;

public abstract class CmpFieldConverter extends ResolvingConverter<CmpField> {


  @Nullable
  public CmpField fromString(final String s, @org.jetbrains.annotations.NotNull final ConvertContext context) {
    final EntityBean bean = getEntityBean(context);
    // The lookup runs over the bean's own CMP field list, not over the mapped variants.
    return bean != null ? ElementPresentationManager.findByName(bean.getCmpFields(), s) : null;
  }

  @Nullable
  public String toString(final CmpField cmpField, @org.jetbrains.annotations.NotNull final ConvertContext context) {
    return cmpField != null ? cmpField.getFieldName().getValue() : null;
  }

  @org.jetbrains.annotations.NotNull
  public Collection<CmpField> getVariants(@org.jetbrains.annotations.NotNull final ConvertContext context) {
    final EntityBean bean = getEntityBean(context);
    if (bean != null) {
      final CommonModelManager manager = CommonModelManager.getInstance();
      // Each field goes through CommonModelManager.getDomElement before it is returned as a
      // variant.
      return ContainerUtil.map(bean.getCmpFields(), new Function<CmpField, CmpField>() {
        public CmpField fun(final CmpField cmpField) {
          return manager.getDomElement(cmpField);
        }
      });
    }
    return Collections.emptyList();
  }

  @Nullable
  protected abstract EntityBean getEntityBean(final ConvertContext context);
}
