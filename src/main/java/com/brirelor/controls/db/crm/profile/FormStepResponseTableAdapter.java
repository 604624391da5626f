/*
 * Stores the response steps of forms in crm_form_steps_response through the content provider and
 * rebuilds them as FormStep objects. Each row's id column holds the id of the step it belongs to,
 * and step_child_id is the row's own autoincrement key, so several rows can share one id.
 * FormStepTableAdapter calls getByParentStepId to attach these rows to their parent steps. Every
 * row read here is passed to setStepResponse(true), and list reads are sorted by s_order.
 */
package com.brirelor.controls.db.crm.profile;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.brirelor.objects.crm.FormStep;

import java.util.ArrayList;
import java.util.List;

public class FormStepResponseTableAdapter {

    public static final String TABLE_NAME = "crm_form_steps_response";

    // Column
    public static String COL_ID = "id";
    public static String COL_STEP_CHILD_ID = "step_child_id";
    public static String COL_TITLE = "title";
    public static String COL_ORDER = "s_order";
    public static String COL_IS_ADD = "is_add";
    public static String COL_FORM_ID = "form_id";
    
    /**
     * step_child_id is the only key; the adds below never set it, so the database numbers each new
     * row.
     */
    public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" + COL_ID + " integer, "
                                                                                                + COL_STEP_CHILD_ID + " integer primary key autoincrement, "
																							    + COL_TITLE + " text, "
																								+ COL_ORDER + " integer, "
                                                                                                + COL_IS_ADD + " integer default 0, "
                                                                                                + COL_FORM_ID + " integer default 0"
																							    + ")";

	
	private static FormStepResponseTableAdapter mInstance = null;
	private Context mContext;
	
	private FormStepResponseTableAdapter(Context pContext){
		mContext = pContext;
	}
	
	public static FormStepResponseTableAdapter getInstance(Context pContext){
		if(mInstance == null){
			mInstance = new FormStepResponseTableAdapter(pContext.getApplicationContext());
		}
		return mInstance;
	}

	/**
	 * Counts all rows with COUNT(*), returning 0 if the cursor comes back with no row.
	 */
	public int getCount() {
		int lCount = 0;
        Uri lUri = Uri.withAppendedPath(ContentProviderDB.CONTENT_URI, FormStepResponseTableAdapter.TABLE_NAME);
        Cursor lCursor = mContext.getContentResolver().query(lUri, new String[] { "COUNT(*)" }, null, null, null);
        if (lCursor.moveToFirst()) {
            lCount = lCursor.getInt(0);
        }
        lCursor.close();
		return lCount;
	}

