package com.fensazo.ypbjq;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.google.gson.Gson;
import com.gtdev5.geetolsdk.mylibrary.beans.UpdateBean;
import com.gtdev5.geetolsdk.mylibrary.util.DataSaveUtils;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

final class TestUtil {
    /**
     * Runs the main looper, 50 ms of its clock a step, until done (work of other threads included).
     */
    static void runUntil(BooleanSupplier done) throws InterruptedException {
        // At most 600 steps, or 30 s of looper clock; the 20 ms sleep lets OkHttp's threads post
        // their results.
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        // Fails the test if the condition never came true.
        assertTrue(done.getAsBoolean());
    }

    /**
     * Clicks, then runs the main looper, which re-enables ButterKnife's debounced clicks.
     */
    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void saveUpdate(String json) {
        // Gson's fromJson reads leniently, so the tests' single-quoted JSON parses.
        DataSaveUtils.getInstance().saveAppData(new Gson().fromJson(json, UpdateBean.class));
    }

    static Intent nextStarted() {
        // Takes the started intent off the queue, so each call returns the next one, or null when
        // none is left.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
