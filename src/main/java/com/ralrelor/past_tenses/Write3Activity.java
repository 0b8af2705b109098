/*
 * Runs a typing quiz on Past Perfect Simple verb forms. onCreate loads a JSON question list into
 * the static questList, then intViews binds the views and shows the question at QIndex. Check,
 * Next and Finish take turns being visible: checkListener grades the answer and calls moveOn,
 * nextListener advances QIndex, and on the last question finishListener opens a dialog that
 * restarts the quiz or closes the screen. An interstitial ad is loaded at start and shown on the
 * way home if it is ready.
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
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import org.json.JSONArray;
import org.json.JSONObject;

public class Write3Activity extends AppCompatActivity {
	
	/**
	 * Null until onAdLoaded delivers an ad, and set back to null after a shown ad is dismissed, so
	 * Home shows each loaded ad at most once.
	 */
	private InterstitialAd mInterstitialAd;

	private	TextView	btnCheck;
	private	TextView	btnNext;
	private	TextView	btnFinish;
	private	TextView	scoreTv;
	private	TextView	tVquest;
	private	TextView	correctTV;
	private	EditText	answerEdit;
	/**
	 * Text forms of the question count and the score; intViews and upDateScore rebuild the score
	 * line from them, and the final dialog reuses totalTnsTxt.
	 */
	private	String		totalTnsTxt;
	private	String		sCoreTnsTxt;
	
	private	BufferedReader	bReader	=	null;
	/**
	 * Zero-based index of the question on screen; only nextListener raises it and Retake sets it
	 * back to 0.
	 */
	private int	QIndex	=	0;
	private int scoreTns	=	0;
	/**
	 * Static, so every instance of this activity shares it, and each loadQuestions call replaces
	 * it; a failed load leaves the earlier value, which is null before any success.
	 */
	private	static JSONArray questList;
		
	private static JSONArray getQuesList() {
		return questList;
	}	
		
	public void onCreate(Bundle savedInstanceState) {
	   super.onCreate(savedInstanceState);	
       Configuration conf = this.getResources().getConfiguration();       
       // A smallest width of 600dp gives landscape, while 360dp gives portrait.
       if (conf.smallestScreenWidthDp >= 480) {
           this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
       } else {
            // phone
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
       }  
       
	   setContentView(R.layout.write);	    
	    
        MobileAds.initialize(this, initializationStatus -> {});

        FullScreenContentCallback fullScreenContentCallback =
                new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Set the ad reference to null so you don't show the ad a second time.
                        mInterstitialAd = null;
                    }
                };
        // The load is asynchronous and reaches mInterstitialAd only through onAdLoaded; a failed
        // load leaves the field null, so Home skips the ad.
        InterstitialAd.load(this,"ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", new AdRequest.Builder().build(),
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        // The mInterstitialAd reference will be null until
                        // an ad is loaded.
                        mInterstitialAd = interstitialAd;
                        mInterstitialAd.setFullScreenContentCallback(fullScreenContentCallback);

                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                    }
                });

		try {
			loadQuestions();
		 } catch (Exception e) {
		      e.printStackTrace();
		 }
		 
		 intViews();
	}   
   	   
    /**
     * Resets the screen to a fresh run: score 0, listeners bound, Check shown, Next and Finish
     * hidden. If any lookup fails, the catch shows a toast but showQuestion still runs.
     */
    private void intViews() {
       try {
           TextView ins=findViewById(R.id.textView1);
           ins.setText("Write the Past Perfect Simple form of the verb in brackets.");

    	   tVquest	=	findViewById(R.id.tVquest);
    	   correctTV	=	findViewById(R.id.correctTV);
    	   answerEdit	=	findViewById(R.id.answerEdit);
    	   answerEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
    	   
    	   scoreTns	=	0;
           scoreTv		=	findViewById(R.id.scoreTv);
           // With ten questions the line reads "Your score so far is: 0 / 10".
           totalTnsTxt		=	String.valueOf(Write3Activity.getQuesList().length());	
           sCoreTnsTxt		=	String.valueOf(scoreTns);
           scoreTv.setText("Your score so far is: " + sCoreTnsTxt+ " / " + totalTnsTxt );     	   
       	   
           btnCheck	=	findViewById(R.id.btnCheck);
           btnCheck.setOnClickListener(checkListener);
           btnCheck.setVisibility(View.VISIBLE);
           
           btnFinish   =   findViewById(R.id.btnFinish);
           btnFinish.setOnClickListener(finishListener);
           
           btnNext		=	findViewById(R.id.btnNext);
           btnNext.setOnClickListener(nextListener);           
           btnNext.setVisibility(View.GONE);
   		   btnFinish.setVisibility(View.GONE);   		   
           
           }catch(Exception e){
        	 Toast.makeText(this, "Sorry, an exception has occurred",Toast.LENGTH_SHORT).show();
           } 
           showQuestion(QIndex);
    }
	
   private final View.OnClickListener checkListener = new View.OnClickListener() { 
	 // Grades against the answer that showQuestion wrote into correctTV, so the stored answer
	 // comes from the view, not from questList.
	 public void onClick(View v) {
 		correctTV =		findViewById(R.id.correctTV);
		String correctAns = correctTV.getText().toString();
 		answerEdit = 	findViewById(R.id.answerEdit);
 		scoreTv =	findViewById(R.id.scoreTv);
 		String userAns = answerEdit.getText().toString();

 		// Compares the trimmed input with the lowercased answer without lowering the input, and a
 		// blank entry also takes this branch.
 		if (userAns == null || userAns.trim().equals("") || !userAns.trim().equals(correctAns.toLowerCase())) {  
 			 answerEdit.setTextColor(Color.parseColor("#FF0000"));
 			 answerEdit.setText("No, "+ correctAns.toUpperCase() +"  is the right answer.") ;
 			 moveOn();			 
 	   }
 		
 		// userAns still holds the typed text, not the message set above, so this case-insensitive
 		// test sees the input; " had gone " against "had gone" matches, turns the field green and
 		// adds a point.
 		if(userAns.trim().toLowerCase().contentEquals(correctAns.toLowerCase())) {
 			  answerEdit.setTextColor(Color.parseColor("#0f9d58"));
 		 	  answerEdit.setText("Yes, "+ correctAns.toUpperCase() +"  is the right answer.") ;
 			  moveOn();
 			  upDateScore();
 		  } 
 		// On the last question moveOn leaves Check visible, so this step swaps it for Finish; with
 		// 10 questions that happens at QIndex 9.
 		if(QIndex == Write3Activity.getQuesList().length() - 1) {
 			btnFinish.setVisibility(View.VISIBLE);
 			btnCheck.setVisibility(View.GONE);
 		  }
 	   }
   };
	         
   /**
    * Only reachable when moveOn found more questions; it restores the black text colour and shows
    * the next one.
    */
   private final View.OnClickListener nextListener = new View.OnClickListener() {
     public void onClick (View v) {
    	 QIndex = QIndex + 1;
    	 answerEdit = findViewById(R.id.answerEdit);
    	 answerEdit.getText().clear();
		 answerEdit.setTextColor(Color.parseColor("#000000"));
		 
    	 showQuestion(QIndex);
    	 btnCheck.setVisibility(View.VISIBLE);
    	 btnNext.setVisibility(View.GONE);   	 
     }
   };         
   
   private final View.OnClickListener finishListener = new View.OnClickListener(){
      public void onClick(View v){
  	     AlertDialog.Builder builder = new AlertDialog.Builder(Write3Activity.this);  
  	     builder.setTitle("Fine!");  
  	     builder.setMessage("That's it! your score is: " + scoreTns + "/ " + totalTnsTxt
  	     		 +". Tap RETAKE or HOME to go home." );     
  	     builder.setPositiveButton("Retake", new DialogInterface.OnClickListener() { 
  	      public void onClick(DialogInterface dialog, int which) {        	  
  	       answerEdit.setTextColor(Color.parseColor("#000000"));
  	       // intViews zeroes the score and resets the buttons but shows the question at the old
  	       // QIndex, so QIndex is cleared afterwards and question 0 is shown.
  	       intViews();
  	       QIndex	=	0;
  	       showQuestion(0);  	       
  	 	  }  
  	    });
  	 
  	    builder.setNegativeButton("Home",new DialogInterface.OnClickListener() {  
  	     public void onClick(DialogInterface dialog, int which) {        
  	      dialog.dismiss();
          if (mInterstitialAd != null) {
              mInterstitialAd.show(Write3Activity.this);
          }
  	      finish();          

  	      }  
  	 	 });  	  	
  	   
  	   builder.show();   	  	 
  	 	
     }
   };
   
  /**
   * Joins the lines of R.raw.pastper, parses them as one JSON object and keeps its "Questions"
   * array, whose elements showQuestion reads by "Question" and "CorrectAnswer". Any failure
   * becomes a toast.
   */
  private void loadQuestions() {
	   try {
		   bReader	=	new BufferedReader(new InputStreamReader(getBaseContext()
				   .getResources().openRawResource(R.raw.pastper)));
	   StringBuilder builder = new StringBuilder();
	   for (String line = null; (line = bReader.readLine()) != null;) {
		   builder.append(line); 
	   }
	   // Parse the data into jsonobject to get original data in form of json.
	   JSONObject jObj = new JSONObject(builder.toString());
	   questList = jObj.getJSONArray("Questions");

	   } catch (Exception e) {
	    	Toast.makeText(this, "Sorry, an exception has occurred",Toast.LENGTH_SHORT).show();
	   } finally {
		   try {
				bReader.close();
		   } catch (Exception e) {
				Toast.makeText(this, "Sorry, an exception has occurred",Toast.LENGTH_SHORT).show();
		   }
	   }		  
  }
  
  /**
   * An index past the list or a missing key is caught before either view changes, so the previous
   * question stays on screen and a toast appears.
   */
  private void showQuestion(int questIndex) {
   try{	  JSONObject json_data = Write3Activity.getQuesList().getJSONObject(questIndex);
	      String quest = json_data.getString("Question");
	      String correctAns =  json_data.getString("CorrectAnswer"); 
	      tVquest		=	findViewById(R.id.tVquest);
	      correctTV 	=	findViewById(R.id.correctTV);
	      tVquest.setText(quest);
	      correctTV.setText(correctAns);	     
	      
	      answerEdit	=	findViewById(R.id.answerEdit);
	      answerEdit.setText("");
	      
       } catch (Exception e) {
           Toast.makeText(this, "Sorry, an exception has occurred",Toast.LENGTH_SHORT).show();
       }
   }
  /**
   * Before the last question only Next is shown; on the last, Check stays visible so checkListener
   * can swap it for Finish.
   */
  private void moveOn()	{
 	   if(QIndex  < Write3Activity.getQuesList().length() -1) {
	  	   btnNext.setVisibility(View.VISIBLE);
		   btnFinish.setVisibility(View.GONE);
		   btnCheck.setVisibility(View.GONE);
	   	 }
	   if(QIndex == Write3Activity.getQuesList().length() - 1) {
	  	   btnNext.setVisibility(View.GONE);
		   btnCheck.setVisibility(View.VISIBLE);
		 } 
  }  

  /**
   * A third correct answer out of 10 gives "Your score so far is: 3 / 10".
   */
  private void upDateScore() {
 		scoreTns		=	scoreTns + 1;
 		totalTnsTxt		=	String.valueOf(Write3Activity.getQuesList().length());	
 		sCoreTnsTxt		=	String.valueOf(scoreTns);	   
 		scoreTv 		=	findViewById(R.id.scoreTv);
 	  	scoreTv.setText("Your score so far is: " + sCoreTnsTxt+ " / " + totalTnsTxt );	      
  	}   
  
