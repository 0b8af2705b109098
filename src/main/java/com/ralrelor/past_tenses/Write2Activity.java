/*
 * Runs a quiz in which the user types the Past Continuous form of a verb, with questions read from
 * a raw JSON resource. onCreate locks the orientation, starts loading an interstitial ad, and
 * calls loadQuestions before intViews, which resets the score, arranges the buttons and shows the
 * question at QIndex. checkListener grades each answer against the expected text held in correctTV
 * and calls moveOn to choose the visible buttons. nextListener advances QIndex until the last
 * question, where Finish offers a retake or a return home. The listeners share QIndex, scoreTns
 * and the button views.
 */
package com.ralrelor.past_tenses;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import org.json.JSONArray;
import org.json.JSONObject;

public class Write2Activity extends AppCompatActivity {
	private TextView tVquest;
	private TextView correctTV;
	private BufferedReader bReader = null;
	/**
	 * Zero-based index of the current question; nextListener increments it and the Retake button
	 * sets it back to 0.
	 */
	private int QIndex = 0;
	/**
	 * Static, so it is shared by all instances of this activity and overwritten by each
	 * loadQuestions call.
	 */
	private static JSONArray questList; 
	/**
	 * Number of correct answers in this round; reset by intViews, incremented by upDateScore.
	 */
	private int scoreTns = 0;
	private TextView btnCheck, btnFinish, btnNext;
	private EditText answerEdit;
	private TextView scoreTv;
	
	/**
	 * Text of the question total, reused by the finish dialog after intViews or upDateScore has
	 * set it.
	 */
	private String totalTnsTxt;
	private String  sCoreTnsTxt;
	
	private InterstitialAd mInterstitialAd;
	
    /**
     * @return the quesList
     */
     private static JSONArray getQuesList() {
        return questList;
    }
     
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Screen orientation handler
		Configuration config = getResources().getConfiguration();
				
