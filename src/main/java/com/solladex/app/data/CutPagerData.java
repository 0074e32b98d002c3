package com.solladex.app.data;

/**
 * One card of the tool pager: the request code its click uses, its texts and its background.
 */
public class CutPagerData {
    private final int type;
    private final String title;
    private final String content;
    private final int bgId;

    public CutPagerData(int type, String title, String content, int bgId) {
        this.type = type;
        this.title = title;
        this.content = content;
        this.bgId = bgId;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    /**
     * Resource id of the card background.
     */
    public int getBgId() {
        return bgId;
    }
}
