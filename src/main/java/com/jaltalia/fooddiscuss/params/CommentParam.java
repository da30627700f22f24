/*
 * Holds only a news ID, which stays 0 until setNews_id is called.
 */
package com.jaltalia.fooddiscuss.params;

public class CommentParam {
    private int news_id;//新闻ID

    public int getNews_id() {
        return news_id;
    }

    public void setNews_id(int news_id) {
        this.news_id = news_id;
    }
}
