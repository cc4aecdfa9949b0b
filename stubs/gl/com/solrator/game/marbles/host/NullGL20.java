// Stand-in for the device's OpenGL ES 2.0, which Robolectric lacks: a GL20 that draws nothing.
// glGen*/glCreate* hand out increasing ids, shaders compile and programs link, and every other call
// does nothing. Tests put it in Gdx.gl and Gdx.gl20.
package com.solrator.game.marbles.host;

import com.badlogic.gdx.graphics.GL20;

import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.concurrent.atomic.AtomicInteger;

public final class NullGL20 {
    public static GL20 create() {
        AtomicInteger ids = new AtomicInteger();
        return (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class[] { GL20.class },
                (proxy, method, args) -> {
                    String name = method.getName();
                    Class<?> type = method.getReturnType();
                    // A real GL20 gives ids chosen by the driver; this one counts up from 1,
                    // shared across every kind of object.
                    if (name.startsWith("glGen") || name.startsWith("glCreate")) {
                        if (type == int.class) {
                            return ids.incrementAndGet();
                        }
                        IntBuffer out = (IntBuffer) args[1];
                        for (int i = 0; i < (Integer) args[0]; i++) {
                            out.put(out.position() + i, ids.incrementAndGet());
                        }
                    } else if (name.equals("glGetShaderiv") || name.equals("glGetProgramiv")) {
                        int pname = (Integer) args[1];
                        ((IntBuffer) args[2]).put(0,
                                pname == GL20.GL_COMPILE_STATUS || pname == GL20.GL_LINK_STATUS ? 1 : 0);
                    } else if (name.equals("glGetIntegerv")) {
                        int pname = (Integer) args[0];
                        ((IntBuffer) args[1]).put(0, pname == GL20.GL_MAX_TEXTURE_SIZE ? 4096
                                : pname == GL20.GL_MAX_TEXTURE_IMAGE_UNITS
                                        || pname == GL20.GL_MAX_VERTEX_ATTRIBS ? 16 : 0);
                    } else if (name.equals("glGetString")) {
                        // glGetString gives fixed text here, not the device's version and vendor
                        // strings.
                        return (Integer) args[0] == GL20.GL_VERSION ? "OpenGL ES 2.0" : "NullGL20";
                    } else if (name.equals("glCheckFramebufferStatus")) {
                        return GL20.GL_FRAMEBUFFER_COMPLETE;
                    } else if (name.startsWith("glIs") && !name.equals("glIsEnabled")) {
                        return (Integer) args[0] > 0;
                    }
                    if (type == String.class) {
                        return "";
                    }
                    return type == boolean.class ? (Object) false : type == int.class ? (Object) 0
                            : type == float.class ? (Object) 0f : null;
                });
    }
}
