package com.velmelio.energy;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the app as Android does (MyApplication, then the launcher WelcomeActivity) against the
 * stub server, lets the start-up flow run, and prints the screen it reached and its texts.
 * A launcher, not a test: run it with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		Harness.setUp();
		final Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		System.out.println("== " + welcome.getClass().getSimpleName() + "\n" + Harness.texts(welcome.getWindow().getDecorView()));
		Harness.waitFor(() -> welcome.isFinishing());
		Activity reached = Harness.next(welcome);
		ShadowLooper.idleMainLooper();
		System.out.println("== " + reached.getClass().getSimpleName() + "\n" + Harness.texts(reached.getWindow().getDecorView()));
	}
}
