/*
 * Holds one vehicle record: owner name, phone and member id, colour, type, plate number, picture,
 * order number, timestamps and attached resource records. Every field is public and also has a
 * getter and setter, so a value can be read or changed either way with the same effect. Because
 * the class is Serializable, an instance can only be serialized when the Object-typed fields and
 * the elements of resourceRecordDtos are serializable as well.
 */
package com.minerex.stellar.bean;

import java.io.Serializable;
import java.util.List;

public class VehicleRecordDto implements Serializable {
    public String ownerName; // 车主名字
    public String color; // 车的颜色
    public Object carPic; // 车的照片
    public String memberId; // 车主id
    public String ownerTel; // 车主电话号码
    public String id; // 车辆id
    /**
     * This field and the time, baseId and orderNum fields below are Object-typed, so readers must
     * check the runtime type before casting, while id, memberId and ownerTel are Strings.
     */
    public Object deleteStatus; // 删除状态
    public Object maxCreateTime; // 最大车辆创建时间
    public Object updateTime; // 更新车辆时间
    public Object minCreateTime; // 车辆最小时间
    public Object baseId; // 车辆基本id
    public Object orderNum ;
    public String carType;
    public String carNo;
    /**
     * Declared as List<?>, so elements come back as Object and nothing but null can be added
     * without an unchecked cast; the setter accepts a list of any element type.
     */
    public List<?> resourceRecordDtos;

    public Object getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(Object orderNum) {
        this.orderNum = orderNum;
    }

    public String getCarNo() {
        return carNo;
    }

    public void setCarNo(String carNo) {
        this.carNo = carNo;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public String getCarType() {
        return carType;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    public String getOwnerTel() {
        return ownerTel;
    }

    public void setOwnerTel(String ownerTel) {
        this.ownerTel = ownerTel;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public Object getCarPic() {
        return carPic;
    }

    public void setCarPic(Object carPic) {
        this.carPic = carPic;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Object getDeleteStatus() {
        return deleteStatus;
    }

    public void setDeleteStatus(Object deleteStatus) {
        this.deleteStatus = deleteStatus;
    }

    public Object getMinCreateTime() {
        return minCreateTime;
    }

    public void setMinCreateTime(Object minCreateTime) {
        this.minCreateTime = minCreateTime;
    }

    public Object getMaxCreateTime() {
        return maxCreateTime;
    }

    public void setMaxCreateTime(Object maxCreateTime) {
        this.maxCreateTime = maxCreateTime;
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

    public List<?> getResourceRecordDtos() {
        return resourceRecordDtos;
    }

    /**
     * Stores the given list by reference, so the bean and the caller share the same list.
     */
    public void setResourceRecordDtos(List<?> resourceRecordDtos) {
        this.resourceRecordDtos = resourceRecordDtos;
    }
}
