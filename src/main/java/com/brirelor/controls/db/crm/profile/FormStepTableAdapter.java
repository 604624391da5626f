/*
 * Stores the steps of forms in crm_form_steps through the content provider and reads them back as
 * FormStep objects. Each step read here is given the response steps that
 * FormStepResponseTableAdapter holds under the same id, so every read touches both tables and runs
 * one extra query per row. getByFormId then turns the result into a single list in which response
 * steps follow their parent.
 */
package com.brirelor.controls.db.crm.profile;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.brirelor.objects.crm.FormStep;

import java.util.ArrayList;
import java.util.List;

public class FormStepTableAdapter {

    public static final String TABLE_NAME = "crm_form_steps";

    // Column
    public static String COL_ID = "id";
    public static String COL_TITLE = "title";
    public static String COL_ORDER = "s_order";
    public static String COL_IS_ADD = "is_add";
    public static String COL_FORM_ID = "form_id";
    
    /**
     * Unlike the response table, no column is a key here, so repeated step ids are stored as
     * separate rows.
     */
    public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" + COL_ID + " integer, "
																						+ COL_TITLE + " text, "
																								+ COL_ORDER + " integer, "
                                                                                                + COL_IS_ADD + " integer default 0, "
                                                                                                + COL_FORM_ID + " integer default 0"
																							    + ")";

	
	private static FormStepTableAdapter mInstance = null;
	private Context mContext;
	
	private FormStepTableAdapter(Context pContext){
		mContext = pContext;
	}
	
	public static FormStepTableAdapter getInstance(Context pContext){
		if(mInstance == null){
			mInstance = new FormStepTableAdapter(pContext.getApplicationContext());
		}
		return mInstance;
	}

	/**
	 * Counts all rows with COUNT(*), returning 0 if the cursor has no row.
	 */
	public int getCount() {
		int lCount = 0;
        Uri lUri = Uri.withAppendedPath(ContentProviderDB.CONTENT_URI, FormStepTableAdapter.TABLE_NAME);
        Cursor lCursor = mContext.getContentResolver().query(lUri, new String[] { "COUNT(*)" }, null, null, null);
        if (lCursor.moveToFirst()) {
            lCount = lCursor.getInt(0);
        }
        lCursor.close();
		return lCount;
	}

	/**
	 * Writes only the five columns of this table; any response steps attached to the items are not
	 * stored by this call.
	 */
	public int add(List<FormStep> pSteps) {
		Uri lUri = Uri.withAppendedPath(ContentProviderDB.CONTENT_URI,
                FormStepTableAdapter.TABLE_NAME);
		ContentValues[] lContentValues = new ContentValues[pSteps.size()];
        FormStep lFormStep;
        ContentValues lValue;
		for (int i = 0; i < pSteps.size(); i++) {
			lFormStep = pSteps.get(i);
			lValue = new ContentValues();
			lValue.put(COL_ID, lFormStep.getStepId());
			lValue.put(COL_TITLE, lFormStep.getName());
			lValue.put(COL_ORDER, lFormStep.getOrder());
			lValue.put(COL_FORM_ID, lFormStep.getFormId());
            lValue.put(COL_IS_ADD, lFormStep.isAdd() ? 1 : 0);
			lContentValues[i] = lValue;
		}
		return mContext.getContentResolver().bulkInsert(lUri, lContentValues);
	}
	
	/**
	 * Deletes every step of every form, but leaves the response table untouched.
	 */
	public boolean clear() {
		Uri lUri = Uri.withAppendedPath(ContentProviderDB.CONTENT_URI, FormStepTableAdapter.TABLE_NAME);
		return mContext.getContentResolver().delete(lUri, null, null) > 0;
	}

	
	
	/**
	 * Loads the form's steps sorted by s_order, each carrying its responses, before the list is
	 * expanded below.
	 */
	public ArrayList<FormStep> getByFormId(long pFormId) {
		ArrayList<FormStep> lForms = new ArrayList<FormStep>();
        Uri lUri = Uri.withAppendedPath(ContentProviderDB.CONTENT_URI, FormStepTableAdapter.TABLE_NAME);
        Cursor lCursor = mContext.getContentResolver().query(lUri, null, COL_FORM_ID + "=" + pFormId, null,
                COL_ORDER);
        while (lCursor.moveToNext()) {
            lForms.add(getFormStepFromCursor(lCursor));
        }
        lCursor.close();

        // Place each step's response steps right after it
        for(int i = 0; i < lForms.size(); i++){
            // Example: steps A and B, where A has responses a1 and a2, become A, a1, a2, B. The
            // loop bound is read again on each pass, so the inserted responses are also visited
            // and their own getStepResponse lists checked.
            List<FormStep> lSteps = lForms.get(i).getStepResponse();
            if(lSteps != null && !lSteps.isEmpty()){
                lForms.addAll(i+1, lSteps);
            }
        }
		return lForms;
	}
	
	/**
	 * Returns the first step with this id, responses included, or null when none matches.
	 */
	public FormStep getById(long pStepId) {
		FormStep lFormStep = null;
		Uri lUri = Uri.withAppendedPath(ContentProviderDB.CONTENT_URI, FormStepTableAdapter.TABLE_NAME);
		Cursor lCursor = mContext.getContentResolver().query(lUri, null, COL_ID+"="+pStepId, null, null);
		if(lCursor.moveToFirst()){
			lFormStep = getFormStepFromCursor(lCursor); 
		}
		lCursor.close();
		return lFormStep;
	}

    
	
	/**
	 * Maps the current row and then queries the response table for rows under this step's id, so
	 * each step mapped costs a second content provider query.
	 */
	private FormStep getFormStepFromCursor(Cursor pCursor){
		FormStep lFormStep = new FormStep();
		lFormStep.setStepId(pCursor.getLong(pCursor.getColumnIndex(FormStepTableAdapter.COL_ID)));
		lFormStep.setName(pCursor.getString(pCursor.getColumnIndex(FormStepTableAdapter.COL_TITLE)));
		lFormStep.setOrder(pCursor.getLong(pCursor.getColumnIndex(FormStepTableAdapter.COL_ORDER)));
        lFormStep.setFormId(pCursor.getLong(pCursor.getColumnIndex(FormStepTableAdapter.COL_FORM_ID)));
        lFormStep.setAdd((pCursor.getInt(pCursor.getColumnIndex(FormStepTableAdapter.COL_IS_ADD)) == 1) ? true : false);

		// Add Child Step in profile
        lFormStep.setStepResponse(FormStepResponseTableAdapter.getInstance(mContext).getByParentStepId(lFormStep.getStepId()));

        return lFormStep;
	}
}
