package com.intellij.re.exposed

import com.intellij.jpa.jpb.model.model.Datatypes.BasicDatatype
import com.intellij.jpa.jpb.model.model.EntityAttribute.Cardinality
import com.intellij.jpa.jpb.model.model.EntityAttribute.MappingType
import com.intellij.jpa.jpb.model.model.EntityAttributeModel
import com.intellij.jpa.jpb.model.model.EntityModel
import com.intellij.jpa.jpb.model.model.SourceLanguage
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.UserDataHolderBase
import com.intellij.psi.PsiDirectory
import com.intellij.psi.PsiElement
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import standin.host.StandIn

/** The Exposed table object written for a small table model. */
class ExposedOrmEntityWriterTest {
    private val project = StandIn.project()

    /** A directory that keeps what is added to it. */
    private val directory = object : UserDataHolderBase(), PsiDirectory {
        // Elements added by the writer are kept here, so the test can read the written text.
        val added = mutableListOf<PsiElement>()
        override fun getProject(): Project = this@ExposedOrmEntityWriterTest.project
        override fun add(element: PsiElement): PsiElement = element.also { added += it }
    }

    /**
     * The column defaults to the attribute name.
     */
    private fun attribute(name: String, type: BasicDatatype, isId: Boolean = false, column: String = name) =
        EntityAttributeModel(name, type, MappingType.DATATYPE, column).also { it.isId = isId }

    private fun entity(idType: BasicDatatype) = EntityModel().apply {
        packageName = "com.example"
        className = "User"
        // The table name gives the object name Users, and that name gives the file Users.kt.
        table = "users"
        // reverse engineering names a key attribute id whatever its column
        attributes.add(attribute("id", idType, isId = true, column = "user_no"))
        attributes.add(attribute("name", BasicDatatype.String).also { it.length = "100"; it.isUnique = true })
        attributes.add(attribute("active", BasicDatatype.Boolean))
        // a single-column key stays in the attribute's column, as reverse engineering leaves it
        attributes.add(EntityAttributeModel("team", EntityModel().apply { className = "Team" }, MappingType.ASSOCIATION, "team_id", Cardinality.MANY_TO_ONE))
    }

    @Test
    fun `an entity with a Long id becomes a LongIdTable object without its id column`() {
        val files = ExposedOrmEntityWriter().createEntity(entity(BasicDatatype.Long), directory, SourceLanguage.KOTLIN)
        // The file is named after the table object, not after the class User.
        assertEquals("Users.kt", files.single().name)
        // Lines are trimmed and blank ones dropped, so only content is compared. The Long key
        // column user_no becomes LongIdTable's second argument and gets no val of its own. The
        // reference to class Team names the table object Teams.
        assertEquals(listOf(
            "package com.example",
            "import org.jetbrains.exposed.dao.id.LongIdTable",
            "object Users: LongIdTable(\"users\", \"user_no\") {",
            "val name = varchar(\"name\", length = 100).uniqueIndex()",
            "val active = bool(\"active\")",
            "val team = reference(\"team_id\", Teams)",
            "}",
        ), directory.added.single().text.lines().map { it.trim() }.filter { it.isNotEmpty() })
    }

    @Test
    fun `an id of another type makes a plain Table with a primary key`() {
        val text = ExposedOrmEntityWriter().createEntity(entity(BasicDatatype.String), directory, SourceLanguage.KOTLIN).single().text
        val lines = text.lines().map { it.trim() }
        assertEquals("object Users: Table(\"users\") {", lines.first { it.startsWith("object") })
        // A String id with no sequence name still gets autoIncrement, with no argument.
        assertEquals("val id = varchar(\"user_no\").autoIncrement()", lines.first { it.startsWith("val id") })
        assertEquals("override val primaryKey = PrimaryKey(id)", lines.first { it.startsWith("override") })
    }

    @Test
    fun `a named sequence of the id is passed to autoIncrement as a string`() {
        // The first attribute is the id, since entity adds it first.
        val model = entity(BasicDatatype.String).apply { (attributes.first() as EntityAttributeModel).sequenceOrTableGeneratorName = "user_seq" }
        val text = ExposedOrmEntityWriter().createEntity(model, directory, SourceLanguage.KOTLIN).single().text
        assertEquals("val id = varchar(\"user_no\").autoIncrement(\"user_seq\")", text.lines().map { it.trim() }.first { it.startsWith("val id") })
    }
}
