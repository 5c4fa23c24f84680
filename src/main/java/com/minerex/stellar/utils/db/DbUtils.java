/*
 * Keeps the signed-in member's profile as a row in a local xUtils database. A lazily created
 * singleton opens the database once and keeps its DbManager in a static field that every method
 * uses. getCacheUser reads all rows through loadUserInfoBean and treats the first as the current
 * user, and deleteDbData and modifyUserInfo both depend on it. saveUserInfoBean replaces a row by
 * id inside one transaction. modifyUserInfo merges the non-null fields of a server MemberDto into
 * the cached row and writes it back.
 */
package com.minerex.stellar.utils.db;

import com.minerex.stellar.bean.UserInfoBean;
import com.minerex.stellar.bean.api.MemberDto;
import com.minerex.stellar.utils.MyLog;
import com.minerex.stellar.utils.network.Api.BaseApi;

import java.util.List;

import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.x;

public class DbUtils {
    public static final String DB_NAME = "stellar.db";
    public static final int VERSION = 1;

    private static DbManager db = null;
    private static DbUtils instance = null;

    private DbUtils() {
        DatabaseOpenHelper helper = new DatabaseOpenHelper(DB_NAME,VERSION);
        db = x.getDb(helper.getDaoConfig());

    }

    /**
     * Synchronized so that concurrent first calls create only one instance. The constructor is
     * what assigns the static db field, so every instance method relies on getInstance having run
     * first.
     */
    public static synchronized DbUtils getInstance() {
        if (instance == null) {
            instance = new DbUtils();
        }
        return instance;
    }


    /**
     * 保存当前用户
     */
    public void saveUserInfoBean(UserInfoBean userInfoBean) {

        if (userInfoBean != null) {
            //删除和保存在一个事务里，保存失败时旧的一行还在
            db.getDatabase().beginTransaction();
            try {

                // Looking the row up by id decides whether an old row must be removed, so that
                // save then always inserts a fresh row.
                UserInfoBean us = db.findById(UserInfoBean.class, userInfoBean.getId());
                if (us != null) {//如果不为空说明曾经存在
                    //则先删除
                    db.deleteById(UserInfoBean.class, userInfoBean.getId());

                }
                //再重新保存
                db.save(userInfoBean);
                // This line is reached only when every call above succeeded. On a DbException the
                // transaction ends without it, so the delete is rolled back.
                db.getDatabase().setTransactionSuccessful();
            } catch (DbException e) {

                MyLog.e("saveUserInfoBean", e.getMessage());
            } finally {
                db.getDatabase().endTransaction();
            }

        }
    }

    /**
     * 删除
     */
    public  void  deleteDbData(){

        if(getCacheUser()!=null)
        {
            try {

                // Each getCacheUser call runs the full select again, and the id used is the one
                // from the first row returned.
                UserInfoBean us= db.findById(UserInfoBean.class, getCacheUser().getId());
                if(us!=null)
                {
                    db.deleteById(UserInfoBean.class, getCacheUser().getId());

                }

            } catch (DbException e) {

                MyLog.e("saveUserInfoBean", e.getMessage());
            }

        }
    }

    /**
     * 填充对应的属性
     */

    public void modifyUserInfo(MemberDto memberDto) {

        UserInfoBean user =getCacheUser();
        if (user == null) {//没有登录的用户就没有可改的一行
            return;
        }

         if (memberDto.getSex() != null)
        {
            user.setSex(memberDto.getSex());
        }
        if (memberDto.getBirthday() != null)
        {
            user.setBirthday(memberDto.getBirthday());
        }
        if (memberDto.getHeadUrl() != null)
        {
            // A head URL containing "http" anywhere is kept as it is. Any other value is treated
            // as a server path, so "/img/a.png" becomes BaseApi.SERVER + "/img/a.png".
            if (memberDto.getHeadUrl().indexOf("http") !=-1)
                user.setHeadUrl(memberDto.getHeadUrl());
            else {
                user.setHeadUrl(BaseApi.SERVER + memberDto.getHeadUrl());
            }
        }
        // Unlike the fields above, the name is copied even when it is null, which clears the
        // cached name.
        user.setMemberName(memberDto.getMemberName());

        try {
            // If this write fails, only the stack trace is printed and the caller is not told.
            db.saveOrUpdate(user);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 查询当前的用户数据
     */
    public UserInfoBean getCacheUser() {
        List<UserInfoBean> beans = loadUserInfoBean();
        if (beans != null && beans.size() > 0)
            return beans.get(0);
        else return null;
    }

    /**
     * 查询当前的用户数据
     */
    public List<UserInfoBean> loadUserInfoBean() {
        List<UserInfoBean> userBean = null;
        try {
            // The result is null, not an empty list, when the select throws, so callers check for
            // both.
            userBean = db.selector(UserInfoBean.class).findAll();

        } catch (DbException e) {
            e.printStackTrace();
        }
        return userBean;
    }
}
