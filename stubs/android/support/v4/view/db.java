package android.support.v4.view;

/**
 * Stub for the obfuscated name of ViewPager.OnPageChangeListener: b = onPageSelected,
 * a(int) = onPageScrollStateChanged, a(int, float, int) = onPageScrolled.
 */
public interface db extends ViewPager.OnPageChangeListener {
    void b(int position);

    void a(int state);

    void a(int position, float positionOffset, int positionOffsetPixels);

    @Override
    default void onPageSelected(int position) {
        b(position);
    }

    @Override
    default void onPageScrollStateChanged(int state) {
        a(state);
    }

    @Override
    default void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        a(position, positionOffset, positionOffsetPixels);
    }
}
