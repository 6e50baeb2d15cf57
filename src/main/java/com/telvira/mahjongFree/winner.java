/*
 * Victory screen: scatters 42 animated tile buttons across the display and shows either the
 * elapsed game time or a winner message, depending on the "timerOn" preference. onCreate computes
 * evenly spaced offsets, gives each button a distinct tile image in fillArt, shuffles the buttons
 * and the top offsets, and starts one spin, magnify and scale set on every button. The click
 * listener ocl hides each tapped button and swaps its background; once all 42 are hidden they
 * reappear with their new images and the stage advances, and after four rounds the activity
 * finishes. Leaving the screen also finishes it through onPause.
 */
package com.telvira.mahjongFree;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.AbsoluteLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.Arrays;
import java.util.Collections;
import java.util.Random;
import java.util.Timer;

public class winner extends Activity {
    AbsoluteLayout mainLayout;

    android.content.SharedPreferences settings;

    Animation[] anim_size;
    Animation[] anim_rotate;
    Animation[] anim_scale;
    static Timer timer;
    Integer system_x;
    Integer system_y;
    /**
     * Left and top offsets for the 42 buttons, filled in onCreate; button ib[i] is placed at
     * xr[i], yr[i].
     */
    static Integer[] xr, yr;
    Integer addcount;
    Animation sizeAnim = null;
    Animation rotateAnim = null;
    Animation scaleAnim = null;
    Random generator = new Random();
    AnimationSet[] sets;
    AnimationSet rootSet;

    ImageButton[] ib;

    /**
     * Steps 1, 2, 3 on every click across all rounds and picks which of three images the clicked
     * button gets; because 42 is a multiple of 3, each round starts again at 1.
     */
    int eggCounter = 1;
    /**
     * Counts completed rounds of 42 clicks: 0 sets egg images, 1 winner images, 2 the ufo image, 3
     * blanks; reaching 4 ends the activity.
     */
    int stage = 0;
    int mins = 0;
    int secs = 0;
    /**
     * Buttons still visible in the current round; reset to 42 each time it reaches zero.
     */
    int tilecount = 42;

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        mainLayout = null;

        settings = getSharedPreferences("MahjongFree", Activity.MODE_PRIVATE);
        // Defaults to true, so the elapsed time is shown unless the preference has been stored as
        // false.
        Boolean timerOn = settings.getBoolean("timerOn", true);

        WindowManager manager;
        Display display;

        manager = (WindowManager) getSystemService(WINDOW_SERVICE);
        display = manager.getDefaultDisplay();

        system_y = display.getHeight();
        system_x = display.getWidth();

        ib = new ImageButton[64];

        xr = new Integer[42];
        yr = new Integer[42];

        // Integer division splits the screen minus 50 px into 42 steps; e.g. a 480x800 display
        // gives sx = 430/42 = 10 and sy = 750/42 = 17, so lefts run 0 to 410 and tops 0 to 697.
        // Because 41 steps stay below the reduced size, a 50x35 button at the last offset ends
        // inside the screen (410 + 50 = 460 < 480).
        Integer sy = ((system_y - 50) / 42);
        Integer sx = ((system_x - 50) / 42);

        for (Integer y = 0; y < 42; y++) {
            yr[y] = y * sy;
        }
        for (Integer x = 0; x < 42; x++) {
            xr[x] = x * sx;
        }

        setContentView(R.layout.winner);
        // Arrays.asList writes through to the array, so yr is shuffled in place. xr stays in
        // order, so lefts step evenly while each of the 42 tops is used once in random order.
        Collections.shuffle(Arrays.asList(yr));

        View.inflate(this, R.layout.winner, null);
        mainLayout = (AbsoluteLayout) findViewById(R.id.winnerlayout);

        // All three animations run 10 s each way, reversing and repeating forever, so the tiles
        // keep moving until the screen closes.
        sizeAnim = AnimationUtils.loadAnimation(this, R.anim.magnify);
        sizeAnim.setRepeatMode(Animation.REVERSE);
        sizeAnim.setRepeatCount(Animation.INFINITE);
        sizeAnim.setDuration(10000);

