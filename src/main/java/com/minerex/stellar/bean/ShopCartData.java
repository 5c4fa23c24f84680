/*
 * Holds one cart line and can be passed between Android components as a Parcelable. writeToParcel
 * writes ten Strings and then isCheck as a byte, and the Parcel constructor reads them back in
 * that exact order, so both sequences must change together or every later field is read from the
 * wrong slot. The five Object fields are never written, so a copy rebuilt from a Parcel has them
 * null even when the sender had values.
 */
package com.minerex.stellar.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ShopCartData implements Parcelable {

    /**
     * Declared first but written last into the Parcel; slot order is set by writeToParcel, not by
     * declaration order.
     */
    private boolean isCheck;

    private String memberId;
    private String goodName;
    private String goodsPrice;
    private String originPlace;
    private String goodsIsSj;
    private String smallImg;
    private String goodsCount;
    private String goodsId;
    private String id;
    private Object maxCreateTime;
    private String createTime;
    private Object updateTime;
    private Object baseId;
    private Object minCreateTime;
    private Object deleteStatus;

    /**
     * No-argument constructor for building an empty line in code; every field starts null and
     * isCheck false.
     */
    public ShopCartData() {
    }

    protected ShopCartData(Parcel in) {
        memberId = in.readString();
        goodName = in.readString();
        goodsPrice = in.readString();
        originPlace = in.readString();
        goodsIsSj = in.readString();
        smallImg = in.readString();
        goodsCount = in.readString();
        goodsId = in.readString();
        id = in.readString();
        createTime = in.readString();
        // A byte of 1 marks true and 0 false; reading with != 0 turns any nonzero byte into true.
        isCheck = in.readByte() != 0;
    }

    /**
     * Android looks up this static CREATOR field to rebuild instances; newArray returns an array
     * of the given size whose slots are all null.
     */
    public static final Creator<ShopCartData> CREATOR = new Creator<ShopCartData>() {
        @Override
        public ShopCartData createFromParcel(Parcel in) {
            return new ShopCartData(in);
        }

        @Override
        public ShopCartData[] newArray(int size) {
            return new ShopCartData[size];
        }
    };

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getGoodName() {
        return goodName;
    }

    public void setGoodName(String goodName) {
        this.goodName = goodName;
    }

    public String getGoodsPrice() {
        return goodsPrice;
    }

    public void setGoodsPrice(String goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public String getOriginPlace() {
        return originPlace;
    }

    public void setOriginPlace(String originPlace) {
        this.originPlace = originPlace;
    }

    public String getGoodsIsSj() {
        return goodsIsSj;
    }

    public void setGoodsIsSj(String goodsIsSj) {
        this.goodsIsSj = goodsIsSj;
    }

    public String getSmallImg() {
        return smallImg;
    }

    public void setSmallImg(String smallImg) {
        this.smallImg = smallImg;
    }

    public String getGoodsCount() {
        return goodsCount;
    }

    public void setGoodsCount(String goodsCount) {
        this.goodsCount = goodsCount;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Object getMaxCreateTime() {
        return maxCreateTime;
    }

    public void setMaxCreateTime(Object maxCreateTime) {
        this.maxCreateTime = maxCreateTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public Object getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Object updateTime) {
        this.updateTime = updateTime;
    }

    public Object getBaseId() {
        return baseId;
    }

    public void setBaseId(Object baseId) {
        this.baseId = baseId;
    }

    public Object getMinCreateTime() {
        return minCreateTime;
    }

    public void setMinCreateTime(Object minCreateTime) {
        this.minCreateTime = minCreateTime;
    }

    public Object getDeleteStatus() {
        return deleteStatus;
    }

    public void setDeleteStatus(Object deleteStatus) {
        this.deleteStatus = deleteStatus;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the Parcel carries no file descriptors, only strings and a byte.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Write order must match the reads in the Parcel constructor field for field: memberId
        // first, createTime tenth, isCheck last.
        parcel.writeString(memberId);
        parcel.writeString(goodName);
        parcel.writeString(goodsPrice);
        parcel.writeString(originPlace);
        parcel.writeString(goodsIsSj);
        parcel.writeString(smallImg);
        parcel.writeString(goodsCount);
        parcel.writeString(goodsId);
        parcel.writeString(id);
        parcel.writeString(createTime);
        // Writes the selection flag as 1 or 0 because it travels as a single byte.
        parcel.writeByte((byte) (isCheck ? 1 : 0));
    }
}
