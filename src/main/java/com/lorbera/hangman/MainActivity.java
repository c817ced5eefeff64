/*
 * Runs a word-guessing game in which each word is fetched in the background and about half of its
 * characters are hidden. loadMovieName clears the board and starts the fetch. Its callback passes
 * the uppercased word to displayPuzzle, which records the hidden positions in inputIndex. onClick
 * handles all 36 letter and digit buttons: a match fills a blank, while a miss spends one of the
 * trail lives. Solving a word adds to score and loads the next one. Losing the last life opens a
 * dialog that saves and submits the score, then restarts.
 */
package com.lorbera.hangman;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * The resting color for every button, restored by resetColor whenever a new word loads.
     */
    static final int CYAN_COLOR = Color.rgb(128, 222, 234);
    /**
     * Remaining misses, starting at 5. It also picks the drawable named "trail" plus this value.
     * It carries over between words and is reset only from the game-over dialog.
     */
    int trail = 5;
    int score = 0;
    Toolbar toolbar;
    TextView tvScore;
    TextView tvTrail;
    /**
     * len and c hold the current word, set in displayPuzzle. len also sets how many blanks are
     * picked and how many points a solve earns.
     */
    int len;
    char[] c;
    ImageView hangman;
    SharedPreferences sharedPreferences;

    /**
     * Maps each blank's position to its letter. Entries are removed as blanks are filled, and an
     * empty map means the word is solved. Null while no word is shown.
     */
    Map<Integer, Character> inputIndex;
    LinearLayout llWords;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.hungman_activity_main);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        initUI();

    }

    private void initUI() {

        llWords = (LinearLayout) findViewById(R.id.ll_words);
        hangman = (ImageView) findViewById(R.id.image);
        tvScore = (TextView) findViewById(R.id.score);
        tvTrail = (TextView) findViewById(R.id.trail);

        loadMovieName();
        setOnClickListeners();
    }

    /**
     * Builds the category codes from the preference switches, for example "B,T" when only the
     * first and last switches are on, or "B,H," when none are. Because the switches are read on
     * every load, a settings change takes effect with the next word.
     */
    private void loadMovieName() {
        // These are the default preferences, which hold the switches. The high score and player
        // name live in the activity-private preferences instead.
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        StringBuilder sb=new StringBuilder();
        if(sharedPreferences.getBoolean("bollywood_switch",false)){
            sb.append("B,");
        }
        if(sharedPreferences.getBoolean("kollywood_switch",false)){
            sb.append("K,");
        }
        if(sharedPreferences.getBoolean("hollywood_switch",false)){
            sb.append("H,");
        }
        if(sharedPreferences.getBoolean("tollywood_switch",false)){
            sb.append("T");
        }
        if(sb.length()==0){
            sb.append("B,H,");
        }


        resetColor();
        llWords.removeAllViews();
        // Until the fetch answers, onClick ignores every button because inputIndex is null. After
        // a failed fetch it stays null, so the board stays empty.
        inputIndex = null;
        new AsyncFetchWord(new ResponseDelegate() {
            @Override
            public void onSuccess(String response) {
                // Uppercased because onClick compares the first char of the button's text with the
                // word's chars exactly.
                displayPuzzle(response.toUpperCase());
            }

            @Override
            public void onFailure(String message) {
                Toast.makeText(MainActivity.this, message, Toast.LENGTH_LONG).show();
            }
        }).execute(sb.toString());
        // This value is written by submitScore. Here it is shown in the trail view.
        int highScore = getPreferences(MODE_PRIVATE).getInt("high_score", 0);
        tvScore.setText("SCORE : " + String.valueOf(score));
        tvTrail.setText("High Score : " + String.valueOf(highScore));
    }


    /**
     * Adds one view per character in order. Hidden positions become edit fields whose view id is
     * their index, which is how onClick later finds them with findViewById.
     */
    private void displayPuzzle(String word) {
        len = word.length();
        c = word.toCharArray();
        randomInputIndex();
        for (int i = 0; i < len; i++) {
            if (inputIndex.containsKey(Integer.valueOf(i))) {
                addEditView(i);
            } else {
                addTextView(c[i]);
            }
        }
    }

    private void randomInputIndex() {
        inputIndex = new HashMap<Integer, Character>();
        Random rn = new Random();
        // Picks len/2 distinct letter or digit positions, e.g. 5 for an 11-character word, as only
        // those have buttons. The word needs at least that many, or this loop never finishes.
        for (int i = 0; i < len >> 1; ) {

            int randomNum = rn.nextInt(len);
            if (!inputIndex.containsKey(randomNum) &&
                    Character.isLetterOrDigit(c[randomNum])) {
                inputIndex.put(randomNum, c[randomNum]);
                i++;
            }
        }
        // Position 0 is always shown even if it was picked. So a 5-character word picks 2 blanks
        // but may keep only 1, although a solve still scores len >> 1.
        inputIndex.remove(0);
    }


    private void addTextView(Character c) {
        TextView tv = (TextView) TextView.inflate(this, R.layout.tvtemplate, null);
        tv.setText(String.valueOf(c));
        llWords.addView(tv);

    }

    /**
     * The id equals the character's position, so the id is unique within this word.
     */
    private void addEditView(int i) {
        EditText tv = (EditText) EditText.inflate(this, R.layout.ettemplate, null);
        tv.setId(i);
        llWords.addView(tv);
    }


    @Override
    public void onClick(View view) {

        String value = ((TextView) view).getText().toString();
        // No word is shown while the next one loads, or after its fetch failed.
        if(value.isEmpty() || inputIndex == null){
            return;
        }
        // When a letter fills several blanks, each click fills just one of them, found by
        // getKeyFromValue. For "ANNA", pressing N twice fills both N blanks.
        if (inputIndex.containsValue(value.charAt(0))) {
            int index = getKeyFromValue(inputIndex, value.charAt(0));
            inputIndex.remove(index);
            EditText temp = (EditText) findViewById(index);
            temp.setText(value);
        } else {
            // The check happens before the decrement. With trail at 5 the miss passes and the
            // image becomes trail4. The fifth miss goes from 1 to 0 and shows trail0, and then the
            // check below ends the game.
            if (trail-- > 0) {
                ((Vibrator) getSystemService(VIBRATOR_SERVICE)).vibrate(200);
                String PACKAGE_NAME = getApplicationContext().getPackageName();
                // Resolves the drawable by name at run time. getIdentifier returns 0 when no
                // drawable by that name exists.
                int imgId = getResources().getIdentifier(PACKAGE_NAME + ":drawable/" + "trail" + trail, null, null);
                hangman.setImageResource(imgId);
                // The red mark lasts until resetColor runs on the next word load.
                view.setBackgroundColor(Color.RED);
            }
        }
        // A solve counts only while lives remain. For example, an 11-character word adds 5 points,
        // and the next word is loaded with the same trail.
        if (inputIndex.size() == 0 && trail > 0) {
            score += len >> 1;
            loadMovieName();
        }

        if (trail < 1) {
            gameOverHandler();
        }

        tvScore.setText("SCORE : " + String.valueOf(score));
    }


    /**
     * Returns the first key, in HashMap order, whose character equals value, and 0 when none does.
     * Position 0 is removed in randomInputIndex, so 0 is never a real key here. onClick calls this
     * only after containsValue has succeeded.
     */
    public static int getKeyFromValue(Map map, char value) {
        for (Object f : map.keySet()) {
            if (map.get(f).equals(value)) return (int) f;
        }
        return 0;

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    /**
     * The settings item starts its screen and then falls through to the superclass call, unlike
     * the other two items.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        if (id == R.id.menu_score) {
            startActivity(new Intent(this, ScoreActivity.class));
            return true;
        } else if (id == R.id.menu_share) {
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            String shareBody = "Play Hangman. Bollywood movies and more. Download now https://hangman.example/download";
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Hangman");
            sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
            startActivity(Intent.createChooser(sharingIntent, "Share via"));
            return true;
        }else if (id == R.id.menu_settings) {
            startActivity(new Intent(this,SettingsHangman.class));
        }

        return super.onOptionsItemSelected(item);
    }


    /**
     * Prefills the last saved name. The only button submits the score and starts a fresh game.
     */
    private void gameOverHandler() {

        LayoutInflater factory = LayoutInflater.from(this);
        final View viewInfo = factory.inflate(R.layout.submit_score, null);
        final EditText editText = (EditText) viewInfo.findViewById(R.id.submit_score_name);

        String savedName = getPreferences(MODE_PRIVATE).getString("score_name", "");
        if (!savedName.isEmpty()) {
            editText.setText(savedName);
        }

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setView(viewInfo);
        alertDialogBuilder.setTitle("Score : " + score);
        alertDialogBuilder
                .setPositiveButton("Submit Score", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // submitScore reads score, so it has to run before score is reset to 0.
                        // Trail, the image and the board are then restored for a new round.
                        dialog.cancel();
                        submitScore(editText.getText().toString());
                        score = 0;
                        trail = 5;
                        hangman.setImageResource(R.drawable.trailstart);
                        loadMovieName();
                    }
                });

        AlertDialog alert = alertDialogBuilder.create();
        alert.show();

    }

    /**
     * The name is stored even when empty. The high score is replaced only when the new score is
     * strictly higher, and commit writes synchronously. The score is sent to the server only when
     * it is positive, with an empty name sent as "User".
     */
    private void submitScore(String name) {
        sharedPreferences = getPreferences(MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("score_name", name);
        int savedScore = sharedPreferences.getInt("high_score", 0);
        if (savedScore < score)
            editor.putInt("high_score", score);
        editor.commit();

        if (score > 0) {
            if (name.isEmpty())
                name = "User";
            // Wrapped in a two-level array so that doInBackground's varargs params[0] is the
            // single {name, score} pair.
            new AsyncSubmitScore().execute(new Object[][]{{name, score}});
        }
    }


    private void resetColor() {
        // Every letter button gets the same color; keep this list in step with setOnClickListeners.
        findViewById(R.id.letter_0).setBackgroundColor(CYAN_COLOR);
        findViewById(R.id.letter_1).setBackgroundColor(CYAN_COLOR);
        findViewById(R.id.letter_2).setBackgroundColor(CYAN_COLOR);
        findViewById(R.id.letter_3).setBackgroundColor(CYAN_COLOR);
        findViewById(R.id.letter_4).setBackgroundColor(CYAN_COLOR);
        findViewById(R.id.letter_5).setBackgroundColor(CYAN_COLOR);
        findViewById(R.id.letter_6).setBackgroundColor(CYAN_COLOR);
        findViewById(R.id.letter_7).setBackgroundColor(CYAN_COLOR);
        findViewById(R.id.letter_8).setBackgroundColor(CYAN_COLOR);
        findViewById(R.id.letter_9).setBackgroundColor(CYAN_COLOR);
        findViewById(R.id.letter_A).setBackgroundColor(CYAN_COLOR);
        findViewById(R.id.letter_B).setBackgroundColor(CYAN_COLOR);
        findViewById(R.id.letter_C).setBackgroundColor(CYAN_COLOR);
        findViewById(R.id.letter_D).setBackgroundColor(CYAN_COLOR);
        findViewById(R.id.letter_E).setBackgroundColor(CYAN_COLOR);
        findViewById(R.id.letter_F).setBackgroundColor(CYAN_COLOR);
        findViewById(R.id.letter_G).setBackgroundColor(CYAN_COLOR);
        findViewById(R.id.letter_H).setBackgroundColor(CYAN_COLOR);
        findViewById(R.id.letter_I).setBackgroundColor(CYAN_COLOR);
        findViewById(R.id.letter_J).setBackgroundColor(CYAN_COLOR);
        findViewById(R.id.letter_K).setBackgroundColor(CYAN_COLOR);
        findViewById(R.id.letter_L).setBackgroundColor(CYAN_COLOR);
        findViewById(R.id.letter_M).setBackgroundColor(CYAN_COLOR);
        findViewById(R.id.letter_N).setBackgroundColor(CYAN_COLOR);
        findViewById(R.id.letter_O).setBackgroundColor(CYAN_COLOR);
        findViewById(R.id.letter_P).setBackgroundColor(CYAN_COLOR);
        findViewById(R.id.letter_Q).setBackgroundColor(CYAN_COLOR);
        findViewById(R.id.letter_R).setBackgroundColor(CYAN_COLOR);
        findViewById(R.id.letter_S).setBackgroundColor(CYAN_COLOR);
        findViewById(R.id.letter_T).setBackgroundColor(CYAN_COLOR);
        findViewById(R.id.letter_U).setBackgroundColor(CYAN_COLOR);
        findViewById(R.id.letter_V).setBackgroundColor(CYAN_COLOR);
        findViewById(R.id.letter_W).setBackgroundColor(CYAN_COLOR);
        findViewById(R.id.letter_X).setBackgroundColor(CYAN_COLOR);
        findViewById(R.id.letter_Y).setBackgroundColor(CYAN_COLOR);
        findViewById(R.id.letter_Z).setBackgroundColor(CYAN_COLOR);

    }


    /**
     * Registers all 10 digit and 26 letter buttons. Digits are included because randomInputIndex
     * can hide a digit.
     */
    private void setOnClickListeners() {

        findViewById(R.id.letter_0).setOnClickListener(this);
        findViewById(R.id.letter_1).setOnClickListener(this);
        findViewById(R.id.letter_2).setOnClickListener(this);
        findViewById(R.id.letter_3).setOnClickListener(this);
        findViewById(R.id.letter_4).setOnClickListener(this);
        findViewById(R.id.letter_5).setOnClickListener(this);
        findViewById(R.id.letter_6).setOnClickListener(this);
        findViewById(R.id.letter_7).setOnClickListener(this);
        findViewById(R.id.letter_8).setOnClickListener(this);
        findViewById(R.id.letter_9).setOnClickListener(this);
        findViewById(R.id.letter_A).setOnClickListener(this);
        findViewById(R.id.letter_B).setOnClickListener(this);
        findViewById(R.id.letter_C).setOnClickListener(this);
        findViewById(R.id.letter_D).setOnClickListener(this);
        findViewById(R.id.letter_E).setOnClickListener(this);
        findViewById(R.id.letter_F).setOnClickListener(this);
        findViewById(R.id.letter_G).setOnClickListener(this);
        findViewById(R.id.letter_H).setOnClickListener(this);
        findViewById(R.id.letter_I).setOnClickListener(this);
        findViewById(R.id.letter_J).setOnClickListener(this);
        findViewById(R.id.letter_K).setOnClickListener(this);
        findViewById(R.id.letter_L).setOnClickListener(this);
        findViewById(R.id.letter_M).setOnClickListener(this);
        findViewById(R.id.letter_N).setOnClickListener(this);
        findViewById(R.id.letter_O).setOnClickListener(this);
        findViewById(R.id.letter_P).setOnClickListener(this);
        findViewById(R.id.letter_Q).setOnClickListener(this);
        findViewById(R.id.letter_R).setOnClickListener(this);
        findViewById(R.id.letter_S).setOnClickListener(this);
        findViewById(R.id.letter_T).setOnClickListener(this);
        findViewById(R.id.letter_U).setOnClickListener(this);
        findViewById(R.id.letter_V).setOnClickListener(this);
        findViewById(R.id.letter_W).setOnClickListener(this);
        findViewById(R.id.letter_X).setOnClickListener(this);
        findViewById(R.id.letter_Y).setOnClickListener(this);
        findViewById(R.id.letter_Z).setOnClickListener(this);


    }
}