        rotateAnim = AnimationUtils.loadAnimation(this, R.anim.spin);
        rotateAnim.setRepeatMode(Animation.REVERSE);
        rotateAnim.setRepeatCount(Animation.INFINITE);
        rotateAnim.setDuration(10000);

        scaleAnim = AnimationUtils.loadAnimation(this, R.anim.scale);
        scaleAnim.setRepeatMode(Animation.REVERSE);
        scaleAnim.setRepeatCount(Animation.INFINITE);
        scaleAnim.setDuration(10000);

        // Every button gets the same listener; ocl tells them apart only through the View it
        // receives.
        ib = new ImageButton[42];
        for (int c = 0; c < 42; c++) {
            ib[c] = new ImageButton(this);
            ib[c].setOnClickListener(ocl);
        }

        // Must run before the shuffle below: images are assigned by index, and the shuffle then
        // moves those buttons to random positions.
        fillArt();
        AnimationSet set = new AnimationSet(true);
        AnimationSet rootSet = new AnimationSet(true);

        set.addAnimation(sizeAnim);
        set.addAnimation(rotateAnim);
        set.addAnimation(scaleAnim);

        rootSet.addAnimation(set);

        // Shuffles ib in place through the list view, so the button placed at xr[ic], yr[ic]
        // carries a random tile image.
        Collections.shuffle(Arrays.asList(ib));

        for (int ic = 0; ic < 42; ic++) {
            mainLayout.addView(ib[ic], new AbsoluteLayout.LayoutParams(50, 35,
                    (xr[ic]).intValue(), (yr[ic]).intValue()));

            // The same rootSet instance is started on all 42 buttons.
            ib[ic].startAnimation(rootSet);
        }

