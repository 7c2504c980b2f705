package com.intellij.jpa.jpb.model.util

import com.intellij.openapi.project.Project

/** Fills the class comment templates of the settings. */
object JpaCommentUtils {
    /** Stands for the entity's class in a template: replaced by a link to it. */
    const val ENTITY_PLACEHOLDER = "\${entity}"

    /** The template with the entity placeholder replaced by a javadoc link to the entity; "" for no template. */
    @JvmStatic
    fun completeClassCommentText(project: Project, entityFqn: String?, template: String?): String {
        // A null or blank template gives an empty comment rather than whitespace.
        if (template.isNullOrBlank()) return ""
        // Without an entity name, the placeholder is removed and the rest of the template stays.
        return template.replace(ENTITY_PLACEHOLDER, entityFqn?.let { "{@link $it}" } ?: "")
    }
}
