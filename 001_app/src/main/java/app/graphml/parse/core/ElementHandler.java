package app.graphml.parse.core;

/**
 * A value handler for structured content (see {@link ElementKind}); an optional one is skipped where
 * its data is missing.
 */
public abstract class ElementHandler extends ValueHandler {
	private final ElementKind kind;
	/**
	 * Required by default. setRequired(false) lets the handler be skipped where its data is
	 * missing.
	 */
	private boolean required = true;

	protected ElementHandler(ElementKind kind) {
		this.kind = kind;
	}

	public ElementKind getKind() {
		return kind;
	}

	public void setRequired(boolean required) {
		this.required = required;
	}

	public boolean isRequired() {
		return required;
	}
}
