package uk.co.torsavio.bcdriverknowledgetest.practice_page;

/**
 * One practice chapter card: its name, its number of tests and how many of them are taken.
 */
public class Practices {
    private String name;
    private int numOfSongs;
    /**
     * This is a count of taken tests, not a percentage.
     */
    private int progress;

    public Practices(String name, int numOfSongs, int progress) {
        this.name = name;
        this.numOfSongs = numOfSongs;
        this.progress = progress;
    }

    public String getName() {
        return name;
    }

    public int getNumOfSongs() {
        return numOfSongs;
    }

    public int getProgress() {
        return progress;
    }
}
