/*
 * Concrete Database that gives Room what it needs to open the store: an invalidation tracker over
 * one table, an open helper built through the configured factory, empty auto-migration and spec
 * sets, and a type-converter map. getLocationDao lazily creates one LocationDao bound to this
 * database and returns it on every later call.
 */
package com.dravolin.data.db;

import delegate.OpenHelperDelegate;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import migration.Migration;

import room.DatabaseConfiguration;
import room.InvalidationTracker;
import room.RoomOpenHelper;

import sqlite.Configuration;
import sqlite.SupportSQLiteOpenHelper;

public final class Database_Impl extends Database {
    public volatile LocationDao locationDao;

    @Override
    public final InvalidationTracker createInvalidationTracker() {
        HashMap _shadowTablesMap;
        HashMap _viewTables;
        _shadowTablesMap = new HashMap<>(0);
        _viewTables = new HashMap<>(0);
        // Tracks only the named table; the shadow-table and view maps are empty.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "madvertiselocations");
    }

    @Override
    public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new OpenHelperDelegate(this, 3, 1), "f601bfdbd4d1164d6b951b55e903cece", "90e5d5504b9f64cbd4de6b102c273780");
        final Configuration _sqliteConfig = new Configuration(config.context, config.name, _openCallback, false);
        // The helper comes from the factory in the supplied configuration and wraps the
        // RoomOpenHelper callback built above.
        return config.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    @Override
    public final Set getRequiredAutoMigrationSpecs() {
        return new HashSet<>();
    }

    @Override
    public final List f() {
        List<Migration> _autoMigrations;
        _autoMigrations = Arrays.asList(new Migration[0]);
        return _autoMigrations;
    }

    @Override
    public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<>();
        // LocationDao is registered with an empty list, so it requires no type converters.
        _typeConvertersMap.put(LocationDao.class, Collections.emptyList());
        return _typeConvertersMap;
    }

    @Override
    public final LocationDao getLocationDao() {
        // Fast path without locking; the volatile field makes a DAO published by another thread
        // visible here.
        if (locationDao != null) {
            return locationDao;
        } else {
            synchronized(this) {
                // Rechecked under the lock so that two threads which both saw null still create
                // only one LocationDao.
                if(locationDao == null) {
                    locationDao = new LocationDao(this);
                }
                return locationDao;
            }
        }
    }
}
