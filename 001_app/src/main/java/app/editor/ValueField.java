/*
 * Holds an option item's value, enabled flag and undefined state with no visible editor, checking
 * values against the item's value type. setValue converts strings to the target type, rejects
 * other mismatched types, lets listeners veto, and then fires value and null-selected changes.
 * create returns EnumItem for choice items. Property lookups go either to one store shared by all
 * instances or to the item itself.
 */
package app.editor;

import app.graph.ValueConverter;
import app.graph.ConverterFactory;
import java.beans.PropertyVetoException;

import javax.swing.JComponent;


class ValueField extends BaseField implements PropertyOwner, Bindable {
    private Object value;
    private boolean enabled;
    private boolean nullSelected;
    private final ValueConverter converter = ConverterFactory.getConverter();

    /**
     * An undefined source value leaves value null and starts the field as null selected.
     */
    ValueField(OptionItem source) {
        super(source);
        if (!source.isValueUndefined()) {
            value = source.getValue();
        }
        enabled = source.isEnabled();
        nullSelected = source.isValueUndefined();
    }

    /**
     * Properties live in PropertyStore.SHARED, so every ValueField reads and writes the same
     * entries.
     */
    public Object getProperty(String key) {
        return PropertyStore.SHARED.getProperty(key);
    }

    public void removeProperty(String key) {
        PropertyStore.SHARED.removeProperty(key);
    }

	public void setProperty(String key, Object value) {
		PropertyStore.SHARED.setProperty(key, value);
	}

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        // Take an int value type: "42" is a String not assignable to Integer, so it is converted.
        // A failed conversion ends the call with nothing changed.
        if (value instanceof String && !isAssignable(value.getClass())) {
            try {
                value = converter.convert((String) value, item.getValueType());
            } catch (Exception e) {
                return;
            }
        } else {
            // Null skips the type check and can be stored as a value.
            if (value != null && !isAssignable(value.getClass())) {
                throw new IllegalArgumentException("argument type mismatch");
            }
        }
        Object oldValue = this.value;
        if (ObjectUtils.differs(oldValue, value)) {
            try {
                fireVetoableChange(VALUE_PROPERTY, oldValue, value);
            } catch (PropertyVetoException e) {
                // A veto returns before the null-selected flag is cleared, so an undefined value
                // stays undefined.
                return;
            }
            this.value = value;
            fireValueChange(oldValue, this.value);
        }
        // This line is reached for an equal value too, so setting the current value still marks it
        // as defined.
        setNullSelected(false);
    }

    public boolean isEnabled() {
        return isFieldEnabled();
    }

    public boolean isFieldEnabled() {
        return enabled;
    }

    public void setFieldEnabled(boolean value) {
        boolean oldValue = enabled;
        if (oldValue != value) {
            enabled = value;
            fireEnabledChange(oldValue, enabled);
        }
    }

    public boolean isNullSelected() {
        return nullSelected;
    }

    public void setNullSelected(boolean value) {
        boolean oldValue = nullSelected;
        if (oldValue != value) {
            nullSelected = value;
            fireNullSelectedChange(oldValue, nullSelected);
        }
    }

    public JComponent getEditorComponent() {
        throw new UnsupportedOperationException();
    }

    public boolean isReadOnly() {
        return false;
    }

    public boolean isRequired() {
        return true;
    }

    public String getDisplayText() {
        return item.getDisplayText();
    }

    /**
     * Unlike getProperty, this reads from the item rather than from the shared store.
     */
    public Object getPropertyValue(String value) {
        return item.getProperty(value);
    }

    // primitive target types are checked against their wrapper classes
    boolean isAssignable(Class source) {
        // A null value type accepts every class. Type int becomes Integer, so Integer.class passes
        // and Long.class fails. char has no case here and stays primitive. Each wrapper class is
        // loaded once and cached in the static fields below.
        Class type = item.getValueType();
        if (type == null) {
            return true;
        }
        if (type.isPrimitive()) {
            if (boolean.class.equals(type)) {
                if (booleanClass == null) {
                    booleanClass = loadClass("java.lang.Boolean");
                }
                type = booleanClass;
            } else {
                if (int.class.equals(type)) {
                    if (integerClass == null) {
                        integerClass = loadClass("java.lang.Integer");
                    }
                    type = integerClass;
                } else {
                    if (double.class.equals(type)) {
                        if (doubleClass == null) {
                            doubleClass = loadClass("java.lang.Double");
                        }
                        type = doubleClass;
                    } else {
                        if (byte.class.equals(type)) {
                            if (byteClass == null) {
                                byteClass = loadClass("java.lang.Byte");
                            }
                            type = byteClass;
                        } else {
                            if (short.class.equals(type)) {
                                if (shortClass == null) {
                                    shortClass = loadClass("java.lang.Short");
                                }
                                type = shortClass;
                            } else {
                                if (long.class.equals(type)) {
                                    if (longClass == null) {
                                        longClass = loadClass("java.lang.Long");
                                    }
                                    type = longClass;
                                } else {
                                    if (float.class.equals(type)) {
                                        if (floatClass == null) {
                                            floatClass = loadClass("java.lang.Float");
                                        }
                                        type = floatClass;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return type.isAssignableFrom(source);
    }

    /**
     * Choice items get an EnumItem; every other item gets a plain ValueField.
     */
    static ValueField create(OptionItem source) {
        if (source instanceof ChoiceItem) {
            return new EnumItem((ChoiceItem) source);
        }
        return new ValueField(source);
    }

    static Class loadClass(String className) {
        Class clazz;
        try {
            clazz = Class.forName(className);
        } catch (ClassNotFoundException e) {
            // A missing core class is turned into an error instead of a checked exception.
            throw new NoClassDefFoundError(e.getMessage());
        }
        return clazz;
    }

    /**
     * Caches filled lazily by isAssignable and shared by all instances.
     */
    static Class booleanClass;
    static Class integerClass;
    static Class doubleClass;
    static Class byteClass;
    static Class shortClass;
    static Class longClass;
    static Class floatClass;
}