		// smallestScreenWidthDp ignores rotation, so a 480dp-wide device or larger always gets
		// landscape and smaller ones portrait.
		if (config.smallestScreenWidthDp >= 480){
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
		else {
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		setContentView(R.layout.write);
		//AdMob

		// Load Full Screen Ad
		MobileAds.initialize(this, new OnInitializationCompleteListener() {
			@Override
			public void onInitializationComplete(InitializationStatus initializationStatus) {

			}
		});

		final FullScreenContentCallback fullScreenContentCallback =
				new FullScreenContentCallback() {
					@Override
					public void onAdDismissedFullScreenContent() {
						// Clearing the reference once the ad is closed keeps Home from showing it
						// again.
						mInterstitialAd = null;
					}
				};

		// Request an interstitial ad.
		AdRequest interstRequest = new AdRequest.Builder().build();
		InterstitialAd.load(this, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", interstRequest,
				new InterstitialAdLoadCallback() {
					@Override
					public void onAdLoaded(InterstitialAd interstitialAd) {
						// The mInterstitialAd reference will be null until
						// an ad is loaded.
						mInterstitialAd = interstitialAd;
						// The ad object only exists after a successful load, so the dismiss
						// callback is attached here; until then the field is null.
						mInterstitialAd.setFullScreenContentCallback(fullScreenContentCallback);
					}

					// On failure the field stays null and the Home button simply finishes.
					@Override
					public void onAdFailedToLoad(LoadAdError loadAdError) {
					}
				});

		try {
			// The questions must be loaded first because intViews reads their count and shows one
			// of them.
			loadQuestions();	
		} 
		catch (Exception e) { e.printStackTrace(); }
				intViews();
	} 
	/**
     * Initialize the views and show the current question
     */
	private void intViews() {
		try {
			// Set the instruction text
			TextView tView = findViewById(R.id.textView1);
			tView.setText("Write the Past Continuous form of the verb in brackets.");
			
			tVquest = findViewById(R.id.tVquest);
			correctTV = findViewById(R.id.correctTV);
			answerEdit = findViewById(R.id.answerEdit);
			
			// Plain visible input without keyboard suggestions
    		answerEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
			
			// Reset the scoreTns
	        scoreTns = 0;		
	        scoreTv = findViewById(R.id.scoreTv);		
			
	        // When loading failed questList is null, this throws, and the catch below shows the
	        // toast.
	        totalTnsTxt = String.valueOf(getQuesList().length());
			sCoreTnsTxt = String.valueOf(scoreTns);
			scoreTv.setText("Your score so far is: " + sCoreTnsTxt + " / " + totalTnsTxt);			
			
			// Get buttons and set listeners and visibility
			
			btnCheck = findViewById(R.id.btnCheck);
			btnCheck.setOnClickListener(checkListener);
			btnCheck.setVisibility(View.VISIBLE);
			
			// btnFinish
			btnFinish = findViewById(R.id.btnFinish);
			btnFinish.setOnClickListener(finishListener);
			
			// btnNext
			btnNext = findViewById(R.id.btnNext);
			btnNext.setOnClickListener(nextListener);
			// Each question begins with only Check visible; Next and Finish are shown after
			// grading.
			btnNext.setVisibility(View.GONE);
			
			btnFinish.setVisibility(View.GONE);
		} 
		catch (Exception e) {
			Toast.makeText(Write2Activity.this, "Sorry, an exception has occurred",
				Toast.LENGTH_SHORT).show();
		}
		// show current question
		showQuestion(QIndex);
	}
	
	 
     /**
      * Read the questions JSON file in /res/raw and initialize the JSONArray
      */
	private void loadQuestions() {

		try {
			bReader = new BufferedReader(new InputStreamReader(getBaseContext()
					.getResources().openRawResource(R.raw.pastcont)));
	 
			StringBuilder response = new StringBuilder();
			String line;
			// Dropping the newlines while joining is harmless to JSON, where newlines outside
			// strings are only whitespace.
			while ((line = bReader.readLine()) != null) {
				response.append(line);
			}
			
			// Get the questions JSONArray
			JSONObject questions = new JSONObject(response.toString());
			// Every array element must carry "Question" and "CorrectAnswer" strings, as
			// showQuestion reads both.
			questList = questions.getJSONArray("Questions");
		} 
		catch (Exception e) {
			Toast.makeText(Write2Activity.this, "Sorry, an exception has occurred",
					Toast.LENGTH_SHORT).show();
		}
		
		finally{
			try {
				// When openRawResource threw, bReader is still null; the exception this raises is
				// caught below and shown as a toast.
				bReader.close();
			} 
			catch (Exception e) {
				Toast.makeText(Write2Activity.this, "Sorry, an exception has occurred",
						Toast.LENGTH_SHORT).show();
			}
		}
	}
	
    /**
     * Show the question and update the views
     * @param qNumber the question number
     */

	private void showQuestion(int qNumber) {
	   	try {
			// Get the JSONObject in this position
			JSONObject quesItem = getQuesList().getJSONObject(qNumber);
			// A missing key or an out-of-range index throws JSONException, and the catch leaves
			// the earlier question on screen with a toast.
			String questionTxt = quesItem.getString("Question");
			String correctAns = quesItem.getString("CorrectAnswer");
			
			tVquest = findViewById(R.id.tVquest);
			correctTV = findViewById(R.id.correctTV);
			
			tVquest.setText(questionTxt);
			// The expected answer is kept in correctTV, and checkListener reads it back from this
			// view.
			correctTV.setText(correctAns);
				
			
			answerEdit = findViewById(R.id.answerEdit);
			answerEdit.setText("");

		} 
		catch (Exception e) {
			Toast.makeText(Write2Activity.this, "Sorry, an exception has occurred",
					Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * Hide buttons and show them accroding to the current position.
	 */
	private void moveOn() {
		
		// For 8 questions, QIndex 0 to 6 shows Next in place of Check; at 7, the last, Next stays
		// hidden and Check stays up until checkListener swaps in Finish.
		if (QIndex < getQuesList().length() -1) {
			btnNext.setVisibility(View.VISIBLE);	
			btnFinish.setVisibility(View.GONE);
			btnCheck.setVisibility(View.GONE);
		}
		
		if (QIndex == getQuesList().length() -1) {
			btnNext.setVisibility(View.GONE);
			btnCheck.setVisibility(View.VISIBLE);			
		}
	}

	/**
	 * this method will be called when the answer is correct
	 * 
	 */
	private void upDateScore() {
		
		// The total is taken from the list again, giving text such as "5 / 8" after five correct
		// answers.
		scoreTns += 1;
		totalTnsTxt = String.valueOf(getQuesList().length());
		sCoreTnsTxt = String.valueOf(scoreTns);
		
		scoreTv = findViewById(R.id.scoreTv);
		scoreTv.setText("Your score so far is: " + sCoreTnsTxt + " / " + totalTnsTxt);
	}	
	
	/** Listners **/
	
	// check button listener
	
	private final View.OnClickListener checkListener = new View.OnClickListener() {
		public void onClick(View v) {
			// user anwer
			
			correctTV = findViewById(R.id.correctTV);
			// The expected answer comes from the text showQuestion wrote into correctTV.
			String correctAnswer = correctTV.getText().toString();			
			answerEdit = findViewById(R.id.answerEdit);
			scoreTv = findViewById(R.id.scoreTv);
			
			String ansText = answerEdit.getText().toString();
			// Click null answer or empty answer
			// Click wrong answer
			if (ansText == null || (ansText.trim().equals("")) || !ansText.trim().equals(correctAnswer.toLowerCase()))
			{
				answerEdit.setTextColor(Color.parseColor("#FF0000"));
				answerEdit.setText("No, " + correctAnswer.toUpperCase() +
						"  is the answer.");
				
				moveOn();
			}
					
			// Click true answer
			if (ansText.trim().toLowerCase().contentEquals(correctAnswer.toLowerCase()))
			{
				answerEdit.setTextColor(Color.parseColor("#0f9d58"));
				answerEdit.setText("Yes, " + correctAnswer.toUpperCase() +
						"  is the answer.");

				moveOn();
				upDateScore();
			
			}
			// moveOn keeps Check visible on the last question, so this swap is the only path that
			// shows Finish.
			if (QIndex == getQuesList().length() - 1) {
			btnFinish.setVisibility(View.VISIBLE);
			btnCheck.setVisibility(View.GONE);
			}
		}
	};
	
	// Next button listener
	private final View.OnClickListener nextListener = new View.OnClickListener() {
		public void onClick(View v) {
			// show next question
			QIndex += 1;
			
			answerEdit = findViewById(R.id.answerEdit);
			answerEdit.getText().clear();
			// The field was coloured by Check, so it returns to black for the next answer.
			answerEdit.setTextColor(Color.parseColor("#000000"));
			
			showQuestion(QIndex);
			// Show check button, hide next button
			btnCheck.setVisibility(View.VISIBLE);			
			btnNext.setVisibility(View.GONE);
			

			
		}
	};
	
	// finish button listener
	private final View.OnClickListener finishListener = new View.OnClickListener() {
		public void onClick(View v) {

			// build the Dialog to show score and give user choose to replay or
			// go home
			AlertDialog.Builder alertDialog = new AlertDialog.Builder(Write2Activity.this);
			alertDialog.setTitle("Fine!");
			// totalTnsTxt holds the list length set by intViews or upDateScore.
			alertDialog.setMessage("That's it! your score is: " +  scoreTns + "/ " + 
					totalTnsTxt + ". Tap RETAKE or HOME to go home.");
			alertDialog.setPositiveButton("Retake",
					new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					// Check coloured the last answer, so it is reset to black as Next does.
					answerEdit.setTextColor(Color.parseColor("#000000"));
					// intialize the views
					intViews();
					// update question number
					QIndex = 0;
					//showQusetion
					showQuestion(QIndex);
					
				}
			});
			alertDialog.setNegativeButton("Home", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();

					// The ad is shown only if it loaded and has not been dismissed; the activity
					// finishes either way.
					if (mInterstitialAd != null) {
						mInterstitialAd.show(Write2Activity.this);
					} 
					finish();
				}
			});

			alertDialog.show();
		} 

	};
	/**
	 * Method to inflate options menu, which sets up the action bar items
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater menuInflater = getMenuInflater();
	 	// R.menu.main provides the help, rate, other and share items handled in
	 	// onOptionsItemSelected.
	 	menuInflater.inflate(R.menu.main, menu);
	 	return true;
	}
	
	/**
	 * Method to handle clicking on of the Option Menu items
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		// Handle item selection
		switch (item.getItemId()) {
		case R.id.menu_item_help:

			Intent goHelpActivity = new Intent(this, AboutAppActivity.class);
			startActivity(goHelpActivity);
			return true;
			
		case R.id.menu_item_rate:
			Intent goMarket = new Intent(Intent.ACTION_VIEW);
	        goMarket.setData(Uri
	                .parse("https://play.google.com/store/apps/details?id=com.ralrelor.past_tenses&hl=en"));
	        // The package restriction opens the link in the Play Store app instead of offering a
	        // browser.
	        goMarket.setPackage("com.android.vending");
	        startActivity(goMarket);
			return true;
			
		case R.id.menu_item_other:
			Intent goMarket2 = new Intent(Intent.ACTION_VIEW);
	        goMarket2.setData(Uri
	                .parse("https://play.google.com/store/search?q=Sample%20Publisher&c=apps"));
	        goMarket2.setPackage("com.android.vending");
	        startActivity(goMarket2);

	        return true;
	        
	    case R.id.menu_item_share:
	        Intent shearInt = new Intent(Intent.ACTION_SEND);
	        shearInt.setType("text/plain");
	        String Subjecttxt = "Subject here";
	        String ShearTxt = "Check out this: https://play.google.com/store/apps/details?id=com.ralrelor.past_tenses&hl=en";

	        shearInt.putExtra(Intent.EXTRA_SUBJECT, Subjecttxt);
	        shearInt.putExtra(Intent.EXTRA_TEXT, ShearTxt);

	        // The chooser lets the user choose the app that receives the shared subject and text.
	        startActivity(Intent.createChooser(shearInt, "Shearing Option"));
	        return true;
		
		default:
			// If there's no match, call the superclass method
			return super.onOptionsItemSelected(item);
		}
		
	}
}
