/*
 * Runs a drag-and-drop quiz in which questions come from a raw JSON resource, are shuffled once,
 * and are shown one at a time with three answer tiles that the player drags onto a single drop
 * target. onCreate picks a layout by screen width, starts the banner and interstitial ad loads,
 * loads the questions and then calls intViews, which wires the listeners and shows the first
 * question. The methods share QIndex, the correctAns cache, corantxt (the text of the current
 * correct answer) and the running score sCorePv. A correct drop adds one point. Either outcome
 * disables the tiles until Next or Retake enables them again.
 */
package com.ralrelor.past_tenses;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.DragEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnDragListener;
import android.view.View.OnTouchListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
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
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

public class QuizActivity extends AppCompatActivity implements OnTouchListener, OnDragListener {
	private TextView tVquest, text1, text2, text3, text5;
	private int sCorePv; //score so far
	private String sCorePvTxt;
	private TextView scoreTV;
	private TextView Next, Finish;
	private int QIndex = 0; //Question Index
	/**
	 * Static, so it is shared by every instance of this activity; each onCreate replaces it
	 * through loadQuestions.
	 */
	private static JSONArray quesList;
	private BufferedReader bReader = null;
	/**
	 * Holds the correct answer index for each question position; -1 means it has not yet been read
	 * from the JSON. intViews sizes it to the question count.
	 */
	private int[] correctAns = null; 
	/**
	 * onDrag compares the dropped tile's text to this string, not its position, so any tile whose
	 * text equals it counts as correct.
	 */
	private String corantxt;
    private FrameLayout adContainerView;
    private AdView adView;
    private InterstitialAd mInterstitialAd;
    private static final String AD_UNIT_ID = "YOUR_BANNER_AD_UNIT_ID";


