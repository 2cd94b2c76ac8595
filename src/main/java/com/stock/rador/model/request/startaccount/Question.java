/*
 * A serializable holder for one question of a questionnaire, filled in by the parsers of the paper
 * requests. The answer options arrive in one of two forms: QuestionnaireRequest fills q_answer as
 * a list ordered by option number, and QuestionHuiFangRequest fills q_map as a TreeMap keyed by
 * option number. Neither parser sets current_answer.
 */
package com.stock.rador.model.request.startaccount;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class Question implements Serializable {
    /**
     * type holds the reply's "type" for the eligibility paper but its "warn_tip" for the revisit
     * paper, so its meaning depends on which request built the object.
     */
    String question_no, kind, q_content, type, a_content, default_answer;
    /**
     * Index 0 is option "1", index 1 is option "2", and so on.
     */
    List<String> q_answer;
    /**
     * The map is sorted by number rather than as text, so for example the keys 1, 2 and 10 come
     * out in that order.
     */
    Map<Integer, String> q_map;
    /**
     * An int field, so it is 0 until a setter is called.
     */
    int current_answer;

    public Map<Integer, String> getQ_map() {
        return q_map;
    }

    public void setQ_map(Map<Integer, String> q_map) {
        this.q_map = q_map;
    }

    public int getCurrent_answer() {
        return current_answer;
    }

    public void setCurrent_answer(int current_answer) {
        this.current_answer = current_answer;
    }

    public List<String> getQ_answer() {
        return q_answer;
    }

    public void setQ_answer(List<String> q_answer) {
        this.q_answer = q_answer;
    }

    public String getQuestion_no() {
        return question_no;
    }

    public void setQuestion_no(String question_no) {
        this.question_no = question_no;
    }

    public String getKind() {
        return kind;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }

    public String getQ_content() {
        return q_content;
    }

    public void setQ_content(String q_content) {
        this.q_content = q_content;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getA_content() {
        return a_content;
    }

    public void setA_content(String a_content) {
        this.a_content = a_content;
    }

    public String getDefault_answer() {
        return default_answer;
    }

    public void setDefault_answer(String default_answer) {
        this.default_answer = default_answer;
    }

    /**
     * q_answer, q_map and current_answer are left out of this text.
     */
    @Override
    public String toString() {
        return "Question{" +
                "question_no='" + question_no + '\'' +
                ", kind='" + kind + '\'' +
                ", q_content='" + q_content + '\'' +
                ", type='" + type + '\'' +
                ", a_content='" + a_content + '\'' +
                ", default_answer='" + default_answer + '\'' +
                '}';
    }
}
