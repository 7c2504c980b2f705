package com.intellij.jpa.jpb.model.config

import com.intellij.openapi.components.PersistentStateComponent
import com.intellij.openapi.components.Service
import com.intellij.openapi.components.State
import com.intellij.openapi.components.Storage
import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import com.intellij.util.xmlb.XmlSerializerUtil

/** Keeps the project's naming settings (CustomStrategyState) in jpb-settings.xml. */
@Service(Service.Level.PROJECT)
@State(name = "CustomStrategyConfig", storages = [Storage("jpb-settings.xml")])
class CustomStrategyConfig : PersistentStateComponent<CustomStrategyState> {
    /**
     * The same object for the service's whole life, so getState never returns null and the
     * defaults apply until a state is loaded.
     */
    private val customStrategyState = CustomStrategyState()

    override fun getState(): CustomStrategyState = customStrategyState

    /**
     * Copies the loaded values into the existing object instead of replacing it, so a state taken
     * earlier from getState stays current.
     */
    override fun loadState(state: CustomStrategyState) {
        XmlSerializerUtil.copyBean(state, customStrategyState)
    }

    companion object {
        @JvmStatic
        fun getInstance(project: Project): CustomStrategyConfig = project.service()
    }
}