        if (timerOn) {
            TextView tv2 = (TextView) findViewById(R.id.winnertext2);
            tv2.setTextColor(Color.RED);
            tv2.setTextSize(35);
            tv2.setTypeface(null, Typeface.BOLD);

            // Elapsed time is the current time in whole seconds minus Game.startTime, which this
            // subtraction treats as seconds; e.g. gs = 125 gives mins 2 and secs 5, shown as
            // "2:05" after the zero padding below.
            long gstart = Game.startTime;
            long gend = System.currentTimeMillis() / 1000;
            int gs = ((int) (gend - gstart));

            mins = gs / 60;
            secs = gs - (mins * 60);

            String secString;

            if (secs < 10) {
                secString = "0" + secs;
            } else {
                secString = "" + secs;
            }

            tv2.setText(mins + ":" + secString);
        } else {
            // Without the timer, winnertext1 shows the winner string and winnertext2 is left as
            // the layout defines it.
            TextView tv = (TextView) findViewById(R.id.winnertext1);
            tv.setText(R.string.winner);
            tv.setTextColor(Color.BLACK);
            tv.setTextSize(30);
            tv.setTypeface(null, Typeface.BOLD);
        }
    }

    private OnClickListener ocl = new OnClickListener() {
        public void onClick(View v) {
            // The new background goes onto a view that is hidden just below, so it becomes visible
            // only when the round ends and all buttons return; e.g. in round 0 the first three
            // clicks set myegg1, myegg2, myegg3.
            switch (eggCounter) {
                case 1:
                    switch (stage) {
                        case 0:
                            v.setBackgroundResource(R.drawable.myegg1);
                            break;
                        case 1:
                            v.setBackgroundResource(R.drawable.winner1);
                            break;
                        case 2:
                            v.setBackgroundResource(R.drawable.ufo);
                            break;
                        case 3:
                            // In the last round the animation is cleared and the blank drawable
                            // set; finish follows in the same click that completes the round.
                            v.clearAnimation();
                            v.setBackgroundResource(R.drawable.nothing);
                            break;
                    }
                    break;
                case 2:
                    switch (stage) {
                        case 0:
                            v.setBackgroundResource(R.drawable.myegg2);
                            break;
                        case 1:
                            v.setBackgroundResource(R.drawable.winner2);
                            break;
                        case 2:
                            v.setBackgroundResource(R.drawable.ufo);
                            break;
                        case 3:
                            v.clearAnimation();
                            v.setBackgroundResource(R.drawable.nothing);
                            break;
                    }
                    break;
                case 3:
                    switch (stage) {
                        case 0:
                            v.setBackgroundResource(R.drawable.myegg3);
                            break;
                        case 1:
                            v.setBackgroundResource(R.drawable.winner3);
                            break;
                        case 2:
                            v.setBackgroundResource(R.drawable.ufo);
                            break;
                        case 3:
                            v.clearAnimation();
                            v.setBackgroundResource(R.drawable.nothing);
                            break;
                    }
                    break;
            }

            eggCounter++;
            if (eggCounter == 4)
                eggCounter = 1;

            // Hiding and disabling together keep a button from being tapped twice in one round, so
            // tilecount counts each of the 42 exactly once.
            v.setVisibility(View.GONE);
            v.setEnabled(false);

            tilecount--;

            // After 42 clicks every button is shown and enabled again with the background chosen
            // on its click, and the next stage begins; four rounds, 168 clicks in all, bring stage
            // to 4.
            if (tilecount == 0) {
                for (int i = 0; i < 42; i++) {
                    ib[i].setEnabled(true);
                    ib[i].setVisibility(View.VISIBLE);
                }
                tilecount = 42;
                stage++;
            }

            if (stage == 4) {
                finish();
            }
        }
    };

    /**
     * Any pause, such as leaving the app, finishes the activity, so it is not shown again on
     * return.
     */
    public void onPause() {
        super.onPause();
        finish();
    }

    /**
     * Gives each of the 42 buttons a different tile drawable by index: d1 to d3, s1 to s9, t1 to
     * t9, w1 to w9, f1 to f4 and h1 to h8; ib must already hold 42 buttons.
     */
    private void fillArt() {

        ib[0].setBackgroundResource(R.drawable.d1);
        ib[1].setBackgroundResource(R.drawable.d2);
        ib[2].setBackgroundResource(R.drawable.d3);

        ib[3].setBackgroundResource(R.drawable.s1);
        ib[4].setBackgroundResource(R.drawable.s2);
        ib[5].setBackgroundResource(R.drawable.s3);
        ib[6].setBackgroundResource(R.drawable.s4);
        ib[7].setBackgroundResource(R.drawable.s5);
        ib[8].setBackgroundResource(R.drawable.s6);
        ib[9].setBackgroundResource(R.drawable.s7);
        ib[10].setBackgroundResource(R.drawable.s8);
        ib[11].setBackgroundResource(R.drawable.s9);

        ib[12].setBackgroundResource(R.drawable.t1);
        ib[13].setBackgroundResource(R.drawable.t2);
        ib[14].setBackgroundResource(R.drawable.t3);
        ib[15].setBackgroundResource(R.drawable.t4);
        ib[16].setBackgroundResource(R.drawable.t5);
        ib[17].setBackgroundResource(R.drawable.t6);
        ib[18].setBackgroundResource(R.drawable.t7);
        ib[19].setBackgroundResource(R.drawable.t8);
        ib[20].setBackgroundResource(R.drawable.t9);

        ib[21].setBackgroundResource(R.drawable.w1);
        ib[22].setBackgroundResource(R.drawable.w2);
        ib[23].setBackgroundResource(R.drawable.w3);
        ib[24].setBackgroundResource(R.drawable.w4);
        ib[25].setBackgroundResource(R.drawable.w5);
        ib[26].setBackgroundResource(R.drawable.w6);
        ib[27].setBackgroundResource(R.drawable.w7);
        ib[28].setBackgroundResource(R.drawable.w8);
        ib[29].setBackgroundResource(R.drawable.w9);

        ib[30].setBackgroundResource(R.drawable.f1);
        ib[31].setBackgroundResource(R.drawable.f2);
        ib[32].setBackgroundResource(R.drawable.f3);
        ib[33].setBackgroundResource(R.drawable.f4);

        ib[34].setBackgroundResource(R.drawable.h1);
        ib[35].setBackgroundResource(R.drawable.h2);
        ib[36].setBackgroundResource(R.drawable.h3);
        ib[37].setBackgroundResource(R.drawable.h4);
        ib[38].setBackgroundResource(R.drawable.h5);
        ib[39].setBackgroundResource(R.drawable.h6);
        ib[40].setBackgroundResource(R.drawable.h7);
        ib[41].setBackgroundResource(R.drawable.h8);
    }
}
