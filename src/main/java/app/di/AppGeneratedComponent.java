/*
 * Application injection hook; HiltBaseApplication casts its component to this type.
 */
package app.di;

import com.prilarex.android.JumpstartApplication;

public interface AppGeneratedComponent {
   void injectApplication(JumpstartApplication application);
}
