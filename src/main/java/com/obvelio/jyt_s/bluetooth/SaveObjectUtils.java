package com.obvelio.jyt_s.bluetooth;

import android.content.Context;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;

/**
 * Keeps a Serializable object in the preferences file "save_object", as Base64 of its serialized
 * form under the given key.
 */
public class SaveObjectUtils {

    private static final String FILE = "save_object";

    public static void saveObject(Context context, String key, Object object) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(bytes);
        out.writeObject(object);
        out.close();
        context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit()
                .putString(key, Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT)).apply();
    }
}
