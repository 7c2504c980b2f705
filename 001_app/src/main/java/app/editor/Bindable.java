/*
 * Declares a field's read-only, required and enabled flags, display text and property lookup by
 * key.
 */
package app.editor;

interface Bindable extends FieldBase {
	boolean isReadOnly();

	boolean isRequired();

	boolean isEnabled();

	String getDisplayText();

	Object getPropertyValue(String value);
}
