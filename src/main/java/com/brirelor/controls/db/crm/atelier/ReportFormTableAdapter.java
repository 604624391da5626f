/*
 * Keeps Form records in the local table report_form_list and maps them to and from Form objects.
 * Every call reaches the table through a content provider URI built from
 * ContentProviderDB.CONTENT_URI plus the table name. A single shared instance, created lazily from
 * the application context, runs all counts, bulk inserts, updates, deletes and lookups. Writes
 * turn each Form into ContentValues, and every row-returning read goes through getFormFromCursor
 * to turn columns back into Form fields. save_id is the table's key: update and getById locate
 * rows by it, while the other reads filter by project, type, report or the pere columns.
 */
package com.brirelor.controls.db.crm.atelier;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.brirelor.objects.Form;

import java.util.ArrayList;
import java.util.List;

public class ReportFormTableAdapter
{
    /**
     * Shared instance built by the first getInstance call; later calls return it unchanged.
     */
    private static ReportFormTableAdapter mInstance;
    private Context mContext;
    public static final String TABLE_NAME = "report_form_list";
    /**
     * These strings are both the column names in CREATE_TABLE and the names used in every query.
     * Because the table is created with IF NOT EXISTS, renaming one would not rename the column in
     * a database that already has the table.
     */
    public static String COL_ID = "form_id", COL_ID_2 = "form_id_2", COL_REPORT_ID = "report_id", COL_FORM_TITLE = "form_title", COL_STRUCT_ITEM_ID = "struct_item_id", COL_TYPE = "type",  COL_FILL_FORM_ID = "fill_form_id";
    public static String COL_PROJECT_ID = "project_id", COL_PHOTO = "photo", COL_DESCRIPTION = "desciption", COL_STEP_TYPE = "step_type";
    public static String COL_IS_PERE_ID = "is_pere_id", COL_PERE_ID = "pere_id", COL_RESPONSE_ID = "response_id", COL_SAVE_ID = "save_id", COL_RESPONSE_ID_1 = "response_id_1";
    public static String COL_RESPONSE_ID_2 = "response_id_2", COL_USER_NAME = "user_name", COL_STATUS = "status", COL_IS_STEP = "is_step", COL_SECTION_ID = "section_id";
    public static String COL_SELECTED_STRUCT_ID = "selected_struct_item_id";
    /**
     * save_id is the only key and is an autoincrement INTEGER PRIMARY KEY, so SQLite assigns it
     * whenever an insert leaves it out. Integer columns with default 0 read back as 0 when no
     * insert sets them, while response_id_2 and user_name have no default and read back null.
     */
    public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS "+
            TABLE_NAME + " (" +
                COL_ID + " integer, " +
                COL_ID_2 + " integer, " +
                COL_REPORT_ID + " integer, " +
                COL_FILL_FORM_ID + " integer, " +
                COL_FORM_TITLE + " text, " +
                COL_TYPE + " text, " +
                COL_STRUCT_ITEM_ID + " integer default 0, " +
                COL_SELECTED_STRUCT_ID + " integer default 0, " +
                COL_PROJECT_ID + " text, " +
                COL_PHOTO + " text," +
                COL_DESCRIPTION + " text," +
                COL_STEP_TYPE + " text," +
                COL_PERE_ID + " integer default 0," +
                COL_IS_PERE_ID + " integer default 0," +
                COL_RESPONSE_ID + " integer default 0," +
                COL_SAVE_ID+" integer PRIMARY KEY autoincrement," +
                COL_RESPONSE_ID_1 + " integer default 0," +
                COL_RESPONSE_ID_2 + " text," +
                COL_USER_NAME + " text,"+
                COL_IS_STEP + " integer default 0," +
                COL_SECTION_ID + " integer default 0" +","+
                COL_STATUS + " integer default 0)";

    private ReportFormTableAdapter(Context context)
    {
        mContext = context;
    }

    /**
     * Uses the application context so the long-lived instance does not keep the caller's context.
     * The context passed on later calls is ignored.
     */
    public static ReportFormTableAdapter getInstance(Context context)
    {
        if(mInstance == null)
        {
            mInstance = new ReportFormTableAdapter(context.getApplicationContext());
        }
        return mInstance;
    }

