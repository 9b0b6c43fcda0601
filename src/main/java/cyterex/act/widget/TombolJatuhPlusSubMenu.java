/*
 * Round main button that, when tapped, rotates and pushes two sub-buttons up into a stack; the
 * next tap, or any touch on the layout, collapses them. Children are taken by index, so the layout
 * must keep subButton2 at 1, subButton1 at 2 and mainButton at 3. Each sub-button must be a
 * LinearLayout, and its second child gets the drawn background. A background thread drops the main
 * button by writing the shared targetY, and positionUpdater applies that value on the UI thread.
 * The flag expanded is shared by the click listener, the touch listener and sembunyikanSubMenu.
 */
package cyterex.act.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Build;
import android.support.v4.content.res.ResourcesCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

import cyterex.act.MainActivity;
import cyterex.act.R;

/**
 * Main round button with two sub-buttons that stack upward on tap. Except on old Android it drops
 * in like TombolJatuh, but its X is left where layout put it.
 */
public class TombolJatuhPlusSubMenu extends RelativeLayout {

	/**
	 * subButton1 and subButton2 are the rows that slide; subLabel1 and subLabel2 are shown only
	 * during expansion.
	 */
	View mainButton, subButton1, subButton2, subLabel1, subLabel2;
	int animDelay = 1;
	float targetY;
	boolean running = false;
	int limitY = 0;
	Thread animThread;
	/**
	 * expandAnimator is kept so that sembunyikanSubMenu can cancel an expansion that is still
	 * running.
	 */
	AnimatorSet expandAnimator, collapseAnimator;
	Runnable positionUpdater = new Runnable() {

		@Override
		public void run() {
			mainButton.setY(targetY);
		}
	};

	public TombolJatuhPlusSubMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Uses the same three layers as TombolJatuh, but the bottom layer has no inset.
	 */
	private Drawable createShape(int color) {
		OvalShape ovalShape = new OvalShape();
		ShapeDrawable shapeDrawable = new ShapeDrawable(ovalShape);
		shapeDrawable.getPaint().setColor(color);
		// Create the additional layers
		Resources res = getResources();
		Drawable[] layers = { ResourcesCompat.getDrawable(res, R.drawable.abc_btn_switch_to_on_mtrl_00001, null), shapeDrawable,
				ResourcesCompat.getDrawable(res, R.drawable.ic_tombol_tambah, null) };
		return new LayerDrawable(layers);
	}

	@SuppressWarnings("deprecation")
	private StateListDrawable createStateDrawable() {
		StateListDrawable stateListDrawable = new StateListDrawable();
		int color = getContext().getResources().getColor(R.color.warnaPrimary);
		// The pressed entry must come first, because the empty state set matches every state.
		stateListDrawable.addState(new int[] { android.R.attr.state_pressed }, createShape(color / 2));
		stateListDrawable.addState(new int[] {}, createShape(color));
		return stateListDrawable;
	}

	/**
	 * True from the tap that starts expansion until sembunyikanSubMenu runs; on old Android there
	 * is no expand listener, so it stays false.
	 */
	boolean expanded = false;

