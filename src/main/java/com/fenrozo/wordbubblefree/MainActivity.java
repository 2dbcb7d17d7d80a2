/*
 * Hosts one game session: it reads the "SelectLevel" and "arrayWords" intent extras, loads the
 * word list and image array for the chosen category, and places a canvas view in the frame layout.
 * "arrayWords" picks one of fifteen categories, each setting a category name, a numeric index, a
 * string array and an image TypedArray. The status bar and action bar heights are measured first
 * and passed to the canvas with the category data. "Learning" selects MainActivityCanvasLearn, and
 * any other non-empty level selects MainActivityCanvasBasic.
 */
package com.fenrozo.wordbubblefree;

import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.util.TypedValue;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

public class MainActivity extends AppCompatActivity {
    /**
     * Container from activity_main2 that receives the canvas view created in onCreate.
     */
    private FrameLayout framelayout;
    /**
     * The bar heights stay 0 when their lookups fail. typeCategoryIndex stays 0 when no category
     * matches.
     */
    int status_bar_height=0,action_bar_height=0,typeCategoryIndex=0;
    MainActivityCanvasBasic mainActivityCanvasBasic;
    MainActivityCanvasLearn mainActivityCanvasLearn;
    String typeCategory;

    String arrayWords,selectLevel;
    String[] arrayWordsList;
    /**
     * Image array for the same category as arrayWordsList, obtained from resources in the matching
     * branch below.
     */
    TypedArray arrayImagesList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Called before setContentView, because Android requires window features to be requested
        // before content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // "Learning" (any case) selects the learning canvas and any other non-empty value selects
        // the basic one. When it is null or empty, no view is added and the frame stays empty.
        selectLevel=getIntent().getStringExtra("SelectLevel");

