package com.fenrozo.wordbubblefree;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

/**
 * Play-mode canvas. A round is the category's words in list order. Each letter of the current word
 * rides a bubble that rises from the bottom; tapping the bubbles in the word's order bursts them and
 * spells the word. After the last word, OpenPopupActivity opens for the category.
 */
public class MainActivityCanvasBasic extends View {
	int widthPixels;
	int heightPixels;
	int widthPixelsSmall;

	public boolean running;

	Thread myThread;
	/**
	 * Messages from UpdateThread arrive here so invalidate runs on the UI thread.
	 */
	public Handler updateHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			invalidate();
			super.handleMessage(msg);
		}
	};
	Handler handler = new Handler();

	Bitmap backGroundCheck;
	Bitmap bitmap_home;
	Bitmap bitmap_burst;
	Bitmap bitmap_ani;
	Bitmap[] bitmap_bubbles;

	int VIEW_WIDTH;
	int VIEW_HEIGHT;

	String word;
	String[] wordList;
	TypedArray arrayImagesAnimal;
	TypedArray arrayBubbles;
	String typeCategory;
	int typeCategoryIndex;
	Paint paint;
	Typeface custom_font;
	MediaPlayer mp;
	SettingStore settingStore;
	Context mContext;

	/**
	 * touchCount indexes the current word, found counts its letters found so far. Bubble i holds
	 * letter i of the word.
	 */
	int touchCount = 0;
	int found = 0;
	int[] bubbleLeft;
	int[] bubbleTop;
	boolean[] burst;
	/**
	 * How far a bubble rises before it comes back at the bottom: at least a screen, and enough
	 * that the bubbles of all rows keep their distance.
	 */
	int cycle;

	public MainActivityCanvasBasic(Context context, int status_bar_height, int action_bar_height, String[] arrayWordsList, TypedArray arrayImagesList, String typeCategory, int typeCategoryIndex) {
		super(context);
		mContext = context;
		widthPixelsSmall = 897;
		wordList = arrayWordsList;
		arrayImagesAnimal = arrayImagesList;
		this.typeCategory = typeCategory;
		this.typeCategoryIndex = typeCategoryIndex;
		settingStore = new SettingStore(mContext);

		DisplayMetrics metrics = getResources().getDisplayMetrics();
		widthPixels = metrics.widthPixels;
		heightPixels = metrics.heightPixels;

		// Base sizes are for an 897 px wide screen; only wider ones scale up, as in learn mode.
		if (widthPixels > widthPixelsSmall) {
			float scale = (float) widthPixels / widthPixelsSmall;
			viewWidthFix = (int) (viewWidthFix * scale);
			viewHeightFix = viewWidthFix;
			burstWidthFix = (int) (burstWidthFix * scale);
			letterWidthFix = (int) (letterWidthFix * scale);
			homeWidth = (int) (homeWidth * scale);
			homeHeight = homeWidth;
			homeLeft = (int) (homeLeft * scale);
			homeTop = (int) (homeTop * scale);
			widthAnimal = (int) (widthAnimal * scale);
			heightAnimal = widthAnimal;
			animalFromTop = (int) (animalFromTop * scale);
			textFromTop = (int) (textFromTop * scale);
			fontSize = (int) (fontSize * scale);
			rise = (int) (rise * scale);
		}

		backGroundCheck = BitmapFactory.decodeResource(this.getResources(), R.mipmap.background);
		backGroundCheck = Bitmap.createScaledBitmap(backGroundCheck, widthPixels, heightPixels, true);

		bitmap_home = BitmapFactory.decodeResource(this.getResources(), R.drawable.home);
		bitmap_home = Bitmap.createScaledBitmap(bitmap_home, homeWidth, homeHeight, true);

		bitmap_burst = BitmapFactory.decodeResource(this.getResources(), R.drawable.burst);
		bitmap_burst = Bitmap.createScaledBitmap(bitmap_burst, burstWidthFix, burstWidthFix, true);

		arrayBubbles = getResources().obtainTypedArray(R.array.arrayBubbles);
		bitmap_bubbles = new Bitmap[arrayBubbles.length()];
		for (int i = 0; i < bitmap_bubbles.length; i++) {
			bitmap_bubbles[i] = BitmapFactory.decodeResource(this.getResources(), arrayBubbles.getResourceId(i, -1));
			bitmap_bubbles[i] = Bitmap.createScaledBitmap(bitmap_bubbles[i], viewWidthFix, viewHeightFix, true);
		}
		arrayBubbles.recycle();

		custom_font = Typeface.createFromAsset(mContext.getAssets(), "fonts/DOUBLEBUBBLESHADOW.OTF");
		paint = new Paint();
		paint.setColor(getResources().getColor(R.color.fontColorWord));
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTypeface(custom_font);

		setWord();
	}

	/**
	 * Sets up the word at touchCount: its picture, and one bubble a letter in rows as wide as the
	 * screen allows, the first row at the bottom edge and the others below it.
	 */
	private void setWord() {
		word = wordList[touchCount].toLowerCase().trim();
		found = 0;
		bitmap_ani = BitmapFactory.decodeResource(this.getResources(), arrayImagesAnimal.getResourceId(touchCount, -1));
		bitmap_ani = Bitmap.createScaledBitmap(bitmap_ani, widthAnimal, heightAnimal, true);

		int columns = Math.max(1, widthPixels / viewWidthFix);
		int rows = (word.length() + columns - 1) / columns;
		cycle = Math.max(heightPixels + viewHeightFix, rows * viewHeightFix);
		bubbleLeft = new int[word.length()];
		bubbleTop = new int[word.length()];
		burst = new boolean[word.length()];
		for (int i = 0; i < word.length(); i++) {
			bubbleLeft[i] = (i % columns) * (widthPixels / columns) + (widthPixels / columns - viewWidthFix) / 2;
			bubbleTop[i] = heightPixels - viewHeightFix + (i / columns) * viewHeightFix;
		}
		Log.e("word", word);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawBitmap(backGroundCheck, 0, 0, null);
		VIEW_WIDTH = canvas.getWidth();
		VIEW_HEIGHT = canvas.getHeight();

		canvas.drawBitmap(bitmap_home, homeLeft, homeTop, null);

		// The letters found so far, then a blank mark for each letter still missing: "ca_".
		String drawTextWord = word.substring(0, found);
		for (int i = found; i < word.length(); i++) {
			drawTextWord = drawTextWord + "_";
		}
		paint.setTextSize(fontSize);
		canvas.drawText(drawTextWord, VIEW_WIDTH / 2, textFromTop, paint);
		canvas.drawBitmap(bitmap_ani, (VIEW_WIDTH - widthAnimal) / 2, (VIEW_HEIGHT / 2 - heightAnimal / 2) - animalFromTop, null);

		// Each redraw draws the bubbles, then raises them by rise; one that has left the top comes
		// back from the bottom.
		paint.setTextSize(letterWidthFix);
		for (int i = 0; i < word.length(); i++) {
			if (burst[i]) {
				canvas.drawBitmap(bitmap_burst, bubbleLeft[i] + (viewWidthFix - burstWidthFix) / 2,
						bubbleTop[i] + (viewHeightFix - burstWidthFix) / 2, null);
			} else {
				canvas.drawBitmap(bitmap_bubbles[i % bitmap_bubbles.length], bubbleLeft[i], bubbleTop[i], null);
				canvas.drawText(word.substring(i, i + 1), bubbleLeft[i] + viewWidthFix / 2,
						bubbleTop[i] + viewHeightFix / 2 + letterWidthFix / 3, paint);
			}
			bubbleTop[i] -= rise;
			if (bubbleTop[i] + viewHeightFix < 0) {
				bubbleTop[i] += cycle;
			}
		}
	}

	public boolean onTouchEvent(MotionEvent event) {
		int x = (int) event.getX();
		int y = (int) event.getY();

		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (x >= homeLeft && x < homeLeft + homeWidth && y >= homeTop && y < homeTop + homeHeight) {
				((Activity) mContext).finish();
			}
			// Any bubble not yet burst that holds the next missing letter counts, as a letter can
			// stand twice in a word. Other taps change nothing.
			for (int i = 0; i < word.length() && found < word.length(); i++) {
				if (!burst[i] && word.charAt(i) == word.charAt(found)
						&& x >= bubbleLeft[i] && x < bubbleLeft[i] + viewWidthFix
						&& y >= bubbleTop[i] && y < bubbleTop[i] + viewHeightFix) {
					burst[i] = true;
					found++;
					if (found == word.length()) {
						wordComplete();
					}
					break;
				}
			}
		}
		return true;
	}

	/**
	 * Plays the word's sound, and after a second moves to the next word, or after the last one
	 * opens the popup between rounds for this category.
	 */
	private void wordComplete() {
		playSound(word);
		handler.postDelayed(new Runnable() {
			public void run() {
				if (!running) {
					return;
				}
				clearAll();
				if (touchCount >= wordList.length) {
					Intent intent = new Intent(mContext, OpenPopupActivity.class);
					intent.putExtra("typeCategoryIndex", typeCategoryIndex);
					mContext.startActivity(intent);
					((Activity) mContext).finish();
				} else {
					setWord();
				}
			}
		}, 1000);
	}

	private void clearAll() {
		touchCount = touchCount + 1;
	}

	/**
	 * The sound is the raw resource named by the word.
	 */
	private void playSound(String name) {
		if (settingStore.getPRE_SFX_SOUND()) {
			int id = getResources().getIdentifier(name, "raw", mContext.getPackageName());
			if (mp != null) {
				mp.release();
			}
			mp = MediaPlayer.create(mContext, id);
			mp.start();
		}
	}

	/**
	 * Every call starts a new UpdateThread, even with false. Setting false ends the loops after
	 * their current 200 ms sleep.
	 */
	public void setRunning(boolean b) {
		running = b;
		myThread = new Thread(new UpdateThread());
		myThread.start();
	}

	/**
	 * Leaving the game, by Home, Back or the round's end, stops the redraws and the move to the
	 * next word.
	 */
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		running = false;
	}

	/**
	 * Requests a redraw about five times a second while running is true.
	 */
	public class UpdateThread implements Runnable {
		public void run() {
			while (running) {
				try {
					Thread.sleep(200);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				updateHandler.sendEmptyMessage(0);
			}
		}
	}

	int homeWidth = 80;
	int homeHeight = 80;
	int homeTop = 20;
	int homeLeft = 20;

	/**
	 * Base sizes in pixels for an 897 px wide screen; the constructor scales them for wider
	 * screens.
	 */
	int viewWidthFix = 280;
	int viewHeightFix = 280;
	int burstWidthFix = 200;
	int letterWidthFix = 80;
	int widthAnimal = 240;
	int heightAnimal = 240;
	int textFromTop = 70;
	int animalFromTop = 40;
	int fontSize = 70;
	int rise = 12;
}
