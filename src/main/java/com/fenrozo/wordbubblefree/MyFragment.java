/*
 * Shows one tappable category image and opens the learning screen for that category. newInstance
 * stores a position and a scale in the fragment's arguments. onCreateView reads them back, shows
 * the image at that position in the learning_imgs typed array, and applies the scale to the root
 * layout. A tap on the image plays a short bounce, and 200 ms later MainActivity starts in
 * Learning mode with the word-array name that the same position selects in onClick.
 */
package com.fenrozo.wordbubblefree;

import android.content.Intent;
import android.content.res.TypedArray;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MyFragment extends Fragment implements View.OnClickListener {
    ImageView imgAnimals,imgBirds,imgDryFruits,imgFood,imgFruit,imgNatural,imgVehicle,imgItem,imgSports,imgProfessions,imgCountry,imgBrands,imgNumber,imgMusic,imgShape;
    TypedArray imgs;
    Interpolator INTERPOLATOR = new DecelerateInterpolator();
    Intent intent;
    /**
     * Category index taken from the "pos" argument; onClick maps 0–14 to a word-array name, and
     * any other value sends no "arrayWords" extra.
     */
    int pos = 0;
    /**
     * Resource names looked up in the raw folder by playSound; the index passed there picks one
     * entry.
     */
    String[] levelSounds = {"level1","level2","level3","level4","level5","level6","level7","level8","level9","level10","level11","level12","level13","level14","level15"};
    MediaPlayer mp  = new MediaPlayer();
    SettingStore settingStore;
    /**
     * Keeps position and scale in the argument bundle rather than in fields, so they are read back
     * in onCreateView; the keys "pos" and "scale" must match the ones read there.
     */
    public static  Fragment newInstance(CategoryLearningActivityNew context, int pos,
                                        float scale) {
        Bundle b = new Bundle();
        b.putInt("pos", pos);
        b.putFloat("scale", scale);

        return Fragment.instantiate(context, MyFragment.class.getName(), b);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        imgs = getResources().obtainTypedArray(R.array.learning_imgs);
        // With no container no view is built, and the typed array obtained above is still recycled
        // before returning.
        if (container == null) {
            imgs.recycle();
            return null;
        }
        settingStore = new SettingStore(getActivity());
        LinearLayout l = (LinearLayout) inflater.inflate(R.layout.mf, container, false);
        pos = this.getArguments().getInt("pos");
        TextView tv = l.findViewById(R.id.text);
        tv.setText("Position = " + pos);
        imgs.getResourceId(pos, -1);
        imgAnimals = l.findViewById(R.id.imgAnimals);
        // The image at index pos in learning_imgs must be in the same order as the switch in
        // onClick, or the picture and the opened category will disagree.
        imgAnimals.setImageResource(imgs.getResourceId(pos, -1));
        imgAnimals.setOnClickListener(this);
        MyLinearLayout root = l.findViewById(R.id.root);
        float scale = this.getArguments().getFloat("scale");
        // The scale from newInstance is passed on unchanged through MyLinearLayout.setScaleBoth.
        root.setScaleBoth(scale);
        // Recycled after the last getResourceId call, since a TypedArray must not be read once
        // recycled.
        imgs.recycle();

        return l;
    }

    @Override
    public void onDestroy() {
        mp.release();
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        intent = new Intent(getActivity(),MainActivity.class);
        // For example, pos 3 puts "arrayWordsFood" under the "arrayWords" key, which MainActivity
        // receives.
        switch (pos){
            case 0: intent.putExtra("arrayWords","arrayWordsAnimals");break;
            case 1: intent.putExtra("arrayWords","arrayWordsBirds");break;
            case 2: intent.putExtra("arrayWords","arrayWordsDryFruits");break;
            case 3: intent.putExtra("arrayWords","arrayWordsFood");break;
            case 4: intent.putExtra("arrayWords","arrayWordsFruit");break;
            case 5: intent.putExtra("arrayWords","arrayWordsNatural");break;
            case 6: intent.putExtra("arrayWords","arrayWordsVehicle");break;
            case 7: intent.putExtra("arrayWords","arrayWordsItem");break;
            case 8: intent.putExtra("arrayWords","arrayWordsSports");break;
            case 9: intent.putExtra("arrayWords","arrayWordsProfessions");break;
            case 10: intent.putExtra("arrayWords","arrayWordsCountry");break;
            case 11: intent.putExtra("arrayWords","arrayWordsBrands");break;
            case 12: intent.putExtra("arrayWords","arrayWordsNumber");break;
            case 13: intent.putExtra("arrayWords","arrayWordsMusic");break;
            case 14: intent.putExtra("arrayWords","arrayWordsShape");break;
        }
        // Shrinks the tapped view to 80% and animates it back to full size over 100 ms as press
        // feedback.
        view.setScaleY(0.8f);
        view.setScaleX(0.8f);
        view.animate().scaleY(1).scaleX(1)
                .setDuration(100)
                .setInterpolator(INTERPOLATOR)
                .start();
        // The 200 ms delay lets the 100 ms bounce finish before the new activity covers the
        // screen; the run method reads the intent field built above.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                intent.putExtra("SelectLevel","Learning");
                startActivity(intent);
            }
        },200);
    }
    /**
     * Plays only when the SFX setting is on, and returns without sound if postion is past the end
     * of the array. Each call creates a new MediaPlayer and stores it in mp, so onDestroy releases
     * only the most recent one.
     */
    private void playSound(String[] array,int postion) {

        if (settingStore.getPRE_SFX_SOUND()) {
            if (array.length<=postion)
                return;

            int mp3ResourceId = this.getResources().getIdentifier(array[postion], "raw", this.getActivity().getPackageName());
            mp = MediaPlayer.create(getActivity(), mp3ResourceId);
            mp.start();
        }
    }
}
