/*
 * Plays the drag-and-drop practice exercise from the home screen. The main test drops a wrong
 * answer and then the right one on the first question, checks the red and green feedback, taps
 * Next through all twenty questions, retakes from the finish dialog and then leaves by its
 * negative button. The second test runs with the sw600dp qualifier and checks that the answers sit
 * in one row.
 */
package com.ralrelor.past_tenses;

import static com.ralrelor.past_tenses.AppDriver.drag;
import static com.ralrelor.past_tenses.AppDriver.tapDialogButton;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class PracticeActivityTest {

    @Test
    public void dragsAnswersThroughTwentyQuestionsThenRetakesAndGoesHome() throws Exception {
        PracticeActivity practice = AppDriver.open(R.id.btnPractice, PracticeActivity.class);
        TextView question = practice.findViewById(R.id.tVquest);
        TextView field = practice.findViewById(R.id.text5);
        assertTrue(((FrameLayout) practice.findViewById(R.id.ad_view_container)).getChildAt(0) instanceof AdView);
        String first = question.getText().toString();
        // The right answer is found by matching the shown question against form_3opt, so this test
        // does not depend on where the answer lands among the three views.
        String right = AppDriver.rightAnswer(practice, R.raw.form_3opt, first);
        TextView rightView = AppDriver.answerView(practice, right, true);
        TextView wrongView = AppDriver.answerView(practice, right, false);

        // A wrong drop is accepted but only sets the field to a retry message on an opaque red
        // (0xFFFF0000) ColorDrawable; the right answer can still be dropped afterwards.
        assertTrue(drag(wrongView, field));
        assertEquals("Sorry, try again!", field.getText().toString());
        assertEquals(0xFFFF0000, ((ColorDrawable) field.getBackground()).getColor());
        assertTrue(drag(rightView, field));
        assertEquals("Yes, " + right + " is the answer.", field.getText().toString());
        assertEquals(0xFF00FF00, ((ColorDrawable) field.getBackground()).getColor());
        // Once the right answer is in, the wrong option is hidden.
        assertEquals(View.INVISIBLE, wrongView.getVisibility());

        View next = practice.findViewById(R.id.btnNext);
        View finish = practice.findViewById(R.id.btnFinish);
        // 19 taps move from question 1 to question 20, and Finish must stay GONE on every question
        // before the last.
        for (int i = 1; i < 20; i++) {
            assertEquals(View.GONE, finish.getVisibility());
            next.performClick();
        }
        assertEquals(View.GONE, next.getVisibility());
        // Moving to a new question makes the hidden option visible again.
        assertEquals(View.VISIBLE, wrongView.getVisibility());
        finish.performClick();
        // The positive button retakes: the first question returns, which also shows that the order
        // is fixed, along with the field prompt and the Next button.
        tapDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals(first, question.getText().toString());
        assertEquals("What's the answer?", field.getText().toString());
        assertEquals(View.VISIBLE, next.getVisibility());

        for (int i = 1; i < 20; i++) {
            next.performClick();
        }
        finish.performClick();
        // The negative button finishes the activity, which returns to the home screen under it.
        tapDialogButton(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(practice.isFinishing());
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void wideScreenShowsTheAnswersSideBySide() throws Exception {
        PracticeActivity practice = AppDriver.open(R.id.btnPractice, PracticeActivity.class);
        View text1 = practice.findViewById(R.id.text1);
        View text2 = practice.findViewById(R.id.text2);
        // Equal tops and text1 to the left of text2 mean that the wide layout puts the answers
        // side by side.
        assertEquals(text1.getTop(), text2.getTop());
        assertTrue(text1.getLeft() < text2.getLeft());
        TextView question = practice.findViewById(R.id.tVquest);
        // Throws if the shown question is not in form_3opt, so the wide layout must show a real
        // question.
        AppDriver.rightAnswer(practice, R.raw.form_3opt, question.getText());
    }
}
