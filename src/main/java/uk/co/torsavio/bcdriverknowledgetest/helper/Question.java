/*
 * Holds one question row. Each field is set once in the constructor and read only through getters.
 * The choice number ans picks the matching text and image pair: ans 3 means choice3 and
 * choice3image are right. The test helper picks a wrong choice as ans % 4 + 1, so ans 4 gives
 * choice 1.
 */
package uk.co.torsavio.bcdriverknowledgetest.helper;

/**
 * One row of the question database. An image field holds a lower-case drawable name, or "-999"
 * when there is no image; ans is the number of the right choice, 1 to 4.
 */
public class Question {
    /**
     * The row's _id. The start-up test expects the first loaded question to have id 1.
     */
    private int id;
    /**
     * chapter holds the chapter's name. The start-up test matches it against the
     * GlobalVariables.chapterArray entries to group question ids by chapter.
     */
    private String chapter, question, questionimage, hint;
    private String choice1, choice2, choice3, choice4;
    private String choice1image, choice2image, choice3image, choice4image;
    /**
     * The choice number of the right answer, used as an index into choice1 to choice4.
     */
    private int ans;

    /**
     * Every parameter but id and ans is a String, so a wrong order still compiles. The four choice
     * texts come before the four image names, in the same order as the fields.
     */
    public Question(int id, String chapter, String question, String questionimage, String hint,
                    String choice1, String choice2, String choice3, String choice4,
                    String choice1image, String choice2image, String choice3image, String choice4image,
                    int ans) {
        this.id = id;
        this.chapter = chapter;
        this.question = question;
        this.questionimage = questionimage;
        this.hint = hint;
        this.choice1 = choice1;
        this.choice2 = choice2;
        this.choice3 = choice3;
        this.choice4 = choice4;
        this.choice1image = choice1image;
        this.choice2image = choice2image;
        this.choice3image = choice3image;
        this.choice4image = choice4image;
        this.ans = ans;
    }

    public int getId() {
        return id;
    }

    public String getChapter() {
        return chapter;
    }

    public String getQuestion() {
        return question;
    }

    public String getQuestionImage() {
        return questionimage;
    }

    public String getHint() {
        return hint;
    }

    public String getChoice1() {
        return choice1;
    }

    public String getChoice2() {
        return choice2;
    }

    public String getChoice3() {
        return choice3;
    }

    public String getChoice4() {
        return choice4;
    }

    public String getChoice1image() {
        return choice1image;
    }

    public String getChoice2image() {
        return choice2image;
    }

    public String getChoice3image() {
        return choice3image;
    }

    public String getChoice4image() {
        return choice4image;
    }

    public int getAns() {
        return ans;
    }
}
