package com.intellij.jpa.jpb.model

import com.intellij.jpa.jpb.model.backend.ed.EntityDesignHelper
import com.intellij.jpa.jpb.model.backend.ed.annotation.attr.GeneratedValueAnnotation
import com.intellij.jpa.jpb.model.core.util.Fqn
import com.intellij.jpa.jpb.model.model.EntityAttribute.Cardinality
import com.intellij.jpa.jpb.model.model.EntityAttributeModel
import com.intellij.jpa.jpb.model.model.EntityModel
import com.intellij.jpa.jpb.model.model.ForeignKeyModel
import com.intellij.jpa.jpb.model.model.audit.RevTypeAttribute
import com.intellij.jpa.jpb.model.model.audit.SetOrdinalAttribute
import com.intellij.jpa.jpb.model.psibuilder.java.JavaPojoBeanWriter
import com.intellij.jpa.jpb.model.psibuilder.pojobean.PojoBeanConfiguration
import com.intellij.jpa.jpb.model.psibuilder.pojobean.implements
import com.intellij.jpa.jpb.model.psibuilder.pojobean.parent
import com.intellij.jpa.jpb.model.psibuilder.pojobean.pojoBean
import com.intellij.jpa.jpb.model.ui.component.EnumGroupField
import com.intellij.jpa.jpb.model.ui.propertyform.FormPresentationModel
import com.intellij.lang.ASTNode
import com.intellij.lang.LanguageParserDefinitions
import com.intellij.lang.ParserDefinition
import com.intellij.lang.java.JavaLanguage
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.UserDataHolderBase
import com.intellij.psi.FileViewProvider
import com.intellij.psi.PsiAnnotation
import com.intellij.psi.PsiDirectory
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFile
import com.intellij.psi.PsiReferenceExpression
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import standin.host.StandIn

/**
 * The entity model: copies of entities, the columns of attributes, annotations written from and read into it, the bean
 * classes written for new entities, and the fields of entity forms.
 */
class EntityModelTest {
    private val project = StandIn.project()

    private fun attribute(name: String, column: String, id: Boolean = false) =
        EntityAttributeModel().apply { this.name = name; this.column = column; isId = id }

    @Test
    fun `a copy of an entity keeps its primary key join column's definition`() {
        val entity = EntityModel().apply { primaryKeyColumnDefinition = "uuid" }
        assertEquals("uuid", EntityModel(entity).primaryKeyColumnDefinition)
    }

    @Test
    fun `beside a MapsId association an attribute keeps its own column and the id takes the association's`() {
        val user = attribute("user", "user_id").apply { isMapsId = true; cardinality = Cardinality.ONE_TO_ONE }
        val id = attribute("id", "id", true)
        val name = attribute("name", "name")
        val entity = EntityModel().apply { attributes = mutableListOf(id, user, name) }
        assertEquals(listOf("name"), entity.getColumnNames(project, name))
        assertEquals(listOf("user_id"), entity.getColumnNames(project, id))
    }

    @Test
    fun `a reference to a composite key with fewer join columns than key parts gets the columns it names`() {
        val key = EntityModel().apply { isEmbeddable = true; attributes = mutableListOf(attribute("a", "a"), attribute("b", "b")) }
        val order = EntityModel().apply { attributes = mutableListOf(attribute("id", "id", true).apply { type = key }) }
        val reference = attribute("order", "").apply { type = order; cardinality = Cardinality.MANY_TO_ONE; joinColumns["order_a"] = "" }
        assertEquals(listOf("order_a"), EntityDesignHelper.fetchCompKeyAttributes(reference).map { it.column })
    }

    @Test
    fun `an id with a generator and no strategy gets a GeneratedValue naming only the generator`() {
        val id = attribute("id", "id", true).apply { generatorName = "order_seq" }
        assertEquals(mapOf("generator" to "\"order_seq\""), GeneratedValueAnnotation(project).getParams(id, null))
    }

    @Test
    fun `a foreign key set to NO_CONSTRAINT asks for no constraint`() {
        val mode = object : UserDataHolderBase(), PsiReferenceExpression {
            override fun getReferenceName() = "NO_CONSTRAINT"
        }
        val foreignKey = object : UserDataHolderBase(), PsiAnnotation {
            override fun findDeclaredAttributeValue(attributeName: String?) = mode.takeIf { attributeName == "value" }
        }
        val joinColumn = object : UserDataHolderBase(), PsiAnnotation {
            override fun findDeclaredAttributeValue(attributeName: String?) = foreignKey.takeIf { attributeName == "foreignKey" }
        }
        assertTrue(ForeignKeyModel.getInstance(project, joinColumn, "foreignKey")!!.isNoConstraint)
    }

    @Test
    fun `the columns of an audit table's key are ids`() {
        assertTrue(RevTypeAttribute(project, true).isId)
        assertTrue(SetOrdinalAttribute().isId)
    }

    @Test
    fun `a generated Java bean names its parent and interfaces where Java takes them`() {
        LanguageParserDefinitions.INSTANCE.addExplicitExtension(JavaLanguage.INSTANCE, object : ParserDefinition {
            override fun createFile(viewProvider: FileViewProvider) = object : UserDataHolderBase(), PsiFile {
                override fun getText() = viewProvider.contents.toString()
            }
            override fun createLexer(project: Project?) = TODO()
            override fun createParser(project: Project?) = TODO()
            override fun getFileNodeType() = TODO()
            override fun getCommentTokens() = TODO()
            override fun getStringLiteralElements() = TODO()
            override fun createElement(node: ASTNode?) = TODO()
        })
        val directory = object : UserDataHolderBase(), PsiDirectory {
            override fun getProject(): Project = this@EntityModelTest.project
            override fun add(element: PsiElement) = element
        }
        val bean = pojoBean("com.example", "OrderKey") { parent(Fqn.ofFullName("com.example.Key")); implements("java.io.Serializable") }
        val text = JavaPojoBeanWriter().writeModelToPsi(PojoBeanConfiguration(), bean, directory).text
        assertTrue(text.contains("public class OrderKey extends com.example.Key implements java.io.Serializable {"), text)
        val record = pojoBean("com.example", "OrderId") { implements("java.io.Serializable") }
        val recordText = JavaPojoBeanWriter().writeModelToPsi(PojoBeanConfiguration(isRecord = true), record, directory).text
        assertTrue(recordText.contains(") implements java.io.Serializable {}"), recordText)
    }

    class Choice { var cardinality: Cardinality? = null }

    @Test
    fun `a radio group whose new items lack the current value has no selected value`() {
        val model = FormPresentationModel(Choice().apply { cardinality = Cardinality.ONE_TO_ONE }).getModel("cardinality")
        val field = EnumGroupField(Cardinality::class.java, model)
        field.setItems(listOf(Cardinality.MANY_TO_ONE))
        assertNull(field.getSelectedValue())
    }
}