    /**
     * Asks the provider for a COUNT(*) projection filtered on project_id. A cursor with no first
     * row gives 0.
     */
    public int getProjectFormCount(String projectId)
    {
        Uri uri = Uri.withAppendedPath(ContentProviderDB.CONTENT_URI, TABLE_NAME);
        Cursor cursor = mContext.getContentResolver().query(uri, new String[]{"COUNT(*)"}, COL_PROJECT_ID + "=?", new String[]{projectId}, null);
        int count = cursor.moveToFirst() ? cursor.getInt(0) : 0;
        cursor.close();
        return count;
    }

    /**
     * Same COUNT(*) query as getProjectFormCount, but over every row in the table.
     */
    public int getCount()
    {
        Uri uri = Uri.withAppendedPath(ContentProviderDB.CONTENT_URI, TABLE_NAME);
        Cursor cursor = mContext.getContentResolver().query(uri, new String[]{"COUNT(*)"}, null, null, null);
        int count = cursor.moveToFirst() ? cursor.getInt(0) : 0;
        cursor.close();
        return count;
    }

    /**
     * Builds one ContentValues per form and sends them all in a single bulkInsert, returning the
     * count the provider reports. An empty list sends a zero-length array.
     */
    public int add(List<Form> forms)
    {
        Uri uri = Uri.withAppendedPath(ContentProviderDB.CONTENT_URI, TABLE_NAME);

        ContentValues[] values = new ContentValues[forms.size()];
        for(int i = 0; i < forms.size(); i++)
        {
            Form form = forms.get(i);
            ContentValues contentValues = new ContentValues();
            contentValues.put(COL_ID, form.getId());
            contentValues.put(COL_ID_2, form.getId2());
            contentValues.put(COL_REPORT_ID, form.getReportId());
            contentValues.put(COL_FORM_TITLE, form.getTitle());
            contentValues.put(COL_STRUCT_ITEM_ID, form.getStructId());
            contentValues.put(COL_PROJECT_ID, form.getProjectId());
            contentValues.put(COL_TYPE, form.getType());
            contentValues.put(COL_PHOTO, form.getLogo());
            contentValues.put(COL_IS_PERE_ID, form.isUnique());
            contentValues.put(COL_PERE_ID, form.getPereID());
            contentValues.put(COL_DESCRIPTION, form.getDescription());
            contentValues.put(COL_STATUS, form.getStatus());
            contentValues.put(COL_SECTION_ID, form.getSectionId());
            contentValues.put(COL_STEP_TYPE, form.getStepType());
            contentValues.put(COL_IS_STEP, form.isStep() ? 1 : 0);
            // A null or empty response id is stored as 0. A non-numeric one throws
            // NumberFormatException inside the loop, before bulkInsert runs, so nothing from the
            // batch is inserted.
            contentValues.put(COL_RESPONSE_ID,  Integer.parseInt(TextUtils.isEmpty(form.getResponseId()) ? "0" : form.getResponseId()));
            // When a response id is present it also becomes the primary key. For example, "42"
            // stores response_id 42 and save_id 42. Without it, SQLite picks the next
            // autoincrement save_id. Two forms in one batch with the same response id would
            // collide on the key.
            if(!TextUtils.isEmpty(form.getResponseId()))
            {
                contentValues.put(COL_SAVE_ID, Integer.parseInt(form.getResponseId()));
            }
            values[i] = contentValues;
        }

        return mContext.getContentResolver().bulkInsert(uri, values);
    }

