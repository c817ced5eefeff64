/*
 * Drives MainActivity under Robolectric through whole games: each test builds the activity, waits
 * until llWords has cells, then clicks letter views and checks blanks, misses, score, dialogs and
 * menus. Words and scores come from a server reached through the JVM's proxy settings, which is
 * why one test points http.proxyPort at a closed port to make the fetch fail. The helpers chain:
 * start opens a game, solve clicks the letters still held in inputIndex until none remain, and
 * gameOver and highScores carry a game through the end-of-game dialog and the score screen.
 */
package com.lorbera.hangman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.preference.SwitchPreference;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.lorbera.WaitFor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity activity;

    private void start() throws InterruptedException {
        // setup() runs the activity's create, start and resume, but the word arrives later, so
        // start then waits for it.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitForWord();
    }

    private void waitForWord() throws InterruptedException {
        // A non-empty llWords is taken as the sign that a word has been laid out; the tests call
        // this after each solve, before touching the next word.
        WaitFor.until("a word", () -> activity.llWords.getChildCount() > 0);
    }

    private TextView letter(char ch) {
        // Resolves ids such as letter_A or letter_7 by name at run time, so each key needs an id
        // of that form.
        return activity.findViewById(
                activity.getResources().getIdentifier("letter_" + ch, "id", activity.getPackageName()));
    }

    private char missingLetter() {
        // Returns the first of the 36 keys that does not occur in activity.c, which makes it a
        // sure miss; for "ABC" it returns '0'.
        for (char ch : "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray()) {
            if (new String(activity.c).indexOf(ch) < 0) return ch;
        }
        throw new AssertionError("every letter is in the word");
    }

    private void solve() {
        // Ends only when inputIndex is null or empty, so each click must shrink inputIndex or this
        // loop never stops.
        while (activity.inputIndex != null && !activity.inputIndex.isEmpty()) {
            letter(activity.inputIndex.values().iterator().next()).performClick();
        }
    }

    /** Solves one word, misses five times and submits the name; returns the score. */
    private int gameOver(String name) throws InterruptedException {
        start();
        solve();
        // Read before the misses, because game over resets the shown score to 0.
        int score = activity.score;
        waitForWord();
        char miss = missingLetter();
        // Clicks the same absent letter five times, so it relies on every repeat press counting as
        // another miss.
        for (int i = 0; i < 5; i++) {
            letter(miss).performClick();
        }
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.submit_score_name)).setText(name);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the work posted by the positive button before waiting for the next word.
        shadowOf(Looper.getMainLooper()).idle();
        waitForWord();
        return score;
    }

    private List<String> highScores() throws InterruptedException {
        assertTrue(shadowOf(activity).clickMenuItem(R.id.menu_score));
        // The menu click only records an intent; ScoreActivity has to be built by hand from it.
        Robolectric.buildActivity(ScoreActivity.class, shadowOf(activity).getNextStartedActivity()).setup();
        // lvScore is static on ScoreActivity, and its adapter is set only once the scores have
        // arrived.
        WaitFor.until("high scores", () -> ScoreActivity.lvScore.getAdapter() != null);
        ListAdapter adapter = ScoreActivity.lvScore.getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            rows.add((String) adapter.getItem(i));
        }
        return rows;
    }

    @Test
    public void playFillsBlanksCountsMissesAndScoresSolvedWords() throws Exception {
        start();
        String word = new String(activity.c);
        assertEquals(word.length(), activity.llWords.getChildCount());
        for (int i = 0; i < word.length(); i++) {
            TextView cell = (TextView) activity.llWords.getChildAt(i);
            boolean blank = activity.inputIndex.containsKey(i);
            // Blanks are EditText cells, and shown characters are plain TextViews.
            assertEquals(blank, cell instanceof EditText);
            assertEquals(blank ? "" : String.valueOf(word.charAt(i)), cell.getText().toString());
        }

        int blanks = activity.inputIndex.size();
        char guess = activity.inputIndex.values().iterator().next();
        letter(guess).performClick();
        // One click fills exactly one blank, so a letter that is blank twice takes two clicks, as
        // solve does.
        assertEquals(blanks - 1, activity.inputIndex.size());
        int filled = 0;
        for (int i = 0; i < word.length(); i++) {
            if (activity.llWords.getChildAt(i) instanceof EditText
                    && ((EditText) activity.llWords.getChildAt(i)).getText().toString().equals("" + guess)) {
                filled++;
            }
        }
        assertEquals(1, filled);

        TextView miss = letter(missingLetter());
        miss.performClick();
        assertEquals(Color.RED, ((ColorDrawable) miss.getBackground()).getColor());
        // After one miss, the hangman image is built from trail4.
        assertEquals(R.drawable.trail4, shadowOf(activity.hangman.getDrawable()).getCreatedFromResId());

        solve();
        // A solved word adds its length halved and rounded down, so a 7-letter word scores 3 from
        // a start of 0.
        assertEquals("SCORE : " + (word.length() >> 1), activity.tvScore.getText().toString());
        waitForWord();
        // The missed key returns to CYAN_COLOR once the next word is shown.
        assertEquals(MainActivity.CYAN_COLOR, ((ColorDrawable) miss.getBackground()).getColor());
    }

    @Test
    public void lettersPressedBeforeTheNextWordArrivesScoreNothing() throws Exception {
        start();
        solve();
        int score = activity.score;
        // This press lands after the word is solved but before the next word arrives.
        letter('A').performClick();
        assertEquals(score, activity.score);
    }

    @Test
    public void aFailedWordFetchIsToldAndLettersDoNothing() throws Exception {
        String port = System.getProperty("http.proxyPort");
        // Opening and closing a socket on port 0 gives a free port that nothing listens on, so the
        // proxy connection is refused.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
        }
        try {
            activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            assertEquals("No word found", WaitFor.toast());
        } finally {
            System.setProperty("http.proxyPort", port);
        }
        letter('A').performClick();
        assertEquals("SCORE : 0", activity.tvScore.getText().toString());
    }

    @Test
    public void punctuationInATitleIsNeverABlank() throws Exception {
        // commit writes synchronously, so the activity reads the setting when start builds it.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("tollywood_switch", true).commit();
        start();
        // Words are picked at random, so ten words are checked to make a punctuation blank likely
        // to show up.
        for (int word = 0; word < 10; word++) {
            for (int i : activity.inputIndex.keySet()) {
                assertTrue(new String(activity.c), Character.isLetterOrDigit(activity.c[i]));
            }
            solve();
            waitForWord();
        }
    }

    @Test
    public void gameOverKeepsTheHighScoreAndTheServerListsIt() throws Exception {
        int score = gameOver("Meera");
        assertEquals("High Score : " + score, activity.tvTrail.getText().toString());
        assertEquals("SCORE : 0", activity.tvScore.getText().toString());

        List<String> rows = highScores();
        // The top row comes from the server's preloaded scores, which must outrank the score just
        // submitted.
        assertEquals("Asha : 12", rows.get(0));
        assertTrue(rows.toString(), rows.contains("Meera : " + score));
    }

    @Test
    public void blankNameIsSentAsUser() throws Exception {
        int score = gameOver("");
        // An empty name reaches the list under "User".
        assertTrue(highScores().contains("User : " + score));
    }

    @SuppressWarnings("deprecation")
    @Test
    public void settingsSwitchChoosesTheWordsCategory() throws Exception {
        start();
        shadowOf(activity).clickMenuItem(R.id.menu_settings);
        SettingsHangman settings = Robolectric.buildActivity(SettingsHangman.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        assertEquals(4, settings.getPreferenceScreen().getPreferenceCount());
        ((SwitchPreference) settings.findPreference("kollywood_switch")).setChecked(true);

        start();
        List<String> kollywood = Arrays.asList("ENTHIRAN", "NAYAKAN", "SIVAJI", "ANNIYAN");
        assertTrue(kollywood.contains(new String(activity.c)));
    }

    @Test
    public void shareOpensAChooserWithTheShareText() throws Exception {
        start();
        assertTrue(shadowOf(activity).clickMenuItem(R.id.menu_share));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The share intent travels inside the chooser as EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Play Hangman"));
    }
}
