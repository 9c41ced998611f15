package app.messaging;

import com.prilarex.android.components.NotificationBadgeData;

import coroutine.ResumeCallback;
import stream.DataStream;

/**
 * Badge data access: getRepository gives the backing stream, and updateBadge writes new data.
 */
public interface NotificationBadgeStore {

    DataStream getRepository();

    Object fetchBadge(ResumeCallback viewer);

    void updateBadge(NotificationBadgeData badgeData);
}
