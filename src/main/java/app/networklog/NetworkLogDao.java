/*
 * Stores, reads and trims rows of the network_logs SQLite table. Every method opens its own
 * DatabaseHelper through DatabaseManager, gives up quietly when none is available, and closes it
 * in a finally block. All public methods are static synchronized on the class, so a read, trim or
 * insert never overlaps another. retrieveNetworkLogsAsync wraps retrieveNetworkLogs in a
 * memory-limited task, and retrieveNetworkLogs turns the newest rows into one JSON array string.
 */
package app.networklog;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteFullException;

import database.DatabaseHelper;
import app.logging.Logger;
import memory.MemoryLimit;
import model.NetworkLog;
import reporting.ErrorReporter;
import app.fault.DatabaseManager;
import tasks.Task;
import tasks.TaskCallback;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Dao class to do all needed operation on network logs.
 */

@SuppressWarnings("WeakerAccess")
public class NetworkLogDao {


    private static final String TAG = "IBG-Core";

    /**
     * Holds the task to a 2,000,000-byte memory limit. The result is read as soon as run returns,
     * so it holds JSON only if the callback has already run by then; on insufficient memory it
     * stays null.
     */
    public static synchronized String retrieveNetworkLogsAsync(final Task task) {
        // One-element array used as a mutable holder, since the anonymous callback may only
        // capture effectively final locals.
        final String[] logs = {null};

        task
                .withMemoryLimit(new MemoryLimit(getBlobLimit())).
                withDescription("retrieving network logs").
                run(new TaskCallback() {
                    @Override
                    public void onInsufficientMemory() throws Throwable {
                        Logger.warn(TAG, "Not enough memory for retrieving network logs");
                    }

                    @Override
                    public void onSufficientMemory() throws Throwable {
                        logs[0] = retrieveNetworkLogs();
                    }
                });

        return logs[0];
    }

