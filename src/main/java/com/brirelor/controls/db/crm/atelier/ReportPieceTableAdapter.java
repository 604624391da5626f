/*
 * Keeps report pieces as JSON in report_piece. add numbers each new piece one above the largest
 * stored id, update deletes the row with the piece's id and stores it again, and getByReportId
 * filters all pieces in memory.
 */
package com.brirelor.controls.db.crm.atelier;

import android.content.Context;
import android.database.Cursor;

import com.brirelor.controls.db.JsonTableAdapter;
import com.brirelor.objects.crm.atelier.ReportPiece;

import java.util.ArrayList;
import java.util.Collections;

public class ReportPieceTableAdapter extends JsonTableAdapter {
    public static final String TABLE_NAME = "report_piece";
    public static final String CREATE_TABLE = createTable(TABLE_NAME);
    private static ReportPieceTableAdapter mInstance;

    private ReportPieceTableAdapter(Context pContext) {
        super(pContext, ContentProviderDB.CONTENT_URI, TABLE_NAME);
    }

    public static ReportPieceTableAdapter getInstance(Context pContext) {
        if (mInstance == null) {
            mInstance = new ReportPieceTableAdapter(pContext);
        }
        return mInstance;
    }

    /** Stores a new piece under the next free id and returns that id. */
    public int add(ReportPiece pPiece) {
        // CAST makes the maximum numeric: with ids 9 and 10 it is 10, where a text comparison
        // would pick 9, so the new piece gets 11.
        Cursor lCursor = mContext.getContentResolver().query(mUri, new String[]{"MAX(CAST(" + COL_ID + " AS INTEGER))"}, null, null, null);
        lCursor.moveToFirst();
        // The id is set before add so that the stored JSON carries it and the caller gets it back.
        pPiece.setId(lCursor.getInt(0) + 1);
        lCursor.close();
        add(Collections.singletonList(pPiece));
        return pPiece.getId();
    }

    public void update(ReportPiece pPiece) {
        mContext.getContentResolver().delete(mUri, COL_ID + "=?", new String[]{String.valueOf(pPiece.getId())});
        add(Collections.singletonList(pPiece));
    }

    public ArrayList<ReportPiece> getByReportId(int pReportId) {
        ArrayList<ReportPiece> lPieces = get(ReportPiece.class, null, null);
        lPieces.removeIf(pPiece -> pPiece.getReportId() != pReportId);
        return lPieces;
    }
}
