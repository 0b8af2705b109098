/*
 * Taps each home button in turn; AppDriver.open asserts that the matching exercise was started,
 * and this test adds that the exercise is not finishing itself right after setup.
 */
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
        for (int i = 0; i < AppDriver.HOME_BUTTONS.length; i++) {
            Activity exercise = AppDriver.open(AppDriver.HOME_BUTTONS[i], AppDriver.EXERCISES.get(i));
            assertFalse(exercise.isFinishing());
        }
    }
}
