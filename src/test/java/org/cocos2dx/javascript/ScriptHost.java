/*
 * Replays calls to the app's public static methods from a text file against a running AppActivity.
 * After the activity is set up, each line resolves a class by prefixing the package, picks a
 * static method by name and argument count, converts each text argument to that method's parameter
 * type, invokes it and prints the call and any return value. The main looper is drained after
 * every call, so work the method posted to it runs before the next line.
 */
package org.cocos2dx.javascript;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Plays the game script: starts AppActivity, then for each line of the file named by -Dcalls, of
 * the form "pay.GooglePayHandler.purchase|coins_100", calls that public static method of
 * org.cocos2dx.javascript with the arguments converted to its parameter types. Lines starting with
 * '#' are skipped. Run with: mvn -q test -Dtest=ScriptHost -Dcalls=FILE
 */
@RunWith(RobolectricTestRunner.class)
public class ScriptHost {

    @Test
    public void run() throws Exception {
        // Sending the Robolectric log stream to standard output makes the lines handed to the
        // engine and the library logs print between the '>' and '=' lines.
        ShadowLog.stream = System.out;
        Robolectric.buildActivity(AppActivity.class).setup();
        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")))) {
            if (line.isBlank() || line.startsWith("#")) {
                continue;
            }
            // The limit -1 keeps trailing empty fields, so "x.Y.m|" gives two parts and passes one
            // empty string instead of choosing a zero-argument method.
            String[] parts = line.split("\\|", -1);
            // The last dot splits class from method: "pay.GooglePayHandler.purchase" gives class
            // org.cocos2dx.javascript.pay.GooglePayHandler and method purchase; a name with no dot
            // gives -1 and substring throws.
            int dot = parts[0].lastIndexOf('.');
            Class<?> cls = Class.forName("org.cocos2dx.javascript." + parts[0].substring(0, dot));
            Method method = find(cls, parts[0].substring(dot + 1), parts.length - 1);
            Class<?>[] types = method.getParameterTypes();
            Object[] args = new Object[types.length];
            for (int i = 0; i < types.length; i++) {
                args[i] = convert(parts[i + 1], types[i]);
            }
            System.out.println("> " + line);
            Object result = method.invoke(null, args);
            if (method.getReturnType() != void.class) {
                System.out.println("= " + result);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * getMethods lists only public methods, inherited ones included, and among same-named
     * overloads with the same count the first in its unspecified order wins.
     */
    private static Method find(Class<?> cls, String name, int argCount) throws NoSuchMethodException {
        for (Method m : cls.getMethods()) {
            if (m.getName().equals(name) && m.getParameterCount() == argCount && Modifier.isStatic(m.getModifiers())) {
                return m;
            }
        }
        throw new NoSuchMethodException(cls.getName() + "." + name + " with " + argCount + " arguments");
    }

    /**
     * Only the five primitive types are parsed, and boolean is true only for "true" in any case;
     * any other parameter type gets the raw text, so a boxed or object parameter other than String
     * fails at invoke.
     */
    private static Object convert(String text, Class<?> type) {
        if (type == int.class) {
            return Integer.parseInt(text);
        } else if (type == long.class) {
            return Long.parseLong(text);
        } else if (type == float.class) {
            return Float.parseFloat(text);
        } else if (type == double.class) {
            return Double.parseDouble(text);
        } else if (type == boolean.class) {
            return Boolean.parseBoolean(text);
        }
        return text;
    }
}
