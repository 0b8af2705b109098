/*
 * Runs a 20-item drag-and-drop quiz in which the user drags one of three answer views onto a
 * target view and is told whether it is the correct answer. onCreate picks an orientation and
 * layout and starts loading the banner and interstitial ads. It then calls loadQuestions, which
 * reads a JSON resource into the static questList and shuffles it, and intViews, which binds the
 * views and listeners and shows item 0. showQuestion fills in the item at an index and sets
 * corantxt, and onDrag compares each dropped view's text with it. Next and Finish move through
 * indices 0 to 19, and Home shows a loaded interstitial before the activity closes.
 */
package com.ralrelor.past_tenses;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.DragEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

public class PracticeActivity extends AppCompatActivity implements View.OnTouchListener, View.OnDragListener {
    private static final String AD_UNIT_ID = "YOUR_PRACTICE_BANNER_AD_UNIT_ID";
    /**
     * Static, so the list outlives this instance. loadQuestions replaces it in every onCreate.
     */
    private static JSONArray questList;
    private FrameLayout adContainerView;
    private AdView adView;
    private Button btnFinish;
    private Button btnNext;
    /**
     * Text of the current item's correct answer. showQuestion writes it and onDrag compares
     * against it.
     */
    private String corantxt;
    /**
     * Null until the interstitial loads, and reset to null after it is dismissed, so a loaded ad
     * is shown at most once.
     */
    private InterstitialAd mInterstitialAd;
    private TextView tVquest;
    private TextView text1;
    private TextView text2;
    private TextView text3;
    private TextView text5;
    private TextView textView1;
    private BufferedReader bReader = null;
    /**
     * For each item, the position of its correct answer in its "Answers" array, with -1 meaning
     * not yet read. intViews sizes this array to the question list.
     */
    private int[] correctAns = null;
    private int quesIndex = 0;
    /**
     * Moves one item forward but clamps at 19, the last of the 20 items, so extra taps show the
     * last item again.
     */
    private final View.OnClickListener nextListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            quesIndex++;
            if (quesIndex >= 20) {
                quesIndex = 19;
            }
            showQuestion(quesIndex);
        }
    };
    private final View.OnClickListener finishListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The dialog offers Retake and Home. Retake calls intViews, which resets correctAns
            // and shows item 0 of the same shuffled list; questList is not reloaded, so the order
            // repeats. Home shows the interstitial if one has loaded, then finishes.
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(PracticeActivity.this);
            alertDialog.setTitle("Fine!");
            alertDialog.setMessage("That was a 20 item practice session. Restart the activity from Main to get a new set of items.");
            alertDialog.setPositiveButton("Retake", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    intViews();
                    // quesIndex must be reset here because intViews shows item 0 without touching
                    // the index, and Next would otherwise continue from the old position.
                    quesIndex = 0;
                    showQuestion(0);
                }
            });
            alertDialog.setNegativeButton("Home", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    if (mInterstitialAd != null) {
                        mInterstitialAd.show(PracticeActivity.this);
                    }
                    finish();
                }
            });
            alertDialog.show();
        }
    };

    /**
     * If loading failed on the first launch, this returns null and intViews fails when it sizes
     * correctAns.
     */
    private static JSONArray getQuesList() {
        return questList;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Screens at least 480dp on their shortest side are locked to landscape and all others to
        // portrait, each with its own layout.
        if (getResources().getConfiguration().smallestScreenWidthDp >= 480) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            setContentView(R.layout.practice_activity_land);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            setContentView(R.layout.practice_activity_port);
        }
        // Same ad setup as the about screen: initialize, then post loadBanner so it runs after the
        // container has been laid out.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        MobileAds.setRequestConfiguration(new RequestConfiguration.Builder().build());
        adContainerView = findViewById(R.id.ad_view_container);
        adContainerView.post(new Runnable() {
            @Override
            public void run() {
                loadBanner();
            }
        });
        // Clears mInterstitialAd after the ad is dismissed, so a shown ad is never shown again.
        final FullScreenContentCallback fullScreenContentCallback = new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                mInterstitialAd = null;
            }
        };
        // The load runs asynchronously. Until onAdLoaded runs, mInterstitialAd stays null and Home
        // simply finishes. Load failures are ignored.
        InterstitialAd.load(this, "YOUR_PRACTICE_INTERSTITIAL_AD_UNIT_ID", new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                mInterstitialAd = interstitialAd;
                mInterstitialAd.setFullScreenContentCallback(fullScreenContentCallback);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
            }
        });
        // loadQuestions must run before intViews, because intViews sizes correctAns from
        // questList.
        try {
            loadQuestions();
        } catch (Exception e) {
            e.printStackTrace();
        }
        intViews();
    }

    /**
     * Binds the views and wires the listeners. If any step throws, including on a null question
     * list, a single toast is shown and the steps after it are skipped.
     */
    private void intViews() {
        try {
            Typeface tf1 = Typeface.createFromAsset(getAssets(), "fonts/Vineitc.ttf");
            this.textView1 = findViewById(R.id.textView1);
            this.textView1.setTypeface(tf1);
            this.textView1.setText("What's the tense of the underlined verb?");
            this.tVquest = findViewById(R.id.tVquest);
            this.text1 = findViewById(R.id.text1);
            this.text2 = findViewById(R.id.text2);
            this.text3 = findViewById(R.id.text3);
            this.text5 = findViewById(R.id.text5);
            this.btnNext = findViewById(R.id.btnNext);
            this.btnFinish = findViewById(R.id.btnFinish);
            this.btnNext.setOnClickListener(this.nextListener);
            this.btnFinish.setOnClickListener(this.finishListener);
            // The three answer views start drags on touch, and only text5 accepts drops.
            this.text1.setOnTouchListener(this);
            this.text2.setOnTouchListener(this);
            this.text3.setOnTouchListener(this);
            this.text5.setOnDragListener(this);
            this.correctAns = new int[getQuesList().length()];
            // Marking every entry -1 makes showQuestion parse each item's CorrectAnswer the first
            // time that item is shown.
            Arrays.fill(this.correctAns, -1);
            showQuestion(0);
        } catch (Exception e) {
            Toast.makeText(this, "Sorry, an exception has occurred 1", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Acts only on ACTION_DROP. It returns true for every event, including ACTION_DRAG_STARTED,
     * and that is what keeps this view receiving the drop. On a match, both the target and the
     * dragged view turn green and every answer whose text differs from corantxt is hidden. On a
     * mismatch, the target turns red and all choices stay available. The local state is the view
     * passed by onTouch, so the cast holds for drags started from text1 to text3.
     */
    @Override
    public boolean onDrag(View v, DragEvent event) {
        if (event.getAction() == DragEvent.ACTION_DROP) {
            TextView draggedView = (TextView) event.getLocalState();
            TextView dragDropPlace = (TextView) v;
            draggedView.setVisibility(View.VISIBLE);
            if (draggedView.getText().toString().equals(this.corantxt)) {
                dragDropPlace.setText("Yes, " + draggedView.getText() + " is the answer.");
                dragDropPlace.setBackgroundColor(Color.GREEN);
                draggedView.setVisibility(View.VISIBLE);
                draggedView.setBackgroundColor(Color.GREEN);
                // After a right answer the wrong choices go INVISIBLE, which hides them but
                // keeps their layout space.
                if (!this.text1.getText().toString().equals(this.corantxt)) {
                    this.text1.setVisibility(View.INVISIBLE);
                }
                if (!this.text2.getText().toString().equals(this.corantxt)) {
                    this.text2.setVisibility(View.INVISIBLE);
                }
                if (!this.text3.getText().toString().equals(this.corantxt)) {
                    this.text3.setVisibility(View.INVISIBLE);
                }
            } else {
                dragDropPlace.setText("Sorry, try again!");
                dragDropPlace.setBackgroundColor(Color.RED);
                draggedView.setVisibility(View.VISIBLE);
            }
        }
        return true;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Only ACTION_DOWN starts a drag; returning false for other actions leaves them to
        // default handling.
        if (event.getAction() != MotionEvent.ACTION_DOWN) {
            return false;
        }
        // The touched view is passed as the drag's local state, which onDrag reads back, and no
        // ClipData is attached. startDragAndDrop replaces startDrag from API 24 onward.
        View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(view);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            view.startDragAndDrop(null, shadowBuilder, view, 0);
            return true;
        }
        view.startDrag(null, shadowBuilder, view, 0);
        return true;
    }

    /**
     * Reads the whole raw resource line by line into one string, dropping line breaks, which JSON
     * does not need. It then parses the "Questions" array and shuffles it. Any failure shows a
     * toast and leaves questList as it was before.
     */
    private void loadQuestions() {
        try {
            this.bReader = new BufferedReader(
                    new InputStreamReader(getBaseContext().getResources().openRawResource(R.raw.form_3opt)));
            StringBuilder all = new StringBuilder();
            String line;
            while ((line = this.bReader.readLine()) != null) {
                all.append(line);
            }
            questList = new JSONObject(all.toString()).getJSONArray("Questions");
            // Shuffle the questions in place
            Random rnd = new Random();
            // Fisher–Yates shuffle: each position i, from the end down, swaps with a random j in
            // 0..i. With 5 items, i=4 picks j in 0..4, then i=3 picks in 0..3, and i=0 always
            // swaps with itself.
            for (int i = questList.length() - 1; i >= 0; i--) {
                int j = rnd.nextInt(i + 1);
                Object swap = questList.get(j);
                questList.put(j, questList.get(i));
                questList.put(i, swap);
            }
        } catch (Exception e) {
            Toast.makeText(this, "Sorry, an exception has occurred 2", Toast.LENGTH_SHORT).show();
        } finally {
            // If openRawResource threw, bReader is still null here, so close throws and the third
            // toast appears.
            try {
                this.bReader.close();
            } catch (Exception e) {
                Toast.makeText(this, "Sorry, an exception has occurred 3", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Renders item qIndex: the question's HTML into tVquest, the three answers into text1 to
     * text3, default colours and the prompt on the target, and the matching Next or Finish button.
     * Each item needs at least three answers. A missing key or index throws, shows toast 4 and
     * leaves the views partly updated.
     */
    private void showQuestion(int qIndex) {
        try {
            JSONObject quesJsonObj = getQuesList().getJSONObject(qIndex);
            String quest = quesJsonObj.getString("Question");
            // From API 24 fromHtml takes a flags argument; the legacy mode matches the older
            // single-argument call.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                this.tVquest.setText(Html.fromHtml(quest, Html.FROM_HTML_MODE_LEGACY));
            } else {
                this.tVquest.setText(Html.fromHtml(quest));
            }
            // The parsed index is kept per item, so revisiting an item skips parsing. Only
            // intViews resets it to -1.
            if (this.correctAns[qIndex] == -1) {
                String corAns = quesJsonObj.getString("CorrectAnswer");
                this.correctAns[qIndex] = Integer.parseInt(corAns);
            }

            JSONArray ansJsArr = quesJsonObj.getJSONArray("Answers");
            String ans1 = ansJsArr.getJSONObject(0).getString("Answer");
            this.text1.setText(ans1.toCharArray(), 0, ans1.length());
            String ans2 = ansJsArr.getJSONObject(1).getString("Answer");
            this.text2.setText(ans2.toCharArray(), 0, ans2.length());
            String ans3 = ansJsArr.getJSONObject(2).getString("Answer");
            this.text3.setText(ans3.toCharArray(), 0, ans3.length());
            // For example, a CorrectAnswer of "2" makes corantxt the text of the third answer.
            this.corantxt = ansJsArr.getJSONObject(this.correctAns[qIndex]).getString("Answer");
            // Undoes what a previous drop changed: all answers visible again, in their default
            // colours.
            this.text1.setVisibility(View.VISIBLE);
            this.text1.setBackgroundColor(ContextCompat.getColor(this, R.color.LightSalmon));
            this.text2.setVisibility(View.VISIBLE);
            this.text2.setBackgroundColor(ContextCompat.getColor(this, R.color.LightSalmon));
            this.text3.setVisibility(View.VISIBLE);
            this.text3.setBackgroundColor(ContextCompat.getColor(this, R.color.LightSalmon));
            this.text5.setBackgroundColor(ContextCompat.getColor(this, R.color.Bisque));
            this.text5.setText("What's the answer?");
            // Index 19 is the last item, so Finish replaces Next there. For lower indices it is
            // the other way round, and the two checks together cover every index from 0 to 19.
            if (qIndex == 19) {
                this.btnNext.setVisibility(View.GONE);
                this.btnNext.setEnabled(false);
                this.btnFinish.setVisibility(View.VISIBLE);
            }
            if (qIndex < 19) {
                this.btnNext.setVisibility(View.VISIBLE);
                this.btnNext.setEnabled(true);
                this.btnFinish.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            Toast.makeText(this, "Sorry, an exception has occurred at showing quest 4", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Same banner setup as the about screen: each call replaces any earlier banner in the
     * container, and the size is set before the request.
     */
    private void loadBanner() {
        adView = new AdView(this);
        adView.setAdUnitId(AD_UNIT_ID);
        adContainerView.removeAllViews();
        adContainerView.addView(adView);
        adView.setAdSize(getAdSize());
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        adView.loadAd(adRequestBuilder.build());
    }

    private AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        // The container width in pixels divided by the density gives dp, e.g. 1440 / 3.5 = 411 dp.
        float density = outMetrics.density;
        float adWidthPixels = adContainerView.getWidth();
        // Container not laid out yet: fall back to the full screen width
        if (adWidthPixels == 0.0f) {
            adWidthPixels = outMetrics.widthPixels;
        }
        // The cast truncates the dp width, so 411.4 becomes 411.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) (adWidthPixels / density));
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Help opens the about screen. Two items open store pages, and setPackage limits them to
        // the store app. Share opens a chooser with a plain-text link. Any other item goes to the
        // default handling.
        switch (item.getItemId()) {
            case R.id.menu_item_help:
                startActivity(new Intent(this, AboutAppActivity.class));
                return true;
            case R.id.menu_item_other:
                Intent otherIntent = new Intent(Intent.ACTION_VIEW);
                otherIntent.setData(Uri.parse("https://play.google.com/store/search?q=Sample%20Developer&c=apps"));
                otherIntent.setPackage("com.android.vending");
                startActivity(otherIntent);
                return true;
            case R.id.menu_item_rate:
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.ralrelor.past_tenses&hl=en"));
                intent.setPackage("com.android.vending");
                startActivity(intent);
                return true;
            case R.id.menu_item_share:
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Subject here");
                sharingIntent.putExtra(Intent.EXTRA_TEXT, "Check out this: https://play.google.com/store/apps/details?id=com.ralrelor.past_tenses&hl=en");
                startActivity(Intent.createChooser(sharingIntent, "Shearing Option"));
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onPause() {
        // adView stays null until the posted loadBanner has run, so the lifecycle callbacks check
        // it first.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        if (adView != null) {
            adView.resume();
        }
        super.onResume();
    }

    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
