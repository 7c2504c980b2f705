package com.intellij.thymeleaf.lang.support.utils;

import com.intellij.openapi.util.UserDataHolderBase;
import com.intellij.psi.PsiElement;
import com.intellij.psi.xml.XmlAttribute;
import com.intellij.psi.xml.XmlTag;
import com.intellij.thymeleaf.lang.injectors.ThymeleafExpressionsInjector;
import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

class ThymeleafCommonUtilTest {
  private static final String THYMELEAF = "http://www.thymeleaf.org";

  /** A tag with attributes written as name=value, inside an optional parent tag. */
  private static final class Tag extends UserDataHolderBase implements XmlTag {
    private final Tag parent;
    private final List<XmlAttribute> attributes = new ArrayList<>();

    Tag(Tag parent, String... attributes) {
      this.parent = parent;
      for (String attribute : attributes) {
        // The split is at the first = only, so a value may itself hold =; an entry with no = fails
        // on index 1.
        String[] nameAndValue = attribute.split("=", 2);
        this.attributes.add(new Attribute(this, nameAndValue[0], nameAndValue[1]));
      }
    }

    @Override
    public PsiElement getParent() { return parent; }

    @Override
    public XmlAttribute[] getAttributes() { return attributes.toArray(new XmlAttribute[0]); }
  }

  private record Attribute(Tag tag, String name, String value) implements XmlAttribute {
    @Override
    public String getName() { return name; }

    @Override
    public String getValue() { return value; }

    @Override
    public XmlTag getParent() { return tag; }

    @Override
    public <T> T getUserData(com.intellij.openapi.util.Key<T> key) { return null; }

    @Override
    public <T> void putUserData(com.intellij.openapi.util.Key<T> key, T value) { }
  }

  @Test
  void attributesAreFoundInEveryThymeleafForm() {
    // Binds t, not th, to the Thymeleaf namespace.
    Tag html = new Tag(null, "xmlns:t=" + THYMELEAF);
    Tag namespaced = new Tag(html, "data-th-text=b", "th:text=c", "t:text=a");
    // For text, t:text wins over th:text, which wins over data-th-text; data-t-text is found
    // through the bound prefix t.
    assertEquals("a", ThymeleafCommonUtil.getAttribute("text", namespaced).getValue());
    assertEquals("c", ThymeleafCommonUtil.getAttribute("text", new Tag(html, "data-th-text=b", "th:text=c")).getValue());
    assertEquals("b", ThymeleafCommonUtil.getAttribute("text", new Tag(html, "data-th-text=b")).getValue());
    assertEquals("d", ThymeleafCommonUtil.getAttribute("text", new Tag(html, "data-t-text=d")).getValue());
    // With no binding in scope, data-t-text does not match, and a plain text attribute never does.
    assertNull(ThymeleafCommonUtil.getAttribute("text", new Tag(null, "data-t-text=d", "text=e")));
  }

  @Test
  void prefixesAreThymeleafWhenBoundToItsNamespace() {
    // The declarations sit on the parent, so the lookup searches enclosing tags.
    Tag tag = new Tag(new Tag(null, "xmlns:t=" + THYMELEAF, "xmlns:x=http://example.org"));
    assertEquals("t", ThymeleafCommonUtil.getPrefixByThymeleafNamespace(tag));
    assertTrue(ThymeleafCommonUtil.isThymeleafPrefix(tag, "t"));
    assertFalse(ThymeleafCommonUtil.isThymeleafPrefix(tag, "x"));
    // an unbound th counts only in a project with the Thymeleaf library
    assertFalse(ThymeleafCommonUtil.isThymeleafPrefix(tag, "th"));
    // A tag with no binding in scope has no Thymeleaf prefix.
    assertNull(ThymeleafCommonUtil.getPrefixByThymeleafNamespace(new Tag(null)));
  }

  @Test
  void thymeleafNamesOfAttributes() {
    Tag tag = new Tag(new Tag(null, "xmlns:t=" + THYMELEAF), "t:each=a", "data-t-each=b", "data-x-each=c", "class=d");
    XmlAttribute[] attributes = tag.getAttributes();
    // getThymeleafAttrName accepts both the prefixed and the data- form; getThymeleafAttrNameHtml5
    // accepts only the data- form.
    assertEquals("each", ThymeleafExpressionsInjector.getThymeleafAttrName(attributes[0]));
    assertEquals("each", ThymeleafExpressionsInjector.getThymeleafAttrName(attributes[1]));
    assertEquals("each", ThymeleafExpressionsInjector.getThymeleafAttrNameHtml5(attributes[1]));
    assertNull(ThymeleafExpressionsInjector.getThymeleafAttrNameHtml5(attributes[0]));
    // data-x-each with x bound to another namespace, and an unprefixed class, are not Thymeleaf
    // attributes.
    assertNull(ThymeleafExpressionsInjector.getThymeleafAttrName(attributes[2]));
    assertNull(ThymeleafExpressionsInjector.getThymeleafAttrName(attributes[3]));
  }
}
