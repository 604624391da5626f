/*
 * Stores form question answers in the form_question_answers table through the content provider at
 * ContentProviderDB.CONTENT_URI plus the table name, and reads them back as FormQuestionItem
 * objects. Each row is identified by its form id, question id, linked question id (held as text)
 * and section id, and every insert, delete and query filters on some of these four columns. One
 * adapter is shared through getInstance, and it keeps the application context rather than the
 * caller's. getSection lists the section numbers used under one linked question, and a caller can
 * pass each of them back into getAnswers or remove.
 */
package com.brirelor.controls.db.crm.profile;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.brirelor.objects.FormQuestionItem;

import java.util.ArrayList;
import java.util.List;

public class FormQuestionAnswersTableAdapter {
	public static final String TABLE_NAME = "form_question_answers";
	/**
	 * Linked question id, stored as text; the short single-item add writes "0" here.
	 */
	public static String COL_ID_PERE = "link_question";
	public static String COL_SECTION_ID = "section_id";
	public static String COL_FORM_ID = "form_id";
	public static String COL_QUESTION_ID = "question_id";
	public static String COL_VALUE = "value";
	public static String COL_ID = "id";
	/**
	 * The table declares no key or unique constraint, so adding the same answer twice stores two
	 * rows; section_id falls back to 0 only when an insert leaves it out.
	 */
	public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" + COL_ID + " text, "
																					    + COL_QUESTION_ID + " text,"
																					    + COL_FORM_ID + " integer,"
																					    + COL_VALUE + " text,"
                                                                                        + COL_ID_PERE + " text,"
                                                                                        + COL_SECTION_ID + " integer default 0"
																						    + ")";
	
	/**
	 * Created by the first getInstance call and reused after that.
	 */
	private static FormQuestionAnswersTableAdapter mInstance = null;
	private Context mContext;
	
	private FormQuestionAnswersTableAdapter(Context pContext){
		mContext = pContext;
	}
	
	/**
	 * Builds the adapter only on the first call; later calls ignore pContext and return the same
	 * instance.
	 */
	public static FormQuestionAnswersTableAdapter getInstance(Context pContext){
		if(mInstance == null){
			mInstance = new FormQuestionAnswersTableAdapter(pContext.getApplicationContext());
		}
		return mInstance;
	}

	/**
	 * Bulk-inserts one row per item and returns the count the provider reports. The question,
	 * linked question and section ids come from each item, while the form id comes from pFormId
	 * for every row; an empty list passes an empty array to bulkInsert.
	 */
	public int add(List<FormQuestionItem> pAnswers, long pFormId) {
		Uri lUri = Uri.withAppendedPath(ContentProviderDB.CONTENT_URI,
				FormQuestionAnswersTableAdapter.TABLE_NAME);
		ContentValues[] lContentValues = new ContentValues[pAnswers.size()];
        FormQuestionItem lFormQuestionItem;
        ContentValues lValue;
		for (int i = 0; i < pAnswers.size(); i++) {
			lFormQuestionItem = pAnswers.get(i);
			lValue = new ContentValues();
			lValue.put(COL_ID, lFormQuestionItem.getId());
			lValue.put(COL_VALUE, lFormQuestionItem.getTitle());
			lValue.put(COL_QUESTION_ID, lFormQuestionItem.getQuestionId());
			lValue.put(COL_FORM_ID, pFormId);
            lValue.put(COL_ID_PERE, lFormQuestionItem.getLinkedQuestionId());
            lValue.put(COL_SECTION_ID, lFormQuestionItem.getSectionId());
			lContentValues[i] = lValue;
		}
		return mContext.getContentResolver().bulkInsert(lUri, lContentValues);
	}
	
	/**
	 * Stores the answer with linked id "0" and section 0, so the four-key remove and getAnswers
	 * must be given those values to match it.
	 */
	public void add(FormQuestionItem pAnswer, String pQuestionId, long pFormId){
		add(pAnswer, pQuestionId, pFormId, "0", 0);
	}

    /**
     * Takes the question id from pQuestionId, not from the item; the Uri that insert returns is
     * discarded.
     */
    public void add(FormQuestionItem pFormQuestionItem, String pQuestionId, long pFormId, String pID_Pere, long pSectionID){
        Uri lUri = Uri.withAppendedPath(ContentProviderDB.CONTENT_URI, TABLE_NAME);
        ContentValues lValue = new ContentValues();
        lValue.put(COL_ID, pFormQuestionItem.getId());
        lValue.put(COL_VALUE, pFormQuestionItem.getTitle());
        lValue.put(COL_QUESTION_ID, pQuestionId);
        lValue.put(COL_FORM_ID, pFormId);
        lValue.put(COL_SECTION_ID, pSectionID);
        lValue.put(COL_ID_PERE, pID_Pere);

        mContext.getContentResolver().insert(lUri, lValue);
    }
	
	
	
	/**
	 * Deletes every answer of every form; returns true if at least one row was removed.
	 */
	public boolean clear() {
		Uri lUri = Uri.withAppendedPath(ContentProviderDB.CONTENT_URI, TABLE_NAME);
		return mContext.getContentResolver().delete(lUri, null, null) > 0;
	}

