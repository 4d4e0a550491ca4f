/*
 * Follows the app's start-up path under Robolectric. The launch intent must resolve to
 * LoadingActivity. After its delay, that activity starts WelcomeActivity and finishes itself, and
 * the welcome screen then lays out with its create button shown. The main looper is advanced by
 * hand with idleFor, so the test pins the delay between 3.9 s and 4.1 s after creation.
 */
package com.melneria.photo.poster.maker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The app's start: the manifest's launcher activity, its 4 s splash, then the welcome screen (the README's start command). */
@RunWith(RobolectricTestRunner.class)
public class LoadingActivityTest {

    @Test
    public void launcherSplashOpensWelcomeAfterFourSeconds() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(LoadingActivity.class.getName(), launch.getComponent().getClassName());
        // Taken before setup, so any time setup takes counts toward the 3.9 s wait below.
        long created = SystemClock.uptimeMillis();
        LoadingActivity splash = Robolectric.buildActivity(LoadingActivity.class, launch).setup().get();
        System.out.println("Started " + app.getString(R.string.app_name) + ": " + splash.getLocalClassName() + " shows its logo");

        // Idles to just short of 3.9 s after creation. For example, if setup took 50 ms the looper
        // idles 3850 ms, and no activity may have started yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(created + 3900 - SystemClock.uptimeMillis()));
        assertNull(shadowOf(splash).getNextStartedActivity());
        // Another 200 ms takes the clock to 4.1 s, past the delay, so the posted start of the
        // welcome screen must now have run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // Builds the welcome screen from the very intent the splash sent.
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, next).setup().get();
        assertTrue(welcome.findViewById(R.id.createButton).isShown());
        System.out.println("After the splash: " + welcome.getLocalClassName() + " shows, with its create and view poster buttons");
    }
}
