/*
 * Draws one word-learning card at a time on a View: a background, the current word in a custom
 * font, its picture, and home, back, autoplay and next buttons, and it plays the word's sound for
 * the chosen category. The shared index touchCount picks the word, the picture and the sound. Back
 * and next taps move it with wrap-around, and while autoplay is on a background task moves it
 * about every four seconds. A worker thread started by setRunning posts a message every 200 ms so
 * onDraw runs again, and each draw re-reads the current word and image. After each manual move a
 * one-second task plays the sound and only then re-enables back and next, while next taps also
 * keep a per-day count in SettingStore that can raise a rating dialog.
 */
package com.fenrozo.wordbubblefree;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.AsyncTask.Status;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.ImageButton;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Random;

public class MainActivityCanvasLearn extends View {
	Canvas canvas;
	int widthPixels;
	int heightPixels;
	/**
	 * Reference screen width in pixels; the pixel sizes declared further down are tuned for it and
	 * are scaled up in the constructor on wider screens.
	 */
	int widthPixelsSmall;

	public boolean running;
	public Bitmap canvasBitmap;

	Thread myThread;
	/**
	 * A no-argument Handler binds to the Looper of the thread that builds the view, so invalidate
	 * below runs on that thread even though UpdateThread sends the messages.
	 */
	public Handler updateHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			invalidate();
			super.handleMessage(msg);
		}
	};

	Bitmap backGroundCheck;
	Bitmap bitmap_next;
	Bitmap bitmap_home;
	Bitmap bitmap_autoplay;
	Bitmap bitmap_autoplayOff;
	Bitmap bitmap_back;
	Bitmap bitmap_burst;

	boolean touched = false;
	int VIEW_WIDTH;
	int VIEW_HEIGHT;
	int halfWidth;
	int halfWidthView;
	int widthView;

	/**
	 * Toggled by the autoplay button and cleared by home, back, next and detach; taskAutoPlay
	 * checks it both before and after its sleep.
	 */
	boolean autoPlayFlag = false;

	String word;
	TypedArray arrayWords;
	TypedArray arrayBubbles;
	TypedArray arrayFillWords;
	TypedArray arrayOnlyLetters;
	String[] wordList;
	TypedArray arrayImagesAnimal;
	Paint paint;
	Paint ptAlphaColor;
	Random random;
	Bitmap bitmap_ani;
	MediaPlayer mp;
	SettingStore settingStore;
	boolean playSound = false;
	/**
	 * nextTouch and backTouch gate the next and back buttons: task sets both once its sound has
	 * started, and a tap clears them, so taps are ignored until the following word's task
	 * finishes.
	 */
	boolean nextTouch = false;
	boolean backTouch = false;
	boolean backTouchNew = false;
	boolean homeTouchNew = false;
	boolean autoTouchNew = false;
	boolean nextTouchNew = false;
	Context mContext;

	Bitmap bmAlpha_home;
	Bitmap bmAlpha_back;
	Bitmap bmAlpha_next;
	Bitmap bmAlpha_autoPlay;

	Interpolator INTERPOLATOR = new DecelerateInterpolator();

	/**
	 * Allocates an ARGB_8888 bitmap of the new size at four bytes per pixel, so 1080 by 1920 takes
	 * about 8.3 MB; it is rebuilt on every size change.
	 */
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// your Canvas will draw onto the defined Bitmap
		canvasBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		canvas = new Canvas(canvasBitmap);
	}

	int locationLetter = 0;
	/**
	 * wordList must be non-empty, since Random.nextInt needs a positive bound, and arrayImagesList
	 * needs a drawable at every index of wordList; this view does not recycle arrayImagesList.
	 */
	public MainActivityCanvasLearn(Context context,int status_bar_height,int action_bar_height,String[] arrayWordsList,TypedArray arrayImagesList,String typeCategory) {
		super(context);
		mContext = context;
		random = new Random();
		// Field initializers further down the class run before this body, so the default sizes are
		// already set when the scaling below reads them.
		widthPixelsSmall = 897;
		statusBarHeight = status_bar_height;
		actionBarHeight = action_bar_height;
		this.typeCategory = typeCategory;
		wordList = arrayWordsList;
		arrayImagesAnimal = arrayImagesList;
		settingStore = new SettingStore(mContext);

		int sdkInt = android.os.Build.VERSION.SDK_INT;
		Log.e("sdkInt",""+sdkInt);
		// screen size is checked here but not acted on
		if ((getResources().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE
				|| (getResources().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_NORMAL
				|| (getResources().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK) != Configuration.SCREENLAYOUT_SIZE_SMALL) {
		}

		DisplayMetrics metrics=getResources().getDisplayMetrics();
		widthPixels=metrics.widthPixels;
		heightPixels=metrics.heightPixels;

		// Half the height left below the status and action bars, e.g. (1920 - (63 + 147)) / 2 =
		// 855.
		viewFromTop = ((heightPixels) - (statusBarHeight + actionBarHeight))/2;

		backLeft = 20;
		backTop = 20;

		// Starts on a random word; the task started next plays its sound after one second and then
		// enables back and next.
		touchCount = new Random().nextInt(wordList.length);
		task=new task();
		task.execute();

		// Sizes are only scaled up: with widthPixels 1080, scale = 1080 / 897 ≈ 1.204, so
		// viewWidthFix 280 becomes 337, 170-pixel buttons become 204 and homeWidth 80 becomes 96;
		// narrower screens keep the defaults.
		if (widthPixels > widthPixelsSmall) {
			float scale = (float) widthPixels / widthPixelsSmall;
			viewWidthFix = (int) (viewWidthFix * scale);
			// Each height copies its scaled width so every sprite stays square.
			viewHeightFix = viewWidthFix;

			homeWidth = (int) (homeWidth * scale);
			homeHeight = homeWidth;
			homeLeft = (int) (homeLeft * scale);
			homeTop = (int) (homeTop * scale);

			backWidth = (int) (backWidth * scale);
			backHeight = backWidth;

			autoPlayWidth = (int) (autoPlayWidth * scale);
			autoPlayHeight = autoPlayWidth;

			distance = (int) (distance * scale);
			distanceFromBottom = (int) (distanceFromBottom * scale);

			animalFromTop = (int) (animalFromTop * scale);

			nextWidth = (int) (nextWidth * scale);
			nextHeight = nextWidth;

			widthAnimal = (int) (widthAnimal * scale);
			heightAnimal = widthAnimal;

			Log.e("w_animal,h_animal", widthAnimal + "," + heightAnimal);
			// These next and back positions are replaced by onDraw, which lays the buttons out
			// along the bottom edge.
			nextLeft = widthPixels - (nextWidth + (int) (20 * scale));

			nextTop = (int) (20 * scale);

			backLeft = (int) (20 * scale);
			backTop = (int) (20 * scale);

			burstWidthFix = (int) (burstWidthFix * scale);
			burstHeightFix = burstWidthFix;

			letterWidthFix = (int) (letterWidthFix * scale);
			letterHeightFix = letterWidthFix;

			wordTextFromBottom = (int) (wordTextFromBottom * scale);
			textFromTop = (int) (textFromTop * scale);

			fontSize = (int) (fontSize * scale);
		}

		// Centres a letter tile in the view box: (337 - 96) / 2 = 120 after scaling, or (280 - 80)
		// / 2 = 100 without.
		locationLetter = (viewWidthFix - letterWidthFix) / 2;
		Log.e("locationLetter", "" + locationLetter);

		backGroundCheck = BitmapFactory.decodeResource(this.getResources(),
				R.mipmap.background);
		// Stretched to the display's pixel size regardless of aspect ratio, and drawn at 0,0 as
		// the first layer of every frame.
		backGroundCheck = Bitmap.createScaledBitmap(backGroundCheck,
				widthPixels, heightPixels, true);

		bitmap_next = BitmapFactory.decodeResource(this.getResources(),
				R.drawable.next);
		bitmap_next = Bitmap.createScaledBitmap(bitmap_next, nextWidth,
				nextHeight, true);

		bitmap_home = BitmapFactory.decodeResource(this.getResources(),
				R.drawable.home);
		bitmap_home = Bitmap.createScaledBitmap(bitmap_home, homeWidth,
				homeHeight, true);

		bitmap_autoplay = BitmapFactory.decodeResource(this.getResources(),
				R.drawable.autoplay);
		bitmap_autoplay = Bitmap.createScaledBitmap(bitmap_autoplay,
				autoPlayWidth, autoPlayHeight, true);

		bitmap_autoplayOff = BitmapFactory.decodeResource(this.getResources(),
				R.drawable.autoplayoff);
		bitmap_autoplayOff = Bitmap.createScaledBitmap(bitmap_autoplayOff,
				autoPlayWidth, autoPlayHeight, true);

		bitmap_back = BitmapFactory.decodeResource(this.getResources(),
				R.drawable.back);
		bitmap_back = Bitmap.createScaledBitmap(bitmap_back, backWidth,
				backHeight, true);

		bitmap_burst = BitmapFactory.decodeResource(this.getResources(),
				R.drawable.burst);
		bitmap_burst = Bitmap.createScaledBitmap(bitmap_burst, burstWidthFix,
				burstHeightFix, true);

		// These four typed arrays are recycled in onDetachedFromWindow.
		arrayWords = getResources().obtainTypedArray(R.array.random_words);
		arrayBubbles = getResources().obtainTypedArray(R.array.arrayBubbles);
		arrayFillWords = getResources().obtainTypedArray(R.array.arrayFillWords);
		arrayOnlyLetters = getResources().obtainTypedArray(R.array.arrayOnlyLetters);
		paint = new Paint();

		Bitmap.createBitmap(bitmap_back.getWidth() + 96,
				bitmap_back.getHeight() + 96, Bitmap.Config.ARGB_8888);

		Paint ptBlur = new Paint();
		ptBlur.setMaskFilter(new BlurMaskFilter(15, BlurMaskFilter.Blur.NORMAL));
		int[] offsetXY = new int[2];
		bmAlpha_home = bitmap_home.extractAlpha(ptBlur, offsetXY);
		bmAlpha_back = bitmap_back.extractAlpha(ptBlur, offsetXY);
		bmAlpha_next = bitmap_next.extractAlpha(ptBlur, offsetXY);
		bmAlpha_autoPlay = bitmap_autoplay.extractAlpha(ptBlur, offsetXY);

		ptAlphaColor = new Paint();
		ptAlphaColor.setColor(Color.WHITE);
	}

	Handler handler;

	/**
	 * The inflation constructors set only the context, and here a Handler; the word list, bitmaps,
	 * sizes and typed arrays read by onDraw and onDetachedFromWindow are filled only by the
	 * six-argument constructor.
	 */
	public MainActivityCanvasLearn(final Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		handler = new Handler();

	}

	public MainActivityCanvasLearn(Context context, AttributeSet attrs,
								   int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * The latest manual-step task; a back or next tap replaces it with a new one without
	 * cancelling the old one.
	 */
	private task task = null;
	/**
	 * Null until autoplay is first turned on.
	 */
	private taskAutoPlay taskAutoPlay = null;
	/**
	 * In-memory copy of the per-day next-tap count that SettingStore keeps as a string.
	 */
	int countLevel = 0;

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Log.e("draw","draw");
		canvas.drawBitmap(backGroundCheck, 0, 0, null);
		// Layout is recomputed from the canvas size on every frame, and onTouchEvent hit-tests
		// against the values from the latest draw.
		VIEW_WIDTH = canvas.getWidth();
		VIEW_HEIGHT = canvas.getHeight();
		halfWidth = VIEW_WIDTH / 2;

		halfWidthView = viewWidthFix / 2;
		widthView = viewWidthFix;

		// Back, autoplay and next sit in a row centred on the view, distance apart: with width
		// 1080, buttons 204 and distance 120, back spans 114 to 318, autoplay 438 to 642 and next
		// 762 to 966.
		backLeft = halfWidth - autoPlayWidth / 2 - backWidth - distance;
		backTop = VIEW_HEIGHT - (backHeight + distanceFromBottom);

		nextLeft = halfWidth + (autoPlayWidth / 2 + distance);
		nextTop = VIEW_HEIGHT - (nextHeight + distanceFromBottom);

		autoPlayLeft = VIEW_WIDTH / 2 - autoPlayWidth / 2;
		// Uses autoPlayWidth as the height, which matches because the sprite is square, so the
		// button sits flush on the bottom edge.
		autoPlayTop = VIEW_HEIGHT - autoPlayWidth;

		// While autoplay is on, a draw starts a new taskAutoPlay once the last one has finished.
		// Redraws come about every 200 ms from UpdateThread, far more often than a step's 4 s sleep.
		if (!autoPlayFlag) {
			canvas.drawBitmap(bitmap_autoplayOff, autoPlayLeft, autoPlayTop, null);
			// Turning autoplay off cancels an unfinished task on the next frame, interrupting its
			// four-second sleep.
			if (taskAutoPlay!=null && taskAutoPlay.getStatus()!=Status.FINISHED)
			{
				taskAutoPlay.cancel(true);
			}
		} else {
			canvas.drawBitmap(bitmap_autoplay, autoPlayLeft, autoPlayTop, null);
			if (taskAutoPlay==null || taskAutoPlay.getStatus()==Status.FINISHED)
			{
				taskAutoPlay = new taskAutoPlay();
				taskAutoPlay.execute();
			}
		}

		canvas.drawBitmap(bitmap_home, homeLeft, homeTop, null);
		canvas.drawBitmap(bitmap_next, nextLeft, nextTop, null);
		canvas.drawBitmap(bitmap_back, backLeft, backTop, null);

		// Reloads the word and decodes and scales its picture on each frame, so a touchCount
		// change shows within one redraw.
		getNextWordAndSet();

		Typeface custom_font = Typeface.createFromAsset(mContext.getAssets(),"fonts/DOUBLEBUBBLESHADOW.OTF");
		// Capitalises only the first letter, e.g. lion becomes Lion; word must be non-empty for
		// substring(0, 1).
		String drawTextWord = word.substring(0, 1).toUpperCase()+word.substring(1);

		paint.setColor(getResources().getColor(R.color.fontColorWord));
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTypeface(custom_font);
		paint.setTextSize(fontSize);
		// Centred on VIEW_WIDTH / 2 with its baseline textFromTop pixels from the top, 70 by
		// default or 84 at scale 1.204.
		canvas.drawText(drawTextWord, (VIEW_WIDTH/2), textFromTop, paint);

		// Centres the picture horizontally and lifts it animalFromTop above the vertical centre:
		// at 1080 by 1920 with a 288-pixel picture, left = 396 and top = 960 - 144 - 48 = 768.
		canvas.drawBitmap(bitmap_ani, (VIEW_WIDTH-widthAnimal)/2, (VIEW_HEIGHT/2-heightAnimal/2)-animalFromTop, null);
	}

	public boolean onTouchEvent(MotionEvent event) {

		// Only ACTION_DOWN is handled, each button region is tested separately, and every event
		// returns true so the view consumes it.
		int action = event.getAction();
		touched = true;

		int x = (int) event.getX();
		int y = (int) event.getY();

		switch (action) {
			case MotionEvent.ACTION_DOWN:
				// Home turns autoplay off, cancels its task and finishes the hosting Activity, so
				// mContext must be an Activity for this cast.
				if (x >= homeLeft && x < homeLeft + homeWidth && y >= homeTop
						&& y < homeTop + homeHeight) {
					Log.e("home", "home");
					homeTouchNew = true;
					autoPlayFlag = false;
					if (taskAutoPlay!=null && taskAutoPlay.getStatus()!=Status.FINISHED)
					{
						taskAutoPlay.cancel(true);
						taskAutoPlay = null;
					}
					((Activity) mContext).finish();
				}
				// Only flips the flag; starting or cancelling the task is left to the draw pass.
				if (x >= autoPlayLeft && x < autoPlayLeft + autoPlayWidth && y >= autoPlayTop
						&& y < autoPlayTop + autoPlayHeight) {
					autoTouchNew = true;
					if (!autoPlayFlag) {
						autoPlayFlag = true;
					} else {
						autoPlayFlag = false;
					}
				}
				// Back works only after the last task has re-enabled it, and wraps from the first
				// word to the last: with 5 words, index 0 becomes 4.
				if (backTouch && x >= backLeft && x < backLeft + backWidth
						&& y >= backTop && y < backTop + backHeight) {
					Log.e("home", "home");
					backTouchNew = true;
					autoPlayFlag = false;
					// A task still PENDING is not cancelled here, but with autoPlayFlag now false
					// its doInBackground returns at once and its onPostExecute does nothing.
					if (taskAutoPlay!=null && taskAutoPlay.getStatus()==Status.RUNNING)
					{
						taskAutoPlay.cancel(true);
					}
					backTouch = false;
					touchCount--;
					if (touchCount < 0) {
						touchCount = (wordList.length - 1);
					}
					task = new task();
					task.execute();
				}

				if (nextTouch && x >= nextLeft && x < nextLeft + nextWidth
						&& y >= nextTop && y < nextTop + nextHeight) {
					Log.e("next", "next");
					autoPlayFlag = false;
					if(taskAutoPlay!=null && taskAutoPlay.getStatus()==Status.RUNNING)
					{
						taskAutoPlay.cancel(true);
					}
					nextTouchNew = true;
					// While PRE_Status is unset, next taps are counted per calendar day, with the
					// day stored in SettingStore as a dd-MM-yyyy string.
					if(!settingStore.getPRE_Status())
					{
						Calendar c = Calendar.getInstance(); 
						SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
						String currentDate = df.format(c.getTime());
						// An empty stored date becomes today, so the reset below fires only when a
						// different day is stored.
						if(settingStore.getDate().equalsIgnoreCase(""))
						{
							settingStore.setDate(currentDate);
						}
						if(!settingStore.getDate().trim().equalsIgnoreCase(currentDate))
						{
							countLevel = 0;
							settingStore.setPRE_countLevel(String.valueOf(countLevel));
							settingStore.setDate(currentDate);
						}
						// A stored "0" leaves the in-memory countLevel as it is; otherwise the
						// stored count is loaded, then incremented and saved, e.g. stored 9
						// becomes 10.
						if(!settingStore.getPRE_countLevel().equalsIgnoreCase("0"))
							countLevel = Integer.parseInt(settingStore.getPRE_countLevel());
						++countLevel;
						settingStore.setPRE_countLevel(String.valueOf(countLevel));
						// The dialog is raised only on the tap that makes the stored count exactly
						// 10.
						if((Integer.parseInt(settingStore.getPRE_countLevel())==10))
						{
							// Built fresh each time with no title and a transparent window, and
							// taps outside it do not dismiss it.
							final Dialog dialog = new Dialog(mContext);
							dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
							dialog.setContentView(R.layout.activity_rateus);
							dialog.setCanceledOnTouchOutside(false);
							dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
							
							TextView header = dialog.findViewById(R.id.header);
							TextView txtfirst = dialog.findViewById(R.id.txtfirst);
							TextView txtsecond = dialog.findViewById(R.id.txtsecond);
							Typeface custom_font = Typeface.createFromAsset(mContext.getAssets(),"fonts/HOBOSTD.OTF");
							txtfirst.setTypeface(custom_font);
							txtsecond.setTypeface(custom_font);
							header.setTypeface(custom_font);
							
							ImageButton btnRateus = dialog.findViewById(R.id.rateus);
							ImageButton imgClosePopUp = dialog.findViewById(R.id.imgClosePopUp);
							btnRateus.setOnClickListener(new View.OnClickListener() 
							{
								@Override
								public void onClick(final View v) 
								{
									// Setting PRE_Status makes later next taps skip the counting
									// above while it stays set; the button then shrinks to 80% and
									// animates back over 100 ms.
									settingStore.setPRE_Status(true);
									v.setScaleY(0.8f);
									v.setScaleX(0.8f);
									v.animate().scaleY(1).scaleX(1).setDuration(100).setInterpolator(INTERPOLATOR).start();
									// The 200 ms delay lets the press animation play before an
									// ACTION_VIEW intent for this package's details page starts
									// and the dialog closes.
									new Handler().postDelayed(new Runnable() 
									{
										public void run()
										{
											mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" +mContext.getPackageName())));
											dialog.dismiss();
										}
									}, 200);
								}
							});
							
							imgClosePopUp.setOnClickListener(new View.OnClickListener() 
							{
								@Override
								public void onClick(final View v) 
								{
									v.setScaleY(0.8f);
									v.setScaleX(0.8f);
									v.animate().scaleY(1).scaleX(1).setDuration(100).setInterpolator(INTERPOLATOR).start();
									// Close only dismisses after the same press animation;
									// PRE_Status stays unset, so counting goes on.
									new Handler().postDelayed(new Runnable() 
									{
										public void run() 
										{
											dialog.dismiss();
										}
									}, 200);
								}
							});
							dialog.show();
						}
					Log.e("countLevel", ""+countLevel);
					}
					// Clears both gates and advances the index through clearAll, then wraps it:
					// with 5 words, index 4 becomes 5 and then 0.
					nextTouch = false;
					backTouch = false;
					clearAll();
					if (touchCount >= wordList.length) {
						touchCount = 0;
					}
					task = new task();
					task.execute();
				}
				touched = false;
		}
		return true;

	}

	/**
	 * Reads the word at touchCount, lower-cased and trimmed, and replaces bitmap_ani with its
	 * picture scaled to widthAnimal by heightAnimal; with an empty list both keep their previous
	 * values.
	 */
	private void getNextWordAndSet() {
		if (wordList.length > 0) {
			word = wordList[touchCount].toLowerCase().trim();

			if (touchCount >= 0) {
				bitmap_ani = BitmapFactory.decodeResource(this.getResources(), arrayImagesAnimal.getResourceId(touchCount, -1));
				bitmap_ani = Bitmap.createScaledBitmap(bitmap_ani,
						widthAnimal, heightAnimal, true);
			}
		}
	}

	/**
	 * Plays the raw resource named array[i] when sound effects are on; an index past the array,
	 * e.g. 7 among the six bird names, plays nothing. The previous player is released first, so
	 * clips do not overlap.
	 */
	private void playSound(String[] array, int i, boolean autoPlay) {
		if (settingStore.getPRE_SFX_SOUND()) {
			if (array.length > i) {
				// getIdentifier returns 0 when no raw resource has that name.
				int id = getResources().getIdentifier(array[i], "raw",
						mContext.getPackageName());

				if (mp != null) {
					mp.release();
				}
				mp = MediaPlayer.create(mContext, id);
				mp.start();
			}
		}
	}

	/**
	 * Does the same lookup and release as playSound when autoPlay is true; when false it only
	 * stops the current player if it is playing, which needs mp to be non-null.
	 */
	private void playSoundAuto(String[] array, int i, boolean autoPlay) {
		if (settingStore.getPRE_SFX_SOUND()) {
			if (autoPlay) {
				if (array.length > i) {
					int id = getResources().getIdentifier(array[i], "raw",
							mContext.getPackageName());

					if (mp != null) {
						mp.release();
					}
					mp = MediaPlayer.create(mContext, id);
					mp.start();
				}
			}
			else {
				if (mp.isPlaying()) {
					mp.stop();
				}
			}
		}
	}

	/**
	 * Advances the index by one without wrapping; the caller wraps it back to 0.
	 */
	private void clearAll() {
		playSound = false;

		nextTouch = false;
		backTouch = false;
		touchCount = touchCount + 1;

	}

	/**
	 * Each call starts a new UpdateThread: with true it redraws every 200 ms until running goes
	 * false, and two true calls leave two loops running; a false call lets earlier loops end after
	 * their current sleep.
	 */
	public void setRunning(boolean b) {
		running = b;
		Log.e("running", String.valueOf(b));
		myThread = new Thread(new UpdateThread());
		myThread.start();
	}

	public boolean getRunning() {
		return running;
	}

	public class UpdateThread implements Runnable {
		public void run() {
			// An interrupt only cuts one sleep short; the loop keeps going while running is true.
			while (running) {
				try{
					Thread.sleep(200);
				}catch(InterruptedException e){
					e.printStackTrace();
				}
				updateHandler.sendEmptyMessage(0);
			}
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
	}

	/**
	 * A cancelled AsyncTask skips onPostExecute, so no further autoplay step runs after detach;
	 * arrayImagesAnimal, passed in by the caller, is not recycled here.
	 */
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		autoPlayFlag = false;
		if (taskAutoPlay != null) {
			taskAutoPlay.cancel(true);
		}
		arrayWords.recycle();
		arrayBubbles.recycle();
		arrayFillWords.recycle();
		arrayOnlyLetters.recycle();
	}

	int autoPlayLeft;
	int autoPlayTop;

	int nextLeft;
	int nextTop;
	int backLeft;
	int backTop;

	/**
	 * Default sizes and offsets in pixels at the 897-pixel reference width; the constructor scales
	 * most of them on wider screens.
	 */
	int nextWidth = 170;
	int nextHeight = 170;
	int homeWidth = 80;
	int homeHeight = 80;
	int autoPlayWidth = 170;
	int autoPlayHeight = 170;
	int backWidth = 170;
	int backHeight = 170;

	int homeTop = 20;
	int homeLeft = 20;
	int distance = 100;
	int distanceFromBottom = 15;

	/**
	 * Index shared by wordList, arrayImagesAnimal and the category sound arrays; set randomly in
	 * the constructor and moved by back, next and autoplay.
	 */
	int touchCount = 0;

	//Categories
	String typeCategory;

	/**
	 * Each array holds raw resource names indexed by touchCount in step with wordList;
	 * typeCategory picks which one is played.
	 */
	String[] animalsSounds = new String[] {"bear", "cat", "dog", "dolphin", "dragon", "giraffe", "jaguar", "leopard", "lion", "panda", "snack", "tiger", "turtle", "unicorn", "zebra", "wolf", "pig", "gorilla", "penguin", "camel", "rabbit"};
	String[] birdsSounds = new String[] {"eagle", "parrot", "peacock", "sparrow", "vulture", "chicken"};
	String[] dryfruitsSounds = new String[] {"walnuts", "almonds", "cashews", "peanuts","coconut"};
	String[] foodSounds = new String[] {"icecream", "maffins", "pizza", "sandwich","burger","cheese"};
	String[] fruitSounds = new String[] {"apple", "cherry","coconut", "guava","kiwi","orange","lemon","grape","mango","pear","peach"};
	String[] naturalSounds = new String[] {"moon", "sun", "earth", "tree","mountain","flower","garden","cottage","cloud","rain"};
	String[] vehicleSounds = new String[] {"airplane", "bicycle", "bus", "train","crane","van","taxi","boat","truck"};
	String[] itemSounds = new String[] {"balloons", "question", "umbrella", "wood","glass","computer","mobile","laptop"};
	String[] sportsSounds = new String[] {"football", "boxing", "golf","hockey","tennis","chess","cricket"};
	String[] professionsSounds = new String[] {"teacher", "lawyer", "judge","engineer","plumber","police","mechanic","tailor","actor","waiter","artist","writer","docter","soldier"};
	String[] countrySounds = new String[] {"america", "brazil", "canada","china","france","germany","hongkong","india","italy","japan","kuwait","mexico","pakistan","russia","srilanka","dubai","london","zambia","zimbabwe"};
	String[] brandsSounds = new String[] {"apple", "google", "cocacola","facebook","toyota","samsung","oracle","intel","mercedes","honda","pepsi","ford","audi","ferrari","dominos"};
	String[] numberSounds = new String[] {"one", "two", "three","four","five","six","seven","eight","nine","ten","twenty","thirty","forty","fifty","sixty","seventy","eighty","ninty","hundred"};
	String[] musicSounds = new String[] {"violin", "piano", "guitar","horn","flute"};
	String[] shapeSounds = new String[] {"square", "triangle", "round","cylinder","cone","cube"};

	int viewWidthFix = 280;
	int viewHeightFix = 280;

	int burstWidthFix = 200;
	int burstHeightFix = 200;

	/**
	 * Replaced in the six-argument constructor with a value derived from the screen and bar
	 * heights.
	 */
	int viewFromTop = 150;
	int widthAnimal = 240;
	int heightAnimal = 240;

	int textFromTop = 70;
	int animalFromTop = 40;

	int letterWidthFix = 80;
	int letterHeightFix = 80;
	/**
	 * Waits one second off the UI thread, then on the UI thread plays the sound for the current
	 * index and category and re-enables back and next; an unmatched typeCategory plays nothing but
	 * still re-enables them.
	 */
	class task extends AsyncTask<Void, Integer, Void> {
		protected Void doInBackground(Void... params) {
			try {
				Thread.sleep(1000);

			} catch (InterruptedException e) {
			}
			return null;
		}

		protected void onPostExecute(Void result) {
			if (typeCategory.equalsIgnoreCase("Animals"))
			{
				playSound(animalsSounds,touchCount,false);
			}
			else if (typeCategory.equalsIgnoreCase("Birds"))
			{
				playSound(birdsSounds,touchCount,false);
			}
			else if (typeCategory.equalsIgnoreCase("DryFruits"))
			{
				playSound(dryfruitsSounds,touchCount,false);
			}
			else if (typeCategory.equalsIgnoreCase("Food"))
			{
				playSound(foodSounds,touchCount,false);
			}
			else if (typeCategory.equalsIgnoreCase("Fruit"))
			{
				playSound(fruitSounds,touchCount,false);
			}
			else if (typeCategory.equalsIgnoreCase("Natural"))
			{
				playSound(naturalSounds,touchCount,false);
			}
			else if (typeCategory.equalsIgnoreCase("Vehicle"))
			{
				playSound(vehicleSounds,touchCount,false);
			}
			else if (typeCategory.equalsIgnoreCase("Item"))
			{
				playSound(itemSounds,touchCount,false);
			}
			else if (typeCategory.equalsIgnoreCase("Sports"))
			{
				playSound(sportsSounds,touchCount,false);
			}
			else if (typeCategory.equalsIgnoreCase("Professions"))
			{
				playSound(professionsSounds,touchCount,false);
			}
			else if (typeCategory.equalsIgnoreCase("Country"))
			{
				playSound(countrySounds,touchCount,false);
			}
			else if (typeCategory.equalsIgnoreCase("Brands"))
			{
				playSound(brandsSounds,touchCount,false);
			}
			else if (typeCategory.equalsIgnoreCase("Number"))
			{
				playSound(numberSounds,touchCount,false);
			}
			else if (typeCategory.equalsIgnoreCase("Music"))
			{
				playSound(musicSounds,touchCount,false);
			}
			else if (typeCategory.equalsIgnoreCase("Shape"))
			{
				playSound(shapeSounds,touchCount,false);
			}
			nextTouch = true;
			backTouch = true;
		}

	}

	int statusBarHeight = 0;
	int actionBarHeight = 0;

	int wordTextFromBottom = 20;
	int fontSize = 70;

	/**
	 * One autoplay step: sleeps four seconds when autoplay is on and returns at once when it is
	 * off; cancel(true) interrupts the sleep.
	 */
	class taskAutoPlay extends AsyncTask<Void, Integer, Void> {
		protected Void doInBackground(Void... params) {
			try {
				if (!autoPlayFlag)
				{
					Log.e("A","A");
				}
				else
				{
					Thread.sleep(4000);
				}
			} catch (InterruptedException e) {
			}
			return null;
		}

		protected void onPostExecute(Void result) {
			// Checked again after the sleep, since the flag may have been cleared meanwhile; each
			// step advances and wraps the index, e.g. with 5 words 4 goes to 0, and the picture
			// follows on the next redraw.
			if(autoPlayFlag)
			{
				touchCount = touchCount + 1;
				if (touchCount >= wordList.length) {
					touchCount = 0;
				}
				if (typeCategory.equalsIgnoreCase("Animals"))
				{
					playSoundAuto(animalsSounds,touchCount,autoPlayFlag);
				}
				else if (typeCategory.equalsIgnoreCase("Birds"))
				{
					playSoundAuto(birdsSounds,touchCount,autoPlayFlag);
				}
				else if (typeCategory.equalsIgnoreCase("DryFruits"))
				{
					playSoundAuto(dryfruitsSounds,touchCount,autoPlayFlag);
				}
				else if (typeCategory.equalsIgnoreCase("Food"))
				{
					playSoundAuto(foodSounds,touchCount,autoPlayFlag);
				}
				else if (typeCategory.equalsIgnoreCase("Fruit"))
				{
					playSoundAuto(fruitSounds,touchCount,autoPlayFlag);
				}
				else if (typeCategory.equalsIgnoreCase("Natural"))
				{
					playSoundAuto(naturalSounds,touchCount,autoPlayFlag);
				}
				else if (typeCategory.equalsIgnoreCase("Vehicle"))
				{
					playSoundAuto(vehicleSounds,touchCount,autoPlayFlag);
				}
				else if (typeCategory.equalsIgnoreCase("Item"))
				{
					playSoundAuto(itemSounds,touchCount,autoPlayFlag);
				}
				else if (typeCategory.equalsIgnoreCase("Sports"))
				{
					playSoundAuto(sportsSounds,touchCount,autoPlayFlag);
				}
				else if (typeCategory.equalsIgnoreCase("Professions"))
				{
					playSoundAuto(professionsSounds,touchCount,autoPlayFlag);
				}
				else if (typeCategory.equalsIgnoreCase("Country"))
				{
					playSoundAuto(countrySounds,touchCount,autoPlayFlag);
				}
				else if (typeCategory.equalsIgnoreCase("Brands"))
				{
					playSoundAuto(brandsSounds,touchCount,autoPlayFlag);
				}
				else if (typeCategory.equalsIgnoreCase("Number"))
				{
					playSoundAuto(numberSounds,touchCount,autoPlayFlag);
				}
				else if (typeCategory.equalsIgnoreCase("Music"))
				{
					playSoundAuto(musicSounds,touchCount,autoPlayFlag);
				}
				else if (typeCategory.equalsIgnoreCase("Shape"))
				{
					playSoundAuto(shapeSounds,touchCount,autoPlayFlag);
				}
			}

		}
	}
}
