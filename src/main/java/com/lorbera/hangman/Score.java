/*
 * Holds a name and a score, both as strings, with no behavior.
 */
package com.lorbera.hangman;

public class Score {
    String name;
    String score;
}
