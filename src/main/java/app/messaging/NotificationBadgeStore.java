/*
 * Badge store contract: a Flow of integer counts, a fetch that takes a Continuation, and a direct
 * update.
 */
package app.messaging;

import com.prilarex.android.components.NotificationBadgeData;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

public interface NotificationBadgeStore {

    Flow<Integer> getRepository();

    Object fetchBadge(Continuation viewer);

    void updateBadge(NotificationBadgeData badgeData);
}
