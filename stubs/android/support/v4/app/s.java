package android.support.v4.app;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stub for the obfuscated name of the support library's Fragment: hands on to
 * android.support.v4.app.Fragment. a = onCreateView, h = getActivity, g = getTag,
 * d = onPause, r = onDestroy.
 */
public class s extends Fragment {
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return a(inflater, container, savedInstanceState);
    }

    public final FragmentActivity h() {
        return getActivity();
    }

    public final String g() {
        return getTag();
    }

    public void d() {
        super.onPause();
    }

    @Override
    public void onPause() {
        d();
    }

    public void r() {
        super.onDestroy();
    }

    @Override
    public void onDestroy() {
        r();
    }
}
