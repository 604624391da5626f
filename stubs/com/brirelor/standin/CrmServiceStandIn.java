// Stands in for the CRM web service, which can't be had: keeps records in memory and serves them over loopback HTTP.
package com.brirelor.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * POST <url><Operation> with a JSON object of named arguments. A list operation answers
 * {"<Operation>Result": [records]} from the collection named after it, keeping the records whose
 * fields agree with every argument they carry (an unknown collection is empty). A save operation
 * (SAVES) stores what arrives in the collection of the list that reads it back, the plain arguments
 * copied into the record: an object replaces the record with the same key, or is appended with the
 * next key when its key is missing or 0, and the reply is {"<Operation>Result": key, "responseid": key}
 * (WorkShopReportSave answers the stored report in a list); a list (answers) replaces the records
 * that agree with the plain arguments, and the key replied is its size.
 */
public class CrmServiceStandIn {
    private static final Map<String, String[]> SAVES = new HashMap<>();
    private final Map<String, JsonArray> mData = new HashMap<>();
    /** Every call received: {operation, JSON body}. */
    public final List<String[]> calls = Collections.synchronizedList(new ArrayList<>());
    private final HttpServer mServer;

    static {
        saves("WorkShopListReport", "rapportId", "WorkShopReportSave", "WorkShopReportSaveEnd", "WorkShopReportValidate",
                "WorkShopReportValidateSRE", "WorkShopReportValidateAQ", "WorkShopReportClose");
        saves("WorkShopListReportPiece", "id", "WorkShopReportPieceUpdate");
        saves("WorkShopListReportDocControl", "id", "WorkShopReportDocControlUpdate");
        saves("WorkShopListReportForm", "responseId", "WorkShopReportFormUpdate");
        saves("WorkShopListReportInstanceForm", "responseId", "WorkShopReportPieceVisualControlUpdate",
                "WorkShopReportPieceDimensionalControlUpdate", "WorkShopReportPieceNoTDestructiveControlUpdate");
        saves("ReathlGetResponseListManager", "responseId", "SaveReathResponse");
        saves("DynamicformListResponseQuestion", null, "DynamicformSaveResponseQuestion");
    }

    private static void saves(String pList, String pKey, String... pOperations) {
        for (String lOperation : pOperations) {
            SAVES.put(lOperation, new String[]{pList, pKey});
        }
    }

