// Stand-in for the host app's favourites record: its content is the favourite's JSON.
package com.calbedor.mainlib.business.view.branddrawer.bean;

public class FavoritesDBEntity {
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
