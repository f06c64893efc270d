package com.solrivo.android.main.game;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * The game's word list as a letter tree (trie) of lower-case words: it tells whether a string
 * is a word and whether longer words start with it. Kept in a file written by
 * {@link GameDataBuilder}.
 */
public class LetterTree {

    /** Flag of {@link #matchPrefix}: the string is a word. */
    public static final int WORD = 1;
    /** Flag of {@link #matchPrefix}: longer words start with the string. */
    public static final int PREFIX = 2;

    private boolean word;
    private char[] keys = new char[0];
    private LetterTree[] children = new LetterTree[0];

    /** Adds a word. */
    public void add(String text) {
        LetterTree node = this;
        for (int i = 0; i < text.length(); i++) {
            node = node.childOrAdd(text.charAt(i));
        }
        node.word = true;
    }

    /**
     * What the string is to the list: {@link #WORD} and/or {@link #PREFIX} set, 0 when no
     * word starts with it.
     */
    public int matchPrefix(String text) {
        LetterTree node = this;
        for (int i = 0; i < text.length() && node != null; i++) {
            node = node.child(text.charAt(i));
        }
        if (node == null) {
            return 0;
        }
        return (node.word ? WORD : 0) | (node.keys.length > 0 ? PREFIX : 0);
    }

    private LetterTree child(char key) {
        for (int i = 0; i < keys.length; i++) {
            if (keys[i] == key) {
                return children[i];
            }
        }
        return null;
    }

    private LetterTree childOrAdd(char key) {
        LetterTree node = child(key);
        if (node == null) {
            node = new LetterTree();
            char[] newKeys = new char[keys.length + 1];
            LetterTree[] newChildren = new LetterTree[keys.length + 1];
            System.arraycopy(keys, 0, newKeys, 0, keys.length);
            System.arraycopy(children, 0, newChildren, 0, keys.length);
            newKeys[keys.length] = key;
            newChildren[keys.length] = node;
            keys = newKeys;
            children = newChildren;
        }
        return node;
    }

    /** Writes the tree: per node its word flag, its child count, then each child's letter and node. */
    public void write(DataOutputStream out) throws IOException {
        out.writeBoolean(word);
        out.writeShort(keys.length);
        for (int i = 0; i < keys.length; i++) {
            out.writeChar(keys[i]);
            children[i].write(out);
        }
    }

    /** Reads a tree {@link #write} wrote. */
    public static LetterTree read(DataInputStream in) throws IOException {
        LetterTree node = new LetterTree();
        node.word = in.readBoolean();
        int count = in.readShort();
        node.keys = new char[count];
        node.children = new LetterTree[count];
        for (int i = 0; i < count; i++) {
            node.keys[i] = in.readChar();
            node.children[i] = read(in);
        }
        return node;
    }
}
