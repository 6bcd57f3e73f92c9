/*
 * Application subclass that keeps a static handle to the running instance and, at startup, sets up
 * OneSignal push messaging and registers a handler for opened notifications. When a user opens a
 * notification whose additional data carries both "message" and "link", the handler writes those
 * two strings into a SharedPreferences file named after the app_name string resource. The handler
 * is an inner class, so it uses this application's context to reach the preferences.
 */
package com.my.perfect11;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.onesignal.OSNotification;
import com.onesignal.OSNotificationOpenedResult;
import com.onesignal.OneSignal;

import org.json.JSONObject;

public class MyApplication extends Application {
    /**
     * Assigned in both the constructor and onCreate, so getInstance returns null only before the
     * framework has constructed the application.
     */
    private static MyApplication mInstance;
    public MyApplication() {
        mInstance = this;
    }
    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        OneSignal.initWithContext(this);
        OneSignal.setAppId("YOUR_ONESIGNAL_APP_ID");
        OneSignal.unsubscribeWhenNotificationsAreDisabled(true);
        // From here on, every notification the user opens goes to NotificationHandler.
        OneSignal.setNotificationOpenedHandler(new NotificationHandler());
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }
    public static synchronized MyApplication getInstance() {
        return mInstance;
    }
    class NotificationHandler implements OneSignal.OSNotificationOpenedHandler{
        @Override
        public void notificationOpened(OSNotificationOpenedResult result) {
            // Mode 0 is private mode, and the file name comes from a string resource, so any
            // reader must resolve the same resource to see these values.
            SharedPreferences shared = getSharedPreferences(getResources().getString(R.string.app_name), 0);
            SharedPreferences.Editor editor = shared.edit();
            OSNotification notification=result.getNotification();
            JSONObject json = notification.getAdditionalData();

            // A payload is stored only when it has both keys; otherwise nothing is written and any
            // earlier message and link stay as they were.
            if(json != null && json.has("message") && json.has("link")){
                editor.putString("message",json.optString("message"));
                editor.putString("link",json.optString("link"));
                editor.apply();
            }
        }
    }
}
