package com.base.socializelib.Bean;

/**
 * One entry of the share panel: its icon URL, its title and its platform type.
 */
public class ShareItem {
    public String bitmap;
    public String textContent;
    public String type;

    public String getBitmap() {
        return bitmap;
    }

    public void setBitmap(String bitmap) {
        this.bitmap = bitmap;
    }

    public String getTextContent() {
        return textContent;
    }

    public void setTextContent(String textContent) {
        this.textContent = textContent;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
