package app.model;

import java.util.List;

/**
 * A row of a result's English details (codes 15 verb, 16 noun, 17 adjective, 18 adverb): the
 * definition (bottom), its examples separated by "::" (top), its number within its part of
 * speech and, where the synonyms and antonyms are not grouped in sections of their own, those
 * of the word.
 */
public class DetailedSense extends SearchPair {
    private final int numbering;
    private final List<String> synonyms;
    private final List<String> antonyms;

    public DetailedSense(int code, String examples, String definition, int numbering, List<String> synonyms,
                         List<String> antonyms) {
        super(code, examples, definition);
        this.numbering = numbering;
        this.synonyms = synonyms;
        this.antonyms = antonyms;
    }

    public int getNumbering() {
        return numbering;
    }

    public List<String> getSynonyms() {
        return synonyms;
    }

    public List<String> getAntonyms() {
        return antonyms;
    }
}
