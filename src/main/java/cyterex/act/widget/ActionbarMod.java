package cyterex.act.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;

import com.a.a.a;
import com.a.a.c;
import com.a.a.i;
import com.a.a.k;

import cyterex.act.MainActivity;
import cyterex.act.R;

/**
 * Action bar container that stays GONE until a() is called. a() and b() build the views and
 * animations themselves if the delayed setup has not run yet.
 */
public class ActionbarMod extends FrameLayout {

	private View actionbarLayout, backButton, deleteButton;
	private int layoutHeight = 0;
	private i hideAnimator;
	private c showAnimator;

	public ActionbarMod(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private void setupAnimations() {
		actionbarLayout = findViewById(R.id.actionbar_RelativeLayout);
		backButton = findViewById(R.id.actionbar_ImageView_back);
		deleteButton = findViewById(R.id.actionbar_ImageView_hapus);
		// The slide distance comes from this view's height at setup time. Before layout it is 0,
		// and the slide then has no distance.
		layoutHeight = getHeight();
		k
				slideDown = k.a("y", -layoutHeight,
						0),
				fadeIn = k.a("alpha", 0.0f,
						1.0f);
		i animInLayout = i
				.a(actionbarLayout, slideDown,
						fadeIn);
		DecelerateInterpolator ipl = new DecelerateInterpolator();
		animInLayout.f = ipl;
		animInLayout.a(1000);

		k scaleX = k.a("scaleX", 0.0f,
				1.0f), scaleY = k.a("scaleY", 0.0f,
				1.0f);
		i animInBack = i.a(backButton, scaleY,
				scaleX);
		animInBack.a(700);
		OvershootInterpolator ipl2 = new OvershootInterpolator();
		animInBack.f = ipl2;

		i animInDel = i.a(deleteButton, scaleY,
				scaleX);
		animInDel.a(700);
		OvershootInterpolator ipl3 = new OvershootInterpolator();
		animInDel.f = ipl3;

		showAnimator = new c();
		c bagAnimOut = new c();
		bagAnimOut.a(animInBack, animInDel);
		showAnimator.b(animInLayout, bagAnimOut);

		k fadeOut = k.a("alpha", 1f, 0.3f), slidLeft = k
				.a("x", 0, -getWidth());
		hideAnimator = i.a(actionbarLayout,
				fadeOut, slidLeft);
		AccelerateInterpolator ipl4 = new AccelerateInterpolator();
		hideAnimator.f = ipl4;
		hideAnimator.a(800);
		hideAnimator.a(new a.a_2() {

			@Override
			public void b(com.a.a.a animation) {
				// Hides the whole container, not just the inner layout.
				setVisibility(View.GONE);
			}

			@Override
			public void a(com.a.a.a animation) {
			}

			@Override
			public void a() {
			}
		});
		// Setup always leaves the bar hidden, so the bar is visible only after a().
		setVisibility(View.GONE);
	}

	public final void a() {
		setVisibility(View.VISIBLE);
		if (actionbarLayout == null) {
			setupAnimations();
		}
		// On first launch the container is only made visible, with no reset and no animation.
		if (MainActivity.isFirstLaunch) {
			return;
		}
		// Puts the layout at Y = layoutHeight and both buttons at scale 0 before showAnimator is
		// started.
		actionbarLayout.setX(0);
		actionbarLayout.setY(layoutHeight);
		actionbarLayout.setVisibility(View.VISIBLE);
		actionbarLayout
				.setBackgroundResource(R.color.warnaPrimary);
		backButton.setScaleX(0f);
		backButton.setScaleY(0f);
		deleteButton.setScaleX(0f);
		deleteButton.setScaleY(0f);
		if (showAnimator != null) {
			if (showAnimator.d()) {
				showAnimator.c();
			}
			showAnimator.a();
		}
	}

	public final void b() {
		if (actionbarLayout == null) {
			setupAnimations();
		}
		// On first launch the bar is hidden at once, without animation.
		if (MainActivity.isFirstLaunch) {
			setVisibility(View.GONE);
			return;
		}
		if (hideAnimator != null) {
			if (hideAnimator.d()) {
				hideAnimator.b();
			}
			hideAnimator.a();
		}

	}

	@Override
	protected void onAttachedToWindow() {
		// The 50 ms delay lets layout finish so getHeight() and getWidth() are non-zero. This
		// setup runs even if a() or b() already ran it.
		postDelayed(new Runnable() {

			@Override
			public void run() {
				setupAnimations();
			}
		}, 50);
		super.onAttachedToWindow();
	}

}