    /**
     * Maps fields like add(List) does, but takes report_id from the argument for every row. It
     * writes neither response_id nor save_id, so response_id defaults to 0 and SQLite assigns
     * save_id.
     */
    public int add(List<Form> forms, int reportId)
    {
        Uri uri = Uri.withAppendedPath(ContentProviderDB.CONTENT_URI, TABLE_NAME);

        ContentValues[] values = new ContentValues[forms.size()];
        for(int i = 0; i < forms.size(); i++)
        {
            Form form = forms.get(i);
            ContentValues contentValues = new ContentValues();
            contentValues.put(COL_ID, form.getId());
            contentValues.put(COL_ID_2, form.getId2());
            contentValues.put(COL_REPORT_ID, reportId);
            contentValues.put(COL_FORM_TITLE, form.getTitle());
            contentValues.put(COL_STRUCT_ITEM_ID, form.getStructId());
            contentValues.put(COL_PROJECT_ID, form.getProjectId());
            contentValues.put(COL_TYPE, form.getType());
            contentValues.put(COL_PHOTO, form.getLogo());
            contentValues.put(COL_IS_PERE_ID, form.isUnique());
            contentValues.put(COL_PERE_ID, form.getPereID());
            contentValues.put(COL_DESCRIPTION, form.getDescription());
            contentValues.put(COL_STATUS, form.getStatus());
            contentValues.put(COL_SECTION_ID, form.getSectionId());
            contentValues.put(COL_STEP_TYPE, form.getStepType());
            contentValues.put(COL_IS_STEP, form.isStep() ? 1 : 0);
            values[i] = contentValues;
        }

        return mContext.getContentResolver().bulkInsert(uri, values);
    }

    /**
     * Overwrites the mapped columns of the row whose save_id equals form.getSavedId(). The row
     * count from the provider is discarded, so a form with no matching row changes nothing and
     * reports nothing.
     */
    public void update(Form form)
    {
        Uri uri = Uri.withAppendedPath(ContentProviderDB.CONTENT_URI, TABLE_NAME);

        ContentValues contentValues = new ContentValues();
        contentValues.put(COL_ID, form.getId());
        contentValues.put(COL_ID_2, form.getId2());
        contentValues.put(COL_REPORT_ID, form.getReportId());
        contentValues.put(COL_FORM_TITLE, form.getTitle());
        contentValues.put(COL_STRUCT_ITEM_ID, form.getStructId());
        contentValues.put(COL_PROJECT_ID, form.getProjectId());
        contentValues.put(COL_TYPE, form.getType());
        contentValues.put(COL_PHOTO, form.getLogo());
        contentValues.put(COL_IS_PERE_ID, form.isUnique());
        contentValues.put(COL_PERE_ID, form.getPereID());
        contentValues.put(COL_DESCRIPTION, form.getDescription());
        contentValues.put(COL_STATUS, form.getStatus());
        contentValues.put(COL_SECTION_ID, form.getSectionId());
        contentValues.put(COL_STEP_TYPE, form.getStepType());
        contentValues.put(COL_IS_STEP, form.isStep() ? 1 : 0);
        // getResponseId() must hold a number here. "0" is replaced by the form's own saved id. For
        // example, savedId 17 with response "0" stores 17, and response "42" stores 42.
        contentValues.put(COL_RESPONSE_ID,  form.getResponseId().equals("0") ? form.getSavedId() : Integer.parseInt(form.getResponseId()));
        mContext.getContentResolver().update(uri, contentValues, COL_SAVE_ID + "=" + form.getSavedId(), null);
    }

    /**
     * Filters on project, type and the is_pere_id flag. The GROUP BY form_id is appended to the
     * selection text, so it ends the provider's WHERE clause and yields one row per form_id.
     */
    public ArrayList<Form> getBySection(String projectId, String sectionName, boolean isPere)
    {
        ArrayList<Form> forms = new ArrayList<Form>();
        Uri uri = Uri.withAppendedPath(ContentProviderDB.CONTENT_URI, TABLE_NAME);
        Cursor cursor = mContext.getContentResolver().query(uri, null, COL_PROJECT_ID + "=?"  + " AND "+COL_TYPE+"=?" + " AND "+ COL_IS_PERE_ID + (isPere ? "=1" : "=0")+ " GROUP BY " + COL_ID, new String[]{projectId, sectionName},  null);

        while(cursor.moveToNext())
        {
            forms.add(getFormFromCursor(cursor));
        }

        cursor.close();
        return forms;
    }

