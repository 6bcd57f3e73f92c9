package com.my.perfect11;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import org.robolectric.RuntimeEnvironment;

import com.my.perfect11.backend.StubBackend;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

/**
 * Starts the app as Android would, against the stub backend from stubs/ on this machine.
 */
public final class AppHarness {
    private static final Path SHIPPED = new File("stubs/backend/data").toPath();
    private static final Path DATA = new File("target/backend-data").toPath();

    private AppHarness() {
    }

    /**
     * Serves a fresh copy of the shipped data and points the app at it. The backend outlives one
     * test, since Constant fixes its URLs when it loads; it runs once per JVM.
     */
    public static void startBackend() throws IOException {
        try (Stream<Path> files = Files.walk(SHIPPED)) {
            for (Path from : (Iterable<Path>) files::iterator) {
                Path to = DATA.resolve(SHIPPED.relativize(from).toString());
                if (Files.isDirectory(from)) Files.createDirectories(to);
                else Files.copy(from, to, StandardCopyOption.REPLACE_EXISTING);
            }
        }
        if (System.getProperty("backend.url") == null) {
            System.setProperty("backend.url", new StubBackend(dataFile(), 0).url());
        }
    }

    public static File dataFile() {
        return DATA.resolve("backend.json").toFile();
    }

    public static JSONObject data() throws Exception {
        return new JSONObject(new String(Files.readAllBytes(dataFile().toPath()), StandardCharsets.UTF_8));
    }

    public static void writeData(JSONObject data) throws IOException {
        Files.write(dataFile().toPath(), data.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** Starts the manifest's content providers the app asks for, then its launcher activity. */
    public static ActivityController<? extends Activity> launch() throws ClassNotFoundException {
        Context context = RuntimeEnvironment.getApplication();
        context.getContentResolver().acquireContentProviderClient(context.getPackageName() + ".com.squareup.picasso").close();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(launcher, launch).setup();
    }

    /** The next activity intent that the app started, or null. */
    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The match list of the home screen's current category page, once it is laid out. */
    public static RecyclerView currentMatchList(Activity home) {
        ViewPager2 pager = home.findViewById(R.id.viewPager);
        RecyclerView.ViewHolder page = ((RecyclerView) pager.getChildAt(0))
                .findViewHolderForAdapterPosition(pager.getCurrentItem());
        return page == null ? null : page.itemView.findViewById(R.id.recyclerView);
    }

    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Whether an ImageView shows an image that Picasso loaded, rather than none or the placeholder. */
    public static boolean loaded(ImageView view) {
        return view.getDrawable() != null && shadowOf(view.getDrawable()).getCreatedFromResId() != R.drawable.logo;
    }

    /** The AlertDialog showing now, if any. */
    public static AlertDialog shownAlert() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AlertDialog && dialog.isShowing()) return (AlertDialog) dialog;
        }
        return null;
    }

    /** Runs the main looper until condition holds, as answers from the backend come in. */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16));
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for the app");
            Thread.sleep(20);
        }
    }
}
