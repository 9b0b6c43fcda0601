/*
 * Horizontally scrolling row of page tabs bound to a ViewPager. setViewPager clears the
 * SlidingTabStrip, installs its own PageChangeListener on the pager and builds one TextView tab
 * per page. Tab clicks select the matching page, while page scroll and selection events move the
 * strip's indicator through setScrollPosition and scroll this view to keep the current tab in
 * sight. Those events are then passed on to the listener given to setOnPageChangeListener.
 * setDistributeEvenly only affects tabs built by a later setViewPager call.
 */
package cyterex.act.pager;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cyterex.act.R;

public class SlidingTabLayout extends HorizontalScrollView {

    private static final int TAB_VIEW_TEXT_SIZE_SP = 12;

    /**
     * A 24dp gap kept between the left edge and the current tab whenever the scroll is past the
     * very start.
     */
    private int titleOffset;

    private int tabViewLayoutId;
    private int tabViewTextViewId;

    private boolean distributeEvenly;

    private final SlidingTabStrip tabStrip;

    private ViewPager.OnPageChangeListener pageChangeListener;

    private SparseArray<String> tabContentDescriptions = new SparseArray<String>();
    private ViewPager viewPager;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Disable the Scroll Bar
        setHorizontalScrollBarEnabled(false);
        // Make sure that the Tab Strips fills this View
        setFillViewport(true);

        Resources res = getResources();
        titleOffset = (int) (24.0f * res.getDisplayMetrics().density);

        tabStrip = new SlidingTabStrip(context);

