package com.cocos.lib;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.json.JSONArray;

import stub.Record;

/**
 * Stand-in for the game engine's script bridge. evalString plays the script VM: it keeps each
 * script. play plays the game's scripts: it reads bridge calls from a file, one a line,
 * "methodName [args as a JSON array]", and calls the static method of that name by reflection.
 */
public class CocosJavascriptJavaBridge {
    public static void evalString(String script) {
        // Only keeps the script; the engine's evalString runs it in the script VM.
        Record.add("script", script);
    }

    /** Calls the public static method of that name whose parameters fit the arguments. */
    public static Object callStaticMethod(Class<?> cls, String name, JSONArray args) throws Exception {
        for (Method m : cls.getMethods()) {
            Class<?>[] types = m.getParameterTypes();
            if (!m.getName().equals(name) || !Modifier.isStatic(m.getModifiers()) || types.length != args.length()) {
                continue;
            }
            Object[] values = new Object[types.length];
            boolean fits = true;
            for (int i = 0; i < types.length; i++) {
                Object arg = args.get(i);
                // Only int and String parameters can fit, unlike the engine's reflection bridge,
                // which also passes booleans and floats.
                if (types[i] == int.class && arg instanceof Number) {
                    values[i] = ((Number) arg).intValue();
                } else if (types[i] == String.class && arg instanceof String) {
                    values[i] = arg;
                } else {
                    fits = false;
                }
            }
            if (fits) {
                return m.invoke(null, values);
            }
        }
        throw new NoSuchMethodException(name + args + " fits no static method of " + cls.getName());
    }

    /** Plays each call of the file; after each, prints what it returned and recorded, then runs afterEach. */
    public static void play(Class<?> cls, String file, Runnable afterEach) throws Exception {
        for (String line : Files.readAllLines(Paths.get(file))) {
            if (line.trim().isEmpty()) {
                continue;
            }
            System.out.println("> " + line.trim());
            String[] parts = line.trim().split("\\s+", 2);
            try {
                Object ret = callStaticMethod(cls, parts[0], new JSONArray(parts.length > 1 ? parts[1] : "[]"));
                System.out.println("  returned: " + ret);
            } catch (Exception e) {
                Throwable cause = e.getCause() != null ? e.getCause() : e;
                System.out.println("  failed: " + cause);
            }
            afterEach.run();
            for (String recorded : Record.take()) {
                System.out.println("  " + recorded);
            }
        }
    }
}
