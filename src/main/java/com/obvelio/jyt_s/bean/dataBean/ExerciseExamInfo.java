/*
 * Holds the question list and an ExeamBean with the exam's id and passScore. Both stay null until
 * set, so a caller reading an answer that lacks them gets null.
 */
package com.obvelio.jyt_s.bean.dataBean;

import com.obvelio.jyt_s.bean.Bean;

import java.util.List;

/**
 * Answer of exeamGetExercise: the paper's questions and the exam they belong to.
 */
public class ExerciseExamInfo extends Bean {
    private List<Question> exercise;
    private ExeamBean exeam;

    public List<Question> getExercise() {
        return exercise;
    }

    public void setExercise(List<Question> exercise) {
        this.exercise = exercise;
    }

    public ExeamBean getExeam() {
        return exeam;
    }

    public void setExeam(ExeamBean exeam) {
        this.exeam = exeam;
    }

    /**
     * Its int fields default to 0 when the answer leaves them out.
     */
    public static class ExeamBean extends Bean {
        private int id;
        private int passScore;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getPassScore() {
            return passScore;
        }

        public void setPassScore(int passScore) {
            this.passScore = passScore;
        }
    }
}
