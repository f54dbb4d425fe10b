/*
 * Launch check that drives StartActivity through Robolectric. It advances the paused main looper
 * in 100 ms steps until the splash starts another activity, then builds that activity from the
 * captured intent and prints its view tree. show and walk form a recursive printer that sorts each
 * visible view into input, switch, button or text. The only assertion is that the splash started
 * some screen within 5 s.
 */
package com.dramerio;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.dramerio.activity.StartActivity;
import com.dramerio.jpush.TestPushServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as the launcher does: StartActivity (the manifest's launcher) under Robolectric
 * with the SDK and push-message stand-ins, lets its splash run to the screen it opens, starts that screen and prints
 * what it shows (its visible texts, hints and buttons, from the view tree).
 * Run: mvn -B -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 * (the name matches none of surefire's default test patterns, so a plain mvn test leaves it out).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		// The push-message stand-in, with jpush.address pointing the app at it.
		System.out.println("push-message server: " + TestPushServer.address());
		// setup() takes the activity through create, start, post-create, resume and visible, which
		// queues the splash's delayed work on the paused looper.
		Activity splash = Robolectric.buildActivity(StartActivity.class).setup().get();
		show(splash);
		Intent next = null;
		// The splash fades in for 1 s, then opens the next screen (after 1 s more on the guide path).
		for (int i = 0; i < 50 && next == null; i++) {
			// Each pass moves the looper clock 100 ms, so 50 passes cover 5 s, more than the 2 s
			// the longer splash path takes.
			shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
			// getNextStartedActivity removes the intent it returns, so it is read once and kept in
			// next.
			next = shadowOf(splash).getNextStartedActivity();
		}
		assertNotNull("the splash opened no screen", next);
		System.out.println("splash finished: " + splash.isFinishing());
		// Building from the intent hands the new screen the extras the splash set; classOf turns
		// the component name back into a class.
		Activity shown = Robolectric.buildActivity(classOf(next), next).setup().get();
		// Runs what the new screen posted during setup, so its views are settled before printing.
		shadowOf(Looper.getMainLooper()).idle();
		show(shown);
	}

	@SuppressWarnings("unchecked")
	private static Class<? extends Activity> classOf(Intent intent) {
		try {
			return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	private static void show(Activity activity) {
		System.out.println("== " + activity.getClass().getSimpleName() + " shows:");
		walk(activity.getWindow().getDecorView(), "  ");
	}

	/**
	 * Depth-first; an invisible view is skipped along with its whole subtree, and indent is passed
	 * down unchanged, so the output is flat.
	 */
	private static void walk(View v, String indent) {
		if (v.getVisibility() != View.VISIBLE)
			return;
		// Only ids whose top byte is 0x7f, the app package's resources, are given a name;
		// framework ids and ids without a resource entry print without one.
		String id = v.getId() > 0 && v.getId() >>> 24 == 0x7f ? " #" + v.getResources().getResourceEntryName(v.getId()) : "";
		if (v instanceof TextView) {
			TextView t = (TextView) v;
			// Order matters: CompoundButton extends Button, so it is tested first, and any other
			// TextView with a click listener also counts as a button.
			String kind = v instanceof EditText ? "input" : v instanceof CompoundButton ? "switch"
					: v instanceof Button || v.hasOnClickListeners() ? "button" : "text";
			StringBuilder line = new StringBuilder(indent + kind + id);
			if (t.getText().length() > 0)
				line.append(" \"").append(v instanceof EditText && t.getInputType() % 0x100 == 0x81 ? "****" : t.getText()).append('"');
			if (t.getHint() != null)
				line.append(" hint \"").append(t.getHint()).append('"');
			if (v instanceof CompoundButton)
				line.append(((CompoundButton) v).isChecked() ? " [on]" : " [off]");
			// A TextView with no text, no hint and no app id prints nothing.
			if (t.getText().length() > 0 || t.getHint() != null || !id.isEmpty())
				System.out.println(line);
		} else if (v.hasOnClickListeners() && !id.isEmpty()) {
			// A non-text view prints only when it has both a click listener and an app id,
			// labelled by its content description.
			System.out.println(indent + "button" + id + (v.getContentDescription() != null ? " \"" + v.getContentDescription() + "\"" : ""));
		}
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				walk(((ViewGroup) v).getChildAt(i), indent);
	}
}
