package com.ralrelor.past_tenses;

import static org.junit.Assert.assertFalse;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void eachButtonStartsItsExercise() {
        int[] buttons = {R.id.btnPractice, R.id.btnQuiz, R.id.btnSimplePast, R.id.btnPastCont,
                R.id.btnPastPer, R.id.btnPastPerCont};
        Class<?>[] exercises = {PracticeActivity.class, QuizActivity.class, Write1Activity.class,
                Write2Activity.class, Write3Activity.class, Write4Activity.class};
        for (int i = 0; i < buttons.length; i++) {
            Activity exercise = AppDriver.open(buttons[i], exercises[i].asSubclass(Activity.class));
            assertFalse(exercise.isFinishing());
        }
    }
}
