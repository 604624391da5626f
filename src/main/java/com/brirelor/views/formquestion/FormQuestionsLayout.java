/*
 * Builds one view per question in order and writes each change straight into that question's
 * answers, so getData returns the live questions with their current answers. init must run first,
 * because it stores the callback the picture buttons use and builds every view. A picture takes
 * two trips through the host. A tap asks for the camera permission, onRequestPermissionsResult
 * then starts the capture intent, and onActivityResult stores the picture as the answer of the
 * question whose button was tapped last.
 */
package com.brirelor.views.formquestion;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brirelor.objects.Form;
import com.brirelor.objects.FormQuestion;
import com.brirelor.objects.FormQuestionItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a form's questions, each with one input: check boxes for its items, a picture button ("CA"), or a text
 * field; a section ("SE") shows its child questions. The answers given are kept in the questions of getData().
 */
public class FormQuestionsLayout extends LinearLayout {
    /**
     * The host must pass these codes back unchanged through the two result methods below.
     */
    private static final int REQUEST_CAMERA = 7001;
    private static final int REQUEST_PICTURE = 7002;

    /**
     * Holds only the top-level questions. Answers to section children live on the child objects
     * reached through childQuestions.
     */
    private final ArrayList<FormQuestion> mData = new ArrayList<>();
    private FormQuestionLayoutCallBack mCallBack;
    /**
     * Kept between the button tap and the picture result. A tap on another button replaces it, so
     * only the last tapped question receives the picture.
     */
    private FormQuestion mPictureQuestion;
    private Button mPictureButton;

    public FormQuestionsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public ArrayList<FormQuestion> getData() {
        return mData;
    }

    public void init(Form form, List<FormQuestion> questions, int color, FormQuestionLayoutCallBack callBack) {
        mCallBack = callBack;
        // Clearing first makes a second init replace the questions rather than append to them,
        // just as removeAllViews drops the old views.
        mData.clear();
        mData.addAll(questions);
        removeAllViews();
        for (FormQuestion question : questions) {
            addQuestion(question, color);
        }
    }

    private void addQuestion(FormQuestion question, int color) {
        TextView title = new TextView(getContext());
        title.setText(question.getTitle());
        title.setTextColor(color);
        addView(title);
        // A section shows only its title and then its children, handled recursively.
        if ("SE".equals(question.getType())) {
            for (FormQuestion child : question.getChildQuestions()) {
                addQuestion(child, color);
            }
        } else if (!question.getItems().isEmpty()) {
            for (FormQuestionItem item : question.getItems()) {
                CheckBox box = new CheckBox(getContext());
                box.setText(item.getTitle());
                box.setTextColor(color);
                // Checked when an answer with this item's id already exists, so stored answers
                // show again.
                box.setChecked(answerOf(question, item.getId()) != null);
                box.setOnCheckedChangeListener((view, checked) -> {
                    // Drops any existing answer for this item, then adds a fresh one when checked,
                    // so repeated checks never stack copies.
                    question.getAnswers().remove(answerOf(question, item.getId()));
                    if (checked) {
                        question.getAnswers().add(answer(item.getId(), item.getTitle()));
                    }
                });
                addView(box);
            }
        } else if ("CA".equals(question.getType())) {
            Button button = new Button(getContext());
            // Shows the stored picture address if there is one, otherwise the question title.
            button.setText(question.getAnswers().isEmpty() ? question.getTitle() : question.getAnswers().get(0).getTitle());
            mCallBack.setBtnBackground(this, button);
            button.setTextColor(mCallBack.getButtonTextColor(this));
            button.setOnClickListener(view -> {
                mPictureQuestion = question;
                mPictureButton = button;
                // Only asks for the permission; the capture starts in onRequestPermissionsResult
                // once it is granted.
                mCallBack.onRequestPermission(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
            });
            addView(button);
        } else {
            EditText field = new EditText(getContext());
            field.setTextColor(color);
            if (!question.getAnswers().isEmpty()) {
                field.setText(question.getAnswers().get(0).getTitle());
            }
            // Added after the prefill, so setText above does not rewrite the stored answer.
            field.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    setAnswer(question, s.toString());
                }
            });
            addView(field);
        }
    }

    private static FormQuestionItem answerOf(FormQuestion question, String itemId) {
        for (FormQuestionItem answer : question.getAnswers()) {
            // A null itemId matches nothing, so an item without an id never shows as checked.
            if (itemId != null && itemId.equals(answer.getId())) {
                return answer;
            }
        }
        return null;
    }

    private static FormQuestionItem answer(String id, String title) {
        FormQuestionItem answer = new FormQuestionItem();
        answer.setId(id);
        answer.setTitle(title);
        return answer;
    }

    // a text answer replaces the previous one; an empty text leaves no answer
    private static void setAnswer(FormQuestion question, String text) {
        question.getAnswers().clear();
        if (!text.isEmpty()) {
            // Text and picture answers take the question's own id, whereas check box answers take
            // the item's id.
            question.getAnswers().add(answer(question.getId(), text));
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Ignores other request codes, an empty or denied result, and a result that arrives before
        // any picture button was tapped.
        if (requestCode == REQUEST_CAMERA && mPictureQuestion != null && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            mCallBack.onStartActivityForResult(this, new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_PICTURE);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_PICTURE || resultCode != Activity.RESULT_OK || data == null || mPictureQuestion == null) {
            return;
        }
        // Prefers the result's data URI string and falls back to an EXTRA_TEXT extra. With
        // neither, the answer and the button stay unchanged.
        String picture = data.getDataString() != null ? data.getDataString() : data.getStringExtra(Intent.EXTRA_TEXT);
        if (picture != null) {
            setAnswer(mPictureQuestion, picture);
            mPictureButton.setText(picture);
        }
    }

    public interface FormQuestionLayoutCallBack {
        void onStartActivityForResult(FormQuestionsLayout formQuestionsLayout, Intent intent, int requestCode);

        void onRequestPermission(FormQuestionsLayout formQuestionsLayout, String[] permission, int requestCode);

        void setBtnBackground(FormQuestionsLayout formQuestionsLayout, View button);

        int getButtonTextColor(FormQuestionsLayout formQuestionsLayout);

        void onLimitChanged(FormQuestion question, boolean isEditting, boolean isValid);
    }
}
