package com.intellij.jpa.jpb.model.db

/**
 * Hibernate's SQL type codes (org.hibernate.type.SqlTypes): the JDBC type codes, and Hibernate's own for the types JDBC
 * has no code for (UUID, JSON, INET, geometry...).
 */
enum class HibernateSqlType(val sqlCode: Int) {
    BIT(-7), TINYINT(-6), SMALLINT(5), INTEGER(4), BIGINT(-5), FLOAT(6), REAL(7), DOUBLE(8), NUMERIC(2), DECIMAL(3),
    CHAR(1), VARCHAR(12), LONGVARCHAR(-1), NCHAR(-15), NVARCHAR(-9), LONGNVARCHAR(-16), LONG32NVARCHAR(4002),
    DATE(91), TIME(92), TIMESTAMP(93), TIME_WITH_TIMEZONE(2013), TIMESTAMP_WITH_TIMEZONE(2014), TIMESTAMP_UTC(3003),
    INTERVAL_SECOND(3100), BINARY(-2), VARBINARY(-3), LONGVARBINARY(-4), BLOB(2004), CLOB(2005), NCLOB(2011),
    BOOLEAN(16), SQLXML(2009), UUID(3000), JSON(3001), INET(3002), GEOMETRY(3200), POINT(3201), GEOGRAPHY(3250);

    /**
     * A null code never matches.
     */
    fun equalsByCode(code: Int?): Boolean = code == sqlCode

    companion object {
        @JvmStatic
        fun findBySqlCode(code: Int): HibernateSqlType? = entries.firstOrNull { it.sqlCode == code }

        /** The type a @JdbcType class stands for, by its name ("org.hibernate.type.descriptor.jdbc.JsonJdbcType" is JSON). */
        @JvmStatic
        fun findByJdbcTypeFqn(fqn: String): HibernateSqlType? {
            // "TimestampUtcJdbcType" becomes TIMESTAMPUTC and matches TIMESTAMP_UTC once the
            // underscores are removed; a name with no match gives null.
            val name = fqn.substringAfterLast('.').removeSuffix("JdbcType").uppercase()
            return entries.firstOrNull { it.name.replace("_", "") == name }
        }
    }
}
