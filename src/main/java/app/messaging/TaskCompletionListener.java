/*
 * One-method contract that accepts a Play services task completion listener.
 */
package app.messaging;

import com.google.android.gms.tasks.OnCompleteListener;

public interface TaskCompletionListener {
    void onComplete(OnCompleteListener listener);
}
