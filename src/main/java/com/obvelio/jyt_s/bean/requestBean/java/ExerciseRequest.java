/*
 * Holds exercise ids as one string plus a method name set through a chaining helper. httpUrl
 * returns null, so it gives no URL of its own.
 */
package com.obvelio.jyt_s.bean.requestBean.java;

import com.obvelio.jyt_s.http.JavaRequestBean;

public class ExerciseRequest extends JavaRequestBean {
    private String exerciseIds;

    public ExerciseRequest(int exerciseId) {
        // Turns the int into its decimal text, for example 42 becomes "42".
        this.exerciseIds = exerciseId+"";
    }

    public ExerciseRequest() {

    }


    /**
     * Calls the parent's setMethod and returns this, so the call chains onto construction.
     */
    public ExerciseRequest method(String method){
        setMethod(method);
        return this;
    }
    
    public String getExerciseIds() {
        return exerciseIds;
    }

    public void setExerciseIds(String exerciseIds) {
        this.exerciseIds = exerciseIds;
    }

    @Override
    public String httpUrl() {
        return null;
    }
}
