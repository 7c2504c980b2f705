package com.intellij.jpa.jpb.model.util

import com.intellij.openapi.project.Project
import java.io.StringReader
import java.io.StringWriter
import javax.xml.parsers.DocumentBuilderFactory
import javax.xml.transform.OutputKeys
import javax.xml.transform.TransformerFactory
import javax.xml.transform.dom.DOMSource
import javax.xml.transform.stream.StreamResult
import org.w3c.dom.Node
import org.w3c.dom.Text
import org.xml.sax.InputSource

/** XML text helpers. */
object XmlHelper {
    /** The XML source laid out again, one element a line, indented by four spaces; text that isn't well-formed XML stays as it is. */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun reformatXmlSource(project: Project, source: String): String = try {
        // Namespace-aware parsing keeps prefixed elements tied to their namespaces, so they are
        // written back as they were.
        val document = DocumentBuilderFactory.newInstance().apply { isNamespaceAware = true }.newDocumentBuilder()
            .parse(InputSource(StringReader(source)))
        // Whitespace-only text left from the old layout would otherwise sit beside the new
        // indentation and give blank or doubly indented lines.
        removeBlankText(document)
        val transformer = TransformerFactory.newInstance().newTransformer().apply {
            setOutputProperty(OutputKeys.INDENT, "yes")
            // The JDK's built-in transformer reads this key; a transformer that ignores it falls
            // back to its own indent amount.
            setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "4")
            // The XML declaration is written only when the source already began with one.
            setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, if (source.trimStart().startsWith("<?xml")) "no" else "yes")
        }
        StringWriter().also { transformer.transform(DOMSource(document), StreamResult(it)) }.toString().trim()
    } catch (e: Exception) {
        // Any parse or transform failure gives back the input unchanged.
        source
    }

    private fun removeBlankText(node: Node) {
        var child = node.firstChild
        while (child != null) {
            // The next sibling is taken before any removal, since a removed child no longer links
            // to the node after it.
            val next = child.nextSibling
            if (child is Text && child.data.isBlank()) node.removeChild(child) else removeBlankText(child)
            child = next
        }
    }
}
