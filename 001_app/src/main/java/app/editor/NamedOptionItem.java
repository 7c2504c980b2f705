/*
 * An option item whose setValue runs each incoming value through a converter and stores the
 * resulting String in the superclass. The converter is the one given to setConverter, or a fresh
 * default from ConverterFactory when none is set. Replacing it fires a "converter" property
 * change. The String and Object class objects are loaded on first need and cached in static
 * fields.
 */
package app.editor;

import app.graph.ConverterFactory;
import app.graph.ValueConverter;

public class NamedOptionItem extends ObjectOptionItem
{
	static Class stringClass;

	/**
	 * Name of the "converter" property
	 */
	public static final String CONVERTER_KEY = "converter";

	/**
	 * Key for the property that holds the converter
	 */
	public static final String CONVERTER_OPTION_KEY = "StringBasedOptionItem.converter";
	/**
	 * Key for the property that specifies whether allows to pop up component
	 * within the editor component itself.
	 */
	static final String ALLOW_COMPONENT_POPUP_KEY = "StringBasedOptionItem.allowComponentPopup";
	static Class objectClass2;

	/**
	 * Converter
	 */
	ValueConverter converter;

	/**
	 * Creates an option item with the given name and value
	 */
	public NamedOptionItem(String name, Object value)
	{
		super(name, value);
		Class stringClass2;
		// Loaded once, then shared by every later instance.
		if (stringClass == null) {
			stringClass2 = loadClass2("java.lang.String");
			stringClass = stringClass2;
		} else {
			stringClass2 = stringClass;
		}
		this.setType(stringClass2);
		this.converter = null;
	}

	@Override
	public String getTypeName()
	{
		return "String";
	}

	@Override
	public void setValue(Object value)
	{
		super.setValue(this.convertValue(value));
	}

	public String getStringValue()
	{
		return (String)value;
	}

	public void setStringValue(String value)
	{
		setValue(value);
	}

	public ValueConverter getConverter()
	{
		return converter;
	}

	public void setConverter(ValueConverter converter)
	{
		ValueConverter oldConverter = this.converter;
		// Only an actual change of converter fires the event.
		if (Utilities.isDifferent(oldConverter, converter)) {
			this.converter = converter;
			firePropertyChange(CONVERTER_KEY, oldConverter, converter);
		}
	}

	private String convertValue(Object value)
	{
		// When no converter is set, a new default one is created on each call.
		ValueConverter converter = this.converter != null ? this.converter : ConverterFactory.createDefault();
		Class valueClass2;

		// A null value has no class of its own, so Object is passed as the source class.
		if (value != null) {
			valueClass2 = value.getClass();
		} else {
			if (objectClass2 == null) {
				objectClass2 = loadClass2("java.lang.Object");
				valueClass2 = objectClass2;
			} else {
				valueClass2 = objectClass2;
			}
		}

		return converter.convert(value, valueClass2);
	}

	static Class loadClass2(String s)
	{
		// A missing class becomes NoClassDefFoundError, an unchecked error, so callers need no try
		// block.
		try {
			return Class.forName(s);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
