package com.intellij.jpa.jpb.model.backend.ed.ddl

/** What a DBMS reserves: the words that a table or column name must not be unless quoted. */
interface DbDialect {
    /** The reserved words, upper case. */
    val reservedKeywords: Set<String>

    /**
     * The name is upper-cased before the lookup, so "order" matches ORDER. Any entry not written
     * in upper case would never match.
     */
    fun isReservedKeyword(keyword: String): Boolean = keyword.uppercase() in reservedKeywords

    /**
     * Splitting on whitespace runs and dropping empties lets the lists span lines and carry
     * leading or trailing blanks without adding "" as a word.
     */
    companion object {
        /** The words that standard SQL and every DBMS here reserve. */
        @JvmField
        val SQL_RESERVED_KEYWORDS: Set<String> = """
            ALL ALTER AND ANY AS ASC BETWEEN BY CASE CAST CHECK COLUMN CONSTRAINT CREATE CROSS CURRENT_DATE CURRENT_TIME
            CURRENT_TIMESTAMP CURRENT_USER DEFAULT DELETE DESC DISTINCT DROP ELSE END EXCEPT EXISTS FALSE FETCH FOR FOREIGN
            FROM FULL GRANT GROUP HAVING IN INNER INSERT INTERSECT INTO IS JOIN LEFT LIKE NOT NULL ON OR ORDER OUTER PRIMARY
            REFERENCES RIGHT SELECT SET SOME TABLE THEN TO TRUE UNION UNIQUE UPDATE USER USING VALUES WHEN WHERE WITH
        """.split(Regex("\\s+")).filter { it.isNotEmpty() }.toSet()

        /** The standard words together with the DBMS's own, given as one whitespace-separated text. */
        @JvmStatic
        fun keywords(own: String): Set<String> = SQL_RESERVED_KEYWORDS + own.split(Regex("\\s+")).filter { it.isNotEmpty() }
    }
}
