package com.quataro.langya.bean;

import java.io.Serializable;

/**
 * A customer service auto reply: the user sends reply_num to get answer. label names the kind
 * ("service", "withdrawal" ...).
 */
public class AutoReplyBean implements Serializable {

    private int reply_num;
    private String question;
    private String answer;
    private String label;

    public int getReply_num() {
        return reply_num;
    }

    public void setReply_num(int reply_num) {
        this.reply_num = reply_num;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
