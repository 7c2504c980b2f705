package com.intellij.re.reference

import com.intellij.jpa.jpb.model.backend.ed.EntityWriter
import com.intellij.jpa.jpb.model.core.msg.JpaModelBundle
import com.intellij.jpa.jpb.model.ed.JpaJavaEntityWriter
import com.intellij.jpa.jpb.model.model.EntityAttribute.MappingType
import com.intellij.jpa.jpb.model.model.EntityAttributeModel
import com.intellij.openapi.util.UserDataHolderBase
import com.intellij.psi.PsiClass
import com.intellij.psi.PsiComment
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiReferenceRegistrar
import com.intellij.util.ProcessingContext
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.BeforeAll
import org.junit.jupiter.api.Test
import standin.host.Main
import standin.host.StandIn
import java.io.OutputStream
import java.io.PrintStream

/** The TODO comments that reverse engineering leaves in entities offer their actions as clickable labels. */
class TodoCommentActionsTest {
    /**
     * Comments are placed directly in a class, as they are in an entity.
     */
    private val entityClass = object : UserDataHolderBase(), PsiClass {}

    private fun labels(commentText: String): List<String> {
        val comment = object : UserDataHolderBase(), PsiComment {
            override fun getText(): String = commentText
            override fun getParent(): PsiElement = entityClass
        }
        // single() below also checks that the contributor registers exactly one provider.
        val registrar = PsiReferenceRegistrar()
        ReCommentReferenceContributor().registerReferenceProviders(registrar)
        // Each reference's range within the comment text is the label it shows.
        return registrar.registrations.single().provider.getReferencesByElement(comment, ProcessingContext())
            .map { it.rangeInElement.substring(commentText) }
    }

    @Test
    fun `the comment written for an unmapped column offers its actions`() {
        val attribute = EntityAttributeModel("price", EntityWriter.OBJECT_BASIC_TYPE, MappingType.DATATYPE, "price").also { it.columnDefinition = "money" }
        val writer = JpaJavaEntityWriter(StandIn.project())
        // The second argument is the attribute code that the comment keeps commented out.
        val text = writer.calculateCommentText(attribute, "@Column(name = \"price\", columnDefinition = \"money\")\nprivate Object price;")
        // The writer must recognise its own comment as the one for this attribute.
        assertTrue(writer.isCommentedAttr(text, attribute))
        assertEquals(listOf("Defined target Java type", "Uncomment as is", "Remove column mapping"), labels(text))
    }

    @Test
    fun `the comment at the end of a new entity offers to generate its columns, other comments offer nothing`() {
        assertEquals(listOf("Generate columns from DB"), labels("// " + JpaModelBundle.message("todo.reverse.engineering")))
        // The label words alone give no references; the comment must be of the form the writer
        // produces.
        assertEquals(emptyList<String>(), labels("// Uncomment as is | Remove column mapping"))
    }

    companion object {
        /** Registers the plug-ins' services as the host does. */
        @JvmStatic
        @BeforeAll
        fun startHost() {
            Main.run(arrayOf(), PrintStream(OutputStream.nullOutputStream()))
        }
    }
}
