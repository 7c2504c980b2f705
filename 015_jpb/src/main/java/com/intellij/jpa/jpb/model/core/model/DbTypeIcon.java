/*
 * Maps a database type to the matching IntelliJ provider icon, returning null for a null type or
 * for one that no branch recognizes. The checks run in order, and the first branch that matches
 * decides the icon.
 */
package com.intellij.jpa.jpb.model.core.model;

import com.intellij.icons.AllIcons;
import com.intellij.jpa.jpb.model.core.model.dbtype.Db2Type;
import com.intellij.jpa.jpb.model.core.model.dbtype.DbType;
import com.intellij.jpa.jpb.model.core.model.dbtype.H2Type;
import com.intellij.jpa.jpb.model.core.model.dbtype.HsqlFileType;
import com.intellij.jpa.jpb.model.core.model.dbtype.HsqlInMemoryType;
import com.intellij.jpa.jpb.model.core.model.dbtype.HsqlType;
import com.intellij.jpa.jpb.model.core.model.dbtype.MariaType;
import com.intellij.jpa.jpb.model.core.model.dbtype.MongoDbType;
import com.intellij.jpa.jpb.model.core.model.dbtype.MongoSrvDbType;
import com.intellij.jpa.jpb.model.core.model.dbtype.MysqlType;
import com.intellij.jpa.jpb.model.core.model.dbtype.OracleType;
import com.intellij.jpa.jpb.model.core.model.dbtype.PostgresType;

import javax.swing.Icon;

import org.jetbrains.annotations.Contract;
import org.jetbrains.annotations.Nullable;

public class DbTypeIcon {
    /**
     * Microsoft SQL Server is detected through isMssql() rather than by a concrete class, while
     * every other family is matched with instanceof.
     */
    @Contract(value = "null -> null", pure = true)
    public static @Nullable Icon getDbTypeIcon(@Nullable DbType dbType) {
        if (dbType == null) {
            return null;
        }
        // All three HSQL variants share one icon; the two MongoDB variants likewise share one
        // further down.
        if (dbType instanceof HsqlType || dbType instanceof HsqlInMemoryType || dbType instanceof HsqlFileType) {
            return AllIcons.Providers.Hsqldb;
        } else if (dbType instanceof PostgresType) {
            return AllIcons.Providers.Postgresql;
        } else if (dbType.isMssql()) return AllIcons.Providers.Microsoft;
        else if (dbType instanceof OracleType) return AllIcons.Providers.Oracle;
        else if (dbType instanceof MysqlType) return AllIcons.Providers.Mysql;
        else if (dbType instanceof MariaType) return AllIcons.Providers.Mariadb;
        else if (dbType instanceof H2Type) return AllIcons.Providers.H2;
        else if (dbType instanceof Db2Type) return AllIcons.Providers.DB2;
        else if (dbType instanceof MongoDbType || dbType instanceof MongoSrvDbType) return AllIcons.Providers.MongoDB;

        // Reached for any type outside the listed families, so callers must handle a null icon.
        return null;
    }
}
