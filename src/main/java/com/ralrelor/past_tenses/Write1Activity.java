/*
 * Runs a quiz in which the user types the Simple Past form of a verb. onCreate fixes the
 * orientation, starts loading an interstitial ad, parses the questions from a raw JSON resource,
 * and then calls intViews to bind the views and show the first question. For each question, Check
 * grades the typed answer against the expected answer stored in correctTV, and Next advances
 * QIndex. On the last question, Finish opens a dialog offering a retake or a return home. QIndex,
 * scoreTns and the button visibilities are state shared by every listener, and the static
 * questList is read through getQuesList.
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

public class Write1Activity extends AppCompatActivity {
	private TextView tVquest;
	private TextView correctTV;
	private BufferedReader bReader = null;
	/**
	 * Zero-based position of the question on screen; only nextListener advances it and only the
	 * Retake button sets it back to 0.
	 */
	private int QIndex = 0;
	/**
	 * Static, so every instance of this activity shares it; each onCreate replaces it through
	 * loadQuestions.
	 */
	private static JSONArray questList; 
	/**
	 * Count of correct answers in the current round; intViews sets it to 0 and upDateScore adds
	 * one per correct answer.
	 */
	private int scoreTns = 0;
	private TextView btnCheck, btnFinish, btnNext;
	private EditText answerEdit;
	private TextView scoreTv;
	
	/**
	 * Text of the total, kept after intViews or upDateScore sets it, so the finish dialog can show
	 * it without reading the list again.
	 */
	private String totalTnsTxt;
	private String  sCoreTnsTxt;
	
	// AdMob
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
				
		// smallestScreenWidthDp does not change with rotation, so a 600dp device is locked to
		// landscape and a 360dp phone to portrait however it is held.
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

		FullScreenContentCallback fullScreenContentCallback =
				new FullScreenContentCallback() {
					@Override
					public void onAdDismissedFullScreenContent() {
						// Dropping the reference after the ad closes means the Home button will
						// not try to show the same ad a second time.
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
						// The callback can only be attached here, because the ad object exists
						// only once loading succeeds; until then mInterstitialAd stays null.
						mInterstitialAd.setFullScreenContentCallback(fullScreenContentCallback);

					}

					// A failed load leaves mInterstitialAd null, which the Home button treats as
					// no ad to show.
					@Override
					public void onAdFailedToLoad(LoadAdError loadAdError) {
					}
				});

		try {
			// loadQuestions has to run before intViews, since intViews and showQuestion read the
			// list length and its items.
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
			tView.setText("Write the Simple Past form of the verb in brackets.");
			
			tVquest = findViewById(R.id.tVquest);
			correctTV = findViewById(R.id.correctTV);
			answerEdit = findViewById(R.id.answerEdit);
			
			// Plain visible input without keyboard suggestions
    		answerEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
			
			// Reset the scoreTns
	        scoreTns = 0;		
	        scoreTv = findViewById(R.id.scoreTv);		
			
	        // If loading failed, questList is null, so this line throws and the catch below shows
	        // the toast instead of a score.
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
			// At the start of a question only Check is visible; Next or Finish appear only after
			// the answer is graded.
			btnNext.setVisibility(View.GONE);
			
			btnFinish.setVisibility(View.GONE);
		} 
		catch (Exception e) {
			Toast.makeText(Write1Activity.this, "Sorry, an exception has occurred",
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
					.getResources().openRawResource(R.raw.simplepast)));
	 
			StringBuilder response = new StringBuilder();
			String line;
			// Lines are joined without separators, which JSON parsing tolerates because newlines
			// between tokens are only whitespace.
			while ((line = bReader.readLine()) != null) {
				response.append(line);
			}
			
			// Get the questions JSONArray
			JSONObject questions = new JSONObject(response.toString());
			// Each element of the "Questions" array needs string fields "Question" and
			// "CorrectAnswer", because showQuestion reads both.
			questList = questions.getJSONArray("Questions");
		} 
		catch (Exception e) {
			Toast.makeText(Write1Activity.this, "Sorry, an exception has occurred",
					Toast.LENGTH_SHORT).show();
		}
		
		finally{
			try {
				// If opening the resource threw, bReader is still null here; the exception that
				// follows is caught below and shown as a toast.
				bReader.close();
			} 
			catch (Exception e) {
				Toast.makeText(Write1Activity.this, "Sorry, an exception has occurred",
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
			// A missing key, or an index past the end, throws a JSONException; the catch shows a
			// toast and leaves the previous question on screen.
			String questionTxt = quesItem.getString("Question");
			String correctAns = quesItem.getString("CorrectAnswer");
			
			tVquest = findViewById(R.id.tVquest);
			correctTV = findViewById(R.id.correctTV);
			
			tVquest.setText(questionTxt);
			// correctTV also stores the expected answer for checkListener, which reads it back
			// from this view rather than from the JSON.
			correctTV.setText(correctAns);
				
			
			answerEdit = findViewById(R.id.answerEdit);
			answerEdit.setText("");

		} 
		catch (Exception e) {
			Toast.makeText(Write1Activity.this, "Sorry, an exception has occurred",
					Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * Hide buttons and show them accroding to the current position.
	 */
	private void moveOn() {
		
		// With 10 questions, at QIndex 0 to 8 Next replaces Check; at 9, the last, Next stays
		// hidden and Check stays visible until checkListener swaps Check for Finish.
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
		
		// The total is recomputed from the list, so after a third correct answer out of 10 the
		// text reads "3 / 10".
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
			// The expected answer is read from the text showQuestion put into correctTV.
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
			// On the last question moveOn leaves Check visible, so this swap is what makes Finish
			// reachable.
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
			// Check coloured the field red or green, so it is set back to black before the next
			// answer is typed.
			answerEdit.setTextColor(Color.parseColor("#000000"));
			answerEdit.getText().clear();
			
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
			AlertDialog.Builder alertDialog = new android.app.AlertDialog.Builder(Write1Activity.this);
			alertDialog.setTitle("Fine!");
			// totalTnsTxt holds the list length, last set by intViews or upDateScore.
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

					// The ad is shown only if it loaded and has not been dismissed yet; finish
					// runs in either case.
					if (mInterstitialAd != null) {
						mInterstitialAd.show(Write1Activity.this);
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
	 	// R.menu.main supplies the help, rate, other and share items handled in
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
	        // Setting the package sends the view intent to the Play Store app rather than letting
	        // the system pick a browser.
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

	        // The chooser lets the user pick which app receives the plain-text subject and
	        // message.
	        startActivity(Intent.createChooser(shearInt, "Shearing Option"));
	        return true;
		
		default:
			// If there's no match, call the superclass method
			return super.onOptionsItemSelected(item);
		}
		
	}
}
