package android.support.v4.app;

/**
 * Stub for the obfuscated name of the support library's FragmentPagerAdapter: hands on to
 * android.support.v4.app.FragmentPagerAdapter. a = getItem, b = getCount, c = getPageTitle.
 */
public abstract class an extends FragmentPagerAdapter {
    public an(ac fm) {
        super(fm.manager);
    }

    public abstract s a(int position);

    public abstract int b();

    public abstract CharSequence c(int position);

    @Override
    public Fragment getItem(int position) {
        return a(position);
    }

    @Override
    public int getCount() {
        return b();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return c(position);
    }
}
