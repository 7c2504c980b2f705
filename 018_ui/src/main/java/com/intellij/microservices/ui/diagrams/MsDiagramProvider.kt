/*
 * Registers the Microservices diagram with the diagram framework under the ID "Microservices" and
 * supplies its parts. The data model is built from the project and the optional seed element. The
 * presentation model supports selection mode. This provider owns one element manager, while the
 * VFS resolver, color manager and extras are shared services. Category lists come from
 * MsDiagramCategoryManager, so the provider and each node content manager agree on them.
 */
package com.intellij.microservices.ui.diagrams

import com.intellij.diagram.BaseDiagramProvider
import com.intellij.diagram.DiagramCategory
import com.intellij.diagram.DiagramColorManager
import com.intellij.diagram.DiagramDataModel
import com.intellij.diagram.DiagramElementManager
import com.intellij.diagram.DiagramNodeContentManager
import com.intellij.diagram.DiagramPresentationModel
import com.intellij.diagram.DiagramVfsResolver
import com.intellij.diagram.extras.DiagramExtras
import com.intellij.icons.AllIcons
import com.intellij.microservices.ui.MicroservicesUiBundle
import com.intellij.microservices.ui.diagrams.model.MsDiagramDataModel
import com.intellij.microservices.ui.diagrams.model.MsDiagramElement
import com.intellij.microservices.ui.diagrams.presentation.MsDiagramColorManager
import com.intellij.microservices.ui.diagrams.serialization.MsDiagramVfsResolver
import com.intellij.openapi.components.service
import com.intellij.openapi.graph.view.Graph2D
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.NlsContexts
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.uml.presentation.DiagramSelectionModePresentationModelImpl

import javax.swing.Icon

import org.jetbrains.annotations.Nls

class MsDiagramProvider : BaseDiagramProvider<MsDiagramElement>() {
    /**
     * One element manager per provider instance, returned on every getElementManager call.
     */
    private val elementManager = MsDiagramElementManager()

    override fun getID(): String = "Microservices"

    /**
     * The popup and the regular action use different message keys for their names.
     */
    override fun getActionName(isPopup: Boolean): String = when (isPopup) {
        true -> MicroservicesUiBundle.getMessage("microservices.diagrams.webservices.action.popup.presentable.name.capitalized")
        else -> MicroservicesUiBundle.getMessage("microservices.diagrams.webservices.action.presentable.name.capitalized")
    }

    @Nls
    override fun getActionIcon(isPopup: Boolean): Icon = AllIcons.FileTypes.Diagram

    @NlsContexts.Label
    override fun getPresentableName(): String =
        MicroservicesUiBundle.message("microservices.diagrams.webservices.presentable.name.sentence")

    /**
     * Only the project, this provider and the seed element are passed on. The file and
     * presentation model are not used, and a null element is passed through unchanged.
     */
    override fun createDataModel(project: Project,
                                 element: MsDiagramElement?,
                                 file: VirtualFile?,
                                 presentationModel: DiagramPresentationModel): DiagramDataModel<MsDiagramElement> {
        return MsDiagramDataModel(project, this, element)
    }

    override fun createPresentationModel(project: Project, graph: Graph2D): DiagramPresentationModel =
        DiagramSelectionModePresentationModelImpl(graph, project, this)

    override fun getElementManager(): DiagramElementManager<MsDiagramElement> = elementManager

    /**
     * Resolved from the service container on each call rather than cached here.
     */
    override fun getVfsResolver(): DiagramVfsResolver<MsDiagramElement> = service<MsDiagramVfsResolver>()
    override fun getColorManager(): DiagramColorManager = service<MsDiagramColorManager>()
    /**
     * A new content manager is created on each call, but all of them share the same static
     * category array.
     */
    override fun createNodeContentManager(): DiagramNodeContentManager = MsDiagramCategoryManager()
    override fun getAllContentCategories(): Array<DiagramCategory> = MsDiagramCategoryManager.CATEGORIES
    /**
     * The extras are an application service, so the layouter and edit handler are shared by every
     * diagram.
     */
    override fun getExtras(): DiagramExtras<MsDiagramElement> = service<MsDiagramExtras>()
}
