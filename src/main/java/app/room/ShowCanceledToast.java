/*
 * Runs as a coroutine body that shows a toast: it gets the text for key canceled_in_collection
 * from StringResources and passes it, with the stored context, to StringResources.showToast.
 */
package app.room;

import android.content.Context;

import app.util.StringResources;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ShowCanceledToast extends SuspendLambda implements Function2<Object, Object, Object> {

    public final Context context;

    public ShowCanceledToast(Context context, Continuation completion) {
        super(2, completion);
        this.context = context;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        // Each start gets a fresh instance that keeps the same context; the incoming value is not
        // used.
        return new ShowCanceledToast(context, completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // Runs the body at once with Unit and returns Unit, because the body never suspends.
        ShowCanceledToast lambda = (ShowCanceledToast) create((CoroutineScope) p1, (Continuation) p2);
        Unit unit = Unit.INSTANCE;
        lambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object e) {
        // Rethrows a failure carried by the resumed result before any toast is shown.
        ResultKt.throwOnFailure(e);
        String message = StringResources.getString("canceled_in_collection");
        StringResources.showToast(context, message);
        return Unit.INSTANCE;
    }
}
