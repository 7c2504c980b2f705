package app.routing.polyline;

import java.util.StringTokenizer;

/**
 * a markup tokenizer that also returns the delimiters as tokens
 */
class MarkupTokenizer extends StringTokenizer {

	/**
	 * Whitespace, quote, equals and angle brackets split tokens and are also returned as tokens.
	 */
	public MarkupTokenizer(String anS) {
		super(anS, "\t\n\r\f\"=<> ", true);
	}
}
