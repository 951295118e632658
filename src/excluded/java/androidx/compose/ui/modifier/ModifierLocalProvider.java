/*
 * Declares an element that supplies a value under a ProvidableModifierLocal key, read through
 * getKey and getValue. The nested DefaultImpls holder offers static, deprecated forms of all, any,
 * foldIn, foldOut and then. Each one takes the provider as its first argument, passes every
 * argument on to a helper in androidx.compose.ui, and returns that helper's result unchanged.
 */
package androidx.compose.ui.modifier;

import androidx.compose.runtime.Stable;
import androidx.compose.ui.Modifier;

import functions.ModifierElementFolder;
import functions.ModifierElementPredicate;

@Stable
public interface ModifierLocalProvider<T> extends Modifier.Element {
    ProvidableModifierLocal<T> getKey();

    T getValue();

    /**
     * Static forwarders that let callers reach the element operations through the interface type.
     */
    public static final class DefaultImpls {
        @Deprecated
        public static <T> boolean all(ModifierLocalProvider<T> modifierLocalProvider, ModifierElementPredicate predicate) {
            return androidx.compose.ui.b_2.a(modifierLocalProvider, predicate);
        }

        @Deprecated
        public static <T> boolean any(ModifierLocalProvider<T> modifierLocalProvider, ModifierElementPredicate predicate) {
            return androidx.compose.ui.b_2.b(modifierLocalProvider, predicate);
        }

        @Deprecated
        public static <T, R> R foldIn(ModifierLocalProvider<T> modifierLocalProvider, R r, ModifierElementFolder operation) {
            // The helper's result is cast to R without a check, so a mismatched type only fails
            // later, where the caller uses the value.
            return (R) androidx.compose.ui.b_2.c(modifierLocalProvider, r, operation);
        }

        @Deprecated
        public static <T, R> R foldOut(ModifierLocalProvider<T> modifierLocalProvider, R r, ModifierElementFolder operation) {
            return (R) androidx.compose.ui.b_2.d(modifierLocalProvider, r, operation);
        }

        @Deprecated
        public static <T> Modifier then(ModifierLocalProvider<T> modifierLocalProvider, Modifier other) {
            return androidx.compose.ui.a.a(modifierLocalProvider, other);
        }
    }
}
