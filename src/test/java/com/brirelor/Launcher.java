package com.brirelor;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * The start: mvn -q test-compile exec:exec@start [-Dstart.data=FILE] [-Dstart.user=ID]. Runs StartScreen under
 * Robolectric outside surefire, then exits: Robolectric leaves non-daemon threads behind.
 */
public final class Launcher {
    private Launcher() {
    }

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(StartScreen.class);
        for (Failure failure : result.getFailures()) {
            // The full trace is printed, since this run writes no surefire report.
            System.out.println("FAILED: " + failure.getTrace());
        }
        // Status 0 only when every test passed, so the exec step fails otherwise.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
