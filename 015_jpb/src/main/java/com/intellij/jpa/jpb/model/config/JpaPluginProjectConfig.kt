package com.intellij.jpa.jpb.model.config

import com.intellij.openapi.components.PersistentStateComponent
import com.intellij.openapi.components.Service
import com.intellij.openapi.components.State
import com.intellij.openapi.components.Storage
import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import com.intellij.util.xmlb.XmlSerializerUtil

/** Keeps the project's JPA settings (ProjectState) in jpb-settings.xml. */
@Service(Service.Level.PROJECT)
@State(name = "JpaPluginProjectConfig", storages = [Storage("jpb-settings.xml")])
class JpaPluginProjectConfig : PersistentStateComponent<ProjectState> {
    private val projectState = ProjectState()

    override fun getState(): ProjectState = projectState

    /**
     * Copies into the one ProjectState instance, so references taken earlier from getState or
     * getState(project) see the loaded values.
     */
    override fun loadState(state: ProjectState) {
        XmlSerializerUtil.copyBean(state, projectState)
    }

    companion object {
        @JvmStatic
        fun getInstance(project: Project): JpaPluginProjectConfig = project.service()

        /**
         * The live settings object, not a copy: changes made to it are what the platform saves.
         */
        @JvmStatic
        fun getState(project: Project): ProjectState = getInstance(project).state
    }
}
