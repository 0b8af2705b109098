/*
 * Plays the quiz, which scores each question only once. start opens the quiz from home and keeps
 * its question, drop field and score views in fields that both tests share. The main test scores a
 * right drop, checks that a second drop is refused, checks that a wrong drop leaves the score
 * unchanged, runs to question twenty, retakes with the score reset and then finishes by the
 * negative button. The wide-screen test checks that the answers sit in one row.
 */
package com.ralrelor.past_tenses;

import static com.ralrelor.past_tenses.AppDriver.drag;
import static com.ralrelor.past_tenses.AppDriver.tapDialogButton;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class QuizActivityTest {
    /**
     * Null until start() runs, so every test must call start first.
     */
    private QuizActivity quiz;
    private TextView question;
    private TextView field;
    private TextView score;

    @Test
    public void scoresRightDropsOnceThenFinishesRetakesAndGoesHome() throws Exception {
        start();
        assertTrue(((FrameLayout) quiz.findViewById(R.id.ad_view_container)).getChildAt(0) instanceof AdView);
        String first = question.getText().toString();
        // The denominator is fixed at 20 whatever the data holds.
        assertEquals("Your score so far is: 0 / 20", score.getText().toString());

        String right = AppDriver.rightAnswer(quiz, R.raw.past_3opt, first);
        assertTrue(drag(AppDriver.answerView(quiz, right, true), field));
        assertEquals("Yes, \"" + right + "\" is the correct answer.", field.getText().toString());
        assertEquals("Your score so far is: 1 / 20", score.getText().toString());
        // drag returns false because the answer no longer takes the touch, so the score cannot be
        // raised twice on one question.
        assertFalse("no second drag on the same question", drag(AppDriver.answerView(quiz, right, true), field));

        View next = quiz.findViewById(R.id.Next);
        next.performClick();
        right = AppDriver.rightAnswer(quiz, R.raw.past_3opt, question.getText());
        assertTrue(drag(AppDriver.answerView(quiz, right, false), field));
        assertEquals("No, \"" + right + "\" is the correct answer.", field.getText().toString());
        assertEquals("Your score so far is: 1 / 20", score.getText().toString());
        // A wrong drop also locks the question: even the right answer is refused afterwards.
        assertFalse(drag(AppDriver.answerView(quiz, right, true), field));

        // One Next tap has already been made, so 18 more (i from 2 to 19) reach question 20, where
        // Next is GONE.
        for (int i = 2; i < 20; i++) {
            next.performClick();
        }
        assertEquals(View.GONE, next.getVisibility());
        quiz.findViewById(R.id.Finish).performClick();
        // Finish asks first, showing a dialog instead of leaving at once.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        tapDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals(first, question.getText().toString());
        assertEquals("Your score so far is: 0 / 20", score.getText().toString());
        // After the retake the first question takes drops again, so the lock is cleared along with
        // the score.
        assertTrue(drag(AppDriver.answerView(quiz, AppDriver.rightAnswer(quiz, R.raw.past_3opt, first), true), field));

        // 19 taps from question 1 reach question 20 again before Finish.
        for (int i = 1; i < 20; i++) {
            next.performClick();
        }
        quiz.findViewById(R.id.Finish).performClick();
        tapDialogButton(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(quiz.isFinishing());
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void wideScreenShowsTheAnswersSideBySide() throws Exception {
        start();
        View text1 = quiz.findViewById(R.id.text1);
        View text2 = quiz.findViewById(R.id.text2);
        assertEquals(text1.getTop(), text2.getTop());
        assertTrue(text1.getLeft() < text2.getLeft());
        AppDriver.rightAnswer(quiz, R.raw.past_3opt, question.getText());
    }

    private void start() {
        quiz = AppDriver.open(R.id.btnQuiz, QuizActivity.class);
        question = quiz.findViewById(R.id.tVquest);
        field = quiz.findViewById(R.id.text5);
        score = quiz.findViewById(R.id.scoreTV);
    }
}
