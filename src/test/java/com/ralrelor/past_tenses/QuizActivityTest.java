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
    private QuizActivity quiz;
    private TextView question;
    private TextView field;
    private TextView score;
    private TextView[] answers;

    @Test
    public void scoresRightDropsOnceThenFinishesRetakesAndGoesHome() throws Exception {
        start();
        assertTrue(((FrameLayout) quiz.findViewById(R.id.ad_view_container)).getChildAt(0) instanceof AdView);
        String first = question.getText().toString();
        assertEquals("Your score so far is: 0 / 20", score.getText().toString());

        String right = AppDriver.rightAnswer(quiz, R.raw.past_3opt, first);
        assertTrue(drag(answer(right, true), field));
        assertEquals("Yes, \"" + right + "\" is the correct answer.", field.getText().toString());
        assertEquals("Your score so far is: 1 / 20", score.getText().toString());
        assertFalse("no second drag on the same question", drag(answer(right, true), field));

        View next = quiz.findViewById(R.id.Next);
        next.performClick();
        right = AppDriver.rightAnswer(quiz, R.raw.past_3opt, question.getText());
        assertTrue(drag(answer(right, false), field));
        assertEquals("No, \"" + right + "\" is the correct answer.", field.getText().toString());
        assertEquals("Your score so far is: 1 / 20", score.getText().toString());
        assertFalse(drag(answer(right, true), field));

        for (int i = 2; i < 20; i++) {
            next.performClick();
        }
        assertEquals(View.GONE, next.getVisibility());
        quiz.findViewById(R.id.Finish).performClick();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        tapDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals(first, question.getText().toString());
        assertEquals("Your score so far is: 0 / 20", score.getText().toString());
        assertTrue(drag(answer(AppDriver.rightAnswer(quiz, R.raw.past_3opt, first), true), field));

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
        assertEquals(answers[0].getTop(), answers[1].getTop());
        assertTrue(answers[0].getLeft() < answers[1].getLeft());
        AppDriver.rightAnswer(quiz, R.raw.past_3opt, question.getText());
    }

    private void start() {
        quiz = AppDriver.open(R.id.btnQuiz, QuizActivity.class);
        question = quiz.findViewById(R.id.tVquest);
        field = quiz.findViewById(R.id.text5);
        score = quiz.findViewById(R.id.scoreTV);
        answers = new TextView[] {quiz.findViewById(R.id.text1), quiz.findViewById(R.id.text2),
                quiz.findViewById(R.id.text3)};
    }

    /** The answer view that holds the right answer, or one that holds a wrong one. */
    private TextView answer(String right, boolean isRight) {
        for (TextView answer : answers) {
            if (answer.getText().toString().equals(right) == isRight) {
                return answer;
            }
        }
        throw new AssertionError(right);
    }
}
