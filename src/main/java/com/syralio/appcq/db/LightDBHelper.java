/*
 * Stores the device id, user name, password and arbitrary serializable objects as strings in the
 * preference store named by defaultDB, with SharedPreferenceData doing the actual reads and
 * writes. saveObject turns an object into Java-serialized bytes and then Base64 text, and
 * readObject reverses that path for the same key. The static accessors need no instance, while the
 * object methods need one.
 */
package com.syralio.appcq.db;

import android.content.Context;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;

/*
 * 轻量级数据库helper（实现读写配置项、用户名、密码等轻量级数据）
 */
public class LightDBHelper {

    /**
     * Store name passed to every SharedPreferenceData call here, so all these keys share one
     * store.
     */
    public static final String defaultDB = "SyraLio";

    public static void setDeviceId(Context context, String deviceId) {
        SharedPreferenceData.writeStraightStringSp(context, "deviceId", deviceId, defaultDB);
    }

    public static String getDeviceId(Context context) {
        return SharedPreferenceData.getStraightStringSp(context, "deviceId", defaultDB);
    }

    public static void setUserName(Context context, String userName) {
        SharedPreferenceData.writeStraightStringSp(context, "username", userName, defaultDB);
    }

    public static String getUserName(Context context) {
        return SharedPreferenceData.getStraightStringSp(context, "username", defaultDB);
    }

    public static void setPassword(Context context, String password) {
        SharedPreferenceData.writeStraightStringSp(context, "password", password, defaultDB);
    }

    public static String getPassword(Context context) {
        return SharedPreferenceData.getStraightStringSp(context, "password", defaultDB);
    }

    /**
     * object must be Serializable; otherwise writeObject throws NotSerializableException, an
     * IOException, which is printed, and nothing is stored.
     */
    public void saveObject(Context context, String keyPre, Object object) {
        ByteArrayOutputStream baos = null;
        ObjectOutputStream oos = null;

        try {
            baos = new ByteArrayOutputStream();
            oos = new ObjectOutputStream(baos);
            oos.writeObject(object);
            // Base64.DEFAULT may insert line breaks into the text; readObject decodes with the
            // same flag, so the round trip matches.
            String productBase64 = new String(Base64.encode(baos.toByteArray(),
                    Base64.DEFAULT));
            SharedPreferenceData.writeStraightStringSp(context, keyPre, productBase64, defaultDB);

        } catch (StreamCorruptedException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (baos != null) {
                    baos.close();
                }
                if (oos != null) {
                    oos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns defaultValue only when the stored text decodes to zero bytes; any caught failure,
     * including truncated data, leaves object null and returns null.
     */
    public Object readObject(Context context, String keyPre, Object defaultValue) {
        Object object = null;
        ByteArrayInputStream bais = null;
        ObjectInputStream bis = null;
        try {
            String productBase64 = SharedPreferenceData.getStraightStringSp(context, keyPre, defaultDB);
            byte[] base64 = Base64.decode(productBase64.getBytes(),
                    Base64.DEFAULT);

            // Example: a stored empty string decodes to a zero-length array and yields
            // defaultValue without opening any stream.
            if (base64 == null || base64.length <= 0) {
                return defaultValue;
            }

            bais = new ByteArrayInputStream(base64);

            bis = new ObjectInputStream(bais);
            // If the serialized class can no longer be loaded, this throws ClassNotFoundException,
            // which is printed, and null is returned.
            object = bis.readObject();
        } catch (EOFException e) {
            // truncated data: fall through and return null
        } catch (StreamCorruptedException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } finally {
            try {
                if (bais != null) {
                    bais.close();
                }
                if (bis != null) {
                    bis.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return object;
    }
}
