/*
 * Runs one typed-answer test against each of the four write exercises, and
 * ParameterizedRobolectricTestRunner builds one instance per row of drills. Each row gives the
 * home button, the activity, its raw question file, the tense named in the instructions and the
 * closing words of the feedback. The test reads the question file itself, so totals and expected
 * answers follow the data. It covers checking an empty answer, a right answer with padding and
 * capitals, the walk to the last question and a retake.
 */
package com.ralrelor.past_tenses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(ParameterizedRobolectricTestRunner.class)
public class WriteActivitiesTest {

    /**
     * "{1}" names each run after its activity class. Each row's values must be in the
     * constructor's parameter order.
     */
    @ParameterizedRobolectricTestRunner.Parameters(name = "{1}")
    public static List<Object[]> drills() {
        return Arrays.asList(new Object[][] {
                {R.id.btnSimplePast, Write1Activity.class, R.raw.simplepast, "Simple Past", "is the answer."},
                {R.id.btnPastCont, Write2Activity.class, R.raw.pastcont, "Past Continuous", "is the answer."},
                {R.id.btnPastPer, Write3Activity.class, R.raw.pastper, "Past Perfect Simple", "is the right answer."},
                {R.id.btnPastPerCont, Write4Activity.class, R.raw.pastpercont, "Past Perfect Continuous",
                        "is the right answer."},
        });
    }

    private final int homeButton;
    private final Class<? extends Activity> drill;
    private final int rawId;
    private final String tense;
    private final String verdict;

    public WriteActivitiesTest(int homeButton, Class<? extends Activity> drill, int rawId, String tense, String verdict) {
        this.homeButton = homeButton;
        this.drill = drill;
        this.rawId = rawId;
        this.tense = tense;
        this.verdict = verdict;
    }

    @Test
    public void checksTypedAnswersScoresAndRetakes() throws Exception {
        Activity activity = AppDriver.open(homeButton, drill);
        JSONArray questions = AppDriver.questions(activity, rawId);
        // The score's denominator is the number of questions in the file, not a fixed count.
        int total = questions.length();
        TextView question = activity.findViewById(R.id.tVquest);
        TextView score = activity.findViewById(R.id.scoreTv);
        EditText answer = activity.findViewById(R.id.answerEdit);
        View check = activity.findViewById(R.id.btnCheck);
        View next = activity.findViewById(R.id.btnNext);
        View finish = activity.findViewById(R.id.btnFinish);
        assertEquals("Write the " + tense + " form of the verb in brackets.",
                ((TextView) activity.findViewById(R.id.textView1)).getText().toString());
        assertEquals(questions.getJSONObject(0).getString("Question"), question.getText().toString());
        assertEquals("Your score so far is: 0 / " + total, score.getText().toString());

        // Checking an empty field counts as wrong. The feedback replaces the typed text in the
        // answer field itself, in red, and Check is hidden, so each question can be checked only
        // once.
        check.performClick();
        // The expected feedback shows the answer in capitals with two spaces before the verdict
        // words of the row.
        String expected = questions.getJSONObject(0).getString("CorrectAnswer").toUpperCase();
        assertEquals("No, " + expected + "  " + verdict, answer.getText().toString());
        assertEquals(Color.RED, answer.getCurrentTextColor());
        assertEquals(View.GONE, check.getVisibility());

        next.performClick();
        assertEquals(questions.getJSONObject(1).getString("Question"), question.getText().toString());
        assertEquals("", answer.getText().toString());
        // Padding and capitals are added to the right answer; for it to score, the check must
        // ignore surrounding spaces and letter case.
        answer.setText("  " + questions.getJSONObject(1).getString("CorrectAnswer").toUpperCase() + " ");
        check.performClick();
        expected = questions.getJSONObject(1).getString("CorrectAnswer").toUpperCase();
        assertEquals("Yes, " + expected + "  " + verdict, answer.getText().toString());
        // Right answers are coloured #0f9d58, and the score rises to 1.
        assertEquals(Color.parseColor("#0f9d58"), answer.getCurrentTextColor());
        assertEquals("Your score so far is: 1 / " + total, score.getText().toString());

        // Starting from the second question, i runs from 2 to total - 1, so total - 2 taps reach
        // the last question: with 10 questions, 8 taps reach the tenth. Each of these is checked
        // empty, so the score stays at 1.
        for (int i = 2; i < total; i++) {
            assertEquals(View.GONE, finish.getVisibility());
            next.performClick();
            check.performClick();
        }
        // On the last question, once it is checked, only Finish is left.
        assertEquals(View.VISIBLE, finish.getVisibility());
        assertEquals(View.GONE, check.getVisibility());
        assertEquals(View.GONE, next.getVisibility());
        finish.performClick();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // The positive button retakes: the first question returns, the score goes back to 0, Check
        // returns and Finish is hidden.
        AppDriver.tapDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals(questions.getJSONObject(0).getString("Question"), question.getText().toString());
        assertEquals("Your score so far is: 0 / " + total, score.getText().toString());
        assertEquals(View.VISIBLE, check.getVisibility());
        assertEquals(View.GONE, finish.getVisibility());
    }
}
