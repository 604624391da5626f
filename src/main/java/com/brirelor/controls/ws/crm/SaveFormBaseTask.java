package com.brirelor.controls.ws.crm;

import android.content.Context;

import com.brirelor.controls.ApiListener;
import com.brirelor.objects.FormQuestion;

/** A task that uploads form answers for a user. */
public abstract class SaveFormBaseTask<T> extends BaseCRMTask<T> {
    protected final String userId;

    public SaveFormBaseTask(Context pContext, ApiListener<T> pListener, String pUserId) {
        super(pContext, pListener);
        userId = pUserId;
    }

    /**
     * Posts the question's answers under the response id; a section ("SE") question posts each child's
     * answers instead, with the section as parent and the child's section id.
     */
    protected void submitQuestion(FormQuestion pQuestion, long pResponseId, long pSectionId) {
        // A section posts nothing for itself, and pSectionId is ignored. Each child carries its
        // own section id, the one getQuestions sets on the copies.
        if ("SE".equals(pQuestion.getType())) {
            for (FormQuestion lChild : pQuestion.getChildQuestions()) {
                mApi.dynamicformSaveResponseQuestion(userId, pResponseId, lChild.getId(), pQuestion.getId(), lChild.getSectionId(), lChild.getAnswers());
            }
        } else {
            // The question's own parent id goes with it, and pSectionId is used as given.
            mApi.dynamicformSaveResponseQuestion(userId, pResponseId, pQuestion.getId(), pQuestion.getParentId(), pSectionId, pQuestion.getAnswers());
        }
    }
}
