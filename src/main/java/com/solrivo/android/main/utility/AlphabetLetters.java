package com.solrivo.android.main.utility;

/**
 * The GRE word list, in alphabetical order, in levels of 50 (Try Quiz's levels, the GRE list's
 * tabs). A row: the word, four options and the number (1-4) of the right one. An option that is
 * a number stands for the right option of that row (QuizActivity.resolveText). Every word is
 * also a GRE word (speciality 1) of the shipped database, which gives its meaning and definition.
 */
public class AlphabetLetters {

    public static final String[][] words = {
            {"abate", "subside", "6", "9", "13", "1"},
            {"aberration", "3", "deviation", "10", "7", "2"},
            {"benevolent", "12", "0", "kind", "8", "3"},
            {"candid", "5", "11", "1", "frank", "4"},
            {"diligent", "hardworking", "2", "7", "12", "1"},
            {"ephemeral", "9", "fleeting", "4", "0", "2"},
            {"frugal", "13", "3", "thrifty", "10", "3"},
            {"gregarious", "1", "8", "5", "sociable", "4"},
            {"laconic", "terse", "12", "11", "2", "1"},
            {"meticulous", "7", "precise", "0", "6", "2"},
            {"obstinate", "4", "13", "stubborn", "1", "3"},
            {"prudent", "10", "5", "8", "cautious", "4"},
            {"verbose", "wordy", "9", "3", "11", "1"},
            {"zealous", "2", "eager", "6", "5", "2"},
    };
}
