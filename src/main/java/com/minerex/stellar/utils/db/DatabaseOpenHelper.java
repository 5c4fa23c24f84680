/*
 * Holds an xUtils database configuration with the given name and version, transactions on, and an
 * upgrade listener that drops the database whenever the version rises.
 */
package com.minerex.stellar.utils.db;

import org.xutils.DbManager;
import org.xutils.ex.DbException;

/**
 * xUtils 数据库配置。升级时删除旧表（只缓存登录用户，重新登录即可恢复）。
 */
public class DatabaseOpenHelper {

    private DbManager.DaoConfig daoConfig;

    public DatabaseOpenHelper(String dbName, int version) {
        daoConfig = new DbManager.DaoConfig()
                .setDbName(dbName)
                .setDbVersion(version)
                .setAllowTransaction(true)
                .setDbUpgradeListener(new DbManager.DbUpgradeListener() {
                    @Override
                    public void onUpgrade(DbManager db, int oldVersion, int newVersion) {
                        try {
                            db.dropDb();
                        } catch (DbException e) {
                            // A failed drop is only logged, and no error reaches the caller.
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * The config is built once in the constructor and the same object is returned each time.
     */
    public DbManager.DaoConfig getDaoConfig() {
        return daoConfig;
    }
}