    /** pData: {"<ListOperation>": [records...]}; pPort 0 takes any free port. */
    public CrmServiceStandIn(Reader pData, int pPort) throws IOException {
        for (Map.Entry<String, JsonElement> lEntry : JsonParser.parseReader(pData).getAsJsonObject().entrySet()) {
            mData.put(lEntry.getKey(), lEntry.getValue().getAsJsonArray());
        }
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), pPort), 0);
        mServer.createContext("/", this::handle);
        mServer.start();
    }

    /** The service URL to give the app. */
    public String url() {
        return "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + mServer.getAddress().getPort() + "/";
    }

    public void stop() {
        mServer.stop(0);
    }

    private void handle(HttpExchange pExchange) throws IOException {
        String lPath = pExchange.getRequestURI().getPath();
        String lOperation = lPath.substring(lPath.lastIndexOf('/') + 1);
        int lStatus = 200;
        String lReply;
        try {
            JsonObject lBody = JsonParser.parseReader(new InputStreamReader(pExchange.getRequestBody(), StandardCharsets.UTF_8)).getAsJsonObject();
            calls.add(new String[]{lOperation, lBody.toString()});
            lReply = answer(lOperation, lBody).toString();
        } catch (RuntimeException e) {
            lStatus = 500;
            lReply = String.valueOf(e);
        }
        byte[] lBytes = lReply.getBytes(StandardCharsets.UTF_8);
        pExchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        pExchange.sendResponseHeaders(lStatus, lBytes.length);
        pExchange.getResponseBody().write(lBytes);
        pExchange.close();
    }

    private synchronized JsonObject answer(String pOperation, JsonObject pBody) {
        JsonObject lReply = new JsonObject();
        String[] lSave = SAVES.get(pOperation);
        if (lSave == null) {
            JsonArray lFound = new JsonArray();
            for (JsonElement lRecord : mData.getOrDefault(pOperation, new JsonArray())) {
                if (agrees(lRecord, pBody)) {
                    lFound.add(lRecord);
                }
            }
            lReply.add(pOperation + "Result", lFound);
            return lReply;
        }
        JsonArray lList = mData.computeIfAbsent(lSave[0], k -> new JsonArray());
        JsonObject lPlain = new JsonObject();
        JsonElement lRecords = new JsonObject();
        for (Map.Entry<String, JsonElement> lArg : pBody.entrySet()) {
            if (lArg.getValue().isJsonPrimitive()) {
                lPlain.add(lArg.getKey(), lArg.getValue());
            } else if (!lArg.getValue().isJsonNull()) {
                lRecords = lArg.getValue();
            }
        }
        JsonElement lKey;
        if (lRecords.isJsonArray()) {
            for (int i = lList.size() - 1; i >= 0; i--) {
                if (agrees(lList.get(i), lPlain)) {
                    lList.remove(i);
                }
            }
            for (JsonElement lRecord : lRecords.getAsJsonArray()) {
                lList.add(merged(lRecord, lPlain));
            }
            lKey = new JsonPrimitive(lRecords.getAsJsonArray().size());
        } else {
            JsonObject lStored = merged(lRecords, lPlain);
            lKey = store(lList, lStored, lSave[1]);
            if (pOperation.equals("WorkShopReportSave")) {
                JsonArray lSaved = new JsonArray();
                lSaved.add(lStored);
                lReply.add(pOperation + "Result", lSaved);
            }
        }
        if (!lReply.has(pOperation + "Result")) {
            lReply.add(pOperation + "Result", lKey);
        }
        lReply.add("responseid", lKey);
        return lReply;
    }

    private static JsonObject merged(JsonElement pRecord, JsonObject pPlain) {
        JsonObject lRecord = pRecord.getAsJsonObject().deepCopy();
        pPlain.entrySet().forEach(e -> lRecord.add(e.getKey(), e.getValue()));
        return lRecord;
    }

    /** Replaces the record with the same key, or appends it with the next free key when it has none. */
    private static JsonElement store(JsonArray pList, JsonObject pRecord, String pKey) {
        JsonElement lKey = pRecord.get(pKey);
        String lValue = lKey == null || lKey.isJsonNull() ? "" : lKey.getAsString();
        long lMax = 0;
        for (int i = 0; i < pList.size(); i++) {
            JsonElement lOld = pList.get(i).getAsJsonObject().get(pKey);
            String lOldValue = lOld == null || lOld.isJsonNull() ? "" : lOld.getAsString();
            if (!lValue.isEmpty() && !lValue.equals("0") && lValue.equals(lOldValue)) {
                pList.set(i, pRecord);
                return lKey;
            }
            if (lOldValue.matches("\\d+")) {
                lMax = Math.max(lMax, Long.parseLong(lOldValue));
            }
        }
        if (lValue.isEmpty() || lValue.equals("0")) {
            lKey = new JsonPrimitive(lMax + 1);
            pRecord.add(pKey, lKey);
        }
        pList.add(pRecord);
        return lKey;
    }

    /** Whether the record's fields agree with every plain argument it carries. */
    private static boolean agrees(JsonElement pRecord, JsonObject pArgs) {
        if (!pRecord.isJsonObject()) {
            return true;
        }
        for (Map.Entry<String, JsonElement> lArg : pArgs.entrySet()) {
            JsonElement lField = pRecord.getAsJsonObject().get(lArg.getKey());
            if (lField != null && lField.isJsonPrimitive() && lArg.getValue().isJsonPrimitive()
                    && !lField.getAsString().equals(lArg.getValue().getAsString())) {
                return false;
            }
        }
        return true;
    }

    /** args: data file [port]. */
    public static void main(String[] pArgs) throws IOException {
        try (Reader lData = new FileReader(pArgs[0], StandardCharsets.UTF_8)) {
            System.out.println(new CrmServiceStandIn(lData, pArgs.length > 1 ? Integer.parseInt(pArgs[1]) : 0).url());
        }
    }
}
