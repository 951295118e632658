/*
 * Holds a Kotlin lazy value that LazyValueFactory(19) computes only when the value of registry is
 * first read.
 */
package app.room;

import app.lazy.LazyValueFactory;
import kotlin.Lazy;
import kotlin.LazyKt;

public abstract class StaticRegistry {
    public static final Lazy registry = LazyKt.lazy(new LazyValueFactory(19));

    static {
        LazyKt.lazy(new LazyValueFactory(20));
    }
}
