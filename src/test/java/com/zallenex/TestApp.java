package com.zallenex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;
import backend.TestBackend;

import com.google.firebase.FirebaseApp;
import com.google.firebase.provider.FirebaseInitProvider;
import com.zallenex.service.LocationUpdatesService;

import org.robolectric.Robolectric;

/** Starts for a test what a device starts with the app, and runs the main looper while a request is out. */
public final class TestApp {
    private TestApp() {
    }

    /** Firebase through its init provider (Robolectric creates no content providers), and the backend stand-in. */
    public static BackendServer start() {
        FirebaseApp.clearInstancesForTest();
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "com.zallenex.firebaseinitprovider");
        return TestBackend.start();
    }

    /** Lets bindService hand LocationUpdatesService's own binder to the activity that binds it. */
    public static LocationUpdatesService bindLocationService() {
        Application app = RuntimeEnvironment.getApplication();
        LocationUpdatesService service = Robolectric.setupService(LocationUpdatesService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, LocationUpdatesService.class),
                service.onBind(new Intent(app, LocationUpdatesService.class)));
        return service;
    }

    /** Runs the main looper until done() holds or 20 s pass; answers from the stand-in arrive on it. */
    public static void idleUntil(java.util.function.BooleanSupplier done) {
        long deadline = System.currentTimeMillis() + 20_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
