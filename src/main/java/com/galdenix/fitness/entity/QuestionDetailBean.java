package com.galdenix.fitness.entity;

/**
 * One question and answer of the help list; qa/list answers with a JSON array of these.
 */
public class QuestionDetailBean {

    private String question;
    private String answer;

    public String getQuestion() {
        return question;
    }

    public String getAnswer() {
        return answer;
    }
}
