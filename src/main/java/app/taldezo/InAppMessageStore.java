/*
 * Storage contract for InAppMessage objects: save one, list all, and clear cached entries. Each
 * method takes a continuation and returns Object, so an implementation may suspend before
 * completing.
 */
package app.taldezo;

import com.onesignal.inAppMessages.internal.InAppMessage;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;

public interface InAppMessageStore {
    Object cleanCachedTaldeZo(@NotNull Continuation<? super Unit> continuation);

    Object listTaldeZo(@NotNull Continuation<? super List<InAppMessage>> continuation);

    Object saveInAppMessage(@NotNull InAppMessage message, @NotNull Continuation<? super Unit> continuation);
}