	private static JSONArray getQuesList(){
		return  quesList;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		//Choose the layout depending on your device's width
		if(getResources().getConfiguration().smallestScreenWidthDp < 480){
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			setContentView(R.layout.quiz_activity_port); 
		}else{
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			setContentView(R.layout.quiz_activity_land);
		}
		//banner
	        // Initialize the Mobile Ads SDK.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {}
        });
        // Since we're loading the banner based on the adContainerView size, we need to wait until this
        // view is laid out before we can get the width.

        MobileAds.setRequestConfiguration(
                new RequestConfiguration.Builder().build());
        
        adContainerView = findViewById(R.id.ad_view_container);
        // The Runnable runs only after onCreate returns and the container has had a layout pass,
        // so getAdSize can read a real width.
        adContainerView.post(new Runnable() {
                    @Override
                    public void run() {
                        loadBanner();
                    }
                });

        final FullScreenContentCallback fullScreenContentCallback = new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                // Called when fullscreen content is dismissed.
                // Don't forget to reset the reference!
                mInterstitialAd = null;
            }
        };

        //Load the interstitial ad
        InterstitialAd.load(this,"YOUR_INTERSTITIAL_AD_UNIT_ID",new AdRequest.Builder().build(),new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                // The mInterstitialAd reference will be null until
                // an ad is loaded.
                mInterstitialAd = interstitialAd;
                // If the load fails, mInterstitialAd stays null and the Home button simply closes
                // the activity without an ad.
                mInterstitialAd.setFullScreenContentCallback(fullScreenContentCallback);

            }
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
            }
        });

		// Must run before intViews, which sizes correctAns from getQuesList(). If quesList was
		// never set, that call returns null and intViews shows its error toast.
		try {
			loadQuestions();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		intViews();

	}

	/**
	 * Also called by Retake: it resets the score to zero and refills correctAns with -1. Its
	 * showQuestion call draws whatever QIndex holds at that moment.
	 */
	private void intViews(){
		try{
			((TextView)findViewById(R.id.textView1)).setText( "FILL THE GAP WITH AN APPROPRIATE OPTION FROM THE LIST.");
			//Questions
			tVquest = findViewById(R.id.tVquest);
			//Answers
			text1 = findViewById(R.id.text1);
			text2 = findViewById(R.id.text2);
			text3 = findViewById(R.id.text3);
			
			text5 = findViewById(R.id.text5);
			
			// We init a score by 0
			sCorePv = 0;
			sCorePvTxt = String.valueOf(sCorePv);
			scoreTV = findViewById(R.id.scoreTV);
			scoreTV.setText("Your score so far is: " + sCorePvTxt + " / 20");
			
			Next = findViewById(R.id.Next);
			Finish = findViewById(R.id.Finish);
			Next.setOnClickListener(nextListener);
			Finish.setOnClickListener(finishListener);
			
			// Only the three answer tiles can start a drag, and only text5 receives drops.
			text1.setOnTouchListener(this);
			text2.setOnTouchListener(this);
			text3.setOnTouchListener(this);
			
			text5.setOnDragListener(this);
		
			// Every entry starts at -1 so showQuestion reads CorrectAnswer from the JSON the first
			// time each position is shown.
			correctAns = new int[getQuesList().length()];
			for(int c = 0; c < getQuesList().length(); c++)
				correctAns[c] = -1;
			
			showQuestion();
			
		}catch(Exception ex){
			Toast.makeText(QuizActivity.this, "Sorry, an exception has occurred", Toast.LENGTH_SHORT).show();
		}
	}
		
	/**
	 * Only ACTION_DROP does any work. Returning true for every event, including
	 * ACTION_DRAG_STARTED, keeps text5 registered to receive the later drop.
	 */
	public boolean onDrag(View v, DragEvent event) {
	    // Handles each of the expected events
		if (event.getAction() == DragEvent.ACTION_DROP) {
		    // The local state is the tile that onTouch passed as the third argument when the drag
		    // started.
		    TextView tvDragged = (TextView) event.getLocalState();
		    tvDragged.setVisibility(View.VISIBLE);		    
		    TextView correTV = (TextView)v;
		    // Example: with answers "went", "gone" and "goed" and CorrectAnswer "0", corantxt is
		    // "went". Dropping "went" scores a point, while dropping "gone" takes the else branch.
		    if(tvDragged.getText().toString().equals(corantxt)) {
		    		upDateScore();
		    		correTV.setText("Yes, \"" + tvDragged.getText() + "\" is the correct answer.");
		    		correTV.setBackgroundColor(ContextCompat.getColor(this,R.color.mygreen));
		    		tvDragged.setVisibility(View.VISIBLE);
		    		tvDragged.setBackgroundColor(ContextCompat.getColor(this,R.color.mygreen));
		    		// Hides every tile whose text differs from the correct one, so only the
		    		// correct tile stays on screen.
		    		if(!text1.getText().toString().equals(corantxt))
		    			text1.setVisibility(View.GONE);
		    		if(!text2.getText().toString().equals(corantxt))
		    			text2.setVisibility(View.GONE);
		    		if(!text3.getText().toString().equals(corantxt))
		    			text3.setVisibility(View.GONE);
		    		// One point per question: block further drags
		    		disability();
		    }else {
		    		// On a wrong drop the correct text is shown in red, all tiles stay visible and
		    		// no point is added.
		    		correTV.setText("No, \"" +corantxt + "\" is the correct answer.");
		    		correTV.setBackgroundColor(ContextCompat.getColor(this,R.color.Red));
		    		tvDragged.setVisibility(View.VISIBLE);
	    			// A disabled view does not pass touches to its OnTouchListener, so no new drag
	    			// can start until ability() runs.
	    			disability();
		    }
		 }
		    return true;
	}

	/**
	 * Adds one point and rewrites the label. It also refreshes sCorePvTxt, which the Finish dialog
	 * reads.
	 */
	private void upDateScore() {
		// Updating the correct options
			sCorePv++;
			scoreTV = findViewById(R.id.scoreTV);
			sCorePvTxt = String.valueOf(sCorePv);
			scoreTV.setText("Your score so far is: " + sCorePvTxt + " / 20");
	}

	/**
	 * A drag starts on ACTION_DOWN, so a single press picks up the tile. Returning true consumes
	 * that press; other actions are not handled here.
	 */
	public boolean onTouch(View v, MotionEvent event) {
		 if (event.getAction() == MotionEvent.ACTION_DOWN) {
		        // Instantiate the drag shadow builder.
		        View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);

		        // Start the drag.
		        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
		            v.startDragAndDrop(null,     // no clip data
		            		shadowBuilder,  // the drag shadow builder
		                    v,              // the dragged view as local state
		                    0               // no flags
		            );
		        } else {
		            v.startDrag(null,     // no clip data
		            		shadowBuilder,  // the drag shadow builder
		                    v,              // the dragged view as local state
		                    0               // no flags
		            );
		        }
		        return true;
		    } else {
		        return false;
		    }
	}

	/**
	 * Joins the resource into one string and parses it into a root object whose "Questions" array
	 * becomes quesList. readLine strips line breaks, which JSON does not need. close() can throw
	 * IOException, so the method must declare an exception.
	 */
	private void loadQuestions() throws Exception{
		try{
			String strInput;
			bReader = new BufferedReader(new InputStreamReader(this.getBaseContext().getResources().openRawResource(R.raw.past_3opt)));
			
	        StringBuilder sb = new StringBuilder();
	        while ((strInput = bReader.readLine()) != null)
	            sb.append(strInput);
	            
	        JSONObject jObjRoot = new JSONObject(sb.toString());
	        quesList = jObjRoot.getJSONArray("Questions");
            // Shuffle the questions
            Random rand = new Random();
            // Seeding from the clock gives a different order on each launch.
            rand.setSeed(System.currentTimeMillis());
            int n = quesList.length() ;

            // Fisher–Yates shuffle: each position i, from last to first, swaps with a random j in
            // [0, i]. For n = 3, i = 2 picks j from 0–2, i = 1 picks from 0–1, and i = 0 always
            // swaps with itself. put(index, value) replaces the element at that index.
            for (int i = n - 1; i >= 0; i--) {
                int j = rand.nextInt(i + 1);
                Object temp = quesList.get(j);
                quesList.put(j, quesList.get(i));
                quesList.put(i, temp);
            }
                                    
		}catch(Exception ex){
			Toast.makeText(QuizActivity.this, "Sorry, an exception has occurred", Toast.LENGTH_SHORT).show();
		}finally {
			bReader.close();
		}
	}

	/**
	 * Each question object must have "Question", a "CorrectAnswer" string holding a number, and an
	 * "Answers" array of at least three objects, each with an "Answer". Any missing key or bad
	 * value ends in the catch and its toast.
	 */
	private void showQuestion(){
		try{
			JSONObject quest = getQuesList().getJSONObject(QIndex);
			
			tVquest.setText(quest.getString("Question"));
			Animation myFadeInAnimation = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.move2); 
	    	tVquest.startAnimation(myFadeInAnimation);
			// Parsed at most once per position between resets, because later visits find a value
			// other than -1.
			if(correctAns[QIndex] == -1)
				//Setting correct answer index
				correctAns[QIndex] = Integer.parseInt(quest.getString("CorrectAnswer"));
//Answers
			JSONArray answerList = quest.getJSONArray("Answers");

			String answer1 = answerList.getJSONObject(0).getString("Answer");
    		text1.setText(answer1.toCharArray(), 0, answer1.length());

			String answer2 = answerList.getJSONObject(1).getString("Answer");
			text2.setText(answer2.toCharArray(), 0, answer2.length());		
			
			String answer3 = answerList.getJSONObject(2).getString("Answer");
			text3.setText(answer3.toCharArray(), 0, answer3.length());
			
			// The index must fall in the Answers array; a value such as 3 throws and the toast
			// appears.
			corantxt = answerList.getJSONObject(correctAns[QIndex]).getString("Answer");

			// Undoes the hiding and recoloring left by the previous drop.
			text1.setVisibility(View.VISIBLE);
			text1.setBackgroundColor(ContextCompat.getColor(this,R.color.LightSalmon));
			text2.setVisibility(View.VISIBLE);
			text2.setBackgroundColor(ContextCompat.getColor(this,R.color.LightSalmon));
			text3.setVisibility(View.VISIBLE);
			text3.setBackgroundColor(ContextCompat.getColor(this,R.color.LightSalmon));
			text5.setBackgroundColor(ContextCompat.getColor(this,R.color.Bisque));
			
			text5.setText("");
			
			Animation myFade = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.move); 
			text1.startAnimation(myFade);
			text2.startAnimation(myFade);
	    	text3.startAnimation(myFade);
	    	text5.startAnimation(myFade);
			// Position 19 is the last one shown, so Finish replaces Next there; every earlier
			// position shows Next instead.
			if (QIndex == 19){
	    		Next.setVisibility(View.GONE);
	    		Next.setEnabled(false);
	    		Finish.setVisibility(View.VISIBLE);
	    	}
				
	    	if (QIndex < 19){
	    		Next.setVisibility(View.VISIBLE);
	    		Next.setEnabled(true);
	    		Finish.setVisibility(View.GONE);
	    	}
	    		
		}catch(Exception ex){
			Toast.makeText(QuizActivity.this, "Sorry, an exception has occurred at showing quest", Toast.LENGTH_SHORT).show();
		}
		
	}

	/**
	 * Opens a dialog with the final score and two choices: restart from the first question, or
	 * leave the activity.
	 */
	private final OnClickListener finishListener = new OnClickListener() { 
        public void onClick(View v) {
  
        		final AlertDialog.Builder myAlertBuilder = new AlertDialog.Builder(QuizActivity.this);
        		myAlertBuilder.setTitle("Fine!");
        		myAlertBuilder.setMessage("That's it! your score is: " + sCorePvTxt + "/ 20. Tap RETAKE to have another go or HOME to go home.");
  
        		/* When positive (yes/ok) is clicked */
        		myAlertBuilder.setPositiveButton("Retake", new DialogInterface.OnClickListener() {
        			public void onClick(DialogInterface arg0, int arg1) {
        				// intViews resets the score and the cache, ability re-enables the tiles,
        				// and the second showQuestion then draws position 0.
        				intViews();   
        				ability();
        				QIndex = 0;
        				showQuestion();
        			}
        		});

// When negative (No/cancel) button is clicked
        		myAlertBuilder.setNegativeButton("Home", new DialogInterface.OnClickListener() {
        			public void onClick(DialogInterface arg0, int arg1) {
					arg0.dismiss();
					// The ad is shown only if one has loaded and not yet been dismissed. finish()
					// runs immediately after show().
					if (mInterstitialAd != null) {
						mInterstitialAd.show(QuizActivity.this);

					}
        				finish();
        			}
        		});
        		myAlertBuilder.show();
        }
    };

	/**
	 * Advances to the next question and re-enables the tiles that the last drop disabled.
	 */
	private final OnClickListener nextListener = new OnClickListener() {
        public void onClick(View v) {
        	QIndex++;
        	
        	// Clamps the index so it never passes position 19.
        	if(QIndex >= 20)
					QIndex = 19;
        	
        	showQuestion();
			ability();

        }
    };

    /**
     * Re-enables the three answer tiles so they can start drags again.
     */
    private void ability(){
    	text1.setEnabled(true);
    	text2.setEnabled(true);
    	text3.setEnabled(true);
	}

    /**
     * Disables the three answer tiles after a drop.
     */
    private void disability(){
    	text1.setEnabled(false);
    	text2.setEnabled(false);
    	text3.setEnabled(false);
	}

	private void loadBanner() {
        // Create a new ad view.
        adView = new AdView(this);
        adView.setAdUnitId(AD_UNIT_ID);
        // Clears the container so it holds only this new ad view.
        adContainerView.removeAllViews();
        adContainerView.addView(adView);

        // Determine the screen width (less decorations) to use for the ad width.
        AdSize adSize = getAdSize();

        // Set the adaptive ad size to the ad view.
        adView.setAdSize(adSize);

        // Create an ad request.
        AdRequest adRequest = new AdRequest.Builder().build();

        // Start loading the ad in the background.
        adView.loadAd(adRequest);
    }
    
    // Determine the screen width (less decorations) to use for the ad width.
    // If the ad hasn't been laid out, default to the full screen width.
    private AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = adContainerView.getWidth();

        if (adWidthPixels == 0.0f) {
            adWidthPixels = outMetrics.widthPixels;
        }

        // Converts pixels to dp for the adaptive size. Example: 1080 px at density 2.75 gives 392
        // dp after truncation.
        int adWidth = (int) (adWidthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The first two items open store pages with the store app set as the target package; share
		// sends a plain-text chooser, and help opens AboutAppActivity.
		switch (item.getItemId()) {
			case R.id.menu_item_other:
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse("https://play.google.com/store/search?q=Example%20Developer&c=apps"));
	        	intent.setPackage("com.android.vending");
	        	startActivity(intent);
	            return true;
			case R.id.menu_item_rate:
				Intent intent2 = new Intent(Intent.ACTION_VIEW);
	        	intent2.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.ralrelor.past_tenses&hl=en"));
	        	intent2.setPackage("com.android.vending");
	        	startActivity(intent2);
	            return true;
			case R.id.menu_item_share:
				Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
				sharingIntent.setType("text/plain");
				String shareSub = "Subject here";
				sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, shareSub);
				sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, "Check out this: https://play.google.com/store/apps/details?id=com.ralrelor.past_tenses&hl=en");
				startActivity(Intent.createChooser(sharingIntent, "Shearing Option"));//Shearing Text
				return true;
			case R.id.menu_item_help: //Show About screen
                Intent aboutIntent = new Intent(QuizActivity.this, AboutAppActivity.class);
                startActivity(aboutIntent);
                return true;
	
			default:
				return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void onPause() {
		// adView is created only when the posted loadBanner runs, so it can still be null here.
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
		// Releases the banner before the activity is torn down; the null check covers the case
		// where loadBanner never ran.
		if (adView != null) {
			adView.destroy();
		}
		super.onDestroy();
	}

}
