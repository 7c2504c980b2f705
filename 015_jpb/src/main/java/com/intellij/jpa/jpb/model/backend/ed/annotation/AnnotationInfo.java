/*
 * Models an annotation as a fully-qualified name plus typed attributes and renders it as source
 * text through toString. The base attribute class supplies an optional "name = " prefix, and each
 * subclass renders its own value: strings in quotes, booleans and class values as they are, nested
 * AnnotationInfo recursively, and arrays as brace lists. For example, new AnnotationInfo("a.B",
 * new StringValueAttribute("x", "y")) renders as @a.B(x = "y").
 */
package com.intellij.jpa.jpb.model.backend.ed.annotation;

import one.util.streamex.StreamEx;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class AnnotationInfo {

    private String annotationFqn;
    private AnnotationAttribute[] attributes;

    public AnnotationInfo(String annotationFqn, AnnotationAttribute... attributes) {
        this.annotationFqn = annotationFqn;
        this.attributes = attributes;
    }

    public String getAnnotationFqn() {
        return annotationFqn;
    }

    public AnnotationAttribute[] getAttributes() {
        return attributes;
    }

    public String toString() {
        // With no attributes the parentheses are left out. Otherwise attributes are joined with
        // ",\n", so two attributes come out on separate lines inside the parentheses.
        return attributes.length == 0 ? "@" + annotationFqn : StreamEx.of(attributes).joining(",\n", "@" + annotationFqn + "(", ")");
    }

    public static abstract class AnnotationAttribute {

        protected String name;

        public AnnotationAttribute(@Nullable String name) {
            this.name = name;
        }

        public String toString() {
            // An unnamed attribute gives an empty prefix, which yields the single-value form, e.g.
            // @a.B("y").
            return name == null ? "" : name + " = ";
        }
    }

    public static class StringValueAttribute extends AnnotationAttribute {

        protected final String value;

        public StringValueAttribute(@NotNull String value) {
            super(null);
            this.value = value;
        }

        public StringValueAttribute(@Nullable String name, @NotNull String value) {
            super(name);
            this.value = value;
        }

        public String toString() {
            // The value is placed between quotes without escaping, so embedded quotes or
            // backslashes go into the output as they are.
            return super.toString() + "\"" + value + "\"";
        }
    }

    public static class BooleanValueAttribute extends AnnotationAttribute {

        private boolean value;

        public BooleanValueAttribute(boolean value) {
            super(null);
            this.value = value;
        }

        public BooleanValueAttribute(@Nullable String name, boolean value) {
            super(name);
            this.value = value;
        }

        public String toString() {
            return super.toString() + value;
        }
    }

    public static class ClassValueAttribute extends AnnotationAttribute {

        private String value;

        public ClassValueAttribute(@NotNull String value) {
            super(null);
            this.value = value;
        }

        public ClassValueAttribute(@Nullable String name, @NotNull String value) {
            super(name);
            this.value = value;
        }

        public String toString() {
            // The value is emitted verbatim, so the caller must supply the full class literal
            // text, for example "Foo.class".
            return super.toString() + value;
        }
    }

    public static class AnnotationValueAttribute extends AnnotationAttribute {

        private AnnotationInfo value;

        public AnnotationValueAttribute(@NotNull AnnotationInfo value) {
            super(null);
            this.value = value;
        }

        public AnnotationValueAttribute(@Nullable String name, @NotNull AnnotationInfo value) {
            super(name);
            this.value = value;
        }

        public String toString() {
            return super.toString() + value.toString();
        }
    }

    public static class ArrayValueAttribute extends AnnotationAttribute {

        private Object[] value;

        public ArrayValueAttribute(@NotNull Object[] value) {
            super(null);
            this.value = value;
        }

        public ArrayValueAttribute(@Nullable String name, @NotNull Object[] value) {
            super(name);
            this.value = value;
        }

        public String toString() {
            // Each element is rendered through its own toString, so plain String elements appear
            // unquoted unless they are StringValueAttribute instances. An empty array renders as
            // "{\n}".
            return super.toString() + StreamEx.of(value).joining(",\n", "{\n", "}");
        }
    }
}
