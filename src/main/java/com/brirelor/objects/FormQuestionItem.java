/*
 * Either a choice offered by a question or an answer given to it. FormQuestionsLayout builds
 * answers with only an id and a title. A checked item's answer reuses the item's id. A typed or
 * picture answer takes the question's id and carries the text or the picture address as its title.
 */
package com.brirelor.objects;

public class FormQuestionItem {
    private String id, title, questionId, linkedQuestionId, userId, itemIdPere;
    private long sectionId;
    private boolean checked;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getQuestionId() { return questionId; }
    public void setQuestionId(String questionId) { this.questionId = questionId; }
    public String getLinkedQuestionId() { return linkedQuestionId; }
    public void setLinkedQuestionId(String linkedQuestionId) { this.linkedQuestionId = linkedQuestionId; }
    public long getSectionId() { return sectionId; }
    public void setSectionId(long sectionId) { this.sectionId = sectionId; }
    public String getUserId() { return userId; }
    public void setUserId(String userId) { this.userId = userId; }
    public String getItemIdPere() { return itemIdPere; }
    public void setItemIdPere(String itemIdPere) { this.itemIdPere = itemIdPere; }
    public boolean isChecked() { return checked; }
    public void setChecked(boolean checked) { this.checked = checked; }
}
