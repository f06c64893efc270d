/*
 * Record of one list entry: id, rank, name, date, points, a duration string, counts of total and
 * found words, and a note. All values are set once by the constructor, though duration is a public
 * field that can be reassigned.
 */
package app.model;

public class DetailListItem {
    long id;
    int rank;
    String name;
    long date;
    public String duration;
    int totalWord;
    int foundWord;
    int point;
    private String note;
    /**
     * The number argument is stored as rank, and foundword as foundWord.
     */
    public DetailListItem(long id, int number, String name, long date, int point, String duration, int totalWord, int foundword, String note) {
        this.id = id;
        this.rank = number;
        this.totalWord = totalWord;
        this.point = point;
        this.name = name;
        this.date = date;
        this.duration = duration;
        this.foundWord = foundword;
        this.note = note;
    }

    public long getDate() {
        return date;
    }

    public int getFoundWord() {
        return foundWord;
    }

    public long getId() {
        return id;
    }

    public int getRank() {
        return rank;
    }

    public String getName() {
        return name;
    }

    public int getPoint() {
        return point;
    }

    public String getNote() {
        return note;
    }

    public int getTotalWord() {
        return totalWord;
    }

    @Override
    public String toString() {
        // The text leaves out rank and note, so two entries that differ only in those print the
        // same.
        return "DetailList{" +
                "Date=" + date +
                ", name='" + name + '\'' +
                ", point=" + point +
                ", id=" + id +
                ", duration='" + duration + '\'' +
                ", totalWord=" + totalWord +
                ", foundWord=" + foundWord +
                '}';
    }
}