        addView(tabStrip, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    private void scrollToTab(int tabIndex, int positionOffset) {
        final int tabStripChildCount = tabStrip.getChildCount();
        if (tabStripChildCount == 0 || tabIndex < 0 || tabIndex >= tabStripChildCount) {
            return;
        }

        View v = tabStrip.getChildAt(tabIndex);
        if (v != null) {
            // At density 2 titleOffset is 48, so tab 1 with left 300 scrolls to 252, while tab 0
            // at rest scrolls to its own left edge.
            int x = v.getLeft() + positionOffset;

            if (tabIndex > 0 || positionOffset > 0) {
                // If we're not at the first child and are mid-scroll, make sure we obey the offset
                x -= titleOffset;
            }

            scrollTo(x, 0);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Brings the current page's tab into view on attach; with no pager bound nothing happens.
        if (viewPager != null) {
            scrollToTab(viewPager.getCurrentItem(), 0);
        }
    }

    public void setCustomTabColorizer(TabColorizer tabColorizer) {
        tabStrip.colorizer = tabColorizer;
        tabStrip.invalidate();
    }

    public void setDistributeEvenly(boolean distributeEvenly) {
        this.distributeEvenly = distributeEvenly;
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.pageChangeListener = listener;
    }

    public void setSelectedIndicatorColors(int... colors) {
        tabStrip.colorizer = null;//provided by colors, no need custom color
        tabStrip.defaultColorizer.indicatorColors = colors;
        tabStrip.invalidate();
    }

    public void setViewPager(ViewPager pager) {
        // Clearing first means a repeat call rebuilds the tabs instead of adding a second set;
        // with a null pager the strip stays empty and the scroll handlers return early on a zero
        // tab count.
        tabStrip.removeAllViews();

        viewPager = pager;
        if (pager != null) {
            // This replaces any listener already on the pager, so outside code gets page events
            // through setOnPageChangeListener, which the inner listener forwards to.
            pager.setOnPageChangeListener(new PageChangeListener());
            populateTabStrip();
        }
    }

    private void populateTabStrip() {
        final android.support.v4.view.PagerAdapter adapter = viewPager.getAdapter();
        // One listener serves every tab and finds the tab's index by comparing references among
        // the strip's children.
        final TabClickListener tabClickListener = new TabClickListener();

        // Always builds JUMLAH_HALAMAN tabs, whatever count the pager's adapter gives. The text
        // comes from adapter.getPageTitle(i).
        for (int i = 0; i < PagerAdapter.JUMLAH_HALAMAN; i++) {
            View tabView = null;
            TextView tabTitleView = null;

            if (tabViewLayoutId != 0) {
                tabView = LayoutInflater.from(getContext()).inflate(tabViewLayoutId, tabStrip, false);
                tabTitleView = (TextView) tabView.findViewById(tabViewTextViewId);
            }

            // With tabViewLayoutId at 0, each tab is built as a bold, centred TextView with the
            // theme's selectableItemBackground and 16dp padding.
            if (tabView == null) {
                final Context context=getContext();
                tabView = new TextView(context);
                    ((TextView)tabView).setGravity(Gravity.CENTER);
                    ((TextView)tabView).setTextSize(TypedValue.COMPLEX_UNIT_SP, TAB_VIEW_TEXT_SIZE_SP);
                    ((TextView)tabView).setTypeface(Typeface.DEFAULT_BOLD);
                    tabView.setLayoutParams(new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT));

                    TypedValue outValue = new TypedValue();
                    getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
                    tabView.setBackgroundResource(outValue.resourceId);

                    int p = (int) (16.0f * getResources().getDisplayMetrics().density);
                    tabView.setPadding(p, p, p, p);

            }

            if (tabTitleView == null && TextView.class.isInstance(tabView)) {
                tabTitleView = (TextView) tabView;
            }

            // Zero width with weight 1 shares the row's width equally between tabs instead of each
            // tab wrapping its title.
            if (distributeEvenly) {
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                lp.width = 0;
                lp.weight = 1;
            }

            tabTitleView.setText(adapter.getPageTitle(i));
            tabView.setOnClickListener(tabClickListener);
            String desc = tabContentDescriptions.get(i, null);
            if (desc != null) {
                tabView.setContentDescription(desc);
            }

            tabStrip.addView(tabView);
            // Marks the tab for the pager's current page so the colour selector shows it as
            // selected from the start.
            if (i == viewPager.getCurrentItem()) {
                tabView.setSelected(true);
            }

            tabTitleView.setTextColor(getResources().getColorStateList(R.color.selector));
            // setTextSize(float) works in sp, so every tab ends at 14sp, replacing the 12sp set
            // when a default tab was built.
            tabTitleView.setTextSize(14);
        }
    }

    public interface TabColorizer {

        int getIndicatorColor(int position);

    }

    private class TabClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            for (int i = 0; i < tabStrip.getChildCount(); i++) {
                if (v == tabStrip.getChildAt(i)) {
                    viewPager.setCurrentItem(i);
                    return;
                }
            }
        }
    }
    private class PageChangeListener implements ViewPager.OnPageChangeListener {

        private int lastScrollState;

        private PageChangeListener() { }

        // page selected
        @Override
        public final void onPageSelected(int position) {
            // While idle no drag is moving the indicator, so it and the scroll are snapped to the
            // new page; while dragging or settling, onPageScrolled keeps them in step.
            if (lastScrollState == ViewPager.SCROLL_STATE_IDLE) {
                tabStrip.setScrollPosition(position, 0.0f);
                scrollToTab(position, 0);
            }

            final int count = tabStrip.getChildCount();
            // Only the tab at position keeps the selected state, which drives the colour selector
            // on its title.
            for (int i = 0; i < count; i++) {
                tabStrip.getChildAt(i).setSelected(position == i);
            }

            if (pageChangeListener != null) {
                pageChangeListener.onPageSelected(position);
            }
        }

        // page scrolled
        @Override
        public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            final int tabCount = tabStrip.getChildCount();
            if ((tabCount == 0) || (position < 0) || (position >= tabCount)) {
                // If we have no tabs or the position is out of range, return early
                return;
            }

            // Update the lines position
            tabStrip.setScrollPosition(position, positionOffset);

            View selectedTitle = tabStrip.getChildAt(position);
            // Scrolls in proportion to the swipe: halfway (0.5) across a 200px tab adds 100px to
            // that tab's left before the title offset is taken off.
            int extraOffset = (selectedTitle != null)
                    ? (int) (positionOffset * selectedTitle.getWidth())
                    : 0;
            scrollToTab(position, extraOffset);

            if (pageChangeListener != null) {
                pageChangeListener.onPageScrolled(position, positionOffset,
                        positionOffsetPixels);
            }
        }


        // scroll state changed
        @Override public final void onPageScrollStateChanged(int state) {
            // Read by onPageSelected to decide whether to snap the strip.
            lastScrollState = state;

            if (pageChangeListener != null) {
                pageChangeListener.onPageScrollStateChanged(state);
            }
        }
    }
}