    /**
     * Same grouped query as the three-argument getBySection, without the project filter.
     */
    public ArrayList<Form> getBySection(String sectionName, boolean isPere)
    {
        ArrayList<Form> forms = new ArrayList<Form>();
        Uri uri = Uri.withAppendedPath(ContentProviderDB.CONTENT_URI, TABLE_NAME);
        Cursor cursor = mContext.getContentResolver().query(uri, null, COL_TYPE+"=?" + " AND "+ COL_IS_PERE_ID + (isPere ? "=1" : "=0")+ " GROUP BY " + COL_ID, new String[]{sectionName},  null);

        while(cursor.moveToNext())
        {
            forms.add(getFormFromCursor(cursor));
        }

        cursor.close();
        return forms;
    }

    /**
     * Deletes every row. Returns true only when at least one row was removed, so clearing an empty
     * table returns false.
     */
    public boolean clear()
    {
        Uri uri = Uri.withAppendedPath(ContentProviderDB.CONTENT_URI, TABLE_NAME);
        return mContext.getContentResolver().delete(uri, null, null) > 0;
    }

    /**
     * Returns every row in the provider's default order, with no grouping.
     */
    public ArrayList<Form> getAll()
    {
        ArrayList<Form> forms = new ArrayList<Form>();
        Uri uri = Uri.withAppendedPath(ContentProviderDB.CONTENT_URI, TABLE_NAME);
        Cursor cursor = mContext.getContentResolver().query(uri, null, null, null,  null);

        while(cursor.moveToNext())
        {
            forms.add(getFormFromCursor(cursor));
        }

        cursor.close();
        return forms;
    }

    /**
     * Looks up by save_id, not form_id, and returns null when no row matches.
     */
    public Form getById(long formId)
    {
        Uri uri = Uri.withAppendedPath(ContentProviderDB.CONTENT_URI, TABLE_NAME);
        Cursor cursor = mContext.getContentResolver().query(uri, null, COL_SAVE_ID + "=" + formId, null, null);
        Form form = null;
        if(cursor != null && cursor.moveToFirst())
        {
            form = getFormFromCursor(cursor);
        }
        cursor.close();
        return form;
    }

    /**
     * Unlike getBySection, this does not group, so every row sharing a form_id is returned, sorted
     * by form_title.
     */
    public ArrayList<Form> getByProjectId(String projectId, String sectionName)
    {
        ArrayList<Form> forms = new ArrayList<Form>();
        Uri uri = Uri.withAppendedPath(ContentProviderDB.CONTENT_URI, TABLE_NAME);
        Cursor cursor = mContext.getContentResolver().query(uri, null, COL_PROJECT_ID + "=? AND " + COL_TYPE + "=?", new String[]{projectId, sectionName}, COL_FORM_TITLE);

        while(cursor.moveToNext())
        {
            forms.add(getFormFromCursor(cursor));
        }

        cursor.close();
        return forms;
    }

    /**
     * Matches report_id and type, sorted by title. The report id is concatenated into the
     * selection, and the type is bound as an argument.
     */
    public ArrayList<Form> getByReportId(int reportId, String sectionType)
    {
        ArrayList<Form> forms = new ArrayList<Form>();
        Uri uri = Uri.withAppendedPath(ContentProviderDB.CONTENT_URI, TABLE_NAME);
        Cursor cursor = mContext.getContentResolver().query(uri, null, COL_REPORT_ID + "=" + reportId + " AND " + COL_TYPE + "=?", new String[]{sectionType}, COL_FORM_TITLE);

        while(cursor.moveToNext())
        {
            forms.add(getFormFromCursor(cursor));
        }

        cursor.close();
        return forms;
    }

    /**
     * All rows of one report, of every type, sorted by title.
     */
    public ArrayList<Form> getByReportId(int reportId)
    {
        ArrayList<Form> forms = new ArrayList<Form>();
        Uri uri = Uri.withAppendedPath(ContentProviderDB.CONTENT_URI, TABLE_NAME);
        Cursor cursor = mContext.getContentResolver().query(uri, null, COL_REPORT_ID + "=" + reportId, null, COL_FORM_TITLE);

        while(cursor.moveToNext())
        {
            forms.add(getFormFromCursor(cursor));
        }

        cursor.close();

        return forms;
    }

