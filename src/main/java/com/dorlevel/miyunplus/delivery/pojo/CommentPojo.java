/*
 * Holds a delivery's review: a ScorePojo of ratings and a free-text suggestion, both plain fields
 * with getters and setters and no null defaults.
 */
package com.dorlevel.miyunplus.delivery.pojo;

public class CommentPojo {
    private ScorePojo comment_score;
    private String comment_suggestion;

    public ScorePojo getComment_score() {
        return comment_score;
    }

    public void setComment_score(ScorePojo comment_score) {
        this.comment_score = comment_score;
    }

    public String getComment_suggestion() {
        return comment_suggestion;
    }

    public void setComment_suggestion(String comment_suggestion) {
        this.comment_suggestion = comment_suggestion;
    }
}
