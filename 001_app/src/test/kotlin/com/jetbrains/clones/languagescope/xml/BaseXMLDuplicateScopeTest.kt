package com.jetbrains.clones.languagescope.xml

import com.intellij.lang.TreeBackedLighterAST
import com.intellij.psi.TokenType
import com.intellij.psi.impl.source.tree.CompositeElement
import com.intellij.psi.impl.source.tree.LeafPsiElement
import com.intellij.psi.xml.XmlElementType
import com.jetbrains.clones.core.LighterAstNodeHashCache
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNotEquals
import org.junit.jupiter.api.Test
import java.io.StringReader
import javax.xml.stream.XMLInputFactory
import javax.xml.stream.XMLStreamConstants

class BaseXMLDuplicateScopeTest {
  /** The XML syntax tree of the snippet: tags with their name, attributes (in the snippet's order), texts and sub-tags. */
  private fun tree(xml: String): CompositeElement {
    val reader = XMLInputFactory.newInstance().createXMLStreamReader(StringReader(xml))
    // The tags still open, innermost last.
    val open = ArrayDeque<CompositeElement>()
    var root: CompositeElement? = null
    while (reader.hasNext()) {
      when (reader.next()) {
        XMLStreamConstants.START_ELEMENT -> {
          val tag = CompositeElement(XmlElementType.XML_TAG)
          tag.rawAddChildren(LeafPsiElement(XmlElementType.XML_NAME, reader.localName))
          for (i in 0 until reader.attributeCount) {
            tag.rawAddChildren(CompositeElement(XmlElementType.XML_ATTRIBUTE).apply {
              rawAddChildren(LeafPsiElement(XmlElementType.XML_NAME, reader.getAttributeLocalName(i)))
              rawAddChildren(LeafPsiElement(XmlElementType.XML_ATTRIBUTE_VALUE_TOKEN, reader.getAttributeValue(i)))
            })
          }
          // A tag joins its parent before it is pushed; the first tag has no parent and becomes
          // the root.
          open.lastOrNull()?.rawAddChildren(tag)
          open.addLast(tag)
          if (root == null) root = tag
        }
        // Text needs an open tag, so the snippets must have none outside their root; text of
        // blanks only becomes a white-space token.
        XMLStreamConstants.CHARACTERS -> open.last().rawAddChildren(CompositeElement(XmlElementType.XML_TEXT).apply {
          rawAddChildren(LeafPsiElement(if (reader.isWhiteSpace) TokenType.WHITE_SPACE else XmlElementType.XML_DATA_CHARACTERS, reader.text))
        })
        XMLStreamConstants.END_ELEMENT -> open.removeLast()
      }
    }
    // Throws on a snippet without any tag.
    return root!!
  }

  private fun BaseXMLDuplicateScope.hash(xml: String): Long {
    val ast = TreeBackedLighterAST(tree(xml))
    return LighterAstNodeHashCache(this, ast).hashOf(ast.root)
  }

  @Test
  fun tagsHashAlikeWhateverTheirAttributeOrderAndTheSpaceAroundTheirText() {
    val scope = BaseXMLDuplicateScope("XML")

    // Blanks around the text and the order of attributes do not change the hash.
    assertEquals(scope.hash("""<beans><bean id="a" class="x.A">  hello </bean></beans>"""),
                 scope.hash("""<beans><bean class="x.A" id="a">hello</bean></beans>"""))
    assertNotEquals(scope.hash("""<beans><bean id="a" class="x.A">hello</bean></beans>"""),
                    scope.hash("""<beans><bean id="a" class="x.A">bye</bean></beans>"""))
    // Attribute values count, so a changed id changes the hash.
    assertNotEquals(scope.hash("""<beans><bean id="a" class="x.A"/></beans>"""),
                    scope.hash("""<beans><bean id="b" class="x.A"/></beans>"""))
  }

  @Test
  fun anonymizedTextsHashAlike() {
    val scope = BaseXMLDuplicateScope("XML anonymized")
    // Anonymizing is switched on before any hash is taken.
    scope.indexConfiguration.anonymizeText = true

    assertEquals(scope.hash("<a><b>hello</b></a>"), scope.hash("<a><b>bye</b></a>"))
  }
}
