/*
 * Round-trips a Serializable through Java serialization and Base64 text: serialize writes the
 * object's bytes and then encodes them, and deSerialization decodes with the same flags and reads
 * the object back, so its class must still be loadable.
 */
package com.ralrovan.qianfeng.common;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * 对象序列化为Base64字符串，以便存入SharedPreferences
 */
public class SerializeProvider {

    public static String serialize(Serializable serializable) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        ObjectOutputStream oos = new ObjectOutputStream(bos);
        oos.writeObject(serializable);
        // Closing before toByteArray flushes the object stream's buffered bytes into bos.
        oos.close();
        return Base64.encodeToString(bos.toByteArray(), Base64.DEFAULT);
    }

    public static Serializable deSerialization(String str) throws IOException, ClassNotFoundException {
        ObjectInputStream ois = new ObjectInputStream(
                new ByteArrayInputStream(Base64.decode(str, Base64.DEFAULT)));
        try {
            return (Serializable) ois.readObject();
        } finally {
            ois.close();
        }
    }
}
