package com.intellij.jpa.jpb.model.util

/** The kind of value a property path of an entity ends in, as metadata names it. */
enum class MetadataDatatype(val fqn: String?) {
    STRING("java.lang.String"),
    INTEGER("java.lang.Integer"),
    LONG("java.lang.Long"),
    SHORT("java.lang.Short"),
    BOOLEAN("java.lang.Boolean"),
    DOUBLE("java.lang.Double"),
    FLOAT("java.lang.Float"),
    DECIMAL("java.math.BigDecimal"),
    UUID("java.util.UUID"),
    DATE("java.util.Date"),
    /**
     * The types below have no single class: date and time kinds depend on the temporal value,
     * enums and classes on the declared type. So findByFqn never returns them, even for a null
     * name.
     */
    DATE_TIME(null),
    TIME(null),
    ENUM(null),
    CLASS(null);

    companion object {
        /** The kind of a type by its class name, for the simple value types. */
        @JvmStatic
        fun findByFqn(fqn: String?): MetadataDatatype? = entries.firstOrNull { it.fqn != null && it.fqn == fqn }

        /** The kind a java.util.Date has under the TemporalType value (DATE, TIME or TIMESTAMP); a date and time without one. */
        @JvmStatic
        fun findByTemporalValue(temporalValue: String?): MetadataDatatype = when (temporalValue?.substringAfterLast('.')) {
            "DATE" -> DATE
            "TIME" -> TIME
            else -> DATE_TIME
        }
    }
}
