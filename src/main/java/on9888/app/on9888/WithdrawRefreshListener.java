/*
 * Answers a pull-to-refresh on WithdrawActivity by clearing the spinning indicator at once and
 * then asking the activity to reload its withdrawal log.
 */
package on9888.app.on9888;

import android.support.v4.widget.SwipeRefreshLayout;

/** Pull to refresh reloads the withdrawal log. */
class WithdrawRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    private final WithdrawActivity activity;

    WithdrawRefreshListener(WithdrawActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.refreshLayout.setRefreshing(false);
        activity.loadWithdrawLogs(false);
    }
}
