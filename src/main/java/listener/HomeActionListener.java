package listener;

import app.session.SessionPrefs;

import com.zallenex.model.RechargeBean;

/** Passes an action ("BAL", "log", "logall", "MENU", ...) between the home screen and its activity. */
public interface HomeActionListener {
    void onAction(SessionPrefs session, RechargeBean bean, String action, String response);
}
