package cyterex.act.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.PropertyValuesHolder;

import cyterex.act.MainActivity;
import cyterex.act.R;

/**
 * Action bar container that stays GONE until tampilkan() is called. tampilkan() and
 * sembunyikan() build the views and animations themselves if the delayed setup has not run yet.
 */
public class ActionbarMod extends FrameLayout {

	private View actionbarLayout, backButton, deleteButton;
	private int layoutHeight = 0;
	private ObjectAnimator hideAnimator;
	private AnimatorSet showAnimator;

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
		PropertyValuesHolder
				slideDown = PropertyValuesHolder.ofFloat("y", -layoutHeight,
						0),
				fadeIn = PropertyValuesHolder.ofFloat("alpha", 0.0f,
						1.0f);
		ObjectAnimator animInLayout = ObjectAnimator
				.ofPropertyValuesHolder(actionbarLayout, slideDown,
						fadeIn);
		animInLayout.setInterpolator(new DecelerateInterpolator());
		animInLayout.setDuration(1000);

		PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", 0.0f,
				1.0f), scaleY = PropertyValuesHolder.ofFloat("scaleY", 0.0f,
				1.0f);
		ObjectAnimator animInBack = ObjectAnimator.ofPropertyValuesHolder(backButton, scaleY,
				scaleX);
		animInBack.setDuration(700);
		animInBack.setInterpolator(new OvershootInterpolator());

		ObjectAnimator animInDel = ObjectAnimator.ofPropertyValuesHolder(deleteButton, scaleY,
				scaleX);
		animInDel.setDuration(700);
		animInDel.setInterpolator(new OvershootInterpolator());

		showAnimator = new AnimatorSet();
		AnimatorSet animInButtons = new AnimatorSet();
		animInButtons.playTogether(animInBack, animInDel);
		showAnimator.playSequentially(animInLayout, animInButtons);

		PropertyValuesHolder fadeOut = PropertyValuesHolder.ofFloat("alpha", 1f, 0.3f), slideLeft = PropertyValuesHolder
				.ofFloat("x", 0, -getWidth());
		hideAnimator = ObjectAnimator.ofPropertyValuesHolder(actionbarLayout,
				fadeOut, slideLeft);
		hideAnimator.setInterpolator(new AccelerateInterpolator());
		hideAnimator.setDuration(800);
		hideAnimator.addListener(new AnimatorListenerAdapter() {

			@Override
			public void onAnimationEnd(Animator animation) {
				// Hides the whole container, not just the inner layout.
				setVisibility(View.GONE);
			}
		});
		// Setup always leaves the bar hidden, so the bar is visible only after tampilkan().
		setVisibility(View.GONE);
	}

	public final void tampilkan() {
		if (actionbarLayout == null) {
			setupAnimations();
		}
		setVisibility(View.VISIBLE);
		// On old Android the container is only made visible, with no reset and no animation.
		if (MainActivity.ANDROID_LAMA) {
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
			if (showAnimator.isRunning()) {
				showAnimator.end();
			}
			showAnimator.start();
		}
	}

	public final void sembunyikan() {
		if (actionbarLayout == null) {
			setupAnimations();
		}
		// On old Android the bar is hidden at once, without animation.
		if (MainActivity.ANDROID_LAMA) {
			setVisibility(View.GONE);
			return;
		}
		if (hideAnimator != null) {
			if (hideAnimator.isRunning()) {
				hideAnimator.cancel();
			}
			hideAnimator.start();
		}

	}

	@Override
	protected void onAttachedToWindow() {
		// The 50 ms delay lets layout finish so getHeight() and getWidth() are non-zero. This
		// setup is skipped if tampilkan() or sembunyikan() already ran it.
		postDelayed(new Runnable() {

			@Override
			public void run() {
				if (actionbarLayout == null) {
					setupAnimations();
				}
			}
		}, 50);
		super.onAttachedToWindow();
	}

}
