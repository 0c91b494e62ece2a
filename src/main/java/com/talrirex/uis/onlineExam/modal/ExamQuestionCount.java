package com.talrirex.uis.onlineExam.modal;

/**
 * A question bubble: its number and colour code (0 red visited unanswered, 1 green answered,
 * 2 blue current, 3 grey not visited), with the code it had before.
 */
public class ExamQuestionCount {
    private final boolean attended;
    private final int count;
    private final int colorCode;
    private final int prevColorCode;

    /**
     * colorCode and prevColorCode take the codes 0 to 3 listed in the class comment.
     */
    public ExamQuestionCount(boolean attended, int count, int colorCode, int prevColorCode) {
        this.attended = attended;
        this.count = count;
        this.colorCode = colorCode;
        this.prevColorCode = prevColorCode;
    }

    public int getCount() { return count; }
    public int getColorCode() { return colorCode; }
}
