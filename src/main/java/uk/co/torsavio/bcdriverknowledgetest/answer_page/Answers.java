package uk.co.torsavio.bcdriverknowledgetest.answer_page;

/**
 * One row of the results list: the question, the right choice and the wrong pick (text or image
 * name, "-999" for none), and the tick texts; a wrong_tick of "wrong" is drawn as a cross.
 */
public class Answers {
    private String question, questionImage;
    /**
     * An answer without an image holds the text "-999" rather than null, so callers must compare
     * the text.
     */
    private String correct_ans, wrong_ans, correct_ans_image, wrong_ans_image;
    private String correct_tick, wrong_tick;
    private int thumbnail;

    /**
     * Values are stored as given. The "-999" marker and the tick texts are not checked here, only
     * carried.
     */
    public Answers(String question, String questionImage, String correct_ans, String wrong_ans,
                   String correct_ans_image, String wrong_ans_image, String correct_tick,
                   String wrong_tick, int thumbnail) {
        this.question = question;
        this.questionImage = questionImage;
        this.correct_ans = correct_ans;
        this.wrong_ans = wrong_ans;
        this.correct_ans_image = correct_ans_image;
        this.wrong_ans_image = wrong_ans_image;
        this.correct_tick = correct_tick;
        this.wrong_tick = wrong_tick;
        this.thumbnail = thumbnail;
    }

    public String getQuestion() {
        return question;
    }

    public String getQuestionImage() {
        return questionImage;
    }

    public String getCorrect_ans() {
        return correct_ans;
    }

    public String getWrong_ans() {
        return wrong_ans;
    }

    public String getCorrect_ans_image() {
        return correct_ans_image;
    }

    public String getWrong_ans_image() {
        return wrong_ans_image;
    }

    public String getCorrect_tick() {
        return correct_tick;
    }

    /**
     * Only the exact text "wrong" is drawn as a cross. Any other value is not.
     */
    public String getWrong_tick() {
        return wrong_tick;
    }
}
