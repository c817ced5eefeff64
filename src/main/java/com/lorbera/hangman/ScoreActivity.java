/*
 * Shows the high scores in a ListView. onCreate stores the view and the activity statically and
 * starts AsyncFetchScore, whose onPostExecute calls displayScore.
 */
package com.lorbera.hangman;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;

/**
 * High-score screen: lists the server's scores in the order they come, highest first.
 */
public class ScoreActivity extends AppCompatActivity {
    /**
     * Static so AsyncFetchScore can call displayScore without an instance. Each onCreate points
     * them at the newest activity.
     */
    static ListView lvScore;
    static Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_score);
        activity = this;
        lvScore = (ListView) findViewById(R.id.lv_score);
        new AsyncFetchScore().execute();
    }

    public static void displayScore(ArrayList<Score> scores) {
        // Each row reads "name : score": a Score with name "A" and score 42 shows "A : 42". An
        // empty list sets an adapter with no rows.
        ArrayList<String> rows = new ArrayList<>();
        for (Score score : scores) {
            rows.add(score.name + " : " + score.score);
        }
        // Rows keep the order displayScore received them in; nothing is sorted here.
        lvScore.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, rows));
    }
}
