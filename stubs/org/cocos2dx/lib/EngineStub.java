/*
 * Stand-in for the game engine's native side (the Cocos2d-x game is a host program, not rebuilt here).
 * The JNI library built from stubs/native/enginestub.c forwards every native call of the Java side to
 * record(), which keeps and prints it; tests read calls. Where the engine returns a value, the answer
 * comes from the input.
 */
package org.cocos2dx.lib;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class EngineStub {
    /** One native call: the Java class and method, and its arguments. */
    public static final class Call {
        public final String name;
        public final Object[] args;

        Call(String name, Object[] args) {
            this.name = name;
            this.args = args;
        }

        @Override
        public String toString() {
            String text = Arrays.deepToString(args);
            return name + "(" + text.substring(1, text.length() - 1) + ")";
        }
    }

    public static final List<Call> calls = Collections.synchronizedList(new ArrayList<>());

    static {
        try {
            System.loadLibrary("enginestub");
        } catch (UnsatisfiedLinkError alreadyLoaded) {
            // Each Robolectric sandbox has its own class loader, and the JVM binds a library to one loader:
            // a second sandbox loads a copy of it.
            loadCopy();
        }
    }

    private static void loadCopy() {
        try {
            Path library = Paths.get(System.getProperty("java.library.path").split(File.pathSeparator)[0], System.mapLibraryName("enginestub"));
            Path copy = Files.createTempFile("enginestub", ".so");
            copy.toFile().deleteOnExit();
            Files.copy(library, copy, StandardCopyOption.REPLACE_EXISTING);
            System.load(copy.toString());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private EngineStub() {
    }

    /** Loads the native side (the engine loads it before the game's first call). */
    public static void load() {
    }

    public static Object record(String name, Object[] args) {
        Call call = new Call(name, args);
        calls.add(call);
        System.out.println("[engine] " + call);
        if (name.equals("SSGamePatcher.onCheckToBeUpdatedFile")) {
            return filesToUpdate((String) args[0]);
        }
        return null;
    }

    /** The engine wants every file of the list: the list JSON is an array, or an object holding it under "data". */
    private static String filesToUpdate(String list) {
        try {
            String text = list.trim();
            if (text.startsWith("[")) {
                return new JSONArray(text).toString();
            }
            JSONArray data = new JSONObject(text).optJSONArray("data");
            return data == null ? "[]" : data.toString();
        } catch (Exception e) {
            return "[]";
        }
    }

    /** The calls made to one native method, oldest first. */
    public static List<Call> callsOf(String name) {
        List<Call> found = new ArrayList<>();
        synchronized (calls) {
            for (Call call : calls) {
                if (call.name.equals(name)) {
                    found.add(call);
                }
            }
        }
        return found;
    }
}