    /**
     * Filters on pere_id, not is_pere_id. isNonPere true selects pere_id 0 and false selects
     * pere_id 1, so a row with pere_id 5 matches neither call.
     */
    public ArrayList<Form> getByProjectId(String projectId, String sectionName, boolean isNonPere)
    {
        ArrayList<Form> forms = new ArrayList<Form>();
        Uri uri = Uri.withAppendedPath(ContentProviderDB.CONTENT_URI, TABLE_NAME);
        Cursor cursor = mContext.getContentResolver().query(uri, null, COL_PROJECT_ID + "=? AND " + COL_TYPE + "=? AND " + COL_PERE_ID + "=" + (isNonPere ? 0 : 1), new String[]{projectId, sectionName}, COL_FORM_TITLE);

        while(cursor.moveToNext())
        {
            forms.add(getFormFromCursor(cursor));
        }

        cursor.close();
        return forms;
    }

    /**
     * Reads each column by name, so every column listed here must be in the cursor. All callers
     * query with a null projection, which returns the full row.
     */
    private Form getFormFromCursor(Cursor cursor)
    {
        Form form = new Form();
        form.setId(cursor.getLong(cursor.getColumnIndex(COL_ID)));
        form.setId2(cursor.getLong(cursor.getColumnIndex(COL_ID_2)));
        form.setReportId(cursor.getLong(cursor.getColumnIndex(COL_REPORT_ID)));
        // add and update store isUnique() as a boolean, which SQLite keeps as 1 or 0. Only 1 reads
        // back as true.
        form.setUnique(cursor.getInt(cursor.getColumnIndex(COL_IS_PERE_ID)) == 1);
        form.setPereID(cursor.getInt(cursor.getColumnIndex(COL_PERE_ID)));
        form.setTitle(cursor.getString(cursor.getColumnIndex(COL_FORM_TITLE)));
        form.setStructId(cursor.getLong(cursor.getColumnIndex(COL_STRUCT_ITEM_ID)));
        // No insert or update in this class writes selected_struct_item_id, so rows written here
        // read back its default of 0.
        form.setSelectedStructId(cursor.getLong(cursor.getColumnIndex(COL_SELECTED_STRUCT_ID)));
        form.setProjectId(cursor.getString(cursor.getColumnIndex(COL_PROJECT_ID)));
        form.setType(cursor.getString(cursor.getColumnIndex(COL_TYPE)));
        form.setLogo(cursor.getString(cursor.getColumnIndex(COL_PHOTO)));
        form.setDescription(cursor.getString(cursor.getColumnIndex(COL_DESCRIPTION)));
        form.setStatus(cursor.getInt(cursor.getColumnIndex(COL_STATUS)));
        form.setSectionId(cursor.getInt(cursor.getColumnIndex(COL_SECTION_ID)));
        form.setStepType(cursor.getString(cursor.getColumnIndex(COL_STEP_TYPE)));
        form.setStep(cursor.getInt(cursor.getColumnIndex(COL_IS_STEP)) == 1);
        // The integer column comes back as a string, so rows inserted by add(forms, reportId) read
        // "0". Passing such a form to update takes its saved-id branch.
        form.setResponseId(String.valueOf(cursor.getInt(cursor.getColumnIndex(COL_RESPONSE_ID))));
        // response_id_1 is likewise never written here and reads 0. response_id_2 and user_name
        // are never written here either, so they read back null.
        form.setResponseId1(cursor.getInt(cursor.getColumnIndex(COL_RESPONSE_ID_1)));
        form.setFillFormResponseId(cursor.getString(cursor.getColumnIndex(COL_RESPONSE_ID_2)));
        form.setUserName(cursor.getString(cursor.getColumnIndex(COL_USER_NAME)));
        form.setSavedId(cursor.getLong(cursor.getColumnIndex(COL_SAVE_ID)));
        return form;
    }
}
