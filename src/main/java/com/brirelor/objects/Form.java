/*
 * Serializable record of a form and the report it belongs to, with plain getters and setters.
 * Being Serializable lets a screen pass it in a Bundle, as PieceReportFormFragment reads it from
 * "args_form". That screen treats savedId 0 as never stored and replaces it with the current time
 * in milliseconds on the first save.
 */
package com.brirelor.objects;

import java.io.Serializable;

public class Form implements Serializable {
    /**
     * Primitive numbers start at 0. Readers such as PieceReportFormFragment treat 0 as absent, so
     * a form with id 0 loads the questions stored under id 0.
     */
    private long id, id2, reportId, structId, selectedStructId, savedId, responseDate, dispoDay, fillFormId;
    private String title, projectId, type, logo, description, stepType, responseId, fillFormResponseId, userName;
    private boolean unique, step, reportIsAQ;
    /**
     * Boxed and starting at false. After setReportIsOk(null), isReportIsOk returns null, and a
     * caller that unboxes it to a boolean then throws a NullPointerException.
     */
    private Boolean reportIsOk = false;
    private int pereID, status, sectionId, responseId1;

    public long getId() { return id; }
    public void setId(long id) { this.id = id; }
    public long getId2() { return id2; }
    public void setId2(long id2) { this.id2 = id2; }
    public long getReportId() { return reportId; }
    public void setReportId(long reportId) { this.reportId = reportId; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public long getStructId() { return structId; }
    public void setStructId(long structId) { this.structId = structId; }
    public void setSelectedStructId(long selectedStructId) { this.selectedStructId = selectedStructId; }
    public String getProjectId() { return projectId; }
    public void setProjectId(String projectId) { this.projectId = projectId; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public String getLogo() { return logo; }
    public void setLogo(String logo) { this.logo = logo; }
    public boolean isUnique() { return unique; }
    public void setUnique(boolean unique) { this.unique = unique; }
    public int getPereID() { return pereID; }
    public void setPereID(int pereID) { this.pereID = pereID; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }
    public int getSectionId() { return sectionId; }
    public void setSectionId(int sectionId) { this.sectionId = sectionId; }
    public String getStepType() { return stepType; }
    public void setStepType(String stepType) { this.stepType = stepType; }
    public boolean isStep() { return step; }
    public void setStep(boolean step) { this.step = step; }
    public String getResponseId() { return responseId; }
    public void setResponseId(String responseId) { this.responseId = responseId; }
    public void setResponseId1(int responseId1) { this.responseId1 = responseId1; }
    public String getFillFormResponseId() { return fillFormResponseId; }
    public void setFillFormResponseId(String fillFormResponseId) { this.fillFormResponseId = fillFormResponseId; }
    public String getUserName() { return userName; }
    public void setUserName(String userName) { this.userName = userName; }
    public long getSavedId() { return savedId; }
    public void setSavedId(long savedId) { this.savedId = savedId; }
    public long getResponseDate() { return responseDate; }
    public void setResponseDate(long responseDate) { this.responseDate = responseDate; }
    public long getDispoDay() { return dispoDay; }
    public long getFillFormId() { return fillFormId; }
    public Boolean isReportIsOk() { return reportIsOk; }
    public void setReportIsOk(Boolean reportIsOk) { this.reportIsOk = reportIsOk; }
    public boolean isReportIsAQ() { return reportIsAQ; }
    public void setReportIsAQ(boolean reportIsAQ) { this.reportIsAQ = reportIsAQ; }
}
