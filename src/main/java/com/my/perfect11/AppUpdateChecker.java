/*
 * Fetches a JSON array from Constant.VERSION_URL on a fresh Volley queue, reads the integer
 * "version" of its first element and compares it with BuildConfig.VERSION_CODE. A strictly larger
 * value opens a dialog whose Update button starts a view intent on the store page for this
 * package. An equal or smaller value shows a toast only when the caller passes true. Each call
 * builds its own queue and stops it once the request has finished.
 */
package com.my.perfect11;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;

import org.json.JSONException;

/**
 * Asks the backend for the latest version code and, when it is newer than this build, offers the
 * store listing.
 */
public class AppUpdateChecker {
    private final Activity activity;

    public AppUpdateChecker(Activity activity) {
        this.activity = activity;
    }

    /**
     * showUpToDate tells the user when no update exists; a failed request stays silent either way.
     */
    public void checkForUpdate(boolean showUpToDate) {
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Constant.VERSION_URL, response -> {
            try {
                // An empty array, a missing key or a non-integer value throws JSONException, which
                // is only printed, so the user sees no message.
                int latest = response.getJSONObject(0).getInt("version");
                if (latest > BuildConfig.VERSION_CODE) {
                    showUpdateDialog();
                } else if (showUpToDate) {
                    Toast.makeText(activity, "You are using the latest version", Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }, Throwable::printStackTrace);
        RequestQueue requestQueue = Volley.newRequestQueue(activity);
        // Stopping the queue after its only request ends the queue's dispatcher threads, so
        // repeated checks do not leave queues running.
        requestQueue.addRequestFinishedListener(request -> requestQueue.stop());
        requestQueue.add(jsonArrayRequest);
    }

    private void showUpdateDialog() {
        new AlertDialog.Builder(activity)
                .setTitle("Update Available")
                .setMessage("A new version of " + activity.getString(R.string.app_name) + " is available.")
                .setPositiveButton("Update", (dialog, which) -> activity.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName()))))
                .setNegativeButton("Later", null)
                .show();
    }
}
