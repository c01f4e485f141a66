/*
 * Calls every generated message getter and status factory by reflection with made-up arguments.
 * Each resulting text must be non-empty, must not begin with its key, and must contain every
 * argument, which shows the placeholders are filled. The counts 57 and 15 pin how many methods are
 * checked, so adding or removing one needs the count changed.
 */
package lorlara.tresos.comimporter.generated;

import static org.junit.Assert.*;

import lorlara.tresos.comimporter.generated.nls.ComImporterNLS;
import lorlara.tresos.comimporter.generated.operationstatus.ComImporterOperationStatus;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import org.junit.Test;

/** Every message getter and status code takes its text from the plug-in's bundles. */
public class MessagesTest {
    /**
     * Arguments are chosen by parameter type: ints get 7 + i, Class parameters get Runnable.class,
     * and everything else gets "arg" + i. For example, (int, String) gives 7 and "arg1", distinct
     * values whose string forms can each be looked for in the text.
     */
    private static Object[] arguments(Method method) {
        Class<?>[] types = method.getParameterTypes();
        Object[] arguments = new Object[types.length];
        for (int i = 0; i < types.length; i++) {
            arguments[i] = types[i] == int.class ? (Object) (7 + i) : types[i] == Class.class ? (Object) Runnable.class : "arg" + i;
        }
        return arguments;
    }

    /**
     * The text is rejected if it is empty or begins with the key name. Then each argument's
     * String.valueOf form must appear in it.
     */
    private static void assertFilledIn(String name, String text, Object[] arguments) {
        assertFalse(name, text.isEmpty() || text.startsWith(name));
        for (Object argument : arguments) {
            assertTrue(name + ": " + text, text.contains(String.valueOf(argument)));
        }
    }

    @Test
    public void everyNlsGetterGivesItsText() throws Exception {
        int count = 0;
        for (Method method : ComImporterNLS.class.getDeclaredMethods()) {
            if (!Modifier.isPublic(method.getModifiers()) || method.getReturnType() != String.class || method.getName().equals("DUMMY")) {
                continue;
            }
            // Getters named with the NONLS_ prefix have it removed to get the key that the text
            // must not start with. DUMMY is skipped by the filter above.
            String key = method.getName().replaceFirst("^NONLS_", "");
            Object[] arguments = arguments(method);
            assertFilledIn(key, (String) method.invoke(null, arguments), arguments);
            count++;
        }
        assertEquals(57, count);
    }

    @Test
    public void everyStatusGivesItsText() throws Exception {
        int count = 0;
        for (Method method : ComImporterOperationStatus.class.getDeclaredMethods()) {
            if (!Modifier.isStatic(method.getModifiers()) || method.getReturnType() != ComImporterOperationStatus.class) {
                continue;
            }
            Object[] arguments = arguments(method);
            ComImporterOperationStatus status = (ComImporterOperationStatus) method.invoke(null, arguments);
            // A factory named X must yield the code held in the public static field CODE_X.
            assertEquals(ComImporterOperationStatus.class.getField("CODE_" + method.getName()).get(null), status.getCode());
            assertFilledIn(status.getCode(), status.getMessage(false, false), arguments);
            count++;
        }
        assertEquals(15, count);
    }
}
