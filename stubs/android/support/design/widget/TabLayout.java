package android.support.design.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Plain stand-in for the design library's TabLayout under the obfuscated member names the app
 * calls: a strip of titled tabs, one per page of a ViewPager. a(int) = the tab at an index,
 * f.e() = select that tab, which shows it selected and turns the pager to its page.
 */
public class TabLayout extends LinearLayout {
    final List<f> tabs = new ArrayList<>();
    ViewPager pager;

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /** Adds one tab per page title of the pager's adapter; tapping a tab selects its page. */
    public void setupWithViewPager(ViewPager viewPager) {
        pager = viewPager;
        PagerAdapter adapter = viewPager.getAdapter();
        for (int position = 0; position < adapter.getCount(); position++) {
            TextView view = new TextView(getContext());
            view.setText(adapter.getPageTitle(position));
            view.setGravity(Gravity.CENTER);
            view.setPadding(0, 24, 0, 24);
            final f tab = new f(position, view);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    tab.e();
                }
            });
            addView(view, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            tabs.add(tab);
        }
        a(viewPager.getCurrentItem()).e();
    }

    public f a(int index) {
        return tabs.get(index);
    }

    public class f {
        final int position;
        final TextView view;

        f(int position, TextView view) {
            this.position = position;
            this.view = view;
        }

        public CharSequence getText() {
            return view.getText();
        }

        public boolean isSelected() {
            return view.isSelected();
        }

        /** Selects this tab: only it shows selected, and the pager shows its page. */
        public void e() {
            for (f tab : tabs) {
                tab.view.setSelected(tab == this);
                tab.view.setAlpha(tab == this ? 1f : 0.5f);
            }
            if (pager.getCurrentItem() != position) {
                pager.setCurrentItem(position);
            }
        }
    }

    public int getTabCount() {
        return tabs.size();
    }
}
