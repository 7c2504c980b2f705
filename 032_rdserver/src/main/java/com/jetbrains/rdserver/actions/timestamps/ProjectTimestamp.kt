/*
 * Records which project an action referred to, as a timestamp carrying its RdProjectId in a
 * ProjectTimestampModel, and later resolves that id back to the project through the current client
 * session.
 */
package com.jetbrains.rdserver.actions.timestamps

import com.intellij.openapi.actionSystem.CommonDataKeys
import com.intellij.openapi.client.ClientSessionsUtil
import com.intellij.openapi.project.Project
import com.intellij.util.getApplication
import com.jetbrains.rd.ide.model.ProjectTimestampModel
import com.jetbrains.rd.ide.model.RdProjectId
import com.jetbrains.rd.platform.client.getProjectSession
import com.jetbrains.rdserver.actions.ActionTimestamp
import com.jetbrains.rdserver.actions.ActionTimestampKey

class ProjectTimestamp(val projectId: RdProjectId) : ActionTimestamp<ProjectTimestampModel>(NAME, ProjectTimestampModel(projectId)) {
    companion object {
        /**
         * The key takes its name from the PROJECT data key, so this timestamp is filed under that
         * data id.
         */
        val NAME: ActionTimestampKey<ProjectTimestamp, ProjectTimestampModel> =ActionTimestampKey<ProjectTimestamp, ProjectTimestampModel>(CommonDataKeys.PROJECT.name)

        // While non-null, getData yields no project.
        @JvmStatic
        var timestamps: Array<ActionTimestamp<*>?>? = null

        /**
         * Replaces an already set array with four empty slots and leaves a null one unchanged.
         */
        init {
            if (timestamps != null) {
                timestamps = arrayOfNulls(4)
            }
        }
    }

    /**
     * Returns null while timestamps is set, or when the current session has no project session for
     * projectId.
     */
    override fun getData(): Project? {
        return if (timestamps != null) null else ClientSessionsUtil.getCurrentSession(getApplication()).getProjectSession(projectId)?.project
    }
}
