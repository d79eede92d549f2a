/* Stand-in for the runtime's TabStripViewPager: a row of tab titles over pages, one page shown at a time.
 * Its field tabStrip and that one's tabsContainer (the titles) are read by reflection, so the names stay. */
package anywheresoftware.b4a.objects;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import anywheresoftware.b4a.BA;

public class TabStripViewPager extends ViewWrapper<LinearLayout> {
	public TabStrip tabStrip;
	private FrameLayout pages;
	private int current;

	public static class TabStrip {
		public LinearLayout tabsContainer;
	}

	@Override
	public void innerInitialize(BA ba, String eventName) {
		super.innerInitialize(ba, eventName);
		LinearLayout v = getObject();
		v.setOrientation(LinearLayout.VERTICAL);
		tabStrip = new TabStrip();
		tabStrip.tabsContainer = new LinearLayout(v.getContext());
		v.addView(tabStrip.tabsContainer, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		pages = new FrameLayout(v.getContext());
		v.addView(pages, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
	}

	/** Adds a page from the layout file and a title that shows it. */
	public void LoadLayout(String layout, CharSequence title) throws Exception {
		final int index = pages.getChildCount();
		FrameLayout page = new FrameLayout(pages.getContext());
		page.setVisibility(index == current ? View.VISIBLE : View.GONE);
		pages.addView(page);
		loadLayout(page, layout, ba);
		TextView t = new TextView(pages.getContext());
		t.setText(title);
		t.setGravity(Gravity.CENTER);
		t.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				ScrollTo(index, true);
			}
		});
		tabStrip.tabsContainer.addView(t);
	}

	/** Shows the page and raises eventName_PageSelected when it changes. */
	public void ScrollTo(int index, boolean smooth) {
		if (index == current)
			return;
		pages.getChildAt(current).setVisibility(View.GONE);
		pages.getChildAt(index).setVisibility(View.VISIBLE);
		current = index;
		ba.raiseEventFromUI(this, eventName + "_pageselected", index);
	}
}
