/*
 * Splits a migration file name into prefix, version, separator, description and extension, using
 * the prefix and separator configured for the project. Returns null as soon as any check fails: no
 * extension, wrong prefix, an empty version or description, or a version Flyway cannot parse.
 */
package com.intellij.flyway.ext;

import com.intellij.liquibase.common.config.DatabaseMigrationConfig;
import com.intellij.liquibase.common.config.DatabaseMigrationState;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Pair;
import com.intellij.openapi.util.io.FileUtilRt;
import com.intellij.openapi.util.text.StringUtil;

import org.flywaydb.core.api.MigrationVersion;
import org.jetbrains.annotations.Nullable;

public class ResourceNameParser {

    @Nullable
    public static ResourceName parse(Project project, String filenameWithExtension) {
        String extension = FileUtilRt.getExtension(filenameWithExtension);
        if (StringUtil.isEmpty(extension)) {
            return null;
        }
        DatabaseMigrationState dbMigrationState = DatabaseMigrationConfig.getInstance(project).getState();
        String nonWithoutPrefix = dbMigrationState.getFlywayMigrationPrefixNN();

        if (!filenameWithExtension.startsWith(nonWithoutPrefix)) {
            return null;
        }

        // Only the prefix is removed here; the extension stays attached and is dropped from the
        // description later.
        String withoutExtension = filenameWithExtension.substring(nonWithoutPrefix.length());

        String separator = dbMigrationState.getFlywayMigrationSeparatorNN();
        // With prefix V and separator __, V1_2__add_users.sql leaves 1_2__add_users.sql, which
        // splits into 1_2 and add_users.sql, giving description add users and extension sql.
        Pair<String, String> versionAndName = splitAtSeparator(withoutExtension, separator);
        if (StringUtil.isEmpty(versionAndName.getFirst()) || StringUtil.isEmpty(versionAndName.getSecond())) {
            return null;
        }

        try {
            // The parsed version is discarded; any exception from Flyway's parser rejects the
            // name.
            MigrationVersion.fromVersion(versionAndName.getFirst());
        } catch (Exception e) {
            return null;
        }

        //underscores in the description become spaces
        String nameWithoutDelimiter = versionAndName.getSecond().replace("_", " ");
        String description = FileUtilRt.getNameWithoutExtension(nameWithoutDelimiter); //drop the file extension
        return new ResourceName(nonWithoutPrefix, versionAndName.getFirst(), separator,
                description, extension, filenameWithExtension);
    }

    /**
     * Splits at the first occurrence only; with no separator the second part is empty, which makes
     * parse return null.
     */
    private static Pair<String, String> splitAtSeparator(String input, String separator) {
        int i = input.indexOf(separator);
        if (i >= 0) {
            return Pair.create(input.substring(0, i), input.substring(i + separator.length()));
        }
        return Pair.create(input, "");
    }
}
