/*
 * Maps HxUser objects to rows of the HX_USER table for greenDAO. The static methods create or drop
 * the table. bindValues writes an entity into an insert or update statement, readEntity rebuilds
 * one from a cursor, and readKey, getKey and updateKeyAfterInsert handle the Long primary key.
 * Column positions follow the Properties ordinals 0 to 8, and the binding and reading methods
 * depend on that one order.
 */
package com.elrero.app.domain.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "HX_USER".
 */
public class HxUserDao extends AbstractDao<HxUser, Long> {

    public static final String TABLENAME = "HX_USER";

    /**
     * Properties of entity HxUser.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the key and maps to the "_id" column; the other properties use the
         * upper-case column names that createTable declares.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Nickname = new Property(1, String.class, "nickname", false, "NICKNAME");
        public final static Property Avatar = new Property(2, String.class, "avatar", false, "AVATAR");
        public final static Property HxAccount = new Property(3, String.class, "hxAccount", false, "HX_ACCOUNT");
        public final static Property Level = new Property(4, Integer.class, "level", false, "LEVEL");
        public final static Property Info = new Property(5, String.class, "info", false, "INFO");
        public final static Property ProvinceName = new Property(6, String.class, "provinceName", false, "PROVINCE_NAME");
        public final static Property CityName = new Property(7, String.class, "cityName", false, "CITY_NAME");
        public final static Property Type = new Property(8, Integer.class, "type", false, "TYPE");
    }

    public HxUserDao(DaoConfig config) {
        super(config);
    }

    public HxUserDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id is INTEGER PRIMARY KEY, so SQLite treats it as the row id and assigns one when an
        // insert leaves it unbound.
        db.execSQL("CREATE TABLE " + constraint + "\"HX_USER\" (" //
                + "\"_id\" INTEGER PRIMARY KEY ," // 0: id
                + "\"NICKNAME\" TEXT," // 1: nickname
                + "\"AVATAR\" TEXT," // 2: avatar
                + "\"HX_ACCOUNT\" TEXT," // 3: hxAccount
                + "\"LEVEL\" INTEGER," // 4: level
                + "\"INFO\" TEXT," // 5: info
                + "\"PROVINCE_NAME\" TEXT," // 6: provinceName
                + "\"CITY_NAME\" TEXT," // 7: cityName
                + "\"TYPE\" INTEGER);"); // 8: type
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HX_USER\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, HxUser entity) {
        // Clearing comes first because a null field below is simply not bound; if the statement is
        // reused, only a cleared parameter reads as NULL instead of the previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // Statement parameters are 1-based, so column ordinal n binds at n+1; an unbound id
            // lets SQLite pick the key.
            stmt.bindLong(1, id);
        }
        bindString(stmt, 2, entity.getNickname());
        bindString(stmt, 3, entity.getAvatar());
        bindString(stmt, 4, entity.getHxAccount());
        Integer level = entity.getLevel();
        if (level != null) {
            stmt.bindLong(5, level);
        }
        bindString(stmt, 6, entity.getInfo());
        bindString(stmt, 7, entity.getProvinceName());
        bindString(stmt, 8, entity.getCityName());
        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(9, type);
        }
    }

    /**
     * Skips null so the parameter stays cleared, which SQLite treats as NULL.
     */
    private static void bindString(SQLiteStatement stmt, int index, String value) {
        if (value != null) {
            stmt.bindString(index, value);
        }
    }

    @Override
    protected Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor, so ordinal 0 sits at offset +
        // 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    protected HxUser readEntity(Cursor cursor, int offset) {
        HxUser entity = new HxUser();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    protected void readEntity(Cursor cursor, HxUser entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setNickname(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAvatar(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setHxAccount(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        // isNull is checked first because getInt could return 0 for a NULL column, turning a
        // missing level into zero.
        entity.setLevel(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setInfo(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setProvinceName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCityName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setType(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
    }

    @Override
    protected Long updateKeyAfterInsert(HxUser entity, long rowId) {
        // Copies SQLite's assigned row id into the entity, so an entity inserted with a null id
        // holds its key afterwards.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    protected Long getKey(HxUser entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        // true tells greenDAO that entity objects may be changed in place, as the key write-back
        // above does.
        return true;
    }

}
