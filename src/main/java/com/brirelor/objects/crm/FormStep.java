/*
 * Step of a form, with an order value and nested steps in stepResponse. setStepResponse is
 * overloaded: the List version sets the nested steps, and the boolean version sets a separate flag
 * and leaves the list unchanged.
 */
package com.brirelor.objects.crm;

import java.util.List;

public class FormStep {
    private long stepId, order, formId, stepChildId;
    private String name;
    private boolean add, stepResponseFlag;
    /**
     * Null until set, since no empty list is created for it.
     */
    private List<FormStep> stepResponse;

    public long getStepId() { return stepId; }
    public void setStepId(long stepId) { this.stepId = stepId; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public long getOrder() { return order; }
    public void setOrder(long order) { this.order = order; }
    public long getFormId() { return formId; }
    public void setFormId(long formId) { this.formId = formId; }
    public boolean isAdd() { return add; }
    public void setAdd(boolean add) { this.add = add; }
    public void setStepChildId(long stepChildId) { this.stepChildId = stepChildId; }
    public List<FormStep> getStepResponse() { return stepResponse; }
    public void setStepResponse(List<FormStep> stepResponse) { this.stepResponse = stepResponse; }
    public void setStepResponse(boolean stepResponse) { this.stepResponseFlag = stepResponse; }
}
