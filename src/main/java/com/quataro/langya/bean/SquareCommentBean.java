package com.quataro.langya.bean;

/**
 * What the post detail hands back to the list it came from (event 1021): the post's follow,
 * like and comment state and its position in that list.
 */
public class SquareCommentBean {

    public boolean isFollow;
    public boolean isPraise;
    public int praiseCount;
    private int commentSize;
    private final int position;

    public SquareCommentBean(boolean isFollow, boolean isPraise, int praiseCount, int commentSize, int position) {
        this.isFollow = isFollow;
        this.isPraise = isPraise;
        this.praiseCount = praiseCount;
        this.commentSize = commentSize;
        this.position = position;
    }

    public boolean getFollow() {
        return isFollow;
    }

    public void setFollow(boolean follow) {
        isFollow = follow;
    }

    public boolean getPraise() {
        return isPraise;
    }

    public void setPraise(boolean praise) {
        isPraise = praise;
    }

    public int getPraiseCount() {
        return praiseCount;
    }

    public void setPraiseCount(int praiseCount) {
        this.praiseCount = praiseCount;
    }

    public int getCommentSize() {
        return commentSize;
    }

    public void setCommentSize(int commentSize) {
        this.commentSize = commentSize;
    }

    public int getPosition() {
        return position;
    }
}
