/*
 * Test helpers that work the app through its views under Robolectric, as a person would. open
 * builds the home screen and taps one button; follow then takes the Intent that Robolectric
 * recorded for that tap and builds the asked-for activity from it, so every exercise is reached by
 * a real click. drag and answerView find and drop answer views, and questions and rightAnswer read
 * the raw JSON question files to learn which option is right. Nothing is kept between calls except
 * what Robolectric itself records: started intents, toasts and dialogs.
 */
package com.ralrelor.past_tenses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.text.Html;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.io.InputStream;
import java.util.List;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Drives the app as a person does: from the home screen, by touch, drag and dialog buttons. */
final class AppDriver {
    /** The home screen's buttons and the exercises that they start, in the same order. */
    static final int[] HOME_BUTTONS = {R.id.btnPractice, R.id.btnQuiz, R.id.btnSimplePast,
            R.id.btnPastCont, R.id.btnPastPer, R.id.btnPastPerCont};
    /**
     * The tests read EXERCISES.get(i) as the activity for HOME_BUTTONS[i], so a button added to
     * one list needs its activity at the same index in the other.
     */
    static final List<Class<? extends Activity>> EXERCISES = List.of(PracticeActivity.class,
            QuizActivity.class, Write1Activity.class, Write2Activity.class, Write3Activity.class,
            Write4Activity.class);

    /** Taps the home screen's button and starts the activity that it asks for. */
    static <T extends Activity> T open(int homeButtonId, Class<T> exercise) {
        // setup() runs create, start and resume, so the click listeners set in onCreate are in
        // place before the tap.
        Activity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(homeButtonId).performClick();
        return follow(home, exercise);
    }

    /** Starts the activity that {@code from} asked for last, after checking that it is {@code next}. */
    static <T extends Activity> T follow(Activity from, Class<T> next) {
        // When the tap started nothing, started is null and the next line fails with a
        // NullPointerException rather than a clear assertion.
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(next.getName(), started.getComponent().getClassName());
        T activity = Robolectric.buildActivity(next, started).setup().get();
        // This runs after the new activity's setup, so a toast that the exercise shows while
        // starting fails the test here.
        assertNull("no error toast", ShadowToast.getLatestToast());
        return activity;
    }

    /** Touches the answer and, when the touch starts a drag, drops it on the field. */
    static boolean drag(View answer, View field) {
        // A single ACTION_DOWN at (1, 1). If no touch listener consumes it, no drag begins and
        // false is returned; the quiz test relies on this to prove that an answered question
        // refuses further drops.
        MotionEvent touch = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1f, 1f, 0);
        if (!answer.dispatchTouchEvent(touch)) {
            return false;
        }
        // Robolectric runs no real drag, so the drop is sent straight to the field with the answer
        // view as the event's local state. The clip holds only empty text, so it carries no
        // answer.
        ClipData clip = ClipData.newPlainText("", "");
        field.dispatchDragEvent(DragEvent.obtain(DragEvent.ACTION_DROP, 1f, 1f, 0f, 0f, 0, answer,
                clip.getDescription(), clip, null, null, false));
        return true;
    }

    /** The answer view (text1 to text3) that holds the right answer, or one that holds a wrong one. */
    static TextView answerView(Activity activity, String right, boolean isRight) {
        // Views are tried in the order text1, text2, text3, and the first match is returned. With
        // isRight false, that is the first view whose text differs from right. When no view fits,
        // an AssertionError naming right is thrown.
        for (int id : new int[] {R.id.text1, R.id.text2, R.id.text3}) {
            TextView answer = activity.findViewById(id);
            if (answer.getText().toString().equals(right) == isRight) {
                return answer;
            }
        }
        throw new AssertionError(right);
    }

    /**
     * which is one of the DialogInterface.BUTTON_ constants. Idling the main looper runs the work
     * the click posted, such as the dialog's dismissal, before the caller asserts.
     */
    static void tapDialogButton(int which) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The "\\A" delimiter matches only at the start of input, so next() returns the whole resource
     * as one string. An empty resource makes next() throw NoSuchElementException. The file must be
     * a JSON object with a "Questions" array.
     */
    static JSONArray questions(Context context, int rawId) throws Exception {
        try (InputStream in = context.getResources().openRawResource(rawId)) {
            return new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next()).getJSONArray("Questions");
        }
    }

    /** The right answer of the three-option question whose text is shown. */
    static String rightAnswer(Context context, int rawId, CharSequence shown) throws Exception {
        // Each question's text is rendered with Html.fromHtml in legacy mode before it is
        // compared, because the screen shows the rendered text and not the markup. CorrectAnswer
        // is a string index into Answers: for example, "1" picks the second answer. A question
        // that matches nothing throws an AssertionError.
        JSONArray questions = questions(context, rawId);
        for (int i = 0; i < questions.length(); i++) {
            JSONObject question = questions.getJSONObject(i);
            if (Html.fromHtml(question.getString("Question"), 0).toString().equals(shown.toString())) {
                return question.getJSONArray("Answers")
                        .getJSONObject(Integer.parseInt(question.getString("CorrectAnswer"))).getString("Answer");
            }
        }
        throw new AssertionError("not in the data: " + shown);
    }
}
