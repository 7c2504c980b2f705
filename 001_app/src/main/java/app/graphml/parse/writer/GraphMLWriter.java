package app.graphml.parse.writer;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Writes XML elements, attributes and text into a DOM document, element by element: each
 * {@link #startElement} opens a child of the element open before, {@link #endElement} closes it.
 */
public class GraphMLWriter {
	private final Document document;
	private Node current;

	public GraphMLWriter(Document document) {
		this.document = document;
		this.current = document;
	}

	public Document getDocument() {
		return document;
	}

	public void startElement(String name, String namespace) {
		Element element = document.createElementNS(namespace, name);
		current.appendChild(element);
		current = element;
	}

	public void writeStartElement(String name, String namespace) {
		startElement(name, namespace);
	}

	public void endElement() {
		current = current.getParentNode();
	}

	public void writeEndElement() {
		endElement();
	}

	public void writeAttribute(String name, String value) {
		((Element) current).setAttribute(name, value);
	}

	public void writeAttribute(String name, String namespace, String value) {
		((Element) current).setAttributeNS(namespace, name, value);
	}

	public void writeAttribute(String name, double value) {
		writeAttribute(name, String.valueOf(value));
	}

	public void writeAttribute(String name, int value) {
		writeAttribute(name, String.valueOf(value));
	}

	public void writeAttribute(String name, boolean value) {
		writeAttribute(name, String.valueOf(value));
	}

	public void writeText(String text) {
		current.appendChild(document.createTextNode(text));
	}
}
