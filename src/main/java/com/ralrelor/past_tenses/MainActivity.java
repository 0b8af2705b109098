/*
 * Puts up the home layout and ties six buttons to six exercise activities; openOnClick gives each
 * button a listener that starts its activity with an explicit Intent, so the exercise opens on top
 * of this screen. Every button id must exist in R.layout.main, or findViewById returns null and
 * onCreate fails.
 */
package com.ralrelor.past_tenses;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Home screen: one button per exercise. Each exercise's Home button finishes it back to here.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the openOnClick calls, because findViewById searches only
        // the content view set here.
        setContentView(R.layout.main);
        openOnClick(R.id.btnPractice, PracticeActivity.class);
        openOnClick(R.id.btnQuiz, QuizActivity.class);
        openOnClick(R.id.btnSimplePast, Write1Activity.class);
        openOnClick(R.id.btnPastCont, Write2Activity.class);
        openOnClick(R.id.btnPastPer, Write3Activity.class);
        openOnClick(R.id.btnPastPerCont, Write4Activity.class);
    }

    private void openOnClick(int buttonId, final Class<?> exercise) {
        findViewById(buttonId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // MainActivity.this is needed because a bare this here would be the anonymous
                // listener, not a Context.
                startActivity(new Intent(MainActivity.this, exercise));
            }
        });
    }
}
