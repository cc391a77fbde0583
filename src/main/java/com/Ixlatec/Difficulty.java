package com.Ixlatec;

/**
 * Game difficulties
 *
 */
public enum Difficulty {
    /**
     * StartApp's mode listeners store one of these in StartApp.difficulty.
     */
    EASY, MEDIUM, HARD
}
