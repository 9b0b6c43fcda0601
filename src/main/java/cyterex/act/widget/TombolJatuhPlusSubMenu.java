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

import com.a.a.a;
import com.a.a.c;
import com.a.a.i;

import cyterex.act.MainActivity;
import cyterex.act.R;

/**
 * Main round button with two sub-buttons that stack upward on tap. Except on first launch it drops
 * in like TombolJatuh, but its X is left where layout put it.
 */
public class TombolJatuhPlusSubMenu extends RelativeLayout {

	View mainButton, subButton1, subButton2, subLabel1, subLabel2;
	int animDelay = 1;
	float targetY;
	boolean running = false;
	int limitY = 0;
	Thread animThread;
	c expandAnimator, collapseAnimator;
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
	 * The same three layers as TombolJatuh, but without the inset on the base layer.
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
		stateListDrawable.addState(new int[] { android.R.attr.state_pressed }, createShape(color / 2));
		stateListDrawable.addState(new int[] {}, createShape(color));
		return stateListDrawable;
	}

	boolean expanded = false;

	@SuppressWarnings("deprecation")
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		// Children are taken by index. The layout must keep sub2 at 1, sub1 at 2 and the main
		// button at 3. Each sub must be a LinearLayout whose child 1 is its round button, or the
		// casts fail.
		mainButton = getChildAt(3);
		subButton2 = getChildAt(1);
		if (Build.VERSION.SDK_INT >= 16) {
			((LinearLayout) subButton2).getChildAt(1).setBackground(createStateDrawable());
		} else {
			((LinearLayout) subButton2).getChildAt(1).setBackgroundDrawable(createStateDrawable());
		}
		subButton1 = getChildAt(2);
		if (Build.VERSION.SDK_INT >= 16) {
			((LinearLayout) subButton1).getChildAt(1).setBackground(createStateDrawable());
		} else {
			((LinearLayout) subButton1).getChildAt(1).setBackgroundDrawable(createStateDrawable());
		}
		subLabel2 = findViewById(R.id.tombol_jatuh_tv_submenu2);
		subLabel1 = findViewById(R.id.tombol_jatuh_tv_submenu1);
		if (Build.VERSION.SDK_INT >= 16) {
			mainButton.setBackground(createStateDrawable());
		} else {
			mainButton.setBackgroundDrawable(createStateDrawable());
		}
		// On first launch the main button gets no expand listener and no drop. The touch listener
		// below is still set.
		if (MainActivity.isFirstLaunch) {
			mainButton.setVisibility(VISIBLE);
		} else {
			mainButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (expanded) {
						collapse();
					} else {
						// Set before the animation, so a tap while it runs goes to collapse().
						expanded = true;
						i animExpand = i
								.a(mainButton, "rotation", 0f, 315f);
						DecelerateInterpolator ipl = new DecelerateInterpolator();
						animExpand.f = ipl;
						animExpand.a(800);

						// Example: main y 900, sub height 80 gives sub1 at 900 - 120 = 780 and
						// then sub2 at 780 - 120 = 660.
						i mainToSub = i
								.a(subButton1, "y", mainButton.getY() - (1.5f * subButton1.getHeight()));
						OvershootInterpolator ipl2 = new OvershootInterpolator();
						mainToSub.f = ipl2;
						mainToSub.a(400);
						mainToSub.a(new a.a_2() {

							@Override
							public void b(com.a.a.a animation) {
								subLabel1.setVisibility(VISIBLE);
								i subToSub = i
										.a(subButton2, "y",
												subButton1.getY() - (1.5f * subButton2.getHeight()));
								OvershootInterpolator ipl3 = new OvershootInterpolator();
								subToSub.f = ipl3;
								subToSub.a(400);

								// sub2 starts on sub1 so it appears to come out of it.
								subButton2.setY(subButton1.getY());
								subButton2.setVisibility(VISIBLE);
								subToSub.a();
							}

							@Override
							public void a(com.a.a.a animation) {
							}

							@Override
							public void a() {
							}
						});

						expandAnimator = new c();
						expandAnimator.a(animExpand, mainToSub);

						// sub1 starts on the main button so it slides out from under it.
						subButton1.setY(mainButton.getY());
						subButton1.setVisibility(VISIBLE);
						expandAnimator.a();
						expandAnimator.a(new a.a_2() {

							@Override
							public void b(com.a.a.a animation) {
								subLabel2.setVisibility(VISIBLE);
							}

							@Override
							public void a(com.a.a.a animation) {
							}

							@Override
							public void a() {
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
							final int bkrKrc = mainButton.getHeight();
							targetY = -bkrKrc + 20;
							final int totalH = getHeight();
							limitY = totalH - (bkrKrc / 4 + bkrKrc);
							running = true;

							post(new Runnable() {

								@Override
								public void run() {
									mainButton.setVisibility(VISIBLE);
								}
							});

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
							final int firstBounceY = limitY - (bkrKrc / 3);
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
							final int secondBounceY = limitY - (bkrKrc / 6);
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

		// Any touch on the container closes an open menu. Returning false leaves the touch
		// unconsumed.
		this.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (expanded) {
					collapse();
				}
				return false;
			}
		});
	}

	/**
	 * Reverses the expand: label2 hides at once, sub2 moves onto sub1, then label1 and sub2 hide
	 * and sub1 moves onto the main button. Rotation goes from 315 back to 0. This needs the views
	 * found in onFinishInflate.
	 */
	public final void collapse() {
		expanded = false;
		subLabel2.setVisibility(GONE);
		i animCollapse = i
				.a(subButton2, "y", subButton1.getY());
		animCollapse.a(400);
		AccelerateInterpolator ipl2 = new AccelerateInterpolator();
		animCollapse.f = ipl2;
		animCollapse.a(new a.a_2() {
			@Override
			public void b(com.a.a.a animation) {
				subLabel1.setVisibility(GONE);
				subButton2.setVisibility(GONE);
				// sub2 is parked on the main button while hidden.
				subButton2.setY(mainButton.getY());
				i collapseSub2 = i
						.a(subButton1, "y", mainButton.getY());
				collapseSub2.a(400);
				DecelerateInterpolator ipl = new DecelerateInterpolator();
				collapseSub2.f = ipl;
				collapseSub2.a();
			}

			@Override
			public void a(com.a.a.a animation) {
			}

			@Override
			public void a() {
			}
		});
		i animCollapseMain = i
				.a(mainButton, "rotation", 315f, 0f);
		animCollapseMain.a(800);
		DecelerateInterpolator ipl = new DecelerateInterpolator();
		animCollapseMain.f = ipl;
		collapseAnimator = new c();
		collapseAnimator.a(animCollapseMain, animCollapse);
		collapseAnimator.a();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Same rule as TombolJatuh. Only the main button moves; the sub-buttons keep their
		// positions.
		if (oldh > 0 && limitY > 0) {
			limitY -= oldh - h;
			mainButton.setY(limitY);
			mainButton.setX(w - (mainButton.getWidth() + mainButton.getWidth() / 4));
		}
	}

	/**
	 * Set on the LinearLayout, not on its inner round button. Must be called after inflation.
	 */
	public void setClickListenerSub1(View.OnClickListener l) {
		subButton1.setOnClickListener(l);
	}

	public void setClickListenerSub2(View.OnClickListener l) {
		subButton2.setOnClickListener(l);
	}

	/**
	 * Replaces the expand and collapse listener set in onFinishInflate.
	 */
	public void setClickListenerTarget(View.OnClickListener l) {
		mainButton.setOnClickListener(l);
	}

}