	@SuppressWarnings("deprecation")
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		mainButton = getChildAt(3);
		subButton2 = getChildAt(1);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			((LinearLayout) subButton2).getChildAt(1).setBackground(createStateDrawable());
		} else {
			((LinearLayout) subButton2).getChildAt(1).setBackgroundDrawable(createStateDrawable());
		}
		subButton1 = getChildAt(2);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			((LinearLayout) subButton1).getChildAt(1).setBackground(createStateDrawable());
		} else {
			((LinearLayout) subButton1).getChildAt(1).setBackgroundDrawable(createStateDrawable());
		}
		subLabel2 = findViewById(R.id.tombol_jatuh_tv_submenu2);
		subLabel1 = findViewById(R.id.tombol_jatuh_tv_submenu1);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			mainButton.setBackground(createStateDrawable());
		} else {
			mainButton.setBackgroundDrawable(createStateDrawable());
		}
		// On old Android the main button gets no expand listener and no drop. The touch listener
		// below is still set.
		if (MainActivity.ANDROID_LAMA) {
			mainButton.setVisibility(VISIBLE);
		} else {
			mainButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (expanded) {
						sembunyikanSubMenu();
					} else {
						// Set before the animation, so a tap while it runs goes to sembunyikanSubMenu().
						expanded = true;
						ObjectAnimator animExpand = ObjectAnimator
								.ofFloat(mainButton, "rotation", 0f, 315f);
						animExpand.setInterpolator(new DecelerateInterpolator());
						animExpand.setDuration(800);

						// The target Y is one and a half sub-button heights above the main button:
						// main at 700 with sub height 60 gives 610.
						ObjectAnimator mainToSub = ObjectAnimator
								.ofFloat(subButton1, "y", mainButton.getY() - (1.5f * subButton1.getHeight()));
						mainToSub.setInterpolator(new OvershootInterpolator());
						mainToSub.setDuration(400);
						// subButton2 starts only after subButton1 has landed and rises 1.5 of its
						// own heights above it: 610 - 90 = 520 in the example, so the two stack.
						mainToSub.addListener(new AnimatorListenerAdapter() {

							@Override
							public void onAnimationEnd(Animator animation) {
								subLabel1.setVisibility(VISIBLE);
								ObjectAnimator subToSub = ObjectAnimator
										.ofFloat(subButton2, "y",
												subButton1.getY() - (1.5f * subButton2.getHeight()));
								subToSub.setInterpolator(new OvershootInterpolator());
								subToSub.setDuration(400);

								// Placed on subButton1 before it becomes visible, so it seems to
								// come out of subButton1.
								subButton2.setY(subButton1.getY());
								subButton2.setVisibility(VISIBLE);
								subToSub.start();
							}
						});

						expandAnimator = new AnimatorSet();
						expandAnimator.playTogether(animExpand, mainToSub);

						// Placed on the main button before it is shown, so it rises out of the
						// main button.
						subButton1.setY(mainButton.getY());
						subButton1.setVisibility(VISIBLE);
						expandAnimator.start();
						// Added after start, but it still fires, because the set ends 800 ms later
						// when the rotation finishes.
						expandAnimator.addListener(new AnimatorListenerAdapter() {

							@Override
							public void onAnimationEnd(Animator animation) {
								subLabel2.setVisibility(VISIBLE);
							}
						});

					}
				}
			});
			postDelayed(new Runnable() {

				@Override
				public void run() {

					animDelay = 30;
					running = false;
					// Drops the button from above the view, bounces it twice
					// and lets it settle at limitY
					animThread = new Thread(new Runnable() {

						@Override
						public void run() {
							// Unlike TombolJatuh, the drop sets only Y; X stays where layout put
							// it until onSizeChanged runs after the drop.
							final int buttonHeight = mainButton.getHeight();
							targetY = -buttonHeight + 20;
							final int totalH = getHeight();
							// With the same numbers as TombolJatuh, a button 80 tall in a layout
							// 800 tall starts at -60, rests at 700 and bounces to 674 and 687.
							limitY = totalH - (buttonHeight / 4 + buttonHeight);
							running = true;

							post(new Runnable() {

								@Override
								public void run() {
									mainButton.setVisibility(VISIBLE);
								}
							});

							// Above half the layout height animDelay falls from 30 by one per step
							// to 1; below it the sleep is 0.
							while (targetY < limitY && running) {
								if (targetY > limitY) {
									targetY = limitY;
								}

								post(positionUpdater);
								targetY++;
								try {
									Thread.sleep(animDelay);
								} catch (InterruptedException e) {
								}
								animDelay--;
								if (animDelay <= 0) {
									animDelay = 1;
								}
								if (targetY >= (totalH / 2)) {
									animDelay = 0;
								}

							}
							// Each rising step adds 1 ms of delay, up to 10, so the bounce slows.
							final int firstBounceY = limitY - (buttonHeight / 3);
							while (targetY > firstBounceY && running) {
								post(positionUpdater);
								targetY--;
								try {
									Thread.sleep(animDelay);
								} catch (InterruptedException e) {
								}
								animDelay++;
								if (animDelay > 10) {
									animDelay = 10;
								}
							}
							while (targetY < limitY && running) {
								if (targetY > limitY) {
									targetY = limitY;
								}

								post(positionUpdater);
								targetY++;
								try {
									Thread.sleep(animDelay);
								} catch (InterruptedException e) {
								}
								animDelay--;
								if (animDelay <= 0) {
									animDelay = 1;
								}
							}
							final int secondBounceY = limitY - (buttonHeight / 6);
							while (targetY > secondBounceY && running) {
								post(positionUpdater);
								targetY--;
								try {
									Thread.sleep(animDelay);
								} catch (InterruptedException e) {
								}
								animDelay++;
								if (animDelay > 10) {
									animDelay = 10;
								}
							}
							while (targetY < limitY && running) {
								if (targetY > limitY) {
									targetY = limitY;
								}
								post(positionUpdater);
								targetY++;
								try {
									Thread.sleep(animDelay);
								} catch (InterruptedException e) {
								}
								animDelay--;
								if (animDelay <= 0) {
									animDelay = 1;
								}
							}
							// Ends exactly at limitY even if running stopped a loop early.
							targetY = limitY;
							post(positionUpdater);
							running = false;
							try {
								Thread.sleep(1000);
							} catch (InterruptedException e) {
							}
						}
					});
					animThread.start();
				}
			}, 1000);
		}

		// Any touch that reaches this layout collapses an open menu; returning false leaves the
		// event unconsumed.
		this.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (expanded) {
					sembunyikanSubMenu();
				}
				return false;
			}
		});
	}

	/**
	 * Also runs when the menu is not expanded; the collapse animations still play, and the
	 * rotation goes from 315 to 0.
	 */
	public final void sembunyikanSubMenu() {
		expanded = false;
		// An expand still running is ended first, so its end callbacks come before the collapse.
		if (expandAnimator != null) {
			expandAnimator.cancel();
		}
		subLabel2.setVisibility(GONE);
		// The target is subButton1's Y when this is called, so a call during expansion uses
		// wherever subButton1 is at that moment.
		ObjectAnimator animCollapse = ObjectAnimator
				.ofFloat(subButton2, "y", subButton1.getY());
		animCollapse.setDuration(400);
		animCollapse.setInterpolator(new AccelerateInterpolator());
		animCollapse.addListener(new AnimatorListenerAdapter() {
			// Only after subButton2 has landed does subButton1 slide back; subButton2 is hidden
			// and reset onto the main button for the next expansion.
			@Override
			public void onAnimationEnd(Animator animation) {
				subLabel1.setVisibility(GONE);
				subButton2.setVisibility(GONE);
				subButton2.setY(mainButton.getY());
				ObjectAnimator collapseSub1 = ObjectAnimator
						.ofFloat(subButton1, "y", mainButton.getY());
				collapseSub1.setDuration(400);
				collapseSub1.setInterpolator(new DecelerateInterpolator());
				collapseSub1.start();
			}
		});
		ObjectAnimator animCollapseMain = ObjectAnimator
				.ofFloat(mainButton, "rotation", 315f, 0f);
		animCollapseMain.setDuration(800);
		animCollapseMain.setInterpolator(new DecelerateInterpolator());
		collapseAnimator = new AnimatorSet();
		collapseAnimator.playTogether(animCollapseMain, animCollapse);
		collapseAnimator.start();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Acts only after the drop has set limitY; it shifts the button by the change in height
		// and puts it a quarter of its width in from the right edge, which the drop itself never
		// does.
		if (oldh > 0 && limitY > 0) {
			limitY -= oldh - h;
			mainButton.setY(limitY);
			mainButton.setX(w - (mainButton.getWidth() + mainButton.getWidth() / 4));
		}
	}

	/**
	 * Valid only after onFinishInflate has set subButton1; otherwise subButton1 is null here.
	 */
	public void setClickListenerSub1(View.OnClickListener l) {
		subButton1.setOnClickListener(l);
	}

	public void setClickListenerSub2(View.OnClickListener l) {
		subButton2.setOnClickListener(l);
	}

	/**
	 * A view keeps only one click listener, so this replaces the expand/collapse listener set in
	 * onFinishInflate.
	 */
	public void setClickListenerTarget(View.OnClickListener l) {
		mainButton.setOnClickListener(l);
	}

}
