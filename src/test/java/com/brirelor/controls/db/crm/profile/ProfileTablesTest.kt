/*
 * Checks two profile table adapters. FormStepTableAdapter.getByFormId returns the steps of one
 * form in order, each followed by that step's rows from FormStepResponseTableAdapter.
 * FormQuestionAnswersTableAdapter keeps answers apart by question, form, section and linked id,
 * and removes one linked id without touching the others.
 */
package com.brirelor.controls.db.crm.profile

import com.brirelor.application.IApplication
import com.brirelor.objects.FormQuestionItem
import com.brirelor.objects.crm.FormStep
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ProfileTablesTest {
    private val app = IApplication.mInstance

    private fun step(id: Long, order: Long, formId: Long = 1) =
        FormStep().apply { stepId = id; name = "s$id"; this.order = order; this.formId = formId }

    @Test
    fun stepsOfAFormComeInOrderEachFollowedByItsResponseSteps() {
        // Steps 10, 20 and 30 belong to form 1 and step 40 to form 2, added out of order.
        FormStepTableAdapter.getInstance(app).add(listOf(step(20, 2), step(10, 1), step(30, 3), step(40, 1, formId = 2)))
        val responses = FormStepResponseTableAdapter.getInstance(app)
        responses.add(step(20, 2))
        responses.add(step(10, 1))
        responses.add(step(20, 1))

        // Step 10 is followed by its one response and step 20 by its two, ordered 1 then 2 though
        // added the other way. Step 30 has none, and form 2's step 40 is left out.
        val steps = FormStepTableAdapter.getInstance(app).getByFormId(1)

        assertEquals(listOf(10L, 10L, 20L, 20L, 20L, 30L), steps.map { it.stepId })
        assertEquals(listOf(1L, 1L, 2L, 1L, 2L, 3L), steps.map { it.order })
    }

    @Test
    fun answersAreKeptPerSectionAndLinkedQuestion() {
        val answers = FormQuestionAnswersTableAdapter.getInstance(app)
        fun item(id: String) = FormQuestionItem().apply { this.id = id; title = "t$id" }
        answers.add(item("a"), "q", 9, "SE1", 3)
        answers.add(item("b"), "q", 9, "SE1", -2)
        answers.add(item("c"), "q", 9, "SE1", 1)
        answers.add(item("d"), "q", 9, "SE2", 5)
        answers.add(item("e"), "q", 9)

        // getSection returns SE1's linked ids for form 9 as 1, -2, 3. A negative id is kept like
        // any other.
        assertEquals(listOf(1L, -2L, 3L), answers.getSection("SE1", 9))
        assertEquals(listOf("tb"), answers.getAnswers("q", 9, "SE1", -2).map { it.title })
        // Without a section the answers of q are read with 0 and give only e.
        assertEquals(listOf("e"), answers.getAnswers("q", 9, 0).map { it.id })

        // remove drops only SE1's id 3, and SE2 keeps its 5.
        answers.remove("q", 9, "SE1", 3)
        assertEquals(listOf(1L, -2L), answers.getSection("SE1", 9))
        assertEquals(listOf(5L), answers.getSection("SE2", 9))
    }
}
