package android.support.v4.app;

/**
 * Stub for the obfuscated name of the support library's FragmentManager: carries the activity's
 * android.support.v4.app.FragmentManager to the pager adapter.
 */
public class ac {
    final FragmentManager manager;

    public ac(FragmentManager manager) {
        this.manager = manager;
    }
}
