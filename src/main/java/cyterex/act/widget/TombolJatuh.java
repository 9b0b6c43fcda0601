/*
 * Gives one round child button a layered pressed/normal background and, except on old Android,
 * drops it into place. One second after inflation a background thread moves the shared field
 * targetY down and up one pixel at a time. Each step posts positionUpdater, which sets the
 * button's Y on the UI thread. The button comes to rest at limitY, near the bottom-right corner,
 * and onSizeChanged keeps it there when the height changes. Click listeners go to the child
 * button, not to this layout.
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
import android.support.v4.content.ContextCompat;
import android.support.v4.content.res.ResourcesCompat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import cyterex.act.MainActivity;
import cyterex.act.R;

/**
 * Layout with one round button. Except on old Android, the button appears 1 s after inflation,
 * drops from above on a background thread, bounces twice and rests near the bottom-right corner.
 */
public class TombolJatuh extends RelativeLayout {

	View targetView;
	/**
	 * Milliseconds to sleep between one-pixel steps; the drop thread changes it on every step.
	 */
	int animDelay = 1;
	/**
	 * Y in pixels that the drop thread writes and positionUpdater reads on the UI thread.
	 */
	float targetY;
	boolean running = false;
	/**
	 * Resting Y of the button; it stays 0 until the drop thread computes it, so onSizeChanged
	 * leaves the button alone before then.
	 */
	int limitY = 0;
	Thread animThread;
	/**
	 * Reads targetY when it runs, not when it was posted, so several posts can apply the same
	 * later value.
	 */
	Runnable positionUpdater = new Runnable() {

		@Override
		public void run() {
			targetView.setY(targetY);
		}
	};

