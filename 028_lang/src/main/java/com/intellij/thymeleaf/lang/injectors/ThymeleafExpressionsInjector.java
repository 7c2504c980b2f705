package com.intellij.thymeleaf.lang.injectors;

import com.intellij.psi.xml.XmlAttribute;
import com.intellij.psi.xml.XmlTag;
import com.intellij.thymeleaf.lang.support.utils.ThymeleafCommonUtil;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Tells which attributes hold Thymeleaf expressions and under which Thymeleaf name.
 */
public final class ThymeleafExpressionsInjector {
  private static final String HTML5_PREFIX = "data-";

  private ThymeleafExpressionsInjector() {
  }

  /**
   * The Thymeleaf name of an attribute in its HTML5 form, data-&lt;prefix&gt;-&lt;name&gt;: "each" for data-th-each.
   * Null for any other attribute.
   */
  public static @Nullable String getThymeleafAttrNameHtml5(@NotNull XmlAttribute attribute) {
    String name = attribute.getName();
    if (!name.startsWith(HTML5_PREFIX)) return null;
    String rest = name.substring(HTML5_PREFIX.length());
    int dash = rest.indexOf('-');
    // Both the prefix and the name must be non-empty. data--each, data-th and data-th- give null,
    // while data-th-each-x gives each-x.
    if (dash <= 0 || dash == rest.length() - 1) return null;
    XmlTag tag = attribute.getParent();
    // The prefix must be a Thymeleaf prefix in the scope of the owning tag; an attribute without a
    // tag gives null.
    if (tag == null || !ThymeleafCommonUtil.isThymeleafPrefix(tag, rest.substring(0, dash))) return null;
    return rest.substring(dash + 1);
  }

  /**
   * The Thymeleaf name of an attribute in either form, th:each or data-th-each; null when it is no Thymeleaf attribute.
   */
  public static @Nullable String getThymeleafAttrName(@NotNull XmlAttribute attribute) {
    // The HTML5 form is tried first, so data-t-each gives each even though it has no namespace
    // prefix.
    String html5Name = getThymeleafAttrNameHtml5(attribute);
    if (html5Name != null) return html5Name;
    XmlTag tag = attribute.getParent();
    String prefix = attribute.getNamespacePrefix();
    // An attribute without a prefix, such as class, is never a Thymeleaf one in this form.
    if (tag == null || prefix.isEmpty()) return null;
    return ThymeleafCommonUtil.isThymeleafPrefix(tag, prefix) ? attribute.getLocalName() : null;
  }
}