    /**
     * Reads at most 100 rows, newest _id first, builds a NetworkLog from each row and appends its
     * JSON. If the query fails partway, the rows added before the failure are still returned.
     */
    public static synchronized String retrieveNetworkLogs() {
        Logger.debug(TAG, "retrieveNetworkLogs");

        DatabaseHelper databaseHelper = DatabaseManager.openDatabase();

        JSONArray json = new JSONArray();

        // With no database the result is the empty array string "[]".
        if (databaseHelper == null) return json.toString();

        Cursor cursor = null;

        try {
            cursor = databaseHelper.query("network_logs",
                    null,
                    null, null, null, null,
                    "_id DESC",
                    "100");

            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        NetworkLog networkLog = new NetworkLog();

                        int requestIndex = cursor.getColumnIndex("request");

                        // A body of 1,000,000 bytes or more, or a null one, is replaced by a fixed
                        // error JSON. For example, a 1,200,000-byte blob logs "1200000 too large"
                        // and stores the placeholder.
                        if (cursor.getBlob(requestIndex) != null && cursor.getBlob(requestIndex).length < 1000000) {
                            networkLog.setRequest(cursor.getString(requestIndex));
                        } else {
                            Logger.warn(TAG, "Request body blob status [" +
                                    (cursor.getBlob(requestIndex) != null ? cursor.getBlob(requestIndex).length +
                                            " too large" : "null") + "]");
                            networkLog.setRequest("{\"InstabugNetworkLog Error\":\"Response body exceeded limit\"}");
                        }

                        int responseIndex = cursor.getColumnIndex("response");

                        // Same size and null check as the request body, applied to the response
                        // column.
                        if (cursor.getBlob(responseIndex) != null && cursor.getBlob(responseIndex).length < 1000000) {
                            networkLog.setResponse(cursor.getString(responseIndex));
                        } else {
                            Logger.warn(TAG, "Response body blob status [" +
                                    (cursor.getBlob(responseIndex) != null ? cursor.getBlob(responseIndex).length +
                                            " too large" : "null") + "]");
                            networkLog.setResponse("{\"InstabugNetworkLog Error\":\"Response body exceeded limit\"}");
                        }

                        networkLog.setMethod(cursor.getString(cursor.getColumnIndex(
                                "method")));
                        networkLog.setUrl(cursor.getString(cursor.getColumnIndex(
                                "url")));
                        networkLog.setStatus(cursor.getInt(cursor.getColumnIndex(
                                "status")));
                        networkLog.setDate(cursor.getString(cursor.getColumnIndex(
                                "date")));
                        networkLog.setHeaders(cursor.getString(cursor.getColumnIndex(
                                "headers")));
                        networkLog.setResponseHeaders(cursor.getString(cursor.getColumnIndex(
                                "response_headers")));
                        networkLog.setResponseTime(cursor.getInt(cursor.getColumnIndex(
                                "response_time")));

                        // A row whose JSON conversion throws is skipped and the loop goes on. The
                        // error is logged only when the exception has a message.
                        try {
                            JSONObject jsonObject = networkLog.toJsonObject();
                            json.put(jsonObject);
                        } catch (Exception e) {
                            if (e.getMessage() != null)
                                Logger.error(TAG, "Error while retireving network logs", e);
                        }

                    } while (cursor.moveToNext());
                }
            }
        } catch (Exception e) {
            // Any query or cursor failure is both logged and sent to the error reporter, and is
            // not rethrown.
            Logger.error(TAG, "Failed to get NetworkLogs type due to: " + e.getMessage(), e);
            ErrorReporter.report(e, "Failed to get NetworkLogs type due to: " + e.getMessage());
        } finally {
            // closing the cursor before returning the result of the query
            if (cursor != null) cursor.close();

            // Runs after the cursor is closed, on success and on failure alike.
            databaseHelper.close();
        }
        return json.toString();
    }

    /**
     * Memory needed to retrieve the network logs.
     */
    private static long getBlobLimit() {
        // Twice the 1,000,000-byte cutoff applied to each single body.
        return 2000000L;
    }

    /**
     * Keeps only the newest 100 network logs.
     */
    public static synchronized void trimNetworkLogs() {
        Logger.debug(TAG, "trimming network log");

        DatabaseHelper databaseHelper = DatabaseManager.openDatabase();

        if (databaseHelper == null) return;

        try {
            // With 100 rows or fewer there is nothing to trim.
            long count = databaseHelper.count("network_logs");

            if (count <= 100L) return;

            // In SQLite, LIMIT -1 OFFSET 100 skips the 100 newest dates and selects all the rest.
            // With 130 rows, the 30 rows with the oldest dates are removed.
            databaseHelper.execSQL("DELETE FROM network_logs WHERE date IN (SELECT date FROM network_logs ORDER BY date DESC LIMIT -1 OFFSET 100)");
        } catch (SQLiteFullException e) {
            /*
             * the database is full:
             * drop the network logs table and create it again
             */
            databaseHelper.execSQL("DROP TABLE IF EXISTS network_logs");
            // Recreated empty, with the same columns that insertNetworkLog writes and
            // retrieveNetworkLogs reads. Exceptions other than a full database are not caught here
            // and reach the caller after the helper is closed.
            databaseHelper.execSQL("CREATE TABLE IF NOT EXISTS network_logs (_id INTEGER PRIMARY KEY,url TEXT,request TEXT,method TEXT,response TEXT,status INTEGER,headers TEXT,response_headers TEXT,date TEXT,response_time INTEGER )");

            Logger.error(TAG, "Trimming network logs got error", e);
        } finally {
            databaseHelper.close();
        }
    }

    @SuppressLint("ERADICATE_PARAMETER_NOT_NULLABLE")
    public static synchronized long insertNetworkLog(NetworkLog networkLog){
        Logger.debug(TAG, "inserting network log");

        DatabaseHelper databaseHelper = DatabaseManager.openDatabase();
        if (databaseHelper == null) return -1;

        try {
            ContentValues values = new ContentValues();
            values.put("url", networkLog.getUrl());
            values.put("request", networkLog.getRequest());
            values.put("method", networkLog.getMethod());
            values.put("response", networkLog.getResponse());
            // Status is stored as text. SQLite's INTEGER column affinity converts numeric text
            // back to an integer.
            values.put("status", networkLog.getStatus() + "");
            values.put("date", networkLog.getDate());
            values.put("headers", networkLog.getHeaders());
            values.put("response_headers", networkLog.getResponseHeaders());
            // Boxed as Long, matching the INTEGER response_time column.
            values.put("response_time", Long.valueOf(networkLog.getResponseTime()));
            return databaseHelper.insert("network_logs",
                    null,
                    values);

        } catch (Exception e) {
            // The failure is reported with the class tag and not rethrown, so callers see only the
            // -1.
            ErrorReporter.reportWithTag(e, "Error while inserting network logs to DB: " + e.getMessage(), TAG);
            return -1;
        } finally {
            databaseHelper.close();
        }
    }
}