	/**
	 * Deletes all answers of the form, whatever their question, link or section.
	 */
	public boolean remove(long pFormId) {
		Uri lUri = Uri.withAppendedPath(ContentProviderDB.CONTENT_URI, TABLE_NAME);
		return mContext.getContentResolver().delete(lUri, COL_FORM_ID + "=?",
				new String[] { String.valueOf(pFormId) }) > 0;
	}
	
	/**
	 * Matches on form and question only, so rows for every link and section of that question are
	 * deleted together.
	 */
	public boolean remove(String pQuestionId, long pFormId) {
		Uri lUri = Uri.withAppendedPath(ContentProviderDB.CONTENT_URI, TABLE_NAME);
		return mContext.getContentResolver().delete(lUri, 
				COL_FORM_ID+"=? AND "+COL_QUESTION_ID+"=?", 
				new String[] {String.valueOf(pFormId), pQuestionId}) > 0;
	}

    /**
     * All four values must match; the link is compared as text and the section is bound as its
     * decimal string.
     */
    public boolean remove(String pQuestionId, long pFormId, String pID_Pere, long pSectionID) {
        Uri lUri = Uri.withAppendedPath(ContentProviderDB.CONTENT_URI, TABLE_NAME);
        return mContext.getContentResolver().delete(lUri,
                COL_FORM_ID+"=? AND "+COL_QUESTION_ID+"=? AND "+COL_ID_PERE+"=? AND "+COL_SECTION_ID+"=?",
                new String[] {String.valueOf(pFormId), pQuestionId, pID_Pere, String.valueOf(pSectionID)}) > 0;
    }

	/**
	 * Returns the answers to one question in one section of a form, across every linked id, each
	 * with its id, value and linked id filled in; the list is empty when nothing matches.
	 */
	public ArrayList<FormQuestionItem> getAnswers(String pQuestionId, long pFormId, long pSectionID) {
		ArrayList<FormQuestionItem> lAnswers = new ArrayList<FormQuestionItem>();
		Uri lUri = Uri.withAppendedPath(ContentProviderDB.CONTENT_URI, TABLE_NAME);
		FormQuestionItem lFormQuestionItem = null;
		Cursor lCursor = mContext.getContentResolver().query(lUri, null, COL_QUESTION_ID+"=? AND "+COL_FORM_ID+"=? AND "+COL_SECTION_ID+"=?", 
				new String[] {pQuestionId, String.valueOf(pFormId), String.valueOf(pSectionID)}, null);
		while (lCursor.moveToNext()) {
			lFormQuestionItem = new FormQuestionItem();
			lFormQuestionItem.setId(lCursor.getString(lCursor.getColumnIndex(COL_ID)));
			lFormQuestionItem.setTitle(lCursor.getString(lCursor.getColumnIndex(COL_VALUE)));
            lFormQuestionItem.setLinkedQuestionId(lCursor.getString(lCursor.getColumnIndex(COL_ID_PERE)));
			lAnswers.add(lFormQuestionItem);
		}
		lCursor.close();
		return lAnswers;
	}

    /**
     * Narrows the query to one linked id as well, so the linked id is not copied back into the
     * items because every row carries pID_Pere.
     */
    public ArrayList<FormQuestionItem> getAnswers(String pQuestionId, long pFormId, String pID_Pere, long pSectionID) {
        ArrayList<FormQuestionItem> lAnswers = new ArrayList<FormQuestionItem>();
        Uri lUri = Uri.withAppendedPath(ContentProviderDB.CONTENT_URI, TABLE_NAME);
        FormQuestionItem lFormQuestionItem = null;
        Cursor lCursor = mContext.getContentResolver().query(lUri, null, COL_QUESTION_ID+"=? AND "+COL_FORM_ID+"=? AND "+ COL_ID_PERE+"=? AND "+COL_SECTION_ID+"=?",
                new String[] {pQuestionId, String.valueOf(pFormId), pID_Pere, String.valueOf(pSectionID)}, null);
        while (lCursor.moveToNext()) {
            lFormQuestionItem = new FormQuestionItem();
            lFormQuestionItem.setId(lCursor.getString(lCursor.getColumnIndex(COL_ID)));
            lFormQuestionItem.setTitle(lCursor.getString(lCursor.getColumnIndex(COL_VALUE)));
            lAnswers.add(lFormQuestionItem);
        }
        lCursor.close();
        return lAnswers;
    }

    /**
     * Returns each section id used under the linked id in the form once, sorted by absolute value:
     * ids -2, 1 and 0 come back as 0, 1, -2.
     */
    public ArrayList<Long> getSection(String pID_Pere, long pFormId) {
        ArrayList<Long> lSection = new ArrayList<Long>();
        Uri lUri = Uri.withAppendedPath(ContentProviderDB.CONTENT_URI, TABLE_NAME);
        Cursor lCursor = mContext.getContentResolver().query(lUri, new String[] {"DISTINCT("+COL_SECTION_ID+")"}, COL_FORM_ID+"=? AND "+ COL_ID_PERE+"=?",
                new String[] {String.valueOf(pFormId), pID_Pere}, "abs("+COL_SECTION_ID+")");
        while (lCursor.moveToNext()) {
            // DISTINCT(section_id) is the only projected column, so it is read by position 0.
            lSection.add(lCursor.getLong(0));
        }
        lCursor.close();
        return lSection;
    }
}
