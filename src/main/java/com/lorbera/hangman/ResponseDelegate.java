/*
 * Callback for a word fetch: one method receives the text, the other an error message.
 */
package com.lorbera.hangman;

public interface ResponseDelegate {

    void onSuccess(String response);

    void onFailure(String message);
}