        // Looks up the platform status bar dimension by name. getIdentifier returns 0 when it is
        // missing, so the guard leaves the height at 0.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            status_bar_height = getResources().getDimensionPixelSize(resourceId);
            Log.e("status_bar_height",""+status_bar_height);
        }

        TypedValue tv = new TypedValue();
        // Resolves the theme's action bar size and converts it to pixels; for example, 56dp at a
        // density of 3.0 gives 168 px.
        if (getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true))
        {
            action_bar_height = TypedValue.complexToDimensionPixelSize(tv.data,getResources().getDisplayMetrics());
            Log.e("actionBarHeight",""+action_bar_height);
        }

        setContentView(R.layout.activity_main2);
        framelayout = findViewById(R.id.framelayout);

        arrayWords=getIntent().getStringExtra("arrayWords");
        // Keys are matched without regard to case. An unknown or empty key leaves both arrays and
        // typeCategory null and the index at 0, and those values are still passed to the canvas
        // below.
        if (arrayWords != null && !arrayWords.equalsIgnoreCase("")) {
            if (arrayWords.equalsIgnoreCase("arrayWordsAnimals")) {
                // Indexes 0 to 14 follow the order of these branches, and only the basic canvas
                // receives the index.
                typeCategoryIndex=0;
                typeCategory="Animals";
                arrayWordsList = getResources().getStringArray(R.array.wordListAnimal);
                arrayImagesList = getResources().obtainTypedArray(R.array.arrayImagesAnimal);
            } else if (arrayWords.equalsIgnoreCase("arrayWordsBirds")) {
                typeCategoryIndex=1;
                typeCategory="Birds";
                arrayWordsList = getResources().getStringArray(R.array.wordListBirds);
                arrayImagesList = getResources().obtainTypedArray(R.array.arrayImagesBirds);
            } else if (arrayWords.equalsIgnoreCase("arrayWordsDryFruits")) {
                typeCategoryIndex=2;
                typeCategory="DryFruits";
                arrayWordsList = getResources().getStringArray(R.array.wordListDryFruits);
                arrayImagesList = getResources().obtainTypedArray(R.array.arrayImagesDryFruits);
            } else if (arrayWords.equalsIgnoreCase("arrayWordsFood")) {
                typeCategoryIndex=3;
                typeCategory="Food";
                arrayWordsList = getResources().getStringArray(R.array.wordListFood);
                arrayImagesList = getResources().obtainTypedArray(R.array.arrayImagesFood);
            } else if (arrayWords.equalsIgnoreCase("arrayWordsFruit")) {
                typeCategoryIndex=4;
                typeCategory="Fruit";
                arrayWordsList = getResources().getStringArray(R.array.wordListFruit);
                arrayImagesList = getResources().obtainTypedArray(R.array.arrayImagesFruit);
            } else if (arrayWords.equalsIgnoreCase("arrayWordsNatural")) {
                typeCategoryIndex=5;
                typeCategory="Natural";
                arrayWordsList = getResources().getStringArray(R.array.wordListNatural);
                arrayImagesList = getResources().obtainTypedArray(R.array.arrayImagesNatural);
            } else if (arrayWords.equalsIgnoreCase("arrayWordsVehicle")) {
                typeCategoryIndex=6;
                typeCategory="Vehicle";
                arrayWordsList = getResources().getStringArray(R.array.wordListVehicle);
                arrayImagesList = getResources().obtainTypedArray(R.array.arrayImagesVehicle);
            } else if (arrayWords.equalsIgnoreCase("arrayWordsItem")) {
                typeCategoryIndex=7;
                typeCategory="Item";
                arrayWordsList = getResources().getStringArray(R.array.wordListItem);
                arrayImagesList = getResources().obtainTypedArray(R.array.arrayImagesItem);
            } else if (arrayWords.equalsIgnoreCase("arrayWordsSports")) {
                typeCategoryIndex=8;
                typeCategory="Sports";
                arrayWordsList = getResources().getStringArray(R.array.wordListSports);
                arrayImagesList = getResources().obtainTypedArray(R.array.arrayImagesSports);
            } else if (arrayWords.equalsIgnoreCase("arrayWordsProfessions")) {
                typeCategoryIndex=9;
                typeCategory="Professions";
                arrayWordsList = getResources().getStringArray(R.array.wordListProfessions);
                arrayImagesList = getResources().obtainTypedArray(R.array.arrayImagesProfessions);
            } else if (arrayWords.equalsIgnoreCase("arrayWordsCountry")) {
                typeCategoryIndex=10;
                typeCategory="Country";
                arrayWordsList = getResources().getStringArray(R.array.wordListCountry);
                arrayImagesList = getResources().obtainTypedArray(R.array.arrayImagesCountry);
            } else if (arrayWords.equalsIgnoreCase("arrayWordsBrands")) {
                typeCategoryIndex=11;
                typeCategory="Brands";
                arrayWordsList = getResources().getStringArray(R.array.wordListBrands);
                arrayImagesList = getResources().obtainTypedArray(R.array.arrayImagesBrands);
            } else if (arrayWords.equalsIgnoreCase("arrayWordsNumber")) {
                typeCategoryIndex=12;
                typeCategory="Number";
                arrayWordsList = getResources().getStringArray(R.array.wordListNumber);
                arrayImagesList = getResources().obtainTypedArray(R.array.arrayImagesNumber);
            } else if (arrayWords.equalsIgnoreCase("arrayWordsMusic")) {
                typeCategoryIndex=13;
                typeCategory="Music";
                arrayWordsList = getResources().getStringArray(R.array.wordListMusic);
                arrayImagesList = getResources().obtainTypedArray(R.array.arrayImagesMusic);
            } else if (arrayWords.equalsIgnoreCase("arrayWordsShape")) {
                typeCategoryIndex=14;
                typeCategory="Shape";
                arrayWordsList = getResources().getStringArray(R.array.wordListShape);
                arrayImagesList = getResources().obtainTypedArray(R.array.arrayImagesShape);
            }
        }

        if (selectLevel != null && !selectLevel.equalsIgnoreCase("")) {
            if (selectLevel.equalsIgnoreCase("Learning")) {
                // The learning canvas gets the same data as the basic one except the category
                // index.
                mainActivityCanvasLearn = new MainActivityCanvasLearn(this,status_bar_height,action_bar_height,arrayWordsList,arrayImagesList,typeCategory);
                mainActivityCanvasLearn.setRunning(true);
                framelayout.addView(mainActivityCanvasLearn);
            } else {//normal
                mainActivityCanvasBasic = new MainActivityCanvasBasic(this,status_bar_height,action_bar_height,arrayWordsList,arrayImagesList,typeCategory,typeCategoryIndex);
                // setRunning(true) is called before the view is attached to the frame layout.
                mainActivityCanvasBasic.setRunning(true);
                framelayout.addView(mainActivityCanvasBasic);
            }
        }
    }

    @Override
    protected void onPause()
    {
        super.onPause();
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // finish() closes this screen after the default back handling, returning to the screen
        // that started it.
        finish();
    }

}
