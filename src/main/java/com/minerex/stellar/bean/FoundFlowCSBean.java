package com.minerex.stellar.bean;

/**
 * One tile of a photo strip: type 1 is a photo at imagePath, any other type is the "add" tile
 * drawn from the drawable id headerPath. isDelete 1 hides the delete icon.
 */
public class FoundFlowCSBean {
    private int type;
    private String imagePath;
    private int headerPath;
    private int isDelete;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public int getHeaderPath() {
        return headerPath;
    }

    public void setHeaderPath(int headerPath) {
        this.headerPath = headerPath;
    }

    public int getIsDelete() {
        return isDelete;
    }

    public void setIsDelete(int isDelete) {
        this.isDelete = isDelete;
    }
}
