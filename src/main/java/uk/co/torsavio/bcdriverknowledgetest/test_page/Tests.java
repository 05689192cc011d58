package uk.co.torsavio.bcdriverknowledgetest.test_page;

/**
 * One cell of a test grid: its number and its score, below 0 when not done.
 */
public class Tests {
    private int name;
    /**
     * Untaken tests hold a negative score such as -99, so they are tested with < 0, not == 0.
     */
    private int score;

    public Tests(int name, int score) {
        this.name = name;
        this.score = score;
    }

    public int getName() {
        return name;
    }

    public int getScore() {
        return score;
    }
}
