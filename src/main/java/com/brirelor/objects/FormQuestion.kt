/*
 * Mutable question of a form. FormQuestionsLayout shows its items as choices, records the answers
 * given, and shows childQuestions under a section typed "SE".
 */
package com.brirelor.objects

class FormQuestion {
    var id: String = ""
    var formId: Long = 0
    var parentId: String? = null
    var title: String? = null
    var type: String? = null
    var sectionId: Long = 0
    var itemIdPere: String? = null
    var items: MutableList<FormQuestionItem> = ArrayList()
    var answers: MutableList<FormQuestionItem> = ArrayList()
    var childQuestions: MutableList<FormQuestion> = ArrayList()
    var linkedQuestions: MutableList<FormQuestion> = ArrayList()
}
