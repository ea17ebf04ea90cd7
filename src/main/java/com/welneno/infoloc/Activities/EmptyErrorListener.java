package com.welneno.infoloc.Activities;

/**
 * Error callback for the time zone request; failures are silently dropped.
 */
class EmptyErrorListener implements c.b.b.s.a_2 {
    final MainTabActivity.WeatherLoadTask task;

    EmptyErrorListener(MainTabActivity.WeatherLoadTask task) {
        this.task = task;
    }

    @Override
    public void onErrorResponse(c.b.b.x error) {
        // ignore
    }
}
