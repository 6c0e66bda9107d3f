/*
 * Base for the app tests: before each test it empties the record and builds a fresh activity
 * through Robolectric's full lifecycle.
 */
package com.cocos.game;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.Record;

/** Starts the app as Android does and collects what reached the game's scripts and the stand-ins. */
@RunWith(RobolectricTestRunner.class)
public abstract class Harness {
    protected List<String> startup;
    protected AppActivity activity;

    @Before
    public void startApp() {
        // Taken before the activity is built, so it holds only lines from application creation.
        startup = Record.take();
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    /** The lines recorded since the last call, scripts as "script: ...". */
    protected static List<String> recorded() {
        return Record.take();
    }

    /**
     * Consumes the record as recorded() does, but keeps only the scripts, with their prefix
     * removed.
     */
    protected static List<String> scripts() {
        List<String> scripts = new ArrayList<>();
        for (String line : Record.take()) {
            if (line.startsWith("script: ")) {
                // 8 is the length of "script: ".
                scripts.add(line.substring(8));
            }
        }
        return scripts;
    }
}
