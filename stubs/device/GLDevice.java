package device;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

/**
 * Stand-in for the device's OpenGL ES 1.1 driver (a renderer, not rebuilt): gl accepts every
 * GL10 and GL11 call and draws nothing. It hands out texture and buffer names, answers
 * glGetString with its vendor, renderer, version and extension list, and counts the calls it got
 * by method name.
 */
public class GLDevice implements InvocationHandler {
    public final GL11 gl;
    private final Map<String, Integer> calls = new HashMap<String, Integer>();
    private final String renderer, version, extensions;
    private int nextName = 1;

    public GLDevice(String renderer, String version, String extensions) {
        this.renderer = renderer;
        this.version = version;
        this.extensions = extensions;
        gl = (GL11) Proxy.newProxyInstance(GL11.class.getClassLoader(), new Class<?>[] { GL11.class }, this);
    }

    public int count(String method) {
        Integer count = calls.get(method);
        return count == null ? 0 : count;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        if (method.getDeclaringClass() == Object.class) {
            return method.invoke(this, args);
        }
        String name = method.getName();
        calls.put(name, count(name) + 1);
        // Only the int[] overloads get names; the IntBuffer overloads leave the buffer untouched,
        // unlike a real OpenGL ES driver, which fills it.
        if ((name.equals("glGenTextures") || name.equals("glGenBuffers")) && args[1] instanceof int[]) {
            int[] names = (int[]) args[1];
            for (int i = 0; i < (Integer) args[0]; i++) {
                names[(Integer) args[2] + i] = nextName++;
            }
        }
        if (name.equals("glGetString")) {
            switch ((Integer) args[0]) {
                case GL10.GL_VENDOR: return "Stand-in";
                case GL10.GL_RENDERER: return renderer;
                case GL10.GL_VERSION: return version;
                case GL10.GL_EXTENSIONS: return extensions;
                default: return null;
            }
        }
        // glGetError gives 0 here and query calls such as glGetIntegerv write nothing into their
        // output arrays, unlike a real driver.
        Class<?> type = method.getReturnType();
        if (type == boolean.class) return false;
        if (type == int.class) return 0;
        if (type == float.class) return 0f;
        return null;
    }
}