	/**
	 * Bulk-inserts one row per step, writing is_add as 1 or 0, and returns the count the provider
	 * reports.
	 */
	public int add(List<FormStep> pSteps) {
		Uri lUri = Uri.withAppendedPath(ContentProviderDB.CONTENT_URI,
                FormStepResponseTableAdapter.TABLE_NAME);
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
	 * Inserts one step and returns the row id parsed from the last segment of the Uri the provider
	 * returns, or 0 when there is no Uri or segment; a non-numeric segment makes Long.parseLong
	 * throw NumberFormatException.
	 */
	public long add(FormStep pFormStep){
		Uri lUri = Uri.withAppendedPath(ContentProviderDB.CONTENT_URI, 
                FormStepResponseTableAdapter.TABLE_NAME);
		ContentValues lValue = new ContentValues();
		lValue.put(COL_ID, pFormStep.getStepId());
		lValue.put(COL_TITLE, pFormStep.getName());
		lValue.put(COL_ORDER, pFormStep.getOrder());
        lValue.put(COL_FORM_ID, pFormStep.getFormId());
        lValue.put(COL_IS_ADD, pFormStep.isAdd() ? 1 : 0);
		Uri lInsertUri =  mContext.getContentResolver().insert(lUri, lValue);
        if(lInsertUri != null && lInsertUri.getLastPathSegment() != null){
            return Long.parseLong(lInsertUri.getLastPathSegment());
        }
        return 0;
	}
	
	public boolean clear() {
		Uri lUri = Uri.withAppendedPath(ContentProviderDB.CONTENT_URI, FormStepResponseTableAdapter.TABLE_NAME);
		return mContext.getContentResolver().delete(lUri, null, null) > 0;
	}

	
	
	/**
	 * Returns the form's response rows sorted by s_order, with the numeric id written straight
	 * into the selection.
	 */
	public ArrayList<FormStep> getByFormId(long pFormId) {
		ArrayList<FormStep> lForms = new ArrayList<FormStep>();
        Uri lUri = Uri.withAppendedPath(ContentProviderDB.CONTENT_URI, FormStepResponseTableAdapter.TABLE_NAME);
        Cursor lCursor = mContext.getContentResolver().query(lUri, null, COL_FORM_ID + "=" + pFormId, null,
                COL_ORDER);
        while (lCursor.moveToNext()) {
            lForms.add(getFormStepFromCursor(lCursor));
        }
        lCursor.close();
		return lForms;
	}

    /**
     * Selects rows whose id equals the parent step id, which gives all responses of that step in
     * s_order order.
     */
    public ArrayList<FormStep> getByParentStepId(long pFormStepId) {
        ArrayList<FormStep> lForms = new ArrayList<FormStep>();
        Uri lUri = Uri.withAppendedPath(ContentProviderDB.CONTENT_URI, FormStepResponseTableAdapter.TABLE_NAME);
        Cursor lCursor = mContext.getContentResolver().query(lUri, null, COL_ID + "=" + pFormStepId, null,
                COL_ORDER);
        while (lCursor.moveToNext()) {
            lForms.add(getFormStepFromCursor(lCursor));
        }
        lCursor.close();
        return lForms;
    }

	
	/**
	 * Returns the first row whose id matches, or null. No order is given, so when several
	 * responses share the id, the database decides which one comes first.
	 */
	public FormStep getById(long pStepId) {
		FormStep lFormStep = null;
		Uri lUri = Uri.withAppendedPath(ContentProviderDB.CONTENT_URI, FormStepResponseTableAdapter.TABLE_NAME);
		Cursor lCursor = mContext.getContentResolver().query(lUri, null, COL_ID+"="+pStepId, null, null);
		if(lCursor.moveToFirst()){
			lFormStep = getFormStepFromCursor(lCursor); 
		}
		lCursor.close();
		return lFormStep;
	}

    
	
	/**
	 * Maps the current cursor row. is_add reads as true only for exactly 1, and every
	 * getColumnIndex lookup relies on the query returning all columns, as the null projections
	 * here do.
	 */
	private FormStep getFormStepFromCursor(Cursor pCursor){
		FormStep lFormStep = new FormStep();
		lFormStep.setStepId(pCursor.getLong(pCursor.getColumnIndex(FormStepResponseTableAdapter.COL_ID)));
        lFormStep.setStepChildId(pCursor.getLong(pCursor.getColumnIndex(FormStepResponseTableAdapter.COL_STEP_CHILD_ID)));
		lFormStep.setName(pCursor.getString(pCursor.getColumnIndex(FormStepResponseTableAdapter.COL_TITLE)));
		lFormStep.setOrder(pCursor.getLong(pCursor.getColumnIndex(FormStepResponseTableAdapter.COL_ORDER)));
        lFormStep.setFormId(pCursor.getLong(pCursor.getColumnIndex(FormStepResponseTableAdapter.COL_FORM_ID)));
        lFormStep.setAdd((pCursor.getInt(pCursor.getColumnIndex(FormStepResponseTableAdapter.COL_IS_ADD)) == 1) ? true : false);
		lFormStep.setStepResponse(true);

        return lFormStep;
	}
}
