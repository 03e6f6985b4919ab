package foreground

import app.handlers.BaseActivity

/**
 * Holds the screen in front (set on each resume as AdManager.activityHolder);
 * AppForegroundTracker shows the app-open ad over [activity] when the app comes back.
 */
class ActivityHolder(val activity: BaseActivity)
