package app.xml.config;

import java.io.IOException;
import java.io.PrintWriter;

/**
 * Writes a section document as XGML: sections are section elements named by their name attribute,
 * attributes are attribute elements with a key, a type (int, double or String) and the value as
 * text.
 */
public class XgmlDocumentWriter implements DocumentWriter {
	private final PrintWriter writer;
	private int level;

	public XgmlDocumentWriter(PrintWriter writer) {
		this.writer = writer;
	}

	public void startDocument(String name) throws IOException {
		writer.println("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
		// The root is an ordinary section, so the level is 1 after the start.
		beginSection(name);
	}

	public void endDocument() throws IOException {
		// Sections left open are closed here, so the output always balances.
		while (level > 0) {
			endSection();
		}
		writer.flush();
	}

	public void beginSection(String name) throws IOException {
		indent();
		writer.println("<section name=\"" + escape(name) + "\">");
		level++;
	}

	public void endSection() throws IOException {
		// Checked before the decrement, so the level never goes negative.
		if (level == 0) {
			throw new IOException("No open section");
		}
		level--;
		// Indented after the decrement, so a closing tag lines up with its opening one.
		indent();
		writer.println("</section>");
	}

	public int getLevel() {
		return level;
	}

	public void addAttribute(String name, String value) throws IOException {
		attribute(name, "String", value);
	}

	public void addAttribute(String name, double value) throws IOException {
		// String.valueOf gives Java's double text, for example 1.0E10 or NaN.
		attribute(name, "double", String.valueOf(value));
	}

	public void addAttribute(String name, int value) throws IOException {
		attribute(name, "int", String.valueOf(value));
	}

	private void attribute(String name, String type, String value) {
		indent();
		writer.println("<attribute key=\"" + escape(name) + "\" type=\"" + type + "\">" + escape(value) + "</attribute>");
	}

	private void indent() {
		for (int i = 0; i < level; i++) {
			writer.print('\t');
		}
	}

	private static String escape(String s) {
		// Apostrophes are left as they are; every value sits in double quotes or in element text.
		StringBuffer b = new StringBuffer(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
				case '<': b.append("&lt;"); break;
				case '>': b.append("&gt;"); break;
				case '&': b.append("&amp;"); break;
				case '"': b.append("&quot;"); break;
				default: b.append(c);
			}
		}
		return b.toString();
	}
}