//////////----------------- Menu  --------------////////    

	public boolean onCreateOptionsMenu(Menu menu) {  
	        getMenuInflater().inflate(R.menu.main, menu);  
	        return true;  
	}   

	/**
	 * Opens help, store pages or a share chooser by item id; ids not matched here go to the
	 * superclass.
	 */
	public boolean onOptionsItemSelected(MenuItem item) {  
	        Intent intent = null;  
	        switch (item.getItemId()) {  
	        case R.id.menu_item_help:  
	                intent = new Intent(this, AboutAppActivity.class);  
	                startActivity(intent);  
	                return true;             
	 
	        case R.id.menu_item_rate:
	        	String otherUrl = "https://play.google.com/store/apps/details?id=com.ralrelor.past_tenses&hl=en";
	        	Intent otherIntent = new Intent(Intent.ACTION_VIEW);
	        	otherIntent.setData(Uri.parse(otherUrl));
	        	// Limits the intent to the Play Store app instead of any browser.
	        	otherIntent.setPackage("com.android.vending");
	        	startActivity(otherIntent); 
	        	return true;
	        case R.id.menu_item_other: //Intent Search Google Play
	        	String otherUrl1 = "https://play.google.com/store/search?q=Sample%20Developer&c=apps";
	        	Intent otherIntent1 = new Intent(Intent.ACTION_VIEW);
	        	otherIntent1.setData(Uri.parse(otherUrl1));
	        	otherIntent1.setPackage("com.android.vending");
	        	startActivity(otherIntent1); 
	        	return true;    	        	
	        case R.id.menu_item_share: 
	        	Intent sendIntent = new Intent();
	            sendIntent.setAction(Intent.ACTION_SEND);
	            sendIntent.setType("text/plain");
	            String ShareSub = "Subject here";
	            sendIntent.putExtra(Intent.EXTRA_SUBJECT, ShareSub);
	            String ShareBody = "Check out this: https://play.google.com/store/apps/details?id=com.ralrelor.past_tenses&hl=en";
	            sendIntent.putExtra(Intent.EXTRA_TEXT, ShareBody);
	            startActivity(Intent.createChooser(sendIntent, "Shearing Option"));
	            return true;
	     }  
	    	return super.onOptionsItemSelected(item);	        	               
	  }             
	   
}