	public TombolJatuh(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public TombolJatuh(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TombolJatuh(Context context) {
		super(context);
	}

	@SuppressWarnings("deprecation")
	private StateListDrawable createStateDrawable() {
		StateListDrawable stateListDrawable = new StateListDrawable();
		int color = ContextCompat.getColor(getContext(),
				R.color.warnaPrimary);
		// A StateListDrawable uses the first entry that matches, and the empty state set matches
		// every state, so the pressed entry must be added first.
		stateListDrawable.addState(new int[] { android.R.attr.state_pressed },
				createShape(color / 2));
		stateListDrawable.addState(new int[] {}, createShape(color));
		return stateListDrawable;
	}

	/**
	 * Subclasses can override this; createStateDrawable calls it once for each state, so an
	 * override changes both the pressed and the normal look.
	 */
	protected Drawable createShape(int color) {
		// Creates the outer oval
		OvalShape ovalShape = new OvalShape();
		ShapeDrawable shapeDrawable = new ShapeDrawable(ovalShape);
		shapeDrawable.getPaint().setColor(color);
		// Create the additional layers
		Drawable[] layers = new Drawable[3];
		Resources res = getResources();
		layers[0] = ResourcesCompat.getDrawable(res,
				R.drawable.abc_btn_switch_to_on_mtrl_00001, null);
		layers[1] = shapeDrawable; // The outer oval
		layers[2] = ResourcesCompat.getDrawable(res,
				R.drawable.ic_tombol_tambah, null);
		// Layers are drawn from index 0 upward, so the icon at index 2 sits on top of the oval.
		LayerDrawable layerDrawable = new LayerDrawable(layers);
		// Insets the first layer (index 0) by 10 on every side
		layerDrawable.setLayerInset(0, 10, 10, 10, 10); // (index, left, top,
														// right, bottom)
		return layerDrawable;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		targetView = findViewById(R.id.tombol_jatuh_target);
		// setBackground exists only from API 16; older versions use the deprecated
		// setBackgroundDrawable.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			targetView.setBackground(createStateDrawable());
		} else {
			targetView.setBackgroundDrawable(createStateDrawable());
		}
		// On old Android the button is shown where layout put it, with no drop.
		if (MainActivity.ANDROID_LAMA) {
			targetView.setVisibility(VISIBLE);
		} else {
			postDelayed(new Runnable() {

				@Override
				public void run() {
					targetView.setVisibility(VISIBLE);

					animDelay = 30;
					running = false;
					// Drops the button from above the view, bounces it twice
					// and lets it settle at limitY
					animThread = new Thread(new Runnable() {

						@Override
						public void run() {
							// Example: a button 80 tall in a layout 800 tall starts at Y -60 and
							// rests at 800 - (20 + 80) = 700.
							final int buttonHeight = targetView.getHeight();
							targetY = -buttonHeight + 20;
							final int totalH = getHeight();
							limitY = totalH - (buttonHeight / 4 + buttonHeight);
							running = true;

							post(new Runnable() {

								@Override
								public void run() {
									targetView.setVisibility(VISIBLE);
									// Puts the button a quarter of its width in from the right
									// edge: width 480 and button 80 give X = 480 - 100 = 380.
									targetView.setX(getWidth()
											- (targetView.getWidth() + targetView
													.getWidth() / 4));
								}
							});

							// During the fall animDelay drops from 30 by one per step to a floor
							// of 1, so the button speeds up; from half the layout height down, the
							// sleep is 0.
							while (targetY < limitY && running) {
								if (targetY > limitY) {
									targetY = limitY;
								}

								post(positionUpdater);
								targetY++;
								try {
									Thread.sleep(animDelay);
								} catch (InterruptedException e) {
									Log.e(TombolJatuh.this.getClass().getName(),
											e.getMessage());
								}
								animDelay--;
								if (animDelay <= 0) {
									animDelay = 1;
								}
								if (targetY >= (totalH / 2)) {
									animDelay = 0;
								}
							}
							// The first bounce rises a third of the button height, to 700 - 26 =
							// 674 in the example; each rising step adds 1 ms of delay, up to 10,
							// so the rise slows.
							final int firstBounceY = limitY - (buttonHeight / 3);
							while (targetY > firstBounceY && running) {
								post(positionUpdater);
								targetY--;
								try {
									Thread.sleep(animDelay);
								} catch (InterruptedException e) {
									Log.e(TombolJatuh.this.getClass().getName(),
											e.getMessage());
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
									Log.e(TombolJatuh.this.getClass().getName(),
											e.getMessage());
								}
								animDelay--;
								if (animDelay <= 0) {
									animDelay = 1;
								}
							}
							// The second bounce is half as high, to 700 - 13 = 687.
							final int secondBounceY = limitY - (buttonHeight / 6);
							while (targetY > secondBounceY && running) {
								post(positionUpdater);
								targetY--;
								try {
									Thread.sleep(animDelay);
								} catch (InterruptedException e) {
									Log.e(TombolJatuh.this.getClass().getName(),
											e.getMessage());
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
									Log.e(TombolJatuh.this.getClass().getName(),
											e.getMessage());
								}
								animDelay--;
								if (animDelay <= 0) {
									animDelay = 1;
								}
							}
							// Sets limitY exactly, so the button ends there even if running
							// stopped a loop early.
							targetY = limitY;
							post(positionUpdater);
							running = false;
							try {
								Thread.sleep(1000);
							} catch (InterruptedException e) {
								Log.e(TombolJatuh.this.getClass().getName(),
										e.getMessage());
							}
						}
					});
					animThread.start();
				}
			}, 1000);
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Works only after the drop has set limitY. The resting Y moves by the change in height:
		// shrinking from 1000 to 800 moves limitY from 700 to 500.
		if (oldh > 0 && limitY > 0) {
			limitY -= oldh - h;
			targetView.setY(limitY);
			targetView.setX(w
					- (targetView.getWidth() + targetView.getWidth() / 4));
		}
	}

	@Override
	public void setOnClickListener(OnClickListener l) {
		// If this runs before onFinishInflate has found the button, the listener is dropped; the
		// layout itself never gets it.
		if (targetView != null) {
			targetView.setOnClickListener(l);
		}
	}

}
