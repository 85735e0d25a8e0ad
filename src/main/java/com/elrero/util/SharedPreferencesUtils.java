/*
 * Stores and reads values in a SharedPreferences store: primitives and strings go through the
 * typed getters, and any other object is saved with Java serialization as a Base64 string. The
 * public getValue only reorders its arguments and hands off to the private overload, which picks a
 * getter from the requested class. setObject and getObject are a matched pair: a key written by
 * setObject holds Base64 text that getObject decodes back into an object. Every failure is logged
 * and turns into a null result or a skipped write, never a thrown exception.
 */
package com.elrero.util;

import android.content.SharedPreferences;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;

public class SharedPreferencesUtils {

    /**
     * Callers pass the preferences first; the private overload takes them last, so this is the
     * only public way in to the typed reads.
     */
    public static <T> T getValue(SharedPreferences sp, String key, Class<T> type ){
       return getValue(key,type,sp);
    }

    public static void setObject(SharedPreferences sp, String key, Object obj){
        ByteArrayOutputStream baos = null;
        ObjectOutputStream oos = null;
        try {
            baos = new ByteArrayOutputStream();
            oos = new ObjectOutputStream(baos);
            // obj must be Serializable; otherwise writeObject throws an IOException, which is
            // caught below, and nothing is written under the key.
            oos.writeObject(obj);
            // Base64.DEFAULT can insert line breaks, and getObject decodes with the same flag, so
            // the stored text round-trips.
            String objectVal = new String(android.util.Base64.encode(baos.toByteArray(), android.util.Base64.DEFAULT));
            SharedPreferences.Editor editor = sp.edit();
            editor.putString(key, objectVal);
            // commit writes synchronously before returning, so a getObject right after this sees
            // the new value.
            editor.commit();
        } catch (IOException e) {
            e.printStackTrace();
        }finally {
            try {
                if(baos!=null) {
                    baos.close();
                }
                if(oos!=null) {
                    oos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static <T> T getObject(SharedPreferences sp, String key, Class<T> cls) {
        T t = null;
        // An absent key skips decoding entirely and returns null, the same result as a failed
        // read.
        if (sp.contains(key)) {
            String objectVal = sp.getString(key, null);
            byte[] buffer = android.util.Base64.decode(objectVal, android.util.Base64.DEFAULT);
            ByteArrayInputStream bais = new ByteArrayInputStream(buffer);
            ObjectInputStream ois = null;
            try {
                ois = new ObjectInputStream(bais);
                // The cast is unchecked and cls is never consulted, so the actual type is only
                // checked where the caller assigns the result.
                T temp = (T)ois.readObject();
                t = temp;
            } catch (StreamCorruptedException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }finally {
                try {
                    if(bais!=null) {
                        bais.close();
                    }
                    if(ois!=null) {
                        ois.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return t;
    }


    /**
     * Integer, Boolean, Long and Float are matched by class; for other types newInstance builds a
     * throwaway instance only to pick a branch. A type that cannot be
     * instantiated is logged and yields null. Missing keys give 0, "" or false.
     */
    private static <T> T getValue(String key,Class<T> type,SharedPreferences sp ){
        T obj=null;
        try {
            if (type == Integer.class){
                return (T) Integer.valueOf(sp.getInt(key, 0));
            }else if (type == Boolean.class){
                return (T) Boolean.valueOf(sp.getBoolean(key, false));
            }else if (type == Long.class){
                return (T)Long.valueOf(sp.getLong(key,0));
            }else if (type == Float.class){
                return (T)Float.valueOf(sp.getFloat(key,0));
            }
            // String is the type that gets past this point with a match: its no-arg constructor
            // gives an empty string, which selects getString with a default of "".
            obj=type.newInstance();
            if (obj instanceof Integer){
                return (T) Integer.valueOf(sp.getInt(key, 0));
            }else if (obj instanceof String){
                return (T)sp.getString(key,"");
            }else if (obj instanceof Boolean){
                return (T) Boolean.valueOf(sp.getBoolean(key, false));
            }else if (obj instanceof  Long){
                return (T)Long.valueOf(sp.getLong(key,0));
            }else if (obj instanceof Float){
                return (T)Float.valueOf(sp.getFloat(key,0));
            }
        } catch (InstantiationException e) {
            e.printStackTrace();
            Log.e("system","类型输入错误或者复杂类型无法解析["+e.getMessage()+"]");
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            Log.e("system","类型输入错误或者复杂类型无法解析["+e.getMessage()+"]");
        }
        // Reached when the instance matched none of the branches, or after either exception was
        // logged.
        Log.e("system","无法找到"+key+"对应的值");
        return null;
    }

}
