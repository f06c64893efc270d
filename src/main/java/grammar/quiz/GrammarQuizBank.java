/*
 * Holds ten fixed grammar chapters as a title array and a parallel table of question rows, served
 * from one lazily created shared instance. Title i from getChapterTitles belongs with getTable(i).
 * Each row keeps the question at index 0, four options at indices 1 to 4, and at index 5 the right
 * option's position as a decimal string, counted from the first option starting at 0, which
 * callers must parse. Both getters return the stored arrays themselves, so any write a caller
 * makes into them is seen by every later caller.
 */
package grammar.quiz;

/**
 * The advanced grammar chapters and their practice-test questions. A chapter's table has a
 * row per question: the question, its options, and last the index of the right option.
 */
public class GrammarQuizBank {

    /**
     * Stays null until the first getInstance call creates the bank.
     */
    private static GrammarQuizBank instance;

    /**
     * Order matters: the title at position i names the chapter at tables[i], and both arrays hold
     * ten entries, so adding or moving a chapter means changing both in step.
     */
    private final String[] chapterTitles = {
            "Articles", "Tenses", "Subject-Verb Agreement", "Prepositions", "Active and Passive Voice",
            "Direct and Indirect Speech", "Conditional Sentences", "Modal Verbs", "Gerunds and Infinitives",
            "Question Tags"
    };

    /**
     * Indexed as tables[chapter][question][cell]; every chapter has four rows of six cells.
     * Example: in {"___ sun rises in the east.", "A", "An", "The", "No article", "2"} the answer
     * cell "2" counts from the first option, so it picks row[1 + 2] = row[3], "The"; likewise "1"
     * in the first row picks "an".
     */
    private final String[][][] tables = {
            {
                    {"She is ___ honest woman.", "a", "an", "the", "no article", "1"},
                    {"___ sun rises in the east.", "A", "An", "The", "No article", "2"},
                    {"He wants to be ___ engineer.", "a", "an", "the", "no article", "1"},
                    {"Mount Everest is ___ highest mountain in the world.", "a", "an", "the", "no article", "2"},
            },
            {
                    {"She ___ to school every day.", "go", "goes", "going", "gone", "1"},
                    {"They ___ football when it started to rain.", "play", "are playing", "were playing", "have played", "2"},
                    {"I ___ this film three times already.", "see", "saw", "have seen", "am seeing", "2"},
                    {"By next year he ___ his degree.", "completes", "will have completed", "completed", "has completed", "1"},
            },
            {
                    {"Each of the boys ___ a prize.", "get", "gets", "are getting", "have got", "1"},
                    {"Neither the teacher nor the students ___ present.", "was", "were", "is", "has been", "1"},
                    {"The news ___ good.", "are", "were", "is", "have been", "2"},
                    {"Bread and butter ___ my favourite breakfast.", "is", "are", "were", "have been", "0"},
            },
            {
                    {"He has been ill ___ Monday.", "for", "since", "from", "by", "1"},
                    {"She is good ___ mathematics.", "in", "at", "on", "with", "1"},
                    {"He died ___ cancer.", "from", "with", "of", "by", "2"},
                    {"We will meet ___ five o'clock.", "in", "on", "at", "by", "2"},
            },
            {
                    {"Passive of \"She writes a letter.\"", "A letter is written by her.", "A letter was written by her.", "A letter is being written by her.", "A letter has been written by her.", "0"},
                    {"Passive of \"They are building a house.\"", "A house is built by them.", "A house is being built by them.", "A house was being built by them.", "A house has been built by them.", "1"},
                    {"Passive of \"Who wrote this poem?\"", "By whom was this poem written?", "Who was this poem written?", "By whom is this poem written?", "By whom this poem was written?", "0"},
                    {"Passive of \"Shut the door.\"", "Let the door be shut.", "The door is shut.", "The door was shut.", "Let the door shut.", "0"},
            },
            {
                    {"He said, \"I am busy.\"", "He said that he was busy.", "He said that I am busy.", "He said that he is busy.", "He told that he was busy.", "0"},
                    {"She said to me, \"Where do you live?\"", "She asked me where I lived.", "She asked me where did I live.", "She said to me where I lived.", "She asked me where do you live.", "0"},
                    {"He said, \"I will come tomorrow.\"", "He said that he will come tomorrow.", "He said that he would come the next day.", "He said that he would come tomorrow.", "He said that he comes the next day.", "1"},
                    {"The teacher said, \"The earth moves round the sun.\"", "The teacher said that the earth moved round the sun.", "The teacher said that the earth had moved round the sun.", "The teacher said that the earth moves round the sun.", "The teacher said that the earth was moving round the sun.", "2"},
            },
            {
                    {"If it rains, we ___ at home.", "stay", "will stay", "would stay", "stayed", "1"},
                    {"If I ___ a bird, I would fly.", "am", "was being", "were", "had been", "2"},
                    {"If he had worked hard, he ___ passed.", "will have", "would have", "would", "had", "1"},
                    {"Unless you hurry, you ___ the train.", "will miss", "miss", "would miss", "missed", "0"},
            },
            {
                    {"___ I come in, sir?", "May", "Must", "Would", "Need", "0"},
                    {"She ___ speak five languages.", "can", "may", "must", "shall", "0"},
                    {"You ___ not pay now; you can pay later.", "need", "must", "dare", "can", "0"},
                    {"It is very cloudy; it ___ rain soon.", "might", "can't", "mustn't", "needn't", "0"},
            },
            {
                    {"He enjoys ___ novels.", "read", "to read", "reading", "reads", "2"},
                    {"I want ___ a doctor.", "become", "to become", "becoming", "became", "1"},
                    {"She is fond of ___.", "sing", "to sing", "singing", "sang", "2"},
                    {"He gave up ___ because it was bad for his health.", "to smoke", "smoking", "smoke", "smoked", "1"},
            },
            {
                    {"He is a doctor, ___?", "isn't he", "is he", "doesn't he", "wasn't he", "0"},
                    {"You didn't see him, ___?", "didn't you", "did you", "do you", "don't you", "1"},
                    {"Let's go for a walk, ___?", "shall we", "will we", "don't we", "won't you", "0"},
                    {"Nobody came, ___?", "did he", "didn't they", "did they", "didn't he", "2"},
            },
    };

    /**
     * Returns the one shared bank, building it on the first call; every later call gets the same
     * object and therefore the same arrays.
     */
    public static GrammarQuizBank getInstance() {
        // The tables are filled by field initializers, so the single construction here is the only
        // time the rows are built.
        if (instance == null) {
            instance = new GrammarQuizBank();
        }
        return instance;
    }

    public String[] getChapterTitles() {
        // Hands out the array itself rather than a copy, so its length, ten, is the number of
        // valid chapter indices for getTable.
        return chapterTitles;
    }

    /**
     * chapter must lie between 0 and 9; any other value makes the array access throw
     * ArrayIndexOutOfBoundsException, and a negative value does the same.
     */
    public String[][] getTable(int chapter) {
        // Returns that chapter's rows directly; a caller reading the answer takes row[5], parses
        // it, and adds 1 to reach the option's own cell.
        return tables[chapter];
    }
}
