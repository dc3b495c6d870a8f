/*
 * Holds one xUtils database configuration and opens the database through it, either to save an
 * entity or to hand the DbManager to callers.
 */
package com.syralio.appcq.db;

import org.xutils.DbManager;
import org.xutils.x;

public class DBHelper {
    public DBHelper() {
        super();
    }
    /**
     * Version 1 with an empty upgrade listener, so raising the version would run no migration
     * step.
     */
    public static DbManager.DaoConfig daoConfig = new DbManager.DaoConfig()
            .setDbName("SyraLio_app")
            .setDbVersion(1)
            .setDbUpgradeListener(new DbManager.DbUpgradeListener() {
                @Override
                public void onUpgrade(DbManager db, int oldVersion, int newVersion) {
                }

            });

    public static void save(Object object){
        try {
            System.out.println("123");
            x.getDb(daoConfig).save(object);

        } catch (Exception e) {

            e.printStackTrace();
        }
    }
    public static DbManager getDB(){
        // Stays null when opening fails, so callers of getDB must check for null.
        DbManager db = null;
        try {
            db = x.getDb(daoConfig);


        } catch (Exception e) {

            e.printStackTrace();
        }
        return  db;
    }
}
