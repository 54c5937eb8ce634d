/*
 * Abstract database whose single member exposes the location DAO.
 */
package com.dravolin.data.db;

import room.RoomDatabase;

abstract public class Database extends RoomDatabase {
    abstract public LocationDao getLocationDao();
}
