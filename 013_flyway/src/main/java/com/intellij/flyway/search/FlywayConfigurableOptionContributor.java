/*
 * Feeds the labels of the Flyway settings into the IDE's settings search, so typing any of them
 * finds the Flyway configurable.
 */
package com.intellij.flyway.search;

import com.intellij.flyway.msg.FlywayResourceBundle;
import com.intellij.flyway.settings.FlywayConfigurable;
import com.intellij.ide.ui.search.SearchableOptionContributor;
import com.intellij.ide.ui.search.SearchableOptionProcessor;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class FlywayConfigurableOptionContributor extends SearchableOptionContributor {

    public void processOptions(@NotNull final SearchableOptionProcessor processor) {
        for (String option : List.of(FlywayResourceBundle.message("migration.prefix"),
                FlywayResourceBundle.message("migration.separator"),
                FlywayResourceBundle.message("migration.description"),
                FlywayResourceBundle.message("use.flyway.without.dependency"),
                FlywayResourceBundle.message("version.pattern"))) {
            // Each label is passed both as the search word and as the hit text, and is tied to the
            // configurable's ID and display name, which identify the settings page the match
            // belongs to.
            processor.addOptions(option, null, option, FlywayConfigurable.Companion.getID(),
                    FlywayConfigurable.Companion.getDISPLAY_NAME(), false);
        }
    }

}
