/*
 * A static helper that reopens ButterKnife's click debouncing by setting its enabled flag; tests
 * call reset before each test so that their first click is not swallowed.
 */
package butterknife.internal;

/**
 * ButterKnife shuts its click guard on a click and opens it again from the main looper. Robolectric
 * drops what is left on the looper between tests, so a test that ends right after a click would
 * leave every click of the next test ignored: tests that click open the guard first.
 */
public final class ClickGuard {
    private ClickGuard() {
    }

    public static void reset() {
        DebouncingOnClickListener.enabled = true;
    }
}
