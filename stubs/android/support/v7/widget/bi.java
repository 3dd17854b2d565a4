package android.support.v7.widget;

import android.view.MenuItem;

/**
 * Stub for the obfuscated name of Toolbar.OnMenuItemClickListener: a = onMenuItemClick.
 */
public interface bi extends Toolbar.OnMenuItemClickListener {
    boolean a(MenuItem item);

    @Override
    default boolean onMenuItemClick(MenuItem item) {
        return a(item);
    }
}
